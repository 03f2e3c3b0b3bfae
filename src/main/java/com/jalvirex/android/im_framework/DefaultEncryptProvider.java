/*
 * Adapts CryptoUtils to IEncryptProvider, initializing it once per instance; both directions log
 * any exception and return null, so callers must treat null as failure.
 */
package com.jalvirex.android.im_framework;

import com.jalvirex.android.im_framework.utils.CryptoUtils;
import com.jalvirex.android.im_framework.utils.LogUtils;

public class DefaultEncryptProvider implements IEncryptProvider {
	private static final String TAG = DefaultEncryptProvider.class.getSimpleName();
	
	CryptoUtils cryptoUtils = new CryptoUtils();
	
	public DefaultEncryptProvider(){
		this.cryptoUtils.init();
	}
	
	@Override
	public byte[] encrypt(byte[] data) {
		try {
			// Exceptions of any kind are caught here, not only crypto errors.
			data = cryptoUtils.encrypt(data);
		} catch (Exception e) {
			LogUtils.e(TAG, e, "encrypt fail");
			return null;
		}
		return data;
	}

	@Override
	public byte[] decrypt(byte[] data) {
		try {
			data = cryptoUtils.decrypt(data);
		} catch (Exception e) {
			LogUtils.e(TAG, e, "decrypt fail");
			return null;
		}
		return data;
	}

}
