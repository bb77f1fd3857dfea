package com.didi.bike.polaris.biz.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.bike.cms.R;
import com.didi.bike.cms.ui.banner.LegoBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The store list's CMS banner: LegoInstance asks the ad server (the gateway's lego.layout.query)
 * for the spot, LegoBanner shows its two pages, and a tapped page opens its jump link in the web page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StoreBannerCmsTest extends StoreTabBase {
    @Test
    public void bannerPagesComeFromTheAdServerAndOpenTheirLinks() {
        openStoreTab(39.9087, 116.3975);
        assertTrue(server.calls.contains("lego.layout.query"));
        LegoBanner banner = find(driver.current().getWindow().getDecorView(), LegoBanner.class);
        assertNotNull(banner);
        assertEquals(2, banner.getAdapter().getRealCount());

        RecyclerView pages = find(banner, RecyclerView.class);
        ImageView image = find(pages.getChildAt(0), ImageView.class, R.id.banner_img);
        // the page shows the image the ad server names
        driver.until(() -> image.getDrawable() instanceof BitmapDrawable);
        pages.getChildAt(0).performClick();
        driver.waitMs(1000);
        WebView web = find(driver.current().getWindow().getDecorView(), WebView.class);
        assertNotNull(web);
        assertEquals("https://cms.example/activity/store-1.html", shadowOf(web).getLastLoadedUrl());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        return find(view, type, View.NO_ID);
    }

    private static <T extends View> T find(View view, Class<T> type, int id) {
        if (type.isInstance(view) && (id == View.NO_ID || view.getId() == id)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
