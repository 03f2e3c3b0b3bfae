/*
 * Lets the user edit the numeric parameters of each K-line indicator in record.m_nKIndicate and
 * save them to the configuration. onInit builds one row per indicator, with a label from column 0
 * and one number field for each column from index 2 that is not -1. Each field is stored at its
 * column index in m_editParams. OnConfirm checks every field into a copy of the table and replaces
 * the table only if all pass. OnDefault reloads the table from the techsetindicate map value and
 * rebuilds the view. Both paths reset m_nKIndicateMaxDay and call SaveConfig.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.app.Activity;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;

/**
 * K线参数设置(1283)：逐行列出指标表 record.m_nKIndicate(配置 techsetindicate，每行 名称,说明,参数1,参数2...，
 * 参数为 -1 表示不用)，每个在用的参数一个输入框。确定后写回并保存配置，恢复默认取回配置中的初值。
 */
public class KlineSetting extends LayoutBase {
	/**
	 * Indexed [indicator][column]; columns 0 and 1 and unused -1 parameters stay null, and
	 * OnConfirm skips them.
	 */
	private EditText[][] m_editParams;

	public KlineSetting(Activity activity, View view, int nPageType, CRect pBodyRect) {
		super(activity, view, pBodyRect, nPageType, false);
		pageInfo.m_nPageType = nPageType;
		// The table is loaded from the map value only when nothing is loaded yet, so edited values
		// already in record stay when the page is reopened.
		if (record.m_nKIndicate == null) {
			record.m_nKIndicate = Pub.SplitStr2Array(Rc.getMapValue().get("techsetindicate", 8));
		}
		setTitle();
	}

	@Override
	public void createReq(boolean IsBg) {
		onInit();
		createReqWithoutLink();
	}

	@Override
	public void onbtnClicked(Button button) {
		// Actions 1104 and 1105 confirm and go back; any other action goes to the base class.
		switch (button.m_nAcrion) {
		case 1104:
			OnConfirm();
			break;
		case 1105:
			BackPage();
			break;
		default:
			super.onbtnClicked(button);
			break;
		}
	}

	@Override
	public void onInit() {
		removeAllViews();
		setPadding(0, 0, 0, 0);
		String[][] ayIndicate = record.m_nKIndicate;
		if (ayIndicate == null)
			ayIndicate = new String[0][];

		LinearLayout vList = new LinearLayout(getContext());
		vList.setOrientation(LinearLayout.VERTICAL);
		// Labels take two fifths of the body width; the number fields share the rest equally
		// through zero width and weight 1.
		LinearLayout.LayoutParams lLeftViewParams = new LinearLayout.LayoutParams(GetBodyWidth() * 2 / 5, LinearLayout.LayoutParams.WRAP_CONTENT);

		m_editParams = new EditText[ayIndicate.length][];
		for (int i = 0; i < ayIndicate.length; i++) {
			String[] row = ayIndicate[i];
			m_editParams[i] = new EditText[row.length];
			LinearLayout vRow = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), LinearLayout.VERTICAL);
			vRow.setOrientation(LinearLayout.HORIZONTAL);
			vRow.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			TextView vLable = newTextView((row.length > 0 ? row[0] : "") + "：", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
			vLable.setLayoutParams(lLeftViewParams);
			vLable.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			vRow.addView(vLable);
			// Column 1 is skipped along with column 0; only columns 2 onward are editable.
			for (int j = 2; j < row.length; j++) {
				// 不用的参数(-1)不显示
				if (row[j].equals("-1"))
					continue;
				EditText vEdit = new EditText(getContext());
				vEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
				vEdit.setText(row[j]);
				vEdit.setTextColor(Pub.fontColor);
				vEdit.setTextSize(record.m_nMainFont);
				vEdit.setSingleLine(true);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, record.Dip2Pix(40));
				lp.weight = 1;
				vEdit.setLayoutParams(lp);
				m_editParams[i][j] = vEdit;
				vRow.addView(vEdit);
			}
			vList.addView(vRow);
		}

		LinearLayout vBtnLayout = newLinearLayout(-1, 2);
		vBtnLayout.setOrientation(LinearLayout.HORIZONTAL);
		android.widget.Button btnConfirm = newButton("确定", -1, 0);
		btnConfirm.setTextColor(Pub.getColor(getContext(), "tzt_buttonbar_trade_confirm_color"));
		btnConfirm.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tradebtnbg_sell"));
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnConfirm();
			}
		});
		vBtnLayout.addView(btnConfirm);
		android.widget.Button btnDefault = newButton("恢复默认", -1, 0);
		btnDefault.setTextColor(Pub.getColor(getContext(), "tzt_buttonbar_trade_confirm_color"));
		btnDefault.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tradebtnbg_buy"));
		btnDefault.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnDefault();
			}
		});
		vBtnLayout.addView(btnDefault);
		vList.addView(vBtnLayout);

		// The list sits in a scroll view sized to the body, so a long table can scroll.
		ScrollView vScroll = new ScrollView(getContext());
		vScroll.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), GetBodyHeight()));
		vScroll.addView(vList);
		addView(vScroll);
	}

	/**
	 * 检查每个参数为 1..999 的整数，全部合法才写回指标表并保存
	 */
	public void OnConfirm() {
		String[][] ayIndicate = record.m_nKIndicate;
		if (ayIndicate == null || m_editParams == null)
			return;
		// Values go into a copy, so an invalid field stops the save without partly changing the
		// live table.
		String[][] ayNew = new String[ayIndicate.length][];
		for (int i = 0; i < ayIndicate.length && i < m_editParams.length; i++) {
			// clone copies the row, so columns without a field, including the name, carry over
			// unchanged.
			ayNew[i] = ayIndicate[i].clone();
			for (int j = 2; j < ayNew[i].length; j++) {
				if (m_editParams[i][j] == null)
					continue;
				String strValue = m_editParams[i][j].getText().toString().trim();
				int nValue = Pub.parseInt(strValue);
				// Empty text or a value outside 1..999 shows the message and leaves the table
				// untouched.
				if (Pub.IsStringEmpty(strValue) || nValue < 1 || nValue > 999) {
					startDialog(pageInfo.m_nPageType, "", ayIndicate[i][0] + "的参数应为1到999的整数", 3);
					return;
				}
				ayNew[i][j] = "" + nValue;
			}
		}
		record.m_nKIndicate = ayNew;
		// 下次进入K线时按新参数重新计算所需的最大天数
		record.m_nKIndicateMaxDay = 0;
		record.SaveConfig();
		startDialog(1015, "", "K线参数设置成功", 1);
	}

	/** 取回配置中的初值并重新显示 */
	public void OnDefault() {
		// Discards all edits and saved values and reloads the table from the map value; onInit
		// then shows the reloaded table.
		record.m_nKIndicate = Pub.SplitStr2Array(Rc.getMapValue().get("techsetindicate", 8));
		record.m_nKIndicateMaxDay = 0;
		record.SaveConfig();
		onInit();
	}

	@Override
	public void setTitle() {
		// A title set before this call wins, then the PARAM_TITLE parameter, then the fixed
		// default.
		if (Pub.IsStringEmpty(pageInfo.m_sTitle)) {
			pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
			if (Pub.IsStringEmpty(pageInfo.m_sTitle))
				pageInfo.m_sTitle = "K线设置";
		}
		setTitle(pageInfo.m_sTitle, "", "");
	}
}
