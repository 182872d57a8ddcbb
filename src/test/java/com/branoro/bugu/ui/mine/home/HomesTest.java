/*
 * Exercises the family-home screens reached from the mine tab: creating, renaming and deleting
 * homes, adding, renaming and deleting rooms, inviting and removing members, and a member leaving
 * another user's home. Each test drives the UI through the MineHost helpers and then waits with
 * until on toasts and on text in the top fragment, because the results show up only after the
 * server answers. Where a list item is hard to pick by text, the test fires the click command
 * straight from the fragment's view model. Homes.bind puts a device on the server beforehand so
 * the room's device count has something to show.
 */
package com.branoro.bugu.ui.mine.home;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import com.branoro.bugu.R;
import com.branoro.bugu.host.Host;
import com.branoro.bugu.ui.mine.home.info.ItemHomeInfoVM;
import com.branoro.bugu.ui.mine.home.info.MyHomeInfoFragment;
import com.branoro.bugu.ui.mine.home.info.MyHomeInfoVM;
import com.branoro.bugu.ui.mine.home.list.MyHomeListFragment;
import com.branoro.bugu.ui.mine.home.roomInfo.RoomInfoFragment;
import com.branoro.bugu.utils.HomeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.Homes;

import static com.branoro.bugu.ui.mine.MineHost.*;

@RunWith(RobolectricTestRunner.class)
public class HomesTest {
    @Test
    public void createRenameHomeAddRoomInviteAndDelete() throws Exception {
        // The invitee is registered first, so the invite below names an account that exists.
        String invitee = register(newMobile());
        Activity page = open(mineTab(), "我的家庭");
        Toolbar toolbar = page.findViewById(R.id.include_toolbar);
        // The create-home menu action asks for a name, which input fills in.
        toolbar.getMenu().performIdentifierAction(R.id.menu_create_home, 0);
        input("新家");
        until(() -> find(page, "新家") != null);

        tap(page, "新家");
        Host.follow(page, 2);
        tap(page, "添加房间");
        input("书房");
        until(() -> find(page, "书房") != null);
        MyHomeInfoFragment info = page(page);
        MyHomeInfoVM home = info.getVm();
        // The invite command belongs to the member section's title item, so that item is found by
        // its TITLE_MEMBER type rather than by its text.
        home.getItemVMs().stream().filter(item -> item.getType().getValue() == ItemHomeInfoVM.ItemType.TITLE_MEMBER)
                .findFirst().get().getInviteClick().execute();
        input(invitee);
        until(() -> toasted("邀请用户" + invitee + "成功"));
        tapIn(((ViewGroup) top(page)).getChildAt(1), "新家"); // under the toolbar, which shows the name too
        input("新居");
        until(() -> toasted("修改家庭名称成功") && find(top(page), "新居") != null);

        ((Toolbar) info.getView().findViewById(R.id.include_toolbar)).getMenu().performIdentifierAction(R.id.menu_delete, 0);
        tapDialog("删除");
        // After the deletion the list falls back to the user's remaining home, shown under its own
        // name, and the deleted name is gone.
        until(() -> toasted("删除家庭成功") && find(page, "新居") == null && find(page, "我的家") != null);
    }

    @Test
    public void aUserWithNoHomeLeftCreatesAFirstOne() throws Exception {
        // A new user starts with a single home, which this test deletes so that the home list is
        // empty before creating again.
        register(newMobile());
        Activity page = open(mineTab(), "我的家庭");
        tap(page, "我的家");
        Host.follow(page, 2);
        ((Toolbar) ((MyHomeInfoFragment) page(page)).getView().findViewById(R.id.include_toolbar)).getMenu().performIdentifierAction(R.id.menu_delete, 0);
        tapDialog("删除");
        // The empty HomeHelper list shows that the client state changed too, not only that the
        // toast appeared.
        until(() -> toasted("删除家庭成功") && HomeHelper.INSTANCE.getHomeList().isEmpty());
        ((Toolbar) page.findViewById(R.id.include_toolbar)).getMenu().performIdentifierAction(R.id.menu_create_home, 0);
        input("新家");
        // The success toast carries the new home's name appended to the message.
        until(() -> toasted("创建家庭成功新家") && find(page, "新家") != null);
    }

    @Test
    public void ownerRenamesAndDeletesARoomAndRemovesAMemberAnotherMemberLeaves() throws Exception {
        String owner = register(newMobile());
        // Two members join the owner's home: the owner removes one, and the other leaves on their
        // own at the end.
        String removed = joinHome(owner);
        String leaving = joinHome(owner);
        Homes.bind(uid(owner), null, "0xAC", "0000AC10000AIRCON00000000000001", "空调");
        Activity page = open(mineTabOf(owner), "我的家庭");
        tap(page, "我的家");
        Host.follow(page, 2);
        MyHomeInfoFragment info = page(page);
        until(() -> find(top(page), "1台设备") != null); // the default room's count, a mapped value
        MyHomeInfoVM home = info.getVm();
        // Items with no member info, such as section titles, are skipped, and members are matched
        // by mobile.
        home.getItemVMs().stream().filter(item -> item.getMMemberInfo().getValue() != null
                && removed.equals(item.getMMemberInfo().getValue().getMobile())).findFirst().get().getDeleteMemberClick().execute();
        tapDialog("确定");
        // The wait holds until no item in the view model still carries the removed member's
        // mobile.
        until(() -> toasted("删除用户成功") && home.getItemVMs().stream().noneMatch(item -> item.getMMemberInfo().getValue() != null
                && removed.equals(item.getMMemberInfo().getValue().getMobile())));

        tap(page, "卧室");
        until(() -> page(page) instanceof RoomInfoFragment);
        tapIn(((ViewGroup) top(page)).getChildAt(1), "卧室"); // under the toolbar, which shows the name too
        input("主卧");
        until(() -> toasted("修改房间名称成功") && find(top(page), "主卧") != null);
        ((Toolbar) top(page).findViewById(R.id.include_toolbar)).getMenu().performIdentifierAction(R.id.menu_delete, 0);
        tapDialog("确定");
        // Deleting the room returns to the same home-info fragment object, where the other room is
        // still listed and the deleted one is not.
        until(() -> toasted("删除成功") && page(page) == info && find(top(page), "客厅") != null && find(top(page), "主卧") == null);
        // The owner's activity is finished before the leaving member opens their own homes list.
        page.finish();

        Activity homes = open(mineTabOf(leaving), "我的家庭");
        ((MyHomeListFragment) page(homes)).getVm().getItemVMs().stream().filter(item -> item.getMHomeInfo().getValue() != null
                && !item.isOwner().getValue()).findFirst().get().getItemClick().execute();
        until(() -> page(homes) instanceof MyHomeInfoFragment);
        ((Toolbar) page(homes).getView().findViewById(R.id.include_toolbar)).getMenu().performIdentifierAction(R.id.menu_delete, 0);
        // For a non-owner the delete menu item leaves the home, after which only the member's own
        // home remains, so the list size is 1.
        tapDialog("退出");
        until(() -> toasted("退出家庭成功") && HomeHelper.INSTANCE.getHomeList().size() == 1);
    }
}
