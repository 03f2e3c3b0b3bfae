/*
 * Turns the String-tagged buttons of a keyboard view into key input. It keeps the typed code in
 * m_sCode, shows it in the first EditText under the title bar and passes it to a PadKeyboard built
 * in the constructor. The PadKeyboard gets this object and page type 1512, with the title bar's
 * m_pView as parent when the title bar is a LayoutBase. Each key press edits m_sCode, updates the
 * title text, then passes the code on.
 */
package com.zalravel.android.simple.tool;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.layout.hqlayout.PadKeyboard;

/**
 * Pad 查股票弹出窗(1512, 布局 tzt_padquerykeyboard)的键盘：挂到弹出窗中的按键上，
 * 按键的 tag 为输入的字符("del" 删除一位, "clear" 清空)，输入的代码显示在标题栏的输入框，
 * 由 PadKeyboard 查询并列出结果。
 */
public class Keyboard {

	private View m_vTitleBar;
	private PadKeyboard m_pPadKeyboard;
	private String m_sCode = "";

	public Keyboard(View view, Activity activity, View titleBar) {
		m_vTitleBar = titleBar;
		// Any other kind of title bar gives a null parent view.
		View vParentView = (titleBar instanceof LayoutBase) ? ((LayoutBase) titleBar).m_pView : null;
		m_pPadKeyboard = new PadKeyboard(activity, vParentView, view, this, 1512, new CRect());
		onInitKeys(view);
	}

	private void onInitKeys(View view) {
		// Only buttons with a String tag become keys; ViewGroups are walked recursively to reach
		// nested buttons.
		if (view instanceof Button && view.getTag() instanceof String) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onKey((String) v.getTag());
				}
			});
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				onInitKeys(group.getChildAt(i));
			}
		}
	}

	public void onKey(String sKey) {
		if ("del".equals(sKey)) {
			if (m_sCode.length() > 0)
				m_sCode = m_sCode.substring(0, m_sCode.length() - 1);
		} else if ("clear".equals(sKey)) {
			m_sCode = "";
		} else {
			m_sCode += sKey;
		}
		// setTitleText also writes m_sCode, here with the same value, before PadKeyboard gets it.
		setTitleText(m_sCode);
		m_pPadKeyboard.setText(m_sCode);
	}

	/**
	 * 标题栏输入框显示的代码
	 */
	public void setTitleText(String sText) {
		// Callers can replace the code here, and the next key press edits from this value; null
		// becomes empty text.
		m_sCode = sText == null ? "" : sText;
		TextView vText = findTextView(m_vTitleBar);
		if (vText != null)
			vText.setText(m_sCode);
	}

	private TextView findTextView(View view) {
		// Depth-first, so the first EditText in child order wins; TextViews that are not EditTexts
		// are skipped, and null comes back if none is found.
		if (view instanceof EditText)
			return (TextView) view;
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView v = findTextView(group.getChildAt(i));
				if (v != null)
					return v;
			}
		}
		return null;
	}
}
