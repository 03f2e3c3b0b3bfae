/*
 * Contract for encrypting a byte array and reversing it.
 */
package com.jalvirex.android.im_framework;

public interface IEncryptProvider {
	byte[] encrypt(byte[] data);
	byte[] decrypt(byte[] data);
}
