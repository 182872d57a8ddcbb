/*
 * Wraps the JCA AES cipher in CBC mode without padding for the packet code. A caller pads the
 * plaintext to a 16-byte multiple with BlockPaddingAES, then encrypts it with encryptAES, and the
 * receiver turns the ciphertext back with msgDecryption or decryptAES. Both directions use an IV
 * of sixteen zero bytes, so a buffer encrypted with a key decrypts with the same key. Each checked
 * JCA exception becomes an SstException with its own code: 200 to 205 when encrypting and 210 to
 * 215 when decrypting.
 */
package com.branoro.iot.sdk.local.secsmarts.algorithmAES;

import com.branoro.iot.sdk.local.secsmarts.exception.SstException;
import com.branoro.iot.sdk.local.secsmarts.utils.SstUtil;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SstAlgorithmAES {

    /**
     * Holds the lazily created shared instance; volatile lets the double-checked lock in
     * getInstance hand a fully built object to other threads.
     */
    private static volatile SstAlgorithmAES sAlgorithmAes = null;

    /**
     * The first unsynchronized check skips the lock once the instance exists, and the second check
     * inside the lock stops two racing threads from each creating one.
     */
    public static SstAlgorithmAES getInstance() {
        if (null == sAlgorithmAes) {
            synchronized (SstAlgorithmAES.class) {
                if (null == sAlgorithmAes) {
                    sAlgorithmAes = new SstAlgorithmAES();
                }
            }
        }
        return sAlgorithmAes;
    }

    @SuppressWarnings({"static-access", "unused"})
    public byte[] encryptAES(byte[] plainData, byte[] secreKey) throws SstException {
        try {
            SecretKeySpec key = new SecretKeySpec(secreKey, "AES");
            // With NoPadding, plainData must be a multiple of 16 bytes or doFinal fails with code
            // 204; a key that is not 16, 24 or 32 bytes fails in init with code 203.
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            try {
                cipher.init(cipher.ENCRYPT_MODE, key, new IvParameterSpec(new byte[16]));
            } catch (InvalidAlgorithmParameterException e) {
                throw new SstException(200);
            }
            return cipher.doFinal(plainData);

        } catch (NoSuchAlgorithmException e) {
            throw new SstException(201);
        } catch (NoSuchPaddingException e) {
            throw new SstException(202);
        } catch (InvalidKeyException e) {
            throw new SstException(203);
        } catch (IllegalBlockSizeException e) {
            throw new SstException(204);
        } catch (BadPaddingException e) {
            throw new SstException(205);
        }
    }

    /**
     * Rounds the length up to the next multiple of 16 so encryptAES accepts it, and returns an
     * already aligned input, including an empty one, as the same array. Example: 22 bytes give len
     * = 22 + 16 - 6 = 32, so the last 10 bytes are random ASCII hex digits. The receiver drops
     * that tail by the count kept in the header, so its content is never read.
     */
    public byte[] BlockPaddingAES(byte[] data) {
        if (data.length % 16 == 0) {
            return data;
        }
        int len = data.length + 16 - data.length % 16;
        byte[] res = new byte[len];
        // Fill with random hex characters, then overwrite the front with the data
        Random random = new Random();
        for (int i = 0; i < len; i++) {
            int index = random.nextInt(16);
            res[i] = (byte) "0123456789abcdef".charAt(index);
        }
        System.arraycopy(data, 0, res, 0, data.length);
        return res;
    }

    /**
     * The key arrives as a hex string and SstUtil.hexStringToBytes converts it before decrypting.
     */
    public byte[] msgDecryption(byte[] plainBuf, String key) throws SstException {
        return decryptAES(plainBuf, SstUtil.hexStringToBytes(key));
    }

    /**
     * Mirrors encryptAES with the same transformation and zero IV, so cipherData must be a 16-byte
     * multiple (code 214 otherwise); padding stays in the result and the caller strips it.
     */
    public byte[] decryptAES(byte[] cipherData, byte[] secreKey) throws SstException {
        try {
            SecretKeySpec key = new SecretKeySpec(secreKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            try {
                cipher.init(cipher.DECRYPT_MODE, key, new IvParameterSpec(new byte[16]));
            } catch (InvalidAlgorithmParameterException e) {
                throw new SstException(210);
            }
            return cipher.doFinal(cipherData);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            throw new SstException(211);
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
            throw new SstException(212);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            throw new SstException(213);
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
            throw new SstException(214);
        } catch (BadPaddingException e) {
            e.printStackTrace();
            throw new SstException(215);
        }
    }

}
