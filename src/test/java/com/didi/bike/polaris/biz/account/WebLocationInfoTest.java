package com.didi.bike.polaris.biz.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.didi.bike.polaris.biz.AppDriver;
import com.didi.bike.polaris.biz.service.UserInfoService;
import com.didi.bike.polaris.biz.webview.WebViewActivity;
import com.didi.bike.polaris.biz.webview.WebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A web page's JS getLocationInfo answers the place of the phone's position (looked up as the store
 * tab's location service does), without any page having looked it up first. A WeChat pay asked
 * by a page (commonPay) answers the page only with the pay's outcome. The user's token and the
 * API config go only to the app's own pages.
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

    @Test
    public void commonPayWithoutWeChatAnswersOnlyTheFailure() {
        driver.launch(WebViewActivity.class, new Intent(AppDriver.app(), WebViewActivity.class)
                .putExtra(WebViewActivity.KEY_BUNDLE_EXTRA, WebViewFragment.createArgs("https://page.example/h5", null)));
        WebView web = driver.webView();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "fusion://invokeNative?module=DidiBridgeAdapter&method=commonPay&callback_id=2&arguments=" + Uri.encode(
                        "[{\"type\":\"weixin\",\"pay_params\":{\"pay_type\":1,\"appid\":\"wx-standin\",\"partnerid\":\"partner\","
                                + "\"prepayid\":\"prepay-H1\",\"package\":\"Sign=WXPay\",\"noncestr\":\"nonce\",\"timestamp\":\"1700000000\",\"sign\":\"sign\"}}]"));
        driver.settle();
        // no WeChat app here: the page hears the failure, and never that the order was paid
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("[{\"errno\":-1"));
    }

    @Test
    public void getUserInfoAnswersOnlyTheAppsOwnPages() {
        UserInfoService.instance.onLogin("T1", "1001", "13800000000");
        assertTrue(answerTo("https://page.example/h5", "DidiBridgeAdapter", "getUserInfo").contains("\"token\":\"T1\""));
        // another site's page, as openPage opens any address a page passes it
        String answer = answerTo("https://other.example/h5", "DidiBridgeAdapter", "getUserInfo");
        assertFalse(answer, answer.contains("T1") || answer.contains("13800000000"));
    }

    @Test
    public void getKopConfigAnswersOnlyTheAppsOwnPages() {
        assertTrue(answerTo("https://cyf.example/h5", "KopConfig", "getKopConfig").contains("\"appSecret\":\"standin\""));
        String answer = answerTo("https://other.example/h5", "KopConfig", "getKopConfig");
        assertFalse(answer, answer.contains("standin"));
    }

    /** What the bridge answers a page at the address that calls the module's method. */
    private String answerTo(String pageUrl, String module, String method) {
        driver.launch(WebViewActivity.class, new Intent(AppDriver.app(), WebViewActivity.class)
                .putExtra(WebViewActivity.KEY_BUNDLE_EXTRA, WebViewFragment.createArgs(pageUrl, null)));
        WebView web = driver.webView();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "fusion://invokeNative?module=" + module + "&method=" + method + "&callback_id=3");
        driver.settle();
        return shadowOf(web).getLastLoadedUrl();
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
