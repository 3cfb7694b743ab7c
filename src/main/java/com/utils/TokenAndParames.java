/*
 * Builds the xUtils request body for server calls. Every entry point ends in getParames, which
 * copies the caller's pairs into key order and adds a millisecond timestamp. It then signs the
 * joined "k=v&k=v" text with an MD5 token. The caller's map is only read, never changed.
 */
package com.utils;

import com.lidroid.xutils.http.RequestParams;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求参数：给每个请求加上 timestamp（毫秒）和 token。token 是按键名排序后
 * "k1=v1&k2=v2..."（含 timestamp）的 MD5，小写十六进制。
 */
public class TokenAndParames {

	/** 只有一个参数的请求 */
	public static RequestParams getsingleParames(String key, String value) {
		Map<String, String> map = new HashMap<String, String>();
		map.put(key, value);
		return getParames(map);
	}

	/** 没有参数的请求 */
	public static RequestParams getNoOneParames() {
		return getParames(new HashMap<String, String>());
	}

	/** 多个参数的请求 */
	public static RequestParams getParames(Map<String, String> map) {
		// TreeMap 按键名排序
		Map<String, String> sorted = new TreeMap<String, String>(map);
		// Added after the copy, so a caller key named "timestamp" is replaced, and a null key
		// makes the TreeMap throw.
		sorted.put("timestamp", String.valueOf(System.currentTimeMillis()));
		RequestParams params = new RequestParams();
		StringBuilder sb = new StringBuilder();
		// Example: username=a, password=b and timestamp 1000 sign the text
		// "password=b&timestamp=1000&username=a"; values go into that text unencoded.
		for (Map.Entry<String, String> entry : sorted.entrySet()) {
			if (sb.length() > 0) {
				sb.append("&");
			}
			sb.append(entry.getKey()).append("=").append(entry.getValue());
			params.addBodyParameter(entry.getKey(), entry.getValue());
		}
		// The token is added after the loop, so it is sent but is not part of the text it signs.
		params.addBodyParameter("token", md5(sb.toString()));
		return params;
	}

	/** UTF-8 字节的 MD5，小写十六进制 */
	private static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : bytes) {
				// The & 0xff turns a negative byte into 0 to 255, so each byte gives exactly two
				// hex digits.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this branch turns a case that cannot occur
			// into an unchecked exception.
			throw new RuntimeException(e);
		}
	}
}
