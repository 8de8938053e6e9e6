/*
 * Wraps Android's Base64 codec. Decoding reports bad input as a checked exception, and encoding
 * produces a single line.
 */
package cn.uc.gamesdk.request.codec;

import android.util.Base64;

/**
 * Base64编解码
 */
public class Base64Codec {

    public static byte[] decode(byte[] input) throws Base64Exception {
        try {
            return Base64.decode(input, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            // Android's decoder signals malformed input with IllegalArgumentException, which is
            // turned into a checked Base64Exception here.
            throw new Base64Exception("bad base64 input", e);
        }
    }

    public static byte[] decode(String input) throws Base64Exception {
        return decode(input.getBytes());
    }

    public static String encodeToString(byte[] input) {
        // NO_WRAP writes no line breaks, while decoding with DEFAULT still accepts them.
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }
}
