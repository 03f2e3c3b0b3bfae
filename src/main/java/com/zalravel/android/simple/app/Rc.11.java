package com.zalravel.android.simple.app;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.StockData;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import java.util.Vector;

public class Rc {
	/** 配置文件 **/
	public static Config cfg;
	/** 自选股列表 **/
	public static Vector<StockStruct> m_vUserStock = new Vector<>();
	/** 交易登录状态 **/
	public static boolean isTradeLogined = false;
	/** 融资融券登录状态 **/
	public static boolean isTradeRZRQLogined = false;
	/** 期货登录状态 **/
	public static boolean isTradeFuturesLogined = false;
	/** StockIS要用的**/
	public StockData m_pStockData;
	/** 沪港通标识 **/
	public String Ggt_Rights;
	public String Ggt_RightsEndDate;

	/*****************************************************************************
	 * 静态方法
	 *****************************************************************************/
	/** 登录后，查看下一界面情况判断 **/
	public static boolean getActionWithNewTradeLogin(int nPageType) {
		// Accepts 12301 through 99999, except 17601 through 17998 and the three listed page types.
		return nPageType > 12300 && nPageType < 100000
				&& !(nPageType > 17600 && nPageType < 17999)
				&& nPageType != 15031 && nPageType != 50501
				&& nPageType != 15032;
	}

	/** 选择日期的处理 **/
	public static boolean getActionWithSelectDate(int nPageType) {
		int nDateType = Pub.parseInt(Pub.GetParam(
				"PARAM_DATE_TYPR", false));
		// A date type of 1 or 2 forces the date picker for every page, before the page list is
		// checked.
		if (nDateType == 1 || nDateType == 2)
			return true;
		switch (nPageType) {
		case 4031:
			// Page 4031 asks for a date only when the counter type is neither 0 nor 1.
			if (cfg.m_nGuiTaiType == 0 || cfg.m_nGuiTaiType == 1) {
				return false;
			}
			return true;
		case 2121:
		case 2123:
		case 2124:
		case 2125:// 历史委托
		case 2153:
		case 2154:
		case 2155:// 期货交割单
		case 2520:// 交易明细、//资金流水
		case 2521:// 溢折价交易流水
		case 2623:
		case 2626:
		case 2655:
		case 3505:
		case 3506:
		case 4029:
		case 4030:
		case 4034:
		case 4039:
		case 4040:
		case 4055:
		case 4057:
		case 4059:
		case 4079:
		case 4080:
		case 4081:
		case 4093:
		case 4094:
		case 4117:
		case 4157:
		case 4158:
		case 4620:// 汇总交割单
		case 4621:// 单日交割单信息--成交信息iso
		case 4699:
		case 12384:
		case 12385:
		case 12850:// 创新分级分仓委托查询
		case 12851:// 创新分级分仓成交查询
		case 17625:// 邮政交易明细
		case 17626:// 债券质押交易明细
		case 17627:// 单日交割单信息--资金变化信息iso
		case 17655:
		case 17660:
		case 65531:// 委托回报
		case 65532:// 成交回报
		case 65533:// 交割单信息
		case 65534:// 单日交割单信息--成交信息
		case 65535:// 交割单信息
		case 65536:
			return true;
		}
		// Page 2141 asks for a date only when the counter type is 2.
		return (cfg.m_nGuiTaiType == 2 && nPageType == 2141);
	}

	/** 是否使用新控件 **/
	public static boolean IsSDK() {
		// Either the UI flag or the configuration's own SDK check is enough.
		return cfg.m_bUIInterface || cfg.IsSDK();
	}
	/** 是否为Gjsc风格的行情 **/
	public static boolean IsGjscStyleHq() {
		boolean bFlag = false;
		switch (cfg.QuanShangID) {
		case 1202:
		case 1300:
		case 2103:
		case 2500:
		case 3002:
		case 3300:
		case 3600:
		case 3700:
		case 4100:
		case 4200:
		case 4300:
		case 4301:
		case 4500:
		case 4800:
		case 5000:
			bFlag = true;
			break;
		default:
			bFlag = false;
			break;
		}

		return bFlag;
	}

	/** 判断是否需要有功能条 **/
	public static boolean haveNoToolBar() {
		boolean bFlag = false;
		// Only phones can drop the toolbar. Brokers not in the list fall back to the
		// general-edition flag.
		if (cfg.IsPhone) {
			switch (cfg.QuanShangID) {
			case 1202:
			case 1300:
			case 1502:
			case 2000:
			case 2400:
			case 2500:
			case 2700:
			case 2701:
			case 2800:
			case 3100:
			case 3300:
			case 3400:
			case 3500:
			case 3600:
			case 3700:
			case 3800:
			case 4000:
			case 4300:
			case 4301:
				bFlag = true;
				break;
			default:
				if (cfg.pPageAttrSet.bIsGeneralEdition()) {
					bFlag = true;
				}
				break;
			}
		}
		return bFlag;
	}

	/** 是否需要弹出登录界面 **/
	public static int IsNeedPopupWindow(int nPageType) {
		// -1 means no popup is needed, and that is the result on phones, for pages that need no
		// login and for pages outside the ranges below.
		int nReturnPageType = -1;
		if (!cfg.IsPhone && !getActionWithoutLogin(nPageType)) {
			// The password check comes first: without it the answer is 2001, whatever the trade
			// login state.
			boolean bShow = padIsPwd();
			if (!bShow) {
				nReturnPageType = 2001;
			} else if ((nPageType >= 2100 && nPageType < 4000)
					|| (nPageType >= 4100 && nPageType < 4690)
					|| getActionWithNewTradeLogin(nPageType)) {
				if (!isTradeLogined) {
					nReturnPageType = 2050;
				} else if (getActionWithSelectDate(nPageType)) {
					nReturnPageType = 2116;// 日期选择
				}
			} else if (nPageType >= 4000 && nPageType < 4100) {
				// 融资融券
				if (!isTradeRZRQLogined) {
					nReturnPageType = 4020;
				} else if (getActionWithSelectDate(nPageType)) {
					nReturnPageType = 2116;// 日期选择
				}
			} else if (nPageType >= 4690 && nPageType < 4790) {
				// 期货
				if (!isTradeFuturesLogined) {
					nReturnPageType = 4691;
				} else if (getActionWithSelectDate(nPageType)) {
					nReturnPageType = 2116;// 日期选择
				}
			}
		}
		return nReturnPageType;
	}


	/** 菜单跳转是需要对INFOCODE进行处理 **/
	public void setCommMenuToHq(int nCmd, int i, String[][] m_pDwRect) {
		switch (nCmd) {
		case 20191:
			// Each row of m_pDwRect read here must have at least five entries, and i must index an
			// existing row.
			Pub.SetParam("PARAM_INFOSTRING", m_pDwRect[i][4]);
			break;
		case 20192:
			Pub.SetParam("PARAM_INFOSTRING", m_pDwRect[i][4]);
			break;
		case 20193:
			Pub.SetParam("PARAM_INFOSTRING", "56");
			break;
		case 20194:
			Pub.SetParam("PARAM_INFOSTRING", "");
			break;
		case 20195:
			// Leaves PARAM_INFOSTRING as it was.
			break;
		case 20196:
			Pub.SetParam("PARAM_INFOSTRING", m_pDwRect[i][4]);
			break;
		case 20197:
			Pub.SetParam("PARAM_INFOSTRING", m_pDwRect[i][4]);
			break;
		case 20198:
			Pub.SetParam("PARAM_INFOSTRING", "");
			break;
		default:
			// Commands 20610 through 20619 send the recent stock string, loading the local list
			// first if it is empty.
			if (nCmd >= 20610 && nCmd < 20620) {
				if (Pub.IsVectorEmpty(m_vUserStock)) {
					InitLocalSelfStock();
				}
				String str = GetRecentStockString(m_vUserStock);
				Pub.SetParam("PARAM_INFOSTRING", str);
			} else {
				Pub.SetParam("PARAM_INFOSTRING", m_pDwRect[i][4]);
			}
			break;
		}
	}

	/** 是否是资金流向板块指数 **/
	public static boolean IsHtscZjlxBlockZhishu(int nPageType) {
		return (nPageType >= 20640) && (nPageType <= 20643);
	}

	/** 设置交易会抓取的股票 **/
	public static void SetTradeStock(String StockCode) {
		// A null or empty code returns early and leaves PARAM_STOCKCODE unchanged.
		if (Pub.IsStringEmpty(StockCode)) {
			return;
		}

		tztHashMap pMap = getMapValue();
		String strCode = pMap.get("cannottradecode", 0);

		String str = StockCode.trim();
		// This is a substring match: with "600000,000001" blocked, "000001" is blocked, and so is
		// the fragment "0000". A blocked code sets an empty string instead of keeping the previous
		// code.
		if (!Pub.IsStringEmpty(strCode) && strCode.indexOf(str) >= 0) {
			str = "";
		}
		Pub.SetParam("PARAM_STOCKCODE", str);
	}

	/** 自动刷新前判断 **/
	public static boolean CanRefreshTimer(int nPageType) {
		// Phones do not auto-refresh login or view-flow pages. Every other platform always
		// refreshes.
		if (cfg.IsPhone) { // 非手机版中所有需要登录界面都要自动刷新
			if (ActionWithViewFlow(nPageType) || getActionWithNewTradeLogin(nPageType) || getActionWithJYLogin(nPageType, 0)
				|| getActionWithRZRQLogin(nPageType) || getActionWithFuturesLogin(nPageType)) {
				return false;
			}
		}

		return true;
	}
	
	/** 是否可以请求成交回报 **/
	public boolean IsCanReqChengJiaoHuiBao(int nPageType) {
		switch (nPageType) {
		case 2105:
		case 2108:
		case 2109:
			return true;
		default:
			return false;
		}
	}
	
	/** 是否是不需要登录的功能 **/
	public static boolean getActionWithoutLogin(int nPageType) {
		// 不依赖配置文件的不需登录功能
		boolean bFlag = getCommActionWithoutLogin(nPageType);

		// The fixed list is checked first, and the configuration is asked only when the list does
		// not match.
		if (bFlag == false) {
			// 依赖配置文件的不需登录功能
			bFlag =  cfg.ActionWithoutLogin(nPageType);
		}
		return bFlag;
	}

	/** 不依赖配置文件的不需登录功能 **/
	public static boolean getCommActionWithoutLogin(int nPageType) {
		switch (nPageType) {
		case 1003:
		case 1004:
		case 1006:
		case 1010:
		case 1011:
		case 1015:
		case 1017:
		case 1018:
		case 1019:
		case 1026:
		case 1030:
		case 1035:
		case 1037:
		case 1098:
		case 1099:
		case 1107:
		case 1115:
		case 1152:
		case 1153:
		case 1154:
		case 1155:
		case 1187:
		case 1188:
		case 1189:
		case 1190:
		case 1191:
		case 1192:
		case 1193:
		case 1194:
		case 1196:
		case 1197:
		case 1198:
		case 1199:
		case 1200:
		case 1201:
		case 1202:
		case 1203:
		case 1204:
		case 1205:
		case 1206:
		case 1207:
		case 1209:
		case 1214:
		case 1215:
		case 1216:
		case 1217:
		case 1219:
		case 1220:
		case 1221:
		case 1257:
		case 1258:
		case 1283:
		case 1285:
		case 1286:
		case 1288:
		case 1289:
		case 1501:
		case 1502:
		case 1503:
		case 1504:
		case 1507:
		case 1508:
		case 1511:
		case 1513:
		case 1523:
		case 1524:
		case 1525:
		case 1528:
		case 1529:
		case 1534:
		case 1535:
		case 1536:
		case 1537:
		case 1538:
		case 1539:
		case 1542:
		case 1543:
		case 1544:
		case 1549:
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
		case 1567:
		case 1587:
		case 1588:
		case 1603:
		case 1621:
		case 1622:
		case 1623:
		case 1624:
		case 1625:
		case 1626:
		case 1636:
		case 1947:
		case 1950:
		case 1951:
		case 1964:
		case 1968:
		case 1969:
		case 1970:
		case 1971:
		case 2000:
		case 2001:
		case 2004:
		case 2008:
		case 8805:
		case 10061:
		case 10332:
		case 50501:
		case 50521:
		case 50523:
		case 57005:
			return true;
		case 1000:
			// 1000, 1533, 1518 and 1527 depend on the broker ID or the edition, so a non-matching
			// case breaks out and returns false.
			if (cfg.QuanShangID != 1002) {
				return true;
			}
			break;

		case 1533:
			if (cfg.QuanShangID != 2100)
				return true;
			break;

		case 1518:
		case 1527:
			if (cfg.pPageAttrSet.bIsGeneralEdition())
				return true;
			break;
		}

		return false;

	}
	

	/** 是否需要将数字键盘平铺到 **/
	public boolean IsDefaultNumKeyboard() {
		switch (cfg.QuanShangID) {
		case 2700:
			return true;
		}
		return false;
	}
	
	/** 是否是基金界面显示的股票 **/
	public boolean IsFundStockType(int nStkType) {
		boolean bFlag = false;
		switch (nStkType) {
		case 20:
		case 23:
		case 36:
		case 39:
		case 4356:
		case 4612:
			bFlag = true;
			break;
		default:
			break;

		}

		return bFlag;
	}

	/** 场外基金 **/
	public boolean IsOutFundStockType(int nStkType) {
		boolean bFlag = false;

		switch (nStkType) {
		case 113:
		case 114:
		case 115:
		case 116:
		case 17921:
		case 17922:
		case 17923:
		case 17924:
			bFlag = true;
			break;

		default:
			break;
		}

		return bFlag;
	}

	/** 场外基金货币型 **/
	public boolean IsHuoBiOutFundStockType(int nStkType) {
		boolean bFlag = false;

		switch (nStkType) {
		// A subset of IsOutFundStockType.
		case 116:
		case 17924:
			bFlag = true;
			break;

		default:
			break;
		}

		return bFlag;
	}

	/** 是期货标的 **/
	public boolean IsFutureStockType(int nStkType) {
		boolean bFlag = false;

		// Types from 0x1000 up keep only their high byte, so 0x4123 becomes 0x4100. Smaller types
		// are compared as they are.
		if (nStkType >= 0x1000) {
			// 支持主力合约代码
			nStkType &= 0xff00;
		}
		switch (nStkType) {
		case 0x47:
		case 0x48:
		case 0x49:
		case 0x4B:
		case 0x4C:
		case 0x4D:
		case 0x4100:
		case 0x4200:
		case 0x4300:
		case 0x4500:
		case 0x4600:
		case 0x4630:
			bFlag = true;
			break;
		default:
			break;
		}

		return bFlag;
	}

	/** 是境外外盘期货标的 **/
	public boolean IsOutPlateStockType(int nStkType) {
		boolean bFlag = true;

		if (nStkType >= 0x1000) {
			// 支持主力合约代码
			nStkType &= 0xff00;
		}
		// Returns true by default. Only the default branch can clear the flag.
		switch (nStkType) {
		case 0x51:
		case 0x52:
		case 0x53:
		case 0x5a:
		case 0x5b:
		case 0x5c:
		case 0x5d:
		case 0x5e:
		case 0x5f:
		case 0x60:
		case 0x61:
		case 0x62:
		case 0x63:
		case 0x5100:
		case 0x5200:
		case 0x5300:
		case 0x5400:
		case 0x5500:
		case 0x5600:
		case 0x5700:
		case 0x5800:
		case 0x5900:
		case 0x5B00:
		case 0x8100:
		case 0x8200:
		case 0x8300:
			break;
		default:
			// For masked values this is the same high byte as above. For types below 0x1000 the
			// high byte is never 0x5100.
			switch (nStkType & 0xff00) {
			case 0x5100:
				break;
			default:
				bFlag = false;
				break;
			}
			break;
		}

		return bFlag;
	}

	/** 是否是境外外盘期货期权标的 **/
	public boolean IsOutMoneyStockType(int nStkType) {
		boolean bFlag = false;

		if (nStkType >= 0x1000) {
			// 支持主力合约代码
			nStkType &= 0xff00;
		}
		switch (nStkType) {
		case 0x51:
		case 0x52:
		case 0x53:
		case 0x8100:
		case 0x8200:
		case 0x8300:
			bFlag = true;
			break;
		default:
			bFlag = false;
			break;
		}

		return bFlag;
	}

	/** 沪深股票市场 **/
	public boolean IsHuShenStockType(int nStkType) {
		boolean bFlag = false;
		switch (nStkType) {
		case 17:
		case 18:
		case 19:
		case 21:
		case 22:
		case 23:
		case 26:
		case 27:
		case 33:
		case 34:
		case 35:
		case 37:
		case 38:
		case 39:
		case 42:
		case 43:
		case 4353:
		case 4354:
		case 4355:
		case 4356:
		case 4357:
		case 4358:
		case 4362:
		case 4364:
		case 4609:
		case 4610:
		case 4611:
		case 4612:
		case 4613:
		case 4614:
		case 4618:
		case 4619:
		case 4620:
			bFlag = true;
			break;
		default:
			break;
		}

		return bFlag;
	}

	/** 沪深三板股票市场 **/
	public boolean IsSanBanStockType(int nStkType) {
		boolean bFlag = false;
		switch (nStkType) {
		case 26:
		case 37:
		case 42:
		case 4357:
		case 4613:
		case 4618:
			bFlag = true;
			break;
		default:
			break;
		}

		return bFlag;
	}

	/** 沪深A股票市场 **/
	public boolean IsHuShenAStockType(int nStkType) {
		boolean bFlag = false;
		switch (nStkType) {
		case 17:
		case 22:
		case 26:
		case 27:
		case 33:
		case 37:
		case 38:
		case 42:
		case 43:
		case 4353:
		case 4357:
		case 4358:
		case 4364:
		case 4609:
		case 4613:
		case 4614:
		case 4618:
		case 4619:
		case 4620:
			bFlag = true;
			break;
		default:
			break;
		}

		return bFlag;
	}

	/** 需要固定5档买卖报价的列表 **/
	public boolean IsQuoted5StockType(int nStkType) {
		boolean bFlag = false;
		switch (nStkType) {
		case 17:
		case 18:
		case 19:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
		case 33:
		case 34:
		case 35:
		case 37:
		case 38:
		case 39:
		case 40:
		case 41:
		case 42:
		case 43:
			bFlag = true;
			break;
		default:
			if (nStkType >= 0x1000) {
				// 4353 to 4367 is 0x1101 to 0x110F, and 4609 to 4623 is 0x1201 to 0x120F.
				if ((nStkType >= 4353 && nStkType <= 4367)
						|| (nStkType >= 4609 && nStkType <= 4623)) {
					bFlag = true;
				}
			}
			break;
		}

		return bFlag;
	}

	/** 是B股 **/
	public boolean IsBStockType(int nStkType) {
		boolean bFlag = false;

		switch (nStkType) {
		case 18:
		case 34:
		case 4354:
		case 4610:
			bFlag = true;
			break;
		default:
			break;
		}

		return bFlag;
	}

	/** 地区指数 **/
	public boolean IsIndexStockType(int nStkType) {
		boolean bFlag = false;
		switch (nStkType) {
		case 16:
		case 32:
		case 4352:
		case 4608:
			bFlag = true;
			break;
		default:
			break;
		}

		return bFlag;
	}
	
	/** 是深证指数 **/
	public boolean IsSZIndexStockType(int nStkType) {
		boolean bFlag = false;
		switch (nStkType) {
		case 16:
		case 4352:
			bFlag = true;
			break;

		default:
			break;
		}

		return bFlag;
	}


	/** 板块指数 **/
	public boolean IsBlockStockType(int nStkType) {
		boolean bFlag = false;
		switch (nStkType) {
		case 51:
		case 52:
		case 18017:
		case 18018:
			bFlag = true;
			break;
		default:
			break;
		}

		return bFlag;
	}

	/** 其它指数特征 **/
	public boolean IsIndexStockTypeOther(int nStkType) {
		boolean bFlag = true;
		switch (nStkType) {
		case 90:
		case 112:
		case 8960:
		case 8961:
		case 8962:
		case 20736:

			break;
		default:
			// 20736 is 0x5100, so any type from 0x5100 through 0x51FF counts.
			switch (nStkType & 0xff00) {
			case 20736:
				break;
			default:
				bFlag = false;
				break;
			}
			break;
		}

		return bFlag;
	}

	/** 港股股票 **/
	public boolean IsHKStockType(int nStkType) {
		boolean bFlag = true;

		if (nStkType >= 0x1000) {
			// 支持主力合约代码
			nStkType &= 0xff00;
		}
		switch (nStkType) {
		case 110:
		case 111:
		case 112:
		case 8448:
		case 8704:
		case 8960:
			break;
		default:
			// 8192 is 0x2000, so any masked type from 0x2000 through 0x2FFF counts. For example,
			// 0x2123 becomes 0x2100 and matches.
			switch (nStkType & 0xf000) {
			case 8192:
				break;
			default:
				bFlag = false;
				break;
			}
			break;
		}

		return bFlag;
	}

	/** 港股指数 **/
	public boolean IsHKIndexStockType(int nStkType) {
		boolean bFlag = false;
		if (nStkType >= 0x1000) {
			// 支持主力合约代码
			nStkType &= 0xff00;
		}
		switch (nStkType) {
		case 112:
		case 8960:
			bFlag = true;
			break;
		default:
			break;
		}

		return bFlag;
	}

	/** 美股指数 **/
	public boolean IsUSIndexStockType(int nStkType) {
		boolean bFlag = true;
		switch (nStkType) {// 美股指数
		case 20752:
			break;
		default:
			// For non-negative types below 0x100000, the mask matches 0x5000 through 0x5FFF. 20752
			// (0x5110) and the US stock types 24384 to 24399 (0x5F40 to 0x5F4F) all fall inside
			// this range.
			switch (nStkType & 0xff000) {
			case 20480:
				break;
			default:
				bFlag = false;
				break;
			}
			break;
		}

		return bFlag;
	}

	/** 美股股票 **/
	public boolean IsUSStockType(int nStkType) {
		boolean bFlag = false;
		switch (nStkType) {
		case 24384:
		case 24385:
		case 24386:
		case 24387:
		case 24388:
		case 24389:
		case 24390:
		case 24391:
		case 24392:
		case 24393:
		case 24394:
		case 24395:
		case 24396:
		case 24397:
		case 24398:
		case 24399:
			bFlag = true;
			break;
		default:
			break;
		}

		return bFlag;
	}

	/** 个股期权 **/
	public boolean IsGgqqStockType(int nStkType) {
		boolean bFlag = false;

		switch (nStkType) {
		case 24832:
			bFlag = true;
			break;
		default:
			break;
		}

		return bFlag;
	}

	/** 债券 **/
	public boolean IsZaiQuanStockType(int nStkType) {
		boolean bFlag = false;
		switch (nStkType) {
		case 19:
		case 35:
		case 4355:
		case 4611:
			bFlag = true;
			break;
		}

		return bFlag;
	}

	/** ETF或LOF基金 **/
	public boolean IsETFLOFStockType(int nStkType) {
		boolean bFlag = false;
		switch (nStkType) {
		case 24:
		case 25:
		case 40:
		case 41:
		case 4361:
		case 4365:
		case 4617:
		case 4621:
			bFlag = true;
			break;
		default:
			break;
		}

		return bFlag;
	}

	/** 判断是指数 **/
	public boolean IsIndexStockMarket(int nStkType) {
		boolean bFlag = false;

		// True if any one of the index checks matches. Each helper applies its own masking.
		bFlag = IsIndexStockTypeOther(nStkType) || IsHKIndexStockType(nStkType)
				|| IsIndexStockType(nStkType) || IsBlockStockType(nStkType) // 板块指数
				|| IsUSIndexStockType(nStkType); // 美股指数
		return bFlag;
	}

	/*****************************************************************************
	 * 全局数据的提取
	 *****************************************************************************/
	/** 沪港通标识 **/
	public void getGgtRights(Req req) {
		// A null request leaves the earlier values in place. Missing keys give empty strings.
		if (req != null) {
			Ggt_Rights = req.Ans.GetString("Ggt_Rights", ""); // 沪港通标识
			Ggt_RightsEndDate = req.Ans.GetString("Ggt_RightsEndDate", "");
		}
	}

	/** 站点行情 **/
	public synchronized boolean getLonNow(Req req, int TrendStockType) throws Exception {
		// Synchronized, so concurrent callers replace m_pStockData one at a time. Any exception
		// propagates, and the method otherwise always returns true.
		m_pStockData = getLonNow2013(req, TrendStockType);
		return true;
	}
}
