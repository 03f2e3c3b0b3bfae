/*
 * Acts as the row factory for a DragListView, choosing one of many row builders from the page type
 * passed in at construction. getView switches on m_nPageType, and for some pages also on
 * configuration flags such as Rc.cfg.QuanShangID, Rc.cfg.IsPhone or the general-edition check.
 * Each builder then inflates a named layout, or reuses convertView through a holder stored in its
 * tag, and copies texts, colours, sizes and widths from the ListViewItem at that position. insert
 * and remove keep mList in step with Rc.m_vUserStock and then call WriteStock. Row and icon clicks
 * are passed back to the owning list view or its lauoutbase, and search rows go to a SearchStock
 * layout.
 */
package com.zalravel.android.simple.app;

import TztAjaxEngine.AjaxEngine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalronix.bean.FunchRecordBean;
import com.zalravel.android.simple.base.ListViewItem;
import com.zalravel.android.simple.layout.hqlayout.SearchStock;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.tool.AsyncImageLoader;
import com.zalravel.android.simple.tool.Graphics;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The adapter shares mList with whoever passed it in, so changes made elsewhere show up here on
 * the next notifyDataSetChanged. pDrawable is sized from mList only in the constructors and in
 * setList, so its length matches the list as it stood at that moment.
 */
public class DragListAdapter extends BaseAdapter {

    
    /**
     * The owning list view. Click handlers call its deleteItem, zhidingItem, zhidingHtItem,
     * selectItem, ChangeViewHtItem and dealInfoCenterItem, and they reach its lauoutbase for
     * page-level handling such as dealListViewClick.
     */
    private DragListView listview;

    /**
     * The rows being shown. getCount treats null as an empty list, but the builders call
     * mList.size() and mList.get() directly, so a builder must not run while it is null.
     */
    private List<ListViewItem> mList = null;

    private LayoutInflater mLockInflater;

    /**
     * Per-position cache of drawables fetched for the info-centre menu rows. It is filled by the
     * AsyncImageLoader callback and replaced with an empty array whenever the list is swapped.
     */
    private Drawable[] pDrawable;

    /**
     * Replaced with a fresh loader each time a menu row whose cached drawable is still missing is
     * bound.
     */
    private AsyncImageLoader asyncImageLoader;

    private EditText editText;

    /**
     * Chosen by the caller and fixed for the adapter's lifetime. getView uses it to pick a
     * builder, getGridListInfoListView passes it to Rc.getActionWithSetting, and the plain search
     * builder compares it to 10063.
     */
    private int m_nPageType;

    /**
     * Set only by the five-argument constructor. The gjsc search builder calls ChangePage on it
     * when a row carries a URL.
     */
    private LayoutBase layoutBase;
    /**
     * Cached handle used for line heights, font sizes, Dip2Pix conversions and the local stock
     * lookup.
     */
    private Rc record = Rc.GetIns();


    /**
     * Four-argument form. It leaves layoutBase null, so pages that reach the gjsc search URL
     * branch need the other constructor.
     */
    public DragListAdapter(Context context, DragListView lsv, List<ListViewItem> list,int nPageType) {
        super();

        listview = lsv;

        mLockInflater = LayoutInflater.from(context);

        this.mList = list;

        m_nPageType = nPageType;

        // mList.size() is read here, so the list passed in must not be null. The array starts with
        // one empty slot per row.
        pDrawable = new Drawable[mList.size()];
    }

    /**
     * Same setup as the shorter constructor, plus the layout that the gjsc search rows use for
     * page changes.
     */
    public DragListAdapter(Context context, DragListView lsv, List<ListViewItem> list,int nPageType,LayoutBase layoutBase) {
        super();

        listview = lsv;

        mLockInflater = LayoutInflater.from(context);

        this.mList = list;

        m_nPageType = nPageType;
        this.layoutBase = layoutBase;

        pDrawable = new Drawable[mList.size()];
    }

    public void setEditText(EditText editText) {
        this.editText = editText;

    }

    /**
     * Swaps in a new list and drops every cached menu drawable by allocating a new array of the
     * new size. It does not call notifyDataSetChanged, so the caller must refresh the view.
     */
    public void setList(List<ListViewItem> list) {
        mList = list;
        pDrawable = new Drawable[mList.size()];
    }

    public List<ListViewItem> getList() {
        return mList;
    }

    /**
     * A null list reports zero rows, which lets the ListView show nothing before any data arrives.
     */
    public int getCount() {
        int ncount = 0;
        if (mList != null) {
            ncount = mList.size();
        }

        return ncount;
    }

    /**
     * Returns the ListViewItem when a list is set. With no list it returns the boxed integer 0, so
     * callers that cast the result to ListViewItem must first make sure the list exists.
     */
    public Object getItem(int position) {
        return mList != null ? mList.get(position) : 0;

    }

    /**
     * A row id is just its position, so ids change whenever items are inserted or removed.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Synchronized with insert so that the two steps touching the shared stock vector and mList do
     * not interleave between these methods.
     */
    public synchronized void remove(ListViewItem item, int index) {

        if (mList != null) {

            // Builds a lookup key from the row's name, code and action type. If the local store
            // reports it present, the key removes the matching entry from Rc.m_vUserStock.
            StockStruct st = new StockStruct(item.text1, item.text2,item.nActionType);
            boolean bExist = record.ExistLocalSelfStock(st);
            if (bExist) {
                st.remove(Rc.m_vUserStock);
            }

            // Removes by object equality, not by index, so if the same item object appears twice
            // only the first occurrence goes.
            mList.remove(item);

            // The view refreshes before WriteStock is called with the updated vector, 25 and
            // false.
            notifyDataSetChanged();
            Rc.GetIns().WriteStock(Rc.m_vUserStock, 25, false);
        }
    }

    /**
     * Puts a row back into both the stock vector and mList at the same index, then refreshes and
     * calls WriteStock, mirroring remove.
     */
    public synchronized void insert(ListViewItem item, int index) {
        if (mList != null) {
            try {
                // Only the part of text1 before the first CRLF is used as the stock name. For
                // example, "ABC\r\nnote" becomes "ABC".
                String strName = item.text1;//剔除词语后的股票。
                // The test is "> 0", not ">= 0", so a CRLF at index 0 leaves the whole text as the
                // name instead of producing an empty one.
                if (item.text1.indexOf("\r\n") > 0)
                {
                    strName = item.text1.substring(0, item.text1.indexOf("\r\n"));
                }
                StockStruct st = new StockStruct(strName, item.text2,item.nActionType);
                // An index at or past the end appends. With four stocks stored, index 4 or 9 adds
                // at the end, while index 1 inserts before the current second entry.
                if (index >= Rc.m_vUserStock.size()) {
                    Rc.m_vUserStock.add(st);
                } else
                    Rc.m_vUserStock.insertElementAt(st, index);

                // mList receives the item at the caller's index without the append clamp used
                // above, so the two lists stay aligned only when the index is within mList's
                // bounds.
                mList.add(index, item);

                notifyDataSetChanged();
                Rc.GetIns().WriteStock(Rc.m_vUserStock, 25, false);
            } catch (Exception e) {
                return;
            }
        }

    }

    /**
     * Turns a title carrying the "■" marker into display text and is used by the information and
     * info-centre rows. Configuration 1602 drops the first character. Every other configuration
     * keeps the text and draws the tzt_infolist_point drawable over the first character with an
     * ImageSpan. Titles without the marker come back unchanged as a SpannableString.
     */
    public SpannableString TiHuanTuPian(String titleContext) {
        SpannableString spanStr = new SpannableString(titleContext);

        if (Rc.cfg.QuanShangID ==  1602) {
            // The marker may appear anywhere, but substring(1) always removes character 0.
            // "■Market close" becomes "Market close", while "A■B" becomes "■B".
            if (titleContext.indexOf("■") >= 0) {
                spanStr = new SpannableString(titleContext.substring(1, titleContext.length()));
            }

            return spanStr;

        }

        if (titleContext.indexOf("■") >= 0) {
            int nDrawID = Pub.getDrawabelID(Rc.m_pActivity, "tzt_infolist_point");

            // A non-positive resource id means the drawable was not found, so the plain text is
            // returned without a span.
            if (nDrawID <= 0) {
                return spanStr;

            }

            ImageSpan span = new ImageSpan(Rc.m_pActivity,nDrawID);

            spanStr = new SpannableString(titleContext);
            // The span covers only index 0 to 1, so the image replaces just the first character.
            // This assumes the marker sits first, as in "■Headline".
            spanStr.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        }
        return spanStr;
    }

    /**
     * Row holder for the info-centre menu: col1 is the remote icon, col2 the name, col3 the intro
     * text, and col4 the select button whose background shows the item's resource.
     */
    public class InfoCenterMenuHolder {
        public ImageView col1;

        public TextView col2;

        public TextView col3;
        public ImageView col4;
    }

    /**
     * Row holder shared by the menu and K-line builders. col1 is the optional icon, col2 the
     * label, and col5 the arrow image, which stays null when the layout has no tzt_arrow view.
     */
    public class ViewHqMenuHolder {

        public ImageView col1;

        public TextView col2;

        public TextView col3;

        public LinearLayout col4;

        public ImageView col5;

    }

    /**
     * Called by the ListView for each visible row. It only chooses a builder and returns that
     * builder's view, and any page type not listed falls through to getCommonHqMenu. Cases that
     * share a builder must use ListViewItem fields the same way, because each builder reads fixed
     * fields such as text1 to text5 and nWidth1 to nWidth5.
     */
    public View getView(final int position, View convertView, ViewGroup gv) {

        switch (m_nPageType) {
            case 1000:
            case 1006:
            case 1061:
            case 1062:
            case 1115:
            case 1287:
            case 1288:
            case 1289:
            case 1290:
            case 1291:
            case 1292:
            case 1293:
            case 1900:
            case 1905:
            case 1906:
            case 1907:
            case 2101:
            case 2102:
            case 2129:
            case 2134:
            case 2500:
            case 2536:
            case 2600:
            case 2601:
            case 2620:
            case 2650:
            case 2672:
            case 3011:
            case 3515:
            case 4000:
            case 4019:
            case 4045:
            case 4046:
            case 4047:
            case 4048:
            case 4072:
            case 4073:
            case 4089:
            case 4101:
            case 4120:
            case 4133:
            case 4140:
            case 4151:
            case 4251:
            case 4263:
            case 4354:
            case 4379:
            case 4451:
            case 4611:
            case 4631:
            case 4651:
            case 4671:
            case 4692:
            case 4700:
            case 4791:
            case 4811:
            case 4812:
            case 20001:
                // These page types all render as grid list entries whose rows can expand to show
                // nested child items.
                return getGridListInfoListView(position, convertView, gv);
            case 1002:
            case 1251:
            {
                // The same page types use a five-column layout on phones and a three-column layout
                // otherwise.
                if (Rc.cfg.IsPhone) {
                    return getPhoneQuoteView(position, convertView, gv);
                }
                else {
                    return getPadQuoteView(position, convertView, gv);
                }
            }

            case 1004:
            case 1236:
            case 1237:
            case 1238:
            case 1239:
            case 1240:
            case 1241:
            case 1242:
                return getKLineQuota(position, convertView, gv);

            case 1012:
            case 1218:
            {
                // The owning layout's pageInfo decides the style: show type 0 uses the info-centre
                // list with time and download icon, and any other value uses the single-text
                // information row.
                if (listview.lauoutbase.pageInfo.m_nShowType == 0) {
                    return getInfoCenterInfoListView(position, convertView, gv);
                }
                else {
                    return getInformationView(position, convertView, gv);
                }

            }
            case 1013:
            case 1021:
            case 1210:
            case 1214:
            case 1215:
            case 1216:
            case 1217:
            case 1219:
            case 1528:
            case 1903:
                return getInformationView(position, convertView, gv);
            case 1014:
                return getKeyIndexLayoutView(position, convertView, gv);
            case 1016:
                return getWuDangView(position, convertView, gv);
            case 1020:
            case 1249:
                return getDetailView(position, convertView, gv);
            case 1022:
            case 1511:
            case 1529:
            case 1530:
            case 1537:
            case 1542:
            case 1550:
            case 1551:
            case 1552:
            case 1553:
            case 1554:
            case 1555:
            case 1556:
            case 1557:
            case 1558:
            case 1559:
            case 1560:
            case 1561:
            case 1562:
            case 1563:
            case 1944: {
                // A global configuration flag, not the page type, decides between the info-centre
                // list style and the single-text style for this group.
                return Rc.cfg.m_bInfoType ? getInfoCenterInfoListView(position, convertView, gv) : getInformationView(position, convertView, gv);
            }
            case 1024:
                return getMinPriceView(position, convertView, gv);
            case 1025:
                return getFinanceView(position, convertView, gv);
            case 1068:
                return getDgscYYBListView(position, convertView, gv);
            case 1107:
            case 10063:
            case 57005: {
                // The gjsc-style search row is used only when the gjsc hq style is on and the
                // configuration id is not 3800. Otherwise general editions get the general search
                // row and all others get the plain search row.
                return Rc.IsGjscStyleHq() && Rc.cfg.QuanShangID != 3800 ? getPhoneGjscSearchStockListView(position, convertView, gv) : (Rc.cfg.pPageAttrSet
                        .bIsGeneralEdition() ? getPhoneGenearlSearchStockListView(position, convertView, gv) : getPhoneSearchStockListView(position, convertView, gv));
            }
            case 1150:
                return getInfoCenterMenuListView(position, convertView, gv);
            case 1151:
            case 1154:
            case 1155:
                return getInfoCenterInfoListView(position, convertView, gv);
            case 1284:
                return getQueryPeriodOfValidityView(position, convertView, gv);
            case 1516:
                return getLocalUserStock(position, convertView, gv);
            case 1518:
            case 2118: {
                // Configuration 4100 is tested first, so it takes the variant with an extra alert
                // icon even if it would also match the general-edition test below.
                if (Rc.cfg.QuanShangID == 4100) {
                    return getLocalUserStockZhidingOperZhongtouView(position, convertView, gv);
                }
                // The checks run in order and the first match wins: general edition or ids 3600,
                // 3700, 3800 use the multi-select variant; the next id group uses the
                // delete-and-top variant; then the htsc-style and gzsc-style variants; anything
                // else uses the basic local stock row.
                if (Rc.cfg.pPageAttrSet.bIsGeneralEdition() || Rc.cfg.QuanShangID == 3600
                        || Rc.cfg.QuanShangID == 3800 || Rc.cfg.QuanShangID == 3700) {
                    return getLocalUserStockMultiContainsZhidingOperView(position, convertView, gv);
                }
                else if (Rc.cfg.QuanShangID == 1300 || Rc.cfg.QuanShangID == 3300 || Rc.cfg.QuanShangID == 2500 || Rc.cfg.QuanShangID == 1202
                        || Rc.cfg.QuanShangID == 2103) {
                    return getLocalUserStockContainsZhidingOperView(position, convertView, gv);
                }
                else if (Rc.cfg.QuanShangID == 2000 || Rc.cfg.QuanShangID == 2400 || Rc.cfg.QuanShangID == 3400 || Rc.cfg.QuanShangID == 3500
                        || Rc.cfg.QuanShangID == 4000) {
                    return gethtscStyleLocalUserStockView(position, convertView, gv);
                }
                else if (Rc.cfg.QuanShangID == 1400) {
                    return getgzscStyleLocalUserStockView(position, convertView, gv);
                }
                else{
                    return getLocalUserStockView(position, convertView, gv);
                }
            }
            case 1538:
            case 1539:
                return getSingleTextView(position, convertView, gv);
            case 1965: { return getCGListInfoListView(position, convertView, gv); }
            case 2008:
                return getCheckLinkView(position, convertView, gv);
            case 2115:
            case 4024:
            case 4042:
            case 17996:{
                return getStockDetailView(position, convertView, gv);
            }
            case 17649:
                return getGgqqMoneyInfoView(position, convertView, gv);
            case 50524:
                return getLocalUserStockViewHtscCft(position, convertView, gv);
            default:
                return getCommonHqMenu(position, convertView, gv);

        }
    }

    /**
     * Local stock row with delete, move, alert and pin-to-top icons at a fixed line height. Delete
     * and pin pass no position to the list view. The alert icon has an empty handler, which still
     * makes the icon clickable, so its taps do nothing rather than reaching the row.
     */
    private View getgzscStyleLocalUserStockView(int position, View convertView, ViewGroup gv)// 本地自选股，@修改
    {
        ViewLocalUserStockHolder holder;
        if (convertView == null) {
            convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(),
                    "tzt_userstock_listview_items_gzsc"), null);
            // Row height is set in pixels from the line height, independent of the item's own
            // nHeight.
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, record.getLineHeight()));
            holder = new ViewLocalUserStockHolder();
            // 删除股票列表
            holder.col0 = (ImageView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_del_userstock_icon"));
            // Listeners are attached only when the row is first inflated. They capture no
            // position, so a recycled row can keep them.
            holder.col0.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {
                    if (v != null) {

                        listview.deleteItem();
                    }
                }
            });
            // 股票名称
            holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_userstock_text"));
            // 股票代码
            holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_userstock_text2"));
            // 移动
            holder.col4 = (ImageView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_move_userstock_icon"));

            // 预警
            holder.col3 = (ImageView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_alarm_userstock_icon"));
            holder.col3.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {

                }
            });
            // 置顶
            holder.col5 = (ImageView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_entop_userstock_icon"));
            holder.col5.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {
                    if (v != null) {

                        listview.zhidingHtItem();
                    }
                }
            });

            // Storing the holder lets later calls with this recycled view skip the findViewById
            // lookups.
            convertView.setTag(holder);
        }
        else {
            holder = (ViewLocalUserStockHolder) convertView.getTag();
        }

        // Builders check the index against mList before reading, so a position past the end leaves
        // the recycled view as it was.
        if (position < mList.size()) {
            ListViewItem lv = mList.get(position);

            // Setting the minimum and maximum width to the same nWidth5 pins each icon column to
            // that width. Name and code share nWidth3.
            holder.col0.setMinimumWidth(lv.nWidth5);
            holder.col0.setMaxWidth(lv.nWidth5);

            // 名字列
            holder.col1.setText(lv.text1.trim());
            holder.col1.setWidth(lv.nWidth3);

            holder.col2.setText(lv.text2.trim());
            holder.col2.setWidth(lv.nWidth3);

            holder.col4.setMinimumWidth(lv.nWidth5);
            holder.col4.setMaxWidth(lv.nWidth5);

            holder.col3.setMinimumWidth(lv.nWidth5);
            holder.col3.setMaxWidth(lv.nWidth5);

            holder.col5.setMinimumWidth(lv.nWidth5);
            holder.col5.setMaxWidth(lv.nWidth5);

        }
        return convertView;

    }

    /**
     * Self-stock row with name, code, latest price, change and a third figure, each price column
     * coloured from the item. The title height sets the row height. This builder indexes mList
     * without a range check, so the position must be valid.
     */
    private View getLocalUserStock(int position, View convertView, ViewGroup gv)// 本地自选股，@修改
    {
        GjHqPaiMingInfoHolder holder;
        if (convertView == null) {
            holder = new GjHqPaiMingInfoHolder();
            convertView = LayoutInflater.from(mLockInflater.getContext()).inflate(
                    Pub.getLayoutID(mLockInflater.getContext(), "tzt_htscstyle_listitem_selfstock"), null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    Rc.getTitleHeight()));

            holder.tztStockCodeHKImage = (ImageView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
                    "tztStockCodeNameImage"));

            holder.tztStockCodeName = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(),
                    "tztStockCodeName"));
            holder.tztStockCode = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(), "tztSotckCode"));
            holder.tztZuixinPrice = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(), "tztCodePrice"));
            holder.tztUpPrice = (TextView) convertView.findViewById(Pub.getViewID(mLockInflater.getContext(), "tztCodeUpPrice"));
            holder.tztTextWillchange = (TextView) convertView
                    .findViewById(Pub.getViewID(mLockInflater.getContext(), "tztTextWillchange"));
            convertView.setTag(holder);
        }
        else {
            holder = (GjHqPaiMingInfoHolder) convertView.getTag();
        }

        // The image view is only shown or hidden by imagersid, and its picture comes from the
        // layout itself; 0 or a negative value hides it.
        int redid = mList.get(position).imagersid;
        holder.tztStockCodeHKImage.setVisibility(redid > 0 ? View.VISIBLE : View.GONE);
        holder.tztStockCodeName.setText(mList.get(position).text1);
        holder.tztStockCode.setText(mList.get(position).text2);
        holder.tztZuixinPrice.setText(mList.get(position).text3);
        holder.tztUpPrice.setText(mList.get(position).text4);
        holder.tztTextWillchange.setText(mList.get(position).text5);

        holder.tztZuixinPrice.setTextColor(mList.get(position).color3);
        holder.tztUpPrice.setTextColor(mList.get(position).color4);
        holder.tztTextWillchange.setTextColor(mList.get(position).color5);

        return convertView;
    }

    /**
     * Three centred text columns, each taking the item's font size, its own colour and its own
     * width from text1 to text3 and their matching fields.
     */
    private View getCGListInfoListView(int position, View convertView, ViewGroup gv)
    {
        ViewQueryPeriodHolder holder;

        if (convertView == null) {
            convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(),
                    "tzt_querychaogendetail_items"), null);
            holder = new ViewQueryPeriodHolder();
            holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_querytext"));
            holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_querytext2"));
            holder.col3 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_querytext3"));

            convertView.setTag(holder);
        }
        else {
            holder = (ViewQueryPeriodHolder) convertView.getTag();
        }

        if (position < mList.size()) {
            ListViewItem lv = mList.get(position);

            holder.col1.setText(lv.text1);
            holder.col1.setTextSize(lv.sFontSize);
            holder.col1.setTextColor(lv.color1);
            holder.col1.setWidth(lv.nWidth1);
            holder.col1.setGravity(Gravity.CENTER);

            holder.col2.setText(lv.text2);
            holder.col2.setTextSize(lv.sFontSize);
            holder.col2.setTextColor(lv.color2);
            holder.col2.setWidth(lv.nWidth2);
            holder.col2.setGravity(Gravity.CENTER);

            holder.col3.setText(lv.text3);
            holder.col3.setTextSize(lv.sFontSize);
            holder.col3.setTextColor(lv.color3);
            holder.col3.setWidth(lv.nWidth3);
            holder.col3.setGravity(Gravity.CENTER);
        }
        return convertView;
    }

    /**
     * Three columns filled from text3, text4 and text5, each trimmed. Tapping the row hands the
     * bound item to the owning layout's dealListViewClick.
     */
    public View getDgscYYBListView(int position, View convertView, ViewGroup gv)
    {
        final ViewQueryPeriodHolder holder;

        if (convertView == null) {
            convertView = mLockInflater.inflate(
                    Pub.getLayoutID(mLockInflater.getContext(), "tzt_dgscyyb_listview_items"), null);
            holder = new ViewQueryPeriodHolder();
            holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_querytext"));
            holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_querytext2"));
            holder.col3 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_querytext3"));

            convertView.setTag(holder);
        }
        else {
            holder = (ViewQueryPeriodHolder) convertView.getTag();
        }

        if (position < mList.size()) {
            final ListViewItem lv = mList.get(position);
            holder.col1.setText(lv.text3.trim());
            holder.col1.setTextSize(lv.sFontSize);

            holder.col2.setText(lv.text4.trim());
            holder.col2.setTextSize(lv.sFontSize);

            holder.col3.setText(lv.text5.trim());
            holder.col3.setTextSize(lv.sFontSize);

            // The click listener is replaced on every bind, so a recycled row reports the item it
            // currently shows, not the one it was first built for.
            convertView.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {
                    if (v != null) {

                        listview.lauoutbase.dealListViewClick(lv);
                    }
                }
            });

        }

        return convertView;
    }

    /**
     * Local stock row with a pin-to-top icon. If the layout has the multi-select icon, it toggles
     * selection; if not, the row falls back to the delete icon. On the default skin, "0", the row
     * background is set to Pub.BgColor when it is inflated.
     */
    public View getLocalUserStockMultiContainsZhidingOperView(final int position, View convertView, ViewGroup gv)// 本地自选股，@修改
    {
        ViewLocalUserStockHolder holder;
        if (convertView == null) {
            convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(),
                    "tzt_userstock_listview_items_containszhiding"), null);
            // The skin type is turned into a string and compared with "0", so this works whatever
            // numeric type getSkinType returns.
            if ((AjaxEngine.getSkinType() + "").equals("0")) {
                convertView.setBackgroundColor(Pub.BgColor);
            }
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    record.Dip2Pix(record.m_nLineHeight)));

            holder = new ViewLocalUserStockHolder();
            holder.col0 = (ImageView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity,
                    "tzt_multi_userstock_icon"));
            // findViewById returns null when the layout has no view with that id, which is what
            // moves the code onto the delete-icon branch.
            if (holder.col0 != null) {
                holder.col0.setOnClickListener(new OnClickListener() {

                    public void onClick(View v) {
                        if (v != null) {
                            boolean bNowShow = false;
                            // The position comes from the icon's tag, which is set on every bind,
                            // so a recycled row toggles the item it currently shows. bNowShow is
                            // the opposite of the item's current bShow and picks which icon to
                            // draw at once.
                            if (!mList.get((Integer) v.getTag()).bShow) {
                                bNowShow = true;
                            }

                            int rsid = Pub.getDrawabelID(
                                    Rc.m_pActivity,
                                    bNowShow ? "tzt_gjsc_querymultistock_on"
                                            : "tzt_gjsc_querymultistock");
                            // After selectItem, notifyDataSetChanged rebinds the row, and the bind
                            // below chooses the icon from the item's bShow. The icon shown after
                            // the refresh therefore follows bShow.
                            listview.selectItem();
                            ((ImageView) v).setImageResource(rsid);
                            DragListAdapter.this.notifyDataSetChanged();
                        }
                    }
                });
            }
            else {
                holder.col0 = (ImageView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity,
                        "tzt_del_userstock_icon"));
                if (holder.col0 != null) {
                    holder.col0.setOnClickListener(new OnClickListener() {

                        public void onClick(View v) {
                            if (v != null) {

                                listview.deleteItem();
                            }
                        }
                    });
                }
            }
            // 股票名称
            holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_userstock_text"));
            // 股票代码
            holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_userstock_text2"));
            // 置顶
            holder.col3 = (ImageView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_zhiding_userstock_icon"));
            holder.col3.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {
                    if (v != null) {
                        listview.zhidingItem();
                    }
                }
            });

            convertView.setTag(holder);
        }
        else {
            holder = (ViewLocalUserStockHolder) convertView.getTag();
        }

        // nHeight of 0 or less keeps the layout's minimum height. The icon tag and the selection
        // image are refreshed on every bind.
        if (position < mList.size()) {
            ListViewItem lv = mList.get(position);
            if (lv.nHeight > 0) {
                convertView.setMinimumHeight(lv.nHeight);
            }

            // holder.col0 must not be null here. If the layout has neither the multi nor the
            // delete icon, this call fails.
            holder.col0.setTag(position);
            boolean bNowShow = mList.get(position).bShow;
            int rsid = Pub.getDrawabelID(Rc.m_pActivity,
                    bNowShow ? "tzt_gjsc_querymultistock_on" : "tzt_gjsc_querymultistock");

            holder.col0.setImageResource(rsid);
            holder.col1.setText(lv.text1.trim());
            holder.col2.setText(lv.text2.trim());
        }
        return convertView;
    }

    /**
     * Local stock row with delete and pin-to-top icons only, at a fixed pixel height of
     * Dip2Pix(m_nLineHeight). Both actions are passed to the list view without a position.
     */
    public View getLocalUserStockContainsZhidingOperView(final int position, View convertView, ViewGroup gv)// 本地自选股，@修改
    {
        ViewLocalUserStockHolder holder;
        if (convertView == null) {
            convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(),
                    "tzt_userstock_listview_items_containszhiding"), null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    record.Dip2Pix(record.m_nLineHeight)));

            holder = new ViewLocalUserStockHolder();
            // 删除股票列表
            holder.col0 = (ImageView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_del_userstock_icon"));
            holder.col0.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {
                    if (v != null) {

                        listview.deleteItem();
                    }
                }
            });
            // 股票名称
            holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_userstock_text"));
            // 股票代码
            holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_userstock_text2"));
            // 置顶
            holder.col3 = (ImageView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_zhiding_userstock_icon"));
            holder.col3.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {
                    if (v != null) {
                        listview.zhidingItem();
                    }
                }
            });

            convertView.setTag(holder);
        }
        else {
            holder = (ViewLocalUserStockHolder) convertView.getTag();
        }

        // Only the trimmed name and code and an optional minimum height are rebound, because the
        // icons stay fixed once wired.
        if (position < mList.size()) {
            ListViewItem lv = mList.get(position);
            if (lv.nHeight > 0) {
                convertView.setMinimumHeight(lv.nHeight);
            }

            holder.col1.setText(lv.text1.trim());
            holder.col2.setText(lv.text2.trim());

        }
        return convertView;
    }

    /**
     * htsc-style local stock row with delete and move icons at the line height. Widths follow the
     * same nWidth5 icon and nWidth3 text split as the gzsc variant.
     */
    public View gethtscStyleLocalUserStockView(int position, View convertView, ViewGroup gv)// 本地自选股，@修改
    {
        ViewLocalUserStockHolder holder;
        if (convertView == null) {
            convertView = mLockInflater.inflate(
                    Pub.getLayoutID(mLockInflater.getContext(), "tzt_userstock_listview_items_htsccft"), null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, record.getLineHeight()));

            holder = new ViewLocalUserStockHolder();
            // 删除股票列表
            holder.col0 = (ImageView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_del_userstock_icon"));
            holder.col0.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {
                    if (v != null) {

                        listview.deleteItem();
                    }
                }
            });
            // 股票名称
            holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_userstock_text"));
            // 股票代码
            holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_userstock_text2"));
            // 移动
            holder.col4 = (ImageView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_move_userstock_icon"));

            convertView.setTag(holder);
        }
        else {
            holder = (ViewLocalUserStockHolder) convertView.getTag();
        }

        if (position < mList.size()) {
            ListViewItem lv = mList.get(position);

            holder.col0.setMinimumWidth(lv.nWidth5);
            holder.col0.setMaxWidth(lv.nWidth5);

            // 名字列
            holder.col1.setText(lv.text1.trim());
            holder.col1.setWidth(lv.nWidth3);

            holder.col2.setText(lv.text2.trim());
            holder.col2.setWidth(lv.nWidth3);

            holder.col4.setMinimumWidth(lv.nWidth5);
            holder.col4.setMaxWidth(lv.nWidth5);

        }
        return convertView;

    }

    /**
     * Basic local stock row. It takes its height from the item when positive, pins the icon
     * columns to nWidth5, shares nWidth3, font size and color1 between name and code, and paints
     * the row background from text1bgcolor when that value is not negative.
     */
    public View getLocalUserStockView(int position, View convertView, ViewGroup gv)// 本地自选股，@修改
    {
        ViewLocalUserStockHolder holder;
        if (convertView == null) {
            convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(),
                    "tzt_userstock_listview_items"), null);
            holder = new ViewLocalUserStockHolder();
            // 删除股票列表
            holder.col0 = (ImageView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_del_userstock_icon"));
            holder.col0.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {
                    if (v != null) {

                        listview.deleteItem();
                    }
                }
            });
            // 股票名称
            holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_userstock_text"));
            // 股票代码
            holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_userstock_text2"));
            // 移动
            holder.col4 = (ImageView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_move_userstock_icon"));

            convertView.setTag(holder);
        }
        else {
            holder = (ViewLocalUserStockHolder) convertView.getTag();
        }

        if (position < mList.size()) {
            ListViewItem lv = mList.get(position);
            if (lv.nHeight > 0)
                convertView.setMinimumHeight(lv.nHeight);

            holder.col0.setMinimumWidth(lv.nWidth5);
            holder.col0.setMaxWidth(lv.nWidth5);

            // 名字列
            holder.col1.setText(lv.text1.trim());
            holder.col1.setTextSize(lv.sFontSize);
            holder.col1.setWidth(lv.nWidth3);
            holder.col1.setTextColor(lv.color1);

            holder.col2.setText(lv.text2.trim());
            holder.col2.setTextSize(lv.sFontSize);
            holder.col2.setWidth(lv.nWidth3);
            holder.col2.setTextColor(lv.color1);

            holder.col4.setMinimumWidth(lv.nWidth5);
            holder.col4.setMaxWidth(lv.nWidth5);

            // A negative text1bgcolor leaves the row background as it was.
            if (lv.text1bgcolor >= 0) {
                convertView.setBackgroundColor(lv.text1bgcolor);
            }

        }
        return convertView;
    }

    /**
     * Read-only local stock row: it shares the htsc layout but hides the delete icon and enlarges
     * the name relative to the code. It wires no click listeners, so taps go to the ListView's own
     * item handling.
     */
    public View getLocalUserStockViewHtscCft(int position, View convertView, ViewGroup gv)// 本地自选股，@修改
    {
        ViewLocalUserStockHolder holder;
        if (convertView == null) {
            convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(),
                    "tzt_userstock_listview_items_htsccft"), null);
            holder = new ViewLocalUserStockHolder();
            holder.col0 = (ImageView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_del_userstock_icon"));

            holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_userstock_text"));

            holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_userstock_text2"));
            // 移动
            holder.col4 = (ImageView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_move_userstock_icon"));
            convertView.setTag(holder);
        }
        else {
            holder = (ViewLocalUserStockHolder) convertView.getTag();
        }

        if (position < mList.size()) {
            ListViewItem lv = mList.get(position);
            if (lv.nHeight > 0) {
                convertView.setMinimumHeight(lv.nHeight);
            }

            holder.col0.setVisibility(View.GONE);

            String strText = lv.text1;
            holder.col1.setText(strText);
            // With m_nMainFont at 16, the name is drawn at 18 and the code at 14.
            holder.col1.setTextSize(record.m_nMainFont + 2);

            holder.col2.setText(lv.text2);
            holder.col2.setTextSize(record.m_nMainFont - 2);

            // The cast needs the move icon's parent to be a LinearLayout. Its right margin becomes
            // 10 dip and it is centred, and this is reapplied on every bind.
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) holder.col4.getLayoutParams();
            layoutParams1.rightMargin = record.Dip2Pix(10);
            layoutParams1.gravity = Gravity.CENTER;
            holder.col4.setLayoutParams(layoutParams1);

        }
        return convertView;
    }

    /**
     * Three-column query row. Only the middle column is centred, while the outer columns keep the
     * layout's gravity, and each column takes its own colour and width.
     */
    public View getQueryPeriodOfValidityView(int position, View convertView, ViewGroup gv) {
        ViewQueryPeriodHolder holder;

        if (convertView == null) {
            convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(),
                    "tzt_queryperiodvalidity_items"), null);
            holder = new ViewQueryPeriodHolder();
            holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_querytext"));
            holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_querytext2"));
            holder.col3 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_querytext3"));
            convertView.setTag(holder);
        }
        else {
            holder = (ViewQueryPeriodHolder) convertView.getTag();
        }

        if (position < mList.size()) {
            ListViewItem lv = mList.get(position);

            holder.col1.setText(lv.text1);
            holder.col1.setTextSize(lv.sFontSize);
            holder.col1.setTextColor(lv.color1);
            holder.col1.setWidth(lv.nWidth1);

            holder.col2.setText(lv.text2);
            holder.col2.setTextSize(lv.sFontSize);
            holder.col2.setTextColor(lv.color2);
            holder.col2.setWidth(lv.nWidth2);
            holder.col2.setGravity(Gravity.CENTER);

            holder.col3.setText(lv.text3);
            holder.col3.setTextSize(lv.sFontSize);
            holder.col3.setTextColor(lv.color3);
            holder.col3.setWidth(lv.nWidth3);

        }
        return convertView;
    }

    /**
     * Variant for configuration 4100: multi-select or delete icon, a pin-to-top icon and an alert
     * icon, which calls ChangeViewHtItem. The multi-select handler reads the position captured
     * when the row view was first created.
     */
    public View getLocalUserStockZhidingOperZhongtouView(int position, View convertView, ViewGroup gv)// 本地自选股，@修改
    {
        ViewLocalUserStockHolder holder;
        if (convertView == null) {
            convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(),
                    "tzt_userstock_listview_items_containszhiding"), null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    record.Dip2Pix(record.m_nLineHeight)));

            holder = new ViewLocalUserStockHolder();
            holder.col0 = (ImageView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity,
                    "tzt_multi_userstock_icon"));
            if (holder.col0 != null) {
                holder.col0.setOnClickListener(new OnClickListener() {

                    public void onClick(View v) {
                        if (v != null) {
                            boolean bNowShow = false;
                            if (!mList.get(position).bShow) {
                                bNowShow = true;
                            }

                            int rsid = Pub.getDrawabelID(
                                    Rc.m_pActivity,
                                    bNowShow ? "tzt_gjsc_querymultistock_on"
                                            : "tzt_gjsc_querymultistock");
                            listview.selectItem();
                            ((ImageView) v).setImageResource(rsid);
                            DragListAdapter.this.notifyDataSetChanged();
                        }
                    }
                });
            }
            else {
                holder.col0 = (ImageView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity,
                        "tzt_del_userstock_icon"));
                if (holder.col0 != null) {
                    holder.col0.setOnClickListener(new OnClickListener() {

                        public void onClick(View v) {
                            if (v != null) {

                                listview.deleteItem();
                            }
                        }
                    });
                }
            }
            // 股票名称
            holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_userstock_text"));
            // 股票代码
            holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_userstock_text2"));
            // 置顶
            holder.col3 = (ImageView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_zhiding_userstock_icon"));
            holder.col3.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {
                    if (v != null) {
                        listview.zhidingItem();
                    }
                }
            });

            // The alert icon must exist in this layout, because the listener is attached without a
            // null check.
            holder.col4 = (ImageView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_yujing_icon"));
            holder.col4.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {
                    if (v != null) {
                        listview.ChangeViewHtItem();
                    }
                }
            });

            convertView.setTag(holder);
        }
        else {
            holder = (ViewLocalUserStockHolder) convertView.getTag();
        }

        // The selection icon is redrawn on each bind from the item's bShow, the same way as in the
        // multi-select variant.
        if (position < mList.size()) {
            final ListViewItem lv = mList.get(position);
            if (lv.nHeight > 0) {
                convertView.setMinimumHeight(lv.nHeight);
            }

            boolean bNowShow = mList.get(position).bShow;
            int rsid = Pub.getDrawabelID(Rc.m_pActivity,
                    bNowShow ? "tzt_gjsc_querymultistock_on" : "tzt_gjsc_querymultistock");

            holder.col0.setImageResource(rsid);
            holder.col1.setText(lv.text1.trim());
            holder.col2.setText(lv.text2.trim());
        }
        return convertView;
    }

    /**
     * Two-column name and value row. The minimum height is set straight from nHeight, so a 0 there
     * drops the minimum height to zero instead of keeping the layout's value.
     */
    public View getGgqqMoneyInfoView(int position, View convertView, ViewGroup gv)// 资金信息
    {
        ViewQueryPeriodHolder holder;

        if (convertView == null) {
            convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(),
                    "tzt_ggqq_moneyinfo_listview_items"), null);
            holder = new ViewQueryPeriodHolder();
            // 名字列
            holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_name"));
            // 数值 列
            holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_value"));

            convertView.setTag(holder);
        }
        else {
            holder = (ViewQueryPeriodHolder) convertView.getTag();
        }

        if (position < mList.size()) {
            final ListViewItem lv = mList.get(position);
            holder.col1.setText(lv.text1);
            holder.col2.setText(lv.text2);

            convertView.setMinimumHeight(lv.nHeight);

        }
        return convertView;
    }

    /**
     * Order-book row with a time or label column and price and volume columns. The middle row
     * (index size/2) becomes a colour strip with no text, other rows get text and a tap handler on
     * the price, and rows whose height equals Dip2Pix(1) collapse into a thin divider.
     */
    public View getWuDangView(int position, View convertView, ViewGroup gv) {
        ViewDetailHolder holder;
        if (convertView == null) {
            convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(),
                    "tzt_detail_listview_items"), null);

            holder = new ViewDetailHolder();

            holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_time_text"));

            holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_price_text2"));

            holder.col3 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_volume_text3"));

            holder.col4 = (ImageView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_updowmarrow_image"));
            convertView.setTag(holder);
        }
        else {
            holder = (ViewDetailHolder) convertView.getTag();
        }

        if (position < mList.size()) {
            ListViewItem lv = mList.get(position);

            holder.col1.setText(lv.text3);
            holder.col1.setTextSize(lv.sFontSize);
            holder.col1.setTextColor(lv.color3);
            holder.col1.setWidth(lv.nWidth3);

            // A row with neither price nor volume text hides both columns, and then only the label
            // column shows.
            if (Pub.IsStringEmpty(lv.text4) && Pub.IsStringEmpty(lv.text5)) {
                holder.col2.setVisibility(View.GONE);
                holder.col3.setVisibility(View.GONE);
            }
            else {
                // Integer division picks the separator. With 11 rows, index 5 is the strip; with
                // 10 rows, index 5 too, which is the first row of the lower half.
                if (position == (mList.size() / 2)) {
                    holder.col1.setBackgroundColor(lv.color3);

                    holder.col2.setText("");
                    holder.col2.setTextSize(lv.sFontSize);
                    holder.col2.setBackgroundColor(lv.color4);
                    holder.col2.setGravity(Gravity.LEFT);
                    holder.col2.setVisibility(View.VISIBLE);
                    holder.col2.setWidth(lv.nWidth4);

                    holder.col3.setVisibility(View.VISIBLE);
                    holder.col3.setText("");
                    holder.col3.setTextSize(lv.sFontSize);
                    holder.col3.setBackgroundColor(lv.color5);
                    holder.col3.setGravity(Gravity.RIGHT);
                    holder.col3.setWidth(lv.nWidth5);
                }
                else {
                    holder.col1.setBackgroundColor(lv.color1);

                    holder.col2.setText(lv.text4);
                    holder.col2.setTextSize(lv.sFontSize);
                    holder.col2.setTextColor(lv.color4);

                    holder.col3.setBackgroundColor(lv.color1);
                    holder.col2.setGravity(Gravity.LEFT);
                    holder.col2.setVisibility(View.VISIBLE);
                    holder.col2.setWidth(lv.nWidth4);
                    // Tapping a price calls dealInfoCenterItem with this row's position and the
                    // fixed code 41033. The listener is set again on every non-middle bind.
                    holder.col2.setOnClickListener(new OnClickListener() {

                        public void onClick(View v) {
                            listview.dealInfoCenterItem(position, 41033);
                        }
                    });

                    holder.col3.setVisibility(View.VISIBLE);
                    holder.col3.setText(lv.text5);
                    holder.col3.setTextSize(lv.sFontSize);
                    holder.col3.setTextColor(lv.color5);
                    holder.col3.setBackgroundColor(lv.color1);
                    holder.col3.setGravity(Gravity.RIGHT);
                    holder.col3.setWidth(lv.nWidth5);

                }

                holder.col4.setVisibility(View.GONE);
            }

            // Comparing against Dip2Pix(1) marks a divider row: all text is hidden and one pixel
            // of padding above and below gives it thickness.
            if (lv.nHeight == record.Dip2Pix(1)) {
                holder.col1.setVisibility(View.GONE);
                holder.col2.setVisibility(View.GONE);
                holder.col3.setVisibility(View.GONE);

                convertView.setPadding(0, 1, 0, 1);
            }
            else {
                holder.col1.setVisibility(View.VISIBLE);
                convertView.setPadding(0, 0, 0, 0);
            }
            // color1 colours the whole row, so on divider rows it is the divider's colour.
            convertView.setBackgroundColor(lv.color1);
        }
        return convertView;
    }

    /**
     * Trade-detail row: time column, then centred price and volume with an optional arrow image.
     * Height and widths come from the item. When both texts are empty, the price and volume
     * columns are hidden.
     */
    public View getDetailView(int position, View convertView, ViewGroup gv) {
        ViewDetailHolder holder;
        if (convertView == null) {
            convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(),
                    "tzt_detail_listview_items"), null);

            holder = new ViewDetailHolder();

            holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_time_text"));

            holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_price_text2"));

            holder.col3 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_volume_text3"));

            holder.col4 = (ImageView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_updowmarrow_image"));
            convertView.setTag(holder);
        }
        else {
            holder = (ViewDetailHolder) convertView.getTag();
        }

        if (position < mList.size()) {
            ListViewItem lv = mList.get(position);

            holder.col1.setText(lv.text3);
            holder.col1.setTextSize(lv.sFontSize);
            holder.col1.setTextColor(lv.color3);
            holder.col1.setWidth(lv.nWidth3);

            if (Pub.IsStringEmpty(lv.text4) && Pub.IsStringEmpty(lv.text5)) {
                holder.col2.setVisibility(View.GONE);
                holder.col3.setVisibility(View.GONE);
            }
            else {
                holder.col2.setText(lv.text4);
                holder.col2.setTextSize(lv.sFontSize);
                holder.col2.setTextColor(lv.color4);
                holder.col2.setGravity(Gravity.CENTER);
                holder.col2.setVisibility(View.VISIBLE);
                holder.col2.setWidth(lv.nWidth4);

                holder.col3.setVisibility(View.VISIBLE);
                holder.col3.setText(lv.text5);
                holder.col3.setTextSize(lv.sFontSize);
                holder.col3.setTextColor(lv.color5);
                holder.col3.setWidth(lv.nWidth5);

                // The arrow image is set only for a positive resource id, so a recycled row with 0
                // keeps the previous image.
                if (lv.imagersid > 0) {
                    holder.col4.setImageResource(lv.imagersid);
                }

            }

            if (lv.nHeight > 0) {
                holder.col1.setHeight(lv.nHeight);
            }

        }

        return convertView;
    }

    /**
     * Two-column minute-price row. The label takes weight 1 and sits left with 10 dip padding, the
     * value sits right with 10 dip padding, and the arrow is hidden. A fresh LayoutParams is built
     * on each call, so label widths never share state across rows.
     */
    public View getMinPriceView(int position, View convertView, ViewGroup gv) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1.f;

        ViewDetailHolder holder;
        if (convertView == null) {
            convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(),
                    "tzt_detail_listview_items"), null);

            holder = new ViewDetailHolder();

            holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_time_text"));

            holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_price_text2"));

            holder.col3 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_volume_text3"));

            holder.col4 = (ImageView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_updowmarrow_image"));
            convertView.setTag(holder);
        }
        else {
            holder = (ViewDetailHolder) convertView.getTag();
        }

        if (position < mList.size()) {
            final ListViewItem lv = mList.get(position);

            holder.col1.setText(lv.text3);
            holder.col1.setTextSize(lv.sFontSize);
            holder.col1.setTextColor(lv.color3);
            holder.col1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            holder.col1.setLayoutParams(layoutParams);
            holder.col1.setPadding(record.Dip2Pix(10),0, 0, 0);


            // Only text5 decides visibility. When present, the middle column is made visible but
            // given no text here, so it keeps whatever text the layout or an earlier bind left.
            if (Pub.IsStringEmpty(lv.text5)) {
                holder.col2.setVisibility(View.GONE);
                holder.col3.setVisibility(View.GONE);
            }
            else {

                holder.col2.setVisibility(View.VISIBLE);

                holder.col3.setText(lv.text5);
                holder.col3.setTextSize(lv.sFontSize);
                holder.col3.setTextColor(lv.color5);
                holder.col3.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

                holder.col1.setLayoutParams(layoutParams);


                holder.col3.setPadding(0,0,record.Dip2Pix(10),0);
                holder.col3.setVisibility(View.VISIBLE);
            }

            // A positive nHeight is applied to the label column, and the row grows to fit it.
            if (lv.nHeight > 0) {
                holder.col1.setHeight(lv.nHeight);
            }

            holder.col4.setVisibility(View.GONE);

        }

        return convertView;
    }

    /**
     * Five-column quote row on phones, with text, colour, size and width taken per column from the
     * matching text and width fields.
     */
    public View getPhoneQuoteView(int position, View convertView, ViewGroup gv) {
        ViewQuoteHolder holder;

        if (convertView == null) {
            convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(),
                    "tzt_phonequote_listview_items"), null);
            holder = new ViewQuoteHolder();
            holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_time_text"));
            holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_price_text2"));
            holder.col3 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_volume_text3"));
            holder.col4 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_volume_text4"));
            holder.col5 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_volume_text5"));

            convertView.setTag(holder);
        }
        else {
            holder = (ViewQuoteHolder) convertView.getTag();
        }

        if (position < mList.size()) {
            ListViewItem lv = mList.get(position);
            holder.col1.setText(lv.text1);
            holder.col1.setTextSize(lv.sFontSize);
            holder.col1.setTextColor(lv.color1);
            holder.col1.setWidth(lv.nWidth1);

            holder.col2.setText(lv.text2);
            holder.col2.setTextSize(lv.sFontSize);
            holder.col2.setTextColor(lv.color2);
            holder.col2.setWidth(lv.nWidth2);

            holder.col3.setText(lv.text3);
            holder.col3.setTextSize(lv.sFontSize);
            holder.col3.setTextColor(lv.color3);
            holder.col3.setWidth(lv.nWidth3);

            holder.col4.setText(lv.text4);
            holder.col4.setTextSize(lv.sFontSize);
            holder.col4.setTextColor(lv.color4);
            holder.col4.setWidth(lv.nWidth4);

            holder.col5.setText(lv.text5);
            holder.col5.setTextSize(lv.sFontSize);
            holder.col5.setTextColor(lv.color5);
            holder.col5.setWidth(lv.nWidth5);

            // Only on the first row, and only when the list has at least as many rows as
            // Pub.lonNowName[0], the second column is aligned left and the fourth right.
            if (position == 0) {
                if (mList.size() >= Pub.lonNowName[0].length) {
                    holder.col2.setGravity(Gravity.LEFT);
                    holder.col4.setGravity(Gravity.RIGHT);

                }
            }
        }

        return convertView;
    }

    /**
     * Three-column quote row for larger screens (columns 1, 3 and 5). nDispType picks a full row
     * or a row whose middle column is blank, and the quote split background is drawn under two
     * labelled rows when the list length matches one of two Pub.lonNowName sizes.
     */
    public View getPadQuoteView(int position, View convertView, ViewGroup gv) {
        ViewQuoteHolder holder;

        if (convertView == null) {
            convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(),
                    "tzt_padquote_listview_items"), null);

            holder = new ViewQuoteHolder();

            holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_time_text"));
            holder.col3 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_volume_text3"));
            holder.col5 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_volume_text5"));
            convertView.setTag(holder);
        }
        else {
            holder = (ViewQuoteHolder) convertView.getTag();
        }

        if (position < mList.size()) {
            ListViewItem lv = mList.get(position);
            // When the list is at least as long as Pub.lonNowName[0], all padding is removed, per
            // the existing note.
            if (mList.size() >= Pub.lonNowName[0].length) {
                convertView.setPadding(0, 0, 0, 0);// 五档设置padding
            }

            if (lv.nDispType == "0") {
                holder.col1.setText(lv.text1);
                holder.col1.setTextSize(lv.sFontSize);
                holder.col1.setTextColor(lv.color1);
                holder.col1.setWidth(lv.nWidth1);

                holder.col3.setText(lv.text3);
                holder.col3.setTextSize(lv.sFontSize);
                holder.col3.setTextColor(lv.color3);
                holder.col3.setWidth(lv.nWidth3);
                holder.col3.setGravity(Gravity.LEFT);

                holder.col5.setText(lv.text5);
                holder.col5.setTextSize(lv.sFontSize);
                holder.col5.setTextColor(lv.color5);
                holder.col5.setWidth(lv.nWidth5);

                // Two list lengths are recognised, those of Pub.lonNowName[0] and
                // Pub.lonNowName[4], and each has its own pair of fixed text1 labels that get the
                // split background. A row whose label does not match keeps any background left
                // from recycling.
                if (mList.size() == Pub.lonNowName[0].length && lv.text1 != null) {
                    if (lv.text1.equals("卖一") || lv.text1.equals("买五")) {
                        convertView.setBackgroundResource(Pub.getDrawabelID(convertView.getContext(), "tzt_quotesplit"));
                    }
                }
                else if (mList.size() == Pub.lonNowName[4].length && lv.text1 != null) {
                    if (lv.text1.equals("卖一") || lv.text1.equals("买十")) {
                        convertView.setBackgroundResource(Pub.getDrawabelID(convertView.getContext(), "tzt_quotesplit"));
                    }
                }
            }
            else if (lv.nDispType == "1") {
                holder.col1.setText(lv.text1);
                holder.col1.setTextSize(lv.sFontSize);
                holder.col1.setTextColor(lv.color1);
                holder.col1.setWidth(lv.nWidth1);

                holder.col3.setText("");
                holder.col3.setTextSize(lv.sFontSize);
                holder.col3.setWidth(lv.nWidth3);

                holder.col5.setText(lv.text5);
                holder.col5.setTextSize(lv.sFontSize);
                holder.col5.setTextColor(lv.color5);
                holder.col5.setWidth(lv.nWidth5);

            }

        }

        return convertView;
    }

    /**
     * Two-column label and value row. A positive nHeight is applied to the label column, and each
     * column takes the item's font size, its own colour and its own width.
     */
    public View getFinanceView(int position, View convertView, ViewGroup gv) {
        ViewFinanceHolder holder;

        if (convertView == null) {
            convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(),
                    "tzt_finance_listview_items"), null);
            holder = new ViewFinanceHolder();
            holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_text"));
            holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_text2"));

            convertView.setTag(holder);
        }
        else {
            holder = (ViewFinanceHolder) convertView.getTag();
        }

        if (position < mList.size()) {
            ListViewItem lv = mList.get(position);
            if (lv.nHeight > 0) {
                holder.col1.setHeight(lv.nHeight);
            }
            holder.col1.setText(lv.text1);
            holder.col1.setTextSize(lv.sFontSize);
            holder.col1.setTextColor(lv.color1);
            holder.col1.setWidth(lv.nWidth1);

            holder.col2.setText(lv.text2);
            holder.col2.setTextSize(lv.sFontSize);
            holder.col2.setTextColor(lv.color2);
            holder.col2.setWidth(lv.nWidth2);
        }
        return convertView;
    }

    /**
     * Key index row: name, code, price, change and change percent. The three figures share color1
     * so they rise and fall in one colour, and only a positive nHeight alters the name column's
     * height.
     */
    public View getKeyIndexLayoutView(int position, View convertView, ViewGroup gv) {
        ViewQuoteHolder holder;

        if (convertView == null) {
            convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(),
                    "tzt_keyindex_listview_items"), null);
            holder = new ViewQuoteHolder();
            holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_stockname_text"));// 股票名称
            holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_stockcode_text"));// 股票代码
            holder.col3 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_nowprice_text"));// 现价
            holder.col4 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_upprice_text"));// 涨跌
            holder.col5 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_upranger_text"));// 涨幅

            convertView.setTag(holder);
        }
        else {
            holder = (ViewQuoteHolder) convertView.getTag();
        }

        if (position < mList.size()) {
            ListViewItem lv = mList.get(position);

            if (lv.nHeight > 0) {
                holder.col1.setHeight(lv.nHeight);
            }

            holder.col1.setText(lv.text1);
            holder.col2.setText(lv.text2);
            holder.col3.setText(lv.text3);
            holder.col3.setTextColor(lv.color1);
            holder.col4.setText(lv.text4);
            holder.col4.setTextColor(lv.color1);
            holder.col5.setText(lv.text5);
            holder.col5.setTextColor(lv.color1);

        }

        return convertView;
    }

    /**
     * Four centred columns reusing the phone quote layout, with the fifth column hidden. The row
     * background follows text1bgcolor only when it is not negative.
     */
    public View getCheckLinkView(int position, View convertView, ViewGroup gv) {
        ViewQuoteHolder holder;

        if (convertView == null) {
            convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(),
                    "tzt_phonequote_listview_items"), null);
            holder = new ViewQuoteHolder();
            holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_time_text"));
            holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_price_text2"));
            holder.col3 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_volume_text3"));
            holder.col4 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_volume_text4"));
            holder.col5 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_volume_text5"));

            convertView.setTag(holder);
        }
        else {
            holder = (ViewQuoteHolder) convertView.getTag();
        }

        if (position < mList.size()) {
            ListViewItem lv = mList.get(position);
            if (lv.nHeight > 0) {
                holder.col1.setHeight(lv.nHeight);
            }
            holder.col1.setText(lv.text1);
            holder.col1.setTextSize(lv.sFontSize);
            holder.col1.setTextColor(lv.color1);
            holder.col1.setWidth(lv.nWidth1);
            holder.col1.setGravity(Gravity.CENTER);

            holder.col2.setText(lv.text2);
            holder.col2.setTextSize(lv.sFontSize);
            holder.col2.setTextColor(lv.color2);
            holder.col2.setWidth(lv.nWidth2);
            holder.col2.setGravity(Gravity.CENTER);

            holder.col3.setText(lv.text3);
            holder.col3.setTextSize(lv.sFontSize);
            holder.col3.setTextColor(lv.color3);
            holder.col3.setWidth(lv.nWidth3);
            holder.col3.setGravity(Gravity.CENTER);

            holder.col4.setText(lv.text4);
            holder.col4.setTextSize(lv.sFontSize);
            holder.col4.setTextColor(lv.color4);
            holder.col4.setWidth(lv.nWidth4);
            holder.col4.setGravity(Gravity.CENTER);

            holder.col5.setVisibility(View.GONE);

            if (lv.text1bgcolor >= 0) {
                convertView.setBackgroundColor(lv.text1bgcolor);
            }
        }

        return convertView;
    }

    /**
     * Two-column detail row where both columns share one weight-1 LayoutParams, split the row
     * equally, sit vertically centred with 10 dip left padding, and keep at least 40 dip height.
     * The background is set from text1bgcolor on every bind.
     */
    public View getStockDetailView(int position, View convertView, ViewGroup gv) {
        ViewFinanceHolder holder;

        if (convertView == null) {
            convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(),
                    "tzt_finance_listview_items"), null);
            holder = new ViewFinanceHolder();
            holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_text"));
            holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_text2"));

            convertView.setTag(holder);
        }
        else {
            holder = (ViewFinanceHolder) convertView.getTag();
        }

        if (position < mList.size()) {
            ListViewItem lv = mList.get(position);
            if (lv.nHeight > 0) {
                holder.col1.setHeight(lv.nHeight);
            }
            holder.col1.setText(lv.text1);
            holder.col1.setTextSize(lv.sFontSize);
            holder.col1.setTextColor(lv.color1);
            holder.col1.setWidth(lv.nWidth1);

            holder.col2.setText(lv.text2);
            holder.col2.setTextSize(lv.sFontSize);
            holder.col2.setTextColor(lv.color2);
            holder.col2.setWidth(lv.nWidth2);
            holder.col2.setGravity(Gravity.LEFT);

            int nLeftTextColor = lv.color1;
            int nRightTextColor = lv.color2;

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1.f;
            layoutParams.gravity = Gravity.CENTER;
            // The same params object goes to both columns, so any change to it later affects both
            // of them.
            holder.col1.setLayoutParams(layoutParams);

            holder.col2.setLayoutParams(layoutParams);

            holder.col2.setMinHeight(record.Dip2Pix(40));

            holder.col1.setGravity(Gravity.CENTER_VERTICAL);
            holder.col2.setGravity(Gravity.CENTER_VERTICAL);

            convertView.setPadding(0, 0, 0, 0);
            holder.col1.setTextColor(nLeftTextColor);
            holder.col2.setTextColor(nRightTextColor);

            holder.col1.setPadding(record.Dip2Pix(10), 0, 0, 0);
            holder.col2.setPadding(record.Dip2Pix(10), 0, 0, 0);
            convertView.setBackgroundColor(lv.text1bgcolor);

        }
        return convertView;
    }

    /**
     * Menu row in the white-style layout, with an optional icon and a label. The minimum height
     * and left padding come from the item. The casts after the binding require the inflated root
     * to be a LinearLayout, and blocking descendant focus keeps children from taking focus so that
     * taps reach the ListView's item click.
     */
    public View getCommHqMenuWhiteStyle(int position, View convertView, ViewGroup gv) {
        ViewHqMenuHolder holder;
        if (convertView == null) {
            convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(),
                    "tzt_qlcommonhqmenu_listview_items"), null);
            holder = new ViewHqMenuHolder();
            holder.col1 = (ImageView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_icon"));
            holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_text"));
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHqMenuHolder) convertView.getTag();
        }

        if (position < mList.size()) {
            ListViewItem lv = mList.get(position);

            // Unlike the common menu, the minimum height is set even when nHeight is 0.
            convertView.setMinimumHeight(lv.nHeight);

            convertView.setPadding(lv.nPaddingLeft, 0, 0, 0);

            if (lv.imagersid > 0) {
                holder.col1.setVisibility(View.VISIBLE);
                holder.col1.setImageResource(lv.imagersid);
            }
            else {
                holder.col1.setVisibility(View.GONE);
            }
            holder.col2.setText(lv.text1);

            holder.col2.setTextSize(lv.sFontSize);
        }

        ((LinearLayout) convertView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ((LinearLayout) convertView).setFocusable(false);
        ((LinearLayout) convertView).setFocusableInTouchMode(false);
        return convertView;
    }

    /**
     * Default menu row with an optional icon, a label fixed to nWidth1 and an optional arrow,
     * indented by nPaddingLeft. As in the white style, the root must be a LinearLayout, because
     * the focus-blocking casts after the binding keep clicks going to the ListView.
     */
    public View getCommonHqMenu(int position, View convertView, ViewGroup gv) {
        ViewHqMenuHolder holder;
        if (convertView == null) {
            convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(),
                    "tzt_commonhqmenu_listview_items"), null);
            holder = new ViewHqMenuHolder();
            holder.col1 = (ImageView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_icon"));
            holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_text"));

            // Layouts without tzt_arrow leave col5 null, and binding then skips the arrow.
            ImageView arrowView = (ImageView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_arrow"));
            if (arrowView != null) {
                holder.col5 = arrowView;
            }
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHqMenuHolder) convertView.getTag();
        }

        if (position < mList.size()) {
            ListViewItem lv = mList.get(position);
            convertView.setPadding(lv.nPaddingLeft, 0, 0, 0);
            if (lv.imagersid > 0) {
                holder.col1.setVisibility(View.VISIBLE);
                holder.col1.setImageResource(lv.imagersid);
            }
            else {
                holder.col1.setVisibility(View.GONE);

            }
            holder.col2.setText(lv.text1);
            holder.col2.setTextSize(lv.sFontSize);
            holder.col2.setWidth(lv.nWidth1);

            // The arrow image changes only for a positive arrowrsid. Otherwise it keeps its
            // previous or default picture.
            if (holder.col5 != null) {
                if (lv.arrowrsid > 0) {
                    holder.col5.setImageResource(lv.arrowrsid);
                }
            }

        }

        ((LinearLayout) convertView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ((LinearLayout) convertView).setFocusable(false);
        ((LinearLayout) convertView).setFocusableInTouchMode(false);

        return convertView;
    }

    /**
     * K-line indicator row: the same structure and focus blocking as the common menu, with the
     * label also coloured from color1.
     */
    public View getKLineQuota(int position, View convertView, ViewGroup gv) {
        ViewHqMenuHolder holder;

        if (convertView == null) {
            convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(),
                    "tzt_klinequota_listview_items"), null);

            holder = new ViewHqMenuHolder();
            holder.col1 = (ImageView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_icon"));
            holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_text"));

            ImageView arrowView = (ImageView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_arrow"));
            if (arrowView != null) {
                holder.col5 = arrowView;
            }
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHqMenuHolder) convertView.getTag();
        }

        if (position < mList.size()) {
            ListViewItem lv = mList.get(position);
            convertView.setPadding(lv.nPaddingLeft, 0, 0, 0);

            if (lv.imagersid > 0) {
                holder.col1.setVisibility(View.VISIBLE);
                holder.col1.setImageResource(lv.imagersid);
            }
            else {
                holder.col1.setVisibility(View.GONE);

            }

            holder.col2.setText(lv.text1);
            holder.col2.setTextSize(lv.sFontSize);
            holder.col2.setTextColor(lv.color1);
            holder.col2.setWidth(lv.nWidth1);

            if (holder.col5 != null) {
                if (lv.arrowrsid > 0) {
                    holder.col5.setImageResource(lv.arrowrsid);
                }
            }
        }

        ((LinearLayout) convertView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ((LinearLayout) convertView).setFocusable(false);
        ((LinearLayout) convertView).setFocusableInTouchMode(false);

        return convertView;
    }

    /**
     * Single-text information row. The title goes through TiHuanTuPian for the "■" marker, wraps
     * onto several lines, sits left and vertically centred, and the row is painted with
     * text1bgcolor.
     */
    public View getInformationView(int position, View convertView, ViewGroup gv) {
        ViewTechSettingHolder holder;
        if (convertView == null) {
            convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(),
                    "tzt_techsetting_listview_items"), null);

            holder = new ViewTechSettingHolder();

            holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_text"));

            convertView.setTag(holder);
        }
        else {
            holder = (ViewTechSettingHolder) convertView.getTag();
        }

        if (position < mList.size()) {
            ListViewItem lv = mList.get(position);

            // A positive nHeight sets an exact height through the layout params. Otherwise the
            // line height becomes only a minimum, so wrapped text can grow the row. If the text
            // view has no layout params yet, neither is applied.
            ViewGroup.LayoutParams lp = holder.col1.getLayoutParams();
            if (lp != null) {
                if (lv.nHeight > 0) {
                    lp.height = lv.nHeight;
                    holder.col1.setLayoutParams(lp);
                }
                else {
                    holder.col1.setMinHeight(Rc.GetIns().getLineHeight());
                }
            }
            holder.col1.setText(TiHuanTuPian(lv.text1));
            holder.col1.setTextSize(lv.sFontSize);
            holder.col1.setTextColor(lv.color1);
            holder.col1.setSingleLine(false);
            convertView.setBackgroundColor(lv.text1bgcolor);
            holder.col1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        }
        return convertView;
    }

    /**
     * Info-centre menu row. A new view is inflated on every call and convertView is ignored, so
     * each row has its own holder and listeners. The icon comes from the URL in text1 through
     * AsyncImageLoader and is cached in pDrawable by position, so later binds use the cache
     * instead of loading again.
     */
    public View getInfoCenterMenuListView(int position, View convertView, ViewGroup gv) {
        View view = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(),
                "tzt_infocentermenu_listitem_items"), null);

        InfoCenterMenuHolder holder = new InfoCenterMenuHolder();
        holder.col1 = (ImageView) view.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_infocentermenu_icon"));
        holder.col2 = (TextView) view.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_infocentermenu_name"));
        holder.col3 = (TextView) view.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_infocentermenu_intro"));
        holder.col4 = (ImageView) view.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_infocentermenu_select"));

        view.setTag(holder);
        Drawable cachedImage = null;

        if (position < mList.size()) {
            final ListViewItem lv = mList.get(position);

            // Only an empty cache slot starts a load. The callback both fills the slot and sets
            // the drawable as the image view's background, so a later bind can show it from the
            // cache.
            if (pDrawable[position] == null) {
                asyncImageLoader = new AsyncImageLoader();
                cachedImage = asyncImageLoader.loadDrawable(lv.text1, holder.col1, new AsyncImageLoader.ImageCallback() {
                    public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {
                        pDrawable[position] = imageDrawable;
                        imageView.setBackgroundDrawable(imageDrawable);
                    }
                });
            }
            // The cached drawable goes first, then whatever loadDrawable returned at once. If
            // neither exists, the icon stays empty until the callback runs.
            if (pDrawable[position] != null) {
                holder.col1.setImageDrawable(pDrawable[position]);
            }
            else {
                if (cachedImage != null) {
                    holder.col1.setImageDrawable(cachedImage);
                }
            }

            holder.col1.setVisibility(View.VISIBLE);

            holder.col2.setText(lv.text2);
            holder.col2.setTextSize(lv.sFontSize);
            holder.col2.setWidth(lv.nWidth2);

            holder.col3.setText(lv.text3);
            holder.col3.setTextSize(lv.sFontSize2);
            holder.col3.setWidth(lv.nWidth2);

            // A positive imagersid becomes the select button's background. Its tap calls
            // dealInfoCenterItem with code 41033, except when the resource is
            // tzt_infomenulist_more, where the tap does nothing.
            if (lv.imagersid > 0) {
                holder.col4.setBackgroundResource(lv.imagersid);

                holder.col4.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        if (v != null) {
                            if (lv.imagersid != Pub.getDrawabelID(v.getContext(), "tzt_infomenulist_more")) {
                                listview.dealInfoCenterItem(position, 41033);
                            }
                        }
                    }
                });

            }
            else {
                // Without an image, the select button gets the tzt_blank background and no
                // listener.
                holder.col4.setBackgroundResource(Pub.getDrawabelID(view.getContext(), "tzt_blank"));
            }
            view.setBackgroundColor(lv.text1bgcolor);

        }

        return view;
    }

    /**
     * Info-centre article row with a title cut to fit, an optional time line and an optional
     * action icon. The title passes through TiHuanTuPian after it is cut, and the row background
     * is text1bgcolor.
     */
    public View getInfoCenterInfoListView(int position, View convertView, ViewGroup gv) {
        InfoCenterInfoHolder holder;

        if (convertView == null) {
            convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(),
                    "tzt_infocenterinfo_listview_items"), null);

            holder = new InfoCenterInfoHolder();
            holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_infocenterinfo_title"));
            holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_infocenterinfo_time"));
            holder.col3 = (ImageView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity,
                    "tzt_infocentermenu_download"));

            convertView.setTag(holder);
        }
        else {
            holder = (InfoCenterInfoHolder) convertView.getTag();
        }

        if (position < mList.size()) {
            final ListViewItem lv = mList.get(position);

            if (lv.imagersid > 0) {
                holder.col3.setVisibility(View.VISIBLE);
                holder.col3.setImageResource(lv.imagersid);
                // Only the tzt_delbox_up icon gets a handler. It maps action type 1155 to code
                // 1156 and 1154 to 1157, and any other type does nothing. Every other icon has its
                // listener cleared, so a recycled row does not keep an old handler.
                if (lv.imagersid == Pub.getDrawabelID(convertView.getContext(), "tzt_delbox_up")) {
                    holder.col3.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            if (v != null) {
                                if (Pub.parseInt(lv.nActionType) == 1155) {
                                    listview.dealInfoCenterItem(position, 1156);
                                }
                                else if (Pub.parseInt(lv.nActionType) == 1154) {
                                    listview.dealInfoCenterItem(position, 1157);
                                }
                            }
                        }
                    });
                }
                else {
                    holder.col3.setOnClickListener(null);
                }
            }
            else {
                holder.col3.setVisibility(View.GONE);
            }

            // 标题过长时截断并加省略号
            String Str = lv.text1;
            Graphics m_pGraphics = new Graphics();
            m_pGraphics.SetTextSize(Rc.GetIns().Dip2Pix(lv.sFontSize));
            // Width budget: twice nWidth1 less Dip2Pix(170). For example, with nWidth1 of 300 and
            // Dip2Pix(170) returning 340, characters are removed from the end until the measured
            // width is at most 260 pixels.
            int nMaxWidth = lv.nWidth1 * 2 - Rc.GetIns().Dip2Pix(170);
            boolean bCut = false;
            while (m_pGraphics.stringWidth(Str) > nMaxWidth) {
                Str = Str.substring(0, Str.length() - 1);
                bCut = true;
            }

            // The "..." is added after the fit test, so it is not counted in the width budget.
            if (bCut) {
                Str += "...";
            }
            holder.col1.setText(TiHuanTuPian(Str));
            holder.col1.setTextSize(lv.sFontSize);
            holder.col1.setWidth(lv.nWidth1);
            holder.col1.setTextColor(lv.color1);

            // An empty time string hides its view, so the title row sits alone.
            if (Pub.IsStringEmpty(lv.text2)) {
                holder.col2.setVisibility(View.GONE);
            }
            else {
                holder.col2.setVisibility(View.VISIBLE);
                holder.col2.setText(lv.text2);
            }

            convertView.setBackgroundColor(lv.text1bgcolor);

        }

        return convertView;
    }

    /**
     * Centred single-line label with an exact height from nHeight and full width. A positive
     * text1bgcolor sets a colour and a positive imagersid then sets a background resource, and the
     * resource replaces the colour when both are given.
     */
    public View getSingleTextView(int position, View convertView, ViewGroup gv) {
        ViewTechSettingHolder holder;
        if (convertView == null) {
            convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(),
                    "tzt_techsetting_listview_items"), null);

            holder = new ViewTechSettingHolder();
            holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_text"));

            convertView.setTag(holder);
        }
        else {
            holder = (ViewTechSettingHolder) convertView.getTag();
        }
        if (position < mList.size()) {
            ListViewItem lv = mList.get(position);
            // Only values above zero apply here, unlike the ">= 0" tests in other builders, so a
            // colour value of 0 leaves the background unchanged.
            if (lv.text1bgcolor > 0) {
                convertView.setBackgroundColor(lv.text1bgcolor);
            }
            holder.col1.setHeight(lv.nHeight);

            ViewGroup.LayoutParams lp = holder.col1.getLayoutParams();
            if (lp != null) {
                lp.height = lv.nHeight;
                lp.width = ViewGroup.LayoutParams.FILL_PARENT;
                holder.col1.setLayoutParams(lp);
            }

            if (lv.imagersid > 0) {
                convertView.setBackgroundResource(lv.imagersid);
            }

            holder.col1.setText(lv.text1);
            holder.col1.setTextSize(lv.sFontSize);
            holder.col1.setTextColor(lv.color1);
            holder.col1.setGravity(Gravity.CENTER);
        }

        return convertView;
    }

    /**
     * Grid list row with an icon, a label and an expand arrow. Items with pChildListItem get
     * nested rows built by getTradeListChildLayout, shown or hidden by bIsShowChild. The label
     * uses the main font size rather than the item's.
     */
    public View getGridListInfoListView(int position, View convertView, ViewGroup gv) {
        ViewTradeHolder holder;

        if (convertView == null) {
            convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_gridlistitem"), null);

            holder = new ViewTradeHolder();
            holder.col1 = (ImageView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_gridlistitem_img"));
            holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_gridlistitem_name"));
            holder.col3 = (ImageView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity,
                    "tzt_gridlistitem_jiantou"));
            holder.col4 = (LinearLayout) convertView.findViewById(Pub.getViewID(Rc.m_pActivity,
                    "tzt_gridlistitem_childlayout"));

            convertView.setTag(holder);
        }
        else {
            holder = (ViewTradeHolder) convertView.getTag();
        }

        if (position < mList.size()) {
            ListViewItem lv = mList.get(position);
            if (lv.imagersid > 0) {
                holder.col1.setImageResource(lv.imagersid);
                holder.col1.setVisibility(View.VISIBLE);
            }
            else {
                // Items without an icon hide the icon slot when Rc.getActionWithSetting is true
                // for this page or the configuration is in the listed group. Otherwise the default
                // tzt_icon drawable is shown.
                if (Rc.getActionWithSetting(m_nPageType)) {
                    holder.col1.setVisibility(View.GONE);
                }else if (Rc.cfg.QuanShangID == 1500
                        || Rc.cfg.QuanShangID == 1501
                        || Rc.cfg.QuanShangID == 1502
                        || Rc.cfg.QuanShangID == 3100
                        || Rc.cfg.QuanShangID == 3800
                        || Rc.cfg.QuanShangID == 2303
                        || Rc.cfg.pPageAttrSet.bIsGeneralEdition()) {
                    holder.col1.setVisibility(View.GONE);
                }
                else {
                    holder.col1.setImageResource(Pub.getDrawabelID(Rc.m_pActivity, "tzt_icon"));
                    holder.col1.setVisibility(View.VISIBLE);
                }

            }

            String Str = lv.text1;
            holder.col2.setText(Str);

            holder.col2.setTextSize(record.m_nMainFont);

            // The child rows are rebuilt on every bind, because getTradeListChildLayout clears the
            // container first, so they always match the item's current children.
            if (lv.pChildListItem != null) {
                getTradeListChildLayout(holder.col4, lv.pChildListItem);
                if (lv.bIsShowChild) {
                    holder.col3.setImageResource(Pub.getDrawabelID(Rc.m_pActivity, "tzt_gridlistitem_arrow_down"));
                    holder.col4.setVisibility(View.VISIBLE);
                }
                else {
                    holder.col3.setImageResource(Pub.getDrawabelID(Rc.m_pActivity, "tzt_gridlistitem_arrow"));
                    holder.col4.setVisibility(View.GONE);
                }
            }
            else {
                // With no children, the expand flag is reset and the container emptied, so a
                // recycled row never shows another item's children.
                lv.bIsShowChild = false;
                holder.col3.setImageResource(Pub.getDrawabelID(Rc.m_pActivity, "tzt_gridlistitem_arrow"));
                holder.col4.removeAllViews();
                holder.col4.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Fills parentView with one entry per child item and calls itself for grandchildren, so
     * nesting depth follows the data. Each entry is a divider line followed by a vertical wrapper
     * that holds a clickable row (logo, text, arrow) and a hidden container for that child's own
     * children. A null view, a null list or an empty list leaves parentView unchanged.
     */
    private void getTradeListChildLayout(LinearLayout parentView, LinkedList<ListViewItem> pChildListItem) {
        if (parentView == null || pChildListItem == null || pChildListItem.size() <= 0) {
            return;
        }
        parentView.removeAllViews();
        for (int i = 0; i < pChildListItem.size(); i++) {
            ListViewItem tempViewItem = pChildListItem.get(i);
            LinearLayout layout = new LinearLayout(parentView.getContext());
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(lParams);
            // Every wrapper indents its contents by 32 dip and sits inside its parent's wrapper,
            // so the indent builds up: grandchildren start 64 dip in, great-grandchildren 96 dip.
            layout.setPadding(record.Dip2Pix(32), 0, 0, 0);
            layout.setOrientation(LinearLayout.VERTICAL);
            if (Rc.cfg.QuanShangID != 2800) {
                layout.setBackgroundColor(Pub.BgColor);
            }

            LinearLayout rowLayout = new LinearLayout(layout.getContext());
            LinearLayout.LayoutParams lParams1 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, record.getLineHeight());
            rowLayout.setLayoutParams(lParams1);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            if (Rc.cfg.QuanShangID != 2800) {
                rowLayout.setBackgroundColor(Pub.BgColor);
            }
            // The row carries its item in its tag so the shared click logic can tell which child
            // was tapped.
            rowLayout.setTag(tempViewItem);
            rowLayout.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (v != null) {
                        final ListViewItem listViewItem = (ListViewItem) v.getTag();
                        // The container to expand is found by sChildKey among the row's siblings
                        // in its wrapper, using the tag set on the child container below. A match
                        // on an item with children flips bIsShowChild and refreshes the whole
                        // adapter, and that rebuild applies the new visibility. A tap that expands
                        // returns before any action is sent.
                        if (v.getParent() instanceof LinearLayout && !Pub.IsStringEmpty(listViewItem.sChildKey)) {
                            View childView = ((LinearLayout) v.getParent()).findViewWithTag(listViewItem.sChildKey);
                            if (childView != null) {
                                if (listViewItem.bIsHaveChild) {
                                    if (listViewItem.bIsShowChild) {
                                        listViewItem.bIsShowChild = false;
                                    }
                                    else {
                                        listViewItem.bIsShowChild = true;
                                    }
                                    ((DragListAdapter) listview.getAdapter()).notifyDataSetChanged();
                                    return;
                                }
                            }
                        }

                        // Otherwise the tap counts as an action and goes to dealListViewClick.
                        // This needs a non-empty nActionType and a non-null m_pView on the owning
                        // layout.
                        if (listViewItem != null && listview != null && !Pub.IsStringEmpty(listViewItem.nActionType) && listview.lauoutbase.m_pView != null) {
                            listview.lauoutbase.dealListViewClick(listViewItem);
                        }

                    }
                }
            });

            ImageView logoImg = new ImageView(layout.getContext());
            LinearLayout.LayoutParams lParams2 = new LinearLayout.LayoutParams(record.Dip2Pix(32),
                    record.Dip2Pix(32));
            lParams2.leftMargin = record.Dip2Pix(10);
            lParams2.topMargin = record.Dip2Pix(10);
            lParams2.bottomMargin = record.Dip2Pix(10);
            lParams2.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            logoImg.setLayoutParams(lParams2);
            // Child entries without their own icon show the tzt_logo drawable, except in the
            // listed configurations, where the logo slot is hidden.
            if (tempViewItem.imagersid > 0) {
                logoImg.setImageResource(tempViewItem.imagersid);
                logoImg.setVisibility(View.VISIBLE);
            }
            else {
                if (Rc.cfg.QuanShangID == 1500
                        || Rc.cfg.QuanShangID == 1501
                        || Rc.cfg.QuanShangID == 1502
                        || Rc.cfg.QuanShangID == 3100
                        || Rc.cfg.QuanShangID == 3800) {
                    logoImg.setVisibility(View.GONE);
                }
                else {
                    logoImg.setImageResource(Pub.getDrawabelID(Rc.m_pActivity, "tzt_logo"));
                    logoImg.setVisibility(View.VISIBLE);
                }
            }

            TextView textView = new TextView(parentView.getContext());
            LinearLayout.LayoutParams lParams3 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT);
            lParams3.leftMargin = record.Dip2Pix(15);
            // The weight of 1 lets the text take all the space between the fixed logo and the
            // arrow on the right.
            lParams3.weight = 1;
            textView.setLayoutParams(lParams3);
            textView.setTextColor(Pub.fontColor);
            textView.setTextSize(record.m_nMainFont);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setText(tempViewItem.text1);

            ImageView jiantouImg = new ImageView(layout.getContext());
            LinearLayout.LayoutParams lParams4 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lParams4.rightMargin = record.Dip2Pix(20);
            lParams4.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            jiantouImg.setLayoutParams(lParams4);
            jiantouImg.setImageResource(Pub.getDrawabelID(Rc.m_pActivity,
                    "tzt_gridlistitem_arrow"));

            LinearLayout childLayout = new LinearLayout(parentView.getContext());
            LinearLayout.LayoutParams lParams5 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            childLayout.setLayoutParams(lParams5);
            childLayout.setOrientation(LinearLayout.VERTICAL);
            if (Rc.cfg.QuanShangID != 2800) {
                childLayout.setBackgroundColor(Pub.BgColor);
            }

            // The sChildKey tag is what the row's click handler uses with findViewWithTag to find
            // this container. The container starts hidden and is opened only when bIsShowChild is
            // set during the build.
            childLayout.setTag(tempViewItem.sChildKey);
            childLayout.removeAllViews();
            childLayout.setVisibility(View.GONE);
            if (tempViewItem.bIsHaveChild && tempViewItem.pChildListItem != null) {
                getTradeListChildLayout(childLayout, tempViewItem.pChildListItem);
                if (tempViewItem.bIsShowChild) {
                    childLayout.setVisibility(View.VISIBLE);
                }
                else {
                    childLayout.setVisibility(View.GONE);
                }
            }

            rowLayout.addView(logoImg);
            rowLayout.addView(textView);
            rowLayout.addView(jiantouImg);

            layout.addView(rowLayout);
            layout.addView(childLayout);

            // The one-pixel divider is light grey on white-background configurations and dark grey
            // otherwise. For configuration 2800 it gets no colour, just like the wrapper
            // backgrounds.
            ImageView lineImg = new ImageView(layout.getContext());
            LinearLayout.LayoutParams lParams6 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, 1);
            lineImg.setLayoutParams(lParams6);
            if(Rc.cfg.QuanShangID!=2800){
                if (Rc.cfg.IsWhiteBackground(0)) {
                    lineImg.setBackgroundColor(Color.parseColor("#cccccc"));
                }else{
                    lineImg.setBackgroundColor(Color.parseColor("#333333"));
                }
            }

            // The divider is added before its wrapper, so each entry, the first one included, has
            // a line above it.
            parentView.addView(lineImg);
            parentView.addView(layout);
        }
    }

    /**
     * General-edition stock search row: a small tag (text4), "name code" text, and an add or
     * remove icon. col1 and col3 are null-checked because the layout may lack them. Items without
     * an icon are centred label rows that show only text2 at the item's font size. Taps go to the
     * SearchStock layout.
     */
    public View getPhoneGenearlSearchStockListView(final int nPosition, View convertView, ViewGroup gv) {
        InfoCenterInfoHolder holder;

        if (convertView == null) {
            convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_phone_querystock_list_items"),
                    null);

            holder = new InfoCenterInfoHolder();
            holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_querystock_list_col1"));
            holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_querystock_list_col2"));
            holder.col3 = (ImageView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity,
                    "tzt_querystock_list_col3"));
            convertView.setTag(holder);
        }
        else {
            holder = (InfoCenterInfoHolder) convertView.getTag();
        }

        if (0 <= nPosition && nPosition < mList.size()) {
            final ListViewItem lv = mList.get(nPosition);
            if (lv.nHeight > 0) {
                convertView.setMinimumHeight(lv.nHeight);
            }

            if (holder.col1 != null) {
                holder.col1.setText(lv.text4);
                holder.col1.setTextColor(Color.WHITE);
                holder.col1.setTextSize(record.m_nHqFont - 2);
            }
            holder.col2.setText(lv.text1 + " " + lv.text2);

            holder.col2.setTextSize(record.m_nMainFont);

            holder.col2.setTextColor(Color.BLACK);

            if (holder.col3 != null) {
                holder.col3.setTag(nPosition);
            }

            // A row with an icon shows the tag and icon. A row without one hides both, but the tag
            // is hidden only when the icon view exists.
            if (lv.imagersid > 0) {
                if (holder.col1 != null) {
                    holder.col1.setVisibility(View.VISIBLE);
                }
                if (holder.col3 != null) {
                    holder.col3.setVisibility(View.VISIBLE);
                    holder.col3.setImageResource(lv.imagersid);
                }
            }
            else {
                if (holder.col3 != null) {
                    holder.col3.setVisibility(View.GONE);
                    if (holder.col1 != null) {
                        holder.col1.setVisibility(View.GONE);
                    }
                }
            }

            if (lv.imagersid == 0) {
                holder.col2.setTextSize(lv.sFontSize);
                holder.col2.setText(lv.text2);
                holder.col2.setGravity(Gravity.CENTER);
            }
            else {
                holder.col2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }

            if (holder.col3 != null) {
                // The icon adds or removes the stock and the row opens it, each passing this row's
                // item and the position captured for this bind. Both do nothing if the owning
                // layout is not a SearchStock.
                holder.col3.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        if (listview.lauoutbase instanceof SearchStock) {
                            ((SearchStock) listview.lauoutbase).OnAddOrDelUserStock(v, lv, nPosition);
                        }
                    }
                });

            }

            convertView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (listview.lauoutbase instanceof SearchStock) {
                        ((SearchStock) listview.lauoutbase).OnDealUserStockItem(v, lv, nPosition);
                    }
                }
            });

        }

        return convertView;
    }

    /**
     * gjsc-style search row with the same layout and label-row rule as the general row. text3 can
     * hold a URL, in which case icon and row taps open page 8805 in full screen with that URL
     * instead of acting on the stock. Unlike the general row, col3 is used without a null check.
     */
    public View getPhoneGjscSearchStockListView(final int nPosition, View convertView, ViewGroup gv) {
        InfoCenterInfoHolder holder;

        if (convertView == null) {
            convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_phone_querystock_list_items"),
                    null);

            holder = new InfoCenterInfoHolder();
            holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_querystock_list_col1"));
            holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_querystock_list_col2"));
            holder.col3 = (ImageView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity,
                    "tzt_querystock_list_col3"));
            convertView.setTag(holder);
        }
        else {
            holder = (InfoCenterInfoHolder) convertView.getTag();
        }

        if (0 <= nPosition && nPosition < mList.size()) {
            final ListViewItem lv = mList.get(nPosition);
            if (lv.nHeight > 0) {
                convertView.setMinimumHeight(lv.nHeight);
            }

            if (holder.col1 != null) {
                holder.col1.setText(lv.text4);
                holder.col1.setTextColor(Color.WHITE);
                holder.col1.setTextSize(record.m_nHqFont - 2);
            }
            holder.col2.setText(lv.text1 + " " + lv.text2);

            holder.col2.setTextSize(record.m_nMainFont);

            holder.col2.setTextColor(Color.BLACK);

            holder.col3.setTag(nPosition);

            if (lv.imagersid > 0) {
                if (holder.col1 != null) {
                    holder.col1.setVisibility(View.VISIBLE);
                }
                holder.col3.setVisibility(View.VISIBLE);
                holder.col3.setImageResource(lv.imagersid);

            }
            else {
                holder.col3.setVisibility(View.GONE);
                if (holder.col1 != null) {
                    holder.col1.setVisibility(View.GONE);
                }
            }

            if (lv.imagersid == 0) {
                holder.col2.setTextSize(lv.sFontSize);
                holder.col2.setText(lv.text2);
                holder.col2.setGravity(Gravity.CENTER);
            }
            else {
                holder.col2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }

            holder.col3.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (listview.lauoutbase instanceof SearchStock) {// 先判断是否是跳转到浏览器的基金搜索的字段
                        // A non-empty text3 containing "http" marks a link entry. The URL goes
                        // into PARAM_HTTPSERVER_PARAM and layoutBase switches page, so this branch
                        // needs the five-argument constructor.
                        if(!TextUtils.isEmpty(lv.text3)&&lv.text3.contains("http")){
                            Pub.SetParam("PARAM_HTTPSERVER_PARAM", "fullscreen=1&&secondtype=9&&url="+lv.text3);
                            layoutBase.ChangePage(8805,true);
                            return;
                        }
                        ((SearchStock) listview.lauoutbase).OnAddOrDelUserStock(v, lv, nPosition);
                    }
                }
            });

            convertView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // This unbraced if controls the whole if/else below it, so when the owning
                    // layout is not a SearchStock a row tap does nothing at all.
                    if (listview.lauoutbase instanceof SearchStock)//增加判断先条目是否可以点击跳url
                        if(!TextUtils.isEmpty(lv.text3)&&lv.text3.contains("http")){
                            Pub.SetParam("PARAM_HTTPSERVER_PARAM", "fullscreen=1&&secondtype=9&&url="+lv.text3);
                            layoutBase.ChangePage(8805,true);
                            // A link row also records its code, name, URL and type in Rc.m_funch,
                            // creating the list if needed. It is added only when contains reports
                            // no equal entry, which depends on how FunchRecordBean defines
                            // equality.
                            FunchRecordBean bean=new FunchRecordBean();
                            bean.setDaima(lv.text1);
                            bean.setName(lv.text2);
                            bean.setUrl(lv.text3);
                            bean.setType(lv.text4);
                            if(Rc.m_funch==null)
                                Rc.m_funch=new ArrayList<FunchRecordBean>();
                            if(!Rc.m_funch.contains(bean))
                                Rc.m_funch.add(bean);
                        }else{
                            // The row whose text2 is the fixed clear label empties both the shown
                            // list and Rc.m_funch and refreshes. Any other row opens the stock
                            // through OnDealUserStockItem.
                            if("清除基金搜素记录".equals(lv.text2)){//如果点击清除
                                mList.clear();
                                Rc.m_funch.clear();
                                notifyDataSetChanged();
                            }else{
                                ((SearchStock) listview.lauoutbase).OnDealUserStockItem(v, lv, nPosition);
                            }
                        }
                }
            });

        }

        return convertView;
    }

    /**
     * Plain stock search row: code, name and an add or remove icon, all in the main font and
     * colour. The background depends on the configuration: a header drawable for the listed ids,
     * the item's colour in gjsc style, or grouped-table pieces chosen by position otherwise.
     */
    public View getPhoneSearchStockListView(int position, View convertView, ViewGroup gv) {
        InfoCenterInfoHolder holder;

        if (convertView == null) {
            convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_phone_querystock_list_items"),
                    null);

            holder = new InfoCenterInfoHolder();
            holder.col1 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_querystock_list_col1"));
            holder.col2 = (TextView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_querystock_list_col2"));
            holder.col3 = (ImageView) convertView.findViewById(Pub.getViewID(Rc.m_pActivity,
                    "tzt_querystock_list_col3"));
            convertView.setTag(holder);
        }
        else {
            holder = (InfoCenterInfoHolder) convertView.getTag();
        }

        if (0 <= position && position < mList.size()) {
            final ListViewItem lv = mList.get(position);
            if (lv.nHeight > 0) {
                convertView.setMinimumHeight(lv.nHeight);
            }

            holder.col1.setText(lv.text1);
            holder.col1.setTextSize(record.m_nMainFont);
            holder.col1.setTextColor(Pub.fontColor);

            holder.col2.setText(lv.text2);

            holder.col2.setTextSize(record.m_nMainFont);
            holder.col2.setTextColor(Pub.fontColor);

            holder.col3.setTag(position);

            if (lv.imagersid > 0) {
                holder.col3.setVisibility(View.VISIBLE);
                holder.col3.setImageResource(lv.imagersid);
            }
            else {
                holder.col3.setVisibility(View.GONE);
            }

            holder.col3.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (listview.lauoutbase instanceof SearchStock) {
                        ((SearchStock) listview.lauoutbase).OnAddOrDelUserStock(v, lv, position);
                    }
                }
            });

            // In these configurations the code column is hidden and its text is appended to the
            // name in brackets, so "Alpha" with code "600000" shows "Alpha(600000)" in color1. The
            // name is rebuilt from both texts on every bind, so the brackets do not pile up.
            if (Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 1502
                    || Rc.cfg.QuanShangID == 3100
                    || Rc.cfg.QuanShangID == 3400
                    || Rc.cfg.QuanShangID == 3500) {
                convertView.setBackgroundResource(Pub.getDrawabelID(Rc.m_pActivity,
                        "tzt_searchstocktablegroupcellheader"));
                holder.col1.setVisibility(View.GONE);

                holder.col2.setText(holder.col2.getText() + "(" + holder.col1.getText() + ")");
                holder.col2.setTextColor(lv.color1);
                // On page 10063 the icon is made INVISIBLE rather than GONE, so it keeps its space
                // and the text stays where it is.
                if (m_nPageType == 10063) {
                    holder.col3.setVisibility(View.INVISIBLE);
                }
            }
            else if (Rc.IsGjscStyleHq()) {
                convertView.setBackgroundColor(lv.text1bgcolor);
            }
            else {
                // Rounded table pieces by position: a single row uses the one-line piece.
                // Otherwise the first row uses the header, the last the footer and the rest the
                // centre. With 4 rows, index 0 is the header, indices 1 and 2 are centre pieces
                // and index 3 is the footer.
                if (mList.size() == 1) {
                    convertView.setBackgroundResource(Pub.getDrawabelID(Rc.m_pActivity,
                            "tzt_tablegroupcelloneline"));
                }
                else if (position == 0) // 第一个
                {
                    convertView.setBackgroundResource(Pub.getDrawabelID(Rc.m_pActivity,
                            "tzt_tablegroupcellheader"));
                }
                else if (position == (mList.size() - 1))// 最后一个
                {
                    convertView.setBackgroundResource(Pub.getDrawabelID(Rc.m_pActivity,
                            "tzt_tablegroupcellfooter"));
                }
                else {
                    convertView.setBackgroundResource(Pub.getDrawabelID(Rc.m_pActivity,
                            "tzt_tablegroupcellcenter"));
                }
            }

            convertView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (listview.lauoutbase instanceof SearchStock) {
                        ((SearchStock) listview.lauoutbase).OnDealUserStockItem(v, lv, position);
                    }
                }
            });

        }
        return convertView;
    }

}
