/*
 * Static helpers for MD5 and SHA-256 digests and for AES in ECB mode with PKCS5 padding. Every
 * path ends in the private digest or aes helpers, which turn any exception into null, so callers
 * test for null instead of catching. String results go through Util.bytesToHexString and are
 * lower-cased, and string keys become exactly 16 UTF-8 bytes in keyBytes.
 */
package com.branoro.iot.sdk.common.security;

import com.branoro.iot.sdk.common.utils.Util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 摘要与加解密工具: MD5、SHA-256、AES-128(ECB/PKCS5Padding).
 * <p>字符串形式的密文与摘要均为小写十六进制. 字符串密钥取其UTF-8字节的前16字节(不足补0).</p>
 */
public final class SecurityUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * 局域网数据帧内置的AES密钥. 树中没有真实密钥, 这里只是占位, 部署时替换
     */
    private static final String BUILT_IN_AES_KEY = "LAN_AES_KEY_PLACEHOLDER";

    /**
     * 局域网数据帧MD5签名内置的签名密钥. 树中没有真实密钥, 这里只是占位, 部署时替换
     */
    private static final String BUILT_IN_SIGN_KEY = "LAN_SIGN_KEY_PLACEHOLDER";

    private SecurityUtils() {
    }

    /**
     * 字符串(UTF-8)的MD5, 小写十六进制; 失败返回null
     */
    public static String encodeMD5(String data) {
        if (data == null) {
            return null;
        }
        // Util produces upper-case hex, so the result is lower-cased here; MD5 gives 16 bytes,
        // which is 32 characters.
        return toLowerHex(digest("MD5", data.getBytes(UTF_8)));
    }

    /**
     * 字节数组的MD5, 16字节
     */
    public static byte[] encodeMD5(byte[] data) {
        return digest("MD5", data);
    }

    /**
     * 数据后接内置签名密钥的MD5, 16字节, 用于局域网数据帧签名
     */
    public static byte[] encodeMD5WithDefaultKey(byte[] data) {
        byte[] key = BUILT_IN_SIGN_KEY.getBytes(UTF_8);
        // Builds one array holding the data followed by the sign key's UTF-8 bytes, then hashes
        // that array.
        byte[] source = Arrays.copyOf(data, data.length + key.length);
        System.arraycopy(key, 0, source, data.length, key.length);
        return digest("MD5", source);
    }

    /**
     * 字符串(UTF-8)的SHA-256, 小写十六进制; 失败返回null
     */
    public static String encodeSHA256(String data) {
        if (data == null) {
            return null;
        }
        return toLowerHex(digest("SHA-256", data.getBytes(UTF_8)));
    }

    /**
     * AES-128加密字符串, 返回小写十六进制密文; 失败返回null
     */
    public static String encodeAES128(String data, String key) {
        if (data == null || key == null) {
            return null;
        }
        // PKCS5 padding always adds 1 to 16 bytes, so 5 bytes of text give 16 bytes of ciphertext
        // (32 hex characters), and 16 bytes of text give 32 bytes.
        return toLowerHex(aes(Cipher.ENCRYPT_MODE, data.getBytes(UTF_8), keyBytes(key)));
    }

    /**
     * AES-128解密十六进制密文, 返回明文; 失败返回null
     */
    public static String decodeAES128(String data, String key) {
        if (data == null || key == null) {
            return null;
        }
        // Bad hex and broken padding both end as null here, since hexStringToBytes and aes return
        // null on failure.
        byte[] plain = aes(Cipher.DECRYPT_MODE, Util.hexStringToBytes(data), keyBytes(key));
        return plain == null ? null : new String(plain, UTF_8);
    }

    /**
     * 以应用秘钥派生的密钥(应用秘钥MD5的前16个字符)加密
     */
    public static String encodeAES128WithAppKey(String data, String appKey) {
        // The MD5 hex of the app key has 32 ASCII characters; its first 16 become exactly 16 key
        // bytes in keyBytes, with no padding needed.
        return appKey == null ? null : encodeAES128(data, encodeMD5(appKey).substring(0, 16));
    }

    /**
     * 以应用秘钥派生的密钥(应用秘钥MD5的前16个字符)解密
     */
    public static String decodeAES128WithAppKey(String data, String appKey) {
        return appKey == null ? null : decodeAES128(data, encodeMD5(appKey).substring(0, 16));
    }

    /**
     * 以内置密钥加密局域网数据帧的用户数据
     */
    public static byte[] encodeAES128WithoutKey(byte[] data) {
        return aes(Cipher.ENCRYPT_MODE, data, keyBytes(BUILT_IN_AES_KEY));
    }

    /**
     * 以内置密钥解密局域网数据帧的用户数据
     */
    public static byte[] decodeAES128WithoutKey(byte[] data) {
        return aes(Cipher.DECRYPT_MODE, data, keyBytes(BUILT_IN_AES_KEY));
    }

    /**
     * 以16字节密钥加密字节数组; 失败返回null
     */
    public static byte[] encodeAES128(byte[] data, byte[] key) {
        return aes(Cipher.ENCRYPT_MODE, data, key);
    }

    /**
     * 以16字节密钥解密字节数组; 失败返回null
     */
    public static byte[] decodeAES128(byte[] data, byte[] key) {
        return aes(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] keyBytes(String key) {
        // Arrays.copyOf cuts keys longer than 16 bytes and pads shorter ones with zero bytes, so
        // the cipher always receives an AES-128 key.
        return Arrays.copyOf(key.getBytes(UTF_8), 16);
    }

    /**
     * A key of a length AES rejects, or ciphertext that is not a whole number of blocks when
     * decrypting, fails inside the try and becomes null.
     */
    private static byte[] aes(int mode, byte[] data, byte[] key) {
        if (data == null || key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception ex) {
            return null;
        }
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (Exception ex) {
            return null;
        }
    }

    private static String toLowerHex(byte[] data) {
        String hex = Util.bytesToHexString(data);
        return hex == null ? null : hex.toLowerCase();
    }
}
