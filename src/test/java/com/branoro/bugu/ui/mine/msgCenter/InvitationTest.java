/*
 * Invites a newly registered user into the signed-in user's home and has that user accept from the
 * message centre. The inviter opens the home info page, fires the invite command of the member
 * title item directly, types the invitee's number and waits for the success toast. The invitee
 * then goes through the message centre, system messages and the invitation and accepts. The test
 * ends once the reply text shows and the invitee's home list holds two homes.
 */
package com.branoro.bugu.ui.mine.msgCenter;

import android.app.Activity;

import com.branoro.bugu.R;
import com.branoro.bugu.host.Host;
import com.branoro.bugu.ui.mine.home.info.ItemHomeInfoVM;
import com.branoro.bugu.ui.mine.home.info.MyHomeInfoFragment;
import com.branoro.bugu.utils.HomeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.branoro.bugu.ui.mine.MineHost.*;

@RunWith(RobolectricTestRunner.class)
public class InvitationTest {
    @Test
    public void invitedUserAcceptsFromSystemMessages() throws Exception {
        String invitee = register(newMobile());
        Activity homes = open(mineTab(), "我的家庭");
        tap(homes, "我的家");
        Host.follow(homes, 2);
        ((MyHomeInfoFragment) page(homes)).getVm().getItemVMs().stream()
                .filter(item -> item.getType().getValue() == ItemHomeInfoVM.ItemType.TITLE_MEMBER)
                .findFirst().get().getInviteClick().execute();
        input(invitee);
        until(() -> toasted("邀请用户" + invitee + "成功"));

        Activity main = mineTabOf(invitee);
        main.findViewById(R.id.iv_msg).performClick();
        Activity page = Host.follow(main, 2);
        tap(page, "系统消息");
        Host.follow(page, 2);
        tap(page, "家庭邀请");
        Host.follow(page, 2);
        tap(page, "同意");
        until(() -> find(page, "已同意") != null && HomeHelper.INSTANCE.getHomeList().size() == 2);
    }
}
