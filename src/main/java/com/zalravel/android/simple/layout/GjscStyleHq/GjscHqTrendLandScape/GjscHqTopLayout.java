/*
 * Builds the header bar of a landscape trend screen as one horizontal row of three columns: the
 * stock name with its latest price, a bordered strip of change, change percentage, high, low,
 * average and open, and a close image. The constructor sizes the columns and seeds m_pStockData
 * from the StockStruct. The views are built lazily: createReq or doDealAfterGetData calls onInit
 * the first time, when m_LayoutName is still null. getLonNow replaces m_pStockData with the
 * record's parsed data, and doDealAfterGetData then fits and colours it into the views. setData
 * and getData route an add/delete user-stock request through record.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.StockData;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.tool.Graphics;

public class GjscHqTopLayout extends LayoutBase
{

	/**
	 * Holds the shown stock; it is seeded by initData, replaced whole by getLonNow and checkStock,
	 * and read by doDealAfterGetData and setData.
	 */
	protected StockData m_pStockData;

	protected int m_nX = 0, m_nW = 0;
	protected CRect m_rSelfStockRect = null, m_rIndeustryRect = null;
	protected boolean m_bSelf = false, m_bIndeustry = false;
	/**
	 * Passed as the third argument to record.setAddDellUserStock in setData.
	 */
	protected int m_nAddDelUserStock;
	protected int fontColor = Pub.fontColor;
	protected Graphics m_pGraphics = new Graphics();
	protected GjscHqTrendLandScapeActivity pLandScapeActivity;
	protected StockStruct pStockStruct;

	protected TextView txtStockName;

	protected TextView txtNewPrice;
	protected TextView txtlastTime;

	protected TextView txtUpVolume;
	protected TextView txtUpRanger;
	protected TextView txtHighPrice;
	protected TextView txtLowPrice;
	protected TextView txtAvarigePrice;
	protected TextView txtOpenPrice;
	protected TextView txtChengJiaoLiang;

	protected LinearLayout m_LayoutName;
	protected LinearLayout m_LayoutPriceParent;
	protected LinearLayout m_LayoutPrice;
	protected LinearLayout m_LayoutClose;

	/**
	 * Side of the square close image, three fifths of the body height; for example, a height of 50
	 * gives 30.
	 */
	protected int imgsize = GetBodyHeight() * 3 / 5;

	protected int width1, width2, width3;

	public GjscHqTopLayout(Activity parent, View parentView, GjscHqTrendLandScapeActivity LandScapeActivity, int nPageType, CRect pBodyRect, StockStruct stockStruct)
	{
		super(parent, parentView, pBodyRect, nPageType, false);
		pLandScapeActivity = LandScapeActivity;
		m_pGraphics.SetTextSize(record.m_nMainFont);
		// The three column widths add up to the body width: width 800 and height 50 give
		// 240-50=190, then 560, then 50, totalling 800, apart from integer rounding.
		width1 = GetBodyWidth() * 3 / 10 - GetBodyHeight();
		width2 = GetBodyWidth() * 7 / 10;
		width3 = GetBodyHeight();
		pageInfo.m_nPageType = nPageType;
		// This must be set before initData below, which copies the name, code and type from it.
		pStockStruct = stockStruct;
		// 初始化股票数据
		initData();
	}

	@Override
	public void onInit()
	{
		int nTxtSize = record.m_nHqFont;
		this.setBackgroundColor(Pub.BgColor);

		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);

		// Clamped to at least one pixel so the border never vanishes when one dip rounds down to
		// zero.
		int nMargin = Math.max(1, record.Dip2Pix(1));

		int bgcolor = Pub.getColor(getContext(), "tzt_hqtop_lablecolor");
		// This one params object is shared by every value cell, and its weight of 1 splits the
		// strip's leftover width equally among them; txtlp lets the tag cells keep just their text
		// width.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lp.weight = 1;
		LinearLayout.LayoutParams txtlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		m_LayoutName = new LinearLayout(getContext());
		m_LayoutName.setGravity(Gravity.CENTER_VERTICAL);
		m_LayoutName.setLayoutParams(new LinearLayout.LayoutParams(width1, GetBodyHeight()));
		{
			txtStockName = newTextView(getContext());
			txtStockName.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
			txtStockName.setTextSize(nTxtSize + 2);
			txtStockName.setText(m_pStockData.getStock_Name());
			txtStockName.setGravity(Gravity.LEFT);
			txtStockName.setTextColor(Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_hqtopname_fontcolor"));
			txtStockName.setSingleLine();
			txtStockName.setGravity(Gravity.CENTER_VERTICAL);
			txtStockName.setPadding(m_nBorderPadding, 0, 0, 0);

			txtNewPrice = newTextView(getContext());
			txtNewPrice.setTextSize(nTxtSize + 2);
			txtNewPrice.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
			txtNewPrice.setSingleLine();
			txtNewPrice.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			m_LayoutName.addView(txtStockName);
			m_LayoutName.addView(txtNewPrice);
		}
		m_LayoutPriceParent = new LinearLayout(getContext());
		{
			LinearLayout.LayoutParams priceparentlp = new LinearLayout.LayoutParams(width2, ViewGroup.LayoutParams.MATCH_PARENT);
			priceparentlp.setMargins(nMargin, m_nBorderPadding, nMargin, m_nBorderPadding);
			m_LayoutPriceParent.setLayoutParams(priceparentlp);
			// The parent's colour shows through the margins around m_LayoutPrice and around the
			// strip, forming its border; the cells cover the rest with bgcolor.
			m_LayoutPriceParent.setBackgroundColor(Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_fudongkuang_border_color"));
			m_LayoutPrice = new LinearLayout(getContext());
			{
				LinearLayout.LayoutParams pricelp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				pricelp.setMargins(nMargin, nMargin, nMargin, nMargin);
				m_LayoutPrice.setLayoutParams(pricelp);
				m_LayoutPrice.setGravity(Gravity.CENTER_VERTICAL);
				m_LayoutPrice.setBackgroundColor(Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_fudongkuang_border_color"));

				txtUpVolume = newTextView(getContext());
				txtUpVolume.setTextSize(nTxtSize);
				txtUpVolume.setLayoutParams(lp);
				txtUpVolume.setBackgroundColor(bgcolor);
				txtUpVolume.setSingleLine();
				m_LayoutPrice.addView(txtUpVolume);
				txtUpVolume.setGravity(Gravity.CENTER_VERTICAL);
				txtUpVolume.setPadding(m_nBorderPadding, 0, 0, 0);

				txtUpRanger = newTextView(getContext());
				txtUpRanger.setTextSize(nTxtSize);
				txtUpRanger.setLayoutParams(lp);
				txtUpRanger.setBackgroundColor(bgcolor);
				txtUpRanger.setSingleLine();
				m_LayoutPrice.addView(txtUpRanger);
				txtUpRanger.setGravity(Gravity.CENTER_VERTICAL);

				TextView txtHighPriceTag = newTextView(getContext());
				txtHighPriceTag.setTextSize(nTxtSize);
				txtHighPriceTag.setLayoutParams(txtlp);
				txtHighPriceTag.setBackgroundColor(bgcolor);
				txtHighPriceTag.setText("高");
				m_LayoutPrice.addView(txtHighPriceTag);
				txtHighPriceTag.setGravity(Gravity.CENTER_VERTICAL);

				txtHighPrice = newTextView(getContext());
				txtHighPrice.setTextSize(nTxtSize);
				txtHighPrice.setLayoutParams(lp);
				txtHighPrice.setBackgroundColor(bgcolor);
				txtHighPrice.setSingleLine();
				m_LayoutPrice.addView(txtHighPrice);
				txtHighPrice.setGravity(Gravity.CENTER_VERTICAL);

				TextView txtLowPriceTag = newTextView(getContext());
				txtLowPriceTag.setTextSize(nTxtSize);
				txtLowPriceTag.setLayoutParams(txtlp);
				txtLowPriceTag.setBackgroundColor(bgcolor);
				txtLowPriceTag.setText("低");
				m_LayoutPrice.addView(txtLowPriceTag);
				txtLowPriceTag.setGravity(Gravity.CENTER_VERTICAL);

				txtLowPrice = newTextView(getContext());
				txtLowPrice.setTextSize(nTxtSize);
				txtLowPrice.setLayoutParams(lp);
				txtLowPrice.setBackgroundColor(bgcolor);
				txtLowPrice.setSingleLine();
				m_LayoutPrice.addView(txtLowPrice);
				txtLowPrice.setGravity(Gravity.CENTER_VERTICAL);

				TextView txtAvarigePriceTag = newTextView(getContext());
				txtAvarigePriceTag.setTextSize(nTxtSize);
				txtAvarigePriceTag.setLayoutParams(txtlp);
				txtAvarigePriceTag.setBackgroundColor(bgcolor);
				txtAvarigePriceTag.setText("均价");
				m_LayoutPrice.addView(txtAvarigePriceTag);
				txtAvarigePriceTag.setGravity(Gravity.CENTER_VERTICAL);

				txtAvarigePrice = newTextView(getContext());
				txtAvarigePrice.setTextSize(nTxtSize);
				txtAvarigePrice.setLayoutParams(lp);
				txtAvarigePrice.setBackgroundColor(bgcolor);
				txtAvarigePrice.setSingleLine();
				m_LayoutPrice.addView(txtAvarigePrice);
				txtAvarigePrice.setGravity(Gravity.CENTER_VERTICAL);

				TextView txtOpenPriceTag = newTextView(getContext());
				txtOpenPriceTag.setTextSize(nTxtSize);
				txtOpenPriceTag.setLayoutParams(txtlp);
				txtOpenPriceTag.setBackgroundColor(bgcolor);
				txtOpenPriceTag.setText("开");
				m_LayoutPrice.addView(txtOpenPriceTag);
				txtOpenPriceTag.setGravity(Gravity.CENTER_VERTICAL);

				txtOpenPrice = newTextView(getContext());
				txtOpenPrice.setTextSize(nTxtSize);
				txtOpenPrice.setLayoutParams(lp);
				txtOpenPrice.setBackgroundColor(bgcolor);
				txtOpenPrice.setSingleLine();
				m_LayoutPrice.addView(txtOpenPrice);
				txtOpenPrice.setGravity(Gravity.CENTER_VERTICAL);

			}
			m_LayoutPriceParent.addView(m_LayoutPrice);
		}
		m_LayoutClose = new LinearLayout(getContext());
		{
			m_LayoutClose.setLayoutParams(new LinearLayout.LayoutParams(width3, GetBodyHeight()));
			m_LayoutClose.setGravity(Gravity.CENTER);
			ImageView img = new ImageView(getContext());
			img.setLayoutParams(new LinearLayout.LayoutParams(imgsize, imgsize));
			img.setImageResource(Pub.getDrawabelID(getContext(), "tzt_close_landtrend"));
			img.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View clickedView)
				{
					// The activity comes from the constructor argument, so it is checked before
					// finish closes the screen.
					if (pLandScapeActivity != null)
					{
						pLandScapeActivity.finish();
					}
				}
			});
			m_LayoutClose.addView(img);
		}
		// The add order fixes the left-to-right order: name, price strip, then close.
		this.addView(m_LayoutName);
		this.addView(m_LayoutPriceParent);
		this.addView(m_LayoutClose);
	}

	@Override
	public void initData()
	{
		// Creates the data only once, so a later call keeps whatever getLonNow or checkStock
		// stored. With no StockStruct, the name, code and type keep StockData's defaults.
		if (m_pStockData == null)
		{
			m_pStockData = new StockData();
			if (pStockStruct != null)
			{
				m_pStockData.setStock_Name(pStockStruct.m_StockName);
				m_pStockData.setStock_Code(pStockStruct.m_StockCode);
				m_pStockData.setStock_Type(pStockStruct.m_StockType);
			}
		}
	}

	@Override
	public void doDealAfterGetData(Req req)
	{
		// A response can arrive before createReq has built the views, so they are built here
		// first.
		if (m_LayoutName == null)
		{
			onInit();
		}
		int color;
		// A change beginning with "-" but not "--" is colored as down. Otherwise it is up only
		// when it parses to at least 0.0001, so "0.35" is up, while "0.00" gets the plain font
		// color.
		if (m_pStockData.getStock_UpDown().startsWith("-") && !m_pStockData.getStock_UpDown().startsWith("--"))
		{
			color = Pub.DownPriceColor;
		}
		else
		{
			if (Pub.parseFloat(m_pStockData.getStock_UpDown()) >= 0.0001)
			{
				color = Pub.UpPriceColor;
			}
			else
			{
				color = Pub.fontColor;
			}
		}
		// Both widths are measured in pixels at the fonts the text views use: the name at the
		// quote font, and the price two steps larger plus one padding.
		m_pGraphics.SetTextSize(record.Dip2Pix(record.m_nHqFont));
		int namewidth = m_pGraphics.stringWidth(m_pStockData.getStock_Name().trim());

		m_pGraphics.SetTextSize(record.Dip2Pix(record.m_nHqFont + 2));
		int pricewidth = m_pGraphics.stringWidth(m_pStockData.getStock_NewPrice()) + m_nBorderPadding;

		// When they overflow, the price keeps its full width and the name gets the rest. The loop
		// then measures at each font from m_nHqFont downward until the name fits or the font
		// reaches 1, and it ends one step below the last size it measured.
		if (namewidth + pricewidth > (width1 - m_nBorderPadding))
		{
			txtNewPrice.setWidth(pricewidth);
			txtNewPrice.setTextSize(record.m_nHqFont + 2);
			int tmpnamewidth = namewidth;
			namewidth = width1 - pricewidth - m_nBorderPadding;
			txtStockName.setWidth(namewidth);
			int font = record.m_nHqFont;
			while (tmpnamewidth > namewidth && font > 1)
			{
				m_pGraphics.SetTextSize(record.Dip2Pix(font));
				tmpnamewidth = m_pGraphics.stringWidth(m_pStockData.getStock_Name().trim());
				font--;
			}
			txtStockName.setTextSize(font);
		}
		else
		{
			// Otherwise the spare width is split evenly: with width1 190, padding 5, name 80 and
			// price 60, padd is (190-5-140)/2=22, giving a price width of 82 and a name width of
			// 102.
			int padd = (width1 - m_nBorderPadding - (namewidth + pricewidth)) / 2;
			txtNewPrice.setWidth(pricewidth + padd);
			txtStockName.setWidth(namewidth + padd);
			txtNewPrice.setTextSize(record.m_nHqFont + 2);
			txtStockName.setTextSize(record.m_nHqFont);
		}

		txtStockName.setText(m_pStockData.getStock_Name().trim());

		txtNewPrice.setText(m_pStockData.getStock_NewPrice() + "");
		txtNewPrice.setTextColor(color);

		// The change and percentage share the up/down color; the other values use the per-field
		// colors that StockData supplies.
		txtUpVolume.setText(m_pStockData.getStock_UpDown());
		txtUpVolume.setTextColor(color);

		txtUpRanger.setText(m_pStockData.getStock_PriceRange());
		txtUpRanger.setTextColor(color);

		txtHighPrice.setText(m_pStockData.getStock_MaxPrice());
		txtHighPrice.setTextColor(m_pStockData.getColor_MaxPrice());

		txtLowPrice.setText(m_pStockData.getStock_MinPrice());
		txtLowPrice.setTextColor(m_pStockData.getColor_MinPrice());

		txtAvarigePrice.setText(m_pStockData.getStock_AveragePrice());
		txtAvarigePrice.setTextColor(m_pStockData.getColor_AveragePrice());

		txtOpenPrice.setText(m_pStockData.getStock_StartPrice());
		txtOpenPrice.setTextColor(m_pStockData.getColor_StartPrice());
	}

	@Override
	public void createReq(boolean IsBg)
	{
		// On the first call this builds and repaints the views, then sends the request through
		// createReqWithoutLink.
		if (m_LayoutName == null)
		{
			onInit();
			this.repaint();
		}
		this.createReqWithoutLink();
	}

	@Override
	public byte[] setData(Req req) throws Exception
	{
		int action = req.action;
		String stockcode;
		// Without stock data it falls back to FormBase's static code and type. The payload is the
		// trimmed code, then "|", then the numeric type.
		if (m_pStockData == null)
		{
			stockcode = FormBase.m_StockCode;
		}
		else
		{
			stockcode = m_pStockData.getStock_Code();
		}
		int stockType = (m_pStockData == null) ? FormBase.m_byteStockType : m_pStockData.getStock_Type();

		return record.setAddDellUserStock(req, stockcode.trim() + "|" + stockType, m_nAddDelUserStock, 0);
	}

	@Override
	public synchronized void getData(Req req) throws Exception
	{
		int action = req.action;
		// Hands the response to record, with this layout as the target for the result.
		record.getAddDellUserStock(req, this);
	}

	public void checkStock(String stockcode)
	{
		// Does nothing while no code is set. A different code replaces the data with a fresh
		// StockData that holds only that code, dropping the name, type and prices; the same code
		// keeps everything.
		if (Pub.IsStringEmpty(m_pStockData.getStock_Code()))
		{
			return;
		}
		if (m_pStockData.getStock_Code().equals(stockcode))
		{
		}
		else
		{
			m_pStockData = new StockData();
			m_pStockData.setStock_Code(stockcode);
		}
	}

	public synchronized boolean getLonNow(Req req) throws Exception
	{
		int type = 0;
		// The type comes from the activity's layout, and is 0 until that layout has been assigned.
		// pLandScapeActivity is used without a null check, so it must be set.
		if (pLandScapeActivity.landScapeLayout != null)
		{
			type = pLandScapeActivity.landScapeLayout.pStockStruct.m_StockType;
		}
		// Replaces the data wholesale with what record parses from the response; the method always
		// reports true.
		m_pStockData = record.getLonNow2013(req, type);
		return true;
	}
}
