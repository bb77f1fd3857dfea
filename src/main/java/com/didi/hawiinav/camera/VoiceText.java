/*
 * Subclass of NavVoiceText whose factory fills all five public fields in one call.
 */
package com.didi.hawiinav.camera;

import com.didi.navi.core.model.NavVoiceText;

public class VoiceText extends NavVoiceText  {
    /**
     * Returns a new VoiceText, typed as NavVoiceText.
     */
    public static NavVoiceText create(String text, String subText, int type, int level, int flag) {
        NavVoiceText voiceText = new VoiceText();
        voiceText.text = text;
        voiceText.subText = subText;
        voiceText.type = type;
        voiceText.level = level;
        voiceText.flag = flag;
        return voiceText;
    }
}
