/*
 * Runs a bank-card scan over camera frames: each frame goes through an AoeClient built for the
 * "bank_ocr_detect" and "bank_ocr_recognition" models, then through the policy's detect filters,
 * recognize filters and processors, and a surviving number is reported through the Callback. An
 * atomic state gates the work, so onFrame processes frames only between startScan and the next
 * stop, timeout or success. startScan also arms a delayed handler message whose arrival reports a
 * timeout. Every report goes through postBankcardInfo, which cancels that timer, stores the
 * reported state, may prune cached frame images and empties the per-scan frame list.
 */
package com.didi.aoe.ocr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.aoe.bankocr.model.CardInfo;
import com.didi.aoe.bankocr.model.RecongnitionInfo;
import com.didi.aoe.bankocr.model.pojo.DetectInfo;
import com.didi.aoe.biz.common.filter.Filter;
import com.didi.aoe.biz.common.process.Processor;
import com.didi.aoe.core.AoeClient;
import com.didi.aoe.model.ProcessResult;
import com.didi.aoe.model.VisionImage;
import com.didi.aoe.stat.TrackUtils;
import com.didi.aoe.utils.FileUtil;
import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class BankcardScanner {

    private final Logger logger = LoggerFactory.getLogger("GlobalBankcardScanner");

    /**
     * Built in a field initializer, so it exists before the constructor calls setPolicy;
     * mergePolicy copies its lists by reference, so every policy this scanner uses shares these
     * filter and processor instances, including the processor's buffered reads.
     */
    private final ScanPolicy defaultPolicy = new ScanPolicy.Builder()
            .addDetectFilter(new ConfidenceDetectFilter())
            .addRecognizeFilter(new LengthRecognizeFilter())
            .addProcessor(new FittingCardNumProcessor())
            .build();

    /**
     * Only STATE_SCANNING lets onFrame process a frame; postBankcardInfo writes the reported state
     * back, so a success or timeout report stops frame handling until startScan runs again.
     */
    public static final int STATE_SCANNING = 0;
    public static final int STATE_PENDING = 1;
    public static final int STATE_TIMEOUT = 2;
    public static final int STATE_SUCCESS = 3;
    public static final int STATE_STOPPED = 4;

    private AtomicInteger state = new AtomicInteger(STATE_STOPPED);

    private Context context;

    private ScanPolicy policy;

    /**
     * Best frame so far by card-number detection confidence, with its image; updateBestCard fills
     * them, and onFrame clears them after a result or when a frame arrives outside scanning.
     */
    private CardInfo cardInfo;
    private VisionImage image;

    // 已处理的帧结果
    private List<CardInfo> cardInfos = new ArrayList<>();

    private Callback callback;

    private static final int MESSAGE_SCAN_TIMEOUT = 0x0b;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the scanner, and the timeout report and its callback run on that thread.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (MESSAGE_SCAN_TIMEOUT == msg.what) {
                postTimeout();
            }
        }
    };

    private final AoeClient<VisionImage, CardInfo> aoeClient;

    public BankcardScanner(@NonNull Context context) {
        this.context = context;

        this.aoeClient = new AoeClient<>(context,
                "bank_ocr_detect", "bank_ocr_recognition");

        setPolicy(defaultPolicy);
    }

    /**
     * 更新最优图像
     */
    private void updateBestCard(@NonNull VisionImage image, @NonNull CardInfo cardInfo) {
        // A frame counts only if its card-number detection exists and passes sizeVaild; it
        // replaces the kept frame only when none is kept or its confidence is strictly higher, so
        // on a tie the earlier frame stays.
        if (cardInfo.getCardNumDetectInfo() != null && cardInfo.getCardNumDetectInfo().sizeVaild()) {
            if (this.cardInfo == null || this.cardInfo.getCardNumDetectInfo() == null ||
                    this.cardInfo.getCardNumDetectInfo().getConf() < cardInfo.getCardNumDetectInfo().getConf()) {
                this.cardInfo = cardInfo;
                this.image = image;
            }
        }
    }

    /**
     * 扫描超时
     */
    private void postTimeout() {
        state.set(STATE_TIMEOUT);

        BankcardInfo bankcardInfo = new BankcardInfo();

        bankcardInfo.setState(BankcardScanner.STATE_TIMEOUT);

        postBankcardInfo(bankcardInfo, null);
    }

    /**
     * 以默认策略为基础，仅采用定制策略的超时时间
     */
    private ScanPolicy mergePolicy(@NonNull ScanPolicy origin) {
        ScanPolicy.Builder builder = new ScanPolicy.Builder()
                .copyFrom(defaultPolicy);

        // Only a timeout above 100 ms is taken; a value of 50 keeps the default policy's timeout
        // of 300000 ms, and filters, processors and mode come from the default policy in every
        // case.
        if (origin.getTimeout() > 100) {
            builder.setTimeout(origin.getTimeout());
        }

        return builder.build();
    }

    /**
     * 回调扫描结果并清理缓存图像
     */
    private void postBankcardInfo(@NonNull BankcardInfo bankcardInfo, CardInfo cardInfo) {
        logger.debug("postBankcardInfo: " + cardInfos);

        // Cancelling the pending timeout keeps a success report from being followed by a timeout
        // report for the same scan.
        handler.removeMessages(MESSAGE_SCAN_TIMEOUT);

        state.set(bankcardInfo.getState());

        if (isToggleOn("aoe_biz_bank_card_china_image_upload")) {

            List<CardInfo> cardInfoList = new ArrayList<>();
            if (bankcardInfo.getState() == STATE_SUCCESS) {
                if (cardInfo != null) {
                    cardInfoList.add(cardInfo);
                }
            } else {
                // 未成功时，均匀抽取约10个
                if (!cardInfos.isEmpty()) {
                    // Samples about ten evenly spaced frames: 25 frames give step 3 and indices 0,
                    // 3, ... 24, which is 9 frames; 5 frames give step 1 and keep all of them.
                    int step = cardInfos.size() / 10 + 1;
                    for (int i = 0; i < cardInfos.size(); i += step) {
                        cardInfoList.add(cardInfos.get(i));
                    }
                }
            }

            // 删除无用缓存
            List<String> accessPathList = new ArrayList<>();

            try {
                // 需保留的图像
                for (CardInfo cardInfoItem : cardInfoList) {
                    if (!TextUtils.isEmpty(cardInfoItem.getImageUri())) {
                        accessPathList.add(cardInfoItem.getImageUri());
                    }
                }

                String cacheDir = FileUtil.getCacheDirPath(context,
                        "bank_ocr_china_images");

                File directory = new File(cacheDir);
                if (directory.isDirectory()) {
                    File[] files = directory.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            Uri uri = Uri.fromFile(file);
                            // Files are matched by path against the kept frames' image URIs; every
                            // other file in the directory is deleted, and any failure is only
                            // logged.
                            if (!accessPathList.contains(uri.getPath())) {
                                file.delete();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                logger.warn("postBankcardInfo", e);
            }
        }

        // Emptied before the callback, so a scan restarted from inside onResult begins with an
        // empty frame list.
        cardInfos.clear();

        if (callback != null) {
            callback.onResult(bankcardInfo);
        }
    }

    /**
     * 当策略为空时，使用默认策略
     */
    private void ensureDefaultPolicy() {
        if (this.policy == null) {
            this.policy = defaultPolicy;
        }
    }

    private boolean isToggleOn(String name) {
        IToggle toggle = Apollo.n(name);
        return toggle != null && toggle.a();
    }

    /**
     * 销毁实例
     */
    public void destroy() {
        stop();

        if (aoeClient != null) {
            aoeClient.release();
        }
    }

    public void initClient() {
        aoeClient.loadAsync();
    }

    public void prepare(boolean delay, AoeClient.ReadyListener listener) {
        aoeClient.loadAsyncWithListener(!delay, listener);
    }

    public boolean isReady() {
        return aoeClient.isRunning();
    }

    /**
     * 逐帧调用
     */
    public void onFrame(@NonNull byte[] data, int width, int height, int rotation) {
        // 非扫描状态时丢弃帧并清空最优结果
        if (STATE_PENDING == state.get() || STATE_TIMEOUT == state.get()
                || STATE_SUCCESS == state.get() || STATE_STOPPED == state.get()) {
            this.image = null;
            this.cardInfo = null;
            return;
        }

        final VisionImage curImage = new VisionImage(data, width, height, rotation);

        // Get detect result
        // 使用AOE分析图像
        ProcessResult result = aoeClient.process(curImage);

        ensureDefaultPolicy();

        // Each frame with a result updates the best frame and is tracked and stored before any
        // filtering, so rejected frames still compete for the best image and the sampled list.
        if (result != null && result.getResult() != null) {
            CardInfo processedCardInfo = (CardInfo) result.getResult();

            // Update best
            updateBestCard(curImage, processedCardInfo);

            // Track
            TrackUtils.trackEventWithParams("aoe_event_process_bankcard_ocr", TrackHelper.buildTrackParams(processedCardInfo, null));

            // Results
            this.cardInfos.add(processedCardInfo);

            CardInfo cardInfo = (CardInfo) result.getResult();
            if (cardInfo.getRecognitionInfo() != null && cardInfo.getCardNumDetectInfo() != null) {
                logger.debug("Scan [1] 检测过滤");
                if (policy.getDetectFilters() != null) {
                    for (Filter<DetectInfo> filter : policy.getDetectFilters()) {
                        // The first rejecting filter ends this frame without a report; scanning
                        // goes on with the next frame.
                        if (filter.reject(cardInfo.getCardNumDetectInfo())) {
                            // Interrupted
                            return;
                        }
                    }
                }

                logger.debug("Scan [2] 识别过滤");
                if (policy.getRecognizeFilters() != null) {
                    for (Filter<RecongnitionInfo> filter : policy.getRecognizeFilters()) {
                        if (filter.reject(cardInfo.getRecognitionInfo())) {
                            // Interrupted
                            return;
                        }
                    }
                }

                logger.debug("Scan [3] 识别结果处理");
                String cardNumber = null;
                if (policy.getProcessors() != null) {
                    for (Processor<String, String> processor : policy.getProcessors()) {
                        // Each processor gets the raw recognized number, not the previous
                        // processor's output; the first non-empty output wins, and a null or empty
                        // one lets the next processor try.
                        cardNumber = processor.process(cardInfo.getRecognitionInfo().getCardNum());
                        if (!TextUtils.isEmpty(cardNumber)) {
                            break;
                        }
                    }
                }

                if (!TextUtils.isEmpty(cardNumber)) {
                    logger.debug("Scan [4] 返回结果:" + result);

                    // The number and expiry date come from this frame, but the image, detection
                    // infos and image URI come from the kept best frame; with no kept best frame
                    // nothing is posted and scanning continues.
                    if (this.image != null && this.cardInfo != null) {
                        BankcardInfo bankcardInfo = new BankcardInfo();
                        bankcardInfo.setState(STATE_SUCCESS);

                        bankcardInfo.setCardNumber(cardNumber);
                        bankcardInfo.setExpiryDate(cardInfo.getRecognitionInfo().getValidDate());

                        bankcardInfo.setImage(this.image);

                        bankcardInfo.setCardNumberDetectInfo(this.cardInfo.getCardNumDetectInfo());
                        bankcardInfo.setCardExpiryDateDetectInfo(this.cardInfo.getValidDateDetectInfo());

                        bankcardInfo.setImageUri(this.cardInfo.getImageUri());

                        postBankcardInfo(bankcardInfo, this.cardInfo);
                    }

                    this.image = null;
                    this.cardInfo = null;
                }
            }
        }
    }

    /**
     * 设置扫描结果回调
     */
    public void setCallback(Callback listener) {
        this.callback = listener;
    }

    public void setPolicy(@NonNull ScanPolicy policy) {
        this.policy = mergePolicy(policy);
    }

    /**
     * 开始扫描银行卡
     */
    public void startScan() {
        state.set(STATE_SCANNING);

        // Calling startScan again while the timer is pending keeps the original deadline instead
        // of restarting it.
        if (!handler.hasMessages(MESSAGE_SCAN_TIMEOUT)) {
            ensureDefaultPolicy();
            handler.sendEmptyMessageDelayed(MESSAGE_SCAN_TIMEOUT, policy.getTimeout());
        }
    }

    public boolean tryRetry() {
        // Rebinds only when the client is running but its service is not alive; the return value
        // tells whether a rebind was started.
        if (aoeClient != null && aoeClient.isRunning() && !aoeClient.isServiceAlive()) {
            aoeClient.bind();
            return true;
        }
        return false;
    }

    /**
     * 停止扫描银行卡
     */
    public void stop() {
        // Unlike postBankcardInfo, this calls no callback and leaves the collected frames in
        // place.
        state.set(STATE_STOPPED);
        handler.removeMessages(MESSAGE_SCAN_TIMEOUT);
    }

    public interface Callback {
        void onResult(@NonNull BankcardInfo bankcardInfo);
    }
}
