/*
 * Sets a nickname and a camera-taken avatar from the personal info page. The nickname is checked
 * by its text on screen. The avatar is checked through the URL stored for the user: it must start
 * with the server set in the bugu.server system property and serve back exactly the bytes of the
 * photo taken.
 */
package com.branoro.bugu.ui.mine.personalInfo;

import android.app.Activity;

import com.branoro.bugu.entity.common.LoginInfo;
import com.branoro.bugu.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;

import static com.branoro.bugu.ui.mine.MineHost.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {
    @Test
    public void nicknameAndAvatarPhotoAreSaved() throws Exception {
        Activity personal = open(mineTab(), mobile);
        PersonalInfoVM vm = ((PersonalInfoFragment) page(personal)).getVm();

        vm.getNicknameClick().execute();
        input("小布");
        until(() -> Host.visibleTexts(personal).contains("小布"));

        vm.getAvatarClick().execute();
        tapDialog("手机拍照");
        byte[] photo = takePhoto(personal);
        until(() -> toasted("头像修改成功"));
        String url = LoginInfo.INSTANCE.getUserInfo().getHeadImgUrl();
        assertTrue(url, url.startsWith(System.getProperty("bugu.server")));
        try (InputStream served = new URL(url).openStream()) {
            assertArrayEquals(photo, served.readAllBytes());
        }
    }
}
