/*
 * Shows and hides an image popup for one page. When the static backupPopupWindowManager is set,
 * both calls go to it with the page's context and the raw arguments. Otherwise the bridge keeps
 * one DialogManager of its own and replaces any earlier one on each show. showPopup replies
 * through its callback on each image tap or close. hidePopup replies right after dismissing.
 */
package com.didi.bike.beatles.container.jsbridge;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.didi.bike.beatles.container.R;
import com.didi.bike.beatles.container.page.BeatlesPage;
import com.didi.bike.beatles.container.ui.dialog.ImageCloseView;
import com.didi.bike.beatles.container.util.JSONUtil;
import com.didi.bike.beatles.container.util.LogUtil;
import com.didi.onehybrid.jsbridge.CallbackFunction;

import org.json.JSONObject;

public class PupupSubJSBridge {
    /**
     * Being static, one manager set here takes over popups for every instance of this bridge.
     */
    public static BackupPopupWindowManager backupPopupWindowManager;
    private BeatlesPage page;

    /**
     * Holds at most one dialog per bridge; it is null when nothing has been shown or after a hide.
     */
    private DialogManager dialogManager;

    public PupupSubJSBridge(BeatlesPage page) {
        this.page = page;
        LogUtil.info("PupupSubJSBridge init");
    }

    public void hidePopup(JSONObject args, CallbackFunction callback) {
        LogUtil.info("PupupSubJSBridge hidePopup: " + args);
        if (backupPopupWindowManager != null) {
            backupPopupWindowManager.hidePopup(page.getContext(), args, callback);
        } else {
            // The callback is called with no arguments even when there was no dialog to dismiss.
            if (dialogManager != null) {
                dialogManager.dismiss();
                dialogManager = null;
            }
            callback.onCallBack();
        }
    }

    public void showPopup(JSONObject args, final CallbackFunction callback) {
        LogUtil.info("PupupSubJSBridge showPopup: " + args);
        if (backupPopupWindowManager != null) {
            backupPopupWindowManager.showPopup(page.getContext(), args, callback);
        } else {
            // A missing "imageUrl" key or an empty value does nothing, and the callback is never
            // called.
            if (args.has("imageUrl")) {
                String imageUrl = args.optString("imageUrl");
                if (TextUtils.isEmpty(imageUrl)) {
                    return;
                }
                // The previous dialog is dismissed first so that two popups are never stacked.
                if (dialogManager != null) {
                    dialogManager.dismiss();
                    dialogManager = null;
                }
                dialogManager = new DialogManager(page.getContext(), imageUrl);
                // Each image tap replies with type "click" and each close replies with type
                // "close".
                dialogManager.show(new ImageCloseView.OnImageCloseClickListener() {
                    @Override
                    public void onImageClick() {
                        JSONObject reply = new JSONObject();
                        JSONUtil.putString(reply, "type", "click");
                        callback.onCallBack(reply);
                    }

                    @Override
                    public void onClose() {
                        JSONObject reply = new JSONObject();
                        JSONUtil.putString(reply, "type", "close");
                        callback.onCallBack(reply);
                    }
                });
            }
        }
    }

    /**
     * A host-supplied replacement for the popup display. In that branch the bridge itself sends no
     * reply.
     */
    public interface BackupPopupWindowManager {
        void showPopup(Context context, JSONObject args, CallbackFunction callback);

        void hidePopup(Context context, JSONObject args, CallbackFunction callback);
    }

    /**
     * Wraps one AlertDialog showing an ImageCloseView. A null context turns show and dismiss into
     * no-ops.
     */
    public static class DialogManager {
        private Context context;
        private AlertDialog dialog;
        private String imageUrl;

        public DialogManager(Context context, String imageUrl) {
            this.imageUrl = imageUrl;
            this.context = context;
        }

        public void dismiss() {
            if (context == null) {
                return;
            }
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }

        public void show(ImageCloseView.OnImageCloseClickListener listener) {
            if (context == null) {
                return;
            }
            // A dialog that is already showing is kept, so repeated calls do not open a second
            // one.
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            ImageCloseView imageCloseView = new ImageCloseView(context);
            imageCloseView.setImageUrl(imageUrl);
            imageCloseView.setClickListener(listener);
            // setCancelable(false) stops back presses and outside touches from closing the dialog.
            // It closes only through the view's listener path or dismiss.
            dialog = new AlertDialog.Builder(context, R.style.BeatlesDialogNoBg).setCancelable(false).setView(imageCloseView).show();
            if (dialog == null || dialog.getWindow() == null) {
                return;
            }
            // Clearing the window background and decor padding lets the custom view show with no
            // frame. It is then laid out at full width with wrapped height, centred.
            dialog.getWindow().setBackgroundDrawable(null);
            Window win = dialog.getWindow();
            win.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attr = win.getAttributes();
            attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attr.width = WindowManager.LayoutParams.MATCH_PARENT;
            attr.gravity = Gravity.CENTER;
            win.setAttributes(attr);
        }
    }
}
