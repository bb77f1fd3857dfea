package com.didi.bike.polaris.biz.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.didi.bike.polaris.biz.AppDriver;
import com.didi.bike.polaris.biz.webview.WebViewActivity;
import com.didi.bike.polaris.biz.webview.WebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A web page's JS getLocationInfo answers the place of the phone's position (looked up as the store
 * tab's location service does), without any page having looked it up first.
 */
@RunWith(RobolectricTestRunner.class)
public class WebLocationInfoTest extends StoreTabBase {

    @Test
    public void getLocationInfoAnswersThePlaceOfThePhone() {
        driver.gps(39.9087, 116.3975);
        driver.launch(WebViewActivity.class, new Intent(AppDriver.app(), WebViewActivity.class)
                .putExtra(WebViewActivity.KEY_BUNDLE_EXTRA, WebViewFragment.createArgs("https://page.example/h5", null)));
        driver.until(() -> getLocationInfo().contains("\"lat\":\"39.9087\",\"lng\":\"116.3975\",\"city_id\":\"1\",\"area\":\"北京市\""));

        driver.gps(29.65, 91.10);
        driver.until(() -> getLocationInfo().contains("\"city_id\":\"2\",\"area\":\"拉萨市\""));
    }

    @Test
    public void getLocationInfoBeforeAFixAnswersNoPlace() {
        driver.launch(WebViewActivity.class, new Intent(AppDriver.app(), WebViewActivity.class)
                .putExtra(WebViewActivity.KEY_BUNDLE_EXTRA, WebViewFragment.createArgs("https://page.example/h5", null)));
        assertTrue(getLocationInfo().contains("\"city_id\":\"-1\",\"area\":\"\""));
    }

    /** The page calls the bridge; the answer comes back as its callback script. */
    private String getLocationInfo() {
        WebView web = driver.webView();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "fusion://invokeNative?module=DidiBridgeAdapter&method=getLocationInfo&callback_id=1");
        driver.settle();
        return shadowOf(web).getLastLoadedUrl();
    }
}
