package com.didi.unifylogin.view.ability;

public interface IRecommendThirdView extends ILoginHomeView {

    void enableLoginButton(String btnText);

    void saveToken(String token);

    default void setRecommendButtonText(String text) {
        enableLoginButton(text);
    }

    default void setRecommendChannel(String channel) {
        getMessenger().setRecommendChannel(channel);
    }

    default void showLawCheckTip() {
        showLawTipShake();
    }

    default void showThirdLoginLoading() {
        showLoading(null);
    }
}
