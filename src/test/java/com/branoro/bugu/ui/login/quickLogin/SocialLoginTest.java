package com.branoro.bugu.ui.login.quickLogin;

import android.Manifest;
import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.branoro.appbase.databingBase.ContainerActivity;
import com.branoro.baselib.bus.RxBus;
import com.branoro.baselib.entity.EventEntity;
import com.branoro.bugu.common.enumType.SocialType;
import com.branoro.bugu.entity.common.ThirdInfo;
import com.branoro.bugu.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {
    @Test
    public void socialButtonsReportMissingClientsAndAnUnboundAccountGoesToBindMobile() throws Exception {
        Host.allow(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        Activity screen = Host.launch(3);
        QuickLoginVM vm = ((QuickLoginFragment) ((AppCompatActivity) screen).getSupportFragmentManager()
                .getFragments().get(0)).getVm();
        assertEquals(View.GONE, (int) vm.getShowWechat().getValue());
        assertEquals(View.GONE, (int) vm.getShowQQ().getValue());
        vm.getWechatClick().execute();
        assertTrue(Host.until(1, () -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast())));
        vm.getQqClick().execute();
        assertTrue(Host.until(1, () -> "错误QQ sign-in is not available".equals(ShadowToast.getTextOfLatestToast())));

        RxBus.INSTANCE.post(new EventEntity<>(300, new ThirdInfo("wx-open-id", "wx-token", SocialType.WECHAT,
                "微信用户", "M", null, null)));
        screen = Host.follow(screen, 3);
        assertEquals(ContainerActivity.class, screen.getClass());
        assertTrue(Host.visibleTexts(screen).contains("绑定手机"));
    }
}
