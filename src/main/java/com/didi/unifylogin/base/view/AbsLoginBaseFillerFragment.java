package com.didi.unifylogin.base.view;

import com.didi.unifylogin.base.manager.LoginFillerFragmentManager;
import com.didi.unifylogin.base.net.pojo.response.ActionResponse;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.base.view.ability.ILoginBaseFillerFragment;

/**
 * An auto-fill step: may be skipped, and leaving it moves on to the next step.
 */
public abstract class AbsLoginBaseFillerFragment<P extends ILoginBasePresenter> extends AbsLoginBaseFragment<P>
        implements ILoginBaseFillerFragment {

    /**
     * The server action this step fills.
     */
    public ActionResponse.Action getAction() {
        return LoginFillerFragmentManager.getAction(getState());
    }
}
