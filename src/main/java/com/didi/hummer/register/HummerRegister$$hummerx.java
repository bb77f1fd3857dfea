/*
 * Binds a fixed set of native components to a Hummer JavaScript context. A single static call does
 * two things. First it hands the context one invoker object for each of thirteen component names.
 * Then it evaluates a bundled script that defines a JavaScript class under each of those same
 * thirteen names and publishes each class on __GLOBAL__. At runtime, a script call on one of those
 * classes turns into an invoke call that carries the class name, an object id and a method name,
 * so the native side receives those three values. Nothing is stored in instance state, and the
 * only shared data is the constant script text.
 */
package com.didi.hummer.register;

import com.didi.hummer.context.HummerContext;
import com.didi.hummerx.comp.Apollo$$Invoker;
import com.didi.hummerx.comp.Banner$$Invoker;
import com.didi.hummerx.comp.BottomSheetDialog$$Invoker;
import com.didi.hummerx.comp.Cache$$Invoker;
import com.didi.hummerx.comp.HttpClient$$Invoker;
import com.didi.hummerx.comp.ImagePicker$$Invoker;
import com.didi.hummerx.comp.KopHttpClient$$Invoker;
import com.didi.hummerx.comp.Logger$$Invoker;
import com.didi.hummerx.comp.Omega$$Invoker;
import com.didi.hummerx.comp.Phone$$Invoker;
import com.didi.hummerx.comp.PhotoViewer$$Invoker;
import com.didi.hummerx.comp.UniPay$$Invoker;
import com.didi.hummerx.comp.WheelView$$Invoker;

/**
 * Holds the bundled wrapper script and the registration routine for one group of components. In
 * the script, instance methods pass this.objID to invoke, while static methods such as
 * Cache.getDiskCacheSize or HttpClient.get pass 0 in place of an object. Property setters such as
 * WheelView.data keep the raw value in a field like _data before converting it with
 * transSingleArg. The matching getter returns that cached field and makes no native call. Only
 * three wrappers return invoke's result: getDiskCacheSize, isApolloAllowed and readApolloParam.
 * Every other wrapper drops it. PhotoViewer.setClickListener sends the native method name
 * setClickEvent, so a renamed script method does not need a renamed native method. The unused
 * stash variables in each method have no effect on the call.
 */
public class HummerRegister$$hummerx{

 // JS wrappers that forward calls to the registered native invokers
 public static final String jsScript = "var ImagePicker = class ImagePicker extends Base {\n    constructor(...args) {\n        super('ImagePicker', ...args);\n    }\n    set maxSize(arg) {\n        this._maxSize = arg;\n        arg = transSingleArg(arg);\n        invoke('ImagePicker', this.objID, 'setMaxSize', arg);\n    }\n    get maxSize() {\n        return this._maxSize;\n    }\n    pickImage(...args) {\n        let stash = args;\n        args = transArgs(...args);\n        invoke('ImagePicker', this.objID, 'pickImage', ...args);\n    }\n    takePhoto(...args) {\n        let stash = args;\n        args = transArgs(...args);\n        invoke('ImagePicker', this.objID, 'takePhoto', ...args);\n    }\n}\n__GLOBAL__.ImagePicker = ImagePicker;\nvar Phone = class Phone extends Base {\n    constructor(...args) {\n        super('Phone', ...args);\n    }\n    call(...args) {\n        let stash = args;\n        args = transArgs(...args);\n        invoke('Phone', this.objID, 'call', ...args);\n    }\n}\n__GLOBAL__.Phone = Phone;\nvar Cache = class Cache extends Base {\n    constructor(...args) {\n        super('Cache', ...args);\n    }\n    static getDiskCacheSize(...args) {\n        let stash = args;\n        args = transArgs(...args);\n        return invoke('Cache', 0, 'getDiskCacheSize', ...args);\n    }\n    static cleanDiskCache(...args) {\n        let stash = args;\n        args = transArgs(...args);\n        invoke('Cache', 0, 'cleanDiskCache', ...args);\n    }\n}\n__GLOBAL__.Cache = Cache;\nvar UniPay = class UniPay extends Base {\n    constructor(...args) {\n        super('UniPay', ...args);\n    }\n    openUniPay(...args) {\n        let stash = args;\n        args = transArgs(...args);\n        invoke('UniPay', this.objID, 'openUniPay', ...args);\n    }\n    openUniPrepay(...args) {\n        let stash = args;\n        args = transArgs(...args);\n        invoke('UniPay', this.objID, 'openUniPrepay', ...args);\n    }\n    closePay(...args) {\n        let stash = args;\n        args = transArgs(...args);\n        invoke('UniPay', this.objID, 'closePay', ...args);\n    }\n    closePrePay(...args) {\n        let stash = args;\n        args = transArgs(...args);\n        invoke('UniPay', this.objID, 'closePrePay', ...args);\n    }\n}\n__GLOBAL__.UniPay = UniPay;\nvar KopHttpClient = class KopHttpClient extends Base {\n    constructor(...args) {\n        super('KopHttpClient', ...args);\n    }\n    static post(...args) {\n        let stash = args;\n        args = transArgs(...args);\n        invoke('KopHttpClient', 0, 'post', ...args);\n    }\n    static download(...args) {\n        let stash = args;\n        args = transArgs(...args);\n        invoke('KopHttpClient', 0, 'download', ...args);\n    }\n    static upload(...args) {\n        let stash = args;\n        args = transArgs(...args);\n        invoke('KopHttpClient', 0, 'upload', ...args);\n    }\n}\n__GLOBAL__.KopHttpClient = KopHttpClient;\nvar WheelView = class WheelView extends Base {\n    constructor(...args) {\n        super('WheelView', ...args);\n    }\n    set data(arg) {\n        this._data = arg;\n        arg = transSingleArg(arg);\n        invoke('WheelView', this.objID, 'setData', arg);\n    }\n    get data() {\n        return this._data;\n    }\n    set selectedPosition(arg) {\n        this._selectedPosition = arg;\n        arg = transSingleArg(arg);\n        invoke('WheelView', this.objID, 'setSelectedPosition', arg);\n    }\n    get selectedPosition() {\n        return this._selectedPosition;\n    }\n    setOnItemSelectedListener(...args) {\n        let stash = args;\n        args = transArgs(...args);\n        invoke('WheelView', this.objID, 'setOnItemSelectedListener', ...args);\n    }\n}\n__GLOBAL__.WheelView = WheelView;\nvar Logger = class Logger extends Base {\n    constructor(...args) {\n        super('Logger', ...args);\n    }\n    static log(...args) {\n        let stash = args;\n        args = transArgs(...args);\n        invoke('Logger', 0, 'log', ...args);\n    }\n}\n__GLOBAL__.Logger = Logger;\nvar PhotoViewer = class PhotoViewer extends Base {\n    constructor(...args) {\n        super('PhotoViewer', ...args);\n    }\n    set src(arg) {\n        this._src = arg;\n        arg = transSingleArg(arg);\n        invoke('PhotoViewer', this.objID, 'setSrc', arg);\n    }\n    get src() {\n        return this._src;\n    }\n    show(...args) {\n        let stash = args;\n        args = transArgs(...args);\n        invoke('PhotoViewer', this.objID, 'show', ...args);\n    }\n    hide(...args) {\n        let stash = args;\n        args = transArgs(...args);\n        invoke('PhotoViewer', this.objID, 'hide', ...args);\n    }\n    setClickListener(...args) {\n        let stash = args;\n        args = transArgs(...args);\n        invoke('PhotoViewer', this.objID, 'setClickEvent', ...args);\n    }\n}\n__GLOBAL__.PhotoViewer = PhotoViewer;\nvar Banner = class Banner extends Base {\n    constructor(...args) {\n        super('Banner', ...args);\n    }\n    set data(arg) {\n        this._data = arg;\n        arg = transSingleArg(arg);\n        invoke('Banner', this.objID, 'setData', arg);\n    }\n    get data() {\n        return this._data;\n    }\n    setCurrentItem(...args) {\n        let stash = args;\n        args = transArgs(...args);\n        invoke('Banner', this.objID, 'setCurrentItem', ...args);\n    }\n    onPageChange(...args) {\n        let stash = args;\n        args = transArgs(...args);\n        invoke('Banner', this.objID, 'onPageChange', ...args);\n    }\n    onPageScroll(...args) {\n        let stash = args;\n        args = transArgs(...args);\n        invoke('Banner', this.objID, 'onPageScroll', ...args);\n    }\n    onPageScrollStateChange(...args) {\n        let stash = args;\n        args = transArgs(...args);\n        invoke('Banner', this.objID, 'onPageScrollStateChange', ...args);\n    }\n    onItemClick(...args) {\n        let stash = args;\n        args = transArgs(...args);\n        invoke('Banner', this.objID, 'onItemClick', ...args);\n    }\n    onItemView(...args) {\n        let stash = args;\n        args = transArgs(...args);\n        invoke('Banner', this.objID, 'onItemView', ...args);\n    }\n}\n__GLOBAL__.Banner = Banner;\nvar BottomSheetDialog = class BottomSheetDialog extends Base {\n    constructor(...args) {\n        super('BottomSheetDialog', ...args);\n    }\n    set contentView(arg) {\n        this._contentView = arg;\n        arg = transSingleArg(arg);\n        invoke('BottomSheetDialog', this.objID, 'setContentView', arg);\n    }\n    get contentView() {\n        return this._contentView;\n    }\n    setContentHeight(...args) {\n        let stash = args;\n        args = transArgs(...args);\n        invoke('BottomSheetDialog', this.objID, 'setContentHeight', ...args);\n    }\n    show(...args) {\n        let stash = args;\n        args = transArgs(...args);\n        invoke('BottomSheetDialog', this.objID, 'show', ...args);\n    }\n    dismiss(...args) {\n        let stash = args;\n        args = transArgs(...args);\n        invoke('BottomSheetDialog', this.objID, 'dismiss', ...args);\n    }\n}\n__GLOBAL__.BottomSheetDialog = BottomSheetDialog;\nvar Omega = class Omega extends Base {\n    constructor(...args) {\n        super('Omega', ...args);\n    }\n    static trackEvent(...args) {\n        let stash = args;\n        args = transArgs(...args);\n        invoke('Omega', 0, 'trackEvent', ...args);\n    }\n    static trackError(...args) {\n        let stash = args;\n        args = transArgs(...args);\n        invoke('Omega', 0, 'trackError', ...args);\n    }\n}\n__GLOBAL__.Omega = Omega;\nvar Apollo = class Apollo extends Base {\n    constructor(...args) {\n        super('Apollo', ...args);\n    }\n    static isApolloAllowed(...args) {\n        let stash = args;\n        args = transArgs(...args);\n        return invoke('Apollo', 0, 'isApolloAllowed', ...args);\n    }\n    static readApolloParam(...args) {\n        let stash = args;\n        args = transArgs(...args);\n        return invoke('Apollo', 0, 'readApolloParam', ...args);\n    }\n}\n__GLOBAL__.Apollo = Apollo;\nvar HttpClient = class HttpClient extends Base {\n    constructor(...args) {\n        super('HttpClient', ...args);\n    }\n    static get(...args) {\n        let stash = args;\n        args = transArgs(...args);\n        invoke('HttpClient', 0, 'get', ...args);\n    }\n    static post(...args) {\n        let stash = args;\n        args = transArgs(...args);\n        invoke('HttpClient', 0, 'post', ...args);\n    }\n    static download(...args) {\n        let stash = args;\n        args = transArgs(...args);\n        invoke('HttpClient', 0, 'download', ...args);\n    }\n    static upload(...args) {\n        let stash = args;\n        args = transArgs(...args);\n        invoke('HttpClient', 0, 'upload', ...args);\n    }\n}\n__GLOBAL__.HttpClient = HttpClient;\n";
 /**
  * Has no state to set up, because every member is static and callers use register directly.
  */
 public HummerRegister$$hummerx(){
  //do nothing
 }
 /**
  * Must be called with the context the scripts will run in. Each call builds fresh invoker
  * instances and evaluates the script again, so calling it twice on one context registers
  * duplicates and redefines the global classes; the result then depends on how HummerContext
  * treats repeated names.
  */
 public static void register(HummerContext context){
    // Registers the invoker that backs ImagePicker, whose script class sends maxSize, pickImage
    // and takePhoto through this.objID of the calling instance.
    context.registerInvoker(new ImagePicker$$Invoker());
    context.registerInvoker(new Phone$$Invoker());
    // Registers the invoker that backs Cache. The script calls Cache only through its static
    // methods, so every call it sends here uses object id 0 rather than a created instance.
    context.registerInvoker(new Cache$$Invoker());
    context.registerInvoker(new UniPay$$Invoker());
    // Registers the invoker that backs KopHttpClient. Like HttpClient, its script methods are
    // static and send id 0.
    context.registerInvoker(new KopHttpClient$$Invoker());
    context.registerInvoker(new WheelView$$Invoker());
    context.registerInvoker(new Logger$$Invoker());
    // Registers the invoker that backs PhotoViewer. Its script wrappers call show, hide, setSrc
    // and setClickEvent.
    context.registerInvoker(new PhotoViewer$$Invoker());
    // Registers the invoker that backs Banner. Its script class forwards setData, setCurrentItem
    // and the five listener methods: onPageChange, onPageScroll, onPageScrollStateChange,
    // onItemClick and onItemView.
    context.registerInvoker(new Banner$$Invoker());
    context.registerInvoker(new BottomSheetDialog$$Invoker());
    // Registers the invoker that backs Omega. The script reaches it only through the static
    // methods trackEvent and trackError.
    context.registerInvoker(new Omega$$Invoker());
    // Registers the invoker that backs Apollo. Its two script methods return invoke's result to
    // the caller, so any value this invoker produces reaches script code directly.
    context.registerInvoker(new Apollo$$Invoker());
    context.registerInvoker(new HttpClient$$Invoker());
    // Runs after all thirteen registrations. The script calls invoke only when a wrapper method or
    // setter is used later, so by that point each name it sends has already been given to the
    // context. The extends clauses are resolved while the script is evaluated, so Base must
    // already exist in the context at this point. transArgs, transSingleArg and invoke are needed
    // only when a method is called. The second argument labels the evaluated source as hummerx.js.
    context.evaluateJavaScript(jsScript,"hummerx.js");
  }
}
