/*
 * Builds the Wi-Fi provisioning body: a 16-byte random code followed by length-prefixed SSID,
 * password, BSSID and backup SSID fields, with an optional trailing channel byte. Each field is
 * written as a one-byte length and then its bytes, and an empty or null field is written as length
 * 0 with no data.
 */
package com.branoro.iot.sdk.local.request;

import android.text.TextUtils;

import com.branoro.iot.sdk.common.utils.LogUtils;
import com.branoro.iot.sdk.common.utils.Util;

import java.io.UnsupportedEncodingException;

public class WifiConfigRequest extends DeviceRequest {
    private static final String TAG = WifiConfigRequest.class.getSimpleName();

    private String mSSID;

    private String mPassword;

    private String mBSSID;

    private byte[] mRandomCode;

    private int mChannel;

    private boolean mSupportChannel;

    private static final String CHARSET_NAME = "UTF-8";

    /**
     * The body starts with exactly this many bytes of mRandomCode, so that array must hold at
     * least 16 bytes or the copy throws.
     */
    private static final int LENGTH_RANDOM_CODE_SIZE = 16;
    private static final int LENGTH_SSID_SIZE = 1;
    private static final int LENGTH_BACKUP_SSID_SIZE = 1;
    private static final int LENGTH_PASSWORD_SIZE = 1;
    private static final int LENGTH_BSSID_SIZE = 1;
    private static final int LENGTH_BSSID = 6;

    public WifiConfigRequest(String SSID, String password, String BSSID, byte[] randomCode, int channel, boolean supportChannel) {
        this.mSSID = SSID;
        this.mPassword = password;
        this.mBSSID = BSSID;
        this.mRandomCode = randomCode;
        this.mChannel = channel;
        this.mSupportChannel = supportChannel;
    }

    @Override
    public byte[] toBytes() {
        int ssidLength = 0;
        byte[] ssidArr = null;
        if (!TextUtils.isEmpty(mSSID)) {
            try {
                // The SSID goes out as UTF-8; if that charset is missing the whole request returns
                // null.
                ssidArr = mSSID.getBytes(CHARSET_NAME);
                ssidLength = ssidArr.length;
            } catch (UnsupportedEncodingException e) {
                LogUtils.e(TAG, e.getMessage());

                return null;
            }
        }

        int backupSSIDLength = 0;
        byte[] backupSSIDArr = null;
        if (!TextUtils.isEmpty(mSSID)) {
            try {
                // 备用 SSID 使用 GBK 编码
                backupSSIDArr = mSSID.getBytes("GBK");
                backupSSIDLength = backupSSIDArr.length;
            } catch (Exception e) {
                LogUtils.e(TAG, e.getMessage());
            }
        }

        int passwordLength = 0;
        if (TextUtils.isEmpty(mPassword)) {
            passwordLength = 0;
        } else {
            // The password uses the platform default charset, here and again when it is copied.
            passwordLength = mPassword.getBytes().length;
        }

        int bssidLength = 0;
        if (TextUtils.isEmpty(mBSSID)) {
            bssidLength = 0;
        } else {
            bssidLength = LENGTH_BSSID;
        }

        // Five fixed bytes (random code and four length bytes) plus the field data. For SSID
        // "home", password "12345678", a BSSID and channel support this is 16+1+1+1+1+4+8+6+4 =
        // 42, plus 1 for the channel, so 43 bytes.
        int BodyLength = LENGTH_RANDOM_CODE_SIZE + LENGTH_SSID_SIZE + LENGTH_PASSWORD_SIZE
                + LENGTH_BSSID_SIZE + LENGTH_BACKUP_SSID_SIZE
                + ssidLength + passwordLength + bssidLength + backupSSIDLength;
        if (mSupportChannel) {
            BodyLength += 1;
        }
        byte[] body = new byte[BodyLength];
        int index = 0;

        System.arraycopy(mRandomCode, 0, body, index, LENGTH_RANDOM_CODE_SIZE);
        index += LENGTH_RANDOM_CODE_SIZE;

        // Length bytes keep only the low 8 bits, so a field longer than 255 bytes gets a wrapped
        // length while all of its bytes are still copied.
        body[index] = (byte) (ssidLength & 0xFF);
        index++;

        if (ssidLength > 0) {
            System.arraycopy(ssidArr, 0, body, index, ssidLength);
        }
        index += ssidLength;

        body[index] = (byte) (passwordLength & 0xFF);
        index++;
        if (passwordLength > 0) {
            System.arraycopy(mPassword.getBytes(), 0, body, index, passwordLength);
        }
        index += passwordLength;

        body[index] = (byte) (bssidLength & 0xFF);
        index++;
        if (bssidLength > 0) {
            // Exactly six bytes are copied, so Util.getMacBytes must return at least six for any
            // non-empty BSSID.
            System.arraycopy(Util.getMacBytes(mBSSID), 0, body, index, LENGTH_BSSID);
        }
        index += bssidLength;

        body[index] = (byte) (backupSSIDLength & 0xFF);
        index++;

        if (backupSSIDLength > 0) {
            System.arraycopy(backupSSIDArr, 0, body, index, backupSSIDLength);
        }
        index += backupSSIDLength;

        if (mSupportChannel) {
            // Only the low 8 bits of the channel are kept.
            body[index] = (byte) mChannel;
        }
        return body;
    }
}
