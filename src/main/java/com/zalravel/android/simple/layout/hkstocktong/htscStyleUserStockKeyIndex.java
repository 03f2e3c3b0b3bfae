/*
 * Shows the user's own stock list with a sortable header row, an empty-state button and a toolbar
 * switch that stores whether this page is the home page. The constructor sets labels and the sort
 * icon, then calls onInit to build the views; createReq and the header click listener send a
 * USERSTOCK request whose fields are filled by setData. On reply, getData parses USERSTOCK packets
 * through getSelf, and doDealAfterGetData hands mList to the drag adapter. initData turns each
 * StockListStruct into a ListViewItem row and registers the list for auto-push. The shared state
 * is mList, the pageData sort fields and the global Rc.m_vUserStock vector.
 */
package com.zalravel.android.simple.layout.hkstocktong;

import TztAjaxEngine.AjaxEngine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalravel.android.simple.app.DragListAdapter;
import com.zalravel.android.simple.app.DragListView;
import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CYlsFileBase;
import com.zalravel.android.simple.base.ListViewItem;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.Image;
import com.zalravel.android.simple.tool.TztLog;

import java.util.ArrayList;
import java.util.List;

public class htscStyleUserStockKeyIndex extends htscStyleHKStockBase {
    /**
     * Tag stored in Req.m_PrivateData; setData, initData and getData compare against it to pick
     * their branch, and the header click listener writes the same literal.
     */
    private final String PrivateData_USERSTOCK = "USERSTOCK"; // 自选股
    /**
     * Tag that selects the setData branch asking for a fixed grid of three codes.
     */
    private final String PrivateData_DP        = "DP";        // 请求大盘数据
    /**
     * Built once in onInit and re-added on each rebuild; shown instead of the list when there are
     * no user stocks.
     */
    LinearLayout         pStockEmptyLayout;
    TextView             tztStockCodeName;
    TextView             tztZuixinPrice;
    TextView             tztUpPrice;
    TextView             tztTextWillchange;
    /**
     * Last list passed to initData, handed to the auto-push in initData and createBackReq; null
     * until initData first runs.
     */
    public List<htscStyleHKStockBase.StockListStruct> mList_userstock = null; // 自选股列表
    int                  ListViewHeiht = 0;                                    // 表格区域高度
    /**
     * Height of the bottom toolbar; onInit also subtracts it from the list height.
     */
    int                  BottomButtonHeight;
    /**
     * Plain header texts, kept so a header can be rebuilt as text plus arrow or text plus sort
     * icon.
     */
    String               sStockCodeName;
    String               sZuixinPrice;
    String               sUpPrice;
    String               sTextWillchange;
    /**
     * Sort icon appended to header labels; stays null if the drawable is not found, and
     * TiHuanTuPian then returns the bare text.
     */
    Image                imgTthirdpoint = null;
    /*******************************************************************************
     * 构造函数
     * 
     * @param activity
     *            上下文
     * @param v
     *            父视图
     * @param nPageType
     *            页面类型
     * @param pBodyRect
     *            表示要求显示的位置和大小
     */
    public htscStyleUserStockKeyIndex ( Context activity , View v , int nPageType , CRect pBodyRect ) {
        // The base constructor takes the rect before the page type, the reverse of this
        // constructor's parameter order.
        super(activity,v,pBodyRect,nPageType);
        // Must be set before onInit runs, since onInit sizes the list and the toolbar from it.
        BottomButtonHeight = Rc.getTitleHeight() + m_nBorderPadding * 2;

        // Labels are assigned before onInit, which reads them to fill the header row.
        sStockCodeName = " 名称";
        sZuixinPrice = "最新";
        sUpPrice = "幅度";
        sTextWillchange = "涨跌";

        // 获取表头排序图标
        int nDrawID = Pub.getDrawabelID(Rc.m_pActivity,"tztthirdpoint_leftwrite");
        // Only a positive ID means the drawable was found; otherwise imgTthirdpoint stays null.
        if ( nDrawID > 0 ) {
            // Icon is 4 dip wide and as tall as the main font plus 2, in dip.
            imgTthirdpoint = new Image(getContext(),nDrawID,record.Dip2Pix(4),
                            record.Dip2Pix(record.m_nMainFont + 2));
        }
        // 整个窗口初始化
        onInit();
        // Sort type -1 means setData sends no AccountIndex or Direction. With m_nUpDown 0, the
        // first header click turns it into (0+1)%2 = 1 and shows "↓".
        pageData.m_nSortType = -1;
        pageData.m_nUpDown = 0;
        setBackgroundColor(Pub.getColor(getContext(),"tzt_Htsccft_SetLocalUserStock_bgcolor"));
    }
    /**********************************************************************
     * 触发列表点击事件
     * 
     * @param dragItem
     *            确定选择行
     **********************************************************************/
    @Override
    public synchronized void dealListViewClick ( ListViewItem dragItem ) {
        // An empty list ignores the click. Otherwise every row is copied into a StockListStruct
        // list, so the next page receives the whole list and not just the tapped stock.
        if ( mList != null && mList.size() > 0 ) {
            List<StockListStruct> stockCodes = new ArrayList<StockListStruct>();
            for ( int i = 0 ; i < mList.size() ; i++ ) {
                StockListStruct stock = new StockListStruct();
                stock.setStockCode(mList.get(i).text2);
                stock.setStockCodeName(mList.get(i).text1);
                // nActionType holds the stock type as a string, written by initData, so it is
                // parsed back here.
                stock.setStockType(Pub.parseInt(mList.get(i).nActionType));
                stockCodes.add(stock);
            }
            setStockList(stockCodes);
            // The tapped row becomes the global current stock before the page change, so the
            // target page can read it.
            FormBase.m_StockCode = dragItem.text2;
            FormBase.m_StockName = dragItem.text1;
            FormBase.m_byteStockType = Pub.parseInt(dragItem.nActionType);
            // The row's bShow flag picks page 1528 or page 1600.
            if ( dragItem.bShow ) {
                ChangePage(1528,true);
            } else {
                ChangePage(1600,true);
            }
        }
    }
    /***************************************************************************************
     * 布局构造
     ***************************************************************************************/
    @Override
    public void onInit () {
        // Clears earlier children so a repeated onInit does not stack duplicate views.
        // pStockEmptyLayout survives as a field and is detached here, so re-adding it below is
        // allowed.
        removeAllViews();
        View convertView = LayoutInflater.from(getContext()).inflate(
                        Pub.getLayoutID(getContext(),"tzt_htscstyle_tabletitle"),null);
        // Header row is exactly one title height tall; the list height below subtracts the same
        // amount.
        convertView.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                        Rc.getTitleHeight()));
        tztStockCodeName = (TextView)convertView.findViewById(Pub.getViewID(getContext(),"tztStockCodeName"));
        tztZuixinPrice = (TextView)convertView.findViewById(Pub.getViewID(getContext(),"tztCodePrice"));
        tztUpPrice = (TextView)convertView.findViewById(Pub.getViewID(getContext(),"tztCodeUpPrice"));
        tztTextWillchange = (TextView)convertView.findViewById(Pub.getViewID(getContext(),"tztTextWillchange"));

        // Only the three sortable columns get the icon; the 涨跌 column gets plain text and no click
        // listener.
        tztStockCodeName.setText(TiHuanTuPian(sStockCodeName));
        tztZuixinPrice.setText(TiHuanTuPian(sZuixinPrice));
        tztUpPrice.setText(TiHuanTuPian(sUpPrice));
        tztTextWillchange.setText(sTextWillchange);
        int titlecolor = Pub.getColor(getContext(),"tzt_Htsccft_SetLocalUserStock_listview_title_color");
        tztStockCodeName.setTextColor(titlecolor);
        tztZuixinPrice.setTextColor(titlecolor);
        tztUpPrice.setTextColor(titlecolor);
        tztTextWillchange.setTextColor(titlecolor);
        // Tags are read by doOnClickListener to decide which column to sort by.
        tztStockCodeName.setTag("tagname");
        tztZuixinPrice.setTag("tagnewprice");
        tztUpPrice.setTag("tagprice");
        tztTextWillchange.setTag("tagzhangdie");
        tztStockCodeName.setOnClickListener(doOnClickListener);
        tztZuixinPrice.setOnClickListener(doOnClickListener);
        tztUpPrice.setOnClickListener(doOnClickListener);
        addView(convertView);
        // Empty-state view is created only once; its button opens page 1107.
        if ( pStockEmptyLayout == null ) {
            pStockEmptyLayout = new LinearLayout(getContext());
            pStockEmptyLayout.setOrientation(LinearLayout.VERTICAL);
            pStockEmptyLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            pStockEmptyLayout.setPadding(0,record.Dip2Pix(30),0,0);
            Button btn = new Button(getContext());
            btn.setLayoutParams(new LinearLayout.LayoutParams(record.Dip2Pix(218),record.Dip2Pix(61)));
            btn.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_htsc_nouserstock_btn"));
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick ( View arg0 ) {
                    ChangePage(1107,true);
                }
            });
            pStockEmptyLayout.addView(btn);
        }
        addView(pStockEmptyLayout);

        // Starts with no rows; initData fills mList later and doDealAfterGetData passes it to the
        // adapter.
        mList = new ArrayList<ListViewItem>();
        m_ListView = new DragListView(Rc.m_pActivity,this);
        // List height is the body height minus the header row and the toolbar. Example: body 800,
        // title 60, padding 5 gives a toolbar of 70, so the list is 800 - 60 - 70 = 670.
        m_ListView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),GetBodyHeight()
                        - Rc.getTitleHeight() - BottomButtonHeight));// 列表高度
        m_ListView.setVerticalFadingEdgeEnabled(false);
        m_ListView.setVerticalScrollBarEnabled(false);
        m_ListView.setBackgroundColor(Pub.getColor(getContext(),"tzt_Htsccft_SetLocalUserStock_bgcolor"));
        mDragAdapter = new DragListAdapter(Rc.m_pActivity,m_ListView,mList,
                        pageData.m_nPageType);
        m_ListView.setAdapter(mDragAdapter);

        addView(m_ListView);

        // Loads the stored list when the in-memory vector is empty, then shows either the list or
        // the empty-state view, never both.
        if ( Pub.IsVectorEmpty(Rc.m_vUserStock) ) {
            record.ReadUserStock();
        }
        if ( Rc.m_vUserStock != null && Rc.m_vUserStock.size() > 0 ) {
            m_ListView.setVisibility(View.VISIBLE);
            pStockEmptyLayout.setVisibility(View.GONE);
        } else {
            pStockEmptyLayout.setVisibility(View.VISIBLE);
            m_ListView.setVisibility(View.GONE);
        }

        // Outer toolbar; its 1 dip top padding leaves a strip of the outer background showing
        // above the inner layout.
        LinearLayout m_tooloutLayout = new LinearLayout(getContext());
        m_tooloutLayout.setBackgroundColor(Pub.getColor(getContext(),"tzt_Htsccft_SetLocalUserStock_setrootpage_bgcolor"));
        m_tooloutLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),BottomButtonHeight));
        m_tooloutLayout.setPadding(0,record.Dip2Pix(1),0,0);

        LinearLayout m_toolLayout = new LinearLayout(getContext());
        m_toolLayout.setBackgroundColor(Pub.getColor(getContext(),"tzt_Htsccft_SetLocalUserStock_bgcolor"));
        m_toolLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),LayoutParams.FILL_PARENT));
        m_toolLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        m_toolLayout.setOrientation(LinearLayout.HORIZONTAL);
        m_toolLayout.setPadding(3 * m_nBorderPadding,0,0,0);

        final TextView tv = new TextView(getContext());
        tv.setText(" 将自选股设为首页");
        // A stored show type of 2 means this page is the home page; the label colour and button
        // icon reflect that.
        tv.setTextColor(getDefaultShowRootType() == 2 ? Pub.getColor(getContext(),
                        "tzt_Htsccft_SetLocalUserStock_setrootpage_select_color") : Pub.getColor(
                        getContext(),"tzt_Htsccft_SetLocalUserStock_setrootpage_color"));
        tv.setTextSize(record.m_nMainFont + 2);

        final Button btn = new Button(getContext());
        btn.setLayoutParams(new LinearLayout.LayoutParams(record.Dip2Pix(30),record.Dip2Pix(30)));
        btn.setBackgroundResource(Pub.getDrawabelID(getContext(),
                        getDefaultShowRootType() == 2 ? "tzt_htsc_setuserstockindex_selected"
                                        : "tzt_htsc_setuserstockindex_default"));

        // Toggles the stored value between 2 and 0, then reads the file again to set the icon and
        // label. If the write fails, the read returns the old value and the display stays
        // unchanged.
        m_toolLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick ( View arg0 ) {
                setRootSet(getDefaultShowRootType() == 2 ? 0 : 2);
                btn.setBackgroundResource(Pub
                                .getDrawabelID(getContext(),getDefaultShowRootType() == 2 ? "tzt_htsc_setuserstockindex_selected"
                                                : "tzt_htsc_setuserstockindex_default"));
                if ( getDefaultShowRootType() == 2 ) {
                    // A custom centred toast confirms the change only when this page becomes the
                    // home page; switching it off shows nothing.
                    LinearLayout m_Layout = new LinearLayout(getContext());
                    m_Layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth() * 3 / 4,
                                    Rc.getTitleHeight() * 2));
                    m_Layout.setBackgroundResource(Pub.getDrawabelID(
                                    Rc.m_pActivity,"tzt_htsc_setusersockindex_bg"));
                    m_Layout.setGravity(Gravity.CENTER);
                    TextView m_TextView = new TextView(getContext());
                    m_TextView.setTextSize(record.m_nMainFont);
                    m_TextView.setText("首页设置成功");
                    m_TextView.setTextColor(Pub.fontColor);
                    m_TextView.setGravity(Gravity.CENTER);
                    m_TextView.setPadding(m_nBorderPadding * 10,m_nBorderPadding * 4,m_nBorderPadding * 10,
                                    m_nBorderPadding * 4);
                    m_Layout.addView(m_TextView);
                    Toast m_pToast = new Toast(getContext());
                    m_pToast.setView(m_Layout);
                    m_pToast.setDuration(Toast.LENGTH_SHORT);
                    m_pToast.setGravity(Gravity.CENTER,0,0);
                    m_pToast.show();
                    tv.setTextColor(Pub.getColor(getContext(),
                                    "tzt_Htsccft_SetLocalUserStock_setrootpage_select_color"));
                } else {
                    tv.setTextColor(Pub.getColor(getContext(),
                                    "tzt_Htsccft_SetLocalUserStock_setrootpage_color"));
                }
            }
        });
        m_toolLayout.addView(btn);
        m_toolLayout.addView(tv);
        m_tooloutLayout.addView(m_toolLayout);
        addView(m_tooloutLayout);
    }

    // 生成通讯请求包
    @Override
    public void createReq ( boolean IsBg ) {
        // Nothing is sent when the user stock vector is empty. The request is always marked
        // background, whatever the IsBg argument says.
        if ( !Pub.IsVectorEmpty(Rc.m_vUserStock) ) {
            // This page is passed as the request's owner, so setData, getData and SetReqErrorMsg
            // here handle the request.
            Req req = new Req(60,0,this);
            req.m_PrivateData = PrivateData_USERSTOCK;
            req.IsBg = true;
            req.sendData();
        }
    }
    /*******************************************************************************************
     * 初始化界面数据，子类重载
     * 
     * @param req
     *            请求
     * @param pStockCode
     *            发送过来的数据
     *******************************************************************************************/
    @Override
    public void initData ( Req req , List<StockListStruct> pStockCode ) {
        // Rows are rebuilt only for USERSTOCK replies. For any other tag mList stays as it was,
        // yet mList_userstock and the push list are still replaced. pStockCode must not be null,
        // since its size is read.
        if ( req.m_PrivateData.equals(PrivateData_USERSTOCK) ) {
            mList = new ArrayList<ListViewItem>();
            for ( int i = 0 ; i < pStockCode.size() ; i++ ) {
                ListViewItem item = new ListViewItem();
                item.text1 = pStockCode.get(i).getStockCodeName();
                item.text2 = pStockCode.get(i).getStockCode();
                item.text3 = pStockCode.get(i).getZuixinPrice();
                item.text4 = pStockCode.get(i).getZhangdieFu();
                item.text5 = pStockCode.get(i).getZhangDieZhi();
                // 1 marks a Hong Kong stock type, 0 anything else.
                item.imagersid = record.IsHKStockType(pStockCode.get(i).getStockType()) ? 1 : 0; //港股标记
                item.color3 = pStockCode.get(i).getColorStockName();
                item.color4 = pStockCode.get(i).getColorZhangdieFu();
                item.color5 = pStockCode.get(i).getColorZhangDieZhi();
                // Stock type kept as a string; dealListViewClick parses it back with Pub.parseInt.
                item.nActionType = "" + pStockCode.get(i).getStockType();
                mList.add(item);
            }
        }
        mList_userstock = pStockCode;
        // Registers the new list with the auto-push service so quotes keep updating after the
        // reply.
        record.m_pTztHqAutoPush.setPushStockList(this,new List[] { mList_userstock });
    }
    /*******************************************************************************************
     * 读取打包， 子类重载 按请求类型填充请求参数
     * 
     * @param req
     *            请求
     * @return 始终为null
     *******************************************************************************************/
    @Override
    public byte[] setData ( Req req ) throws Exception {
        // Exceptions are logged and swallowed, and null is always returned; the request is filled
        // through the Set calls on req.
        try {
            if ( req.m_PrivateData.equals(PrivateData_DP) ) {
                req.addFunction();
                req.SetString("StartPos","0");
                // DP branch asks for at most three rows from a fixed grid, with AccountIndex 9 and
                // Direction 0.
                req.SetString("MaxCount","3");
                req.SetString("Grid","1A0001,2A01,1A0300");
                req.SetString("StockIndex","1");
                req.SetString("DeviceType",AjaxEngine.getSkinType() + "");
                req.SetString("AccountIndex","9");
                req.SetString("Direction","0");
                req.SetString("NewMarketNo","1");
            } else if ( req.m_PrivateData.equals(PrivateData_USERSTOCK) ) {
                // Falls back to InitLocalSelfStock when the vector is empty, so the Grid string is
                // built from a populated list.
                if ( Pub.IsVectorEmpty(Rc.m_vUserStock) ) {
                    record.InitLocalSelfStock();
                }
                String stockList = record.GetRecentStockString(Rc.m_vUserStock);
                req.addFunction();
                req.SetString("StartPos",pageData.m_nSortStartPos + "");
                // At most 300 rows are requested, starting at the current sort start position.
                req.SetString("MaxCount","300");
                req.SetString("Grid",stockList);
                req.SetString("StockIndex","1");
                req.SetString("DeviceType",AjaxEngine.getSkinType() + "");
                // Sort fields are sent only after a header click; those clicks set 7, 8 or 0,
                // while the constructor leaves -1.
                if ( pageData.m_nSortType != -1 ) {
                    req.SetString("AccountIndex",(int) pageData.m_nSortType + "");
                    req.SetString("Direction",pageData.m_nUpDown + "");
                }
                req.SetString("Lead","1");
                req.SetString("NewMarketNo","1");
                TztLog.e("stockList",stockList + "UserStockCanvas");
                TztLog.e("m_nSortStartPos",pageData.m_nSortStartPos + "");
            }
        } catch ( Exception e ) {
            TztLog.e("error",TztLog.getStackTraceString(e));
        }
        return null;
    }
    /*******************************************************************************************
     * 设置请求失败信息, 交由类重载，请求失败时重新发送
     *******************************************************************************************/
    @Override
    public void SetReqErrorMsg ( String errorID , int typeID , Req req ) {
        // A failed request is resent only while m_bHaveSending is set; other failures are dropped
        // silently.
        if ( m_bHaveSending ) {
            sendData(false,true,100);
        }
    }
    /*******************************************************************************************
     * 解析数据包， 子类重载
     * 
     * @param req
     *            请求
     *******************************************************************************************/
    @Override
    public synchronized void getData ( Req req ) throws Exception {
        // Only USERSTOCK replies are parsed; dealAfterGetData runs for every reply.
        if ( req.m_PrivateData.equals(PrivateData_USERSTOCK) ) {
            getSelf(req);
        }
        dealAfterGetData(req);
    }
    /**********************************************************************
     * 在解析数据包并初始化后自动调用
     * 
     **********************************************************************/
    @Override
    public void doDealAfterGetData ( Req req ) {
        // initData replaces mList with a new list, so the adapter must be given the new reference
        // before it is notified.
        mDragAdapter.setList(mList);
        mDragAdapter.notifyDataSetChanged();
    }
    /***********************************************************************
     * 停止刷新线程
     * 
     ***********************************************************************/
    @Override
    public void CancelRefreshTimer () {
        super.CancelRefreshTimer();
    }
    /***********************************************************************
     * 从停止状态恢复刷新线程
     * 
     ***********************************************************************/
    public void StartRefreshTime () {
        // Starts a timer only when none exists, so repeated calls do not create parallel refresh
        // threads. It uses the app's quote refresh interval.
        if ( RefreshTimer == null ) {
            StartRefreshTimer(this,record.m_nHQRefreshTime);
        }
    }
    /***********************************************************************
     * 启动后台刷新线程
     * 
     ***********************************************************************/
    @Override
    public void createBackReq ( boolean IsBg ) {
        super.createBackReq(IsBg);
        // Re-reads the stored list. When it is empty, the rows are cleared so stale quotes do not
        // stay behind the empty-state view.
        if ( Pub.IsVectorEmpty(Rc.m_vUserStock) ) {
            record.ReadUserStock();
        }
        if ( Rc.m_vUserStock != null && Rc.m_vUserStock.size() > 0 ) {
            m_ListView.setVisibility(View.VISIBLE);
            pStockEmptyLayout.setVisibility(View.GONE);
        } else {
            mList = new ArrayList<ListViewItem>();
            mDragAdapter.setList(mList);
            mDragAdapter.notifyDataSetChanged();
            pStockEmptyLayout.setVisibility(View.VISIBLE);
            m_ListView.setVisibility(View.GONE);
        }
        // Sends the request, refreshes the adapter with a blank Req (doDealAfterGetData ignores
        // its argument), then registers the last list for push; that list may still be null.
        createReq(IsBg);
        doDealAfterGetData(new Req());
        record.m_pTztHqAutoPush.setPushStockList(this,new List[] { mList_userstock });
    }

    // 在标题文字末尾追加排序图标
    @SuppressLint("NewApi")
    public SpannableString TiHuanTuPian ( String titleContext ) {
        // A space is appended, and the icon span covers that last character. Example: "最新" becomes
        // "最新 " of length 3, and the span covers [2,3).
        final String aMark = titleContext + " ";
        SpannableString spanStr = new SpannableString(aMark);
        if ( imgTthirdpoint == null ) {
            return spanStr;
        }
        ImageSpan span = new ImageSpan(Rc.m_pActivity,imgTthirdpoint.bitmap);

        spanStr = new SpannableString(aMark);
        spanStr.setSpan(span,aMark.length() - 1,aMark.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * Shared by the three sortable headers; the tag set in onInit identifies the column.
     */
    OnClickListener doOnClickListener = new OnClickListener() {
        @Override
        public void onClick ( View v ) {
            if ( v.getTag() != null ) {
                // The direction flips on every click, even when switching to another column and
                // even for an unknown tag, which then returns without sending.
                pageData.m_nUpDown = (pageData.m_nUpDown + 1) % 2;
                String tag = v.getTag().toString();
                if ( tag.equals("tagname") ) {
                    // The chosen column shows an arrow instead of the icon; the other two are
                    // restored to their icon form.
                    tztStockCodeName.setText(sStockCodeName + (pageData.m_nUpDown == 0 ? "↑" : "↓"));
                    tztZuixinPrice.setText(TiHuanTuPian(sZuixinPrice));
                    tztUpPrice.setText(TiHuanTuPian(sUpPrice));
                    // Sort codes are sent as AccountIndex: 7 for the name column, 8 for the latest
                    // price and 0 for the change.
                    pageData.m_nSortType = 7;

                } else if ( tag.equals("tagnewprice") ) {
                    tztZuixinPrice.setText(sZuixinPrice + (pageData.m_nUpDown == 0 ? "↑" : "↓"));
                    tztStockCodeName.setText(TiHuanTuPian(sStockCodeName));
                    tztUpPrice.setText(TiHuanTuPian(sUpPrice));
                    pageData.m_nSortType = 8;

                } else if ( tag.equals("tagprice") ) {
                    tztUpPrice.setText(sUpPrice + (pageData.m_nUpDown == 0 ? "↑" : "↓"));
                    tztZuixinPrice.setText(TiHuanTuPian(sZuixinPrice));
                    tztStockCodeName.setText(TiHuanTuPian(sStockCodeName));
                    pageData.m_nSortType = 0;

                } else {
                    return;
                }
                // Resends the list request right away; setData now adds AccountIndex and Direction
                // because the sort type is no longer -1.
                Req req = new Req(60,0,htscStyleUserStockKeyIndex.this);
                req.m_PrivateData = "USERSTOCK";
                req.IsBg = true;
                req.sendData();
            }
        }
    };
    /**
     * Stores the home-page choice as a decimal string in file 44; any write error is ignored, and
     * getDefaultShowRootType then returns the old value.
     */
    private void setRootSet ( int nShowType ) {
        try {
            CYlsFileBase cYlsFileBase = new CYlsFileBase(44,true);
            cYlsFileBase.wrireString(nShowType + "");
            cYlsFileBase.close();
        } catch ( Exception e ) {}
    }
    /**
     * Reads the stored home-page choice. Any exception yields 0, including a null byte array
     * reaching new String, and a negative value is clamped to 0.
     */
    private int getDefaultShowRootType () {
        int nShowType = 0;
        try {
            CYlsFileBase cYlsFileBase = new CYlsFileBase(44,false);
            byte[] bData = cYlsFileBase.readBytes();
            if ( bData != null && bData.length <= 0 ) {}
            String strData = new String(bData);
            if ( strData != null && strData.length() <= 0 ) {}
            nShowType = Pub.parseInt(strData);
            if ( nShowType < 0 ) {
                nShowType = 0;
            }
        } catch (Exception e) {}
        return nShowType;
    }
}
