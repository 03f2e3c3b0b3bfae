/*
 * Builds a grid-shaped pop-up "more" menu for a page and routes a tap on any cell to a page
 * change. The constructor takes the given view's m_vCommView as the base view, then setPopMenu
 * maps the page type to a config key, looks up its menu definition and hands the split rows to
 * initMenuView. Each cell carries its target id and its label, and the shared onClickListener
 * dismisses menuPop, records the label as the title, and calls ChangePage on the canvas resolved
 * from the base view. SetPopWnd must be called after construction, or taps change the page but
 * leave the pop-up open.
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.MyScrollView;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.ViewGroupBase;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.ui.UserStockCanvas;

/**
 * Field initializers such as onClickListener run after super() and before the constructor body, so
 * the listener exists by the time setPopMenu builds the cells.
 */
public class TztPopWndMoreMenu extends LinearLayout {
	String m_sPopMenu="";
	/**
	 * The base view is stored before setPopMenu runs so the cells built there can reach a canvas
	 * once clicked.
	 */
	public TztPopWndMoreMenu(Context context,ViewGroupBase m_pView,int nPageType) {
		super(context);
		m_pBaseView=m_pView.m_vCommView;
		setPopMenu(nPageType);
	}
	
	/**
	 * Each entry must have at least three fields: label, drawable name and numeric id. Entries
	 * with fewer fields are skipped, but they still use up a slot in their line. A null or empty
	 * array leaves the view without children.
	 */
	public void initMenuView(String[][] toolbarBtnName){
		setOrientation(LinearLayout.VERTICAL);
		if (toolbarBtnName!=null&&toolbarBtnName.length>0) {
			// nRowCount holds cells per line, not rows; exactly four entries give one line of four
			// instead of a line of three plus a line of one.
			int nRowCount=3;
			if (toolbarBtnName.length==4) {
				nRowCount++;
			}
			int nLineCells=nRowCount;
			// Line count is the ceiling of entries over cells per line. For example, 7 entries
			// give 7/3 = 2 with remainder 1, so 3 lines, and the last line shows one real cell and
			// two fillers.
			int nColumeCount=toolbarBtnName.length/nRowCount;
			int nYuCount=toolbarBtnName.length%nRowCount;
			if (nYuCount!=0) {
				nColumeCount++;
			}
			int ni=0;
			int nPadding=Rc.GetIns().Dip2Pix(5);
			setPadding(nPadding, 0, nPadding, 1);
			
			LinearLayout layoutMenu=new LinearLayout(getContext());
			layoutMenu.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// The inner menu is padded by four times the 5 dp side padding at top and bottom.
			layoutMenu.setPadding(0, nPadding*4, 0, nPadding*4);
			layoutMenu.setGravity(Gravity.CENTER);
			layoutMenu.setOrientation(LinearLayout.VERTICAL);
			for (int i = 0; i < nColumeCount; i++) {
				LinearLayout layoutLine=new LinearLayout(getContext());
				layoutLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				layoutLine.setGravity(Gravity.CENTER);
				layoutLine.setOrientation(LinearLayout.HORIZONTAL);
				if (ni<toolbarBtnName.length) {
					// j is an index across all entries, and nRowCount grows by one line of cells after each line. For
					// a three-per-line menu the first line stops at index 3 and the second at
					// index 6.
					for (int j = ni; j < toolbarBtnName.length; j++) {
						if (j>=nRowCount) {
							break;
						}
						// ni and j move in step, since both start equal and each pass increments
						// both, so this is the entry at j.
						String[] toolbarStrings =toolbarBtnName[ni];
						if (toolbarStrings.length<3) {
							ni++;
							continue;
						}
						LinearLayout layout=new LinearLayout(getContext());
						int nWidth=Rc.GetCanvasWidth()/nRowCount;
						LinearLayout.LayoutParams lParams=new LinearLayout.LayoutParams(nWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
						lParams.weight=1;
						layout.setLayoutParams(lParams);
						layout.setOrientation(LinearLayout.VERTICAL);
						layout.setGravity(Gravity.CENTER);
						// The numeric third field becomes the view id, which the click listener
						// switches on. The first field becomes the tag, which supplies the title.
						layout.setId(Pub.parseInt(toolbarStrings[2]));
						layout.setTag(toolbarStrings[0]);
						layout.setOnClickListener(onClickListener);
				    	{
				    		ImageView img=new ImageView(layout.getContext());
				    		img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
							// The second field names a drawable resource used as the icon
							// background.
							img.setBackgroundResource(Pub.getDrawabelID(getContext(), toolbarStrings[1]));
							layout.addView(img);
						}
				    	{
				    		TextView textView=new TextView(getContext());
				    		textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
							textView.setSingleLine();
							textView.setTextSize(Rc.GetIns().m_nHqFont);
							textView.setText(toolbarStrings[0]);
							textView.setTextColor(Pub.getColor(getContext(), "tzt_black"));
							layout.addView(textView);
						}
				    	layoutLine.addView(layout);
				    	ni++;
					}
				}
				// The last line gets one empty weighted cell per missing slot, so its real cells do not
				// stretch across the whole width.
				if (i==nColumeCount-1) {
					for (int j = 0; nYuCount!=0 && j < nLineCells-nYuCount; j++) {
						LinearLayout layout=new LinearLayout(getContext());
						LinearLayout.LayoutParams lParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						lParams.weight=1;
						layout.setLayoutParams(lParams);
						layout.setOrientation(LinearLayout.VERTICAL);
						layout.setGravity(Gravity.CENTER);
						layoutLine.addView(layout);
					}
				}
				nRowCount=nRowCount+nLineCells;
				layoutMenu.addView(layoutLine);
			}
			addView(layoutMenu);
			// The bottom-menu drawable is applied to the inner container, not to this outer view.
			layoutMenu.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_menu_bottom"));
		}
	}
	
	/**
	 * Does nothing when no canvas can be resolved. For the stock-list canvas, GetStockFormGrid is
	 * called before the page change, and its result is not used.
	 */
	public void ChangePage(int funNum,boolean isSave) {
			CanvasInterface c=GetCanvasInterface();
			if(c!=null){
				if (m_pBaseView instanceof UserStockCanvas) {
					((UserStockCanvas)m_pBaseView).GetStockFormGrid();
				}
				c.ChangePage(funNum,isSave);
			}
	}
	/**
	 * A MyScrollView base is unwrapped to its inner m_pView. A base view that is not a
	 * CanvasInterface makes the cast throw ClassCastException.
	 */
	public CanvasInterface GetCanvasInterface(){
		if(m_pBaseView!=null){
			View baseview=m_pBaseView;
			if (m_pBaseView instanceof MyScrollView) {
				baseview=((MyScrollView)m_pBaseView).m_pView;
			}
			if(baseview!=null)
				return (CanvasInterface)baseview;
		}
		return null;
	}
	private View m_pBaseView;
	/**
	 * Set only through SetPopWnd; while it is null, a tap changes the page without dismissing
	 * anything.
	 */
	PopupWindow menuPop;
	PopupWindow pKeyBoardPop;
	/**
	 * Handles taps on every menu cell; the cell's id selects the action.
	 */
	public OnClickListener onClickListener=new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v!=null) {
				if (menuPop!=null&&menuPop.isShowing()) {
					menuPop.dismiss();
				}
				int index=v.getId();
				// The value returned here is discarded; only the call itself has an effect.
				Pub.GetParam("PARAM_TITLE", true);
				String btntitle=v.getTag()==null?"":v.getTag().toString();
				// Labels of two characters or fewer are not stored as the title.
				if(!Pub.IsStringEmpty(btntitle)&&btntitle.length() > 2){
					Pub.SetParam("PARAM_TITLE", btntitle);
				}
				switch (index) {
				// These ids first make the current form's stock code the trade stock, then open
				// the page.
				case 2103:
				case 2151:
					Rc.SetTradeStock(FormBase.m_StockCode);
					ChangePage(index, true);
					break;
				case 2104:
				case 2152:
				case 12319:
					Rc.SetTradeStock(FormBase.m_StockCode);
					ChangePage(index, true);
					break;
				// This id opens the page only for a stock type that IsHuShenStockType accepts; any
				// other stock type gets a message dialog instead.
				case 1946:
					if (Rc.GetIns().IsHuShenStockType(FormBase.m_byteStockType)){
						ChangePage(index, true);
					}else{
						CanvasInterface canvas = GetCanvasInterface();
						if (null != canvas) {
							canvas.startDialog(941, "", "此股票暂无图 表F10", 3);
						}
					}
					break;
				default:
					ChangePage(index, true);
					break;
				}
				
			
			}
		}
	};

	/**
	 * Both branches simply store the argument, so passing null detaches the pop-up.
	 */
	public void SetPopWnd(PopupWindow popupWindow){
		if(popupWindow!=null){
			menuPop= popupWindow;
		}else{
			menuPop=null;
		}
	}
	
	/**
	 * Chooses a config key from the page type, often with a different key when QuanShangID is
	 * 2800. For example, page 1194 gives the dapan menu under 2800 and the paiming menu otherwise.
	 */
	private void setPopMenu(int nPageType){
		String toolbarBtnName="";
		switch (nPageType) {
		case 1000:
			toolbarBtnName = "tzttoobarmenu2ninecell";
			break;
		case 1001:
		case 1516:
			toolbarBtnName="tzttoolbarmenu2userstock";
			break;
		case 1009:
			if (Rc.cfg.QuanShangID == 2800) {
				toolbarBtnName = "tzttoolbarmenu2recentvisit";
			} else {
				toolbarBtnName="tzttoolbarmenu2userstock";
			}
			break;
		case 1012:
		case 1188:
		case 1189:
		case 1190:
		case 1191:
		case 1193:
		case 1196:
		case 1197:
		case 1198:
		case 1199:
		case 1209:
		case 1513:
			toolbarBtnName="tzttoolbarmenu2paiming";
			break;
		case 1150:
		case 1151:
		case 1152:
		case 1153:
		case 1154:
		case 1155:
		case 1634:
		case 1635:
		case 1636:
			toolbarBtnName="tzttoolbarmenu2kuaidi";
			break;
		case 1194:
			if (Rc.cfg.QuanShangID == 2800) {
				toolbarBtnName = "tzttoolbarmenu2dapan";
			} else {
				toolbarBtnName="tzttoolbarmenu2paiming";
			}
			break;
		case 1205:
		case 1206:
			if (Rc.cfg.QuanShangID == 2800) {
				toolbarBtnName = "tzttoolbarmenu2hotfocus";
			} else {
				toolbarBtnName="tzttoolbarmenu2paiming";
			}
			break;
		case 1207:
			if (Rc.cfg.QuanShangID == 2800) {
				toolbarBtnName = "tzttoolbarmenu2global";
			} else {
				toolbarBtnName="tzttoolbarmenu2paiming";
			}
			break;
		case 1208:
		case 1505:
			{
				// These two page types take their menu from the quote page type stored in
				// PARAM_HQMENU_PAGETYPE, and only under QuanShangID 2800.
				int nHQMENU_PAGETYPE = Pub.parseInt(Pub.GetParam("PARAM_HQMENU_PAGETYPE", false));
				switch (nHQMENU_PAGETYPE) {
				case 1205:
				case 1206:
					if (Rc.cfg.QuanShangID == 2800) {
						toolbarBtnName = "tzttoolbarmenu2hotfocus";
					}
					break;
				case 1207:
					if (Rc.cfg.QuanShangID == 2800) {
						toolbarBtnName = "tzttoolbarmenu2global";
					}
					break;
				case 1194:
					if (Rc.cfg.QuanShangID == 2800) {
						toolbarBtnName = "tzttoolbarmenu2dapan";
					}
					break;
				default:
					break;
				}
				// no menu chosen from the quote page type: fall back like the plain quote pages
				if (Pub.IsStringEmpty(toolbarBtnName)) {
					if (Rc.cfg.QuanShangID == 2800) {
						toolbarBtnName = "tzttoolbarmenu2hotfocus";
					} else {
						toolbarBtnName="tzttoolbarmenu2paiming";
					}
				}
			}
			break;
		case 1599:
			toolbarBtnName="tzttoolbarmenu2kline";
				break;
		case 1979:
			toolbarBtnName="tzttoolbarmenu2infomation";
			break;
		case 1287:
			if (Rc.cfg.QuanShangID == 2800) {
				// Under QuanShangID 2800 without a trade login, no key is chosen for this page.
				if (Rc.isTradeLogined) {
					toolbarBtnName="tzttoolbarmenu2klinetradelogined";
				}
			} else {
				toolbarBtnName="tzttoolbarmenu2paiming";
			}
			break;
		default:
			// Unlisted page types get the kline menu only under 2800 when ActionWithViewFlow
			// accepts the page type; every other case falls back to paiming.
			if (Rc.cfg.QuanShangID == 2800
					&& Rc.cfg.ActionWithViewFlow(nPageType)) {
				toolbarBtnName = "tzttoolbarmenu2kline";
			} else {
				toolbarBtnName="tzttoolbarmenu2paiming";
			}
			break;
		}

		// The key is replaced by the menu definition string looked up in the config map.
		toolbarBtnName=Rc.getMapValue().get(toolbarBtnName, 7);
		
		// When the lookup yields an empty string, no cells are built and m_sPopMenu keeps its
		// empty default.
		if (!Pub.IsStringEmpty(toolbarBtnName)) {
			String[][] moreMenuArray =Pub.SplitStr2Array(toolbarBtnName);
			initMenuView(moreMenuArray);
			m_sPopMenu = toolbarBtnName;
		}
	}

	/**
	 * Returns the raw definition string the menu was built from, or an empty string when no menu
	 * was built.
	 */
	public String getPopMenu(){
		return m_sPopMenu;
	}

}
