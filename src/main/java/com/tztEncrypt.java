/*
 * Static wrappers around native methods of the "encrypt" library, which is loaded when the class
 * is first initialised. Each wrapper creates one shared instance on first use, then passes the
 * array, its length and a fixed integer to a native method.
 */
package com;

public class tztEncrypt{
	private final static byte[] KEY = "YOUR_KEY".getBytes(); //密钥
	private final static byte[] KEY2 = "YOUR_KEY2".getBytes(); //密钥
	private static final int KEYLENGTH = 256;  //密钥长度
	private static tztEncrypt myclass;
	
	static {//加载本地库文件
		System.loadLibrary("encrypt");
	}
	
	/**
	 * 初始化加密锁
	 */
	public static void initPower(String key, int Type){
	
	}
	
	/**
	 * 加密方法
	 * 
	 * @param b 原始数据
	 * @return  加密后的数据
	 */
	public static byte[] enEncrypt(byte[] b) {
		if(myclass==null) myclass=new tztEncrypt();
		return myclass.enEncrypt13(b, b.length, 130);
	}

	/**
	 * 解密方法
	 * @param b 加密数据
	 * @return  解密后的数据，长度不足10时返回null
	 */
	public static byte[] deEncrypt(byte[] b) {
		if(myclass==null) myclass=new tztEncrypt();
		// Inputs shorter than 10 bytes return null without reaching native code.
		if(b.length<10) return null;
		return myclass.deEncrypt13(b, b.length, 131);
	}
	public static byte[] ajaxEncrypt(byte[] b) {
		if(myclass==null) myclass=new tztEncrypt();
		return myclass.ajaxEncrypt13(b, b.length, 2);
	}
	public static byte[] webEncrypt(byte[] b) {
		if(myclass==null) myclass=new tztEncrypt();
		// Calls the same native method with the same integer as ajaxEncrypt.
		return myclass.ajaxEncrypt13(b, b.length, 2);
	}
	public static byte[] webdataEncrypt(byte[] b) {
		if(myclass==null) myclass=new tztEncrypt();
		return myclass.webdataEncrypt13(b, b.length, 2);
	}
	public static byte[] Rc4Encrypt(byte[] b) {
		if(myclass==null) myclass=new tztEncrypt();
		// Also goes through ajaxEncrypt13, differing from ajaxEncrypt only in the integer passed.
		return myclass.ajaxEncrypt13(b, b.length, 1);
	}
	private native byte[] enEncrypt13(byte[] b, int nLen, int nBit);
	private native byte[] deEncrypt13(byte[] b, int nLen, int nBit);
	private native byte[] ajaxEncrypt13(byte[] b, int nLen, int nBit);
	private native byte[] webdataEncrypt13(byte[] b, int nLen, int nBit);
}
