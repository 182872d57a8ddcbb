/*
 * A DatagramSocket that can wrap outgoing payloads and that runs every received packet through its
 * own SstPacketAnalyze. Wrapping on send is turned on through setNeedEncrypt and is off by
 * default. On receive, the normal blocking receive runs first and the analyzer is called after it.
 * The caller therefore sees the packet only after the analyzer has handled it.
 */
package com.branoro.iot.sdk.local.secsmarts;

import com.branoro.iot.sdk.local.secsmarts.algorithmAES.SstPacketAnalyze;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

/**
 * udp socket in sst
 *
 * @see DatagramSocket
 */
public class SstDatagramSocket extends DatagramSocket {
    /**
     * udp data analyze
     */
    private SstPacketAnalyze mUdpAnalyze;
    /**
     * Whether the data need to encrypt
     */
    private boolean mNeedEncrypt;

    /**
     * Each constructor creates a new analyzer, so sockets never share one.
     */
    public SstDatagramSocket() throws SocketException {
        this.mUdpAnalyze = new SstPacketAnalyze();
    }

    public SstDatagramSocket(int port) throws SocketException {
        super(port);
        this.mUdpAnalyze = new SstPacketAnalyze();
    }

    public SstDatagramSocket(int port, InetAddress laddr) throws SocketException {
        super(port, laddr);
        this.mUdpAnalyze = new SstPacketAnalyze();
    }

    /**
     * Whether the data need to encrypt.
     */
    public boolean isNeedEncrypt() {
        return mNeedEncrypt;
    }

    /**
     * set is need to encrypt
     *
     * @param needEncrypt true : encrypt
     */
    public void setNeedEncrypt(boolean needEncrypt) {
        this.mNeedEncrypt = needEncrypt;
    }

    /**
     * @see DatagramSocket send
     */
    @Override
    public void send(DatagramPacket sendPacket) throws IOException {

        if (sendPacket == null || sendPacket.getData() == null) {
            throw new NullPointerException("Data in packet is null");
        }

        // Wrapping needs the destination host and port, so a packet with no address set is sent
        // unchanged even when encryption is on.
        if (mNeedEncrypt) {
            InetAddress packAddress = sendPacket.getAddress();
            if (packAddress != null) {
                byte[] sendData = mUdpAnalyze.msg2UdpSst(sendPacket.getData(),
                        packAddress.getHostAddress(), sendPacket.getPort());
                // setData replaces the caller's packet buffer, so the same packet object holds the
                // wrapped bytes after send returns.
                sendPacket.setData(sendData);
            }
        }

        // 直接发调用父类send
        super.send(sendPacket);
    }

    /**
     * @see DatagramSocket receive
     */
    @Override
    public void receive(DatagramPacket recvPacket) throws IOException {
        // A null packet fails here with a clear message, before the parent receive is called.
        if (recvPacket == null) {
            throw new NullPointerException("recvPacket is null");
        }

        // 调用父类的receive
        super.receive(recvPacket);

        // 有报文返回时分析报文，有可能解密
        mUdpAnalyze.udpPacketAnalyze(recvPacket);
    }
}
