/*
 * Routes JS calls to one HMXBottomSheetDialog, whose dialog b constructs from a.h(). Numeric
 * arguments default to 0 when missing. setContentHeight converts its value even though the
 * component ignores it. show and dismiss take no arguments, and every case returns null.
 */
package com.didi.hummerx.comp;

import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.BaseInvoker;
import com.didi.hummer.render.component.view.HMBase;

/**
 * Dispatches JS calls to the BottomSheetDialog component.
 */
public class BottomSheetDialog$$Invoker extends BaseInvoker<HMXBottomSheetDialog> {

    @Override
    public String getName(){
        return "BottomSheetDialog";
    }

    @Override
    public HMXBottomSheetDialog b(JSValue instance,Object[] args){
        return new HMXBottomSheetDialog(a.h());
    }

    @Override
    public Object e(HMXBottomSheetDialog instance,String methodName,Object[] args){
        switch (methodName){
            case "setContentHeight":
                double contentHeight_0=0;
                if(args.length>0&&args[0]!=null){
                    contentHeight_0=((Number)args[0]).doubleValue();
                }
                instance.setContentHeight(contentHeight_0);
                break;
            case "setContentView":
                long contentViewRef_0=0;
                if(args.length>0&&args[0]!=null){
                    contentViewRef_0=((Number)args[0]).longValue();
                }
                // The content view arrives as a number, which is passed to b.b. The result is cast
                // to HMBase, so a lookup that yields another type throws ClassCastException. A
                // missing argument looks up 0.
                HMBase contentView_0=(HMBase)b.b(contentViewRef_0);
                instance.setContentView(contentView_0);
                break;
            case "show":
                instance.show();
                break;
            case "dismiss":
                instance.dismiss();
                break;
        }
        return null;
    }
}
