package com.didi.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.didi.didipay.R;
import com.didi.didipay.pay.DidipayTask;
import com.didi.didipay.pay.activity.DidipayMainActivity;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;
import com.didi.didipay.pay.presenter.IPresenter;
import com.didi.didipay.pay.presenter.impl.CardListPresenter;
import com.didi.didipay.pay.presenter.impl.CouponPresenter;
import com.didi.didipay.pay.presenter.impl.MainPresenter;
import com.didi.didipay.pay.view.DidipayCardListView;
import com.didi.didipay.pay.view.widget.DidipayPayItemView;
import com.didi.didipay.pay.view.keyboard.DidipayNumberboxLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Wallet password pay: the wallet cashier shows the order from the wallet server, a wrong
 * password is refused, the right one pays, and the payment is not reported as paid while the
 * server does not see the order paid. A card picked from the card list reloads the order with it.
 * A page attached with no activity to show it in makes no view.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletPayTest extends PaymentTestBase {
    @Test
    public void wrongPasswordIsRefusedAndAnUnpaidOrderIsNotReportedPaid() throws Exception {
        server.addOrder("W1", "Service plan", "9.90");
        final int[] success = {0};
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DDPSDKPayParams params = new DDPSDKPayParams();
        params.out_trade_no = "W1";
        params.prepay_id = "prepay-W1";
        DidipayTask.getInstance().pay(host, params, new DidipayTask.CallBack() {
            @Override
            public void onSuccess() {
                success[0]++;
            }

            @Override
            public void onFailed() {
            }

            @Override
            public void onCancel() {
            }
        });
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        final DidipayMainActivity wallet = Robolectric.buildActivity(DidipayMainActivity.class, started).setup().get();
        waitFor(() -> hasText(wallet.getWindow().getDecorView(), "Service plan"));
        // no pay result yet, so the result view and its OK button are not shown
        assertFalse(wallet.findViewById(R.id.didipay_main_show_result).isShown());

        wallet.findViewById(R.id.didipay_main_paybtn).performClick();
        waitFor(() -> wallet.getWindow().getDecorView().findViewById(R.id.didipay_password_input) != null
                && server.calls.contains("/user/api/pay/password/get_enc_key"));
        DidipayNumberboxLayout box = wallet.getWindow().getDecorView().findViewById(R.id.didipay_password_input);

        type(box, "111111");
        waitFor(() -> hasText(wallet.getWindow().getDecorView(), "Wrong password"));
        // the refusal replaces the keypad and the "checking" state
        assertFalse(wallet.getWindow().getDecorView().findViewById(R.id.didipay_keyboard).isShown());
        assertFalse(hasText(wallet.getWindow().getDecorView(), "Checking..."));
        assertFalse(server.calls.contains("/user/unifiedpay"));

        box.clearNumbers();
        type(box, server.walletPassword);
        waitFor(() -> server.calls.contains("/user/unifiedpay") && server.calls.contains("/user/query"));
        assertEquals(166, server.order("W1").lastChannel);
        assertFalse(server.order("W1").paid);
        assertEquals(0, success[0]);
    }

    @Test
    public void aPickedCardReloadsTheOrderWithIt() throws Exception {
        server.addOrder("W2", "Service plan", "9.90");
        ActivityController<DidipayMainActivity> controller = openWallet("W2");
        final DidipayMainActivity wallet = controller.get();
        final View decor = wallet.getWindow().getDecorView();
        wallet.findViewById(R.id.didipay_main_pay_method).performClick();
        waitFor(() -> find(decor, DidipayCardListView.class) != null, Duration.ofMillis(100));
        View card = findText(find(decor, DidipayCardListView.class), "Bank card (1234)");
        while (!(card instanceof DidipayPayItemView)) {
            card = (View) card.getParent();
        }
        card.performClick();
        waitFor(() -> server.calls.stream().filter("/user/query_optimal_discount"::equals).count() == 2
                && wallet.findViewById(R.id.didipay_main_paybtn).isShown(), Duration.ofMillis(100));
        controller.destroy();
    }

    @Test
    public void pagesAttachedWithNoActivityMakeNoView() {
        for (IPresenter<?> page : new IPresenter<?>[] {new CardListPresenter(), new CouponPresenter("[]"), new MainPresenter()}) {
            page.onAttachView();
            assertNull(page.getView());
        }
    }
}
