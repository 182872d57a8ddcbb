/*
 * Drives one page end to end through RobotTaskModule calls: renaming the robot, adding, changing
 * and cancelling a schedule, recording a clean run in history and opening its map, and upgrading
 * the firmware. Each page.call adds a callback to the arguments and waits for its first answer, a
 * map holding returnCode or data. Later steps read what earlier ones stored, such as the
 * schedule's appointID, so the order of calls matters.
 */
package com.yx.sweeper;

import com.valberex.l1.bean.AlarmClockBean;
import com.valberex.l1.bean.CleanRecordBean;
import com.valberex.l1.bean.CleanTotalCount;
import com.valberex.l1.bean.UpgradeBean;
import com.valberex.l1.mapping.PolylineView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RobotPage.NoWallpaper.class)
public class RobotCloudCallsTest {
    @After
    public void closePage() {
        // Destroys the last opened page after every test, so its login and map thread don't keep
        // running into the next test.
        RobotPage.closeLast();
    }

    @Test
    public void nameSchedulesHistoryAndUpgradeGoThroughTheCloud() throws Exception {
        RobotPage page = RobotPage.open();
        // pause() sleeps 600 ms before each module call so a click-throttling window does not drop
        // it as a repeat.
        RobotPage.pause();
        assertEquals(0, code(page.call("setDeviceName", "Kitchen")));
        RobotPage.pause();
        assertEquals("Kitchen", ((Map<?, ?>) page.call("getDeviceName")).get("name"));

        Map<String, Object> alarm = new HashMap<>();
        alarm.put("hour", 9);
        alarm.put("minute", 30);
        alarm.put("weeks", Arrays.asList(2, 4));
        RobotPage.pause();
        assertEquals(0, code(page.call("addAppointmentClean", alarm)));
        // The list is read back from the module; the new schedule comes first, switched on
        // although no onOff was sent, with weeks 2 and 4 kept.
        AlarmClockBean added = schedules(page).get(0);
        assertEquals(Arrays.asList(2, 4), added.getWeeks());
        assertTrue(added.isOnOff());
        alarm.put("hour", 7);
        alarm.put("onOff", false);
        // Passing the stored appointID and groupId makes this a change to that schedule rather
        // than a new one.
        alarm.put("appointID", added.getAppointID());
        alarm.put("groupId", added.getGroupId());
        RobotPage.pause();
        assertEquals(0, code(page.call("modifyAppointmentClean", alarm)));
        AlarmClockBean modified = schedules(page).get(0);
        assertEquals(7, modified.getHour());
        assertFalse(modified.isOnOff());
        RobotPage.pause();
        assertEquals(0, code(page.call("cancleAppointmentClean", added.getAppointID())));
        assertTrue(schedules(page).isEmpty());
        RobotPage.pause();
        // A second cancel of the same ID answers returnCode 1 instead of 0, since the schedule is
        // already gone.
        assertEquals(1, code(page.call("cancleAppointmentClean", added.getAppointID())));

        // A run (start, then dock) becomes a history record; its map file is shown in the record view.
        RobotPage.pause();
        page.call("cleanTask", 0, 1);
        RobotPage.pause();
        page.call("docking", 1);
        RobotPage.pause();
        Map<?, ?> history = (Map<?, ?>) ((Map<?, ?>) page.call("getHistoryMap")).get("data");
        // A total count of "1" shows that the one run started and docked above was recorded.
        assertEquals("1", ((CleanTotalCount) history.get("totalCount")).getTotlaCleanCount());
        CleanRecordBean record = (CleanRecordBean) ((List<?>) history.get("cleanList")).get(0);
        RobotPage.pause();
        page.call("getHistoryMapDetails", record.getFile_Name_URL());
        // The record map is drawn after the call answers, so this polls for the bitmap for up to
        // 30 s.
        RobotPage.await(() -> PolylineView.recordDrawBitmap != null);

        UpgradeBean upgrade = (UpgradeBean) ((Map<?, ?>) page.call("checkDeviceUpgrade")).get("data");
        assertEquals(1, upgrade.getUpgradeFlag());
        assertEquals("1.1.0", upgrade.getUpgradeVersion());
        assertEquals(0, code(page.call("sendUpGradeDeviceMsg")));
        RobotPage.await(() -> page.lastEvent("WXDeviceUpGradeStatusFromNative") != null
                && Integer.valueOf(3).equals(page.lastEvent("WXDeviceUpGradeStatusFromNative").get("status")));
        // After the status 3 event, waits for the robot's firmware to become the offered 1.1.0,
        // then expects no further upgrade (flag 0).
        RobotPage.await(() -> "1.1.0".equals(page.robot.firmware));
        assertEquals(0, ((UpgradeBean) ((Map<?, ?>) page.call("checkDeviceUpgrade")).get("data")).getUpgradeFlag());
    }

    private static Object code(Object answer) {
        return ((Map<?, ?>) answer).get("returnCode");
    }

    @SuppressWarnings("unchecked")
    private static List<AlarmClockBean> schedules(RobotPage page) throws InterruptedException {
        RobotPage.pause();
        return (List<AlarmClockBean>) ((Map<?, ?>) page.call("getAppointmentCleanList")).get("data");
    }
}
