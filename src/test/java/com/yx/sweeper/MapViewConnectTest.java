package com.yx.sweeper;

import android.graphics.Color;

import com.valberex.l1.mapping.MapImageUtil;
import com.valberex.l1.mapping.PolylineView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RobotPage.NoWallpaper.class)
public class MapViewConnectTest {
    @After
    public void closePage() {
        RobotPage.closeLast();
    }

    @Test
    public void mapViewConnectsAndShowsTheRobotsMapAndStates() throws Exception {
        RobotPage page = RobotPage.open();
        // initDevice asked the robot for its states; its answers reach the page as global events.
        assertNotNull(page.robot.lastCommand(0x13));
        // open() waits only for WXGlobalStatusFromNative, so the online event is awaited on its
        // own.
        RobotPage.await(() -> page.lastEvent("WXDeviceOffOnlineFromNative") != null);
        assertEquals(0, page.lastEvent("WXDeviceOffOnlineFromNative").get("OnOffLine"));
        Map<String, Object> status = page.lastEvent("WXGlobalStatusFromNative");
        assertEquals(80, status.get("BatteryLv"));
        assertEquals(6, status.get("mode"));
        // The map message decoded: 16 x 12 cells of 4 px, the walled room cut out with a 10 px margin.
        assertEquals(16, MapImageUtil.mapWidth);
        // 16 cells × 4 px plus a 10 px margin on each side: 64 + 20 = 84 px wide; height 48 + 20 =
        // 68.
        assertEquals(16 * 4 + 20, MapImageUtil.bitmap.getWidth());
        assertEquals(12 * 4 + 20, MapImageUtil.bitmap.getHeight());
        // (5, 5) lies inside the margin. (11, 11) falls in cell (0, 0) and (20, 20) in cell (2,
        // 2); each must have its own colour.
        assertEquals(0, Color.alpha(MapImageUtil.bitmap.getPixel(5, 5)));
        assertEquals(0xFF4A90D9, MapImageUtil.bitmap.getPixel(11, 11));
        assertEquals(0xFFC9E3FA, MapImageUtil.bitmap.getPixel(20, 20));
        // The charger (row 10, column 8) lands at map pixel (8 * 4 + 10, 10 * 4 + 10).
        RobotPage.await(() -> PolylineView.startAndEndPoints != null && PolylineView.startAndEndPoints[2] == 42);
        // Index 2 holds x (8 * 4 + 10 = 42) and index 3 holds y (10 * 4 + 10 = 50).
        assertEquals(50, PolylineView.startAndEndPoints[3]);
    }
}
