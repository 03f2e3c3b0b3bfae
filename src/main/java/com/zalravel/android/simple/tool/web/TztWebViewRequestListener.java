/*
 * Supplies values that replace placeholders in local ajax requests: local data by label, plus
 * signatures, signature extra parameters and certificates by certificate type.
 */
package com.zalravel.android.simple.tool.web;

import java.util.Map;

/**
 * 本地ajax请求替换参数时向界面取数据：本地数据、签名、签名附加参数、证书
 */
public interface TztWebViewRequestListener
{
	public String getLocalData(String strLable);

	public String getSignature(String strBeforeSign, String strCertType);

	public Map<String, String> getSignatureAddParam(String strCertType);

	public String getCertificateBase64String(String strCertType);
}
