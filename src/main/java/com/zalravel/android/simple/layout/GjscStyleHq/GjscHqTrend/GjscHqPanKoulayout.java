/*
 * Shows one security's quote panel as labelled text views, using one of three sections of an
 * inflated layout chosen by the security's type. createReq inflates and binds the views on first
 * use through onInit. It then copies the StockData held by the trend view's top quote and calls
 * dealAfterGetData with a new Req, and doDealAfterGetData copies that StockData's fields into the
 * bound views. onInit and doDealAfterGetData test the type in the same order (IsQuoted5StockType
 * or type 0, then index, then Hong Kong), so the views filled are the ones that were bound. The
 * StockData is shared state, replaced on each createReq and read on each fill.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.StockData;

public class GjscHqPanKoulayout extends LayoutBase{

	/**
	 * Security whose values are shown; set from the trend's top quote in createReq, or created in
	 * onInit with only its type set when none is there yet.
	 */
	StockData pStockData;
	/**
	 * Root of the inflated panel; null until onInit runs, and createReq uses that null to decide
	 * whether to inflate.
	 */
	LinearLayout pBodyLayout;
	/**
	 * Trend view that supplies the StockData and, before any data arrives, the local stock type
	 * used to pick the section; it stays null with the first constructor.
	 */
	GjscHqTrendBellow pGjscHqTrendBellow;
	
	public GjscHqPanKoulayout(Context activity, View view,int nPageType,CRect pBodyRect) {
		super(activity, view,pBodyRect,nPageType,true);
	}

	/**
	 * Same as the shorter constructor, but also keeps the trend view that createReq and onInit
	 * read from.
	 */
	public GjscHqPanKoulayout(Context activity, View view,GjscHqTrendBellow pTrendLayout,int nPageType,CRect pBodyRect) {
		this(activity, view,nPageType,pBodyRect);
		pGjscHqTrendBellow = pTrendLayout;
	}

	@Override
	public void createReq(boolean IsBg) {
		// Inflation happens before the StockData is copied below, so on first use onInit sees a
		// null pStockData and picks the section from the trend's local stock type.
		if(pBodyLayout == null)
			onInit();
		try{
			// When the trend has no top quote, the previous StockData is kept and shown again.
			if(pGjscHqTrendBellow != null && pGjscHqTrendBellow.pLayoutBase.m_vTopQuote != null){
				pStockData = pGjscHqTrendBellow.pLayoutBase.m_vTopQuote.m_pStockData;
			}
			// The values come from the trend's StockData rather than a reply, and
			// doDealAfterGetData below does not read its Req argument.
			dealAfterGetData(new Req());
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	//控件
	/*指数*/
	TextView mtxtCheengJiaoLiang;
	/**
	 * This field and mtxtLiangBi belong to all three sections: onInit binds them to a different
	 * view ID in each branch, so they refer to the section that was inflated.
	 */
	TextView mtxtZuoShouPrice;
	TextView mtxtWeiMaiBuy;
	TextView mtxtWeiMaiSell;
	TextView mtxtLiangBi;
	TextView mtxtHuanShouLv;
	TextView mtxtShangZhangCount;
	TextView mtxtXiaDieCount;
	TextView mtxtPingPanCount;
	/*非港股的普通个股*/
	TextView mtxtJinKaiPrice;
	TextView mtxtZhangTingPrice;
	TextView mtxtChengJiaoE;
	TextView mtxtDieTingPrice;
	TextView mtxtWaipan;
	TextView mtxtDongTaiShiYingLv;
	TextView mtxtNeiPan;
	TextView mtxtJingTaiShiYingLv;
	TextView mtxtJingZiChan;
	TextView mtxtShouYilable;//"收益(一)"
	TextView mtxtShouYiValue; 
	TextView mtxtShiJingLv;
	TextView mtxtZhongGuBen;
	TextView mtxtLiuTongGuBen;
	TextView mtxtZhongShiZhi;
	TextView mtxLiuTongShiZhi;
	/*个股港股*/
	TextView mtxtXiangLiang;
	TextView mtxtZongLiang;
	TextView mtxtWeiCha;
	TextView mtxtWeiBi;
	TextView mtxthgtyue;
	TextView mtxtsgtyue;
	TextView mtxtedzthu;
	TextView mtxtedztshen;

	@Override
	public void doDealAfterGetData(Req req){
		// Both must be set, since pBodyLayout is null until onInit runs. Each view below is also
		// null-checked because only the views of the inflated section were looked up.
		if(pStockData != null && pBodyLayout != null){
			// Same test, in the same order, as in onInit, and a type of 0 falls into this branch
			// too. If the type has changed since inflation, views of the new branch that were
			// never bound stay null and are skipped.
			if(record.IsQuoted5StockType(pStockData.getStock_Type()) || pStockData.getStock_Type() == 0){
				if(mtxtJinKaiPrice != null){
					mtxtJinKaiPrice.setTextColor(pStockData.getColor_StartPrice());
					mtxtJinKaiPrice.setText(pStockData.getStock_StartPrice());
				}
				if(mtxtZuoShouPrice != null){
					mtxtZuoShouPrice.setText(pStockData.getStock_YesTodayPrice());
				}
				if(mtxtZhangTingPrice != null){
					// ZhangTing and DieTing prices take the fixed up and down colours from Pub,
					// while the start price above takes its colour from the StockData.
					mtxtZhangTingPrice.setTextColor(Pub.UpPriceColor);
					mtxtZhangTingPrice.setText(pStockData.getStock_ZhangTingPrice());
				}
				if(mtxtChengJiaoE != null){
					mtxtChengJiaoE.setText(pStockData.getStock_TransactionAmount());
				}
				if(mtxtDieTingPrice != null){
					mtxtDieTingPrice.setTextColor(Pub.DownPriceColor);
					mtxtDieTingPrice.setText(pStockData.getStock_DieTingPrice());
				}
				if(mtxtWaipan != null){
					mtxtWaipan.setText(pStockData.getStock_WaiPan());
				}
				if(mtxtDongTaiShiYingLv != null){
					mtxtDongTaiShiYingLv.setText(pStockData.getStock_PE());
				}
				if(mtxtNeiPan != null){
					mtxtNeiPan.setText(pStockData.getStock_NeiPan());
				}
				if(mtxtJingTaiShiYingLv != null){
					mtxtJingTaiShiYingLv.setText(pStockData.getStock_JingTaiShiYingLv());
				}
				if(mtxtLiangBi != null){
					mtxtLiangBi.setText(pStockData.getStock_VolumeRatio());
				}
				if(mtxtJingZiChan != null){
					mtxtJingZiChan.setText(pStockData.getStock_MeiGuJingZiChan());
				}
				// Maps the JiBao value to the label numeral: 3 gives 一, 6 gives 二, 9 gives 三, 12
				// gives 四. For example, a value parsing to 9 makes the label 收益(三):, and any other
				// value leaves the parentheses empty, as in 收益():.
				int nJiBao = Pub.parseInt(pStockData.getStock_JiBao());
				String strJiBao = "";
				if(nJiBao == 3){
					strJiBao = "一";
				}else if(nJiBao == 6){
					strJiBao = "二";
				}else if(nJiBao == 9){
					strJiBao = "三";
				}else if(nJiBao == 12){
					strJiBao = "四";
				}
				if(mtxtShouYilable != null){
					mtxtShouYilable.setText("收益("+strJiBao+"):");
				}
				if(mtxtShouYiValue != null){
					mtxtShouYiValue.setText(pStockData.getStock_MeiGuShouYi());
				}
				if(mtxtShiJingLv != null){
					mtxtShiJingLv.setText(pStockData.getStock_ShiJingLv());
				}
				if(mtxtZhongGuBen != null){
					mtxtZhongGuBen.setText(pStockData.getStock_ZongGuBen());
				}
				if(mtxtLiuTongGuBen != null){
					mtxtLiuTongGuBen.setText(pStockData.getStock_LiuTongPan());
				}
				if(mtxtZhongShiZhi != null){
					mtxtZhongShiZhi.setText(pStockData.getStock_ZongShiZhi());
				}
				if(mtxLiuTongShiZhi != null){
					mtxLiuTongShiZhi.setText(pStockData.getStock_LiuTongShiZhi());
				}
			}else if(record.IsIndexStockMarket(pStockData.getStock_Type())){
				if(mtxtCheengJiaoLiang != null){
					mtxtCheengJiaoLiang.setText(pStockData.getStock_TradingVolume());
				}
				if(mtxtZuoShouPrice != null){
					mtxtZuoShouPrice.setText(pStockData.getStock_YesTodayPrice());
				}
				if(mtxtWeiMaiBuy != null){
					mtxtWeiMaiBuy.setText(pStockData.getStock_WBuy());
				}
				if(mtxtWeiMaiSell != null){
					mtxtWeiMaiSell.setText(pStockData.getStock_WSell());
				}
				if(mtxtLiangBi != null){
					mtxtLiangBi.setText(pStockData.getStock_VolumeRatio());
				}
				if(mtxtHuanShouLv != null){
					mtxtHuanShouLv.setText(pStockData.getStock_HuanShou());
				}
				if(mtxtShangZhangCount != null){
					mtxtShangZhangCount.setText(pStockData.getStock_UpStocks());
				}
				if(mtxtXiaDieCount != null){
					mtxtXiaDieCount.setText(pStockData.getStock_DownStocks());
				}
				if(mtxtPingPanCount != null){
					mtxtPingPanCount.setText(pStockData.getStock_FlatStocks());
				}
			}else if(record.IsHKStockType(pStockData.getStock_Type())){
				if(mtxtJinKaiPrice != null){
					mtxtJinKaiPrice.setTextColor(pStockData.getColor_StartPrice());
					mtxtJinKaiPrice.setText(pStockData.getStock_StartPrice());
				}
				if(mtxtZuoShouPrice != null){
					mtxtZuoShouPrice.setText(pStockData.getStock_YesTodayPrice());
				}
				if(mtxtXiangLiang != null){
					mtxtXiangLiang.setText(pStockData.getStock_NowVolume());
				}
				if(mtxtZongLiang != null){
					mtxtZongLiang.setText(pStockData.getStock_TradingVolume());
				}
				if(mtxtLiangBi != null){
					mtxtLiangBi.setText(pStockData.getStock_VolumeRatio());
				}
				if(mtxtWeiCha != null){
					mtxtWeiCha.setText(pStockData.getStock_WCha());
				}
				if(mtxtWeiBi != null){
					mtxtWeiBi.setText(pStockData.getStock_WRange());
				}
				if(mtxthgtyue != null && mtxtsgtyue != null && mtxtedzthu != null && mtxtedztshen != null){
					
				}
			}
		}
	}

	@Override
	public void onInit() {
		// Clears the container before the single inflated layout is added at the end.
		removeAllViews();
		if(pBodyLayout == null){
			// Inflated with a null parent, so the LayoutParams set next are the only sizing it
			// gets. The width is the body rectangle's width plus four border paddings, and the
			// height is the rectangle's height.
			pBodyLayout = (LinearLayout)LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_gjsc_quote5pankou"), null);
			pBodyLayout.setLayoutParams(new LinearLayout.LayoutParams(m_pBodyRect.Width() + m_nBorderPadding*4, m_pBodyRect.Height()));
			
			// Before the first createReq copy there is no StockData, so a blank one carrying only
			// the trend's local type drives the choice of section.
			if(pStockData == null){
				pStockData = new StockData();
				pStockData.setStock_Type(pGjscHqTrendBellow.pLayoutBase.mLocalStockType);
			}
			
			// Only the matching section is made visible here; the other sections are not touched
			// and their fields stay null.
			if(record.IsQuoted5StockType(pStockData.getStock_Type()) || pStockData.getStock_Type() == 0){
				View view = pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankoulayout_quote5"));
				view.setVisibility(VISIBLE);
				
				mtxtJinKaiPrice = (TextView) pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankouvalue_todayopenjia"));
				mtxtZuoShouPrice = (TextView) pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankouvalue_yestodayprice"));
				mtxtZhangTingPrice = (TextView) pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankouvalue_zhangtingjia"));
				mtxtChengJiaoE = (TextView) pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankouvalue_chengjiaoe"));
				mtxtDieTingPrice = (TextView) pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankouvalue_dietingjia"));
				mtxtWaipan = (TextView) pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankouvalue_waipan"));
				mtxtDongTaiShiYingLv = (TextView) pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankouvalue_dongtaishiyinglv"));
				mtxtNeiPan = (TextView) pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankouvalue_neipan"));
				mtxtJingTaiShiYingLv = (TextView) pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankouvalue_jingtaishiyinglv"));
				mtxtLiangBi = (TextView) pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankouvalue_liangbi"));
				mtxtJingZiChan = (TextView) pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankouvalue_jingzhiben"));
				mtxtShouYilable = (TextView) pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankouvalue_shouyilable"));
				mtxtShouYiValue = (TextView) pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankouvalue_shouyivalue"));
				mtxtShiJingLv = (TextView) pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankouvalue_shijinglv"));
				
				mtxtZhongGuBen = (TextView) pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankouvalue_zongguben"));
				mtxtLiuTongGuBen = (TextView) pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankouvalue_liutongguben"));
				mtxtZhongShiZhi = (TextView) pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankouvalue_zongshizhi"));
				mtxLiuTongShiZhi = (TextView) pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankouvalue_liutongshizhi"));
			}else if(record.IsIndexStockMarket(pStockData.getStock_Type())){
				View view = pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankoulayout_index"));
				view.setVisibility(VISIBLE);
				mtxtCheengJiaoLiang = (TextView) pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankouvalue_chengjiaoliang"));
				mtxtZuoShouPrice = (TextView) pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankouvalue_dapanzuoshoujia"));
				mtxtWeiMaiBuy = (TextView) pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankouvalue_weimaibuy"));
				mtxtWeiMaiSell = (TextView) pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankouvalue_weimaisell"));
				mtxtLiangBi = (TextView) pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankouvalue_dapanliangbi"));
				mtxtHuanShouLv = (TextView) pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankouvalue_huanshoulv"));
				mtxtShangZhangCount = (TextView) pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankouvalue_shangzhagnjiashu"));
				mtxtXiaDieCount = (TextView) pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankouvalue_xiadiejiashu"));
				mtxtPingPanCount = (TextView) pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankouvalue_pingpanjiashu"));
			}else if(record.IsHKStockType(pStockData.getStock_Type())){
				View view = pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankoulayout_hk"));
				view.setVisibility(VISIBLE);
				// The Hong Kong section binds its own view IDs for the shared start price,
				// previous close and ratio fields.
				mtxtJinKaiPrice = (TextView) pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankouvalue_hkJinKaiPrice"));
				mtxtZuoShouPrice = (TextView) pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankouvalue_hkzuoshoujia"));
				mtxtXiangLiang = (TextView) pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankouvalue_xianliang"));
				mtxtZongLiang = (TextView) pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankouvalue_zongliang"));
				mtxtLiangBi = (TextView) pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankouvalue_hkliangbi"));
				mtxtWeiCha = (TextView) pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankouvalue_weicha"));
				mtxtWeiBi = (TextView) pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankouvalue_weibi"));
				mtxthgtyue = (TextView) pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankouvalue_hgtongyue"));
				mtxtsgtyue = (TextView) pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankouvalue_sgtongyue"));
				mtxtedzthu = (TextView) pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankouvalue_edzthu"));
				mtxtedztshen = (TextView) pBodyLayout.findViewById(Pub.getViewID(getContext(), "tzt_pankouvalue_edztshen"));
			}
			
			// Adds the panel as the container's only child once its section is bound.
			addView(pBodyLayout);
		}
	}
}
