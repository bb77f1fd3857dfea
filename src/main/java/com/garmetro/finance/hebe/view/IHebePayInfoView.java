package com.garmetro.finance.hebe.view;

import android.content.Context;

import com.garmetro.finance.hebe.net.response.HebeUnifyResponse;

/**
 * The pay card as the presenter drives it. index: 0 order info, 1 password check, 2 pay,
 * 3 pay result.
 */
public interface IHebePayInfoView {
    Context getContext();

    void showLoading(int index);

    void onRequestSuccess(HebeUnifyResponse response, int index);

    void onRequestFailure(HebeUnifyResponse response, int index);

    void onNetworkError(int index);

    void onPayTimeout();

    void onReset();
}
