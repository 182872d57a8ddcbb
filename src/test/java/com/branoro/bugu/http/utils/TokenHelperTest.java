/*
 * Drives the verify-code page for a password change while the signed-in session is broken in two
 * different ways, and checks how the app's HTTP layer reacts to each. verifyForPasswordChange
 * registers a user through SignUp, copies the login into LoginInfo.INSTANCE, opens the page inside
 * ContainerActivity and waits until the page has asked for an SMS code. next then types that code
 * and taps the next button. One test replaces the access token with one the server refuses and
 * expects the call to succeed with a renewed token. The other logs out on the server first and
 * expects the login-invalid dialog to lead to LoginActivity.
 */
package com.branoro.bugu.http.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.branoro.appbase.databingBase.ContainerActivity;
import com.branoro.bugu.common.enumType.VerifyCodeType;
import com.branoro.bugu.entity.common.LoginInfo;
import com.branoro.bugu.entity.resp.LoginInfoResp;
import com.branoro.bugu.host.Host;
import com.branoro.bugu.host.SignUp;
import com.branoro.bugu.ui.login.LoginActivity;
import com.branoro.bugu.ui.mine.personalInfo.password.newPwd.NewPwdFragment;
import com.branoro.bugu.utils.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** A signed-in call (mobileVerify for a password change) made with a token the server no longer accepts. */
@RunWith(RobolectricTestRunner.class)
public class TokenHelperTest {
    private static Activity verifyForPasswordChange(String mobile) throws Exception {
        LoginInfoResp login = SignUp.register(mobile, "abc123");
        LoginInfo.INSTANCE.copy(login);
        // Read before the page opens, because SignUp.register already asked for a code for this
        // mobile; the wait below passes only once the page's own request has recorded a new one.
        String before = Accounts.lastSmsCode(mobile);
        Bundle params = new Bundle();
        params.putSerializable("verifyCodeType", VerifyCodeType.MODIFY_PASSWORD);
        Activity screen = Host.start(new Intent().setClassName("com.branoro.bugu", ContainerActivity.class.getName())
                .putExtra("target", "/common/verifyCode").putExtra("params", params));
        // Stores the login through LoginHelper for this screen; the first test later checks that
        // the renewed token also reaches this stored copy.
        LoginHelper.INSTANCE.saveLoginInfo(screen, login);
        assertTrue(Host.until(3, () -> Accounts.lastSmsCode(mobile) != before));
        return screen;
    }

    private static Fragment top(Activity screen) {
        List<Fragment> pages = ((AppCompatActivity) screen).getSupportFragmentManager().getFragments();
        // The last fragment in the container is taken as the page on top; an empty list throws.
        return pages.get(pages.size() - 1);
    }

    private static void next(Activity screen, String mobile) {
        View page = screen.getWindow().getDecorView();
        Host.<EditText>find(page, "验证码").setText(Accounts.lastSmsCode(mobile));
        Host.find(page, "下一步").performClick();
    }

    @Test
    public void expiredTokenIsRenewedWithTheTokenPasswordAndTheCallRetried() throws Exception {
        Activity screen = verifyForPasswordChange("13900000701");
        // The verify call that next sends goes out with this token, so reaching NewPwdFragment
        // shows that the call was retried after the token was renewed.
        LoginInfo.INSTANCE.getMdata().setAccessToken("expired-token");
        next(screen, "13900000701");
        // If the wait fails, the message is the latest toast text, which tells what the page
        // reported instead.
        assertTrue(ShadowToast.getTextOfLatestToast(), Host.until(3, () -> top(screen) instanceof NewPwdFragment));
        String token = LoginInfo.INSTANCE.getMdata().getAccessToken();
        assertNotEquals("expired-token", token);
        assertEquals(token, LoginHelper.INSTANCE.getLoginInfo(screen).getMdata().getAccessToken());
    }

    @Test
    public void sessionEndedElsewhereShowsTheLoginInvalidDialogLeadingToLogin() throws Exception {
        Activity screen = verifyForPasswordChange("13900000702");
        // Ends the session on the server with the token the app still holds, so the app's next
        // signed-in call is refused while its local login data stays unchanged.
        RetrofitHelper.INSTANCE.getAccountAPI().logout(SignUp.body("{}")).blockingFirst();
        next(screen, "13900000702");
        assertTrue(ShadowToast.getTextOfLatestToast(), Host.until(3, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Host.find(dialog.getWindow().getDecorView(), "登录已失效，请重新登录") != null);
        Host.find(dialog.getWindow().getDecorView(), "登录").performClick();
        // After the dialog's login button is tapped, the next activity must be LoginActivity.
        assertEquals(LoginActivity.class, Host.follow(screen, 1).getClass());
    }
}
