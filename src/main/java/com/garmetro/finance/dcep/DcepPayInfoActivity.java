/*
 * Hosts the payment flow in a bottom-anchored window that stacks fragments. onCreate reads the
 * DcepPayParams from the intent and finishes at once if they are missing. Otherwise it initialises
 * the shared HTTP manager with them and adds the pay-info page. Pages call back through
 * INavigationListener, which this activity implements, to open the pay-method list over the info
 * page, go back, show the verification dialog, or pass a chosen method or a refresh to the info
 * page's presenter. The back key pops pushed pages first and closes the window only when none
 * remain.
 */
package com.garmetro.finance.dcep;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.didi.commoninterfacelib.statuslightning.StatusBarLightingCompat;
import com.garmetro.finance.dcep.fragment.DcepBaseFragment;
import com.garmetro.finance.dcep.fragment.DcepPayInfoFragment;
import com.garmetro.finance.dcep.fragment.DcepPayMethodFragment;
import com.garmetro.finance.dcep.fragment.INavigationListener;
import com.garmetro.finance.dcep.net.DcepHttpManager;
import com.garmetro.finance.dcep.net.response.DcepOrderInfo;
import com.garmetro.finance.dcep.net.response.DcepPrepayResponse;
import com.garmetro.finance.dcep.view.dialog.DcepVerifyCodeDialog;

import java.util.List;

/**
 * 进入支付流程的主Activity
 */
public class DcepPayInfoActivity extends AppCompatActivity implements INavigationListener {

    /**
     * Tags let later calls find each page with findFragmentByTag; the info page is looked up this
     * way to reach its presenter.
     */
    private static final String TAG_PAY_INFO = "pay_info"; // 支付详情页
    private static final String TAG_PAY_METHOD = "pay_method"; // 支付方式列表页
    private static final String TAG_VERIFY_CODE = "verify_code"; // 验证页

    /**
     * Set in onCreate only after the params check passes; the navigation methods below read it
     * without a null check.
     */
    private FragmentManager fragmentManager;
    /**
     * Copied from the params in onCreate and handed to pages through getChannelId.
     */
    private String channelId;
    public List<DcepOrderInfo.PayMethod> payMethods;

    @Override
    public String getChannelId() {
        return channelId;
    }

    @Override
    public void selectPayMethod(DcepOrderInfo.PayMethod payMethod) {
        // The selection reaches the info page only if it is attached and has a presenter;
        // otherwise it is dropped without notice.
        DcepPayInfoFragment fragment = (DcepPayInfoFragment) fragmentManager.findFragmentByTag(TAG_PAY_INFO);
        if (fragment != null && fragment.isAdded() && !fragment.isDetached() && fragment.getPresenter() != null) {
            fragment.getPresenter().onPayMethodSelected(payMethod);
        }
    }

    @Override
    public void refreshPayInfo() {
        // Asks the attached info page's presenter to query the order again, so the page shows
        // fresh data.
        DcepPayInfoFragment fragment = (DcepPayInfoFragment) fragmentManager.findFragmentByTag(TAG_PAY_INFO);
        if (fragment != null && fragment.isAdded() && !fragment.isDetached()) {
            fragment.getPresenter().queryOrder();
        }
    }

    @Override
    public void navigateBack() {
        // Pops the most recently pushed page, such as the pay-method list, revealing the info page
        // beneath it.
        fragmentManager.popBackStack();
    }

    @Override
    public void showVerifyCodeDialog(DcepPrepayResponse.SecurityInfo securityInfo, String appId, String transId, String mobile) {
        // The activity is passed as the dialog's listener, so the dialog reaches the same
        // navigation methods the pages use.
        DcepVerifyCodeDialog dialog = new DcepVerifyCodeDialog(this);
        dialog.setListener(this);
        dialog.setData(appId, transId, mobile, securityInfo);
        dialog.show();
    }

    @Override
    public void navigateToPayMethod(String payMethodId) {
        // The method list is added over the info page rather than replacing it and is put on the
        // back stack, so popping returns to the unchanged info page. The four animations cover
        // enter, exit and their reverse on pop. commitAllowingStateLoss commits even after state
        // is saved, at the cost of the change possibly being lost on restore.
        DcepBaseFragment fragment = DcepPayMethodFragment.newInstance(payMethodId);
        fragment.setNavigationListener(this);
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.dcep_slide_right_in, R.anim.dcep_slide_left_out,
                        R.anim.dcep_slide_left_in, R.anim.dcep_slide_right_out)
                .add(R.id.container, fragment, TAG_PAY_METHOD)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slides the window up from the bottom on entry; the matching slide-down exit runs in
        // onKeyDown.
        overridePendingTransition(R.anim.dcep_anim_bottom_in, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarLightingCompat.setLightStatusBar(this, true);
        }
        // Only Android 8.0 (API 26) gets an unspecified orientation; every other version is locked
        // to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.dcep_activity_pay_info);
        // The params arrive as a Serializable extra under DCEP_PARAMS, where DcepTask.pay puts
        // them.
        DcepPayParams params = (DcepPayParams) getIntent().getSerializableExtra(DcepPayParams.DCEP_PARAMS);
        // Without params there is nothing to pay, so the activity closes before any page, window
        // or network setup.
        if (isParamsNull(params)) {
            finish();
            return;
        }
        channelId = params.getChannelId();
        // Full width, content height, pinned to the bottom, and outside touches do not close it,
        // which makes the window a bottom sheet.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setFinishOnTouchOutside(false);
        // The HTTP manager singleton receives this activity and the params before any page is
        // added.
        DcepHttpManager.getInstance().initialize(this, params);
        fragmentManager = getSupportFragmentManager();
        // A recreated activity keeps the restored pages; they only need it as their listener again.
        if (savedInstanceState != null) {
            for (Fragment restored : fragmentManager.getFragments()) {
                if (restored instanceof DcepBaseFragment) {
                    ((DcepBaseFragment) restored).setNavigationListener(this);
                }
            }
            // Returning here keeps a second info page from being added over the restored one.
            return;
        }
        // On first launch the info page is the base page, added without a back-stack entry, so
        // pressing back on it closes the activity.
        DcepBaseFragment fragment = DcepPayInfoFragment.newInstance();
        fragment.setNavigationListener(this);
        fragmentManager.beginTransaction()
                .add(R.id.container, fragment, TAG_PAY_INFO)
                .commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with stack entries pops one page; back on the base page finishes with the
        // slide-down exit. Returning true in both cases stops the default back handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (fragmentManager.getBackStackEntryCount() >= 1) { // 页面返回
                fragmentManager.popBackStack();
            } else { // 主页面返回
                finish();
                overridePendingTransition(0, R.anim.dcep_anim_bottom_out);
            }
            return true;
        }
        // Other keys go on to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    private boolean isParamsNull(DcepPayParams payParams) {
        return payParams == null;
    }
}
