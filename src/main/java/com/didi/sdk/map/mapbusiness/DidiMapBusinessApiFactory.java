/*
 * Builds the map business API after rejecting a null context and initializing Omega and SystemUtil
 * with it, before the returned object is used.
 */
package com.didi.sdk.map.mapbusiness;

import android.content.Context;

import com.didi.sdk.util.SystemUtil;
import com.didichuxing.omega.sdk.Omega;

/**
 * map业务api的对象工厂
 */
public class DidiMapBusinessApiFactory {

    public static IDidiMapBusinessApi create(Context context){
        if (context == null)
            throw new RuntimeException("context is null");
        Omega.init(context);

        SystemUtil.init(context);
        return new DidiMapBusinessApiImpl();
    }

}
