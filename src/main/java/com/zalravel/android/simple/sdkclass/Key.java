/*
 * Turns every String-tagged Button in a key panel into a key that edits the text of a
 * SearhStockEdit, then passes the new text to that edit's searh field. Keys are found by a
 * recursive walk that runs once, in the constructor.
 */
package com.zalravel.android.simple.sdkclass;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * SDK 查股票弹出窗(布局 tzt_padquerykeyboard)的键盘：按键的 tag 为输入的字符
 * ("del" 删除一位, "clear" 清空)，输入显示在 SearhStockEdit 中并交给它的 PadSearhStock 查询。
 */
public class Key
{
	private SearhStockEdit m_vStockEdit ;

	public Key(Activity activity, View keyView, SearhStockEdit stockEdit)
	{
		m_vStockEdit = stockEdit;
		onInitKeys(keyView);
	}

	private void onInitKeys(View view)
	{
		// Only buttons whose tag is a String become keys; other buttons stay inert, and other
		// views are searched only when they are ViewGroups.
		if (view instanceof Button && view.getTag() instanceof String)
		{
			view.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					onKey((String) v.getTag());
				}
			});
		}
		else if (view instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				onInitKeys(group.getChildAt(i));
		}
	}

	public void onKey(String sKey)
	{
		// The text is read back from the edit on each press, so text typed straight into the edit
		// and key presses stay in step.
		String sText = m_vStockEdit.getText().toString();
		if ("del".equals(sKey))
		{
			// del on empty text leaves it empty rather than failing.
			if (sText.length() > 0)
				sText = sText.substring(0, sText.length() - 1);
		}
		else if ("clear".equals(sKey))
			sText = "";
		else
			sText += sKey;
		setTitleText(sText);
		if (m_vStockEdit.searh != null)
			m_vStockEdit.searh.setText(sText);
	}

	public void setTitleText(String sText)
	{
		m_vStockEdit.setText(sText == null ? "" : sText);
	}
}
