/*
 * Thin wrappers over java.util.Base64's standard alphabet. decode throws IllegalArgumentException
 * on text that is not valid Base64.
 */
package com.ft.sdk.msdk.utils;

import java.util.Base64;

/**
 * Plain Base64, used by ZipString for the stored values.
 */
public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String text) {
        return Base64.getDecoder().decode(text);
    }
}
