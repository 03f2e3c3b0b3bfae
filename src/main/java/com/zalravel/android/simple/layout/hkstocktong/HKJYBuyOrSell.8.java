package com.zalravel.android.simple.layout.hkstocktong;

import TztAjaxEngine.AjaxEngine;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.layout.tradelayout.JYBuyOrSell;
import com.zalravel.android.simple.tool.struct.TztGetHKAccount;

// HK trading buy/sell panel: builds the fifth and the sixth to tenth price-depth rows,
// the horizontal split line view, and loads the stock code and account from the launch parameters.
public class HKJYBuyOrSell extends JYBuyOrSell  {

	/**
	 * Views for the tenth price level, set by AddChild20View.
	 */
	protected TextView m_sell20CountTextView;
    protected TextView m_buy20CountTextView;

	protected TextView m_sell20TextView;
    protected TextView m_buy20TextView;

	protected TextView m_textSell20TextView;
    protected TextView m_textBuy20TextView;

    protected LinearLayout m_child20Layout;
	
	
	/**
	 * Views for the ninth price level, set by AddChild19View.
	 */
	protected TextView m_sell19CountTextView;
    protected TextView m_buy19CountTextView;

	protected TextView m_sell19TextView;
    protected TextView m_buy19TextView;

	protected TextView m_textSell19TextView;
    protected TextView m_textBuy19TextView;

    protected LinearLayout m_child19Layout;
    
    
	/**
	 * Views for the eighth price level, set by AddChild18View.
	 */
	protected TextView m_sell18CountTextView;
    protected TextView m_buy18CountTextView;

	protected TextView m_sell18TextView;
    protected TextView m_buy18TextView;

	protected TextView m_textSell18TextView;
    protected TextView m_textBuy18TextView;

    protected LinearLayout m_child18Layout;
    
    
	/**
	 * Views for the seventh price level, set by AddChild17View.
	 */
	protected TextView m_sell17CountTextView;
    protected TextView m_buy17CountTextView;

	protected TextView m_sell17TextView;
    protected TextView m_buy17TextView;

	protected TextView m_textSell17TextView;
    protected TextView m_textBuy17TextView;

    protected LinearLayout m_child17Layout;
    
    
	/**
	 * Views for the sixth price level, set by AddChild16View.
	 */
	protected TextView m_sell16CountTextView;
    protected TextView m_buy16CountTextView;

	protected TextView m_sell16TextView;
    protected TextView m_buy16TextView;

	protected TextView m_textSell16TextView;
    protected TextView m_textBuy16TextView;

    protected LinearLayout m_child16Layout;
	
	/**
	 * This flag becomes true in getStockFromParam once a non-empty stock code remains after the
	 * prefix is stripped.
	 */
	boolean bFirst = false;
	
	/**
	 * The skin type is read once, when this object's fields are initialized, so a later skin
	 * change does not reach rows built from this value. Skin 0 gives dark labels and any other
	 * skin gives light ones. Field initializers run only after the JYBuyOrSell constructor
	 * returns, so any row built during that constructor sees both colors as 0.
	 */
	int lmmLableBgColor = AjaxEngine.getSkinType()==0 ? Color.rgb(0x30, 0x30, 0x30) : Color.rgb(0xf9, 0xf9, 0xf9);
	/**
	 * The row background is the same dark grey for every skin, unlike the label color.
	 */
	int lmmLineBgColor = Color.rgb(0x30, 0x30, 0x30);
	
	/**
	 * Builds the fifth price level (卖五 and 买五) into m_child12Layout, using the m_sell5 and m_buy5
	 * fields, in place of the base class's row.
	 */
	@Override
	protected void AddChild12View(LinearLayout.LayoutParams LabelLayoutContent, LinearLayout.LayoutParams Layout1_4_Layoutcontent,
			LinearLayout.LayoutParams Layout2_4_Layoutcontent, int nChildView_h)
	{
		m_child12Layout = new LinearLayout(this.getContext());
        // Every row has the full parent width and the height nChildView_h supplied by the caller.
        m_child12Layout.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, nChildView_h));
        m_child12Layout.setOrientation(LinearLayout.HORIZONTAL);
        m_child12Layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        
        // The row takes the line color. Only the label cells are painted with the skin-dependent
        // label color.
        m_child12Layout.setBackgroundColor(lmmLineBgColor);

        m_textSell5TextView = new TextView(this.getContext());
        m_textSell5TextView.setLayoutParams(LabelLayoutContent);
        // Depth rows use text two sizes smaller than record.m_nHqFont.
        m_textSell5TextView.setTextSize(record.m_nHqFont - 2);
        m_textSell5TextView.setText("卖五");
        m_textSell5TextView.setBackgroundColor(lmmLableBgColor);
        m_textSell5TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_sell5TextView = new TextView(this.getContext());
        m_sell5TextView.setLayoutParams(Layout1_4_Layoutcontent);
        m_sell5TextView.setSingleLine();
        m_sell5TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_sell5TextView);
        m_sell5TextView.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);

        m_sell5CountTextView = new TextView(this.getContext());
        m_sell5CountTextView.setLayoutParams(Layout2_4_Layoutcontent);
        m_sell5CountTextView.setTextSize(record.m_nHqFont - 2);
        m_sell5CountTextView.setGravity(Gravity.RIGHT
                | Gravity.CENTER_VERTICAL);

        m_textBuy5TextView = new TextView(this.getContext());
        m_textBuy5TextView.setLayoutParams(LabelLayoutContent);
        m_textBuy5TextView.setTextSize(record.m_nHqFont - 2);
        m_textBuy5TextView.setText("买五");
        m_textBuy5TextView.setBackgroundColor(lmmLableBgColor);
        m_textBuy5TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_buy5TextView = new TextView(this.getContext());
        m_buy5TextView.setLayoutParams(Layout1_4_Layoutcontent);
        m_buy5TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_buy5TextView);
        m_buy5TextView.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);

        m_buy5CountTextView = new TextView(this.getContext());
        m_buy5CountTextView.setLayoutParams(Layout2_4_Layoutcontent);
        m_buy5CountTextView.setTextSize(record.m_nHqFont - 2);
        m_buy5CountTextView.setGravity(Gravity.RIGHT
                | Gravity.CENTER_VERTICAL);

        // The child order fixes the columns: sell label, sell price, sell count, then buy label,
        // buy price, buy count. The three LayoutParams objects are shared by every row, so
        // changing one of them changes every view that uses it.
        m_child12Layout.addView(m_textSell5TextView);
        m_child12Layout.addView(m_sell5TextView);
        m_child12Layout.addView(m_sell5CountTextView);
        m_child12Layout.addView(m_textBuy5TextView);
        m_child12Layout.addView(m_buy5TextView);
        m_child12Layout.addView(m_buy5CountTextView);
	}

	/**
	 * Builds the sixth price level (卖六 and 买六). Each call creates new views and overwrites the
	 * fields, so views from an earlier call drop out of the fields but stay in any parent they
	 * were added to.
	 */
	protected void AddChild16View(LinearLayout.LayoutParams LabelLayoutContent,LinearLayout.LayoutParams Layout1_4_Layoutcontent ,LinearLayout.LayoutParams Layout2_4_Layoutcontent, int nChildView_h)
	{
		m_child16Layout = new LinearLayout(this.getContext());
        m_child16Layout.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, nChildView_h));
        m_child16Layout.setOrientation(LinearLayout.HORIZONTAL);
        m_child16Layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        
        m_child16Layout.setBackgroundColor(lmmLineBgColor);

        m_textSell16TextView = new TextView(this.getContext());
        m_textSell16TextView.setLayoutParams(LabelLayoutContent);
        m_textSell16TextView.setTextSize(record.m_nHqFont - 2);
        m_textSell16TextView.setText("卖六");
        m_textSell16TextView.setBackgroundColor(lmmLableBgColor);
        m_textSell16TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_sell16TextView = new TextView(this.getContext());
        m_sell16TextView.setLayoutParams(Layout1_4_Layoutcontent);
        m_sell16TextView.setSingleLine();
        m_sell16TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_sell16TextView);
        m_sell16TextView.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);

        m_sell16CountTextView = new TextView(this.getContext());
        m_sell16CountTextView.setLayoutParams(Layout2_4_Layoutcontent);
        m_sell16CountTextView.setTextSize(record.m_nHqFont - 2);
        m_sell16CountTextView.setGravity(Gravity.RIGHT
                | Gravity.CENTER_VERTICAL);

        m_textBuy16TextView = new TextView(this.getContext());
        m_textBuy16TextView.setLayoutParams(LabelLayoutContent);
        m_textBuy16TextView.setTextSize(record.m_nHqFont - 2);
        m_textBuy16TextView.setText("买六");
        m_textBuy16TextView.setBackgroundColor(lmmLableBgColor);
        m_textBuy16TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_buy16TextView = new TextView(this.getContext());
        m_buy16TextView.setLayoutParams(Layout1_4_Layoutcontent);
        m_buy16TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_buy16TextView);
        m_buy16TextView.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);

        m_buy16CountTextView = new TextView(this.getContext());
        m_buy16CountTextView.setLayoutParams(Layout2_4_Layoutcontent);
        m_buy16CountTextView.setTextSize(record.m_nHqFont - 2);
        m_buy16CountTextView.setGravity(Gravity.RIGHT
                | Gravity.CENTER_VERTICAL);

        m_child16Layout.addView(m_textSell16TextView);
        m_child16Layout.addView(m_sell16TextView);
        m_child16Layout.addView(m_sell16CountTextView);
        m_child16Layout.addView(m_textBuy16TextView);
        m_child16Layout.addView(m_buy16TextView);
        m_child16Layout.addView(m_buy16CountTextView);
	}
	
	/**
	 * Builds the seventh price level (卖七 and 买七), following the same column order and field
	 * replacement as AddChild16View.
	 */
	protected void AddChild17View(LinearLayout.LayoutParams LabelLayoutContent,LinearLayout.LayoutParams Layout1_4_Layoutcontent ,LinearLayout.LayoutParams Layout2_4_Layoutcontent, int nChildView_h)
	{
		m_child17Layout = new LinearLayout(this.getContext());
        m_child17Layout.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, nChildView_h));
        m_child17Layout.setOrientation(LinearLayout.HORIZONTAL);
        m_child17Layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        
        m_child17Layout.setBackgroundColor(lmmLineBgColor);

        m_textSell17TextView = new TextView(this.getContext());
        m_textSell17TextView.setLayoutParams(LabelLayoutContent);
        m_textSell17TextView.setTextSize(record.m_nHqFont - 2);
        m_textSell17TextView.setText("卖七");
        m_textSell17TextView.setBackgroundColor(lmmLableBgColor);
        m_textSell17TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_sell17TextView = new TextView(this.getContext());
        m_sell17TextView.setLayoutParams(Layout1_4_Layoutcontent);
        m_sell17TextView.setSingleLine();
        m_sell17TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_sell17TextView);
        m_sell17TextView.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);

        m_sell17CountTextView = new TextView(this.getContext());
        m_sell17CountTextView.setLayoutParams(Layout2_4_Layoutcontent);
        m_sell17CountTextView.setTextSize(record.m_nHqFont - 2);
        m_sell17CountTextView.setGravity(Gravity.RIGHT
                | Gravity.CENTER_VERTICAL);

        m_textBuy17TextView = new TextView(this.getContext());
        m_textBuy17TextView.setLayoutParams(LabelLayoutContent);
        m_textBuy17TextView.setTextSize(record.m_nHqFont - 2);
        m_textBuy17TextView.setText("买七");
        m_textBuy17TextView.setBackgroundColor(lmmLableBgColor);
        m_textBuy17TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_buy17TextView = new TextView(this.getContext());
        m_buy17TextView.setLayoutParams(Layout1_4_Layoutcontent);
        m_buy17TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_buy17TextView);
        m_buy17TextView.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);

        m_buy17CountTextView = new TextView(this.getContext());
        m_buy17CountTextView.setLayoutParams(Layout2_4_Layoutcontent);
        m_buy17CountTextView.setTextSize(record.m_nHqFont - 2);
        m_buy17CountTextView.setGravity(Gravity.RIGHT
                | Gravity.CENTER_VERTICAL);

        m_child17Layout.addView(m_textSell17TextView);
        m_child17Layout.addView(m_sell17TextView);
        m_child17Layout.addView(m_sell17CountTextView);
        m_child17Layout.addView(m_textBuy17TextView);
        m_child17Layout.addView(m_buy17TextView);
        m_child17Layout.addView(m_buy17CountTextView);
	}
	
	/**
	 * Builds the eighth price level (卖八 and 买八), following the same column order and field
	 * replacement as AddChild16View.
	 */
	protected void AddChild18View(LinearLayout.LayoutParams LabelLayoutContent,LinearLayout.LayoutParams Layout1_4_Layoutcontent ,LinearLayout.LayoutParams Layout2_4_Layoutcontent, int nChildView_h)
	{
		m_child18Layout = new LinearLayout(this.getContext());
        m_child18Layout.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, nChildView_h));
        m_child18Layout.setOrientation(LinearLayout.HORIZONTAL);
        m_child18Layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        
        m_child18Layout.setBackgroundColor(lmmLineBgColor);

        m_textSell18TextView = new TextView(this.getContext());
        m_textSell18TextView.setLayoutParams(LabelLayoutContent);
        m_textSell18TextView.setTextSize(record.m_nHqFont - 2);
        m_textSell18TextView.setText("卖八");
        m_textSell18TextView.setBackgroundColor(lmmLableBgColor);
        m_textSell18TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_sell18TextView = new TextView(this.getContext());
        m_sell18TextView.setLayoutParams(Layout1_4_Layoutcontent);
        m_sell18TextView.setSingleLine();
        m_sell18TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_sell18TextView);
        m_sell18TextView.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);

        m_sell18CountTextView = new TextView(this.getContext());
        m_sell18CountTextView.setLayoutParams(Layout2_4_Layoutcontent);
        m_sell18CountTextView.setTextSize(record.m_nHqFont - 2);
        m_sell18CountTextView.setGravity(Gravity.RIGHT
                | Gravity.CENTER_VERTICAL);

        m_textBuy18TextView = new TextView(this.getContext());
        m_textBuy18TextView.setLayoutParams(LabelLayoutContent);
        m_textBuy18TextView.setTextSize(record.m_nHqFont - 2);
        m_textBuy18TextView.setText("买八");
        m_textBuy18TextView.setBackgroundColor(lmmLableBgColor);
        m_textBuy18TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_buy18TextView = new TextView(this.getContext());
        m_buy18TextView.setLayoutParams(Layout1_4_Layoutcontent);
        m_buy18TextView.setTextSize(record.m_nHqFont - 2);
        m_buy18TextView.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);
        SetPriceByTextViewClick(m_buy18TextView);

        m_buy18CountTextView = new TextView(this.getContext());
        m_buy18CountTextView.setLayoutParams(Layout2_4_Layoutcontent);
        m_buy18CountTextView.setTextSize(record.m_nHqFont - 2);
        m_buy18CountTextView.setGravity(Gravity.RIGHT
                | Gravity.CENTER_VERTICAL);

        m_child18Layout.addView(m_textSell18TextView);
        m_child18Layout.addView(m_sell18TextView);
        m_child18Layout.addView(m_sell18CountTextView);
        m_child18Layout.addView(m_textBuy18TextView);
        m_child18Layout.addView(m_buy18TextView);
        m_child18Layout.addView(m_buy18CountTextView);
	}
	
	/**
	 * Builds the ninth price level (卖九 and 买九), following the same column order and field
	 * replacement as AddChild16View.
	 */
	protected void AddChild19View(LinearLayout.LayoutParams LabelLayoutContent,LinearLayout.LayoutParams Layout1_4_Layoutcontent ,LinearLayout.LayoutParams Layout2_4_Layoutcontent, int nChildView_h)
	{
		m_child19Layout = new LinearLayout(this.getContext());
        m_child19Layout.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, nChildView_h));
        m_child19Layout.setOrientation(LinearLayout.HORIZONTAL);
        m_child19Layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        
        m_child19Layout.setBackgroundColor(lmmLineBgColor);

        m_textSell19TextView = new TextView(this.getContext());
        m_textSell19TextView.setLayoutParams(LabelLayoutContent);
        m_textSell19TextView.setTextSize(record.m_nHqFont - 2);
        m_textSell19TextView.setText("卖九");
        m_textSell19TextView.setBackgroundColor(lmmLableBgColor);
        m_textSell19TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_sell19TextView = new TextView(this.getContext());
        m_sell19TextView.setLayoutParams(Layout1_4_Layoutcontent);
        m_sell19TextView.setSingleLine();
        m_sell19TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_sell19TextView);
        m_sell19TextView.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);

        m_sell19CountTextView = new TextView(this.getContext());
        m_sell19CountTextView.setLayoutParams(Layout2_4_Layoutcontent);
        m_sell19CountTextView.setTextSize(record.m_nHqFont - 2);
        m_sell19CountTextView.setGravity(Gravity.RIGHT
                | Gravity.CENTER_VERTICAL);

        m_textBuy19TextView = new TextView(this.getContext());
        m_textBuy19TextView.setLayoutParams(LabelLayoutContent);
        m_textBuy19TextView.setTextSize(record.m_nHqFont - 2);
        m_textBuy19TextView.setText("买九");
        m_textBuy19TextView.setBackgroundColor(lmmLableBgColor);
        m_textBuy19TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_buy19TextView = new TextView(this.getContext());
        m_buy19TextView.setLayoutParams(Layout1_4_Layoutcontent);
        m_buy19TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_buy19TextView);
        m_buy19TextView.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);

        m_buy19CountTextView = new TextView(this.getContext());
        m_buy19CountTextView.setLayoutParams(Layout2_4_Layoutcontent);
        m_buy19CountTextView.setTextSize(record.m_nHqFont - 2);
        m_buy19CountTextView.setGravity(Gravity.RIGHT
                | Gravity.CENTER_VERTICAL);

        m_child19Layout.addView(m_textSell19TextView);
        m_child19Layout.addView(m_sell19TextView);
        m_child19Layout.addView(m_sell19CountTextView);
        m_child19Layout.addView(m_textBuy19TextView);
        m_child19Layout.addView(m_buy19TextView);
        m_child19Layout.addView(m_buy19CountTextView);
	}
	
	/**
	 * Builds the tenth price level (卖十 and 买十), following the same column order and field
	 * replacement as AddChild16View.
	 */
	protected void AddChild20View(LinearLayout.LayoutParams LabelLayoutContent,LinearLayout.LayoutParams Layout1_4_Layoutcontent ,LinearLayout.LayoutParams Layout2_4_Layoutcontent, int nChildView_h)
	{
		m_child20Layout = new LinearLayout(this.getContext());
        m_child20Layout.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, nChildView_h));
        m_child20Layout.setOrientation(LinearLayout.HORIZONTAL);
        m_child20Layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        
        m_child20Layout.setBackgroundColor(lmmLineBgColor);

        m_textSell20TextView = new TextView(this.getContext());
        m_textSell20TextView.setLayoutParams(LabelLayoutContent);
        m_textSell20TextView.setTextSize(record.m_nHqFont - 2);
        m_textSell20TextView.setText("卖十");
        m_textSell20TextView.setBackgroundColor(lmmLableBgColor);
        m_textSell20TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_sell20TextView = new TextView(this.getContext());
        m_sell20TextView.setLayoutParams(Layout1_4_Layoutcontent);
        m_sell20TextView.setSingleLine();
        m_sell20TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_sell20TextView);
        m_sell20TextView.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);

        m_sell20CountTextView = new TextView(this.getContext());
        m_sell20CountTextView.setLayoutParams(Layout2_4_Layoutcontent);
        m_sell20CountTextView.setTextSize(record.m_nHqFont - 2);
        m_sell20CountTextView.setGravity(Gravity.RIGHT
                | Gravity.CENTER_VERTICAL);

        m_textBuy20TextView = new TextView(this.getContext());
        m_textBuy20TextView.setLayoutParams(LabelLayoutContent);
        m_textBuy20TextView.setTextSize(record.m_nHqFont - 2);
        m_textBuy20TextView.setText("买十");
        m_textBuy20TextView.setBackgroundColor(lmmLableBgColor);
        m_textBuy20TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_buy20TextView = new TextView(this.getContext());
        m_buy20TextView.setLayoutParams(Layout1_4_Layoutcontent);
        m_buy20TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_buy20TextView);
        m_buy20TextView.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);

        m_buy20CountTextView = new TextView(this.getContext());
        m_buy20CountTextView.setLayoutParams(Layout2_4_Layoutcontent);
        m_buy20CountTextView.setTextSize(record.m_nHqFont - 2);
        m_buy20CountTextView.setGravity(Gravity.RIGHT
                | Gravity.CENTER_VERTICAL);

        m_child20Layout.addView(m_textSell20TextView);
        m_child20Layout.addView(m_sell20TextView);
        m_child20Layout.addView(m_sell20CountTextView);
        m_child20Layout.addView(m_textBuy20TextView);
        m_child20Layout.addView(m_buy20TextView);
        m_child20Layout.addView(m_buy20CountTextView);
	}
	
	@Override
	protected View AddSplitLineHorView(boolean bLine){
		
		int nHorLineHeight = 0;
		
    	// Only when QuanShangID is 1602 does the split view get any height: 1 dp when it carries a
    	// line, 7 dp as a plain spacer. For every other ID nHorLineHeight stays 0, so the
    	// container is 0 pixels tall and the line added below has no room to show.
    	if(Rc.cfg.QuanShangID==1602)//分隔线视图高度为7，如果出现分隔线则以分隔线为主
    	{
    	        if(bLine){
    	        	nHorLineHeight = 1;
    	        }
    	        else{
    	        	nHorLineHeight = 7;
    	        }
    		
	        // Dip2Pix is applied only inside the 1602 branch. The 0 height used elsewhere needs no
	        // conversion.
	        nHorLineHeight =  record.Dip2Pix(nHorLineHeight);
    	}
		
        LinearLayout SplitHorLine = new LinearLayout(this.getContext());
        SplitHorLine.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), nHorLineHeight));
        SplitHorLine.setBackgroundColor(Color.rgb(0x3a, 0x3a, 0x3a));
        // The horizontal padding is three border paddings on each side. The vertical padding stays
        // 0, so the whole height is left for the line.
        SplitHorLine.setPadding(m_nBorderPadding * 3,0,m_nBorderPadding * 3,0);
        
        if(bLine)
        {
            TextView SplitHorLineView = new TextView(SplitHorLine.getContext());
            // The inner line is 1 dp tall and as wide as the body, and its gravity centres it
            // inside the container.
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
            		GetBodyWidth(),
                    record.Dip2Pix(1));
            layoutParam.gravity = Gravity.CENTER;

            SplitHorLineView.setLayoutParams(layoutParam);

            SplitHorLineView.setBackgroundColor(Color.rgb(0x3a, 0x3a, 0x3a));

            SplitHorLine.addView(SplitHorLineView);
        }
        return SplitHorLine;
	}
	
	@Override
	public void getStockFromParam()
    {
		super.getStockFromParam();
		// This runs after the base class has filled m_StockCode, so the stripped value replaces
		// what the base version set. An empty code is left as it is.
		if(!Pub.IsStringEmpty(m_StockCode))//去掉代码前的"H"前缀
		{
			String tmpcode = m_StockCode;
			// Only a code longer than m_nStockReqLength loses its first character, and the check
			// ignores case, so a lower-case "h" is stripped too. With a request length of 5,
			// "H00700" becomes "00700", while a 5-character code starting with H is kept whole. At
			// most one leading character is removed.
			if(m_StockCode.length()>m_nStockReqLength && m_StockCode.toUpperCase().startsWith("H"))
			{
				tmpcode = m_StockCode.substring(1,m_StockCode.length());
			}
			m_StockCode = tmpcode;
		}
		
		// The account is set whether or not a stock code was found, and before bFirst is decided.
		TztGetHKAccount.GetIns().SetCurrentAccountInfoFromDialog(m_CurrAccount,m_WTACCOUNTTYPE);
		
		// The check is made on the code after stripping. bFirst is only ever set to true here and
		// is never cleared in this class.
		if(!Pub.IsStringEmpty(m_StockCode))
		{
			bFirst = true;
		}
    }
	
	
}
