/*
 * Routes the two cache calls to HMXCache's static methods with a.h() as the Context, ignoring any
 * JS arguments. getDiskCacheSize returns the formatted size string, while cleanDiskCache and
 * unknown names return null.
 */
package com.didi.hummerx.comp;

import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.BaseInvoker;

/**
 * Dispatches JS calls to the Cache component.
 */
public class Cache$$Invoker extends BaseInvoker<HMXCache> {

    @Override
    public String getName(){
        return "Cache";
    }

    @Override
    public HMXCache b(JSValue instance,Object[] args){
        return new HMXCache();
    }

    @Override
    public Object e(HMXCache instance,String methodName,Object[] args){
        switch (methodName){
            case "cleanDiskCache":
                HMXCache.cleanDiskCache(a.h());
                break;
            case "getDiskCacheSize":
                return HMXCache.getDiskCacheSize(a.h());
        }
        return null;
    }
}
