/*
 * Runs a fund-conversion trading screen: the user picks a fund to convert out of, picks a fund to
 * convert into, enters an amount, confirms, and the order is sent. Clicking the out-code field, or
 * a code passed in on page type 2517, sends query 137; getQueryEntrust fills the out-fund lists,
 * and a pick from the 936 dialog sets m_nSelCanDoFundCodeIndex and fills the out-fund fields. When
 * that fund's company code is known, the pick sends query 145; getQueryFunds keeps the rows that
 * are not the outgoing fund in m_AyDealInfo, and those rows feed the in-fund spinner. Button 1104
 * validates the fields and raises a confirm dialog, whose confirmation sends action 143, built by
 * setFundZhuanHuan. Every answer passes through getData, which dispatches by action and then runs
 * the after-data hook, initData and repaint.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.MyDialog;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.TradeInterface;
import com.zalravel.android.simple.tool.TztDealSysView;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.tztSpinner;

import java.util.LinkedList;

/**
 * 基金转换页面
 * 
 */
public class TztTradeFundZhuanHuanLayout extends LayoutBase implements TradeInterface
{

	// 列表返回数据

	public String m_AyDealInfo[][] = null; // 可转入基金信息

	// [表格关键字列编号]
	public int m_nStockIndex = -1; // 证券代码

	public int m_nAccountIndex = -1; // 股东帐户

	public int m_nContractIndex = -1; // 合同号

	public int m_nCancelIndex = -1; // 可取消数量

	public int m_nStockNameIndex = -1; // 证券名称

	public int m_nFundStateIndex = -1; // 基金状态

	public int m_nPriceIndex = -1;// 报价相应序号

	public int m_nCompanyIndex = -1; // 基金公司代码

	public int m_nCompanyNameIndex = -1; // 基金公司名称

	/**
	 * Tag that tells createReq which query to send: the out-code tag and the no-dialog variant
	 * send action 137, the in-code tag sends 145, and any other value, such as the empty string
	 * FundTrade leaves, sends nothing. doDealAfterGetData also reads it to decide whether a 137
	 * answer opens the choice dialog or selects a fund directly.
	 */
	public String m_sReqTypeWithViewTag = "";

	protected LinkedList<String> m_AyZhuanRuCodeList = new LinkedList<String>(); // 可转入基金列表

	/**
	 * Company codes collected by getQueryEntrust, only on page type 2517; an entry is added
	 * alongside the other two lists only when the company column fits that row, and
	 * DoThingWithViewTag reads it at the selected index.
	 */
	private LinkedList<String> m_AyZhuanChuCodeGSDM = new LinkedList<String>(); // 可转出基金所属基金公司列表

	/**
	 * Display strings in code(name) form, one per out-fund entry and in the same order as
	 * m_AyZhuanChuCodeList, so one index selects from both.
	 */
	public LinkedList<String> m_AyCanDoFundCodeList = new LinkedList<String>(); // 可转出基金列表

	/**
	 * Seven-slot array per out-fund entry: 0 code, 1 name, 2 price, 3 the amount shown in the
	 * out-fene field, 4 company, 5 JJACCOUNTDD, 6 JJSFFS; slots 4 to 6 stay null when the answer
	 * gives no index for them.
	 */
	public LinkedList<String[]> m_AyZhuanChuCodeList = new LinkedList<String[]>(); // 可转出基金信息列表

	/**
	 * Position in the out-fund lists, chosen in the 936 dialog or matched from a passed-in code;
	 * it is -1 until a choice is made.
	 */
	public int m_nSelCanDoFundCodeIndex = -1;

	/**
	 * Text shown in the out-code field, usually code(name); getQueryFunds cuts it at the first '('
	 * and drops in-fund rows that have that code.
	 */
	public String m_sCurFundOutCode = "";

	/**
	 * Fund code passed in through PARAM_STOCKCODE on page type 2517 and sent as FUNDCODE by query
	 * 145; DoThingWithViewTag clears it whenever a non-empty out-code is shown.
	 */
	public String m_sCurFundCode = "";

	/**
	 * Company code of the selected out fund, sent as JJDJGSDM by queries 145 and 143.
	 */
	public String m_sCurCompanyNum = "";

	public TztTradeFundZhuanHuanLayout(Activity pActivity, View pParent, int nPageType,
			CRect pBodyRect)
	{
		// The page type is stored before setTitle and onInit because onInit builds the views from
		// pageInfo.m_nPageType; for QuanShangID 1602 the body rect is recomputed without a toolbar
		// before any view is built.
		super(pActivity, pParent, pBodyRect, nPageType, true);
		setGravity(Gravity.LEFT);
		pageInfo.m_nPageType = nPageType;
		if(Rc.cfg.QuanShangID == 1602)
		{
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		}
		setTitle();
		onInit();
	}

	/***************************************************************************
	 * 创建数据请求包
	 * 
	 * @param IsBg
	 *            无返回是否刷新
	 **************************************************************************/
	@Override
	public void createReq(boolean IsBg)
	{
		// While m_bHaveSending is true, calls here do nothing, so only one fund query is in
		// flight; m_sReqTypeWithViewTag picks action 137 or 145.
		if (!m_bHaveSending)
		{
			Req req = null;
			if (m_sReqTypeWithViewTag.equals("tradefund_zhuanhuan_outcode")
					|| m_sReqTypeWithViewTag.equals("tradefund_zhuanhuan_incode_nodialog"))
			{
				req = new Req(137, 1, this);
			} else if (m_sReqTypeWithViewTag.equals("tradefund_zhuanhuan_incode"))
			{
				req = new Req(145, 1, this);
			}

			// An unrecognised tag builds no request and leaves m_bHaveSending untouched.
			if (req != null)
			{
				m_bHaveSending = true;
				req.IsBg = IsBg;
				req.sendData();
			}
		}
	}

	/**
	 * 
	 * 发送数据包头
	 * 
	 * @param req
	 *            请求对象
	 * 
	 **/
	@Override
	public byte[] setData(Req req) throws Exception
	{
		// Picks the field builder by action; each builder shown adds its fields to req itself and
		// returns null, so null is returned for every action.
		byte[] data = null;
		switch (req.action)
		{
			case 137:
				data = setDataQuery(req);
				break;
			case 143:
				data = setFundZhuanHuan(req);
				break;

			case 145:
				data = setQueryFunds(req);
				break;
			default:
				break;
		}
		return data;
	}

	/**
	 * 
	 * 设置基金转换数据包
	 * 
	 * @param req
	 *            请求对象
	 * 
	 * */

	private byte[] setFundZhuanHuan(Req req) throws Exception
	{
		try
		{
			// The field text is code(name), and only the part before the first '(' is sent, e.g.
			// 000001(AAA) becomes 000001; the in-code field is cut the same way.
			String fundout = TztDealSysView.getText(this, "tradefund_zhuanhuan_outcode");
			if (fundout.indexOf("(") >= 0)
				fundout = fundout.substring(0, fundout.indexOf("("));

			String fundin = TztDealSysView.getText(this, "tradefund_zhuanhuan_incode");

			if (fundin.indexOf("(") >= 0)
				fundin = fundin.substring(0, fundin.indexOf("("));
			req.addFunction();
			req.SetString("OFUNDCODE", fundout);
			req.SetString("IFUNDCODE", fundin);
			req.SetString("JJDJGSDM", m_sCurCompanyNum);
			req.SetString("Volume", TztDealSysView.getText(this, "tradefund_zhuanhuan_fene"));
			// The three fields below are added only when m_nGuiTaiType is 2; otherwise the method
			// returns with only the four fields set above.
			if(!(Rc.cfg.m_nGuiTaiType == 2))
				return null;
			// They come from slots 4, 6 and 5 of the selected out-fund entry; an index outside the
			// list throws, the exception is swallowed, and the order is left without them.
			try
			{
				req.SetString("FUNDCOMPANY", m_AyZhuanChuCodeList
						.get(m_nSelCanDoFundCodeIndex)[4]);
				req.SetString("JJSFFS", m_AyZhuanChuCodeList.get(m_nSelCanDoFundCodeIndex)[6]);
				req.SetString("JJACCOUNTDD", m_AyZhuanChuCodeList.get(m_nSelCanDoFundCodeIndex)[5]);
			} catch (Exception e)
			{
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 
	 * 设置可转入基金数据包
	 * 
	 * @param req
	 *            请求对象
	 * 
	 * */
	protected byte[] setQueryFunds(Req req) throws Exception
	{
		try
		{
			req.addFunction();
			// The in-fund list starts at position 0 and is capped at 100 rows, unlike the out-fund
			// query.
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
			// Under the 2013 protocol the code and the company go as separate fields; otherwise
			// only the code is sent, wrapped in a CRLF-delimited Hsstring. On the selection path
			// DoThingWithViewTag has just cleared m_sCurFundCode, so FUNDCODE goes out empty and
			// JJDJGSDM carries the selection.
			if (Rc.m_bProtocol2013)
			{
				req.SetString("FUNDCODE", m_sCurFundCode);
				req.SetString("JJDJGSDM", m_sCurCompanyNum);

			} else
			{
				req.SetString("Hsstring", "\r\nFUNDCODE=" + m_sCurFundCode + "\r\n");
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/***************************************************************************
	 * 设置查询数据
	 * 
	 * @param req
	 *            请求包
	 **************************************************************************/

	public byte[] setDataQuery(Req req) throws Exception
	{
		try
		{
			req.addFunction();
			// The out-fund query starts at 1 and asks for up to 1000 rows; an error while setting
			// fields is only logged.
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "1000");
		} catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}

	/***************************************************************************
	 * 数据返回解析
	 * 
	 * @param req
	 *            请求对象
	 **************************************************************************/

	@Override
	public synchronized void getData(Req req) throws Exception
	{
		// An unknown action returns at once, skipping post-processing, initData and repaint; the
		// method is synchronized, so answers are parsed one at a time.
		switch (req.action)
		{
			case 137:
				getQueryEntrust(req);
				break;
			case 143:
				getFundTrade(req);
				break;
			case 145:
				getQueryFunds(req);
				break;
			default:
				return;
		}

		// Post-processing runs after parsing, so it works on the lists and grid just filled.
		dealAfterGetData(req);

		// initData failures are printed and ignored, so the repaint still happens.
		try
		{
			initData();
		} catch (Exception e)
		{
			System.out.println("initData Error");
			e.printStackTrace();
		}

		repaint();
	}

	/***************************************************************************
	 * 解析返回的基金信息(可转入基金)
	 * 
	 * @param req
	 *            请求包
	 **************************************************************************/
	private boolean getQueryFunds(Req req) throws Exception
	{

		// These indexes come straight from the answer; DealIndex then replaces m_nStockIndex with
		// the jjdmindex column.
		m_nStockIndex = req.Ans.GetInt("StockIndex", -1);
		m_nAccountIndex = req.Ans.GetInt("AccountIndex", -1);
		m_nContractIndex = req.Ans.GetInt("ContactIndex", -1);
		m_nCancelIndex = req.Ans.GetInt("DrawIndex", -1);
		// When MaxCount is 0 or less, nothing is parsed and m_AyDealInfo keeps the previous
		// answer's rows.
		int num = req.Ans.GetInt("MaxCount");
		if (num > 0)
		{
			String tempString = req.Ans.GetString("Grid");
			if (tempString != null)
			{
				// The row count is the number of carriage returns (0x0d) in the grid text, and
				// parseDealInfo splits the text into rows of columns.
				num = Req.CharCount(tempString, (char) 0x0d);
				m_AyDealInfo = Req.parseDealInfo(tempString, num);

				if (m_AyDealInfo != null && m_AyDealInfo.length >= 2 && m_AyDealInfo[0].length > 2)
				{

				}

				DealIndex(req);

				// Filtering needs a code column within the first row's width; when the column is
				// out of range the parsed grid is kept unfiltered.
				if (m_nStockIndex >= 0 && m_nStockIndex < m_AyDealInfo[0].length)
				{
					final LinkedList<String[]> ayGridData = new LinkedList<String[]>();
					int i;
					for (i = 0; i < m_AyDealInfo.length; i++)
					{
						String[] strData = m_AyDealInfo[i];
						if (strData == null || strData.length <= 0)
							continue;
						// Rows whose code equals the code part of m_sCurFundOutCode are dropped; null or empty rows
						// are skipped.
						if (!strData[m_nStockIndex].equals(m_sCurFundOutCode.indexOf("(") >= 0
								? m_sCurFundOutCode.substring(0, m_sCurFundOutCode.indexOf("("))
								: m_sCurFundOutCode))
							ayGridData.add(strData);
					}

					// The grid is rebuilt from the kept rows in their original order; e.g. with
					// out-code 000001(AAA), rows [r0, 000001, 000002] become [r0, 000002],
					// provided r0's code cell differs.
					m_AyDealInfo = new String[ayGridData.size()][];
					for (i = 0; i < ayGridData.size(); i++)
					{
						String[] strData = ayGridData.get(i);
						if (strData == null || strData.length <= 0)
							continue;
						m_AyDealInfo[i] = strData;
					}
				}

				req.Ans.GetString("Usable");
			}
		}

		return true;
	}

	/***************************************************************************
	 * 处理返回的表格标题信息
	 * 
	 * @param req
	 *            请求包
	 **************************************************************************/
	private void DealIndex(Req req) throws Exception
	{
		// Maps the answer's named columns to indexes; -1 marks a column the answer does not name.
		m_nStockNameIndex = req.Ans.GetInt("jjmcindex", -1);
		m_nFundStateIndex = req.Ans.GetInt("jjstateindex", -1);
		m_nPriceIndex = req.Ans.GetInt("priceindex", -1);
		m_nCompanyIndex = req.Ans.GetInt("jjgsdm", -1);
		// This overwrites the StockIndex value read in getQueryFunds, so there the code column is
		// always the jjdmindex one.
		m_nStockIndex = req.Ans.GetInt("jjdmindex", -1);
		m_nCompanyNameIndex = req.Ans.GetInt("jjgsmc", -1);

	}


	/***************************************************************************
	 * 解析返回的基金转换信息
	 * 
	 * @param req
	 *            请求包
	 **************************************************************************/
	private void getFundTrade(Req req) throws Exception
	{
		// Clears the order state first, then shows the server message in a 941 dialog, or a
		// default success text when the message is empty; DealDialogAction takes no further step
		// for 941.
		ClearTradeData(2, req.errorNo, req.action);
		if (Pub.IsStringEmpty(req.errorMsg))
			req.errorMsg = "操作成功！";
		startDialog(941, record.m_sDialogTitle, req.errorMsg,
				1);
	}
	
	/***************************************************************************
	 * 解析返回的交易信息(可转出基金)
	 * 
	 * @param req
	 *            请求包
	 **************************************************************************/
	private boolean getQueryEntrust(Req req) throws Exception
	{
		req.Ans.GetInt("MaxCount");
		String tempString = req.Ans.GetString("Grid");
		if (tempString != null)
		{
			int num = Req.CharCount(tempString, (char) 0x0d);
			final String[][] dealinfo = Req.parseDealInfo(tempString, num);
			if (dealinfo != null && dealinfo.length > 0)
			{
				String strListData[] = null;
				// Column positions come from the answer. The price column falls back from
				// PriceIndex to JJPriceIndex, and the JJSFFS column falls back from JJSFFS to
				// JJSFFSIndex through GetInt's default argument.
				int jjdmindex = req.Ans.GetInt("jjdmindex", -1);
				int jjmcindex = req.Ans.GetInt("jjmcindex", -1);
				int jjgsdmindex = req.Ans.GetInt("JJGSDM", -1);
				
				int nJJJingZhiIndex = req.Ans.GetInt("PriceIndex", -1);
				if(nJJJingZhiIndex < 0)
					nJJJingZhiIndex = req.Ans.GetInt("JJPriceIndex", -1);
				int nJJCanZhuanIndex = req.Ans.GetInt("JJKYIndex", -1);
				int nJJACCOUNTDDIndex = req.Ans.GetInt("JJACCOUNTDDIndex", -1);
				int nJJSFFSIndex = req.Ans.GetInt("JJSFFS", req.Ans.GetInt("JJSFFSIndex", -1));
				
				// All three lists are emptied together before refilling, so a stale selection
				// index cannot mix old and new entries.
				m_AyCanDoFundCodeList.clear();
				m_AyZhuanChuCodeGSDM.clear();
				m_AyZhuanChuCodeList.clear();
				for (int i = 0; i < dealinfo.length; i++)
				{
					strListData = dealinfo[i];
					if (strListData == null)
						continue;

					// A row is used only when its code, name, price and amount columns all fit in
					// it; the company, JJACCOUNTDD and JJSFFS columns are optional.
					if (jjdmindex >= 0 && jjdmindex < dealinfo[i].length && jjmcindex >= 0
							&& jjmcindex < dealinfo[i].length && nJJJingZhiIndex >= 0
							&& nJJJingZhiIndex < dealinfo[i].length && nJJCanZhuanIndex >= 0
							&& nJJCanZhuanIndex < dealinfo[i].length)
					{
						// 过滤掉查询记录为空的情况
						String strCode = strListData[jjdmindex];
						// On pages where Pub.IsNeedFilterQuest is true, only codes that
						// Pub.IsFundCode accepts are kept; the next test then drops empty codes
						// and cells holding the status texts 处理成功 or 查无记录.
						if (!Pub.IsNeedFilterQuest(pageInfo.m_nPageType)
								|| Pub.IsFundCode(strCode, true))
						{
							if (Pub.IsStringEmpty(strCode))
								strCode = "";
							if (!Pub.IsStringEmpty(strCode) && strCode.indexOf("处理成功") < 0
									&& strCode.indexOf("查无记录") < 0)
							{
								String strCodeName = strListData[jjmcindex];
								if (Pub.IsStringEmpty(strCodeName))
									strCodeName = "";
								// The display text is code(name), e.g. 000001(AAA); a missing name
								// gives 000001().
								m_AyCanDoFundCodeList.add(strCode + "(" + strCodeName + ")");

								String[] strData = new String[7];

								strData[0] = strListData[jjdmindex];
								strData[1] = strListData[jjmcindex];
								strData[2] = strListData[nJJJingZhiIndex];
								strData[3] = strListData[nJJCanZhuanIndex];
								if (jjgsdmindex >= 0 && jjgsdmindex < strListData.length)
									strData[4] = strListData[jjgsdmindex];
								if (nJJACCOUNTDDIndex >= 0)
									strData[5] = strListData[nJJACCOUNTDDIndex];
								if (nJJSFFSIndex >= 0)
									strData[6] = strListData[nJJSFFSIndex];
								m_AyZhuanChuCodeList.add(strData);

								// The company list is filled with the listed funds, only for page
								// type 2517 and only when the company column is in range.
								if (pageInfo.m_nPageType == 2517
										&& jjgsdmindex >= 0 && jjgsdmindex < dealinfo[i].length)
								{
									m_AyZhuanChuCodeGSDM.add(dealinfo[i][jjgsdmindex]);
								}
							}
						}
					}
				}

				// 显示提示信息
				if (m_AyCanDoFundCodeList == null || m_AyCanDoFundCodeList.size() <= 0)
				{


					// This notice appears on every 137 answer that yields no usable rows,
					// whichever tag sent the query.
					String strMsg = "基金信息";
					if (pageInfo.m_nPageType == 2517)
					{
						strMsg = "可转出基金";
					}

					startDialog(941, record.m_sDialogTitle, "查无"
							+ strMsg, 3);
				}
			}
		}
		return true;
	}

	/***************************************************************************
	 * 数据返回后处理
	 * 
	 * @param req
	 *            请求包
	 **************************************************************************/
	@Override
	public void doDealAfterGetData(Req req)
	{
		// Action 145 fills the in-fund spinner only when m_AyDealInfo has at least two rows,
		// because the spinner skips row 0. Action 143 clears the amount field after an order. Any
		// other action is handled according to m_sReqTypeWithViewTag.
		int nAction = req.action;
		if (nAction == 145)
		{
			if (m_AyDealInfo != null && m_AyDealInfo.length > 1)
			{
				DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_incode"),
						2, "");
			}
		} else if (nAction == 143)
		{
			DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_fene"),
					2, "");
		} else if (m_sReqTypeWithViewTag.equals("tradefund_zhuanhuan_outcode"))
		{
			// The out-code tag means the user clicked the field, so the choices are offered in a
			// 936 dialog.
			showDialogWithCanDoFund("可转出基金");
		} else if (m_sReqTypeWithViewTag.equals("tradefund_zhuanhuan_incode_nodialog")
				&& (m_AyZhuanChuCodeList != null && !Pub.IsStringEmpty(m_sCurFundCode)))
		{
			// 直接给标签对应文本框设置为该基金数据
			for (int i = 0; i < m_AyZhuanChuCodeList.size(); i++)
			{
				// Each matching entry is selected as if it had been picked in the dialog. The
				// first selection clears m_sCurFundCode when it reaches the out-code field, so
				// later rows with the same code no longer match.
				if (m_sCurFundCode.equals(m_AyZhuanChuCodeList.get(i)[0]))
				{
					DealDialogAction(936, i, "");
				}
			}
		}
	}

	/***************************************************************************
	 * 显示选择框，选择转出基金信息
	 * 
	 * @param promt
	 *            提示文字
	 **************************************************************************/
	public void showDialogWithCanDoFund(String promt)
	{
		// An empty list shows nothing here; getQueryEntrust has already shown the not-found notice
		// for that case.
		if (promt == null)
			promt = "";

		if (m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0)
		{
			String[] pArray = new String[m_AyCanDoFundCodeList.size()];
			for (int i = 0; i < m_AyCanDoFundCodeList.size(); i++)
			{
				pArray[i] = m_AyCanDoFundCodeList.get(i);

			}
			// Dialog id 936 returns the chosen position to DealDialogAction, where it becomes
			// m_nSelCanDoFundCodeIndex.
			new MyDialog(Rc.m_pActivity, this, 936, "选择"
					+ promt, pArray);
			resetDialog();
		}
	}

	/***************************************************************************
	 * 处理对话框操作
	 **************************************************************************/
	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String url)
	{
		// Notices with id 941 need no follow-up, and 936 is the out-fund choice. Any other id
		// arriving with key code 23 sends the order only when the id is 2517, the id GoToFundTrade
		// gives its confirm dialog on that page type.
		if (nAction == 941)
		{

		} else if (nAction == 936)
		{
			m_nSelCanDoFundCodeIndex = nKeyCode;
			setCanDoFundData(1);
		} else if (nKeyCode == 23)
		{
			switch (nAction)
			{
				case 2517:
					FundTrade();
					break;
				default:
					break;
			}
		}
	}

	/***************************************************************************
	 * 数据包发送准备
	 **************************************************************************/
	public void FundTrade()
	{
		// Clearing the tag keeps a later createReq from sending a fund query. The 143 order is
		// sent with IsBg false and does not go through createReq's m_bHaveSending check.
		m_sReqTypeWithViewTag = "";
		Req req = new Req(143, 1, this);
		if (req != null)
		{
			m_bHaveSending = true;
			req.IsBg = false;
			req.sendData();
		}
	}

	/***************************************************************************
	 * 在列表中选择基金模式后,刷新界面,设置可转出基金信息
	 **************************************************************************/

	public void setCanDoFundData(int nAllChange)
	{
		// Without the out-code TextView no fields are filled and no in-fund query starts.
		View canDoView = findViewWithTag("tradefund_zhuanhuan_outcode");
		if (canDoView == null || !(canDoView instanceof TextView))
			return;

		if (m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0)
		{
			// The display string at the selected index goes to the out-code field handler, which
			// stores it, looks up the company and may send query 145.
			String strData = m_AyCanDoFundCodeList.get(m_nSelCanDoFundCodeIndex);
			if (strData == null)
				strData = "";

			DoThingWithViewTag(canDoView, 2,strData);
		} else
		{
			DoThingWithViewTag(canDoView,2, "");

		}

		// Name, price and amount come from slots 1, 2 and 3, and are set only when the index lies
		// within the info list.
		if (m_AyZhuanChuCodeList != null && m_AyZhuanChuCodeList.size() > 0
				&& (m_nSelCanDoFundCodeIndex >= 0)
				&& (m_nSelCanDoFundCodeIndex < m_AyZhuanChuCodeList.size()))
		{
			DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_outname"),
					2, 
					m_AyZhuanChuCodeList.get(m_nSelCanDoFundCodeIndex)[1]);

			DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_outjingzhi"),
					2,
					m_AyZhuanChuCodeList.get(m_nSelCanDoFundCodeIndex)[2]);

			DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_outfene"),
					2,
					m_AyZhuanChuCodeList.get(m_nSelCanDoFundCodeIndex)[3]);
		}
	}
	
	@Override
	public void onInit()
	{
		// Views are rebuilt from the page type and record, then the toolbar, before
		// setDoSomeThingWithPageType looks views up by tag.
		removeAllViews();
		TztDealSysView.OnInitView(this, "", pageInfo.m_nPageType, record);
		TztDealSysView.OnInitToolBar(this, "commonyes", 3);
		setDoSomeThingWithPageType();

	}

	/******************************************************************
	 * 根据不同页面类型初始化一些特殊事件
	 ******************************************************************/
	public void setDoSomeThingWithPageType()
	{
		// Initialising with an empty value attaches the click listener that sends the out-fund
		// query; for QuanShangID 2103 the in-code and amount fields also get another background.
		DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_outcode"),
				-1, "");
		if (Rc.cfg.QuanShangID == 2103)
		{
			if (findViewWithTag("tradefund_zhuanhuan_incode") != null)
			{
				findViewWithTag("tradefund_zhuanhuan_incode")
						.setBackgroundResource(
								Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
			}
			if (findViewWithTag("tradefund_zhuanhuan_fene") != null)
			{
				findViewWithTag("tradefund_zhuanhuan_fene")
						.setBackgroundResource(
								Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
			}
		}
	}

	/***************************************************************************
	 * 设置标题栏
	 **************************************************************************/
	@Override
	public void setTitle()
	{
		pageInfo.m_sTitle = "基金转换";
		setSelfTitle();
	}

	public void setSelfTitle()
	{
		setTitle(pageInfo.m_sTitle, "", "");
	}

	/***************************************************************************
	 * 按钮点击事件
	 * 
	 * @param button
	 *            按钮实例
	 **************************************************************************/
	@Override
	public void onbtnClicked(Button button)
	{
		// Button action 1104 starts the validate-and-confirm path; every other button is handled
		// by LayoutBase.
		switch (button.m_nAcrion)
		{
			case 1104:
				GoToFundTrade();
				break;
		
			default:
				super.onbtnClicked(button);
		}
	}

	/***************************************************************************
	 * 基金转换校验并弹出确认框
	 **************************************************************************/
	public void GoToFundTrade()
	{
		// Fields are checked in the order out-code, in-code, amount; the first empty one shows a
		// 941 notice and stops the method, while the out-name and in-name may be empty.
		String strFundOutCode = TztDealSysView.getText(this, "tradefund_zhuanhuan_outcode");
		String strFundInCode = TztDealSysView.getText(this, "tradefund_zhuanhuan_incode");
		String strFundOutName = TztDealSysView.getText(this, "tradefund_zhuanhuan_outname");
		String strFundInName = TztDealSysView.getText(this, "tradefund_zhuanhuan_inname");
		String strFundFenE = TztDealSysView.getText(this, "tradefund_zhuanhuan_fene");

		String strMsg = "基金转换:\r\n";
		if (Pub.IsStringEmpty(strFundOutCode))
		{
			startDialog(941, "", "请选择转出基金", 3);
		} else
		{
			strMsg += "转出基金：" + strFundOutCode + "\r\n";
			if (Pub.IsStringEmpty(strFundOutName))
				strFundOutName = "";
			strMsg += "转出名称：" + strFundOutName + "\r\n";

			if (Pub.IsStringEmpty(strFundInCode))
			{
				startDialog(941, "", "请选择转入基金", 3);
			} else
			{
				strMsg += "转入基金：" + strFundInCode + "\r\n";
				if (Pub.IsStringEmpty(strFundInName))
				{
				}
				strMsg += "转入名称：" + strFundInName + "\r\n";
				if (Pub.IsStringEmpty(strFundFenE))
				{
					startDialog(941, "", "请输入转换份额", 3);
				} else
				{
					// Amounts that Pub.GetDouble reads as zero or below are rejected; it is given
					// -1 as its fallback.
					if (Pub.GetDouble(strFundFenE, -1) <= 0)
					{
						startDialog(941, "", "输入的转换份额有误", 3);
						return;
					}

					strMsg += "转换份额：" + strFundFenE + "\r\n";
					// The confirm dialog uses the page type as its id, so its confirmation reaches
					// DealDialogAction as that action.
					startDialog(pageInfo.m_nPageType, "", strMsg, 0);
				}
			}
		}
	}

	/***************************************************************************
	 * @params view 标签所对应的view
	 * @params nDoType -1--表示初始化 1--表示要发送请求 2--表示根据setValue数据初始化标签对应的界面
	 *         setValue 标签只当请求nDoType为2时表示需要初始化的标签的文本。 根据不同请求分别对应可转出基金， 可转入基金
	 *         ， 可转出基金名称，转入基金名称， 可转出基金净值， 可转出基金分额， 转换份额等
	 **************************************************************************/
	public void DoThingWithViewTag(View view, int nDoType, String setValue)
	{
		// Views without a tag, or with an empty one, are ignored; the tag picks the field handler
		// below.
		if (view == null)
			return;
		String viewTag = (String) view.getTag();
		if (Pub.IsStringEmpty(viewTag))
			return;
		// 可转出基金
		if (viewTag.equals("tradefund_zhuanhuan_outcode"))
		{
			// With a preset code from SetReqStockCode, the out-fund query is sent under the
			// no-dialog tag so the matching entry is selected directly; with no code, the field
			// waits for a click.
			if (nDoType == -1)
			{
				// 不是详细页面就添加监听事件
				if (Pub.IsStringEmpty(setValue))
				{
					view.setOnClickListener(mOutCodeListClkLis);
				} else
				{
					m_sReqTypeWithViewTag = "tradefund_zhuanhuan_incode_nodialog";
					createReq(false);
				}
			} else if (nDoType == 1)// 需要发送请求
			{
				m_sReqTypeWithViewTag = viewTag;
				createReq(false);
			}

			if (nDoType == 2)
			{
				// Storing the text lets getQueryFunds drop the outgoing fund from the in-fund
				// list.
				m_sCurFundOutCode = setValue;
				TztDealSysView.setText(this, viewTag, setValue);
				if (!Pub.IsStringEmpty(setValue))
				{
					m_sCurFundCode = "";
					// The company code is taken, and query 145 sent, only when the selected index
					// lies within the company list, which is filled only on page type 2517.
					if (m_nSelCanDoFundCodeIndex >= 0 && m_AyZhuanChuCodeGSDM != null
							&& m_AyZhuanChuCodeGSDM.size() > 0
							&& m_nSelCanDoFundCodeIndex < m_AyZhuanChuCodeGSDM.size())
					{
						m_sCurCompanyNum = m_AyZhuanChuCodeGSDM.get(m_nSelCanDoFundCodeIndex);
						// 请求该基金公司下的可转入基金列表
						DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_incode"),
								1, "");
					}
				}
			}
		} else if (viewTag.equals("tradefund_zhuanhuan_outname"))// 可转出基金名称
		{
			// 不需要请求
			if (nDoType == 2)
			{
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("tradefund_zhuanhuan_outjingzhi"))// 可转出基金净值
		{
			if (nDoType == 2)
				TztDealSysView.setText(this, viewTag, setValue);
		} else if (viewTag.equals("tradefund_zhuanhuan_outfene"))// 可转出基金分额
		{
			if (nDoType == 2)
				TztDealSysView.setText(this, viewTag, setValue);
		} else if (viewTag.equals("tradefund_zhuanhuan_incode"))// 可转入基金
		{
			if (nDoType == 1)
			{
				m_sReqTypeWithViewTag = viewTag;
				createReq(false);
			}
			if (nDoType == 2)
			{
				// 拿到数据后更新可转入基金列表
				if ((view instanceof tztSpinner) && m_AyDealInfo != null && m_AyDealInfo.length > 1)
				{
					// Items start at row 1 in code(name) form; the selection listener maps spinner
					// position p back to row p+1.
					ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
							Rc.m_pActivity,
							Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
					arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					for (int i = 1; i < m_AyDealInfo.length; i++)
					{
						if (m_nStockIndex >= 0 && m_nStockIndex < m_AyDealInfo[i].length)
							arrayAdapter.add(m_AyDealInfo[i][m_nStockIndex] + "("
									+ m_AyDealInfo[i][m_nStockNameIndex] + ")");

					}
					((tztSpinner) view).setAdapter(arrayAdapter);
					((tztSpinner) view).setSelection(0);
					((tztSpinner) view).setOnItemSelectedListener(mSelInCodeInfoLis);

					// The first item is selected, so the name and price from row 1 are shown at
					// once.
					DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_inname"),
							2,
							m_AyDealInfo[1][m_nStockNameIndex]);
					DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_injingzhi"),
							2, m_AyDealInfo[1][m_nPriceIndex]);
				}
			}

		} else if (viewTag.equals("tradefund_zhuanhuan_inname"))// 可转入基金名称
		{
			// 不需要请求
			if (nDoType == 2)
			{
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("tradefund_zhuanhuan_injingzhi"))// 可转入基金净值
		{
			if (nDoType == 2)
				TztDealSysView.setText(this, viewTag, setValue);
		} else if (viewTag.equals("tradefund_zhuanhuan_fene"))// 转换份额
		{
			if (nDoType == 2)
				TztDealSysView.setText(this, viewTag, setValue);
		}
	}

	/***************************************************************************
	 * 可转出基金点击侦听器
	 **************************************************************************/
	private View.OnClickListener mOutCodeListClkLis = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if (v != null)
			{
				// A click sends the out-fund query under the out-code tag, and its answer opens
				// the choice dialog.
				DoThingWithViewTag(v, 1, "");
			}
		}
	};

	/***************************************************************************
	 * 转入基金Spinner点击侦听器
	 **************************************************************************/
	AdapterView.OnItemSelectedListener mSelInCodeInfoLis = new AdapterView.OnItemSelectedListener()
	{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
		{
			if (parent == null)
				return;
			// Row 0 is not in the spinner, so position 0 reads row 1, position 1 reads row 2, and
			// so on; each field is filled only when its column fits that row.
			int spinnerIndex = position + 1;
			if (spinnerIndex >= 0 && m_AyDealInfo != null && m_AyDealInfo.length > 1
					&& spinnerIndex < m_AyDealInfo.length)
			{
				// 转入名称
				if (m_nStockNameIndex >= 0 && m_nStockNameIndex < m_AyDealInfo[spinnerIndex].length)
				{
					DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_inname"),
							2,
							m_AyDealInfo[spinnerIndex][m_nStockNameIndex]);
				}

				// 转入净值
				if (m_nPriceIndex >= 0 && m_nPriceIndex < m_AyDealInfo[spinnerIndex].length)
				{
					DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_injingzhi"),
							2,
							m_AyDealInfo[spinnerIndex][m_nPriceIndex]);
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent)
		{
		}
	};

	@Override
	public void SetReqStockCode()
	{
		// On page type 2517, a code passed as PARAM_STOCKCODE is shown in the out-code field and
		// sends a no-dialog query that selects that fund; if the code is empty, the field gets the
		// click listener instead.
		switch (pageInfo.m_nPageType)
		{
			case 2517:
				m_sCurFundCode = Pub.GetParam("PARAM_STOCKCODE", true);
				((TextView) findViewWithTag("tradefund_zhuanhuan_outcode")).setText(m_sCurFundCode);
				DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_outcode"),
						-1, m_sCurFundCode);
				break;

			default:
				break;
		}
	}

	@Override
	public void createJyRefreshReq(boolean IsBg)
	{

	}

	@Override
	public void SetReqDwRect(String[][] DwRect, int select, int index)
	{

	}

}
