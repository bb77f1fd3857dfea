package com.didi.ph.foundation.service.keyboard;

import android.view.View;

import com.didi.ph.foundation.service.callback.Callback;

public interface KeyboardService {
    void addKeyboardHeightListener(KeyBoardHeightListener listener);

    void removeKeyboardHeightListener(KeyBoardHeightListener listener);

    void showKeyboard(View input, Callback<Void> callback);

    void hideKeyboard(Callback<Void> callback);

    boolean isKeyboardShow();
}
