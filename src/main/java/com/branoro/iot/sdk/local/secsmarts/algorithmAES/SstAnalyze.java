/*
 * Slices a received packet into fields at fixed offsets. A 6-byte header, whose bytes 2-3 hold a
 * length and whose byte 5 packs the command and the padding count, is followed by the body, a
 * 32-byte SHA-256 digest and, for UDP, a 16-byte id. The type given to the constructor decides
 * whether those 16 tail bytes are reserved, which moves every offset counted from the end.
 */
package com.branoro.iot.sdk.local.secsmarts.algorithmAES;

public class SstAnalyze {
    public static final String ANALYZE_TCP = "tcp";
    public static final String ANALYZE_UDP = "udp";
    /**
     * Tail bytes reserved for the UDP id: 16 for "udp" and 0 for any other type string.
     */
    private int mUdpIDLen = 0;
    private final int HEAD_LEN = 6;

    public SstAnalyze(String type) {
        if (ANALYZE_UDP.equals(type)) {
            //udp包的长度为totalPackageLength + 16byte UdpId
            mUdpIDLen = 16;
        }
    }

    /**
     * The ciphertext lies between the header and the digest; for example, a 102-byte UDP packet
     * gives 102 - 32 - 16 - 6 = 48 bytes starting at offset 6.
     */
    protected byte[] getCipherText(byte[] sstBuf) {
        byte[] cipherText = new byte[sstBuf.length - 32 - mUdpIDLen - HEAD_LEN];
        System.arraycopy(sstBuf, HEAD_LEN, cipherText, 0, sstBuf.length - 32 - mUdpIDLen - HEAD_LEN);
        return cipherText;
    }

    /**
     * Plaintext packets carry no digest, so the body runs from offset 8 up to the UDP id, or to
     * the end for TCP.
     */
    protected byte[] getPlainText(byte[] sstBuf) {
        byte[] plainText = new byte[sstBuf.length - 8 - mUdpIDLen];
        System.arraycopy(sstBuf, 8, plainText, 0, sstBuf.length - 8 - mUdpIDLen);
        return plainText;
    }

    protected byte[] getHead(byte[] sstBuf) {
        byte[] head = new byte[6];
        System.arraycopy(sstBuf, 0, head, 0, 6);
        return head;
    }

    protected byte[] getCmd(byte[] sstBuf) {
        byte[] cmd = new byte[1];
        System.arraycopy(sstBuf, 5, cmd, 0, 1);
        return cmd;
    }

    /**
     * A TCP analyzer reserves no id and gets null.
     */
    protected byte[] getUdpID(byte[] sstBuf) {
        if (mUdpIDLen == 0) {
            return null;
        }
        byte[] tail = new byte[16];
        System. arraycopy(sstBuf, sstBuf.length - mUdpIDLen, tail, 0, mUdpIDLen);
        return tail;
    }

    protected byte[] getHash(byte[] sstBuf) {
        byte[] tail = new byte[32];
        System.arraycopy(sstBuf, sstBuf.length - mUdpIDLen - 32, tail, 0, 32);
        return tail;
    }

    /**
     * The high nibble of byte 5 is the number of padding bytes added before encryption; for
     * example, 0xA6 gives 10.
     */
    protected int getAddNum(byte[] sstBuf) {
        byte addNum = (byte) ((sstBuf[5] >> 4) & 0x0f);
        return addNum;
    }

    /**
     * Reads the first two bytes big-endian as an unsigned counter from 0 to 65535; callers pass
     * the decrypted body, which starts with the sender's count.
     */
    protected int getCount(byte[] sstBuf) {
        byte[] count = new byte[2];
        System.arraycopy(sstBuf, 0, count, 0, 2);
        return (count[0] << 8) & 0xFF00 | (count[1] & 0xFF);
    }
    public int getLength(byte[] sstHeader) {
        byte[] sstLength = new byte[2];
        System.arraycopy(sstHeader, 2, sstLength, 0, sstLength.length);
        int length = (sstLength[0] << 8) & 0xFF00 | (sstLength[1] & 0xFF);
        return length;
    }
    /**
     * Subtracts the UDP id length from the length field in place and returns the same array, so
     * the digest is checked over a header whose length leaves out the id. A negative result keeps
     * only its low 16 bits.
     */
    protected byte[] setLength(byte[] sstBuf) {
        byte[] length = new byte[2];
        System.arraycopy(sstBuf, 2, length, 0, 2);
        int len = bytesToInt(length, 0);
        len -= mUdpIDLen;
        byte[] newLength = intToBytes2(len);
        System.arraycopy(newLength, 0, sstBuf, 2, 2);
        return sstBuf;
    }

    /**
     * Decodes 16 bits big-endian; intToBytes2 is its inverse for values from 0 to 65535.
     */
    protected int bytesToInt(byte[] src, int offset) {
        int value;
        value = (src[offset] & 0xFF) << 8
                | src[offset + 1] & 0xFF;
        return value;
    }
    protected byte[] intToBytes2(int value) {
        byte[] src = new byte[2];
        src[0] = (byte) ((value >> 8) & 0xFF);
        src[1] = (byte) (value & 0xFF);
        return src;
    }
}
