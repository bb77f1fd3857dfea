package com.didi.bike.ammox.biz.env;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.bike.ammox.AmmoxService;

/**
 * The env settings: for each env name (e.g. network_env_plr) the host it talks to. They are kept in
 * the "ammox_env" preferences as name.scheme, name.host, name.port, name.path, name.appKey and
 * name.appSecret.
 */
public class EnvService implements AmmoxService {
    public static final String PREFS = "ammox_env";

    private final SharedPreferences prefs;

    public EnvService(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public HostProvider getHostProvider(String name) {
        HostProvider provider = new HostProvider();
        provider.scheme = prefs.getString(name + ".scheme", provider.scheme);
        provider.host = prefs.getString(name + ".host", provider.host);
        provider.port = prefs.getInt(name + ".port", provider.port);
        provider.path = prefs.getString(name + ".path", provider.path);
        provider.appKey = prefs.getString(name + ".appKey", provider.appKey);
        provider.appSecret = prefs.getString(name + ".appSecret", provider.appSecret);
        return provider;
    }

    public void setHostProvider(String name, HostProvider provider) {
        prefs.edit()
                .putString(name + ".scheme", provider.scheme)
                .putString(name + ".host", provider.host)
                .putInt(name + ".port", provider.port)
                .putString(name + ".path", provider.path)
                .putString(name + ".appKey", provider.appKey)
                .putString(name + ".appSecret", provider.appSecret)
                .apply();
    }
}
