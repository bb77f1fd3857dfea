/*
 * Extends the base presenter with a step that advances the auto-fill login flow.
 */
package com.didi.unifylogin.base.presenter;

public interface ILoginBaseFillerPresenter extends ILoginBasePresenter {

    /**
     * 自动填充下一步
     */
    void fillerNext();
}
