/*
 * Flattens a recognized card's results into a string-keyed map of tracking parameters, with an
 * optional image upload URL added at the end. The card, card-number and valid-date regions each
 * add a confidence value and four bounding-box coordinates under their own key prefix. The
 * recognized number and date come last. Any null part is skipped together with its keys.
 */
package com.didi.aoe.ocr;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.aoe.bankocr.model.CardInfo;
import com.didi.aoe.bankocr.model.RecongnitionInfo;
import com.didi.aoe.bankocr.model.pojo.DetectInfo;

import java.util.HashMap;
import java.util.Map;

public class TrackHelper {

    /**
     * Never returns null. With a null cardInfo and an empty imageUrl, the result is an empty
     * mutable HashMap.
     */
    @NonNull
    public static Map<String, Object> buildTrackParams(@Nullable CardInfo cardInfo, String imageUrl) {
        Map<String, Object> trackParams = new HashMap<>();

        if (cardInfo != null) {
            // This key is put whenever cardInfo is non-null, even if the code itself is null,
            // because HashMap accepts null values.
            trackParams.put("card_code", cardInfo.getCardCode());
            DetectInfo detectInfo = cardInfo.getCardDetectInfo();
            if (detectInfo != null) {
                trackParams.put("card_conf", detectInfo.getConf());
                trackParams.put("card_x_min", detectInfo.getXmin());
                trackParams.put("card_y_min", detectInfo.getYmin());
                trackParams.put("card_x_max", detectInfo.getXmax());
                trackParams.put("card_y_max", detectInfo.getYmax());
            }

            // The local is reused for each region and checked again each time, so a missing card
            // region does not drop the number or date keys.
            detectInfo = cardInfo.getCardNumDetectInfo();
            if (detectInfo != null) {
                trackParams.put("card_num_conf", detectInfo.getConf());
                trackParams.put("card_num_x_min", detectInfo.getXmin());
                trackParams.put("card_num_y_min", detectInfo.getYmin());
                trackParams.put("card_num_x_max", detectInfo.getXmax());
                trackParams.put("card_num_y_max", detectInfo.getYmax());
            }

            detectInfo = cardInfo.getValidDateDetectInfo();
            if (detectInfo != null) {
                trackParams.put("card_valid_date_conf", detectInfo.getConf());
                trackParams.put("card_valid_date_x_min", detectInfo.getXmin());
                trackParams.put("card_valid_date_y_min", detectInfo.getYmin());
                trackParams.put("card_valid_date_x_max", detectInfo.getXmax());
                trackParams.put("card_valid_date_y_max", detectInfo.getYmax());
            }

            RecongnitionInfo recongnitionInfo = cardInfo.getRecognitionInfo();
            if (recongnitionInfo != null) {
                trackParams.put("card_num", recongnitionInfo.getCardNum());
                trackParams.put("card_valid_date", recongnitionInfo.getValidDate());
            }
        }
        // TextUtils.isEmpty treats null and "" alike, so neither adds the URL key.
        if (!TextUtils.isEmpty(imageUrl)) {
            trackParams.put("image_upload_url", imageUrl);
        }
        return trackParams;
    }


}
