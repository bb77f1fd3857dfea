package com.didi.unifylogin.base.view.ability;

/**
 * A page of the auto-fill steps after sign-in.
 */
public interface ILoginBaseFillerFragment extends ILoginBaseFragment {
}
