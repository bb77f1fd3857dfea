/*
 * Contract for the login-flow state that the card login view and its fragments share: current and
 * previous step, stored login choices, and the voice-call and auto-password-login flags.
 */
package com.didi.one.login.card.presenters.ability;

/**
 * 登录presenter接口
 */
public interface ILoginPresenter extends IPresenter {
    /**
     * 获取上一步的状态
     */
    int getPreStatus();

    /**
     * 获取当前流程状态
     */
    int getStatus();


    /**
     * 获取存储的登录方式
     */
	String getStoredLoginName();


    /**
     * 设置上一步的状态
     */
    void setPreStatus(int preStatus);

    /**
     * 是否展示了语音验证码
     */
    boolean isVoiceDialShown();

	String getLoginFlow();

	public void setStatus(int status);

	/**
	 * In CardLoginActivity, a value of "1" keeps the close button visible on the set-password
	 * step.
	 */
	public String getPasswordSetFlag();

	public boolean isAutoLoginByPassword();

	public void setVoiceDial(boolean voiceDialShown, String number);

	public void setAutoLoginByPassword(boolean isAutoLoginByPassword);

	public String getVoiceDialContent();
}
