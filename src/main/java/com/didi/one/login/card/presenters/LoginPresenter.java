/*
 * Keeps the state of the card login flow for one login view. This state is the current and
 * previous step numbers, a pending voice-call offer with its content, and whether password login
 * should run automatically. Fragments and the view read and write it, while the stored login way,
 * user type and skip flag are read from LoginStore. On construction the presenter registers a
 * lifecycle delegate with the view. On create, that delegate sets up phone, carrier and sound
 * helpers and copies the launching intent's location and extras into storage; on destroy, it
 * releases the sound engine and unregisters itself.
 */
package com.didi.one.login.card.presenters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.didi.one.login.AvailableState;
import com.didi.one.login.CoreController;
import com.didi.one.login.card.app.IActivityLifeCycle;
import com.didi.one.login.card.model.LoginModel;
import com.didi.one.login.card.model.ability.ILoginModel;
import com.didi.one.login.card.presenters.ability.ILoginPresenter;
import com.didi.one.login.card.view.ILoginView;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.util.LoginSoundEngine;
import com.didi.one.login.util.PhoneUtils;

/**
 * 登录流程的主要逻辑控制
 */
public class LoginPresenter implements ILoginPresenter {

    public static final String LOGIN_ACTIVITY_NAME = "LoginActivity";


    public static final String FLAG_TWO = "2";
    public static final String FLAG_ONE = "1";

    public static String SERVICE_ITEMS_URL = "http://static.example/webapp/pages/service-items.html";

    public ILoginView view;

    public ILoginModel model;

    public IActivityLifeCycle activityDelegate;

    private String lat;

    private String lng;

    public static final String KEY_LAT = "key_lat";
    public static final String KEY_LNG = "key_lng";
    public static final String KEY_BUNDLE = "key_bundle";
    public static final String KEY_PRE_MAINSTAT = "key_pre_mainstat";
    public static final String KEY_PRE_SCDSTAT = "key_pre_scdstat";
    public static final String KEY_SHOW_VOICE_DIAL = "key_show_voice_dial";
    public static final String KEY_VOICE_DIAL_CONTENT = "key_voice_dial_content";
    public static final String KEY_AUTO_LOGIN_BY_PW = "key_auto_login_by_pw";

	public static final int STATUS_ZERO = 0;
	public static final int STATUS_ONE = 1;

    public static final int CODE_2014 = 2014;
    public static final int CODE_2006 = 2006;
    public static final int CODE_2010 = 2010;
    public static final int CODE_2011 = 2011;
    public static final int CODE_2012 = 2012;
    public static final int CODE_2015 = 2015;


    /**
     * 用户流程状态
     */
    private int status = 2;

    /**
     * Set through the view's setPresenterPreStatus and handed to the picture-captcha fragment
     * under KEY_PRE_MAINSTAT. It is 0 until set.
     */
    private int preStatus;

    /**
     * One-shot flag. CardLoginActivity copies it into the code fragment's arguments and then
     * resets it to false with empty content.
     */
    private boolean voiceDialShown = false;

    private String voiceDialContent;

	private boolean autoLoginByPassword = false;

    /**
     * Registers the delegate with the view inside the constructor, so the view must already be
     * able to store delegates. CardLoginActivity creates its ActivityDelegateManager before the
     * presenter for this reason.
     */
    public LoginPresenter(ILoginView loginView) {
        view = loginView;
        model = new LoginModel();
        activityDelegate = new LoginActivityDelegate();
        registerLifeCycle();
    }

    private void registerLifeCycle() {
        view.addLifeCycle(activityDelegate);
    }

    @Override
    public int getPreStatus() {
        return preStatus;
    }

    @Override
    public String getStoredLoginName() {
        // CardLoginActivity opens on the password step when this value equals "2".
        return LoginStore.getLoginWay();
    }

    @Override
    public void setPreStatus(int preStatus) {
        this.preStatus = preStatus;
    }

    @Override
    public boolean isVoiceDialShown() {
        return voiceDialShown;
    }

	@Override
	public String getLoginFlow() {
		return LoginStore.getUserType();
	}

	@Override
	public String getPasswordSetFlag() {
		return LoginStore.getSkip();
	}

	@Override
	public boolean isAutoLoginByPassword() {
		return autoLoginByPassword;
	}

	@Override
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * lat and lng stay null until the delegate's onCreate reads them from the launching intent.
     */
    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
	public void setVoiceDial(boolean show, String content) {
		this.voiceDialShown = show;
		this.voiceDialContent = content;
	}

	@Override
    public void setAutoLoginByPassword(boolean autoLoginByPassword) {
        this.autoLoginByPassword = autoLoginByPassword;
    }

    @Override
    public String getVoiceDialContent() {
        return voiceDialContent;
    }

    /**
     * An inner class, so it writes the presenter's lat and lng and reaches its view.
     */
    public class LoginActivityDelegate implements IActivityLifeCycle {

        @Override
        public void onCreate(Activity activity) {
            // 必要参数初始化
            PhoneUtils.init(activity);
            PhoneUtils.requestLocation();
            // The MCC is collected only when AvailableState reports unavailable. The MNC is then
            // derived from whatever MCC PhoneUtils holds, and turned into the carrier name.
            if (!AvailableState.isAvailable()) {
                PhoneUtils.collectMcc();
            }
            // 获取运营商的信息
            String mcc = PhoneUtils.getMcc();
            String MNC = PhoneUtils.getMnc(mcc);
            PhoneUtils.setCarrierName(PhoneUtils.toCarrierName(MNC));

            // The engine gets the application context and is released again in onDestroy.
            LoginSoundEngine.getInstance().init(activity.getApplicationContext());
            applyIntentArgs(activity);
        }

        private void applyIntentArgs(Activity activity) {
            Intent intent = activity.getIntent();
            if (intent == null) {
                return;
            }

            // 地址信息
            lat = intent.getStringExtra(KEY_LAT);
            // Missing extras leave lat and lng null, and those nulls are still saved under "lat"
            // and "lng".
            lng = intent.getStringExtra(KEY_LNG);

            LoginStore.getShared().saveString(activity, "lat", lat);
            LoginStore.getShared().saveString(activity, "lng", lng);

            // The whole extras bundle is kept in CoreController. CardLoginActivity later passes it
            // to the phone, password-login and password-set fragments under KEY_BUNDLE.
            Bundle bundle = intent.getExtras();
            CoreController.setBundle(bundle);
        }

        @Override
        public void onResume(Activity activity) {

        }

        @Override
        public void onStop(Activity activity) {

        }

        @Override
        public void onDestroy(Activity activity) {
            LoginSoundEngine.getInstance().release();
            // After releasing the sound engine, the delegate removes itself from the view's
            // delegate set.
            view.removeLifeCycle(activityDelegate);
        }

        @Override
        public void onPause(Activity activity) {

        }

        @Override
        public void onStart(Activity activity) {

        }
    }
}
