/*
 * Turns raw scan results into BleScanInfo for devices whose name starts with "bugu_", compared
 * case-insensitively. update walks the advertising record and looks for a manufacturer-specific
 * entry (type 0xFF) whose flag byte marks a type-1 device that is not yet configured. It delivers
 * at most one BleScanInfo per scan result through onDataChange. A nonzero result code goes to
 * onError, and the MAC given to the base class is not consulted.
 */
package com.branoro.iot.sdk.bluetooth.obsever;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.branoro.iot.sdk.bluetooth.model.BleDeviceModel;
import com.branoro.iot.sdk.bluetooth.model.BleScanInfo;
import com.branoro.iot.sdk.bluetooth.util.Bleutil;
import com.branoro.iot.sdk.common.utils.LogUtils;
import com.branoro.iot.sdk.common.utils.Util;

import java.util.Arrays;
import java.util.Observable;

/**
 * For scanning Midea devices
 */

public abstract class ScanMideaDeviceObserver extends BaseObserver<BleScanInfo> {
    /**
     * Null or empty accepts every "bugu_" name; otherwise it lengthens the required name prefix.
     */
    private String mDeviceType;// Filter by device type

    public ScanMideaDeviceObserver(String mac, String deviceType) {
        super(mac);
        mDeviceType = deviceType;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg == null) {
            return;
        }
        // instanceof checks replace the base class's try/catch, so a payload of another type is
        // ignored without logging.
        if (!(arg instanceof BleDeviceModel)) {
            return;
        }
        BleDeviceModel bleDeviceModel = (BleDeviceModel) arg;
        if (bleDeviceModel.getCode() != 0) {
            onError(bleDeviceModel.getCode(), "scan failed");
            return;
        }
        BluetoothDevice bluetoothDevice = bleDeviceModel.getDevice();
        byte[] scanRecord = bleDeviceModel.getScanRecord();
        // Names are compared lowercased, so "BUGU_" matches too; a missing name or an empty scan
        // record ends processing here.
        if (!TextUtils.isEmpty(bluetoothDevice.getName()) && bluetoothDevice.getName().toLowerCase().startsWith("bugu_")
                && scanRecord != null && scanRecord.length > 0) {
            // Example: deviceType "AC" requires a name starting with "bugu_ac", so "BUGU_AC01"
            // passes and "bugu_fan" is dropped.
            if (!TextUtils.isEmpty(mDeviceType) && !bluetoothDevice.getName().toLowerCase().startsWith("bugu_" + mDeviceType.toLowerCase())) {
                return;
            }
            LogUtils.d("scan device =",Util.bytesToHexString(scanRecord));
            int currentIndex = 0;
            // Walk the advertising record: each entry is a length byte followed by its data
            while (scanRecord.length > currentIndex) {
                // Mask so the length reads as 0..255 instead of a negative byte.
                int len = scanRecord[currentIndex] & 0xFF;
                // An entry claiming more bytes than remain would overrun the array, so parsing
                // stops. Example: in a 20-byte record with the length byte at index 8, 11 bytes
                // remain; len 11 is accepted and len 12 breaks.
                if (len > scanRecord.length - currentIndex - 1) {
                    break;
                }
                {
                    byte[] data = new byte[len];
                    System.arraycopy(scanRecord, currentIndex + 1, data, 0, len);
                    // The index advances before any check, so each continue below moves on to the
                    // next entry; a zero length advances by one byte.
                    currentIndex = currentIndex + len + 1;
                    if (data.length <= 0) continue;

                    // data[0] is the entry's type byte; only manufacturer-specific data (0xFF) is
                    // examined, and other entries are skipped.
                    if (data[0]  == (byte) 0xff) {
                        // Index 4 is read next, so shorter entries are skipped.
                        if (data.length < 5) {
                            continue;
                        }
                        // Bit 0 of data[4] gives deviceBletype (0 or 1); bits 1 to 3 give the
                        // configured, configurable and transport flags.
                        int deviceBletype = Bleutil.getValue(data[4], 0);
                        boolean isConfiged = Bleutil.isBitV1(data[4], 1);
                        boolean isConfigable = Bleutil.isBitV1(data[4], 2);
                        boolean isCanTranport = Bleutil.isBitV1(data[4], 3);
                        String deviceSubType = null;
                        String deviceID = null;
                        // Any other type, or an already configured device, falls through, and the
                        // loop keeps scanning later entries.
                        if (deviceBletype == 1) {
                            //For 1 class, the connection device is only in the non-distribution network state
                            if (!isConfiged) {
                                BleScanInfo bleScanInfo = new BleScanInfo();
                                try {
                                    // Takes the text between the first and second underscore of
                                    // the name in its original case, e.g. "bugu_AC_01" gives "AC".
                                    // A bare "bugu_" splits into one element, so the index throws
                                    // and the type stays unset.
                                    String deviceType = bluetoothDevice.getName().split("_")[1];
                                    bleScanInfo.setDeviceType(deviceType);
                                }catch (Exception e){
                                    e.printStackTrace();
                                    LogUtils.e("扫描到的设备类型不对");
                                }
                                // With at least 7 bytes, data[5] and data[6] form deviceSubType;
                                // otherwise it stays null.
                                if (data.length >= 7) {
                                    byte type[] = new byte[2];
                                    System.arraycopy(data, 5, type, 0, type.length);
                                    // Little-endian unsigned 16-bit value: bytes 0x34, 0x12 give
                                    // 0x1234, so deviceSubType is "4660". The masks stop a high
                                    // byte such as 0x92 from sign-extending.
                                    int type2 = (type[0] & 0x00FF | type[1] << 8 & 0xFF00);
                                    deviceSubType = String.valueOf(type2);
                                }
                                bleScanInfo.setProVersion(data[3]);
                                bleScanInfo.setDeviceBletype(deviceBletype);
                                bleScanInfo.setCanTranport(isCanTranport);
                                bleScanInfo.setConfigable(isConfigable);
                                bleScanInfo.setConfiged(isConfiged);
                                bleScanInfo.setDeviceId(deviceID);
                                bleScanInfo.setRssi(bleDeviceModel.getRssi());
                                bleScanInfo.setMac(bluetoothDevice.getAddress());
                                bleScanInfo.setDeviceSubType(deviceSubType);
                                bleScanInfo.setName(bluetoothDevice.getName());
                                if (data.length >= 7) {
                                    // copyOfRange always yields 8 bytes, zero-padded when the
                                    // entry ends before index 15, and they are decoded with the
                                    // platform default charset.
                                    bleScanInfo.setSn8(new String(Arrays.copyOfRange(data, 7, 15)));
                                }
                                LogUtils.d("xxxxsn8", bleScanInfo.getSn8());
                                onDataChange(bleScanInfo);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same default as the plain scan observer: it only logs, and subclasses override it to handle
     * failures.
     */
    public void onError(int errorCode, String msg) {
        LogUtils.e("xxx", errorCode + msg);
    }
}
