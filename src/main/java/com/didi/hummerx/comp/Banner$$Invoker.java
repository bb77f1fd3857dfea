/*
 * Translates JS calls into HMXBanner method calls, converting each positional argument to the type
 * the component method expects. b builds a new HMXBanner from the invoker's field a and the JS
 * instance. Every case leaves a missing or null argument at its default: null for data and
 * callbacks, and 0 for the position. That default is handed on to the component unchanged. All
 * cases, including unrecognized names, return null.
 */
package com.didi.hummerx.comp;

import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.core.util.HMGsonUtil;
import com.didi.hummer.render.component.view.BaseInvoker;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Dispatches JS calls to the Banner component.
 */
public class Banner$$Invoker extends BaseInvoker<HMXBanner> {

    @Override
    public String getName(){
        return "Banner";
    }

    @Override
    public HMXBanner b(JSValue instance,Object[] args){
        return new HMXBanner(a,instance);
    }

    @Override
    public Object e(HMXBanner instance,String methodName,Object[] args){
        switch (methodName){
            case "setData":
                List<Object> data_0=null;
                if(args.length>0&&args[0]!=null){
                    // args[0] must be a String here, because the cast throws ClassCastException
                    // for any other type. The string is then converted through HMGsonUtil.a into a
                    // List<Object>.
                    data_0=(List<Object>)HMGsonUtil.a((String)args[0],new TypeToken<List<Object>>(){}.getType());
                }
                instance.setData(data_0);
                break;
            case "setCurrentItem":
                int position_0=0;
                if(args.length>0&&args[0]!=null){
                    // intValue truncates, so a JS position of 2.7 becomes 2.
                    position_0=((Number)args[0]).intValue();
                }
                instance.setCurrentItem(position_0);
                break;
            case "onPageChange":
                JSCallback onPageChange_0=null;
                if(args.length>0&&args[0]!=null){
                    // The callback cases all share one pattern: a non-null argument is cast to
                    // JSCallback, so a JS value of another type throws here. An absent argument
                    // passes null to the component.
                    onPageChange_0=(JSCallback)args[0];
                }
                instance.onPageChange(onPageChange_0);
                break;
            case "onPageScroll":
                JSCallback onPageScroll_0=null;
                if(args.length>0&&args[0]!=null){
                    onPageScroll_0=(JSCallback)args[0];
                }
                instance.onPageScroll(onPageScroll_0);
                break;
            case "onPageScrollStateChange":
                JSCallback onPageScrollStateChange_0=null;
                if(args.length>0&&args[0]!=null){
                    onPageScrollStateChange_0=(JSCallback)args[0];
                }
                instance.onPageScrollStateChange(onPageScrollStateChange_0);
                break;
            case "onItemClick":
                JSCallback onItemClick_0=null;
                if(args.length>0&&args[0]!=null){
                    onItemClick_0=(JSCallback)args[0];
                }
                instance.onItemClick(onItemClick_0);
                break;
            case "onItemView":
                JSCallback onItemView_0=null;
                if(args.length>0&&args[0]!=null){
                    onItemView_0=(JSCallback)args[0];
                }
                instance.onItemView(onItemView_0);
                break;
        }
        return null;
    }
}
