/*
 * Shows the points a user reported for one order and lets them reopen any of them to add detail.
 * onCreate reads a ReportHistoryParameter from the intent, and loadHistory starts a LoadDataTask.
 * That task's callback turns the server's HistoryOrderResult into an order header followed by one
 * row per reported item, or switches to the error or success state instead. Tapping a row fetches
 * that item's display settings through a logging proxy of RpcServiceHistoryItem, then opens
 * MoreInfoActivity for a result. On RESULT_OK the list is either reloaded or the reported row is
 * dropped locally. The list, error and success states share the list view and the error layout,
 * and the show*State methods switch between them.
 */
package com.didi.sdk.keyreport.ui.historylist;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.didi.sdk.immersive.TransparentStatusBarManager;
import com.didi.sdk.keyreport.Constant;
import com.didi.sdk.keyreport.NetworkParameter;
import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.apolloparameter.ItemShowInfo;
import com.didi.sdk.keyreport.apolloparameter.MoreInfo;
import com.didi.sdk.keyreport.history.ReportHistoryParameter;
import com.didi.sdk.keyreport.tools.ApolloUtil;
import com.didi.sdk.keyreport.tools.CommonUtil;
import com.didi.sdk.keyreport.tools.LogUtils;
import com.didi.sdk.keyreport.tools.RpcServiceHistoryItem;
import com.didi.sdk.keyreport.ui.MapParameter;
import com.didi.sdk.keyreport.ui.MoreInfoActivity;
import com.didi.sdk.keyreport.ui.widge.KeyReportLoadingDialog;
import com.didi.sdk.keyreport.ui.widge.UglyToast;
import com.didi.sdk.keyreport.unity.ReportItem;
import com.didi.sdk.keyreport.unity.fromserver.HistoryOrderResult;
import com.didi.sdk.keyreport.unity.fromserver.ReportedItem;
import com.didi.sdk.keyreport.unity.fromserver.ReportedItemDetail;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also handles clicks for the reload and back buttons, which are registered in onCreate.
 */
public class ReportedListActivity extends Activity implements View.OnClickListener {
    /**
     * Last result that passed every check in the load callback. Row clicks read its product_name,
     * and until the first such result arrives, taps do nothing.
     */
    private HistoryOrderResult orderResult;

    /**
     * Parameter the page was opened with, kept so that reloads after an error or after a report
     * repeat the same request.
     */
    private ReportHistoryParameter historyParameter;

    /**
     * Created on each row tap and set back to null once the handler dismisses it.
     */
    private KeyReportLoadingDialog loadingDialog;

    /**
     * Built lazily on the first row tap and reused for later taps.
     */
    private RpcService rpcService;

    /**
     * Logging proxy over rpcService; all detail requests go through this one.
     */
    private RpcServiceHistoryItem historyService;

    public static final int REQUEST_CODE_MORE_INFO = 10000;

    /**
     * Bound to the main looper, so dismissing the dialog and showing the toast run on the UI
     * thread, whatever thread the RPC callback runs on.
     */
    private MHandler handler = new MHandler(Looper.getMainLooper());

    public class MHandler extends Handler {
        public static final int MSG_HIDE_LOADING = 101;
        public static final int MSG_SHOW_ERROR = 102;

        public MHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case MSG_HIDE_LOADING:
                    hideLoadingDialog();
                    break;

                case MSG_SHOW_ERROR:
                    hideLoadingDialog();

                    // Shows a long error toast after the dialog is hidden, for both a bad response
                    // and a failed request.
                    UglyToast.showLongError(getApplicationContext(), "请求失败，请稍后重试", true);
                    break;

                default:
                    break;
            }
        }

        public void sendHideLoadingMessage() {
            Message msg = Message.obtain();
            msg.what = MSG_HIDE_LOADING;
            sendMessage(msg);
        }

        public void sendErrorMessage() {
            Message msg = Message.obtain();
            msg.what = MSG_SHOW_ERROR;
            sendMessage(msg);
        }

        /**
         * Only a dialog that is still showing is dismissed and released; otherwise the field is
         * left as it is.
         */
        private void hideLoadingDialog() {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

    /**
     * Requests the display settings for one tapped row and, on success, opens MoreInfoActivity
     * with them. The productId must parse as an int, because Integer.valueOf throws on any other
     * text when the access key is built.
     */
    private void fetchReportDetail(final String productId, String reportId, final ReportedItemUnities.ItemContent currentItem) {
        if (rpcService == null || historyService == null) {
            rpcService = new RpcServiceFactory(getApplicationContext()).newRpcService(
                    RpcServiceHistoryItem.class, NetworkParameter.hostUrl("https://erc.map.example"));
            // wrap the service so that its calls are logged
            NetworkParameter.ProxyLogService proxyLogService = new NetworkParameter.ProxyLogService(rpcService);
            // Any call made through historyService is passed to proxyLogService first. This cast
            // only works if the RPC object's class implements RpcServiceHistoryItem.
            historyService = (RpcServiceHistoryItem)Proxy.newProxyInstance(rpcService.getClass().getClassLoader(), rpcService.getClass().getInterfaces(), proxyLogService);
        }

        RpcService.Callback<ReportedItemDetail> callback = new RpcService.Callback<ReportedItemDetail>() {
            @Override
            public void onSuccess(ReportedItemDetail reportedItemDetail) {
                // Counts as success only when the body exists, errno is 0 and data is not empty;
                // anything else shows the error toast.
                if (reportedItemDetail != null && reportedItemDetail.errno == 0 && !TextUtils.isEmpty(reportedItemDetail.data)) {
                    try {
                        if (null != handler) {
                            // Hides the loading dialog before parsing starts, so it goes away even
                            // if the JSON turns out to be unreadable.
                            handler.sendHideLoadingMessage();
                        }

                        String json = reportedItemDetail.data;
                        JSONObject jsonObj = new JSONObject(json);
                        ItemShowInfo itemShowInfo = new ItemShowInfo();
                        // Sets the icon to fall back on if the server's icons are absent.
                        itemShowInfo.mDefaultIconResId = R.drawable.report_item_default_icon_driver;
                        itemShowInfo.report_icon = ApolloUtil.getString(jsonObj, "report_icon");
                        itemShowInfo.report_list_icon = ApolloUtil.getString(jsonObj, "report_list_icon");
                        itemShowInfo.screen_shot_type = ApolloUtil.getString(jsonObj, "screen_shot_type");
                        itemShowInfo.update_type = ApolloUtil.getString(jsonObj, "update_type");
                        itemShowInfo.need_description = ApolloUtil.getString(jsonObj, "need_description");
                        itemShowInfo.report_type = ApolloUtil.getString(jsonObj, "report_type");
                        itemShowInfo.report_title = ApolloUtil.getString(jsonObj, "report_title");
                        itemShowInfo.hint_text = ApolloUtil.getString(jsonObj, "hint_text");

                        try {
                            JSONArray jsonArray = jsonObj.getJSONArray("parallel_list");
                            itemShowInfo.parallel_list = ApolloUtil.parseParallelList(jsonArray);
                        } catch (JSONException e) {
                            LogUtils.logError("ReportLog", e.toString());
                        }

                        String addressBlockType = getIntent().getStringExtra(Constant.EXTRA_ADDRESS_BLOCK_TYPE);
                        createAndStartMoreInfoActivity(itemShowInfo, currentItem, productId, addressBlockType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    if (null != handler) {
                        handler.sendErrorMessage();
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (null != handler) {
                    handler.sendErrorMessage();
                }
            }
        };

        HashMap<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("reporttype", reportId);
        // The access key is derived from the numeric product id, for example "3" becomes 3.
        params.put("acckey", CommonUtil.getAccessKey(Integer.valueOf(productId)));

        historyService.requestItemDetail(params, callback);
    }

    /**
     * Builds the fixed texts of the detail page, puts the tapped row's position and address into a
     * MapParameter, and starts MoreInfoActivity for a result. That result returns to
     * onActivityResult under REQUEST_CODE_MORE_INFO.
     */
    private void createAndStartMoreInfoActivity(ItemShowInfo itemShowInfo, ReportedItemUnities.ItemContent currentItem, String productId, String addressBlockType) {
        MoreInfo moreInfo = new MoreInfo();
        MoreInfo.Detail detailInfo = moreInfo.new Detail();
        detailInfo.button_desc = "上报";
        detailInfo.description = "详情描述";
        detailInfo.tips = "描述您遇到的问题";
        detailInfo.title = "完善信息";
        moreInfo.detail = detailInfo;
        ReportItem reportItem = new ReportItem(itemShowInfo,
                new MapParameter(currentItem.longitude, currentItem.latitude, currentItem.location, addressBlockType, getSourceType()));

        MoreInfoActivity.startForResult(this, reportItem, moreInfo, getSourceType(), currentItem.reportId, getIntent().getStringExtra(Constant.EXTRA_REPORT_SOURCE), REQUEST_CODE_MORE_INFO);
    }

    /**
     * Sends the history request from a worker thread. The result is handled only in the RPC
     * callback, so doInBackground returns as soon as the request is sent.
     */
    public class LoadDataTask extends AsyncTask<Object, Void, Void> {
        public final Activity activity;
        public ReportHistoryParameter parameter;

        public LoadDataTask(Activity activity, ReportHistoryParameter parameter) {
            this.activity = activity;
            this.parameter = parameter;
        }

        @Override
        public Void doInBackground(Object... params) {
            // A task that startLoadTask or handleBack has already cancelled sends no request.
            if (isCancelled()) {
                return null;
            }

            try {
                Thread.sleep(0);
            } catch (InterruptedException ignored) {}

            RpcService.Callback<HistoryOrderResult> callback = new RpcService.Callback<HistoryOrderResult>() {
                @Override
                public void onSuccess(HistoryOrderResult orderResult) {
                    // A cancelled task's late response leaves the views as they are.
                    if (isCancelled()) {
                        return;
                    }

                    findViewById(R.id.loading_view).setVisibility(View.GONE);

                    // A missing body is reported as empty, and the page shows the error state with
                    // its reload button.
                    if (orderResult == null) {
                      onOrderFailure(Constant.errorCodeEmptyResult);
                      return;
                    }

                    // nothing left in the list: show the completed state
                    if (orderResult.errno == Constant.stateActive) {
                        // onOrderFailure first shows the error state, then showSuccessState
                        // replaces it. The success hint and image win, and the reload button stays
                        // hidden.
                        onOrderFailure(orderResult.errno);

                        showSuccessState();

                        return;
                    }

                    if (orderResult.reportedItems == null || orderResult.reportedItems.isEmpty()) {
                        onOrderFailure(orderResult.errno);

                        showSuccessState();

                        return;
                    }

                    // Any errno other than stateIdle is treated as an error, but only after the
                    // active and empty cases above have been ruled out.
                    if (orderResult.errno != Constant.stateIdle) {
                        onOrderFailure(orderResult.errno);
                        return;
                    }

                    // Stored before the rows are shown so that row taps can read product_name.
                    ReportedListActivity.this.orderResult = orderResult;

                    // orderTag is passed in as the header's address block type.
                    List<ReportedItemUnities.ListItem> listItems = buildListItems(orderResult, parameter.orderTag);
                    showList(activity, listItems, parameter.reportSource);

                    // Assigned after showList, so the state methods run inside showList still
                    // clear the previous list rather than this one.
                    ReportedListActivity.this.listItems = listItems;
                }

                @Override
                public void onFailure(IOException e) {
                    if (isCancelled()) {
                        return;
                    }

                    ReportedListActivity.this.findViewById(R.id.loading_view).setVisibility(View.GONE);
                    onOrderFailure(Constant.errorCodeRequestFailed);
                }
            };

            NetworkParameter.createRequester(activity, "https://poi.map.example/reporthistory").sendRequest(NetworkParameter.buildReportInfoParams(parameter), "", callback);

            return null;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }
    }

    private List<ReportedItemUnities.ListItem> listItems;

    private LoadDataTask loadTask;
    
    /**
     * One fixed source type, used for event tracking, the map parameter and MoreInfoActivity.
     */
    private String getSourceType() {
        return "1";
    }

    /**
     * Returns the order header followed by one row per reported item, keeping the server's order.
     * For example, 3 items give 4 entries with the header at index 0, and 0 items give an empty
     * list with no header.
     */
    private List<ReportedItemUnities.ListItem> buildListItems(HistoryOrderResult result, String addressBlockType) {
        List<ReportedItemUnities.ListItem> listItems = new ArrayList<ReportedItemUnities.ListItem>();

        String orderDetail = CommonUtil.formatDate(result.order_date, true);
        ReportedItemUnities.OrderContent order = new ReportedItemUnities.OrderContent(result.order_start_address, result.order_end_address, orderDetail, addressBlockType);



        for (int i = 0; i < result.reportedItems.size(); i++) {
            ReportedItem item = result.reportedItems.get(i);

            // Item times and the order date are formatted with different flags of
            // CommonUtil.formatDate.
            String time = CommonUtil.formatDate(item.event_time, false);

            ReportedItemUnities.ItemContent itemContent = new ReportedItemUnities.ItemContent("", item.event_id, item.reportTitle, item.reportListIcon, time, item.report_address, item.reportId, item.longitude, item.latitude);

            listItems.add(itemContent);
        }

        // the order header goes first, only when there are items
        if (listItems.size() > 0) {
            listItems.add(0, order);
        }

        return listItems;
    }

    /**
     * Returns false and starts nothing if the parameter is null, or if an order id is required but
     * empty. Its callers ignore the return value.
     */
    private boolean loadHistory(ReportHistoryParameter parameter) {
        if (parameter == null) {
            LogUtils.log("ReportLog", "mReportHistoryParameter is null.");
            return false;
        }

        String orderId = parameter.orderId;

        // An empty orderId is allowed only when CommonUtil says this parameter does not need one.
        if (!CommonUtil.isOrderIdOptional(parameter)) {
            if (TextUtils.isEmpty(orderId)) {
                LogUtils.log("ReportLog", "load data with empty orderId, intent:%s", getIntent());

                // The hint toast appears only in debug mode; otherwise the page stays as it is.
                if (CommonUtil.isDebugMode(this)) {
                    Toast.makeText(this, "请先获取数据才进入列表", Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        startLoadTask(ReportedListActivity.this, parameter);

        return true;
    }

    /**
     * True when the list is null or holds no ItemContent. A list holding only the order header, as
     * left after removing its last row, counts as empty.
     */
    private boolean isEmptyOfItems(List<ReportedItemUnities.ListItem> listItems) {
        if (listItems == null) {
            return true;
        }

        for (ReportedItemUnities.ListItem item : listItems) {
            if (item instanceof ReportedItemUnities.ItemContent) {
                return false;
            }
        }

        return true;
    }

    /**
     * Back while loading cancels the load and stays on the page, showing the error state with its
     * reload button; otherwise it tracks the quit event and finishes. It always returns true, so
     * the key is consumed.
     */
    private boolean handleBack() {
        if (findViewById(R.id.loading_view).getVisibility() == View.VISIBLE) {
            findViewById(R.id.loading_view).setVisibility(View.GONE);

            if (loadTask != null) {
                // Cancelling marks the task, so its callback's isCancelled check drops any
                // response that arrives later.
                loadTask.cancel(true);
            }
            onOrderFailure(Constant.errorCodeCancelled);

            return true;
        }

        CommonUtil.trackEvent("map_report_listquit_ck", getSourceType());

        finish();

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TransparentStatusBarManager.OnStatusBarTransparentListener listener = 
                TransparentStatusBarManager.getInstance().getListener();
        if (listener != null) {
            listener.onStatusBarTransparent(this);
        }

        setContentView(R.layout.report_activity_report_list);

        findViewById(R.id.reload_button).setOnClickListener(this);
        findViewById(R.id.action_bar_back).setOnClickListener(this);

        // Kept in a field, though the other methods call getIntent() again.
        intent = getIntent();
        if (intent == null) {
            LogUtils.log("ReportLog", "load data with empty intent.");
        }

        // The parameter may be null, in which case loadHistory only logs and the views keep their
        // layout defaults.
        ReportHistoryParameter parameter = intent.getParcelableExtra("historyParameter");
        historyParameter = parameter;

        loadHistory(parameter);

        CommonUtil.trackEvent("map_report_list_sw", getSourceType());

        return;
    }

    private Intent intent;

    /**
     * Shows the list state with the loading view on top, cancels any running task, and starts a
     * new one. Only the newest task's response updates the views.
     */
    public void startLoadTask(Activity activity, ReportHistoryParameter parameter) {
        showListState();

        findViewById(R.id.loading_view).setVisibility(View.VISIBLE);

        if (loadTask != null) {
            loadTask.cancel(true);
        }

        loadTask = new LoadDataTask(activity, parameter);
        // Runs on the thread pool executor rather than AsyncTask's default serial executor, so a
        // new load is not queued behind an older task.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed detail pages leave the list unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_MORE_INFO:
                // either reload the whole list or drop the reported item locally
                if (Constant.RELOAD_AFTER_REPORT) {
                    loadHistory(historyParameter);
                } else {
                    // Here data must be non-null, because handleReportedResult reads the reported
                    // id from it.
                    handleReportedResult(data);
                }
                break;
        }
    }

    /**
     * Returns false and leaves the screen as it is when no id came back or no row matches it.
     * Otherwise the row is removed and the list is shown again, which switches to the success
     * state if no item rows remain.
     */
    private boolean handleReportedResult(Intent data) {
        String id = data.getStringExtra("report_more_message_reported_id_key");

        if (TextUtils.isEmpty(id) || !removeItemById(id, listItems)) {
            return false;
        }

        ReportedListActivity.this.showList(ReportedListActivity.this, listItems, getIntent().getStringExtra(Constant.EXTRA_REPORT_SOURCE));

        return true;
    }

    /**
     * Matches on reportId, not eventId, and removes only the first matching item row.
     */
    private boolean removeItemById(String id, List<ReportedItemUnities.ListItem> listItems) {
        if (listItems == null || listItems.isEmpty()) {
            return false;
        }

        for (ReportedItemUnities.ListItem listItem : listItems) {
            if (!(listItem instanceof ReportedItemUnities.ItemContent)) {
                continue;
            }

            ReportedItemUnities.ItemContent itemContent = (ReportedItemUnities.ItemContent) listItem;

            if (id.equals(itemContent.reportId)) {
                listItems.remove(listItem);
                // Returning right after the removal keeps the for-each loop from advancing over
                // the changed list, which would throw ConcurrentModificationException.
                return true;
            }
        }

        return false;
    }

    /**
     * Picks the success or list state, then sets a new adapter and click listener over the given
     * list. The third argument is not used here.
     */
    private void showList(final Activity activity, final List<ReportedItemUnities.ListItem> listItems, String addressBlockType) {
        if (isEmptyOfItems(listItems)) {
            showSuccessState();
        } else {
            showListState();
        }

        ListView listView = (ListView)findViewById(R.id.list_view);
        listView.setAdapter(new ReportHistoryListAdapter(this, listItems));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (null == listItems || null == listItems.get(position)) {
                    return;
                }

                // The order header at position 0 and any other non-item rows ignore taps.
                if (!(listItems.get(position) instanceof ReportedItemUnities.ItemContent)) {
                    return;
                }

                final ReportedItemUnities.ItemContent currentItem = (ReportedItemUnities.ItemContent) listItems.get(position);
                // The row's eventId is what is sent as the report type of the detail request.
                String reportId = currentItem.eventId;
                if (!TextUtils.isEmpty(reportId) && null != getIntent()) {
                    if (orderResult == null) {
                        return;
                    }

                    // product_name is used as the product id and must be numeric, as
                    // fetchReportDetail requires.
                    String productId = orderResult.product_name;
                    if (TextUtils.isEmpty(productId)) {
                        return;
                    }
                    //请求服务端接口，获取页面展示信息
                    loadingDialog = new KeyReportLoadingDialog(getApplicationContext());
                    loadingDialog.showWithText(false, "加载中...");
                    fetchReportDetail(productId, reportId, currentItem);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // The error layout and the reload button both repeat the original load.
        if (id == R.id.reload_button || id == R.id.layout_error) {
            loadHistory(historyParameter);
        } else if (id == R.id.action_bar_back) {
            handleBack();
        }
    }

    /**
     * The error code is only logged; every failure code leads to the same error state.
     */
    private void onOrderFailure(int errorCode) {
        LogUtils.log("ReportLog", "Response failure in order" + " errorCode:" + errorCode);

        showErrorState();
    }

    /**
     * Empties the current list and shows the error layout with the reload button. It differs from
     * showSuccessState only in the button, the hint text and the image.
     */
    private boolean showErrorState() {
        if (listItems != null) {
            listItems.clear();
        }

        findViewById(R.id.list_view).setVisibility(View.GONE);
        findViewById(R.id.layout_error).setVisibility(View.VISIBLE);

        findViewById(R.id.reload_button).setVisibility(View.VISIBLE);

        TextView errorHint = (TextView)findViewById(R.id.text_error_hint);
        errorHint.setText(R.string.report_more_address_data_empty);

        findViewById(R.id.image_error).setBackgroundResource(R.drawable.report_list_empty_warning);

        return true;
    }

    /**
     * Empties the current list and shows the completed state. The reload button is hidden, so the
     * user can only go back.
     */
    private boolean showSuccessState() {
        if (listItems != null) {
            listItems.clear();
        }

        findViewById(R.id.list_view).setVisibility(View.GONE);
        findViewById(R.id.layout_error).setVisibility(View.VISIBLE);

        findViewById(R.id.reload_button).setVisibility(View.GONE);

        TextView errorHint = (TextView)findViewById(R.id.text_error_hint);
        errorHint.setText(R.string.report_more_address_complete_success_toast);


        findViewById(R.id.image_error).setBackgroundResource(R.drawable.report_list_empty_ok);

        return true;
    }

    /**
     * Leaves the loading view alone; callers set its visibility themselves.
     */
    private boolean showListState() {
        findViewById(R.id.list_view).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_error).setVisibility(View.GONE);

        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press is handled here. Repeats from a held key go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return handleBack();
        }

        return super.onKeyDown(keyCode, event);
    }
}
