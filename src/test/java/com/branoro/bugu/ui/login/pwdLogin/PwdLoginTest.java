/*
 * Drives the password sign-in page end to end under Robolectric: an account registered up front is
 * refused with a wrong password, leaving the login screen in place and no saved login, then the
 * same page signs in with the right password and lands on the main screen. The password page is
 * reached by paging the ViewPager to item 1 and is then worked through that fragment's own view.
 */
package com.branoro.bugu.ui.login.pwdLogin;

import android.Manifest;
import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.branoro.bugu.R;
import com.branoro.bugu.host.Host;
import com.branoro.bugu.host.SignUp;
import com.branoro.bugu.ui.login.LoginActivity;
import com.branoro.bugu.ui.main.MainActivity;
import com.branoro.bugu.utils.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PwdLoginTest {
    @Test
    public void passwordPageRefusesAWrongPasswordAndSignsInWithTheRightOne() throws Exception {
        Host.allow(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        // The account must exist before either attempt, since the second attempt has to succeed
        // with exactly this mobile and password.
        SignUp.register("13900000301", "abc123");
        Activity screen = Host.launch(3);
        ((ViewPager) screen.findViewById(R.id.vp)).setCurrentItem(1);
        assertTrue(Host.visibleTexts(screen).contains("注册账号"));
        View page = ((AppCompatActivity) screen).getSupportFragmentManager().getFragments().get(1).getView();
        Host.<EditText>find(page, "手机号").setText("13900000301");
        EditText pwd = Host.find(page, "密码");
        pwd.setText("abc124");
        // The eye icon's effect is checked through the field's input type, the plain-text class
        // combined with the visible-password variation.
        page.findViewById(R.id.iv_pwd).performClick();
        assertTrue(Host.until(2, () -> pwd.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)));
        Host.find(page, "登录").performClick();
        // A refused sign-in keeps the login activity on top, and the null login info confirms
        // nothing was saved.
        assertEquals(LoginActivity.class, Host.follow(screen, 2).getClass());
        assertNull(LoginHelper.INSTANCE.getLoginInfo(screen));
        // The same page and fields are reused, so only the password changes between the two
        // attempts.
        pwd.setText("abc123");
        Host.find(page, "登录").performClick();
        assertEquals(MainActivity.class, Host.follow(screen, 3).getClass());
        assertEquals("13900000301", LoginHelper.INSTANCE.getLoginInfo(screen).getUserInfo().getMobile());
    }
}
