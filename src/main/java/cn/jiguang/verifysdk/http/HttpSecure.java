/*
 * Sends a body to a fixed URI as an encrypted POST and returns the server's code and content as a
 * pair. Each call makes a fresh 16-character random key, encrypts it with the class-wide RSA
 * public key loaded once at class load, and puts it with the appKey in a Basic Authorization
 * header. The body is prefixed with a base-32 timestamp and encrypted with appKey and that key.
 * The reply is unwrapped from JSON and, when enAndDe is set, decrypted with the same key.
 */
package cn.jiguang.verifysdk.http;

import android.util.Base64;
import android.util.Pair;

import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;

import org.json.JSONObject;

import cn.jiguang.verifysdk.core.callback.ResultCallback2;
import cn.jiguang.verifysdk.test.DebugLog2;

/**
 * @Description 获取云端配置类
 */

public class HttpSecure {
	private HttpRequest httpRequest;

	private static RSAPublicKey rsaPublicKey;

	static {
		try {
			rsaPublicKey = RsaUtil.loadPublicKey(RsaUtil.getPublicKeyContent());
		} catch (Throwable ignored) {
		}
	}

	public HttpSecure(String uri) {
		httpRequest = new HttpRequest(uri);
		httpRequest.setConnectTimeout(15000);
		httpRequest.setUserAgent("Android-Verify-Code-V1");
		httpRequest.setRequestProperty("Accept", "application/json");
	}

	public static String randomString(int length) {
		SecureRandom random = new SecureRandom();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			sb.append("abcdefghijklmnopqrstuvwxyz0123456789".charAt(random.nextInt("abcdefghijklmnopqrstuvwxyz0123456789".length())));
		}
		return sb.toString();
	}

	public Pair<Integer, String> httpPost(String body, final String appKey, boolean enAndDe, final ResultCallback2 callback) {
		try {
			DebugLog2.record(5002, "获取配置body", body);
			Logger.debug("HttpSecure", "httpPost body:" + body + " ,appKey:" + appKey);

			String aesKey = randomString(16);
			String encryptedKey = RsaUtil.encrypt(aesKey, rsaPublicKey);

			// Base-32 text of the current millisecond clock, for example 1000 becomes "v8"; it is
			// put in front of the body before encryption.
			String timestamp = Long.toString(System.currentTimeMillis(), 32);
			String encryptedBody = CryptoUtil.encrypt(timestamp + body, appKey, aesKey);

			String auth = appKey + ":" + encryptedKey;
			httpRequest.setRequestProperty("Authorization", "Basic " + Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP));
			httpRequest.setRequestProperty("Content-Length", String.valueOf(encryptedBody.getBytes().length));

			// These replace the 15-second connect timeout set in the constructor.
			httpRequest.setConnectTimeout(30000);
			httpRequest.setReadTimeout(30000);
			HttpResponse response = HttpClient.post(httpRequest, encryptedBody, new HttpClient.HttpCallback() {
				@Override
				public void onStart() {
					if (callback != null) {
						callback.onStart();
					}
				}

				@Override
				public void onFinish() {
					if (callback != null) {
						callback.onFinish();
					}
				}
			});

			int code = response.getCode();
			String content = response.getContent();

			Logger.debug("HttpSecure", "httpPost response code:" + code + " ,content:" + content);

			// If the reply is not JSON or lacks an int code, the raw HTTP status and body are
			// returned without decryption.
			try {
				JSONObject jsonObject = new JSONObject(content);
				code = jsonObject.getInt("code");
				content = jsonObject.optString("content");
			} catch (Throwable e1) {
				return new Pair(code, content);
			}

			String string = null;
			if (enAndDe) {
				string = CryptoUtil.decrypt(content, appKey, aesKey);
			}
			// A null decryption result, or enAndDe being false, falls back to the JSON content
			// field.
			if (string != null) {
				return new Pair(code, string);
			} else {
				return new Pair(code, content);
			}
		} catch (Exception e) {
			return new Pair(-1, e.toString());
		}
	}
}
