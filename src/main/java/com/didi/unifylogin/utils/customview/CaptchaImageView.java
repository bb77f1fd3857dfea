/*
 * Shows an image captcha fetched from the login service and fetches a new one when the user taps
 * the image or the refresh area. loadCaptcha sends the phone and scene set beforehand, then
 * decodes and shows the Base64 image from the response. When the request fails or returns no
 * image, it shows a bundled default image and an error toast. The refreshable flag lets only one
 * request run at a time, and the optional OnRefreshListener is told only after a new image
 * arrives. releaseBitmap recycles the current bitmap.
 */
package com.didi.unifylogin.utils.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.TextUtil;
import com.didi.sdk.util.ToastHelper;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.GetCaptchaParam;
import com.didi.unifylogin.base.net.pojo.response.GetCaptchaResponse;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class CaptchaImageView extends LinearLayout implements View.OnClickListener {
    public Bitmap captchaBitmap;
    public RelativeLayout captchaLayout;
    public ImageView captchaImage;
    public LinearLayout refreshLayout;
    /**
     * Cleared while a request is in flight and set again in both callbacks, so taps made during a
     * request are ignored.
     */
    public boolean refreshable = true;
    private String phone;
    /**
     * Stays -1 until setScene is called, and is sent in the request as it is.
     */
    private int scene = -1;
    private OnRefreshListener refreshListener = null;

    public CaptchaImageView(Context context) {
        super(context);
        initView(context);
    }

    public CaptchaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CaptchaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.login_unify_layout_v_captcha_imageview, this);
        captchaLayout = (RelativeLayout) v.findViewById(R.id.rl_captcha);
        captchaLayout.setOnClickListener(this);

        captchaImage = (ImageView) v.findViewById(R.id.image_captcha);
        captchaImage.setOnClickListener(this);

        refreshLayout = (LinearLayout) v.findViewById(R.id.ll_refresh);
        refreshLayout.setOnClickListener(this);
    }

    public void loadCaptcha(Context context) {
        if (!refreshable) {
            return;
        }
        refreshable = false;
        GetCaptchaParam param = new GetCaptchaParam(context, scene).setPhone(phone);
        LoginModel.getNet(context).getCaptcha(param, new RpcService.Callback<GetCaptchaResponse>() {
            @Override
            public void onSuccess(GetCaptchaResponse response) {
                refreshable = true;
                // If the Base64 cannot be decoded, the result is null, which clears the image even
                // though the listener is still notified.
                if (response != null && !TextUtils.isEmpty(response.captcha)) {
                    captchaBitmap = decodeBitmap(response.captcha);
                    captchaImage.setImageBitmap(captchaBitmap);
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                } else {
                    // When the server answers errno 0 without an image, the earlier captcha stays.
                    // The default image replaces it when there is none yet, when there is no
                    // response, or when errno is nonzero.
                    if (captchaBitmap == null || response == null || response.errno != 0) {
                        captchaBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.login_unify_img_captcha_default);
                    }
                    captchaImage.setImageBitmap(captchaBitmap);
                    // Error text from the server is shown in preference to the generic
                    // captcha-failed message.
                    if (response != null && !TextUtil.isEmpty(response.error)) {
                        ToastHelper.showShortError(getContext(), response.error);
                    } else {
                        ToastHelper.showShortErrorRes(getContext(), R.string.login_unify_str_captcha_failed);
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                refreshable = true;
                captchaBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.login_unify_img_captcha_default);
                captchaImage.setImageBitmap(captchaBitmap);
                ToastHelper.showShortErrorRes(getContext(), R.string.login_unify_net_error);
            }
        });
    }

    public void releaseBitmap() {
        if (captchaBitmap != null) {
            captchaImage.setImageBitmap(null);
            // The view drops its reference first so it never draws a recycled bitmap.
            captchaBitmap.recycle();
            captchaBitmap = null;
        }
    }

    public void showRefreshLayout() {
        refreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 生成图片流对象
     */
    public Bitmap decodeBitmap(String base64) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray = Base64.decode(base64, Base64.DEFAULT);
            // Invalid Base64 throws and is caught, and bytes that are not an image make
            // decodeByteArray return null. Either way the method returns null.
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Taps on captchaLayout arrive here but do nothing. Each counted tap sends a
        // LoginOmegaUtil event even when loadCaptcha ignores it.
        if (id == R.id.ll_refresh || id == R.id.image_captcha) {
            loadCaptcha(v.getContext());//重新请求图片
            new LoginOmegaUtil("pub_pic_refsh_ck").send();
        }
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public interface OnRefreshListener {
        public void onRefresh();
    }
}
