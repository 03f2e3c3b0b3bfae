/*
 * Connection-level notifications a Link raises, separate from the per-request answer callbacks.
 */
package TelneTia;

/**
 * Link的连接事件：连接成功、断开、其他事件(1=所有地址连接失败,2=网络切换)、服务器主动推送(无对应ReqNo)
 */
public interface LinkEventsInterface {
	public void OnConnected(Link link);
	public void OnDisConnected(Link link, String msg);
	public void OnOtherEvent(Link link, int type);
	public void OnPush(Link link, HS2013 ans);
}
