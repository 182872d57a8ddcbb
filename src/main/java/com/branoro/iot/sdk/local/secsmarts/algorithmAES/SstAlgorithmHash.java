/*
 * Computes SHA-256 digests and checks buffers whose last 32 bytes carry the digest of everything
 * before them. The packet code appends such a digest when sending and checks it with checkHash on
 * receipt.
 */
package com.branoro.iot.sdk.local.secsmarts.algorithmAES;

import android.annotation.SuppressLint;

import com.branoro.iot.sdk.local.secsmarts.exception.SstException;
import com.branoro.iot.sdk.local.secsmarts.utils.SstUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class SstAlgorithmHash {

    /**
     * Splits the input into a body and a trailing 32-byte digest, then compares the recomputed
     * SHA-256 of the body with that digest. Input shorter than 32 bytes makes copyOfRange throw
     * IllegalArgumentException.
     */
    @SuppressLint("NewApi")
    public static boolean checkHash(byte[] originData) throws SstException {
        byte[] data = Arrays.copyOfRange(originData, 0, originData.length - 32);
        byte[] digest = Arrays.copyOfRange(originData, originData.length - 32, originData.length);
        return SstUtil.compareBytes(SstAlgorithmHash.computeHash(data), digest);
    }

    /**
     * Gets a fresh MessageDigest on each call, so no digest state is shared between calls; code 22
     * is thrown if SHA-256 is unavailable.
     */
    public static byte[] computeHash(byte[] data) throws SstException {
        MessageDigest sha;

        try {
            sha = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new SstException(22);
        }

        sha.update(data);

        return sha.digest();
    }
}
