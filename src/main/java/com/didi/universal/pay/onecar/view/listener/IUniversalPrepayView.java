package com.didi.universal.pay.onecar.view.listener;

import com.didi.universal.pay.biz.model.ErrorMessage;
import com.didi.universal.pay.biz.model.UniversalViewModel;
import com.didi.universal.pay.biz.ui.IUniversalPayView;

public interface IUniversalPrepayView extends IUniversalPayView {
    void setListener(UniversalPrepayViewListener listener);

    void update(UniversalViewModel model);

    void showContent();

    void showError(ErrorMessage errorMessage);

    void showSuccess();
}
