package com.talleno.detectiveapp.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digest and encoding helpers. Strings are taken as UTF-8 bytes.
 */
public class EncodeUtils {

    private EncodeUtils() {
    }

    /**
     * MD5 of text as 32 lowercase hex digits, e.g. "a" gives "0cc175b9c0f1b6a831c399e269772661".
     */
    public static String md5Of(String text) {
        try {
            // text must not be null. It is hashed as UTF-8, so non-ASCII text hashes its
            // multi-byte form.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0-255 so every byte prints as exactly two
                // digits, e.g. -1 becomes "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has MD5.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Standard Base64 of text, on one line without line breaks.
     */
    public static String base64Of(String text) {
        // NO_WRAP matters for long input, since the default flags insert a line break every 76
        // characters.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
