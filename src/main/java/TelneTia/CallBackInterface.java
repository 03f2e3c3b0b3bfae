/*
 * Callbacks a Request reports to, with the answer or an error text.
 */
package TelneTia;

/**
 * Request的应答回调：OnAns收到应答，OnError通讯错误（连接失败、超时等）
 */
public interface CallBackInterface {
	public void OnAns(Object owner, HS2013 req, HS2013 ans);
	public void OnError(Object owner, HS2013 req, String err);
}
