package com.branoro.bugu.ui.mine.home;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

import com.branoro.bugu.R;
import com.branoro.bugu.host.Host;
import com.branoro.bugu.ui.mine.home.info.ItemHomeInfoVM;
import com.branoro.bugu.ui.mine.home.info.MyHomeInfoFragment;
import com.branoro.bugu.ui.mine.home.info.MyHomeInfoVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.branoro.bugu.ui.mine.MineHost.*;

@RunWith(RobolectricTestRunner.class)
public class HomesTest {
    @Test
    public void createHomeAddRoomInviteAndDelete() throws Exception {
        String invitee = register(newMobile());
        Activity page = open(mineTab(), "我的家庭");
        Toolbar toolbar = page.findViewById(R.id.include_toolbar);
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
        home.getItemVMs().stream().filter(item -> item.getType().getValue() == ItemHomeInfoVM.ItemType.TITLE_MEMBER)
                .findFirst().get().getInviteClick().execute();
        input(invitee);
        until(() -> toasted("邀请用户" + invitee + "成功"));

        ((Toolbar) info.getView().findViewById(R.id.include_toolbar)).getMenu().performIdentifierAction(R.id.menu_delete, 0);
        tapDialog("删除");
        until(() -> toasted("删除家庭成功") && find(page, "新家") == null && find(page, "我的家") != null);
    }
}
