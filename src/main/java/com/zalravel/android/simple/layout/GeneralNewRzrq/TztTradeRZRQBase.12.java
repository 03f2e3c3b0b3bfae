package com.zalravel.android.simple.layout.GeneralNewRzrq;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.TradeInterface;

/**
 * Base layout for the RZRQ trade screens. It binds the five-level bid/ask cells plus the latest,
 * volume and limit-up/limit-down cells from pLinearLayout, and builds the separator views.
 */
public class TztTradeRZRQBase extends LayoutBase implements TradeInterface{
	

	protected TextView  mBuySell5Buy5TextCount;
	protected TextView  mBuySell5Buy5TextValue;
	protected TextView  mBuySell5Sell5TextCount;
	protected TextView  mBuySell5Sell5TextValue;
	protected TextView  mBuySell4Buy4TextCount;
	protected TextView  mBuySell4Buy4TextValue;
	protected TextView  mBuySell4Sell4TextCount;
	protected TextView  mBuySell4Sell4TextValue;
	protected TextView  mBuySell3Buy3TextCount;
	protected TextView   mBuySell3Buy3TextValue;
	protected TextView  mBuySell3Sell3TextCount;
	protected TextView  mBuySell3Sell3TextValue;
	protected TextView  mBuySell2Buy2TextCount;
	protected TextView  mBuySell2Buy2TextValue;
	protected TextView  mBuySell2Sell2TextCount;
	protected TextView  mBuySell2Sell2TextValue;
	protected TextView  mBuySell1Buy1TextCount;
	protected TextView  mBuySell1Buy1TextValue;
	protected TextView  mBuySell1Sell1TextCount;
	protected TextView  mBuySell1Sell1TextValue;
	
	protected TextView  mCountAll5CountTextValue;//总量
	protected TextView  mCountAll5NewTextValue;//最新
	protected TextView  mZhangDieZhangTextValue;//涨停
	protected TextView  mZhangDieDieTextValue;//跌停
	protected LinearLayout pLinearLayout;
	/**
	 * Only its parity matters here: odd values select the "1" image variants in getJiaJianImageId,
	 * even values the "0" ones.
	 */
	protected int   m_nDirection;
		/**
		 * Background resource for the 1dip line drawn by both split-line builders.
		 */
		protected int mSplitLineDrawable;


	/**
	 * pLinearLayout must already hold the inflated layout before any AddChildNView runs. The
	 * latest-price cell is clickable, the volume cell is not.
	 */
	protected void AddChild5View(LinearLayout.LayoutParams upDown5Params,LinearLayout.LayoutParams upDownValueParams)
	{
		mCountAll5NewTextValue = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_zuixinprice_zongliang_zuixinpricevalue"));
		SetPriceByTextViewClick(mCountAll5NewTextValue);
		mCountAll5CountTextValue = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_zuixinprice_zongliang_zongliangvalue"));
	}
	
	/**
	 * Both limit prices are clickable, so tapping one can feed it as the order price.
	 */
	protected void AddChild6View(LinearLayout.LayoutParams upDown5Params,LinearLayout.LayoutParams upDownValueParams)
	{
		mZhangDieZhangTextValue = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_zhangting_dieting_zhangtingvalue"));
		SetPriceByTextViewClick(mZhangDieZhangTextValue);
		mZhangDieDieTextValue = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_zhangting_dieting_dietingvalue"));
		SetPriceByTextViewClick(mZhangDieDieTextValue);
	}
	
	/**
	 * Level 1 of the order book. AddChild9View to AddChild12View do the same for levels 2 to 5.
	 * Only the price cells get click handlers; the count cells are display-only.
	 */
	protected void AddChild8View(LinearLayout.LayoutParams lableParams
			,LinearLayout.LayoutParams layoutPriceParam ,LinearLayout.LayoutParams buySell5Params,int nLayoutHeight)
	{
		 mBuySell1Sell1TextValue = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_buysell_1_sellpricevalue"));
		 SetPriceByTextViewClick(mBuySell1Sell1TextValue);//相应对盘口的点击事件
		 mBuySell1Sell1TextCount = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_buysell_1_sellcountvalue"));
		  
		 mBuySell1Buy1TextValue = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_buysell_1_buypricevalue"));
		 SetPriceByTextViewClick(mBuySell1Buy1TextValue);//相应对盘口的点击事件
		 mBuySell1Buy1TextCount = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_buysell_1_buycountvalue"));
		 
		 
	}
	
	protected void AddChild9View(LinearLayout.LayoutParams lableParams
			,LinearLayout.LayoutParams layoutPriceParam ,LinearLayout.LayoutParams buySell5Params,int nLayoutHeight)
	{
		mBuySell2Sell2TextValue = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_buysell_2_sellpricevalue"));
		 SetPriceByTextViewClick(mBuySell2Sell2TextValue);//相应对盘口的点击事件
		mBuySell2Sell2TextCount = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_buysell_2_sellcountvalue"));
		  
		mBuySell2Buy2TextValue = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_buysell_2_buypricevalue"));
		 SetPriceByTextViewClick(mBuySell2Buy2TextValue);//相应对盘口的点击事件
		mBuySell2Buy2TextCount = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_buysell_2_buycountvalue"));
		 
		
	}
	
	protected void AddChild10View(LinearLayout.LayoutParams lableParams
			,LinearLayout.LayoutParams layoutPriceParam ,LinearLayout.LayoutParams buySell5Params,int nLayoutHeight)
	{
		mBuySell3Sell3TextValue = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_buysell_3_sellpricevalue"));
		 SetPriceByTextViewClick(mBuySell3Sell3TextValue);//相应对盘口的点击事件
		mBuySell3Sell3TextCount = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_buysell_3_sellcountvalue"));
		  
		mBuySell3Buy3TextValue = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_buysell_3_buypricevalue"));
		 SetPriceByTextViewClick(mBuySell3Buy3TextValue);//相应对盘口的点击事件
		mBuySell3Buy3TextCount = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_buysell_3_buycountvalue"));
		
		
	}
	
	protected void AddChild11View(LinearLayout.LayoutParams lableParams
			,LinearLayout.LayoutParams layoutPriceParam ,LinearLayout.LayoutParams buySell5Params,int nLayoutHeight)
	{
		  mBuySell4Sell4TextValue=(TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_buysell_4_sellpricevalue"));
		 SetPriceByTextViewClick(mBuySell4Sell4TextValue);//相应对盘口的点击事件
		  mBuySell4Sell4TextCount =(TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_buysell_4_sellcountvalue"));
		   
		  mBuySell4Buy4TextValue =(TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_buysell_4_buypricevalue"));
		 SetPriceByTextViewClick(mBuySell4Buy4TextValue);//相应对盘口的点击事件
		  mBuySell4Buy4TextCount = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_buysell_4_buycountvalue"));
		 
		 
	}
	
	protected void AddChild12View(LinearLayout.LayoutParams lableParams
			,LinearLayout.LayoutParams layoutPriceParam ,LinearLayout.LayoutParams buySell5Params,int nLayoutHeight)
	{
		 mBuySell5Sell5TextValue =(TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_buysell_5_sellpricevalue"));
		 SetPriceByTextViewClick(mBuySell5Sell5TextValue);//相应对盘口的点击事件
		  mBuySell5Sell5TextCount =(TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_buysell_5_sellcountvalue"));
		   
		 mBuySell5Buy5TextValue = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_buysell_5_buypricevalue"));
		 SetPriceByTextViewClick(mBuySell5Buy5TextValue);//相应对盘口的点击事件
		 mBuySell5Buy5TextCount = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_buysell_5_buycountvalue"));
		 
	}
	

	  protected View AddSplitLayout(int nBgColor)
	   {

		// A 1px strip by default. The HuaTai style check comes first, so a HuaTai-style build
		// never reaches the QuanShangID 2103 branch.
		int nViewHeight=1;
		if(record.IsHuaTaiStyleTrade()){
			nViewHeight=record.Dip2Pix(5);
		}else if(Rc.cfg.QuanShangID==2103){
			nViewHeight=m_nBorderPadding;
			// For QuanShangID 2103 the caller's colour is ignored and Pub.BgColor is used instead.
			nBgColor=Pub.BgColor;
			}

		   
		        LinearLayout linearLayout = new LinearLayout(getContext())  ;      
		        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), nViewHeight));;    
		        linearLayout.setBackgroundColor(nBgColor);
		        return linearLayout;
	   }
	  
	  
	    protected View AddSplitLineVerView(boolean bShowVerLine,int nLayoutHeight){
	        
	    	// Zero width unless HuaTai style or QuanShangID 2103, so elsewhere the separator takes
	    	// no horizontal space.
	    	int nViewWidth=0;
		if(record.IsHuaTaiStyleTrade() ||Rc.cfg.QuanShangID==2103){
			nViewWidth=record.Dip2Pix(5);
		}

	    	// A height of 0 means "match the parent height", and that height is also used for the
	    	// inner line.
	    	if(nLayoutHeight==0)  nLayoutHeight=ViewGroup.LayoutParams.FILL_PARENT;    
	        LinearLayout linSplitLine = new LinearLayout(getContext());
	        linSplitLine.setGravity(Gravity.CENTER);
	        linSplitLine.setLayoutParams(new LinearLayout.LayoutParams(nViewWidth, nLayoutHeight));;  
	        if(bShowVerLine)
	        {
	            ImageView imagViewsplitline = new ImageView(getContext())  ;
	            LinearLayout.LayoutParams  splitlineLayoutParams=new LinearLayout.LayoutParams(record.Dip2Pix(1),nLayoutHeight);
	            splitlineLayoutParams.gravity=Gravity.CENTER;
	            imagViewsplitline.setLayoutParams(splitlineLayoutParams);  
	            imagViewsplitline.setBackgroundResource(mSplitLineDrawable);

	            linSplitLine.addView(imagViewsplitline);
	        }
	        return linSplitLine;
	    }
	    /**
	     * 分割线
	     */    
	    protected View AddSplitLineHorView(boolean bShowHorLine)
	    {
	        
	    	// Zero height unless HuaTai style, where it is 1dip with a line or a 7dip gap without
	    	// one.
	    	int nViewHeight=0;
	    	if(record.IsHuaTaiStyleTrade()){
	    		if(bShowHorLine){
	    			nViewHeight=record.Dip2Pix(1);
	    		}else{
	    			nViewHeight=record.Dip2Pix(7);
	    		}
	    		
	    	}

	        LinearLayout layout = new LinearLayout(getContext())  ;      
	        layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),nViewHeight));;
	        int color=Pub.getColor(getContext(),"tzt_traderzrq_bottomhalflayout_bgcolor");
	         layout.setBackgroundColor(color);
	         // Horizontal padding is three border paddings on each side, which insets the
	         // full-width line child.
	         layout.setPadding(m_nBorderPadding*3, 0, m_nBorderPadding*3, 0);
	         if(bShowHorLine)
	         {
	            TextView textSpli1 = new TextView(layout.getContext())  ; 
	            LinearLayout.LayoutParams  splitlineLayoutParams=new LinearLayout.LayoutParams(GetBodyWidth(), record.Dip2Pix(1));;
	            splitlineLayoutParams.gravity=Gravity.CENTER;
	            textSpli1.setLayoutParams(splitlineLayoutParams);  
	            textSpli1.setBackgroundResource(mSplitLineDrawable);
	            layout.addView(textSpli1);
	         }
	       return layout;

	    } 
	   
	    /**
	     * Looks up imagename plus "1" when m_nDirection is odd and imagename plus "0" otherwise,
	     * e.g. "btn" with direction 3 gives "btn1". A negative odd direction yields -1 from %, so
	     * it also picks "0". When the suffixed drawable is not found (id <= 0) it falls back to
	     * the bare name.
	     */
	    public int  getJiaJianImageId(String imagename){
	    	int resid=Pub.getDrawabelID(getContext(),imagename+(m_nDirection%2==1?"1":"0"));
	    	if(resid<=0){
	    		resid=Pub.getDrawabelID(getContext(),imagename);
	    	}
	    	return resid;
	    }

	    /**
	     * Does nothing in this class; it receives a price chosen from a clickable cell.
	     */
	    public void setPrice2EditText(String price){
	    };
}
