/*
 * Binds "PhotoViewer" to an HMXPhotoViewer built from a.h(). setSrc, show, hide and setClickEvent
 * all go to that one instance, so state carries over between calls from the same script object.
 * Each call returns null.
 */
package com.didi.hummerx.comp;

import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.BaseInvoker;

public class PhotoViewer$$Invoker extends BaseInvoker<HMXPhotoViewer> {
    @Override
    public HMXPhotoViewer b(JSValue jsValue, Object[] objects) {
        return new HMXPhotoViewer(a.h());
    }

    @Override
    public String getName() {
        return "PhotoViewer";
    }

    @Override
    public Object e(HMXPhotoViewer nativeObj, String funcName, Object[] args) {
        switch (funcName) {
            case "setSrc": {
                // Any non-null value is turned into a string; a missing or null value passes null.
                String arg0 = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
                nativeObj.setSrc(arg0);
                break;
            }
            case "show": {
                // show and hide take no arguments, and any extra script arguments are ignored.
                nativeObj.show();
                break;
            }
            case "hide": {
                nativeObj.hide();
                break;
            }
            case "setClickEvent": {
                JSCallback arg0 = args.length > 0 && args[0] != null ? (JSCallback) args[0] : null;
                nativeObj.setClickEvent(arg0);
                break;
            }
        }
        return null;
    }
}
