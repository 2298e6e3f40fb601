/*
 * Turns a JSON string into a token that can go straight into a URL, by mixing its bytes with a
 * repeating fixed key and Base64-encoding the result.
 */
package com.peldevo.scenemodule.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 公共参数的编码: UTF-8 字节与固定密钥异或, 再做 URL 安全、无填充的 Base64 (可直接放进 URL)
 */
public class ByteEncryptUtils {
    private static final byte[] KEY = "scene-sdk-key".getBytes(StandardCharsets.UTF_8);

    public static String encryptByteTask(String json) {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            // The key index wraps with the modulus, so input longer than the key reuses it from
            // the start. The same input always gives the same output.
            bytes[i] ^= KEY[i % KEY.length];
        }
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
