/*
 * Lazily fetches and caches the DecodeConfig from ServiceLoader, repeating the lookup on later
 * calls while the cached value is null.
 */
package com.didi.util;

import com.didi.zxing.barcodescanner.DecodeConfig;
import com.didichuxing.foundation.spi.ServiceLoader;

public class DecodeConfigUtil {
    private static DecodeConfig decodeConfig;
    public static int decodeFlag;


    public static DecodeConfig getDecodeConfig(){
        if(decodeConfig == null){
            decodeConfig = ServiceLoader.c(DecodeConfig.class).a();
        }
        return decodeConfig;
    }
}
