/*
 * Picks an IPayRouter by URL prefix, checked in a fixed order. Subclasses can swap the web, bundle
 * or activity router by overriding the matching create method, while the dispatch itself is final.
 */
package com.didi.payment.base.router.impl;

import androidx.annotation.NonNull;

public class RouterFactory {
    public final IPayRouter createRouter(@NonNull String url){
        if (url.startsWith("njbundle")){
            return createBundleRouter();
        }else if (url.startsWith("http") || url.startsWith("https")){
            return createWebRouter();
        }else if (url.startsWith("native") || url.startsWith("upbundle")){
            return createActivityRouter();
        } else if (url.startsWith("onetravel://router/cxyx/web")) {
            return new CxyxRouter();
        }
        return new OtherRouter();
    };

    public IPayRouter createActivityRouter(){
        return new ActivityRouter();
    }

    public IPayRouter createBundleRouter(){
        return new BundleRouter();
    }

    public IPayRouter createWebRouter(){
        return new WebRouter();
    }

}
