/*
 * Receives the tag and raw response bytes of a finished GetJessionId request.
 */
package com.evvazo;

public interface GetJessionIdCallBack {
	public void callBack(String callbackid,byte[] result);
}
