/*
 * Resets a registered user's password from the login page and proves the change by signing in
 * twice. The old password must leave the app on LoginActivity, and the new one must reach
 * MainActivity. The reset flow reuses verifyMobile and top from RegisterTest. It then waits until
 * both the success toast has been shown and the reset screen is finishing.
 */
package com.branoro.bugu.ui.login;

import android.Manifest;
import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.branoro.bugu.R;
import com.branoro.bugu.host.Host;
import com.branoro.bugu.host.SignUp;
import com.branoro.bugu.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ResetPwdTest {
    @Test
    public void forgottenPasswordIsResetAndOnlyTheNewOneSignsIn() throws Exception {
        Host.allow(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        SignUp.register("13900000501", "abc123");
        Activity login = Host.launch(3);
        ((ViewPager) login.findViewById(R.id.vp)).setCurrentItem(1);
        // Fragment 1 of the login pager is the password sign-in page; its view is kept so the
        // sign-in steps can still use it after the reset screen has closed.
        View page = ((AppCompatActivity) login).getSupportFragmentManager().getFragments().get(1).getView();
        Host.find(page, "忘记密码").performClick();
        Activity screen = Host.follow(login, 1);
        RegisterTest.verifyMobile(screen, "13900000501");
        Host.<EditText>find(RegisterTest.top(screen), "请输入密码").setText("xyz789");
        Host.find(RegisterTest.top(screen), "完成").performClick();
        assertTrue(Host.until(3, () -> "密码重置成功".equals(ShadowToast.getTextOfLatestToast()) && screen.isFinishing()));

        Host.<EditText>find(page, "手机号").setText("13900000501");
        Host.<EditText>find(page, "密码").setText("abc123");
        Host.find(page, "登录").performClick();
        // abc123 is the old password and is refused, so the app stays on LoginActivity.
        assertEquals(LoginActivity.class, Host.follow(login, 2).getClass());
        Host.<EditText>find(page, "密码").setText("xyz789");
        Host.find(page, "登录").performClick();
        // xyz789, the password set by the reset, signs in and opens MainActivity.
        assertEquals(MainActivity.class, Host.follow(login, 3).getClass());
    }
}
