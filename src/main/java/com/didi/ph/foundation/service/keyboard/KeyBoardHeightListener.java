package com.didi.ph.foundation.service.keyboard;

public interface KeyBoardHeightListener {
    void onHeightChanged(int height);
}
