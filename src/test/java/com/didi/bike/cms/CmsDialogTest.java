package com.didi.bike.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.didi.bike.cms.common.RenderCallBack;
import com.didi.bike.polaris.biz.AppDriver;
import com.didi.bike.polaris.biz.standin.ApiGatewayStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * CMS dialogs from the SDK's entry (LegoInstance's view of a spot, the gateway's lego.layout.query):
 * an image-only dialog shows its image at twice the layout's height and jumps when tapped, a full
 * one shows its title and button, and a spot with no layout fails to render.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CmsDialogTest {

    @Test
    public void dialogsShowFromTheirLayoutsAndASpotWithoutOneFails() throws Exception {
        ApiGatewayStandIn server = new ApiGatewayStandIn().start();
        try {
            AppDriver.configureEnv(AppDriver.app(), server.getPort());
            server.putCmsLayout("dlg-img", NativeLayoutIDs.DIALOG_IMG,
                    "{\"img\":\"https://cms.example/img/dlg.png\",\"jumpLink\":\"https://cms.example/spring.html\"}");
            server.putCmsLayout("dlg-full", NativeLayoutIDs.DIALOG_IMG_TITLE_CONTENT_BTN,
                    "{\"img\":\"https://cms.example/img/dlg.png\",\"title\":\"Spring ride\",\"btnTitle\":\"Join\"}");
            LegoInstance lego = new LegoInstance(AppDriver.app(), "112");
            List<SourceObj> clicks = new ArrayList<>();
            ILegoActionListener actions = new ILegoActionListener() {
                @Override
                public void onClick(SourceObj sourceObj) {
                    clicks.add(sourceObj);
                }

                @Override
                public void onShow(SourceObj sourceObj) {
                }
            };

            LegoView imgDialog = lego.createView("dlg-img");
            assertEquals(RenderCallBack.State.SUCC, render(imgDialog, actions));
            View content = imgDialog.getDisplayView();
            content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            View image = content.findViewById(R.id.dialog_ad_iv);
            assertEquals(Math.round(2 * 150 * content.getResources().getDisplayMetrics().density), image.getMeasuredHeight());
            image.performClick();
            assertEquals("https://cms.example/spring.html", clicks.get(0).jumpUrl);

            LegoView fullDialog = lego.createView("dlg-full");
            assertEquals(RenderCallBack.State.SUCC, render(fullDialog, actions));
            content = fullDialog.getDisplayView();
            assertEquals("Spring ride", ((TextView) content.findViewById(R.id.dialog_title)).getText().toString());
            assertEquals(View.VISIBLE, content.findViewById(R.id.dialog_btn).getVisibility());
            assertEquals(View.GONE, content.findViewById(R.id.dialog_close_iv).getVisibility());

            assertEquals(RenderCallBack.State.FAILED, render(lego.createView("dlg-none"), actions));
        } finally {
            server.stop();
        }
    }

    private static RenderCallBack.State render(LegoView view, ILegoActionListener actions) throws InterruptedException {
        AtomicReference<RenderCallBack.State> state = new AtomicReference<>();
        view.renderWithListener((s, code) -> state.set(s), actions);
        for (long end = System.currentTimeMillis() + 10_000; state.get() == null; Thread.sleep(20)) {
            assertTrue("no render result", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return state.get();
    }
}
