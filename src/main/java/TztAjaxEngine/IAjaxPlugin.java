/*
 * Callback for one registered path; a null response becomes an error JSON.
 */
package TztAjaxEngine;

/**
 * 本地web服务的插件：AjaxEngine.AddAjaxPlugin(path, plugin)登记的路径由插件应答
 */
public interface IAjaxPlugin {
	public NanoHTTPD.Response GetResponse(NanoHTTPD.IHTTPSession session, NanoHTTPD.Parms parms,
			NanoHTTPD.Parms headers, String uri);
}
