/*
 * Req subclass holding a static isadd flag; error-number checks are delegated unchanged to Req.
 */
package com.zalronix.subpackage;

import com.zalravel.android.simple.base.Req;

public class DycyReq extends Req {
	public static boolean isadd = false;
	@Override
	public boolean checkErrorNo(int errorno) {
		return super.checkErrorNo(errorno);
	}
}
