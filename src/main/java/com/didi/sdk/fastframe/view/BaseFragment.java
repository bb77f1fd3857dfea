package com.didi.sdk.fastframe.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

/**
 * A fragment of the fast frame: a subclass fills its views in loadContentView; a progress dialog
 * and error toasts for its presenter.
 */
public class BaseFragment extends InstanceStateFragment implements IView {
    private ProgressDialog progressDialog;

    public void loadContentView(Bundle savedInstanceState) {
    }

    public void showContentView() {
    }

    @Override
    public void showProgressDialog(boolean cancelable) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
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
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        dismissProgressDialog();
        super.onDestroyView();
    }
}
