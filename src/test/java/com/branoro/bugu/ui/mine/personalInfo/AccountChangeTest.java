/*
 * Changes the signed-in user's password and, in a separate test, the phone number, each through an
 * SMS-verified flow, then proves the change by logging in again. Each flow reads the code the
 * server last sent to a number, types it and steps on until the page finishes. passwordLogin then
 * opens the login screen, switches its pager to the password form and logs in. A test passes only
 * if that login lands on MainActivity.
 */
package com.branoro.bugu.ui.mine.personalInfo;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.branoro.bugu.R;
import com.branoro.bugu.host.Host;
import com.branoro.bugu.ui.login.LoginActivity;
import com.branoro.bugu.ui.login.pwdLogin.PwdLoginFragment;
import com.branoro.bugu.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.Accounts;

import static com.branoro.bugu.ui.mine.MineHost.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AccountChangeTest {
    @Test
    public void newPasswordLogsIn() throws Exception {
        Activity page = open(open(mineTab(), mobile), "修改密码");
        tap(page, "开始验证");
        Host.follow(page, 1);
        type(page, "验证码", Accounts.lastSmsCode(mobile));
        tap(page, "下一步");
        until(() -> find(page, "完成") != null);
        type(page, "请输入新密码", "newpass99");
        tap(page, "完成");
        until(page::isFinishing);
        assertEquals(MainActivity.class, passwordLogin(mobile, "newpass99").getClass());
    }

    @Test
    public void newMobileLogsIn() throws Exception {
        Activity main = mineTab();
        String old = mobile;
        String next = newMobile();
        // The personal page is reached by tapping the row that shows the current number, and the
        // change page by tapping that number again.
        Activity page = open(open(main, old), old);
        tap(page, "更换手机号");
        Host.follow(page, 1);
        type(page, "验证码", Accounts.lastSmsCode(old));
        tap(page, "下一步");
        Host.follow(page, 2);
        type(page, "请输入新手机号", next);
        tap(page, "下一步");
        Host.follow(page, 1);
        type(page, "验证码", Accounts.lastSmsCode(next));
        tap(page, "绑定");
        until(page::isFinishing);
        // Logging in with the new number and PWD shows that the password still holds after the
        // number change.
        assertEquals(MainActivity.class, passwordLogin(next, PWD).getClass());
    }

    private static Activity passwordLogin(String account, String pwd) throws Exception {
        Activity login = Host.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((ViewPager) login.findViewById(R.id.vp)).setCurrentItem(1);
        Host.follow(login, 1);
        View form = ((LoginActivity) login).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PwdLoginFragment).findFirst().get().getView();
        typeIn(form, "手机号", account);
        typeIn(form, "密码", pwd);
        tapIn(form, "登录");
        return Host.follow(login, 3);
    }
}
