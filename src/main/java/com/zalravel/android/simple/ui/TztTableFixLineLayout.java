/*
 * Shows a fixed summary line above a quote table in one of three layouts, which setData picks from
 * configuration: a two-row ZhongShan layout, a two-row GuoJin layout, or a side-by-side common
 * layout with 换, 高, 开 and 低 cells. Each setXxxData builds its child views only on its first call,
 * while _vTextViewPrice is still null, and sizes them from the values given to
 * setViewWidthAndHeight, so that setter must run before the first setData. Later calls only
 * rewrite text and colors. Row values arrive as strings in pData, each one's color sits in
 * pDataColor at pData.length plus its column index, and the up, down and flat counts are read from
 * sBlockData.
 */
package com.zalravel.android.simple.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.HqIndex;

public class TztTableFixLineLayout extends LinearLayout {
	
	/**
	 * Column map saved by setData. The ZhongShan and GuoJin paths read the price and change
	 * positions from it, and a negative position there makes that value show as "--".
	 */
	private HqIndex hqindex;
	/**
	 * Shared Rc instance that supplies the font sizes (m_nMainFont, m_nHqFont) and the Dip2Pix
	 * conversion used while building the views.
	 */
	private Rc record = Rc.GetIns();
	
	public TztTableFixLineLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TztTableFixLineLayout(Context context) {
		super(context);
    }
    
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layout)
    {
        super.setLayoutParams(layout);
    }
    
    /**
     * Pixel size of the whole line. The builders read it only on their first run, so changing it
     * after the first setData does not resize the existing children.
     */
    private int _nViewWidth = 0;
    private int _nViewHeight = 0;
    public void setViewWidthAndHeight(int nLayoutWidth, int nLayoutHeight)
    {
    	_nViewWidth = nLayoutWidth;
    	_nViewHeight = nLayoutHeight;
    }
    
    /**
     * hqindex is stored before dispatching because the ZhongShan and GuoJin paths read it, while
     * setCommData uses fixed column positions and ignores it. The first test that holds picks the
     * layout: the QuanShangID or general-edition check selects ZhongShan, then IsGjscStyleHq
     * selects GuoJin, and anything else falls to the common layout.
     */
    public void setData(String[] pData, int[] pDataColor, HqIndex index, String sBlockData)
    {
    	hqindex = index;
    	if ((Rc.cfg.QuanShangID == 3600) || Rc.cfg.pPageAttrSet.bIsGeneralEdition())
    	{
    		setZhongShanData(pData, pDataColor, sBlockData);
    	}else{
    		if (Rc.IsGjscStyleHq())
    		{
    			setGuoJinData(pData, pDataColor, sBlockData);
    		}else{
    			setCommData(pData, pDataColor, sBlockData);
    		}
    	}
    }
    
    /**
     * _vTextViewPrice is shared by all three builders and doubles as the built flag. Once it is
     * non-null no builder block runs again, so the layout built on the first setData call is kept
     * for the life of this view.
     */
    private TextView _vTextViewPrice;
    private TextView _vTextViewUpRange;
    TextView _vTextViewName;
	TextView _vTextViewUpCount;
	TextView _vTextViewDownCount;
	TextView _vTextViewPingCount;
    
	/**
	 * Value cells filled only by the common layout. The two-row layouts never create them, so they
	 * stay null there.
	 */
	private TextView _vTextViewHuanShow;
	private TextView _vTextViewGao;
	private TextView _vTextViewKai;
	private TextView _vTextViewDi;
    /**
     * Builds a top row with the price and change percent, each a third of the width, and a bottom
     * row with three count cells. On every call it then colors the price and change with the
     * change column's color and writes the three counts.
     */
    public void setZhongShanData(String[] pData, int[] pDataColor, String sBlockData)
    {
    	if (_vTextViewPrice == null)
    	{
    		setOrientation(VERTICAL);
    		setBackgroundColor(Pub.getColor(getContext(), "tzt_TztTableFixLine_bgcolor"));
    		
            // Top row takes half the height. The price uses the main font plus 4 and fake bold so
            // it stands out from the smaller change text beside it.
            LinearLayout vNameLayout = new LinearLayout(getContext());
            vNameLayout.setLayoutParams(new LinearLayout.LayoutParams(
            		_nViewWidth,  _nViewHeight/2));
            vNameLayout.setOrientation(LinearLayout.HORIZONTAL);
            vNameLayout.setBackgroundColor(Pub.BgColor);
            vNameLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            _vTextViewPrice= new TextView(getContext());
            _vTextViewPrice.setLayoutParams(new LinearLayout.LayoutParams(
            		_nViewWidth/3,  ViewGroup.LayoutParams.WRAP_CONTENT));
            _vTextViewPrice.setGravity(Gravity.CENTER);
            _vTextViewPrice.setTextSize(record.m_nMainFont + 4);
            TextPaint tpaint = _vTextViewPrice.getPaint();
            tpaint.setFakeBoldText(true);
            _vTextViewUpRange = new TextView(getContext());
            _vTextViewUpRange.setLayoutParams(new LinearLayout.LayoutParams(
            		_nViewWidth/3,  ViewGroup.LayoutParams.WRAP_CONTENT));
            
            _vTextViewUpRange.setPadding(0, 0, 0, 0);
            _vTextViewUpRange.setGravity(Gravity.CENTER);
            _vTextViewUpRange.setTextSize(record.m_nMainFont);
            TextPaint tpaint2 = _vTextViewUpRange.getPaint();
            tpaint2.setFakeBoldText(true);
            vNameLayout.addView(_vTextViewPrice);
            vNameLayout.addView(_vTextViewUpRange);
            // margin is zero in this layout, so the margin terms below change no size. The GuoJin
            // builder uses the same arithmetic with 1dp.
            final int margin = 0;
    	
            LinearLayout vDetailLayout = new LinearLayout(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            		_nViewWidth, _nViewHeight/2+ margin);
            lp.setMargins(0, margin, 0, margin);
            vDetailLayout.setLayoutParams(lp);
            vDetailLayout.setOrientation(LinearLayout.HORIZONTAL);
            vDetailLayout.setGravity(Gravity.CENTER);
            
            // One params object is shared by all three count cells, so each is a third of the
            // width; for example, a width of 900 gives 300 px per cell.
            LinearLayout.LayoutParams inlp = new LinearLayout.LayoutParams(
            		_nViewWidth/3 - margin, _nViewHeight/2);
            inlp.setMargins(0, 0, margin, 0);
            _vTextViewUpCount = new TextView(getContext());
            _vTextViewUpCount.setLayoutParams(inlp);
            _vTextViewUpCount.setGravity(Gravity.CENTER);
            _vTextViewUpCount.setBackgroundColor(Pub.BgColor);
            _vTextViewUpCount.setTextColor(Pub.fontColor);
            _vTextViewUpCount.setTextSize(record.m_nHqFont);
            
        	_vTextViewDownCount = new TextView(getContext());
        	_vTextViewDownCount.setLayoutParams(inlp);
        	_vTextViewDownCount.setGravity(Gravity.CENTER);
        	_vTextViewDownCount.setBackgroundColor(Pub.BgColor);
        	_vTextViewDownCount.setTextColor(Pub.fontColor);
            _vTextViewDownCount.setTextSize(record.m_nHqFont);
            
        	_vTextViewPingCount= new TextView(getContext());
        	_vTextViewPingCount.setLayoutParams(inlp);
        	_vTextViewPingCount.setGravity(Gravity.CENTER);
        	_vTextViewPingCount.setBackgroundColor(Pub.BgColor);
        	_vTextViewPingCount.setTextColor(Pub.fontColor);
        	_vTextViewPingCount.setTextSize(record.m_nHqFont);
        	
        	vDetailLayout.addView(_vTextViewUpCount);
        	vDetailLayout.addView(_vTextViewDownCount);
        	vDetailLayout.addView(_vTextViewPingCount);

        	addView(vNameLayout);
        	addView(vDetailLayout);
    	}
    	
    	// The change column's color also tints the price. It is read from pDataColor[pData.length
    	// + index], so pDataColor must hold at least pData.length plus that index plus one
    	// entries, or an exception is thrown. Without an index or arrays, Pub.fontColor is used.
    	int color = Pub.fontColor;
    	if (hqindex != null && hqindex.stockCodeZhangdiefuIndex >= 0 && pDataColor != null && pData != null){
    		int index= pData.length + hqindex.stockCodeZhangdiefuIndex;
    		color = pDataColor[index];
    	}
    	
    	String newPrice = "--";
    	if (hqindex != null && hqindex.stockCodeZuixinPriceIndex >= 0){
        	newPrice = pData[hqindex.stockCodeZuixinPriceIndex];
    	}
    	
    	_vTextViewPrice.setTextColor(color);
    	_vTextViewPrice.setText(newPrice);

    	String newZhangDieFu = "--";
    	if (hqindex != null && hqindex.stockCodeZhangdiefuIndex >= 0 && pData != null){
        	newZhangDieFu = pData[hqindex.stockCodeZhangdiefuIndex];
    	}

    	_vTextViewUpRange.setTextColor(color);
    	_vTextViewUpRange.setText(newZhangDieFu);
    	
    	// Counts come from sBlockData under lowercase keys ("price", "volume", "contactid"), with
    	// "0" as the default. The span starts one character past the colon, so only " 12" in
    	// "上涨个股: 12" takes the up color and the label keeps Pub.fontColor.
    	String strText = "上涨个股: " + 
    			Rc.GetIns().GetStringValueByName(sBlockData, "Price".toLowerCase(), "0");
        SpannableString ss = new SpannableString(strText);

        ss.setSpan(new ForegroundColorSpan(Pub.UpPriceColor), 
        		strText.indexOf(":") + 1, strText.length(), 
        		Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    	_vTextViewUpCount.setText(ss);
    	
    	strText = "下跌个股: " + 
    			Rc.GetIns().GetStringValueByName(sBlockData, "Volume".toLowerCase(), "0");
        SpannableString ss1 = new SpannableString(strText);

        ss1.setSpan(new ForegroundColorSpan(Pub.DownPriceColor), 
        		strText.indexOf(":") + 1, strText.length(), 
        		Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    	_vTextViewDownCount.setText(ss1);
    	
    	strText = "平盘个股: " + 
    			Rc.GetIns().GetStringValueByName(sBlockData, "ContactID".toLowerCase(), "0");
        SpannableString ss2 = new SpannableString(strText);

        ss2.setSpan(new ForegroundColorSpan(Pub.PingPanColor), 
        		strText.indexOf(":") + 1, strText.length(), 
        		Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    	_vTextViewPingCount.setText(ss2);	
    }
    
    /**
     * Same two-row structure as setZhongShanData, but the price is wider and larger, the change
     * cell shows two lines (change value over change percent), and each count cell puts its label
     * above its number.
     */
    public void setGuoJinData(String[] pData, int[] pDataColor, String sBlockData)
    {
    	if (_vTextViewPrice == null)
    	{
    		setOrientation(VERTICAL);
    		setBackgroundColor(Pub.getColor(getContext(), "tzt_TztTableFixLine_bgcolor"));
    		
            LinearLayout vNameLayout = new LinearLayout(getContext());
            vNameLayout.setLayoutParams(new LinearLayout.LayoutParams(
            		_nViewWidth,  _nViewHeight/2));
            vNameLayout.setOrientation(LinearLayout.HORIZONTAL);
            vNameLayout.setBackgroundColor(Pub.BgColor);
            vNameLayout.setGravity(Gravity.CENTER);
            _vTextViewPrice= new TextView(getContext());
            _vTextViewPrice.setLayoutParams(new LinearLayout.LayoutParams(
            		_nViewWidth*2/3,  ViewGroup.LayoutParams.WRAP_CONTENT));
            _vTextViewPrice.setGravity(Gravity.CENTER);
            _vTextViewPrice.setTextSize(record.m_nMainFont*2);
            TextPaint tpaint = _vTextViewPrice.getPaint();
            tpaint.setFakeBoldText(true);
            _vTextViewUpRange = new TextView(getContext());
            _vTextViewUpRange.setLayoutParams(new LinearLayout.LayoutParams(
            		_nViewWidth/3,  ViewGroup.LayoutParams.WRAP_CONTENT));
            
            _vTextViewUpRange.setPadding(record.Dip2Pix(10), 0, 0, 0);
            _vTextViewUpRange.setGravity(Gravity.LEFT);
            _vTextViewUpRange.setTextSize(record.m_nMainFont);
            TextPaint tpaint2 = _vTextViewUpRange.getPaint();
            tpaint2.setFakeBoldText(true);
            vNameLayout.addView(_vTextViewPrice);
            vNameLayout.addView(_vTextViewUpRange);
            // The detail row's height is reduced by twice the margin, then given that margin top
            // and bottom, so it still occupies exactly half the height. For example, a height of
            // 200 and a margin of 3 px give 94 + 6 = 100.
            final int margin = record.Dip2Pix(1);
    	
            LinearLayout vDetailLayout = new LinearLayout(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            		_nViewWidth, _nViewHeight/2 - margin*2);
            lp.setMargins(0, margin, 0, margin);
            vDetailLayout.setLayoutParams(lp);
            vDetailLayout.setOrientation(LinearLayout.HORIZONTAL);
            vDetailLayout.setGravity(Gravity.CENTER);
            
            // Each cell is a third of the width minus the margin, plus that margin on its right,
            // so the three cells together fill the width.
            LinearLayout.LayoutParams inlp = new LinearLayout.LayoutParams(
            		_nViewWidth/3 - margin, _nViewHeight/2);
            inlp.setMargins(0, 0, margin, 0);
            _vTextViewUpCount = new TextView(getContext());
            _vTextViewUpCount.setLayoutParams(inlp);
            _vTextViewUpCount.setGravity(Gravity.CENTER);
            _vTextViewUpCount.setBackgroundColor(Pub.BgColor);
            _vTextViewUpCount.setTextSize(record.m_nHqFont);
            
        	_vTextViewDownCount = new TextView(getContext());
        	_vTextViewDownCount.setLayoutParams(inlp);
        	_vTextViewDownCount.setGravity(Gravity.CENTER);
        	_vTextViewDownCount.setBackgroundColor(Pub.BgColor);
            _vTextViewDownCount.setTextSize(record.m_nHqFont);
            
        	_vTextViewPingCount= new TextView(getContext());
        	_vTextViewPingCount.setLayoutParams(inlp);
        	_vTextViewPingCount.setGravity(Gravity.CENTER);
        	_vTextViewPingCount.setBackgroundColor(Pub.BgColor);
        	_vTextViewPingCount.setTextSize(record.m_nHqFont);
        	
        	vDetailLayout.addView(_vTextViewUpCount);
        	vDetailLayout.addView(_vTextViewDownCount);
        	vDetailLayout.addView(_vTextViewPingCount);

        	addView(vNameLayout);
        	addView(vDetailLayout);
    	}
    	
    	int color = Pub.fontColor;
    	if (hqindex != null && hqindex.stockCodeZhangdiefuIndex >= 0 && pDataColor != null && pData != null){
    		int index= pData.length + hqindex.stockCodeZhangdiefuIndex;
    		color = pDataColor[index];
    	}
    	
    	String newPrice = "--";
    	if (hqindex != null && hqindex.stockCodeZuixinPriceIndex >= 0){
        	newPrice = pData[hqindex.stockCodeZuixinPriceIndex];
    	}
    	
    	_vTextViewPrice.setTextColor(color);
    	_vTextViewPrice.setText(newPrice);

    	// Builds the two-line change text, change value then change percent, with "--" standing in
    	// for either one that has no column.
    	String strTextRange = "--";
    	if (hqindex != null && hqindex.stockCodeZhangdieZhiIndex >= 0 && pData != null){
    		strTextRange = pData[hqindex.stockCodeZhangdieZhiIndex];
    	}
    	strTextRange +="\r\n";
    	if (hqindex != null && hqindex.stockCodeZhangdiefuIndex >= 0){
    		strTextRange += pData[hqindex.stockCodeZhangdiefuIndex];
    	}else{
    		strTextRange += "--";
    	}
    	_vTextViewUpRange.setTextColor(color);
    	_vTextViewUpRange.setText(strTextRange);
    	
    	// The span starts at the line break (index 3), so the count line takes the up color. These
    	// cells set no text color, so the label keeps the TextView default.
    	String strText = "上涨数\r\n" + 
    			Rc.GetIns().GetStringValueByName(sBlockData, "Price".toLowerCase(), "0");
        SpannableString ss = new SpannableString(strText);

        ss.setSpan(new ForegroundColorSpan(Pub.UpPriceColor), 
        		strText.indexOf("\r\n"), strText.length(), 
        		Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    	_vTextViewUpCount.setText(ss);
    	
    	strText = "下跌数\r\n" + 
    			Rc.GetIns().GetStringValueByName(sBlockData, "Volume".toLowerCase(), "0");
        SpannableString ss1 = new SpannableString(strText);

        ss1.setSpan(new ForegroundColorSpan(Pub.DownPriceColor), 
        		strText.indexOf("\r\n"), strText.length(), 
        		Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    	_vTextViewDownCount.setText(ss1);
    	
    	strText = "平盘数\r\n" + 
    			Rc.GetIns().GetStringValueByName(sBlockData, "ContactID".toLowerCase(), "0");
        SpannableString ss2 = new SpannableString(strText);

        ss2.setSpan(new ForegroundColorSpan(Pub.PingPanColor), 
        		strText.indexOf("\r\n"), strText.length(), 
        		Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    	_vTextViewPingCount.setText(ss2);	
    }
  
    /**
     * Builds a horizontal line: the price on the left at 40% of the width, and on the right a 2x2
     * grid of label and value cells. On each call it fills them from fixed column positions in
     * pData.
     */
    public void setCommData(String[] pData, int[] pDataColor, String sBlockData)
    {
    	if (_vTextViewPrice == null)
    	{
        	setOrientation(HORIZONTAL);
        	setBackgroundColor(Pub.BgColor);
        	
        	// Integer percent split, for example a width of 1000 gives a 400 px price view and a
        	// 600 px detail area. The rounding remainder goes to the detail side.
        	int _nPriceViewWidth = _nViewWidth * 40/100;
        	int _nDetailLayoutWidth = _nViewWidth - _nPriceViewWidth;
        	
        	_vTextViewPrice = new TextView(getContext());
        	_vTextViewPrice.setLayoutParams(new LinearLayout.LayoutParams(
            		_nPriceViewWidth,  _nViewHeight));
        	_vTextViewPrice.setBackgroundColor(Pub.getColor(getContext(), "tzt_TztTableFixLine_lefthalf_bgcolor"));
        	_vTextViewPrice.setGravity(Gravity.CENTER);
        	addView(_vTextViewPrice);
        	
        	LinearLayout vDetailLayout = new LinearLayout(getContext());
        	vDetailLayout.setLayoutParams(new LinearLayout.LayoutParams(
            		_nDetailLayoutWidth,  _nViewHeight));
        	vDetailLayout.setOrientation(LinearLayout.VERTICAL);
        	vDetailLayout.setBackgroundColor(Pub.getColor(getContext(), "tzt_TztTableFixLine_righthalf_bgcolor"));  
        	vDetailLayout.setGravity(Gravity.CENTER);
        	
        	// Each of the two detail rows is half the height and holds two cells built by
        	// onInitChildLayout, which share the row evenly.
        	LinearLayout vDetailUpLayout = new LinearLayout(getContext());
        	vDetailUpLayout.setLayoutParams(new LinearLayout.LayoutParams(
            		_nDetailLayoutWidth,  _nViewHeight/2));
        	vDetailUpLayout.setOrientation(LinearLayout.HORIZONTAL);
        	vDetailUpLayout.setGravity(Gravity.CENTER);
        	
        	LinearLayout vDetailUpLeftLayout = onInitChildLayout();

        	vDetailUpLeftLayout.addView(onInitChildLableTextView("换"));
	            
        	_vTextViewHuanShow = onInitChildValueTextView();

        	vDetailUpLeftLayout.addView(_vTextViewHuanShow);
        	
        	LinearLayout vDetailUpRightLayout = onInitChildLayout();

        	vDetailUpRightLayout.addView(onInitChildLableTextView("高"));
	            
        	_vTextViewGao = onInitChildValueTextView();

        	vDetailUpRightLayout.addView(_vTextViewGao);
        	
        	vDetailUpLayout.addView(vDetailUpLeftLayout);
        	vDetailUpLayout.addView(vDetailUpRightLayout);
        	
        	LinearLayout vDetailDownLayout = new LinearLayout(getContext());
        	vDetailDownLayout.setLayoutParams(new LinearLayout.LayoutParams(
            		_nDetailLayoutWidth,  _nViewHeight/2));
        	vDetailDownLayout.setOrientation(LinearLayout.HORIZONTAL);
        	vDetailDownLayout.setGravity(Gravity.CENTER);
        	
        	LinearLayout vDetailDownLeftLayout = onInitChildLayout();

        	vDetailDownLeftLayout.addView(onInitChildLableTextView("开"));
	        
        	_vTextViewKai = onInitChildValueTextView();

        	vDetailDownLeftLayout.addView(_vTextViewKai);
        	
        	LinearLayout vDetailDownRightLayout = onInitChildLayout();

        	vDetailDownRightLayout.addView(onInitChildLableTextView("低"));
	        
        	_vTextViewDi = onInitChildValueTextView();

        	vDetailDownRightLayout.addView(_vTextViewDi);

        	vDetailDownLayout.addView(vDetailDownLeftLayout);
        	vDetailDownLayout.addView(vDetailDownRightLayout);
        	
        	vDetailLayout.addView(vDetailUpLayout);
        	vDetailLayout.addView(vDetailDownLayout);
        	
        	addView(vDetailLayout);
    	}
    	
    	// The views are already built when this returns, so empty or missing arrays, or a first
    	// value containing ".", leave whatever text is already shown.
    	if (pData == null || pData.length <= 0 || pDataColor == null || pDataColor.length <= 0
    		|| pData[0].indexOf(".") >= 0)
    	{
    		return;
    	}
    	
    	// Fixed column positions. Positions 1 to 3 are read without a length check, so pData needs
    	// at least four entries. Positions 5, 6, 7 and 12 are checked against pData.length below
    	// and fall back to "0" in white.
    	int nNewPriceIndex = 1;
    	int nZhangDieIndex = 3;
    	int nFuDuIndex = 2;
    	int nHuanIndex = 12;
    	int nGaoIndex = 6;
    	int nDiIndex = 7;
    	int nKaiIndex = 5;

    	// Two-line price text, for example price "10.50", change "+0.20" and percent "1.94%" give
    	// "10.50\r\n+0.20  1.94%". The first line gets the price column's color at 40 px, and the
    	// rest gets the change column's color at 30 px, starting from the line break.
    	String strText = pData[nNewPriceIndex] + "\r\n";
    	strText += pData[nZhangDieIndex] + "  ";
    	strText += pData[nFuDuIndex];
    	int nNameColor = pDataColor[pData.length + nNewPriceIndex];
    	int nCodeColor = pDataColor[pData.length + nZhangDieIndex];
        SpannableString pText = new SpannableString(strText);
        pText.setSpan(new ForegroundColorSpan(nNameColor), 0, strText.indexOf("\r\n"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
        pText.setSpan(new ForegroundColorSpan(nCodeColor), strText.indexOf("\r\n"), strText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
        pText.setSpan(new AbsoluteSizeSpan(40),0,strText.indexOf("\r\n"),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pText.setSpan(new AbsoluteSizeSpan(30),strText.indexOf("\r\n"),strText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        _vTextViewPrice.setText(pText);

        // Each value's color is taken at pData.length plus its position, the same layout used for
        // the price colors.
        if (nHuanIndex < pData.length)
        {
			_vTextViewHuanShow.setText(pData[nHuanIndex]);
			_vTextViewHuanShow.setTextColor(pDataColor[pData.length + nHuanIndex]);
        }else{
			_vTextViewHuanShow.setText("0");
			_vTextViewHuanShow.setTextColor(Color.WHITE);
        }
        if (nGaoIndex < pData.length)
		{			
			_vTextViewGao.setText(pData[nGaoIndex]);
			_vTextViewGao.setTextColor(pDataColor[pData.length + nGaoIndex]);
        }else{
			_vTextViewGao.setText("0");
			_vTextViewGao.setTextColor(Color.WHITE);
        }
        if (nDiIndex < pData.length)
        {
			_vTextViewDi.setText(pData[nDiIndex]);
			_vTextViewDi.setTextColor(pDataColor[pData.length + nDiIndex]);
        }else{
			_vTextViewDi.setText("0");
			_vTextViewDi.setTextColor(Color.WHITE);	
        }
        if (nKaiIndex < pData.length)
        {
			_vTextViewKai.setText(pData[nKaiIndex]);
			_vTextViewKai.setTextColor(pDataColor[pData.length + nKaiIndex]);
        }else{
			_vTextViewKai.setText("0");
			_vTextViewKai.setTextColor(Color.WHITE);
        }
    }
    
    /**
     * Expands each packed 3-3-2 color (red in bits 5 to 7, green in bits 2 to 4, blue in bits 0 to
     * 1) into a full color. For example, 255 gives red 7, then 7*9*4 = 252; green 7, also 252; and
     * blue 3, then 3*21*4 = 252, so white-ish 252,252,252. A null array returns null.
     */
    public int[] rgb(int[] colors){
    	if (colors == null){
    		return null;
    	}
    	int[] nRetColor = new int[colors.length];
    	for (int i = 0; i < colors.length; i++){
    		int nColor = colors[i];
    		int r = (nColor >> 5)%8;  
    		r = (r << 3) +r;
    		r = r*4;
    		int g = ((nColor >> 2)%8);  
    		g = (g << 3) +g;
    		g = g*4;
    		int b = (nColor %4);
    		b = (b << 4)+(b << 2)+b;
    		b = b*4;
    		nRetColor[i] = Color.rgb(r,g,b);
    	}
    	return nRetColor;
    }
    
    private LinearLayout onInitChildLayout()
	{
		// Both cells in a row get the same width and weight 1, so the horizontal row divides its
		// space equally between them.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				_nViewWidth,  ViewGroup.LayoutParams.FILL_PARENT);
		layoutParams.weight = 1;

		LinearLayout layout = new LinearLayout(getContext());
		layout.setLayoutParams(layoutParams);

		layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		layout.setOrientation(LinearLayout.HORIZONTAL);

		return layout;
	}
	
	/**
	 * Fixed 20dp-wide label with a 10dp gap before its value, colored from the tzt_TztTableFixLine
	 * label and background resources.
	 */
	private TextView onInitChildLableTextView(String strText)
	{
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        		record.Dip2Pix(20),  
        		ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.rightMargin = record.Dip2Pix(10);
		TextView textView = new TextView(getContext());
		textView.setLayoutParams(layoutParams);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(record.m_nHqFont);
		textView.setTextColor(
				Pub.getColor(getContext(), "tzt_TztTableFixLine_textview_lablecolor"));
		textView.setText(strText);
		textView.setBackgroundColor(
				Pub.getColor(getContext(), "tzt_TztTableFixLine_textview_bgcolor"));
		return textView;
	}
	
	/**
	 * 60dp-wide value cell showing "0.00" until setCommData writes the real value and its color.
	 */
	private TextView onInitChildValueTextView()
	{
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				record.Dip2Pix(60),  
        		ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.rightMargin = record.Dip2Pix(10);
		TextView textView = new TextView(getContext());
		textView.setLayoutParams(layoutParams);
		textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		textView.setTextSize(record.m_nHqFont);
		textView.setText("0.00");
		
		return textView;
	}
}
