/*
 * Implements a stock search page: the user types a code or letters into an edit box, and the page
 * lists matching stocks with market labels and add/remove-watchlist icons. Each text change goes
 * through onTextChange and createReq. createReq first tries the local user-stock list, and only
 * when that finds nothing does it schedule a delayed search request. The reply comes back through
 * setData and getData, which parse the rows into mList, and doDealAfterGetData pushes mList into
 * the list adapter. With an empty box the list shows recent stocks, or a configured default set
 * when there are none. Tapping a row records it as recent and opens a quote page chosen by
 * Change2TrendPage.
 */
package com.zalravel.android.simple.layout.hqlayout;

import TztAjaxEngine.AjaxEngine;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.DragListAdapter;
import com.zalravel.android.simple.app.DragListView;
import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.tztRestartActivity;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.ListViewItem;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.tool.TztLog;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class SearchStock extends LayoutBase
{
    /**
     * m_EditCode is the text sent as "StockCode" in the search request. The other three hold the
     * row picked by the user, and Change2TrendPage and the add/delete request read them.
     */
    public String m_EditCode,m_QueryCode,m_QueryName,m_StockType;
    
    public tztEditText m_pEditText;
    
    /**
     * Set to 1 when the stock was already in the local list before the toggle and 0 otherwise,
     * then passed to setAddDellUserStock when action 55 is built.
     */
    public int m_nAddDelUserStock ;
    /**
     * One timer is shared by all delayed searches, so each keystroke adds another task to the same
     * queue instead of cancelling the earlier ones.
     */
    public Timer mReqStockTimer = new Timer();
    /**
     * Both labels are matched against a row's code or name in OnDealUserStockItem, so rows
     * carrying these texts are handled as commands and not as stocks.
     */
    public final String CLEARHISSTOCK = "清除搜索历史";
    public final String HAVANOSTOCK = "股票代码不存在";
    private Activity activity;
    
    public SearchStock(Activity c,View v, int nPageType, CRect pBodyRect)
    {
        super(c,v, pBodyRect, nPageType, true);
        activity=c;
        pageInfo.m_nPageType = nPageType;
        
        
        // The body rectangle is trimmed for the missing toolbar, and in some configurations the
        // title bar too, before onInit lays out views that are sized from the body.
        m_pBodyRect = setHaveNotToolBar(true,m_pBodyRect);
        if (Rc.IsGjscStyleHq() || Rc.cfg.pPageAttrSet.bIsGeneralEdition())
        {
            m_pBodyRect = setHaveNotTitleBar(m_pBodyRect);
        }
        
        onInit();
        setTitle();
    }
    //显示错误
    @Override
    public void SetReqErrorMsg(String msg, int nModel,Req j)
    {
        // An error ends the pending search, so the sending flag is acted on here before the list
        // is rebuilt.
        if(m_bHaveSending)
            sendData(false, true, 100);
        
        if (Rc.cfg.IsPhone)
        {
            // On phones the old results are dropped, and doDealAfterGetData then shows either the
            // blank placeholder row or the recent-stock list, depending on whether the box holds
            // text.
            mList = null;
            try
            {
                dealAfterGetData(j);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else 
        {
            if (j.errorNo < 0)
            {
                startDialog(pageInfo.m_nPageType, "", msg, 3);
                
                if (!record.isPopWndShow())
                    record.toPopupWindow(pageInfo.m_nPageType, null, null, record.getViewGroup(m_pView));
            }
        }
    }
    
    // 发送请求
    @Override
    public void createReq(boolean IsBg)
    {
        // The flag stays set until a reply or an error handler clears it.
        m_bHaveSending = true;
        
        // An empty box never reaches the network, and the recent or default stocks are drawn
        // straight away.
        if (Pub.IsStringEmpty(m_EditCode))
        {
            try
            {
                dealAfterGetData(new Req(0, 0, null));
            }
            catch (Exception e)
            {
            }
            
            return;
        }
        
        if (mList != null)
        {
            // 先从本地自选股中查询
            if (!Pub.IsStringEmpty(m_EditCode) && record.m_pUserStockLocal != null)
            {
                // Local hits replace mList outright. If the query returns null or an empty list,
                // the code falls through to the delayed network search below.
                mList = record.m_pUserStockLocal.QueryUserStockLocal(m_EditCode,100);
            }
            else
            {
                mList.clear();
            }
            if (mList != null && mList.size() > 0)
            {
                try
                {
                    dealAfterGetData(new Req(0, 0, null));
                }
                catch (Exception e)
                {
                }
                
                return;
            }
        }
        
        createDealyPost(IsBg);
    }
    
    protected void createDealyPost(final boolean isBg)
    {
        // 延时500毫秒,按键间隔足够时才发送搜索请求
        mReqStockTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                // The request is sent only if typing has paused. Either the last two key releases
                // were at least 500 ms apart, or 500 ms have passed since the last release.
                // Example: releases at 1000 and 1200 ms give a gap of 200 ms. When the timer fires
                // at 1500 ms, 300 ms have passed since the last release, so nothing is sent, and a
                // later keystroke's task must catch the pause.
                if (m_pEditText.mKeyReleaseTwoTime - m_pEditText.mKeyReleaseOneTime >= 500
                        || System.currentTimeMillis() - m_pEditText.mKeyReleaseTwoTime >= 500)
                {
                    Req j = new Req(32, 0, SearchStock.this);
                    if (j != null)
                    {
                        j.IsBg = isBg;
                        j.sendData();
                    }
                }
            }
        }, 500);
    }
    
    @Override
    public void createBackReq(boolean IsBg)
    {
        
        // A background refresh reruns the search for the current text after the base class has
        // done its own refresh work.
        super.createBackReq(IsBg);
        createReq(IsBg);
    }
    
    @Override
    public void DealDialogAction(int nAction, int nKeyCode, String url)
    {
        if (Rc.isTradeLogined)
            record.ClosePopupWindow();
        
        // Action 1526 is the dialog started by OnDealUserStockItem for the clear-history row.
        // Confirming it wipes the stored recent stocks and the in-memory vector, then redraws,
        // which with an empty box falls back to the default stock set.
        if (nKeyCode == 23 && nAction == 1526)
        {
            record.ClearRecentStock();
            Rc.m_vRecentStock = new Vector<>();
            if (mList != null)
                mList.clear();
            try
            {
                dealAfterGetData(new Req(0, 0, this));
            }
            catch (Exception e)
            {
            }
        }
    }
    
    // 组包
    @Override
    public byte[] setData(Req j) throws Exception
    {
        byte[] sendbuffer = null;
        switch (j.action)
        {
        case 32:
            // SetSearch writes its fields onto j and returns null. Any action other than 32 or 55
            // also yields null.
            sendbuffer = SetSearch(j);
            break;
        case 55:
            // The add/delete request carries the code and type joined by "|", for example
            // "600000|1", plus the flag from m_nAddDelUserStock.
            sendbuffer = record.setAddDellUserStock(j, m_QueryCode.trim() + "|" + m_StockType, m_nAddDelUserStock, 0);
            break;
        }
        return sendbuffer;
    }
    
    // 取包
    @Override
    public synchronized void getData(Req j) throws Exception
    {
        // This method is synchronized, so one reply is parsed at a time.
        switch (j.action)
        {
        case 32:
        {
            // Case 32 has no break. After parsing, it saves the list in record and then runs the
            // default branch, which redraws and calls initData.
            getSearch2013(j);
            record.m_pPhoneSearchStock = mList;
        }
        default:
            dealAfterGetData(j);
            try
            {
                initData();
                
            }
            catch (Exception e)
            {
                
                TztLog.i("", "initData Error");
                TztLog.e("error", TztLog.getStackTraceString(e));
            }
            break;
        
        case 55:
            // The add/delete reply clears the sending flag itself and does not redraw the search
            // list.
            m_bHaveSending = false;
            record.getAddDellUserStock(j, this);
            break;
        }
    }
    
    @Override
    public void doDealAfterGetData(Req j)
    {
        // A null list is treated like an empty result, so the fallbacks below still run.
        if (mList == null)
        {
            mList = new LinkedList<ListViewItem>();
            mList.clear();
        }
        
        // 若搜索没有记录,输入为空时显示最近股票
        if (mList.size() <= 0)
        {
            // When text was entered but nothing matched, the list is replaced by a single blank
            // row, so the view shows an empty line rather than stale results.
            if (m_EditCode != null && m_EditCode.length() > 0)
            {
                mList = new LinkedList<ListViewItem>();
                mList.clear();
                
                ListViewItem listViewItem = new ListViewItem();
                listViewItem.text1 = "";
                listViewItem.text2 = "";
                listViewItem.text3 = "";
                listViewItem.imagersid = 0;
                listViewItem.nHeight = record.getLineHeight();
                mList.add(listViewItem);
            }
            else if (m_EditCode == null || m_EditCode.length() <= 0)
            {
                // Recent stocks are loaded lazily, only on the first empty-box display in which
                // the shared vector is still null.
                if (Rc.m_vRecentStock == null)
                    record.ReadRecentStock();
                
                // 没有最近股票时使用默认自选股
                if (Pub.IsVectorEmpty(Rc.m_vRecentStock) && 
                   Pub.IsVectorEmpty(Rc.m_vRecentStock))
                {
                    // The configured "defaultselfstock" value is reformatted, and commas become
                    // "|". The number of char 13 separators is passed to Req.parseDealInfo as the
                    // row count, and the parsed rows become StockStruct entries added to the
                    // recent-stock vector itself. Null rows are skipped.
                    String m_sTextOneTemp = Rc.getMapValue().get("defaultselfstock",0);
                    if (!Pub.IsStringEmpty(m_sTextOneTemp))
                    {
                        m_sTextOneTemp = Pub.btnStr2MenuStr(m_sTextOneTemp);
                        m_sTextOneTemp = m_sTextOneTemp.replace(",", "|");
                        int nIcoCount = Req.CharCount(m_sTextOneTemp, (char)13);
                        String[][] info = Req.parseDealInfo(m_sTextOneTemp, nIcoCount);
                        for (int i = 0; i < info.length; i++)
                        {
                            if(info[i] == null)
                                continue;
                            Rc.m_vRecentStock.add(new StockStruct(info[i][0], info[i][1],
                                    info[i][2]));
                        }
                    }
                    
                }
                
                if (!Pub.IsVectorEmpty(Rc.m_vRecentStock))
                {
                    mList = new LinkedList<ListViewItem>();
                    mList.clear();
                    
                    for (int i = 0; i < Rc.m_vRecentStock.size(); i++)
                    {
                        StockStruct stockStruct = Rc.m_vRecentStock.get(i);
                        
                        if (stockStruct == null)
                            continue;
                        
                        ListViewItem listViewItem = new ListViewItem();
                        listViewItem.text1 = Pub.IsStringEmpty(stockStruct.m_StockCode) ? "" : stockStruct.m_StockCode;
                        listViewItem.text2 = Pub.IsStringEmpty(stockStruct.m_StockName) ? "" : stockStruct.m_StockName;
                        listViewItem.text3 = "" + stockStruct.m_StockType;
                        // The icon depends on whether the stock is in the local watchlist, so it
                        // shows delete for members and add for others.
                        listViewItem.imagersid = AddOrDelImg(stockStruct);
                        listViewItem.nHeight = record.getLineHeight();
                        
                        // Rows alternate background colours by index: odd rows get
                        // TableRowBgColor0 and even rows get TableRowBgColor1.
                        if (i % 2 == 1)
                            listViewItem.text1bgcolor = Pub.TableRowBgColor0;
                        else
                            listViewItem.text1bgcolor = Pub.TableRowBgColor1;
                        
                        mList.add(listViewItem);
                    }
                }
            }
            
        }
        
        if (mList != null)
        {
            // The adapter is fetched again and given the current mList, because the branches above
            // may have swapped in a new list object.
            mDragAdapter = (DragListAdapter)m_ListView.getAdapter();
            mDragAdapter.setList(mList);
            mDragAdapter.notifyDataSetChanged();
        }
        
    }
    
    public void OnDealUserStockItem(View v, ListViewItem listViewItem, int nSel)
    {
        if (v == null)
            return;
        // The query code is reset first, so a row index out of range leaves it empty and the jump
        // below is skipped.
        m_QueryCode = "";
        if (listViewItem == null)
        {
            if (mList != null)
            {
                if (nSel >= 0 && nSel < mList.size())
                    m_QueryCode = mList.get(nSel).text1;
                
            }
            // With nSel of -1, getStockCode may already open the first result or rerun the search.
            // This method then only closes the keyboard.
            getStockCode(nSel);
            if (nSel == -1)
            {
                record.CloseSysKeyBoard();
                return;
            }
        }
        else
        {
            m_QueryCode = listViewItem.text1.trim();
            m_QueryName = listViewItem.text2.trim();
            m_StockType = listViewItem.text3;
            
        }
        record.CloseSysKeyBoard();
        // The jump to a quote page needs a code or a name. The clear-history row opens a confirm
        // dialog, and the no-stock row does nothing.
        if (!Pub.IsStringEmpty(m_QueryCode) || !Pub.IsStringEmpty(m_QueryName))
        {
            if (m_QueryName.equals(CLEARHISSTOCK) || m_QueryCode.equals(CLEARHISSTOCK))
            {
                startDialog(1526, "", "清除搜索历史记录？", 0);
                
                return;
            }
            if (m_QueryName.equals(HAVANOSTOCK) || m_QueryCode.equals(HAVANOSTOCK))
                return;
            Change2TrendPage();
        }
    }
    
    public void OnAddOrDelUserStock(View v, ListViewItem listViewItem, int nSel)
    {
        if (v == null)
            return;
        // Only views with a tag are handled here. Taps on other views return without changing the
        // watchlist.
        if (v.getTag() == null)
        {
            return;
        }
        
        if (listViewItem != null)
        {
            m_QueryCode = listViewItem.text1.trim();
            m_QueryName = listViewItem.text2.trim();
            m_StockType = listViewItem.text3;
            
        }
        else
            getStockCode(nSel);
        
        if (Pub.IsVectorEmpty(Rc.m_vUserStock))
            record.InitLocalSelfStock();
        
        // The toggle runs only when the code passes Pub.IsNumLetter and the tapped view is the
        // list's third-column icon.
        if (!Pub.IsNumLetter(m_QueryCode) || v.getId() != Pub.getViewID(Rc.m_pActivity, "tzt_querystock_list_col3"))
            return;

        StockStruct st =  new StockStruct(m_QueryName,m_QueryCode,m_StockType);
        // Membership is checked before the edit. The same value picks the flag sent to the server,
        // so 1 means the stock was removed and 0 means it was added.
        boolean bExist = record.ExistLocalSelfStock(st);
        record.EditLocalSelfStock(bExist, st);

        ((ImageView)v).setImageResource(AddOrDelImg(st));
        // The server is told only when watchlist sync is on. Otherwise the change stays in the
        // local list.
        if (record.m_bUserStockSyn)
        {
            m_nAddDelUserStock = bExist ? 1 : 0;
            Req j = new Req(55, record.m_nUserStockLinkType, m_pLayoutBase);
            if (j != null)
            {
                j.IsBg = true;
                j.sendData();
            }
        }
        
    }
    
    public void getStockCode(int nSel)
    {
        if (nSel == -1)
        {
            // Pressing enter with nothing selected opens the first result only if the box holds
            // more than two characters. Shorter input reruns the search instead.
            if (mList != null && mList.size() > 0 && m_pEditText.getText().toString().length() > 2)
            {
                // 未选中时取第一条
                int i = 0;
                if (mList != null && i >= 0 && i < mList.size())
                {
                    m_QueryCode = mList.get(i).text1;
                    m_QueryName = mList.get(i).text2;
                    m_StockType = mList.get(i).text3;
                    
                    if (!Pub.IsStringEmpty(m_QueryCode))
                        Change2TrendPage();
                }
            }
            else
            {
                onTextChange(m_pEditText, true);
            }
        }
        else
        {
            if (mList != null && nSel >= 0 && nSel < mList.size())
            {
                m_QueryCode = mList.get(nSel).text1;
                m_QueryName = mList.get(nSel).text2;
                m_StockType = mList.get(nSel).text3;
            }
        }
    }
    
    public int AddOrDelImg(StockStruct stockode)
    {
        int g = 0;
        
        // A null stock gets 0 as its icon id.
        if (stockode == null)
            return g;
        
        boolean bExist = record.ExistLocalSelfStock(stockode);
        
        if (bExist)
            g = Pub.getDrawabelID(getContext(), "tzt_padquerydelstock");
        else
            g = Pub.getDrawabelID(getContext(), "tzt_padqueryaddstock");
        
        return g;
    }
    
    private byte[] SetSearch(Req j) throws Exception
    {
        try
        {
            // The search parameters are stored on the request object. The caller gets null back
            // from this method rather than a byte buffer.
            j.addFunction();
            j.SetString("StockCode", m_EditCode);
            j.SetString("Account", "1");
            j.SetString("NewMarketNo", "0");
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }
    
    protected void setFund(Req j)
    {
    }
    
    protected String getSearch2013(Req j) throws Exception
    {
        int nEnd = 0;
        String[] stocktype = null;
        int nCount = 0;

        // Stock types arrive as a "|"-separated list under "DeviceType", or under "NewMarketNo"
        // when that is empty. The number of types gives the number of rows. Without a list, one
        // row is read, and its type comes from the integer field "stocktype".
        String tmpString = j.Ans.GetString("DeviceType");
        
        if (Pub.IsStringEmpty(tmpString))
            tmpString = j.Ans.GetString("NewMarketNo");
        if (!Pub.IsStringEmpty(tmpString))
            stocktype = Pub.split(tmpString, "|");
        
        byte[] tempTotalData = j.Ans.GetBytes("BinData");
        int len = tempTotalData == null ? -1 : tempTotalData.length;
        
        String stokinfo = "";
        // With no "BinData", the method returns "" and leaves the previous mList in place.
        if (len < 0)
        {
            return "";
        }

        nCount = stocktype == null ? 1 : stocktype.length;

        // 用于储存结果
        mList = new LinkedList<ListViewItem>();
        mList.clear();

        // 数据放入list
        ListViewItem listViewItem = null;
        for (int i = 0; i < nCount; i++)
        {
            listViewItem = new ListViewItem();
            String[] strData = new String[3];
            // 得到代码
            int n = nEnd;
            // BinData holds code and name pairs one after another, each field ended by a separator
            // that Req.byteSplit finds. nEnd walks forward through the buffer, and each ++ steps
            // past a separator, so the next field starts right after it. The code field is kept as
            // is, while the name is trimmed.
            nEnd = Req.byteSplit(tempTotalData, nEnd);
            stokinfo = new String(tempTotalData, n, nEnd - n);
            nEnd++; // 下一个起始位置为分隔符的后面
            strData[0] = stokinfo;
            listViewItem.text1 = stokinfo;// 代码
            // 得到名称
            n = nEnd;
            nEnd = Req.byteSplit(tempTotalData, nEnd);
            stokinfo = new String(tempTotalData, n, nEnd - n).trim();
            nEnd++; // 下一个起始位置为分隔符的后面
            strData[1] = stokinfo;
            listViewItem.text2 = stokinfo;// 名称
            // 类型
            strData[2] = stocktype == null ? "" + j.Ans.GetInt("stocktype") : stocktype[i];
            listViewItem.text3 = strData[2];
            
            if (!Pub.IsStringEmpty(strData[2]))
                listViewItem.imagersid = AddOrDelImg(new StockStruct(strData[1],strData[0],strData[2]));
            
            listViewItem.nHeight = record.getLineHeight();
            if (i % 2 == 1)
                listViewItem.text1bgcolor = Pub.TableRowBgColor0;
            else
                listViewItem.text1bgcolor = Pub.TableRowBgColor1;
            
            // text4 holds the market label, for example "港股" when record.IsHKStockType accepts the
            // parsed type.
            listViewItem.text4 = getNameByType(Pub.parseInt(strData[2]));
            mList.add(listViewItem);
            
        }

        // The return value is the name field of the last row parsed.
        return stokinfo;
    }
    
    public String getNameByType(int nStockType)
    {
        String stocktype;
        
        // The tests run in a fixed order and the first match wins, so a type accepted by several
        // tests gets the earliest label. A type that matches none is shown as "A股".
        if (record.IsUSStockType(nStockType) || record.IsUSIndexStockType(nStockType))
            stocktype = "美股";
        else if (record.IsHKStockType(nStockType))
            stocktype = "港股";
        else if (record.IsFutureStockType(nStockType))
            stocktype = "期货";
        else if (record.IsOutMoneyStockType(nStockType))
            stocktype = "外汇";
        else if (record.IsOutPlateStockType(nStockType))
            stocktype = "外盘";
        else if (record.IsZaiQuanStockType(nStockType))
            stocktype = "债券";
        else if (record.IsFundStockType(nStockType))
            stocktype = "基金";
        else if (record.IsSanBanStockType(nStockType))
            stocktype = "股转";
        else if (record.IsBStockType(nStockType))
            stocktype = "B股";
        else if (record.IsIndexStockMarket(nStockType))
            stocktype = "指数";
        else if (record.IsHuShenAStockType(nStockType))
            stocktype = "A股";
        else if (record.IsHuShenStockType(nStockType))
            stocktype = "沪深";
        else
            stocktype = "A股";
        
        return stocktype;
    }
    
    // 布局
    
    @Override
    @SuppressWarnings("deprecation")
	public void onInit()
    {
        removeAllViews();
        
        LinearLayout layout = new LinearLayout(getContext());
        // Without a title bar, the search box comes from an inflated layout whose label returns to
        // the previous page. Otherwise a label and an edit box are built in code, on a row 65 dip
        // high.
        if (pageInfo.m_bHaveNotTtitleBar)
        {
            LinearLayout searchstocklayout = (LinearLayout)LayoutInflater.from(getContext()).inflate(
                    Pub.getLayoutID(getContext(), "tzt_gjsc_searchstock"), null);
            
            m_pEditText = (tztEditText)searchstocklayout.findViewById(Pub.getViewID(getContext(), "tz_searchstock_edit"));
            m_pEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) }); // 设置搜索股票栏最大长度为8
            m_pEditText.setTextColor(Pub.fontColor);
            
            TextView lableTextView = (TextView)searchstocklayout.findViewById(Pub.getViewID(getContext(), "tz_searchstock_backup"));
            
            lableTextView.setOnClickListener(new View.OnClickListener()
            {
                
                @Override
                public void onClick(View arg0)
                {
                    BackPage();
                }
            });
            
            layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), Rc.getTitleHeight()));
            layout.addView(searchstocklayout);
        }
        else
        {
            layout.setBackgroundResource(Pub.getDrawabelID(Rc.m_pActivity,"tzt_tablegroupcelloneline"));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, record.Dip2Pix(40));
            layoutParams.setMargins(0, 0, 0, 0);
            layoutParams.weight = 1f;
            layout.setLayoutParams(layoutParams);
            
            TextView lableTextView = newTextView("股票代码", LinearLayout.LayoutParams.FILL_PARENT, record.m_nMainFont, record
                    .Dip2Pix(80), 0);
            
            lableTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            m_pEditText = newEditText("代码或拼音", LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            m_pEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) }); // 设置搜索股票栏最大长度为8
            m_pEditText.setLayoutParams(layoutParams);
            m_pEditText.setTextColor(Pub.BlackColor);
            
            layout.addView(lableTextView);
            layout.addView(m_pEditText);
            
            layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), record.Dip2Pix(65)));
        }
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        
        layout.setPadding(m_nBorderPadding, m_nBorderPadding, m_nBorderPadding, m_nBorderPadding);
        addView(layout);
        
        showDefaultKeyboard();
        
        // The text listener is attached after the keyboard setup. The edit box is also added to
        // Rc.mHideVKVector, which is created on first use.
        SetTextChanged(m_pEditText);
        if (Rc.mHideVKVector == null)
            Rc.mHideVKVector = new Vector<>();
        Rc.mHideVKVector.add(m_pEditText);
        
        m_ListView = new DragListView(getContext(), this, true);
        
        // The list takes the body height minus one title height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(GetBodyWidth(), (GetBodyHeight() - Rc.getTitleHeight()));
        layoutParams.weight = 1f;
        
        // The adapter starts with this empty list. Later results replace mList and are handed to
        // the adapter through setList.
        mList = new LinkedList<ListViewItem>();
        mDragAdapter = new DragListAdapter(Rc.m_pActivity,m_ListView, mList, pageInfo.m_nPageType);
        m_ListView.setAdapter(mDragAdapter);
        m_ListView.setLayoutParams(layoutParams);
        m_ListView.setHandler(handler);
        m_ListView.setVerticalFadingEdgeEnabled(false);
        addView(m_ListView);
    }
    
    public void showDefaultKeyboard()
    {
        if (m_pEditText != null)
        {
            m_pEditText.requestFocus();
            m_pEditText.setFocusable(true);
            m_pEditText.setFocusableInTouchMode(true);
            m_pEditText.setCursorVisible(true);
            m_pEditText.setLayoutBase(this, m_pEditText);
            // The on-screen keyboard is shown only when the page's view group has a keyboard view.
            if (!record.IsKeyBoardEmpty(m_pView))
            {
                record.getViewGroup(m_pView).m_vKeyBoardView.showKeyboard(m_pEditText, this);
            }
        }
    }
    
    @Override
    public void SetTextChanged(tztEditText edittext)
    {
        edittext.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void afterTextChanged(Editable v)
            {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                String str = m_pEditText.getText().toString();
                
                // Empty text and text equal to the last searched code are ignored. Clearing the
                // box therefore does not start a search or reset m_EditCode.
                if (Pub.IsStringEmpty(str) || str.equals(m_EditCode))
                    return;
                
                // Text starting with "." is never searched. A few exact words, compared
                // case-insensitively, open pages, show build info, or switch skins. A skin switch
                // saves the config, starts the restart activity and exits the process with code
                // 10.
                if (str.startsWith(".")) // 以"."开头的输入作为内部命令
                {
                    
                    
                    if (str.toLowerCase().equals("..Ajax".toLowerCase()))
                    {
                        ChangePage(1625,true);
                    }
                    else if (str.toLowerCase().equals(".zalravel".toLowerCase()))
                    {
                        ChangePage(1626,true);
                    }
                    else if (str.toLowerCase().equals(".logcat".toLowerCase())) // 关闭混淆
                    {
                        Rc.setPackageWithProguard(false);
                    }
                    else if (str.toLowerCase().equals(".sys".toLowerCase())) // 版本信息
                    {
                        String msg = "upversion=" + record.m_sUpVersion + ";" + "CFrom=" + record.m_sCFrom
                                + ";TFrom=" + Rc.cfg.getTfrom();
                        startDialog(941, "", msg, 3);
                    }
                    else if (str.toLowerCase().equals(".skin0".toLowerCase())) 
                    {
                        AjaxEngine.setSkinType("0");
                        record.SaveConfig();
                        
                        Intent intent=new Intent(Rc.m_pActivity,tztRestartActivity.class);
                        intent.putExtra("restarttype", "uncaughtexception");
                        Rc.m_pActivity.startActivity(intent);
                        System.exit (10);
                    }
                    else if(str.toLowerCase().equals(".skin1".toLowerCase())) 
                    {
                        AjaxEngine.setSkinType("1");
                        record.SaveConfig();
                        
                        Intent intent=new Intent(Rc.m_pActivity,tztRestartActivity.class);
                        intent.putExtra("restarttype", "uncaughtexception");
                        Rc.m_pActivity.startActivity(intent);
                        System.exit (10);
                    }
                    
                }
                else
                {
                    onTextChange(m_pEditText, false);
                }
            }
            
        });
    }

    private void onTextChange(tztEditText edittext, boolean isReq2Len)
    {
        String code = edittext.getText().toString();
        // m_EditCode is cleared before the comparison below, so any non-empty text starts a
        // request. Text of one or two characters goes to the first branch, and longer text goes to
        // the second.
        m_EditCode = "";
        
        if (code.length() > 0 && code.length() < 3)
        {
            m_EditCode = code;
            if(m_EditCode.length() >= 6)
                record.CloseSysKeyBoard();
            createReq(false);
        }
        else if (code.length() >= 3 && !code.equals(m_EditCode))
        {
            m_EditCode = code;
            if(m_EditCode.length() >= 6)
                record.CloseSysKeyBoard();
            createReq(false);
        }
    }
    
    public void Change2TrendPage()
    {
        // The chosen stock is published through FormBase statics and the "PARAM_STOCKCODE"
        // parameter, added to the recent stocks, and set as a one-row stock list before the page
        // change.
        FormBase.m_StockCode = m_QueryCode.trim();
        FormBase.m_StockName = m_QueryName.trim();
        FormBase.m_byteStockType = Pub.parseInt(m_StockType);
        Pub.SetParam("PARAM_STOCKCODE", FormBase.m_StockCode);
        
        StockStruct stockStruct = new StockStruct(FormBase.m_StockName, FormBase.m_StockCode, FormBase.m_byteStockType);
        record.addRecentStock(stockStruct);
        
        record.setStockList(new String[][] { { FormBase.m_StockCode, FormBase.m_StockName,
                String.valueOf(FormBase.m_byteStockType) } });
        
        // The target page is picked in order. An open-stock map with "url_8803" leads to page
        // 8805, after the box is cleared; the text listener ignores empty text, so clearing does
        // not search. Otherwise "PARAM_PAGETYPE_WST" equal to "1946" leads to page 1946, an
        // outside-fund type leads to page 1601, and anything else leads to page 1600.
        if (Pub.urlParamMapOpenStock != null && !TextUtils.isEmpty(Pub.urlParamMapOpenStock.get("url_8803")))
        {
            Pub.urlParamMapOpenStock.put("PARAM_STOCKCODE", FormBase.m_StockCode);
            
            Pub.SetParam("PARAM_HTTPSERVER_PARAM", "&&pull_up_more=0&&pull_up_action=addMore&&pull_down_refresh=0&&pull_down_action=refresh&&fullscreen=1&&secondtype=9&&url=/fcsc/discover/yfhArticle.html?article_id=250&catalog_id=1");
            m_pEditText.setText("");// 跳转前清空文本框
            ChangePage(8805,true);
        }
        else if(Pub.GetParam("PARAM_PAGETYPE_WST", true).equals("1946")) 
        {
            ChangePage(1946,true);
        }
        else if(record.IsOutFundStockType(FormBase.m_byteStockType)) 
        {
            ChangePage(1601, false);
        }
        else
        {
            ChangePage(1600, false);
        }
    }
    
    @Override
    public void setTitle()
    {
        pageInfo.m_sTitle = "个股查询";
        setSelfTitle();
    }
    public void setSelfTitle()
    {
        setTitle(pageInfo.m_sTitle, "", "");
    }
    
    @Override
    public void BackPage()
    {
        // Clearing the open-stock map on the way back means a later visit to this page routes
        // picks through the ordinary quote pages and not page 8805.
        if (Pub.urlParamMapOpenStock != null)
        {
            Pub.urlParamMapOpenStock.clear();
        }
        super.BackPage();
    }
    
}
