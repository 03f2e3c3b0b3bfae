/*
 * Fetches server addresses from a load-balancing service and redistributes them to the quote,
 * trade and info connections. createReq sends request type 2 on the balancing link. Its callback
 * runs GetBalanced, which picks addresses from the answer fields, updates the address records in
 * Rc, pushes new address lists to the link threads and saves the config. It then asks the current
 * canvas to re-request and closes link thread 3. A link recorded with setFailedLink before
 * createReq limits which link threads receive new lists, and both callbacks clear that record when
 * they finish.
 */
package com.zalravel.android.simple.tool.hqautopush;

import TelneTia.CallBackInterface;
import TelneTia.HS2013;
import TelneTia.Link;
import TelneTia.NameValue;
import TelneTia.Request;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.tool.TztLog;

import java.util.Iterator;
import java.util.Map;

public class TztDealJunHeng2
{
    Rc record = null;
    Link pFailedLink = null;

    public TztDealJunHeng2()
    {
        record = Rc.GetIns();
    }

	/**
	 * With no failed link recorded, every link may take new addresses. Otherwise only the link
	 * whose hashCode equals the recorded link's hashCode may, and a null link never may. Example:
	 * with the quote link recorded, changeTradeAddress still updates the trade record but does not
	 * call SetAddrList on the trade thread.
	 */
	private boolean canchangeAddress(Link linkquotes)
	{
		boolean flag = true;
		if (pFailedLink !=null)
		{
			if (linkquotes!=null)
			{
				flag = (linkquotes.hashCode()==pFailedLink.hashCode())?true:false;
			}
			else
			{
				flag = false;
			}
		}
		return flag;
	}
    
	
	/*
	 * 业务均衡的数据请求回调
	 *
	 */
    CallBackInterface jnaCallBackSubpoena = new CallBackInterface()
    {
        @Override
        public void OnError(Object Owner, HS2013 req, String ErrorMsg)
        {
            // On error the balancing link is closed, and pFailedLink is cleared so a later failure
            // can start a new request.
            TztLog.e("TztDealJunHeng2", "OnError:"+ErrorMsg);
            record.CloseLinkThread(3);
            pFailedLink = null;
        }

        @Override
        public void OnAns(Object Owner, HS2013 req, HS2013 Ans)
        {
        	String tempString2 = "";
        	Iterator iter2 = Ans.mHS2013.entrySet().iterator();
        	while(iter2.hasNext()){
        		Map.Entry entry2 = (Map.Entry) iter2.next();
        		NameValue mNameValue = (NameValue) entry2.getValue();
        		tempString2 = "DealData:"+ mNameValue.Name + "=" + new String(mNameValue.Value);
        		TztLog.e("TztDealJunHeng2", tempString2);
        	}
        	
            // The exception is caught here so that the link close and the pFailedLink reset below
            // run even if parsing or the re-request fails.
            try {
				GetBalanced(Ans);
				//通知当前界面重新请求
				if(record.m_pTztLinkEventsBase!=null
					&&record.m_pTztLinkEventsBase.getCanvasInterface()!=null){
	           		record.m_pTztLinkEventsBase.getCanvasInterface().createReq(true);
	           	}
			} catch (Exception e) {
				TztLog.e("TztDealJunHeng2", "OnAns:" + TztLog.getStackTraceString(e));
			}
            
            record.CloseLinkThread(3);
            pFailedLink = null;
        }
    };
    
    /**
     * 使用业务均衡提供的接口进行地址获取
     * @param IsBg
     */
    public void createReq(boolean IsBg)
    {
        // Nothing is sent unless balancing is enabled in the config. The link thread is checked
        // before the Request is built so the connection is open when SendReq runs.
        if (Rc.cfg.m_bNeedJunHeng)
        {
            //需要保证在请求之前打开好连接
            Rc.GetIns().checkLinkThread(3);

            Request jnaRequest = new Request(Pub.linkjhthread,
                    2, jnaCallBackSubpoena);
            jnaRequest.SetString("Version", record.m_sUpVersion);
            jnaRequest.SetString("type", "1");
            jnaRequest.IsRetry = true;
            jnaRequest.SendReq();
        }
    }
    
    private boolean GetBalanced(HS2013 Ans) throws Exception
    {
        int dwError = 0;
        dwError = Ans.GetInt("ErrorNo");
        String tempString = Ans.GetString("Server");
        // Fallback branch, taken on a negative ErrorNo or an empty Server field: the addresses
        // come from the separate fields. Trade and info fall back to ServerHQ when their own field
        // is empty. Example: ServerHQ="a", ServerJY="" and ServerZX="b" give quote a, trade a and
        // info b.
        if (dwError < 0 || tempString == null || tempString.length() <= 0)
        {
            //兼容多服务器地址
            tempString = Ans.GetString("ServerHQ");
            if (!Pub.IsStringEmpty(tempString))
            {
            	changeHqAddress(tempString, true);
            }
            
            tempString = Ans.GetString("ServerJY");
            if (Pub.IsStringEmpty(tempString))
            {
                tempString = Ans.GetString("ServerHQ");
            }
            if (!Pub.IsStringEmpty(tempString))
            {
            	changeTradeAddress(tempString, true);
            }
            
            tempString = Ans.GetString("ServerZX");
            if (Pub.IsStringEmpty(tempString))
            {
                tempString = Ans.GetString("ServerHQ");
            }
            if (!Pub.IsStringEmpty(tempString))
            {
            	changeInfoAddress(tempString, true);
            }
        }
        else
        {
            //同一地址用于行情、交易、资讯
            if (!Pub.IsStringEmpty(tempString))
            {
            	// In this branch one Server address replaces all three kinds, each still guarded
            	// by its own link config and canchangeAddress.
            	changeHqAddress(tempString, true);
            	changeTradeAddress(tempString, true);
            	changeInfoAddress(tempString, true);
            }
            TztLog.e("RefreshAddress", "GetBalanced:Server="+tempString);
        }
        //设置默认行情帐号地址
        tempString = Ans.GetString("ServerMR");
        // ServerMR sets the default balance address only when ErrorNo is not negative, whichever
        // branch picked the other addresses.
        if (dwError >= 0 && tempString != null && tempString.length() > 0)
        {
        	record.m_pBalanceAddress.m_sCommAddress = tempString;
        	record.m_pBalanceAddress.m_sHoleAddress = tempString;
        	record.m_pHqAddress.SetUionAddress();
        	TztLog.e("RefreshAddress", "GetBalanced:ServerMR="+tempString);
        }
        // The config is saved on every answer that reaches this point, even if no address changed.
        // An exception thrown by Ans getters before this line skips the save and reaches the
        // caller's catch.
        record.SaveAddressConfig();
        return (true);
    }
    
    //刷新行情、交易、资讯地址
    public void changeAddress(String hqadd,String jyadd,String infoadd,boolean bIsReplace)
    {

    	// Each of the three kinds follows the same steps: it runs only if the config has that
    	// link, updates the record even when the link is blocked, and passes the list to the
    	// thread only when canchangeAddress allows it.
    	if(Rc.cfg.hasHqLink()){
    		record.m_pHqAddress.onUpdateAdd(hqadd, bIsReplace);
    		record.m_pHqAddress.SetUionAddress();
    		if(canchangeAddress(Pub.linkhqthread)){
    			Pub.linkhqthread.SetAddrList(record.m_pHqAddress.GetAddressList("changeAddress()"));
    		}
    	}
    	
    	if(Rc.cfg.hasTradeLink()){
    		record.m_pTradeAddress.onUpdateAdd(jyadd, bIsReplace);
    		record.m_pTradeAddress.SetUionAddress();
    		if(canchangeAddress(Pub.linktradethread)){
    			Pub.linktradethread.SetAddrList(record.m_pTradeAddress.GetAddressList("changeAddress()"));
    		}
    	}
    	
    	if(Rc.cfg.hasInfoLink()){
    		record.m_pInfoAddress.onUpdateAdd(infoadd, bIsReplace);
    		record.m_pInfoAddress.SetUionAddress();
    		if(canchangeAddress(Pub.linkinfothread)){
    			Pub.linkinfothread.SetAddrList(record.m_pInfoAddress.GetAddressList("changeAddress()"));
    		}
    	}
    }
    
    //刷新行情地址
    public void changeHqAddress(String add,boolean bIsReplace)
    {
    	if(Rc.cfg.hasHqLink()){
    		record.m_pHqAddress.onUpdateAdd(add, bIsReplace);
    		record.m_pHqAddress.SetUionAddress();
    		if(canchangeAddress(Pub.linkhqthread)){
    			Pub.linkhqthread.SetAddrList(record.m_pHqAddress.GetAddressList("changeAddress()"));
    		}
    	}
    }
    
    //刷新交易地址
    public void changeTradeAddress(String add,boolean bIsReplace)
    {
    	if(Rc.cfg.hasTradeLink()){
    		record.m_pTradeAddress.onUpdateAdd(add, bIsReplace);
    		record.m_pTradeAddress.SetUionAddress();
    		if(canchangeAddress(Pub.linktradethread)){
    			Pub.linktradethread.SetAddrList(record.m_pTradeAddress.GetAddressList("changeAddress()"));
    		}
    	}
    }
    
    //刷新资讯地址
    public void changeInfoAddress(String add,boolean bIsReplace)
    {
    	if(Rc.cfg.hasInfoLink()){
    		record.m_pInfoAddress.onUpdateAdd(add, bIsReplace);
    		record.m_pInfoAddress.SetUionAddress();
    		if(canchangeAddress(Pub.linkinfothread)){
    			Pub.linkinfothread.SetAddrList(record.m_pInfoAddress.GetAddressList("changeAddress()"));
    		}
    	}
    }
    
    public void setFailedLink(Link linkquotes)
    {
    	// Must be set before createReq so that the answer limits address changes to this link.
    	// OnAns and OnError clear it again.
    	pFailedLink = linkquotes;
    }
    
    public void onDestroy()
    {
    	record=null;
    	pFailedLink = null;
    }
}
