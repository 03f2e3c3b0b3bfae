/*
 * Draws an intraday chart form made of a price panel, a volume panel and a third panel held in
 * m_rZjlx, together with axis labels, a selection crosshair with a floating info box, and rows of
 * "name:value" captions. CalculatRect sizes the three rectangles from the body size, font height
 * and page type. The Draw*Frame methods call it lazily whenever their rectangle is null, which is
 * why doubleTouchResize only has to null them. The label methods read fixed slices of
 * m_sLeftDataLable: 0–4 for price, 5–7 for volume and 8–10 for the third panel. The caption
 * methods split dealinfo rows by the counts in m_nRealTimeLen, and every drawn coordinate is
 * shifted by nDeltaX/nDeltaY.
 */
package com.zalravel.android.simple.app;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.view.View;

import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.Graphics;
import com.zalravel.android.simple.tool.Image;

/**
 * Subclasses fill the label arrays, dealinfo and the segment lengths, then call these drawing
 * helpers. They share the rectangles and offsets held in the fields below.
 */
public class TrendBase extends FormBase
{
	public boolean m_bIsJczb=false;//是否简从指标
	public boolean m_bIsDpcw=false;//是否大盘财务
	public boolean m_bIsShowJczb=false;//判断当前是否显示简从指标页面,默认为不显示
	public boolean m_bShowPanKou;
	public boolean m_bReqAllData = true;

	
	public int m_nStartPos = 0;
	public int m_nEndtPos = 0; // 开始,结束绘点位置
	public int m_nPoints = 2;
	public CRect m_rVolume;
	public CRect m_rPrice; // 成交量区域，分时区域
	public CRect m_rZjlx;
	public int m_lMultiples;
	public int m_lZjlxMultiples;
	/**
	 * Row counts that split dealinfo into consecutive blocks. Rows [0, c0) go to the floating box,
	 * [c0, c0+c1) to the caption row above price, [c0+c1, c0+c1+c2) to the volume caption, and
	 * every row after that to the m_rZjlx caption.
	 */
	public int[] m_nRealTimeLen;
	/**
	 * Lengths of the chart's time segments. Each x position is scaled by length over their sum,
	 * and DrawFrameColLines treats the units as minutes (60 per hour).
	 */
	public int[] m_nQuJianLen;
	public int m_nAnsCount;
	public int m_nPanKouType;
	public int m_nSelXPos;
	public int m_nTechYPos;
	public int m_nMaxCount;// 最大允许的数据数目
	public int m_nPointSize;
	public int m_nSelIndex;
	public Image m_imgIndicatebtn;
	public int m_nIndicate;
	public LayoutBase pOutLayoutBase;

	public long m_lMaxVolume = 0;
	public long m_lMaxPrice = 0,m_lMinPrice = 0;
	/**
	 * Top and bottom values of the price axis. DrawShowLine interpolates between them to turn a y
	 * position into a price label.
	 */
	public long m_lLableMaxPrice = 0, m_lLableMinPrice = 0;
	public long m_lTodayOpenPrice, m_lYesterdayClosePrice;
	public int m_bLocalStockType;

	/**
	 * DrawRechCircle assigns slots 0 and 1 without allocating, so the array must already hold at
	 * least two entries.
	 */
	public CRect m_rIndicatebtn[];
	public CRect m_rIndicateItem[];
	/**
	 * Offset added to nearly every drawn x coordinate, with nDeltaY doing the same for y.
	 */
	public int nDeltaX;
	public int nDeltaY;

	/**
	 * Eleven axis labels: 0–4 are the price rows from top to bottom, 5–7 the volume rows, 8–10 the
	 * m_rZjlx rows.
	 */
	public String[] m_sLeftDataLable;
	public String[] m_sBottomDateLable;
	/**
	 * Indexed as [0][row] for the name and [1][row] for the value. m_infocolor holds the text
	 * colour for each row index.
	 */
	public String[][] m_dealinfo;
	public int[] m_infocolor;

	/**
	 * Upper bound on how many labels getLeftWidth measures; it measures this many or three fewer,
	 * depending on stock type.
	 */
	public final int LeftDataLen = 8;
	public int m_nPanKouIndex = -1;

	public int m_nVolumeUpPriceColor;
	public int m_nUpPriceColor;
	public int m_nDownPriceColor;
	public int m_nYellowColor;
	public int m_nPurpleColor;
	public int m_nBlueColor;
	public int m_nGreenColor;
	public int m_nWhiteColor;

	/**
	 * 双击用到的时间
	 */
	public long m_lFirstClickTime = 0;
	/**
	 * Zero in either timestamp means that press has not happened yet in the current double-click
	 * attempt.
	 */
	public long m_lSecondClickTime = 0;
	/**
	 * 绘图次数
	 */
	public int nPaintTimes=0;

	/**
	 * Colours are resolved from named resources once per instance. initLeftDataLable must run
	 * before anything measures label widths.
	 */
	public TrendBase(Activity pActivity, View pView, int m_nPageType, CRect _rBodyRect)
	{
		super(pActivity, pView, _rBodyRect, m_nPageType, false);

		m_nVolumeUpPriceColor = Pub.getColor(getContext(), "tzt_trendbase_volume_color");
		m_nUpPriceColor = Pub.getColor(getContext(), "tzt_trendbase_upcolor");
		m_nDownPriceColor = Pub.getColor(getContext(), "tzt_trendbase_downcolor");
		m_nYellowColor = Pub.getColor(getContext(), "tzt_trendbase_yellow_color");
		m_nPurpleColor = Pub.getColor(getContext(), "tzt_trendbase_purple_color");
		m_nBlueColor = Pub.getColor(getContext(), "tzt_trendbase_Blue_color");
		m_nGreenColor = Pub.getColor(getContext(), "tzt_trendbase_Green_color");
		m_nWhiteColor = Pub.getColor(getContext(), "tzt_trendbase_White_color");

		// Default button size in pixels. DrawRechCircle replaces it with a size derived from the
		// font once the button image is loaded.
		nBtnHeight = record.Dip2Pix(13);
		nBtnWidth = record.Dip2Pix(42);

		fontColor = Pub.fontColor;
		initLeftDataLable();
		initColor();
	}

	public void initColor(){
		// Sets the shared Pub.TrendFrameBoderColor, which DrawVolumeFrame and DrawZjlxFrame read
		// when drawing their borders.
		Pub.TrendFrameBoderColor = Pub.getColor(getContext(), "tzt_trendbase_frameboder_color");
	}
	
	public void setShowPanKou(boolean b)
	{
		m_bShowPanKou = b;
	}

	public void initLeftDataLable()
	{
		// Eleven slots: five price, three volume and three m_rZjlx labels, all seeded with "0.00"
		// so width measurement never sees null.
		m_sLeftDataLable = new String[11];
		for (int i = 0; i < m_sLeftDataLable.length; i++)
			m_sLeftDataLable[i] = "0.00";
	}

	int nBtnHeight;
	int nBtnWidth;
	public int fontColor;

	/**
	 * A second press within 500 ms of the first triggers setTrendDoubleClick, unless m_bMotion is
	 * set. Example: presses at 1000 and 1300 ms give a 300 ms gap, which counts as a double click.
	 * Presses at 1000 and 1700 ms give 700 ms, so the window restarts from the later press. While
	 * the second timestamp is set, further presses do nothing until doubleTouchUp clears both
	 * timestamps.
	 */
	public void doubleTouchDown() {
		if (Rc.cfg.IsPhone) {//手机不做双击操作
			return;
		}

		if (m_lFirstClickTime == 0) {//第一次点击
			m_lFirstClickTime = System.currentTimeMillis();
		}
		else {//第二次点击
			if (m_lSecondClickTime == 0) {
				m_lSecondClickTime = System.currentTimeMillis();
				long timeDiff = m_lSecondClickTime - m_lFirstClickTime;
				if (timeDiff < 500) {
					if (m_bMotion == false)
						 ((PadViewGroup) m_pView).setTrendDoubleClick();
				}else {//若超过500ms，更新第一次点击的时间，并清空第二次点击的时间
					m_lFirstClickTime = System.currentTimeMillis();
					m_lSecondClickTime = 0;
				}
			}
		}
	}

	/**
	 * Resets only after a second press. After a lone first press the state is kept, so the next
	 * press is compared with it.
	 */
	public void doubleTouchUp() {
		if (Rc.cfg.IsPhone) {//手机不做双击操作
			return;
		}

		if (m_lSecondClickTime != 0)//双击完成之后，清空第一次点击的时间
		{
			m_lFirstClickTime = 0;
			m_lSecondClickTime = 0;
		}
	}

	public void doubleTouchResize() {
		if (Rc.cfg.IsPhone) {//手机不做双击操作
			return;
		}
		// Nulling the rectangles makes the next Draw*Frame call rebuild them through CalculatRect
		// at the new size.
		m_rZjlx = null;
		m_rPrice = null;
		m_rVolume = null;
		initData();
		setScrollRect();
		repaint();
	}

	/**
	 * After the base handling it refreshes the title. On the non-phone path it updates the pad
	 * load button for foreground requests. On the phone path it repaints the top quote (1600 or
	 * 1601 by page type) and forwards the request to the outer layout.
	 */
	@Override
	public void doDealAfterGetData(Req j)
	{
		super.doDealAfterGetData(j);
		setTitle();
		if(!Rc.cfg.IsPhone)
		{
			if(!m_pReq.IsBg)
				((PadViewGroup)m_pView).setTrendToLoadButton();
		}
		else
		{
			if (record.m_bShowNewHq)
			{
				if(pageInfo.m_nPageType != 1606 && pageInfo.m_nPageType != 1627)
				{
					if(pageInfo.m_nPageType == 1003 || pageInfo.m_nPageType == 1605)
						record.repaintTopHq(1600);
					else
						record.repaintTopHq(1601);
				}
			}
			// Any exception thrown by the outer layout is swallowed so it cannot stop the rest of
			// the refresh.
			try
			{
				if (pOutLayoutBase != null)
					pOutLayoutBase.dealAfterGetData(j);
			}
			catch (Exception e)
			{

			}
		}
	}

	@Override
	public void setScrollRect()
	{
		// The whole scroll area and the scrollable area are both the body rectangle, so the form
		// never scrolls past it.
		m_pHoleScrollRect = m_pBodyRect;
		m_pCanScrollRect = m_pBodyRect;
		RefreshLayout();
	}

	/**
	 * Builds the panel rectangles for the current page type, using twice the font height as the
	 * gap reserved for captions. Example for the phone default branch with body height 600 and
	 * font height 15: the gap is 30 and nEveryHeight is (600-90)/3 = 170. Price then spans
	 * 30..370, and volume spans 400..570.
	 */
	public void CalculatRect()
	{
		int nMinWidth = Math.min(GetBodyWidth(), GetBodyHeight());
		int nLeftWidth = getLeftWidth();
		// Page 1255 has a single panel, so all three fields point to the same rectangle object.
		if (pageInfo.m_nPageType == 1255)
		{
			setTrendStringStyle();
			int nFontHeight = getFontHeight() * 2;
			int nBoderHeight = (GetBodyHeight() - nFontHeight);
			int nTop = nFontHeight;
			int nRight = GetBodyWidth() - 1;
			nBoderHeight = nBoderHeight - nFontHeight;
			m_rZjlx = null ;
			m_rZjlx = new CRect(nLeftWidth, nTop, nRight, nTop + nBoderHeight);
			m_rPrice = m_rZjlx ;
			m_rVolume = m_rZjlx;
		}
		else if (pageInfo.m_nPageType == 1606)
		{
			setTrendStringStyle();
			int nFontHeight = getFontHeight() * 2;
			int nEveryHeight = (GetBodyHeight() - nFontHeight - 3) / 3;
			int nTop = 3;
			int nBoderHeight = nEveryHeight * 3;
			m_rPrice = null;
			m_rPrice = new CRect(nLeftWidth, nTop, GetBodyWidth() - 1, nTop + nBoderHeight);
			m_rVolume = m_rPrice;
		}
		else if (pageInfo.m_nPageType == 1604 || pageInfo.m_nPageType == 1605)
		{
			setTrendStringStyle();
			int nFontHeight = getFontHeight() * 2;
			int nEveryHeight = (GetBodyHeight() - nFontHeight * 2 - 3) / 3;
			int nTop = nFontHeight + 3;
			int nBoderHeight = nEveryHeight * 3;
			m_rPrice = null;
			m_rPrice = new CRect(nLeftWidth, nTop, GetBodyWidth() - 1, nTop + nBoderHeight);
			m_rVolume = m_rPrice;
		}
		else if(pageInfo.m_nPageType == 1627)
		{
			setTrendStringStyle();
			int nFontHeight = getFontHeight();
			int nEveryHeight = (GetBodyHeight() - nFontHeight*2 - 3) / 3;
			int nTop = nFontHeight/2 + 3;
			int nBoderHeight = nEveryHeight * 3;
			m_rPrice = null;
			m_rPrice = new CRect(nLeftWidth, nTop, GetBodyWidth() - 1, nTop + nBoderHeight);
			m_rVolume = m_rPrice;
		}
		else if (Rc.cfg.IsPhone)
		{
			setTrendStringStyle();
			int nFontHeight = getFontHeight() * 2;
			int nTop,nRight;
			int nEveryHeight ;
			int nBoderHeight ;
			boolean b = (pageInfo.m_nPageType == 1003 || pageInfo.m_nPageType == 1605
					|| pageInfo.m_nPageType == 1627 || pageInfo.m_nPageType == 1587
					|| pageInfo.m_nPageType == 1603);
			if(b)
			{
				nEveryHeight = (GetBodyHeight() - nFontHeight * 2 - 3) / 3;
				nTop = 0;
			}
			else
			{
				nEveryHeight = (GetBodyHeight() - nFontHeight * 3) / 3;
				nTop = nFontHeight;
			}
			if (pageInfo.m_nPageType == 1587)
			{
				// When the side panel is shown on page 1587, the right edge moves in by half the
				// smaller body dimension. For an 800x480 body that gives 800-240-1 = 559.
				nRight = ((m_nPanKouType > 0 && m_bShowPanKou) ? GetBodyWidth() - nMinWidth
					/ 2 - 1 : GetBodyWidth() - 1);
			}
			else
			{
				nRight = GetBodyWidth() - 1;	
			}
			// Price gets two height units and volume one, with a caption gap between them.
			nBoderHeight = nEveryHeight * 2;
			m_rPrice = null;
			m_rPrice = new CRect(nLeftWidth, nTop, nRight, nTop + nBoderHeight);
					
			// Skips one caption gap below the price panel; DrawRealTime centres the volume caption
			// text in that gap.
			nTop = nTop + nBoderHeight + nFontHeight;
			if(b)
			{
				m_rVolume = null;
				m_rVolume = new CRect(nLeftWidth, nTop, nRight, nTop + nEveryHeight);
			}
			else
			{
				m_rVolume = null;
				m_rVolume = new CRect(nLeftWidth, nTop, nRight, nTop + nEveryHeight);
			}
			// On this path the third panel shares the volume rectangle.
			m_rZjlx = m_rVolume;
		}
		else
		{
			setTrendStringStyle();
			int nFontHeight = getFontHeight() * 2;
			int nTop, nRight;
			// Page 1003 reserves two caption gaps with no top margin; every other page reserves
			// three, with one used above price.
			int nEveryHeight = (GetBodyHeight() - nFontHeight * (pageInfo.m_nPageType == 1003 ? 2 : 3)) / 3;
			if (pageInfo.m_nPageType == 1003)
			{
				nTop = 0;
			}
			else
			{
				nTop = nFontHeight;
			}
			// When the side panel is shown, a third of the smaller body dimension is reserved at
			// the right.
			nRight = ((m_nPanKouType > 0 && m_bShowPanKou) ? GetBodyWidth() - nMinWidth
				/ 3 - 1 : GetBodyWidth() - 1);

			int nBoderHeight = nEveryHeight * 2;
			m_rPrice = null;
			m_rPrice = new CRect(nLeftWidth, nTop, nRight, nTop + nBoderHeight);

			nTop = nTop + nBoderHeight + nFontHeight;
			m_rVolume = null;
			m_rVolume = new CRect(nLeftWidth, nTop, nRight, nTop + nEveryHeight);
			m_rZjlx = m_rVolume;
		}
	}

	/**
	 * Buckets the volume per pixel into a value from 2 to 6. Example: 1,200,000 over 100 pixels is
	 * 12000, which is greater than 10000, so it returns 5. A height of zero throws
	 * ArithmeticException from the division.
	 */
	public int CalculatVerPlus(int nheight, long lMaxVolume)
	{
		int nRet;
		int nTmp;
		nTmp = (int) (lMaxVolume / nheight);
		if (nTmp > 100000)
			nRet = 6;
		else if (nTmp > 10000)
			nRet = 5;
		else if (nTmp > 1000)
			nRet = 4;
		else if (nTmp > 100)
			nRet = 3;
		else
			nRet = 2;
		return nRet;
	}

	/**
	 * Draws the selection crosshair at m_nSelXPos through each panel, plus an optional horizontal
	 * line at m_nTechYPos with its price tag and a time tag under the volume panel. It then draws
	 * a box listing the first m_nRealTimeLen[0] dealinfo rows, placed at the right of the price
	 * panel when bFront is set and at x 0 otherwise.
	 */
	public void DrawShowLine(Graphics g, CRect rPrice, CRect rVolume, String[][] dealinfo,
		boolean bFront)
	{
		if (dealinfo == null || dealinfo.length <= 0)
			return;
		String[][] tmpdealinfo = dealinfo;
		float nMaxWid1 = 0, nMaxWid2 = 0;
		int nLineHeight;

		nLineHeight = getFontHeight() * 3 / 2;

		// The box width is the widest name plus the widest value plus 15 pixels of padding,
		// measured over the rows it will show.
		for (int i = 0; i < m_nRealTimeLen[0]; i++)
		{
			float tmpInt = getStringWidth(tmpdealinfo[0][i]);
			if (nMaxWid1 < tmpInt)
				nMaxWid1 = tmpInt;
			tmpInt = getStringWidth(tmpdealinfo[1][i]);
			if (nMaxWid2 < tmpInt)
				nMaxWid2 = tmpInt;
		}

		int nBoderWidth = (int) (nMaxWid1 + nMaxWid2 + 15);
		int nBoderHeight = m_nRealTimeLen[0] * nLineHeight + 2 + 2;
		int nLeft = bFront ? rPrice.right - nBoderWidth - 1 : 0;

		//设置绘制样式
		setTrendImageStyle();

		g.setColor(fontColor);
		// The crosshair and tags are drawn only when the shifted selection is not left of the
		// price panel, but the box below is drawn either way.
		if (m_nSelXPos + nDeltaX >= rPrice.left)
		{
			int nFontHeight = getFontHeight();
			g.drawLine(m_nSelXPos + nDeltaX, rPrice.top + nDeltaY, m_nSelXPos + nDeltaX, rPrice.bottom
				+ nDeltaY);
			if (!record.IsOutFundStockType(m_byteStockType))
			{
				if (rVolume != null)
				{
					g.drawLine(m_nSelXPos + nDeltaX, rVolume.top + nDeltaY, m_nSelXPos + nDeltaX, rVolume.bottom
						+ nDeltaY);
				}
				if (Rc.cfg.IsPhone && m_rZjlx != null)
					g.drawLine(m_nSelXPos + nDeltaX, m_rZjlx.top + nDeltaY, m_nSelXPos + nDeltaX, m_rZjlx.bottom
						+ nDeltaY);

				// A negative m_nTechYPos means there is no horizontal line or price tag.
				if (m_nTechYPos >= 0)
				{
					// Centres the tag on the line, then clamps it so it stays inside the price
					// panel near its top or bottom edge.
					int nTmp = m_nTechYPos - nFontHeight / 2 + 3;
					if (m_nTechYPos < m_rPrice.top + nFontHeight / 2)
						nTmp = m_rPrice.top + 3;
					else if (m_nTechYPos > m_rPrice.bottom - nFontHeight / 2 - 3)
						nTmp = m_rPrice.bottom - nFontHeight;
					// Linear interpolation from the top of the panel: with max 1100, min 900, top
					// 100, height 200 and y 150, the result is 1100 - 200*0.25 = 1050. That value
					// is then formatted with m_lMultiples and m_nPoints.
					String pstr = Pub.LongToString((long) (m_lLableMaxPrice - (m_lLableMaxPrice - m_lLableMinPrice)
						* ((float) (m_nTechYPos - m_rPrice.top) / (float) m_rPrice.Height())), m_lMultiples, m_nPoints);
					g.FillRect(0, nTmp - 3, m_rPrice.left, nTmp + nFontHeight, Pub.BgColor);

					g.setColor(fontColor);
					g.drawRect(0, nTmp - 3, m_rPrice.left, nFontHeight + 3);
					g.drawLine(m_rPrice.left, m_nTechYPos, m_rPrice.right, m_nTechYPos);
					setTrendStringStyle();
					g.drawString(pstr, m_rPrice.left - 1, nTmp + nFontHeight - 3, Align.RIGHT);
				}
			}
			//取到时间
			String pstr = tmpdealinfo[1][0];
			if (!Pub.IsStringEmpty(pstr) && rVolume != null)
			{
				int nWidth = (int) getStringWidth(pstr) + 6;
				int nStartX = m_nSelXPos + nDeltaX - nWidth / 2;
				// Clamps the tag horizontally so it does not run past the price panel's left or
				// right edge.
				if (m_nSelXPos < m_rPrice.left + nWidth / 2)
					nStartX = m_rPrice.left + 3;
				else if (m_nSelXPos > m_rPrice.right - nWidth / 2 - 3)
					nStartX = m_rPrice.right - nWidth;
				g.FillRect(nStartX, rVolume.bottom + 3, nStartX + nWidth, rVolume.bottom + 3 + 3 + nFontHeight,
					Pub.BgColor);

				g.setColor(fontColor);
				g.drawRect(nStartX, rVolume.bottom + 3, nWidth, nFontHeight + 3);
				setTrendStringStyle();
				g.drawString(pstr, nStartX + 3, rVolume.bottom + 3 + nFontHeight, Align.LEFT);
			}
		}
		if (!record.IsOutFundStockType(m_byteStockType))
		{
			int nTop = rPrice.top;
			fillAlphaRoundRect(g,new CRect(nLeft + 1 + nDeltaX,nDeltaY + nTop,nDeltaX + nLeft + nBoderWidth,nDeltaY
				+ nTop + nBoderHeight), Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_fudongkuang_border_bgcolor")
				, Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_fudongkuang_border_color"));
			// Text is drawn from its baseline, so the first row sits one line height below the box
			// top, less 2.
			nTop = nTop + nLineHeight - 2;
			setTrendStringStyle();
			for (int i = 0; i < m_nRealTimeLen[0]; i++)
			{
				g.setColor(Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_fudongkuang_normal_fontcolor"));
				if (tmpdealinfo[0][i] != null)
					g.drawString(tmpdealinfo[0][i], nDeltaX + nLeft + 1, nTop + nDeltaY, Align.LEFT);
				g.setColor(m_infocolor[i]);
				if (tmpdealinfo[1][i] != null)
					g.drawString(tmpdealinfo[1][i], nDeltaX + nLeft + nBoderWidth, nTop + nDeltaY, Align.RIGHT);
				nTop += nLineHeight;
			}
		}
	}

	/**
	 * Draws only the vertical crosshair line through the given panel, with no tags.
	 */
	public void DrawZjlxShowLine(Graphics g, CRect rZjlx)
	{
		//设置绘制样式
		setTrendImageStyle();

		g.setColor(fontColor);
		g.drawLine(m_nSelXPos + nDeltaX, rZjlx.top + nDeltaY, m_nSelXPos + nDeltaX, rZjlx.bottom + nDeltaY);
	}

	/**
	 * Draws the indicator caption above the price panel (strTech) and the one above the volume
	 * panel (from record.m_nKIndicate). When m_bUIInterface is off, each caption sits on a button
	 * image. The image is loaded once and scaled to 1.5 line heights tall, keeping its aspect
	 * ratio. Example: line height 20 and an 84x26 image give a 30x96 button.
	 */
	public void DrawRechCircle(Graphics g, CRect rPrice, String strTech)
	{
		if(m_rPrice == null){
			return;
		}
		//设置绘制样式
		setTrendStringStyle();

		int nStartLeft = 3;
		int nLineHeight = getFontHeight();
		// Vertically centres the text baseline in the gap above the price panel.
		int nStartTop = m_rPrice.top - (m_rPrice.top - nLineHeight) / 2;

		if (strTech.length() > 0)
		{
			if (Rc.cfg.QuanShangID!= 1602 && Rc.cfg.QuanShangID != 2103 
					&& Rc.cfg.QuanShangID != 1400)
			{
				try{
				if (!Rc.cfg.m_bUIInterface)
				{
					if (m_imgIndicatebtn == null)
					{
						m_imgIndicatebtn = new Image(Rc.m_pActivity, Pub.getDrawabelID(getContext(),"tzt_indicatebtn"));
						int nImageHeight = m_imgIndicatebtn.getHeight();
						int nImageWidth = m_imgIndicatebtn.getWidth();
						nBtnHeight = (int) (nLineHeight * 1.5);
						nBtnWidth = nBtnHeight * nImageWidth / nImageHeight;
						m_imgIndicatebtn.transImage(nBtnWidth, nBtnHeight);
					}
					m_rIndicatebtn[0] = new CRect(nStartLeft, 0, m_imgIndicatebtn.getWidth()
						+ (nStartLeft), m_imgIndicatebtn.getHeight());

					g.drawImage(m_imgIndicatebtn, 0, ((nLineHeight * 2) - nBtnHeight) / 2, 0);
				}
				g.setColor(0xffffffff);
				int halfbo = (int) getStringWidth(strTech) ;
				// Text at least as wide as the button is left-aligned and centred within its left
				// two thirds. Shorter text is centre-aligned at two fifths of the button width.
				if( halfbo>= nBtnWidth )
					g.drawString(strTech, nDeltaX + nStartLeft +(m_rIndicatebtn[0].Width()*2/3 - halfbo)/ 2, nStartTop + nDeltaY - 3,Align.LEFT);
				else
					g.drawString(strTech, nDeltaX + nStartLeft + (nBtnWidth * 2/ 5), nStartTop + nDeltaY - 3,Align.CENTER);
				}catch(Exception e){
					g.setColor(Pub.UpPriceColor);
					g.drawString(strTech, nDeltaX + nStartLeft, nStartTop + nDeltaY, Paint.Align.LEFT);
					//测量返回
					nStartLeft += (getStringWidth(strTech) + 3);
				}
			
			}
		}
		if (!record.IsOutFundStockType(m_byteStockType))
		{
			String strTech1;
			strTech1 = record.m_nKIndicate[m_nIndicate][1];
			// Centres the baseline in the gap between the bottom of the price panel and the top of
			// the volume panel.
			nStartTop = m_rVolume.top - (m_rVolume.top - m_rPrice.bottom - nLineHeight) / 2;
			try{
			if (!Rc.cfg.m_bUIInterface)
			{
				if (m_imgIndicatebtn == null)
					m_imgIndicatebtn = new Image(Rc.m_pActivity, Pub.getDrawabelID(getContext(),"tzt_indicatebtn"),
						nBtnWidth, nBtnHeight);
				m_rIndicatebtn[1] = new CRect(nStartLeft, m_rPrice.bottom, m_imgIndicatebtn.getWidth()
					+ (nStartLeft), m_rVolume.top);
				g.drawImage(m_imgIndicatebtn, 0, (m_rPrice.bottom + ((nLineHeight * 2) - nBtnHeight) / 2), 0);
			}
			g.setColor(0xffffffff);
			// When both flags are set, the fixed caption replaces the indicator name.
			if (m_bIsShowJczb&&m_bIsDpcw)
			strTech1="指标"; 
			int halfbo = (int) getStringWidth(strTech1) ;
			if( halfbo>= nBtnWidth )
			g.drawString(strTech1, nDeltaX + nStartLeft +((Rc.cfg.m_bUIInterface ? nBtnWidth : m_rIndicatebtn[1].Width())*2/3 - halfbo)/ 2, nStartTop + nDeltaY - 3 - 2,Align.LEFT);
			else
			g.drawString(strTech1, nDeltaX + nStartLeft + (nBtnWidth * 2/ 5), nStartTop + nDeltaY - 3,Align.CENTER);
			}catch(Exception e){
				
			}
		}
	}

	/**
	 * Lays out dealinfo rows as "name:value" pieces left to right, each advancing x by its
	 * measured width plus 3. The second block of rows goes above the price panel for the listed
	 * page types. Later blocks go into the gap above either m_rZjlx or the volume panel.
	 */
	public void DrawRealTime(Graphics g, CRect rect, String[][] dealinfo, String strTech)
	{
		if (dealinfo == null || dealinfo.length <= 0)
			return;
		String[][] tmpdealinfo = dealinfo;
		int nStartLeft = 3;
		int nLineHeight = getFontHeight();
		int nStartTop = m_rPrice.top - (m_rPrice.top - nLineHeight) / 2;

		try{
		// Starts after the button image, or at the price panel's left edge plus one font height.
		// If reading the image width throws, strTech is drawn there in its place.
		if (!Rc.cfg.m_bUIInterface)
			nStartLeft = nStartLeft + m_imgIndicatebtn.getWidth() + 3;
		else
			nStartLeft = m_rPrice.left + getFontHeight();
		}catch(Exception e){
			g.setColor(Pub.UpPriceColor);
			g.drawString(strTech, nDeltaX + nStartLeft, nStartTop + nDeltaY, Paint.Align.LEFT);
			//测量返回
			nStartLeft += (getStringWidth(strTech) + 3);
		}

		int[] tmpRealTimeLen = m_nRealTimeLen;

		if(pageInfo.m_nPageType == 1004
				||pageInfo.m_nPageType == 1607
				||pageInfo.m_nPageType == 1588
				||pageInfo.m_nPageType == 1604
				||pageInfo.m_nPageType == 1606
				||pageInfo.m_nPageType == 1605
				||pageInfo.m_nPageType == 1627
				||pageInfo.m_nPageType == 1603
				||pageInfo.m_nPageType == 1587
				||(pageInfo.m_nPageType == 1003 && !Rc.cfg.IsPhone))
		{
			for (int i = tmpRealTimeLen[0]; i < tmpRealTimeLen[0] + tmpRealTimeLen[1]; i++)
			{
				// Null names are always skipped; empty names are skipped unless the stock is of
				// the out-fund type.
				if (tmpdealinfo[0][i] == null
					|| (!record.IsOutFundStockType(m_byteStockType) && tmpdealinfo[0][i].equals("")))
					continue;
				String strTmp = tmpdealinfo[0][i];
				if (tmpdealinfo[1][i] != null && !tmpdealinfo[1][i].equals(""))
					strTmp += ":" + tmpdealinfo[1][i];

				g.setColor(m_infocolor[i]);
				g.drawString(strTmp, nDeltaX + nStartLeft, nDeltaY + nStartTop, Paint.Align.LEFT);

				//测量返回
				nStartLeft += (getStringWidth(strTmp) + 3);
			}
		}
		if (!record.IsOutFundStockType(m_byteStockType)
			&& pageInfo.m_nPageType != 1604
			&& pageInfo.m_nPageType != 1605
			&& pageInfo.m_nPageType != 1606)
		{
			// Because && binds tighter than ||, pages 1003, 1603 and 1587 use the m_rZjlx caption
			// only when m_nIndicate is non-zero. Example: page 1003 with indicator 0 takes the
			// volume-caption branch below, while indicator 2 takes this branch.
			if ((pageInfo.m_nPageType != 1003 && pageInfo.m_nPageType != 1603 && pageInfo.m_nPageType != 1587 || m_nIndicate != 0)
				&& pageInfo.m_nPageType != 1607
				&& pageInfo.m_nPageType != 1004
				&& pageInfo.m_nPageType != 1588)
			{
				nStartLeft = 3;
				nStartTop = m_rZjlx.top - (m_rZjlx.top - m_rPrice.bottom - nLineHeight)/2;
				if (pageInfo.m_nPageType == 1255)
				{
					nStartTop = m_rZjlx.top - (m_rZjlx.top - nLineHeight) / 2;
				}
				
				for (int i = tmpRealTimeLen[0] + tmpRealTimeLen[1] + tmpRealTimeLen[2]; i < dealinfo[0].length; i++)
				{
					// Rows in this range must have non-null names, since equals is called on them
					// directly.
					if (!dealinfo[0][i].equals(""))
					{
						String strTmp = dealinfo[0][i];
						if (dealinfo[1][i] != null && !dealinfo[1][i].equals(""))
							strTmp += ":" + dealinfo[1][i];
						g.setColor(m_infocolor[i]);
						g.drawString(strTmp, nDeltaX + nStartLeft, nDeltaY + nStartTop, Paint.Align.LEFT);
						//测量返回
						nStartLeft += (getStringWidth(strTmp) + 3);
					}
				}
			}
			else
			{
				nStartLeft = 3;
				nStartTop = m_rVolume.top - (m_rVolume.top - m_rPrice.bottom - nLineHeight) / 2;
				for (int i = tmpRealTimeLen[0] + tmpRealTimeLen[1]; i < tmpRealTimeLen[0] + tmpRealTimeLen[1]
					+ tmpRealTimeLen[2]; i++)
				{
					if (tmpdealinfo[0][i].equals(""))
						continue;
					String strTmp = tmpdealinfo[0][i];
					// The first piece of the volume caption is shifted past the indicator button
					// when strTech is non-empty.
					if (strTech.length() > 0 && i == tmpRealTimeLen[0] + tmpRealTimeLen[1])
					{
						try{
						if (!Rc.cfg.m_bUIInterface)
							nStartLeft = nStartLeft + m_imgIndicatebtn.getWidth()+3;
						else
							nStartLeft = m_rPrice.left + getFontHeight();
						}catch(Exception e){
							
						}
					}
					if (tmpdealinfo[1][i] != null && !tmpdealinfo[1][i].equals(""))
						strTmp += ":" + tmpdealinfo[1][i];
					g.setColor(m_infocolor[i]);
					g.drawString(strTmp, nDeltaX + nStartLeft, nDeltaY + nStartTop, Paint.Align.LEFT);
					//测量返回
					nStartLeft += (getStringWidth(strTmp) + 3);
				}
			}
		}
	}

	/**
	 * Draws the rows after the first three blocks as the m_rZjlx caption, starting at that panel's
	 * left edge and centred in the gap below the volume panel.
	 */
	public void DrawZjlxRealTime(Graphics g, CRect rVolume, String[][] dealinfo)
	{
		if (dealinfo == null || dealinfo.length <= 0)
			return;
		int[] tmpRealTimeLen = m_nRealTimeLen;
		int nStartLeft = m_rZjlx.left;
		int nLineHeight = getFontHeight();
		int nStartTop = m_rZjlx.top - (m_rZjlx.top - m_rVolume.bottom - nLineHeight) / 2;
		if (pageInfo.m_nPageType == 1255)
		{
			nStartTop = m_rZjlx.top - (m_rZjlx.top - nLineHeight) / 2;
		}
		for (int i = tmpRealTimeLen[0] + tmpRealTimeLen[1] + tmpRealTimeLen[2]; i < dealinfo[0].length; i++)
		{
			if (!dealinfo[0][i].equals(""))
			{
				String strTmp = dealinfo[0][i];
				if (dealinfo[1][i] != null && !dealinfo[1][i].equals(""))
					strTmp += ":" + dealinfo[1][i];
				g.setColor(m_infocolor[i]);
				g.drawString(strTmp, nDeltaX + nStartLeft, nDeltaY + nStartTop, Paint.Align.LEFT);
				//测量返回
				nStartLeft += (getStringWidth(strTmp) + 3);
			}
		}
	}
	/**
	 * Draws vertical grid lines across a panel of width nDefLen. With zero or one segment, lines
	 * go at the quarter points. With more than two segments, a line goes at the end of each
	 * segment, including the last.
	 */
	public void DrawFrameColLines(Graphics g, int nLeft, int nTop, int nDefLen, CRect rect)
	{
		if(m_nQuJianLen == null)
			return ;
		else if(m_nQuJianLen.length <= 2)
		{
			int [] len;
			if(m_nQuJianLen.length == 2){
				// 当分时区间不等长时
				int nTotalMin = m_nQuJianLen[0] + m_nQuJianLen[1];
				int nHourMins = 60; // 一小时是60分钟
				// For two segments totalling at most six hours, a line is drawn at each full hour
				// inside each segment, plus one at their boundary. Example: 120 and 120 minutes
				// over 480 px give lines at 120, 240 and 360.
				if(nTotalMin <= 6*nHourMins)//6个小时 之内画点
				{
					int[] nQuJianLen = m_nQuJianLen.clone();
					for (int i=0; i < nQuJianLen.length; i++)
					{
						for (int j = 0; (j + 1) * nHourMins < nQuJianLen[i]; j++)
						g.drawLine(nDefLen * nHourMins * (j+1)/ nTotalMin + nLeft, nTop,
								nDefLen * nHourMins * (j+1) / nTotalMin + nLeft, rect.bottom + nDeltaY + 1);
						if (i == 0){
							// nLeft moves to the boundary after segment 0, so hour lines in
							// segment 1 are measured from there.
							nLeft += m_nQuJianLen[0] * nDefLen / nTotalMin;
							g.drawLine(nLeft, nTop, nLeft, rect.bottom + nDeltaY + 1);
						}
					}
					return;
				}else{
					
					//当区间数据大于6个小时分成两个画线
					int a1 = m_nQuJianLen[0] * nDefLen *2/ (m_nQuJianLen[0] + m_nQuJianLen[1])/4;
					int a2 = m_nQuJianLen[1] * nDefLen*2 / (m_nQuJianLen[0] + m_nQuJianLen[1])/4;
					 len = new int[]{a1, 2*a1, 2*a1 + a2, 2*a1 + 2*a2}; 
				}
				
			}else{
				len = new int[]{nDefLen / 4, nDefLen*2 / 4, nDefLen*3 / 4, nDefLen};
			}
			
			g.drawLine(len[0] + nLeft, nTop, len[0] + nLeft, rect.bottom + nDeltaY + 1);
			g.drawLine(len[1] + nLeft, nTop, len[1] + nLeft, rect.bottom + nDeltaY + 1);
			g.drawLine(len[2] + nLeft, nTop, len[2] + nLeft, rect.bottom + nDeltaY + 1);
		}else{
			//区间多于两个时，按各区间长度画分隔线
			int nTotalMin = 0;
			for (int i: m_nQuJianLen) {
				nTotalMin += i;
			}
			for (int i=0; i < m_nQuJianLen.length; i++)
			{
				nLeft += m_nQuJianLen[i] * nDefLen / nTotalMin;
				g.drawLine(nLeft, nTop, nLeft, rect.bottom + nDeltaY + 1);
			}
		}
	}

	/**
	 * Draws the price border and the quarter grid lines. For pages 1003, 1603 and 1587 it also
	 * draws percentage labels at the right edge.
	 */
	public void DrawPriceFrame(Graphics g, boolean bDrawLabel)
	{
		if (m_rPrice == null)
			CalculatRect();
		int nDefLen = m_rPrice.Height() / 4;
		int nLen = m_rPrice.Width();
		int nTop = m_rPrice.top + nDeltaY;
		int nLeft = m_rPrice.left + nDeltaX;

		g.setColor(Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_fudongkuang_border_color"));
		g.drawRect(nLeft, nTop, nLen + 1, m_rPrice.Height() + 2);
		g.drawLine(nLeft, nDefLen * 2 + nTop + 1, nLeft + nLen, nDefLen * 2 + nTop + 1);
		g.drawLine(nLeft, nTop + nDefLen + 1, nLeft + nLen, nTop + nDefLen + 1);
		g.drawLine(nLeft, nDefLen * 3 + nTop + 1, nLeft + nLen, nDefLen * 3 + nTop + 1);
		if (bDrawLabel)
			DrawFrameColLines(g, nLeft, nTop, nLen, m_rPrice);
		if (pageInfo.m_nPageType == 1003 || pageInfo.m_nPageType == 1603
				|| pageInfo.m_nPageType == 1587)
		{
			setTrendStringStyle();
			double dwTmp1 = 0;
			double dwTmp2 = 0;
			String strMax = "-.-%";
			String strMin = "-.-%";
			try
			{
				dwTmp1 = Double.parseDouble(m_sLeftDataLable[0]);
			}
			catch (Exception e)
			{

			}
			try
			{
				dwTmp2 = Double.parseDouble(m_sLeftDataLable[2]);
				if (dwTmp2 > 0)
				{
					// Percentage of the top label (0) over the middle label (2), scaled by 100000
					// before formatting. Example: "11.00" and "10.00" give 10000. The bottom label
					// is its negation, and both stay "-.-%" when label 2 is unparsable or not
					// positive.
					strMax = Pub.GetFormatString((long) ((dwTmp1 - dwTmp2) * 100000 / dwTmp2), 3, 2) + "%";
					strMin = "-" + strMax;
				}
			}
			catch (Exception e)
			{

			}
			nLeft = m_rPrice.right - g.stringWidth(strMax);
			g.setColor(Pub.UpPriceColor);
			g.drawString(strMax, nLeft, m_rPrice.top);

			nLeft = m_rPrice.right - g.stringWidth(strMin);
			g.setColor(Pub.DownPriceColor);
			g.drawString(strMin, nLeft, m_rPrice.bottom - getTrendStringLineHeight());
		}
	}

	public void DrawVolumeFrame(Graphics g, boolean bDrawLabel)
	{
		if (m_rVolume == null)
			CalculatRect();
		int nDefLen = m_rVolume.Height() / 2;
		int nLen = m_rVolume.Width();
		int nTop = m_rVolume.top + nDeltaY;
		int nLeft = m_rVolume.left + nDeltaX;

		g.setColor(Pub.TrendFrameBoderColor);
		g.drawRect(nLeft, nTop, nLen + 1, m_rVolume.Height() + 2);
		//设置绘制样式
		setTrendImageStyle();
		g.drawLine(nLeft, nTop + nDefLen + 1, nLeft + nLen, nTop + nDefLen + 1);
		if (bDrawLabel)
		{
			DrawFrameColLines(g, nLeft, nTop, nLen, m_rVolume);
		}
		// Off the phone path, a second box is drawn from the bottom of the volume panel to the
		// bottom of the body, where DrawTimeLable writes the time axis.
		if (!Rc.cfg.IsPhone)
		{
			nLeft = m_rVolume.left + nDeltaX;
			nTop = m_rVolume.bottom + nDeltaY;
			g.drawRect(nLeft, nTop, nLen + 1, m_pBodyRect.bottom - m_rVolume.bottom);
		}
	}

	public void DrawZjlxFrame(Graphics g, boolean bDrawLabel)
	{
		if (m_rZjlx == null)
			CalculatRect();
		int nDefLen = m_rZjlx.Height() / 2;
		int nLen = m_rZjlx.Width();
		int nTop = m_rZjlx.top + nDeltaY;
		int nLeft = m_rZjlx.left + nDeltaX;

		g.setColor(Pub.TrendFrameBoderColor);
		g.drawRect(nLeft, nTop, nLen + 1, m_rZjlx.Height() + 2);
		//设置绘制样式
		setTrendImageStyle();
		g.setColor(Pub.UpPriceColor);
		g.drawLine(nLeft, nTop + nDefLen + 1, nLeft + nLen, nTop + nDefLen + 1);
		if (bDrawLabel)
		{
			DrawFrameColLines(g, nLeft, nTop, nLen, m_rZjlx);
		}
		nLeft = m_rZjlx.left + nDeltaX;
		nTop = m_rZjlx.bottom + nDeltaY;
		g.drawRect(nLeft, nTop, nLen + 1, m_pBodyRect.bottom - m_rZjlx.bottom);
	}

	/**
	 * Places five labels at the top, the quarter points and the bottom of the panel, offset by one
	 * font height because text is drawn from its baseline. The quarter labels are skipped unless
	 * the height exceeds eight font heights; with font 15 and height 100 they are dropped.
	 */
	public void DrawPriceLable(Graphics g, CRect rPrice, Align align)
	{
		int nFontHeight = getFontHeight();
		int nDefLen = rPrice.Height() / 4;
		int nStartTop = 0;
		boolean bDrawLen = (nFontHeight * 2) * 4 < rPrice.Height();
		for (int i = 0; i < 5; i++)
		{
			if (i == 0)
			{
				nStartTop = rPrice.top + nFontHeight - 1;
				g.setColor(Pub.UpPriceColor);
			}
			else if (i == 1)
			{
				nStartTop = rPrice.top + nDefLen - nFontHeight / 2 + nFontHeight;
				g.setColor(Pub.UpPriceColor);
				if (!bDrawLen)
					continue;
			}
			else if (i == 2)
			{
				nStartTop = (rPrice.top + (rPrice.top + rPrice.Height())) / 2 - nFontHeight / 2 + nFontHeight - 2;
				// Out-fund stock types draw every label in the up colour; others use the flat
				// colour here and the down colour for the lower labels.
				g.setColor(record.IsOutFundStockType(m_byteStockType) ? Pub.UpPriceColor : Pub.PingPanColor);
			}
			else if (i == 3)
			{
				nStartTop = rPrice.top + nDefLen * 3 - nFontHeight / 2 + nFontHeight;
				g.setColor(record.IsOutFundStockType(m_byteStockType) ? Pub.UpPriceColor : Pub.DownPriceColor);
				if (!bDrawLen)
					continue;
			}
			else if (i == 4)
			{
				nStartTop = rPrice.top + rPrice.Height() - nFontHeight + nFontHeight - 1;
				g.setColor(record.IsOutFundStockType(m_byteStockType) ? Pub.UpPriceColor : Pub.DownPriceColor);
			}

			if (m_sLeftDataLable[i] != null)
			{
				// Under QuanShangID 2900 a trailing space is appended, and getLeftWidth adds the
				// same space so the measured width still fits.
				g.drawString(m_sLeftDataLable[i]+(Rc.cfg.QuanShangID == 2900 ? " ":""), rPrice.left + nDeltaX, nDeltaY + nStartTop, align);
			}
		}
	}

	//画成交量画柱图下边标志，如600，200，100
	public void DrawVolumeLable(Graphics g, CRect rVolume, Align align)
	{
		int nFontHeight = getFontHeight();
		int nDefLen = rVolume.Height() / 2;
		int nStartTop = 0;
		boolean bDrawLen = (nFontHeight * 2) * 2 < rVolume.Height();
		for (int i = 5; i < 8; i++)
		{
			if (i == 5)
			{
				nStartTop = rVolume.top + nFontHeight;
				g.setColor(Pub.UpPriceColor);
			}
			else if (i == 6)
			{
				nStartTop = rVolume.top + nDefLen - nFontHeight / 2 + nFontHeight;
				g.setColor(Pub.UpPriceColor);
				if (!bDrawLen)
					continue;
			}
			else
			{
				nStartTop = rVolume.top + rVolume.Height() - nFontHeight + nFontHeight;
				g.setColor(Pub.UpPriceColor);
			}

			if (m_sLeftDataLable[i] != null)
			{
				// A label wider than the top price label is drawn from x 1 with the given
				// alignment. Otherwise it is right-aligned against the panel's left edge.
				if (getStringWidth(m_sLeftDataLable[i]) > getStringWidth(m_sLeftDataLable[0]))
				{
					g.drawString(m_sLeftDataLable[i]+(Rc.cfg.QuanShangID == 2900 ? " ":""), 1, nDeltaY + nStartTop, align);
				}
				else
				{
					g.drawString(m_sLeftDataLable[i]+(Rc.cfg.QuanShangID == 2900 ? " ":""), rVolume.left + nDeltaX, nDeltaY + nStartTop,
						Align.RIGHT);
				}
			}
		}
	}

	//画资金流向画柱图下边标志，如600，200，100，0.00
	public void DrawZjlxLable(Graphics g, CRect rZjlx, Align align)
	{
		int nFontHeight = getFontHeight();
		int nDefLen = rZjlx.Height() / 2;
		int nStartTop = 0;
		boolean bDrawLen = (nFontHeight * 2) * 2 < rZjlx.Height();
		for (int i = 8; i < 11; i++)
		{
			if (m_sLeftDataLable[i] != null)
			{
				if (i == 8)
				{
					nStartTop = rZjlx.top + nFontHeight;
				}
				else if (i == 9)
				{
					nStartTop = rZjlx.top + nDefLen - nFontHeight / 2 + nFontHeight;
					if (!bDrawLen)
						continue;
				}
				else
				{
					nStartTop = rZjlx.top + rZjlx.Height() - nFontHeight + nFontHeight;
				}
				// Labels starting with a minus sign get the down colour; all others get the up
				// colour.
				g.setColor(m_sLeftDataLable[i].startsWith("-") ? Pub.DownPriceColor : Pub.UpPriceColor);
				if (m_sLeftDataLable[i] != null)
				{
					if (getStringWidth(m_sLeftDataLable[i]) > getStringWidth(m_sLeftDataLable[0]))
					{
						g.drawString(m_sLeftDataLable[i], 1, nDeltaY + nStartTop, align);
					}
					else
					{
						g.drawString(m_sLeftDataLable[i], rZjlx.left + nDeltaX, nDeltaY + nStartTop, Align.RIGHT);
					}
				}
			}
		}
	}

	/**
	 * m_sBottomDateLable holds a start label (2i) and an end label (2i+1) for each segment. A
	 * first pass checks whether they fit the segments' pixel widths, and a second pass draws them.
	 * The first start label and the last end label are always drawn. Example: width 400 split
	 * 120:120 gives 200 px per segment, so "09:30" plus "11:30" fits when together they are
	 * narrower than that.
	 */
	public void DrawTimeLable(Graphics g, CRect rRect, int nXStart)
	{
		if(m_nQuJianLen == null)
			return ;
		
		if(pageInfo.m_nPageType == 1627)
			g.setColor(Pub.getColor(getContext(), "tzt_gjsctrendbase_splitscreentimelable_color"));
		else
			g.setColor(fontColor);

		int nFontHeight = getFontHeight();
		int nStartTop = rRect.bottom + nFontHeight + 2;

		int nLeft = nXStart;
		int nTotalMin = 0;
		for (int i: m_nQuJianLen)
			nTotalMin += i;
		boolean bDraw = true;
		boolean bDraw1 = true;
		//判断需不需要画
		for (int i=0; i < m_nQuJianLen.length; i++)
		{
			if (m_sBottomDateLable[i * 2] != null && (i > 0 && getStringWidth(m_sBottomDateLable[i * 2]) > rRect.Width() * m_nQuJianLen[i] / nTotalMin
					|| i == m_nQuJianLen.length-1 && getStringWidth(m_sBottomDateLable[i * 2] + m_sBottomDateLable[i * 2+1]) > rRect.Width() * m_nQuJianLen[i] / nTotalMin))
			{
				bDraw = false;
			}
			nLeft += rRect.Width() * m_nQuJianLen[i] / nTotalMin;
			if (m_sBottomDateLable[i * 2+1] != null && i < m_nQuJianLen.length-1 && getStringWidth(m_sBottomDateLable[i * 2]
					+ m_sBottomDateLable[i * 2+1]) > rRect.Width() * m_nQuJianLen[i] / nTotalMin)
			{
				bDraw1 = false;
			}
		}
		// If any start label does not fit, the interior end labels are turned off as well.
		if (!bDraw)
		{
			bDraw1 = false;
		}

		nLeft = nXStart;
		for (int i=0; i < m_nQuJianLen.length; i++)
		{
			
			if (m_sBottomDateLable[i * 2] != null)
			{
				if (bDraw || i == 0)
				{
					g.drawString(m_sBottomDateLable[i * 2], nLeft + 1 + nDeltaX, nDeltaY + nStartTop,
						Align.LEFT);
				}
			}
			nLeft += rRect.Width() * m_nQuJianLen[i] / nTotalMin;
			if (m_sBottomDateLable[i * 2+1] != null)
			{
				if (bDraw1 || i == m_nQuJianLen.length-1)
					g.drawString(m_sBottomDateLable[i * 2+1], nLeft - 1 + nDeltaX, nDeltaY + nStartTop,
						Align.RIGHT);
			}
		}
	}

	/**
	 * Width reserved left of the panels for labels. It is at least the width of a sample string,
	 * grows to the widest of the first eight labels for out-fund types or the first five
	 * otherwise, and gains 3 pixels when m_bUIInterface is set.
	 */
	public int getLeftWidth()
	{
		int w = 0;
		setTrendStringStyle();
		if (GetBodyWidth() >= 640)
			w = (int) getStringWidth("88.88万");
		else
			w = (int) getStringWidth("88.88");
		int nCount = Math.min((record.IsOutFundStockType(m_byteStockType) ? LeftDataLen : LeftDataLen - 3), m_sLeftDataLable.length);
		for (int i = 0; i < nCount; i++)
		{
			if (Pub.IsStringEmpty(m_sLeftDataLable[i]))
				continue;
			int tw = (int) getStringWidth(m_sLeftDataLable[i]+(Rc.cfg.QuanShangID == 2900 ? " ":""));
			if (w < tw)
				w = tw;
		}
		return (Rc.cfg.m_bUIInterface ? 3 : 0) + w;
	}

	/**
	 * Adjusts the unit character in a value string according to m_lZjlxMultiples, acting on the
	 * first match only. With 10000, '万' becomes '亿', so "12.5万" becomes "12.5亿". With 100000000,
	 * '亿' is inserted after '万'. Strings with only '亿' get '万' or another '亿' inserted before it.
	 * Any other multiple leaves the string unchanged.
	 */
	public String formatZjlxStr(String str)
	{
		int nIndex = 0;
		StringBuffer sbTmp = new StringBuffer();
		nIndex = str.indexOf('万');
		sbTmp.append(str);
		if (nIndex > -1)
		{
			if (m_lZjlxMultiples == 10000)
				sbTmp.setCharAt(nIndex, '亿');
			else if (m_lZjlxMultiples == 100000000)
				sbTmp.insert(nIndex + 1, '亿');
		}
		else
		{
			nIndex = str.indexOf('亿');
			if (nIndex > -1)
			{
				if (m_lZjlxMultiples == 10000)
					sbTmp.insert(nIndex, '万');
				else if (m_lZjlxMultiples == 100000000)
					sbTmp.insert(nIndex, '亿');
			}
		}
		return sbTmp.toString();
	}
	
	@Override
	public void setTitle()
	{
		// Only the phone path sets a title here.
		if(Rc.cfg.IsPhone)
		{
			setSelfTitle();
		}
	}
	
	public void setSelfTitle()
	{
		if(pageInfo.m_nPageType != 1603 
				 && pageInfo.m_nPageType != 1627)
			setTitle(record.getViewGroup(m_pView).StockNameCode(1), "", "");
		
		// Pages that act on landscape also ask the common view to refresh its own title. A failed
		// cast or call is swallowed.
		if(Rc.ActionWithLandScape(pageInfo.m_nPageType))
		{
			ViewGroupBase vb = record.getViewGroup(m_pView);
			try
			{
				((CanvasInterface) vb.m_vCommView).setTitle();
			}
			catch (Exception e)
			{
			}
		}
	}

	@Override
	public void setTitle(String TitleMid, String TitleLeft, String TitleRight)
	{
		if (m_pView == null)
			return;
		// The title is pushed only when the page type of the view group's common view passes
		// ActionWithViewFlow.
		if (Rc.cfg.ActionWithViewFlow(record.getViewGroup(m_pView).getPageInfo(
			record.getViewGroup(m_pView).m_vCommView).m_nPageType))
		{
			record.setTitle(m_pView, TitleMid, TitleLeft, TitleRight, this);
		}
	}

	@Override
	public void SetReqErrorMsg(String str, int nModel, Req j)
	{
		// A pending send is ended first, so the error path still calls sendData even when no
		// message is shown.
		if (m_bHaveSending)
			sendData(false, true, 100);
		// Nothing is shown for model -1, an empty message or a background request. Negative error
		// numbers open a dialog; others use showErrorMessage.
		if (nModel == -1 || Pub.IsStringEmpty(str) || j.IsBg)
			return;
		if (j.errorNo < 0)
			startDialog(pageInfo.m_nPageType, "", str, 3);
		else
			showErrorMessage(str, nModel);
	}
	
	@Override
	public void clearBody(boolean bCommBg)   
	{ 
		if(Rc.cfg.IsPhone)
		{
			if(Rc.cfg.IsWhiteBackground(pageInfo.m_nPageType))
			{
				m_pGraphics.setColor(Pub.BgColor);
			}
			else if(pageInfo.m_nPageType == 1627)
			{
				m_pGraphics.setColor(Pub.getColor(getContext(), "tzt_gjsctrendbase_splitscreen_bgcolor"));
			}
			else
			{
				m_pGraphics.setColor(Pub.BgColor);
			}
			// The fill starts at the current scroll offset and spans five body widths and heights,
			// so the scrolled visible area is covered whatever the scroll position.
			int nMoveY = 0;
			if(m_pView instanceof MyScrollView)
	     		nMoveY = ((MyScrollView)m_pView).getScrollY();
			
			m_pGraphics.fillRect(m_pBodyRect.left - m_pBodyRect.Width(), nMoveY, 
					m_pHoleScrollRect.right + m_pBodyRect.Width()*5, 
					m_pBodyRect.Height()*5 + nMoveY);
		}
		else
		{
			int nMoveY = 0;
			if(m_pView instanceof MyScrollView)
				nMoveY = ((MyScrollView)m_pView).getScrollY();
	        
			// Off the phone path the background is always black, regardless of page type.
			m_pGraphics.setColor(Color.BLACK);
	        m_pGraphics.fillRect(m_pBodyRect.left - m_pBodyRect.Width(), nMoveY, 
	        		m_pHoleScrollRect.right + m_pBodyRect.Width()*5,
	        		m_pBodyRect.Height()*5 + nMoveY);  
		}
	}
}
