/*
 * Drives the quick-login screen under Robolectric, from the social buttons to a signed-in
 * MainActivity. With no WeChat or QQ client, both buttons are hidden and their commands only
 * toast. A WeChat answer is then posted on RxBus as an EventEntity carrying ThirdInfo, which sends
 * the still-unbound account to a mobile-binding page in ContainerActivity. There the test types a
 * new mobile, reads the SMS code Accounts recorded for it, binds, and expects MainActivity with
 * that mobile in LoginHelper's saved login. Posting the same answer from a fresh LoginActivity
 * must then go straight to MainActivity.
 */
package com.branoro.bugu.ui.login.quickLogin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.branoro.appbase.databingBase.ContainerActivity;
import com.branoro.baselib.bus.RxBus;
import com.branoro.baselib.entity.EventEntity;
import com.branoro.bugu.common.enumType.SocialType;
import com.branoro.bugu.entity.common.ThirdInfo;
import com.branoro.bugu.host.Host;
import com.branoro.bugu.ui.login.LoginActivity;
import com.branoro.bugu.ui.main.MainActivity;
import com.branoro.bugu.ui.mine.MineHost;
import com.branoro.bugu.utils.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {
    @Test
    public void socialButtonsReportMissingClientsAnUnboundAccountBindsAMobileAndABoundOneSignsIn() throws Exception {
        Host.allow(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        Activity screen = Host.launch(3);
        // The view model is read from the first fragment of the launched activity, so that
        // fragment must be the QuickLoginFragment.
        QuickLoginVM vm = ((QuickLoginFragment) ((AppCompatActivity) screen).getSupportFragmentManager()
                .getFragments().get(0)).getVm();
        // Both buttons start GONE, yet their click commands still run here and must report the
        // missing client through a toast.
        assertEquals(View.GONE, (int) vm.getShowWechat().getValue());
        assertEquals(View.GONE, (int) vm.getShowQQ().getValue());
        vm.getWechatClick().execute();
        assertTrue(Host.until(1, () -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast())));
        vm.getQqClick().execute();
        assertTrue(Host.until(1, () -> "错误QQ sign-in is not available".equals(ShadowToast.getTextOfLatestToast())));

        // WeChat signs the user in and WXEntryActivity passes its answer on
        EventEntity<ThirdInfo> weChat = new EventEntity<>(300, new ThirdInfo("wx-open-id", "wx-token", SocialType.WECHAT,
                "微信用户", "M", null, null));
        // The same event object is posted twice: here its open id has no mobile yet, and later it
        // does after the binding below.
        RxBus.INSTANCE.post(weChat);
        Activity bind = Host.follow(screen, 3);
        assertEquals(ContainerActivity.class, bind.getClass());
        assertTrue(Host.visibleTexts(bind).contains("绑定手机"));
        String mobile = MineHost.newMobile();
        // Each lookup searches only MineHost.top, so a label with the same text on a page lower in
        // the container is not picked.
        Host.<EditText>find(MineHost.top(bind), "手机号").setText(mobile);
        Host.find(MineHost.top(bind), "下一步").performClick();
        // The code field appears only after the code is requested, so the test waits for it before
        // reading the code Accounts holds for this mobile.
        assertTrue(Host.until(3, () -> Host.find(MineHost.top(bind), "验证码") != null));
        Host.<EditText>find(MineHost.top(bind), "验证码").setText(Accounts.lastSmsCode(mobile));
        Host.find(MineHost.top(bind), "绑定").performClick();
        assertEquals(MainActivity.class, Host.follow(bind, 3).getClass());
        // The bound mobile must be the one LoginHelper stored in the saved login.
        assertEquals(mobile, LoginHelper.INSTANCE.getLoginInfo(bind).getUserInfo().getMobile());

        // A fresh login screen tests the second path: a WeChat answer for an account that now has
        // a mobile skips the binding page.
        Activity login = Host.start(new Intent(bind, LoginActivity.class));
        RxBus.INSTANCE.post(weChat);
        assertEquals(MainActivity.class, Host.follow(login, 3).getClass());
    }
}
