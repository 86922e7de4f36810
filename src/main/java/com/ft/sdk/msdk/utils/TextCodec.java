/*
 * Converts between cipher bytes and their Base64 text.
 */
package com.ft.sdk.msdk.utils;

import java.util.Base64;

/**
 * Base64 text form of the RC4 cipher bytes, written without padding. Decoding accepts the text
 * with or without padding; Rc4Codec retries with "=" added.
 */
public class TextCodec {

    public static String encode(byte[] data) {
        // One byte encodes to 2 characters rather than 4 with "=="; three bytes give 4 characters
        // either way.
        return Base64.getEncoder().withoutPadding().encodeToString(data);
    }

    public static byte[] decode(String text) {
        return Base64.getDecoder().decode(text);
    }
}
