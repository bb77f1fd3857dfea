/*
 * Shows a payment page built from JSON parameters in the launching intent: order id, amount and a
 * QR code. It then polls the pay status five times at five-second intervals on the main looper,
 * and the user can also request a check. A status of 3 shows success, then finishes one second
 * later with RESULT_OK. Back press cancels polling and returns RESULT_CANCELED. The page's Handler
 * and dialog are shared by the poller, the network callback and teardown.
 */
package com.weltetor.nova.pospay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.util.QrcodeGenerater;
import com.didichuxing.foundation.rpc.RpcService;
import com.google.gson.Gson;
import com.weltetor.nova.pospay.net.HttpServiceFactory;
import com.weltetor.nova.pospay.net.PayHttpApi;
import com.weltetor.nova.pospay.net.PayResult;
import com.weltetor.nova.pospay.ui.PosPayDialog;
import com.weltetor.nova.pospay.utils.DeviceUtil;

import java.io.IOException;
import java.text.DecimalFormat;

public class PosPayActivity extends FragmentActivity {

  public static final String EXTRA_POS_PARAMS = "pos_params";

  private PosPayParams params;
  private PosPayDialog dialog;
  private Handler handler;
  private final Runnable pollRunnable = new Runnable() {
    // The count starts at 1 and increments after each run while it is at most 4. Runs fire at 5,
    // 10, 15, 20 and 25 s. The fifth run sees 5, so it stops reposting.
    private int pollCount = 1;
    @Override
    public void run() {
      // Polls are silent (no loading shown), so a failed or unpaid reply leaves the dialog
      // untouched.
      pollOrderStatus(PosPayActivity.this, false);
      if (pollCount <= 4) {
        pollCount++;
        getHandler(PosPayActivity.this).postDelayed(this, 5000);
      } else {
        getHandler(PosPayActivity.this).removeCallbacks(this);
      }
    }
  };

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pos_pay);

    String posParamsString = getIntent().getStringExtra(PosPayActivity.EXTRA_POS_PARAMS);
    //noinspection ConstantConditions
    params = new Gson().fromJson(posParamsString, PosPayParams.class);

    // If params are missing, views, dialog and handler stay uninitialised and no polling starts.
    if (params == null) {
      return;
    }

    initViews();
  }

  private void initViews() {
    ((TextView) findViewById(R.id.tv_order_id)).setText(params.orderId);
    ((TextView) findViewById(R.id.tv_price)).setText(formatAmount());
    ((ImageView) findViewById(R.id.iv_qr_code)).setImageBitmap(
            QrcodeGenerater.createQrCode(params.qrCode, DeviceUtil.dp2px(this, 180.0F)));
    findViewById(R.id.iv_back).setOnClickListener(this::onCloseClicked);

    dialog = new PosPayDialog(this);

    handler = new Handler(Looper.getMainLooper());
    // The first poll is delayed 5 s. pollRunnable reposts itself after that.
    handler.postDelayed(pollRunnable, 5000);

    findViewById(R.id.tv_complete).setOnClickListener(this::onCompleteClicked);
  }

  private void onCloseClicked(View view) {
    onBackPressed();
  }

  private void onCompleteClicked(View view) {
    queryPayResult(true);
  }

  private String formatAmount() {
    // payAmount is divided by 100. For example, 123456 becomes 1234.56 and formats as "1,234.56元"
    // with grouping and two decimals.
    double amount = params.payAmount / 100.0;
    String str = new DecimalFormat("###,##0.00").format(amount) +"元";
    return str;
  }

  /**
   * The order matters: the dialog is closed and pending polls are cancelled before the result is
   * set and the page finishes.
   */
  private void finishPayment() {
    dialog.dismiss();
    handler.removeCallbacks(pollRunnable);
    setResult(RESULT_OK);
    finish();
  }


  private void queryPayResult(boolean showProgress) {
    // Skips queries once the page is finishing, such as a poll still queued after success.
    if (isFinishing()) {
      return;
    }

    if (showProgress) {
      dialog.showLoading();
    }

    // The status is looked up by outTradeId, not by the displayed orderId.
    HttpServiceFactory.getService(this, PayHttpApi.class).getPayStatus(params.outTradeId, new RpcService.Callback<PayResult>() {
      @Override
      public void onSuccess(PayResult result) {
        // A reply to a page already destroyed (e.g. recreated on rotation) is dropped.
        if (isDestroyed()) {
          return;
        }
        if (result != null && result.data != null) {
          // Only status 3 counts as paid. Any other value, a null result or a null data field just
          // closes the loading view if this call opened it.
          if (result.data.status == 3) {
            dialog.showSuccess();
            // The success view stays visible for one second before finishPayment runs.
            handler.postDelayed(new Runnable() {
              @Override
              public void run() {
                finishPayment();
              }
            }, 1000);
          } else {
            if (showProgress) {
              dialog.dismiss();
            }
          }
        } else {
          if (showProgress) {
            dialog.dismiss();
          }
        }
      }

      @Override
      public void onFailure(IOException exception) {
        // Network failures are otherwise ignored. Remaining polls keep running.
        if (showProgress) {
          dialog.dismiss();
        }
      }
    });
  }
  /**
   * Static bridges that let pollRunnable reach this activity's query and handler.
   */
  public static void pollOrderStatus(PosPayActivity activity, boolean b) {
    activity.queryPayResult(b);
  }

  public static Handler getHandler(PosPayActivity activity) {
    return activity.handler;
  }
  public static PosPayDialog getDialog(PosPayActivity activity) {return activity.dialog;}
  public static void finishAfterSuccess(PosPayActivity activity) {activity.finishPayment();}

  @Override
  public void onBackPressed() {
    // Without params there is no dialog or handler (see onCreate).
    if (dialog != null) {
      dialog.dismiss();
      handler.removeCallbacks(pollRunnable);
    }
    setResult(RESULT_CANCELED);
    super.onBackPressed();
  }

  @Override
  protected void onDestroy() {
    // Pending polls and a pending finish go with the page, so it is not kept alive.
    if (dialog != null) {
      dialog.dismiss();
      handler.removeCallbacksAndMessages(null);
    }
    super.onDestroy();
  }
}
