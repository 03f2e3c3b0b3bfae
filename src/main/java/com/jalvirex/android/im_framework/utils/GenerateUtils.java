package com.jalvirex.android.im_framework.utils;

import java.util.UUID;

/**
 * 生成工具类
 *
 */

public class GenerateUtils {
    private static int id=0;
    private static String prefix = org.jivesoftware.smack.util.StringUtils.randomString(5);
	/**
	 * 标识ID
	 */
	public static final String DEVICE_ID ="1";
	
	private GenerateUtils() {}
	
	/**
	 * 获取唯一消息ID
	 * @return String
	 */
	public static String getOnlyMsgId() {
	    String seq = frontCompWithZero(nextID(),4);
		return prefix+DEVICE_ID+Long.toHexString(System.currentTimeMillis())+seq;
	}

	/**
	 * 获取唯一群组ID
	 * @return String
	 */
	public static String getOnlyGroupId() {
		return  UUID.randomUUID().toString();
	}
	/**
	 * 将数字转换成指定长度的字符串,长度不够时前面补0
	 * @param sourceDate 待转换的整数
	 * @param formatLength 转换后的字符串长度
	 * @return 返回字符串形式
	 */
	public static String frontCompWithZero(int sourceDate,int formatLength)
	{
	 /*
	  * 0 指前面补充零
	  * formatLength 字符总长度为 formatLength
	  * d 代表参数为整数。
	  */
	 return String.format("%0"+formatLength+"d", sourceDate);
	}

    private static synchronized int nextID() {
        return id++ % 9999 + 1;
    }
}
