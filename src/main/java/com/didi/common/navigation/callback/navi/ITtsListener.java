package com.didi.common.navigation.callback.navi;

import com.didi.common.navigation.data.TtsText;

/**
 * The voice prompts of navigation.
 */
public interface ITtsListener {
    void onTtsText(TtsText text);

    void onTtsStart();

    void onTtsStop();
}
