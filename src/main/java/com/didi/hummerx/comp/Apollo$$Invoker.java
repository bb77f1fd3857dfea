/*
 * Maps JS method names onto the static HMXApollo calls and turns the untyped argument array into
 * typed parameters. Each argument is read by position, and only when it is present and non-null. A
 * short or null-filled array therefore yields null parameters, which HMXApollo's empty checks then
 * reject.
 */
package com.didi.hummerx.comp;

import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.core.util.HMGsonUtil;
import com.didi.hummer.render.component.view.BaseInvoker;
import com.google.gson.reflect.TypeToken;

/**
 * Dispatches JS calls to the Apollo component.
 */
public class Apollo$$Invoker extends BaseInvoker<HMXApollo> {

    @Override
    public String getName(){
        return "Apollo";
    }

    @Override
    public HMXApollo b(JSValue instance,Object[] args){
        return new HMXApollo();
    }

    @Override
    public Object e(HMXApollo instance,String methodName,Object[] args){
        switch (methodName){
            case "isApolloAllowed":
                String experimentName_0=null;
                if(args.length>0&&args[0]!=null){
                    // String.valueOf also accepts values that are not strings, so a numeric 7 from
                    // JS arrives as the name "7".
                    experimentName_0=String.valueOf(args[0]);
                }
                return HMXApollo.isApolloAllowed(experimentName_0);
            case "readApolloParam":
                String experimentName_1=null;
                if(args.length>0&&args[0]!=null){
                    experimentName_1=String.valueOf(args[0]);
                }
                String paramName_1=null;
                if(args.length>1&&args[1]!=null){
                    paramName_1=String.valueOf(args[1]);
                }
                Object def_1=null;
                if(args.length>2&&args[2]!=null){
                    // A String default that passes either HMGsonUtil check is replaced by
                    // HMGsonUtil.a's result, typed as Object. Every other value, including strings
                    // that fail both checks, goes through unchanged.
                    if(args[2] instanceof String&&((HMGsonUtil.d((String)args[2])||HMGsonUtil.c((String)args[2])))){
                        def_1=HMGsonUtil.a((String)args[2],new TypeToken<Object>(){}.getType());
                    }else{
                        def_1=args[2];
                    }
                }
                return HMXApollo.readApolloParam(experimentName_1,paramName_1,def_1);
            // Unrecognized names return null instead of raising an error.
            default:
                return null;
        }
    }
}
