/*
 * A ConstraintLayout that shows one status screen at a time: loading, success, generic error,
 * known error or network error. Each constructor calls initView, which inflates the state layout
 * into this view and caches its icon, loading bar, description and operation views. Callers then
 * call setState with one of the STATE_ codes. It switches visibility, icon and texts, sets which
 * view the description sits below, and connects the operation button to the caller's listener.
 */
package com.garmetro.finance.dcep.view.state;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garmetro.finance.dcep.R;
import com.garmetro.finance.dcep.view.loading.DcepLoadingBar;

public class DcepStateView extends ConstraintLayout {
    /**
     * State codes run from 0x10 to 0x14 and are matched by the switch in setState; any other byte
     * falls to the default branch and changes nothing.
     */
    public static final byte STATE_LOADING = 0x10;    // loading状态

    public static final byte STATE_SUCCESS = 0x11;    // 成功状态
    public static final byte STATE_ERROR = 0x12;   // 失败状态
    public static final byte STATE_NETWORK_ERROR = 0x13;   // 网络错误状态
    /**
     * A failure that has a message of its own and a different action button from the retry button
     * used by STATE_ERROR and STATE_NETWORK_ERROR.
     */
    public static final byte STATE_KNOWN_ERROR = 0x14;

    private DcepLoadingBar loadingBar;
    private ImageView imageView;
    private TextView descTextView;
    private TextView operationTextView;
    /**
     * Kept so setState can look up string resources.
     */
    private Context context;

    public DcepStateView(Context context) {
        super(context);
        initView(context);
    }

    public DcepStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DcepStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Passing this as the root attaches the inflated children to this view, so the
        // findViewById calls below search them.
        View view = inflate(context, R.layout.dcep_state_layout, this);
        imageView = view.findViewById(R.id.state_imageView);
        loadingBar = view.findViewById(R.id.state_loadingBar);
        descTextView = view.findViewById(R.id.desc_textView);
        operationTextView = view.findViewById(R.id.operation_textView);
    }


    public void setState(byte state, String desc, IOnClickListener listener) {
        // The cast requires descTextView's parent to be a ConstraintLayout; each branch edits this
        // params object in place rather than setting new params.
        ConstraintLayout.LayoutParams layoutParams = (LayoutParams) descTextView.getLayoutParams();
        switch (state) {
            case STATE_LOADING:
                imageView.setVisibility(GONE);
                loadingBar.setVisibility(VISIBLE);
                // Only the loading branch starts the bar; the other branches just hide it.
                loadingBar.startLoading();
                descTextView.setText(desc);
                // With the image hidden, the description is anchored below the loading bar
                // instead.
                layoutParams.topToBottom = R.id.state_loadingBar;
                operationTextView.setVisibility(GONE);

                break;
            case STATE_SUCCESS:
                imageView.setVisibility(VISIBLE);
                imageView.setImageResource(R.mipmap.dcep_success_icon);
                loadingBar.setVisibility(GONE);
                // Success shows a fixed string and hides the button, so desc and listener are
                // ignored here.
                descTextView.setText(context.getResources().getString(R.string.dcep_pay_success));
                layoutParams.topToBottom = R.id.state_imageView;
                operationTextView.setVisibility(GONE);
                break;
            case STATE_ERROR:
                imageView.setVisibility(VISIBLE);
                imageView.setImageResource(R.mipmap.dcep_error_icon);
                loadingBar.setVisibility(GONE);
                String hintMsg = desc;
                // An empty or null desc falls back to the network-error text; for example
                // setState(STATE_ERROR, "", l) shows that text with a retry button wired to l.
                if (TextUtils.isEmpty(desc)) {
                    hintMsg = context.getResources().getString(R.string.dcep_network_error);
                }
                descTextView.setText(hintMsg);
                layoutParams.topToBottom = R.id.state_imageView;
                operationTextView.setVisibility(VISIBLE);
                operationTextView.setText(context.getResources().getString(R.string.dcep_retry));
                operationTextView.setBackgroundResource(R.drawable.dcep_retry_bg);
                // The listener goes straight to the view, because IOnClickListener is a
                // View.OnClickListener.
                operationTextView.setOnClickListener(listener);
                break;
            // Same empty-desc fallback as STATE_ERROR, but the button uses its own background and
            // label.
            case STATE_KNOWN_ERROR:
                imageView.setVisibility(VISIBLE);
                imageView.setImageResource(R.mipmap.dcep_error_icon);
                loadingBar.setVisibility(GONE);
                String errorMsg = desc;
                if (TextUtils.isEmpty(desc)) {
                    errorMsg = context.getResources().getString(R.string.dcep_network_error);
                }
                descTextView.setText(errorMsg);
                layoutParams.topToBottom = R.id.state_imageView;
                operationTextView.setOnClickListener(listener);
                operationTextView.setVisibility(VISIBLE);
                operationTextView.setBackgroundResource(R.drawable.dcep_known_bg);
                operationTextView.setText(context.getResources().getString(R.string.dcep_pay_known));
                break;
            case STATE_NETWORK_ERROR:
                imageView.setVisibility(VISIBLE);
                imageView.setImageResource(R.mipmap.dcep_net_icon);
                loadingBar.setVisibility(GONE);
                // The network state always shows the fixed network-error text, so desc is ignored.
                descTextView.setText(context.getResources().getString(R.string.dcep_network_error));
                layoutParams.topToBottom = R.id.state_imageView;
                operationTextView.setVisibility(VISIBLE);
                operationTextView.setText(context.getResources().getString(R.string.dcep_retry));
                operationTextView.setBackgroundResource(R.drawable.dcep_retry_bg);
                operationTextView.setOnClickListener(listener);
                break;
            // An unknown code leaves every view as it was.
            default:
                break;
        }
    }

    /**
     * Extends View.OnClickListener and declares the same onClick, so an implementation can be
     * passed directly to setOnClickListener.
     */
    public interface IOnClickListener extends OnClickListener {
        @Override
        void onClick(View v);
    }

}
