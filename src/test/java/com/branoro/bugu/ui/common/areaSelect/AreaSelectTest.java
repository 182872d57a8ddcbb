/*
 * Follows the service-address editor into the area picker and back again. The edit page is opened
 * in ContainerActivity, and its select-area command must start an activity for result with request
 * code 200. The picker is then tapped through province, city, district and street, waiting for
 * each level to appear. Robolectric does not hand results back between activities by itself, so
 * the picker's result code and intent are passed to the container by hand. The edit page must then
 * show all four names joined by spaces.
 */
package com.branoro.bugu.ui.common.areaSelect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.branoro.appbase.databingBase.ContainerActivity;
import com.branoro.bugu.common.enumType.AddressEditType;
import com.branoro.bugu.common.enumType.AddressType;
import com.branoro.bugu.host.Host;
import com.branoro.bugu.ui.mine.MineHost;
import com.branoro.bugu.ui.mine.personalInfo.address.addressEdit.AddressEditFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AreaSelectTest {
    @Test
    public void serviceAreaPickedLevelByLevelGoesBackToTheCallerInTheContainer() throws Exception {
        Bundle params = new Bundle();
        params.putSerializable("addressType", AddressType.SERVICE);
        params.putSerializable("editType", AddressEditType.NEW);
        Activity container = Host.start(new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra("target", "/personal/address/edit").putExtra("params", params));
        AddressEditFragment edit = MineHost.page(container);
        edit.getVm().getSelectAreaClick().execute();
        ShadowActivity.IntentForResult request = shadowOf(container).peekNextStartedActivityForResult();
        assertEquals(200, request.requestCode);

        Activity picker = Host.follow(container, 2);
        assertEquals(AreaSelectActivity.class, picker.getClass());
        for (String area : new String[]{"广东省", "广州市", "天河区", "石牌街道"}) {
            assertTrue(Host.until(5, () -> MineHost.find(picker, area) != null));
            MineHost.tap(picker, area);
        }
        // The picker closes itself after the fourth tap, and only then are its result code and
        // intent set.
        assertTrue(Host.until(2, picker::isFinishing));
        shadowOf(container).receiveResult(request.intent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        Host.follow(container, 1);
        assertEquals("广东省 广州市 天河区 石牌街道", edit.getVm().getLoc().getValue());
    }
}
