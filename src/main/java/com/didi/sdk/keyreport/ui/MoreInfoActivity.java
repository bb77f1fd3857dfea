/*
 * Hosts the details step of a report. It rebuilds a ReportItem and a MoreInfo from Gson JSON in
 * the launching Intent, renders nested rows of selectable sub-type grids, and collects typed text
 * or one voice recording, an optional image and an address. The static start helpers set the
 * extras that decide which of three submit paths runs: broadcasting ACTION_MORE_INFO_RESULT and
 * waiting for ACTION_REPORT_FINISHED, updating an existing event, or sending a traffic report,
 * where the last two finish with setResult. Selection state lives in the ReportItem's nested
 * EventItemInfo flags and in a GridViewTagBundle tag on each row view, and updateSubmitButton
 * reads both to enable the submit button. Recording is guarded by receivers and a phone listener
 * that exist only while recording, and the image and audio paths survive recreation through the
 * saved instance state.
 */
package com.didi.sdk.keyreport.ui;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.immersive.TransparentStatusBarManager;
import com.didi.sdk.keyreport.Constant;
import com.didi.sdk.keyreport.NetworkParameter;
import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.apolloparameter.ItemShowInfo;
import com.didi.sdk.keyreport.apolloparameter.ItemShowInfo.EventItemInfo;
import com.didi.sdk.keyreport.apolloparameter.ItemShowInfo.ParallelItemInfo;
import com.didi.sdk.keyreport.apolloparameter.MoreInfo;
import com.didi.sdk.keyreport.apolloparameter.MoreInfo.Detail;
import com.didi.sdk.keyreport.media.audio.AudioRecordManager;
import com.didi.sdk.keyreport.media.audio.WaveView;
import com.didi.sdk.keyreport.media.galleryimage.ImageHelper;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.reportparameter.input.RealTimeInfo;
import com.didi.sdk.keyreport.reportparameter.input.RealTimeParams;
import com.didi.sdk.keyreport.tools.CommonUtil;
import com.didi.sdk.keyreport.tools.LogUtils;
import com.didi.sdk.keyreport.tools.PermissionUtil;
import com.didi.sdk.keyreport.tools.RpcServiceEventVote;
import com.didi.sdk.keyreport.tools.RpcServiceReport;
import com.didi.sdk.keyreport.ui.widge.KeyReportLoadingDialog;
import com.didi.sdk.keyreport.ui.widge.UglyToast;
import com.didi.sdk.keyreport.unity.ReportItem;
import com.didi.sdk.keyreport.unity.fromserver.EventUpdateResult;
import com.didi.sdk.keyreport.unity.fromserver.ReportResult;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.omega.sdk.Omega;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the focus listener that drives the text input mode switch, ImageHelper's compress and
 * error callbacks for the add-image button, and the click handling for the back and address views.
 */
public class MoreInfoActivity extends Activity implements View.OnFocusChangeListener, ImageHelper.ImageCompressCallback, View.OnClickListener {

	/**
	 * Extra keys shared by the start helpers and the reading side in onCreate, submit and the
	 * network calls; a userTypeKey value of "1" selects the driver variant.
	 */
	public static final String imeiKey = "report_more_message_imei_key";
	public static final String showInfoKey = "report_more_message_show_info_key";
	public static final String userTypeKey = "report_more_message_user_type_key";

	// 旧顶功相关参数 用于上下线上传
	public static final String isUpDownKey = "report_more_is_up_down";
	/**
	 * These four extras are written only by startForFixResult and are read back in updateEvent to
	 * build the detail update parameters.
	 */
	public static final String eventIdKey = "report_key_name_event_id";
	public static final String buttonTypeKey = "report_key_name_button_type";
	public static final String reportTypeKey = "report_key_name_report_type";
	public static final String fixInfoKey = "report_key_name_fix_info";
	public static final String realTimeInfoKey = "report_key_name_real_time_info";
	/**
	 * Static, so the values written by startForFixResult outlive this instance; updateEvent's
	 * analytics callback reads them, and any instance started later sees the last values that were
	 * set.
	 */
	public static RealTimeInfo realTimeInfo;
	public static boolean isNavigating;

	/**
	 * Request code for the record permission prompt. onRequestPermissionsResult also forwards
	 * every result to ImageHelper, which checks its own codes.
	 */
	public static final int permissionRequestCode = 101;
	/**
	 * Present only after startForResult or startForFixResult; without isUpDownKey, its presence
	 * sends submit to submitTrafficReport instead of the broadcast path.
	 */
	public static final String requestCodeKey = "to_this_request_code";
	/**
	 * Parsed from the launching Intent in onCreate. Grid clicks change its nested is_selected
	 * flags, and the address flow changes its mapParameter.
	 */
	public ReportItem reportItem;
	/**
	 * Created only on the broadcast submit path; loadingDismissReceiver dismisses it and then
	 * finishes the page.
	 */
	public KeyReportLoadingDialog loadingDialog;
	public EditText editText;
	/**
	 * Set by onCompressed; used for the large preview and recycled in onDeleteImage and onDestroy.
	 */
	public Bitmap photoBitmap;
	/**
	 * Time of the last switchInputMode call, used for its 200 ms debounce.
	 */
	public long lastClickTime;
	/**
	 * Created on the first updateEvent call and reused for later ones.
	 */
	public RpcServiceEventVote eventVoteService;
	public BroadcastReceiver loadingDismissReceiver;
	/**
	 * Read from realTimeInfoKey in onCreate when that extra exists; otherwise null is passed to
	 * the analytics helpers.
	 */
	public RealTimeParams realTimeParams;
	/**
	 * Request code for MapActivity; onActivityResult uses it to pick up the edited map parameters.
	 */
	public int mapRequestCode = 1000;
	/**
	 * Main-looper handler; its only use here is the delayed tips runnable, which lets onDestroy
	 * remove that runnable again.
	 */
	public Handler handler = new MHandler(Looper.getMainLooper());//主线程Handler
	/**
	 * Non-null from the first tip display until the 10 second runnable clears it.
	 */
	public Runnable tipsHideRunnable;//TIP延时回调
	public EditText addressNameEdit;//地址名称输入框
	/**
	 * When true, updateAddressText leaves addressNameEdit alone, so geocoding does not replace the
	 * name the user is entering.
	 */
	public boolean isNewLocation = false;//是否是新增地点
	/**
	 * Set in onCreate when the user type is "1"; it selects the driver layouts, dimensions,
	 * drawables and toast style.
	 */
	public boolean isDriver = false; //是否是司机端

	public final String emptyPlaceholder = "-";

	//图片选择
	public ImageHelper imageGallery;
	//录音状态
	public AudioRecordManager audioRecordManager;
	//录音过程中有电话监听
	public RecordingPhoneStateListener phoneStateListener;
	//录音过程中系统事件监听
	public DynamicReceiver dynamicReceiver;
	//耳机插拔监听
	public WholeLifeReceiver wholeLifeReceiver;
	//录音的时候声波的视图
	public View waveView;
	//接收上报结束广播
	public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Unregisters before acting. unregisterFinishReceiver then nulls the field, so the
			// later call from onDestroy does nothing.
			unregisterFinishReceiver();//退出页面时移除广播
			if (action.equals(Constant.ACTION_CLOSE_MORE_INFO)) {
				finish();
			}
		}
	};

	//最后一张图片的Uri
	public final String lastImageUriKey = "last_token_image_uri_key";
	/**
	 * Bundle keys written by onSaveInstanceState and consumed once by restoreImage and
	 * restoreAudio.
	 */
	public final String lastAudioUriKey = "last_record_audio_uri_key";
	/**
	 * Runs on every global layout of the content view. It infers keyboard visibility from how much
	 * of the root view the visible window frame leaves uncovered, expands the description when the
	 * keyboard is up, and collapses an empty focused description when the keyboard goes down.
	 */
	public OnGlobalLayoutListener layoutListener = new OnGlobalLayoutListener() {

		@Override
		public void onGlobalLayout() {
			//title部分不用管用户的手势
			if (addressNameEdit.hasFocus()) {
				// While the address name field has focus, the keyboard belongs to that field, so
				// the description input is left untouched.
				return;
			}
			final View rootView = findViewById(R.id.more_root);
			Rect r = new Rect();
			// r will be populated with the coordinates of your view that area still visible.
			rootView.getWindowVisibleDisplayFrame(r);

			// Smallest uncovered height that counts as a keyboard, taken from a driver or
			// passenger dimension.
			final int mm = (int) getResources().getDimension(
					isDriver ?
					R.dimen.driver_report_input_method_min_height
			                 : R.dimen.report_input_method_min_height);
			// Example: a 2000 px root whose visible frame ends at 1200 leaves 800 px, which counts
			// as a keyboard when the threshold is at most 800. An active or kept recording, or an
			// open large preview, always counts as no keyboard because the input is then not in
			// text mode.
			boolean keyboardIsShow = (rootView.getRootView()
					.getHeight() - r.bottom) >= mm && !isAudioActive()
					&& !isBigImageShowing();//判断是否是开着大图

			//空内容设置成不显示任何内容
			boolean contentIsEmpty = editText != null && editText.getText()
					.length() <= 0;
			//滑动到最下面时会隐藏键盘
			if (!keyboardIsShow && contentIsEmpty) {
				// An empty description with no keyboard loses focus to the record button.
				// contentIsEmpty is false when editText is null, so this step and the collapse
				// below are skipped then.
				findViewById(R.id.audio_toggle_button).requestFocus();
			}
			if (keyboardIsShow) {
				// Layout passes arrive repeatedly during one keyboard change; switchInputMode's
				// 200 ms debounce drops calls that follow too closely.
				switchInputMode(editText, true);
			}
			else if (contentIsEmpty && editText.hasFocus()) {
				switchInputMode(editText, false);
			}
		}
	};

	/**
	 * 通过ReportItem和MoreInfo启动MoreInfoActivity
	 * @param context  context
	 * @param reportItem  上报项目
	 * @param moreInfo 详情项
	 * @param userType 用户类型
	 */
	public static void start(Activity context, ReportItem reportItem, MoreInfo moreInfo, String userType) {
		// Uses startActivity, so no result comes back. requestCodeKey is absent, so submit takes
		// the broadcast path.
		Intent toMore = buildIntent(context, reportItem, moreInfo, userType);
		context.startActivity(toMore);
	}

	/**
	 * Same as start, but the Intent also carries RealTimeParams, which onCreate reads for
	 * analytics.
	 */
	public static void startWithRealTime(Activity context, ReportItem reportItem, MoreInfo moreInfo, String userType, RealTimeParams realTimeParams) {
		Intent toMore = buildRealTimeIntent(context, reportItem, moreInfo, userType, realTimeParams);
		context.startActivity(toMore);
	}

	/**
	 * Adds requestCodeKey, which routes submit to submitTrafficReport, plus the report id and IMEI
	 * for that request. The request code also travels as a string extra.
	 */
	public static void startForResult(Activity context, ReportItem reportItem, MoreInfo moreInfo, String userType,
	                                  String reportId, String imei, int requestCode) {
		Intent intent = buildIntent(context, reportItem, moreInfo, userType)
				.putExtra(requestCodeKey, String.valueOf(requestCode))
				.putExtra("report_more_message_reported_id_key", reportId).putExtra(imeiKey, imei);
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * Sets both isUpDownKey and requestCodeKey. submit checks isUpDownKey first, so this launch
	 * always goes to updateEvent. The two static fields are written before the Intent is built.
	 */
	public static void startForFixResult(Activity context, ReportItem reportItem, MoreInfo moreInfo, String userType,
	                                     String reportId, String imei, int requestCode,
	                                     boolean isUpDown, String reportType, String buttonType, String eventId, FixInfo fixInfo,
	                                     RealTimeInfo realTimeInfo, boolean isNavigating) {
		MoreInfoActivity.realTimeInfo = realTimeInfo;
		MoreInfoActivity.isNavigating = isNavigating;
		Intent intent = buildIntent(context, reportItem, moreInfo, userType)
				.putExtra(requestCodeKey, String.valueOf(requestCode))
				.putExtra("report_more_message_reported_id_key", reportId).putExtra(isUpDownKey, isUpDown)
				.putExtra(reportTypeKey, reportType)
				.putExtra(buttonTypeKey, buttonType)
				.putExtra(eventIdKey, eventId)
				.putExtra(fixInfoKey, fixInfo)
				.putExtra(imeiKey, imei);
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * ReportItem and MoreInfo travel as Gson JSON strings and are parsed again by parseReportItem
	 * and parseMoreInfo, so this activity works on its own copies. With a null reportItem no
	 * extras are added, and onCreate then finishes immediately.
	 */
	public static Intent buildIntent(Activity context, ReportItem reportItem, MoreInfo moreInfo, String userType) {
		Intent toMore = new Intent(context, MoreInfoActivity.class);
		if (reportItem != null) {
			toMore.putExtra("report_more_message_item_key", new Gson().toJson(reportItem));
			toMore.putExtra(showInfoKey, new Gson().toJson(moreInfo));
			toMore.putExtra(userTypeKey, userType);
			toMore.putExtra("report_more_map_parameter_key", reportItem.mapParameter);
		}
		return toMore;
	}

	//添加实时参数
	public static Intent buildRealTimeIntent(Activity context, ReportItem reportItem, MoreInfo moreInfo, String userType, RealTimeParams realTimeParams) {
		Intent toMore = new Intent(context, MoreInfoActivity.class);
		if (reportItem != null) {
			toMore.putExtra("report_more_message_item_key", new Gson().toJson(reportItem));
			toMore.putExtra(showInfoKey, new Gson().toJson(moreInfo));
			toMore.putExtra(userTypeKey, userType);
			toMore.putExtra("report_more_map_parameter_key", reportItem.mapParameter);
			toMore.putExtra(realTimeInfoKey, realTimeParams);
		}
		return toMore;
	}

	/**
	 * 是否正在录音或已有录音
	 * @return boolean
	 */
	public boolean isAudioActive() {
		// A finished recording counts as active too, so the input stays out of text mode until the
		// recording is reset.
		if (audioRecordManager == null) {
			return false;
		}
		return audioRecordManager.isRecording() || audioRecordManager.hasRecording();
	}

	/**
	 * Only user type "1" is the driver; a missing extra yields "" and therefore false.
	 */
	public boolean isDriverUser() {
		return "1".equals(getUserType(getIntent()));
	}

	/**
	 * Only the exact string "1" marks a group as required; null or any other value is optional.
	 */
	public boolean isRequired(ParallelItemInfo info) {
		return "1".equals(info.required);
	}

	/**
	 * 位置修改提示只展示一次
	 * @return boolean 是否需要展示
	 */
	public boolean shouldShowLocationTips() {

		// The counter is stored in SharedPreferences, so the tip shows at most once across
		// launches. Example: stored 0 means the method returns true and stores 1; the next call
		// reads 1 and returns false.
		boolean aShowLocationTips;//是否需要展示位置修改提示
		SharedPreferences preferences = getSharedPreferences("report_location_tip_num_sp", MODE_PRIVATE);
		int tipsNum = preferences.getInt("tips_num", 0);
		aShowLocationTips = tipsNum < 1;

		if (aShowLocationTips) {
			//保存展示次数
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("tips_num", tipsNum + 1);
			editor.apply();

			//10秒后清空回调
			if (tipsHideRunnable == null) {
				// One runnable object is reused, so onDestroy can remove it by reference.
				tipsHideRunnable = new Runnable() {
					@Override
					public void run() {
						tipsHideRunnable = null;
					}
				};
			}
			if (handler != null) {
				// After 10 s the runnable only clears the field; it does not change the tip view.
				handler.postDelayed(tipsHideRunnable, 10 * 1000);
			}
		}
		return aShowLocationTips;
	}

	/**
	 * 大图预览状态下，reportView是隐藏的
	 * @return boolean
	 */
	public boolean isBigImageShowing() {
		// The wrapper's visibility is the whole preview-mode state; showBigImage and
		// restoreBigImageView toggle it.
		RelativeLayout bigImageView = findViewById(R.id.view_big_image_wrapper);
		return bigImageView != null && bigImageView.getVisibility() == View.VISIBLE;
	}

	/**
	 * 初始化录音管理器
	 */
	public void initAudioRecordManager() {
		// Created once and reused. Its callbacks drive the UI through startRecording,
		// stopRecording and cancelRecordingAndReset.
		if (audioRecordManager == null) {
			// Recordings are written under the "audio" sub-directory returned by CommonUtil.
			File subDir = CommonUtil.getSubDir(this, "audio");
			audioRecordManager = new AudioRecordManager(subDir.getAbsolutePath(),
					new AudioRecordManager.RecordingCallback() {
						@Override
						public void onStart(MediaRecorder mr) {
							// A started recorder switches the UI into recording mode, which also
							// schedules the 500 ms check in startRecording.
							startRecording();
						}

						@Override
						public void onStop(MediaRecorder mr) {
							LogUtils.info("ReportLeo", "onRecordStop");
							stopRecording();
						}

						@Override
						public void onInfo(MediaRecorder mr, int what, int extra) {
							LogUtils.debug("ReportLeo", "onRecordInfo what:%d, extra:%d", what, extra);
							// Reaching the recorder's maximum duration ends the recording the same
							// way a manual stop does.
							if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
								stopRecording();
							}
						}

						@Override
						public void onException(Exception e) {
							LogUtils.error("ReportLeo", e, "onNormalException");
							// An exception resets the input to text mode and shows the permission
							// toast.
							cancelRecordingAndReset();
							showAddressPermissionToast();
						}

						@Override
						public void onError(MediaRecorder mr, int what, int extra) {
							LogUtils.info("ReportLeo", "onRecordError what:%d, extra:%d", what, extra);
							stopRecording();
						}
					});
		}
	}

	/**
	 * 需要用到图片选择
	 */
	public void initImageHelper() {
		if (imageGallery == null) {
			// Created on the first image action or on restore; this activity is both its host and
			// its compress and error callback.
			imageGallery = new ImageHelper(this, this, isDriver).setCompressOptions(600, 600, 60);
		}
	}

	/**
	 * Combined with the row flag in updateDescription; true here makes the description show the
	 * required suffix.
	 */
	public boolean isDescriptionRequired() {
		return reportItem != null && reportItem.extraInfo.descriptionRequired;
	}

	/**
	 * Shared teardown for both stop variants. It drops the recording-time receivers, stops the
	 * recorder with the given delete flag, switches the button icon, removes the wave view and
	 * writes the clamped duration into the disabled input.
	 */
	public boolean exitRecording(boolean deleteFile) {
		unregisterAllReceivers(this);
		audioRecordManager.stop(this, deleteFile);
		RelativeLayout parent = findViewById(R.id.report_more_edit_text_wrapper);
		setRecordDeleteIcon();
		removeWaveView(parent, waveView);
		showRecordDuration(audioRecordManager, editText);
		return true;
	}

	/**
	 * Enables submit only when three conditions hold: every grid row meets its selection rule, the
	 * description has non-blank text whenever its label ends with the required suffix, and a
	 * visible address name field has non-blank text. Example: a required row with nothing selected
	 * keeps the button disabled even with text entered.
	 */
	public void updateSubmitButton() {
		if (editText == null) {
			return;
		}
		boolean isGridViewSelected = allSubTypesSelected();
		String description = ((TextView) findViewById(R.id.report_more_description)).getText()
				.toString();
		// Whether text is required is read back from the label that updateDescription writes, so
		// both places must use the same suffix.
		boolean require = !TextUtils.isEmpty(description) && description.endsWith("（必填）");
		boolean contentVerified = !require || editText.getText()
				.toString()
				.trim()
				.length() > 0;
		// A missing, hidden or gone name field never blocks submission.
		boolean nameVerified = addressNameEdit == null
				|| addressNameEdit.getVisibility() != View.VISIBLE
				|| addressNameEdit.getText().toString().trim().length() != 0;
		boolean activeSend = isGridViewSelected && contentVerified && nameVerified;
		Button send = findViewById(R.id.report_more_submit_btn);
		send.setEnabled(activeSend);
	}

	/**
	 * 录音的时候，来电要结束掉录音
	 */
	public void registerRecordingReceivers(Context context) {
		// Called from startRecording and undone in exitRecording through unregisterAllReceivers.
		// Each call creates a new receiver and a new listener.
		dynamicReceiver = new DynamicReceiver();
		// Closing system dialogs, screen changes, user unlock and the clock alarm action all reach
		// DynamicReceiver, which decides which of them stop the recording.
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		intentFilter.addAction(Intent.ACTION_SCREEN_ON);
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		intentFilter.addAction(Intent.ACTION_USER_PRESENT);
		intentFilter.addAction("com.android.deskclock.ALARM_ALERT");
		context.registerReceiver(dynamicReceiver, intentFilter);

		//录音过程中来电监听
		phoneStateListener = new RecordingPhoneStateListener();
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			// Any exception from listen is swallowed, and recording then continues without call
			// monitoring.
			try {
				tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
			}
			catch (Exception e) {
			}
		}
	}

	/**
	 * Registered in onCreate and removed in onDestroy. It closes the loading dialog and the page
	 * when ACTION_REPORT_FINISHED arrives.
	 */
	public void registerLoadingReceiver() {
		loadingDismissReceiver = createLoadingReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Constant.ACTION_REPORT_FINISHED);
		registerReceiver(loadingDismissReceiver, intentFilter);
	}

	/**
	 * 监听插拔耳机
	 * @param context context
	 */
	public void registerHeadsetReceiver(Context context) {
		// Registered from onResume only while the field is null and removed in onStop, so it is
		// active while the page is started.
		wholeLifeReceiver = new WholeLifeReceiver();
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
		context.registerReceiver(wholeLifeReceiver, intentFilter);
	}

	/**
	 * 移除该行下属的所有子行
	 * @param parent parent
	 * @param v v
	 * @return boolean
	 */
	public boolean removeChildRows(LinearLayout parent, View v) {
		// Rows are matched by the tag text built in addSubTypeView, where a child row's tag is its
		// parent row's tag plus "-(...)". A null row, the top-level case, removes nothing.
		if (v == null) {
			return false;
		}

		// Example: with tags "(0,0)", "(0,0)-(1,0)", "(0,0)-(1,0)-(2,1)" and "(0,1)", removing
		// under "(0,0)" drops the middle two. The closing bracket in each tag keeps "(0,1)" from
		// matching "(0,10)".
		String text = getTagText(v);
		//保留第一行
		for (int i = parent.getChildCount() - 1; i > 0; i--) {
			View child = parent.getChildAt(i);
			String subText = getTagText(child);
			// Walking backwards keeps the indices valid while views are removed, and index 0 is
			// never removed. Rows without a tag and rows whose tag equals the given one are kept.
			if (!TextUtils.isEmpty(subText) && subText.startsWith(text) && !subText.equals(text)) {
				parent.removeViewAt(i);
			}
		}
		return false;
	}

	/**
	 * 移除监听
	 */
	public void removeLayoutListener() {
		// Undoes addLayoutListener on the same content view. The removal call needs API 16, so on
		// older versions the listener stays attached.
		View activityRootView = getWindow().getDecorView()
				.findViewById(android.R.id.content);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			activityRootView.getViewTreeObserver()
					.removeOnGlobalLayoutListener(layoutListener);
		}
	}

	/**
	 * Stops the wave animation before detaching the view. Any exception, for example from a null
	 * parent, returns false instead of propagating.
	 */
	public boolean removeWaveView(RelativeLayout relativeLayout, View waveView) {
		try {
			if (waveView instanceof WaveView) {
				((WaveView) waveView).stopAnimation();
			}
			relativeLayout.removeView(waveView);
			return true;
		}
		catch (Exception e) {
		}

		return false;
	}

	/**
	 * Builds the broadcast payload first, but only the last branch sends it; the two launch modes
	 * with extras use their own network calls. isUpDownKey is checked before requestCodeKey
	 * because startForFixResult sets both.
	 */
	public void submit(String inputString) {

		//如果还是在录音状态中，发送的时候，需要主动结束
		if (audioRecordManager != null && audioRecordManager.isRecording()) {
			// A running recording is stopped before its file is read below, and the stop is
			// logged.
			stopRecording();
			CommonUtil.trackReport("map_report_reportwhenrecording_ck", getUserType(getIntent()));
		}

		Intent intent = new Intent(Constant.ACTION_MORE_INFO_RESULT);

		String audioFile = null;
		// Audio and typed text are exclusive in the payload: with a recording, only the file path
		// is sent.
		if (audioRecordManager != null && audioRecordManager.hasRecording()) {
			audioFile = audioRecordManager.getOutputFile().getAbsolutePath();
			intent.putExtra("more_info_audio_key", audioFile);
		}
		else {
			// 只有在不录音的时候，才带过去input的内容
			intent.putExtra("more_info_content_key", inputString);
		}

		String imageFile = null;
		// The image path is sent whenever the helper exists, whatever getFilePath returns at that
		// point.
		if (imageGallery != null) {
			imageFile = imageGallery.getFilePath();
			intent.putExtra("more_info_gallery_key", imageFile);
		}

		ItemShowInfo showInfo = reportItem.showInfo;
		// The chosen sub-types live in the nested flags of showInfo, so the whole object is sent
		// when it has groups.
		if (showInfo != null && !showInfo.parallel_list.isEmpty()) {
			intent.putExtra("more_info_show_info_key", reportItem.showInfo);
		}
		intent.putExtra("more_info_map_info_key", reportItem.mapParameter);
		Intent fromDetail = getIntent();
		if (fromDetail != null && fromDetail.hasExtra(isUpDownKey)) {
			updateEvent(inputString, audioFile, imageFile);
			return;
		}

		if (fromDetail != null && fromDetail.hasExtra(requestCodeKey)) {
			submitTrafficReport(inputString, audioFile, imageFile);
		}
		else {
			// The loading dialog stays up until ACTION_REPORT_FINISHED reaches
			// loadingDismissReceiver, which dismisses it and finishes the page.
			sendBroadcast(intent);
			hideKeyboard();
			loadingDialog = new KeyReportLoadingDialog(this);
			loadingDialog.showWithText(false, "上报提交中");
		}
	}

	/**
	 * 重置录音状态
	 * @return boolean
	 */
	public boolean resetRecord() {
		// Returns the input to text mode: start icon, recording file deleted, hint restored,
		// editing re-enabled and text cleared. Every caller here reaches it only after
		// audioRecordManager exists.
		final ImageView recordView = findViewById(R.id.audio_toggle_button);
		recordView.setImageResource(R.drawable.report_record_to_start_selector);
		audioRecordManager.deleteFile();
		editText.setHint(reportItem.showInfo.hint_text);
		editText.setEnabled(true);
		clearText(editText);
		return true;
	}

	/**
	 * 清除录音中的文本
	 * @return boolean
	 */
	public boolean clearText(EditText editText) {
		editText.setText("");
		return true;
	}

	/**
	 * Switches the description between an expanded text mode (focus true) and a collapsed one-line
	 * mode. A call less than 200 ms after the previous one is dropped but still moves
	 * lastClickTime. Example: for calls at 0, 150 and 300 ms, only the first runs, because 300 is
	 * within 200 ms of 150.
	 */
	public void switchInputMode(EditText editText, boolean focus) {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < 200) {
			lastClickTime = time;
			return;
		}
		lastClickTime = time;
		LayoutParams editTextParams = editText.getLayoutParams();
		int edit_normal_pedding = (int) getResources().getDimension(R.dimen.report_more_edit_text_left_padding);
		int edit_normal_right_pedding = (int) getResources()
				.getDimension(R.dimen.report_more_edit_text_right_padding);
		int gravity = 0;
		int vi = View.GONE;
		int editTextcounttip = 0;
		// Text mode sets a taller box, forces the keyboard up and hides the record button and its
		// divider. The counter is shown because editTextcounttip stays 0, which equals
		// View.VISIBLE.
		if (focus) {
			editTextParams.height = (int) getResources().getDimension(R.dimen.report_more_edit_text_height);
			int edit_pedding_vertical = (int) getResources()
					.getDimension(R.dimen.report_more_edit_text_vertical_padding);
			editText.setPadding(edit_normal_pedding, edit_normal_pedding, edit_normal_right_pedding, 0);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
		}
		else {
			// Collapsed mode sets normal height and vertically centred text, shows the record
			// button and hides the counter.
			gravity = Gravity.CENTER_VERTICAL;
			vi = View.VISIBLE;
			editTextcounttip = View.GONE;
			editTextParams.height = (int) getResources().getDimension(R.dimen.report_more_normal_size);
			editText.setPadding(edit_normal_pedding, 0, 0, 0);
		}

		editText.setLayoutParams(editTextParams);
		editText.setGravity(gravity);
		findViewById(R.id.audio_toggle_button).setVisibility(vi);
		findViewById(R.id.audio_toggle_button_left_line).setVisibility(vi);
		findViewById(R.id.input_word_left_count).setVisibility(editTextcounttip);
	}

	/**
	 * Restores a recording saved by onSaveInstanceState, provided the file still exists. The
	 * manager is pointed at the file, and the UI is put into the finished state without deleting
	 * it. The key is removed after reading, so when the same bundle reaches both onCreate and
	 * onRestoreInstanceState, the second call finds nothing.
	 */
	public boolean restoreAudio(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			return false;
		}
		String path = savedInstanceState.getString(lastAudioUriKey);
		savedInstanceState.remove(lastAudioUriKey);
		if (!TextUtils.isEmpty(path)) {
			File audioFile = new File(path);
			if (audioFile.exists()) {
				initAudioRecordManager();
				audioRecordManager.setOutputFile(audioFile);
				stopRecordingKeepFile();
				return true;
			}
		}
		return false;
	}

	/**
	 * Uses the same single-use key as restoreAudio. The saved value is the helper's temp Uri,
	 * which is reloaded through loadImageUri.
	 */
	public boolean restoreImage(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			return false;
		}
		String imageUri = savedInstanceState.getString(lastImageUriKey);
		savedInstanceState.remove(lastImageUriKey);
		if (!TextUtils.isEmpty(imageUri)) {
			initImageHelper();
			imageGallery.loadImageUri(Uri.parse(imageUri));
			return true;
		}

		return false;
	}

	@Override
	public void onCompressed(Bitmap bmp) {
		// 压缩之后，赋值到上层变量
		photoBitmap = bmp;
		ImageView iv = findViewById(R.id.add_image_click);
		if (iv != null) {
			// A null bitmap puts the add-image button back in its padded placeholder style; a
			// bitmap fills the button edge to edge as a thumbnail.
			if (bmp == null) {
				int paddingV = (int) getResources().getDimension(R.dimen.report_add_image_click_padding_v);
				int paddingH = (int) getResources().getDimension(R.dimen.report_add_image_click_padding_h);
				iv.setPadding(paddingH, paddingV, paddingH, paddingV);
				setAddImageStyle(iv);
			}
			else {
				iv.setPadding(0, 0, 0, 0);
				iv.setImageBitmap(bmp);
			}
		}
	}

	/**
	 * Overwrites the report coordinates with the device's last or default location, then asks
	 * CommonUtil to geocode them. On success the address and poiid are stored and shown, and the
	 * location tip shows once. On error the default address string is stored with an empty poiid.
	 */
	public void reverseCurrentLocation() {
		if (reportItem == null || reportItem.mapParameter == null) {
			return;
		}
		LatLng lastLocation = CommonUtil.getLocationOrDefault(this);
		reportItem.mapParameter.latitude = String.valueOf(lastLocation.latitude);
		reportItem.mapParameter.longitude = String.valueOf(lastLocation.longitude);
		CommonUtil.reverseGeocode(MoreInfoActivity.this, lastLocation, reportItem.mapParameter.bussinessId,
				new CommonUtil.ReverseCallback() {
					@Override
					public void onReverseResult(String address, String addressRaw, String poiid) {
						reportItem.mapParameter.address = address;
						reportItem.mapParameter.poiid = poiid;
						updateAddressText(address, addressRaw);
						findViewById(R.id.location_click_tips_container)
								.setVisibility(shouldShowLocationTips() ? View.VISIBLE : View.GONE);
					}

					@Override
					public void onReverseError(int errorCode, Exception e) {
						String string = getString(R.string.report_more_default_address);
						reportItem.mapParameter.address = string;
						reportItem.mapParameter.poiid = "";
						updateAddressText(string, string);
					}
				});
	}

	/**
	 * ImageHelper's error callback; every error code gets the same permission toast.
	 */
	@Override
	public void onError(int errorCode) {
		showAddressPermissionToast();
	}

	/**
	 * Always stores rawAddress as addressAmend. Setting addressNameEdit also fires its
	 * TextWatcher, which writes the trimmed text back to addressAmend and rechecks submit. Returns
	 * false only when the layout has no address view.
	 */
	public boolean updateAddressText(String address, String rawAddress) {
		TextView addressTextView = findViewById(R.id.address_text);
		if (addressTextView == null) {
			return false;
		}
		if (!isNewLocation) {
			addressNameEdit.setText(rawAddress);
		}
		reportItem.mapParameter.addressAmend = rawAddress;
		addressTextView.setText(address);
		return true;
	}

	/**
	 * Paired with removeLayoutListener, which onDestroy calls.
	 */
	public void addLayoutListener() {
		View activityRootView = getWindow().getDecorView()
				.findViewById(android.R.id.content);
		activityRootView.getViewTreeObserver()
				.addOnGlobalLayoutListener(layoutListener);
	}

	/**
	 * A specifiedItemIndex of -1 means no specific item; only then are the address name title and
	 * field hidden.
	 */
	public void updateAddressNameVisibility(ReportItem reportItem) {
		boolean b = reportItem.extraInfo.specifiedItemIndex != -1;
		findViewById(R.id.address_name_title).setVisibility(b ? View.VISIBLE : View.GONE);
		addressNameEdit.setVisibility(b ? View.VISIBLE : View.GONE);
	}

	/**
	 * 添加横向的view
	 * @param parent parent
	 * @param parentView parentView
	 * @param index index
	 * @param parentSubIndex parentSubIndex
	 * @param sub sub
	 * @return View
	 */
	public View addSubTypeView(LinearLayout parent, View parentView, int index, int parentSubIndex,
	                           ParallelItemInfo sub) {
		// Each row is inflated from a wrapper layout that holds a title and a GridView;
		// setupGridView fills the grid afterwards.
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View result = inflater.inflate(this.isDriver
			? R.layout.driver_report_more_sub_type_gridview_wrapper
			: R.layout.report_more_sub_type_gridview_wrapper, null);

		String parentTextTag = parentView == null ? "" : getTagText(parentView);
		// Tag example: a top-level row at index 1 gets "(0,1)", and row 0 opened from position 2
		// of that row gets "(0,1)-(2,0)". removeChildRows depends on this prefix scheme.
		String tmpTxt = "(" + parentSubIndex + "," + index + ")";
		String tagText = TextUtils.isEmpty(parentTextTag) ? tmpTxt : parentTextTag + "-" + tmpTxt;

		//设置Tag
		tagGridView(result, tagText, !isRequired(sub));

		parent.addView(result);
		// Required rows are tagged as not yet satisfied and optional rows as satisfied before any
		// cell is clicked; the title suffix reflects the same flag.
		String requireText = isRequired(sub) ? "（必填）" : "（选填）";
		TextView titleText = result.findViewById(R.id.sub_type_title);
		titleText.setText(sub.title + requireText);

		return result;
	}

	/**
	 * Button text, title and description come from the MoreInfo detail, and nothing changes when
	 * that extra is missing. The hint comes from the ReportItem instead.
	 */
	public void initDetailInfo(Button sendBtn) {
		MoreInfo showInfo = parseMoreInfo(getIntent());
		if (showInfo != null) {
			Detail detailInfo = showInfo.detail;
			sendBtn.setText(detailInfo.button_desc);
			editText.setHint(reportItem.showInfo.hint_text);
			updateDescription(detailInfo, false);
			((TextView) findViewById(R.id.txt_title)).setText(detailInfo.title);
		}
	}

	/**
	 * 录音的时候，添加波形的view
	 * @param parent parent
	 * @return View
	 */
	public View addWaveView(RelativeLayout parent) {
		//麦克风波动
		WaveView waveView = new WaveView(this);
		// The wave view animates while recording and is removed again by removeWaveView.
		waveView.setAnimationTime(Constant.WAVE_ANIMATION_TIME);
		int top = CommonUtil.dpToPx(12f);
		int marginStart = CommonUtil.dpToPx(14f);
		// The width leaves 73 dp of the wrapper free beside the 14 dp start margin. It uses the
		// parent's current width, which is 0 before layout.
		int width = parent.getWidth() - CommonUtil.dpToPx(73f);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, CommonUtil.dpToPx(20f));
		layoutParams.setMargins(marginStart, top, 0, 0);
		parent.addView(waveView, layoutParams);
		return waveView;
	}

	/**
	 * 申请录音和存储权限，已授权时直接开始录音
	 */
	public void requestRecordPermissions() {
		// Below API 23 permissions are granted at install, so recording starts directly. From 23
		// on, only the missing permissions are requested; when both are already held, recording
		// starts now, otherwise onRequestPermissionsResult starts it once every requested
		// permission is granted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			boolean hasAudioPermissions = ContextCompat.checkSelfPermission(getApplicationContext(),
					Manifest.permission.RECORD_AUDIO)
					== PackageManager.PERMISSION_GRANTED;
			boolean hasSDPermissions = ContextCompat.checkSelfPermission(getApplicationContext(),
					Manifest.permission.WRITE_EXTERNAL_STORAGE)
					== PackageManager.PERMISSION_GRANTED;
			List<String> permissions = new ArrayList<>();

			if (!hasAudioPermissions) {
				permissions.add(Manifest.permission.RECORD_AUDIO);
			}

			if (!hasSDPermissions) {
				permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
			String[] permissionArray = null;
			if (permissions.size() > 0) {
				permissionArray = permissions.toArray(new String[permissions.size()]);
			}

			if (permissionArray != null && permissionArray.length > 0) {
				ActivityCompat.requestPermissions(this, permissionArray, permissionRequestCode);

			}
			else {
				audioRecordManager.start(this);
			}
		}
		else {
			audioRecordManager.start(this);
		}
	}

	/**
	 * Chooses the first address to show. A driver with a stored address uses it, and a passenger's
	 * search-suggestion address is shown with its amend name. Every other case shows the loading
	 * string and starts geocoding, whose callbacks call updateAddressText again.
	 */
	public boolean initAddress() {
		String address = reportItem.mapParameter.address;
		if (isDriverUser()) {
			if (!TextUtils.isEmpty(address)) {
				updateAddressText(address, address);
			}
			else {
				address = getString(R.string.report_more_address_loading);
				reverseCurrentLocation();
			}
		}
		else {
			if (reportItem.mapParameter.isFromSug) {
				//如果是搜索出来的地址则不再解析 直接使用搜索结果
				updateAddressText(reportItem.mapParameter.address, reportItem.mapParameter.addressAmend);
				return true;
			}
			address = getString(R.string.report_more_address_loading);
			reverseCurrentLocation();
		}
		// Shows either the stored address or the loading string, using it for both the label and
		// the name value.
		return updateAddressText(address, address);
	}

	/**
	 * 开始录音
	 * @return boolean
	 */
	public boolean startRecording() {
		// Called from the recorder's onStart callback. It puts the input into recording mode, adds
		// the wave view and starts the interruption receivers; 500 ms later, ensureRecordingOrStop
		// resets everything if the manager still reports no recording.
		hideRecordEndIcon();
		editText.setHint("");
		waveView = addWaveView((RelativeLayout) findViewById(R.id.report_more_edit_text_wrapper));
		clearText(editText);
		editText.setEnabled(false);
		//监听，只有在来电、home键退出、锁屏的时候
		registerRecordingReceivers(this);

		CommonUtil.trackReport("map_report_beginrecording_ck", getUserType(getIntent()));

		// Posted on a new Handler for the current thread's looper rather than on the handler
		// field, so onDestroy does not remove it.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ensureRecordingOrStop();
			}
		}, 500);
		return true;
	}

	/**
	 * Returns true only when it closed the large preview. Otherwise it discards any recording and
	 * image, logs the quit, broadcasts an abandon result and finishes. It returns false so
	 * onKeyDown still runs the default back handling.
	 */
	public boolean handleBack() {
		if (isBigImageShowing()) {
			restoreBigImageView();
			return true;
		}
		else {
			// A running recording is stopped with its file kept, then reset, which deletes the
			// file. That clears hasRecording before the next check.
			if (audioRecordManager != null && audioRecordManager.isRecording()) {
				cancelRecordingAndReset();
				CommonUtil.trackReport("map_report_returnwhenrecording_ck", getUserType(getIntent()));
			}
			if (audioRecordManager != null && audioRecordManager.hasRecording()) {
				resetRecord();
			}
			if (imageGallery != null) {
				imageGallery.reset();
			}
			CommonUtil.trackOmegaRecord("map_report_detailsquit_ck", getUserType(getIntent()), "", reportItem.showInfo.report_type, realTimeParams, null);
			// 通知放弃上报
			Intent intent = new Intent(Constant.ACTION_MORE_INFO_RESULT);
			intent.putExtra("more_info_abandon_key", "");
			sendBroadcast(intent);
			finish();
			return false;
		}

	}

	/**
	 * 退出录音模式
	 * @return boolean
	 */
	public boolean stopRecording() {
		// Passes true for deleteFile. Used for user stops, interruptions and recorder errors.
		return exitRecording(true);
	}

	/**
	 * Tolerates a receiver that is already unregistered, and nulls the field so repeated calls
	 * from the receiver itself and from onDestroy do nothing.
	 */
	public void unregisterFinishReceiver() {
		if (finishReceiver != null) {
			try {
				unregisterReceiver(finishReceiver);
			}
			catch (IllegalArgumentException e) {
			}
			finishReceiver = null;
		}
	}

	/**
	 * 退出录音模式
	 * @return boolean
	 */
	public boolean stopRecordingKeepFile() {
		// Used where the file must stay: before resetRecord deletes it, on restore, and when
		// saving state.
		return exitRecording(false);
	}

	/**
	 * Runs 500 ms after the start. If no recording exists by then, the UI returns to text mode.
	 * Returns whether a recording exists.
	 */
	public boolean ensureRecordingOrStop() {
		if (audioRecordManager == null) {
			return false;
		}
		boolean recorded = audioRecordManager.hasRecording();
		if (!recorded) {
			cancelRecordingAndReset();
		}
		return recorded;
	}

	/**
	 * 显示录音时长，限制在1到20秒之间
	 * @return boolean
	 */
	public boolean showRecordDuration(AudioRecordManager manager, EditText text) {
		// The shown duration is clamped to 1..20 seconds: a computed 0 becomes 1, and anything
		// above 20 becomes 20. The input is then disabled, so the label cannot be edited.
		int seconds = (int) Math.ceil(manager.getDuration(this) / 1000);
		if (seconds < 1) {
			seconds = 1;
		}
		else if (seconds > 20) {
			seconds = 20;
		}
		text.setText(getString(R.string.report_more_audio_record_describe) + " " + seconds + "″");
		text.setEnabled(false);
		return false;
	}

	/**
	 * 取消录音并重置
	 * @return boolean
	 */
	public boolean cancelRecordingAndReset() {
		// Keeps the file on stop so that resetRecord alone deletes it and restores the text input.
		stopRecordingKeepFile();
		resetRecord();
		return true;
	}

	/**
	 * 设置tag
	 * @param view     view
	 * @param text     tag文本
	 * @param selected 是否满足选择要求
	 */
	public void tagGridView(View view, String text, boolean selected) {
		// Replaces the whole tag object; updateTagSelected passes the old text when only the flag
		// changes.
		view.setTag(new GridViewTagBundle(text, selected));
	}

	/**
	 * 上传绑定完事件的详情
	 * @param content content
	 * @param audioPath audioPath
	 * @param imagePath imagePath
	 */
	public void updateEvent(String content, String audioPath, String imagePath) {
		// Sends edited details for an existing event, using the fix info, event id, report type
		// and button type from startForFixResult.
		if (eventVoteService == null) {
			eventVoteService = NetworkParameter.createEventVoteService(this,
					RpcServiceEventVote.class, "https://report.example");
		}

		String reportId = getIntent() != null ? getIntent().getStringExtra("report_more_message_reported_id_key") : "";

		// Success needs a non-null response with errno and updateErrno both 0; the page then
		// returns RESULT_OK with the report id and finishes. Analytics records onSuccess as
		// succeeded and onFailure as failed.
		RpcService.Callback<EventUpdateResult> callback = new RpcService.Callback<EventUpdateResult>() {

			String errorMessage = "更新失败，请您稍后再试";

			@Override
			public void onSuccess(EventUpdateResult response) {
				trackResult(true);
				LogUtils.info("ReportLeo", "updateReportedInfo onSucces result:" + response);
				if (response != null && response.errno == 0 && response.updateErrno == 0) {
					String toastMessage = "更新成功，感谢您的反馈";
					showToast(toastMessage, true);
					setResult(RESULT_OK, new Intent().putExtra("report_more_message_reported_id_key", reportId));
					finish();
					hideKeyboard();
				}
				else {
					showToast(errorMessage, false);
				}
			}

			@Override
			public void onFailure(IOException e) {
				trackResult(false);
				LogUtils.error("ReportLeo", e, "Response failure in updateReportedInfo.");
				showToast(errorMessage, false);
			}

			// navi_status is 2 while the static isNavigating is set and 1 otherwise. page_status
			// is added only when the static realTimeInfo exists.
			void trackResult(boolean success) {
				Map<String, Object> params = new HashMap<>();
				if (realTimeInfo != null) {
					params.put("page_status", CommonUtil.getPageStatus(realTimeInfo.getPageType(), realTimeInfo.getPageState()));
				}
				if (isNavigating) {
					params.put("navi_status", 2);
				}
				else {
					params.put("navi_status", 1);
				}
				params.put("entrance_id", 7);
				if (success) {
					Omega.trackEvent("map_report_succeed", params);
				}
				else {
					Omega.trackEvent("map_report_failed", params);
				}
			}

			// Toasts are posted through runOnUiThread, so callbacks from any thread can show them.
			void showToast(final String message, final boolean success) {
				final Activity activity = MoreInfoActivity.this;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (success) {
							UglyToast.showLongCompleted(isDriver, activity, message);
						}
						else {
							UglyToast.showLongError(activity, message, isDriver);
						}
					}
				});
			}
		};
		if (getIntent() != null) {
			String eventId = getIntent().getStringExtra(eventIdKey);
			String reportType = getIntent().getStringExtra(reportTypeKey);
			String buttonType = getIntent().getStringExtra(buttonTypeKey);
			FixInfo fixInfo = (FixInfo) getIntent().getSerializableExtra(fixInfoKey);
			// With an audio file present, the text content is sent as an empty string, so the
			// recording replaces typed text.
			File audioFile = CommonUtil.getExistingFile(audioPath);
			// 有录音时不上传文字内容
			HashMap<String, Object> params = NetworkParameter.buildDetailUpdateParams(fixInfo, eventId, reportType, buttonType,
					audioFile != null ? "" : content);
			File imageFile = CommonUtil.getExistingFile(imagePath);
			eventVoteService.updateEventInfo(params, "", null, imageFile, audioFile, callback);
		}
		else {
			LogUtils.info("ReportLeo", "Update info error, intent null.");
		}
	}

	/**
	 * The required flag passed in and the ReportItem's descriptionRequired are ORed, and either
	 * one selects the required suffix. updateSubmitButton later reads that label back.
	 */
	public void updateDescription(Detail detail, boolean required) {
		boolean descriptionRequired = isDescriptionRequired();
		String text;
		if (!required && !descriptionRequired) {
			text = detail.description + "（选填）";
		}
		else {
			text = detail.description + "（必填）";
		}
		((TextView) findViewById(R.id.report_more_description)).setText(text);
	}

	/**
	 * Tag text of a row view, or "" for a null or untagged view.
	 */
	public String getTagText(View view) {
		if (view == null) {
			return "";
		}
		GridViewTagBundle bundle = (GridViewTagBundle) view.getTag();
		if (bundle == null) {
			return "";
		}
		return bundle.text;
	}

	/**
	 * Enters preview mode by showing the preview wrapper, hiding the form content and switching
	 * the title. isBigImageShowing and the back handling depend on the wrapper's visibility.
	 */
	public void showBigImage(Bitmap bitmap) {
		final RelativeLayout bigImageView = findViewById(R.id.view_big_image_wrapper);
		final RelativeLayout reportView = findViewById(R.id.content_view);
		TextView titleTxt = findViewById(R.id.txt_title);
		if (bigImageView != null) {
			bigImageView.setVisibility(View.VISIBLE);
			ImageView iv = bigImageView.findViewById(R.id.view_big_image);
			iv.setImageBitmap(bitmap);
		}
		if (reportView != null) {
			reportView.setVisibility(View.GONE);
		}
		if (titleTxt != null) {
			titleTxt.setText(R.string.report_more_sub_title_image);
		}
	}

	/**
	 * 获取cell是否被选种了
	 * @param view view
	 * @return boolean
	 */
	public boolean isTagSelected(View view) {
		// Null and untagged views count as satisfied, so allSubTypesSelected ignores untagged
		// children.
		if (view == null) {
			return true;
		}
		GridViewTagBundle bundle = (GridViewTagBundle) view.getTag();
		if (bundle == null) {
			return true;
		}
		return bundle.selected;
	}

	/**
	 * 设置上报Adapter
	 * @param subTypeItemView subTypeItemView
	 * @param typeCode        typeCode
	 * @param showInfo        showInfo
	 * @return boolean;
	 */
	public boolean setupGridView(final View subTypeItemView, final String typeCode,
	                             final ParallelItemInfo showInfo) {
		// Binds one row's GridView to its report_list and installs the click logic that maintains
		// the is_selected flags, the row's tag, the child rows and the submit button.
		final ArrayList<EventItemInfo> reportList = showInfo.report_list;
		// The adapter reads is_selected directly from the EventItemInfo objects, so
		// notifyDataSetChanged after a click is enough to repaint the row.
		final BaseAdapter adapter = new BaseAdapter() {
			// Fixed cell height, from the driver or passenger dimension.
			int itemHeight = (int) getResources().getDimension(
				isDriver
					? R.dimen.driver_report_more_gridview_item_height
					: R.dimen.report_more_gridview_item_height);

			@Override
			public int getCount() {
				return reportList.size();
			}

			@Override
			public Object getItem(int position) {
				return reportList.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
				// Recycled views keep their inflated layout and height; only the text, background
				// and text colour are bound again below.
				if (convertView == null) {
					int subReportResId = R.layout.report_more_subtype_gridview;
					if (isDriver) {
						subReportResId = R.layout.driver_report_more_subtype_gridview;
					}
					convertView = inflater.inflate(subReportResId, null);
					AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
							AbsListView.LayoutParams.MATCH_PARENT, itemHeight);
					convertView.setLayoutParams(layoutParams);
				}
				EventItemInfo item = reportList.get(position);
				TextView itemText = convertView.findViewById(R.id.gridview_item_text);
				String showText = TextUtils.isEmpty(item.sub_report_title)
						? item.sub_report_title
						: item.sub_report_title;
				itemText.setText(showText);
				// Selected cells get the selected background and an accent text colour; other
				// cells get the normal background and a neutral colour.
				if (item.is_selected) {
					int selectedResId = R.drawable.report_more_gridview_bg_selected;
					if (isDriver) {
						// 需要一个司机端选中的状态
						selectedResId = R.drawable.driver_report_more_gridview_bg_selected;
					}
					convertView.setBackgroundResource(selectedResId);
					itemText.setTextColor(Color.parseColor("#f07630"));
				}
				else {
					int normalResId = R.drawable.report_more_gridview_bg_normal;
					if (isDriver) {
						normalResId = R.drawable.driver_report_more_gridview_bg_normal;
					}
					convertView.setBackgroundResource(normalResId);
					itemText.setTextColor(Color.parseColor("#666666"));
				}

				return convertView;
			}
		};

		GridView gridview = subTypeItemView.findViewById(R.id.gridview);
		// Exactly three items give three columns; other counts keep the column count from the
		// layout.
		if (reportList.size() == 3) {
			gridview.setNumColumns(3);
		}
		gridview.setAdapter(adapter);
		class ItemClickListener implements OnItemClickListener {
			/**
			 * Deselects every item at every depth below the given groups, skipping null groups,
			 * null items and empty lists.
			 */
			public void clearSelectionRecursive(ArrayList<ParallelItemInfo> parallelList) {
				if (parallelList == null || parallelList.isEmpty()) {
					return;
				}
				for (ParallelItemInfo parallelItemInfo : parallelList) {
					if (parallelItemInfo == null) {
						continue;
					}
					if (parallelItemInfo.report_list == null || parallelItemInfo.report_list.isEmpty()) {
						continue;
					}
					for (EventItemInfo item : parallelItemInfo.report_list) {
						if (item == null) {
							continue;
						}
						item.is_selected = false;
						clearSelectionRecursive(item.parallel_list);
					}
				}
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Multi-select only toggles the clicked cell. Single-select first clears the whole
				// row and everything nested under each of its items. It then selects the clicked
				// cell when ALWAYS_SELECT_ON_CLICK is set or the row is required; otherwise it
				// flips the cell's previous state. Example: in an optional row, clicking the
				// selected cell leaves nothing selected.
				EventItemInfo itemInfo = (EventItemInfo) parent.getItemAtPosition(position);

				// 多选状态下，用户点击一个cell就是选中该cell，再次点击即取消选中；对于单选状态，需要在点击之后取消选中其它cell
				if (Constant.IS_MULTI_SELECT) {
					itemInfo.is_selected = !itemInfo.is_selected;
				}
				else {
					boolean lastSelected = itemInfo.is_selected;
					// 首先将cell选中的item全部取消选中状态
					for (int i = 0; i < reportList.size(); i++) {
						EventItemInfo item = reportList.get(i);
						clearSelectionRecursive(item.parallel_list);
						item.is_selected = false;
					}

					if (Constant.ALWAYS_SELECT_ON_CLICK) {
						itemInfo.is_selected = true;
					}
					else if (isRequired(showInfo)) {
						itemInfo.is_selected = true;
					}
					else {
						itemInfo.is_selected = !lastSelected;
					}
				}
				//必填时需至少选中一个
				boolean showRequired = hasRequiredSelection();
				// Only a required row with no selected cell becomes unsatisfied; the tag keeps its
				// text so child lookup still works.
				updateTagSelected(subTypeItemView, showRequired);

				//刷新cell数组以及GridView
				showChildRows(subTypeItemView, position, itemInfo);
				// Child rows for the clicked item were rebuilt just above; this repaints the row's
				// cells from their flags.
				adapter.notifyDataSetChanged();

				// MoreInfo is parsed from the Intent again on each click so the description can be
				// rewritten from its detail.
				MoreInfo moreInfo = parseMoreInfo(getIntent());
				if (!TextUtils.isEmpty(typeCode)) {
					typeCode.equals(itemInfo.sub_report_type);
				}
				//更新描述
				updateDescription(moreInfo.detail, false);
				// 检查是否选中
				updateSubmitButton();
			}

			/**
			 * Optional rows always pass; a required row passes once any of its cells is selected.
			 */
			public boolean hasRequiredSelection() {
				if (isRequired(showInfo)) {
					for (EventItemInfo item : reportList) {
						if (item.is_selected) {
							return true;
						}
					}
					return false;
				}
				return true;
			}
		}
		gridview.setOnItemClickListener(new ItemClickListener());
		return true;
	}

	/**
	 * toast，提示地址权限不全
	 */
	public void showAddressPermissionToast() {
		Toast.makeText(this, getString(R.string.report_more_address_permission_unknown), Toast.LENGTH_LONG)
				.show();
	}

	/**
	 * Called from onDestroy; nulling the field keeps a repeat call from unregistering twice.
	 */
	public void unregisterLoadingReceiver() {
		if (loadingDismissReceiver != null) {
			unregisterReceiver(loadingDismissReceiver);
			loadingDismissReceiver = null;
		}
	}

	/**
	 * Every result goes to ImageHelper first so it can handle its own picks. A successful
	 * MapActivity result replaces the whole map parameter object and refreshes the address.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (imageGallery != null) {
			imageGallery.onActivityResult(requestCode, resultCode, data);
		}
		if (resultCode == RESULT_OK && requestCode == mapRequestCode) {
			reportItem.mapParameter = (MapParameter) data.getSerializableExtra("report_more_map_parameter_key");
			updateAddressText(reportItem.mapParameter.address, reportItem.mapParameter.addressAmend);
		}
	}

	/**
	 * 添加图片 以及点击图片之后展开大图
	 * @param v v
	 */
	public void onAddOrShowImage(View v) {

		//如果当前正在录音，点击图片需要停止录音
		if (audioRecordManager != null && audioRecordManager.isRecording()) {
			// Adding or viewing an image ends a running recording first, and that stop is logged.
			stopRecording();
			CommonUtil.trackReport("map_report_addpicwhenrecording_ck", getUserType(getIntent()));
		}

		final ImageView recordView = findViewById(R.id.audio_toggle_button);
		hideKeyboard();
		initImageHelper();
		// An empty file path means no image yet, so the picker opens. Otherwise the large preview
		// shows, but only while the compressed bitmap exists and is not recycled.
		boolean noImage = TextUtils.isEmpty(imageGallery.getFilePath());
		if (noImage) {
			imageGallery.show4();
		}
		else {
			if (photoBitmap != null && !photoBitmap.isRecycled()) {
				showBigImage(photoBitmap);
			}
		}
	}

	/**
	 * Same effect as the action bar back click handled in onClick.
	 */
	public void onBack(View v) {
		handleBack();
		hideKeyboard();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// handleBack may finish the page; the keyboard is hidden either way.
		if (id == R.id.action_bar_back) {
			handleBack();
			hideKeyboard();
		}
		else if (id == R.id.address_text_wrapper) {
			hideKeyboard();
			// Editing the location needs a network; without one nothing opens.
			if (!CommonUtil.checkNetworkOrToast(this)) {
				return;
			}
			if (isDriverUser() && findViewById(R.id.location_click_tips_container).getVisibility() == View.VISIBLE) {
				findViewById(R.id.location_click_tips_container).setVisibility(View.GONE);
			}
			// MapActivity receives the current map parameters and returns edited ones to
			// onActivityResult under mapRequestCode.
			Intent intent = new Intent(this, MapActivity.class);
			intent.putExtra("report_more_map_parameter_key", reportItem.mapParameter);
			startActivityForResult(intent, mapRequestCode);
			CommonUtil.trackReport("map_report_changeissuelocation_ck", getUserType(getIntent()));
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int orientation = newConfig.orientation;
	}

	/**
	 * The order of steps matters. The layout is set before any view lookup, and a ReportItem that
	 * fails to parse closes the page at once. The grid rows are built before the restore calls and
	 * before the first updateSubmitButton, and the address is set up last.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String userType = getUserType(getIntent());

		if (userType.equalsIgnoreCase("1")) {
			this.isDriver = true;
		}

		// A process-wide listener, when one is set, can adjust the status bar before the layout is
		// inflated.
		TransparentStatusBarManager.OnStatusBarTransparentListener listener = TransparentStatusBarManager.getInstance()
				.getListener();
		if (listener != null) {
			listener.onStatusBarTransparent(this);
		}
		setContentView(getLayoutRes());

		reportItem = parseReportItem(getIntent());
		if (reportItem == null) {
			finish();
			return;
		}

		addressNameEdit = findViewById(R.id.address_name_edit);
		// Keeps addressAmend in step with the trimmed name the user types and rechecks whether
		// submit is allowed.
		addressNameEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s != null) {
					reportItem.mapParameter.addressAmend = s.toString().trim();
				}
				updateSubmitButton();
			}
		});

		editText = findViewById(R.id.report_more_edit_text);
		Button btnSend = findViewById(R.id.report_more_submit_btn);

		View backImg = findViewById(R.id.action_bar_back);
		if (backImg != null) {
			backImg.setOnClickListener(this);
		}

		// Shows the characters left under a length limit from resources. Example: with a limit of
		// 100 and 30 typed, the counter shows 70.
		editText.addTextChangedListener(new TextWatcher() {
			private final int maxLength = getResources()
					.getInteger(R.integer.more_info_input_max_length);

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s != null) {
					TextView suffixTips = findViewById(R.id.input_word_left_count);
					if (suffixTips != null) {
						suffixTips.setText(maxLength - s.length() + "");
					}
					updateSubmitButton();
				}
			}
		});

		initDetailInfo(btnSend);

		ArrayList<ParallelItemInfo> parallelList = reportItem.showInfo.parallel_list;
		// With a pre-chosen item, its title becomes the page title, and row building starts from
		// that item's nested groups instead of the top-level list. The item is taken from the
		// first group at specifiedItemIndex.
		if (reportItem.extraInfo.hasSpecifiedItem) {
			ParallelItemInfo one = parallelList.get(0);
			EventItemInfo speEventItemInfo = one.report_list.get(reportItem.extraInfo.specifiedItemIndex);
			((TextView) findViewById(R.id.txt_title))
					.setText(speEventItemInfo.sub_report_title);
			// A title equal to this literal sets isNewLocation, which stops geocoding from
			// overwriting the name field.
			if ("新增地点".equals(speEventItemInfo.sub_report_title)) {
				//需要修改命名
				isNewLocation = true;
			}
			parallelList = speEventItemInfo.parallel_list;
		}
		//toptab
		addSubTypeRows(null, 0, reportItem.showInfo.report_type, parallelList);

		editText.setOnFocusChangeListener(this);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Constant.ACTION_CLOSE_MORE_INFO);
		// finishReceiver and loadingDismissReceiver stay registered for the life of the page and
		// are removed in onDestroy.
		registerReceiver(finishReceiver, intentFilter);
		registerLoadingReceiver(); //上报正在请求时 收到上报结束 监听

		if (getIntent() != null && getIntent().hasExtra(realTimeInfoKey)) {
			realTimeParams = (RealTimeParams) getIntent().getSerializableExtra(realTimeInfoKey);
		}

		CommonUtil.trackOmegaRecord("map_report_details_sw", getUserType(getIntent()), null, null, realTimeParams, null);

		// Runs the record toggle for each touch event delivered to the button and returns false,
		// so the event is not consumed.
		findViewById(R.id.audio_toggle_button).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				onRecordAudioStateChanged(v);
				return false;
			}
		});

		addLayoutListener();

		// Restores a recreated page's image and recording; both helpers consume their keys, so the
		// later onRestoreInstanceState call finds nothing to restore.
		restoreImage(savedInstanceState);
		restoreAudio(savedInstanceState);

		updateSubmitButton();

		boolean needChangeAddress = false;

		// needChangeAddress is true only when the isUpDown extra is true, and then the address
		// section is hidden and cannot be edited.
		if (getIntent() != null && getIntent().hasExtra(isUpDownKey)) {
			needChangeAddress = getIntent().getBooleanExtra(isUpDownKey, false);
		}
		if (needChangeAddress) {
			findViewById(R.id.address_text_wrapper).setVisibility(View.GONE);
		}
		else {
			initAddress();
			findViewById(R.id.address_text_wrapper).setOnClickListener(this);
		}
		updateAddressNameVisibility(this.reportItem);
	}

	/**
	 * Closes an open preview, clears the picked image and recycles the thumbnail bitmap.
	 */
	public void onDeleteImage(View v) {
		if (isBigImageShowing()) {
			restoreBigImageView();
		}
		if (imageGallery != null) {
			imageGallery.reset();
		}
		CommonUtil.recycleBitmap(photoBitmap);
	}

	/**
	 * Removes the pending tip runnable, the layout listener and both page-lifetime receivers, and
	 * recycles the thumbnail.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		if (handler != null && tipsHideRunnable != null) {
			handler.removeCallbacks(tipsHideRunnable);
		}

		removeLayoutListener();
		// 释放掉这里的bitmap
		CommonUtil.recycleBitmap(photoBitmap);
		//监听释放
		unregisterFinishReceiver();
		unregisterLoadingReceiver();
	}

	/**
	 * The description gaining focus expands it, unless a recording or preview is active; losing
	 * focus while empty collapses it. Focus changes from any other view collapse the description.
	 */
	@Override
	public void onFocusChange(View view, boolean focus) {
		int id = view.getId();
		if (id == R.id.report_more_edit_text) {
			boolean audioRecording = focus && !isAudioActive() && !isBigImageShowing();
			boolean contentIsEmpty = !focus && ((TextView) view).getText().length() <= 0;
			if (audioRecording) {
				switchInputMode((EditText) view, true);
			}
			else if (contentIsEmpty) {
				switchInputMode((EditText) view, false);
			}
		}
		else {
			switchInputMode(editText, false);
		}
	}

	/**
	 * A first, non-repeated back press goes to handleBack. Only closing the preview consumes it;
	 * otherwise the default handler runs after handleBack has already finished the page.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getRepeatCount() == 0 && keyCode == KeyEvent.KEYCODE_BACK) {
			//肯定是正在展示大图
			if(handleBack()){
				return true;
			};
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 录音点击事件
	 * @param v v
	 */
	public void onRecordAudioStateChanged(View v) {
		// Three-way toggle on the record button: a running recording stops, a finished recording
		// is reset and deleted, and an idle button asks for permissions and then starts.
		initAudioRecordManager();
		if (audioRecordManager.isRecording()) {
			stopRecording();
			CommonUtil.trackReport("map_report_quitrecording_ck", getUserType(getIntent()));
		}
		else if (audioRecordManager.hasRecording()) {
			//重置录音
			resetRecord();
		}
		else {
			//开始录音
			requestRecordPermissions();
		}
	}

	/**
	 * Without a network it only shows a toast; otherwise the untrimmed text goes to submit.
	 */
	public void onReport(View v) {
		if (!CommonUtil.isNetworkAvailable(MoreInfoActivity.this)) {
			Toast.makeText(this, getString(R.string.report_more_address_permission_network), Toast.LENGTH_LONG)
					.show();
		}
		else {
			submit(editText.getText().toString());
		}
	}

	/**
	 * ImageHelper sees every result first. For the record request, recording starts only when
	 * every returned result is granted; otherwise the denied permissions go to the denied dialog.
	 * An empty result array, as for an interrupted prompt, does nothing.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if (imageGallery != null) {
			imageGallery.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}

		List<String> exceptPermissions = new ArrayList<>();
		switch (requestCode) {
			case permissionRequestCode:
				if (grantResults.length > 0) {
					boolean needQuest = true;
					for (int i = 0; i < grantResults.length; i++) {
						if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
							needQuest = false;
							exceptPermissions.add(permissions[i]);
						}
					}
					String[] result = null;
					if (exceptPermissions.size() > 0) {
						result = exceptPermissions.toArray(new String[exceptPermissions.size()]);
					}
					if (needQuest) {
						audioRecordManager.start(this);
					}
					else {
						PermissionUtil.showDeniedDialog(this, result, null);
					}
				}
		}
	}

	/**
	 * Calls the restore helpers again; when onCreate already consumed the keys from the same
	 * bundle, nothing happens.
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		restoreImage(savedInstanceState);
		restoreAudio(savedInstanceState);
	}

	/**
	 * Re-registers the headset receiver after onStop removed it; the null check prevents a second
	 * registration when resuming from a pause.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (wholeLifeReceiver == null) {
			registerHeadsetReceiver(this);
		}
	}

	//保存图片和录音的路径
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves the image temp Uri, and the audio file path after stopping any running recording
		// without deleting it. Keys with nothing to save are removed, so a stale path cannot be
		// restored.
		super.onSaveInstanceState(outState);
		if (imageGallery != null && imageGallery.getTempUri() != null) {
			outState.putString(lastImageUriKey, imageGallery.getTempUri()
					.toString());
		}
		else {
			outState.remove(lastImageUriKey);
		}
		if (audioRecordManager != null) {
			if (audioRecordManager.isRecording()) {
				audioRecordManager.stop(this, false);
				stopRecordingKeepFile();
			}
			if (audioRecordManager.hasRecording()) {
				outState.putString(lastAudioUriKey, audioRecordManager.getOutputFile()
						.getAbsolutePath());
			}
			else {
				outState.remove(lastAudioUriKey);
			}
		}
		else {
			outState.remove(lastAudioUriKey);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Headset monitoring is limited to the started period; onResume registers it again.
		unregisterHeadsetReceiver(this);
	}

	/**
	 * Layout for setContentView; every view id looked up in this class must exist in it.
	 */
	public int getLayoutRes() {
		return R.layout.report_more_info_activity;
	}

	/**
	 * Undoes registerRecordingReceivers. The phone listener field is cleared only after call-state
	 * listening was switched off without an exception.
	 */
	public void unregisterAllReceivers(Context context) {
		if (dynamicReceiver != null) {
			try {
				context.unregisterReceiver(dynamicReceiver);
			}
			catch (IllegalArgumentException e) {
			}
			dynamicReceiver = null;
		}

		if (phoneStateListener != null) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				try {
					tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
					phoneStateListener = null;
				}
				catch (Exception unused) {
				}
			}
		}
	}

	/**
	 * Returns a new ReportItem parsed from JSON, or null when the extra is missing, which makes
	 * onCreate finish.
	 */
	public ReportItem parseReportItem(Intent intent) {
		ReportItem reportItem;
		if (intent != null && intent.hasExtra("report_more_message_item_key")) {
			String reportItemJson = getIntent().getStringExtra("report_more_message_item_key");
			reportItem = new Gson().fromJson(reportItemJson, ReportItem.class);
		}
		else {
			reportItem = null;
			LogUtils.info("ReportLeo", "Get copy report item null.");
		}
		return reportItem;
	}

	/**
	 * The null check and reset keep onStop from unregistering the same receiver twice.
	 */
	public void unregisterHeadsetReceiver(Context context) {
		if (wholeLifeReceiver != null) {
			context.unregisterReceiver(wholeLifeReceiver);
			wholeLifeReceiver = null;
		}
	}

	/**
	 * Acts only while the loading dialog is showing; at any other time the broadcast is ignored.
	 */
	public BroadcastReceiver createLoadingReceiver() {
		return new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
					finish();
				}
			}
		};
	}

	/**
	 * Rebuilds the rows under the given row from the clicked item's groups, tagging them with the
	 * item's position.
	 */
	public boolean showChildRows(View gridViewParent, int parentIndex, EventItemInfo eventItemInfo) {
		ArrayList<ParallelItemInfo> parallelList = eventItemInfo.parallel_list;
		return addSubTypeRows(gridViewParent, parentIndex, eventItemInfo.sub_report_type, parallelList);
	}

	/**
	 * Parses a new MoreInfo on each call; returns null when the extra is missing.
	 */
	public MoreInfo parseMoreInfo(Intent intent) {
		MoreInfo showInfo;
		if (intent != null && intent.hasExtra(showInfoKey)) {
			String showInfoString = getIntent().getStringExtra(showInfoKey);
			showInfo = new Gson().fromJson(showInfoString, MoreInfo.class);
		}
		else {
			showInfo = null;
		}
		return showInfo;
	}

	/**
	 * 添加各 行gridview
	 * @param subTypeItemView subTypeItemView
	 * @param position        position
	 * @param typeCode        typeCode
	 * @return boolean
	 */
	public boolean addSubTypeRows(View subTypeItemView, int position, String typeCode,
	                              ArrayList<ParallelItemInfo> parallelList) {
		// First removes the descendants of subTypeItemView (none when it is null, the top-level
		// case), then adds one row per group that has items, skipping null groups and empty report
		// lists. Returns false when there is nothing to add, after the old child rows are already
		// gone.
		LinearLayout subTypeWrapper = findViewById(R.id.subtype_wrapper);
		removeChildRows(subTypeWrapper, subTypeItemView);
		if (parallelList == null || parallelList.isEmpty()) {
			return false;
		}
		for (int i = 0; i < parallelList.size(); i++) {
			ParallelItemInfo item = parallelList.get(i);
			if (item == null || item.report_list.isEmpty()) {
				continue;
			}
			View cellView = addSubTypeView(subTypeWrapper, subTypeItemView, i, position, item);
			setupGridView(cellView, typeCode, item);
		}
		return true;
	}

	public String getUserType(Intent intent) {
		if (intent != null && intent.hasExtra(userTypeKey)) {
			return intent.getStringExtra(userTypeKey);
		}
		else {
			return "";
		}
	}

	/**
	 * 1. 设置数据是否被选中
	 * 2. 设置tag
	 * @param view        view
	 * @param shouldHange shouldHange
	 */
	public void updateTagSelected(View view, boolean shouldHange) {
		// Rewrites the row's tag only when the satisfied flag changes, keeping the text so
		// removeChildRows still finds the row's children.
		boolean isLastHidden = isTagSelected(view);
		if (isLastHidden == shouldHange) {
			return;
		}
		String text = getTagText(view);
		tagGridView(view, text, shouldHange);
	}

	/**
	 * 一个view 里面的所有gridview是否都满足选择要求
	 * @return boolean
	 */
	public boolean allSubTypesSelected() {

		// True when every row under subtype_wrapper is satisfied. The scan runs from the last row
		// and stops at the first unsatisfied one; with no wrapper or no rows the result is true.
		LinearLayout subTypeWrapper = findViewById(R.id.subtype_wrapper);
		boolean result = true;
		if (subTypeWrapper != null && subTypeWrapper.getChildCount() > 0) {
			int startIndex = subTypeWrapper.getChildCount() - 1;

			for (int i = startIndex; i >= 0; i--) {
				View parent = subTypeWrapper.getChildAt(i);
				if (!isTagSelected(parent)) {
					result = false;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Sends a report for the startForResult launch, using the report id and IMEI extras. Any
	 * non-null response counts as success: its toast_message is shown, and RESULT_OK with the
	 * report id is returned before finishing. A null response or a failure shows the error toast
	 * and keeps the page open.
	 */
	public void submitTrafficReport(String content, String audio, String image) {
		RpcServiceReport reportService = NetworkParameter.createReportService(this, "https://report.example/trafficevent");

		final String reportedId = getIntent() != null ? getIntent().getStringExtra("report_more_message_reported_id_key") : "";
		RpcService.Callback<ReportResult> callback = new RpcService.Callback<ReportResult>() {

			String errorMessage = "上报失败，请您稍后再试";

			@Override
			public void onSuccess(ReportResult response) {
				LogUtils.info("ReportLeo", "updateReportedInfo onSucces result:" + response);
				if (response == null) {
					showToast(errorMessage, false);
				}
				else {
					showToast(response.toast_message, true);
					setResult(RESULT_OK, new Intent().putExtra("report_more_message_reported_id_key", reportedId));
					finish();
					hideKeyboard();
				}
			}

			@Override
			public void onFailure(IOException e) {
				LogUtils.error("ReportLeo", e, "Response failure in updateReportedInfo.");
				showToast(errorMessage, false);
			}

			void showToast(final String message, final boolean success) {
				final Activity activity = MoreInfoActivity.this;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (success) {
							UglyToast.showLongCompleted(isDriver, activity, message);
						}
						else {
							UglyToast.showLongError(activity, message, isDriver);
						}
					}
				});
			}
		};
		Intent intent = getIntent();
		if (intent != null) {
			File audioFile = CommonUtil.getExistingFile(audio);
			if (audioFile != null) {
				// With an audio file present the content is blanked, as in updateEvent.
				content = "";//在Audio不为空的时候 Content传空字符串
			}

			reportService.reportEvent(NetworkParameter.buildAppUpdateParams(this, reportItem, reportedId, intent.getStringExtra(
					imeiKey), content, reportItem.mapParameter), "",null, CommonUtil.getExistingFile(image), audioFile, "", callback);
		}
		else {
			LogUtils.info("ReportLeo", "Update info error, intent null.");
		}
	}

	/**
	 * Button state once a recording exists, set by exitRecording; the next tap resets the
	 * recording.
	 */
	public void setRecordDeleteIcon() {
		final ImageView recordView = findViewById(R.id.audio_toggle_button);
		recordView.setImageResource(R.drawable.report_record_to_delete_selector);
	}

	/**
	 * Button state during recording, set by startRecording; the next tap stops the recording.
	 */
	public void hideRecordEndIcon() {
		final ImageView recordView = findViewById(R.id.audio_toggle_button);
		recordView.setImageResource(R.drawable.report_record_to_end_selector);
	}

	/**
	 * Placeholder look restored by onCompressed when it receives a null bitmap.
	 */
	public void setAddImageStyle(ImageView addImageView) {
		addImageView.setImageResource(R.drawable.report_more_add_image_button_selector);
		addImageView.setBackgroundResource(R.drawable.report_more_edit_text_border);
	}

	/**
	 * 恢复原状态
	 */
	public void restoreBigImageView() {
		// Leaves preview mode: resets the title, shows the form, and clears the preview ImageView
		// so it no longer holds the bitmap.
		final RelativeLayout bigImageView = findViewById(R.id.view_big_image_wrapper);
		TextView titleTxt = findViewById(R.id.txt_title);
		RelativeLayout reportView = findViewById(R.id.content_view);
		if (titleTxt != null) {
			titleTxt.setText(R.string.report_more_sub_title);
		}
		if (reportView != null) {
			reportView.setVisibility(View.VISIBLE);
		}
		if (bigImageView != null) {
			bigImageView.setVisibility(View.GONE);
			ImageView iv = bigImageView.findViewById(R.id.view_big_image);
			iv.setImageURI(null); // 释放图片
		}
	}

	/**
	 * Uses the description field's window token; returns false only before editText is bound.
	 */
	public boolean hideKeyboard() {
		if (editText != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			return true;
		}
		return false;
	}

	/**
	 * 电话监听
	 */
	public class RecordingPhoneStateListener extends PhoneStateListener {

		/**
		 * Only a ringing incoming call stops a running recording; other call states are ignored.
		 */
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
				case TelephonyManager.CALL_STATE_RINGING:
					if (audioRecordManager != null && audioRecordManager.isRecording()) {
						stopRecording();
					}
					break;
			}
		}
	}

	/**
	 * 动态监听HomeKey
	 */
	public class DynamicReceiver extends BroadcastReceiver {

		/**
		 * Stops a running recording for home, recent apps, lock and assist dialog closes, for
		 * screen off, and for every other registered action such as the alarm. Screen on and user
		 * present leave it running.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				boolean needEnd = false;
				String action = intent.getAction();
				if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {            // "android.intent.action.CLOSE_SYSTEM_DIALOGS"
					String reason = intent.getStringExtra("reason");
					if ("homekey".equals(reason)          // "homekey"
							|| "recentapps".equals(reason)        // "recentapps"
							|| "lock".equals(reason)            // "lock"
							|| "assist".equals(reason)) {          // "assist"
						needEnd = true;
					}
				}
				else if (Intent.ACTION_SCREEN_ON.equals(action)) {                // "android.intent.action.SCREEN_ON"
					needEnd = false;
				}
				else if (Intent.ACTION_SCREEN_OFF.equals(action)) {                // "android.intent.action.SCREEN_OFF"
					needEnd = true;
				}
				else if (Intent.ACTION_USER_PRESENT.equals(action)) {                // "android.intent.action.USER_PRESENT"
					needEnd = false;
				}
				else {
					// "com.android.deskclock.ALARM_ALERT" 及其它
					needEnd = true;
				}

				if (needEnd && audioRecordManager != null && audioRecordManager.isRecording()) {
					stopRecording();
					CommonUtil.trackReport("map_report_presshomewhenrecording_ck",
							getUserType(getIntent()));
				}
			}
		}
	}

	/**
	 * 插拔耳机
	 */
	public class WholeLifeReceiver extends BroadcastReceiver {

		/**
		 * Headset plug state 0 is an unplug and stops a running recording; a plug-in or a missing
		 * state is ignored.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			String action = intent.getAction();
			if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
				int state = intent.getIntExtra("state", -1);
				switch (state) {
					case 0:
						//拔开了
					{
						if (audioRecordManager != null && audioRecordManager.isRecording()) {
							stopRecording();
						}
					}
					break;
				}
			}
		}
	}

	/**
	 * Tag stored on each row view. text is the hierarchical position used to find child rows, and
	 * selected tells whether the row meets its selection rule.
	 */
	public static class GridViewTagBundle {
		public String text;
		public boolean selected;//该tag是否满足选择要求

		public GridViewTagBundle(String text, boolean selected) {
			this.text = text;
			this.selected = selected;
		}
	}

	/**
	 * Plain Handler bound to the given looper; the handler field passes the main looper.
	 */
	public class MHandler extends Handler {
		public MHandler(Looper mainLooper) {
			super(mainLooper);
		}
	}

}
