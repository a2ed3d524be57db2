/*
 * Builds on the MD5 digest of UTF-8 text: getMD5Hex returns the digest as 32 lowercase hex digits,
 * and encode and decode XOR the text's bytes with the 16-byte digest of the key and then wrap or
 * unwrap them as single-line Base64.
 */
package com.norrinix.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import android.util.Base64;

public class MD5Utils {

    private static byte[] md5(String text) {
	try {
	    return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
	} catch (NoSuchAlgorithmException e) {
	    // Every Java platform must provide MD5, so this is rethrown unchecked and callers need no
	    // catch.
	    throw new IllegalStateException(e);
	}
    }

    /**
     * 32位小写MD5
     */
    public final static String getMD5Hex(String text) {
	StringBuilder sb = new StringBuilder();
	for (byte b : md5(text)) {
	    // Masking with 0xff stops negative bytes from printing as ffffffxx; each byte gives two
	    // digits, so 10 becomes "0a".
	    sb.append(String.format("%02x", b & 0xff));
	}
	return sb.toString();
    }

    /**
     * XOR with the key's MD5 bytes (repeated); applying it twice gives the input back.
     */
    private static byte[] xor(byte[] data, String key) {
	byte[] k = md5(key);
	byte[] out = new byte[data.length];
	for (int i = 0; i < data.length; i++) {
	    // k has 16 bytes, so data byte 16 uses k[0] again, byte 17 uses k[1], and so on.
	    out[i] = (byte) (data[i] ^ k[i % k.length]);
	}
	return out;
    }

    /**
     * 加密: XOR后Base64, decode(key, encode(key, text)) 得到原文
     */
    public final static String encode(String key, String text) {
	return Base64.encodeToString(xor(text.getBytes(StandardCharsets.UTF_8), key), Base64.NO_WRAP);
    }

    /**
     * 解密encode的结果
     */
    public final static String decode(String key, String text) {
	// NO_WRAP must match the flag used in encode.
	return new String(xor(Base64.decode(text, Base64.NO_WRAP), key), StandardCharsets.UTF_8);
    }

}
