/*
 * Binds "ImagePicker" to an HMXImagePicker built from a.h() for each script instance. e forwards
 * setMaxSize, pickImage and takePhoto to that instance, turns missing arguments into 0 or null,
 * and returns null for every call.
 */
package com.didi.hummerx.comp;

import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.BaseInvoker;

public class ImagePicker$$Invoker extends BaseInvoker<HMXImagePicker> {
    @Override
    public HMXImagePicker b(JSValue jsValue, Object[] objects) {
        return new HMXImagePicker(a.h());
    }

    @Override
    public String getName() {
        return "ImagePicker";
    }

    @Override
    public Object e(HMXImagePicker nativeObj, String funcName, Object[] args) {
        switch (funcName) {
            case "setMaxSize": {
                // Accepts any Number and truncates it to int, so 1.5 becomes 1; a missing or null
                // size becomes 0.
                int arg0 = args.length > 0 && args[0] != null ? ((Number) args[0]).intValue() : 0;
                nativeObj.setMaxSize(arg0);
                break;
            }
            case "pickImage": {
                // pickImage and takePhoto each take one optional callback, which is null when
                // absent.
                JSCallback arg0 = args.length > 0 && args[0] != null ? (JSCallback) args[0] : null;
                nativeObj.pickImage(arg0);
                break;
            }
            case "takePhoto": {
                JSCallback arg0 = args.length > 0 && args[0] != null ? (JSCallback) args[0] : null;
                nativeObj.takePhoto(arg0);
                break;
            }
        }
        return null;
    }
}
