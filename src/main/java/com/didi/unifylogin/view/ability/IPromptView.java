package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

public interface IPromptView extends ILoginBaseFragment {

    void setButtonText(String text);

    void setWarningText(boolean isImportant, String desc);

    void setSubTitle(String subTitle);
}
