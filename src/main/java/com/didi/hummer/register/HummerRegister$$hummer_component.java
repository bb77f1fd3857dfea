/*
 * Registers native invokers for fifteen UI components with a HummerContext, then evaluates a
 * JavaScript source that defines one matching script class for each. The two sides meet through
 * name strings. Every script class passes its own name to Base's constructor. It also sends that
 * name as the first argument of every invoke call, together with this.objID (or 0 for Toast's
 * static methods) and a native method name. registerComponents is the only entry point, and
 * componentScript is the shared constant it evaluates.
 */
package com.didi.hummer.register;

import com.didi.hummer.component.anchor.Anchor$$Invoker;
import com.didi.hummer.component.button.Button$$Invoker;
import com.didi.hummer.component.dialog.Dialog$$Invoker;
import com.didi.hummer.component.imageview.Image$$Invoker;
import com.didi.hummer.component.input.Input$$Invoker;
import com.didi.hummer.component.input.TextArea$$Invoker;
import com.didi.hummer.component.list.List$$Invoker;
import com.didi.hummer.component.loading.Loading$$Invoker;
import com.didi.hummer.component.scroller.HorizontalScroller$$Invoker;
import com.didi.hummer.component.scroller.Scroller$$Invoker;
import com.didi.hummer.component.switchview.Switch$$Invoker;
import com.didi.hummer.component.text.Text$$Invoker;
import com.didi.hummer.component.toast.Toast$$Invoker;
import com.didi.hummer.component.view.View$$Invoker;
import com.didi.hummer.component.viewpager.ViewPager$$Invoker;
import com.didi.hummer.context.HummerContext;

/**
 * Holds only static members, so it carries no per-instance state and is used without being
 * constructed. The script addresses native calls only through strings such as 'Image' and
 * 'setGifSrc'. Renaming a component or one of its methods on the native side therefore means
 * renaming the matching string inside componentScript, and the reverse. Nothing checks the two
 * lists against each other at compile time.
 */
public class HummerRegister$$hummer_component {

    /**
     * Does all of its work against the given context, which must be non-null. A null context fails
     * with a NullPointerException at the first registerInvoker call, before anything is registered
     * or evaluated. Each call creates a fresh invoker object for every component and then
     * evaluates the whole script once. Calling it twice for the same context therefore repeats
     * both the registrations and the evaluation.
     */
    public static void registerComponents(HummerContext context) {
        // Image's script class forwards three properties, src, gifSrc and gifRepeatCount, to
        // setSrc, setGifSrc and setGifRepeatCount, plus a load method under its own name. Its
        // getters read back the cached _src, _gifSrc and _gifRepeatCount. Assigning img.src =
        // 'a.png' and then reading img.src returns 'a.png' exactly as assigned, not the value
        // transSingleArg produced, and the read makes no native call.
        context.registerInvoker(new Image$$Invoker());
        // Loading's script class has only a constructor, which passes 'Loading' and its own
        // arguments to Base. Nothing in componentScript calls invoke with 'Loading' as the target,
        // so on the script side a Loading object has only what Base gives it.
        context.registerInvoker(new Loading$$Invoker());
        // TextArea exposes text, placeholder and focused. Unlike most getters in the script, text
        // and focused are not served from cache: they return the result of invoke with 'getText'
        // and 'getFocused'. A read therefore reflects the native state, which can differ from the
        // last value assigned from script. placeholder still returns the cached _placeholder. The
        // _text and _focused values that the setters store are not read by their own getters.
        context.registerInvoker(new TextArea$$Invoker());
        // Input mirrors TextArea member for member, with 'Input' as the target name. Its text and
        // focused getters query getText and getFocused on the native side, while placeholder comes
        // from cache. The two classes are separate copies in the script, so a change to one has to
        // be repeated in the other by hand to keep them alike.
        context.registerInvoker(new Input$$Invoker());
        // Switch has a single property, checked, forwarded to setChecked. Its getter returns
        // _checked, which only the setter writes. So after switch.checked = true, reading checked
        // gives true no matter what happens natively afterwards, because nothing in this script
        // refreshes _checked from the native side.
        context.registerInvoker(new Switch$$Invoker());
        // ViewPager forwards data to setData and has six methods: setCurrentItem, onPageChange,
        // onPageScroll, onPageScrollStateChange, onItemClick and onItemView. Its on... members are
        // ordinary methods, so a callback is passed as an argument, as in pager.onPageChange(fn),
        // and goes through transArgs. This differs from List and Scroller, where onRefresh and
        // similar members are setters installed with pager-style assignment, list.onRefresh = fn.
        // None of the six methods returns the invoke result.
        context.registerInvoker(new ViewPager$$Invoker());
        // Toast's show and custom are static, so script code calls Toast.show(...) directly
        // without constructing an instance. With no this.objID available, both send the literal 0
        // as the object id to invoke. The constructor still exists and hands 'Toast' to Base like
        // every other class.
        context.registerInvoker(new Toast$$Invoker());
        // Dialog has one property, cancelable, forwarded to setCancelable, and five instance
        // methods: alert, confirm, loading, custom and dismiss. Unlike Toast's, these are not
        // static; each sends this.objID. A call is therefore addressed to the id of the particular
        // Dialog instance it is made on, and calling dismiss on a different instance sends a
        // different id.
        context.registerInvoker(new Dialog$$Invoker());
        // Button forwards text, pressed and disabled to setText, setPressed and setDisabled, and
        // all three getters return cached values. So Button's text is read from cache, while
        // Input's and TextArea's text is fetched from the native side. Code that reads text from
        // several component types should not assume one behaviour for all of them.
        context.registerInvoker(new Button$$Invoker());
        // List has the largest set of setters: refreshView, loadMoreView, onRefresh, onLoadMore,
        // onRegister, onCreate, onUpdate, showScrollBar and bounces. Each is cached and forwarded
        // to set plus the capitalised name; for example, onUpdate goes to setOnUpdate. Callbacks
        // are therefore installed by assignment, as in list.onCreate = fn. Its methods refresh,
        // stopPullRefresh, stopLoadMore, scrollTo, scrollBy and scrollToPosition forward under
        // their own names and return nothing.
        context.registerInvoker(new List$$Invoker());
        // View carries the child-management methods appendChild, removeChild, removeAll,
        // insertBefore and replaceChild, plus getElementById, layout and empty. getElementById is
        // the only one that returns its invoke result, and it calls the native method under the
        // same name. removeAll and empty are sent as two distinct native method names.
        context.registerInvoker(new View$$Invoker());
        // Anchor repeats View's eight methods with 'Anchor' as the target and the same native
        // method names, including getElementById, which returns its result. It declares no
        // properties of its own.
        context.registerInvoker(new Anchor$$Invoker());
        // Text forwards three properties, text, richText and formattedText, to setText,
        // setRichText and setFormattedText. Each has its own cache field, so setting one leaves
        // what the others read back unchanged. For example, assigning richText after text = 'a'
        // still leaves the text getter returning 'a'.
        context.registerInvoker(new Text$$Invoker());
        // Scroller combines View-style child methods with List-style refreshView, loadMoreView,
        // onRefresh and onLoadMore setters. It adds its own scrolling calls: scrollToTop,
        // scrollToBottom, setOnScrollToTopListener, setOnScrollToBottomListener and
        // updateContentSize. Its two listener members are methods taking the callback as an
        // argument, not setters. Its getElementById differs from View's: it sends the native
        // method name 'getSubview' rather than 'getElementById', and returns that result.
        context.registerInvoker(new Scroller$$Invoker());
        // HorizontalScroller has Scroller's child methods, the same getSubview mapping for
        // getElementById, showScrollBar, bounces and the scrolling methods including scrollToTop
        // and scrollToBottom. It declares no refreshView, loadMoreView, onRefresh, onLoadMore,
        // stopPullRefresh or stopLoadMore members. Its scrolling method names are sent to the
        // native side unchanged.
        context.registerInvoker(new HorizontalScroller$$Invoker());

        // Runs after all fifteen registrations, but loading the script only defines the classes
        // and assigns each one to __GLOBAL__. No invoke call runs at that point; native methods
        // are first reached when page code constructs these objects or uses their members. Base
        // and __GLOBAL__ must already exist in the context, because extends Base and the
        // __GLOBAL__ assignments are evaluated while the script loads. A missing Base would throw
        // at Image's definition and stop every class after it. invoke, transArgs and
        // transSingleArg are only looked up when a member runs.
        context.evaluateScript(componentScript, "hummer_component.js");
    }

    /**
     * Each script class follows one pattern. A property setter first stores the raw value in an
     * underscore field, then converts it with transSingleArg and sends it to the native method set
     * plus the capitalised name. Its getter usually returns the stored raw value. A method passes
     * its arguments through transArgs and spreads them into invoke under its own name. For
     * example, scroller.scrollTo(0, 100) becomes invoke('Scroller', objID, 'scrollTo',
     * ...transArgs(0, 100)). Every line ends in \n, and the chain of literals is a compile-time
     * constant joined into one string.
     */
    public static final String componentScript = "var Image = class Image extends Base {\n" +
            "    constructor(...args) {\n" +
            "        super('Image', ...args);\n" +
            "    }\n" +
            "    set src(arg) {\n" +
            "        this._src = arg;\n" +
            "        arg = transSingleArg(arg);\n" +
            "        invoke('Image', this.objID, 'setSrc', arg);\n" +
            "    }\n" +
            "    get src() {\n" +
            "        return this._src;\n" +
            "    }\n" +
            "    set gifSrc(arg) {\n" +
            "        this._gifSrc = arg;\n" +
            "        arg = transSingleArg(arg);\n" +
            "        invoke('Image', this.objID, 'setGifSrc', arg);\n" +
            "    }\n" +
            "    get gifSrc() {\n" +
            "        return this._gifSrc;\n" +
            "    }\n" +
            "    set gifRepeatCount(arg) {\n" +
            "        this._gifRepeatCount = arg;\n" +
            "        arg = transSingleArg(arg);\n" +
            "        invoke('Image', this.objID, 'setGifRepeatCount', arg);\n" +
            "    }\n" +
            "    get gifRepeatCount() {\n" +
            "        return this._gifRepeatCount;\n" +
            "    }\n" +
            "    load(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Image', this.objID, 'load', ...args);\n" +
            "    }\n" +
            "}\n" +
            "__GLOBAL__.Image = Image;\n" +
            "var Loading = class Loading extends Base {\n" +
            "    constructor(...args) {\n" +
            "        super('Loading', ...args);\n" +
            "    }\n" +
            "}\n" +
            "__GLOBAL__.Loading = Loading;\n" +
            "var TextArea = class TextArea extends Base {\n" +
            "    constructor(...args) {\n" +
            "        super('TextArea', ...args);\n" +
            "    }\n" +
            "    set text(arg) {\n" +
            "        this._text = arg;\n" +
            "        arg = transSingleArg(arg);\n" +
            "        invoke('TextArea', this.objID, 'setText', arg);\n" +
            "    }\n" +
            "    get text() {\n" +
            "        return invoke('TextArea', this.objID, 'getText');\n" +
            "    }\n" +
            "    set placeholder(arg) {\n" +
            "        this._placeholder = arg;\n" +
            "        arg = transSingleArg(arg);\n" +
            "        invoke('TextArea', this.objID, 'setPlaceholder', arg);\n" +
            "    }\n" +
            "    get placeholder() {\n" +
            "        return this._placeholder;\n" +
            "    }\n" +
            "    set focused(arg) {\n" +
            "        this._focused = arg;\n" +
            "        arg = transSingleArg(arg);\n" +
            "        invoke('TextArea', this.objID, 'setFocused', arg);\n" +
            "    }\n" +
            "    get focused() {\n" +
            "        return invoke('TextArea', this.objID, 'getFocused');\n" +
            "    }\n" +
            "}\n" +
            "__GLOBAL__.TextArea = TextArea;\n" +
            "var Input = class Input extends Base {\n" +
            "    constructor(...args) {\n" +
            "        super('Input', ...args);\n" +
            "    }\n" +
            "    set text(arg) {\n" +
            "        this._text = arg;\n" +
            "        arg = transSingleArg(arg);\n" +
            "        invoke('Input', this.objID, 'setText', arg);\n" +
            "    }\n" +
            "    get text() {\n" +
            "        return invoke('Input', this.objID, 'getText');\n" +
            "    }\n" +
            "    set placeholder(arg) {\n" +
            "        this._placeholder = arg;\n" +
            "        arg = transSingleArg(arg);\n" +
            "        invoke('Input', this.objID, 'setPlaceholder', arg);\n" +
            "    }\n" +
            "    get placeholder() {\n" +
            "        return this._placeholder;\n" +
            "    }\n" +
            "    set focused(arg) {\n" +
            "        this._focused = arg;\n" +
            "        arg = transSingleArg(arg);\n" +
            "        invoke('Input', this.objID, 'setFocused', arg);\n" +
            "    }\n" +
            "    get focused() {\n" +
            "        return invoke('Input', this.objID, 'getFocused');\n" +
            "    }\n" +
            "}\n" +
            "__GLOBAL__.Input = Input;\n" +
            "var Switch = class Switch extends Base {\n" +
            "    constructor(...args) {\n" +
            "        super('Switch', ...args);\n" +
            "    }\n" +
            "    set checked(arg) {\n" +
            "        this._checked = arg;\n" +
            "        arg = transSingleArg(arg);\n" +
            "        invoke('Switch', this.objID, 'setChecked', arg);\n" +
            "    }\n" +
            "    get checked() {\n" +
            "        return this._checked;\n" +
            "    }\n" +
            "}\n" +
            "__GLOBAL__.Switch = Switch;\n" +
            "var ViewPager = class ViewPager extends Base {\n" +
            "    constructor(...args) {\n" +
            "        super('ViewPager', ...args);\n" +
            "    }\n" +
            "    set data(arg) {\n" +
            "        this._data = arg;\n" +
            "        arg = transSingleArg(arg);\n" +
            "        invoke('ViewPager', this.objID, 'setData', arg);\n" +
            "    }\n" +
            "    get data() {\n" +
            "        return this._data;\n" +
            "    }\n" +
            "    setCurrentItem(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('ViewPager', this.objID, 'setCurrentItem', ...args);\n" +
            "    }\n" +
            "    onPageChange(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('ViewPager', this.objID, 'onPageChange', ...args);\n" +
            "    }\n" +
            "    onPageScroll(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('ViewPager', this.objID, 'onPageScroll', ...args);\n" +
            "    }\n" +
            "    onPageScrollStateChange(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('ViewPager', this.objID, 'onPageScrollStateChange', ...args);\n" +
            "    }\n" +
            "    onItemClick(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('ViewPager', this.objID, 'onItemClick', ...args);\n" +
            "    }\n" +
            "    onItemView(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('ViewPager', this.objID, 'onItemView', ...args);\n" +
            "    }\n" +
            "}\n" +
            "__GLOBAL__.ViewPager = ViewPager;\n" +
            "var Toast = class Toast extends Base {\n" +
            "    constructor(...args) {\n" +
            "        super('Toast', ...args);\n" +
            "    }\n" +
            "    static show(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Toast', 0, 'show', ...args);\n" +
            "    }\n" +
            "    static custom(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Toast', 0, 'custom', ...args);\n" +
            "    }\n" +
            "}\n" +
            "__GLOBAL__.Toast = Toast;\n" +
            "var Dialog = class Dialog extends Base {\n" +
            "    constructor(...args) {\n" +
            "        super('Dialog', ...args);\n" +
            "    }\n" +
            "    set cancelable(arg) {\n" +
            "        this._cancelable = arg;\n" +
            "        arg = transSingleArg(arg);\n" +
            "        invoke('Dialog', this.objID, 'setCancelable', arg);\n" +
            "    }\n" +
            "    get cancelable() {\n" +
            "        return this._cancelable;\n" +
            "    }\n" +
            "    alert(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Dialog', this.objID, 'alert', ...args);\n" +
            "    }\n" +
            "    confirm(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Dialog', this.objID, 'confirm', ...args);\n" +
            "    }\n" +
            "    loading(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Dialog', this.objID, 'loading', ...args);\n" +
            "    }\n" +
            "    custom(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Dialog', this.objID, 'custom', ...args);\n" +
            "    }\n" +
            "    dismiss(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Dialog', this.objID, 'dismiss', ...args);\n" +
            "    }\n" +
            "}\n" +
            "__GLOBAL__.Dialog = Dialog;\n" +
            "var Button = class Button extends Base {\n" +
            "    constructor(...args) {\n" +
            "        super('Button', ...args);\n" +
            "    }\n" +
            "    set text(arg) {\n" +
            "        this._text = arg;\n" +
            "        arg = transSingleArg(arg);\n" +
            "        invoke('Button', this.objID, 'setText', arg);\n" +
            "    }\n" +
            "    get text() {\n" +
            "        return this._text;\n" +
            "    }\n" +
            "    set pressed(arg) {\n" +
            "        this._pressed = arg;\n" +
            "        arg = transSingleArg(arg);\n" +
            "        invoke('Button', this.objID, 'setPressed', arg);\n" +
            "    }\n" +
            "    get pressed() {\n" +
            "        return this._pressed;\n" +
            "    }\n" +
            "    set disabled(arg) {\n" +
            "        this._disabled = arg;\n" +
            "        arg = transSingleArg(arg);\n" +
            "        invoke('Button', this.objID, 'setDisabled', arg);\n" +
            "    }\n" +
            "    get disabled() {\n" +
            "        return this._disabled;\n" +
            "    }\n" +
            "}\n" +
            "__GLOBAL__.Button = Button;\n" +
            "var List = class List extends Base {\n" +
            "    constructor(...args) {\n" +
            "        super('List', ...args);\n" +
            "    }\n" +
            "    set refreshView(arg) {\n" +
            "        this._refreshView = arg;\n" +
            "        arg = transSingleArg(arg);\n" +
            "        invoke('List', this.objID, 'setRefreshView', arg);\n" +
            "    }\n" +
            "    get refreshView() {\n" +
            "        return this._refreshView;\n" +
            "    }\n" +
            "    set loadMoreView(arg) {\n" +
            "        this._loadMoreView = arg;\n" +
            "        arg = transSingleArg(arg);\n" +
            "        invoke('List', this.objID, 'setLoadMoreView', arg);\n" +
            "    }\n" +
            "    get loadMoreView() {\n" +
            "        return this._loadMoreView;\n" +
            "    }\n" +
            "    set onRefresh(arg) {\n" +
            "        this._onRefresh = arg;\n" +
            "        arg = transSingleArg(arg);\n" +
            "        invoke('List', this.objID, 'setOnRefresh', arg);\n" +
            "    }\n" +
            "    get onRefresh() {\n" +
            "        return this._onRefresh;\n" +
            "    }\n" +
            "    set onLoadMore(arg) {\n" +
            "        this._onLoadMore = arg;\n" +
            "        arg = transSingleArg(arg);\n" +
            "        invoke('List', this.objID, 'setOnLoadMore', arg);\n" +
            "    }\n" +
            "    get onLoadMore() {\n" +
            "        return this._onLoadMore;\n" +
            "    }\n" +
            "    set onRegister(arg) {\n" +
            "        this._onRegister = arg;\n" +
            "        arg = transSingleArg(arg);\n" +
            "        invoke('List', this.objID, 'setOnRegister', arg);\n" +
            "    }\n" +
            "    get onRegister() {\n" +
            "        return this._onRegister;\n" +
            "    }\n" +
            "    set onCreate(arg) {\n" +
            "        this._onCreate = arg;\n" +
            "        arg = transSingleArg(arg);\n" +
            "        invoke('List', this.objID, 'setOnCreate', arg);\n" +
            "    }\n" +
            "    get onCreate() {\n" +
            "        return this._onCreate;\n" +
            "    }\n" +
            "    set onUpdate(arg) {\n" +
            "        this._onUpdate = arg;\n" +
            "        arg = transSingleArg(arg);\n" +
            "        invoke('List', this.objID, 'setOnUpdate', arg);\n" +
            "    }\n" +
            "    get onUpdate() {\n" +
            "        return this._onUpdate;\n" +
            "    }\n" +
            "    set showScrollBar(arg) {\n" +
            "        this._showScrollBar = arg;\n" +
            "        arg = transSingleArg(arg);\n" +
            "        invoke('List', this.objID, 'setShowScrollBar', arg);\n" +
            "    }\n" +
            "    get showScrollBar() {\n" +
            "        return this._showScrollBar;\n" +
            "    }\n" +
            "    set bounces(arg) {\n" +
            "        this._bounces = arg;\n" +
            "        arg = transSingleArg(arg);\n" +
            "        invoke('List', this.objID, 'setBounces', arg);\n" +
            "    }\n" +
            "    get bounces() {\n" +
            "        return this._bounces;\n" +
            "    }\n" +
            "    refresh(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('List', this.objID, 'refresh', ...args);\n" +
            "    }\n" +
            "    stopPullRefresh(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('List', this.objID, 'stopPullRefresh', ...args);\n" +
            "    }\n" +
            "    stopLoadMore(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('List', this.objID, 'stopLoadMore', ...args);\n" +
            "    }\n" +
            "    scrollTo(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('List', this.objID, 'scrollTo', ...args);\n" +
            "    }\n" +
            "    scrollBy(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('List', this.objID, 'scrollBy', ...args);\n" +
            "    }\n" +
            "    scrollToPosition(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('List', this.objID, 'scrollToPosition', ...args);\n" +
            "    }\n" +
            "}\n" +
            "__GLOBAL__.List = List;\n" +
            "var View = class View extends Base {\n" +
            "    constructor(...args) {\n" +
            "        super('View', ...args);\n" +
            "    }\n" +
            "    appendChild(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('View', this.objID, 'appendChild', ...args);\n" +
            "    }\n" +
            "    removeChild(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('View', this.objID, 'removeChild', ...args);\n" +
            "    }\n" +
            "    removeAll(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('View', this.objID, 'removeAll', ...args);\n" +
            "    }\n" +
            "    insertBefore(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('View', this.objID, 'insertBefore', ...args);\n" +
            "    }\n" +
            "    replaceChild(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('View', this.objID, 'replaceChild', ...args);\n" +
            "    }\n" +
            "    getElementById(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        return invoke('View', this.objID, 'getElementById', ...args);\n" +
            "    }\n" +
            "    layout(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('View', this.objID, 'layout', ...args);\n" +
            "    }\n" +
            "    empty(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('View', this.objID, 'empty', ...args);\n" +
            "    }\n" +
            "}\n" +
            "__GLOBAL__.View = View;\n" +
            "var Anchor = class Anchor extends Base {\n" +
            "    constructor(...args) {\n" +
            "        super('Anchor', ...args);\n" +
            "    }\n" +
            "    appendChild(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Anchor', this.objID, 'appendChild', ...args);\n" +
            "    }\n" +
            "    removeChild(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Anchor', this.objID, 'removeChild', ...args);\n" +
            "    }\n" +
            "    removeAll(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Anchor', this.objID, 'removeAll', ...args);\n" +
            "    }\n" +
            "    insertBefore(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Anchor', this.objID, 'insertBefore', ...args);\n" +
            "    }\n" +
            "    replaceChild(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Anchor', this.objID, 'replaceChild', ...args);\n" +
            "    }\n" +
            "    getElementById(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        return invoke('Anchor', this.objID, 'getElementById', ...args);\n" +
            "    }\n" +
            "    layout(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Anchor', this.objID, 'layout', ...args);\n" +
            "    }\n" +
            "    empty(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Anchor', this.objID, 'empty', ...args);\n" +
            "    }\n" +
            "}\n" +
            "__GLOBAL__.Anchor = Anchor;\n" +
            "var Text = class Text extends Base {\n" +
            "    constructor(...args) {\n" +
            "        super('Text', ...args);\n" +
            "    }\n" +
            "    set text(arg) {\n" +
            "        this._text = arg;\n" +
            "        arg = transSingleArg(arg);\n" +
            "        invoke('Text', this.objID, 'setText', arg);\n" +
            "    }\n" +
            "    get text() {\n" +
            "        return this._text;\n" +
            "    }\n" +
            "    set richText(arg) {\n" +
            "        this._richText = arg;\n" +
            "        arg = transSingleArg(arg);\n" +
            "        invoke('Text', this.objID, 'setRichText', arg);\n" +
            "    }\n" +
            "    get richText() {\n" +
            "        return this._richText;\n" +
            "    }\n" +
            "    set formattedText(arg) {\n" +
            "        this._formattedText = arg;\n" +
            "        arg = transSingleArg(arg);\n" +
            "        invoke('Text', this.objID, 'setFormattedText', arg);\n" +
            "    }\n" +
            "    get formattedText() {\n" +
            "        return this._formattedText;\n" +
            "    }\n" +
            "}\n" +
            "__GLOBAL__.Text = Text;\n" +
            "var Scroller = class Scroller extends Base {\n" +
            "    constructor(...args) {\n" +
            "        super('Scroller', ...args);\n" +
            "    }\n" +
            "    appendChild(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Scroller', this.objID, 'appendChild', ...args);\n" +
            "    }\n" +
            "    removeChild(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Scroller', this.objID, 'removeChild', ...args);\n" +
            "    }\n" +
            "    removeAll(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Scroller', this.objID, 'removeAll', ...args);\n" +
            "    }\n" +
            "    insertBefore(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Scroller', this.objID, 'insertBefore', ...args);\n" +
            "    }\n" +
            "    replaceChild(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Scroller', this.objID, 'replaceChild', ...args);\n" +
            "    }\n" +
            "    getElementById(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        return invoke('Scroller', this.objID, 'getSubview', ...args);\n" +
            "    }\n" +
            "    layout(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Scroller', this.objID, 'layout', ...args);\n" +
            "    }\n" +
            "    set showScrollBar(arg) {\n" +
            "        this._showScrollBar = arg;\n" +
            "        arg = transSingleArg(arg);\n" +
            "        invoke('Scroller', this.objID, 'setShowScrollBar', arg);\n" +
            "    }\n" +
            "    get showScrollBar() {\n" +
            "        return this._showScrollBar;\n" +
            "    }\n" +
            "    set refreshView(arg) {\n" +
            "        this._refreshView = arg;\n" +
            "        arg = transSingleArg(arg);\n" +
            "        invoke('Scroller', this.objID, 'setRefreshView', arg);\n" +
            "    }\n" +
            "    get refreshView() {\n" +
            "        return this._refreshView;\n" +
            "    }\n" +
            "    set loadMoreView(arg) {\n" +
            "        this._loadMoreView = arg;\n" +
            "        arg = transSingleArg(arg);\n" +
            "        invoke('Scroller', this.objID, 'setLoadMoreView', arg);\n" +
            "    }\n" +
            "    get loadMoreView() {\n" +
            "        return this._loadMoreView;\n" +
            "    }\n" +
            "    set onRefresh(arg) {\n" +
            "        this._onRefresh = arg;\n" +
            "        arg = transSingleArg(arg);\n" +
            "        invoke('Scroller', this.objID, 'setOnRefresh', arg);\n" +
            "    }\n" +
            "    get onRefresh() {\n" +
            "        return this._onRefresh;\n" +
            "    }\n" +
            "    set onLoadMore(arg) {\n" +
            "        this._onLoadMore = arg;\n" +
            "        arg = transSingleArg(arg);\n" +
            "        invoke('Scroller', this.objID, 'setOnLoadMore', arg);\n" +
            "    }\n" +
            "    get onLoadMore() {\n" +
            "        return this._onLoadMore;\n" +
            "    }\n" +
            "    stopPullRefresh(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Scroller', this.objID, 'stopPullRefresh', ...args);\n" +
            "    }\n" +
            "    stopLoadMore(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Scroller', this.objID, 'stopLoadMore', ...args);\n" +
            "    }\n" +
            "    set bounces(arg) {\n" +
            "        this._bounces = arg;\n" +
            "        arg = transSingleArg(arg);\n" +
            "        invoke('Scroller', this.objID, 'setBounces', arg);\n" +
            "    }\n" +
            "    get bounces() {\n" +
            "        return this._bounces;\n" +
            "    }\n" +
            "    scrollTo(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Scroller', this.objID, 'scrollTo', ...args);\n" +
            "    }\n" +
            "    scrollBy(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Scroller', this.objID, 'scrollBy', ...args);\n" +
            "    }\n" +
            "    scrollToTop(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Scroller', this.objID, 'scrollToTop', ...args);\n" +
            "    }\n" +
            "    scrollToBottom(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Scroller', this.objID, 'scrollToBottom', ...args);\n" +
            "    }\n" +
            "    setOnScrollToTopListener(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Scroller', this.objID, 'setOnScrollToTopListener', ...args);\n" +
            "    }\n" +
            "    setOnScrollToBottomListener(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Scroller', this.objID, 'setOnScrollToBottomListener', ...args);\n" +
            "    }\n" +
            "    updateContentSize(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('Scroller', this.objID, 'updateContentSize', ...args);\n" +
            "    }\n" +
            "}\n" +
            "__GLOBAL__.Scroller = Scroller;\n" +
            "var HorizontalScroller = class HorizontalScroller extends Base {\n" +
            "    constructor(...args) {\n" +
            "        super('HorizontalScroller', ...args);\n" +
            "    }\n" +
            "    appendChild(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('HorizontalScroller', this.objID, 'appendChild', ...args);\n" +
            "    }\n" +
            "    removeChild(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('HorizontalScroller', this.objID, 'removeChild', ...args);\n" +
            "    }\n" +
            "    removeAll(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('HorizontalScroller', this.objID, 'removeAll', ...args);\n" +
            "    }\n" +
            "    insertBefore(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('HorizontalScroller', this.objID, 'insertBefore', ...args);\n" +
            "    }\n" +
            "    replaceChild(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('HorizontalScroller', this.objID, 'replaceChild', ...args);\n" +
            "    }\n" +
            "    getElementById(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        return invoke('HorizontalScroller', this.objID, 'getSubview', ...args);\n" +
            "    }\n" +
            "    layout(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('HorizontalScroller', this.objID, 'layout', ...args);\n" +
            "    }\n" +
            "    set showScrollBar(arg) {\n" +
            "        this._showScrollBar = arg;\n" +
            "        arg = transSingleArg(arg);\n" +
            "        invoke('HorizontalScroller', this.objID, 'setShowScrollBar', arg);\n" +
            "    }\n" +
            "    get showScrollBar() {\n" +
            "        return this._showScrollBar;\n" +
            "    }\n" +
            "    set bounces(arg) {\n" +
            "        this._bounces = arg;\n" +
            "        arg = transSingleArg(arg);\n" +
            "        invoke('HorizontalScroller', this.objID, 'setBounces', arg);\n" +
            "    }\n" +
            "    get bounces() {\n" +
            "        return this._bounces;\n" +
            "    }\n" +
            "    scrollTo(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('HorizontalScroller', this.objID, 'scrollTo', ...args);\n" +
            "    }\n" +
            "    scrollBy(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('HorizontalScroller', this.objID, 'scrollBy', ...args);\n" +
            "    }\n" +
            "    scrollToTop(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('HorizontalScroller', this.objID, 'scrollToTop', ...args);\n" +
            "    }\n" +
            "    scrollToBottom(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('HorizontalScroller', this.objID, 'scrollToBottom', ...args);\n" +
            "    }\n" +
            "    setOnScrollToTopListener(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('HorizontalScroller', this.objID, 'setOnScrollToTopListener', ...args);\n" +
            "    }\n" +
            "    setOnScrollToBottomListener(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('HorizontalScroller', this.objID, 'setOnScrollToBottomListener', ...args);\n" +
            "    }\n" +
            "    updateContentSize(...args) {\n" +
            "        let stash = args;\n" +
            "        args = transArgs(...args);\n" +
            "        invoke('HorizontalScroller', this.objID, 'updateContentSize', ...args);\n" +
            "    }\n" +
            "}\n" +
            "__GLOBAL__.HorizontalScroller = HorizontalScroller;\n";
}
