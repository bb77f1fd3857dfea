package com.didi.unifylogin.base.view;

/**
 * Background a login page asks its activity for.
 */
public enum FragmentBgStyle {
    LOGIN_STYLE,
    INFO_STYLE
}
