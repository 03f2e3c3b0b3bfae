/*
 * Shows a queried record list as swipeable pages, one page and one tab button per returned data
 * row. createReq picks the request action from the page type, setData fills its paging fields, and
 * getData parses the answer grid into pageInfo.m_pDwRect before initData and dealAfterGetData run.
 * doDealAfterGetData then rebuilds three parallel lists (page views, titles and tab buttons),
 * whose indexes must stay aligned. The pager adapter reads views and titles by position, and
 * setPageSelected reads buttons by child index. Tab clicks and page swipes both go through
 * setPageSelected, so the highlighted tab follows the current page.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.TztLog;

import java.util.ArrayList;

public class TztQueryMoneyDetail extends LayoutBase
{
    int fontColor = Pub.fontColor;
    
    private LayoutInflater mInflater = null;
    private LinearLayout viewpagertitle_layout = null;
    private LinearLayout viewpager_layout = null;
    private ViewPager mViewPager = null;
    private PagerTitleStrip mPagerTitleStrip = null;

    /**
     * Parallel lists indexed by page position; doDealAfterGetData clears and refills all three
     * together, and the adapter's page count is views.size().
     */
    private final ArrayList<View> views = new ArrayList<View>();
    private final ArrayList<Button> btnviews = new ArrayList<Button>();
    private final ArrayList<String> titles = new ArrayList<String>();
    protected String[][] DwRect1;

    public TztQueryMoneyDetail(Activity activity, View v, int nPageType, CRect pBodyRect)
    {
        super(activity, v, pBodyRect, nPageType, false);
        
        // The page type decides in createReq which request action is sent.
        pageInfo.m_nPageType = nPageType;
        setTitle();
        onInit();
    }
 
    @Override
    public void onInit()
    {
    	// Clears earlier content so a repeated onInit does not stack a second pager; a failure
    	// here is only printed and setup continues.
    	try {
			removeAllViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
    			
        // 必须要获取一下LayoutInflater对象
        mInflater = Rc.m_pActivity.getLayoutInflater();
        // The inflated layout holds both the row of tab buttons and the pager, which are looked up
        // inside it below.
        viewpager_layout = (LinearLayout) mInflater.inflate(Pub.getLayoutID(getContext(), "tzt_querymoery_viewpager_layout"), null);
        viewpagertitle_layout = (LinearLayout) viewpager_layout.findViewById(Pub.getViewID(getContext(),"tzt_viewpager_title"));
        mViewPager = (ViewPager) viewpager_layout.findViewById(Pub.getViewID(getContext(), "tzt_viewpager"));
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            public void onPageSelected(int position)
            {
                // 滑动某页将对应的 Button 设置为选中状态
                setPageSelected(position);
            }

            public void onPageScrolled(int arg0, float arg1, int arg2)
            {
            }

            public void onPageScrollStateChanged(int arg0)
            {
            }
        });
        // The adapter starts with zero pages because views stays empty until an answer arrives.
        mViewPager.setAdapter(mPagerAdapter);
        addView(viewpager_layout);
    }

    /**
     * Highlights the tab at position and resets all others. It loops over the title layout's child
     * count but reads btnviews by the same index, so both must hold the same buttons in the same
     * order; a position outside the range leaves every tab unhighlighted.
     */
    public void setPageSelected(int position)
    {
        if (viewpagertitle_layout != null)
        {
            int nCount = viewpagertitle_layout.getChildCount();
            for (int i = 0; i < nCount; i++)
            {
                Button btn = btnviews.get(i);
                if (i == position)
                {
                    btn.setTextColor(0xFF1F7FC9);
                    btn.setBackgroundResource(Pub.getDrawabelID(Rc.m_pActivity, "tzt_queryfund_seltitlebg"));
                }
                else
                {
                    btn.setTextColor(Pub.fontColor);
                    btn.setBackgroundResource(Pub.getDrawabelID(Rc.m_pActivity, "tzt_blank"));
                }
            }
        }
    }

    @Override
    public void doDealAfterGetData(Req req)
    {
        int action = req.action;
        // Row 0 of m_pDwRect is the header, so at least one data row is needed; with only a header
        // or no grid the current pages stay as they are.
        if (pageInfo.m_pDwRect != null && pageInfo.m_pDwRect.length > 1)
        {
            // The lists and the button row are cleared together so indexes in views, titles and
            // btnviews keep matching.
            views.clear();
            titles.clear();
            viewpagertitle_layout.removeAllViews();
            btnviews.clear();
            for (int i = 1; i < pageInfo.m_pDwRect.length; i++)
            {
                // Each page gets a two-row grid made of the shared header and its own data row,
                // both cloned from pageInfo's arrays.
                String[][] pDwRect = new String[2][pageInfo.m_pDwRect[0].length];
                pDwRect[0] = pageInfo.m_pDwRect[0].clone();
                pDwRect[1] = pageInfo.m_pDwRect[i].clone();
                String content = "";
                // Column 0 is skipped because it becomes the tab title; every other cell is
                // followed by '|' and each row ends with CRLF. Example: header {T,A,B} and row
                // {x,1,2} give "A|B|\r\n1|2|\r\n".
                for (int m = 0; m < pDwRect.length; m++)
                {
                    for (int n = 1; n < pDwRect[m].length; n++)
                    {
                        content += pDwRect[m][n] + "|";
                    }
                    content += "\r\n";
                }
                String actions = "1|" +"2106" + "|0||0|0|0|";
 
                // These global parameters are overwritten on every loop pass, so they hold this
                // row's action and content at the moment its TradeDetailLayout is built and asked
                // for data below.
                Pub.SetParam("PARAM_STOCKDETAIL_ACTION", actions);
                Pub.SetParam("PARAM_STOCKDETAIL_CONTENT", content);
 
                // Each detail page is 4/5 of the body height; a 500-pixel body gives 400-pixel
                // pages.
                TradeDetailLayout v = new TradeDetailLayout(Rc.m_pActivity, m_pView, 2115, new CRect(0, 0, GetBodyWidth(), GetBodyHeight() * 4/5), false);
                v.setLayoutParams(new LinearLayout.LayoutParams(m_pBodyRect.Width(), GetBodyHeight() * 4/5));
                v.createReq(true);
                views.add(v);

                titles.add(pageInfo.m_pDwRect[i][0]);

                Button btn = new Button(Rc.m_pActivity);
                btn.setGravity(Gravity.CENTER);
                btn.setTextSize(record.m_nMainFont);
                btn.setText(pageInfo.m_pDwRect[i][0]);
                btn.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1;
                btn.setLayoutParams(layoutParams);
                // The tag is the page index: data row i sits at position i - 1 because row 0 is
                // the header, so rows 1 and 2 become pages 0 and 1.
                btn.setTag(i - 1);
                btn.setBackgroundResource(Pub.getDrawabelID(Rc.m_pActivity, "tzt_blank"));    
                
                btn.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View view)
                    {
                        setPageSelected(Pub.parseInt(view.getTag().toString()));
                        mViewPager.setCurrentItem(Pub.parseInt(view.getTag().toString()));
                    }
                });
                viewpagertitle_layout.addView(btn);
                btnviews.add(btn);
            }
            // The adapter is told after views is rebuilt so the pager picks up the new page count;
            // the first tab is then highlighted.
            mPagerAdapter.notifyDataSetChanged();
            setPageSelected(0);
        }
    }
    
    //适配器
    public PagerAdapter mPagerAdapter = new PagerAdapter()
    {
        public boolean isViewFromObject(View arg0, Object arg1)
        {
            return arg0 == arg1;
        }

        public int getCount()
        {
            return views.size();
        }

        // The view is only detached, not removed from views, so instantiateItem can attach the
        // same instance again.
        public void destroyItem(View container, int position, Object object)
        {
            ((ViewPager) container).removeView((View) object);
        }

        public CharSequence getPageTitle(int position)
        {
            return (CharSequence) titles.get(position);
        }

        // Pages are built ahead in doDealAfterGetData; this only attaches the stored view and
        // returns it as the key that isViewFromObject matches by identity.
        public Object instantiateItem(View container, int position)
        {
            ((ViewPager) container).addView((views.get(position)));
            return views.get(position);
        }
    };

    @Override
    public byte[] setData(Req req) throws Exception
    {
        byte[] btLen = null;
        switch(req.action)
        {
        case 116:
        	btLen = setQueryFund(req);
        	break;
        case 402:
        	btLen = setRZRQ_InquireEntrust(req);
        	break;
        default:
            break;
        }

        return btLen;
    }

    @Override
    public synchronized void getData(Req req) throws Exception
    {
        switch(req.action)
        {
        case 116:
        case 402:
        	getQueryFund(req);
        	break;
        default:
            break;
        }
        initData();
        dealAfterGetData(req);
    }

    private byte[] setQueryFund(Req req) throws Exception
    {
        try
        {
            req.addFunction();
            req.SetString("StartPos", "0");
            req.SetString("MaxCount", "100");
        }
        catch(Exception e)
        {
            // A failure is only logged, leaving the request with whatever fields were already set.
            TztLog.e("error",TztLog.getStackTraceString(e));
        }
        return null;
    }

    private byte[] setRZRQ_InquireEntrust(Req req) throws Exception
    {
        try
        {
            req.addFunction();
            req.SetString("account", Rc.curRZRQAccount.account);
            req.SetString("StartPos", "0");
            req.SetString("MaxCount", "100");
        }
        catch(Exception e)
        {
            TztLog.e("error",TztLog.getStackTraceString(e));
        }
        return null;
    }

    protected boolean getQueryFund(Req req) throws Exception
    {
        pageInfo.m_nMaxCount = req.Ans.GetInt("MaxCount");
        // The answer's ErrorNo value is used as the row count; when it is zero or below, m_pDwRect
        // keeps its previous content.
        pageInfo.m_nAnsCount = req.Ans.GetInt("ErrorNo");

        if(pageInfo.m_nAnsCount > 0)
        {
            String tempString = req.Ans.GetString("Grid");
            if(tempString != null && !tempString.equals(""))
            {
                pageInfo.m_pDwRect = Req.parseDealInfo(tempString, pageInfo.m_nAnsCount);
            }
        }
        return true;
    }

    
	@Override
    public void createReq(boolean IsBg)
    {
        // The request is sent only when CheckLoginPopupWindow returns false; page type 2107 maps
        // to action 116, 4009 to 402, and any other type sends nothing.
        if (!record.CheckLoginPopupWindow(pageInfo.m_nPageType, IsBg,record.getViewGroup(m_pView)))
        {
            Req req = null;
            switch (pageInfo.m_nPageType)
            {
            case 2107:
            	req = new Req(116, 1, this);
            	break;
            case 4009:
            	req = new Req(402, 1, this);
            	break;
            default:
                break;
            }
            if (req != null)
            {
                req.IsBg = IsBg;
                req.sendData();
            }
        }
    }
}
