/*
 * Shows and hides a modal loading dialog for a hybrid page's JS bridge calls. When the static
 * BackupLoadingWindowManager is set, both calls are handed to it together with the page context,
 * the request data and the callback. Otherwise each bridge keeps one LoadingManager that wraps an
 * AlertDialog: showing replaces any existing dialog, and hiding dismisses it and drops the
 * reference.
 */
package com.didi.bike.beatles.container.jsbridge;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.didi.bike.beatles.container.R;
import com.didi.bike.beatles.container.page.BeatlesPage;
import com.didi.bike.beatles.container.ui.dialog.LoadingView;
import com.didi.bike.beatles.container.util.LogUtil;
import com.didi.onehybrid.jsbridge.CallbackFunction;

import org.json.JSONObject;

public class LoadingSubJSBridge {
    /**
     * The wrapper for the dialog now on screen, or null when none; each bridge holds at most one.
     */
    private LoadingManager loadingManager;
    private BeatlesPage page;
    // When set, showing and hiding the loading indicator is delegated to it.
    public static BackupLoadingWindowManager backupWindowManager = null;

    public LoadingSubJSBridge(BeatlesPage page) {
        this.page = page;
        LogUtil.info("LoadingSubJSBridge init");
    }

    public void hideLoading(JSONObject data, CallbackFunction function) {
        LogUtil.info("LoadingSubJSBridge hideLoading: " + data);
        // The field is static, so once set it takes over for every bridge instance, and this
        // method returns before reaching function.a().
        if (backupWindowManager != null) {
            backupWindowManager.hideBackupLoading(page.getContext(), data, function);
            return;
        }
        if (loadingManager != null) {
            loadingManager.dismiss();
            loadingManager = null;
        }
        function.a();
    }

    public void showLoading(JSONObject data, CallbackFunction function) {
        LogUtil.info("LoadingSubJSBridge showLoading: " + data);
        if (backupWindowManager != null) {
            backupWindowManager.showBackupLoading(page.getContext(), data, function);
            return;
        }
        // Without a "title" key no dialog is shown or replaced, but function.a() is still called.
        if (data.has("title")) {
            String message = data.optString("title");
            // The old dialog is dismissed before a new one is made, so repeated showLoading calls
            // don't stack dialogs on screen.
            if (loadingManager != null) {
                loadingManager.dismiss();
                loadingManager = null;
            }
            loadingManager = new LoadingManager(page.getContext(), message);
            loadingManager.show2();
        }
        function.a();
    }

    public interface BackupLoadingWindowManager {
        void showBackupLoading(Context context, JSONObject data, CallbackFunction function);

        void hideBackupLoading(Context context, JSONObject data, CallbackFunction function);
    }

    public static class LoadingManager {
        private AlertDialog dialog;
        private String message;
        private Context context = null;

        public LoadingManager(Context context, String message) {
            this.message = message;
            this.context = context;
        }

        public void dismiss() {
            // With a null context, both dismiss and show2 do nothing.
            if (context == null) {
                return;
            }

            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }

        public void show2() {
            if (context == null) {
                return;
            }
            // Stops the same manager from opening a second dialog while its first is still
            // visible.
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            LoadingView loadingView = new LoadingView(context);
            loadingView.setMessage(message);
            // Not cancelable, so the back key cannot close it and only dismiss removes it.
            dialog = new AlertDialog.Builder(context, R.style.BeatlesDialogNoBg)
                    .setCancelable(false)
                    .setView(loadingView)
                    .show();
            // A null background, zero padding, WRAP_CONTENT size and CENTER gravity let the window
            // fit the LoadingView and sit centered instead of using the default dialog frame.
            if (dialog != null && dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(null);
                Window window = dialog.getWindow();
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
                window.setAttributes(lp);
            }
        }
    }
}
