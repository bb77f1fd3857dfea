/*
 * Serves as the central push hub: a lazily created singleton gathers every IPushComponent found by
 * ServiceLoader, forwards start, stop, config and listener registration to each of them, and
 * reports their push infos to the gateway through MsgGateRequest.connectAccount. Incoming pushes
 * are routed by dispatcherPush to listeners held in pushMap under their push type's name,
 * optionally filtered by topic. Raw notices go to the registered PushNoticeListeners. Connection
 * state and outgoing messages go through a DiDiPushListener set from outside; until one is set,
 * isConnected returns false and sends are dropped. initPushConfig must run before startPush, which
 * uses the context it stores.
 */
package com.didi.sdk.push.manager;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.component.protocol.IPushComponent;
import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.push.PushNoticeListener;
import com.didi.sdk.push.PushWraperConfig;
import com.didi.sdk.push.http.MsgGateRequest;
import com.didi.sdk.push.http.PushInfo;
import com.didichuxing.foundation.spi.ServiceLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DPushManager {

    private static DPushManager INSTANCE;
    private Logger logger = LoggerFactory.getLogger("DiDiPush");
    /**
     * Maps a DPushType name to the listeners registered for it; the sets are changed only inside
     * synchronized methods.
     */
    private ConcurrentHashMap<String, Set<DPushLisenter>> pushMap = new ConcurrentHashMap<>();
    private Set<PushNoticeListener> notices = new HashSet<>();
    private Set<IPushComponent> pushSet = new HashSet<>();
    private DiDiPushListener diDiPushListener;
    private Context context;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized DPushManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DPushManager();
        }
        return INSTANCE;
    }

    /**
     * The component set is filled once here and never changed afterwards.
     */
    private DPushManager() {
        for (IPushComponent push : ServiceLoader.load(IPushComponent.class)) {
            pushSet.add(push);
        }
    }


    /**
     * 用户登录成功之后上报各通道的 push 信息
     */
    public void connectAccount(Context context) {
        // Components returning null are skipped, and when none reports an info, no request is sent
        // at all.
        List<PushInfo> infoList = new ArrayList<>();
        for (IPushComponent push : pushSet) {
            PushInfo pushInfo = push.getPushInfo(context);
            if (pushInfo == null) {
                continue;
            }
            infoList.add(pushInfo);
        }

        int count = infoList.size();
        if (count == 0) {
            return;
        }

        logger.info("user login connectAccount");
        PushInfo[] pushInfos = new PushInfo[infoList.size()];
        for (int i = 0; i < count; i++) {
            pushInfos[i] = infoList.get(i);
        }
        MsgGateRequest.connectAccount(context, pushInfos);
    }


    /**
     * Works on a copy of the listener set, so a listener that registers or unregisters during its
     * callback does not disturb the iteration. The reentrant lock allows such calls.
     */
    public synchronized void dispatcherPush(String pushKey, DPushBody pushBody, String topic) {
        Set<DPushLisenter> listeners = pushMap.get(pushKey);
        logger.debug("dispatcherPush,pushKey = " + pushKey + ",topic = " + topic);
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        Set<DPushLisenter> pushLisenterSet = new HashSet<>(listeners);
        Iterator<DPushLisenter> iterator = pushLisenterSet.iterator();
        while (iterator.hasNext()) {
            DPushLisenter lisenter = iterator.next();
            logger.debug("lis = " + lisenter + ",topic = " + topic);
            // TextUtils.equals treats two nulls as equal, so a null topic reaches only listeners
            // whose topic is also null.
            if (TextUtils.equals(topic, lisenter.topic())) {
                logger.debug("dispatcherPush to target [" + lisenter + "], pushKey = " + pushKey + ",topic = " + topic);
                lisenter.pushBody(pushBody);
            }

        }
    }

    public void initPush(Context context) {

    }

    public String getPushId(Context context, String pushKey) {
        return PushWraperConfig.getPushId(context, pushKey);
    }

    public void initPushConfig(Context context) {
        // The application context is kept for startPush, while each component receives the context
        // passed in.
        this.context = context.getApplicationContext();
        for (IPushComponent push : pushSet) {
            push.initPushConfig(context);
        }
    }

    public boolean isConnected() {
        if (diDiPushListener == null) {
            return false;
        }
        return diDiPushListener.isConnected();
    }

    public synchronized void onNotice(byte[] data, Context context) {
        // Iterates a copy for the same reason as dispatcherPush, so listeners may register or
        // unregister from inside onNotice.
        Set<PushNoticeListener> tmp = new HashSet<PushNoticeListener>(notices);
        Iterator<PushNoticeListener> iterator = tmp.iterator();
        while (iterator.hasNext()) {
            iterator.next().onNotice(data, context);
        }
    }

    public synchronized void registerNotice(PushNoticeListener lisenter) {
        notices.add(lisenter);
    }

    /**
     * Null listeners and listeners without a type are ignored. A repeated registration keeps one
     * entry in the map but is still forwarded to every component.
     */
    public synchronized void registerPush(DPushLisenter lisenter) {
        if (lisenter == null) {
            return;
        }

        DPushType type = lisenter.pushType();
        if (type == null) {
            return;
        }
        logger.debug("registerPush. status = " + type + "listener = " + lisenter + ",topic = " + lisenter.topic());
        String key = type.getName();
        Set<DPushLisenter> lisenters = pushMap.get(key);
        if (lisenters == null) {
            lisenters = new HashSet<>();
            pushMap.put(key, lisenters);
        }

        lisenters.add(lisenter);

        for (IPushComponent push : pushSet) {
            push.registerPush(lisenter);
        }
    }

    public void registerReconnectionListener(ConnectionListener lisenter) {
        logger.debug("registerReconnectionListener. listener = " + lisenter);
        if (diDiPushListener != null) {
            diDiPushListener.registerReconnectionListener(lisenter);
        }
    }

    public void sendPushMessage(final int cmd, final byte[] body) {
        sendPushMessage(cmd, body, null);
    }

    public void setDiDiPushListener(DiDiPushListener diDiPushListener) {
        this.diDiPushListener = diDiPushListener;
    }


    public void startPush() {
        List<PushInfo> pushInfos = new ArrayList<>();
        for (IPushComponent push : pushSet) {
            logger.debug("start PushComponent = " + push);
            // Unlike connectAccount, this sends the gateway report even when no component returns
            // an info; the report then carries only the common parameters.
            PushInfo pushInfo = push.startPush();
            if (pushInfo != null) {
                pushInfos.add(pushInfo);
            }
        }
        PushInfo[] infos = new PushInfo[pushInfos.size()];
        for (int i = 0; i < infos.length; i++) {
            infos[i] = pushInfos.get(i);
        }
        MsgGateRequest.connectAccount(context, infos);
    }

    public void stopPush() {
        for (IPushComponent push : pushSet) {
            push.stopPush();
        }
    }

    public synchronized void unRegisterNotice(PushNoticeListener lisenter) {
        notices.remove(lisenter);
    }

    /**
     * Returns true only when the listener was in the set for its type. Components are told to drop
     * it only when such a set exists.
     */
    public synchronized boolean unregisterPush(DPushLisenter lisenter) {
        boolean rets = false;
        if (lisenter == null) {
            return rets;
        }

        DPushType type = lisenter.pushType();
        if (type == null) {
            return rets;
        }

        String key = type.getName();
        logger.debug("AbsPushComponent unregisterPush,listener = " + lisenter + ",key = " + key);
        Set<DPushLisenter> lisenters = pushMap.get(key);
        if (lisenters != null && !TextUtils.isEmpty(key)) {
            for (IPushComponent push : pushSet) {
                push.unregisterPush(lisenter);
            }
            rets = lisenters.remove(lisenter);
        }

        return rets;
    }

    /**
     * Without a DiDiPushListener the message is dropped silently; this overload passes no
     * callback.
     */
    public void sendPushMessage(final int cmd, final byte[] body, final byte[] msgId) {
        if (diDiPushListener != null) {
            diDiPushListener.sendPushMessage(cmd, body, msgId, null);
        }
    }

    public void sendPushMessage(int nmsg, byte[] body, byte[] msgId, final PushCallback callback) {
        if (diDiPushListener != null) {
            diDiPushListener.sendPushMessage(nmsg, body, msgId, callback);
        }
    }

    /**
     * pushKey is only logged; the body goes straight to the given listener, which must not be
     * null.
     */
    public synchronized void dispatcherPush(String pushKey, DPushBody pushBody, DPushLisenter lisenter) {
        logger.debug("dispatcherPush,pushKey = " + pushKey + ",listener = " + lisenter);
        lisenter.pushBody(pushBody);
    }

    /**
     * Works like the topic variant, but delivers to every listener under pushKey regardless of
     * topic.
     */
    public synchronized void dispatcherPush(String pushKey, DPushBody pushBody) {
        Set<DPushLisenter> listeners = pushMap.get(pushKey);
        logger.debug("dispatcherPush,pushKey = " + pushKey + ",content = " + pushBody);
        if (listeners == null || listeners.isEmpty()) {
            return;
        }

        Set<DPushLisenter> pushLisenterSet = new HashSet<>(listeners);
        Iterator<DPushLisenter> iterator = pushLisenterSet.iterator();
        while (iterator.hasNext()) {
            DPushLisenter lisenter = iterator.next();
            lisenter.pushBody(pushBody);
        }

    }

}
