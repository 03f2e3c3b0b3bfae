/*
 * Turns each non-empty incoming parameter value into its plain form.
 */
package TztAjaxEngine;

/**
 * 页面传来的参数值在使用前经此解密(AjaxEngine.SetHttpParmsDecrypt)
 */
public interface IHttpParmsDecrypt {
	public String Decrypt(String data);
}
