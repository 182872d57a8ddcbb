/*
 * Checks who may change a device on its detail page. A home owner binds a lamp on the server, and
 * a member who joined that home can see it but cannot rename it, move it or delete it; the owner
 * can do all three. The member pass runs first. It counts the shown dialogs before tapping the
 * name row and the room row, so an unchanged count shows that neither tap opened an editor. The
 * owner pass then renames, moves and deletes through the same controls and waits for each success
 * toast.
 */
package com.branoro.bugu.ui.mine.device;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import com.branoro.bugu.R;
import com.branoro.bugu.ui.mine.device.list.MyDeviceListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import standin.server.Homes;

import static com.branoro.bugu.ui.mine.MineHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MyDevicesTest {
    @Test
    public void ownerRenamesMovesAndDeletesADeviceAMemberMayNot() throws Exception {
        String owner = register(newMobile());
        Homes.bind(uid(owner), null, "0x13", "0000000000KFR26GW00001", "台灯");
        String member = joinHome(owner);

        Activity page = open(mineTabOf(member), "我的设备");
        until(() -> find(page, "台灯") != null);
        // For the member, rows 0 and 1 are both listed as not swipeable, while for the owner only
        // row 0 is. Row 1 is therefore the one whose swipe actions depend on the user.
        assertEquals(Arrays.asList(0, 1), ((MyDeviceListFragment) page(page)).getVm().getUnSwipeRows().getValue());
        tap(page, "台灯");
        until(() -> !(page(page) instanceof MyDeviceListFragment));
        int dialogs = ShadowDialog.getShownDialogs().size();
        tapIn(((ViewGroup) top(page)).getChildAt(1), "台灯"); // the row under the toolbar, which shows the name too
        tapIn(top(page), "客厅");
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNull(((Toolbar) top(page).findViewById(R.id.include_toolbar)).getMenu().findItem(R.id.menu_delete));
        page.finish();

        Activity mine = open(mineTabOf(owner), "我的设备");
        until(() -> find(mine, "台灯") != null);
        assertEquals(Arrays.asList(0), ((MyDeviceListFragment) page(mine)).getVm().getUnSwipeRows().getValue());
        tap(mine, "台灯");
        until(() -> !(page(mine) instanceof MyDeviceListFragment));
        tapIn(((ViewGroup) top(mine)).getChildAt(1), "台灯");
        input("卧室灯");
        until(() -> toasted("设备修改名称成功") && find(top(mine), "卧室灯") != null);
        tapIn(top(mine), "客厅");
        tapDialog("卧室");
        until(() -> toasted("设备修改房间成功") && find(top(mine), "卧室") != null);

        ((Toolbar) top(mine).findViewById(R.id.include_toolbar)).getMenu().performIdentifierAction(R.id.menu_delete, 0);
        tapDialog("删除");
        until(() -> toasted("设备删除成功") && page(mine) instanceof MyDeviceListFragment && find(top(mine), "卧室灯") == null);
    }
}
