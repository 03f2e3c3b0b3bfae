/*
 * Holds one security's quote values as ready-to-show strings, each with a matching int color.
 * Every field has its own getter and/or setter, and there is no logic beyond the isAHStock test.
 * Text fields start as "--" as a visible placeholder, while identity fields such as code, name and
 * industry start as "". Every color starts from the value Pub.fontColor holds when the object is
 * created. The object is filled by calling setters one at a time, and readers see whatever mix of
 * new and default values has been set so far.
 */
package com.zalravel.android.simple.base;

import com.zalravel.android.simple.app.Pub;

/**
 * 一只证券的行情数据（已格式化的文字）与各项的显示颜色，由 Rc.getLonNow2013/initLonNowData
 * 从行情应答填入，行情页面读取显示。
 */
public class StockData {
	/**
	 * Shares per lot; stays 100 until SetStockVolumHand is called, so a caller that never sets it
	 * gets 100.
	 */
	private int m_nVolumHand = 100;		// 每手股数
	/**
	 * 0 until setStock_Type is called; the value is stored and returned without checks.
	 */
	private int m_nStock_Type = 0;		// 市场类型
	/**
	 * Starts false; nothing in this class derives it, so it reflects only the last
	 * setStock_6_10Data call.
	 */
	private boolean m_bStock_6_10Data = false;	// 有六至十档
	private String m_sStock_isAHStock = "";	// "1" 为 A+H 股
	private String m_sStock_hk_canTradeFlag = "";	// 港股通可交易标志

	/**
	 * Does nothing itself: all defaults come from the field initializers, which Java runs before
	 * this body in the order they appear in the file.
	 */
	public StockData() {
	}

	/**
	 * Any int is stored as given, including 0 or a negative number; no validation happens here.
	 */
	public void SetStockVolumHand(int nVolumHand) {
		m_nVolumHand = nVolumHand;
	}

	public int GetStockVolumHand() {
		return m_nVolumHand;
	}

	public void setStock_Type(int nType) {
		m_nStock_Type = nType;
	}

	public int getStock_Type() {
		return m_nStock_Type;
	}

	/**
	 * Stores the flag for readers deciding whether levels six to ten are present; it has no effect
	 * on the Buy6 to Buy10 or Sell6 to Sell10 fields.
	 */
	public void setStock_6_10Data(boolean b) {
		m_bStock_6_10Data = b;
	}

	public boolean getStock_6_10Data() {
		return m_bStock_6_10Data;
	}

	/**
	 * Keeps the raw string; the boolean view is computed on each read by getStock_isAHStock.
	 */
	public void setStock_isAHStock(String s) {
		m_sStock_isAHStock = s;
	}

	/**
	 * "1".equals(...) gives false for null, "", "0" or " 1"; only the exact string "1" yields
	 * true.
	 */
	public boolean getStock_isAHStock() {
		return "1".equals(m_sStock_isAHStock);
	}

	/**
	 * Unlike the A+H flag, this one is stored and returned as the raw string, so callers must
	 * interpret its values themselves.
	 */
	public void setStock_hk_canTrade(String s) {
		m_sStock_hk_canTradeFlag = s;
	}

	/**
	 * Returns "" until set, and null if null was passed to the setter.
	 */
	public String getStock_hk_canTradeFlag() {
		return m_sStock_hk_canTradeFlag;
	}

	/**
	 * Each color field copies Pub.fontColor when the object is created. If Pub.fontColor changes
	 * later, existing objects keep the old value until their setter is called, and new objects
	 * pick up the new one.
	 */
	private int m_nColor_AveragePrice = Pub.fontColor;
	public void setColor_AveragePrice(int n) {
		m_nColor_AveragePrice = n;
	}
	public int getColor_AveragePrice() {
		return m_nColor_AveragePrice;
	}

	/**
	 * Buy1 to Buy10 colors pair one-to-one with the m_sStock_Buy1 to Buy10 price strings and are
	 * set independently of them.
	 */
	private int m_nColor_Buy1 = Pub.fontColor;
	public void setColor_Buy1(int n) {
		m_nColor_Buy1 = n;
	}
	public int getColor_Buy1() {
		return m_nColor_Buy1;
	}

	/**
	 * Appears between Buy1 and Buy2 because the members are ordered by name, not by depth level;
	 * Buy10 is the tenth level.
	 */
	private int m_nColor_Buy10 = Pub.fontColor;
	public void setColor_Buy10(int n) {
		m_nColor_Buy10 = n;
	}
	public int getColor_Buy10() {
		return m_nColor_Buy10;
	}

	private int m_nColor_Buy2 = Pub.fontColor;
	public void setColor_Buy2(int n) {
		m_nColor_Buy2 = n;
	}
	public int getColor_Buy2() {
		return m_nColor_Buy2;
	}

	private int m_nColor_Buy3 = Pub.fontColor;
	public void setColor_Buy3(int n) {
		m_nColor_Buy3 = n;
	}
	public int getColor_Buy3() {
		return m_nColor_Buy3;
	}

	private int m_nColor_Buy4 = Pub.fontColor;
	public void setColor_Buy4(int n) {
		m_nColor_Buy4 = n;
	}
	public int getColor_Buy4() {
		return m_nColor_Buy4;
	}

	private int m_nColor_Buy5 = Pub.fontColor;
	public void setColor_Buy5(int n) {
		m_nColor_Buy5 = n;
	}
	public int getColor_Buy5() {
		return m_nColor_Buy5;
	}

	private int m_nColor_Buy6 = Pub.fontColor;
	public void setColor_Buy6(int n) {
		m_nColor_Buy6 = n;
	}
	public int getColor_Buy6() {
		return m_nColor_Buy6;
	}

	private int m_nColor_Buy7 = Pub.fontColor;
	public void setColor_Buy7(int n) {
		m_nColor_Buy7 = n;
	}
	public int getColor_Buy7() {
		return m_nColor_Buy7;
	}

	private int m_nColor_Buy8 = Pub.fontColor;
	public void setColor_Buy8(int n) {
		m_nColor_Buy8 = n;
	}
	public int getColor_Buy8() {
		return m_nColor_Buy8;
	}

	private int m_nColor_Buy9 = Pub.fontColor;
	public void setColor_Buy9(int n) {
		m_nColor_Buy9 = n;
	}
	public int getColor_Buy9() {
		return m_nColor_Buy9;
	}

	private int m_nColor_DTK = Pub.fontColor;
	public void setColor_DTK(int n) {
		m_nColor_DTK = n;
	}

	/**
	 * With only a getter and a private field, this color keeps the Pub.fontColor value copied at
	 * construction for the life of the object. The same holds for the other colors here that have
	 * no setter.
	 */
	private int m_nColor_DayADD = Pub.fontColor;
	public int getColor_DayADD() {
		return m_nColor_DayADD;
	}

	private int m_nColor_DownStocks = Pub.fontColor;
	public int getColor_DownStocks() {
		return m_nColor_DownStocks;
	}

	private int m_nColor_FlatStocks = Pub.fontColor;
	public int getColor_FlatStocks() {
		return m_nColor_FlatStocks;
	}

	/**
	 * The only color in the GGQQ group; the other GGQQ fields carry text only.
	 */
	private int m_nColor_GGQQ_XingQuanJiaGe = Pub.fontColor;
	public void setColor_GGQQ_XingQuanJiaGe(int n) {
		m_nColor_GGQQ_XingQuanJiaGe = n;
	}
	public int getColor_GGQQ_XingQuanJiaGe() {
		return m_nColor_GGQQ_XingQuanJiaGe;
	}

	private int m_nColor_HuanShou = Pub.fontColor;
	public int getColor_HuanShou() {
		return m_nColor_HuanShou;
	}

	/**
	 * Paired with m_sStock_IndustryPriceRange; both are set separately from the stock's own
	 * price-range pair.
	 */
	private int m_nColor_IndustryPriceRange = Pub.fontColor;
	public void setColor_IndustryPriceRange(int n) {
		m_nColor_IndustryPriceRange = n;
	}
	public int getColor_IndustryPriceRange() {
		return m_nColor_IndustryPriceRange;
	}

	private int m_nColor_KTK = Pub.fontColor;
	public void setColor_KTK(int n) {
		m_nColor_KTK = n;
	}

	private int m_nColor_LiuTongPan = Pub.fontColor;
	public int getColor_LiuTongPan() {
		return m_nColor_LiuTongPan;
	}

	/**
	 * The max and min price colors are separate fields, so each can be set without touching the
	 * other.
	 */
	private int m_nColor_MaxPrice = Pub.fontColor;
	public void setColor_MaxPrice(int n) {
		m_nColor_MaxPrice = n;
	}
	public int getColor_MaxPrice() {
		return m_nColor_MaxPrice;
	}

	private int m_nColor_MeiGuJingZiChan = Pub.fontColor;
	public void setColor_MeiGuJingZiChan(int n) {
		m_nColor_MeiGuJingZiChan = n;
	}
	public int getColor_MeiGuJingZiChan() {
		return m_nColor_MeiGuJingZiChan;
	}

	private int m_nColor_MinPrice = Pub.fontColor;
	public void setColor_MinPrice(int n) {
		m_nColor_MinPrice = n;
	}
	public int getColor_MinPrice() {
		return m_nColor_MinPrice;
	}

	private int m_nColor_NeiPan = Pub.fontColor;
	public int getColor_NeiPan() {
		return m_nColor_NeiPan;
	}

	/**
	 * Paired with m_sStock_NewPrice; the color and the text are stored independently, so setting
	 * one leaves the other unchanged.
	 */
	private int m_nColor_NewPrice = Pub.fontColor;
	public void setColor_NewPrice(int n) {
		m_nColor_NewPrice = n;
	}
	public int getColor_NewPrice() {
		return m_nColor_NewPrice;
	}

	private int m_nColor_NowVolume = Pub.fontColor;
	public int getColor_NowVolume() {
		return m_nColor_NowVolume;
	}

	private int m_nColor_PE = Pub.fontColor;
	public int getColor_PE() {
		return m_nColor_PE;
	}

	/**
	 * Paired with m_sStock_PriceRange; setting one does not update the other.
	 */
	private int m_nColor_PriceRange = Pub.fontColor;
	public void setColor_PriceRange(int n) {
		m_nColor_PriceRange = n;
	}
	public int getColor_PriceRange() {
		return m_nColor_PriceRange;
	}

	/**
	 * Sell1 to Sell10 colors mirror the Buy group one-to-one and also start from Pub.fontColor.
	 */
	private int m_nColor_Sell1 = Pub.fontColor;
	public void setColor_Sell1(int n) {
		m_nColor_Sell1 = n;
	}
	public int getColor_Sell1() {
		return m_nColor_Sell1;
	}

	/**
	 * Listed after Sell1 because of name order; it is the tenth sell level.
	 */
	private int m_nColor_Sell10 = Pub.fontColor;
	public void setColor_Sell10(int n) {
		m_nColor_Sell10 = n;
	}
	public int getColor_Sell10() {
		return m_nColor_Sell10;
	}

	private int m_nColor_Sell2 = Pub.fontColor;
	public void setColor_Sell2(int n) {
		m_nColor_Sell2 = n;
	}
	public int getColor_Sell2() {
		return m_nColor_Sell2;
	}

	private int m_nColor_Sell3 = Pub.fontColor;
	public void setColor_Sell3(int n) {
		m_nColor_Sell3 = n;
	}
	public int getColor_Sell3() {
		return m_nColor_Sell3;
	}

	private int m_nColor_Sell4 = Pub.fontColor;
	public void setColor_Sell4(int n) {
		m_nColor_Sell4 = n;
	}
	public int getColor_Sell4() {
		return m_nColor_Sell4;
	}

	private int m_nColor_Sell5 = Pub.fontColor;
	public void setColor_Sell5(int n) {
		m_nColor_Sell5 = n;
	}
	public int getColor_Sell5() {
		return m_nColor_Sell5;
	}

	private int m_nColor_Sell6 = Pub.fontColor;
	public void setColor_Sell6(int n) {
		m_nColor_Sell6 = n;
	}
	public int getColor_Sell6() {
		return m_nColor_Sell6;
	}

	private int m_nColor_Sell7 = Pub.fontColor;
	public void setColor_Sell7(int n) {
		m_nColor_Sell7 = n;
	}
	public int getColor_Sell7() {
		return m_nColor_Sell7;
	}

	private int m_nColor_Sell8 = Pub.fontColor;
	public void setColor_Sell8(int n) {
		m_nColor_Sell8 = n;
	}
	public int getColor_Sell8() {
		return m_nColor_Sell8;
	}

	private int m_nColor_Sell9 = Pub.fontColor;
	public void setColor_Sell9(int n) {
		m_nColor_Sell9 = n;
	}
	public int getColor_Sell9() {
		return m_nColor_Sell9;
	}

	/**
	 * Paired with m_sStock_StartPrice.
	 */
	private int m_nColor_StartPrice = Pub.fontColor;
	public void setColor_StartPrice(int n) {
		m_nColor_StartPrice = n;
	}
	public int getColor_StartPrice() {
		return m_nColor_StartPrice;
	}

	/**
	 * The month and week flow colors pair with m_sStock_monthupflow and m_sStock_weekupflow
	 * respectively.
	 */
	private int m_nColor_Stock_monthupflow = Pub.fontColor;
	public void setColor_Stock_monthupflow(int n) {
		m_nColor_Stock_monthupflow = n;
	}
	public int getColor_Stock_monthupflow() {
		return m_nColor_Stock_monthupflow;
	}

	private int m_nColor_Stock_weekupflow = Pub.fontColor;
	public void setColor_Stock_weekupflow(int n) {
		m_nColor_Stock_weekupflow = n;
	}
	public int getColor_Stock_weekupflow() {
		return m_nColor_Stock_weekupflow;
	}

	/**
	 * Getter only, so it keeps the color copied from Pub.fontColor at construction.
	 */
	private int m_nColor_Time = Pub.fontColor;
	public int getColor_Time() {
		return m_nColor_Time;
	}

	private int m_nColor_TradingPrice = Pub.fontColor;
	public void setColor_TradingPrice(int n) {
		m_nColor_TradingPrice = n;
	}

	private int m_nColor_TradingVolume = Pub.fontColor;
	public int getColor_TradingVolume() {
		return m_nColor_TradingVolume;
	}

	private int m_nColor_TransactionAmount = Pub.fontColor;
	public int getColor_TransactionAmount() {
		return m_nColor_TransactionAmount;
	}

	/**
	 * Paired with m_sStock_UpDown; setting the text does not change this color.
	 */
	private int m_nColor_UpDown = Pub.fontColor;
	public void setColor_UpDown(int n) {
		m_nColor_UpDown = n;
	}
	public int getColor_UpDown() {
		return m_nColor_UpDown;
	}

	private int m_nColor_UpStocks = Pub.fontColor;
	public int getColor_UpStocks() {
		return m_nColor_UpStocks;
	}

	private int m_nColor_VibrationAmplitude = Pub.fontColor;
	public int getColor_VibrationAmplitude() {
		return m_nColor_VibrationAmplitude;
	}

	private int m_nColor_VolumeRatio = Pub.fontColor;
	public int getColor_VolumeRatio() {
		return m_nColor_VolumeRatio;
	}

	private int m_nColor_WBuy = Pub.fontColor;
	public int getColor_WBuy() {
		return m_nColor_WBuy;
	}

	/**
	 * The WCha and WRange colors have setters, while WBuy and WSell have only getters; the WBuy
	 * and WSell colors stay at the color copied at construction.
	 */
	private int m_nColor_WCha = Pub.fontColor;
	public void setColor_WCha(int n) {
		m_nColor_WCha = n;
	}
	public int getColor_WCha() {
		return m_nColor_WCha;
	}

	private int m_nColor_WRange = Pub.fontColor;
	public void setColor_WRange(int n) {
		m_nColor_WRange = n;
	}
	public int getColor_WRange() {
		return m_nColor_WRange;
	}

	private int m_nColor_WSell = Pub.fontColor;
	public int getColor_WSell() {
		return m_nColor_WSell;
	}

	private int m_nColor_WaiPan = Pub.fontColor;
	public int getColor_WaiPan() {
		return m_nColor_WaiPan;
	}

	/**
	 * Paired with m_sStock_YesTodayPrice.
	 */
	private int m_nColor_YesTodayPrice = Pub.fontColor;
	public void setColor_YesTodayPrice(int n) {
		m_nColor_YesTodayPrice = n;
	}
	public int getColor_YesTodayPrice() {
		return m_nColor_YesTodayPrice;
	}

	/**
	 * Getter only, so it returns the Pub.fontColor value copied at construction.
	 */
	private int m_nColor_ZCVolume = Pub.fontColor;
	public int getColor_ZCVolume() {
		return m_nColor_ZCVolume;
	}

	private int m_nColor_ZongGuBen = Pub.fontColor;
	public int getColor_ZongGuBen() {
		return m_nColor_ZongGuBen;
	}

	/**
	 * Text fields default to "--" so a page reading them before any setter runs shows a
	 * placeholder rather than an empty cell.
	 */
	private String m_sStock_7rnhsy = "--";
	public void setStock_7rnhsy(String s) {
		m_sStock_7rnhsy = s;
	}
	public String getStock_7rnhsy() {
		return m_sStock_7rnhsy;
	}

	private String m_sStock_AHLongtockCode = "";
	public void setStock_AHLongtockCode(String s) {
		m_sStock_AHLongtockCode = s;
	}

	private String m_sStock_AHLongtockName = "";
	public void setStock_AHLongtockName(String s) {
		m_sStock_AHLongtockName = s;
	}

	private String m_sStock_AHNewPrice = "--";
	public void setStock_AHNewPrice(String s) {
		m_sStock_AHNewPrice = s;
	}

	private String m_sStock_AHTime = "--";
	public void setStock_AHTime(String s) {
		m_sStock_AHTime = s;
	}

	private String m_sStock_AHUpDown = "--";
	public void setStock_AHUpDown(String s) {
		m_sStock_AHUpDown = s;
	}

	private String m_sStock_AHYiJia = "--";
	public void setStock_AHYiJia(String s) {
		m_sStock_AHYiJia = s;
	}

	/**
	 * Setters store the given reference as-is; passing null replaces the "--" placeholder, and the
	 * getter then returns null.
	 */
	private String m_sStock_AveragePrice = "--";
	public void setStock_AveragePrice(String s) {
		m_sStock_AveragePrice = s;
	}
	public String getStock_AveragePrice() {
		return m_sStock_AveragePrice;
	}

	/**
	 * Each depth level keeps its price and its volume in separate fields. For example, Buy1 holds
	 * the price and Buy1Vol the volume, and a caller must set both.
	 */
	private String m_sStock_Buy1 = "--";
	public void setStock_Buy1(String s) {
		m_sStock_Buy1 = s;
	}
	public String getStock_Buy1() {
		return m_sStock_Buy1;
	}

	private String m_sStock_Buy10 = "--";
	public void setStock_Buy10(String s) {
		m_sStock_Buy10 = s;
	}
	public String getStock_Buy10() {
		return m_sStock_Buy10;
	}

	/**
	 * Placed before Buy1Vol because members are sorted by name; it is the volume for level ten.
	 */
	private String m_sStock_Buy10Vol = "--";
	public void setStock_Buy10Vol(String s) {
		m_sStock_Buy10Vol = s;
	}
	public String getStock_Buy10Vol() {
		return m_sStock_Buy10Vol;
	}

	/**
	 * Starts as "--" like the price field, so level one shows a placeholder in both cells until it
	 * is filled.
	 */
	private String m_sStock_Buy1Vol = "--";
	public void setStock_Buy1Vol(String s) {
		m_sStock_Buy1Vol = s;
	}
	public String getStock_Buy1Vol() {
		return m_sStock_Buy1Vol;
	}

	private String m_sStock_Buy2 = "--";
	public void setStock_Buy2(String s) {
		m_sStock_Buy2 = s;
	}
	public String getStock_Buy2() {
		return m_sStock_Buy2;
	}

	private String m_sStock_Buy2Vol = "--";
	public void setStock_Buy2Vol(String s) {
		m_sStock_Buy2Vol = s;
	}
	public String getStock_Buy2Vol() {
		return m_sStock_Buy2Vol;
	}

	private String m_sStock_Buy3 = "--";
	public void setStock_Buy3(String s) {
		m_sStock_Buy3 = s;
	}
	public String getStock_Buy3() {
		return m_sStock_Buy3;
	}

	private String m_sStock_Buy3Vol = "--";
	public void setStock_Buy3Vol(String s) {
		m_sStock_Buy3Vol = s;
	}
	public String getStock_Buy3Vol() {
		return m_sStock_Buy3Vol;
	}

	private String m_sStock_Buy4 = "--";
	public void setStock_Buy4(String s) {
		m_sStock_Buy4 = s;
	}
	public String getStock_Buy4() {
		return m_sStock_Buy4;
	}

	private String m_sStock_Buy4Vol = "--";
	public void setStock_Buy4Vol(String s) {
		m_sStock_Buy4Vol = s;
	}
	public String getStock_Buy4Vol() {
		return m_sStock_Buy4Vol;
	}

	private String m_sStock_Buy5 = "--";
	public void setStock_Buy5(String s) {
		m_sStock_Buy5 = s;
	}
	public String getStock_Buy5() {
		return m_sStock_Buy5;
	}

	private String m_sStock_Buy5Vol = "--";
	public void setStock_Buy5Vol(String s) {
		m_sStock_Buy5Vol = s;
	}
	public String getStock_Buy5Vol() {
		return m_sStock_Buy5Vol;
	}

	private String m_sStock_Buy6 = "--";
	public void setStock_Buy6(String s) {
		m_sStock_Buy6 = s;
	}
	public String getStock_Buy6() {
		return m_sStock_Buy6;
	}

	private String m_sStock_Buy6Vol = "--";
	public void setStock_Buy6Vol(String s) {
		m_sStock_Buy6Vol = s;
	}
	public String getStock_Buy6Vol() {
		return m_sStock_Buy6Vol;
	}

	private String m_sStock_Buy7 = "--";
	public void setStock_Buy7(String s) {
		m_sStock_Buy7 = s;
	}
	public String getStock_Buy7() {
		return m_sStock_Buy7;
	}

	private String m_sStock_Buy7Vol = "--";
	public void setStock_Buy7Vol(String s) {
		m_sStock_Buy7Vol = s;
	}
	public String getStock_Buy7Vol() {
		return m_sStock_Buy7Vol;
	}

	private String m_sStock_Buy8 = "--";
	public void setStock_Buy8(String s) {
		m_sStock_Buy8 = s;
	}
	public String getStock_Buy8() {
		return m_sStock_Buy8;
	}

	private String m_sStock_Buy8Vol = "--";
	public void setStock_Buy8Vol(String s) {
		m_sStock_Buy8Vol = s;
	}
	public String getStock_Buy8Vol() {
		return m_sStock_Buy8Vol;
	}

	private String m_sStock_Buy9 = "--";
	public void setStock_Buy9(String s) {
		m_sStock_Buy9 = s;
	}
	public String getStock_Buy9() {
		return m_sStock_Buy9;
	}

	private String m_sStock_Buy9Vol = "--";
	public void setStock_Buy9Vol(String s) {
		m_sStock_Buy9Vol = s;
	}
	public String getStock_Buy9Vol() {
		return m_sStock_Buy9Vol;
	}

	/**
	 * Defaults to "" rather than "--", so an empty code marks an object that has not been filled;
	 * this is unlike the placeholder used for quote values.
	 */
	private String m_sStock_Code = "";
	public void setStock_Code(String s) {
		m_sStock_Code = s;
	}
	public String getStock_Code() {
		return m_sStock_Code;
	}

	private String m_sStock_DTK = "--";
	public void setStock_DTK(String s) {
		m_sStock_DTK = s;
	}

	private String m_sStock_DayADD = "--";
	public void setStock_DayADD(String s) {
		m_sStock_DayADD = s;
	}
	public String getStock_DayADD() {
		return m_sStock_DayADD;
	}

	/**
	 * Stored and read as preformatted text; no comparison with m_sStock_NewPrice is done here.
	 */
	private String m_sStock_DieTingPrice = "--";
	public void setStock_DieTingPrice(String s) {
		m_sStock_DieTingPrice = s;
	}
	public String getStock_DieTingPrice() {
		return m_sStock_DieTingPrice;
	}

	/**
	 * The down, flat and up fields are three independent strings; no total is computed or checked
	 * in this class.
	 */
	private String m_sStock_DownStocks = "--";
	public void setStock_DownStocks(String s) {
		m_sStock_DownStocks = s;
	}
	public String getStock_DownStocks() {
		return m_sStock_DownStocks;
	}

	private String m_sStock_FlatStocks = "--";
	public void setStock_FlatStocks(String s) {
		m_sStock_FlatStocks = s;
	}
	public String getStock_FlatStocks() {
		return m_sStock_FlatStocks;
	}

	/**
	 * The GGQQ fields all default to "--" and are read and written individually; setting one does
	 * not reset the others.
	 */
	private String m_sStock_GGQQ_DaoQiRi = "--";
	public void setStock_GGQQ_DaoQiRi(String s) {
		m_sStock_GGQQ_DaoQiRi = s;
	}
	public String getStock_GGQQ_DaoQiRi() {
		return m_sStock_GGQQ_DaoQiRi;
	}

	private String m_sStock_GGQQ_Delta = "--";
	public void setStock_GGQQ_Delta(String s) {
		m_sStock_GGQQ_Delta = s;
	}
	public String getStock_GGQQ_Delta() {
		return m_sStock_GGQQ_Delta;
	}

	private String m_sStock_GGQQ_Gamma = "--";
	public void setStock_GGQQ_Gamma(String s) {
		m_sStock_GGQQ_Gamma = s;
	}
	public String getStock_GGQQ_Gamma() {
		return m_sStock_GGQQ_Gamma;
	}

	private String m_sStock_GGQQ_GangGanBoLv = "--";
	public void setStock_GGQQ_GangGanBoLv(String s) {
		m_sStock_GGQQ_GangGanBoLv = s;
	}
	public String getStock_GGQQ_GangGanBoLv() {
		return m_sStock_GGQQ_GangGanBoLv;
	}

	private String m_sStock_GGQQ_HeYueDanWei = "--";
	public void setStock_GGQQ_HeYueDanWei(String s) {
		m_sStock_GGQQ_HeYueDanWei = s;
	}
	public String getStock_GGQQ_HeYueDanWei() {
		return m_sStock_GGQQ_HeYueDanWei;
	}

	private String m_sStock_GGQQ_NiZaiJiaZhi = "--";
	public void setStock_GGQQ_NiZaiJiaZhi(String s) {
		m_sStock_GGQQ_NiZaiJiaZhi = s;
	}
	public String getStock_GGQQ_NiZaiJiaZhi() {
		return m_sStock_GGQQ_NiZaiJiaZhi;
	}

	private String m_sStock_GGQQ_QiQuanZhongLi = "--";
	public void setStock_GGQQ_QiQuanZhongLi(String s) {
		m_sStock_GGQQ_QiQuanZhongLi = s;
	}
	public String getStock_GGQQ_QiQuanZhongLi() {
		return m_sStock_GGQQ_QiQuanZhongLi;
	}

	private String m_sStock_GGQQ_Rho = "--";
	public void setStock_GGQQ_Rho(String s) {
		m_sStock_GGQQ_Rho = s;
	}
	public String getStock_GGQQ_Rho() {
		return m_sStock_GGQQ_Rho;
	}

	private String m_sStock_GGQQ_ShengYuTianShu = "--";
	public void setStock_GGQQ_ShengYuTianShu(String s) {
		m_sStock_GGQQ_ShengYuTianShu = s;
	}
	public String getStock_GGQQ_ShengYuTianShu() {
		return m_sStock_GGQQ_ShengYuTianShu;
	}

	private String m_sStock_GGQQ_ShiJianJiaZhi = "--";
	public void setStock_GGQQ_ShiJianJiaZhi(String s) {
		m_sStock_GGQQ_ShiJianJiaZhi = s;
	}
	public String getStock_GGQQ_ShiJianJiaZhi() {
		return m_sStock_GGQQ_ShiJianJiaZhi;
	}

	private String m_sStock_GGQQ_Theta = "--";
	public void setStock_GGQQ_Theta(String s) {
		m_sStock_GGQQ_Theta = s;
	}
	public String getStock_GGQQ_Theta() {
		return m_sStock_GGQQ_Theta;
	}

	private String m_sStock_GGQQ_Vega = "--";
	public void setStock_GGQQ_Vega(String s) {
		m_sStock_GGQQ_Vega = s;
	}
	public String getStock_GGQQ_Vega() {
		return m_sStock_GGQQ_Vega;
	}

	private String m_sStock_GGQQ_XingQuanFangShi = "--";
	public void setStock_GGQQ_XingQuanFangShi(String s) {
		m_sStock_GGQQ_XingQuanFangShi = s;
	}
	public String getStock_GGQQ_XingQuanFangShi() {
		return m_sStock_GGQQ_XingQuanFangShi;
	}

	/**
	 * Has a matching color field, m_nColor_GGQQ_XingQuanJiaGe, which is set separately.
	 */
	private String m_sStock_GGQQ_XingQuanJiaGe = "--";
	public void setStock_GGQQ_XingQuanJiaGe(String s) {
		m_sStock_GGQQ_XingQuanJiaGe = s;
	}
	public String getStock_GGQQ_XingQuanJiaGe() {
		return m_sStock_GGQQ_XingQuanJiaGe;
	}

	private String m_sStock_GGQQ_YiJiaLv = "--";
	public void setStock_GGQQ_YiJiaLv(String s) {
		m_sStock_GGQQ_YiJiaLv = s;
	}
	public String getStock_GGQQ_YiJiaLv() {
		return m_sStock_GGQQ_YiJiaLv;
	}

	private String m_sStock_GGQQ_YinHanBoDongLv = "--";
	public void setStock_GGQQ_YinHanBoDongLv(String s) {
		m_sStock_GGQQ_YinHanBoDongLv = s;
	}
	public String getStock_GGQQ_YinHanBoDongLv() {
		return m_sStock_GGQQ_YinHanBoDongLv;
	}

	private String m_sStock_HStockCode = "";
	public void setStock_HStockCode(String s) {
		m_sStock_HStockCode = s;
	}

	private String m_sStock_HuanShou = "--";
	public void setStock_HuanShou(String s) {
		m_sStock_HuanShou = s;
	}
	public String getStock_HuanShou() {
		return m_sStock_HuanShou;
	}

	/**
	 * Industry code and name default to "", matching the identity fields rather than the "--"
	 * quote fields.
	 */
	private String m_sStock_IndustryCode = "";
	public void setStock_IndustryCode(String s) {
		m_sStock_IndustryCode = s;
	}
	public String getStock_IndustryCode() {
		return m_sStock_IndustryCode;
	}

	private String m_sStock_IndustryName = "";
	public void setStock_IndustryName(String s) {
		m_sStock_IndustryName = s;
	}
	public String getStock_IndustryName() {
		return m_sStock_IndustryName;
	}

	/**
	 * Text for the industry; its color is m_nColor_IndustryPriceRange.
	 */
	private String m_sStock_IndustryPriceRange = "--";
	public void setStock_IndustryPriceRange(String s) {
		m_sStock_IndustryPriceRange = s;
	}
	public String getStock_IndustryPriceRange() {
		return m_sStock_IndustryPriceRange;
	}

	private String m_sStock_JiBao = "--";
	public void setStock_JiBao(String s) {
		m_sStock_JiBao = s;
	}
	public String getStock_JiBao() {
		return m_sStock_JiBao;
	}

	private String m_sStock_JingTaiShiYingLv = "--";
	public void setStock_JingTaiShiYingLv(String s) {
		m_sStock_JingTaiShiYingLv = s;
	}
	public String getStock_JingTaiShiYingLv() {
		return m_sStock_JingTaiShiYingLv;
	}

	private String m_sStock_KTK = "--";
	public void setStock_KTK(String s) {
		m_sStock_KTK = s;
	}

	private String m_sStock_LiuTongPan = "--";
	public void setStock_LiuTongPan(String s) {
		m_sStock_LiuTongPan = s;
	}
	public String getStock_LiuTongPan() {
		return m_sStock_LiuTongPan;
	}

	private String m_sStock_LiuTongShiZhi = "--";
	public void setStock_LiuTongShiZhi(String s) {
		m_sStock_LiuTongShiZhi = s;
	}
	public String getStock_LiuTongShiZhi() {
		return m_sStock_LiuTongShiZhi;
	}

	private String m_sStock_MaxPrice = "--";
	public void setStock_MaxPrice(String s) {
		m_sStock_MaxPrice = s;
	}
	public String getStock_MaxPrice() {
		return m_sStock_MaxPrice;
	}

	private String m_sStock_MeiGuJingZiChan = "--";
	public void setStock_MeiGuJingZiChan(String s) {
		m_sStock_MeiGuJingZiChan = s;
	}
	public String getStock_MeiGuJingZiChan() {
		return m_sStock_MeiGuJingZiChan;
	}

	private String m_sStock_MeiGuShouYi = "--";
	public void setStock_MeiGuShouYi(String s) {
		m_sStock_MeiGuShouYi = s;
	}
	public String getStock_MeiGuShouYi() {
		return m_sStock_MeiGuShouYi;
	}

	private String m_sStock_MinPrice = "--";
	public void setStock_MinPrice(String s) {
		m_sStock_MinPrice = s;
	}
	public String getStock_MinPrice() {
		return m_sStock_MinPrice;
	}

	/**
	 * Defaults to ""; an empty name together with an empty code means nothing has been set.
	 */
	private String m_sStock_Name = "";
	public void setStock_Name(String s) {
		m_sStock_Name = s;
	}
	public String getStock_Name() {
		return m_sStock_Name;
	}

	private String m_sStock_NeiPan = "--";
	public void setStock_NeiPan(String s) {
		m_sStock_NeiPan = s;
	}
	public String getStock_NeiPan() {
		return m_sStock_NeiPan;
	}

	/**
	 * Stored as display text; no number parsing happens, so the string is returned exactly as it
	 * was set.
	 */
	private String m_sStock_NewPrice = "--";
	public void setStock_NewPrice(String s) {
		m_sStock_NewPrice = s;
	}
	public String getStock_NewPrice() {
		return m_sStock_NewPrice;
	}

	private String m_sStock_NowVolume = "--";
	public void setStock_NowVolume(String s) {
		m_sStock_NowVolume = s;
	}
	public String getStock_NowVolume() {
		return m_sStock_NowVolume;
	}

	private String m_sStock_PE = "--";
	public void setStock_PE(String s) {
		m_sStock_PE = s;
	}
	public String getStock_PE() {
		return m_sStock_PE;
	}

	private String m_sStock_PriceRange = "--";
	public void setStock_PriceRange(String s) {
		m_sStock_PriceRange = s;
	}
	public String getStock_PriceRange() {
		return m_sStock_PriceRange;
	}

	private String m_sStock_QhYesTodayPrice = "--";
	public void setStock_QhYesTodayPrice(String s) {
		m_sStock_QhYesTodayPrice = s;
	}

	/**
	 * Sell levels follow the same price/volume split as the Buy levels; each of the twenty strings
	 * is set on its own.
	 */
	private String m_sStock_Sell1 = "--";
	public void setStock_Sell1(String s) {
		m_sStock_Sell1 = s;
	}
	public String getStock_Sell1() {
		return m_sStock_Sell1;
	}

	private String m_sStock_Sell10 = "--";
	public void setStock_Sell10(String s) {
		m_sStock_Sell10 = s;
	}
	public String getStock_Sell10() {
		return m_sStock_Sell10;
	}

	/**
	 * Volume for sell level ten, placed by name order before Sell1Vol.
	 */
	private String m_sStock_Sell10Vol = "--";
	public void setStock_Sell10Vol(String s) {
		m_sStock_Sell10Vol = s;
	}
	public String getStock_Sell10Vol() {
		return m_sStock_Sell10Vol;
	}

	private String m_sStock_Sell1Vol = "--";
	public void setStock_Sell1Vol(String s) {
		m_sStock_Sell1Vol = s;
	}
	public String getStock_Sell1Vol() {
		return m_sStock_Sell1Vol;
	}

	private String m_sStock_Sell2 = "--";
	public void setStock_Sell2(String s) {
		m_sStock_Sell2 = s;
	}
	public String getStock_Sell2() {
		return m_sStock_Sell2;
	}

	private String m_sStock_Sell2Vol = "--";
	public void setStock_Sell2Vol(String s) {
		m_sStock_Sell2Vol = s;
	}
	public String getStock_Sell2Vol() {
		return m_sStock_Sell2Vol;
	}

	private String m_sStock_Sell3 = "--";
	public void setStock_Sell3(String s) {
		m_sStock_Sell3 = s;
	}
	public String getStock_Sell3() {
		return m_sStock_Sell3;
	}

	private String m_sStock_Sell3Vol = "--";
	public void setStock_Sell3Vol(String s) {
		m_sStock_Sell3Vol = s;
	}
	public String getStock_Sell3Vol() {
		return m_sStock_Sell3Vol;
	}

	private String m_sStock_Sell4 = "--";
	public void setStock_Sell4(String s) {
		m_sStock_Sell4 = s;
	}
	public String getStock_Sell4() {
		return m_sStock_Sell4;
	}

	private String m_sStock_Sell4Vol = "--";
	public void setStock_Sell4Vol(String s) {
		m_sStock_Sell4Vol = s;
	}
	public String getStock_Sell4Vol() {
		return m_sStock_Sell4Vol;
	}

	private String m_sStock_Sell5 = "--";
	public void setStock_Sell5(String s) {
		m_sStock_Sell5 = s;
	}
	public String getStock_Sell5() {
		return m_sStock_Sell5;
	}

	private String m_sStock_Sell5Vol = "--";
	public void setStock_Sell5Vol(String s) {
		m_sStock_Sell5Vol = s;
	}
	public String getStock_Sell5Vol() {
		return m_sStock_Sell5Vol;
	}

	private String m_sStock_Sell6 = "--";
	public void setStock_Sell6(String s) {
		m_sStock_Sell6 = s;
	}
	public String getStock_Sell6() {
		return m_sStock_Sell6;
	}

	private String m_sStock_Sell6Vol = "--";
	public void setStock_Sell6Vol(String s) {
		m_sStock_Sell6Vol = s;
	}
	public String getStock_Sell6Vol() {
		return m_sStock_Sell6Vol;
	}

	private String m_sStock_Sell7 = "--";
	public void setStock_Sell7(String s) {
		m_sStock_Sell7 = s;
	}
	public String getStock_Sell7() {
		return m_sStock_Sell7;
	}

	private String m_sStock_Sell7Vol = "--";
	public void setStock_Sell7Vol(String s) {
		m_sStock_Sell7Vol = s;
	}
	public String getStock_Sell7Vol() {
		return m_sStock_Sell7Vol;
	}

	private String m_sStock_Sell8 = "--";
	public void setStock_Sell8(String s) {
		m_sStock_Sell8 = s;
	}
	public String getStock_Sell8() {
		return m_sStock_Sell8;
	}

	private String m_sStock_Sell8Vol = "--";
	public void setStock_Sell8Vol(String s) {
		m_sStock_Sell8Vol = s;
	}
	public String getStock_Sell8Vol() {
		return m_sStock_Sell8Vol;
	}

	private String m_sStock_Sell9 = "--";
	public void setStock_Sell9(String s) {
		m_sStock_Sell9 = s;
	}
	public String getStock_Sell9() {
		return m_sStock_Sell9;
	}

	private String m_sStock_Sell9Vol = "--";
	public void setStock_Sell9Vol(String s) {
		m_sStock_Sell9Vol = s;
	}
	public String getStock_Sell9Vol() {
		return m_sStock_Sell9Vol;
	}

	private String m_sStock_ShiJingLv = "--";
	public void setStock_ShiJingLv(String s) {
		m_sStock_ShiJingLv = s;
	}
	public String getStock_ShiJingLv() {
		return m_sStock_ShiJingLv;
	}

	private String m_sStock_StartPrice = "--";
	public void setStock_StartPrice(String s) {
		m_sStock_StartPrice = s;
	}
	public String getStock_StartPrice() {
		return m_sStock_StartPrice;
	}

	/**
	 * The time is kept as preformatted text and starts as "--".
	 */
	private String m_sStock_Time = "--";
	public void setStock_Time(String s) {
		m_sStock_Time = s;
	}
	public String getStock_Time() {
		return m_sStock_Time;
	}

	private String m_sStock_TradingPrice = "--";
	public void setStock_TradingPrice(String s) {
		m_sStock_TradingPrice = s;
	}

	private String m_sStock_TradingVolume = "--";
	public void setStock_TradingVolume(String s) {
		m_sStock_TradingVolume = s;
	}
	public String getStock_TradingVolume() {
		return m_sStock_TradingVolume;
	}

	private String m_sStock_TransactionAmount = "--";
	public void setStock_TransactionAmount(String s) {
		m_sStock_TransactionAmount = s;
	}
	public String getStock_TransactionAmount() {
		return m_sStock_TransactionAmount;
	}

	/**
	 * The change text and its color m_nColor_UpDown are independent; callers set both when the
	 * change updates.
	 */
	private String m_sStock_UpDown = "--";
	public void setStock_UpDown(String s) {
		m_sStock_UpDown = s;
	}
	public String getStock_UpDown() {
		return m_sStock_UpDown;
	}

	/**
	 * The counterpart of m_sStock_DownStocks and m_sStock_FlatStocks; all three start as "--".
	 */
	private String m_sStock_UpStocks = "--";
	public void setStock_UpStocks(String s) {
		m_sStock_UpStocks = s;
	}
	public String getStock_UpStocks() {
		return m_sStock_UpStocks;
	}

	private String m_sStock_VibrationAmplitude = "--";
	public void setStock_VibrationAmplitude(String s) {
		m_sStock_VibrationAmplitude = s;
	}
	public String getStock_VibrationAmplitude() {
		return m_sStock_VibrationAmplitude;
	}

	private String m_sStock_VolumeRatio = "--";
	public void setStock_VolumeRatio(String s) {
		m_sStock_VolumeRatio = s;
	}
	public String getStock_VolumeRatio() {
		return m_sStock_VolumeRatio;
	}

	/**
	 * WBuy and WSell text have setters, but their colors have only getters.
	 */
	private String m_sStock_WBuy = "--";
	public void setStock_WBuy(String s) {
		m_sStock_WBuy = s;
	}
	public String getStock_WBuy() {
		return m_sStock_WBuy;
	}

	private String m_sStock_WCha = "--";
	public void setStock_WCha(String s) {
		m_sStock_WCha = s;
	}
	public String getStock_WCha() {
		return m_sStock_WCha;
	}

	private String m_sStock_WRange = "--";
	public void setStock_WRange(String s) {
		m_sStock_WRange = s;
	}
	public String getStock_WRange() {
		return m_sStock_WRange;
	}

	private String m_sStock_WSell = "--";
	public void setStock_WSell(String s) {
		m_sStock_WSell = s;
	}
	public String getStock_WSell() {
		return m_sStock_WSell;
	}

	private String m_sStock_WaiPan = "--";
	public void setStock_WaiPan(String s) {
		m_sStock_WaiPan = s;
	}
	public String getStock_WaiPan() {
		return m_sStock_WaiPan;
	}

	/**
	 * Paired with m_nColor_YesTodayPrice.
	 */
	private String m_sStock_YesTodayPrice = "--";
	public void setStock_YesTodayPrice(String s) {
		m_sStock_YesTodayPrice = s;
	}
	public String getStock_YesTodayPrice() {
		return m_sStock_YesTodayPrice;
	}

	private String m_sStock_ZCVolume = "--";
	public void setStock_ZCVolume(String s) {
		m_sStock_ZCVolume = s;
	}
	public String getStock_ZCVolume() {
		return m_sStock_ZCVolume;
	}

	/**
	 * Like m_sStock_DieTingPrice, this is stored text with no link to the latest price.
	 */
	private String m_sStock_ZhangTingPrice = "--";
	public void setStock_ZhangTingPrice(String s) {
		m_sStock_ZhangTingPrice = s;
	}
	public String getStock_ZhangTingPrice() {
		return m_sStock_ZhangTingPrice;
	}

	private String m_sStock_ZongGuBen = "--";
	public void setStock_ZongGuBen(String s) {
		m_sStock_ZongGuBen = s;
	}
	public String getStock_ZongGuBen() {
		return m_sStock_ZongGuBen;
	}

	private String m_sStock_ZongShiZhi = "--";
	public void setStock_ZongShiZhi(String s) {
		m_sStock_ZongShiZhi = s;
	}
	public String getStock_ZongShiZhi() {
		return m_sStock_ZongShiZhi;
	}

	/**
	 * Text pair for m_nColor_Stock_monthupflow; the week counterpart follows.
	 */
	private String m_sStock_monthupflow = "--";
	public void setStock_monthupflow(String s) {
		m_sStock_monthupflow = s;
	}
	public String getStock_monthupflow() {
		return m_sStock_monthupflow;
	}

	private String m_sStock_weekupflow = "--";
	public void setStock_weekupflow(String s) {
		m_sStock_weekupflow = s;
	}
	public String getStock_weekupflow() {
		return m_sStock_weekupflow;
	}

	/**
	 * Like the other text fields, it starts as "--" and returns exactly what was last set, null
	 * included.
	 */
	private String m_sStock_wfsy = "--";
	public void setStock_wfsy(String s) {
		m_sStock_wfsy = s;
	}
	public String getStock_wfsy() {
		return m_sStock_wfsy;
	}

}
