/*
 * A full-window Dialog that hosts either the driver or the passenger popup view and acts as that
 * view's DialogListener. It sends a chosen ReportItem to one of four places: a parallel-option
 * menu, a screenshot flow, a more-info page (a native activity or a web page), or a direct report
 * request. show records the dialog in the static currentDialog and plays the show animation.
 * Closing plays the close animation first and dismisses only when it ends, and the animating flag
 * blocks show and close while any animation runs. onDismiss then tracks the quit event with the
 * view's close type and notifies the DialogCallback. reportItem is shared state: onReport or
 * selectDetailPage must set it before jumpToMoreInfo reads it.
 */
package com.didi.sdk.keyreport.ui.widge.popupdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;

import com.didi.sdk.keyreport.Constant;
import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.ReportEntry;
import com.didi.sdk.keyreport.apolloparameter.DialogInfo;
import com.didi.sdk.keyreport.apolloparameter.ItemShowInfo;
import com.didi.sdk.keyreport.media.galleryimage.BottomListMenu;
import com.didi.sdk.keyreport.media.screenshot.ScreenShotCallback;
import com.didi.sdk.keyreport.media.screenshot.ScreenshotHelper;
import com.didi.sdk.keyreport.reportparameter.extra.ItemExtraInfo;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.reportparameter.input.RealTimeInfo;
import com.didi.sdk.keyreport.tools.CommonUtil;
import com.didi.sdk.keyreport.tools.KeyReportIdGenerator;
import com.didi.sdk.keyreport.tools.KeyReportWebUtil;
import com.didi.sdk.keyreport.tools.LogUtils;
import com.didi.sdk.keyreport.tools.ReportUtil;
import com.didi.sdk.keyreport.ui.MapParameter;
import com.didi.sdk.keyreport.ui.MoreInfoActivity;
import com.didi.sdk.keyreport.unity.ReportItem;
import com.didi.sdk.keyreport.unity.fromserver.ReportResult;
import com.didichuxing.foundation.rpc.RpcService;

import java.util.Map;

public class BottomPopupDialog extends Dialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener,
        BasePopUpView.DialogListener {

    private Activity activity;
    public BasePopUpView popupView;
    /**
     * SimpleAnimationListener sets this true when an animation starts and false when it ends.
     * While it is true, both show and dismissWithAnimation return at once.
     */
    private boolean animating;
    private DialogInfo dialogInfo;
    private FixInfo fixInfo;
    private RealTimeInfo realTimeInfo;
    private ReportEntry.DialogCallback dialogCallback;
    private ReportItem reportItem;
    /**
     * onReport ignores any tap that comes within 1000 ms of the last accepted tap.
     */
    private long lastClickTime = 0;
    /**
     * Points to the dialog shown most recently. It is cleared when the close animation starts, and
     * on dismiss only if it still points to this instance.
     */
    public static BottomPopupDialog currentDialog;
    public boolean enabled = true;
    private BasePopUpView.PopupType popupType;
    private boolean driverMode = false; // Is it a driver end dialog box

    public BottomPopupDialog(final Activity activity, DialogInfo dialogInfo, FixInfo fixInfo, RealTimeInfo realTimeInfo,
                             BasePopUpView.PopupType popupType, boolean driverMode) {
        super(activity, R.style.report_style_popup_dialog_activity);
        this.driverMode = driverMode;
        if (driverMode) {
            popupView = new DriverBottomPopupView(activity, popupType, fixInfo);
        } else {
            popupView = new BottomPopupView(activity, popupType);
        }
        this.activity = activity;
        this.dialogInfo = dialogInfo;
        this.fixInfo = fixInfo;
        this.realTimeInfo = realTimeInfo;
        this.popupType = popupType;

        // Passing this as the listener means taps in the view arrive at onReport and onClose.
        popupView.populateData(dialogInfo, fixInfo, this);

    }

    /**
     * currentDialog is cleared before the animation begins, so during the close animation it no
     * longer refers to this dialog. The real dismiss waits for the animation's end callback.
     */
    private void dismissWithAnimation() {
        if (animating) {
            return;
        }
        currentDialog = null;
        // Play the close animation, then dismiss the dialog.
        popupView.startCloseAnimation(new SimpleAnimationListener(new Runnable() {
            @Override
            public void run() {
                BottomPopupDialog.this.dismiss();
            }
        }));
    }

    /**
     * onCreate calls this after setContentView. The window fills the screen in both directions and
     * uses the report dialog animation style.
     */
    private void setupWindow() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.report_style_dialog_animation);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * Requires reportItem and its showInfo to be set. The result receiver is registered before the
     * page opens so that its result broadcast can be caught. mapParameter is created or updated so
     * that it carries the business id and user type. Driver mode always opens MoreInfoActivity.
     * Passenger mode opens the web page only when the default Apollo switch is on, the item has a
     * web URL and the token is non-empty, and falls back to MoreInfoActivity otherwise.
     */
    private void jumpToMoreInfo() {
        LogUtils.log("ReportJoey", "Jump to more activity");
        registerResultReceiver(activity, fixInfo, realTimeInfo, dialogInfo, reportItem);
        if (null != reportItem.mapParameter) {
            reportItem.mapParameter.bussinessId = fixInfo.getBusinessId();
            reportItem.mapParameter.userType = fixInfo.getUserType();
        } else {
            MapParameter mapParameter = new MapParameter(fixInfo.getBusinessId(), fixInfo.getUserType());
            reportItem.mapParameter = mapParameter;
        }
        String url = this.reportItem.showInfo.webUrl;
        if (driverMode) {
            MoreInfoActivity.start(activity, this.reportItem, dialogInfo.moreInfo, CommonUtil.getFixInfoKey(fixInfo));
        } else {
            if (CommonUtil.isDefaultApolloEnabled() && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(realTimeInfo.getToken())) {
                // The same serial id goes both into the H5 tracking event and into the built URL,
                // which ties the two together.
                String webSereialID = KeyReportIdGenerator.generate(null);
                CommonUtil.trackH5Response(fixInfo.getUserType(), webSereialID, CommonUtil.getPageStatus(realTimeInfo.getStatus(), realTimeInfo.getSubStatus()));
                String uri = KeyReportWebUtil.buildUrl(url, realTimeInfo, fixInfo, reportItem, webSereialID);
                Intent intent = KeyReportWebUtil.createIntent(uri, activity);
                activity.startActivity(intent);
            } else {
                MoreInfoActivity.start(activity, this.reportItem, dialogInfo.moreInfo, CommonUtil.getFixInfoKey(fixInfo));
            }
        }
    }

    /**
     * Register the receiver for the result of the more-info flow
     */
    private void registerResultReceiver(Activity activity, FixInfo fixInfo, RealTimeInfo realTimeInfo, DialogInfo dialogInfo, ReportItem reportItem) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constant.ACTION_MORE_INFO_RESULT);
        // Each call registers a new receiver for ACTION_MORE_INFO_RESULT on the host activity.
        activity.registerReceiver(CommonUtil.createMoreInfoReceiver(activity, fixInfo, realTimeInfo, dialogInfo, reportItem), filter);
    }

    /*
     * Parallel menu for popping up multiple options
     * */
    private void showParallelMenu(Activity activity) {
        // Only the first parallel_list group is used, and its titles fill the array in list order;
        // for example, three entries give a three-string menu. When an option is picked, its index
        // is stored and the entry is marked selected before jumpToMoreInfo reads reportItem. A
        // half-screen popup closes first, while a full-screen one stays open underneath.
        if (reportItem.showInfo.parallel_list != null && !reportItem.showInfo.parallel_list.isEmpty()) {
            int len = reportItem.showInfo.parallel_list.get(0).report_list.size();
            String[] parallelStrings = new String[len];
            int i = 0;
            for (ItemShowInfo.EventItemInfo eventItemInfo : reportItem.showInfo.parallel_list.get(0).report_list) {
                parallelStrings[i] = eventItemInfo.sub_report_title;
                i++;
            }
            BottomListMenu bottomListMenu = new BottomListMenu(activity, popupView, parallelStrings, driverMode);
            bottomListMenu.setListMenuListener(new BottomListMenu.ListMenuListener() {
                @Override
                public void onItemSelected(int position) {
                    reportItem.extraInfo.parallelIndex = position;
                    reportItem.showInfo.parallel_list.get(0).report_list.get(position).is_selected = true;
                    if (popupType == BasePopUpView.PopupType.POPUP_TYPE_HALF_SCREEN) {
                        dismissWithAnimation();
                    }
                    jumpToMoreInfo();
                }
            });
            bottomListMenu.show();
        }
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * Broadcasts ACTION_FORCE_FINISH to any registered receivers, then dismisses directly without
     * the close animation.
     */
    public void forceFinish(Context context) {
        LogUtils.log("ReportJoey", "forceFinish.");
        context.sendBroadcast(new Intent(Constant.ACTION_FORCE_FINISH));
        dismiss();
    }

    /**
     * Replaces dialogInfo and refills the view, keeping the FixInfo given to the constructor.
     */
    public void populateData(DialogInfo dialogInfo) {
        LogUtils.log("ReportJoey", "populateData with dialog info:%s.", dialogInfo);
        this.dialogInfo = dialogInfo;
        popupView.populateData(dialogInfo, fixInfo, this);
    }

    public void setDialogCallback(ReportEntry.DialogCallback callback) {
        dialogCallback = callback;
    }

    @Override
    public void onClose() {
        dismissWithAnimation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A touch outside the window or the back path cancels the dialog. onCancel does nothing,
        // so the cleanup happens in onDismiss.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setOnCancelListener(this);
        setOnDismissListener(this);
        setContentView(popupView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        setupWindow();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        LogUtils.log("zrz4568", "onDismiss");
        if (currentDialog == this) {
            currentDialog = null;
        }
        // The close type comes from the view: it is "4" unless the view changed it through
        // setCloseType.
        CommonUtil.trackOmegaEvent("map_report_quit_ck", CommonUtil.getFixInfoKey(fixInfo), null, null, realTimeInfo, fixInfo, popupView.getCloseType());
        if (dialogCallback != null) {
            dialogCallback.onDismiss();
        }
        super.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled, because a repeat count of 0 excludes repeats from
        // a held key. It closes with the animation and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            dismissWithAnimation();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Picks the ReportItem stored as the tag of a fixed item view: TYPE_ADD_NEW uses "50000",
     * TYPE_REPORT_ERROR uses "51000" and TYPE_OTHERS uses "19000". Those keys must be present in
     * the view's map. After choosing, a parallel-menu item preselects option 0 and opens the
     * more-info page; otherwise the page opens only when needMoreInfo is set, and nothing else
     * happens.
     */
    public void selectDetailPage(ReportEntry.DetailPageType detailPageType,
                                 ReportEntry.ExtraPoiParams extraPoiParams) {
        if (null != popupView) {
            Map<String, ItemView> itemViewMap = popupView.getItemViewMap();
            switch (detailPageType) {
                case TYPE_ADD_NEW:
                    reportItem = (ReportItem) itemViewMap.get("50000").getTag();
                    break;
                case TYPE_REPORT_ERROR:
                    reportItem = (ReportItem) itemViewMap.get("51000").getTag();
                    if (null != extraPoiParams && fixInfo != null) {
                        if (reportItem.mapParameter == null) {
                            MapParameter mapParameter = new MapParameter(fixInfo.getBusinessId(), fixInfo.getUserType());
                            reportItem.mapParameter = mapParameter;
                        }
                        // Empty or null POI fields are stored as "" rather than null. Coordinates
                        // are copied only when a location is given, and isFromSug marks the
                        // parameters as coming from these extra POI values.
                        reportItem.mapParameter.address = TextUtils.isEmpty(extraPoiParams.address) ? "" : extraPoiParams.address;
                        reportItem.mapParameter.addressAmend = TextUtils.isEmpty(extraPoiParams.addressAmend) ? "" : extraPoiParams.addressAmend;
                        reportItem.mapParameter.poiid = TextUtils.isEmpty(extraPoiParams.poiId) ? "" : extraPoiParams.poiId;
                        if (extraPoiParams.location != null) {
                            reportItem.mapParameter.latitude = String.valueOf(extraPoiParams.location.latitude);
                            reportItem.mapParameter.longitude = String.valueOf(extraPoiParams.location.longitude);
                        }
                        reportItem.mapParameter.isFromSug = true;
                    }
                    break;
                case TYPE_OTHERS:
                    reportItem = (ReportItem) itemViewMap.get("19000").getTag();
                    break;
            }
            if (reportItem.extraInfo.hasParallelMenu) {
                ItemExtraInfo extraInfo = reportItem.extraInfo;
                extraInfo.parallelIndex = 0;
                reportItem.showInfo.parallel_list.get(0).report_list.get(0).is_selected = true;
                jumpToMoreInfo();
            } else if (reportItem.extraInfo.needMoreInfo) {
                jumpToMoreInfo();
            }
        }
    }

    @Override
    public void show() {
        if (animating) {
            return;
        }
        // The dismissable state is refreshed from FixInfo on every show, before the window
        // appears.
        popupView.dismissable = fixInfo.isDismissable();
        popupView.setDismissable(fixInfo.isDismissable());

        // currentDialog is set before super.show, and the view's onShow runs only after the show
        // animation ends, posted to the view.
        currentDialog = this;
        super.show();
        LogUtils.log("ReportJoey", "show report dialog.");
        popupView.startShowAnimation(new SimpleAnimationListener(new Runnable() {
            @Override
            public void run() {
                if (null != popupView) {
                    popupView.onShow();
                }
            }
        }));
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {

    }


    @Override
    public void onReport(ReportItem reportItem) {
        // lastClickTime is updated before the network check, so a tap that fails that check still
        // starts a new 1000 ms window. For example, taps at 5000, 5600 and 6100 ms: the first is
        // accepted, the second is ignored (600 < 1000) and the third is accepted.
        long current = System.currentTimeMillis();
        if (current - lastClickTime < 1000) {
            return;
        }
        lastClickTime = current;
        if (!CommonUtil.checkNetworkOrToast(activity)) {
            return;
        }

        // Pending report requests are cancelled before the new item is handled.
        ReportUtil.cancelRequests();

        this.reportItem = reportItem;
        // handleReport always runs on the main thread: it runs directly when already there and is
        // posted through runOnUiThread otherwise. The tracking event below is sent right away in
        // both cases.
        Looper looper = Looper.myLooper();
        if (looper != Looper.getMainLooper()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleReport();
                }
            });
        } else {
            handleReport();
        }
        CommonUtil.trackOmegaEvent("map_report_selectissuetype_ck", CommonUtil.getFixInfoKey(fixInfo), "",
                reportItem.showInfo.report_type, null, null, "");
    }

    /**
     * Returns early if the activity is no longer valid. The branches are checked in a fixed order:
     * parallel menu, then screenshot, then needMoreInfo, then a direct report. In every branch
     * except the parallel menu, a half-screen popup closes before leaving the dialog.
     */
    private void handleReport() {
        if (CommonUtil.isActivityInvalid(activity)) {
            return;
        }

        CommonUtil.sendClickBroadcast(activity, null, reportItem);
        if (null != reportItem && null != reportItem.extraInfo) {
            if (reportItem.extraInfo.hasParallelMenu) {
                showParallelMenu(activity);
            } else if (ScreenshotHelper.needScreenshot(reportItem)) {
                ScreenshotHelper.startScreenshot(activity, reportItem, screenShotCallback, fixInfo,
                        realTimeInfo, CommonUtil.createReportCallback(activity, fixInfo, dialogInfo, reportItem, realTimeInfo), new UiScreenshotCallback() {
                            @Override
                            public void onScreenshot(Activity activity, ReportItem reportItem, FixInfo fixInfo, RealTimeInfo realTimeInfo, RpcService.Callback<ReportResult> callback) {
                                if (popupType == BasePopUpView.PopupType.POPUP_TYPE_HALF_SCREEN) {
                                    dismissWithAnimation();
                                }
                                ReportUtil.report(activity, reportItem, fixInfo, realTimeInfo, callback);
                            }
                        });
            } else if (this.reportItem.extraInfo.needMoreInfo) {
                if (popupType == BasePopUpView.PopupType.POPUP_TYPE_HALF_SCREEN) {
                    dismissWithAnimation();
                }
                jumpToMoreInfo();
            } else {
                if (popupType == BasePopUpView.PopupType.POPUP_TYPE_HALF_SCREEN) {
                    dismissWithAnimation();
                }
                ReportUtil.report(activity, reportItem, fixInfo, realTimeInfo, CommonUtil.createReportCallback(activity, fixInfo, dialogInfo, reportItem, realTimeInfo));
            }
        }
    }

    /**
     * When the item needs more info, closes a half-screen popup and opens the more-info page.
     * Every path returns false, including a null extraInfo.
     */
    private ScreenShotCallback screenShotCallback = new ScreenShotCallback() {
        @Override
        public boolean onScreenShot(Uri uri) {
            ItemExtraInfo info = reportItem.extraInfo;
            if (null == info) {
                return false;
            }
            if (info.needMoreInfo) {
                if (popupType == BasePopUpView.PopupType.POPUP_TYPE_HALF_SCREEN) {
                    dismissWithAnimation();
                }
                jumpToMoreInfo();
            }
            return false;
        }
    };

    /**
     * Callback used by the screenshot flow to submit the report.
     */
    public interface UiScreenshotCallback {
        void onScreenshot(Activity activity, ReportItem reportItem, FixInfo fixInfo, RealTimeInfo realTimeInfo, RpcService.Callback<ReportResult> callback);
    }

    /**
     * The end action is posted to the view rather than run inside the animation callback.
     * animating is reset after that post is made.
     */
    public class SimpleAnimationListener implements Animation.AnimationListener {
        private Runnable endAction;

        private SimpleAnimationListener(Runnable endAction) {
            this.endAction = endAction;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            animating = true;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (endAction != null) {
                popupView.post(endAction);
            }
            animating = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
