package com.didi.onekeyshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.onekeyshare.callback.ICallback;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.ShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.onekeyshare.view.fragment.ShareFragment;
import com.didi.onekeyshare.view.fragment.ShareFragmentItemView;
import com.didi.onekeyshare.view.fragment.ShareFragmentView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The share panel opens with one item per platform, refuses to open twice, and a tap on WeChat
 * (not installed here) reports a failed share for that platform; a recreated panel closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareBuilderTest {

    @Test
    public void panelOpensAndWeChatShareFailsWithoutTheApp() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareInfo info = new ShareInfo();
        info.title = "My bike";
        info.content = "Come ride with me";
        info.url = "https://example.org/invite";
        info.platforms = new ArrayList<>(Arrays.asList(SharePlatform.WXCHAT_PLATFORM, SharePlatform.WXMOMENTS_PLATFORM));
        List<String> results = new ArrayList<>();
        ICallback.IPlatformShareCallback callback = new ICallback.IPlatformShareCallback() {
            @Override
            public void onShareCancel(SharePlatform platform) {
                results.add("cancel " + platform);
            }

            @Override
            public void onShareSuccess(SharePlatform platform) {
                results.add("success " + platform);
            }

            @Override
            public void onShareFail(SharePlatform platform) {
                results.add("fail " + platform);
            }
        };

        ShareFragment panel = ShareBuilder.showPlatformShare(activity, info, callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(panel);
        assertTrue(panel.isAdded());
        ShareFragmentView view = (ShareFragmentView) panel.getView();
        assertEquals(2, view.itemViews.size());
        assertNull(ShareBuilder.showPlatformShare(activity, info, callback));

        ShareFragmentItemView wechat = null;
        for (ShareFragmentItemView item : view.itemViews.values()) {
            if (item.getPlatform() == SharePlatform.WXCHAT_PLATFORM) {
                wechat = item;
            }
        }
        assertEquals("WeChat", ((TextView) wechat.findViewById(cn.sharesdk.onekeyshare.R.id.share_item_name)).getText().toString());
        assertEquals(View.VISIBLE, wechat.getVisibility());
        wechat.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("fail WXCHAT_PLATFORM"), results);
        assertFalse(panel.isAdded());
    }

    /** A sheet built with its own size puts firstRowMax items in the first row and pads to itemCount. */
    @Test
    public void sheetTakesTheCallersItemCountAndFirstRowMax() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareFragmentView view = new ShareFragmentView(activity, false, 1, 5, 3);
        List<OneKeyShareInfo> infos = new ArrayList<>();
        for (SharePlatform platform : Arrays.asList(SharePlatform.WXCHAT_PLATFORM, SharePlatform.WXMOMENTS_PLATFORM,
                SharePlatform.ALIPAY_FRIEND_PLAFORM, SharePlatform.ALIPAY_CIRCLE_PLAFORM)) {
            OneKeyShareInfo info = new OneKeyShareInfo();
            info.platform = platform;
            info.customName = platform.name();
            infos.add(info);
        }
        view.setShareInfo(infos);
        assertEquals(3, view.firstRow.getChildCount());
        assertEquals(2, view.secondRow.getChildCount());
    }

    /** A panel the system recreates (a turn of the device) closes, so a new one can open. */
    @Test
    public void recreatedPanelClosesAndANewOneOpens() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ShareInfo info = new ShareInfo();
        info.platforms = new ArrayList<>(Arrays.asList(SharePlatform.WXCHAT_PLATFORM));
        assertNotNull(ShareBuilder.showPlatformShare(host.get(), info, null));
        shadowOf(Looper.getMainLooper()).idle();
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShareBuilder.showPlatformShare(host.get(), info, null));
    }
}
