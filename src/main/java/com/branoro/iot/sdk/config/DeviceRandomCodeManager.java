/*
 * Produces 16-value codes for a router: two random bytes followed by the first 14 bytes of an MD5
 * digest of the router MAC and password. Each code array handed out is stored with its issue time
 * in a static table, and a repeat within two minutes triggers a new draw. isNeedToRefresh checks
 * an array against that table. Helpers turn codes into hex strings or bytes, and initRandomCode
 * makes a separate 16-character random code.
 */
package com.branoro.iot.sdk.config;

import com.branoro.iot.sdk.common.security.SecurityUtils;
import com.branoro.iot.sdk.common.utils.LogUtils;
import com.branoro.iot.sdk.common.utils.Util;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class DeviceRandomCodeManager {

    private final static String TAG = DeviceRandomCodeManager.class.getSimpleName();


    private static DeviceRandomCodeManager sInstance;
    /**
     * The keys are the int[] objects themselves. Arrays use identity equality, so a lookup matches
     * only the same array instance that was stored.
     */
    private static Map<int[], Long> mMappingTab = new HashMap<>();

    /**
     * 120000 ms, that is two minutes.
     */
    private final static int VALID_PERIOD = 2 * 60 * 1000;


    private DeviceRandomCodeManager() {
    }

    /**
     * Created lazily on the first call.
     */
    public static DeviceRandomCodeManager getInstance() {
        if (sInstance == null) {
            synchronized (DeviceRandomCodeManager.class) {
                sInstance = new DeviceRandomCodeManager();
            }
        }
        return sInstance;
    }

    /**
     * Null always needs a refresh. Otherwise the result is true only when this array was recorded
     * more than two minutes ago, and false for arrays the table has never seen.
     */
    public boolean isNeedToRefresh(int[] randomCode) {
        if(null == randomCode){
            return true;
        }

        if(randomCode != null && mMappingTab.containsKey(randomCode) && System.currentTimeMillis() - mMappingTab.get(randomCode) > VALID_PERIOD) {
            return true;
        }else{
            return false;
        }
    }

    /**
     * A null BSSID returns sixteen zeros without recording them.
     */
    public int[] getRandomCode(String routerBSSID, String routerPassword) throws RuntimeException {
        int[] randomCode = new int[16];
        if (routerBSSID == null) {
            return randomCode;
        }

        byte[] mac;
        mac = Util.getMacBytes(routerBSSID);
        byte[] pwdByte = new byte[0];
        try {
            pwdByte = routerPassword.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtils.e(TAG, "create random code failed : " + e.getMessage());
        }
        // 6 bytes of router MAC followed by the password bytes
        byte[] newSource = new byte[pwdByte.length + 6];

        // Util.getMacBytes must yield at least six bytes; only the first six are used.
        System.arraycopy(mac, 0, newSource, 0, 6);
        System.arraycopy(pwdByte, 0, newSource, 6, pwdByte.length);

        LogUtils.i(TAG, "newSource length: " + newSource.length);

        byte[] md5Array = SecurityUtils.encodeMD5(newSource);
        LogUtils.i(TAG, "md5Array: " + Util.bytesToSpaceHexString(md5Array));


        Random random = new SecureRandom();
        byte[] randomByteArray = new byte[2];
        random.nextBytes(randomByteArray);

        // Indices 0-1 take the random bytes and indices 2-15 take md5Array[0..13], each read as a
        // value from 0 to 255.
        for (int i = 0; i < randomCode.length; i++) {
            if (i < 2) {
                randomCode[i] = byteToUnsignedInt(randomByteArray[i]);
            } else {
                randomCode[i] = byteToUnsignedInt(md5Array[i - 2]);
            }
        }

        // A code already issued within VALID_PERIOD is drawn again by recursion; an older entry is
        // replaced and stamped with the current time.
        if (mMappingTab.containsKey(randomCode)) {
            long keyTime = mMappingTab.get(randomCode);

            if (System.currentTimeMillis() - keyTime <= VALID_PERIOD) {
                int count = 0;
                LogUtils.w(TAG,"repeat:" + count);

                if(++count >= (256 * 256)){
                    throw new RuntimeException("random code run out!!");
                }

                return getRandomCode(routerBSSID, routerPassword);
            } else {
                mMappingTab.remove(randomCode);
                mMappingTab.put(randomCode, System.currentTimeMillis());
            }
        } else {
            mMappingTab.put(randomCode, System.currentTimeMillis());
        }

        LogUtils.i(TAG, "put into mapping table : random array = "
                + Util.intArrayToHexString(randomCode));

        return randomCode;
    }

    /**
     * Narrows each value back to a byte, so 200 becomes -56, and the zero array from a null BSSID
     * stays zero.
     */
    public byte[] getRandomCodeByte(String routerBSSID, String routerPassword) throws RuntimeException{
        int[] dataInt = getRandomCode(routerBSSID, routerPassword);
        byte[] dataByte = new byte[dataInt.length];
        for(int i = 0;i < dataByte.length;i++){
            dataByte[i] = (byte)dataInt[i];
        }
        return dataByte;
    }

    /**
     * Each value becomes at least two lowercase hex digits, so {1, 171} gives "01ab"; values above
     * 255 take more digits.
     */
    public String convertRandomArrayToString(int[] randomArray) {
        if (randomArray == null) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (int value : randomArray) {
            if (value < 0x10L) {
                stringBuilder.append("0" + Integer.toHexString(value));
            } else {
                stringBuilder.append(Integer.toHexString(value));
            }
        }
        return stringBuilder.toString();
    }

    public String convertRandomArrayToString(byte[] randomArray) {
        if (randomArray == null) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        // Signed bytes widen to negative ints, so each one is read as a value from 0 to 255 first.
        for (byte b : randomArray) {
            int value = byteToUnsignedInt(b);
            if (value < 0x10L) {
                stringBuilder.append("0" + Integer.toHexString(value));
            } else {
                stringBuilder.append(Integer.toHexString(value));
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Maps -1 to 255 and -128 to 128; non-negative bytes pass through unchanged.
     */
    private int byteToUnsignedInt(byte b){
        return b<0 ? b+256 : b;
    }

    /**
     * Each of the 16 bytes is the character code of one entry picked uniformly from code. Nothing
     * is recorded in the mapping table.
     */
    public byte[] initRandomCode() {
        String code = "012456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        byte[] data = new byte[16];
        Random random = new SecureRandom();
        for (int i = 0; i < data.length; i++) {
            int index = random.nextInt(code.length());
            data[i] = (byte) code.charAt(index);
        }
        return data;
    }

}
