/*
 * Shows a bottom popup for one reported road event, loads that event's vote detail, lets the user
 * upvote or downvote it and opens an update flow, sending analytics events along the way. show()
 * builds a fresh PopupWindow and slides it in. Only when the slide-in animation ends does it start
 * the auto-close timer and request the detail. The detail callback either fills the content pane
 * or switches to the retry pane. Vote buttons go through vote() and sendVote(), which keep local
 * counts in step; the report button either submits an update or fetches item detail and launches
 * another screen. The timer Runnable, the voting flag and the loaded detail are shared across
 * these paths, and every dismiss() reports height 0 to the registered listener.
 */
package com.didi.sdk.keyreport.ui.widge.popupdialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.sdk.keyreport.Constant;
import com.didi.sdk.keyreport.NetworkParameter;
import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.apolloparameter.ItemShowInfo;
import com.didi.sdk.keyreport.apolloparameter.MoreInfo;
import com.didi.sdk.keyreport.reportparameter.input.EventVoteParams;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.reportparameter.input.RealTimeInfo;
import com.didi.sdk.keyreport.tools.ApolloUtil;
import com.didi.sdk.keyreport.tools.CommonUtil;
import com.didi.sdk.keyreport.tools.DimenUtil;
import com.didi.sdk.keyreport.tools.LogUtils;
import com.didi.sdk.keyreport.tools.RpcServiceEventVote;
import com.didi.sdk.keyreport.tools.RpcServiceHistoryItem;
import com.didi.sdk.keyreport.ui.MapParameter;
import com.didi.sdk.keyreport.ui.MoreInfoActivity;
import com.didi.sdk.keyreport.ui.widge.KeyReportDotLoadingView;
import com.didi.sdk.keyreport.ui.widge.UglyToast;
import com.didi.sdk.keyreport.unity.ReportItem;
import com.didi.sdk.keyreport.unity.fromserver.EventUpdateResult;
import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail;
import com.didi.sdk.keyreport.unity.fromserver.EventVoteResult;
import com.didi.sdk.keyreport.unity.fromserver.ReportedItemDetail;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.omega.sdk.Omega;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance owns one inflated content view and is reused: each show() call replaces the
 * PopupWindow but keeps the same views, handler, timer task and counters.
 */
public class BottomPopupWindow {
    /**
     * Vote kinds are kept in voteType so the asynchronous vote callback knows which counter and
     * button to update; the string values are the op direction that sendVote passes on.
     */
    private static final int VOTE_TYPE_UPVOTE = 0;
    private static final int VOTE_TYPE_DOWNVOTE = 1;
    private static final String UPVOTE_VALUE = "upvote";
    private static final String DOWNVOTE_VALUE = "downvote";

    private static final int STATE_INIT = 0;
    private static final int STATE_LOADING = 0;
    private static final int STATE_SUCCESS = 1;
    private static final int STATE_FAILED = 2;
    private static final int STATE_EMPTY = 3;
    private static final int STATE_ERROR = 4;

    /**
     * Local copies of the counts. They are seeded from the detail response and incremented after
     * each accepted vote, so a button label can refresh without reloading the detail.
     */
    private int upNum; // 点赞数量
    private int downNum; // 点踩数量

    /**
     * isVoting is true from an accepted vote click until that vote's response or failure is
     * handled; while it is true, further clicks only show the duplicate-vote toast. Both fields
     * are volatile, so a write made by the click handler or the RPC callback is visible to the
     * other across threads.
     */
    private volatile boolean isVoting = false;
    private volatile int voteType = 0;
    private Activity activity;
    private View anchorView;

    /**
     * Base button labels, read through ApolloUtil with string resources as the fallback; each
     * redraw appends the count in parentheses to one of them.
     */
    private String usefulText;
    private String uselessText;

    private PopupWindow popupWindow;
    private View contentView;
    private KeyReportDotLoadingView loadingView;


    /**
     * Inputs from the caller. fixInfo supplies night mode, product, uid and city. realTimeInfo
     * supplies navigation and page state for analytics. voteParams carries the event id, the
     * navigating flag and the listener, and is replaced on each show().
     */
    private RealTimeInfo realTimeInfo;
    private FixInfo fixInfo;
    private EventVoteParams voteParams;

    /**
     * voteService is created in the constructor and recreated if it is null. historyService is
     * built on the first report-detail request. voteDetail holds the last detail response and is
     * read by both report flows.
     */
    private RpcServiceEventVote voteService;
    private RpcServiceHistoryItem historyService;
    private EventVoteDetail voteDetail;

    /**
     * Panes inside parentView: the info pane (loading or retry), the loaded content, and the retry
     * row inside the info pane. The code shows either the info pane or the content pane.
     */
    private RelativeLayout parentView;
    private RelativeLayout loadingInfoContainer;
    private RelativeLayout contentContainer;
    private LinearLayout retryContainer;

    private TextView routeNameView;
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView providerNameView;
    private TextView providerTimeOneView;
    private TextView providerTimeTwoView;
    private ImageView providerVIconView;

    private ImageView titleIconView;
    private Button usefulButton;
    private Button uselessButton;
    private Button reportButton;

    private View rootBottomView = null;
    /**
     * Background of the bottom panel, recoloured in place by applyTheme; the cast requires the
     * layout background to be a GradientDrawable.
     */
    public GradientDrawable bottomBackground = null;

    /**
     * mainHandler runs hideRunnable, the auto-close task. hideRunnable stays null until the first
     * slide-in animation ends and is set back to null when it fires.
     */
    private Handler mainHandler;
    private Runnable hideRunnable;
    private OnEventVoteViewChangedListener viewChangedListener;

    // 用于检查按钮被点击的最后一毫秒值，以避免多次点击
    private long lastClickTime = 0L;

    // 投票详情接口返回的时间
    private long voteResponseTime;
    // 点击具体投票数据的时间
    private long voteClickTime;

    /**
     * Shared callback for every detail request, retries included. A response is stored and its
     * arrival time recorded before rendering; a transport failure goes straight to the retry pane.
     */
    private RpcService.Callback<EventVoteDetail> voteDetailCallback = new RpcService.Callback<EventVoteDetail>() {
        @Override
        public void onSuccess(EventVoteDetail data) {
            voteDetail = data;
            // 记录投票详情返回的时间
            voteResponseTime = System.currentTimeMillis();
            // showVoteDetail falls back to the retry pane itself when data is null or errno is
            // non-zero, so voteDetail can end up holding a failed response.
            showVoteDetail(data);

        }

        @Override
        public void onFailure(IOException e) {
            showRetryState();
        }
    };

    /**
     * Inflates the content view once and wires every listener. voteParams must be non-null here
     * because its listener is read at once. Nothing appears until show() is called.
     */
    public BottomPopupWindow(Activity activity, View anchorView, FixInfo info, RealTimeInfo realTimeInfo, EventVoteParams voteParams) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.fixInfo = info;
        this.realTimeInfo = realTimeInfo;
        this.voteParams = voteParams;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.viewChangedListener = voteParams.listener;
        voteService = NetworkParameter.createEventVoteService(activity, RpcServiceEventVote.class, "https://poi.map.example");
        // Every view lookup below depends on this one inflated layout, which is reused across
        // show() calls.
        contentView = View.inflate(this.activity, R.layout.report_v_bottom_popup_window, null);

        // 赞文字的基础描述
        usefulText = ApolloUtil.getApolloString(ApolloUtil.BUTTON_TEXT_TOGGLE, ApolloUtil.USEFUL_TEXT_KEY,
                this.activity.getResources().getString(R.string.button_useful_text));
        // 踩文字的基础描述
        uselessText = ApolloUtil.getApolloString(ApolloUtil.BUTTON_TEXT_TOGGLE, ApolloUtil.USELESS_TEXT_KEY,
                this.activity.getResources().getString(R.string.button_useless_text));

        loadingView = contentView.findViewById(R.id.dlv_loading_view);
        parentView = contentView.findViewById(R.id.bottom_p_w_parent_view);
        loadingInfoContainer = contentView.findViewById(R.id.rl_bottom_popup_window_loading_info_container);
        contentContainer = contentView.findViewById(R.id.rl_bottom_popup_window_content_container);
        retryContainer = contentView.findViewById(R.id.ll_click_retry_container);
        TextView retryText = contentView.findViewById(R.id.tv_bottom_loading_info_click_retry);
        // The retry link restarts the 8-second auto-close timer and then reloads the detail.
        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad();
            }
        });
        routeNameView = contentView.findViewById(R.id.tv_bottom_p_w_route_name);
        startTimeView = contentView.findViewById(R.id.tv_bottom_p_w_start_time);
        endTimeView = contentView.findViewById(R.id.tv_bottom_p_w_end_time);
        providerNameView = contentView.findViewById(R.id.tv_bottom_p_w_provider_name);
        providerTimeOneView = contentView.findViewById(R.id.tv_bottom_p_w_provider_time_1);
        providerTimeTwoView = contentView.findViewById(R.id.tv_bottom_p_w_provider_time_2);
        providerVIconView = contentView.findViewById(R.id.tv_bottom_p_w_provider_v_icon);
        titleIconView = contentView.findViewById(R.id.tv_bottom_popup_window_title_icon);

        rootBottomView = contentView.findViewById(R.id.bottom_p_w_root_bottom);
        bottomBackground = (GradientDrawable) rootBottomView.getBackground();
        usefulButton = contentView.findViewById(R.id.tv_bottom_p_w_btn_useful);
        // Both vote buttons record the click time before voting. That time minus voteResponseTime
        // becomes operate_time in the vote analytics.
        usefulButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // vote_click_time
                BottomPopupWindow.this.voteClickTime = System.currentTimeMillis();
                vote(UPVOTE_VALUE);
            }
        });
        uselessButton = contentView.findViewById(R.id.tv_bottom_p_w_btn_useless);
        uselessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // vote_click_time
                BottomPopupWindow.this.voteClickTime = System.currentTimeMillis();
                vote(DOWNVOTE_VALUE);
            }
        });
        reportButton = contentView.findViewById(R.id.tv_bottom_p_w_btn_report_open);
        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long clickTime = System.currentTimeMillis();
                // Clicks within 1000 ms of the last accepted click are ignored. For example, with
                // clicks at 5000, 5600 and 6100 ms, the one at 5600 is dropped because
                // lastClickTime stays 5000, and the one at 6100 runs again.
                if (clickTime - lastClickTime < 1000) {
                    return;
                }
                // 记录点击的最后时间
                lastClickTime = clickTime;
                trackEvent("map_report_updateicon_ck");
                updateReport();
            }
        });

        // Tapping the root background closes the popup with animation; createPopupWindow makes
        // that root visible only in the navigating layout.
        contentView.findViewById(R.id.bottom_p_w_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePopup();
                // 该点击类型为点击“半透明背景”
                trackEvent("map_report_iconshade_ck");
            }
        });
    }

    /**
     * Returns false before the first show() because no PopupWindow exists yet.
     */
    public boolean isShowing() {
        return popupWindow != null ? popupWindow.isShowing() : false;
    }

    /**
     * Caps displayed counts: -3 gives "0", 42 gives "42", 99 gives "99" and 100 gives "99+".
     */
    private String formatCount(int v) {
        if (v < 0) {
            return String.valueOf(0);
        } else if (v <= 99) {
            return String.valueOf(v);
        }
        return "99+";
    }

    /**
     * Picks the title icon for the event's report type, with the night or day variant chosen from
     * fixInfo.
     */
    private void updateIcon(String reportType) {
        int resId = CommonUtil.getReportIconResId(fixInfo.isNightMode(), reportType);
        titleIconView.setImageResource(resId);
    }

    // detailUpdate
    private void submitDetailUpdate() {
        // Rebuilds the vote service if it is missing; the constructor normally sets it.
        if (voteService == null) {
            voteService = NetworkParameter.createEventVoteService(activity, RpcServiceEventVote.class,
                    "https://poi.map.example");
        }
        // Takes the report and button types from voteDetail, so a detail response must already be
        // stored; a null voteDetail makes this line throw.
        HashMap<String, Object> params = NetworkParameter.buildDetailUpdateParams(this.fixInfo,
                voteParams.eventId, voteDetail.reportType, voteDetail.buttonType, "");
        voteService.updateEvent(params, "",
                null, null, null,
                new RpcService.Callback<EventUpdateResult>() {
                    @Override
                    public void onSuccess(EventUpdateResult data) {
                        trackSubmit(true);
                        // trackSubmit(true) has already run for any server response, including
                        // ones that then show the failure toast; only a transport failure tracks
                        // map_report_failed. The success toast needs both errno and updateErrno to
                        // be 0.
                        if (data.errno == 0 && data.updateErrno == 0) {
                            UglyToast.showSuccessToast(true, activity, "更新成功，感谢您的反馈");
                        } else {
                            UglyToast.showFailToast(activity, "更新失败，请稍候重试", true);
                        }
                    }

                    @Override
                    public void onFailure(IOException e) {
                        trackSubmit(false);
                        UglyToast.showFailToast(activity, "更新失败，请稍候重试", true);
                    }

                    private void trackSubmit(boolean success) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("page_status", CommonUtil.getPageStatus(realTimeInfo.getNaviState(), realTimeInfo.getPageState()));
                        // navi_status is 2 while navigating and 1 otherwise.
                        if (voteParams.isNavigating) {
                            map.put("navi_status", 2);
                        } else {
                            map.put("navi_status", 1);
                        }
                        // 埋点固定为7
                        map.put("entrance_id", 7);

                        if (success) {
                            Omega.trackEvent("map_report_succeed", map);
                        } else {
                            Omega.trackEvent("map_report_failed", map);
                        }
                    }
                });
    }

    // eventVote
    private void sendVote(String eventId, String opDirection) {
        if (voteService == null) {
            voteService = NetworkParameter.createEventVoteService(activity, RpcServiceEventVote.class,
                    "https://poi.map.example");
        }
        HashMap<String, Object> params = NetworkParameter.buildEventParamsWithOp(this.fixInfo, eventId,
                opDirection);
        voteService.eventVote(params,
                new RpcService.Callback<EventVoteResult>() {
                    @Override
                    public void onSuccess(EventVoteResult data) {
                        trackSuccess();
                        // A non-zero errno counts as a failed vote and returns early; onVoteFailed
                        // clears isVoting on that path.
                        if (data.errno != 0) {
                            onVoteFailed();
                            return;
                        }
                        // voteErrno 0 means the vote was counted: the matching local count is
                        // incremented and only that button's label is redrawn. For example, upNum
                        // 99 becomes 100 and the label ends in (99+).
                        if (data.voteErrno == 0) {
                            if (voteType == VOTE_TYPE_UPVOTE) {
                                upNum++;
                                String text = usefulText + "(" + formatCount(upNum) + ")";
                                usefulButton.setText(text);
                            } else {
                                downNum++;
                                String text = uselessText + "(" + formatCount(downNum) + ")";
                                uselessButton.setText(text);
                            }
                        } else if (data.voteErrno == 4) {
                            showBottomToast("您已经评论，请勿重复提交");
                        } else if (data.voteErrno == 1 || data.voteErrno == 2 || data.voteErrno == 3) {
                            onVoteFailed();
                        }
                        isVoting = false;
                    }

                    @Override
                    public void onFailure(IOException e) {
                        trackFailure();
                        onVoteFailed();
                    }

                    // Time from the detail response to the vote click. A response at 10000 ms and
                    // a click at 13500 ms give 3500. It is read when the vote result arrives,
                    // after the click time was set.
                    private long getElapsedTime() {
                        return voteClickTime - voteResponseTime;
                    }

                    private void trackSuccess() {
                        HashMap<String, Object> map = new HashMap<>();
                        // query_success is 2 when any server response arrives; trackFailure below
                        // sends 1 for a transport failure.
                        map.put("query_success", 2);
                        map.put("operate_time", getElapsedTime());
                        if (voteType == VOTE_TYPE_UPVOTE) {
                            map.put("button_text_value", usefulText);
                            Omega.trackEvent("map_report_useful_ck", map);
                        } else if (voteType == VOTE_TYPE_DOWNVOTE) {
                            map.put("button_text_value", uselessText);
                            Omega.trackEvent("map_report_useless_ck", map);
                        }
                    }

                    private void trackFailure() {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("query_success", 1);
                        map.put("operate_time", getElapsedTime());
                        if (voteType == VOTE_TYPE_UPVOTE) {
                            map.put("button_text_value", usefulText);
                            Omega.trackEvent("map_report_useful_ck", map);
                        } else if (voteType == VOTE_TYPE_DOWNVOTE) {
                            map.put("button_text_value", uselessText);
                            Omega.trackEvent("map_report_useless_ck", map);
                        }
                    }
                });
    }


    /**
     * Fetches the item configuration for the event's report type, then closes this popup and opens
     * MoreInfoActivity with it. productId must be a numeric string, because Integer.valueOf parses
     * it for the access key and throws NumberFormatException otherwise.
     */
    private void requestReportedItemDetail(String productId, String eventId) {
        if (historyService == null) {
            // The RPC service is wrapped in a dynamic proxy. The proxy implements every interface
            // of the service class, routes each call through the NetworkParameter.ProxyLogService
            // handler, and is cast to RpcServiceHistoryItem.
            RpcService service = new RpcServiceFactory(activity.getApplicationContext()).e(
                    RpcServiceHistoryItem.class, "https://erc.map.example");
            NetworkParameter.ProxyLogService rpcLog = new NetworkParameter.ProxyLogService(service);
            historyService = (RpcServiceHistoryItem) Proxy.newProxyInstance(service.getClass().getClassLoader(),
                    service.getClass().getInterfaces(),
                    rpcLog);
        }

        // Captured before the request so the callback can bucket the response time.
        final long startTime = System.currentTimeMillis();

        RpcService.Callback<ReportedItemDetail> callback = new RpcService.Callback<ReportedItemDetail>() {
            @Override
            public void onSuccess(ReportedItemDetail data) {
                // A null body, a non-zero errno or an empty data string shows the failure toast
                // and returns without tracking a response time.
                if (data == null || data.errno != 0 || TextUtils.isEmpty(data.data)) {
                    showToastOnMain("数据获取失败，请稍候重试");
                    return;
                }
                long now = System.currentTimeMillis();
                // resp_time is a bucket code, not milliseconds: 1500 ms elapsed gives 2 and 800 ms
                // gives 3.
                trackResponseTime(now - startTime > 1000 ? 2 : 3, true);
                JSONObject objectData;
                try {
                    objectData = new JSONObject(data.data);
                    ItemShowInfo info = new ItemShowInfo();

                    // The default icon is a local drawable; every other field is copied from the
                    // JSON data by ApolloUtil.getJsonString.
                    info.mDefaultIconResId = R.drawable.report_item_default_icon_driver;
                    info.report_icon = ApolloUtil.getJsonString(objectData, "report_icon");
                    info.report_list_icon = ApolloUtil.getJsonString(objectData, "report_list_icon");
                    info.screen_shot_type = ApolloUtil.getJsonString(objectData, "screen_shot_type");
                    info.update_type = ApolloUtil.getJsonString(objectData, "update_type");
                    info.need_description = ApolloUtil.getJsonString(objectData, "need_description");
                    info.report_type = ApolloUtil.getJsonString(objectData, "report_type");
                    info.report_title = ApolloUtil.getJsonString(objectData, "report_title");
                    info.hint_text = ApolloUtil.getJsonString(objectData, "hint_text");
                    // A missing or malformed parallel_list is only logged, so the item is still
                    // built without it.
                    try {
                        info.parallel_list = ApolloUtil.parseParallelList(objectData.getJSONArray("parallel_list"));
                    } catch (JSONException e) {
                        LogUtils.logError("ReportLog", e.toString());
                    }

                    String currentProductId = fixInfo.getProductId();
                    MapParameter mapInfo = new MapParameter("", "", "", currentProductId,
                            fixInfo.getUid());

                    ReportItem item = new ReportItem(info, mapInfo);

                    // The more-info screen text is fixed here, not taken from the response.
                    MoreInfo more = new MoreInfo();
                    MoreInfo.Detail detail = more.new Detail();
                    detail.button_desc = "上报";
                    detail.description = "详情描述";
                    detail.tips = "描述您遇到的问题";
                    detail.title = "完善信息";
                    more.detail = detail;

                    // The popup closes without animation before the new screen launches; dismiss
                    // also reports height 0 to the listener.
                    dismiss(false);

                    // The arguments include the event id twice (the parameter and
                    // voteParams.eventId) plus the report and button types read from voteDetail,
                    // which must be non-null here.
                    MoreInfoActivity.launch(activity, item,
                            more,
                            fixInfo.getUid(),
                            eventId,
                            fixInfo.getCityId(),
                            10000, true,
                            voteDetail.reportType,
                            voteDetail.buttonType,
                            voteParams.eventId,
                            fixInfo, realTimeInfo, voteParams.isNavigating);

                } catch (JSONException e) {
                    showToastOnMain("数据获取失败，请稍候重试");
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(IOException e) {
                // On a transport failure resp_time is left out and query_success is 1.
                trackResponseTime(0L, false);
                showToastOnMain("数据获取失败，请稍候重试");
            }

            // 上报详情接口的响应埋点
            private void trackResponseTime(long loadTime, boolean success) {
                Map<String, Object> map = new HashMap<>();
                map.put("page_status", CommonUtil.getPageStatus(realTimeInfo.getNaviState(), realTimeInfo.getPageState()));
                if (success) {
                    map.put("resp_time", loadTime);
                    map.put("query_success", 2);
                } else {
                    map.put("query_success", 1);
                }
                Omega.trackEvent("map_report_detail_respone_time", map);
            }
        };

        HashMap<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        // reporttype falls back to an empty string when no detail has been stored.
        params.put("reporttype", voteDetail != null ? voteDetail.reportType : "");
        params.put("eventid", eventId);
        // entrance_id 7 is the same fixed value used in the update analytics.
        params.put("entrance_id", 7);
        params.put("acckey", CommonUtil.getAccessKey(Integer.valueOf(productId)));
        historyService.getReportedItemDetail(params, callback);
    }

    /**
     * Clears the voting flag so the user can vote again, then shows a failure toast on the UI
     * thread.
     */
    private void onVoteFailed() {
        isVoting = false;
        showToastOnMain("评论失败，请稍候重试");
    }

    /**
     * Retry pane: the loading indicator stops, the content is hidden, and the info pane and retry
     * row are shown.
     */
    private void showRetryState() {
        hideLoading();
        contentContainer.setVisibility(View.GONE);
        loadingInfoContainer.setVisibility(View.VISIBLE);
        retryContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Renders a detail response in order: header text, verification badge with the matching time
     * row, optional start and end dates, vote counts, report button, then window height, listener
     * notice and title icon.
     */
    private void showVoteDetail(EventVoteDetail data) {
        hideLoading();
        if (data == null || data.errno != 0) {
            showRetryState();
            return;
        }
        contentContainer.setVisibility(View.VISIBLE);
        loadingInfoContainer.setVisibility(View.GONE);

        routeNameView.setText(data.eventBrief);
        String provider = "由" + data.reporterBrief;
        providerNameView.setText(provider);

        // Verified reporters get the badge and the first time row. All others hide the badge and
        // use the second time row, which also adds the extra window height below.
        if (data.reporterVerified == 1) {
            providerVIconView.setVisibility(View.VISIBLE);
            providerTimeOneView.setText(data.lastUpdateBrief);
            providerTimeOneView.setVisibility(View.VISIBLE);
            providerTimeTwoView.setVisibility(View.GONE);
        } else {
            providerVIconView.setVisibility(View.GONE);
            providerTimeTwoView.setText(data.lastUpdateBrief);
            providerTimeTwoView.setVisibility(View.VISIBLE);
            providerTimeOneView.setVisibility(View.GONE);
        }

        // Dates show only when both start and end are positive; if either is 0 or negative, both
        // rows are hidden.
        if (data.startTime > 0 && data.endTime > 0) {
            startTimeView.setVisibility(View.VISIBLE);
            String startTime = "开始：" + formatDate(data.startTime);
            startTimeView.setText(startTime);
            endTimeView.setVisibility(View.VISIBLE);
            String endTime = "结束：" + formatDate(data.endTime);
            endTimeView.setText(endTime);
        } else {
            startTimeView.setVisibility(View.GONE);
            endTimeView.setVisibility(View.GONE);
        }

        // The local counts are reset from the server values, so later votes increment from them.
        upNum = data.upNum;
        String usefulText = this.usefulText + "(" + formatCount(data.upNum) + ")";
        downNum = data.downNum;
        String uselessText = this.uselessText + "(" + formatCount(data.downNum) + ")";
        usefulButton.setText(usefulText);
        uselessButton.setText(uselessText);

        // An empty description hides the report button.
        if (TextUtils.isEmpty(data.reportButtonDescription)) {
            reportButton.setVisibility(View.GONE);
            reportButton.setText(data.reportButtonDescription);
        } else {
            reportButton.setVisibility(View.VISIBLE);
            reportButton.setText(data.reportButtonDescription);
        }

        DisplayMetrics outMetrics = contentView.getContext().getApplicationContext().getResources().getDisplayMetrics();

        // The window height is the parent's height, plus 80 px when the second time row is shown.
        // It is resized only while showing and not navigating, since the navigating window
        // already fills the height.
        int realHeight = parentView.getHeight();

        // For example, a parentView 600 px tall with the second time row visible gives 680 px;
        // with the first row it stays 600.
        int extraHeight = 80;
        if (providerTimeTwoView.getVisibility() == View.VISIBLE) {
            realHeight = realHeight + extraHeight;
        }
        if (popupWindow != null && popupWindow.isShowing() && !voteParams.isNavigating) {
            popupWindow.setHeight(realHeight);
            popupWindow.update(-1, realHeight);
        }

        // The listener receives parentView's current height, not realHeight.
        if (viewChangedListener != null) {
            viewChangedListener.onVoteViewChanged(voteParams.eventId, parentView.getHeight());
        }
        updateIcon(data.reportType);
    }

    /**
     * Takes a time in seconds and multiplies it by 1000 for Date. Formats it in the device's
     * default time zone as year-month-day without zero padding, then splits on '-' and rejoins the
     * parts with year, month and day characters.
     */
    private static String formatDate(Long t) {
        Long timeLong = t * 1000;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-d");
        String date = simpleDateFormat.format(new Date(timeLong));
        String[] parts = date.split("-");
        return parts[0] + " 年 " + parts[1] + " 月 " + parts[2]
                + " 日";
    }

    /**
     * Computes the toast offset (half of parentView's height minus 25 dp) on the calling thread,
     * then posts the toast to the UI thread, so RPC callbacks can call it.
     */
    private void showToastOnMain(final String message) {
        int posY = parentView.getHeight() / 2 - DimenUtil.dp2px(activity.getApplicationContext(), 25);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UglyToast.showToastAtPosition(activity.getApplicationContext(), message, posY, true);
            }
        });
    }

    /**
     * Uses the same offset as showToastOnMain but shows the toast directly on the calling thread
     * through UglyToast.showToastAtY.
     */
    private void showBottomToast(String message) {
        int posY = parentView.getHeight() / 2 - DimenUtil.dp2px(activity.getApplicationContext(), 25);
        UglyToast.showToastAtY(activity.getApplicationContext(), message, posY, true);
    }

    /**
     * Switches to the loading pane and requests the detail through voteDetailCallback. If
     * voteService is null, no request is sent and the loading pane stays up.
     */
    private void loadVoteDetail() {
        showLoading();
        contentContainer.setVisibility(View.GONE);
        loadingInfoContainer.setVisibility(View.VISIBLE);
        retryContainer.setVisibility(View.GONE);
        HashMap<String, Object> params = NetworkParameter.buildEventParams(fixInfo, voteParams.eventId);
        // Copied to a local so the null check and the call use the same reference.
        RpcServiceEventVote service = voteService;
        if (service != null) {
            service.getEventVoteDetail(params, voteDetailCallback);
        }
    }

    private void trackEvent(String name) {
        Omega.trackEvent(name);
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.start();
    }

    private void hideLoading() {
        loadingView.stop();
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Restarts the countdown at a full 8 seconds before reloading, so the earlier timer does not
     * close the window during the retry. The timer is touched only if a task already exists.
     */
    private void retryLoad() {
        if (mainHandler != null && hideRunnable != null) {
            mainHandler.removeCallbacks(hideRunnable);
            mainHandler.postDelayed(hideRunnable, 8000);
        }
        loadVoteDetail();
    }

    /**
     * While navigating, the popup closes and an update is submitted directly; otherwise the item
     * detail is fetched and the next screen opened.
     */
    private void updateReport() {
        if (voteParams.isNavigating) {
            closePopup();
            submitDetailUpdate();
        } else {
            requestReportedItemDetail(fixInfo.getProductId(), voteParams.eventId);
        }
    }

    /**
     * Pushes the auto-close back to 8 seconds from now. Does nothing before the first slide-in
     * ends or after the task has fired.
     */
    public void restartAutoDismissTimer() {
        if (hideRunnable != null) {
            mainHandler.removeCallbacks(hideRunnable);
            mainHandler.postDelayed(hideRunnable, 8000);
        }
    }

    /**
     * Order matters: theme first, then the new params and listener, then any showing window is
     * dismissed without animation. Only after that is a new PopupWindow created, shown at the
     * bottom of anchorView and animated in.
     */
    public void show(EventVoteParams voteParams) {
        applyTheme();
        this.voteParams = voteParams;
        if (voteParams != null) {
            this.viewChangedListener = this.voteParams.listener;
        }
        // Dismissing here also sends height 0 to the listener before the new window reports 240
        // dp.
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            dismiss(false);
        }
        if (contentContainer != null) {
            contentContainer.setVisibility(View.GONE);
        }
        if (loadingInfoContainer != null) {
            loadingInfoContainer.setVisibility(View.VISIBLE);
        }
        popupWindow = createPopupWindow(contentView, this.voteParams.isNavigating);
        if (this.popupWindow != null && !this.popupWindow.isShowing()) {
            this.popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
            animateIn(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // hideRunnable is reused if it survives from an earlier show, so one
                    // auto-close task is kept; the 8-second delay starts only after the slide-in
                    // ends.
                    if (hideRunnable == null) {
                        hideRunnable = new Runnable() {
                            @Override
                            public void run() {
                                hideRunnable = null;
                                closePopup();
                                // 超时自动关闭
                                trackEvent("map_report_timeoverclose_ck");

                            }
                        };
                    }
                    if (mainHandler != null) {
                        // 8秒后自动关闭弹窗并上报埋点
                        mainHandler.postDelayed(hideRunnable, 8000);
                    }

                    // The detail request also waits for the animation to end; until then the
                    // loading pane set above is what slides in.
                    loadVoteDetail();

                    // 240 dp is reported as the first panel height; showVoteDetail reports the
                    // measured height once the detail renders.
                    if (viewChangedListener != null) {
                        viewChangedListener.onVoteViewChanged(BottomPopupWindow.this.voteParams.eventId,
                                DimenUtil.dp2px(activity, 240));
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * Recolours every themed view for night or day from fixInfo. It runs on each show(), so a mode
     * change between shows takes effect.
     */
    private  void applyTheme() {
        if (fixInfo.isNightMode()) {
            bottomBackground.setColor(activity.getResources().getColor(R.color.driver_key_report_road_night_bg));
            routeNameView.setTextColor(activity.getResources().getColor(R.color.driver_key_report_title_night_text_color));
            startTimeView.setTextColor(activity.getResources().getColor(R.color.driver_key_report_content_night_text_color));
            endTimeView.setTextColor(activity.getResources().getColor(R.color.driver_key_report_content_night_text_color));
            providerNameView.setTextColor(activity.getResources().getColor(R.color.driver_key_report_content_night_text_color));
            providerTimeOneView.setTextColor(activity.getResources().getColor(R.color.driver_key_report_content_time_night_text_color));
            providerTimeTwoView.setTextColor(activity.getResources().getColor(R.color.driver_key_report_content_time_night_text_color));
            reportButton.setTextColor(activity.getResources().getColor(R.color.driver_key_report_button_night_text_color));
            usefulButton.setTextColor(activity.getResources().getColor(R.color.driver_key_report_button_night_text_color));
            uselessButton.setTextColor(activity.getResources().getColor(R.color.driver_key_report_button_night_text_color));
            usefulButton.setBackgroundResource(R.drawable.driver_report_night_submit_agree_or_not_button_selector);
            uselessButton.setBackgroundResource(R.drawable.driver_report_night_submit_agree_or_not_button_selector);
            reportButton.setBackgroundResource(R.drawable.driver_report_night_submit_agree_or_not_button_selector);
            providerVIconView.setBackgroundResource(R.drawable.driver_report_info_provider_v_night);
        } else {
            bottomBackground.setColor(activity.getResources().getColor(R.color.driver_key_report_road_bg));
            routeNameView.setTextColor(activity.getResources().getColor(R.color.driver_key_report_title_text_color));
            startTimeView.setTextColor(activity.getResources().getColor(R.color.driver_key_report_content_text_color));
            endTimeView.setTextColor(activity.getResources().getColor(R.color.driver_key_report_content_text_color));
            providerNameView.setTextColor(activity.getResources().getColor(R.color.driver_key_report_content_text_color));
            providerTimeOneView.setTextColor(activity.getResources().getColor(R.color.driver_key_report_content_time_text_color));
            providerTimeTwoView.setTextColor(activity.getResources().getColor(R.color.driver_key_report_content_time_text_color));
            reportButton.setTextColor(activity.getResources().getColor(R.color.driver_key_report_button_text_color));
            usefulButton.setTextColor(activity.getResources().getColor(R.color.driver_key_report_button_text_color));
            uselessButton.setTextColor(activity.getResources().getColor(R.color.driver_key_report_button_text_color));
            usefulButton.setBackgroundResource(R.drawable.driver_report_submit_agree_or_not_button_selector);
            uselessButton.setBackgroundResource(R.drawable.driver_report_submit_agree_or_not_button_selector);
            reportButton.setBackgroundResource(R.drawable.driver_report_submit_agree_or_not_button_selector);
            providerVIconView.setBackgroundResource(R.drawable.driver_report_info_provider_v);
        }
    }


    /**
     * The timer change and the vote are independent: the 3-second close is scheduled whenever a
     * timer task exists, even if this click is then rejected as a duplicate.
     */
    private void vote(final String opDirection) {
        // 投票后改为3秒后自动关闭弹窗
        if (hideRunnable != null) {
            mainHandler.removeCallbacks(hideRunnable);
            // A new Runnable replaces the old one, so later removeCallbacks calls target the
            // 3-second task.
            hideRunnable = new Runnable() {
                @Override
                public void run() {
                    hideRunnable = null;
                    closePopup();
                    // 超时自动关闭
                    trackEvent("map_report_timeoverclose_ck");
                }
            };
            mainHandler.postDelayed(hideRunnable, 3000);
        }
        // Only one vote request runs at a time. voteType is set before sending so the callback
        // updates the right counter; an unrecognised direction leaves voteType at its previous
        // value.
        if (isVoting == false) {
            isVoting = true;
            if (UPVOTE_VALUE.equals(opDirection)) {
                voteType = VOTE_TYPE_UPVOTE;
            } else if (DOWNVOTE_VALUE.equals(opDirection)) {
                voteType = VOTE_TYPE_DOWNVOTE;
            }
            sendVote(voteParams.eventId, opDirection);
        } else {
            showBottomToast("您已经评论，请勿重复提交");
        }
    }

    /**
     * Every user-driven close goes through the animated path.
     */
    private void closePopup() {
        dismissWithAnimation();
    }

    public void dismissWithAnimation() {
        dismiss(true);
    }

    /**
     * Cancels any pending auto-close, then removes the window either when the slide-out ends or at
     * once. The listener is told height 0 on every call, even when no window was showing.
     */
    public void dismiss(boolean isWithAnimation) {
        if (mainHandler != null && hideRunnable != null) {
            mainHandler.removeCallbacks(hideRunnable);
        }
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            if (isWithAnimation) {
                animateOut(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // popupWindow is read when the animation ends, so this dismisses whichever
                        // window the field holds at that moment.
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            } else {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        }
        if (viewChangedListener != null) {
            viewChangedListener.onVoteViewChanged(voteParams.eventId, 0);
        }
    }

    /**
     * Slides the bottom panel out over Constant.defaultDelayMillis, with the listener attached
     * only to the panel animation. The background root animates too only while navigating, the one
     * mode in which it is visible.
     */
    public void animateOut(final Animation.AnimationListener listener) {
        final Animation bgAnimOut = AnimationUtils.loadAnimation(contentView.getContext(),
                R.anim.report_tone_share_bg_slide_out);
        final Animation bottomAnimOut = AnimationUtils.loadAnimation(contentView.getContext(),
                R.anim.report_tone_share_footer_slide_out);
        bgAnimOut.setDuration(Constant.defaultDelayMillis);
        bottomAnimOut.setDuration(Constant.defaultDelayMillis);
        bottomAnimOut.setAnimationListener(listener);
        View bottomView = contentView.findViewById(R.id.bottom_p_w_root_bottom);
        bottomView.startAnimation(bottomAnimOut);
        if (voteParams.isNavigating) {
            final View bgView = contentView.findViewById(R.id.bottom_p_w_root);
            bgView.startAnimation(bgAnimOut);
        }
    }

    // 弹出动画
    public void animateIn(final Animation.AnimationListener listener) {
        // Mirrors animateOut: the panel animation drives the listener, whose end callback in
        // show() starts the timer and the detail load.
        Animation bgAnimIn = AnimationUtils.loadAnimation(contentView.getContext(),
                R.anim.report_tone_share_bg_slide_in);
        Animation bottomAnimIn = AnimationUtils.loadAnimation(contentView.getContext(),
                R.anim.report_tone_share_footer_slide_in);
        bgAnimIn.setDuration(Constant.defaultDelayMillis);
        bottomAnimIn.setDuration(Constant.defaultDelayMillis);
        bottomAnimIn.setAnimationListener(listener);
        View bottomView = contentView.findViewById(R.id.bottom_p_w_root_bottom);
        bottomView.startAnimation(bottomAnimIn);
        if (voteParams.isNavigating) {
            View bgView = contentView.findViewById(R.id.bottom_p_w_root);
            bgView.startAnimation(bgAnimIn);
        }

    }

    /**
     * While navigating, the window fills the screen height, shows the root background, and is
     * focusable and outside-touchable. Otherwise it is 280 dp tall, hides the root, and is
     * neither. In both cases the width is the display width in pixels.
     */
    private PopupWindow createPopupWindow(View view, boolean canShowTransparentBg) {
        DisplayMetrics outMetrics = view.getContext().getApplicationContext().getResources().getDisplayMetrics();
        PopupWindow popupWindow;
        if (canShowTransparentBg) {
            view.findViewById(R.id.bottom_p_w_root).setVisibility(View.VISIBLE);
            popupWindow = new PopupWindow(view, outMetrics.widthPixels, WindowManager.LayoutParams.MATCH_PARENT, true);
        } else {
            view.findViewById(R.id.bottom_p_w_root).setVisibility(View.GONE);
            popupWindow = new PopupWindow(view, outMetrics.widthPixels, DimenUtil.dp2px(activity, 280), true);
        }
        popupWindow.setFocusable(canShowTransparentBg);
        popupWindow.setOutsideTouchable(canShowTransparentBg);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        return popupWindow;
    }

    /**
     * Called with the event id and a panel height in pixels: 240 dp after slide-in, the measured
     * parent height after the detail renders, and 0 on dismiss.
     */
    public interface OnEventVoteViewChangedListener {
        public void onVoteViewChanged(String eventId, int viewHeight);
    }
}
