package com.didi.hummer.register;

import com.didi.hummer.context.HummerContext;
import com.didi.pay.widget.Button$$Invoker;
import com.didi.pay.widget.Image$$Invoker;
import com.didi.pay.widget.ScrollYogaView$$Invoker;
import com.didi.pay.widget.Text$$Invoker;
import com.didi.pay.widget.UPActivityIndicator$$Invoker;
import com.didi.pay.widget.UPAnimateImageView$$Invoker;
import com.didi.pay.widget.UPLoadingView$$Invoker;
import com.didi.pay.widget.UPScrollView$$Invoker;
import com.didi.pay.widget.UPSuccessView$$Invoker;
import com.didi.pay.widget.View$$Invoker;

/**
 * Registers the cashier's Hummer components in a context and defines the JS classes of those the
 * built-in set does not already name (Button, Image, Text and View take over the built-ins' names).
 */
public class HummerRegister$$pay {

    public static void register(HummerContext context) {
        context.registerInvoker(new Button$$Invoker());
        context.registerInvoker(new Image$$Invoker());
        context.registerInvoker(new Text$$Invoker());
        context.registerInvoker(new View$$Invoker());
        context.registerInvoker(new ScrollYogaView$$Invoker());
        context.registerInvoker(new UPScrollView$$Invoker());
        context.registerInvoker(new UPActivityIndicator$$Invoker());
        context.registerInvoker(new UPAnimateImageView$$Invoker());
        context.registerInvoker(new UPLoadingView$$Invoker());
        context.registerInvoker(new UPSuccessView$$Invoker());
        context.evaluateScript(componentScript, "pay.js");
    }

    public static final String componentScript = "var ScrollYogaView = class ScrollYogaView extends Base {\n" +
            "    constructor(...args) {\n" +
            "        super('ScrollYogaView', ...args);\n" +
            "    }\n" +
            "    scrollTo(...args) {\n" +
            "        args = transArgs(...args);\n" +
            "        return invoke('ScrollYogaView', this.objID, 'scrollTo', ...args);\n" +
            "    }\n" +
            "    scrollToTop(...args) {\n" +
            "        args = transArgs(...args);\n" +
            "        return invoke('ScrollYogaView', this.objID, 'scrollToTop', ...args);\n" +
            "    }\n" +
            "    scrollToBottom(...args) {\n" +
            "        args = transArgs(...args);\n" +
            "        return invoke('ScrollYogaView', this.objID, 'scrollToBottom', ...args);\n" +
            "    }\n" +
            "}\n" +
            "__GLOBAL__.ScrollYogaView = ScrollYogaView;\n" +
            "var UPScrollView = class UPScrollView extends Base {\n" +
            "    constructor(...args) {\n" +
            "        super('UPScrollView', ...args);\n" +
            "    }\n" +
            "    scrollTo(...args) {\n" +
            "        args = transArgs(...args);\n" +
            "        return invoke('UPScrollView', this.objID, 'scrollTo', ...args);\n" +
            "    }\n" +
            "    scrollToTop(...args) {\n" +
            "        args = transArgs(...args);\n" +
            "        return invoke('UPScrollView', this.objID, 'scrollToTop', ...args);\n" +
            "    }\n" +
            "    scrollToBottom(...args) {\n" +
            "        args = transArgs(...args);\n" +
            "        return invoke('UPScrollView', this.objID, 'scrollToBottom', ...args);\n" +
            "    }\n" +
            "}\n" +
            "__GLOBAL__.UPScrollView = UPScrollView;\n" +
            "var UPActivityIndicator = class UPActivityIndicator extends Base {\n" +
            "    constructor(...args) {\n" +
            "        super('UPActivityIndicator', ...args);\n" +
            "    }\n" +
            "}\n" +
            "__GLOBAL__.UPActivityIndicator = UPActivityIndicator;\n" +
            "var UPAnimateImageView = class UPAnimateImageView extends Base {\n" +
            "    constructor(...args) {\n" +
            "        super('UPAnimateImageView', ...args);\n" +
            "    }\n" +
            "    startAnimation(...args) {\n" +
            "        args = transArgs(...args);\n" +
            "        return invoke('UPAnimateImageView', this.objID, 'startAnimation', ...args);\n" +
            "    }\n" +
            "    stopAnimation(...args) {\n" +
            "        args = transArgs(...args);\n" +
            "        return invoke('UPAnimateImageView', this.objID, 'stopAnimation', ...args);\n" +
            "    }\n" +
            "}\n" +
            "__GLOBAL__.UPAnimateImageView = UPAnimateImageView;\n" +
            "var UPLoadingView = class UPLoadingView extends Base {\n" +
            "    constructor(...args) {\n" +
            "        super('UPLoadingView', ...args);\n" +
            "    }\n" +
            "    start(...args) {\n" +
            "        args = transArgs(...args);\n" +
            "        return invoke('UPLoadingView', this.objID, 'start', ...args);\n" +
            "    }\n" +
            "    stop(...args) {\n" +
            "        args = transArgs(...args);\n" +
            "        return invoke('UPLoadingView', this.objID, 'stop', ...args);\n" +
            "    }\n" +
            "    showSuccess(...args) {\n" +
            "        args = transArgs(...args);\n" +
            "        return invoke('UPLoadingView', this.objID, 'showSuccess', ...args);\n" +
            "    }\n" +
            "}\n" +
            "__GLOBAL__.UPLoadingView = UPLoadingView;\n" +
            "var UPSuccessView = class UPSuccessView extends Base {\n" +
            "    constructor(...args) {\n" +
            "        super('UPSuccessView', ...args);\n" +
            "    }\n" +
            "    startAnimation(...args) {\n" +
            "        args = transArgs(...args);\n" +
            "        return invoke('UPSuccessView', this.objID, 'startAnimation', ...args);\n" +
            "    }\n" +
            "}\n" +
            "__GLOBAL__.UPSuccessView = UPSuccessView;\n";
}
