package com.didi.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.china.view.activity.CreditCardAddActivity;
import com.didi.payment.creditcard.china.view.activity.CreditCardAddSuccessActivity;
import com.didi.payment.creditcard.china.view.activity.CreditCardMpgs3DActivity;
import com.didi.payment.creditcard.china.view.activity.web.PayWebWithLocalDataActivity;
import com.didi.payment.creditcard.open.DidiCreditCardFactory;
import com.didi.payment.creditcard.open.auth.DDCreditCardAuthParam;
import com.didi.payment.creditcard.open.auth.DidiCreditCardTask;
import com.didi.payment.creditcard.open.feature.DidiAddCardData;
import com.didi.payment.paymethod.impl.SignApiImpl;
import com.didi.payment.paymethod.open.param.SignParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Bank-card binding: the form refuses a number that fails its own check; a valid card is sent
 * encrypted and is bound only once the card server says so; the bank's 3-D Secure page, a card
 * the server already holds (the success page), and the scanner: with no card model here it never
 * gets ready, so a tap on the camera opens nothing and the number is typed by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditCardBindTest extends PaymentTestBase {
    @Test
    public void invalidNumberIsRefusedAndAValidCardIsBoundOnlyWhenTheServerBindsIt() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        Integer[] code = {null};
        SignParam param = new SignParam();
        param.channelId = 150;
        new SignApiImpl().sign(host.get(), param, (result, msg, data) -> code[0] = result);
        waitFor(() -> shadowOf(host.get()).peekNextStartedActivity() != null);
        Intent started = shadowOf(host.get()).getNextStartedActivity();
        CreditCardAddActivity form = Robolectric.buildActivity(CreditCardAddActivity.class, started).setup().get();
        waitFor(() -> server.calls.stream().anyMatch(c -> c.endsWith("/key/query")));

        fill(form, "4111111111111112");
        assertFalse(form.findViewById(R.id.btn_commit).isEnabled());
        assertEquals(form.getString(R.string.one_payment_creditcard_error_card_number),
                ((TextView) form.findViewById(R.id.tv_card_no_title)).getText().toString());

        ((EditText) form.findViewById(R.id.et_card)).setText("4111111111111111");
        assertTrue(form.findViewById(R.id.btn_commit).isEnabled());
        form.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> polls() >= 3, Duration.ofSeconds(1));
        assertFalse(form.isFinishing());

        server.markSigned(150);
        form.findViewById(R.id.btn_commit).performClick();
        waitFor(form::isFinishing, Duration.ofSeconds(1));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        shadowOf(host.get()).receiveResult(started, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        host.pause().resume();
        waitFor(() -> code[0] != null, Duration.ofSeconds(1));
        assertEquals(0, (int) code[0]);
    }

    @Test
    public void bankCheckScannerAndBoundCardPagesAnswer() throws Exception {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DidiAddCardData.Param param = new DidiAddCardData.Param();
        param.isNeedQueryResult = true;
        DidiCreditCardFactory.createCreditCardApi().startAddCard(host, param, 7);
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        CreditCardAddActivity form = Robolectric.buildActivity(CreditCardAddActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View camera = form.findViewById(R.id.iv_camera_icon);
        assertEquals(View.VISIBLE, camera.getVisibility());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        camera.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(form).peekNextStartedActivity());

        server.threeDSecureHtml = "<html><body>Bank check</body></html>";
        waitFor(() -> server.calls.stream().anyMatch(c -> c.endsWith("/key/query")));
        fill(form, "4111111111111111");
        form.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        CreditCardMpgs3DActivity bank = Robolectric.buildActivity(CreditCardMpgs3DActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        assertEquals(server.threeDSecureHtml, shadowOf(webView(bank)).getLastLoadDataWithBaseURL().data);

        server.markSigned(150);
        DidiCreditCardFactory.createCreditCardApi().startAddCard(host, param, 7);
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent success = shadowOf(host).getNextStartedActivity();
        assertEquals(CreditCardAddSuccessActivity.class.getName(), success.getComponent().getClassName());
        CreditCardAddSuccessActivity done = Robolectric.buildActivity(CreditCardAddSuccessActivity.class, success).setup().get();
        waitFor(done::isFinishing, Duration.ofSeconds(1));

        int[] auth = {-1};
        DDCreditCardAuthParam authParam = new DDCreditCardAuthParam();
        authParam._3DsRedirectHtml = "<html><body>Verify card</body></html>";
        authParam.redirectUrl = "https://bank.example/3ds/done";
        DidiCreditCardTask.getInstance().auth(host, authParam, (result, message, map) -> auth[0] = result);
        PayWebWithLocalDataActivity page = Robolectric.buildActivity(PayWebWithLocalDataActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        WebView web = webView(page);
        assertEquals(authParam._3DsRedirectHtml, shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, authParam.redirectUrl + "?result=ok"));
        assertEquals(0, auth[0]);
        assertTrue(page.isFinishing());
    }

    private long polls() {
        return server.calls.stream().filter(c -> c.endsWith("/withholdPollingQuery")).count();
    }

    private static void fill(Activity form, String number) {
        ((EditText) form.findViewById(R.id.et_card)).setText(number);
        ((EditText) form.findViewById(R.id.et_date)).setText("1230");
        ((EditText) form.findViewById(R.id.et_cvv)).setText("123");
    }
}
