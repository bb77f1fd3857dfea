package com.didi.payment.paymethod.sign.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.payment.paymethod.open.callback.SignCallback;
import com.didi.payment.paymethod.open.param.SignParam;
import com.didi.payment.paymethod.sign.channel.ISignChannel;
import com.didi.payment.paymethod.sign.channel.SignChannelFactory;

/**
 * Holds a full sign channel in the caller's activity: starts the sign, hands the channel the result
 * of the page it opened once the user is back, and goes away with the sign result.
 */
public class SignHelperFragment extends Fragment {
    private static final String TAG = "SignHelperFragment";

    private SignParam param;
    private SignCallback callback;
    private ISignChannel channel;
    private int resultCode = Activity.RESULT_CANCELED;
    private boolean away;

    public static void startSign(FragmentActivity activity, SignParam param, SignCallback callback) {
        if (activity == null) {
            return;
        }
        SignHelperFragment fragment = new SignHelperFragment();
        fragment.param = param;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (param == null) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        channel = SignChannelFactory.createChannel(requireContext(), param.channelId);
        channel.sign(this, param, new SignCallback() {
            @Override
            public void onResult(int code, String msg, String data) {
                if (isAdded()) {
                    getParentFragmentManager().beginTransaction().remove(SignHelperFragment.this).commitAllowingStateLoss();
                }
                if (callback != null) {
                    callback.onResult(code, msg, data);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.resultCode = resultCode;
    }

    @Override
    public void onPause() {
        super.onPause();
        away = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (away && channel != null) {
            away = false;
            channel.setResultCode(resultCode);
            resultCode = Activity.RESULT_CANCELED;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (channel != null) {
            channel.release();
        }
    }
}
