package com.zalravel.android.simple.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CYlsFileBase;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.StockData;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.tool.Image;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.struct.TztHardNo;
import java.util.Calendar;
import java.util.Vector;

public class Rc
{
	static public Vector<StockStruct> m_vRecentStock = new Vector<StockStruct>();

	static public Vector<StockStruct> m_vUserStock = new Vector<StockStruct>();
	static public Activity m_pActivity = null;
	public StockData m_pStockData;
	static public Config cfg;
	public String[][] m_pStockCodeList;
	public Bitmap m_bmpFeaturesTipsImage;
	public int m_nCanvasWidth;
	public int m_nCanvasHeight;
	public Toast m_pToast;
	public boolean m_bMainActivityStop = false;
	public boolean m_bCanShowToast = false;
	public int m_nBottomStatusHeight;
	public int m_nTitleHeight;
	public int m_nToolHeight;
	public boolean m_bAutoRefreshAddress; //自动刷新地址
	public boolean m_bDelAllUserStock; //清除了所有的自选股
	public int m_nMainFont;
	public int m_nHqFont;
	public int m_nLineHeight;
	public boolean m_bShowGongGao; //公告显示
	public boolean m_bSelectShowGongGao;
	public String m_sGongGaoUrl; // 公告链接
	public int m_bIndexType; //行情页面指数显示风格
	public boolean[] m_pFeaturesTips;
	public boolean m_bShowNewHq; //显示最新行情
	public float m_nDensity;
	public int m_nHeightPixels;
	public int m_nDensityDpi;//dpi

	/**
	 * nType must index m_pFeaturesTips, or the lookup throws before the try. Case 0 needs 3 rects
	 * and case 1 needs 4. m_pView must be a ViewGroupBase. The caller's rects are moved in place.
	 */
	public void createFeaturesTipsImage(int nType, CRect[] pCRect, View m_pView)
	{
		if (m_pFeaturesTips[nType] && 1602 != cfg.QuanShangID)
		{
			try
			{
				m_bmpFeaturesTipsImage = Bitmap.createBitmap(m_nCanvasWidth, m_nCanvasHeight, Bitmap.Config.RGB_565);
				Canvas canvas = new Canvas(m_bmpFeaturesTipsImage);
				Bitmap bitmap = (new Image(m_pActivity, "tzt_dh_gl")).bitmap;
				Paint paint = new Paint();
				paint.setTextAlign(Paint.Align.CENTER);
				// move the rects below the title bar
				for (int nCount = 0; nCount < pCRect.length; nCount++)
				{
					pCRect[nCount].top += ((ViewGroupBase) m_pView).m_vTitleBar.getBottom();
				}
				switch (nType)
				{
				case 0:
					Bitmap bitmap2 = (new Image(m_pActivity, "tzt_dh_sy_hd")).bitmap;
					for (int nCount = 0; nCount < pCRect.length; nCount++)
					{
						// Case 0 moves the rects down again by the height of its header image.
						pCRect[nCount].top += bitmap2.getHeight();
					}

					canvas.drawBitmap(bitmap2, pCRect[0].left, pCRect[0].top, paint);
					canvas.drawBitmap((new Image(m_pActivity, "tzt_dh_sy_tohd")).bitmap, pCRect[0].left, pCRect[0].top + bitmap2.getHeight(), paint);

					canvas.drawBitmap((new Image(m_pActivity, "tzt_dh_sy_wz")).bitmap, pCRect[1].left, pCRect[1].top, paint);
					canvas.drawBitmap(bitmap, pCRect[2].left, pCRect[2].top, paint);
					canvas.drawBitmap((new Image(m_pActivity, "tzt_dh_sy_top")).bitmap, pCRect[2].left + bitmap.getWidth() / 2, pCRect[2].top - bitmap.getHeight(), paint); //TOP
					break;
				case 1:
					canvas.drawBitmap(bitmap, pCRect[0].left, pCRect[0].top, paint);
					canvas.drawBitmap((new Image(m_pActivity, "tzt_dh_fs_topl")).bitmap, pCRect[0].left + bitmap.getWidth() / 2, pCRect[0].top + bitmap.getHeight(), paint); //TOPL
					canvas.drawBitmap(bitmap, pCRect[1].left, pCRect[1].top, paint);
					canvas.drawBitmap((new Image(m_pActivity, "tzt_dh_fs_topr")).bitmap, pCRect[1].left, pCRect[1].top + bitmap.getHeight(), paint); //TOPR
					canvas.drawBitmap((new Image(m_pActivity, "tzt_dh_fs_wz")).bitmap, pCRect[2].left, pCRect[2].top, paint);
					canvas.drawBitmap((new Image(m_pActivity, "tzt_dh_fs_hd")).bitmap, pCRect[3].left, pCRect[3].top, paint);
					break;
				default:
					break;
				}

				canvas.save(Canvas.ALL_SAVE_FLAG);
				canvas.restore();
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * File 34 holds "flag,url,date". With flag 0, a stored date that differs from today turns the
	 * announcement back on and rewrites the file. Any exception, such as a missing file or missing
	 * fields, writes a new file from the current values.
	 */
	public void GetGongGao()
	{
		try
		{
			CYlsFileBase InitInfoFile = new CYlsFileBase(34, false);
			byte[] buffer = InitInfoFile.readBytes();
			InitInfoFile.close();
			if (buffer != null && buffer.length > 0)
			{
				String content = new String(buffer);
				if (!Pub.IsStringEmpty(content))
				{
					TztLog.i("getGongGao", content);
					String[] info = content.split(",");
					m_bSelectShowGongGao = info[0].equals("1") ? true : false;
					m_sGongGaoUrl = info[1];
					if (m_bSelectShowGongGao)
					{
						m_bShowGongGao = true;
					}
					else
					{
						Calendar m_Curdate = Calendar.getInstance();
						int m_eYear = m_Curdate.get(Calendar.YEAR);
						int m_eMonth = m_Curdate.get(Calendar.MONTH);
						int m_eDay = m_Curdate.get(Calendar.DAY_OF_MONTH);
						// Fields are joined without separators and Calendar.MONTH starts at 0.
						// saveGongGao builds the same string, so the two compare consistently.
						String curdate = "" + m_eYear + m_eMonth + m_eDay;
						if (!curdate.equals(info[2]))
						{
							m_bSelectShowGongGao = true;
							m_bShowGongGao = true;

							//更新设置文件
							saveGongGao();
						}
					}
				}
			}
		}
		catch (Exception e)
		{

			//写文件
			saveGongGao();
		}
	}

	public void saveGongGao()
	{
		CYlsFileBase InitInfoFile = null;
		try
		{
			InitInfoFile = new CYlsFileBase(34, true);
		}
		catch (Exception e)
		{
		}
		try
		{
			Calendar m_Curdate = Calendar.getInstance();
			int m_eYear = m_Curdate.get(Calendar.YEAR);
			int m_eMonth = m_Curdate.get(Calendar.MONTH);
			int m_eDay = m_Curdate.get(Calendar.DAY_OF_MONTH);
			// The format must match the split in GetGongGao: flag, url, date.
			String content = (m_bSelectShowGongGao ? "1" : "0") + "," + m_sGongGaoUrl + "," + m_eYear + m_eMonth + m_eDay;
			TztLog.i("saveGongGao", content);

			InitInfoFile.wrireBytes(content.getBytes());
			InitInfoFile.close();
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	public void saveFeaturesTips()
	{
		CYlsFileBase InitInfoFile = null;
		try
		{
			InitInfoFile = new CYlsFileBase(31, true);
		}
		catch (Exception e)
		{
		}
		try
		{
			String content = "";
			for (int i = 0; i < m_pFeaturesTips.length; i++)
			{
				// The format is "index,flag" joined by '|'. For example, [true,false] becomes
				// "0,1|1,0". InitFeaturesTips reads it back.
				content += i + "," + (m_pFeaturesTips[i] ? 1 : 0) + (i < m_pFeaturesTips.length - 1 ? "|" : "");
			}
			TztLog.i("saveFeaturesTips", content);

			InitInfoFile.wrireBytes(content.getBytes());
			InitInfoFile.close();
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	/**
	 * The config entry lists tip indices to enable; only "0" and "1" are recognised. Saved flags
	 * in file 31 then override them. When the entry is empty, the file is not read at all.
	 */
	private void InitFeaturesTips()
	{
		String FeaturesTips = (getMapValue().get("FeaturesTips", 0));
		if (FeaturesTips.length() != 0)
		{
			// The trailing CRLF is removed so the last item can still equal "0" or "1".
			if (FeaturesTips.endsWith("\r\n"))
			{
				FeaturesTips = (FeaturesTips.substring(0, FeaturesTips.length() - 2));
			}
			String[] item = FeaturesTips.split("\\|");
			for (int i = 0; i < item.length; i++)
			{
				if (item[i].equals("0"))
				{
					m_pFeaturesTips[0] = true;
				}
				else if (item[i].equals("1"))
				{
					m_pFeaturesTips[1] = true;
				}
			}
			try
			{
				CYlsFileBase InitInfoFile = new CYlsFileBase(31, false);
				byte[] buffer = InitInfoFile.readBytes();
				InitInfoFile.close();
				if (buffer != null && buffer.length > 0)
				{
					String content = new String(buffer);
					if (!Pub.IsStringEmpty(content))
					{
						item = (content.split("\\|"));
						for (int i = 0; i < item.length; i++)
						{
							String[] subitem = item[i].split("\\,");
							// The index from the file is used directly. An index out of range
							// throws, and the catch stops reading the rest of the file.
							m_pFeaturesTips[Pub.parseInt(subitem[0])] = subitem[1].equals("1") ? true : false;
						}
					}
				}
			}
			catch (Exception e)
			{

			}
		}
	}

	public boolean ExistLocalSelfStock()
	{
		return ExistLocalSelfStock(new StockStruct(FormBase.m_StockCode, FormBase.m_byteStockType));
	}

	public boolean ExistLocalSelfStock(StockStruct Stock)
	{
		boolean bRetFind = false;
		do
		{
			// A null stock or an empty list reports not found.
			if (Stock == null || Pub.IsVectorEmpty(m_vUserStock))
				break;
			if (Stock.exist(m_vUserStock))
			{
				bRetFind = true;
				break;
			}
		}
		while (false);
		return bRetFind;
	}

	public void InitLocalSelfStock()
	{
		ReadUserStock();
		// The default list is used only when nothing is stored and the user has not deliberately
		// cleared every stock. This keeps an emptied list from being refilled.
		if(Pub.IsVectorEmpty(m_vUserStock) && !m_bDelAllUserStock)
		{
			m_vUserStock = new Vector<StockStruct>();
			String strAddstr = (getMapValue().get("defaultselfstock", 0));
			if (!Pub.IsStringEmpty(strAddstr))
			{
				strAddstr = Pub.btnStr2MenuStr(strAddstr).replace(",", "|");
				// The row count is the number of '\r' characters in the converted string.
				int nIcoCount = Req.CharCount(strAddstr, '\r');
				String[][] pInfo = Req.parseDealInfo(strAddstr, nIcoCount);

				for (int j = 0; j < pInfo.length; j++)
				{
					// Rows with fewer than three fields are skipped.
					if (pInfo[j] == null || pInfo[j].length < 3)
						continue;
					//有重复的股票代码
					StockStruct st = new StockStruct(pInfo[j][0], pInfo[j][1], pInfo[j][2]);
					// Only for these two QuanShangID values is an earlier duplicate from the
					// default list replaced. Otherwise duplicates are kept.
					if(1600 == cfg.QuanShangID || 1602 == cfg.QuanShangID)
					{
						st.remove(m_vUserStock);
					}
					m_vUserStock.add(st);
				}
			}
		}
	}

	public void InitLocalHushenStock(){
		ReadLocalHushenStock();
	}

	public void InitLocalUSStock()
	{
		ReadLocalUSStock();
	}

	public void InitLocalGangGuStock()
	{
		ReadLocalGangguStock();
	}

	public void EditLocalSelfStock(boolean bExist, StockStruct code)
	{
		EditLocalSelfStock(bExist, code, m_pActivity);
	}

	/**
	 * bExist true removes the stock; false moves or adds it to the front. The old copy is always
	 * removed first so the list holds no duplicate. The list is saved after every edit.
	 */
	public void EditLocalSelfStock(boolean bExist, StockStruct code, Activity activity)
	{
		code.remove(m_vUserStock);
		if (!bExist)
		{
			m_vUserStock.insertElementAt(code, 0);
		}

		/* write to archive */
		GetIns().WriteUserStock();
	}

	public void showToast(String Str)
	{
		if (Pub.IsStringEmpty(Str))
			return;
		// Toasts are suppressed until allowed, and while the main activity is stopped.
		if (!m_bCanShowToast || m_bMainActivityStop)
			return;

		LinearLayout m_Layout = new LinearLayout(m_pActivity);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		m_Layout.setLayoutParams(param);
		m_Layout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		TextView m_TextView = new TextView(m_pActivity);
		m_TextView.setTextSize(m_nMainFont);
		m_TextView.setText(Str);
        m_TextView.setTextColor(Color.WHITE);
        Typeface tf = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);//BOLD
        m_TextView.setTypeface(tf);
        m_TextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        m_TextView.setBackgroundResource(Pub.getDrawabelID(m_pActivity, "tzt_textviewcyclebg"));
        m_TextView.setPadding(5, 5, 5, 5);
		m_Layout.addView(m_TextView);

		// One Toast is reused; only its view is replaced on each call.
		if (m_pToast == null)
		{
			m_pToast = new Toast(m_pActivity);
		}
		m_pToast.setView(m_Layout);
		m_pToast.setDuration(Toast.LENGTH_SHORT);
		m_pToast.show();
	}

	public void checkStock(String stockcode)
	{
		// The data is replaced only when a different code is already held. With an empty current
		// code, the existing object is kept and its code is not set.
		if (!Pub.IsStringEmpty(m_pStockData.getStock_Code())
				&& !m_pStockData.getStock_Code().equals(stockcode))
		{
			m_pStockData = new StockData();
			m_pStockData.setStock_Code(stockcode);
		}
	}

	public void setStockList(String[][] StockCodelist, String[] pMarket, boolean bUserStock,
			boolean bAddStocklist, boolean bClear)
	{

		if (StockCodelist != null)
		{
			int m_pStockCodeListLen = 0; //多加的页数
			if (null != m_pStockCodeList)
			{
				if (!bClear) //是否是一个全新的
				{
					m_pStockCodeListLen = m_pStockCodeList.length;
				}
				else
				{
					m_pStockCodeListLen = 0;
				}
			}
			// Row 0 of the incoming list is a header, so it adds length - 1 rows after the kept
			// ones. For example, 3 kept rows plus an input of 5 rows (1 header) gives 7 slots.
			String[][] pStockCode = new String[StockCodelist.length - 1 + m_pStockCodeListLen][4];
			try
			{
				if (null != m_pStockCodeList)
				{
					//自己的拷贝到这里来
					for (int i = 0; i < m_pStockCodeList.length; ++i)
					{
						pStockCode[i][0] = m_pStockCodeList[i][0];
						pStockCode[i][1] = m_pStockCodeList[i][1];
						pStockCode[i][2] = m_pStockCodeList[i][2];
						pStockCode[i][3] = m_pStockCodeList[i][3];
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			for (int i = 1; i < StockCodelist.length; i++)
			{
				// 将该自选股加入到列表
				int Index = m_pStockCodeListLen + i - 1;

				try
				{
					// The code comes from the last column of each row. The column count is taken
					// from the header row.
					String tmpCode = StockCodelist[i][StockCodelist[0].length - 1].trim();
					if (Pub.IsStringEmpty(tmpCode))
					{
						continue;
					}
					boolean bequals = false;
					// A code already in the current list is skipped. Its slot keeps a null code
					// and is dropped when the list is compacted below.
					for (int k = 0; k < m_pStockCodeList.length; k++)
					{
						if (tmpCode.equals(m_pStockCodeList[k][0]))
						{
							bequals = true;
							break;
						}
					}
					if (bequals)
					{
						continue;
					}

					pStockCode[Index][0] = tmpCode;
				}
				catch (Exception E)
				{
					E.printStackTrace();
				}

				int nPos = -1;
				// A numeric "prefix." is removed from the name column, so "1.ABC" becomes "ABC".
				// This changes the caller's array in place.
				nPos = StockCodelist[i][0].indexOf(".");
				if (nPos >= 0)
				{
					if (Pub.parseInt(StockCodelist[i][0].substring(0, nPos)) >= 0)
					{
						StockCodelist[i][0] = StockCodelist[i][0].substring(nPos + 1, StockCodelist[i][0].length());
					}
				}
				pStockCode[Index][1] = StockCodelist[i][0];

				String stocktype = "0";

				try
				{
					// pMarket has no header entry, so row i uses pMarket[i - 1]. A missing entry
					// falls back to "0".
					stocktype = pMarket[i - 1];
				}
				catch (Exception e)
				{
					stocktype = "0";
				}
				pStockCode[Index][2] = stocktype;

				pStockCode[Index][3] = (bUserStock) ? "1" : "0";
			}

			// The rows are counted first so the final array is exactly as long as the rows that
			// have a code. Skipped and duplicate slots disappear here.
			int count = 0;
			for (int i = 0; i < pStockCode.length; i++)
			{
				if (!Pub.IsStringEmpty(pStockCode[i][0]))
				{
					count++;
				}
			}
			m_pStockCodeList = new String[count][4];

			int index = 0;
			for (int i = 0; i < pStockCode.length; i++)
			{
				if (!Pub.IsStringEmpty(pStockCode[i][0]))
				{
					m_pStockCodeList[index++] = pStockCode[i];
				}
			}
		}
	}

	/**
	 * This overload has no header row and keeps three columns. The market column is kept only when
	 * it parses above zero, otherwise it becomes "0". If parsing throws, the column stays null.
	 */
	public void setStockList(String[][] StockCodelist)
	{
		if (StockCodelist != null)
		{
			String[][] pStockCode = new String[StockCodelist.length][3];
			for (int i = 0; i < StockCodelist.length; i++)
			{
				pStockCode[i][0] = (StockCodelist[i][0].trim());
				pStockCode[i][1] = (StockCodelist[i][1]);
				try
				{
					pStockCode[i][2] = (Pub.parseInt(StockCodelist[i][2]) > 0) ? StockCodelist[i][2] : "0";
				}
				catch (Exception e)
				{
				}
			}
			m_pStockCodeList = pStockCode;
		}
	}

	/**
	 * This overload also skips header row 0. Unlike the four-column version, it always removes the
	 * part before the first dot.
	 */
	public void setStockList(String[][] StockCodelist, String[] pMarket)
	{
		if (StockCodelist != null)
		{
			String[][] pStockCode = new String[StockCodelist.length - 1][3];
			for (int i = 1; i < StockCodelist.length; i++)
			{
				pStockCode[i - 1][0] = StockCodelist[i][StockCodelist[0].length - 1].trim();

				int nPos = -1;
				nPos = StockCodelist[i][0].indexOf(".");
				if (nPos >= 0)
				{
					StockCodelist[i][0] = StockCodelist[i][0].substring(nPos + 1, StockCodelist[i][0].length());
				}
				pStockCode[i - 1][1] = StockCodelist[i][0];

				String stocktype = "0";
				try
				{
					stocktype = pMarket[i - 1];
				}
				catch (Exception e)
				{
				}

				pStockCode[i - 1][2] = stocktype;
			}
			m_pStockCodeList = pStockCode;
		}
	}

	/**
	 * Most recent first, at most 20 entries. An existing copy is removed before inserting, so a
	 * repeat moves to the front. A null list is recreated and reloaded from storage.
	 */
	public void addRecentStock(StockStruct Code)
	{
		do
		{
			if (Code == null)
				break;
			if (Pub.IsStringEmpty(Code.m_StockName))
				break;
			if (m_vRecentStock != null)
			{
				Code.remove(m_vRecentStock);
			}
			else
			{
				m_vRecentStock = new Vector<StockStruct>();
				ReadRecentStock();
			}
			// When the code is empty the old copy has already been removed, but nothing is added
			// back.
			if (!Pub.IsStringEmpty(Code.m_StockCode))
			{
				m_vRecentStock.insertElementAt(Code, 0);
				if (m_vRecentStock.size() > 20)
				{
					// Entries are inserted one at a time, so the size never goes past 21 and one
					// removal is enough.
					m_vRecentStock.removeElementAt(m_vRecentStock.size() - 1);
				}
			}
		}
		while (false);
	}

	static public String getImei()
	{
		TztHardNo tztNo = TztHardNo.getInstance(m_pActivity);
		return tztNo.getM_imei();
	}

	public String getNewHqValue()
	{
		return m_bShowNewHq ? "2" : "0";
	}

    public static String getLocalMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        // Returns "" rather than null.
        return  info.getMacAddress() == null ? "" : info.getMacAddress();
    }

	public void GetDisplayParam(Activity activity, CRect rect)
	{
		DisplayMetrics dm = activity.getApplicationContext().getResources()
				.getDisplayMetrics();

		m_nDensityDpi = dm.densityDpi; //使用dm.densityDpi比较准确
		m_nDensity = dm.density;
		TztLog.e("densityDpi", "densityDpi = " + m_nDensityDpi);
		TztLog.e("densityDpi", "density = " + m_nDensity);

		m_nHeightPixels = dm.heightPixels;

		m_nCanvasHeight = rect.Height();
		m_nCanvasWidth = rect.Width();

		// A negative value counts back from the canvas bottom, so -50 on an 800 canvas gives 750.
		// It must come after the canvas height is set.
		if (m_nBottomStatusHeight < 0)
			m_nBottomStatusHeight += m_nCanvasHeight;

		// m_bUIInterface removes the title and tool bars. Otherwise the configured dip values are
		// converted to pixels.
		if (cfg.m_bUIInterface)
		{
			m_nToolHeight = 0;
			m_nTitleHeight = 0;
		}
		else
		{
			m_nTitleHeight = cfg.m_nTitleHeight;
			m_nToolHeight = cfg.m_nToolHeight;
			m_nTitleHeight = Dip2Pix(m_nTitleHeight);
			m_nToolHeight = Dip2Pix(m_nToolHeight);
		}
	}

	public int getMainFont()
	{
		return Dip2Pix(m_nMainFont);
	}
	public int getHqFont()
	{
		return Dip2Pix(m_nHqFont);
	}
	public int getLineHeight()
	{
		return Dip2Pix(m_nLineHeight);
	}
	public int get1Pix()
	{
		// Low dpi can round 1 dip down to 0, so at least 1 is returned.
		return Math.max(1, Dip2Pix(1));
	}
	public int Dip2Pix(int Dip)
	{
		// 160 dpi is the baseline and integer division truncates. 240 dpi with 10 dip gives 15 px.
		// Before GetDisplayParam runs, dpi is 0 and every result is 0.
		return (m_nDensityDpi * Dip) / 160;
	}
    public static int px2dip(Context context, float pxValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest.
        return (int) (pxValue / scale + 0.5f);
    }
    public static int sp2px(Context context, float spValue)
    {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
	public static int getTitleHeight()
	{
		return GetIns().m_nTitleHeight;
	}
	public static int getToolHeight()
	{
		return GetIns().m_nToolHeight;
	}
	public int getTopStatusHeight()
	{
		return GetIns().m_nTopStatusHeight;
	}

	public int getBottomStatusHeight()
	{
		return GetIns().m_nBottomStatusHeight;
	}
	public static int GetCanvasWidth()
	{
		return GetIns().m_nCanvasWidth;
	}
	public static int GetCanvasHeight()
	{
		return GetIns().m_nCanvasHeight;
	}
	public void init()
	{
		ReadRecentStock();
		m_bIndexType = cfg.pPageAttrSet.getRootShowType();
		m_bShowNewHq = (getMapValue().get("shownewhq","0",8).equals("1"));
		m_bAutoRefreshAddress = (getMapValue().get("autorefreshaddress","1",0).equals("1"));
	}
}
