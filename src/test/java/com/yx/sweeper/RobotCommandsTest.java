/*
 * Drives one RobotPage through a series of RobotTaskModule calls and checks that each one reaches
 * the simulated robot as a command of the expected MessageType with the expected fields. A second
 * tap made too soon after the first must send nothing and answer nothing. Answers and events can
 * arrive later, so some checks use RobotPage.await, and RobotPage.pause separates calls so that
 * each one counts as a new tap.
 */
package com.yx.sweeper;

import android.widget.SeekBar;

import com.branoro.yx_library.R;
import com.taobao.weex.WXSDKEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RobotPage.NoWallpaper.class)
public class RobotCommandsTest {
    @After
    public void closePage() {
        // Runs after each test so the page opened by that test does not stay open.
        RobotPage.closeLast();
    }

    @Test
    public void commandsReachTheRobotAndFastRepeatsAreDropped() throws Exception {
        RobotPage page = RobotPage.open();
        // Each call is preceded by a pause so that the repeat filter does not drop it.
        RobotPage.pause();
        assertEquals(0, ((Map<?, ?>) page.call("cleanTask", 0, 1)).get("returnCode"));
        assertEquals(1, page.command(0x01).get("Status").getAsInt());
        // A second tap inside ClickUtils' window is dropped: no command, no answer.
        RobotPage.Answers dropped = new RobotPage.Answers();
        // The call goes straight to the module with a fresh Answers collector, so an empty
        // collector shows that no callback fired.
        page.page.callModuleMethod("RobotTaskModule", "docking", 0, dropped);
        assertTrue(dropped.isEmpty());
        RobotPage.pause();
        page.call("docking", 1);
        assertEquals(1, page.command(0x02).get("Status").getAsInt());
        // Exactly one 0x02 command shows that the dropped tap sent nothing to the robot.
        assertEquals(1, page.robot.commands().stream().filter(c -> c.get("MessageType").getAsInt() == 0x02).count());
        RobotPage.pause();
        page.call("searchingRobot");
        RobotPage.pause();
        page.call("setVolume", 30);
        assertEquals(30, page.command(0x0B).get("AudioVolume").getAsInt());
        // The device-info event arrives asynchronously, so the test waits for it instead of
        // asserting at once.
        RobotPage.await(() -> Integer.valueOf(30).equals(page.lastEvent("WXDeviceInfoFromNative").get("AudioVolume")));
        RobotPage.pause();
        // Touching the volume bar and letting go without moving it keeps the robot's volume.
        WXSDKEngine.registerComponent("yx-voice-bar", VolumeSeekBar.class);
        SeekBar bar = ((VolumeSeekBar) page.page.createComponent("voice", "yx-voice-bar", new HashMap<>())).getHostView().findViewById(R.id.seekbar);
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // The first 0x0B command came from setVolume, so a count of two means that letting go of
        // the bar sent its own command.
        RobotPage.await(() -> page.robot.commands().stream().filter(c -> c.get("MessageType").getAsInt() == 0x0B).count() == 2);
        assertEquals(30, page.command(0x0B).get("AudioVolume").getAsInt());
        RobotPage.pause();
        page.call("remoteControlSwitch", 1);
        page.call("remoteControlDirection", 3);
        assertEquals("IotUserCtrlLeftRotate", page.command(0x06).get("Descriptor").getAsString());
        RobotPage.pause();
        page.call("resetDeviceMap");
        RobotPage.pause();
        page.call("sendDevicePartClean");
        RobotPage.pause();
        page.call("reSetConsumableRecords", 0);
        // deviceConsumableInfo is static and is matched as text once the record has been reset.
        RobotPage.await(() -> String.valueOf(RobotTaskModule.deviceConsumableInfo).contains("\"StrainerCurUseTime\":\"0\""));
        RobotPage.pause();
        // The answer reads the device's keys cached by MapView and gives them under the page's names.
        Map<?, ?> consumables = (Map<?, ?>) ((Map<?, ?>) page.call("requestDeviceConsumableInfo")).get("data");
        assertEquals("0", consumables.get("strainerCurUseTime"));
        assertEquals("30", consumables.get("senseCurUseTime"));
        // Each lookup takes the robot's command of that type, but its fields are not checked.
        for (int type : new int[]{0x0D, 0x03, 0x12, 0x18, 0x17}) {
            page.command(type);
        }
    }
}
