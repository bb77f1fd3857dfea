package com.didi.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.didi.payment.auth.api.verify.bean.VerifyBean;
import com.didi.payment.auth.feature.verify.contract.VerifyContract;
import com.didi.payment.auth.feature.verify.presenter.VerifyPresenter;
import com.didi.payment.auth.open.DidiAuthFactory;
import com.didi.payment.auth.open.feature.callback.VerifyCallback;
import com.didi.payment.auth.open.feature.param.VerifyParam;
import com.didi.payment.base.view.webview.WebModel;
import com.didi.payment.paymethod.impl.SignApiImpl;
import com.didi.payment.paymethod.open.param.CancelSignParam;
import com.didi.payment.paymethod.open.param.SignParam;
import com.didi.payment.paymethod.sign.channel.paypal.activity.PayPalSignDetailActivity;
import com.didi.payment.paymethod.server.SignModel;
import com.didi.payment.paymethod.server.bean.SignCancelResult;
import com.didi.payment.paymethod.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

/**
 * Sign flow and identity verify against the payment stand-in: a channel is unsigned and an
 * identity unverified until the test's own call sets it; cancelling an unsigned channel is refused.
 * A verify dialog the system recreates with its page closes, as its caller is gone; one the user
 * closed before its methods came stays closed.
 */
@RunWith(RobolectricTestRunner.class)
public class SignAndVerifyTest extends PaymentTestBase {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void aChannelIsSignedOnlyWhenTheServerSaysSo() throws Exception {
        SignModel model = new SignModel(context);
        assertEquals(0, poll(model, 150).status);
        server.markSigned(150);
        assertEquals(1, poll(model, 150).status);

        final SignCancelResult[] cancel = new SignCancelResult[2];
        model.cancelSign(150, 0, null, cancelCallback(cancel, 0));
        waitFor(() -> cancel[0] != null);
        assertEquals(0, cancel[0].errNo);
        assertEquals(0, poll(model, 150).status);
        model.cancelSign(150, 0, null, cancelCallback(cancel, 1));
        waitFor(() -> cancel[1] != null);
        assertEquals(1, cancel[1].errNo);
    }

    @Test
    public void aSignEndsWithTheStatusTheServerPolls() throws Exception {
        assertEquals(-3, sign(134));
        assertTrue(server.calls.contains("/web_wallet/passenger/withholdPollingQuery"));
        server.markSigned(134);
        assertEquals(0, sign(134));
    }

    /** Signs through the SDK's entry, the user opening the sign page and coming back from it. */
    private int sign(int channel) throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        final Integer[] code = new Integer[1];
        SignParam param = new SignParam();
        param.channelId = channel;
        new SignApiImpl().sign(host.get(), param, (result, msg, data) -> code[0] = result);
        waitFor(() -> shadowOf(host.get()).peekNextStartedActivity() != null);
        WebModel page = (WebModel) shadowOf(host.get()).getNextStartedActivity().getSerializableExtra("WEB_MODEL");
        assertTrue(page.url.endsWith("/sign/" + channel));
        host.pause().resume();
        waitFor(() -> code[0] != null, Duration.ofSeconds(1));
        return code[0];
    }

    @Test
    public void removingPayPalSucceedsOnlyForAnAccountTheServerHasSigned() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        final Integer[] code = new Integer[1];
        CancelSignParam param = new CancelSignParam();
        param.channelId = 183;
        param.email = "rider@example.com";
        new SignApiImpl().cancelSign(host.get(), param, (result, msg, data) -> code[0] = result);
        Intent started = shadowOf(host.get()).getNextStartedActivity();
        PayPalSignDetailActivity detail = Robolectric.buildActivity(PayPalSignDetailActivity.class, started).setup().get();

        remove(detail);
        waitFor(() -> server.calls.contains("/web_wallet/passenger/withholdCancel"));
        assertFalse(detail.isFinishing());

        server.markSigned(183);
        remove(detail);
        waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        shadowOf(host.get()).receiveResult(started, Activity.RESULT_OK, null);
        waitFor(() -> code[0] != null);
        assertEquals(0, (int) code[0]);
        assertFalse(server.signedChannels.contains(183));
    }

    /** Taps remove and confirms in the dialog. */
    private static void remove(FragmentActivity detail) throws Exception {
        detail.findViewById(com.didi.payment.paymethod.R.id.tv_right).performClick();
        final String confirm = detail.getString(com.didi.payment.paymethod.R.string.one_payment_global_detail_page_dialog_remove_positive);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), confirm) != null);
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), confirm).performClick();
    }

    @Test
    public void identityIsVerifiedOnlyWhenTheServerKnowsIt() throws Exception {
        final int[] result = {0, 0};
        VerifyPresenter presenter = new VerifyPresenter(new FakeView(context));
        presenter.init(new VerifyParam(), new VerifyCallback() {
            @Override
            public void onSuccess(int method, String code) {
                result[0] = 1;
            }

            @Override
            public void onFailure(int method, int errorCode) {
                result[0] = -1;
                result[1] = errorCode;
            }
        });
        presenter.queryIdentity(127);
        waitFor(() -> result[0] != 0);
        assertEquals(-1, result[0]);
        assertEquals(-4, result[1]);

        server.markIdentityVerified(127);
        result[0] = 0;
        presenter.queryIdentity(127);
        waitFor(() -> result[0] != 0);
        assertEquals(1, result[0]);
        assertTrue(server.calls.contains("/web_wallet/passenger/verify/identity"));
    }

    @Test
    public void aVerifyDialogRecreatedWithItsPageCloses() throws Exception {
        ActivityController<FragmentActivity> host = hostShowingAVerifyDialog();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "WeChat"));
        host.recreate();
        waitFor(() -> host.get().getSupportFragmentManager().findFragmentByTag("verify_dialog") == null);
    }

    @Test
    public void aVerifyDialogClosedBeforeItsMethodsCameStaysClosed() throws Exception {
        ActivityController<FragmentActivity> host = hostShowingAVerifyDialog();
        FragmentManager fragments = host.get().getSupportFragmentManager();
        fragments.executePendingTransactions();
        ((DialogFragment) fragments.findFragmentByTag("verify_dialog")).dismissAllowingStateLoss();
        fragments.executePendingTransactions();
        waitFor(() -> server.calls.contains("/web_wallet/passenger/verify/methods"));
        final long answered = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > answered);
        assertNull(fragments.findFragmentByTag("verify_dialog"));
    }

    /** A page that shows the verify dialog with empty params and a callback that hears nothing. */
    private ActivityController<FragmentActivity> hostShowingAVerifyDialog() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        DidiAuthFactory.getInstance().showVerifyDialog(host.get(), new VerifyParam(), new VerifyCallback() {
            @Override
            public void onSuccess(int method, String code) {
            }

            @Override
            public void onFailure(int method, int errorCode) {
            }
        });
        return host;
    }

    private SignStatus poll(SignModel model, int channel) throws Exception {
        final SignStatus[] status = new SignStatus[1];
        model.queryPollingStatus(channel, 1, 0, null, new RpcService.Callback<SignStatus>() {
            @Override
            public void onSuccess(SignStatus value) {
                status[0] = value;
            }

            @Override
            public void onFailure(IOException e) {
                throw new AssertionError(e);
            }
        });
        waitFor(() -> status[0] != null);
        return status[0];
    }

    private static RpcService.Callback<SignCancelResult> cancelCallback(final SignCancelResult[] into, final int index) {
        return new RpcService.Callback<SignCancelResult>() {
            @Override
            public void onSuccess(SignCancelResult value) {
                into[index] = value;
            }

            @Override
            public void onFailure(IOException e) {
                throw new AssertionError(e);
            }
        };
    }

    private static class FakeView implements VerifyContract.View {
        private final Context context;

        FakeView(Context context) {
            this.context = context;
        }

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public Fragment getActivity() {
            return null;
        }

        @Override
        public void showLoading(String message) {
        }

        @Override
        public void dismissLoading() {
        }

        @Override
        public void showLoadFailed() {
        }

        @Override
        public void showRequestFailed() {
        }

        @Override
        public void showContentView() {
        }

        @Override
        public void updatePayMethods(VerifyBean verifyBean) {
        }

        @Override
        public void close() {
        }
    }
}
