/*
 * Draws the top quote panel of a trend page: the latest price with its change and percent change
 * in a header band, a grid of labelled quote fields below it, and an add/remove self-stock icon.
 * onDraw asks getExtHqType for a layout code from the stock type and calls one of seven draw
 * methods. Each draw method rebuilds the hit rectangles m_rSelfStockRect, m_rOpenRect and
 * m_rIndustryRect, and onTouchEvent later tests touches against them. A self-stock tap edits the
 * local list through record and sends a request whose body setData builds and whose reply getData
 * passes back to record. getLonNow swaps in freshly parsed quote data, and onDraw compares the new
 * price with sLastDrawPrice to flash the header background for 800 ms.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.StockData;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.tool.Graphics;
import com.zalravel.android.simple.tool.Image;

public class GjscHqTopCanvas extends FormBase {
	/**
	 * Extra height, in pixels, given to the header row. Every layout subtracts it from the body
	 * height before dividing the rest into equal rows, then adds it back into nFirstLineHeight.
	 */
	public final static int OPEN_HEIGHT = Rc.GetIns().Dip2Pix(12);
	public final static int OPEN_WIDTH = Rc.GetIns().Dip2Pix(68);
	

	public CRect m_rSelfStockRect = null; // 自选股图片区域
	/**
	 * Area from the bottom of the header to the bottom of the body, set by every draw method.
	 * Releasing a touch inside it asks the parent layout to change the top quote size.
	 */
	public CRect m_rOpenRect = null;
	/**
	 * onDraw resets this to an empty CRect on each pass. Only the stock and option layouts fill
	 * it, and only when the stock has an industry code, so a stale industry hit area from an
	 * earlier layout does not survive.
	 */
	public CRect m_rIndustryRect = null;
	/**
	 * Source of every value drawn. initData creates it, and setStockData, checkStock and getLonNow
	 * replace it; onDraw draws nothing but the cleared body while it is null.
	 */
	public StockData m_pStockData;
	/**
	 * Stock passed in at construction. initData copies its name, code and type into a new
	 * StockData, and getLonNow reads its type when parsing quote replies.
	 */
	public StockStruct pStockStruct;
	public boolean m_bSelf = false; // 是否按下自选股图标
	/**
	 * Set by a press inside m_rOpenRect, not by a press on the industry area; it is cleared by
	 * presses and releases elsewhere.
	 */
	public boolean m_bIndeustry = false; // 是否按行业

    /**
     * Add and remove icons, each SELF_SIZE pixels square. onDrawSelfImage picks one per draw
     * depending on whether the current stock is already in the local self-stock list.
     */
    public Image m_imgAddSelf ;
    public Image m_imgDelSelf;
    /**
     * onDraw sets this when the drawn price changes, and a background thread started there sets it
     * back to 0 about 800 ms later.
     */
    public int nPriceChangeed = 0; //0表示没有变化 -1 减  1 增加
    public int fontColor = Pub.fontColor;
	/**
	 * Colour of the grid lines, read from a named colour resource when the object is built.
	 */
	public int linecolor = Pub.getColor(getContext(), "tzt_hqtop_line_color");
	/**
	 * Icon size, 30 dp in pixels. Layouts also use it as the unit for placing the icon, its hit
	 * rectangle and the price text.
	 */
	public final int SELF_SIZE = record.Dip2Pix(30) ;
	/**
	 * When false, layouts skip drawing the icon and do not refresh m_rSelfStockRect, which then
	 * keeps whatever value it already had, possibly null.
	 */
	public boolean bShowSelfstockButton = true;
	
	/**
	 * Parent layout. Self-stock actions read the current StockStruct from it, and touches in the
	 * open area call its ChangeTopQuoteSize.
	 */
	public GjscHqTrendLayout pGjscHqTrendLayout;

	/*** 每次刷新页面的时候记录保存的最新价格，并在下次刷新与之相对比，来做出动画效果 */
	public String sLastDrawPrice = "";
    /**
     * 1 when the stock was already in the local list before the edit, 0 when it was not; setData
     * passes it to record.setAddDellUserStock to build the sync request.
     */
    public int m_nAddDelUserStock;

    /**
     * The struct and the layout are stored before initData runs, because initData copies name,
     * code and type from pStockStruct. onInit then runs with the data and the images already in
     * place.
     */
    public GjscHqTopCanvas(Activity pActivity, View view,GjscHqTrendLayout GjscHqTrendLayout,int nPageType, CRect rBodyRect, StockStruct stockstruct) {
        super(pActivity, view, rBodyRect, nPageType,false);
        pageData.m_nPageType = nPageType ;
        pStockStruct = stockstruct ;
        this.pGjscHqTrendLayout = GjscHqTrendLayout;
        initData();
        this.onInit();
	}

	/**
	 * Builds a StockData only when none exists, seeded from pStockStruct if it is present. Each
	 * icon is reloaded when it is missing or its bitmap is empty. onTouchEvent calls this again
	 * after a self-stock edit.
	 */
	@Override
	public void initData() {
		// An existing StockData is kept, so later calls never discard quote data already received.
		if (m_pStockData == null) {
			m_pStockData = new StockData();

			if (pStockStruct != null) {
				m_pStockData.setStock_Name(pStockStruct.m_StockName);
				m_pStockData.setStock_Code(pStockStruct.m_StockCode);
				m_pStockData.setStock_Type(pStockStruct.m_StockType);
			}
		}
        // The reload check guards against a bitmap that has been emptied since it was loaded, not
        // only against a null field.
        if(m_imgAddSelf == null || m_imgAddSelf.isBitmapEmpty()){
            m_imgAddSelf = new Image(getContext(), Pub.getDrawabelID(getContext(), "tzt_gjsc_trend_addstock") , SELF_SIZE, SELF_SIZE);
        }

        if(m_imgDelSelf == null || m_imgDelSelf.isBitmapEmpty()){
            m_imgDelSelf = new Image(getContext(), Pub.getDrawabelID(getContext(), "tzt_gjsc_trend_delstock") , SELF_SIZE, SELF_SIZE);
        }
    }

	/**
	 * Only swaps the reference; nothing is repainted here, so the caller must trigger the redraw.
	 */
	public void setStockData(StockData pStockData) {
		this.m_pStockData = pStockData;
	}
	
	/**
	 * Opens the industry page for the stock's industry. Name and code are joined by CRLF into the
	 * title, and the code also goes in as the info string, before ChangePage switches the page.
	 */
	public void onBanKuaiChildClick()
	{
		Pub.SetParam("PARAM_TITLE",m_pStockData.getStock_IndustryName() + "\r\n" + m_pStockData.getStock_IndustryCode());
		Pub.SetParam("PARAM_HQMENUACTION", "20199");
		Pub.SetParam("PARAM_INFOSTRING", m_pStockData.getStock_IndustryCode());
		// The page number and menu action value are passed through as given; their meaning lies in
		// the page-change handling.
		ChangePage(1505,true);
	}
	@Override
	public void repaint() {
		super.repaint();
	}

	/**
	 * Any finished request, whatever its action, only triggers a redraw here.
	 */
	@Override
	public void doDealAfterGetData(Req req) {
		repaint();
	}

	/**
	 * A press only records which area was hit; the release does the work. The self-stock toggle
	 * needs both press and release inside m_rSelfStockRect, because m_bSelf is set only on press.
	 * Example: press on the icon, release on the icon, and the toggle runs; press elsewhere,
	 * release on the icon, and nothing happens. The open and industry areas act on release alone,
	 * whatever was pressed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Self-stock is tested before the open area, so it wins wherever the two
				// rectangles might share a point.
				if (m_rSelfStockRect != null && m_rSelfStockRect.PtInRect(x, y)) {
					m_bIndeustry = false;
					m_bSelf = true;
				}else if(m_rOpenRect!=null && m_rOpenRect.PtInRect(x, y))
				{
					m_bSelf = false;
					m_bIndeustry = true;
				}
				else {
					m_bSelf = false;
					m_bIndeustry = false;
				}
				break;

			case MotionEvent.ACTION_UP:
				// The release branches are tested in order: self-stock, then open area, then
				// industry.
				if (m_rSelfStockRect != null && m_rSelfStockRect.PtInRect(x, y)) {
					m_bIndeustry = false;
					// The flag is cleared before acting, so one press can toggle the stock only
					// once.
					if (m_bSelf) {
						m_bSelf = false;
                        boolean bAdd = false ;
				            // Any exception from reading the current stock, such as a null struct,
				            // counts as not eligible, and the tap is then ignored.
				            try {
                                bAdd = Pub.IsNumLetter(pGjscHqTrendLayout.getCurrStockStruct().m_StockCode);
                            } catch (Exception e) {
                                bAdd =false;
                            }
                        if (bAdd) {

							String stockname = pGjscHqTrendLayout.getCurrStockStruct().m_StockName;
							// When the current struct has no name, the name held in m_pStockData
							// is used instead.
							if(Pub.IsStringEmpty(stockname)){
								stockname = m_pStockData.getStock_Name();
							}
							StockStruct st = new StockStruct(stockname,
									pGjscHqTrendLayout.getCurrStockStruct().m_StockCode,
									pGjscHqTrendLayout.getCurrStockStruct().m_StockType) ;
                            // Loads the local list first when it is empty, so the existence check
                            // below runs against loaded data.
                            if(Pub.IsVectorEmpty(Rc.m_vUserStock)){
                                record.InitLocalSelfStock();
                            }
                            // bExist both tells EditLocalSelfStock which way to edit and becomes
                            // the sync flag passed to setAddDelUserStockReq.
                            boolean bExist = record.ExistLocalSelfStock(st);
                            record.EditLocalSelfStock(bExist , st);
                            // initData reloads any emptied icon and repaint redraws with the
                            // swapped icon; both follow the local edit so the UI matches the list.
                            initData();
                            repaint();
                            // Sends the sync request only when syncing is enabled; the local edit
                            // above happens either way.
                            setAddDelUserStockReq(bExist);
                            // createReq ignores its flag and calls createReqWithoutLink.
                            createReq(true);
                        }
					}

				} else if(m_rOpenRect!=null && m_rOpenRect.PtInRect(x, y))
				{
					// Any release in the area below the header changes the top quote size.
					pGjscHqTrendLayout.ChangeTopQuoteSize(true);
				}
				else if(m_rIndustryRect!=null && m_rIndustryRect.PtInRect(x, y))
				{
					// The industry rectangle exists only after a layout that draws the industry
					// block, so elsewhere this branch cannot match.
					this.onBanKuaiChildClick();
				}
				
				else {
					// A release outside every area only clears both press flags.
					m_bSelf = false;
					m_bIndeustry = false;
				}
				break;
			default:
				break;
		}
		// The base class still sees every event after this handling.
		return super.onTouchEvent(event);
	}

	/**
	 * The background flag is not used; every call ends in createReqWithoutLink.
	 */
	@Override
	public void createReq(boolean IsBg) {
            createReqWithoutLink();
	}

    /**
     * Stores the add/remove flag for setData, then builds a request with action 55 on the
     * configured link type, marks it as background and sends it.
     */
    public void setAddDelUserStockReq(boolean bExist)
    {
		// With syncing off nothing is sent and m_nAddDelUserStock keeps its earlier value.
		if(record.m_bUserStockSyn){
			m_nAddDelUserStock = bExist? 1:0;
			// The request is built with this object, so its body comes from setData and its reply
			// goes to getData.
			Req req = new Req(55 , record.m_nUserStockLinkType , this);
			if(req!=null)
			{
				req.IsBg= true;
			    req.sendData();
			}	
		}
    }
	/**
	 * Builds the body of the self-stock sync request. Code and type come from m_pStockData, or
	 * from FormBase's static fields when it is null.
	 */
	@Override
	public byte[] setData(Req req) throws Exception {
		int action = req.action;
		String stockcode;
		int stocktype;
		// The code and type fallbacks are chosen separately, but both depend only on whether
		// m_pStockData is null.
		if (m_pStockData == null)
			stockcode = FormBase.m_StockCode;
		else
			stockcode = m_pStockData.getStock_Code();

		if (m_pStockData == null)
			stocktype = FormBase.m_byteStockType;
		else
			stocktype = m_pStockData.getStock_Type();

		// The key is the trimmed code, a bar, then the numeric type. Example: code "ABC " with
		// type 3 gives "ABC|3".
		return record.setAddDellUserStock(req, stockcode.trim() + "|" + stocktype, m_nAddDelUserStock, 0);
	}

	/**
	 * The whole reply is handed to record along with this object; this method does not read the
	 * action.
	 */
	@Override
	synchronized public void getData(Req req) throws Exception {
		int action = req.action;
		record.getAddDellUserStock(req, this);
	}

	
	/**
	 * These attention hooks have empty bodies here, so calling them does nothing.
	 */
	public void OnSetAttentionStock()
	{
	}
	
	public void OnCancelAttentionStock()
	{
	}
	
	public void OnAttentionRangeCount()
	{
	}
	
	public void OnDealAttentionStock(String attentionStockInfo)
	{
	}

	/**
	 * Picks a price colour from a signed change string. One leading minus gives the down colour; a
	 * value parsed as at least 0.0001 gives the up colour; anything else gives the normal font
	 * colour. Examples: "-0.52" is down, "1.20" is up, "0.00" is font colour, and "--" skips the
	 * minus test and goes to the parse test.
	 */
	public int getPriceColor(String price) {
		int color = 0;
		// The double-minus exclusion keeps "--" from counting as a fall.
		if (price.startsWith("-") && !price.startsWith("--")) {
			color = Pub.DownPriceColor;
		} else if (Pub.parseFloat(price) >= 0.0001) {
			color = Pub.UpPriceColor;
		} else {
			color = Pub.fontColor;
		}
		return color;
	}


	/**
	 * 获取股票类型
	 * @param nStockType
	 * @return 标示类型  ，1 港股/美股指数  2 A股指数  3 港股  4 A股、基金  5 美股  6 期货、外汇、外盘  7 个股期权
	 */
	public int getExtHqType(int nStockType) {
		int nHeightType = 0;
		// Order decides overlaps. Index checks come before plain market checks, and US stock comes
		// before HK stock, so a type matching several tests gets the earliest code.
		if (record.IsHKIndexStockType(nStockType) || record.IsUSIndexStockType(nStockType)) {
			nHeightType = 1; // 港股 美股指数
		} else if (record.IsIndexStockMarket(nStockType)) {
			nHeightType = 2; //A股大盘
		} else if (record.IsUSStockType(nStockType)) {
			nHeightType = 5; //美股
		} else if (record.IsHKStockType(nStockType)) {
			nHeightType = 3; // 港股
		} else if (record.IsFutureStockType(nStockType) || record.IsOutMoneyStockType(nStockType) || record.IsOutPlateStockType(nStockType)) {
			nHeightType = 6; // 外盘 外汇 期货
		} else if (record.IsGgqqStockType(nStockType)) {
			nHeightType = 7;// 个股期权
		} else {
			// Every type not caught above, A shares and funds included, uses the default three-row
			// layout code 4.
			nHeightType = 4;// 正常三行 A股 基金  
		}
		return nHeightType;
	}

	/**
	 * 每个行数高度 与 宽度不同类型不同差别
	 * @param nStockType
	 * @return 高度类型 11-14
	 */
	public int getExtHqHeightType(int nStockType) {
		int nHeightType = getExtHqType(nStockType);
		if (nHeightType == 7) {
			return 14;
		} else if (nHeightType == 1) {
			return 11;
		} else if (nHeightType == 2 || nHeightType == 5) {
			return 12;
		} else {
			return 13;
		}
	}

	/**
	 * 逐步缩小字号，直到价格宽度小于给定宽度
	 */
	public void NewPriceWidth(int width, String price, int fontsize) {
		int tmpWidth = (int) m_pGraphics.stringWidth_pjl(price, fontsize);
		// The loop uses >=, so a width exactly equal to the limit still shrinks the size one more
		// step.
		while (tmpWidth >= width) {
			fontsize--;
            tmpWidth = (int) m_pGraphics.stringWidth_pjl(price, fontsize);
		}
		m_pGraphics.SetTextSize(fontsize);
	}

	/**
	 * Colour of the field labels in every grid; values use their own colours.
	 */
	protected final int nLableColor = Pub.getColor(getContext(), "tzt_gjsctrendtop_lable_color");
	final int nValueColor =  Pub.fontColor;
	
	/**
	 * Sets the canvas and clears the body. When data exists, it resets the industry area, updates
	 * the price flash state, and then calls the draw method chosen by layout code. All hit
	 * rectangles are rebuilt inside those methods, so touches only match correctly after at least
	 * one draw.
	 */
	@SuppressLint("DrawAllocation")
	@Override
	synchronized public void onDraw(Canvas canvas) {
		m_pGraphics.SetCanvas(canvas);
		clearBody(true);
		// Without data only the cleared body shows, and the hit rectangles keep their earlier
		// values.
		if (m_pStockData != null) {
			// A fresh empty rectangle removes any industry hit area left by an earlier draw.
			m_rIndustryRect = new CRect();
			//绘制新数据新闪现动画
			int nExtHqType = getExtHqType(m_pStockData.getStock_Type());
			// The flash is considered only for a price parsed as at least 0.01 whose text differs
			// from the last drawn text; the comparison is on text, so "10.0" against "10.00"
			// counts as a change.
			if (Pub.parseFloat(m_pStockData.getStock_NewPrice()) >= 0.01f && !m_pStockData.getStock_NewPrice().equals(sLastDrawPrice)) {
				// The first valid price has no earlier value to compare with, so it is only stored
				// and causes no flash.
				if (!Pub.IsStringEmpty(sLastDrawPrice)) {
					// Parsed comparison with >=, so equal values written differently give 1.
					// Example: last "10.00", new "10.05" gives 1 and the up flash colour.
					this.nPriceChangeed = Pub.parseFloat(m_pStockData.getStock_NewPrice()) >= Pub.parseFloat(sLastDrawPrice) ? 1 : -1;
					//记时800毫秒 然后刷新一次，以去掉此绘制效果
					new Thread() {

						@Override
						public void run() {
							// Each price change starts its own thread, which sleeps, clears the
							// flag and repaints. An interrupted sleep is ignored, so the reset
							// still happens, only sooner.
							try {
								sleep(800);
							} catch (InterruptedException e) {

							}
							GjscHqTopCanvas.this.nPriceChangeed = 0;
							GjscHqTopCanvas.this.repaint();
						}
					}.start();
				}
				// Stored only when the price passes the 0.01 test, so an invalid price leaves the
				// comparison base unchanged.
				sLastDrawPrice = m_pStockData.getStock_NewPrice();
			}
			// Codes 1, 2, 3, 5, 6 and 7 each have their own layout; 4 and any other value use the
			// standard stock layout.
			if (nExtHqType == 1) {
				//港股和美股指数
				this.onDoDrawHKIndex();
			} else if (nExtHqType == 2) {
				//A股指数
				this.onDoDrawDaPan();
			} else if (nExtHqType == 3) {
				//港股
				this.onDoDrawHKStock();
			} else if (nExtHqType == 5) {
				//美股
				this.onDoDrawUSStock();
			} else if (nExtHqType == 6) {
				//外汇期货
				this.onDoOutFutureStock();
			} else if (nExtHqType == 7) {
				//个股期权
				this.onDoDrawGGQQ();
			} else {
				//正常A股和基金
				this.onDoDrawStock();
			}
		}

	}

	/**
	 * Any value other than 1, including 0, returns the down colour, so callers test nPriceChangeed
	 * != 0 before using it.
	 */
	public  int getPriceChangeedColor(){
		return nPriceChangeed == 1 ? Pub.getColor(getContext(), "tzt_gjsctrendtop_pricesplashup_bgcolor") : Pub.getColor(getContext(), "tzt_gjsctrendtop_pricesplashdown_bgcolor");
	}

	/**
	 * Looks up the parent's current stock code and type in the local self-stock list on every
	 * draw, so the icon follows list edits without extra state.
	 */
	private void onDrawSelfImage(int x ,int y){
		if (record.ExistLocalSelfStock(new StockStruct(pGjscHqTrendLayout.getCurrStockStruct().m_StockCode , pGjscHqTrendLayout.getCurrStockStruct().m_StockType))){//已是自选股,显示删自选
			m_pGraphics.drawImage(m_imgDelSelf, x, y, Paint.Align.LEFT);
		}else{
			m_pGraphics.drawImage(m_imgAddSelf, x, y, Paint.Align.LEFT);
		}
	}

	/**
	 *
	 * @param x
	 * @param y
	 * @param nFirstLineHeight  第一行的高度
	 * @param color
	 */
	private void onDrawNewPrice(int x ,int y ,  int nFirstLineHeight , int color ){
		// The three-times size set here replaces any size left by NewPriceWidth.
		int fontsize = record.getMainFont() * 3;
		m_pGraphics.SetLineWidth(3.0f);
		m_pGraphics.SetTextSize(fontsize);
		m_pGraphics.setColor(color);
		int m_nborder = record.Dip2Pix(5);
		// Example: "12345.67" has 8 characters and takes the left-aligned branch; "10.05" has 5
		// and is centred.
		if (m_pStockData.getStock_NewPrice().length() >= 7) {
			// Long prices are moved down from the y passed in by half the free space in the
			// header, plus the border.
			y = y + (nFirstLineHeight - Graphics.GetHeightBySize(fontsize)) / 2 + m_nborder;

			m_pGraphics.drawString(m_pStockData.getStock_NewPrice(),  m_nborder,y, Paint.Align.LEFT);
		} else {
			// Example: header 127 and text height 30 give 127 - 48 = 79, then 74 after subtracting
			// the border.
			y = nFirstLineHeight - (((nFirstLineHeight - Graphics.GetHeight()) / 2));
			y -= m_nborder;
			m_pGraphics.drawString(m_pStockData.getStock_NewPrice(), x, y, Paint.Align.CENTER);
		}
	}

	//美股
	public void onDoDrawUSStock() {
		// The body height minus OPEN_HEIGHT is split into four rows, and the header takes one of
		// them plus OPEN_HEIGHT. Example: body 400 by 1080 with OPEN_HEIGHT 36 gives rows of 91, a
		// header of 127 and columns of 270.
		final int nEveryLineHeight = (GetBodyHeight() - OPEN_HEIGHT) / 4;
        final int nEveryColumWidth = GetBodyWidth() / 4;
		final int m_nborder = record.Dip2Pix(5);
		final int nFirstLineHeight = OPEN_HEIGHT + nEveryLineHeight;

		//--draw line
		int x = 0;
		// Horizontal rules at the bottom of the header and of each of the three rows below it; in
		// the example, at 127, 218, 309 and 400.
		int y = nFirstLineHeight;
        m_pGraphics.setColor(linecolor);
		m_pGraphics.drawLine(x, y, GetBodyWidth(), y);
		y += nEveryLineHeight;
		m_pGraphics.drawLine(x, y, GetBodyWidth(), y);
		y += nEveryLineHeight;
		m_pGraphics.drawLine(x, y, GetBodyWidth(), y);
		y += nEveryLineHeight;
		m_pGraphics.drawLine(x, y, GetBodyWidth(), y);
	
		
		// Column rules at one, two and three column widths, spanning the three rows under the
		// header.
		x = nEveryColumWidth;
		y = nFirstLineHeight;
        m_pGraphics.drawLine(x, y, x, nEveryLineHeight * 3 + y);
		x += nEveryColumWidth;
        m_pGraphics.drawLine(x, y, x, nEveryLineHeight * 3 + y);
		x += nEveryColumWidth;
        m_pGraphics.drawLine(x, y, x, nEveryLineHeight * 3 + y);
		
		// Rebuilt on each draw from the current body size, so a resize is picked up at the next
		// draw.
		m_rOpenRect = new CRect(0, nFirstLineHeight, GetBodyWidth(), GetBodyHeight());
		
		//--draw bg

        if(nPriceChangeed !=0){
            // The flash colour covers the first three columns of the header, at alpha 170 out of
            // 255.
            m_pGraphics.setColor(getPriceChangeedColor());
            m_pGraphics.FillAlphaRect(0, 0, nEveryColumWidth * 3, nFirstLineHeight,170);
        }

        x = 0;
        // Centre of the first three columns moved left by SELF_SIZE and kept at or above 0.
        // Example: 810 / 2 - SELF_SIZE.
        x = Math.max((nEveryColumWidth * 3) / 2 - SELF_SIZE , x);
		y = nFirstLineHeight - (((nFirstLineHeight - Graphics.GetHeight()) / 2));
        y -= m_nborder;
		int color =  getPriceColor(m_pStockData.getStock_UpDown());
		onDrawNewPrice(x, y, nFirstLineHeight, color);

		// The icon sits two icon widths before the end of the third column and is vertically
		// centred in the header. Its hit area extends half an icon on each side and covers the
		// full header height.
		if(bShowSelfstockButton) {
			y = (nFirstLineHeight - SELF_SIZE) / 2;
			x = nEveryColumWidth * 3 - SELF_SIZE * 2;
			onDrawSelfImage(x, y);

			m_rSelfStockRect = new CRect(x - SELF_SIZE/2, 0, x + SELF_SIZE + SELF_SIZE / 2, nFirstLineHeight);
		}
		//--draw priceup
		m_pGraphics.SetTextSize(record.getMainFont());
		// The smaller main font is set before the trend string style is applied, and the change
		// lines below use both.
		this.setTrendStringStyle();
		x = nEveryColumWidth * 3;
        y = nFirstLineHeight / 2 - ((nFirstLineHeight / 2 - Graphics.GetHeight()) / 2);
		m_pGraphics.setColor(color);
		// A "+" is added to any text not starting with "-", so an up or zero change reads as
		// signed. The percent change on the next line gets the same treatment.
		String str = m_pStockData.getStock_UpDown();
		if (!str.startsWith("-")) {
			str = "+" + str;
		}
		m_pGraphics.drawString(str, x, y, Paint.Align.LEFT);

		//--draw pricerange
		y += (nFirstLineHeight / 2);
		str = m_pStockData.getStock_PriceRange();
		
		  
		if (!str.startsWith("-")) {
			str = "+" + str;
		}
		m_pGraphics.setColor(color);
		m_pGraphics.drawString(str, x, y - m_nborder, Paint.Align.LEFT);

        // Baseline offset of a label in the top half of a row. Example: row 91 and text height 20
        // give 45 - (45 - 20) / 2 = 45 - 12 = 33. Each value is drawn half a row lower, minus the
        // border.
        final int FONT_PADD =  (nEveryLineHeight / 2) - ((nEveryLineHeight / 2 - Graphics.GetHeight()) / 2);
        //line 1---
		//--draw now volume
		x = nEveryColumWidth / 2;
		// Each cell draws its label at the column centre in the label colour, then its value below
		// it in the value's own colour.
		y = nFirstLineHeight + FONT_PADD;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("现量", x, y, Paint.Align.CENTER);
		y += (nEveryLineHeight / 2);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(m_pStockData.getStock_NowVolume(), x, y - m_nborder, Paint.Align.CENTER);
		
		//--draw trading volume
		x += (nEveryColumWidth);
		y = nFirstLineHeight + FONT_PADD;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("总量", x, y, Paint.Align.CENTER);
		y += (nEveryLineHeight / 2);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(m_pStockData.getStock_TradingVolume(), x, y - m_nborder, Paint.Align.CENTER);
		
		x += (nEveryColumWidth);
		y = nFirstLineHeight + FONT_PADD;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("最高", x, y, Paint.Align.CENTER);
		//--draw maxprice
		y += (nEveryLineHeight / 2);
		m_pGraphics.setColor(m_pStockData.getColor_MaxPrice());
		m_pGraphics.drawString(m_pStockData.getStock_MaxPrice(), x, y - m_nborder, Paint.Align.CENTER);

		x += (nEveryColumWidth);
		y = nFirstLineHeight + FONT_PADD;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("最低", x, y, Paint.Align.CENTER);
		//--draw minprice
		y += (nEveryLineHeight / 2);
		m_pGraphics.setColor(m_pStockData.getColor_MinPrice());
		m_pGraphics.drawString(m_pStockData.getStock_MinPrice(), x, y - m_nborder, Paint.Align.CENTER);

		//line 2
		x = nEveryColumWidth / 2;
		// Second row: the same cell pattern, shifted down by one row height.
		y = nFirstLineHeight + nEveryLineHeight + FONT_PADD;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("今开", x, y, Paint.Align.CENTER);
		//--draw startprice
		y += (nEveryLineHeight / 2);
		m_pGraphics.setColor(m_pStockData.getColor_StartPrice());
		m_pGraphics.drawString(m_pStockData.getStock_StartPrice(), x, y - m_nborder, Paint.Align.CENTER);

		x += nEveryColumWidth;
		y = nFirstLineHeight + nEveryLineHeight + FONT_PADD;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("昨收", x, y, Paint.Align.CENTER);
		//--draw yestoday price
		y += (nEveryLineHeight / 2);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(m_pStockData.getStock_YesTodayPrice(), x, y - m_nborder, Paint.Align.CENTER);
		
		x += nEveryColumWidth;
		y = nFirstLineHeight + nEveryLineHeight + FONT_PADD;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("涨幅", x, y, Paint.Align.CENTER);
		//--draw pricerange

		y += (nEveryLineHeight / 2);
		m_pGraphics.setColor(m_pStockData.getColor_PriceRange());
		m_pGraphics.drawString(m_pStockData.getStock_PriceRange(), x, y - m_nborder, Paint.Align.CENTER);
		
        x += nEveryColumWidth;
		y = nFirstLineHeight + nEveryLineHeight + FONT_PADD;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("涨跌", x, y, Paint.Align.CENTER);
		//--draw updown
		y += (nEveryLineHeight / 2);
		m_pGraphics.setColor(m_pStockData.getColor_UpDown());
		m_pGraphics.drawString(m_pStockData.getStock_UpDown(), x, y - m_nborder, Paint.Align.CENTER);

	}

	//港股
	public void onDoDrawHKStock() {
		final int nEveryLineHeight = (GetBodyHeight() - OPEN_HEIGHT) / 4; //text每行高度平均 (空出来OPEN按钮高度)
        final int nEveryColumWidth = GetBodyWidth() / 4; //每个text列宽度平均
		final int m_nborder = record.Dip2Pix(5);
		final int nFirstLineHeight = OPEN_HEIGHT + nEveryLineHeight; //开 首先空出一行的高度，放置当前价等字体

		//--draw line
		int x = 0;
		int y = nFirstLineHeight;
        m_pGraphics.setColor(linecolor);
		m_pGraphics.drawLine(x, y, GetBodyWidth(), y);
		y += nEveryLineHeight;
		m_pGraphics.drawLine(x, y, GetBodyWidth(), y);
		y += nEveryLineHeight;
		m_pGraphics.drawLine(x, y, GetBodyWidth(), y);
		y += nEveryLineHeight;
		m_pGraphics.drawLine(x, y, GetBodyWidth(), y);
 
		 
		x = nEveryColumWidth;
		y = nFirstLineHeight;
        m_pGraphics.drawLine(x, y, x, nEveryLineHeight * 3 + y);
		x += nEveryColumWidth;
        m_pGraphics.drawLine(x, y, x, nEveryLineHeight * 3 + y);
		x += nEveryColumWidth;
        m_pGraphics.drawLine(x, y, x, nEveryLineHeight * 3 + y);
	 
		 
		// The same open area as in the other layouts: everything below the header.
		m_rOpenRect = new CRect(0, nFirstLineHeight, GetBodyWidth(), GetBodyHeight());
		
		//--draw bg

        if(nPriceChangeed !=0){
            m_pGraphics.setColor(getPriceChangeedColor());
            m_pGraphics.FillAlphaRect(0, 0, nEveryColumWidth * 3, nFirstLineHeight,170);
        }

        // The price and icon placement matches the US layout; only the grid fields differ.
        x = 0;
        x = Math.max((nEveryColumWidth * 3) / 2 - SELF_SIZE , x);
        y = nFirstLineHeight - (((nFirstLineHeight - Graphics.GetHeight()) / 2));
        y -= m_nborder;
		int color =  getPriceColor(m_pStockData.getStock_UpDown());
		onDrawNewPrice(x, y, nFirstLineHeight, color);

		if(bShowSelfstockButton) {
			y = (nFirstLineHeight - SELF_SIZE) / 2;
			x = nEveryColumWidth * 3 - SELF_SIZE * 2;
			onDrawSelfImage(x, y);

			m_rSelfStockRect = new CRect(x - SELF_SIZE/2, 0, x + SELF_SIZE + SELF_SIZE / 2, nFirstLineHeight);
		}
		//--draw priceup
		m_pGraphics.SetTextSize(record.getMainFont());
		this.setTrendStringStyle();
		x = nEveryColumWidth * 3;
        y = nFirstLineHeight / 2 - ((nFirstLineHeight / 2 - Graphics.GetHeight()) / 2);
		m_pGraphics.setColor(color);
		String str = m_pStockData.getStock_UpDown();
		if (!str.startsWith("-")) {
			str = "+" + str;
		}
		m_pGraphics.drawString(str, x, y, Paint.Align.LEFT);

		//--draw pricerange
		y += (nFirstLineHeight / 2);
		str = m_pStockData.getStock_PriceRange();
		
		  
		if (!str.startsWith("-")) {
			str = "+" + str;
		}
		m_pGraphics.setColor(color);
		m_pGraphics.drawString(str, x, y - m_nborder, Paint.Align.LEFT);

		
		//line 1---
		 
		 
		final int FONT_PADD =  (nEveryLineHeight / 2) - ((nEveryLineHeight / 2 - Graphics.GetHeight()) / 2);

        //--draw now volume
		 x = nEveryColumWidth / 2;
		 y = nFirstLineHeight + FONT_PADD;
		 m_pGraphics.setColor(nLableColor);
		 m_pGraphics.drawString("现量", x, y, Paint.Align.CENTER);
		 y += (nEveryLineHeight / 2);      
		 m_pGraphics.setColor(Pub.fontColor);
		 m_pGraphics.drawString(m_pStockData.getStock_NowVolume(), x, y - m_nborder, Paint.Align.CENTER);
		 
		 //--draw trading volume
		 x += (nEveryColumWidth);
		 y = nFirstLineHeight + FONT_PADD;
		 m_pGraphics.setColor(nLableColor);
		 m_pGraphics.drawString("总量", x, y, Paint.Align.CENTER);
		 y += (nEveryLineHeight / 2);   
		 m_pGraphics.setColor(Pub.fontColor);
		 m_pGraphics.drawString(m_pStockData.getStock_TradingVolume(), x, y - m_nborder, Paint.Align.CENTER);
         //--draw average price
		 x += (nEveryColumWidth);
		 y = nFirstLineHeight + FONT_PADD;
		 m_pGraphics.setColor(nLableColor);
		 m_pGraphics.drawString("均价", x, y, Paint.Align.CENTER);
		 y += (nEveryLineHeight / 2);    
		 m_pGraphics.setColor(m_pStockData.getColor_AveragePrice());    
		 m_pGraphics.drawString(m_pStockData.getStock_AveragePrice(), x, y - m_nborder, Paint.Align.CENTER);
         //--draw volume ratio
		 x += (nEveryColumWidth);
		 y = nFirstLineHeight + FONT_PADD;
		 m_pGraphics.setColor(nLableColor);
		 m_pGraphics.drawString("量比", x, y, Paint.Align.CENTER);
		 y += (nEveryLineHeight / 2);     
		 m_pGraphics.setColor(Pub.fontColor);     
		 m_pGraphics.drawString(m_pStockData.getStock_VolumeRatio(), x, y - m_nborder, Paint.Align.CENTER);
		 
		 //line 2
		 x = nEveryColumWidth / 2;
		 y = nFirstLineHeight + nEveryLineHeight + FONT_PADD;
		 m_pGraphics.setColor(nLableColor);
		 m_pGraphics.drawString("今开", x, y, Paint.Align.CENTER);
		 //--draw startprice
		 y += (nEveryLineHeight / 2);
		 m_pGraphics.setColor(m_pStockData.getColor_StartPrice());
		 m_pGraphics.drawString(m_pStockData.getStock_StartPrice(), x, y - m_nborder, Paint.Align.CENTER);
		
	     x += nEveryColumWidth;
		 y = nFirstLineHeight + nEveryLineHeight + FONT_PADD;
		 m_pGraphics.setColor(nLableColor);
		 m_pGraphics.drawString("昨收", x, y, Paint.Align.CENTER);
		 //--draw yestoday price
		 y += (nEveryLineHeight / 2);
		 m_pGraphics.setColor(Pub.fontColor);
		 m_pGraphics.drawString(m_pStockData.getStock_YesTodayPrice(), x, y - m_nborder, Paint.Align.CENTER);
		
		 x += nEveryColumWidth;
		 y = nFirstLineHeight + nEveryLineHeight + FONT_PADD;
		 m_pGraphics.setColor(nLableColor);
		 m_pGraphics.drawString("最高", x, y, Paint.Align.CENTER);
		 //--draw maxprice
		 y += (nEveryLineHeight / 2);
		 m_pGraphics.setColor(m_pStockData.getColor_MaxPrice());
		 m_pGraphics.drawString(m_pStockData.getStock_MaxPrice(), x, y - m_nborder, Paint.Align.CENTER);
		
		 x += nEveryColumWidth;
		 y = nFirstLineHeight + nEveryLineHeight + FONT_PADD;
		 m_pGraphics.setColor(nLableColor);
		 m_pGraphics.drawString("最低", x, y, Paint.Align.CENTER);
		 //--draw minprice
		 y += (nEveryLineHeight / 2);
		 m_pGraphics.setColor(m_pStockData.getColor_MinPrice());
		 m_pGraphics.drawString(m_pStockData.getStock_MinPrice(), x, y - m_nborder, Paint.Align.CENTER);
		
		 
		 //line 3
	
		 x = nEveryColumWidth / 2;
		 // Third row of the HK grid: bid ratio and bid difference, then the change fields, which
		 // share the row.
		 y = nEveryLineHeight * 2 + nFirstLineHeight + FONT_PADD;
		 m_pGraphics.setColor(nLableColor);
		 m_pGraphics.drawString("委比", x, y, Paint.Align.CENTER);
		 y += (nEveryLineHeight / 2);
		 m_pGraphics.setColor(Pub.fontColor);
		 m_pGraphics.drawString(m_pStockData.getStock_WRange(), x, y - m_nborder, Paint.Align.CENTER);
		
		 x += nEveryColumWidth;
		 y = nEveryLineHeight * 2 + nFirstLineHeight + FONT_PADD;
		 m_pGraphics.setColor(nLableColor);
		 m_pGraphics.drawString("委差", x, y, Paint.Align.CENTER);
		 y += (nEveryLineHeight / 2);
		 m_pGraphics.setColor(Pub.fontColor);
		 m_pGraphics.drawString(m_pStockData.getStock_WCha(), x, y - m_nborder, Paint.Align.CENTER);
		
		 x += nEveryColumWidth;
		 y = nEveryLineHeight * 2 + nFirstLineHeight + FONT_PADD;
		 m_pGraphics.setColor(nLableColor);
		 m_pGraphics.drawString("涨幅", x, y, Paint.Align.CENTER);
		 //--draw pricerange
		 y += (nEveryLineHeight / 2);
		 m_pGraphics.setColor(m_pStockData.getColor_PriceRange());
		 m_pGraphics.drawString(m_pStockData.getStock_PriceRange(), x, y - m_nborder, Paint.Align.CENTER);
		 
		 x += nEveryColumWidth;
		 y = nEveryLineHeight * 2 + nFirstLineHeight + FONT_PADD;
		 m_pGraphics.setColor(nLableColor);
		 m_pGraphics.drawString("涨跌", x, y, Paint.Align.CENTER);
		 //--draw updown
		 y += (nEveryLineHeight / 2);
		 m_pGraphics.setColor(m_pStockData.getColor_UpDown());
		 m_pGraphics.drawString(m_pStockData.getStock_UpDown(), x, y - m_nborder, Paint.Align.CENTER);

	}


	/**
	 * C标准   (港股 美股 指数)
	 */
	public void onDoDrawHKIndex() {
		//每行高度 与 宽度
		final int nEveryLineHeight = (GetBodyHeight() - OPEN_HEIGHT) / 4;
        // The same row and column split as the other layouts, but only two data rows are filled.
        final int nEveryColumWidth = GetBodyWidth() / 4;
		final int m_nborder = record.Dip2Pix(5);
		final int nFirstLineHeight = OPEN_HEIGHT + nEveryLineHeight;

		//--draw line
		int x = 0;
		// Only three horizontal rules are drawn, since this layout fills two rows under the
		// header.
		int y = nFirstLineHeight;
        m_pGraphics.setColor(linecolor);
		m_pGraphics.drawLine(x, y, GetBodyWidth(), y);
		y += nEveryLineHeight;
		m_pGraphics.drawLine(x, y, GetBodyWidth(), y);
		y += nEveryLineHeight;
		m_pGraphics.drawLine(x, y, GetBodyWidth(), y);
	 
		 
		// Column rules span two rows to match the two filled rows.
		x = nEveryColumWidth;
		y = nFirstLineHeight;
        m_pGraphics.drawLine(x, y, x, nEveryLineHeight * 2 + y);
		x += nEveryColumWidth;
        m_pGraphics.drawLine(x, y, x, nEveryLineHeight * 2 + y);
		x += nEveryColumWidth;
        m_pGraphics.drawLine(x, y, x, nEveryLineHeight * 2 + y);
	 
		m_rOpenRect = new CRect(0, nFirstLineHeight, GetBodyWidth(), GetBodyHeight());
		
		//--draw bg
		int priceWidth = nEveryColumWidth * 3;
		// Prices longer than seven characters widen the header area to four fifths of the body.
		// onDrawNewPrice's own switch to left alignment starts at seven characters.
		if (m_pStockData.getStock_NewPrice().length() > 7) {
		    priceWidth = GetBodyWidth() * 4 / 5;
		}

        if(nPriceChangeed !=0){
            m_pGraphics.setColor(getPriceChangeedColor());
            m_pGraphics.FillAlphaRect(0, 0, priceWidth, nFirstLineHeight,170);
        }

        x = 0;
        // This layout shifts the price left by half an icon, where most layouts shift it by a
        // whole one.
        x = Math.max((nEveryColumWidth * 3) / 2 - SELF_SIZE / 2 , x);
        y = nFirstLineHeight - (((nFirstLineHeight - Graphics.GetHeight()) / 2));
        y -= m_nborder;
		int color =  getPriceColor(m_pStockData.getStock_UpDown());
		onDrawNewPrice(x, y, nFirstLineHeight, color);

		if(bShowSelfstockButton) {
			y = (nFirstLineHeight - SELF_SIZE) / 2;
			// The icon is tied to the right edge of the possibly widened price area. Its hit area
			// runs from one icon width before it to that edge.
			x = priceWidth - SELF_SIZE * 3/2;
			onDrawSelfImage(x, y);
			m_rSelfStockRect = new CRect(x - SELF_SIZE, 0, priceWidth , nFirstLineHeight);
		}
		//--draw priceup
		m_pGraphics.SetTextSize(record.getMainFont());
		this.setTrendStringStyle();
		x = nEveryColumWidth * 3;
		// The change text starts at the same edge as the widened price area so the two do not
		// overlap.
		if (m_pStockData.getStock_NewPrice().length() > 7) {
		    x = GetBodyWidth() * 4 / 5;
		}
        y = nFirstLineHeight / 2 - ((nFirstLineHeight / 2 - Graphics.GetHeight()) / 2);
		m_pGraphics.setColor(color);
		String str = m_pStockData.getStock_UpDown();
		if (!str.startsWith("-")) {
			str = "+" + str;
		}
		m_pGraphics.drawString(str, x, y, Paint.Align.LEFT);

		//--draw pricerange
		y += (nFirstLineHeight / 2);
		str = m_pStockData.getStock_PriceRange();
        
		  
		if (!str.startsWith("-")) {
			str = "+" + str;
		}
		m_pGraphics.setColor(color);
		m_pGraphics.drawString(str, x, y - m_nborder, Paint.Align.LEFT);

		
		//line 1---
		
		final int FONT_PADD =  (nEveryLineHeight / 2) - ((nEveryLineHeight / 2 - Graphics.GetHeight()) / 2);
		 
		 // First row: high, low, open and previous close, each coloured by its own colour getter
		 // except previous close.
		 x = nEveryColumWidth / 2;
		 y = nFirstLineHeight + FONT_PADD;
		 m_pGraphics.setColor(nLableColor);
		 m_pGraphics.drawString("最高", x, y, Paint.Align.CENTER);
		 //--draw maxprice
		 y += (nEveryLineHeight / 2);
		 m_pGraphics.setColor(m_pStockData.getColor_MaxPrice());
		 m_pGraphics.drawString(m_pStockData.getStock_MaxPrice(), x, y - m_nborder, Paint.Align.CENTER);
		 
		 x += (nEveryColumWidth);
		 y = nFirstLineHeight + FONT_PADD;
		 m_pGraphics.setColor(nLableColor);
		 m_pGraphics.drawString("最低", x, y, Paint.Align.CENTER);
		 //--draw minprice
		 y += (nEveryLineHeight / 2);
		 m_pGraphics.setColor(m_pStockData.getColor_MinPrice());
		 m_pGraphics.drawString(m_pStockData.getStock_MinPrice(), x, y - m_nborder, Paint.Align.CENTER);

		 x += (nEveryColumWidth);
		 y = nFirstLineHeight + FONT_PADD;
		 m_pGraphics.setColor(nLableColor);
		 m_pGraphics.drawString("今开", x, y, Paint.Align.CENTER);
		 //--draw startprice
		 y += (nEveryLineHeight / 2);
		 m_pGraphics.setColor(m_pStockData.getColor_StartPrice());
		 m_pGraphics.drawString(m_pStockData.getStock_StartPrice(), x, y - m_nborder, Paint.Align.CENTER);

		 x += (nEveryColumWidth);
		 y = nFirstLineHeight + FONT_PADD;
		 m_pGraphics.setColor(nLableColor);
		 m_pGraphics.drawString("昨收", x, y, Paint.Align.CENTER);
		 //--draw yestoday price
		 y += (nEveryLineHeight / 2);
		 m_pGraphics.setColor(Pub.fontColor);
		 m_pGraphics.drawString(m_pStockData.getStock_YesTodayPrice(), x, y - m_nborder, Paint.Align.CENTER);
		
	}

	/**
	 *  D   (大盘)
	 */
	public void onDoDrawDaPan() {
        // The index layout fills two rows under the header, laid out the same way as the HK index
        // layout.
        final int nEveryLineHeight = (GetBodyHeight() - OPEN_HEIGHT) / 4;
        final int nEveryColumWidth = GetBodyWidth() / 4;

		final int m_nborder = record.Dip2Pix(5);
		final int nFirstLineHeight = OPEN_HEIGHT + nEveryLineHeight; 
		
		//--draw line
		int x = 0;
		int y = nFirstLineHeight;
        m_pGraphics.setColor(linecolor);
		m_pGraphics.drawLine(x, y, GetBodyWidth(), y);
		y += nEveryLineHeight;
		m_pGraphics.drawLine(x, y, GetBodyWidth(), y);
		y += nEveryLineHeight;
		m_pGraphics.drawLine(x, y, GetBodyWidth(), y);
	 
		 
		// Column rules span two rows, matching the two filled rows.
		x = nEveryColumWidth;
		y = nFirstLineHeight;
        m_pGraphics.drawLine(x, y, x, nEveryLineHeight * 2 + y);
		x += nEveryColumWidth;
        m_pGraphics.drawLine(x, y, x, nEveryLineHeight * 2 + y);
		x += nEveryColumWidth;
        m_pGraphics.drawLine(x, y, x, nEveryLineHeight * 2 + y);
	 
		 
		m_rOpenRect = new CRect(0, nFirstLineHeight, GetBodyWidth(), GetBodyHeight());
		
		//--draw bg

        if(nPriceChangeed !=0){
            m_pGraphics.setColor(getPriceChangeedColor());
            m_pGraphics.FillAlphaRect(0, 0, nEveryColumWidth * 3, nFirstLineHeight,170);
        }

        x = 0;
        x = Math.max((nEveryColumWidth * 3) / 2 - SELF_SIZE , x);
        y = nFirstLineHeight - (((nFirstLineHeight - Graphics.GetHeight()) / 2));
        y -= m_nborder;
		int color =  getPriceColor(m_pStockData.getStock_UpDown());
		onDrawNewPrice(x, y, nFirstLineHeight, color);

		if(bShowSelfstockButton) {
			y = (nFirstLineHeight - SELF_SIZE) / 2;
			x = nEveryColumWidth * 3 - SELF_SIZE * 2;
			onDrawSelfImage(x, y);

			m_rSelfStockRect = new CRect(x - SELF_SIZE/2, 0, x + SELF_SIZE + SELF_SIZE / 2, nFirstLineHeight);
		}
		//--draw priceup
		m_pGraphics.SetTextSize(record.getMainFont());
		this.setTrendStringStyle();
		x = nEveryColumWidth * 3;
        y = nFirstLineHeight / 2 - ((nFirstLineHeight / 2 - Graphics.GetHeight()) / 2);
		m_pGraphics.setColor(color);
		String str = m_pStockData.getStock_UpDown();
		if (!str.startsWith("-")) {
			str = "+" + str;
		}
		m_pGraphics.drawString(str, x, y, Paint.Align.LEFT);

		//--draw pricerange
		y += (nFirstLineHeight / 2);
		str = m_pStockData.getStock_PriceRange();
		
		  
		if (!str.startsWith("-")) {
			str = "+" + str;
		}
		m_pGraphics.setColor(color);
		m_pGraphics.drawString(str, x, y - m_nborder, Paint.Align.LEFT);

		
		//line 1
        final int FONT_PADD =  (nEveryLineHeight / 2) - ((nEveryLineHeight / 2 - Graphics.GetHeight()) / 2);

        // First row: turnover amount followed by rising, falling and unchanged counts, each count
        // with its own colour.
        x = nEveryColumWidth / 2;
		 y = nFirstLineHeight + FONT_PADD;
		 m_pGraphics.setColor(nLableColor);
		 m_pGraphics.drawString("成交额", x, y, Paint.Align.CENTER);
		 //--draw amount
		 y += (nEveryLineHeight / 2);
		 m_pGraphics.setColor(Pub.fontColor);
		 m_pGraphics.drawString(m_pStockData.getStock_TransactionAmount(), x, y - m_nborder, Paint.Align.CENTER);
		 
		 x += (nEveryColumWidth);
		 y = nFirstLineHeight + FONT_PADD;
		 m_pGraphics.setColor(nLableColor);
		 m_pGraphics.drawString("涨家数", x, y, Paint.Align.CENTER);
		 //--draw up stocks
		 y += (nEveryLineHeight / 2);
		 m_pGraphics.setColor(m_pStockData.getColor_UpStocks());
		 m_pGraphics.drawString(m_pStockData.getStock_UpStocks(), x, y - m_nborder, Paint.Align.CENTER);

		 x += (nEveryColumWidth);
		 y = nFirstLineHeight + FONT_PADD;
		 m_pGraphics.setColor(nLableColor);
		 m_pGraphics.drawString("跌家数", x, y, Paint.Align.CENTER);
		 //--draw down stocks
		 y += (nEveryLineHeight / 2);
			m_pGraphics.setColor(m_pStockData.getColor_DownStocks());
			m_pGraphics.drawString(m_pStockData.getStock_DownStocks(), x, y - m_nborder, Paint.Align.CENTER);

		 x += (nEveryColumWidth);
		 y = nFirstLineHeight + FONT_PADD;
		 m_pGraphics.setColor(nLableColor);
		 m_pGraphics.drawString("平家数", x, y, Paint.Align.CENTER);
		 //--draw flat stocks
		 y += (nEveryLineHeight / 2);
			m_pGraphics.setColor(m_pStockData.getColor_FlatStocks());
			m_pGraphics.drawString(m_pStockData.getStock_FlatStocks(), x, y - m_nborder, Paint.Align.CENTER);


		 //line 2
		 x = nEveryColumWidth / 2;
		 y = nFirstLineHeight + nEveryLineHeight + FONT_PADD;
		 m_pGraphics.setColor(nLableColor);
		 m_pGraphics.drawString("最高", x, y, Paint.Align.CENTER);
		 //--draw maxprice
		 y += (nEveryLineHeight / 2);
		 m_pGraphics.setColor(m_pStockData.getColor_MaxPrice());
		 m_pGraphics.drawString(m_pStockData.getStock_MaxPrice(), x, y - m_nborder, Paint.Align.CENTER);
		
		 x += nEveryColumWidth;
		 y = nFirstLineHeight + nEveryLineHeight + FONT_PADD;
		 m_pGraphics.setColor(nLableColor);
		 m_pGraphics.drawString("最低", x, y, Paint.Align.CENTER);
		 //--draw minprice
		 y += (nEveryLineHeight / 2);
		 m_pGraphics.setColor(m_pStockData.getColor_MinPrice());
		 m_pGraphics.drawString(m_pStockData.getStock_MinPrice(), x, y - m_nborder, Paint.Align.CENTER);
		

		 x += nEveryColumWidth;
		 y = nFirstLineHeight + nEveryLineHeight + FONT_PADD;
		 m_pGraphics.setColor(nLableColor);
		 m_pGraphics.drawString("今开", x, y, Paint.Align.CENTER);
		 //--draw startprice
		 y += (nEveryLineHeight / 2);
		 m_pGraphics.setColor(m_pStockData.getColor_StartPrice());
		 m_pGraphics.drawString(m_pStockData.getStock_StartPrice(), x, y - m_nborder, Paint.Align.CENTER);
		
		 x += nEveryColumWidth;
		 y = nFirstLineHeight + nEveryLineHeight + FONT_PADD;
		 m_pGraphics.setColor(nLableColor);
		 m_pGraphics.drawString("昨收", x, y, Paint.Align.CENTER);
		 //--draw yestoday price
		 y += (nEveryLineHeight / 2);
		 m_pGraphics.setColor(Pub.fontColor);
		 m_pGraphics.drawString(m_pStockData.getStock_YesTodayPrice(), x, y - m_nborder, Paint.Align.CENTER);
	}

	/**
	 * A标准风格 (个股、500、创业、基金)
	 */
	public void onDoDrawStock() {
        final int nEveryLineHeight = (GetBodyHeight() - OPEN_HEIGHT) / 4;//空出一行用来绘制当前价
        final int nEveryColumWidth = GetBodyWidth() / 4;
		final int m_nborder = record.Dip2Pix(5);
		final int nFirstLineHeight = OPEN_HEIGHT + nEveryLineHeight;

		//--------------------start--------------- draw line
		int x = 0;
		int y = nFirstLineHeight; 
        m_pGraphics.setColor(linecolor);
		m_pGraphics.drawLine(x, y, GetBodyWidth(), y);
		y += nEveryLineHeight;
		m_pGraphics.drawLine(x, y, GetBodyWidth(), y);
		y += nEveryLineHeight;
		m_pGraphics.drawLine(x, y, GetBodyWidth(), y);
		y += nEveryLineHeight;
		m_pGraphics.drawLine(x, y, GetBodyWidth(), y);
		
		
		// A short rule at three column widths, inset 5 dp from the top and bottom of the header,
		// separates the industry block from the price area.
		x = nEveryColumWidth * 3;//特殊处理
		y = record.Dip2Pix(5);
        m_pGraphics.drawLine(x, y, x, nFirstLineHeight - y);
		x = nEveryColumWidth;
		y = nFirstLineHeight;
        m_pGraphics.drawLine(x, y, x, nEveryLineHeight * 3 + y);
		x += nEveryColumWidth;
        m_pGraphics.drawLine(x, y, x, nEveryLineHeight * 3 + y);
		x += nEveryColumWidth;
        m_pGraphics.drawLine(x, y, x, nEveryLineHeight * 3 + y);
		
		//---------------------end---------------- draw line
		
		
		m_rOpenRect = new CRect(0, nFirstLineHeight, GetBodyWidth(), GetBodyHeight());
		
		//--draw bg
		if(nPriceChangeed !=0){
            m_pGraphics.setColor(getPriceChangeedColor());
            // Here the header price area is two and a third columns wide. Example: columns of 270
            // give 540 + 90 = 630 flashed pixels.
            m_pGraphics.FillAlphaRect(0, 0, (nEveryColumWidth) * 2 + nEveryColumWidth/3 , nFirstLineHeight,170);
        }

		x = 0;
        // Half of the price area minus two icon widths, kept at or above 0. Example: (630 - 2 ×
        // SELF_SIZE) / 2.
        x = Math.max(((nEveryColumWidth * 2 + nEveryColumWidth / 3) - SELF_SIZE * 2) / 2, x);
        y = nFirstLineHeight - (((nFirstLineHeight - Graphics.GetHeight()) / 2));
        y -= m_nborder;
		int color = getPriceColor(m_pStockData.getStock_UpDown());
		// The width limit is the price area minus one icon. A trailing space is added to the price
		// before it is measured.
		NewPriceWidth((nEveryColumWidth) * 2 + nEveryColumWidth/3 - SELF_SIZE, m_pStockData.getStock_NewPrice() +" ", record.getMainFont() * 3);
		onDrawNewPrice(x, y, nFirstLineHeight, color);

		if(bShowSelfstockButton) {
			y = (nFirstLineHeight - SELF_SIZE) / 2;
			// The icon sits half an icon before the two-column mark, with its hit area half an
			// icon beyond it on each side.
			x = nEveryColumWidth * 2 - SELF_SIZE/2;
			onDrawSelfImage(x, y);

			m_rSelfStockRect = new CRect(x - SELF_SIZE/2, 0, x + SELF_SIZE + SELF_SIZE / 2, nFirstLineHeight);
		}
		//--draw priceup
		m_pGraphics.SetTextSize(record.getMainFont());
		this.setTrendStringStyle();
		// The change text starts where the two-and-a-third-column price area ends.
		x = (nEveryColumWidth) * 2 + nEveryColumWidth/3;//特殊处理
        // Baseline for the upper half of the header, found the same way as FONT_PADD but from the
        // header height. The header's second line sits half a header lower.
        final int FIRST_PADD = nFirstLineHeight / 2 - ((nFirstLineHeight / 2 - Graphics.GetHeight()) / 2);
        y = FIRST_PADD;
		m_pGraphics.setColor(color);
		String str = m_pStockData.getStock_UpDown();
		if (!str.startsWith("-")) {
			str = "+" + str;
		}
		m_pGraphics.drawString(str, x, y, Paint.Align.LEFT);

		//--draw pricerange
		y += (nFirstLineHeight / 2);
		str = m_pStockData.getStock_PriceRange();
		
		  
		if (!str.startsWith("-")) {
			str = "+" + str;
		}
		m_pGraphics.setColor(color);
		m_pGraphics.drawString(str, x, y - m_nborder, Paint.Align.LEFT);

        // The industry name and its percent change fill the fourth header column only when an
        // industry code exists; otherwise m_rIndustryRect stays empty.
        if (!Pub.IsStringEmpty(m_pStockData.getStock_IndustryCode()))    //若有所属行业板块 显示行业板块名和涨跌幅
        {
            x = nEveryColumWidth * 3;//特殊处理
            y         = FIRST_PADD;
            m_pGraphics.setColor(Pub.fontColor);
            // FIRST_PADD is reused as a left inset from the separator rule, as well as the
            // baseline.
            m_pGraphics.drawString(m_pStockData.getStock_IndustryName(), x + FIRST_PADD, y, Paint.Align.LEFT);

            y += (nFirstLineHeight / 2);
            // 涨跌
            str = m_pStockData.getStock_IndustryPriceRange();


            if (!str.startsWith("-")) {
                str = "+" + str;
            }
            m_pGraphics.setColor(getPriceColor(m_pStockData.getStock_IndustryPriceRange()));
            m_pGraphics.drawString(str, x + FIRST_PADD, y - m_nborder, Paint.Align.LEFT);
            // The hit area covers the whole fourth column of the header, so a release there opens
            // the industry page.
            m_rIndustryRect = new CRect(x, 0, GetBodyWidth(), nFirstLineHeight);

       }

 
		//line 1
        final int FONT_PADD = (nEveryLineHeight / 2) - ((nEveryLineHeight / 2 - Graphics.GetHeight()) / 2);

		//--draw maxtext
		x = nEveryColumWidth / 2;
		y = nFirstLineHeight + FONT_PADD;
		m_pGraphics.setColor(nLableColor);  
		m_pGraphics.drawString("最高", x, y, Paint.Align.CENTER);
		//--draw maxprice
		y += (nEveryLineHeight / 2);
		m_pGraphics.setColor(m_pStockData.getColor_MaxPrice());
		m_pGraphics.drawString(m_pStockData.getStock_MaxPrice(), x, y - m_nborder, Paint.Align.CENTER);
		
        //--draw mintext
		x += (nEveryColumWidth);
		y = nFirstLineHeight + FONT_PADD;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("最低", x, y, Paint.Align.CENTER);
		//--draw minprice
		y += (nEveryLineHeight / 2);
		m_pGraphics.setColor(m_pStockData.getColor_MinPrice());
		m_pGraphics.drawString(m_pStockData.getStock_MinPrice(), x, y - m_nborder, Paint.Align.CENTER);
		

		//--draw hs text
		x += (nEveryColumWidth);
		y = nFirstLineHeight + FONT_PADD;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("换手", x, y, Paint.Align.CENTER);
		//---draw hs
		y += (nEveryLineHeight / 2);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(m_pStockData.getStock_HuanShou(), x, y - m_nborder, Paint.Align.CENTER);
		
       
        //--draw amount text
		x += (nEveryColumWidth);
		y = nFirstLineHeight + FONT_PADD;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("成交额", x, y, Paint.Align.CENTER);
		//--draw amount
		y += (nEveryLineHeight / 2);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(m_pStockData.getStock_TransactionAmount(), x, y - m_nborder, Paint.Align.CENTER);
		 
		//line 2
		 //--draw inner text
		 x = nEveryColumWidth / 2;
		 y = nEveryLineHeight + nFirstLineHeight + FONT_PADD;
		 m_pGraphics.setColor(nLableColor);
		 m_pGraphics.drawString("内盘", x, y, Paint.Align.CENTER);
		 //--draw inner
		 y += (nEveryLineHeight / 2);
		 m_pGraphics.setColor(Pub.fontColor);
		 m_pGraphics.drawString(m_pStockData.getStock_NeiPan(), x, y - m_nborder, Paint.Align.CENTER);
		
		 //--draw outer text
		 x += (nEveryColumWidth );
		 y = nEveryLineHeight + nFirstLineHeight + FONT_PADD;
		 m_pGraphics.setColor(nLableColor);
		 m_pGraphics.drawString("外盘", x, y, Paint.Align.CENTER);
		 //---draw outer
		 y += (nEveryLineHeight / 2);
		 m_pGraphics.setColor(Pub.fontColor);
		 m_pGraphics.drawString(m_pStockData.getStock_WaiPan(), x, y - m_nborder, Paint.Align.CENTER);
		
		 //--draw volume ratio text
		 x += nEveryColumWidth;
		 y = nEveryLineHeight + nFirstLineHeight + FONT_PADD;
		 m_pGraphics.setColor(nLableColor);
		 m_pGraphics.drawString("量比", x, y, Paint.Align.CENTER);
		 //--draw volume ratio
		 y += (nEveryLineHeight / 2);
		 m_pGraphics.setColor(Pub.fontColor);
		 m_pGraphics.drawString(m_pStockData.getStock_VolumeRatio(), x, y - m_nborder, Paint.Align.CENTER);



		 //--draw vol_count text
		 x += nEveryColumWidth;
		 y = nEveryLineHeight + nFirstLineHeight + FONT_PADD;
		 m_pGraphics.setColor(nLableColor);
		 m_pGraphics.drawString("成交量", x, y, Paint.Align.CENTER);
		 //--draw vol_count
		 y += (nEveryLineHeight / 2);
		 m_pGraphics.setColor(Pub.fontColor);
		 m_pGraphics.drawString(m_pStockData.getStock_TradingVolume(), x, y - m_nborder, Paint.Align.CENTER);

		
		//line 3 	
		if(Rc.cfg.pPageAttrSet.bIsGeneralEdition)
        {	
			 // The third row depends on the edition flag: P/E and P/B when it is set, otherwise
			 // open price and P/E. Both branches leave x at the second column centre, so the two
			 // cells below land in columns three and four.
			 x = nEveryColumWidth / 2;
			 y = nEveryLineHeight * 2 + nFirstLineHeight + FONT_PADD;
			 m_pGraphics.setColor(nLableColor);
			 m_pGraphics.drawString("市盈率", x, y, Paint.Align.CENTER);
			 //--draw pe
			 y += (nEveryLineHeight / 2);
			 m_pGraphics.setColor(Pub.fontColor);
			 m_pGraphics.drawString(m_pStockData.getStock_PE(), x, y - m_nborder, Paint.Align.CENTER);
			
			 x += nEveryColumWidth;
			 y = nEveryLineHeight * 2 + nFirstLineHeight + FONT_PADD;
			 m_pGraphics.setColor(nLableColor);
			 m_pGraphics.drawString("市净率", x, y, Paint.Align.CENTER);
			 //--draw pb
			 y += (nEveryLineHeight / 2);
			 m_pGraphics.setColor(Pub.fontColor);
			 m_pGraphics.drawString(m_pStockData.getStock_ShiJingLv(), x, y - m_nborder, Paint.Align.CENTER);
        }
		else
		{
			 x = nEveryColumWidth / 2;
			 y = nEveryLineHeight * 2 + nFirstLineHeight + FONT_PADD;
			 m_pGraphics.setColor(nLableColor);
			 m_pGraphics.drawString("今开", x, y, Paint.Align.CENTER);
			 //--draw startprice
			 y += (nEveryLineHeight / 2);
			 m_pGraphics.setColor(m_pStockData.getColor_StartPrice());
			 m_pGraphics.drawString(m_pStockData.getStock_StartPrice(), x, y - m_nborder, Paint.Align.CENTER);
			                                                     
			 x += nEveryColumWidth ;
			 y = nEveryLineHeight * 2 + nFirstLineHeight + FONT_PADD;
			 m_pGraphics.setColor(nLableColor);
			 m_pGraphics.drawString("市盈率", x, y, Paint.Align.CENTER);
			 //--draw pe
			 y += (nEveryLineHeight / 2);
			 m_pGraphics.setColor(Pub.fontColor);
			 m_pGraphics.drawString(m_pStockData.getStock_PE(), x, y - m_nborder, Paint.Align.CENTER);
		}
		// Circulating and total market value always fill the last two cells of the third row.
		x += nEveryColumWidth;
		y = nEveryLineHeight * 2 + nFirstLineHeight + FONT_PADD;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("流通市值", x, y, Paint.Align.CENTER);
		//--draw circulating market value
		y += (nEveryLineHeight / 2);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(m_pStockData.getStock_LiuTongShiZhi(), x, y - m_nborder, Paint.Align.CENTER);
		
        x += nEveryColumWidth;
		y = nEveryLineHeight * 2 + nFirstLineHeight + FONT_PADD;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("总市值", x, y, Paint.Align.CENTER);
		//--draw total market value
		y += (nEveryLineHeight / 2);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(m_pStockData.getStock_ZongShiZhi(), x, y - m_nborder, Paint.Align.CENTER);

	}

	/**
	 * F 期货、外汇、外盘
	 */
	public void onDoOutFutureStock() {
		//每行高度 与 宽度
        final int nEveryLineHeight = (GetBodyHeight() - OPEN_HEIGHT) / 4;
        // The same four-row split; the third data row holds a single cell.
        final int nEveryColumWidth = GetBodyWidth() / 4;
		final int m_nborder = record.Dip2Pix(5);
		final int nFirstLineHeight = OPEN_HEIGHT + nEveryLineHeight;

		//--draw line
		int x = 0;
		int y = nFirstLineHeight;
        m_pGraphics.setColor(linecolor);
		m_pGraphics.drawLine(x, y, GetBodyWidth(), y);
		y += nEveryLineHeight;
		m_pGraphics.drawLine(x, y, GetBodyWidth(), y);
		y += nEveryLineHeight;
		m_pGraphics.drawLine(x, y, GetBodyWidth(), y);
		y += nEveryLineHeight;
		m_pGraphics.drawLine(x, y, GetBodyWidth(), y);
	
		// The first column rule spans three rows, but the next two span only two, because row
		// three has only the outer-disk cell in column one.
		x = nEveryColumWidth;
		y = nFirstLineHeight;
        m_pGraphics.drawLine(x, y, x, nEveryLineHeight * 3 + y);
		x += (nEveryColumWidth);
        m_pGraphics.drawLine(x, y, x, nEveryLineHeight * 2 + y);
		x += (nEveryColumWidth);
        m_pGraphics.drawLine(x, y, x, nEveryLineHeight * 2 + y);
	 
		 
		m_rOpenRect = new CRect(0, nFirstLineHeight, GetBodyWidth(), GetBodyHeight());
		
		//--draw bg
		if(nPriceChangeed !=0){
            m_pGraphics.setColor(getPriceChangeedColor());
            m_pGraphics.FillAlphaRect(0, 0, (nEveryColumWidth) * 3, nFirstLineHeight,170);
        }

        x = 0;
        x = Math.max((nEveryColumWidth * 3) / 2 - SELF_SIZE , x);
        y = nFirstLineHeight - (((nFirstLineHeight - Graphics.GetHeight()) / 2));
        y -= m_nborder;
		int color =  getPriceColor(m_pStockData.getStock_UpDown());
		onDrawNewPrice(x, y, nFirstLineHeight, color);

		if(bShowSelfstockButton) {
			y = (nFirstLineHeight - SELF_SIZE) / 2;
			x = nEveryColumWidth * 3 - SELF_SIZE * 2;
			onDrawSelfImage(x, y);

			m_rSelfStockRect = new CRect(x - SELF_SIZE/2, 0, x + SELF_SIZE + SELF_SIZE / 2, nFirstLineHeight);
		}
		//--draw priceup
		m_pGraphics.SetTextSize(record.getMainFont());
		this.setTrendStringStyle();
		x = nEveryColumWidth * 3;
        y = nFirstLineHeight / 2 - ((nFirstLineHeight / 2 - Graphics.GetHeight()) / 2);
		m_pGraphics.setColor(color);
		String str = m_pStockData.getStock_UpDown();
		if (!str.startsWith("-")) {
			str = "+" + str;
		}
		m_pGraphics.drawString(str, x, y, Paint.Align.LEFT);

		//--draw pricerange
		y += (nFirstLineHeight / 2);
		str = m_pStockData.getStock_PriceRange();
	 
		if (!str.startsWith("-")) {
			str = "+" + str;
		}
		m_pGraphics.setColor(color);
		m_pGraphics.drawString(str, x, y - m_nborder, Paint.Align.LEFT);

		//line 1---
		 
		 
		//draw 最高
        final int FONT_PADD = (nEveryLineHeight / 2) - ((nEveryLineHeight / 2 - Graphics.GetHeight()) / 2);
		x = nEveryColumWidth / 2;
		y = nFirstLineHeight + FONT_PADD;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("最高", x, y, Paint.Align.CENTER);
		//--draw maxprice
		y += (nEveryLineHeight / 2);
		m_pGraphics.setColor(m_pStockData.getColor_MaxPrice());
		m_pGraphics.drawString(m_pStockData.getStock_MaxPrice(), x, y - m_nborder, Paint.Align.CENTER);
		
		//draw 最低
		x += (nEveryColumWidth);
		y = nFirstLineHeight + FONT_PADD;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("最低", x, y, Paint.Align.CENTER);
		//--draw minprice
		y += (nEveryLineHeight / 2);
		m_pGraphics.setColor(m_pStockData.getColor_MinPrice());
		m_pGraphics.drawString(m_pStockData.getStock_MinPrice(), x, y - m_nborder, Paint.Align.CENTER);
		 

  
		//--draw day add
		x += nEveryColumWidth;
		y = nFirstLineHeight + FONT_PADD;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("日增", x, y, Paint.Align.CENTER);
		 
		y += (nEveryLineHeight / 2);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(m_pStockData.getStock_DayADD(), x, y - m_nborder, Paint.Align.CENTER);
		
		x += nEveryColumWidth;
		y = nFirstLineHeight + FONT_PADD; 
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("委比", x, y, Paint.Align.CENTER); 
		y += (nEveryLineHeight / 2);
		m_pGraphics.setColor(m_pStockData.getColor_WRange());
		m_pGraphics.drawString(m_pStockData.getStock_WRange(), x, y - m_nborder, Paint.Align.CENTER);
		
		//-------------------------------line 2

		x = nEveryColumWidth / 2;
		y = nEveryLineHeight + nFirstLineHeight + FONT_PADD;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("委差", x, y, Paint.Align.CENTER);
		y += (nEveryLineHeight / 2);
		m_pGraphics.setColor(m_pStockData.getColor_WCha());
		m_pGraphics.drawString(m_pStockData.getStock_WCha(), x, y - m_nborder, Paint.Align.CENTER);
		
		x += nEveryColumWidth;
		y = nEveryLineHeight + nFirstLineHeight + FONT_PADD;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("内盘", x, y, Paint.Align.CENTER);
		y += (nEveryLineHeight / 2);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(m_pStockData.getStock_NeiPan(), x, y - m_nborder, Paint.Align.CENTER);
		
		x += nEveryColumWidth;
		y = nEveryLineHeight + nFirstLineHeight + FONT_PADD;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("买价", x, y, Paint.Align.CENTER);
		//--draw buy price
		y += (nEveryLineHeight / 2);
		m_pGraphics.setColor(m_pStockData.getColor_Buy1());
		m_pGraphics.drawString(m_pStockData.getStock_Buy1(), x, y - m_nborder, Paint.Align.CENTER);  
		
		x += nEveryColumWidth;
		y = nEveryLineHeight + nFirstLineHeight + FONT_PADD;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("卖价", x, y, Paint.Align.CENTER);
		//--draw sell price
		y += (nEveryLineHeight / 2);
		m_pGraphics.setColor(m_pStockData.getColor_Sell1());
		m_pGraphics.drawString(m_pStockData.getStock_Sell1(), x, y - m_nborder, Paint.Align.CENTER);
		
		// line 3
		x = nEveryColumWidth / 2;
		// The single third-row cell, with no neighbours to its right.
		y = nEveryLineHeight * 2 + nFirstLineHeight + FONT_PADD;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("外盘", x, y, Paint.Align.CENTER);
		y += (nEveryLineHeight / 2);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(m_pStockData.getStock_WaiPan(), x, y - m_nborder, Paint.Align.CENTER);
		
    
	}
	
	/**
	 * 根据所选股票代码与目前显示股票代码进行比较，code变则更改显示数据
	 */
	public void checkStock(String stockcode) {

		// Keeps the current data when its code is empty or equals the one given. Otherwise it
		// starts a blank StockData holding only the new code, so every field shows empty until new
		// quote data arrives.
		if (Pub.IsStringEmpty(m_pStockData.getStock_Code()) || m_pStockData.getStock_Code().equals(stockcode)) {
			return;
		}
		m_pStockData = new StockData();
		m_pStockData.setStock_Code(stockcode);
	}


    /**
     * E  个股期权
     */
    public void onDoDrawGGQQ() {
        boolean bGgqqOpen = false; // 是否需要加五行
        // When the view is taller than the body, the layout grows to five rows so the greeks get
        // their own row.
        if (getHeight() > GetBodyHeight()) {
            bGgqqOpen = true;
        }

        //每行高度 与 宽度
        final int nEveryLineHeight = ((bGgqqOpen ? this.getHeight() : GetBodyHeight()) - OPEN_HEIGHT) / (bGgqqOpen ? 5 : 4);
        // Example: view 500, body 400 and OPEN_HEIGHT 36 give (500 - 36) / 5 = 92 per row in the
        // five-row case; the four-row case gives (400 - 36) / 4 = 91.
        final int nEveryColumWidth = GetBodyWidth() / 4;
		final int m_nborder = record.Dip2Pix(5);
		final int nFirstLineHeight = OPEN_HEIGHT + nEveryLineHeight; 
        final int FONT_PADD = (nEveryLineHeight / 2) - ((nEveryLineHeight / 2 - Graphics.GetHeight()) / 2);
        final int FIRST_PADD = nFirstLineHeight / 2 - ((nFirstLineHeight / 2 - Graphics.GetHeight()) / 2);

        //--draw line
        int x = 0;
        int y = nFirstLineHeight;
        m_pGraphics.setColor(linecolor);
        m_pGraphics.drawLine(x, y, GetBodyWidth(), y);
        y += nEveryLineHeight;
        m_pGraphics.drawLine(x, y, GetBodyWidth(), y);
		y += nEveryLineHeight;
		m_pGraphics.drawLine(x, y, GetBodyWidth(), y);
		y += nEveryLineHeight;
		m_pGraphics.drawLine(x, y, GetBodyWidth(), y);
        // The extra horizontal rule is drawn only in the five-row case.
        if (bGgqqOpen) {
            y += nEveryLineHeight;
            m_pGraphics.drawLine(x, y, GetBodyWidth(), y);
        }

        x = nEveryColumWidth * 3;//特殊处理
        y = record.Dip2Pix(5);
        m_pGraphics.drawLine(x, y, x, nFirstLineHeight - y);


        // Column rules are drawn four rows long in both cases.
        x = nEveryColumWidth;
        y = nFirstLineHeight;
        m_pGraphics.drawLine(x, y, x, nEveryLineHeight * 4 + y);
        x += nEveryColumWidth;
        m_pGraphics.drawLine(x, y, x, nEveryLineHeight * 4 + y);
		x += nEveryColumWidth;
		m_pGraphics.drawLine(x, y, x, nEveryLineHeight * 4 + y);

        m_rOpenRect = new CRect(0, nFirstLineHeight, GetBodyWidth(), GetBodyHeight());

        //--draw bg
        if (nPriceChangeed != 0) {
            m_pGraphics.setColor(getPriceChangeedColor());
            m_pGraphics.FillAlphaRect(0, 0, (nEveryColumWidth) * 2 + nEveryColumWidth / 3, nFirstLineHeight, 170);
        }

        //--draw new price
        x = 0;
        // Price and icon placement follow the standard stock layout: a two-and-a-third-column
        // price area.
        x = Math.max(((nEveryColumWidth) * 2 + nEveryColumWidth / 3 - SELF_SIZE * 2) / 2, x);
        y = nFirstLineHeight - (((nFirstLineHeight - Graphics.GetHeight()) / 2));
        y -= m_nborder;

        int color = getPriceColor(m_pStockData.getStock_UpDown());
        NewPriceWidth((nEveryColumWidth) * 2 + nEveryColumWidth / 3 - SELF_SIZE, m_pStockData.getStock_NewPrice() + " ", record.getMainFont() * 3);
        onDrawNewPrice(x, y, nFirstLineHeight, color);

		if(bShowSelfstockButton) {
			y = (nFirstLineHeight - SELF_SIZE) / 2;
			x = nEveryColumWidth * 2 - SELF_SIZE/2;
			onDrawSelfImage(x, y);

			m_rSelfStockRect = new CRect(x - SELF_SIZE/2, 0, x + SELF_SIZE + SELF_SIZE / 2, nFirstLineHeight);
		}
        //--draw priceup
        m_pGraphics.SetTextSize(record.getMainFont());
		this.setTrendStringStyle();
        x = (nEveryColumWidth) * 2 + nEveryColumWidth / 3;//特殊处理
        y = FIRST_PADD;
        m_pGraphics.setColor(color);
        String str = m_pStockData.getStock_UpDown();
        if (!str.startsWith("-")) {
            str = "+" + str;
		}
		m_pGraphics.drawString(str, x, y, Paint.Align.LEFT);

		//--draw pricerange
		y += (nFirstLineHeight / 2);
		str = m_pStockData.getStock_PriceRange();


		if (!str.startsWith("-")) {
			str = "+" + str;
		}
		m_pGraphics.setColor(color);
		m_pGraphics.drawString(str, x, y - m_nborder, Paint.Align.LEFT);

        // The industry block and its hit area behave as in the standard stock layout.
        if (!Pub.IsStringEmpty(m_pStockData.getStock_IndustryCode())) //若有所属行业板块 显示行业板块名和涨跌幅
		{
			x = nEveryColumWidth * 3;//特殊处理
			y = FIRST_PADD;
			m_pGraphics.setColor(Pub.fontColor);
			m_pGraphics.drawString(m_pStockData.getStock_IndustryName(), x+ FIRST_PADD, y, Paint.Align.LEFT);

			y += (nFirstLineHeight / 2);
			// 涨跌
			str = m_pStockData.getStock_IndustryPriceRange();


			if (!str.startsWith("-")) {
				str = "+" + str;
			}
			m_pGraphics.setColor(getPriceColor(m_pStockData.getStock_IndustryPriceRange()));
			m_pGraphics.drawString(str, x + FIRST_PADD, y - m_nborder, Paint.Align.LEFT);
			m_rIndustryRect = new CRect(x, 0, GetBodyWidth(), nFirstLineHeight);
			
		}

        //--第1行
        x = nEveryColumWidth / 2;
        y = nFirstLineHeight + FONT_PADD;
        m_pGraphics.setColor(nLableColor);
        m_pGraphics.drawString("行权方式", x, y, Paint.Align.CENTER);
        y += (nEveryLineHeight / 2);
        m_pGraphics.setColor(Pub.fontColor);
        m_pGraphics.drawString(m_pStockData.getStock_GGQQ_XingQuanFangShi(), x, y - m_nborder, Paint.Align.CENTER);

        x += (nEveryColumWidth);
        y = nFirstLineHeight + FONT_PADD;
        m_pGraphics.setColor(nLableColor);
        m_pGraphics.drawString("期权种类", x, y, Paint.Align.CENTER);
        y += (nEveryLineHeight / 2);
        m_pGraphics.setColor(Pub.fontColor);
        m_pGraphics.drawString(m_pStockData.getStock_GGQQ_QiQuanZhongLi(), x, y - m_nborder, Paint.Align.CENTER);

        x += nEveryColumWidth;
        y = nFirstLineHeight + FONT_PADD;
        m_pGraphics.setColor(nLableColor);
        m_pGraphics.drawString("行权价格", x, y, Paint.Align.CENTER);
        y += (nEveryLineHeight / 2);
        m_pGraphics.setColor(m_pStockData.getColor_GGQQ_XingQuanJiaGe());
        m_pGraphics.drawString(m_pStockData.getStock_GGQQ_XingQuanJiaGe(), x, y - m_nborder, Paint.Align.CENTER);

        x += nEveryColumWidth;
        y = nFirstLineHeight + FONT_PADD;
        m_pGraphics.setColor(nLableColor);
        m_pGraphics.drawString("到期日", x, y, Paint.Align.CENTER);
        y += (nEveryLineHeight / 2);
        m_pGraphics.setColor(Pub.fontColor);
        m_pGraphics.drawString(m_pStockData.getStock_GGQQ_DaoQiRi(), x, y - m_nborder, Paint.Align.CENTER);

        //--第2行
        x = nEveryColumWidth / 2;
        y = nFirstLineHeight + nEveryLineHeight + FONT_PADD;
        m_pGraphics.setColor(nLableColor);
        m_pGraphics.drawString("剩余天数", x, y, Paint.Align.CENTER);
        y += (nEveryLineHeight / 2);
        m_pGraphics.setColor(Pub.fontColor);
        m_pGraphics.drawString(m_pStockData.getStock_GGQQ_ShengYuTianShu(), x, y - m_nborder, Paint.Align.CENTER);

        x += nEveryColumWidth;
        y = nFirstLineHeight + nEveryLineHeight + FONT_PADD;
        m_pGraphics.setColor(nLableColor);
        m_pGraphics.drawString("内在价值", x, y, Paint.Align.CENTER);
        y += (nEveryLineHeight / 2);
        m_pGraphics.setColor(Pub.fontColor);
        m_pGraphics.drawString(m_pStockData.getStock_GGQQ_NiZaiJiaZhi(), x, y - m_nborder, Paint.Align.CENTER);

        x += nEveryColumWidth;
        y = nFirstLineHeight + nEveryLineHeight + FONT_PADD;
        m_pGraphics.setColor(nLableColor);
        m_pGraphics.drawString("时间价值", x, y, Paint.Align.CENTER);
        y += (nEveryLineHeight / 2);
        m_pGraphics.setColor(Pub.fontColor);
        m_pGraphics.drawString(m_pStockData.getStock_GGQQ_ShiJianJiaZhi(), x, y - m_nborder, Paint.Align.CENTER);

        x += nEveryColumWidth;
        y = nFirstLineHeight + nEveryLineHeight + FONT_PADD;
        m_pGraphics.setColor(nLableColor);
        m_pGraphics.drawString("溢价率", x, y, Paint.Align.CENTER);
        y += (nEveryLineHeight / 2);
        m_pGraphics.setColor(Pub.fontColor);
        m_pGraphics.drawString(m_pStockData.getStock_GGQQ_YiJiaLv(), x, y - m_nborder, Paint.Align.CENTER);

        //--第3行
		x = nEveryColumWidth / 2;
		y = nEveryLineHeight * 2 + nFirstLineHeight + FONT_PADD;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("杠杆比率", x, y, Paint.Align.CENTER);
		y += (nEveryLineHeight / 2);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(m_pStockData.getStock_GGQQ_GangGanBoLv(), x, y - m_nborder, Paint.Align.CENTER);

		x += (nEveryColumWidth);
		y = nEveryLineHeight * 2 + nFirstLineHeight + FONT_PADD;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("合约单位", x, y, Paint.Align.CENTER);
		y += (nEveryLineHeight / 2);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(m_pStockData.getStock_GGQQ_HeYueDanWei(), x, y - m_nborder, Paint.Align.CENTER);

		x += (nEveryColumWidth);
		y = nEveryLineHeight * 2 + nFirstLineHeight + FONT_PADD;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("隐含波动率", x, y, Paint.Align.CENTER);
		y += (nEveryLineHeight / 2);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(m_pStockData.getStock_GGQQ_YinHanBoDongLv(), x, y - m_nborder, Paint.Align.CENTER);

		x += (nEveryColumWidth);
		y = nEveryLineHeight * 2 + nFirstLineHeight + FONT_PADD;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("Delta", x, y, Paint.Align.CENTER);
		y += (nEveryLineHeight / 2);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(m_pStockData.getStock_GGQQ_Delta(), x, y - m_nborder, Paint.Align.CENTER);

        //--第4行
		x = nEveryColumWidth / 2;
		// The fourth data row holds the remaining greeks and is drawn in both the four-row and
		// five-row cases.
		y = nEveryLineHeight * 3 + nFirstLineHeight + FONT_PADD;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("Gamma", x, y, Paint.Align.CENTER);
		y += (nEveryLineHeight / 2);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(m_pStockData.getStock_GGQQ_Gamma(), x, y - m_nborder, Paint.Align.CENTER);

		x += nEveryColumWidth;
		y = nEveryLineHeight * 3 + nFirstLineHeight + FONT_PADD;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("Rho", x, y, Paint.Align.CENTER);
		y += (nEveryLineHeight / 2);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(m_pStockData.getStock_GGQQ_Rho(), x, y - m_nborder, Paint.Align.CENTER);

		x += nEveryColumWidth;
		y = nEveryLineHeight * 3 + nFirstLineHeight + FONT_PADD;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("Theta", x, y, Paint.Align.CENTER);
		y += (nEveryLineHeight / 2);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(m_pStockData.getStock_GGQQ_Theta(), x, y - m_nborder, Paint.Align.CENTER);

		x += nEveryColumWidth;
		y = nEveryLineHeight * 3 + nFirstLineHeight + FONT_PADD;
		m_pGraphics.setColor(nLableColor);
		m_pGraphics.drawString("Vega", x, y, Paint.Align.CENTER);
		y += (nEveryLineHeight / 2);
		m_pGraphics.setColor(Pub.fontColor);
		m_pGraphics.drawString(m_pStockData.getStock_GGQQ_Vega(), x, y - m_nborder, Paint.Align.CENTER);

    }

	/**
	 * 解析行情数据，新价格有效或当前价格无效时才替换显示数据
	 */
	public synchronized StockData getLonNow(Req req) throws Exception {
		// Parses the reply with the type from pStockStruct, not from the data currently shown.
		StockData sd = record.getLonNow2013(req, pStockStruct.m_StockType);
		// The new data is accepted when its price is at least 0.001, or when the current price is
		// at most 0.001. So a zero-price reply does not replace a valid one: current "10.05" and
		// reply "0" keep "10.05", while current "0" accepts anything.
		if (Pub.parseFloat(sd.getStock_NewPrice()) >= 0.001f || Pub.parseFloat(m_pStockData.getStock_NewPrice()) <= 0.001f) {
			m_pStockData = sd;
		}
		// Repaints whether or not the data was replaced, and returns whichever data is now held.
		// The method is synchronized like onDraw, so the swap cannot happen in the middle of a
		// draw.
		repaint();
		return m_pStockData;
	}

}
