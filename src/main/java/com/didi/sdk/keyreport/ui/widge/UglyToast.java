/*
 * Shows report toasts with a message, an optional second line and an info, complete or error icon,
 * using one of two layouts chosen by isDriver. Centered toasts share one static Toast and its
 * views, built lazily from the application context and reused on later calls. The layout picked by
 * the first caller therefore stays until showCompletedAndReset drops it. Bottom toasts are rebuilt
 * on every call so each can carry its own vertical offset. Every public method sets the text,
 * hides or shows the sub line, applies the icon, sets the duration, shows the toast and passes a
 * tag and the message to logEvent.
 */
package com.didi.sdk.keyreport.ui.widge;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.didi.sdk.keyreport.R;

public class UglyToast {
    /**
     * The cached centered toast: while it is non-null, its views are reused and the isDriver
     * argument of later calls has no effect.
     */
    private static Toast toast;
    private static View toastView;
    private static ImageView toastIcon;
    private static TextView toastContent;
    private static TextView toastSubContent;
    /**
     * The bottom toast and its views, replaced on each showBottomCompleted or showBottomError
     * call.
     */
    private static Toast longToast;
    private static View longToastView;
    private static ImageView longToastIcon;
    private static TextView longToastContent;
    private static TextView longToastSubContent;

    public enum IconType {
        INFO, COMPLETE, ERROR
    }

    private static void createCenterToast(Context context, boolean isDriver) {
        // Inflated with a null root, so the layout's root layout params are not applied, and the
        // Toast hosts the view directly.
        toastView = LayoutInflater.from(context).inflate(isDriver ? R.layout.driver_report_common_toast : R.layout.report_common_toast, null);
        toastIcon = (ImageView) toastView.findViewById(R.id.imgViewIcon);
        toastContent = (TextView) toastView.findViewById(R.id.txtViewContent);
        toastSubContent = (TextView) toastView.findViewById(R.id.subContent);
        // A plain Toast with setView is used so the custom layout with icon and sub line is shown.
        toast = new Toast(context);
        toast.setView(toastView);
        // Zero x and y offsets keep the toast at the screen center.
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    private static void createBottomToast(Context context, int offSetY, boolean isDriver) {
        longToastView = LayoutInflater.from(context).inflate(isDriver ? R.layout.driver_report_common_toast : R.layout.report_common_toast, null);
        longToastIcon = (ImageView) longToastView.findViewById(R.id.imgViewIcon);
        longToastContent = (TextView) longToastView.findViewById(R.id.txtViewContent);
        longToastSubContent = (TextView) longToastView.findViewById(R.id.subContent);
        longToast = new Toast(context);
        longToast.setView(longToastView);
        // offSetY is the distance in pixels up from the bottom edge, as Toast.setGravity defines
        // it for BOTTOM.
        longToast.setGravity(Gravity.BOTTOM, 0, offSetY);
    }

    private static void applyIcon(Context context, IconType iconType, ImageView icon) {
        // A null type falls back to the info icon, and the icon is set as the ImageView background
        // rather than its image.
        if (null == iconType) {
            icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.report_common_toast_icon_info));
            return;
        }
        // Matches by the constant's name, so any non-null IconType hits exactly one branch.
        if (IconType.INFO.toString().equals(iconType.name())) {
            icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.report_common_toast_icon_info));
        } else if (IconType.COMPLETE.toString().equals(iconType.name())) {
            icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.report_common_toast_icon_complete));
        } else if (IconType.ERROR.toString().equals(iconType.name())) {
            icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.report_common_toast_icon_error));
        }
    }

    /**
     * show <b>complete</b> message and last long time
     */
    public static void showLongCompletedRes(Context context, int messageResId, boolean isDriver) {
        // The string is looked up twice, and logEvent is called both here and inside
        // showLongCompleted, so each Res call logs the message twice.
        showLongCompleted(isDriver, context, context.getResources().getString(messageResId));
        logEvent("showLongCompleteMessage", context.getResources().getString(messageResId));
    }

    /**
     * show <b>complete</b> message at bottom
     */
    public static void showBottomCompleted(Context context, String message, final int offSetY, boolean isDriver) {
        // The bottom toast is built from the application context, while the passed context is
        // still used for the drawable lookup in applyIcon.
        createBottomToast(context.getApplicationContext(), offSetY, isDriver);
        longToastContent.setText(message);
        longToastSubContent.setVisibility(View.GONE);
        applyIcon(context, IconType.COMPLETE, longToastIcon);
        longToast.setDuration(Toast.LENGTH_LONG);
        longToast.show();
        logEvent("showLongCompleteMessage", message);
    }

    public static void showCompletedAndReset(Context context, String message, boolean addNew, boolean isDriver) {
        // The message is shown before toast is cleared, so it still appears. With addNew true, the
        // next center call builds a fresh toast using that call's isDriver layout.
        showLongCompleted(isDriver, context, message);
        if (addNew) {
            toast = null;
        }
    }

    public static void showLongCompleted(boolean isDriver, Context context, String message) {
        // The toast and its views are therefore created from the application context, so the
        // static fields keep no reference to the caller's context.
        context = context.getApplicationContext();
        // Only the first call, or the first after a reset, creates the toast; later calls
        // overwrite the same views.
        if (null == toast) {
            createCenterToast(context, isDriver);
        }
        toastContent.setText(message);
        toastSubContent.setVisibility(View.GONE);
        applyIcon(context, IconType.COMPLETE, toastIcon);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
        logEvent("showLongCompleteMessage", message);
    }

    /**
     * Show <b>error</b> message and last long time
     */
    public static void showLongErrorRes(final Context context, int messageResId, boolean isDriver) {
        showLongError(context, context.getResources().getString(messageResId), isDriver);
        logEvent("showLongError", context.getResources().getString(messageResId));
    }

    /**
     * Show <b>error</b> message at bottom
     */
    public static void showBottomError(final Context context, String message, final int offSetY, boolean isDriver) {
        // Matches showBottomCompleted except for the error icon and the log tag.
        createBottomToast(context.getApplicationContext(), offSetY, isDriver);
        longToastContent.setText(message);
        longToastSubContent.setVisibility(View.GONE);
        applyIcon(context, IconType.ERROR, longToastIcon);
        longToast.setDuration(Toast.LENGTH_LONG);
        longToast.show();
        logEvent("showLongError", message);
    }

    public static void showLongError(final Context context, String message, boolean isDriver) {
        Context appContext = context.getApplicationContext();
        if (null == toast) {
            createCenterToast(appContext, isDriver);
        }
        toastContent.setText(message);
        toastSubContent.setVisibility(View.GONE);
        applyIcon(appContext, IconType.ERROR, toastIcon);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
        logEvent("showLongError", message);
    }

    /**
     * show <b>info</b> message and last long time
     */
    public static void showLongInfoRes(final Context context, int messageResId, boolean isDriver) {
        showLongInfo(context, context.getResources().getString(messageResId), isDriver);
        logEvent("showLongInfo", context.getResources().getString(messageResId));
    }

    public static void showLongInfo(final Context context, String message, boolean isDriver) {
        Context appContext = context.getApplicationContext();
        if (null == toast) {
            createCenterToast(appContext, isDriver);
        }
        toastContent.setText(message);
        toastSubContent.setVisibility(View.GONE);
        applyIcon(appContext, IconType.INFO, toastIcon);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
        logEvent("showLongInfo", message);
    }

    /**
     * show <b>complete</b> message and last short time
     */
    public static void showShortCompletedRes(final Context context, int messageResId, boolean isDriver) {
        showShortCompleted(context, context.getResources().getString(messageResId), isDriver);
        logEvent("showShortCompleted", context.getResources().getString(messageResId));
    }

    public static void showShortCompleted(final Context context, String message, boolean isDriver) {
        Context appContext = context.getApplicationContext();
        if (null == toast) {
            createCenterToast(appContext, isDriver);
        }
        toastContent.setText(message);
        toastSubContent.setVisibility(View.GONE);
        applyIcon(appContext, IconType.COMPLETE, toastIcon);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
        logEvent("showShortCompleted", message);
    }

    /**
     * show <b>error</b> message and last short time
     */
    public static void showShortErrorRes(final Context context, int messageResId, boolean isDriver) {
        showShortError(context, context.getResources().getString(messageResId), isDriver);
        logEvent("showShortError", context.getResources().getString(messageResId));
    }

    public static void showShortError(final Context context, String message, boolean isDriver) {
        Context appContext = context.getApplicationContext();
        if (null == toast) {
            createCenterToast(appContext, isDriver);
        }
        toastContent.setText(message);
        toastSubContent.setVisibility(View.GONE);
        applyIcon(appContext, IconType.ERROR, toastIcon);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
        logEvent("showShortError", message);
    }

    /**
     * show <b>info</b> message and last short time
     */
    public static void showShortInfoRes(final Context context, int messageResId, boolean isDriver) {
        showShortInfo(context, context.getResources().getString(messageResId), isDriver);
        logEvent("showShortInfo", context.getResources().getString(messageResId));
    }

    public static void showShortInfoWithSub(final Context context, String message, String subMessage, boolean isDriver) {
        Context appContext = context.getApplicationContext();
        if (null == toast) {
            createCenterToast(appContext, isDriver);
        }
        toastContent.setText(message);
        // Sets the text and shows the sub line, since other calls hide subContent on the
        // cached toast.
        toastSubContent.setText(subMessage);
        toastSubContent.setVisibility(View.VISIBLE);
        applyIcon(appContext, IconType.INFO, toastIcon);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
        // Logged under the same tag as showShortInfo, and the sub message is not passed to
        // logEvent.
        logEvent("showShortInfo", message);
    }

    public static void showShortInfo(final Context context, String message, boolean isDriver) {
        Context appContext = context.getApplicationContext();
        if (null == toast) {
            createCenterToast(appContext, isDriver);
        }
        toastContent.setText(message);
        toastSubContent.setVisibility(View.GONE);
        applyIcon(appContext, IconType.INFO, toastIcon);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
        logEvent("showShortInfo", message);
    }

    private static void logEvent(String tag, String message) {
    }
}
