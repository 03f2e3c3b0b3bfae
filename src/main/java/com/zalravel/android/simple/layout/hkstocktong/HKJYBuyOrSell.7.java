package com.zalravel.android.simple.layout.hkstocktong;

import TztAjaxEngine.AjaxEngine;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.tradelayout.JYBuyOrSell;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.tztButton;

/**
 * Hong Kong stock-connect variant of the trade buy/sell page. Page type 16010 is the buy page, and
 * 16011 and 16016 are sell pages; the toolbar, labels and error fallbacks all switch on these
 * values.
 */
public class HKJYBuyOrSell extends JYBuyOrSell
{
	/**
	 * Returns the market suffix shown after an account name. Null, empty or unrecognised account
	 * types all give "", so callers can append the result without checking it.
	 */
	public String getAccountTypeName(String accountType)
	{
		if (Pub.IsStringEmpty(accountType))return "";
		if("HKSZACCOUNT".equals(accountType))return "(深)";
		if("HKACCOUNT".equals(accountType))return "(沪)";
		return "";
	}
	
	// 覆盖父类实现，此处不做处理
	@Override
	public void setCanCount()
	{
	}
	/**
	 *  每页 每个 Page 查询数据发生错误了, 根据具体的功能ID ,重新查询数据. 并刷新显示...
	 */
	@Override
	public void SetReqErrorMsg(String nsMsg, int nRefresh, Req j)
	{
		TztLog.e("setCountTextView", "err "+j.action+" in SetReqErrorMsg");  
		switch(j.action)
		{
		// An error on 5112 resends only while m_bHaveSending is set. It returns before super and
		// before the fallbacks below, so the maximum count is not refreshed for this action.
		case 5112:
			if(m_bHaveSending)          
			{
				sendData(false, true, 100);         
			}
			return;
		}

		// The generic error handling runs first. The steps below only fill in values the failed
		// reply left empty.
		super.SetReqErrorMsg(nsMsg, nRefresh, j);

		//买入和卖出，用历史可用 查找其他值
		if(pageInfo.m_nPageType == 16011 || (pageInfo.m_nPageType == 16016 && ((j.action == 5101) || (j.action == 43))))
		{
			// If the maximum sellable count is still empty, it is recovered from the cached table
			// rows by matching the stock code.
			if ( Pub.IsStringEmpty(n_sMaxCount) )
			{
				if(m_nStockCanUseIndex >= 0 && m_nStockIndex >= 0 )
				{
					//查找历史数据
					if( pageInfo.m_pDwRect != null && pageInfo.m_pDwRect[0].length > Math.max(m_nStockCanUseIndex ,m_nStockIndex ) )
					{
						for( int i = 0 ; i < pageInfo.m_pDwRect.length ;i++)
						{
							// The code match ignores case. The loop does not stop at the first
							// hit, so when several rows match, the last one sets n_sMaxCount.
							if( pageInfo.m_pDwRect[i][m_nStockIndex].equalsIgnoreCase(m_StockCode ) )
							{
								n_sMaxCount = pageInfo.m_pDwRect[i][m_nStockCanUseIndex];
							}
						}
					}
				}
			}
		}

		// On 5100 or 5101 the price levels are reset before the reply is parsed.
		if (j.action == 5100 || (j.action == 5101))
		{
			nPriceLevel = new int[][]{{2,10,100,1,3}};

			// Parse or post-processing failures are swallowed, so the count text below is still
			// refreshed with whatever n_sMaxCount holds.
			try 
			{
				getHKQueryBuyStockInfo(j);
				doDealAfterGetData(j);
			} 
			catch (Exception e) 
			{
				
			}
			// The text view must be touched on the UI thread. m_newCountTextView stays null until
			// AddChild5View has built the row.
			Rc.m_pActivity.runOnUiThread(new Runnable(){
				public void run()
				{
					if(m_newCountTextView !=null)
					{
							setCountTextView(formatDanWei(n_sMaxCount,2),"HKJYBuyOrSell.SetReqErrorMsg,n_sMaxCount="+n_sMaxCount);
					}
				}
			});
		}
	}

	/**
	 * Reassigned on every 5100/5101 reply in SetReqErrorMsg.
	 */
	protected int[][] nPriceLevel ;
	
	/**
	 *  初始化 底部 工具栏按钮（就是交易确认按钮）.
	 */
	public void setToolBar(String [][] arrButton)
	{
		if(arrButton == null || arrButton.length <=0 )
		{
			return ;
		}
		LinearLayout  m_btnConfimBackLayout = newLinearLayout(LinearLayout.LayoutParams.MATCH_PARENT,2);
		m_btnConfimBackLayout.setBackgroundColor(0xFFcccccc);
		m_btnConfimBackLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_btnConfimBackLayout.setTag("tzttradetoolbarlayout");
		m_btnConfimBackLayout.setPadding(0, 0, 0, 0);
		for(int i =0 ; i < arrButton.length ;i++ )
		{
			String[] btnGenStr = arrButton[i];
			if(btnGenStr == null || btnGenStr.length < 2 )
			{
				continue;
			}
			String strData = btnGenStr[0];
			if (Pub.IsStringEmpty(strData))strData = "";
			
			// The first button gets half the body width and the rest share the other half. With a
			// body of 720 px, 3 buttons and 1 dp = 2 px, the first is 358 px and each other button
			// is 178 px. With a single button the else branch never runs, so there is no division
			// by zero.
			int barButtonWidth = 0;
			if (i == 0)barButtonWidth = GetBodyWidth()/2 - record.Dip2Pix(1);
			else
                {
                    barButtonWidth = GetBodyWidth()/((arrButton.length-1)*2) - record.Dip2Pix(1);
                }
			
			final tztButton btnButton = newButton(strData,barButtonWidth,0);
			btnButton.setPadding(0, 0, 0, 0);
			LinearLayout.LayoutParams layoutParams =  getButtonlayoutParams(btnButton,arrButton.length,i);
			// Height is 1.5 times 45 dp.
			layoutParams.height = record.Dip2Pix(45) * 3 / 2;
			if(i > 0)layoutParams.setMargins(record.Dip2Pix(1), 0, 0, 0);
			if(strData.equals("买入"))
			{
				btnButton.setCheckFastDoubleClick(true);
				// Buy and sell buttons override the width computed above. With 720 px, 3 buttons
				// and 1 dp = 2 px, this gives (720 - 1) / 2 = 359 px.
				layoutParams.width = (GetBodyWidth() - (arrButton.length - record.Dip2Pix(1))) / 2;
				btnButton.setTextColor(BuyOrSellTextColor);
				btnButton.setTextSize(24);
				btnButton.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tradebtnbg_buy"));
			}
			else if(strData.equals("卖出"))
			{
				btnButton.setCheckFastDoubleClick(true);
				layoutParams.width = (GetBodyWidth() - (arrButton.length - record.Dip2Pix(1))) / 2;
				btnButton.setTextColor(BuyOrSellTextColor);
				btnButton.setTextSize(24);
				btnButton.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tradebtnbg_sell"));
			}
			else
			{
				btnButton.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tradebtnbg"));
				btnButton.setTextColor(OtherTextColor);
			}

			// An empty label hides the button but keeps its slot, so the other buttons stay in
			// place.
			if(Pub.IsStringEmpty(strData))btnButton.setVisibility(INVISIBLE);
			
			btnButton.setLayoutParams(layoutParams);
			strData = btnGenStr[1];
			// An empty action id falls back to "0". The tag carries the action string to
			// onbtnClicked, and the view id is parsed from the same string.
			if(Pub.IsStringEmpty(strData))strData = "0";
			btnButton.setTag(strData);
			btnButton.setId(Pub.parseInt(strData));
			btnButton.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v)
				{
					// Clicks that isFastDoubleClick rejects are dropped. Only the buy and sell
					// buttons enable that check.
					if(v != null && (!btnButton.isFastDoubleClick()))
					{
						String nsAction = (String)v.getTag();
						Button hs = new Button("",nsAction, new CRect(),0);
						onbtnClicked(hs);
					}
				}
			});
			
			m_btnConfimBackLayout.addView(btnButton);
		}
		// When the scroll container exists and bHaveScoll is false, the toolbar goes inside the
		// scrolled content. Otherwise it is added directly to this view.
		if(mScrollView!=null && mScrollLayout!=null && !bHaveScoll)
                {
                    mScrollLayout.addView(m_btnConfimBackLayout);
                }
		else
                {
                    addView(m_btnConfimBackLayout);
                }
	}

	@Override
	public void setToolBar()
	{
		// Page types other than 16010, 16011 and 16016 keep an empty prefix name for the lookup.
		String prefixName = "";
		switch(pageInfo.m_nPageType)
		{
		case 16010: //买入
			prefixName = "hktradebuybar";
			break;
		case 16011:
		case 16016://卖出
			prefixName = "hktradesellbar";
			break;
                default:
                        break;
		}

		// The Hong Kong bar definition is tried first. If it is absent or empty, the generic trade
		// bar for the same side is used.
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(prefixName,4));
		if(m_arrButton == null || m_arrButton.length <= 0)
		{
			switch(pageInfo.m_nPageType)
			{
			case 16010: //买入
				prefixName = "tradebuybar";
				break;
			case 16011:
			case 16016://卖出
				prefixName = "tradesellbar";
				break;
                        default:
                            break;
			}
			m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(prefixName,4));
		}
		setToolBar(m_arrButton);
	}
	
	/**
	 * Each row defaults to the title height.
	 */
	protected int m_nLineHeight = record.m_nTitleHeight;
	/**
	 * Skin type 0 picks the first colour of each pair. Every other skin type picks the second.
	 */
	int BuyOrSellTextColor = AjaxEngine.getSkinType() == 0 ? Pub.fontColor :  Pub.BgColor;
	int OtherTextColor = AjaxEngine.getSkinType() == 0 ? Pub.BgColor : -1;
	int lmmLableBgColor = AjaxEngine.getSkinType() == 0 ? 0xFF303030 : 0xFFF9F9F9;
	int lmmLineBgColor = 0xFF303030;
	/**
	 *  折合金额 与 最多可买/可卖 一行
	 */
	@Override
	protected void AddChild5View(LinearLayout.LayoutParams upDown5Params , LinearLayout.LayoutParams upDownValueParams)
	{
		m_child5Layout = new LinearLayout(getContext());

		m_child5Layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_nLineHeight));
		m_child5Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child5Layout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

		m_child5Layout.setPadding(0,0,0, 0);
		
		
		m_textNewPriceTextView = new TextView(getContext());
		m_textNewPriceTextView.setLayoutParams(upDown5Params);
		m_textNewPriceTextView.setTextSize(record.m_nHqFont );
		m_textNewPriceTextView.setText("折合:");
		m_textNewPriceTextView.setGravity(Gravity.CENTER_VERTICAL);
		m_textNewPriceTextView.setPadding(m_nBorderPadding * 4, 0, 0, 0);

		m_newPriceTextView = new TextView(getContext());
		m_newPriceTextView.setLayoutParams(upDownValueParams);
		m_newPriceTextView.setTextSize(record.m_nHqFont);
		m_newPriceTextView.setGravity(Gravity.CENTER_VERTICAL);
		m_newPriceTextView.setTextColor(Pub.UpPriceColor );
	
		
		m_textNewCountTextView = new TextView(getContext());
		m_textNewCountTextView.setLayoutParams(upDown5Params);
		m_textNewCountTextView.setTextSize(record.m_nHqFont );

		if (pageInfo.m_nPageType==16010)m_textNewCountTextView.setText("最多可买:");
		else if(pageInfo.m_nPageType==16011 || pageInfo.m_nPageType==16016)m_textNewCountTextView.setText("最多可卖:");
		m_textNewCountTextView.setGravity(Gravity.CENTER_VERTICAL);
		m_textNewCountTextView.setPadding(m_nBorderPadding * 6, 0, 0, 0);

		m_newCountTextView = new TextView(getContext());
		m_newCountTextView.setLayoutParams(upDownValueParams);
		m_newCountTextView.setTextSize(record.m_nHqFont );
		m_newCountTextView.setGravity(Gravity.CENTER_VERTICAL);

		m_child5Layout.addView(m_textNewPriceTextView);
		m_child5Layout.addView(m_newPriceTextView);
		// The vertical split line separates the amount pair from the count pair.
		m_child5Layout.addView(AddSplitLineVerView(false,0));
		m_child5Layout.addView(m_textNewCountTextView);
		m_child5Layout.addView(m_newCountTextView);
		// The amount is computed once, when the row is built.
		m_newPriceTextView.setText(CaltZheHeMoney());
	}

	/**
	 * Order-book level one. Each of the four level rows adds its views in the same order: sell
	 * label, sell price, sell volume, buy label, buy price, buy volume. The shared layout params
	 * therefore line up the columns across the rows.
	 */
	@Override
	protected void AddChild8View(android.widget.LinearLayout.LayoutParams lableParams,android.widget.LinearLayout.LayoutParams layoutPriceParam,android.widget.LinearLayout.LayoutParams buySell5Params,int nLayoutHeight)
	{
		// 卖一
		m_child8Layout = new LinearLayout(getContext());
		m_child8Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nLayoutHeight));
		m_child8Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child8Layout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		m_child8Layout.setBackgroundColor(lmmLineBgColor );
 
		m_textSell1TextView = new TextView(getContext());
		m_textSell1TextView.setLayoutParams(lableParams);
		m_textSell1TextView.setTextSize((record.m_nHqFont-2));
		m_textSell1TextView.setText("卖一"); 
		m_textSell1TextView.setBackgroundColor(lmmLableBgColor );
		m_textSell1TextView.setGravity(Gravity.CENTER_VERTICAL);

		m_sell1TextView = new TextView(getContext());
		m_sell1TextView.setLayoutParams(layoutPriceParam);
		m_sell1TextView.setSingleLine();
		m_sell1TextView.setTextSize(record.m_nHqFont -2);
		// A tap on the price view routes through SetPriceByTextViewClick, which the parent
		// handles.
		SetPriceByTextViewClick(m_sell1TextView );//注册事件
		m_sell1TextView.setGravity(Gravity.CENTER);

		m_sell1CountTextView = new TextView(getContext());
		m_sell1CountTextView.setLayoutParams(buySell5Params);
		m_sell1CountTextView.setTextSize(record.m_nHqFont -2);
		m_sell1CountTextView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);

		m_textBuy1TextView = new TextView(getContext());
		m_textBuy1TextView.setLayoutParams(lableParams);
		m_textBuy1TextView.setTextSize((record.m_nHqFont-2));
		m_textBuy1TextView.setText("买一");
		m_textBuy1TextView.setBackgroundColor(lmmLableBgColor );
		m_textBuy1TextView.setGravity(Gravity.CENTER_VERTICAL);

		m_buy1TextView = new TextView(getContext());
		m_buy1TextView.setLayoutParams(layoutPriceParam );
		m_buy1TextView.setTextSize((record.m_nHqFont-2));
		SetPriceByTextViewClick(m_buy1TextView );//注册事件
		m_buy1TextView.setGravity(Gravity.CENTER);

		m_buy1CountTextView = new TextView(getContext());
		m_buy1CountTextView.setLayoutParams(buySell5Params );
		m_buy1CountTextView.setTextSize((record.m_nHqFont-2));
		m_buy1CountTextView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);

		m_child8Layout.addView(m_textSell1TextView);
		m_child8Layout.addView(m_sell1TextView);
		m_child8Layout.addView(m_sell1CountTextView);
		m_child8Layout.addView(m_textBuy1TextView);
		m_child8Layout.addView(m_buy1TextView);
		m_child8Layout.addView(m_buy1CountTextView);
	}

	/**
	 * Order-book level two, built the same way as level one.
	 */
	@Override
	protected void AddChild9View(android.widget.LinearLayout.LayoutParams lableParams,
			android.widget.LinearLayout.LayoutParams layoutPriceParams,
			android.widget.LinearLayout.LayoutParams buySell5Params,int nLayoutHeight)
	{
		// 卖二

		m_child9Layout = new LinearLayout(getContext());
		m_child9Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nLayoutHeight));
		m_child9Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child9Layout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		m_child9Layout.setBackgroundColor(lmmLineBgColor );
	
		m_textSell2TextView = new TextView(getContext());
		m_textSell2TextView.setLayoutParams(lableParams);
		m_textSell2TextView.setTextSize((record.m_nHqFont-2));
		m_textSell2TextView.setText("卖二");
		m_textSell2TextView.setBackgroundColor(lmmLableBgColor );
		m_textSell2TextView.setGravity(Gravity.CENTER_VERTICAL);

		m_sell2TextView = new TextView(getContext());
		m_sell2TextView.setLayoutParams(layoutPriceParams);
		m_sell2TextView.setSingleLine();
		m_sell2TextView.setTextSize((record.m_nHqFont-2));
		SetPriceByTextViewClick(m_sell2TextView );//注册事件
		m_sell2TextView.setGravity(Gravity.CENTER);

		m_sell2CountTextView = new TextView(getContext());
		m_sell2CountTextView.setLayoutParams(buySell5Params);
		m_sell2CountTextView.setTextSize((record.m_nHqFont-2));
		m_sell2CountTextView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);

		m_textBuy2TextView = new TextView(getContext());
		m_textBuy2TextView.setLayoutParams(lableParams);
		m_textBuy2TextView.setTextSize((record.m_nHqFont-2));
		m_textBuy2TextView.setText("买二");
		m_textBuy2TextView.setBackgroundColor(lmmLableBgColor);
		m_textBuy2TextView.setGravity(Gravity.CENTER_VERTICAL);

		m_buy2TextView = new TextView(getContext());
		m_buy2TextView.setLayoutParams(layoutPriceParams);
		m_buy2TextView.setTextSize((record.m_nHqFont-2));
		SetPriceByTextViewClick(m_buy2TextView );//注册事件
		m_buy2TextView.setGravity(Gravity.CENTER);

		m_buy2CountTextView = new TextView(getContext());
		m_buy2CountTextView.setLayoutParams(buySell5Params);
		m_buy2CountTextView.setTextSize((record.m_nHqFont-2));
		m_buy2CountTextView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);

		m_child9Layout.addView(m_textSell2TextView);
		m_child9Layout.addView(m_sell2TextView);
		m_child9Layout.addView(m_sell2CountTextView);
		m_child9Layout.addView(m_textBuy2TextView);
		m_child9Layout.addView(m_buy2TextView);
		m_child9Layout.addView(m_buy2CountTextView);
	}

	//3
	@Override
	protected void AddChild10View(android.widget.LinearLayout.LayoutParams lableParams,android.widget.LinearLayout.LayoutParams layoutPriceParams,android.widget.LinearLayout.LayoutParams buySell5Params,int nLayoutHeight)
	{
		
		m_child10Layout = new LinearLayout(getContext());
		m_child10Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nLayoutHeight));
		m_child10Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child10Layout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		m_child10Layout.setBackgroundColor(lmmLineBgColor );
		
		// 卖三
		m_textSell3TextView = new TextView(getContext());
		m_textSell3TextView.setLayoutParams(lableParams);
		m_textSell3TextView.setTextSize((record.m_nHqFont-2));
		m_textSell3TextView.setText("卖三");
		m_textSell3TextView.setBackgroundColor(lmmLableBgColor );
		m_textSell3TextView.setGravity(Gravity.CENTER);

		m_sell3TextView = new TextView(getContext());
		m_sell3TextView.setLayoutParams(layoutPriceParams);
		m_sell3TextView.setSingleLine();
		m_sell3TextView.setTextSize((record.m_nHqFont-2));
		SetPriceByTextViewClick(m_sell3TextView );//注册事件
		m_sell3TextView.setGravity(Gravity.CENTER);

		m_sell3CountTextView = new TextView(getContext());
		m_sell3CountTextView.setLayoutParams(buySell5Params);
		m_sell3CountTextView.setTextSize((record.m_nHqFont-2));
		m_sell3CountTextView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);

		// 买三
		m_textBuy3TextView = new TextView(getContext());
		m_textBuy3TextView.setLayoutParams(lableParams);
		m_textBuy3TextView.setTextSize((record.m_nHqFont-2));
		m_textBuy3TextView.setText("买三");
		m_textBuy3TextView.setBackgroundColor(lmmLableBgColor );
		m_textBuy3TextView.setGravity(Gravity.CENTER_VERTICAL);

		m_buy3TextView = new TextView(getContext());
		m_buy3TextView.setLayoutParams(layoutPriceParams);
		m_buy3TextView.setTextSize((record.m_nHqFont-2));
		SetPriceByTextViewClick(m_buy3TextView );//注册事件
		m_buy3TextView.setGravity(Gravity.CENTER);

		m_buy3CountTextView = new TextView(getContext());
		m_buy3CountTextView.setLayoutParams(buySell5Params);
		m_buy3CountTextView.setTextSize((record.m_nHqFont-2));
		m_buy3CountTextView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);


		m_child10Layout.addView(m_textSell3TextView);
		m_child10Layout.addView(m_sell3TextView);
		m_child10Layout.addView(m_sell3CountTextView);
		m_child10Layout.addView(m_textBuy3TextView);
		m_child10Layout.addView(m_buy3TextView);
		m_child10Layout.addView(m_buy3CountTextView);
	}

	//4
	@Override
	protected void AddChild11View(android.widget.LinearLayout.LayoutParams lableParams,android.widget.LinearLayout.LayoutParams layoutPriceParams,android.widget.LinearLayout.LayoutParams buySell5Params,int nLayoutHeight)
	{

		m_child11Layout = new LinearLayout(getContext());
		m_child11Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nLayoutHeight));
		m_child11Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child11Layout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		m_child11Layout.setBackgroundColor(lmmLineBgColor );

		// 卖四
		m_textSell4TextView = new TextView(getContext());
		m_textSell4TextView.setLayoutParams(lableParams);
		m_textSell4TextView.setTextSize((record.m_nHqFont-2));
		m_textSell4TextView.setText("卖四");
		m_textSell4TextView.setBackgroundColor(lmmLableBgColor );
		m_textSell4TextView.setGravity(Gravity.CENTER_VERTICAL);

		m_sell4TextView = new TextView(getContext());
		m_sell4TextView.setLayoutParams(layoutPriceParams);
		m_sell4TextView.setSingleLine();
		m_sell4TextView.setTextSize((record.m_nHqFont-2));
		SetPriceByTextViewClick(m_sell4TextView );//注册事件
		m_sell4TextView.setGravity(Gravity.CENTER);

		m_sell4CountTextView = new TextView(getContext());
		m_sell4CountTextView.setLayoutParams(buySell5Params);
		m_sell4CountTextView.setTextSize((record.m_nHqFont-2));
		m_sell4CountTextView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);

		// 买四
		m_textBuy4TextView = new TextView(getContext());
		m_textBuy4TextView.setLayoutParams(lableParams);
		m_textBuy4TextView.setTextSize((record.m_nHqFont-2));
		m_textBuy4TextView.setText("买四");
		m_textBuy4TextView.setBackgroundColor(lmmLableBgColor );
		m_textBuy4TextView.setGravity(Gravity.CENTER_VERTICAL);

		m_buy4TextView = new TextView(getContext());
		m_buy4TextView.setLayoutParams(layoutPriceParams);
		m_buy4TextView.setTextSize((record.m_nHqFont-2));
		SetPriceByTextViewClick(m_buy4TextView );//注册事件
		m_buy4TextView.setGravity(Gravity.CENTER);

		m_buy4CountTextView = new TextView(getContext());
		m_buy4CountTextView.setLayoutParams(buySell5Params);
		m_buy4CountTextView.setTextSize((record.m_nHqFont-2));
		m_buy4CountTextView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		m_buy4CountTextView.setSingleLine(true);
		
		m_child11Layout.addView(m_textSell4TextView);
		m_child11Layout.addView(m_sell4TextView);
		m_child11Layout.addView(m_sell4CountTextView);
		m_child11Layout.addView(m_textBuy4TextView);
		m_child11Layout.addView(m_buy4TextView);
		m_child11Layout.addView(m_buy4CountTextView);
	}
}
