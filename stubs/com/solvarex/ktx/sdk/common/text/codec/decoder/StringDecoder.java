/*
 * Stand-in for the storage helper's outside string decoder (not served here): it decodes
 * nothing and returns its input.
 */
package com.solvarex.ktx.sdk.common.text.codec.decoder;

public final class StringDecoder {
    public static String decode(String text, int mode) {
        return text;
    }
}
