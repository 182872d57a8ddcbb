/*
 * Drives the paged message list. It delivers 25 device messages and one system message to the
 * signed-in user, then loads, pages, marks read and deletes. The first page holds 20 items, and
 * loading more brings in the other 5, newest first, so the title ending in 24 leads. Marking all
 * read drops the system unread count from 1 to 0. Deleting the top item leaves 24, and a refresh
 * reloads a first page of 20. That page is now led by the title ending in 23, with its read flag
 * at 1.
 */
package com.branoro.bugu.ui.mine.msgCenter;

import android.app.Activity;

import com.branoro.bugu.R;
import com.branoro.bugu.entity.common.LoginInfo;
import com.branoro.bugu.host.Host;
import com.branoro.bugu.ui.mine.msgCenter.msgList.list.MsgListFragment;
import com.branoro.bugu.ui.mine.msgCenter.msgList.list.MsgListVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import standin.server.Messages;

import static com.branoro.bugu.ui.mine.MineHost.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {
    @Test
    public void pagedListLoadsMoreMarksAllReadAndDeletes() throws Exception {
        Activity main = mineTab();
        Map<String, String> extras = new HashMap<>();
        extras.put("applianceType", "0xB6");
        extras.put("pushTime", "2024-05-01 10:00");
        for (int i = 0; i < 25; i++) {
            Messages.deliver(LoginInfo.INSTANCE.getUid(), "IOT-EQU", "设备故障" + i, "请检查滤网", extras);
        }
        Messages.deliver(LoginInfo.INSTANCE.getUid(), "IOT-SYS", "系统通知", "欢迎使用布谷", extras);

        main.findViewById(R.id.iv_msg).performClick();
        Activity page = Host.follow(main, 2);
        MsgListVM vm = ((MsgListFragment) page(page)).getVm();
        until(() -> vm.getItemVMs().size() == 20 && vm.getSysMsgUnread().getValue() == 1);
        vm.getOnLoadMoreCommand().onLoadMore();
        until(() -> vm.getItemVMs().size() == 25);
        assertEquals("设备故障24", vm.getItemVMs().get(0).getTitle().getValue());

        tap(page, "全部已读");
        until(() -> vm.getSysMsgUnread().getValue() == 0);
        vm.getItemVMs().get(0).getDeleteClick().execute();
        tapDialog("确定");
        until(() -> vm.getItemVMs().size() == 24);
        vm.getOnRefreshCommand().execute();
        until(() -> vm.getItemVMs().size() == 20 && vm.getItemVMs().get(0).getMMsg().getValue().getReadFlag() == 1
                && "设备故障23".equals(vm.getItemVMs().get(0).getTitle().getValue()));
    }
}
