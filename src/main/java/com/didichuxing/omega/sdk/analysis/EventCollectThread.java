/*
 * Buffers events on one background thread and stores them, encrypted, in MMKV stores under the
 * app's files directory, one store per batch. init must run first: it sets the paths, moves keys
 * of unfinished batches into the send index and starts the collector. Callers only enqueue through
 * add. While a batch is filling, its key sits in a temp index. Once the batch is full, or after
 * each pass in debug mode, the key moves to the send index and RecordFileSendThread is woken or
 * asked to send at once. The sender reads getAllMkKey and calls removeMkKey for each batch it has
 * handled.
 */
package com.didichuxing.omega.sdk.analysis;

import android.content.Context;
import android.text.TextUtils;

import com.didi.security.crypt.CryptManager;
import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.didichuxing.omega.sdk.common.collector.PersistentInfoCollector;
import com.didichuxing.omega.sdk.common.record.Event;
import com.didichuxing.omega.sdk.common.utils.CommonUtil;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * event的收集线程
 */
public class EventCollectThread extends Thread {

    /**
     * 临时文件key的存储id
     */
    public static final String OMEGA_MMKV_KEY_TEMP_FILE = "omega_mmkv_key_temp_file";
    /**
     * 待发送文件key的存储id
     */
    public static final String OMEGA_MMKV_KEY_SEND_FILE = "omega_mmkv_key_send_file";

    /**
     * 收集到的事件队列
     */
    private static BlockingQueue<Event> eventQueue = new LinkedBlockingQueue<>();

    /**
     * Private, so instances come only from the holder classes; the name carries the hash code to
     * tell instances apart.
     */
    private EventCollectThread() {
        setName("OmegaSDK.EventCollectThread-" + this.hashCode());
    }

    /**
     * Counts removals from the temp index. Because the post-increment compares the old value, the
     * 31st removal triggers a trim and resets the count.
     */
    private static int mTempFileCount;

    /**
     * Same counting as above, for the send index; it is updated by removeMkKey, which the sender
     * calls.
     */
    private static int mSendFileCount;

    /**
     * 根目录
     */
    public static String mRecordRootPath;

    /**
     * 数据目录
     */
    public static String mRecordDataPath;

    /**
     * 进程号
     */
    public static final int mPid = android.os.Process.myPid();

    /**
     * 添加一条事件到队列中
     *
     * @param event
     */
    public static void add(Event event) {
        // The queue is unbounded, so offer never blocks the caller; the collector thread is the
        // consumer.
        eventQueue.offer(event);
    }

    /**
     * Shared by every write in run; each event's JSON is encrypted with CommonUtil.getKey() before
     * it is stored.
     */
    private static final CryptManager cryptManager = new CryptManager(null, null);

    /**
     * 添加MmKv的key
     * 例：omega_e_cache_9156_1605151931810_18（order:pid_systemTime_seq）
     *
     * @param key
     */
    private static void addRecordKey(String key) {

        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Only the keys of this index matter; each value is a single-space placeholder.
        MMKV mmkv = MMKV.mmkvWithID(OMEGA_MMKV_KEY_SEND_FILE, mRecordRootPath);

        mmkv.encode(key, " ");

    }

    /**
     * 添加临时文件的key
     *
     * @param key
     */
    private static void addTempRecordKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        MMKV mmkv = MMKV.mmkvWithID(OMEGA_MMKV_KEY_TEMP_FILE, mRecordRootPath);

        mmkv.encode(key, " ");
    }

    /**
     * The sender iterates these keys, one per batch that is ready to upload.
     */
    public static String[] getAllMkKey() {

        MMKV mmkv = MMKV.mmkvWithID(OMEGA_MMKV_KEY_SEND_FILE, mRecordRootPath);
        return mmkv.allKeys();
    }

    /**
     * 单例Holder
     */
    public static class SingletonHolder1 {
        // 为了满足单例的延迟加载
        private static EventCollectThread instance = new EventCollectThread();

        private SingletonHolder1() {}
    }

    public static class SingletonHolder2 {
        // 为了满足单例的延迟加载
        private static EventCollectThread instance = new EventCollectThread();

        private SingletonHolder2() {}
    }

    public static void init(Context context) {
        // The root holds the two key indexes; the cache subdirectory holds one store per batch,
        // named by its key.
        mRecordRootPath = context.getFilesDir().getAbsolutePath() + File.separator + "omega";
        mRecordDataPath = mRecordRootPath + File.separator + "cache";
        // MMKV is initialized only when no root directory is set yet, so an earlier initialization
        // is left as it was.
        if (TextUtils.isEmpty(MMKV.getRootDir())) {
            MMKV.initialize(context.getFilesDir().getAbsolutePath());
        }

        MMKV temp = MMKV.mmkvWithID(OMEGA_MMKV_KEY_TEMP_FILE, mRecordRootPath);
        MMKV send = MMKV.mmkvWithID(OMEGA_MMKV_KEY_SEND_FILE, mRecordRootPath);

        // A key still in the temp index belongs to a batch that was filling when the process last
        // stopped; promoting it lets those events be uploaded.
        String[] keys = temp.allKeys();
        if (keys != null && keys.length > 0) {
            for (String key : keys) {
                send.encode(key, " ");
            }
        }

        // The temp index is emptied only after its keys have been copied; trim then compacts the
        // send index.
        temp.clearAll();
        send.trim();

        // Starts the single collector. A second init call would start an already started thread,
        // which throws IllegalThreadStateException.
        SingletonHolder1.instance.start();

    }

    @Override
    public void run() {
        // These three locals describe the current batch and survive across loop passes until the
        // batch is handed off.
        MMKV mmkv = null;
        String key = null;
        int saveCount = 0;
        while (true) {
            // Every failure in a pass is caught at the bottom, so the thread never exits; batch
            // state from a failed pass is kept.
            try {
                Event event = null;
                List<Event> debugList = null;
                // In debug mode up to 30 events are drained without blocking, and the thread
                // sleeps 1.5 s when none arrived; otherwise take blocks until one event exists.
                if (OmegaConfig.DEBUG_MODEL) {
                    debugList = new ArrayList<>();
                    eventQueue.drainTo(debugList, 30);
                } else {
                    event = eventQueue.take();
                }

                if (event == null && (debugList == null || debugList.size() == 0)) {
                    if (OmegaConfig.DEBUG_MODEL) {
                        Thread.sleep(1500);
                    }
                    continue;
                }

                // The key goes into the temp index before its store is opened, so a crash
                // mid-batch leaves a key that init can recover.
                if (saveCount == 0 || mmkv == null) {
                    //omega_e_cache_pid_系统当前时间ms_Seq seq为日志增长序列Id
                    key = "omega_e_cache_" + this.mPid + "_" + System.currentTimeMillis() + "_" + PersistentInfoCollector.getSeqSafe();
                    addTempRecordKey(key);
                    mmkv = MMKV.mmkvWithID(key, mRecordDataPath);
                }

                // Events are stored under their seq as a string, so a repeated seq overwrites the
                // earlier entry in the same batch.
                if (event != null) {
                    //将sdk中的密钥和事件的json加密
                    mmkv.encode(String.valueOf(event.getSeq()), cryptManager.encryptStringWithKey(CommonUtil.getKey(), event.toJson()));
                }

                if (OmegaConfig.DEBUG_MODEL && debugList != null && debugList.size() > 0) {
                    for (Event event1 : debugList) {
                        mmkv.encode(String.valueOf(event1.getSeq()), cryptManager.encryptStringWithKey(CommonUtil.getKey(), event1.toJson()));
                    }
                }

                // Counts passes that wrote, not events. With a limit of 10, passes 1 to 10 share
                // one store, and the 10th closes it.
                saveCount++;
                if (saveCount >= OmegaConfig.EVENT_SEND_QUEUE_MAX_NUMBER || OmegaConfig.DEBUG_MODEL) {
                    //如果保存的数量达到最大的缓存数则发送data数据
                    mmkv.close();
                    // The send index gets the key before the temp index loses it, so the key is
                    // always listed in at least one index.
                    try {
                        //记录mmkv
                        addRecordKey(key);
                        removeTempMkKey(key);

                        if (OmegaConfig.DEBUG_MODEL) {
                            RecordFileSendThread.sendEvent();
                        } else {
                            // Outside debug mode, wakeup only signals the sender thread; the debug
                            // branch uploads synchronously on this thread.
                            RecordFileSendThread.getInstance().wakeup();
                        }
                    } catch (Throwable e) {

                    }

                    //重置计数，下次写入新文件
                    saveCount = 0;
                    // Clearing the store and key makes the next pass open a new batch.
                    mmkv = null;
                    key = null;
                }
            } catch (Throwable e) {

            }
        }
    }

    private static void removeTempMkKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        MMKV mmkv = MMKV.mmkvWithID(OMEGA_MMKV_KEY_TEMP_FILE, mRecordRootPath);

        mmkv.removeValueForKey(key);
        // Trims the index on the 31st removal since the last trim (see mTempFileCount).
        if (mTempFileCount++ >= 30) {
            mmkv.trim();
            mTempFileCount = 0;
        }
    }

    public static void removeMkKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        MMKV mmkv = MMKV.mmkvWithID(OMEGA_MMKV_KEY_SEND_FILE, mRecordRootPath);

        // The sender calls this once a batch has been uploaded or found empty; trimming follows
        // the same every-31st-removal rule.
        mmkv.removeValueForKey(key);
        if (mSendFileCount++ >= 30) {
            mmkv.trim();
            mSendFileCount = 0;
        }
    }
}
