/*
 * Wraps an HS2013 of request fields together with the Link that sends it and the callback that
 * receives its outcome. SendReq stamps the action and a fresh sequence number into the current
 * fields and hands the request to the link. LinkOnAns and LinkOnError pass an answer or an error
 * text, together with those fields, to the callback.
 */
package TelneTia;

public class Request {

	//总共发送序列号
	public static int allreqno=1;
	//此序列号
	public int reqno;
	//发送时间
	public long nSendTime=0;
	public int RecOutTime=0;
	//发送重试
	public boolean IsRetry=false;
	//对应Link
	public Link link=null;
	//发送类型
	public int Action;
	//发送后处理对象
	private CallBackInterface CallBack=null;
	//请求数据
	private HS2013 Req=new HS2013();
	//构造函数
	public Request(Link link,int Action,CallBackInterface CallBack)
	{
		this.Action=Action;
		this.CallBack=CallBack;
		this.link=link;

	}
	//发送请求
	final public void SendReq()
	{
		// Keeps only the low 16 bits, e.g. 0x12345 becomes 0x2345.
		Action=0xffff&Action;
		
		Req.SetInt("Action",Action);
		synchronized(Request.class){
			// The shared counter is incremented before use, under the class lock, so the first
			// request sent gets 2 and concurrent sends never share a number.
			allreqno++;
			reqno=allreqno;
		}
		Req.SetInt("ReqNo",reqno);
		
		nSendTime=System.currentTimeMillis();
		link.addAction(this);
	}
	//取消请求
	final public void CancelReq()
	{
		link.clearReqList();
		link.clearSendedReqList();
	}
	final public void LinkOnError(String Errinfo)
	{
		if(CallBack!=null)
		{
			CallBack.OnError(this,Req, Errinfo);
		}
	}
	final public void LinkOnAns(byte[] value)
	{
		if(CallBack!=null)
		{
			// Answer bytes are parsed only when a callback exists.
			HS2013 Ans=new HS2013();
			Ans.SetBuffer(value);
			CallBack.OnAns(this,Req,Ans);
		}
			
	}
	final public byte[] GetBuffer()
	{
		return Req.GetBuffer();
	}
	final public void SetString(String name,String value)
	{
		Req.SetString(name, value);
	}
	final public void SetInt(String name,int value)
	{
		Req.SetInt(name, value);
	}
	final public void SetBytes(String name,byte[] value)
	{
		Req.SetBytes(name, value);
	}
	final public String GetString(String name)
	{
		return Req.GetString(name);
	}
	final public String GetString(String name,String sDefault)
	{
		return Req.GetString(name,sDefault);
	}
	final public int GetInt(String name)
	{
		return Req.GetInt(name);
	}
	final public int GetInt(String name,int nDefault)
	{
		return Req.GetInt(name,nDefault);
	}
	final public byte[] GetBytes(String name)
	{
		return Req.GetBytes(name);
	}
	public void  SetReq(HS2013 Req)
	{
		this.Req=Req;
	}
	public HS2013 GetReq()
	{
		return Req;
	}
}
