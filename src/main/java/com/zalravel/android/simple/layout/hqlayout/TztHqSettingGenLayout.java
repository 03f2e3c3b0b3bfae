/*
 * Builds the quote settings form: an adjusted-price checkbox, a timed-refresh checkbox that is
 * added but hidden, a refresh interval picker, a moving-average count picker and a confirm button.
 * The constructor copies the saved values from record into m_bFuquan, m_bRefresh and the two
 * selection indexes, and the checkbox listeners and DealDialogAction change only those copies.
 * OnConfirm is the only place here that writes them back to record and saves the config, so
 * changes stay unsaved until it runs. onInit builds the views from the copies and is called from
 * createReq.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.app.Activity;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.MyDialog;

/**
 * 行情设置-通用界面
 * 
 */
public class TztHqSettingGenLayout extends LayoutBase {
	private EditText m_customDayValue;
	private EditText m_customMinValue;
	private ImageView m_fuquanButton;
	private ImageView m_toggleButton;
	private LinearLayout m_ForceLayout;
	private LinearLayout m_hqPortLayout;
	private LinearLayout m_customDayLayout;
	private LinearLayout m_customMinLayout;
	private LinearLayout m_KlineCountLayout;
	private LinearLayout m_FuQuanLayout;

	private TextView m_hqLableTextView;
	private TextView m_hqSelectTextView;
	private TextView m_KlineCountTextView;
	private TextView m_FuQuanLableView;
	private TextView m_KlineCountLableView;
	private TextView m_ForceTextView;

	/**
	 * Refresh interval choices in seconds; m_nSelectIndex1 indexes this array.
	 */
	private int[] pRefreshArray = { 3, 5, 10, 15, 20, 25, 30 }; //单位s
	/**
	 * Average counts that can be picked; m_nSelectIndex2 indexes this array, so the count is the
	 * index plus one.
	 */
	private int[] pKLineCountArray = { 1, 2, 3, 4 };
	/**
	 * Periods written into the indicator row by OnConfirm: a count of n turns on the first n of
	 * these, so 2 gives 5 and 10.
	 */
	private int[] pKLineSAreaArray = { 5, 10, 15, 20 };

	/**
	 * Working copies of record.m_bHQRefresh and the adjusted-price flag; record changes only in
	 * OnConfirm.
	 */
	private boolean m_bRefresh;
	private boolean m_bFuquan;

	View.OnClickListener pFuquanClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Flips the working flag and swaps the checkbox image to match; record is left as it
			// is until OnConfirm.
			m_bFuquan = m_bFuquan ? false : true;
			if (!m_bFuquan) {
				m_fuquanButton.setImageResource(Pub.getDrawabelID(getContext(), "tztcheckbox"));
			} else {
				m_fuquanButton.setImageResource(Pub.getDrawabelID(getContext(), "tztcheckbox_checked"));
			}
		}
	};

	View.OnClickListener pToggleClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Same toggle as the adjusted-price box, for the timed-refresh flag.
			m_bRefresh = m_bRefresh ? false : true;
			if (!m_bRefresh) {
				m_toggleButton.setImageResource(Pub.getDrawabelID(getContext(), "tztcheckbox"));
			} else {
				m_toggleButton.setImageResource(Pub.getDrawabelID(getContext(), "tztcheckbox_checked"));
			}
		}
	};

	View.OnClickListener pRefreshClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Options are the interval values as text in array order, so the index the dialog
			// returns maps straight back into pRefreshArray.
			String[] array = new String[pRefreshArray.length];
			for (int i = 0; i < pRefreshArray.length; i++) {
				array[i] = "" + pRefreshArray[i];
			}

			// Action id 1 routes the choice back to case 1 of DealDialogAction.
			new MyDialog(Rc.m_pActivity, m_pLayoutBase, 1, "行情刷新间隔", array);
			RefreshLayout();
		}
	};

	View.OnClickListener pKLineCountClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String[] array = new String[pKLineCountArray.length];
			for (int i = 0; i < pKLineCountArray.length; i++) {
				array[i] = "" + pKLineCountArray[i];
			}

			// Action id 2 routes the choice back to case 2 of DealDialogAction.
			new MyDialog(Rc.m_pActivity, m_pLayoutBase, 2, "显示均线数", array);
			RefreshLayout();
		}
	};

	public TztHqSettingGenLayout(Activity activity, View view, int inid, CRect pBodyRect) {
		super(activity, view, pBodyRect, inid, false);
		pageInfo.m_nPageType = inid;

		m_bRefresh = record.m_bHQRefresh;
		// Odd values of m_nKlineFuquan count as on; OnConfirm writes back 1 or 0.
		m_bFuquan = (record.m_nKlineFuquan % 2) == 1 ? true : false;

		// Picks the first interval not below the saved time, so 12 seconds selects index 3 (15); a
		// saved time above 30 matches none and leaves m_nSelectIndex1 as it was.
		for (int i = 0; i < pRefreshArray.length; i++) {
			if (record.m_nHQRefreshTime <= pRefreshArray[i]) {
				m_nSelectIndex1 = i;
				break;
			}
		}

		// Loads the indicator table from the techsetindicate config value when record has none
		// yet.
		if (record.m_nKIndicate == null) {
			record.m_nKIndicate = Pub.SplitStr2Array(Rc.getMapValue().get("techsetindicate", 8));
		}

		// Counts active entries in row 2 from column 2 on, -1 meaning off: "5","10","-1","-1"
		// gives 2, so index 1 and a shown count of 2. The index lands in 0..3 only when one to
		// four entries are active.
		int nCount = 0;
		for (int j = 2; j <= (record.m_nKIndicate[2].length - 1); j++) {
			if (!record.m_nKIndicate[2][j].equals("-1")) {
				nCount++;
			}
		}
		m_nSelectIndex2 = nCount-1;

		setTitle();
	}

	// 选择对话框的回调方法
	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String url) {
		switch (nAction) {
		case 1:
			// nKeyCode is the position chosen in the dialog and is used directly as the array
			// index.
			m_nSelectIndex1 = nKeyCode;
			m_hqSelectTextView.setText("  " + pRefreshArray[m_nSelectIndex1]);
			break;
		case 2:
			m_nSelectIndex2 = nKeyCode;
			m_KlineCountTextView.setText("  " + pKLineCountArray[m_nSelectIndex2]);
			break;
		}
	}

	@Override
	public void createReq(boolean IsBg) {
		// The views are rebuilt on each request from the working fields, so picks not yet
		// confirmed survive a rebuild.
		onInit();
		createReqWithoutLink();
	}

	@Override
	public void onbtnClicked(Button button) {
		switch (button.m_nAcrion) {
		// 1104 saves like the on-screen confirm button, while 1105 goes back without calling
		// OnConfirm.
		case 1104: {
			OnConfirm();
		}
			break;
		case 1105: {
			BackPage();
		}
			break;
		default:
			super.onbtnClicked(button);
			break;
		}
	}

	public void OnConfirm() {
		record.m_bHQRefresh = m_bRefresh;
		record.m_nKlineFuquan = (m_bFuquan) ? 1 : 0;
		// The interval value is stored, not the index: index 3 saves 15 seconds.
		record.m_nHQRefreshTime = pRefreshArray[m_nSelectIndex1];

		int l = 0;
		// Rewrites row 2 from column 2 on: the first nCount columns get 5, 10, 15, 20 in turn and
		// the rest get -1, so nCount 2 over columns 2 to 5 gives 5, 10, -1, -1. pKLineSAreaArray
		// is read only while l is below nCount, which is at most 4.
		int nCount = pKLineCountArray[m_nSelectIndex2];

		for (int j = 2; j < (record.m_nKIndicate[2].length); j++) {
			if (nCount > l) {
				record.m_nKIndicate[2][j] = "" + pKLineSAreaArray[l];
				l++;
			} else {
				record.m_nKIndicate[2][j] = "-1";
				l++;
			}
		}
		record.SaveConfig();

		startDialog(1015, "", "行情设置成功", 1);
	}

	@Override
	public void onInit() {
		removeAllViews();
		setPadding(0, 0, 0, 0);

		// Labels share a left column 2/5 of the body width and the value views fill the rest.
		LinearLayout.LayoutParams lLeftViewParams = new LinearLayout.LayoutParams(GetBodyWidth() * 2 / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams lRightViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// 是否复权
		m_FuQuanLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"), LinearLayout.VERTICAL);
		// Rows are created vertical and then set horizontal, so label and value sit side by side.
		m_FuQuanLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_FuQuanLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

		m_FuQuanLableView = newTextView("是否复权：", -1, 0, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		m_FuQuanLableView.setLayoutParams(lLeftViewParams);
		m_FuQuanLableView.setTextSize(record.m_nMainFont);
		m_FuQuanLableView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

		// 复权策略
		m_fuquanButton = new ImageView(getContext());
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		m_fuquanButton.setLayoutParams(lp1);

		// The image follows the working flag, so a rebuild shows the current unconfirmed state.
		if (!m_bFuquan) {
			m_fuquanButton.setImageResource(Pub.getDrawabelID(getContext(), "tztcheckbox"));
		} else {
			m_fuquanButton.setImageResource(Pub.getDrawabelID(getContext(), "tztcheckbox_checked"));
		}
		m_fuquanButton.setOnClickListener(pFuquanClickListener);

		m_FuQuanLayout.addView(m_FuQuanLableView);
		m_FuQuanLayout.addView(m_fuquanButton);

		//是否定时刷新
		m_ForceLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"), LinearLayout.VERTICAL);
		m_ForceLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_ForceLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

		m_ForceTextView = newTextView("是否定时刷新：", -1, 0, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		m_ForceTextView.setLayoutParams(lLeftViewParams);
		m_ForceTextView.setTextSize(record.m_nMainFont);
		m_ForceTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

		m_toggleButton = new ImageView(getContext());
		m_toggleButton.setLayoutParams(lp1);

		if (!m_bRefresh) {
			m_toggleButton.setImageResource(Pub.getDrawabelID(getContext(), "tztcheckbox"));
		} else {
			m_toggleButton.setImageResource(Pub.getDrawabelID(getContext(), "tztcheckbox_checked"));
		}
		m_toggleButton.setOnClickListener(pToggleClickListener);

		m_ForceLayout.addView(m_ForceTextView);
		m_ForceLayout.addView(m_toggleButton);

		// 自定义日线
		m_customDayLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), LinearLayout.VERTICAL);
		m_customDayLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_customDayLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

		TextView customDayTV = newTextView("自定义日线(天)：", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		customDayTV.setLayoutParams(lLeftViewParams);
		customDayTV.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

		m_customDayValue = newEditText("请输入参数值", -1, -1);
		m_customDayValue.setInputType(InputType.TYPE_CLASS_NUMBER);
		m_customDayValue.setPadding(0, 0, 0, 0);
		m_customDayValue.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		m_customDayValue.setTextColor(Pub.fontColor);
		m_customDayValue.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, record.Dip2Pix(45)));

		m_customDayLayout.addView(customDayTV);
		m_customDayLayout.addView(m_customDayValue);

		// 刷新间隔
		m_hqPortLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), LinearLayout.VERTICAL);
		m_hqPortLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_hqPortLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

		m_hqLableTextView = newTextView("刷新间隔(秒)：", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		m_hqLableTextView.setLayoutParams(lLeftViewParams);
		m_hqLableTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

		// The selected interval is shown in a spinner-styled text view whose tap opens the choice
		// dialog.
		m_hqSelectTextView = newTextView("", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 8);
		m_hqSelectTextView.setBackgroundDrawable(Pub.SpinnerDefBg);
		m_hqSelectTextView.setText("  " + pRefreshArray[m_nSelectIndex1]);
		m_hqSelectTextView.setPadding(0, 0, 0, 0);
		m_hqSelectTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		m_hqSelectTextView.setTextColor(Pub.fontColor);
		m_hqSelectTextView.setOnClickListener(pRefreshClickListener);
		m_hqSelectTextView.setLayoutParams(lRightViewParams);

		m_hqPortLayout.addView(m_hqLableTextView);
		m_hqPortLayout.addView(m_hqSelectTextView);

		// 显示均线数
		m_KlineCountLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), LinearLayout.VERTICAL);
		m_KlineCountLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_KlineCountLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

		// The width passed here is replaced by lLeftViewParams on the next line, putting this
		// label in the same 2/5 column as the others.
		m_KlineCountLableView = newTextView("显示均线数(1-4)：", -1, record.m_nMainFont, GetBodyWidth()/2, 0);
		m_KlineCountLableView.setLayoutParams(lLeftViewParams);
		m_KlineCountLableView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

		m_KlineCountTextView = newTextView("", -1,record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 8);
		m_KlineCountTextView.setBackgroundDrawable(Pub.SpinnerDefBg2);
		m_KlineCountTextView.setText("  " + pKLineCountArray[m_nSelectIndex2]);
		m_KlineCountTextView.setPadding(0, 0, 0, 0);
		m_KlineCountTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		m_KlineCountTextView.setTextColor(Pub.fontColor);
		m_KlineCountTextView.setOnClickListener(pKLineCountClickListener);
		m_KlineCountTextView.setLayoutParams(lRightViewParams);

		m_KlineCountLayout.addView(m_KlineCountLableView);
		m_KlineCountLayout.addView(m_KlineCountTextView);

		// 按钮布局
		LinearLayout m_btnConfimBackLayout = newLinearLayout(-1, 2);
		m_btnConfimBackLayout.setOrientation(LinearLayout.HORIZONTAL);

		android.widget.Button btnButton = newButton("确定", -1, 0);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnButton.getLayoutParams();
		// Height is set to 45 dp converted to pixels, keeping the other params newButton set.
		layoutParams.height = record.Dip2Pix(45);
		btnButton.setLayoutParams(layoutParams);
		btnButton.setTextColor(Pub.getColor(getContext(), "tzt_buttonbar_trade_confirm_color"));
		btnButton.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tradebtnbg_sell"));

		btnButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saves the same way as button action 1104.
				if (v != null) {
					OnConfirm();
				}
			}
		});

		m_btnConfimBackLayout.addView(btnButton);

		// 添加各个条目
		addView(m_FuQuanLayout);
		addView(m_ForceLayout);
		// The timed-refresh row is added but hidden, so m_bRefresh cannot be changed from this
		// screen and OnConfirm writes back the value loaded from record.
		m_ForceLayout.setVisibility(View.GONE);
		addView(m_hqPortLayout);
		addView(m_KlineCountLayout);
		addView(m_btnConfimBackLayout);
	}

	@Override
	public void setTitle() {
		// Falls back to PARAM_TITLE and then to a fixed default only when no title is set.
		if (Pub.IsStringEmpty(pageInfo.m_sTitle)) {
			pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
			if (Pub.IsStringEmpty(pageInfo.m_sTitle)) {
				pageInfo.m_sTitle = "行情设置";
			}
		}
		setSelfTitle();
	}

	public void setSelfTitle() {
		setTitle(pageInfo.m_sTitle, "", "");
	}
}
