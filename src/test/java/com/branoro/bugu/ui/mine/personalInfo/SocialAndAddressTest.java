/*
 * Covers two personal-info flows: binding and then unbinding WeChat, and saving a delivery
 * address. Both hand results between activities by hand. The started-for-result record is taken
 * from the shadow of the starting activity, and the child page is started or followed. Once the
 * child finishes, its result code and data are fed back with receiveResult, so the parent sees
 * what the child returned.
 */
package com.branoro.bugu.ui.mine.personalInfo;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.widget.CompoundButton;

import com.branoro.baselib.bus.RxBus;
import com.branoro.baselib.entity.EventEntity;
import com.branoro.bugu.R;
import com.branoro.bugu.common.enumType.SocialType;
import com.branoro.bugu.entity.common.ThirdInfo;
import com.branoro.bugu.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.server.Accounts;

import static com.branoro.bugu.ui.mine.MineHost.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SocialAndAddressTest {
    @Test
    public void weChatIsBoundThenUnbound() throws Exception {
        Activity personal = open(mineTab(), mobile);
        Activity social = open(personal, "未绑定");
        find(social, "微信").performClick();
        ShadowActivity.IntentForResult bindRequest = shadowOf(social).getNextStartedActivityForResult();
        Activity bind = Host.start(bindRequest.intent);
        tap(bind, "去授权");
        Host.follow(bind, 1);
        type(bind, "验证码", Accounts.lastSmsCode(mobile));
        tap(bind, "下一步");
        until(() -> toasted("您还未安装微信客户端"));
        // WeChat signs the user in and WXEntryActivity passes its answer on
        RxBus.INSTANCE.post(new EventEntity<>(300, new ThirdInfo("wx-open-1", "wx-token", SocialType.WECHAT, "阿布",
                "M", null, null)));
        until(bind::isFinishing);
        shadowOf(social).receiveResult(bindRequest.intent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        // The switch is awaited only after receiveResult, since it is the returned result that the
        // social page acts on.
        until(((CompoundButton) find(social, "微信"))::isChecked);
        social.finish();

        ((PersonalInfoFragment) page(personal)).getVm().getSocialAccountClick().execute();
        // A new social page is opened through the VM command, and its switch must already be
        // checked. This shows the binding was kept, not only toggled in the earlier page.
        Activity again = Host.follow(personal, 2);
        CompoundButton weChat = (CompoundButton) find(again, "微信");
        until(weChat::isChecked);
        weChat.performClick();
        tapDialog("确定解绑");
        until(() -> toasted("解绑成功") && !weChat.isChecked());
    }

    @Test
    public void receiveAddressIsSaved() throws Exception {
        Activity addresses = open(open(mineTab(), mobile), "我的地址");
        Toolbar toolbar = addresses.findViewById(R.id.include_toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.menu_add, 0);
        tapDialog("收货地址");
        Activity edit = Host.follow(addresses, 2);
        type(edit, "收货人", "王小布");
        type(edit, "手机号", "13900000000");
        type(edit, "详细地址", "科技路1号");
        tap(edit, "请选择所在地区");
        // The request is kept so that the picker's result can be handed back to the edit page once
        // the picker finishes.
        ShadowActivity.IntentForResult request = shadowOf(edit).peekNextStartedActivityForResult();
        Activity picker = Host.follow(edit, 2);
        // Province, city and district are tapped in that order. Each one is waited for, since a
        // level may only show after the one above it is tapped.
        for (String area : new String[]{"广东省", "深圳市", "南山区"}) {
            until(() -> find(picker, area) != null);
            tap(picker, area);
        }
        until(picker::isFinishing);
        shadowOf(edit).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        tap(edit, "保存");
        until(() -> toasted("收货地址保存成功") && edit.isFinishing());
    }
}
