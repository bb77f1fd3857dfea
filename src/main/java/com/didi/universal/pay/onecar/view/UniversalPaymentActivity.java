package com.didi.universal.pay.onecar.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;
import com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager;
import com.didi.universal.pay.biz.model.ErrorMessage;
import com.didi.universal.pay.biz.model.UniversalViewModel;
import com.didi.universal.pay.onecar.R;
import com.didi.universal.pay.onecar.UniversalPayAPI;
import com.didi.universal.pay.onecar.manager.IUniversalPayPsngerManager;
import com.didi.universal.pay.onecar.manager.impl.UniversalPrePayManager;
import com.didi.universal.pay.onecar.view.listener.IUniversalPrepayView;
import com.didi.universal.pay.onecar.view.listener.UniversalPrepayViewListener;
import com.didi.universal.pay.sdk.model.UniversalPayParams;
import com.didi.universal.pay.sdk.net.model.Error;

/**
 * The prepay cashier screen: the order, its amount, the pay methods and the pay button, run by
 * UniversalPrePayManager.
 */
public class UniversalPaymentActivity extends Activity implements IUniversalPrepayView {
    public static final String EXTRA_PARAMS = "universal_pay_params";

    private UniversalPrePayManager mManager;
    private UniversalPrepayViewListener mListener;
    private IUniversalPayPsngerManager.CallBack mHostCallBack;
    private TextView mTitle;
    private TextView mMoney;
    private TextView mCoupon;
    private RadioGroup mChannels;
    private Button mPayButton;
    private View mLoading;
    private AlertDialog mErrorDialog;
    private boolean mDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.universal_prepay_activity);
        mTitle = findViewById(R.id.universal_pay_title);
        mMoney = findViewById(R.id.universal_pay_money);
        mCoupon = findViewById(R.id.universal_pay_coupon);
        mChannels = findViewById(R.id.universal_pay_channels);
        mPayButton = findViewById(R.id.universal_pay_btn);
        mLoading = findViewById(R.id.universal_pay_loading);
        findViewById(R.id.universal_pay_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.universal_pay_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAgreementClick();
                }
            }
        });
        mPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mLoading.setVisibility(View.VISIBLE);
                    mPayButton.setEnabled(false);
                    mListener.onPayClick();
                }
            }
        });

        UniversalPayParams params = (UniversalPayParams) getIntent().getSerializableExtra(EXTRA_PARAMS);
        if (params == null) {
            finish();
            return;
        }
        Object retained = getLastNonConfigurationInstance();
        mHostCallBack = retained instanceof IUniversalPayPsngerManager.CallBack
                ? (IUniversalPayPsngerManager.CallBack) retained : UniversalPayAPI.takeCallBack();
        mManager = new UniversalPrePayManager(this, params, this);
        mManager.setInterceptor(new IUniversalPayPsngerManager.Interceptor() {
            @Override
            public void startActivity(Intent intent) {
                UniversalPaymentActivity.this.startActivity(resolve(intent));
            }

            @Override
            public void startActivityForResult(Intent intent, int requestCode) {
                UniversalPaymentActivity.this.startActivityForResult(resolve(intent), requestCode);
            }

            @Override
            public boolean interceptError(IUniversalPayBizManager.Action action, Error error) {
                return false;
            }

            @Override
            public void interceptUpdate(UniversalViewModel viewModel) {
            }

            @Override
            public boolean isIntercepted() {
                return mDone;
            }
        });
        mManager.addCallBack(new IUniversalPayPsngerManager.CallBack() {
            @Override
            public void onSuccess() {
                mDone = true;
                if (mHostCallBack != null) {
                    mHostCallBack.onSuccess();
                }
                finish();
            }

            @Override
            public void onCancel() {
                mDone = true;
                if (mHostCallBack != null) {
                    mHostCallBack.onCancel();
                }
                finish();
            }
        });
        mLoading.setVisibility(View.VISIBLE);
        mListener.doGetPayInfo();
    }

    private Intent resolve(Intent intent) {
        if (intent instanceof AbsPlatformWebPageProxy) {
            return ((AbsPlatformWebPageProxy) intent).resolve(this);
        }
        return intent;
    }

    @Override
    public void onBackPressed() {
        if (mListener != null && !mDone) {
            mListener.onCancel();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        return mHostCallBack;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mManager != null) {
            mManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
        }
        if (mManager != null && !mDone) {
            mManager.release();
        }
        super.onDestroy();
    }

    @Override
    public void setListener(UniversalPrepayViewListener listener) {
        this.mListener = listener;
    }

    @Override
    public void update(final UniversalViewModel model) {
        mLoading.setVisibility(View.GONE);
        mTitle.setText(model.title);
        mMoney.setText(model.totalMoney);
        mCoupon.setText(model.couponText);
        mCoupon.setVisibility(TextUtils.isEmpty(model.couponText) ? View.GONE : View.VISIBLE);
        mCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UniversalViewModel.PayChannel selected = model.getSelected();
                mListener.onSwitchCoupon(1, selected == null ? 0 : selected.channelId, model.couponUrl);
            }
        });
        mChannels.setOnCheckedChangeListener(null);
        mChannels.removeAllViews();
        for (UniversalViewModel.PayChannel channel : model.channels) {
            RadioButton button = new RadioButton(this);
            button.setId(View.generateViewId());
            button.setTag(channel.channelId);
            button.setText(channel.name);
            button.setEnabled(channel.enabled);
            mChannels.addView(button);
            if (channel.selected) {
                mChannels.check(button.getId());
            }
        }
        mChannels.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View checked = group.findViewById(checkedId);
                if (checked != null && mListener != null) {
                    mListener.onPayMethodChanged((Integer) checked.getTag(), false);
                }
            }
        });
        String buttonText = TextUtils.isEmpty(model.payButtonText) ? getString(R.string.universal_pay_btn) : model.payButtonText;
        mPayButton.setText(buttonText);
        mPayButton.setEnabled(model.getSelected() != null);
    }

    @Override
    public void showContent() {
        mLoading.setVisibility(View.GONE);
        mPayButton.setEnabled(true);
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
            mErrorDialog = null;
        }
    }

    @Override
    public void showError(final ErrorMessage errorMessage) {
        mLoading.setVisibility(View.GONE);
        mPayButton.setEnabled(true);
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(TextUtils.isEmpty(errorMessage.message) ? getString(R.string.universal_pay_fail_title) : errorMessage.message)
                .setCancelable(false);
        if (errorMessage.confirmBtn != null) {
            builder.setPositiveButton(errorMessage.confirmBtn.text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mErrorDialog = null;
                    if (errorMessage.confirmBtn.listener != null) {
                        errorMessage.confirmBtn.listener.onClick(mPayButton);
                    }
                }
            });
        }
        if (errorMessage.cancelBtn != null) {
            builder.setNegativeButton(errorMessage.cancelBtn.text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mErrorDialog = null;
                    if (errorMessage.cancelBtn.listener != null) {
                        errorMessage.cancelBtn.listener.onClick(mPayButton);
                    }
                }
            });
        }
        mErrorDialog = builder.show();
    }

    @Override
    public void showSuccess() {
        mLoading.setVisibility(View.GONE);
        Toast.makeText(this, R.string.universal_pay_success, Toast.LENGTH_SHORT).show();
    }
}
