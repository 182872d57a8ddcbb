/*
 * Drives the SMS sign-in form, which is fragment 0 of LoginActivity, found again before each test.
 * The first test asks for a code, types the one Accounts recorded, and expects MainActivity with
 * the mobile stored by LoginHelper. The second walks through the refusals in a fixed order,
 * because each step leaves state that the next one relies on. A seven-digit mobile sends nothing.
 * Three code requests for one mobile make the fourth show an image-code field. A wrong image code
 * is rejected, and the right one from Accounts sends a code. A wrong SMS code then keeps the user
 * on LoginActivity.
 */
package com.branoro.bugu.ui.login.quickLogin;

import android.Manifest;
import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branoro.bugu.host.Host;
import com.branoro.bugu.ui.login.LoginActivity;
import com.branoro.bugu.ui.main.MainActivity;
import com.branoro.bugu.utils.LoginHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QuickLoginTest {
    private Activity screen;
    private View page;

    @Before
    public void openLoginPage() throws Exception {
        Host.allow(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        screen = Host.launch(3);
        page = ((AppCompatActivity) screen).getSupportFragmentManager().getFragments().get(0).getView();
    }

    @Test
    public void smsCodeSignsInAndOpensHome() throws Exception {
        String mobile = "13900000201";
        Host.<EditText>find(page, "手机号").setText(mobile);
        Host.find(page, "获取验证码").performClick();
        assertTrue(Host.until(3, () -> Accounts.lastSmsCode(mobile) != null));
        Host.<EditText>find(page, "验证码").setText(Accounts.lastSmsCode(mobile));
        Host.find(page, "登录").performClick();
        assertEquals(MainActivity.class, Host.follow(screen, 3).getClass());
        assertEquals(mobile, LoginHelper.INSTANCE.getLoginInfo(screen).getUserInfo().getMobile());
    }

    /** A short mobile, a fourth code without the image code, a wrong image code and a wrong SMS code are refused. */
    @Test
    public void refusesWhatTheServerOrPageRejects() throws Exception {
        EditText mobile = Host.find(page, "手机号");
        TextView sms = Host.find(page, "获取验证码");
        mobile.setText("1390000");
        sms.performClick();
        assertTrue(Host.until(1, () -> "请输入正确的手机号码".equals(ShadowToast.getTextOfLatestToast())));
        // The toast alone is not enough here: no code may have been recorded for the short number
        // either.
        assertNull(Accounts.lastSmsCode("1390000"));

        mobile.setText("13900000202");
        // Three requests for this mobile go through without an image code; each one waits for its
        // new code, so the fourth request below is the one that must bring up the image-code
        // field.
        for (int i = 0; i < 3; i++) {
            String before = Accounts.lastSmsCode("13900000202");
            sms.performClick();
            Host.until(3, () -> Accounts.lastSmsCode("13900000202") != before);
        }
        sms.performClick();
        assertTrue(Host.until(3, () -> Host.find(page, "图形验证码") != null));
        EditText image = Host.find(page, "图形验证码");
        image.setText("abcd");
        sms.performClick();
        assertTrue(Host.until(3, () -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        String before = Accounts.lastSmsCode("13900000202");
        // The most recently issued image code, which is the one the field now needs.
        image.setText(Accounts.lastImageCode());
        sms.performClick();
        assertTrue(Host.until(3, () -> Accounts.lastSmsCode("13900000202") != before));

        // Any value other than the recorded code is refused, and the toast reports a wrong SMS
        // code.
        Host.<EditText>find(page, "验证码").setText("12345x");
        Host.find(page, "登录").performClick();
        assertTrue(Host.until(3, () -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(LoginActivity.class, Host.follow(screen, 1).getClass());
    }
}
