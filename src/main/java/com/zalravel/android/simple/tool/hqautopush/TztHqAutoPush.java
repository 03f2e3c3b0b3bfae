/*
 * Keeps the current quote-push subscription: one owner canvas and a stock list serialised as
 * repeated "code|type," entries. Every setPushStockList overload builds that string from its input
 * form, stores it with the owner, and sends it as the Grid field of request 20253 on the quote
 * link. OnConnected re-sends the stored list, so the subscription is restored after reconnects.
 * OnPush turns each push into a re-request on the owner's canvas. Sending happens only when the
 * quote attributes enable auto push.
 */
package com.zalravel.android.simple.tool.hqautopush;

import TelneTia.CallBackInterface;
import TelneTia.HS2013;
import TelneTia.Link;
import TelneTia.LinkEventsInterface;
import TelneTia.Request;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.layout.hkstocktong.htscStyleHKStockBase;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.tool.TztLog;

import java.util.List;

public class TztHqAutoPush implements LinkEventsInterface
{
    private CanvasInterface ower = null;
    private String mLastStockList = "";
    /**
     * The constructor argument replaces this Rc.GetIns() default.
     */
    private Rc record = Rc.GetIns();

    public TztHqAutoPush(Rc rc)
    {
        record = rc;
    }

    //订阅行情推送
    public void setPushStockList(CanvasInterface c,String stocklist)
    {
    	// A null or empty list is ignored and the previous owner and subscription stay;
    	// clearPushStockList is the way to drop them.
    	if(!Pub.IsStringEmpty(stocklist))
    	{
    		ower = c;
            mLastStockList = stocklist;
            setRegisterStock();
    	}
    }
    
    //订阅行情推送
    public void setPushStockList(CanvasInterface c,String[][] StockCodeList)
    {
    	if(StockCodeList!=null)
    	{
    		ower = c;
            String sStockList = "";
        	for(String[] stock:StockCodeList)
        	{
        		// Uses column 0 as the code and column 2 as the type, so every row needs at least
        		// three entries. Example: {"A","x","B"} gives "A|B,". An empty array gives "" and
        		// registers an empty Grid.
        		sStockList += stock[0] + "|" + stock[2] + ",";
        	}
            mLastStockList = sStockList;
            setRegisterStock();
    	}
    }

    //订阅行情推送
    public void setPushStockList(CanvasInterface c,StockStruct stockstruct)
    {
    	if(stockstruct!=null)
    	{
    		ower = c;
            // Wraps the single stock and delegates, so the array overload sets the same owner and
            // sends the request.
            StockStruct[] mStockStructs = new StockStruct[]{stockstruct};
            setPushStockList(c, mStockStructs);
    	}
    }

    //订阅行情推送
    public void setPushStockList(CanvasInterface c,StockStruct[] sStockCode)
    {
    	if(sStockCode!=null)
    	{
    		ower = c;
            String sStockList = "";
            
            for (StockStruct sStock : sStockCode) 
            {
            	sStockList += sStock.m_StockCode + "|" + sStock.m_StockType + ",";
            }
            
            mLastStockList = sStockList;
            setRegisterStock();
    	}
    }
    
    public void setPushStockList(CanvasInterface c,List[] pStockCode)
    {
    	
    	if(pStockCode!=null){
    		ower = c;
    		
    		String sStockList = "";
    		
            List<htscStyleHKStockBase.StockListStruct> list;
            for ( int i=0; i<pStockCode.length; i=i+1 )
            {
                list = pStockCode[i];
                // Null inner lists are skipped. Example: [null, [s1]] gives only s1's "code|type,"
                // entry.
                if ( list != null )
                {
                    for ( int j=0; j<list.size(); j=j+1 )
                    {
                        sStockList = sStockList + list.get(j).getStockCode() + "|" + list.get(j).getStockType() + ",";
                    }
                }
            }
            
            mLastStockList = sStockList;
            setRegisterStock();
    	}
    }

    //丢弃行情推送列表
    public void clearPushStockList()
    {
        ower = null;
        mLastStockList = "";
        // Sends the empty list, so the server side subscription is replaced rather than left
        // stale.
        setRegisterStock();
    }

    //注册
    public void setRegisterStock()
    {
    	// Each call sends a fresh request with reqno set to the current time in milliseconds.
    	// Answers and errors are only logged, so a failed registration is not retried from here
    	// beyond the IsRetry setting.
    	if(Rc.cfg.pHqAttrSet.IsHqAutoPush())
    	{
	        Request jRequest = new Request(Pub.linkhqthread, 20253, new CallBackInterface()
	        {
	            @Override
	            public void OnError(Object Owner, HS2013 Req, String ErrorMsg)
	            {
	                TztLog.e("HqAutoPush",ErrorMsg);
	            }
	            @Override
	            public void OnAns(Object Owner, HS2013 Req, HS2013 Ans)
	            {
	            	int dwError = Ans.GetInt("errorNo");
	            	if (dwError < 0)
	            	{
	            		String sServerError = Ans.GetString("ErrorMessage");
	            		TztLog.e("HqAutoPush",sServerError);
	            	}
	            }
	        });
	        jRequest.SetString("reqno", System.currentTimeMillis()+"");
	        jRequest.SetString("Grid", mLastStockList);
	        jRequest.IsRetry = true;
	        jRequest.SendReq();
	        TztLog.e("HqAutoPush",mLastStockList);
    	}
    }
    
    
    @Override
    public void OnConnected(Link Owner)
    {
        // Re-registers the stored list on every connect, because a new connection carries no
        // earlier subscription from this client.
        setRegisterStock();
    }

    @Override
    public void OnDisConnected(Link Owner, String msg)
    {

    }

    @Override
    public void OnPush(Link Owner, HS2013 Ans)
    {
        //如果推送没有回调窗口，则丢弃推送
        if (ower != null)
        {
        	// Pushes with no owner are dropped. Otherwise the owner's view is mapped to its view
        	// group, whose canvas re-requests its data.
        	record.getViewGroup(ower.getM_pView()).getCanvasInterface(null).createReq(true);
        	TztLog.e("HqAutoPush","========OnPush");
        }
    }

    @Override
    public void OnOtherEvent(Link link, int type) {
    	
    }

    public CanvasInterface getower(){
    	return ower;
    }

    
    public void onDestroy()
    {
    	// After this, OnPush drops every push because the owner is null.
    	ower = null;
    	record = null;
    }
}
