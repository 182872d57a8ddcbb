/*
 * Edits a robot map on a RobotPage the way a user does, in three passes: a forbidden area saved as
 * a wall, a sweep area saved and then cleaned, and a new location saved. After each save the test
 * reads the last command of a given type that the page's robot received and checks the JSON it
 * carried. The wall is also checked to come back in PolylineView.virtualWall once the page asks
 * for device states again.
 */
package com.yx.sweeper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valberex.l1.mapping.PolylineView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RobotPage.NoWallpaper.class)
public class MapEditTest {
    @After
    public void closePage() {
        RobotPage.closeLast();
    }

    @Test
    public void editedWallsAreasAndSpotGoToTheRobot() throws Exception {
        RobotPage page = RobotPage.open();
        MapView map = page.map;
        RobotPage.pause();
        map.regionForbidden();
        RobotPage.Answers answers = new RobotPage.Answers();
        map.addAreaClickHandle(answers);
        // The area-click handler answers through Answers; its first answer must carry code 0
        // before an area is added.
        assertEquals(0, ((Map<?, ?>) answers.get(0)).get("code"));
        map.addArea("sofa");
        map.wallSave();
        // The wall's entry in the latest command of this type has saveType 2 and w 16.
        JsonObject wall = saved(page, 0x0F);
        assertEquals(2, wall.get("saveType").getAsInt());
        assertEquals(16, wall.get("w").getAsInt());
        // Back on the map, the robot's next map message brings the saved wall back to MapImageUtil.
        map.sweepOrFobidBack();
        page.call("getDeviceStates");
        RobotPage.await(() -> String.valueOf(PolylineView.virtualWall).contains("sofa"));

        RobotPage.pause();
        map.regionSweep();
        map.addArea("kitchen");
        map.addSave(new RobotPage.Answers());
        assertEquals("kitchen", saved(page, 0x22).get("name").getAsString());
        RobotPage.pause();
        map.gotoClean(new RobotPage.Answers());
        // The clean command carries cleanArea as the string "10000", not as a number.
        assertEquals("10000", page.command(0x10).get("cleanArea").getAsString());

        RobotPage.pause();
        map.sweepOrFobidBack();
        map.createNewLoc();
        map.saveSeletedLoc();
        JsonObject spot = saved(page, 0x11);
        assertTrue(spot.has("PointX") && spot.has("PointY"));
    }

    /** The first entry of the PointInfo the robot got with its last command of that type. */
    private static JsonObject saved(RobotPage page, int messageType) throws InterruptedException {
        // PointInfo is itself JSON text inside the command, so it is parsed a second time before
        // its first entry is taken.
        String pointInfo = page.command(messageType).get("PointInfo").getAsString();
        JsonArray entries = JsonParser.parseString(pointInfo).getAsJsonArray();
        return entries.get(0).getAsJsonObject();
    }
}
