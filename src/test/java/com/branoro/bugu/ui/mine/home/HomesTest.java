package com.branoro.bugu.ui.mine.home;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

import com.branoro.bugu.R;
import com.branoro.bugu.host.Host;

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
        com.branoro.appbase.http.auxiliary.ResponseWrapper<?> r = com.branoro.bugu.http.utils.RetrofitHelper.INSTANCE.getHomeAndDeviceAPI().getHomeList(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), new com.google.gson.Gson().toJson(new com.branoro.bugu.entity.req.HomeListReq()))).blockingFirst();
        System.out.println("DBG2 " + r.getCode() + r.getMsg() + new com.google.gson.Gson().toJson(r.getData()));
        System.out.println("DBG " + com.branoro.bugu.utils.HomeHelper.INSTANCE.getHomeList().size() + Host.visibleTexts(page) + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        toolbar.getMenu().performIdentifierAction(R.id.menu_create_home, 0);
        input("新家");
        until(() -> find(page, "新家") != null);

        tap(page, "新家");
        Host.follow(page, 2);
        tap(page, "添加房间");
        input("书房");
        until(() -> find(page, "书房") != null);
        tap(page, "邀请成员");
        input(invitee);
        until(() -> toasted("邀请用户" + invitee + "成功"));

        ((Toolbar) page.findViewById(R.id.include_toolbar)).getMenu().performIdentifierAction(R.id.menu_delete, 0);
        tapDialog("删除");
        until(() -> toasted("删除家庭成功") && find(page, "新家") == null && find(page, "我的家") != null);
    }
}
