package com.didi.hummer.register;

import com.didi.didipay.hummer.track.DDPHummerAnalytics$$Invoker;
import com.didi.didipay.hummer.view.AndroidLoadingBar$$Invoker;
import com.didi.didipay.hummer.view.DDPHummerSwitch$$Invoker;
import com.didi.didipay.pay.util.DDPHummerRSA$$Invoker;
import com.didi.hummer.context.HummerContext;

/**
 * Registers the wallet's Hummer components (analytics, loading bar, switch, RSA) in a context and
 * defines their JS classes.
 */
public class HummerRegister$$didipay {

    public static void register(HummerContext context) {
        context.registerInvoker(new DDPHummerAnalytics$$Invoker());
        context.registerInvoker(new AndroidLoadingBar$$Invoker());
        context.registerInvoker(new DDPHummerSwitch$$Invoker());
        context.registerInvoker(new DDPHummerRSA$$Invoker());
        context.evaluateScript(componentScript, "didipay.js");
    }

    public static final String componentScript = "var DDPHummerAnalytics = class DDPHummerAnalytics extends Base {\n" +
            "    constructor(...args) {\n" +
            "        super('DDPHummerAnalytics', ...args);\n" +
            "    }\n" +
            "    static trackEvent(...args) {\n" +
            "        args = transArgs(...args);\n" +
            "        return invoke('DDPHummerAnalytics', 0, 'trackEvent', ...args);\n" +
            "    }\n" +
            "    static trackError(...args) {\n" +
            "        args = transArgs(...args);\n" +
            "        return invoke('DDPHummerAnalytics', 0, 'trackError', ...args);\n" +
            "    }\n" +
            "    static trackRequest(...args) {\n" +
            "        args = transArgs(...args);\n" +
            "        return invoke('DDPHummerAnalytics', 0, 'trackRequest', ...args);\n" +
            "    }\n" +
            "}\n" +
            "__GLOBAL__.DDPHummerAnalytics = DDPHummerAnalytics;\n" +
            "var AndroidLoadingBar = class AndroidLoadingBar extends Base {\n" +
            "    constructor(...args) {\n" +
            "        super('AndroidLoadingBar', ...args);\n" +
            "    }\n" +
            "    start(...args) {\n" +
            "        return invoke('AndroidLoadingBar', this.objID, 'start', ...args);\n" +
            "    }\n" +
            "    stop(...args) {\n" +
            "        return invoke('AndroidLoadingBar', this.objID, 'stop', ...args);\n" +
            "    }\n" +
            "    showSuccess(...args) {\n" +
            "        return invoke('AndroidLoadingBar', this.objID, 'showSuccess', ...args);\n" +
            "    }\n" +
            "}\n" +
            "__GLOBAL__.AndroidLoadingBar = AndroidLoadingBar;\n" +
            "var DDPHummerSwitch = class DDPHummerSwitch extends Base {\n" +
            "    constructor(...args) {\n" +
            "        super('DDPHummerSwitch', ...args);\n" +
            "    }\n" +
            "    setChecked(...args) {\n" +
            "        args = transArgs(...args);\n" +
            "        return invoke('DDPHummerSwitch', this.objID, 'setChecked', ...args);\n" +
            "    }\n" +
            "    getChecked(...args) {\n" +
            "        return invoke('DDPHummerSwitch', this.objID, 'getChecked', ...args);\n" +
            "    }\n" +
            "    checkListener(...args) {\n" +
            "        args = transArgs(...args);\n" +
            "        return invoke('DDPHummerSwitch', this.objID, 'checkListener', ...args);\n" +
            "    }\n" +
            "}\n" +
            "__GLOBAL__.DDPHummerSwitch = DDPHummerSwitch;\n" +
            "var DDPHummerRSA = class DDPHummerRSA extends Base {\n" +
            "    constructor(...args) {\n" +
            "        super('DDPHummerRSA', ...args);\n" +
            "    }\n" +
            "    static encrypt(...args) {\n" +
            "        args = transArgs(...args);\n" +
            "        return invoke('DDPHummerRSA', 0, 'encrypt', ...args);\n" +
            "    }\n" +
            "}\n" +
            "__GLOBAL__.DDPHummerRSA = DDPHummerRSA;\n";
}
