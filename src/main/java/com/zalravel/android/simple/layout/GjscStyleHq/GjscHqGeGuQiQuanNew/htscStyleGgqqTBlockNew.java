/*
 * Shows one underlying stock's quote header above a grouped table of left, centre and right
 * columns drawn by an inner htscStyleGgqqView. createReq sends action 60 for the header quote on
 * every call. On the first call only, it also builds the views and sends action 20411 for the
 * group list. getData parses each reply by its action, and doDealAfterGetData reacts to each one.
 * After 20411 it sends one 20412 per group, indexed by the group's position in TitleString, and
 * after each 20412 it passes StockCodeList, TitleString and pExHeadList to the inner view. setData
 * fills each request's fields according to its m_PrivateData tag.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqGeGuQiQuanNew;

import TztAjaxEngine.AjaxEngine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.hkstocktong.htscStyleHKStockBase;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("NewApi")
public class htscStyleGgqqTBlockNew extends htscStyleHKStockBase {

	/**
	 * Makes view setup and the 20411 group request happen once, so timer-driven calls of createReq
	 * only resend action 60.
	 */
	boolean       bReqed20411 = false;
	
	StockStruct pStockStruct;
	/**
	 * Group rows parsed from the 20411 Grid; a row's index is its group position, and its column 0
	 * is sent as ContactID in that group's 20412 request.
	 */
	String[][] TitleString;
	/**
	 * Filled by initData for action 60; the header reads only its first entry.
	 */
	public List<StockListStruct> mList_60 = null;
	/**
	 * Header rows for the table; a fresh list replaces this one on each 20411 reply.
	 */
	List<TBlockNewDataStruct> pExHeadList = new  ArrayList<TBlockNewDataStruct>(); ;
	private final int     nCenterColWidth          = record.Dip2Pix(100);	                // 中间那列宽度
	/**
	 * Body width minus the centre column, split between the two side scroll areas; with a 1080 px
	 * body and a 300 px centre, each side gets 390 px and each of its columns 195 px.
	 */
	private final int     nHScrollViewWidth        = (GetBodyWidth() - nCenterColWidth) / 2;// 横向滚动view的宽度
	private final int     nEveryColWidth           = nHScrollViewWidth / 2;	            // 横向滚动view中每列的宽度

	LinearLayout pTopViewLayout;
	htscStyleGgqqView phtscStyleGgqqView;

    /**
     * Subtracted from the body height to size the inner table view.
     */
    int m_nTopViewHeight = record.Dip2Pix(90);
    int nTitleOnTouchX = 0;
    TextView pTopViewStockName;
    TextView pTopViewStockCode;
    TextView pTopViewNewPrice;
    TextView pTopViewUpDown;
    TextView pTopViewUpRange;
    
	public htscStyleGgqqTBlockNew(Context activity, View m_pView, int nPageType, CRect pBodyRect) {
		super(activity, m_pView, pBodyRect, nPageType);
		setBackgroundColor(Pub.BgColor);
		
		m_nGroupTitleHegiht = record.Dip2Pix(40);
		m_nBodyLineHegiht = record.Dip2Pix(40);
		
		pStockStruct = new StockStruct(FormBase.m_StockName,FormBase.m_StockCode,FormBase.m_byteStockType);
		// The null check keeps to a single timer, and the timer only starts for page types Rc
		// allows.
		if(RefreshTimer == null && Rc.CanRefreshTimer(pageInfo.m_nPageType))
		{
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		}
	}
	

	@Override
	public void createReq(boolean IsBg) {
		m_bHaveSending = true;
		// Sent on every call, so each refresh updates the header quote.
		Req req = new Req(60, 0, this);
		req.m_PrivateData = "PrivateData_60";
		if (req != null) {
			req.IsBg = false;
			req.sendData();
		}
		if(!bReqed20411){
			bReqed20411 = true;
        	if(pTopViewLayout == null)
        	{
        		// Views must exist before the replies arrive, because the handlers write into the
        		// header TextViews and the inner view.
        		onInit();
        	}
        	
			req = new Req(20411, 0, this);
			req.m_PrivateData = "PrivateData_20411";
			if (req != null) {
				req.IsBg = false;
				req.sendData();
			}
		}
	}

	/**
	 * Tags the request with the group position, which setData uses to pick ContactID and
	 * getGgqq20412 uses to pick the StockCodeList slot.
	 */
	public void createReq20412(boolean IsBg, int nPos) {
		Req req = new Req(20412, 0, this);
		req.m_PrivateData = nPos + "";
		if (req != null) {
			req.IsBg = false;
			req.sendData();
		}
	}

	@Override
	public void createBackReq(boolean IsBg) {
		super.createBackReq(IsBg);
		
		createReq(IsBg);
		if(RefreshTimer == null && Rc.CanRefreshTimer(pageInfo.m_nPageType))
		{
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		}
	}

	@Override
	public void doDealAfterGetData(Req req) {
		if (req.action == 60) {
			if (mList_60 != null) {
				// Only the first entry is shown; setData asks for MaxCount 1 on this action.
				pTopViewStockName.setText(mList_60.get(0).getStockCodeName());
				pTopViewStockCode.setText(mList_60.get(0).getStockCode());
				pTopViewNewPrice.setText(mList_60.get(0).getZuixinPrice());
				pTopViewUpDown.setText(mList_60.get(0).getZhangDieZhi());
				pTopViewUpRange.setText(mList_60.get(0).getZhangdieFu());
				
				pTopViewNewPrice.setTextColor(mList_60.get(0).getColorZuixinPrice());
				pTopViewUpDown.setTextColor(mList_60.get(0).getColorZhangDieZhi());
				pTopViewUpRange.setTextColor(mList_60.get(0).getColorZhangdieFu());
			}
		} else if (req.action == 20411) {
			// One 20412 per group; a null TitleString (no rows or an empty Grid in the 20411
			// reply) sends none.
			for (int nGroupPostion = 0; TitleString != null && nGroupPostion < TitleString.length; nGroupPostion++) {
				Req quest = new Req(20412, 0, this);
				quest.m_PrivateData = "" + nGroupPostion;
				if (quest != null) {
					quest.IsBg = false;
					quest.sendData();
				}
			}
		}
		else if (req.action == 20412) {
				// Runs after every group reply with all groups so far; groups not yet answered
				// still hold the empty lists made in getGgqq20411.
				phtscStyleGgqqView.setReqedData(StockCodeList, TitleString, pExHeadList);
		}
	}

	@Override
	public void onInit() {
		this.setGravity(Gravity.TOP);
		onInitBaseInfo();
	}

	public void onInitBaseInfo() {
		
		removeAllViews();

		if (pTopViewLayout == null) {
			pTopViewLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_ggqqnew_view_layout"), null);
			pTopViewLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), GetBodyHeight()));
			
			LinearLayout tmpStockInfoLayout = (LinearLayout) pTopViewLayout.findViewById(Pub.getViewID(getContext(), "tzt_ggqq_tblock_stockinfo"));
			tmpStockInfoLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Pub.SetParam("PARAM_STOCKCODE", pStockStruct.m_StockCode);
					Pub.SetParam("PARAM_STOCKTYPE", pStockStruct.m_StockType + "");
					Pub.SetParam("PARAM_STOCKNAME", pStockStruct.m_StockName);
					
					ChangePage(1600, true);
				}
			});
			
			pTopViewStockName = (TextView) pTopViewLayout.findViewById(Pub.getViewID(getContext(), "tzt_text_stockname"));
			pTopViewStockCode = (TextView) pTopViewLayout.findViewById(Pub.getViewID(getContext(), "tzt_text_stockcode"));
			pTopViewNewPrice = (TextView) pTopViewLayout.findViewById(Pub.getViewID(getContext(), "tzt_text_newprice"));
			pTopViewUpDown = (TextView) pTopViewLayout.findViewById(Pub.getViewID(getContext(), "tzt_text_updown"));
			pTopViewUpRange = (TextView) pTopViewLayout.findViewById(Pub.getViewID(getContext(), "tzt_text_uprange"));
			
			LinearLayout tmpViewLayout = (LinearLayout) pTopViewLayout.findViewById(Pub.getViewID(getContext(), "tzt_ggqq_tblock_view"));
			// The table gets the body area below the top header.
			CRect rect = new CRect(0, 0, GetBodyWidth(), GetBodyHeight() - m_nTopViewHeight);
			
			phtscStyleGgqqView = new htscStyleGgqqView(Rc.m_pActivity, m_pView, 0, rect);
			phtscStyleGgqqView.createReq(false);
			
			tmpViewLayout.addView(phtscStyleGgqqView);
			
			setTitle();
			addView(pTopViewLayout);
		}
	}
	
	
	@Override
	public synchronized byte[] setData(Req req) throws Exception {

		req.addFunction();
		if (req.m_PrivateData.equals("PrivateData_60")) {
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1");
			req.SetString("Grid", pStockStruct.m_StockCode);
			req.SetString("NewMarketNo", pStockStruct.m_StockType + "");
			req.SetString("newindex", "1");
		} else if (req.m_PrivateData.equals("PrivateData_20411")) {
			req.SetString("StockCode", pStockStruct.m_StockCode);
			req.SetString("NewMarketNo", "6100");
			req.SetString("newindex", "1");
		} else {
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
			req.SetString("AccountIndex", "9");
			req.SetString("Direction", "100");//固定
			req.SetString("StockCode", pStockStruct.m_StockCode);
			req.SetString("NewMarketNo", "6100");
			// Needs TitleString from a prior 20411 reply and a numeric tag that is a valid row
			// index.
			req.SetString("ContactID", TitleString[Pub.parseInt(req.m_PrivateData)][0]);
			req.SetString("DeviceType", AjaxEngine.getSkinType() + "");
		}
		return null;
	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		switch (req.action) {
		case 60:
			getSelf(req);
			break;
		case 20411:
			getGgqq20411(req);
			break;
		case 20412:
			getGgqq20412(req);
			break;
		default:
			break;
		}
		dealAfterGetData(req);
		
		if(RefreshTimer == null && Rc.CanRefreshTimer(pageInfo.m_nPageType))
		{
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		}
	}

	/**
	 * ErrorNo is used as the row count, and nothing changes unless it is positive and Grid is
	 * non-empty. StockCodeList gets one empty list per group, ready for 20412 replies to fill by
	 * index; always returns true.
	 */
	private boolean getGgqq20411(Req req) {
		int nAnsCount = req.Ans.GetInt("ErrorNo");
		if (nAnsCount > 0) {
			String tempString = req.Ans.GetString("Grid");
			if (tempString != null && !tempString.equals("")) {
				
				String[][] pDwRect = Req.parseDealInfo(tempString, nAnsCount);
				
				TitleString = pDwRect;
				StockCodeList = new List[pDwRect.length];
			    pExHeadList = new  ArrayList<TBlockNewDataStruct>();
				for (int i = 0; i < pDwRect.length; i++) {
					StockCodeList[i] = new ArrayList<TBlockNewDataStruct>();
				}
			}
		}
		return true;
	}

	private boolean getGgqq20412(Req req) {
		
		int groupPosition = Pub.parseInt(req.m_PrivateData);
		int nAnsCount = req.Ans.GetInt("ErrorNo");
		
		if (nAnsCount > 0 && groupPosition >= 0) {
			String BuySell = req.Ans.GetString("BuySell");
			if (BuySell != null && !BuySell.equals("")) {
				
				// The centre row count comes from CharCount on carriage return (13) in BuySell.
				nAnsCount = Req.CharCount(BuySell, (char) 13);
				
				String[][] pTmpDwRectCenter = Req.parseDealInfo(BuySell, nAnsCount);
				// Keeps only the first field of each centre row; the whole array is shared by
				// every data row below.
				String[] pDwRectCenter = new String[pTmpDwRectCenter.length];
				for (int i = 0; i < pDwRectCenter.length; i++) {
					pDwRectCenter[i] = pTmpDwRectCenter[i][0];
				}
				
				// Side grids are parsed with one more row than the centre, because their row 0 is
				// the header row.
				nAnsCount++;
				BuySell = req.Ans.GetString("Grid");
				if (BuySell != null && !BuySell.equals("")) {
					String[][] pDwRectLeft = Req.parseDealInfo(BuySell, nAnsCount);

					// Every side column gets the same width, with one entry per column of the
					// first left row.
					int[] LeftColMaxRow = new int[pDwRectLeft[0].length];
					for (int i = 0; i < LeftColMaxRow.length; i++) {
						LeftColMaxRow[i] = nEveryColWidth;
					}
					int index = 0;

					// After Base64 decoding, the first two bytes are skipped and each later byte
					// is one cell colour, row after row.
					byte[] tempData = req.Ans.GetBytes("BinData");
					if (tempData != null) {
						tempData = Base64.decode(tempData, 0, tempData.length, Base64.DEFAULT);
					}
					int len;
					if (tempData == null) {
						len = -1;
					} else {
						len = tempData.length;
					}

					int[] pColors;
					// A null payload (len -1) or one over 20000 bytes makes every cell
					// Pub.fontColor. With len 0 or 1, new int[len - 2] throws; the fallback array
					// is then filled by the catch below, since reading from index 2 fails.
					if (len >= 0 && len <= 20000) {
						// 跳过前两个字节，其后每个字节为一个颜色值
						index += 2;

						try {
							pColors = new int[len - 2];
						} catch (Exception e) {
							pColors = new int[pDwRectLeft.length * pDwRectLeft[0].length];
						}
						try {
							for (int i = 0; i < pColors.length; i++) {
								pColors[i] = req.getInt(tempData, index, 1);
								index++;
							}
						} catch (Exception e) {
							Arrays.fill(pColors, Pub.fontColor);
						}
					} else {
						pColors = new int[pDwRectLeft.length * pDwRectLeft[0].length];
						Arrays.fill(pColors, Pub.fontColor);
					}

						// A copy of pageInfo.m_pRGB is taken after rgb runs, before the right-side
						// pass calls rgb again.
						rgb(pColors);
						int[] LeftColor = pageInfo.m_pRGB.clone();

						BuySell = req.Ans.GetString("Grid2");
						if (BuySell != null && !BuySell.equals("")) {
							String[][] pDwRectRight = Req.parseDealInfo(BuySell, nAnsCount);

							// Sized from the left grid's first row, so both sides get the same
							// column count.
							int[] RightColMaxRow = new int[pDwRectLeft[0].length];
							for (int i = 0; i < RightColMaxRow.length; i++) {
								RightColMaxRow[i] = nEveryColWidth;
							}

							index = 0;

							tempData = req.Ans.GetBytes("BinData2");
							if (tempData != null) {
								tempData = Base64.decode(tempData, 0, tempData.length, Base64.DEFAULT);
							}
							if (tempData == null) {
								len = -1;
							} else {
								len = tempData.length;
							}

							if (len < 0 || len > 20000) {
								pColors = new int[pDwRectRight.length * pDwRectRight[0].length];
								Arrays.fill(pColors, Pub.fontColor);
							} else {

							index += 2;

							try {
								pColors = new int[len - 2];
							} catch (Exception e) {
								pColors = new int[pDwRectRight.length * pDwRectRight[0].length];
							}
							try {
								for (int i = 0; i < pColors.length; i++) {
									pColors[i] = req.getInt(tempData, index, 1);
									index++;
								}
							} catch (Exception e) {
								Arrays.fill(pColors, Pub.fontColor);
							}
							}
							rgb(pColors);
							int[] RightColor = pageInfo.m_pRGB.clone();

							List<TBlockNewDataStruct> datalist = new ArrayList<TBlockNewDataStruct>();
							// Walks the right grid's rows and indexes the left grid by the same i,
							// so both grids need at least that many rows.
							for (int i = 0; i < pDwRectRight.length; i++) {
								// Drops everything up to and including the first dot, e.g. "A.B"
								// becomes "B".
								if (pDwRectLeft[i][0].indexOf(".") >= 0) {
									pDwRectLeft[i][0] = pDwRectLeft[i][0].substring(pDwRectLeft[i][0].indexOf(".") + 1, pDwRectLeft[i][0].length());
								}

								if (pDwRectRight[i][0].indexOf(".") >= 0) {
									pDwRectRight[i][0] = pDwRectRight[i][0].substring(pDwRectRight[i][0].indexOf(".") + 1, pDwRectRight[i][0].length());
								}

								// The header row is stored for group 0 or when no header exists
								// yet, with fixed centre text and the centre column width.
								if (i == 0) {
									if (groupPosition == 0 || pExHeadList.size() <= 0) {
										TBlockNewDataStruct pDataStruct = new TBlockNewDataStruct();

										pDataStruct.m_pCenterData.m_pDwRectList = new String[] { "行权价格" };
										pDataStruct.m_pCenterData.m_pColMaxRow = new int[] { nCenterColWidth };
										pDataStruct.m_pCenterData.m_pColors = new int[] { Pub.fontColor };

										pDataStruct.m_pLeftData.m_pDwRectList = pDwRectLeft[i];
										pDataStruct.m_pLeftData.m_pColMaxRow = LeftColMaxRow;

										pDataStruct.m_pRightData.m_pDwRectList = pDwRectRight[i];
										pDataStruct.m_pRightData.m_pColMaxRow = RightColMaxRow;

										pExHeadList.add(pDataStruct);
									}
								} else {
									TBlockNewDataStruct pDataStruct = new TBlockNewDataStruct();
									
									pDataStruct.StockCodeIndex = req.Ans.GetInt("StockCodeIndex", pDwRectRight[i].length - 1);

									pDataStruct.m_pCenterData.m_pDwRectList = pDwRectCenter;
									pDataStruct.m_pCenterData.m_pColMaxRow = new int[] { nCenterColWidth };
									
									int[] nLeftColor = new int[pDwRectRight[i].length];
									// Row i's colours start at columns × i in the flat array; with
									// 5 columns, row 2 takes entries 10 to 14.
									System.arraycopy(LeftColor, pDwRectLeft[i].length * i, nLeftColor, 0, pDwRectLeft[i].length);
									pDataStruct.m_pLeftData.m_pColors = nLeftColor;
									pDataStruct.m_pLeftData.m_pDwRectList = pDwRectLeft[i];
									pDataStruct.m_pLeftData.m_pColMaxRow = LeftColMaxRow;

									int[] nRightColor = new int[pDwRectRight[i].length];
									System.arraycopy(RightColor, pDwRectRight[i].length * i, nRightColor, 0, pDwRectRight[i].length);
									pDataStruct.m_pRightData.m_pColors = nRightColor;
									pDataStruct.m_pRightData.m_pDwRectList = pDwRectRight[i];
									pDataStruct.m_pRightData.m_pColMaxRow = RightColMaxRow;

									datalist.add(pDataStruct);
								}
							}
							// Replaces this group's rows; the header row (i = 0) is not included.
							StockCodeList[groupPosition] = datalist;
						}
				}
			}
		}

		return true;
	}
	
	@Override
	public void initData(Req req, List<StockListStruct> pStockCode) {
		// Only action 60 keeps its stock list.
		if (req.action == 60) {
			this.mList_60 = pStockCode;
		}
	}

	@Override
	public void RefreshTradeStockInfo() {

	}
	
	@Override
	public void setTitle()
    {
		 // Falls back first to the PARAM_TITLE parameter, then to the stock name.
		 if(Pub.IsStringEmpty(pageInfo.m_sTitle)){
			 pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
	     }

		 if(Pub.IsStringEmpty(pageInfo.m_sTitle))
		 {
			pageInfo.m_sTitle = pStockStruct.m_StockName;
		 }
		
		setSelfTitle();
    }
	
	 public void setSelfTitle()
	 {
		 setTitle(pageInfo.m_sTitle, "", "");//副标题可以自己设置
	 }
}
