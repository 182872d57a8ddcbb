/*
 * Covers sign-up from the login page and the refusal of a mobile that is already registered. top
 * and verifyMobile are shared with ResetPwdTest. verifyMobile fills in the mobile page, waits for
 * the code field, types the SMS code recorded by Accounts and waits for the password page. Every
 * field is found by its hint or label text inside the view of the top fragment. The first test
 * walks from the second tab of LoginActivity to MainActivity and checks the stored mobile. The
 * second registers a mobile through SignUp first and expects the account-exists toast.
 */
package com.branoro.bugu.ui.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.branoro.appbase.databingBase.ContainerActivity;
import com.branoro.bugu.R;
import com.branoro.bugu.common.enumType.VerifyCodeType;
import com.branoro.bugu.host.Host;
import com.branoro.bugu.host.SignUp;
import com.branoro.bugu.ui.main.MainActivity;
import com.branoro.bugu.utils.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /** The page on top of a container: the last fragment with a view. */
    static View top(Activity screen) {
        List<Fragment> fragments = ((AppCompatActivity) screen).getSupportFragmentManager().getFragments();
        // Looked up again on every call rather than kept, since the top page changes as the flow
        // moves on; getView returns null for a fragment whose view has not been created yet.
        return fragments.get(fragments.size() - 1).getView();
    }

    /** Types the mobile, asks for the code, types it and goes on to the password page. */
    static void verifyMobile(Activity screen, String mobile) throws Exception {
        Host.<EditText>find(top(screen), "手机号").setText(mobile);
        Host.find(top(screen), "下一步").performClick();
        // The code field only appears on the following page, so its appearance shows that the
        // mobile was accepted.
        assertTrue(Host.until(3, () -> Host.find(top(screen), "验证码") != null));
        Host.<EditText>find(top(screen), "验证码").setText(Accounts.lastSmsCode(mobile));
        Host.find(top(screen), "下一步").performClick();
        assertTrue(Host.until(3, () -> Host.find(top(screen), "请输入密码") != null));
    }

    @Test
    public void newUserRegistersFromTheLoginPageAndIsSignedIn() throws Exception {
        Host.allow(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        Activity login = Host.launch(3);
        ((ViewPager) login.findViewById(R.id.vp)).setCurrentItem(1);
        // The register link is searched for in the whole window after tab 1 of the login pager has
        // been selected.
        Host.find(login.getWindow().getDecorView(), "注册账号").performClick();
        Activity screen = Host.follow(login, 1);
        verifyMobile(screen, "13900000401");
        Host.<EditText>find(top(screen), "请输入密码").setText("abc123");
        Host.find(top(screen), "注册").performClick();
        // Registration ends signed in: the app reaches MainActivity and LoginHelper holds the new
        // mobile.
        assertEquals(MainActivity.class, Host.follow(screen, 3).getClass());
        assertEquals("13900000401", LoginHelper.INSTANCE.getLoginInfo(screen).getUserInfo().getMobile());
    }

    @Test
    public void aRegisteredMobileCannotRegisterAgain() throws Exception {
        SignUp.register("13900000402", "abc123");
        Bundle params = new Bundle();
        params.putSerializable("verifyCodeType", VerifyCodeType.REGISTER);
        // Opens the mobile page directly with VerifyCodeType.REGISTER, skipping the login page.
        Activity screen = Host.start(new Intent().setClassName("com.branoro.bugu", ContainerActivity.class.getName())
                .putExtra("target", "/login/mobile").putExtra("params", params));
        Host.<EditText>find(top(screen), "手机号").setText("13900000402");
        Host.find(top(screen), "下一步").performClick();
        assertTrue(Host.until(3, () -> "账户已存在".equals(ShadowToast.getTextOfLatestToast())));
    }
}
