/*
 * Shows a two-tab, paged list of software entries: tab 1285 sends Direction 0 and tab 1286 sends
 * Direction 1. Each tab has its own list, adapter and list view, and only the active tab's view is
 * attached. createReq sends request 10124, whose fields setData fills; getData parses the Grid
 * answer into pageInfo.m_pDwRect and stores the total for the right tab, and onInit binds the rows
 * built in doDealAfterGetData. Scrolling to the last row asks for the next page, guarded by
 * m_bLoadingMore. Tapping a row opens a dialog whose download button opens the row's link in the
 * web page.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.zalravel.android.simple.app.DragListAdapter;
import com.zalravel.android.simple.app.DragListView;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.ListViewItem;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.TztLog;

public class GreenSoftware extends LayoutBase {
    /**
     * 0 selects tab 1285 and 1 selects tab 1286; it is sent with each request and picks which list
     * a row tap reads.
     */
    private int Direction = 0;
    /**
     * Column positions inside each row of pageInfo.m_pDwRect; every row needs at least 8 columns.
     */
    private int m_nIconIndex = 6;
    private int m_nUrlIndex = 7;
    private int m_nDetailsIndex = 5;
    private int m_nSummaryIndex = 4;
    private int m_nDeveloperIndex = 3;
    private int m_nSoftnameIndex = 2;
    /**
     * State for tab 1286; tab 1285 uses the inherited mList, mDragAdapter and m_ListView.
     */
    private java.util.List<ListViewItem> mList1 = null;

    private DragListAdapter mDragAdapter1 = null;

    private DragListView m_ListView1 = null;

    /**
     * Set while a next-page request is pending so further scrolls do not send duplicates; getData
     * and SetReqErrorMsg clear it.
     */
    private boolean m_bLoadingMore = false;

    public GreenSoftware(Activity activity, View v, int nPageType, CRect pBodyRect) {
        super(activity, v, pBodyRect, nPageType, false);
        pageInfo.m_nPageType = nPageType;
        pageInfo.m_nStartPos = 1;
        setTitle();
    }

    @Override
    public void setTitle() {
        setTitle("绿色软件", "", "");
    }

    @Override
    public void onbtnClicked(Button button) {
        // Nothing happens when the tapped tab is already active. Otherwise all views are removed
        // and the other tab's list view is attached: an empty tab is requested again from position
        // 1, while a filled tab is only redrawn.
        switch (button.m_nAcrion) {
        case 1285:
            pageInfo.m_nPageType = button.m_nAcrion;
            if (Direction != 0) {
                removeAllViews();
                Direction = 0;
                if (mDragAdapter == null || mDragAdapter.getCount() == 0) {
                    if (m_ListView != null) {
                        // On the first visit the list view is still null; onInit creates and adds
                        // it when the answer arrives.
                        addView(m_ListView);
                    }
                    pageInfo.m_nStartPos = 1;
                    createReq(false);
                } else {
                    addView(m_ListView);
                    repaint();
                }
            }
            break;
        case 1286:
            pageInfo.m_nPageType = button.m_nAcrion;
            if (Direction != 1) {
                removeAllViews();
                Direction = 1;

                if (mDragAdapter1 == null || mDragAdapter1.getCount() == 0) {
                    if (m_ListView1 != null) {
                        addView(m_ListView1);
                    }
                    pageInfo.m_nStartPos = 1;
                    createReq(false);
                } else {
                    addView(m_ListView1);
                    repaint();
                }
            }
            break;
        default:
            super.onbtnClicked(button);
            break;

        }
    }

    @Override
    public void doDealAfterGetData(Req req) {
        // The request's own Direction and StartPos name the tab and page the answer belongs to,
        // even after the user switched tabs. A first-page answer replaces that tab's list,
        // discarding earlier rows; later pages append to it.
        int nPageType = "1".equals(req.GetString("Direction")) ? 1286 : 1285;
        // For example, a request sent with StartPos "11" keeps the tab's existing rows and appends
        // to them.
        if (Pub.parseInt(req.GetString("StartPos")) <= 1) {
            switch (nPageType) {
            case 1285:
                mList = new java.util.ArrayList<ListViewItem>();
                break;
            case 1286:
                mList1 = new java.util.ArrayList<ListViewItem>();
                break;
            default:
                break;
            }
        }

        // Rows go only to the list of the request's tab; other page types add nothing.
        if (nPageType == 1285 || nPageType == 1286) {
            if (pageInfo.m_pDwRect != null) {
                // Each grid row becomes one item, read from columns 2 to 7.
                for (int i = 0; pageInfo.m_pDwRect != null && i < pageInfo.m_pDwRect.length; i++) {
                    ListViewItem item = new ListViewItem();
                    item.text1 = pageInfo.m_pDwRect[i][m_nSoftnameIndex];
                    item.text2 = pageInfo.m_pDwRect[i][m_nDeveloperIndex];
                    item.text3 = pageInfo.m_pDwRect[i][m_nSummaryIndex];
                    item.text4 = pageInfo.m_pDwRect[i][m_nDetailsIndex];
                    item.text5 = pageInfo.m_pDwRect[i][m_nIconIndex];// icon
                    item.text6 = pageInfo.m_pDwRect[i][m_nUrlIndex];// 下载地址
                    item.color2 = Pub.fontColor;
                    item.color3 = Pub.fontColor;
                    item.sFontSize = record.m_nHqFont;
                    switch (nPageType) {
                    case 1285:
                        mList.add(item);
                        break;
                    case 1286:
                        mList1.add(item);
                        break;
                    default:
                        break;

                    }
                }
            }
        }
        // onInit binds the tab in pageInfo.m_nPageType, which is the selected tab and not
        // necessarily the tab this answer was for.
        onInit();
        RefreshLayout();
    }

    private DragListView initListView() {

        // Each tab gets its own list view with the same click and scroll handlers.
        DragListView listView = new DragListView(Rc.m_pActivity, this, true);
        listView.setHandler(handler);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
                builder.setIcon(0);
                builder.setTitle(record.m_sDialogTitle);
                // The dialog copies the icon, name and intro from the tapped row's view holder;
                // the details text comes from the list item at that position.
                DragListAdapter.ViewHqMenuHolder itemHolder = (DragListAdapter.ViewHqMenuHolder) view.getTag();

                View dialogView = record.getViewFormXML("tzt_greenware_dlg");
                ViewGreenSoftwareDlgHolder holder = new ViewGreenSoftwareDlgHolder();
                holder.col1 = (android.widget.ImageView) dialogView.findViewById(Pub.getViewID(Rc.m_pActivity, ("tzt_greensoft_icon_dlg")));
                holder.col1.setBackgroundDrawable(itemHolder.col1.getBackground());
                holder.col2 = (android.widget.TextView) dialogView.findViewById(Pub.getViewID(Rc.m_pActivity, ("tzt_greensoft_name_dlg")));
                holder.col2.setText(itemHolder.col2.getText());

                holder.col3 = (android.widget.TextView) dialogView.findViewById(Pub.getViewID(Rc.m_pActivity, ("tzt_greensoft_intro_dlg")));
                holder.col3.setText(itemHolder.col3.getText());
                holder.col4 = (android.widget.TextView) dialogView.findViewById(Pub.getViewID(Rc.m_pActivity, ("tzt_greensoftware_detail")));
                // The list is chosen by the current Direction when the row is tapped.
                final ListViewItem item = (Direction == 0 ? mList : mList1).get(position);
                holder.col4.setText(item.text4);

                builder.setView(dialogView);
                builder.setPositiveButton("下载软件", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the row's text6 link in the web page of the owning view group.
                        Rc.GetIns().startWeb(Rc.m_pActivity, item.text6, false, record.getViewGroup(m_pView));
                    }

                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
                builder.create().show();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: // 空闲状态
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING: // 滚动状态
                    // Both idle and fling states check whether the last row is visible, which
                    // means the list has been scrolled to the bottom.
                    if (!m_bLoadingMore && view.getLastVisiblePosition() == view.getCount() - 1) {// 最后一条
                        // With 10 rows shown, StartPos becomes 11, and a request is sent only if
                        // 11 does not exceed the current tab's total.
                        pageInfo.m_nStartPos = view.getCount() + 1;
                        // Totals are kept per tab: pageInfo.m_nAnsCount for 1285 and pageInfo.m_nMaxCount for
                        // 1286.
                        if (pageInfo.m_nStartPos <= (pageInfo.m_nPageType == 1285 ? pageInfo.m_nAnsCount : pageInfo.m_nMaxCount)) { // 加载下一页
                            m_bLoadingMore = true;
                            createReq(false);
                        }
                    }
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        listView.setVerticalFadingEdgeEnabled(false);
        return listView;
    }

    @Override
    public void onInit() {
        // The first call for a tab creates its list view, list and adapter; later calls only put
        // the current list into the existing adapter.
        switch (pageInfo.m_nPageType) {
        case 1285:
            if (m_ListView == null) {
                m_ListView = initListView();
                addView(m_ListView);
            }
            if (mList == null) {
                mList = new java.util.ArrayList<ListViewItem>();
            }
            if (mDragAdapter == null) {
                mDragAdapter = new DragListAdapter(Rc.m_pActivity, m_ListView, mList, pageInfo.m_nPageType);
                m_ListView.setAdapter(mDragAdapter);
            } else {
                mDragAdapter.setList(mList);
            }
            // The adapter is notified so rows appended to or replacing the list are shown.
            notifyListViewDataSetChanged();
            break;
        case 1286:
            if (m_ListView1 == null) {
                m_ListView1 = initListView();
                addView(m_ListView1);
            }
            if (mList1 == null) {
                mList1 = new java.util.ArrayList<ListViewItem>();
            }
            if (mDragAdapter1 == null) {
                mDragAdapter1 = new DragListAdapter(Rc.m_pActivity, m_ListView1, mList1, pageInfo.m_nPageType);
                m_ListView1.setAdapter(mDragAdapter1);
            } else {
                mDragAdapter1.setList(mList1);
            }
            notifyListViewDataSetChanged();
            break;
        default:
            break;
        }

        repaint();
    }

    @Override
    public void createReq(boolean IsBg) {
        // Request fields are filled in setData from Direction and pageInfo.m_nStartPos.
        Req req = new Req(10124, 0, this);
        req.IsBg = IsBg;
        // IsBg is carried on the request unchanged.
        req.sendData();
    }

    @Override
    public byte[] setData(Req req) throws Exception {
        try {
            req.addFunction();
            // Direction and StartPos are sent so the answer can be routed by doDealAfterGetData;
            // each request asks for 10 rows.
            req.SetString("Direction", "" + Direction);
            req.SetString("StartPos", "" + pageInfo.m_nStartPos);
            req.SetString("MaxCount", "10");
            req.SetString("contactid", "2");
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Synchronized so answers for the two tabs do not interleave their updates to the shared pageInfo
     * fields.
     */
    @Override
    public synchronized void getData(Req req) throws Exception {
        // Cleared before parsing so the next scroll to the bottom can load another page.
        m_bLoadingMore = false;
        // A zero StartPos is normalised to 1; doDealAfterGetData treats a request sent with 0 or 1
        // as a first page.
        if (pageInfo.m_nStartPos == 0) {
            pageInfo.m_nStartPos = 1;
        }
        // The total goes to the tab the request was sent for (Direction 1 is 1286).
        switch ("1".equals(req.GetString("Direction")) ? 1286 : 1285) {
        case 1285:
            pageInfo.m_nAnsCount = req.Ans.GetInt("MaxCount");
            break;
        case 1286:
            pageInfo.m_nMaxCount = req.Ans.GetInt("MaxCount");
            break;
        default:
            break;
        }

        // A missing Grid clears m_pDwRect, so a first-page answer then leaves the tab with an
        // empty list.
        String tmp = req.Ans.GetString("Grid");
        if (tmp == null)
            pageInfo.m_pDwRect = null;
        else {
            pageInfo.m_pDwRect = Req.parseDealInfo(tmp, Req.CharCount(tmp, 10));
        }

        dealAfterGetData(req);
        // The title is reset only when record allows it for this page type and request.
        if (record.IsCanSetTitle(pageInfo.m_nPageType, req)) {
            setTitle();
        }
        repaint();

    }

    @Override
    public void SetReqErrorMsg(String msg, int nModel, Req req) {
        // A failed page request lets the next scroll to the bottom ask again.
        m_bLoadingMore = false;
        super.SetReqErrorMsg(msg, nModel, req);
    }
}
