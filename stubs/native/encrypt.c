/*
 * Stand-in for the native library "encrypt" (libencrypt.so) that com.tztEncrypt loads; the
 * original cannot be had. Each native method of com/tztEncrypt.java does a keyed, reversible
 * byte transform whose key stream depends on the method and on the nBit argument:
 *   enEncrypt13  (nBit 130, app -> server): out[i] = in[i] + k(130)[i]
 *   deEncrypt13  (nBit 131, server -> app): out[i] = in[i] - k(131)[i]
 *   ajaxEncrypt13, webdataEncrypt13 (nBit 1/2): out[i] = in[i] ^ k[i] (its own inverse: the
 *   same call encrypts and decrypts, as the callers use it both ways)
 * The stand-in server (stubs/server/tzt/cipher.py) applies the inverse of the frame transforms.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

#define MODE_ADD 0
#define MODE_SUB 1
#define MODE_XOR 2

/* key stream: a 32-bit linear congruential generator seeded from the method and nBit */
static uint32_t key_seed(uint32_t method, jint nBit)
{
	return 0x2013u * 0x9E3779B1u ^ (method * 0x85EBCA6Bu) ^ ((uint32_t)nBit * 0x01000193u);
}

static jbyteArray transform(JNIEnv *env, jbyteArray b, jint nLen, jint nBit, uint32_t method, int mode)
{
	if (b == NULL)
		return NULL;
	jsize len = (*env)->GetArrayLength(env, b);
	if (nLen < 0 || nLen > len)
		nLen = len;
	jbyte *in = (*env)->GetByteArrayElements(env, b, NULL);
	if (in == NULL)
		return NULL;
	unsigned char *out = (unsigned char *)malloc(nLen > 0 ? (size_t)nLen : 1);
	if (out == NULL) {
		(*env)->ReleaseByteArrayElements(env, b, in, JNI_ABORT);
		return NULL;
	}
	uint32_t state = key_seed(method, nBit);
	for (jint i = 0; i < nLen; i++) {
		state = state * 1103515245u + 12345u;
		unsigned char k = (unsigned char)(state >> 16);
		unsigned char c = (unsigned char)in[i];
		if (mode == MODE_ADD)
			out[i] = (unsigned char)(c + k);
		else if (mode == MODE_SUB)
			out[i] = (unsigned char)(c - k);
		else
			out[i] = (unsigned char)(c ^ k);
	}
	(*env)->ReleaseByteArrayElements(env, b, in, JNI_ABORT);
	jbyteArray result = (*env)->NewByteArray(env, nLen);
	if (result != NULL)
		(*env)->SetByteArrayRegion(env, result, 0, nLen, (const jbyte *)out);
	free(out);
	return result;
}

/* the frame methods share one method key so that nBit (130 app->server, 131 server->app) picks the stream */
JNIEXPORT jbyteArray JNICALL Java_com_tztEncrypt_enEncrypt13(JNIEnv *env, jobject self, jbyteArray b, jint nLen, jint nBit)
{
	return transform(env, b, nLen, nBit, 1u, MODE_ADD);
}

JNIEXPORT jbyteArray JNICALL Java_com_tztEncrypt_deEncrypt13(JNIEnv *env, jobject self, jbyteArray b, jint nLen, jint nBit)
{
	return transform(env, b, nLen, nBit, 1u, MODE_SUB);
}

JNIEXPORT jbyteArray JNICALL Java_com_tztEncrypt_ajaxEncrypt13(JNIEnv *env, jobject self, jbyteArray b, jint nLen, jint nBit)
{
	return transform(env, b, nLen, nBit, 2u, MODE_XOR);
}

JNIEXPORT jbyteArray JNICALL Java_com_tztEncrypt_webdataEncrypt13(JNIEnv *env, jobject self, jbyteArray b, jint nLen, jint nBit)
{
	return transform(env, b, nLen, nBit, 3u, MODE_XOR);
}
