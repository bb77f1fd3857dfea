/*
 * Names the analytics event IDs and parameter keys that the credit-card flow sends through the
 * Omega SDK. EventId values are passed as event names to OmegaUtils, ScanHelper, OmegaErrorCounter
 * and the presenter. EventKey values become keys in the parameter maps those helpers build. The
 * class only holds string constants and has no behaviour of its own.
 */
package com.didi.payment.creditcard.china.omega;

public class OmegaConstant {

    public static class EventId {

        public static final String bindErrorEvent = "tong_p_x_international_credit_card_bind_error";//绑卡失败
        /**
         * The presenter sends this without parameters when a poll reports status 1.
         */
        public static final String wpaySuccessClick = "tone_p_x_wpay_suc_ck";//3ds验证成功
        public static final String cardNumberClick = "pas_creditcard_cardnumber_ck";//卡号
        public static final String validityClick = "pas_creditcard_validity_ck";//有效期
        public static final String cvvClick = "pas_creditcard_vcode_ck";//cvv
        public static final String nextClick = "pas_creditcard_next_ck";//下一步
        public static final String pasFreeForecardClick = "fin_wallet_payment_set_pasfree_forecard_cfm_ck";//免密支付安全升级

        public static final String returnClick = "pas_creditcard_return_ck";//添加卡界面的返回按钮

        //绑卡错误飞行检查
        public static final String errorEvent = "pas_creditcard_err";

        /**
         * ScanHelper sends ocrClick when a scan starts, ocrTimeClick with a duration after a
         * successful result, and ocrBackClick after a failed or cancelled one.
         */
        public static final String ocrClick = "pas_creditcard_ocr_cl";
        public static final String ocrManualClick = "pas_creditcard_ocr_mnl_cl";
        public static final String ocrBackClick = "pas_creditcard_ocr_bck_cl";//添加卡列表点击ocr返回按钮
        public static final String ocrTimeClick = "pas_creditcard_ocr_time_cl";

        //有效期、cvv、cid帮助
        public static final String validityHelpClick = "pas_creditcard_vldhlp_cl";
        public static final String cvvHelpClick = "pas_creditcard_cvvhlp_cl";
        public static final String cidHelpClick = "pas_creditcard_cidhlp_cl";
    }

    /**
     * 用于错误飞行检查
     */
    public static class EventKey {

        /**
         * These two are filled from the base params' "uid" and "trip_city_id" entries by
         * OmegaUtils.trackEventWithUser and OmegaErrorCounter.
         */
        public static final String passengerId = "passenger_id";
        public static final String cityId = "city_id";

        /**
         * destroyMethod carries 1 for a report sent on destroy and 2 for a report sent on exit.
         */
        public static final String destroyMethod = "destroy_method";
        public static final String duration = "duration";
        /**
         * Each invalid key, and cupCnNotSupported, carries a count from OmegaErrorCounter rather
         * than a flag.
         */
        public static final String invalidCardNo = "invalid_card_no";
        public static final String invalidCardNoLength = "invalid_card_no_length";
        public static final String invalidValidationDate = "invalid_validation_date";
        public static final String invalidCvv = "invalid_cvv";
        public static final String cupCnNotSupported = "cup_cn_not_supported";
    }
}
