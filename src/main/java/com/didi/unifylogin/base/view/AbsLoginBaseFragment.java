package com.didi.unifylogin.base.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.thirdpartylogin.base.ThirdPartyLoginManager;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.utils.KeyboardHelper;
import com.didi.unifylogin.utils.LoginProgressDialog;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.customview.LoginCustomButton;
import com.didi.unifylogin.utils.customview.LoginTopInfoView;

/**
 * A page of a login flow, hosted by an AbsLoginBaseActivity whose messenger it shares.
 */
public abstract class AbsLoginBaseFragment<P extends ILoginBasePresenter> extends Fragment
        implements ILoginBaseFragment {

    public String tag = getClass().getSimpleName();
    public P presenter;
    public AbsLoginBaseActivity activity;
    public Context context;
    public FragmentMessenger messenger;
    public FragmentMessenger loginModel;
    public LoginScene scene;
    public View rootView;
    public View contentView;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean engineSupported;

    public TextView titleView;
    public TextView subTitleView;
    public ImageView infoImage;
    public ImageView infoImageView;
    public LoginCustomButton nextButton;
    public LoginTopInfoView topInfoView;

    private boolean loading;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (AbsLoginBaseActivity) getActivity();
        context = activity;
        messenger = activity.getMessenger();
        loginModel = messenger;
        scene = messenger.getScene();
        presenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = createView(inflater, container);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        bindListeners();
        activity.onPageShown(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    public abstract P createPresenter();

    public LoginState getState() {
        return getLoginState();
    }

    public LoginState getLoginState() {
        return null;
    }

    public View createView(LayoutInflater inflater, ViewGroup container) {
        return createContentView(inflater, container);
    }

    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return onCreateView(inflater, container);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void initView() {
        refreshView();
    }

    public void refreshView() {
    }

    public void bindListeners() {
        setListeners();
    }

    public void setListeners() {
        initListener();
    }

    public void initListener() {
    }

    public FragmentBgStyle getBackgroundStyle() {
        return getBgStyle();
    }

    public FragmentBgStyle getBgStyle() {
        return FragmentBgStyle.INFO_STYLE;
    }

    public boolean isTitleBarVisible() {
        return true;
    }

    public boolean isSkipVisible() {
        return isSkipEnabled();
    }

    public boolean isSkipEnabled() {
        return false;
    }

    public boolean hasCloseButton() {
        return false;
    }

    public ThirdPartyLoginManager getLoginController() {
        return ThirdPartyLoginManager.getInstance();
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        } else if (topInfoView != null) {
            topInfoView.setTitle(title);
        }
    }

    public void setPageTitle(String title) {
        setTitle(title);
    }

    public void setHeader(boolean showLogo, String title, String subTitle, String subTitle1) {
        if (topInfoView != null) {
            topInfoView.setLogoShow(showLogo);
            topInfoView.setTitle(title);
            topInfoView.setSubTitle(subTitle);
            topInfoView.setSubTitle1(subTitle1);
        } else {
            setTitle(title);
            setSubTitle(subTitle);
        }
    }

    public void setTitleInfo(boolean showLogo, String title, String subTitle, String subTitle1) {
        setHeader(showLogo, title, subTitle, subTitle1);
    }

    public void showErrorTip(int errorRes) {
        showError(errorRes);
    }

    public void showConfirmDialog(String title, String msg, String positive, String negative,
                                  View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        showDialog(title, msg, positive, negative, positiveListener, negativeListener);
    }

    public void setSubTitle(String subTitle) {
        if (subTitleView != null) {
            subTitleView.setText(subTitle);
            subTitleView.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
        } else if (topInfoView != null) {
            topInfoView.setSubTitle(subTitle);
        }
    }

    public void setInfoIcon(int resId) {
        ImageView image = infoImage != null ? infoImage : infoImageView;
        if (image != null && resId != 0) {
            image.setImageResource(resId);
        }
    }

    public void setIcon(int resId) {
        setInfoIcon(resId);
    }

    public void setIconRes(int resId) {
        setInfoIcon(resId);
    }

    public void setInfoImage(int resId) {
        setInfoIcon(resId);
    }

    public void setInfoImageVisible(boolean visible) {
        ImageView image = infoImage != null ? infoImage : infoImageView;
        if (image != null) {
            image.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setNextEnabled(boolean enabled) {
        if (nextButton != null) {
            nextButton.setEnabled(enabled);
        }
    }

    public void setBackVisible(boolean visible) {
        activity.setBackVisible(visible);
    }

    public void setJumpVisible(boolean visible) {
        activity.setJumpVisible(visible);
    }

    public void setJumpText(String text) {
        activity.setJumpText(text);
    }

    public void setJumpClickListener(View.OnClickListener listener) {
        activity.setJumpClickListener(listener);
    }

    /**
     * Phone sign-in offers a tab switch between code and password; the host toggles it.
     */
    public void setNavigationStyle(boolean passwordLoginEnabled) {
    }

    /**
     * Leaves the flow without signing in.
     */
    public void skipLogin() {
        activity.onCancel();
        activity.finish();
    }

    public void goBack() {
        activity.onBackPressed();
    }

    @Override
    public AbsLoginBaseActivity getBaseActivity() {
        return activity;
    }

    @Override
    public LoginState getCurrentState() {
        return getState();
    }

    @Override
    public FragmentMessenger getMessenger() {
        if (messenger == null && getActivity() instanceof AbsLoginBaseActivity) {
            messenger = ((AbsLoginBaseActivity) getActivity()).getMessenger();
        }
        return messenger;
    }

    @Override
    public boolean isAutoFillSupported() {
        return activity != null && activity.isAutoFillSupported();
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void showLoading(String text) {
        loading = true;
        if (nextButton != null) {
            nextButton.showLoading(text);
        } else {
            LoginProgressDialog.showDialog(activity, text, false);
        }
    }

    @Override
    public void showLoadingText(String text) {
        showLoading(text);
    }

    @Override
    public void showProgress() {
        loading = true;
        LoginProgressDialog.showDialog(activity, null, false);
    }

    @Override
    public void hideLoading() {
        loading = false;
        if (nextButton != null) {
            nextButton.resetButton();
        }
        LoginProgressDialog.dismissDialog();
    }

    @Override
    public void showError(String error) {
        if (!TextUtils.isEmpty(error) && context != null) {
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showError(int errorRes) {
        if (context != null) {
            showError(context.getString(errorRes));
        }
    }

    @Override
    public void showErrorRes(int errorRes) {
        showError(errorRes);
    }

    @Override
    public void showErrorMessage(String error) {
        showError(error);
    }

    @Override
    public void showErrorToast(int errorRes) {
        showError(errorRes);
    }

    @Override
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg) && context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showToast(int msgRes) {
        if (context != null) {
            showToast(context.getString(msgRes));
        }
    }

    @Override
    public void hideKeyboard() {
        if (rootView != null) {
            KeyboardHelper.hideInputMethod(context, rootView);
        }
    }

    @Override
    public void showDialog(String title, String msg, String positive, String negative,
                           final View.OnClickListener positiveListener, final View.OnClickListener negativeListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(msg);
        if (positive != null) {
            builder.setPositiveButton(positive, (dialog, which) -> {
                if (positiveListener != null) {
                    positiveListener.onClick(null);
                }
            });
        }
        if (negative != null) {
            builder.setNegativeButton(negative, (dialog, which) -> {
                if (negativeListener != null) {
                    negativeListener.onClick(null);
                }
            });
        }
        builder.show();
    }

    @Override
    public void showDialog(String title, String msg, String button, View.OnClickListener listener) {
        showDialog(title, msg, button, null, listener, null);
    }

    @Override
    public void showDialog(String title, String subTitle, String msg, BaseViewUtil.DialogItem... items) {
        BaseViewUtil.showItemsDialog(activity, title, subTitle, msg, items);
    }

    @Override
    public void showInfoDialog(String title, String msg, String button, View.OnClickListener listener) {
        showDialog(title, msg, button, listener);
    }

    @Override
    public void finishAfterSwitch(boolean finish) {
        if (finish) {
            activity.removeState(getCurrentState());
        }
    }

    @Override
    public void finishFlow(int result) {
        hideLoading();
        activity.onFlowFinish(result, messenger);
    }

    @Override
    public void finishWithResult(int result) {
        finishFlow(result);
    }
}
