package com.zalravel.android.simple.tool.hqautopush;

import TelneTia.HS2013;
import TelneTia.Link;
import TelneTia.LinkEventsInterface;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.tool.TztLog;

public class TztLinkEventsBase implements LinkEventsInterface
{
	private Rc record;
	CanvasInterface holder;
	
	TztHqAutoPush m_pTztHqAutoPush = new TztHqAutoPush(record);
	TztDealJunHeng2 m_pTztDealJunHeng2 = new TztDealJunHeng2();
	
	public void setCanvasInterface(CanvasInterface c){
		holder = c;
	}
	
	public CanvasInterface getCanvasInterface(){
		return holder;
	}
	
	public void setlinkhqthread()
	{
		Pub.linkhqthread.SetLinkEvens(this);
	}
	
	public void setlinktradethread()
	{
		Pub.linktradethread.SetLinkEvens(this);
	}
	
	public void setlinkinfothread()
	{
		Pub.linkinfothread.SetLinkEvens(this);
	}
	
	public TztHqAutoPush getTztHqAutoPush()
	{
		return m_pTztHqAutoPush;
	}
	
	public TztDealJunHeng2 getTztDealJunHeng2()
	{
		return m_pTztDealJunHeng2;
	}
	
	@Override
	public void OnConnected(Link link) {
		if (m_pTztHqAutoPush!=null)
		{
			m_pTztHqAutoPush.setRegisterStock();
		}
	}

	@Override
	public void OnDisConnected(Link link, String msg) {
		
	}

	@Override
	public void OnOtherEvent(Link link, int type) {
		// Type 1 records the failing link and requests balanced addresses, so only that link's
		// address list is replaced. Other types are ignored.
		// A failing link raises type 1 on every retry (every 10 ms when the connect is refused), so
		// a new request is made only when none is under way (pFailedLink is reset by its answer/error).
		switch(type){
		case 1:
			if(m_pTztDealJunHeng2!=null && m_pTztDealJunHeng2.pFailedLink==null){
	    		m_pTztDealJunHeng2.setFailedLink(link);
	    		m_pTztDealJunHeng2.createReq(true);
			}
			break;
    	case 0:
    		break;
		}
	}

	@Override
	public void OnPush(Link link, HS2013 ans) {
		// A push is ignored unless a stock list owner is registered. The redraw goes to holder,
		// not to that owner.
		if (m_pTztHqAutoPush!=null&&m_pTztHqAutoPush.getower()!=null)
		{
			if(holder!=null){
				holder.createReq(true);
			}
			TztLog.e("HqAutoPush","========OnPush========holder="+holder);
		}
	}
	
	/**
	 * Call once. A second call dereferences the fields nulled here.
	 */
	public void onDestroy()
    {
    	m_pTztHqAutoPush.onDestroy();
    	m_pTztDealJunHeng2.onDestroy();
    	m_pTztHqAutoPush = null;
    	m_pTztDealJunHeng2 = null;
    }
}
