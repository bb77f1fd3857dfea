/*
 * Uploads the batches that EventCollectThread has written. For each key in the send index it opens
 * the matching MMKV store and decrypts every event to JSON. It packs the events into one events
 * record with a sequence number, passes it to UploadStrategy, then deletes the store and its key.
 * One background thread, started on the first getInstance, waits 7 s once and then loops: it sends
 * everything, then sleeps the configured interval unless a wakeup arrived in the meantime. In
 * debug mode the loop only sleeps, and the collector calls sendEvent itself.
 */
package com.didichuxing.omega.sdk.analysis;

import android.text.TextUtils;

import com.didi.security.crypt.CryptManager;
import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.didichuxing.omega.sdk.common.backend.UploadStrategy;
import com.didichuxing.omega.sdk.common.collector.PersistentInfoCollector;
import com.didichuxing.omega.sdk.common.record.Record;
import com.didichuxing.omega.sdk.common.record.RecordFactory;
import com.didichuxing.omega.sdk.common.record.RecordStorage;
import com.didichuxing.omega.sdk.common.transport.FileTooLargeException;
import com.didichuxing.omega.sdk.common.utils.CommonUtil;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedList;

import org.json.JSONObject;

/**
 * record的收集上传线程
 */
public class RecordFileSendThread extends Thread {

    /**
     * Seven seconds, slept once before the first pass.
     */
    private static final long VERY_SHORT_SLEEP_INTERVAL = 1000 * 7L;

    public static RecordFileSendThread getInstance() {
        return SingletonHolder.instance;
    }

    private RecordFileSendThread() {
        setName("OmegaSDK.RecordFileSendThread");
        // The thread starts as soon as the holder class initializes, that is, on the first
        // getInstance call.
        start();
    }

    private static boolean isFirstStart = true;

    /**
     * 单例Holder
     */
    public static class SingletonHolder {
        // 为了满足单例的延迟加载
        private static RecordFileSendThread instance = new RecordFileSendThread();

        private SingletonHolder() {}
    }

    @Override
    public void run() {
        while (true) {
            // A wakeup during this sleep interrupts it and ends the wait early; finally clears the
            // flag either way, so the delay happens only once.
            if (isFirstStart) {
                try {
                    Thread.sleep(VERY_SHORT_SLEEP_INTERVAL);
                } catch (InterruptedException e) {
                } finally {
                    isFirstStart = false;
                }
            }

            // In debug mode this thread never uploads; sending is done by EventCollectThread after
            // each pass.
            if (OmegaConfig.DEBUG_MODEL) {
                try {
                    Thread.sleep(OmegaConfig.SEND_EVENT_BACKEND_THREAD_RUN_INTERVAL);
                } catch (InterruptedException e1) {
                }
                continue;
            }

            // While isUploading is true, wakeup does not interrupt, so the thread's interrupt flag
            // stays clear during reads and uploads; isSendEvent still records the request.
            isUploading = true;
            sendEvent();
            isUploading = false;

            // If a wakeup arrived during the pass, the next pass starts at once; otherwise the
            // thread sleeps the interval, which a later wakeup cuts short.
            if (!isSendEvent && !OmegaConfig.DEBUG_MODEL) {//连续睡眠
                try {
                    Thread.sleep(OmegaConfig.SEND_EVENT_BACKEND_THREAD_RUN_INTERVAL);
                } catch (InterruptedException e) {
                }
            }

            // The request is cleared only after the sleep decision has used it.
            isSendEvent = false;
        }
    }

    private static final String MMKV_CRC = ".crc";
    private static final CryptManager cryptManager = new CryptManager(null, null);
    private static volatile boolean isSendEvent;
    private static volatile boolean isUploading;

    /**
     * Returns the MD5 of the UTF-8 bytes as 32 lowercase hex characters, or null when the
     * algorithm or charset is unavailable.
     */
    private static String getMD5Str(String str) {
        MessageDigest messageDigest = null;

        try {
            messageDigest = MessageDigest.getInstance("MD5");

            messageDigest.reset();

            messageDigest.update(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            return null;
        } catch (UnsupportedEncodingException e) {
            return null;
        }

        byte[] byteArray = messageDigest.digest();

        StringBuffer md5StrBuff = new StringBuffer();

        for (int i = 0; i < byteArray.length; i++) {
            // Pads each byte to two digits: 0x0a gives "0a", not "a".
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            else
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
        }

        return md5StrBuff.toString();
    }

    /**
     * Drops the key from the send index, then deletes the store file and its .crc file. It also
     * deletes the pair named by the MD5 hex of the full path; all failures are swallowed.
     */
    private static void removeMmkvFile(String key) {
        try {
            EventCollectThread.removeMkKey(key);
            String path = EventCollectThread.mRecordDataPath + File.separator + key;
            RecordStorage.deleteMmkvRecordFile(path);
            RecordStorage.deleteMmkvRecordFile(path + MMKV_CRC);
            String md5 = getMD5Str(path);
            if (!TextUtils.isEmpty(md5)) {
                RecordStorage.deleteMmkvRecordFile(EventCollectThread.mRecordDataPath + File.separator + md5);
                RecordStorage.deleteMmkvRecordFile(EventCollectThread.mRecordDataPath + File.separator + md5 + MMKV_CRC);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * 如果此方法抛异常，会导致此线程挂掉，因此用try捕获异常
     */
    public static void sendEvent() {
        try {
            // A throw here skips the remaining keys for this pass; their stores stay on disk and
            // are retried next pass.
            String[] allKeys = EventCollectThread.getAllMkKey();
            if (allKeys != null && allKeys.length > 0) {
                for (String key : allKeys) {
                    sendEvent(key);
                }
            }
        } catch (Throwable ignored) {
        }

    }

    /**
     * The flag is set before the isUploading check, so even a suppressed interrupt still makes the
     * loop run another pass.
     */
    public void wakeup() {
        isSendEvent = true;
        if (isUploading) {
            return;
        }
        interrupt();
    }

    /**
     * 封装为OmegaRecord中的es字段
     *
     * @param key
     */
    private static void sendEvent(String key) {
        // Reads one batch store, builds a record from its decryptable events, and deletes the
        // store when it is empty or once the upload call completes.
        MMKV mmkv = null;
        Record record = null;
        try {
            mmkv = MMKV.mmkvWithID(key, EventCollectThread.mRecordDataPath);

            String[] keys = mmkv.allKeys();
            if (keys != null && keys.length > 0) {
                LinkedList<JSONObject> es = new LinkedList<>();

                int size = keys.length;
                String subkey;
                String c;
                for (int i = 0; i < size; i++) {
                    subkey = keys[i];
                    // The "seq" entry holds the record's sequence number, not an event.
                    if ("seq".equals(subkey)) {
                        continue;
                    }
                    c = mmkv.decodeString(subkey);

                    if (TextUtils.isEmpty(c)) {
                        continue;
                    }
                    // An entry that fails to decrypt or parse is skipped alone; the rest of the
                    // batch is still sent.
                    try {
                        c = cryptManager.decryptString(CommonUtil.getKey(), c);

                        if (TextUtils.isEmpty(c)) {
                            continue;
                        }
                        JSONObject jo = new JSONObject(c);
                        es.add(jo);
                    } catch (Throwable e) {

                    }
                }

                // A store with no usable event is deleted without any upload.
                if (es.size() <= 0) {
                    if (mmkv != null) {
                        mmkv.close();
                    }
                    removeMmkvFile(key);
                    return;
                }

                //组装上传 event es record
                Record eventsRecord = RecordFactory.createEventsRecord();

                //以 es 打包为字段
                eventsRecord.put("es", es);
                if (!OmegaConfig.DEBUG_MODEL) {
                    long rdseq = 0;
                    // The number is saved into the store on first use, so a batch retried after a
                    // failed upload keeps the same seq.
                    if (mmkv.containsKey("seq")) {
                        rdseq = mmkv.decodeLong("seq");
                    } else {
                        rdseq = PersistentInfoCollector.getRecordSeq("s_seq");
                        mmkv.encode("seq", rdseq);
                    }

                    eventsRecord.put("seq", rdseq);
                }
                record = eventsRecord;
            } else {
                if (mmkv != null) {
                    mmkv.close();
                }
                removeMmkvFile(key);
                return;
            }
        } catch (Throwable e) {
        }

        // The store is closed on every path before the upload, including after a swallowed
        // exception.
        if (mmkv != null) {
            mmkv.close();
        }

        // Null when reading failed; the store is kept, and the next pass retries it.
        if (record == null) {
            return;
        }

        try {
            // FileTooLargeException falls through to deletion, so an oversized batch is dropped;
            // any other failure returns and keeps the store for a retry.
            UploadStrategy.sendRecord(record, RecordStorage.packRecord(record), key);
        } catch (FileTooLargeException e) {
        } catch (Throwable e) {
            return;
        }

        removeMmkvFile(key);
    }
}
