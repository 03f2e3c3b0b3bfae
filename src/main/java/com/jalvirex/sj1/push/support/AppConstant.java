/*
 * Public static, non-final strings shared across the SDK. The two colour fields start empty. Every
 * other field takes whatever ConfigParseUtils returns for its key when the class is initialized.
 * Java runs these initializers once, in declaration order, so a value read too early keeps that
 * value unless code assigns the field later.
 */
package com.jalvirex.sj1.push.support;

import com.jalvirex.android.im_framework.utils.ConfigParseUtils;

/**
 * SDK 常量配置
 * 服务地址与公钥读自 IM 配置文件（res/xml/tk_im_configs.xml），在 IMCoreInit 解析配置之后首次使用时读取。
 */
public class AppConstant {

    /**
     * 标题栏背景色（#rrggbb / #aarrggbb），为空时使用布局自带颜色
     */
    public static String ACTIONBAR_COLOR = "";

    /**
     * 标题栏按钮按下时的颜色，为空时与 ACTIONBAR_COLOR 相同
     */
    public static String ACTIONBAR_COLOR_PRESSED = "";

    /**
     * SDK 模式，为空或 "0" 时启动即上报设备并初始化账号（1102893、1102899）
     */
    public static String SDK_MODE = ConfigParseUtils.getInstance().getConfigValue("SDK_MODE");

    /**
     * assets 中 https 证书文件名，为空时使用系统证书
     */
    public static String HTTPS_SIGNED_CERTIFICATE = ConfigParseUtils.getInstance().getConfigValue("HTTPS_SIGNED_CERTIFICATE");

    /**
     * 业务服务地址（PostEngine）
     */
    public static String SERVER_URL = ConfigParseUtils.getInstance().getConfigValue("BUS_SERVICE_URL");

    /**
     * Of 服务地址（1102009）
     */
    public static String OF_HTTP_URL = ConfigParseUtils.getInstance().getConfigValue("OF_HTTP_URL");

    /**
     * RSA 公钥模数与指数（十六进制）
     */
    public static String RSA_PUBLIC_MODULUS = ConfigParseUtils.getInstance().getConfigValue("RSA_PUBLIC_MODULUS");
    public static String RSA_PUBLIC_EXPONENT = ConfigParseUtils.getInstance().getConfigValue("RSA_PUBLIC_EXPONENT");
}
