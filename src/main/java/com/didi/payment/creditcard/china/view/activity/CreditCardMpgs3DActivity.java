/*
 * Shows a loading dialog while the 3-D Secure page loads. onLoadStart calls the parent hook, then
 * replaces any held dialog with a new one carrying the loading text. onLoadFinish calls the parent
 * hook and then dismisses that dialog.
 */
package com.didi.payment.creditcard.china.view.activity;

import com.didi.payment.creditcard.R;
import com.didi.payment.mpgs.Gateway3DSecureActivity;
import com.didi.sdk.view.dialog.ProgressDialogFragment;

public class CreditCardMpgs3DActivity extends Gateway3DSecureActivity {

    private ProgressDialogFragment progressDialog;

    @Override
    public void onLoadStart() {
        super.onLoadStart();
        // The old dialog is dismissed before the field is overwritten, so it isn't left showing
        // with nothing referencing it.
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        String message = getString(R.string.one_payment_creditcard_loading);
        progressDialog = new ProgressDialogFragment();
        progressDialog.setContent(message, true);
        if (!progressDialog.isAdded()) {
            progressDialog.show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void onLoadFinish() {
        super.onLoadFinish();
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
    }
}
