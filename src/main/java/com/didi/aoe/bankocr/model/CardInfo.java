package com.didi.aoe.bankocr.model;

import com.didi.aoe.bankocr.model.pojo.DetectInfo;

import java.io.Serializable;

/**
 * What the card models found in one frame.
 */
public class CardInfo implements Serializable {
    private int cardCode;
    private DetectInfo cardDetectInfo;
    private DetectInfo cardNumDetectInfo;
    private DetectInfo validDateDetectInfo;
    private RecongnitionInfo recognitionInfo;
    private String imageUri;

    public CardInfo(int cardCode, DetectInfo card, DetectInfo cardNum, DetectInfo validDate, RecongnitionInfo recognition, String imageUri) {
        this.cardCode = cardCode;
        this.cardDetectInfo = card;
        this.cardNumDetectInfo = cardNum;
        this.validDateDetectInfo = validDate;
        this.recognitionInfo = recognition;
        this.imageUri = imageUri;
    }

    public int getCardCode() {
        return cardCode;
    }

    public DetectInfo getCardDetectInfo() {
        return cardDetectInfo;
    }

    public DetectInfo getCardNumDetectInfo() {
        return cardNumDetectInfo;
    }

    public DetectInfo getValidDateDetectInfo() {
        return validDateDetectInfo;
    }

    public RecongnitionInfo getRecognitionInfo() {
        return recognitionInfo;
    }

    /** Where the frame was saved. */
    public String getImageUri() {
        return imageUri;
    }
}
