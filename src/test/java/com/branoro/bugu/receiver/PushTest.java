/*
 * Checks how each kind of push message reaches a signed-in user. push broadcasts
 * MessageReceiver.ACTION to the app's own package: the title extra carries the message type and
 * the content extra carries its JSON. Before each test, a new mobile is registered, the app is
 * launched, and a push device ID must already exist. IOT content is only the pushId of a message
 * first stored with Messages.deliver, while IOT_WITH_CONTENT and MUC carry the payload itself. The
 * tests read the outcome from the latest showing dialog, HomeHelper's home list, LoginInfo's uid,
 * or the DeviceStatusEvents posted on RxBus.
 */
package com.branoro.bugu.receiver;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.branoro.baselib.bus.RxBus;
import com.branoro.bugu.entity.common.LoginInfo;
import com.branoro.bugu.entity.event.DeviceStatusEvent;
import com.branoro.bugu.host.Host;
import com.branoro.bugu.ui.mine.MineHost;
import com.branoro.bugu.utils.HomeHelper;
import com.branoro.bugu.utils.PushHelper;
import com.branoro.iot.sdk.MideaSDK;
import com.branoro.iot.sdk.common.WifiDatagram;
import com.branoro.iot.sdk.common.security.SecurityUtils;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import standin.server.Homes;
import standin.server.Messages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Push messages from the channel, through the app's receiver, to what a signed-in user sees. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signedIn() throws Exception {
        Host.allow(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        MineHost.register(MineHost.newMobile());
        Host.launch(4);
        // Without a device ID from the push SDK, every test in this class fails here at setup.
        assertNotNull(PushHelper.INSTANCE.getAliDeviceId());
    }

    private void push(String type, String content) {
        // System.nanoTime gives each broadcast its own messageId.
        app.sendBroadcast(new Intent(MessageReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra("messageId", "m" + System.nanoTime()).putExtra("title", type).putExtra("content", content));
    }

    private TextView inDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null while no dialog is showing, so callers can poll it with Host.until before
        // they read or tap anything.
        return dialog == null || !dialog.isShowing() ? null : Host.find(dialog.getWindow().getDecorView(), text);
    }

    @Test
    public void invitationShowsAcceptAndRefuse() throws Exception {
        Map<String, String> extras = new HashMap<>();
        extras.put("pushType", "homegroup/member/add/send");
        extras.put("tips", "张三邀请你加入他的家庭");
        extras.put("homegroupId", "1");
        // The invitation text is held only in the stored message, and the broadcast carries
        // nothing but its pushId, so the dialog can show the text only after the app has fetched
        // that message.
        String id = Messages.deliver(LoginInfo.INSTANCE.getUid(), "IOT-SYS", "家庭邀请", "张三邀请你加入他的家庭", extras);
        push("IOT", "{\"pushId\":\"" + id + "\"}");
        assertTrue(Host.until(5, () -> inDialog("接受") != null));
        assertNotNull(inDialog("拒绝"));
        assertNotNull(inDialog("张三邀请你加入他的家庭"));
    }

    @Test
    public void memberJoinedPushRefreshesTheHomeList() throws Exception {
        // Emptied first, so that a non-empty list afterwards can only come from the refresh that
        // the push starts.
        HomeHelper.INSTANCE.getHomeList().clear();
        push("IOT_WITH_CONTENT", "{\"pushType\":\"homegroup/member/join/response\"}");
        assertTrue(Host.until(5, () -> !HomeHelper.INSTANCE.getHomeList().isEmpty()));
    }

    @Test
    public void kickOffPushLogsOut() throws Exception {
        push("MUC", "{\"command\":\"KICKOFF\"}");
        assertTrue(Host.until(5, () -> inDialog("我知道了") != null));
        assertNotNull(inDialog("账号已在其他设备上登录"));
        inDialog("我知道了").performClick();
        // The uid is checked only after the acknowledge button has been tapped, so the wait covers
        // the sign-out that the dialog leads to.
        assertTrue(Host.until(5, () -> LoginInfo.INSTANCE.getUid() == null));
    }

    @Test
    public void deviceStatusReportPostsDeviceStatusEvent() throws Exception {
        String uid = LoginInfo.INSTANCE.getUid();
        // Binds an appliance of type 0xAC to the user's current home and keeps the applianceCode
        // that the bind returned; getHomeList(null) then reloads the homes so that getDeviceByCode
        // can find the new appliance.
        String code = (String) Homes.bind(uid, HomeHelper.INSTANCE.getHomegroupId(), "0xAC", "SN0001", "空调")
                .get("applianceCode");
        HomeHelper.INSTANCE.getHomeList(null);
        assertTrue(Host.until(5, () -> HomeHelper.INSTANCE.getDeviceByCode(code) != null));
        byte[] status = new byte[]{(byte) 0xC0, 0x01, 0x02, 0x03};
        // The status bytes are wrapped in a device datagram addressed to that appliance code, and
        // the event must give back exactly these four bytes, so the app has to take the frame
        // apart again.
        byte[] frame = WifiDatagram.buildDatagram(status, (short) 0x0005, 1, code, false, false).toBytes();
        List<String> hex = new ArrayList<>();
        // Each byte becomes two lowercase hex digits, so (byte) 0xC0, which is -64, gives "c0",
        // and the digits are joined with commas before encryption.
        for (byte b : frame) {
            hex.add(String.format("%02x", b));
        }
        Map<String, String> report = new HashMap<>();
        report.put("pushType", "appliance/status/report");
        report.put("userId", uid);
        report.put("applianceId", code);
        // The key string for the AES encryption is the uid followed by the SDK's app key.
        report.put("msg", SecurityUtils.encodeAES128WithAppKey(String.join(",", hex), uid + MideaSDK.getInstance().getAppKey()));
        List<DeviceStatusEvent> events = new ArrayList<>();
        // Subscribed before the broadcast so that an event posted while the push is handled is
        // collected, and disposed once one event has arrived.
        Disposable d = RxBus.INSTANCE.toObservable(DeviceStatusEvent.class).subscribe(events::add);
        push("IOT_WITH_CONTENT", new Gson().toJson(report));
        assertTrue(Host.until(5, () -> !events.isEmpty()));
        d.dispose();
        DeviceStatusEvent event = events.get(0);
        // The event must carry the status-update type together with the appliance code under
        // deviceId.
        assertTrue(event.getType() == PushConstant.APPLIANCE_STATUS_UPDATE && code.equals(event.getData().getString("deviceId")));
        assertArrayEquals(status, event.getData().getByteArray("data_bytes"));
    }
}
