/*
 * Builds a scrolling menu page of market categories. The constructor runs OnInitMarket and then
 * onInit, and onInit lays out six sections, each a titled header row above a grid of buttons built
 * from the itemN string tables. Each table row holds a label in column 0 and a menu id in column
 * 3. A tapped button's id is searched for across the groups from OnGetMarketGroup; matches with
 * children open a sub-menu page, and the rest publish list parameters through Pub.SetParam and
 * open a list page. m_pMenuRect is loaded lazily by getCommonHqMenu before any lookup.
 */
package com.zalravel.android.simple.layout.hkstocktong;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zalravel.android.simple.app.MyScrollView;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.tool.Graphics;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("NewApi")
public class htscStyleGjscMore extends htscStyleHKStockBase{
	public htscStyleGjscMore(Context activity,View parent,int nPageType ,CRect pBodyRect) {
		super(activity, parent, pBodyRect,nPageType);
		setBackgroundColor(Pub.BgColor);	
		// Runs before onInit so that an override can set up market data before the views that read
		// the item tables are built.
		OnInitMarket();
		onInit();
	}	
	
	/**
	 * Public and non-final, so subclasses can override it; the body here does nothing.
	 */
	public void OnInitMarket()
	{
		
	}
	
	@Override
	public void createReq(boolean IsBg) {
		createReqWithoutLink();
	}
	
    @Override
    public void createBackReq(boolean IsBg) {
    	// The base back-request runs first, then the same request as a normal load.
    	super.createBackReq(IsBg);
		createReq(IsBg);
	}

	@Override
	public void setTitle() {

	}

	@Override
	public void onInit() {		
		initGlobalView();
		// Loads the menu table into m_pMenuRect up front; the click handlers reload it if it is
		// still null.
		getCommonHqMenu("");
	}
	
	public void initGlobalView(){	 
		 // When the host view already scrolls (a MyScrollView), no inner ScrollView is made and
		 // the plain column is added directly, so the page never nests two scrolling views.
		 if (!(m_pView instanceof MyScrollView))
		 {
			 bHaveScoll = false;
			 mScrollView = new ScrollView(getContext());
			 mScrollView.setVerticalScrollBarEnabled(false);
			 mScrollView.setHorizontalScrollBarEnabled(false);
			 
			 // Without a scroll bar, the height is the canvas minus the title, tool and one
			 // section-title height; otherwise the body height is used.
			 int i = pageInfo.m_bHaveNotScollBar ? Rc.GetCanvasHeight()-Rc.getTitleHeight()-Rc.getToolHeight()-record.Dip2Pix(record.m_nOperationListviewTitle) : GetBodyHeight();
				 
			 mScrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, i));
	
			 mScrollLayout = new LinearLayout(getContext());
			 mScrollLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			 mScrollLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			 mScrollLayout.setOrientation(LinearLayout.VERTICAL);
			 mScrollView.addView(mScrollLayout);
		 }
		 else
		 {
			 mScrollView = null;
			 mScrollLayout = new LinearLayout(getContext());
			 mScrollLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			 mScrollLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			 mScrollLayout.setOrientation(LinearLayout.VERTICAL);
			 bHaveScoll = true;
		 }
		 	     	
	     // Sections are shown in the order item2, item5, item1, item3, item4, item6, which differs
	     // from the order OnGetMarketGroup returns; click lookup does not depend on display order.
	     LinearLayout UserStock_titleLinear = getMoreTitleLayout("沪深", Pub.getDrawabelID(getContext(), "tzt_gjsc_more_stock"));		 
  	     LinearLayout UserStock_grid = newGridviewButton(3, item2);
	     
  	   LinearLayout hkStock_titleLinear = getMoreTitleLayout("港股", Pub.getDrawabelID(getContext(), "tzt_gjsc_more_hkstock"));
  	     LinearLayout hkStock_grid = newGridviewButton(3, item5);
  	     
  	   LinearLayout Global_titleLinear = getMoreTitleLayout("全球市场", Pub.getDrawabelID(getContext(), "tzt_gjsc_more_global"));
	     LinearLayout Global_Grid = newGridviewButton(3, item1);
	     
	   LinearLayout Bond_titleLinear = getMoreTitleLayout("债券", Pub.getDrawabelID(getContext(), "tzt_gjsc_more_zq"));
	     LinearLayout Bond_grid = newGridviewButton(3, item3);
	     
	   LinearLayout Found_titleLinear = getMoreTitleLayout("基金", Pub.getDrawabelID(getContext(), "tzt_gjsc_more_fund"));
	     LinearLayout Found_grid = newGridviewButton(3, item4);
	     
	   LinearLayout Future_titleLinear = getMoreTitleLayout("期货", Pub.getDrawabelID(getContext(), "tzt_gjsc_more_future"));
	     LinearLayout Future_grid = newGridviewButton(3, item6);
	     
	     mScrollLayout.addView(UserStock_titleLinear);
	     mScrollLayout.addView(UserStock_grid);
	     
	     mScrollLayout.addView(hkStock_titleLinear);
	     mScrollLayout.addView(hkStock_grid);
	     
	     mScrollLayout.addView(Global_titleLinear);
	     mScrollLayout.addView(Global_Grid); 
	     
	     mScrollLayout.addView(Bond_titleLinear);
	     mScrollLayout.addView(Bond_grid); 
	     
	     mScrollLayout.addView(Found_titleLinear); 
	     mScrollLayout.addView(Found_grid);
	     
	     mScrollLayout.addView(Future_titleLinear);
	     mScrollLayout.addView(Future_grid); 

	     // Exactly one root is attached: the ScrollView, which already holds mScrollLayout, or
	     // mScrollLayout alone.
	     addView(mScrollView != null ? mScrollView : mScrollLayout);	
		 
	}

	/**
	 * Returns one header row of fixed height m_nOperationListviewTitle dip with an icon, the
	 * padded title, and a one-pixel-high divider line filling the rest of the row.
	 */
	protected LinearLayout getMoreTitleLayout(String text,int src)
	{ 
	   	LinearLayout remenHangyeTitleLayout = new LinearLayout(getContext());
		remenHangyeTitleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,record.Dip2Pix(record.m_nOperationListviewTitle)));
		remenHangyeTitleLayout.setOrientation(LinearLayout.VERTICAL);
		remenHangyeTitleLayout.setBackgroundColor(Pub.BgColor);
		remenHangyeTitleLayout.setPadding(record.Dip2Pix(5), 0, record.Dip2Pix(5), 0);
		
		 LinearLayout lin = new LinearLayout(getContext());
		 lin.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		 lin.setOrientation(LinearLayout.HORIZONTAL);
		 lin.setPadding(record.Dip2Pix(8), record.Dip2Pix(5), record.Dip2Pix(8), record.Dip2Pix(5));
		 lin.setGravity(Gravity.CENTER_VERTICAL);
		 
		 LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		 titleParams.weight = 1;
 	 
     
	     ImageView img = new ImageView(getContext());
	     img.setBackgroundResource(src);	   
	     LinearLayout.LayoutParams lpImag = new LinearLayout.LayoutParams(record.Dip2Pix(record.m_nMainFont), record.Dip2Pix(record.m_nMainFont));    
	     img.setLayoutParams(lpImag);
	     
	     //文字标题
	     TextView titleText = newTextView(" "+text+" ", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0, Pub.fontColor);
	     // A zero width with weight 1 lets the title take the space left over after the
	     // fixed-width icon and line.
	     titleText.setLayoutParams(titleParams);
	     
	     // The measured width includes the two padding spaces, matching the text actually shown.
	     int strwidth =Graphics.stringWidth(" "+text+" ", record.Dip2Pix(record.m_nMainFont));
	     
	     ImageView line = new ImageView(getContext());	
	     line.setBackgroundColor(Pub.getColor(getContext(), "tzt_hqmore_splittitle_bgcolor"));
		 // The line width is the body width minus 13 dip of padding on each side, the icon, the
		 // title text and two border paddings; for example 720 - 26*2 - 32 - 96 - 10*2 = 520 px.
		 line.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth()-record.Dip2Pix(13)*2-record.Dip2Pix(record.m_nMainFont)-strwidth-m_nBorderPadding*2, record.Dip2Pix(1)));

	     lin.addView(img);
	     lin.addView(titleText);
	     lin.addView(line);

	     remenHangyeTitleLayout.addView(lin);
	     return remenHangyeTitleLayout;
}

	
	/**
	 * Splits item into rows of column buttons; the row count is rounded up, so 10 entries in 3
	 * columns give 3 + 1 = 4 rows starting at indices 0, 3, 6 and 9.
	 */
	public LinearLayout newGridviewButton(int column,String[][] item)
	{
		int lines = item.length / column+(item.length%column==0?0:1);	
		
		LinearLayout m_LayoutHqBar = new LinearLayout(getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The bottom margin separates this grid from the next section's title.
		lp.bottomMargin = m_nBorderPadding;
		m_LayoutHqBar.setLayoutParams(lp);
		
		m_LayoutHqBar.setOrientation(LinearLayout.VERTICAL);
		for (int i=0; i < lines;i++)
		{
			m_LayoutHqBar.addView(AddGridLine(column, column * i,item));
		}		
		return m_LayoutHqBar;
	}
	

    /**
     * Each row is {label, ?, ?, menu id}: column 0 becomes the button text and column 3 the tag
     * matched on click.
     */
    public String[][] item1={{"美股中概股","中概股","20192","1601"},{"美股明星股","明星股","20192","1602"},{"国际指数", "", "", "901"}
        };

	public String[][] item2={{"上证A股", "1101","20191","324"}, {"上证B股", "1102","20191","326"}, 
			                    {"深证A股", "1201","20191","325"}, {"深证B股", "1202","20191","327"}, 
			                    {"中小板", "1206","20191","310"}, 
			                    {"创业板", "120B","20191","311"},
			                    {"风险警示", "上证风险警示","20192","350"}, 
			                    {"退市整理", "深证退市整理板","20192","351"}, 
			                    {"沪股通标的", "", "", "355"}, 
			                    {"两融标的", "", "", "356"},  
	};
	
	public String[][] item3={
			{"国债逆回购", "国债逆回购", "20192","353"},
			{"上证债券", "1103", "20191","343"},
			{"深证债券", "1203", "20191","344"}
       };

	public String[][] item4={
			{"沪深封闭基金", "1104,1204", "20191","330"},
            {"上证封闭基金", "1104", "20191","1401"},
            {"深证封闭基金", "1204","20191","1402"}                   
	};

	
	public String[][] item5={
			{"香港主板", "2104", "20191","606"},
            {"香港创业板", "210A","20191","607"},
            {"港股通标的", "港股通", "20192","630"},
            {"红筹股", "红筹股", "20192","603"},
            {"蓝筹股", "蓝筹股", "20192","604"},
            {"国企股", "国企股", "20192","602"}
            };

	public String[][] item6={
			{"股指期货", "4501", "20191","70101"},
            {"郑州期货", "70201","20191","702"},
            {"上海期货", "70301","20191","703"},
            {"大连期货", "70401","20191","704"},
            {"国际期货", "", "","9"},
            };

    public View.OnClickListener btnOnClickListener=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			try
			{
				// The title is set from the button text here and overwritten with the table label
				// once a match is found.
				Pub.SetParam("PARAM_TITLE", ((Button)v).getText().toString());
				String tag = v.getTag().toString();			
				// The search goes through OnGetMarketGroup, so a subclass override changes which
				// ids a tap can match; the first matching row wins if an id repeats.
				String[][][] item = OnGetMarketGroup();
				for(int l=0;l<item.length;l++)
				{				
					for (int m=0;m<item[l].length;m++)
					{
						if (tag.equals(item[l][m][3]))
						{
							if (m_pMenuRect == null) getCommonHqMenu("");
							if (haveChild(item[l][m][3],0))
							{
								Pub.SetParam("PARAM_HQMENUParentID", item[l][m][3]);		
								Pub.SetParam("PARAM_INFO_SELEETED","0");
								// The group number comes from the id's prefix: one digit for
								// odd-length ids and two for even, so "324" gives 3, "1601" gives
								// 16 and "70101" gives 7.
								int nBigType = Pub.parseInt(item[l][m][3].length()%2==1? item[l][m][3].substring(0,1) : item[l][m][3].substring(0,2));
								ChangePage(getPageType2HqMenu(nBigType, false),true);							
								return;
							}
							
							int index = getMenuIndexByName("","",item[l][m][3]);
							Pub.SetParam("PARAM_TITLE", item[l][m][0]);
							Pub.SetParam("PARAM_HQMENUACTION",""+m_pMenuRect[index][3]);	
							if (index>=0 && m_pMenuRect[index].length > 5)
							{
								// An empty sort value is replaced by "1" inside m_pMenuRect
								// itself, so later taps and other readers of the table see the
								// default too.
								if (Pub.IsStringEmpty(m_pMenuRect[index][5]))
								{
									m_pMenuRect[index][5] = "1";
								}
								Pub.SetParam("PARAM_SORT",""+m_pMenuRect[index][5]);	
							}
							Pub.SetParam("PARAM_INFOSTRING",""+m_pMenuRect[index][4]);				
							Pub.SetParam("PARAM_INFO_SELEETED","0");	
							//判断是否属于港股通或沪股通的指数
							int nAction = Pub.parseInt(m_pMenuRect[index][3]);						
							// Action 20196, or one that Rc.IsHtscZjlxBlockZhishu accepts, opens
							// page 1208; every other action opens page 1505.
							ChangePage((nAction==20196 || Rc.IsHtscZjlxBlockZhishu(nAction))? 1208:1505,true);
					
							return;
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}			
		}

	};

	public String[][][] OnGetMarketGroup()
	{
		return new String[][][]{item1,item2,item3,item4,item5,item6};
	}
	
	/**
	 * Builds one horizontal row holding entries startpos up to startpos+column-1, cut short at the
	 * end of the array.
	 */
	public LinearLayout AddGridLine(int column,int startpos,String[][] pAyButton)
	{
		LinearLayout m_LayoutHqBar = new LinearLayout(getContext());
		m_LayoutHqBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		m_LayoutHqBar.setOrientation(LinearLayout.HORIZONTAL);
		
		// A null or empty table yields an empty row instead of failing.
		if (pAyButton == null || pAyButton.length <= 0)
			return m_LayoutHqBar;

		int padding=record.Dip2Pix(3);
		// Each button's width plus its two side margins equals one column's share of the body
		// width, e.g. 720/3 - 6*2 = 228 px plus 12 px of margin for a 240 px slot.
		int btnwidth = GetBodyWidth()/column-padding*2;
		for (int i=startpos;i<Math.min(startpos+column,pAyButton.length);i++)
		{
			String[] pData = pAyButton[i];
			// Rows with fewer than two entries are skipped, leaving a gap at the end of the line.
			if (pData == null || pData.length < 2) continue;
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(btnwidth, record.Dip2Pix(40));
			lp.leftMargin = padding;
			lp.rightMargin = padding;
		    lp.topMargin	= padding;
		    lp.bottomMargin = padding;
		    
		    lp.gravity = Gravity.CENTER;
		    		
			Button button = newButton(pData[0], LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		    
			button.setLayoutParams(lp);	
			button.setTextSize(record.m_nHqFont);
			// The tag carries the menu id that btnOnClickListener matches against column 3.
			button.setTag(pData[3]);
			button.setSingleLine(true);
			button.setTextColor(Pub.fontColor);
			button.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));	
			button.setOnClickListener(btnOnClickListener);
			button.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_htscstyle_gridviewroot_textviewbg"));
					
			m_LayoutHqBar.addView(button);
		}
		
		return m_LayoutHqBar;
	}
		

	/**
	 * Builds the same kind of menu as a GridView instead of rows of buttons; despite its name,
	 * columnWidth is the column count.
	 */
	public GridView newGridview(int columnWidth,final String[][] item)
	{
		GridView grid=new GridView(getContext());
		grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		grid.setNumColumns(columnWidth);
		grid.setBackgroundColor(Pub.BgColor);
		grid.setGravity(Gravity.CENTER);
		// With r = ceil(length/columns), the height is r*50 dip plus spacing of 3 dip: r+1 gaps
		// when the count divides evenly and r gaps otherwise. So 6 entries in 3 columns give 100 +
		// 9 dip, and 10 entries give 200 + 12 dip.
		LinearLayout.LayoutParams gridP=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, item.length%columnWidth==0? record.Dip2Pix(50)*(item.length/columnWidth)+record.Dip2Pix(3)*(item.length/columnWidth+1):record.Dip2Pix(50)*(item.length/columnWidth+1)+record.Dip2Pix(3)*(item.length/columnWidth+1));
		gridP.topMargin = record.Dip2Pix(2);
		gridP.bottomMargin = record.Dip2Pix(2);
		grid.setLayoutParams(gridP);
		grid.setSelector(new ColorDrawable(0));//点中item之后的颜色
		
		ArrayList<HashMap<String,Object>> listItems=new ArrayList<HashMap<String,Object>>();
		for(int i=0;i<item.length;i++){
			HashMap<String,Object> map=new HashMap<String,Object>();
			// Only the label (column 0) is bound into the adapter; the id is recovered on click by
			// matching that label.
			map.put("item", item[i][0]);
			listItems.add(map);
		}

		String[] from={"item"};
		int[] to={Pub.getViewID(getContext(), "item")};
		//绑定器，listItems代表的数据将被绑定到grid上
		SimpleAdapter gridAdapter=new SimpleAdapter(getContext(),listItems, Pub.getLayoutID(getContext(), "tzt_htscstyle_gridviewroot_textview"), from, to);
		
		grid.setAdapter(gridAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				TextView clickView=(TextView) view.findViewById(Pub.getViewID(getContext(), "item"));
				Pub.SetParam("PARAM_TITLE", clickView.getText().toString());
				String tag = clickView.getText().toString();			
				// This listener matches by label text against a fixed list of the six tables, not
				// by id through OnGetMarketGroup, so labels must be unique across tables for the
				// lookup to pick the intended row.
				String[][][] item = {item1,item2,item3,item4,item5,item6};
				for(int l=0;l<item.length;l++)
				{				
					for (int m=0;m<item[l].length;m++)
					{
						if (tag.equals(item[l][m][0]))
						{
							if (m_pMenuRect == null) getCommonHqMenu("");
							if (haveChild(item[l][m][3],0))
							{
								Pub.SetParam("PARAM_HQMENUParentID", item[l][m][3]);		
								Pub.SetParam("PARAM_INFO_SELEETED","0");
								int nBigType = Pub.parseInt(item[l][m][3].length()%2==1? item[l][m][3].substring(0,1) : item[l][m][3].substring(0,2));
								ChangePage(getPageType2HqMenu(nBigType, false),true);							
								break;
							}
							
							int index = getMenuIndexByName("","",item[l][m][3]);
							Pub.SetParam("PARAM_TITLE", item[l][m][0]);
							Pub.SetParam("PARAM_HQMENUACTION",""+m_pMenuRect[index][3]);	
							// Unlike the button handler, an empty sort value is passed on as-is
							// and is not defaulted in m_pMenuRect.
							if (index>=0 && m_pMenuRect[index].length > 5)Pub.SetParam("PARAM_SORT",""+m_pMenuRect[index][5]);	
							Pub.SetParam("PARAM_INFOSTRING",""+m_pMenuRect[index][4]);				
							Pub.SetParam("PARAM_INFO_SELEETED","0");	
							//判断是否属于港股通或沪股通的指数
							int nAction = Pub.parseInt(m_pMenuRect[index][3]);						
							ChangePage((nAction==20196 || Rc.IsHtscZjlxBlockZhishu(nAction))? 1208:1505,true);
							break;
						}
					}
				}
				
			}				
		});
			
		return grid;
	}
	


}
