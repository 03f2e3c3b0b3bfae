/*
 * Builds a page where the user picks a start and an end date with Android date pickers, checks the
 * range, and passes it on to the next page. The constructor uses Rc.cfg.QuanShangID to set the
 * maximum span and to decide whether choosing one date moves the other. onInit builds the views
 * and seeds both dates from today. The two OnDateSetListeners keep the year/month/day fields, the
 * packed longs m_beginDay/m_endDay and the shown text in step. OnConfirm validates those values,
 * stores them with Pub.SetParam and changes to the page returned by Rc.GetGotoFunction().
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.MyScrollView;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class SearchDate extends LayoutBase {

	private TextView m_TopLabelTextView;
	private TextView m_StartInfoTextView;
	private TextView m_EndInfoTextView;
	private TextView m_InfoTextView;

	private TextView m_StartDateTextView;
	private TextView m_EndDateTextView;
	private TextView m_DetailTextView;
	private LinearLayout m_StartDateLayout;
	private LinearLayout m_EndDateLayout;
	private EditText m_eFuturesEditText;
    private LinearLayout m_lFuturesCode;
    private TextView m_tFutuTextView;
    
	/**
	 * Dates are packed as year*10000 + month*100 + day with a one-based month, so plain numeric
	 * comparison orders them by date; e.g. year Y, month index 2, day 5 gives Y*10000 + 305. Both
	 * stay 0 until onInit seeds them.
	 */
	long m_beginDay = 0;
	long m_endDay = 0;

	/**
	 * Maximum span in days, used by the confirm check and by the automatic shift of the other
	 * date; the constructor changes it per configuration.
	 */
	int m_nMaxDays = 30;
	/**
	 * When true, setting either date moves the other exactly m_nMaxDays away; the constructor
	 * turns it off for IDs 2100, 2101, 1600, 1602, 3500 and 1900.
	 */
	boolean m_bTimeLiandong = true;

	private int m_nSpinnerTextColor = Color.BLACK;
	/**
	 * Start date in Calendar form with a zero-based month (0 = January), matching DatePicker and
	 * Calendar.MONTH; the m_e* fields hold the end date the same way.
	 */
	int m_bYear;
	int m_bMonth;
	int m_bDay;
	int m_eYear;
	int m_eMonth;
	int m_eDay;
	public SearchDate(Activity pActivity, View pView, int nType,
			CRect pBodyRect) {
		super(pActivity, pView, pBodyRect, nType, false);
		pageInfo.m_nPageType = nType;
		// The branches are exclusive, so ID 1602 gets its settings from the 1600 branch and then
		// also passes the separate check below.
		if (Rc.cfg.QuanShangID == 2101
				|| Rc.cfg.QuanShangID == 2100)
		{
			m_bTimeLiandong = false;
			m_nMaxDays = 60;
		}else if (Rc.cfg.QuanShangID == 1600 ||
		        Rc.cfg.QuanShangID == 1602)
		{
		    m_bTimeLiandong = false;
		}else if (Rc.cfg.QuanShangID == 3500)
        {
		    m_bTimeLiandong = false;
            m_nMaxDays = 65535;
        }else if (Rc.cfg.QuanShangID == 1900)
		{
			m_bTimeLiandong = false;
			m_nMaxDays = 90;
		}
		if(Rc.cfg.QuanShangID == 1602)
		{
		    // Only 1602 drops the toolbar, and the body rect is recomputed here, before any view
		    // is built.
		    m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		}
		setTitle();
	}
	
	@Override
	public void BackPage()
	{
		// Resets the shared goto function before leaving, since OnConfirm navigates to whatever
		// Rc.GetGotoFunction returns.
		Rc.InitGotoFunction();
		super.BackPage();
	}
	
	@Override
	public void createReq(boolean IsBg)
	{
		// Views and default dates must exist before the request is built, because both listeners
		// and OnConfirm read fields that onInit sets.
		onInit();
		createReqWithoutLink();
	}

	@Override
	public void onbtnClicked(com.zalravel.android.simple.base.Button hs)
	{
		// 1104 confirms. 1105 cancels by going back on phones and by closing the popup on other
		// devices. Other actions go to LayoutBase.
		switch (hs.m_nAcrion)
		{
		case 1104:
		{
			OnConfirm();
			break;
		}
		case 1105:
		{
			if(Rc.cfg.IsPhone)
			   BackPage();
		    else
		    	record.ClosePopupWindow();   
			break;
		}
		default:
		{
			super.onbtnClicked(hs);
			break;
		}
		}
	}

	public void OnConfirm()
	{
		// The comparison works because both values use the yyyymmdd packing. It runs before the
		// span check and returns without closing the popup.
		if (m_beginDay > m_endDay)
		{
			startDialog(941, "", "开始日期不能大于结束日期!", 2);
			return;
		}
		// Any exception from parsing is caught and ignored, so the dates then go on without a span
		// check.
		try
		{
			// The span limit is not enforced for IDs 1600 and 1602.
			if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602)
			{
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				// The month is stored zero-based, so +1 turns it back into the 1-12 value that
				// yyyy-MM-dd expects. SimpleDateFormat also parses the unpadded digits built here.
				Date de = df.parse("" + m_eYear + "-" + (m_eMonth + 1) + "-"
						+ m_eDay);
				Date db = df.parse("" + m_bYear + "-" + (m_bMonth + 1) + "-"
						+ m_bDay);
				// The millisecond difference is divided by one day's milliseconds and truncated; a
				// begin on the 1st and an end on the 31st of the same month give 30.
				long days = (de.getTime() - db.getTime()) / (1000 * 60 * 60 * 24);
				// Spans up to m_nMaxDays days pass; with 30, a 30-day span is accepted and 31
				// is rejected.
				if (days > m_nMaxDays)
				{
					startDialog(941, "", "查询时间跨度不大于" + m_nMaxDays + "天!", 2);
					return;
				}
			}
		} catch (Exception e)
		{

		}
		// The popup closes only after both checks pass, so a rejected range leaves the page open
		// for correction.
		record.ClosePopupWindow();
		
		// Both dates are sent as decimal strings of the packed longs.
		Pub.SetParam("PARAM_DATE_BEGIN", "" + m_beginDay);
		Pub.SetParam("PARAM_DATE_END", "" + m_endDay);
		// onInit always creates the edit text, so once it has run the futures code is sent even
		// when its row is hidden (only goto function 4699 shows it). The value holds at most 6
		// characters.
		if(m_eFuturesEditText != null)
		{
		    Pub.SetParam("PARAM_QH_FUTURESCODE", m_eFuturesEditText.getText().toString());
		}
		
		record.CloseSysKeyBoard();
		
		ChangePage(Rc.GetGotoFunction(),false);
	}

	// 更新日期显示
	private void updateBeginDisplay(TextView text)
	{
		text.setText(new StringBuilder().append(m_bYear).append("-")
				.append(formateTime(m_bMonth + 1)).append("-").append(
						formateTime(m_bDay)));
	}

	private void updateEndDisplay(TextView text)
	{
		text.setText(new StringBuilder().append(m_eYear).append("-")
				.append(formateTime(m_eMonth + 1)).append("-").append(
						formateTime(m_eDay)));
	}

	/**
	 * Pads to two digits, so 7 becomes "07" and 12 stays "12". It is used for month and day so the
	 * shown text reads yyyy-MM-dd.
	 */
	private String formateTime(int time)
	{
		String timeStr = "";
		if (time < 10)
		{
			timeStr = "0" + String.valueOf(time);
		} else
		{
			timeStr = String.valueOf(time);
		}
		return timeStr;
	}

	// 控件按钮点击监听
	View.OnClickListener pStartDateClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v)
		{
			// The isFastDoubleClick guard stops a quick second tap from opening a second dialog.
			if (!isFastDoubleClick())
			{
				// The dialog opens on the current start date, and mDateSetListenerStart receives
				// the choice.
				new DatePickerDialog(Rc.m_pActivity
						, mDateSetListenerStart, m_bYear, m_bMonth, m_bDay).show();
			}
		}
	};
	View.OnClickListener pEndDateClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v)
		{
			if (!isFastDoubleClick())
			{
				new DatePickerDialog(Rc.m_pActivity
						, mDateSetListenerEnd, m_eYear, m_eMonth, m_eDay).show();
			}
		}
	};

	/**
	 * Stores the picked start date, repacks m_beginDay and refreshes its text. When linked, it
	 * then sets the end date m_nMaxDays later.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListenerStart = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth)
		{

			m_bYear = year;
			m_bMonth = monthOfYear;
			m_bDay = dayOfMonth;

			m_beginDay = m_bYear * 10000 + (m_bMonth + 1) * 100 + m_bDay;
			updateBeginDisplay(m_StartDateTextView);
			if (!m_bTimeLiandong)
			{
				return;
			}
			Calendar m_Curdate = Calendar.getInstance();
			// Calendar.set keeps the current time of day, and adding to DAY_OF_MONTH rolls into
			// later months and years. With 30 days, day 15 of a 31-day month becomes day 14 of the
			// next month.
			m_Curdate.set(m_bYear, m_bMonth, m_bDay);

			m_Curdate.add(Calendar.DAY_OF_MONTH, m_nMaxDays);

			m_eYear = m_Curdate.get(Calendar.YEAR);
			m_eMonth = m_Curdate.get(Calendar.MONTH);
			m_eDay = m_Curdate.get(Calendar.DAY_OF_MONTH);
			m_endDay = m_eYear * 10000 + (m_eMonth + 1) * 100 + m_eDay;
			updateEndDisplay(m_EndDateTextView);
		}
	};

	/**
	 * Mirrors the start listener: it sets the end date and, when linked, moves the start back by
	 * m_nMaxDays.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListenerEnd = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth)
		{
			m_eYear = year;
			m_eMonth = monthOfYear;
			m_eDay = dayOfMonth;

			m_endDay = m_eYear * 10000 + (m_eMonth + 1) * 100 + m_eDay;
			updateEndDisplay(m_EndDateTextView);
			if (!m_bTimeLiandong)
			{
				return;
			}
			Calendar m_Curdate = Calendar.getInstance();
			m_Curdate.set(m_eYear, m_eMonth, m_eDay);
			// A negative add rolls back across month and year boundaries the same way.
			m_Curdate.add(Calendar.DAY_OF_MONTH, -m_nMaxDays);

			m_bYear = m_Curdate.get(Calendar.YEAR);
			m_bMonth = m_Curdate.get(Calendar.MONTH);
			m_bDay = m_Curdate.get(Calendar.DAY_OF_MONTH);
			m_beginDay = m_bYear * 10000 + (m_bMonth + 1) * 100 + m_bDay;
			updateBeginDisplay(m_StartDateTextView);
		}
	};

	/**
	 * Working copy of a date. After onInit it holds the start date, because the start values are
	 * written last.
	 */
	int m_Year;
	int m_Month;
	int m_Day;
	@Override
	public void onInit()
	{
		// Runs on each createReq, so every child view is rebuilt and the dates go back to their
		// defaults.
		removeAllViews();
		// If the host view already scrolls, children go straight into this layout. Otherwise they
		// are wrapped in a new ScrollView sized to the body height.
		if (m_pView instanceof MyScrollView)
		{
			mScrollView = null;
			mScrollLayout = null;
			bHaveScoll = true;
		} else
		{
			bHaveScoll = false;
			mScrollView = new ScrollView(getContext());
			mScrollView.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, GetBodyHeight()));
			mScrollLayout = new LinearLayout(getContext());
			mScrollLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			mScrollLayout.setOrientation(LinearLayout.VERTICAL);
			mScrollView.addView(mScrollLayout);
		}
		
		String strTip ="";
		// The tip embeds m_nMaxDays, e.g. 30 or 60. Non-phone devices and ID 2103 replace it with
		// shorter text.
		strTip = "请设置查询的时间区间(最大支持" + m_nMaxDays + "天)";
		if (!Rc.cfg.IsPhone)
			strTip = "请设置查询的时间";
		else if (Rc.cfg.QuanShangID == 2103)
			strTip = "设置查询日期";
		
		m_TopLabelTextView = newTopTextView(strTip);
		m_TopLabelTextView.setTextColor(Pub.fontColor);
		if (!Rc.cfg.IsPhone)
		{
			PopTitleSplitLayout = newPopTitleSplit();
		}
		LinearLayout.LayoutParams lFuturesCode = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		lFuturesCode.weight = 1;
        m_lFuturesCode = newLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellheader"),1);
        m_lFuturesCode.setOrientation(LinearLayout.HORIZONTAL);
        m_lFuturesCode.setLayoutParams(lFuturesCode);
        m_eFuturesEditText = (EditText)newEditText("", record.Dip2Pix(160), -2);
        m_eFuturesEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});/* 限制长度*/
        m_tFutuTextView = newTextView("合约代码",-1,record.m_nMainFont,record.Dip2Pix(100),8);
        m_lFuturesCode.addView(m_tFutuTextView);
        m_lFuturesCode.addView(m_eFuturesEditText);	

        // With goto function 4699 the futures row above takes the header background, so the start
        // row uses the center one.
        if(Rc.GetGotoFunction() == 4699)
        {
        	m_StartDateLayout = newLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenter"),1);
        }
        else
        m_StartDateLayout = newLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellheader"),0);

        if (Rc.cfg.QuanShangID == 2103)
        	m_StartDateLayout.setOrientation(LinearLayout.HORIZONTAL);
        else
        	m_StartDateLayout.setOrientation(LinearLayout.VERTICAL);

		m_StartInfoTextView = newLableTextView("开始日期");
        if (Rc.cfg.QuanShangID == 2103)
        	m_StartInfoTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)); 

		// This second view shows the chosen date and opens the picker on tap. Its label text is
		// replaced by updateBeginDisplay later in onInit.
		m_StartDateTextView = newLableTextView("开始日期");

		m_StartDateTextView.setBackgroundColor(Color.BLACK);
		m_StartDateTextView.setOnClickListener(pStartDateClickListener);
		m_StartDateTextView.setGravity(Gravity.CENTER_VERTICAL);
		
		
		m_StartDateTextView.setBackgroundDrawable(Pub.SpinnerDefBg);
	   	m_StartDateTextView.setTextColor(Pub.BgColor); 

		m_StartDateLayout.addView(m_StartInfoTextView);
		m_StartDateLayout.addView(m_StartDateTextView);

		m_EndDateLayout = newLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenter"),0);

        if (Rc.cfg.QuanShangID == 2103)
        	m_EndDateLayout.setOrientation(LinearLayout.HORIZONTAL);
        else
        	m_EndDateLayout.setOrientation(LinearLayout.VERTICAL);
		m_EndInfoTextView = newLableTextView("结束日期");
        if (Rc.cfg.QuanShangID == 2103)
        	m_EndInfoTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)); 
		m_EndDateTextView = newLableTextView("结束日期");

		m_EndDateTextView.setOnClickListener(pEndDateClickListener);
		m_EndDateTextView.setGravity(Gravity.CENTER_VERTICAL);
		
		
		m_EndDateTextView.setBackgroundDrawable(Pub.SpinnerDefBg2);
	   	m_EndDateTextView.setTextColor(m_nSpinnerTextColor); 

		m_EndDateLayout.addView(m_EndInfoTextView);
		m_EndDateLayout.addView(m_EndDateTextView);

		m_InfoTextView = newLableTextView(record.m_sDialogTitle);
		m_InfoTextView.setPadding(m_nBorderPadding*3, 0, m_nBorderPadding, 0);
		

		m_DetailTextView = newDetailTextView("1.开市时间,查询间隔不能大于30天\r\n2.闭市时间,查询间隔不能大于360天。");
		m_DetailTextView.setPadding(m_nBorderPadding*3, 0, m_nBorderPadding, 0);
		
		// A non-null mScrollView with bHaveScoll false means the wrapper was built above. Children
		// then go into mScrollLayout, and the wrapper is added last.
		if (mScrollView != null && !bHaveScoll)
		{
			// The top label appears only on non-phone devices or for ID 2103. The info and detail
			// texts appear for 1602 and 2103 here, but only for 1602 in the direct branch.
			if (!Rc.cfg.IsPhone || Rc.cfg.QuanShangID == 2103)
				mScrollLayout.addView(m_TopLabelTextView);
			if (PopTitleSplitLayout != null)
				mScrollLayout.addView(PopTitleSplitLayout);
			if(Rc.GetGotoFunction() == 4699 && m_lFuturesCode != null)
			    mScrollLayout.addView(m_lFuturesCode);
			mScrollLayout.addView(m_StartDateLayout);
			mScrollLayout.addView(m_EndDateLayout);
			{
			    setToolBar();
			    if(Rc.cfg.QuanShangID == 1602 
                        || Rc.cfg.QuanShangID == 2103)
                {
                    mScrollLayout.addView(m_InfoTextView);
                    mScrollLayout.addView(m_DetailTextView);
                }
			}
			addView(mScrollView);
		} else
		{
			if (!Rc.cfg.IsPhone || Rc.cfg.QuanShangID == 2103)
				addView(m_TopLabelTextView);
			if (PopTitleSplitLayout != null)
				addView(PopTitleSplitLayout);
            if(Rc.GetGotoFunction() == 4699 && m_lFuturesCode != null)
                addView(m_lFuturesCode);
			addView(m_StartDateLayout);
			addView(m_EndDateLayout);
			 setToolBar();
             if(Rc.cfg.QuanShangID == 1602)
             {
                 addView(m_InfoTextView);
                 addView(m_DetailTextView);
             }
		}

		// Both calendars start at now. By default the end is yesterday and the start is 31 days
		// ago (7 for 1600, 1602 and 3800), a 30-day span that fits the default limit. Goto
		// function 2154 instead gives a start of today and an end 30 days ahead.
		Calendar m_Curdate = Calendar.getInstance();
		Calendar m_Prdate = Calendar.getInstance();

		switch (Rc.GetGotoFunction())
		{
		case 2154:
			m_Curdate.add(Calendar.DAY_OF_MONTH, 30);
			break;
		default:
			m_Curdate.add(Calendar.DAY_OF_MONTH, -1);
			if (Rc.cfg.QuanShangID == 1600 
					|| Rc.cfg.QuanShangID == 1602
					|| Rc.cfg.QuanShangID == 3800)
				m_Prdate.add(Calendar.DAY_OF_MONTH, -7);
			else
				m_Prdate.add(Calendar.DAY_OF_MONTH, -31);
			break;
		}

		m_eYear = m_Curdate.get(Calendar.YEAR);
		m_eMonth = m_Curdate.get(Calendar.MONTH);
		m_eDay = m_Curdate.get(Calendar.DAY_OF_MONTH);
		m_endDay = m_eYear * 10000 + (m_eMonth + 1) * 100 + m_eDay;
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

		// For 1600 and 1602 the date views span the body width less their left padding, are 45dip
		// high and get a 20dip left inset.
		if (Rc.cfg.QuanShangID == 1600 || 
		    Rc.cfg.QuanShangID == 1602)
		{
			m_StartDateTextView
					.setLayoutParams(new LinearLayout.LayoutParams(
							GetBodyWidth()
									- m_StartDateTextView.getPaddingLeft(),
							record.Dip2Pix(45)));

			m_EndDateTextView.setLayoutParams(new LinearLayout.LayoutParams(
					GetBodyWidth() - m_EndDateTextView.getPaddingLeft(), record
							.Dip2Pix(45)));
			
			
			
			m_StartDateTextView.setPadding(record
					.Dip2Pix(20), m_StartDateTextView
							.getPaddingTop(), m_StartDateTextView
							.getPaddingRight(), m_StartDateTextView
							.getPaddingBottom());
			m_EndDateTextView.setPadding(record
					.Dip2Pix(20), m_StartDateTextView
							.getPaddingTop(), m_StartDateTextView
							.getPaddingRight(), m_StartDateTextView
							.getPaddingBottom());
		}
	}

	@Override
	public void setTitle()
	{
		// Only phones set a title.
		if (Rc.cfg.IsPhone)
		{
			pageInfo.m_sTitle = "时间设置";
			setSelfTitle();
		}
	}

	public void setSelfTitle()
	{
		setTitle(pageInfo.m_sTitle, "", "");
	}

}
