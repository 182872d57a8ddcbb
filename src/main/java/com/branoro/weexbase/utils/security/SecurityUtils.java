package com.branoro.weexbase.utils.security;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Digests as lowercase hex; AES-128 (ECB, PKCS5 padding) with the first 16 bytes of the key
 * text, cipher text as lowercase hex.
 */
public class SecurityUtils {

    public static String encodeMD5(String text) {
        return digest("MD5", text);
    }

    public static String encodeSHA256(String text) {
        return digest("SHA-256", text);
    }

    /**
     * The key is the first 16 characters of the MD5 of appKey. Null text gives null.
     */
    public static String encodeAES128WithAppKey(String text, String appKey) {
        if (text == null) {
            return null;
        }
        try {
            byte[] bytes = cipher(Cipher.ENCRYPT_MODE, encodeMD5(appKey).substring(0, 16))
                    .doFinal(text.getBytes(StandardCharsets.UTF_8));
            return toHex(bytes);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Null when the text is not hex cipher text made with this key.
     */
    public static String decodeAES128(String hex, String key) {
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        try {
            byte[] bytes = new byte[hex.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
            }
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(bytes), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | NumberFormatException e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
        return cipher;
    }

    private static String digest(String algorithm, String text) {
        try {
            return toHex(MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
