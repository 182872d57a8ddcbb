/*
 * Submits feedback twice. The first submit has no text, which must give a prompt toast and leave
 * the page open. The second has a category, a description and a camera photo, and must report
 * success and close the page.
 */
package com.branoro.bugu.ui.mine.feedback;

import android.app.Activity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.branoro.bugu.ui.mine.MineHost.*;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Test
    public void emptyTextIsRefusedThenFeedbackWithPhotoIsSent() throws Exception {
        Activity page = open(mineTab(), "问题反馈");
        tap(page, "提交");
        until(() -> toasted("请输入反馈内容"));
        assertFalse(page.isFinishing());

        tap(page, "产品建议");
        type(page, "请描述您遇到的问题", "开机没有反应");
        ((FeedbackFragment) page(page)).getVm().getSelectPhoto().execute();
        tapDialog("手机拍照");
        takePhoto(page);
        tap(page, "提交");
        until(() -> toasted("提交成功") && page.isFinishing());
    }
}
