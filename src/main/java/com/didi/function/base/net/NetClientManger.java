/*
 * Process-wide registry of HttpRpcClient instances keyed by name, reached through getInstance. The
 * empty name holds a default client created lazily from MFEHummerAppManger's context, while other
 * names hold whatever putClient stored. createClient builds a fresh client on each call without
 * registering it.
 */
package com.didi.function.base.net;

import android.content.Context;
import android.text.TextUtils;

import com.didi.function.base.MFEHummerAppManger;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.util.concurrent.ConcurrentHashMap;

public class NetClientManger {

    private ConcurrentHashMap<String, HttpRpcClient> clients = new ConcurrentHashMap<>();
    private HttpRpcClient defaultClient = null;

    /**
     * 30 seconds in milliseconds, passed to each of the three builder calls in createClient.
     */
    private static final long TIMEOUT_MS = 30 * 1000;


    public static NetClientManger getInstance() {
        return SingleHolder.getInstance();
    }

    public void clearClients() {
        clients.clear();
    }

    public HttpRpcClient createClient(Context context) {
        RpcServiceFactory factory = new RpcServiceFactory(context);
        HttpRpcClient httpRpcClient = (HttpRpcClient) factory.b("https");
        httpRpcClient = httpRpcClient.newBuilder()
                .a(TIMEOUT_MS)
                .n(TIMEOUT_MS)
                .m(TIMEOUT_MS)
                .build();
        return httpRpcClient;
    }

    public static class SingleHolder {
        /**
         * Created when SingleHolder is first loaded; JVM class initialization runs it once even
         * under concurrent getInstance calls.
         */
        private static NetClientManger INSTANCE = new NetClientManger();

        private SingleHolder() {
        }

        public static NetClientManger getInstance() {
            return INSTANCE;
        }
    }

    /**
     * A null or empty name reads the "" entry and falls back to getDefaultClient; any other
     * unknown name returns null.
     */
    public HttpRpcClient getClient(String clientName) {
        if (TextUtils.isEmpty(clientName)) {
            HttpRpcClient client = clients.get("");
            if (client != null) {
                return client;
            }
            return getDefaultClient();
        }
        return clients.get(clientName);
    }

    /**
     * Synchronized so concurrent first calls create one client; it is recreated once clearClients
     * or removeClient("") drops the "" entry.
     */
    public synchronized HttpRpcClient getDefaultClient() {
        if (defaultClient == null || clients.get("") == null) {
            defaultClient = createClient(MFEHummerAppManger.getContext());
            putClient("", defaultClient);
        }
        return defaultClient;
    }

    public void putClient(String clientName, HttpRpcClient client) {
        clients.put(clientName, client);
    }

    public void removeClient(String clientName) {
        clients.remove(clientName);
    }
}
