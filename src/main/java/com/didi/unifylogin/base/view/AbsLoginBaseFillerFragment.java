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

    /**
     * True when this page is one of the steps the server asked for.
     */
    public boolean isFillerFull() {
        return LoginFillerFragmentManager.getAction(getState()) != null;
    }

    /**
     * After switching to a helper page, that page stands for this step, so the steps after it
     * still follow.
     */
    public void restoreFillerState(boolean wasFiller) {
        if (wasFiller && activity != null) {
            LoginFillerFragmentManager.replaceState(getState(), activity.getCurrentState());
        }
    }
}
