/*
 * Launches the app through Host and taps the popup entry opened from the home page's room button.
 * It then checks ContainerActivity's first page, a room page pushed over it, and the return after
 * popping that page.
 */
package com.branoro.appbase.databingBase;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.branoro.bugu.host.Host;
import com.branoro.bugu.ui.main.home.HomeFragment;
import com.branoro.bugu.ui.mine.MineHost;
import com.branoro.bugu.ui.mine.home.info.MyHomeInfoFragment;
import com.branoro.bugu.ui.mine.home.roomInfo.RoomInfoFragment;
import com.branoro.bugu.utils.HomeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContainerActivityTest {
    @Test
    public void showsTheRoutedPageWithItsParamsAndSwitchesAndPopsPagesInside() throws Exception {
        Host.allow(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        MineHost.register(MineHost.newMobile());
        Activity main = Host.launch(4);
        // The home page's controls are only touched once the current home is loaded; the test
        // fails if that takes over 5 seconds.
        assertTrue(Host.until(5, () -> HomeHelper.INSTANCE.getCurrentHomeById() != null));
        // The cast assumes the home page is the activity's first fragment.
        HomeFragment home = (HomeFragment) ((AppCompatActivity) main).getSupportFragmentManager().getFragments().get(0);
        home.getBinding().ivRoomStretch.performClick();
        // The condition never holds, so this always lets a full second pass for the popup to
        // appear.
        Host.until(1, () -> false);
        MineHost.tapIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "房间管理");

        // Follows for 2 seconds to bring up the activity the tap started.
        Activity container = Host.follow(main, 2);
        assertEquals(ContainerActivity.class, container.getClass());
        Fragment info = MineHost.page(container);
        assertTrue(info instanceof MyHomeInfoFragment);
        assertTrue(Host.visibleTexts(container).contains("卧室"));

        MineHost.tap(container, "卧室");
        Host.follow(container, 1);
        RoomInfoFragment room = MineHost.page(container);
        // The info page stays added but hidden, so the room page was added over it rather than
        // swapped in.
        assertTrue(room != null && info.isHidden());
        room.getVm().popBack(null);
        Host.follow(container, 1);
        assertEquals(info, MineHost.page(container));
        assertEquals(0, ((AppCompatActivity) container).getSupportFragmentManager().getBackStackEntryCount());
    }
}
