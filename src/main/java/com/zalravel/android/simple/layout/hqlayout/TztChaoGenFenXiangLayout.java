/*
 * Shows, for one stock, a chart on top and, below it, a list of timed order entries for a single
 * chosen day. The constructor builds the views through onInit and then reads the mobile code, the
 * chosen day and the stock code from the HTTP-server parameter string. The first createReq call
 * only lets the tech canvas request its chart. A later call sends the order request while no grid
 * is held, or, once a grid is held, only refilters it when the PARAM_DATE day changes. getData
 * parses the reply grid into pageInfo.m_pDwRect, gives each chart date its matching entries, and
 * then rebuilds the list from the rows of the chosen day.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.DragListAdapter;
import com.zalravel.android.simple.app.DragListView;
import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.ListViewItem;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.ui.TechCanvas;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

public class TztChaoGenFenXiangLayout extends LayoutBase {
	private DragListView m_ListView;
	private DragListAdapter mDragAdapter;
	LinearLayout m_layoutTech;
	LinearLayout m_layoutTable;
	private Button m_btnShowChenDan;
	private LinearLayout m_layoutbutton;

	TechCanvas m_Tech;
	/**
	 * Sent as MobileCode_BZ in every order request; it stays empty unless the parameter string
	 * carries a mobilecode_bz pair.
	 */
	private String MobileCode_BZ = "";
	/**
	 * Stays true until the first createReq, which goes to the tech canvas instead of sending the
	 * order request.
	 */
	private boolean m_bFirst = true;
	private LinearLayout m_layouttitle;
	/**
	 * Chosen day in yyyyMMdd form, used as a prefix to pick grid rows; while it is empty every row
	 * matches, since every string starts with the empty string.
	 */
	private String m_sShowData = "";
	/**
	 * Same day in yyyy-MM-dd form, shown in the first header column; setShowData and setTitleData
	 * keep the two forms in step.
	 */
	private String m_sTitleData;
	private TextView m_txtData;

	public TztChaoGenFenXiangLayout(Activity act, View view, int pageType, CRect pBodyRect) {
		super(act, view, pBodyRect, pageType, false);

		onInit();
		// Parameters come as name=value pairs joined by '&', and the value is everything after the
		// first '='. Matching uses startsWith, so any name that begins with date or stockcode is
		// taken too, and a later pair overrides an earlier one.
		String ParamStr = Pub.GetParam("PARAM_HTTPSERVER_PARAM", true);
		if (!Pub.IsStringEmpty(ParamStr)) {
			String[] param = Pub.StringToArray(ParamStr, '&');
			for (int i = 0; i < param.length; i++) {
				if (param[i].startsWith("mobilecode_bz")) {
					int nPos = param[i].indexOf("=");
					if (nPos > -1) {
						MobileCode_BZ = param[i].substring(nPos + 1,
								param[i].length());
					}
				}
				if (param[i].startsWith("date")) {
					int nPos = param[i].indexOf("=");
					if (nPos > -1) {
						m_sTitleData = param[i].substring(nPos + 1,
								param[i].length());
						// Derives the yyyyMMdd form used for row matching from the yyyy-MM-dd
						// value just read.
						setShowData();
					}
				}
				if (param[i].startsWith("stockcode")) {
					int nPos = param[i].indexOf("=");
					if (nPos > -1) {
						// Writes the shared stock code, so setData sends this stock rather than
						// the one held before.
						FormBase.m_StockCode = param[i].substring(nPos + 1,
								param[i].length());
					}
				}
			}
		}
	}

	/**
	 * Overwrites m_sShowData only when it is empty or the conversion succeeds, so a malformed
	 * title day keeps a previously set day; for example, yyyy-MM-dd text becomes its eight
	 * yyyyMMdd digits.
	 */
	private void setShowData() {
		if (Pub.IsStringEmpty(m_sShowData)
				|| !Pub.IsStringEmpty(dataformat(m_sTitleData, false))) {
			m_sShowData = dataformat(m_sTitleData, false);
		}
	}

	/**
	 * Mirror of setShowData: it turns the yyyyMMdd day back into yyyy-MM-dd for the header and
	 * keeps the old title when the conversion yields an empty string.
	 */
	private void setTitleData() {
		if (Pub.IsStringEmpty(m_sTitleData)
				|| !Pub.IsStringEmpty(dataformat(m_sShowData, true))) {
			m_sTitleData = dataformat(m_sShowData, true);
		}
	}

	// flag true: yyyyMMdd -> yyyy-MM-dd, false: yyyy-MM-dd -> yyyyMMdd
	private String dataformat(String data, boolean flag) {
		final String pat1 = "yyyyMMdd";
		final String pat2 = "yyyy-MM-dd";
		SimpleDateFormat sdf1 = new SimpleDateFormat(flag ? pat1 : pat2);
		SimpleDateFormat sdf2 = new SimpleDateFormat(flag ? pat2 : pat1);
		Date d = null;
		try {
			// On a parse failure d stays null, so the format call below throws and the method
			// returns the empty string, which both callers treat as a failure.
			d = sdf1.parse(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String s = "";
		try {
			s = sdf2.format(d);
		} catch (Exception e) {

		}

		return s;
	}

	@Override
	public void onInit() {
		int lineheight = Rc.getTitleHeight();

		// Heights split the body into roughly two thirds chart and one third table, and each part
		// gives up some room for the title-height strip that holds the toggle button.
		m_layoutTech = newLinearLayout(GetBodyHeight() * 2 / 3 - lineheight / 2);
		m_layoutTech.setPadding(m_nBorderPadding, m_nBorderPadding,
				m_nBorderPadding, 0);

		m_layoutTable = newLinearLayout(GetBodyHeight() / 3 - m_nBorderPadding
				* 2);
		m_layoutTable.setPadding(0, m_nBorderPadding, m_nBorderPadding,
				m_nBorderPadding);
		m_layoutTable.setOrientation(LinearLayout.VERTICAL);

		m_ListView = new DragListView(Rc.m_pActivity, this,
				true);
		m_ListView.setLayoutParams(new LinearLayout.LayoutParams(
				GetBodyWidth() - m_nBorderPadding * 2, GetBodyHeight() / 3
						- lineheight / 2));
		m_ListView.setHandler(handler);
		m_ListView.setVerticalFadingEdgeEnabled(false);
		m_layoutTable.addView(m_ListView);

		m_layoutbutton = new LinearLayout(getContext());
		m_layoutbutton.setBackgroundResource(Pub.getDrawabelID(
				getContext(), "tzt_tradebtnbg"));
		m_layoutbutton.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, lineheight));
		m_layoutbutton.setGravity(Gravity.CENTER);

		m_btnShowChenDan = new Button(getContext());
		m_btnShowChenDan.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Called before the click listener exists, so the label matches the flag held on record
		// from the start.
		setShowChenDanText();
		m_btnShowChenDan.setBackgroundResource(Pub.getDrawabelID(
				getContext(), "tzt_tabselected"));
		m_btnShowChenDan.setTextColor(Pub.fontColor);
		m_btnShowChenDan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag lives on the shared record, so the choice outlives this layout; the
				// chart reads it when it repaints.
				record.m_bShowCaoGenCheDanKLine = !record.m_bShowCaoGenCheDanKLine;
				setShowChenDanText();
				m_Tech.repaint();
			}
		});
		m_layoutbutton.addView(m_btnShowChenDan);

		m_layouttitle = new LinearLayout(getContext());
		m_layouttitle.setLayoutParams(new LinearLayout.LayoutParams(
				GetBodyWidth() - m_nBorderPadding * 2,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		m_layouttitle.setOrientation(LinearLayout.HORIZONTAL);
		m_layouttitle.setGravity(Gravity.CENTER);
		m_layouttitle.setBackgroundColor(Color.GRAY);

		// The left header is filled later with the yyyy-MM-dd day; all three headers use the same
		// third-width as the list columns, so they line up.
		m_txtData = newTxt(getContext(), "");
		m_layouttitle.addView(m_txtData);
		m_layouttitle.addView(newTxt(getContext(), "委托类型"));
		m_layouttitle.addView(newTxt(getContext(), "价格"));

		m_ListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		m_Tech = new TechCanvas(Rc.m_pActivity, m_pView,
				1606, new CRect(0, 0, GetBodyWidth()
						- m_nBorderPadding * 2, GetBodyHeight() * 2 / 3));
		m_Tech.m_canvas = this;
		m_layoutTech.addView(m_Tech);

		// The add order fixes the vertical stack: chart, toggle strip, header row, then list.
		addView(m_layoutTech);
		addView(m_layoutbutton);
		addView(m_layouttitle);
		addView(m_layoutTable);
	}

	private TextView newTxt(Context context, String text) {
		TextView tmp = new TextView(context);
		tmp.setWidth((GetBodyWidth() - m_nBorderPadding * 2) / 3);
		tmp.setTextColor(Pub.fontColor);
		tmp.setText(text);
		tmp.setGravity(Gravity.CENTER);

		return tmp;
	}

	private LinearLayout newLinearLayout(int h) {
		LinearLayout m_Layout = new LinearLayout(getContext());
		m_Layout.setLayoutParams(new LinearLayout.LayoutParams(
				GetBodyWidth(), h));
		m_Layout.setGravity(Gravity.CENTER);
		return m_Layout;
	}

	private void setShowChenDanText() {
		// The null check covers any call made before the button is created.
		if (m_btnShowChenDan != null)
			m_btnShowChenDan.setText(record.m_bShowCaoGenCheDanKLine ? "隐藏撤单"
					: "显示撤单");
	}

	@Override
	public void createReq(boolean IsBg) {
		// The first call only triggers the chart's own request; the order grid is fetched on the
		// next call.
		if (m_bFirst) {
			m_Tech.createReq(IsBg);

			m_bFirst = false;
		} else if (pageInfo.m_pDwRect == null) {
			Req req = null;
			switch (Rc.cfg.QuanShangID) {
			case 2303:
				req = new Req(41335, 1, this);
				break;
			default:
				req = new Req(41104, 1, this);
			}
			if (req != null) {
				req.IsBg = IsBg;
				req.sendData();
			}
		} else {
			// With a grid already held, no request is sent; the list is only refiltered when the
			// day in PARAM_DATE differs from the day shown.
			String tmp = Pub.GetParam("PARAM_DATE", true);
			if (!tmp.equals(m_sShowData)) {
				m_sShowData = tmp;
				setTitleData();
				try {
					// An empty Req is enough, because doDealAfterGetData reads only the held grid
					// and m_sShowData.
					dealAfterGetData(new Req());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		// Begin and end dates are read from the parameters only once; later requests reuse them
		// even if the parameters change.
		if (pageInfo.m_sBeginDate == null) {
			pageInfo.m_sBeginDate = Pub.GetParam("PARAM_DATE_BEGIN", true);
		}

		if (pageInfo.m_sEndData == null) {
			pageInfo.m_sEndData = Pub.GetParam("PARAM_DATE_END", true);
		}

		try {
			req.addFunction();
			req.SetString("MobileCode_BZ", MobileCode_BZ);
			req.SetString("StockCode", FormBase.m_StockCode);
			req.SetString("direction", "1");
			req.SetString("begindate", pageInfo.m_sBeginDate);
			req.SetString("enddate", pageInfo.m_sEndData);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		// Returns null; the request content travels in the fields set on req.
		return null;
	}

	@Override
	public synchronized void getData(Req req) throws Exception {

		pageInfo.m_nMaxCount = req.Ans.GetInt("MaxCount");
		String tmp = req.Ans.GetString("Grid");
		// Parsing runs only when the reply carries a Grid; otherwise the held grid, the chart and
		// the list are left untouched.
		if (tmp != null) {
			pageInfo.m_pDwRect = Req.parseDealInfo(tmp,
					pageInfo.m_nMaxCount);

			// collect the entries of each chart date for the tech canvas
			long[] date = m_Tech.getTechDate();
			// bs[i] belongs to date[i]: each grid row whose column 0 starts with that date's
			// digits adds type, '|', price, '|' and CRLF, so type 1 with price 10.50 gives
			// "1|10.50|\r\n"; a date with no rows gets an empty string.
			String[] bs = new String[date.length];
			for (int i = 0; i < date.length; i++) {
				String bsstr = "";
				for (int row = 0; row < pageInfo.m_pDwRect.length; row++) {
					if (pageInfo.m_pDwRect[row][0]
							.startsWith("" + date[i])) {
						bsstr += pageInfo.m_pDwRect[row][1] + "|"
								+ pageInfo.m_pDwRect[row][2]
								+ "|\r\n";
					}
				}
				bs[i] = bsstr;
			}
			m_Tech.setTechDate(bs);
			m_Tech.repaint();
			// Rebuilds the list for the chosen day from the fresh grid.
			dealAfterGetData(req);
		}
	}

	@Override
	public void doDealAfterGetData(Req req) {
		Vector<String[]> tmp = new Vector<String[]>();
		int i;
		// Rows are picked by the yyyyMMdd prefix of column 0; columns 1, 2 and 3 hold the entry
		// type, the price and a flag.
		for (i = 0; i < pageInfo.m_pDwRect.length; i++) {
			if (pageInfo.m_pDwRect[i][0].startsWith(m_sShowData)) {
				tmp.add(pageInfo.m_pDwRect[i]);
			}
		}

		// When no row matches, the previous list and header stay as they were and only repaint
		// runs.
		if (tmp.size() > 0) {
			mList = new ArrayList<ListViewItem>();
			int w = (GetBodyWidth() - m_nBorderPadding * 2) / 3;
			for (i = 0; i < tmp.size(); i++) {
				ListViewItem item = new ListViewItem();
				String[] DwRect1 = tmp.elementAt(i);
				// Column 0 must hold at least ten characters: characters 8 and 9, a colon, then
				// the rest form the time, so eight date digits followed by 0930 show as 09:30.
				item.text1 = DwRect1[0].substring(8, 10) + ":"
						+ DwRect1[0].substring(10, DwRect1[0].length());
				// Type 1 reads as a buy, 3 as a cancellation and anything else as a sell; column 3
				// equal to 1 selects the first marker in the parentheses, and any other value
				// selects the second.
				item.text2 = (DwRect1[1].equals("1") ? "委买"
						: (DwRect1[1].equals("3") ? "撤单" : "委卖")) + "("
						+ (DwRect1[3].equals("1") ? "实" : "模") + ")";
				item.text3 = DwRect1[2];
				item.color1 = Pub.fontColor;
				// Buy entries use the up-price colour, sells the down-price colour, and
				// cancellations the plain font colour.
				item.color2 = (DwRect1[1].equals("1") ? Pub.UpPriceColor
						: (DwRect1[1].equals("3") ? Pub.fontColor
								: Pub.DownPriceColor));
				item.color3 = Pub.fontColor;

				item.nWidth1 = w;
				item.nWidth2 = w;
				item.nWidth3 = w;
				item.sFontSize = record.m_nHqFont;
				mList.add(item);
			}

			// A new adapter is built on each refresh and replaces the previous one.
			mDragAdapter = new DragListAdapter(Rc.m_pActivity,
					m_ListView, mList, pageInfo.m_nPageType);
			m_ListView.setAdapter(mDragAdapter);
			m_ListView.setSelection(0);
			m_txtData.setText(m_sTitleData);
		}
		repaint();
	}

}
