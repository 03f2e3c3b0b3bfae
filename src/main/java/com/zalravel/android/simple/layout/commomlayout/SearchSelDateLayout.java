/*
 * Builds a vertical panel for picking a date range: an optional row of period tabs with a sliding
 * marker image, then a row with a start-date field, an arrow, an end-date field and a confirm
 * button. The constructor either parses tab labels from strData or, with no data, drops the tabs
 * and defaults to a 30-day span; it then sets the allowed span and calls onInit to build the
 * views. Tapping a date field opens a DatePickerDialog whose set-listener writes the year, month
 * and day fields and the packed yyyymmdd longs. OnConfirm checks order and span, then publishes
 * both dates as params and hands them to pTableLayout. Tab clicks slide the marker, recolour the
 * tabs and may reset the range.
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

@SuppressLint({ "NewApi", "SimpleDateFormat" })
public class SearchSelDateLayout extends LinearLayout
{
	LinearLayout CommonHqMenuBar, CommonHqMenuBars;

	Animation animation = null;

	ImageView imageview_hqMenuBarSelect;

	LinkedList<View> listPager = null;

	// Marker x offsets for the centres of tabs one to five, filled by InitWidth and used as start
	// and end points by setAnimation.
	private int position_one;

	private int position_two;

	private int position_three;

	private int position_four;

	private int position_five;

	private int CommonHqMenuBarPaddingLeftorRight = 0;

	// Set to false in initTitleBar when the marker image is wider than 20 dp; while true,
	// setAnimation subtracts oneBarHalf from most target offsets.
	boolean bhaveBarHalf = true; // 单位长度超过20时
	private int oneBarHalf; // 单位长度的一半

	// Index of the selected tab; it also indexes mLiandongDays in the date-set listeners. It is 0
	// when menu data is given, and 1 or 2 from the constructor when it is not.
	private int currIndex = 0;

	boolean nHaveSanJiao = true;

	// These initializers run after super(c) has stored the context, so getContext() already works
	// here.
	protected int m_nTabTextColor = Pub.getColor(getContext(), "tzt_gjstylehq_toptab_color");

	protected int m_nTabSelTextColor = Pub.getColor(getContext(), "tzt_gjstylehq_toptab_selcolor");

	protected int m_nTabBgColor = Pub.getColor(getContext(), "tzt_gjstylehq_toptab_bgcolor");

	protected int m_nTabSelBgColor = Pub.getColor(getContext(), "tzt_gjstylehq_toptab_selbgcolor");

	private TextView m_StartDateTextView;

	private TextView m_EndDateTextView;

	private int m_nInputColor = Pub.getColor(getContext(), "tzt_SearchSelDate_edittext_color");

	private int m_nConfirmColor = Pub.getColor(getContext(), "tzt_SearchSelDate_confirm_color");

	// Dates packed as year*10000 + (month index + 1)*100 + day, so plain numeric comparison
	// follows calendar order; month index 0 with day 9 contributes 109.
	long m_beginDay = 0;

	long m_endDay = 0;

	int m_bYear, m_Year;

	int m_bMonth, m_Month;

	int m_bDay, m_Day;

	int m_eYear;

	int m_eMonth;

	int m_eDay;

	// When true, picking one end of the range moves the other end by mLiandongDays[currIndex]
	// days, but only if that entry is positive.
	boolean m_bTimeLiandong = false;

	// Days back from today for the initial start date; the constructor raises it to 30 when there
	// are no tabs.
	int DefaultDays = 7;

	int[] mLiandongDays = new int[] { 6, 30, -1 }; // 扣除当前的最近7天 和 最近30天 全部

	// Only chooses which background colour the date row gets; the constructor clears it when
	// strData is empty.
	boolean bHaveTab = true;

	long m_tmpYestoday;

	// Upper limit applied to both pickers, copied in onInit from the end date that initData has
	// just set to today. Later initData calls do not refresh it.
	int m_MaxYear;

	int m_MaxMonth;

	int m_MaxDay;

	// Largest span, in days, that OnConfirm accepts; the switch in the constructor lowers it for
	// some QuanShangID values.
	int m_nMaxDays = 365;

	TableLayout pTableLayout;

	CRect pTableRect, pBodyRect;

	public SearchSelDateLayout(Context c)
	{
		super(c);
	}

	// Each row of strMenuData supplies a tab label in column 0. onInitColor runs before onInit, so
	// anything it changes is in place before the views are built.
	public SearchSelDateLayout(Context c, CRect pRect, TableLayout tb, String strData)
	{
		this(c);
		pTableLayout = tb;
		pBodyRect = pRect;

		if (!Pub.IsStringEmpty(strData))
		{
			strMenuData = Pub.SplitStr2Array(strData);
		}
		else
		{
			if (Rc.cfg.pPageAttrSet.bIsGeneralEdition() || Rc.cfg.QuanShangID == 3600)
				currIndex = 2;
			else
				currIndex = 1;

			DefaultDays = mLiandongDays[1];
			bHaveTab = false;
		}

		switch (Rc.cfg.QuanShangID)
		{
			case 2700:
				m_nMaxDays = 90;
				break;
			case 3002:
				m_nMaxDays = 90;
				break;
			case 4000:
				m_nMaxDays = 90;
				break;
			case 4400:
				m_nMaxDays = 60;
				break;
		}
		// 初始化界面
		onInitColor();
		onInit();
	}

	// Empty and public, so a subclass can replace colour fields before onInit reads them.
	public void onInitColor()
	{

	}

	// removeAllViews lets this run more than once without stacking rows. InitWidth must come
	// before initTitleBar because the marker's left margin uses position_one. The max-date copy
	// must follow initDateSelect, whose initData call sets m_eYear and the other end fields to
	// today.
	public void onInit()
	{
		removeAllViews();
		setOrientation(LinearLayout.VERTICAL);

		if (strMenuData != null)
		{
			InitWidth();
			initTitleBar();
		}

		initDateSelect();

		m_MaxYear = m_eYear;
		m_MaxMonth = m_eMonth;
		m_MaxDay = m_eDay;
	}
	// The first check compares the packed longs. The second parses both dates and divides the
	// millisecond difference by 86,400,000 with truncation. With m_nMaxDays 90, a 91-day gap
	// passes and a 92-day gap is rejected. A parse exception is swallowed and the dates are still
	// published.
	public void OnConfirm()
	{
		if(m_beginDay > m_endDay)
		{
			pTableLayout.startDialog(941, "", "开始日期不能大于结束日期！" + "\r\n" + "请重新选择日期！", 2);
			return;
		}	
		try
		{
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			Date de = df.parse(m_eYear + "-" + (m_eMonth + 1) + "-" + m_eDay);
			Date db = df.parse(m_bYear + "-" + (m_bMonth + 1) + "-" + m_bDay);

			long days = (de.getTime() - db.getTime()) / (1000 * 60 * 60 * 24);
			if (days > m_nMaxDays + 1)
			{
				pTableLayout.startDialog(941, "", "查询时间跨度不大于" + m_nMaxDays + "天!", 2);
				return;
			}
		}

		catch (Exception e)
		{
		}
		// Written before the table update so the params already hold the new range when
		// setSearchDate runs.
		Pub.SetParam("PARAM_DATE_BEGIN", m_beginDay + "");
		Pub.SetParam("PARAM_DATE_END", m_endDay + "");
		// 更新表格数据
		if (pTableLayout != null)
		{
			pTableLayout.setSearchDate(m_beginDay, m_endDay);
		}
	}

	
	// The outer vertical container holds the tab row above the marker row. The tab row's height is
	// the title height minus the marker's intrinsic height, so the two together fill the title
	// height.
	private void initTitleBar()
	{
		nHaveSanJiao = Pub.getDrawabelID(getContext(), "tzt_hangqingsanjiao") > 0;

		LinearLayout.LayoutParams tmpPar = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);

		int biaoshi = 0;
		if (nHaveSanJiao)
		{
			biaoshi = getResources().getDrawable(Pub.getDrawabelID(getContext(), "tzt_hangqingsanjiao")).getIntrinsicHeight();
		}

		CommonHqMenuBars = new LinearLayout(getContext());
		LinearLayout.LayoutParams CommonHqMenuBarParams = new LinearLayout.LayoutParams(pBodyRect.Width(), Rc.getTitleHeight());
		CommonHqMenuBars.setLayoutParams(CommonHqMenuBarParams);
		CommonHqMenuBars.setOrientation(LinearLayout.VERTICAL);
		CommonHqMenuBars.setBackgroundColor(m_nTabBgColor);

		CommonHqMenuBar = new LinearLayout(getContext());
		CommonHqMenuBar.setGravity(Gravity.CENTER);
		CommonHqMenuBar.setPadding(CommonHqMenuBarPaddingLeftorRight, 0, CommonHqMenuBarPaddingLeftorRight, 0);

		LinearLayout.LayoutParams CommonHqMenuBarParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Rc.getTitleHeight() - biaoshi);
		CommonHqMenuBarParams1.gravity = Gravity.CENTER;
		CommonHqMenuBarParams1.setMargins(0, 0, 0, 0);
		CommonHqMenuBar.setLayoutParams(CommonHqMenuBarParams1);
		CommonHqMenuBar.setBackgroundColor(m_nTabBgColor);

		if (strMenuData != null && strMenuData.length > 0)
		{
			// Every tab shares this one LayoutParams object; setTextview gives it weight 1, so the
			// tabs split the row's width equally.
			LinearLayout.LayoutParams textview_HqMenuBarParams = new LinearLayout.LayoutParams(strMenuData.length, LayoutParams.MATCH_PARENT);
			textview_HqMenuBarParams.gravity = Gravity.CENTER;

			// The first tab is built on its own and always drawn as selected, which matches
			// currIndex 0 whenever menu data is present.
			int i = 0;
			{
				TextView textview_hs = new TextView(getContext());
				setTextview(textview_hs, strMenuData[i][0], Rc.GetIns().m_nMainFont, textview_HqMenuBarParams);
				textview_hs.setOnClickListener(new MyOnClickListener(i));
				// The view id is the tab index; MyOnClickListener and the recolouring loop in
				// setAnimation read the index back from it.
				textview_hs.setId(i);
				{
					textview_hs.setTextColor(m_nTabSelTextColor);
					textview_hs.setBackgroundColor(m_nTabSelBgColor);
				}
				CommonHqMenuBar.addView(textview_hs);
			}
			// The remaining tabs get unselected colours.
			for (i = 1; i < strMenuData.length; i++)
			{
				TextView textview_zixuan = new TextView(getContext());
				setTextview(textview_zixuan, strMenuData[i][0], Rc.GetIns().m_nMainFont, textview_HqMenuBarParams);
				textview_zixuan.setOnClickListener(new MyOnClickListener(i));
				textview_zixuan.setId(i);
				if (i == 0)
				{
					textview_zixuan.setTextColor(m_nTabSelTextColor);
					textview_zixuan.setBackgroundColor(m_nTabSelBgColor);
				}
				else
				{
					textview_zixuan.setTextColor(m_nTabTextColor);
					textview_zixuan.setBackgroundColor(m_nTabBgColor);
				}
				CommonHqMenuBar.addView(textview_zixuan);
			}

			CommonHqMenuBars.addView(CommonHqMenuBar);

			if (nHaveSanJiao)
			{
				imageview_hqMenuBarSelect = new ImageView(getContext());
				LinearLayout.LayoutParams BarSelectPar = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// The marker starts under the centre of the first tab; setAnimation then moves it
				// by offsets from this spot.
				BarSelectPar.setMargins(position_one, 0, 0, 0);
				imageview_hqMenuBarSelect.setLayoutParams(BarSelectPar);

				imageview_hqMenuBarSelect.setImageResource(Pub.getDrawabelID(getContext(), "tzt_hangqingsanjiao"));

				int width = getResources().getDrawable(Pub.getDrawabelID(getContext(), "tzt_hangqingsanjiao")).getIntrinsicWidth();
				// A marker wider than 20 dp stops the half-width correction and is capped at one
				// tab's share of the body width.
				if (width > pTableLayout.record.Dip2Pix(20))
				{
					bhaveBarHalf = false;
				}

				// 单位长度超过20时，最大长度为（右边起点 - 左边起点）
				if (!bhaveBarHalf)
					imageview_hqMenuBarSelect.setMaxWidth(pTableLayout.GetBodyWidth() / strMenuData.length);

				CommonHqMenuBars.addView(imageview_hqMenuBarSelect);
			}

			addView(CommonHqMenuBars);

		}
	}

	String[][] strMenuData;
	// Row widths add up to the body width W. Each date field is W/3 minus 2p, plus 2p of margins;
	// the arrow is W/12; the confirm button is W/4 minus p, plus p of margin. With W 1200 and p 10
	// that is 400 + 100 + 400 + 300. Both date fields share lpEdit.
	public void initDateSelect()
	{
		 int padding = Rc.GetIns().Dip2Pix(5);

		LinearLayout Datalayout = new LinearLayout(getContext());
		Datalayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		Datalayout.setOrientation(LinearLayout.HORIZONTAL);
		if (bHaveTab)
			Datalayout.setBackgroundColor(Pub.getColor(getContext(), "tzt_SearchSelDate_havetab_bgcolor"));
		else
			Datalayout.setBackgroundColor(Pub.getColor(getContext(), "tzt_SearchSelDate_notab_bgcolor"));
		Datalayout.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams lpEdit = new LinearLayout.LayoutParams((pBodyRect.Width() / 3) - padding * 2, LayoutParams.MATCH_PARENT);
		lpEdit.setMargins(padding, padding, padding, padding);
		m_StartDateTextView = new TextView(Rc.m_pActivity);
		m_StartDateTextView.setLayoutParams(lpEdit);
		m_StartDateTextView.setTextSize(Rc.GetIns().m_nMainFont);
		m_StartDateTextView.setHint("开始日期");
		m_StartDateTextView.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_searchdate_bg"));
		m_StartDateTextView.setTextColor(m_nInputColor);
		m_StartDateTextView.setGravity(Gravity.CENTER);
		m_StartDateTextView.setOnClickListener(pStartDateClickListener);

		LinearLayout.LayoutParams lpArrow = new LinearLayout.LayoutParams(pBodyRect.Width() / 12, LayoutParams.MATCH_PARENT);
		lpArrow.setMargins(0, padding, 0, padding);
		TextView txtjt = new TextView(Rc.m_pActivity);
		txtjt.setLayoutParams(lpArrow);
		txtjt.setTextSize(Rc.GetIns().m_nMainFont);
		txtjt.setText(" ↔ ");
		txtjt.setTextColor(Pub.fontColor);
		txtjt.setGravity(Gravity.CENTER);

		m_EndDateTextView = new TextView(Rc.m_pActivity);
		m_EndDateTextView.setLayoutParams(lpEdit);
		m_EndDateTextView.setTextSize(Rc.GetIns().m_nMainFont);
		m_EndDateTextView.setHint("结束日期");
		m_EndDateTextView.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_searchdate_bg"));
		m_EndDateTextView.setTextColor(m_nInputColor);
		m_EndDateTextView.setGravity(Gravity.CENTER);
		m_EndDateTextView.setOnClickListener(pEndDateClickListener);

		Button btnConfirm = new Button(Rc.m_pActivity);
		LinearLayout.LayoutParams lpConfirm = new LinearLayout.LayoutParams((pBodyRect.Width() / 4) - padding, LayoutParams.MATCH_PARENT);
		lpConfirm.setMargins(0, padding, padding, padding);
		btnConfirm.setLayoutParams(lpConfirm);
		btnConfirm.setText("确定");
		btnConfirm.setTextColor(m_nConfirmColor);
		btnConfirm.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tradebtnbg_sell"));
		btnConfirm.setGravity(Gravity.CENTER);
		btnConfirm.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				OnConfirm();
			}
		});

		Datalayout.addView(m_StartDateTextView);
		Datalayout.addView(txtjt);
		Datalayout.addView(m_EndDateTextView);
		Datalayout.addView(btnConfirm);
		addView(Datalayout);

		// Must run after both text views exist, because initData writes into them.
		initData(DefaultDays);
	}

	// End is today, and start is today minus nCircle days. Calendar.add handles month and year
	// rollover. With nCircle 7 the range covers eight calendar days inclusive. The params are
	// published at once, so they hold a range even before any confirm.
	public void initData(int nCircle)
	{
		Calendar m_Curdate = Calendar.getInstance();
		Calendar m_Prdate = Calendar.getInstance();

		m_Curdate.add(Calendar.DATE, 0);
		m_Prdate.add(Calendar.DATE, -nCircle);

		m_eYear = m_Curdate.get(Calendar.YEAR);
		m_eMonth = m_Curdate.get(Calendar.MONTH);
		m_eDay = m_Curdate.get(Calendar.DAY_OF_MONTH);
		m_endDay = m_eYear * 10000 + (m_eMonth + 1) * 100 + m_eDay;
		m_tmpYestoday = m_endDay;

		m_Year = m_eYear;
		m_Month = m_eMonth;
		m_Day = m_eDay;

		updateEndDisplay(m_EndDateTextView);

		m_bYear = m_Prdate.get(Calendar.YEAR);
		m_bMonth = m_Prdate.get(Calendar.MONTH);
		m_bDay = m_Prdate.get(Calendar.DAY_OF_MONTH);
		m_beginDay = m_bYear * 10000 + (m_bMonth + 1) * 100 + m_bDay;

		m_Year = m_bYear;
		m_Month = m_bMonth;
		m_Day = m_bDay;

		updateBeginDisplay(m_StartDateTextView);

		Pub.SetParam("PARAM_DATE_BEGIN", m_beginDay + "");
		Pub.SetParam("PARAM_DATE_END", m_endDay + "");
	}

	// Opens a picker at the current start date, capped at the stored max date. A parse or other
	// exception is swallowed, so the dialog may simply not appear.
	OnClickListener pStartDateClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			try
			{
				if (!pTableLayout.isFastDoubleClick())
				{
					DatePickerDialog dialog = new DatePickerDialog(getContext(), mDateSetListenerStart, m_bYear, m_bMonth, m_bDay);
					DatePicker datePicker = dialog.getDatePicker();

					DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
					Date de = df.parse(m_MaxYear + "-" + (m_MaxMonth + 1) + "-" + m_MaxDay);
					datePicker.setMaxDate(de.getTime());

					dialog.show();

					// Hides any soft keyboard through the decor view's window token, so it does
					// not cover the dialog.
					View view = Rc.m_pActivity.getWindow().peekDecorView();
					if (view != null)
					{
						InputMethodManager inputmanger = (InputMethodManager) Rc.m_pActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
						inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
					}

				}
			}
			catch (Exception e)
			{

			}
		}
	};

	// Same flow as the start listener, but seeded with the current end date and writing through
	// mDateSetListenerEnd.
	OnClickListener pEndDateClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			try
			{
				if (!pTableLayout.isFastDoubleClick())
				{
					DatePickerDialog dialog = new DatePickerDialog(getContext(), mDateSetListenerEnd, m_eYear, m_eMonth, m_eDay);
					DatePicker datePicker = dialog.getDatePicker();

					DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
					Date de = df.parse(m_MaxYear + "-" + (m_MaxMonth + 1) + "-" + m_MaxDay);
					datePicker.setMaxDate(de.getTime());

					dialog.show();

					View view = Rc.m_pActivity.getWindow().peekDecorView();
					if (view != null)
					{
						InputMethodManager inputmanger = (InputMethodManager) Rc.m_pActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
						inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
					}
				}
			}
			catch (Exception e)
			{

			}
		}
	};

	// monthOfYear is zero-based in DatePicker, hence the +1 when packing m_beginDay.
	private DatePickerDialog.OnDateSetListener mDateSetListenerStart = new DatePickerDialog.OnDateSetListener()
	{

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			// 完成选择，更新UI
			m_bYear = year;
			m_bMonth = monthOfYear;
			m_bDay = dayOfMonth;
			m_beginDay = m_bYear * 10000 + (m_bMonth + 1) * 100 + m_bDay;

			updateBeginDisplay(m_StartDateTextView);

			// With linkage on, the end date becomes start plus mLiandongDays[currIndex] days; the
			// entry -1 for index 2 never links.
			if (m_bTimeLiandong && mLiandongDays[currIndex] > 0)
			{
				// 联动结束时间
				Calendar m_Curdate = Calendar.getInstance();
				m_Curdate.set(m_bYear, m_bMonth, m_bDay);
				m_Curdate.add(Calendar.DATE, mLiandongDays[currIndex]);

				m_eYear = m_Curdate.get(Calendar.YEAR);
				m_eMonth = m_Curdate.get(Calendar.MONTH);
				m_eDay = m_Curdate.get(Calendar.DAY_OF_MONTH);
				m_endDay = m_eYear * 10000 + (m_eMonth + 1) * 100 + m_eDay;
				updateEndDisplay(m_EndDateTextView);
			}
		}
	};

	private DatePickerDialog.OnDateSetListener mDateSetListenerEnd = new DatePickerDialog.OnDateSetListener()
	{

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			// 完成选择，更新UI
			m_eYear = year;
			m_eMonth = monthOfYear;
			m_eDay = dayOfMonth;
			m_endDay = m_eYear * 10000 + (m_eMonth + 1) * 100 + m_eDay;

			updateEndDisplay(m_EndDateTextView);

			// The mirror of the start listener: the start date becomes end minus the linked day
			// count.
			if (m_bTimeLiandong && mLiandongDays[currIndex] > 0)
			{
				Calendar m_Curdate = Calendar.getInstance();
				// 联动起始时间
				m_Curdate.set(m_eYear, m_eMonth, m_eDay);
				m_Curdate.add(Calendar.DATE, -mLiandongDays[currIndex]);

				m_bYear = m_Curdate.get(Calendar.YEAR);
				m_bMonth = m_Curdate.get(Calendar.MONTH);
				m_bDay = m_Curdate.get(Calendar.DAY_OF_MONTH);
				m_beginDay = m_bYear * 10000 + (m_bMonth + 1) * 100 + m_bDay;

				updateBeginDisplay(m_StartDateTextView);
			}
		}
	};

	// Month and day are zero-padded through formateTime, so month index 2 shows as "03".
	private void updateBeginDisplay(TextView text)
	{
		text.setText(new StringBuilder().append(m_bYear).append("-").append(formateTime(m_bMonth + 1)).append("-").append(formateTime(m_bDay)));
	}

	private void updateEndDisplay(TextView text)
	{
		text.setText(new StringBuilder().append(m_eYear).append("-").append(formateTime(m_eMonth + 1)).append("-").append(formateTime(m_eDay)));
	}

	// Pads values below 10 with a leading zero, giving two-digit month and day text.
	private String formateTime(int time)
	{

		String timeStr;

		if (time < 10)
		{
			timeStr = "0" + String.valueOf(time);
		}
		else
		{
			timeStr = String.valueOf(time);
		}

		return timeStr;
	}

	public class MyOnClickListener implements View.OnClickListener
	{
		private int index = 0;


		public MyOnClickListener(int i)
		{
			index = i;
		}

		@Override
		public void onClick(View v)
		{
			// The tab index comes from the clicked view's id, set in initTitleBar, not from the
			// stored index.
			int nSelIndex = v.getId();

			setAnimation(nSelIndex);

			// 确定时间范围
			if (currIndex == 0)
				initData(7);
			else if (currIndex == 1)
				initData(30);

		}
	}

	// Replays the last tab animation, if any, so the marker settles again at the selected tab's
	// offset.
	public void resetAnimation()
	{
		if (animation != null && imageview_hqMenuBarSelect != null)
		{
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			if (nHaveSanJiao)
				imageview_hqMenuBarSelect.startAnimation(animation);
		}
	}

	// Builds a TranslateAnimation from the current tab's offset to the new tab's offset, relative
	// to the marker's start under tab one. With W 600, three tabs and no padding, oneBarHalf is
	// 100; moving from tab 0 to tab 1 goes from 0 to 300 - 100 = 200, from centre 100 to centre
	// 300. If nSelIndex equals currIndex, no case matches and the previous animation object is
	// reused.
	public void setAnimation(int nSelIndex)
	{
		// This local copy hides the field and stays 0 when bhaveBarHalf is false, so no half-width
		// correction is applied.
		int oneBarHalf = 0;
		if (bhaveBarHalf)
			oneBarHalf = this.oneBarHalf;

		switch (nSelIndex)
		{
			case 0:
				if (currIndex == 1)
				{
					animation = new TranslateAnimation(this.position_two, 0.0f, 0, 0);
				}
				else if (currIndex == 2)
				{
					animation = new TranslateAnimation(this.position_three - oneBarHalf, 0.0f, 0, 0);
				}
				else if (currIndex == 3)
				{
					animation = new TranslateAnimation(this.position_four - oneBarHalf, 0.0f, 0, 0);
				}
				else if (currIndex == 4)
				{
					animation = new TranslateAnimation(this.position_five - oneBarHalf, 0.0f, 0, 0);
				}

				break;
			case 1:
				if (currIndex == 0)
				{
					animation = new TranslateAnimation(0.0f, this.position_two - oneBarHalf, 0, 0);
				}
				else if (currIndex == 2)
				{
					animation = new TranslateAnimation(this.position_three, this.position_two - oneBarHalf, 0, 0);
				}
				else if (currIndex == 3)
				{
					animation = new TranslateAnimation(this.position_four - oneBarHalf, this.position_two - oneBarHalf, 0, 0);
				}
				else if (currIndex == 4)
				{
					animation = new TranslateAnimation(this.position_five - oneBarHalf, this.position_two - oneBarHalf, 0, 0);
				}
				break;
			case 2:
				if (currIndex == 0)
				{
					animation = new TranslateAnimation(0.0f, this.position_three - oneBarHalf, 0, 0);
				}
				else if (currIndex == 1)
				{
					animation = new TranslateAnimation(this.position_two, this.position_three - oneBarHalf, 0, 0);
				}
				else if (currIndex == 3)
				{
					animation = new TranslateAnimation(this.position_four, this.position_three - oneBarHalf, 0, 0);
				}
				else if (currIndex == 4)
				{
					animation = new TranslateAnimation(this.position_five, this.position_three - oneBarHalf, 0, 0);
				}
				break;
			case 3:
				if (currIndex == 0)
				{
					animation = new TranslateAnimation(0.0f, this.position_four - oneBarHalf, 0, 0);
				}
				else if (currIndex == 1)
				{
					animation = new TranslateAnimation(this.position_two, this.position_four - oneBarHalf, 0, 0);
				}
				else if (currIndex == 2)
				{
					animation = new TranslateAnimation(this.position_three, this.position_four - oneBarHalf, 0, 0);
				}
				else if (currIndex == 4)
				{
					animation = new TranslateAnimation(this.position_five, this.position_four - oneBarHalf, 0, 0);
				}

				break;
			case 4:
				if (currIndex == 0)
				{
					animation = new TranslateAnimation(0.0f, this.position_five - oneBarHalf, 0, 0);
				}
				else if (currIndex == 1)
				{
					animation = new TranslateAnimation(this.position_two, this.position_five - oneBarHalf, 0, 0);
				}
				else if (currIndex == 2)
				{
					animation = new TranslateAnimation(this.position_three, this.position_five - oneBarHalf, 0, 0);
				}
				else if (currIndex == 3)
				{
					animation = new TranslateAnimation(this.position_four, this.position_five - oneBarHalf, 0, 0);
				}
				break;
		}

		currIndex = nSelIndex;
		if (animation != null)
		{
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			if (nHaveSanJiao)
				imageview_hqMenuBarSelect.startAnimation(animation);
		}

		// 更换颜色选中
		for (int i = 0; i < CommonHqMenuBar.getChildCount(); i++)
		{
			TextView tmp = (TextView) CommonHqMenuBar.getChildAt(i);
			if (tmp.getId() == currIndex)
			{
				tmp.setTextColor(m_nTabSelTextColor);
				tmp.setBackgroundColor(m_nTabSelBgColor);
			}
			else
			{
				tmp.setTextColor(m_nTabTextColor);
				tmp.setBackgroundColor(m_nTabBgColor);
			}
		}
	}

	// Sets weight 1 on the params passed in, which are shared by all tabs. The white text colour
	// is replaced by the tab colours the callers set afterwards.
	private void setTextview(TextView view, String text, int textSize, LinearLayout.LayoutParams params)
	{
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(textSize);
		params.weight = 1;
		view.setTextColor(Color.WHITE);// 设置颜色白
		view.setLayoutParams(params);
	}

	// oneBarHalf is half of one tab's width inside the padding, and the k-th tab centre sits at
	// padding + (2k-1)*oneBarHalf. With W 600, three tabs and padding 0, that gives 100, 300, 500,
	// 700 and 900.
	private void InitWidth()
	{
		if (strMenuData != null)
		{
			oneBarHalf = (pBodyRect.Width() - CommonHqMenuBarPaddingLeftorRight * 2) / strMenuData.length / 2;
			position_one = this.oneBarHalf + CommonHqMenuBarPaddingLeftorRight;

			position_two = CommonHqMenuBarPaddingLeftorRight + oneBarHalf * 3;
			position_three = CommonHqMenuBarPaddingLeftorRight + oneBarHalf * 5;
			position_four = CommonHqMenuBarPaddingLeftorRight + oneBarHalf * 7;
			position_five = CommonHqMenuBarPaddingLeftorRight + oneBarHalf * 9;
		}
	}
}
