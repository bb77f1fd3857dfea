package com.didi.one.login.webview;

import com.didi.unifylogin.listener.pojo.WebViewModel;

/**
 * A web page to open: from which activity, its title and address (the newer login SDK's model).
 */
public class WebViewModelProxy extends WebViewModel {
}
