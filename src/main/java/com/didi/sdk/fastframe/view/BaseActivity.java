package com.didi.sdk.fastframe.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

/**
 * A screen of the fast frame: a subclass fills its views in loadContentView; a progress dialog
 * and error toasts for its presenter.
 */
public class BaseActivity extends InstanceStateActivity implements IView {
    private ProgressDialog progressDialog;

    public void loadContentView(Bundle savedInstanceState) {
    }

    /**
     * This base draws no toolbar of its own, so there is none to show or hide.
     */
    public void setToolbarVisibility(int visibility) {
    }

    @Override
    public void showProgressDialog(boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToastError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }
}
