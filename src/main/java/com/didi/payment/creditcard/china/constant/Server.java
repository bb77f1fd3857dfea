/*
 * Holds the request parameter names that the card model shares, picks the server host, strips
 * location keys from base parameters and chooses the agreement page by language. The host comes
 * from a system property with a fallback, and for the default type a non-empty roaming URL
 * replaces it. Callers that strip location keys put fresh values back themselves, as the card
 * model does when signing.
 */
package com.didi.payment.creditcard.china.constant;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.base.utils.AreaUtil;
import com.didi.payment.base.utils.PayBaseParamUtil;
import com.didi.payment.base.utils.RoamingUtil;

import java.util.HashMap;

/**
 * 服务常量及域名配置
 */
public class Server {
    public final static String CHANNEL_ID = "channel_id";
    public final static String BIND_TYPE = "bind_type";
    public final static String BANKCARD_INFO = "bankcard_info";
    public final static String RISK_INFO = "risk_info";
    public final static String ENCRYPT_KEY = "encrypt_key";
    public final static String POLLING_TIMES = "polling_times";
    public final static String PARAM = "param";
    public final static String CARD_TYPE = "card_type";
    public final static String CARD_ORG = "card_org";

    /**
     * Used when the payment.card.host system property is unset.
     */
    private final static String PAY_HOST_FALLBACK = "https://pay.example";
    /**
     * Environment types for getServerUrl; any value other than test or preview is treated as the
     * default type.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_TEST = 1;
    public static final int TYPE_PREVIEW = 2;

    public static final String SESSION_ID = "session_id";
    public static final String FCITYID = "fcityid";

    public final static String LAT = "lat";
    public final static String LNG = "lng";
    public final static String CITY_ID = "city_id";
    public final static String SUUID = "suuid";

    public static String getDefaultServerUrl(Context context) {
        return getServerUrl(context, TYPE_DEFAULT);
    }

    /**
     * All three types read the same property and fallback, so the type only decides whether
     * roaming may override the result: type 0 with a roaming URL set returns that URL, while type
     * 1 ignores it.
     */
    public static String getServerUrl(Context context, int type) {
        String domain;
        switch (type) {
            case TYPE_TEST:
                domain = System.getProperty("payment.card.host", PAY_HOST_FALLBACK);
                break;
            case TYPE_PREVIEW:
                domain = System.getProperty("payment.card.host", PAY_HOST_FALLBACK);
                break;
            default:
                domain = System.getProperty("payment.card.host", PAY_HOST_FALLBACK);
                break;
        }
        // Only the default type may be redirected to a roaming host.
        if (type != TYPE_TEST && type != TYPE_PREVIEW) {
            String url = RoamingUtil.getRoamingUrl(context);
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }

        return domain;
    }

    /**
     * Removes lat, lng, city_id and suuid in place; a null map or an absent key is simply skipped.
     */
    public static void removeLocationParams(HashMap<String, Object> baseParams) {
        if (baseParams != null) {
            if (baseParams.containsKey(LAT)) {
                baseParams.remove(LAT);
            }
            if (baseParams.containsKey(LNG)) {
                baseParams.remove(LNG);
            }
            if (baseParams.containsKey(CITY_ID)) {
                baseParams.remove(CITY_ID);
            }
            if (baseParams.containsKey(SUUID)) {
                baseParams.remove(SUUID);
            }
        }
    }

    /**
     * Reads lang from the HTTP base parameters and treats a missing or non-string value as empty;
     * a primary-region language gets one page, a secondary or other-region language another, and
     * anything else, including a null context, gets the default page.
     */
    public static String getAgreementUrl(Context context) {
        if (context != null) {
            String lang = "";
            HashMap<String, Object> baseParams = PayBaseParamUtil.getHttpBaseParams(context);
            if (baseParams != null) {
                Object langValue = baseParams.get("lang");
                if (langValue instanceof String) {
                    lang = (String) langValue;
                }
            }

            if (AreaUtil.isPrimaryRegionLang(lang)) {
                return "https://page.example/policy-agreement/index.html?mode=1&cnt_id=21092318018";
            }
            if (AreaUtil.isSecondaryRegionLang(lang) || AreaUtil.isOtherRegionLang(lang)) {
                return "https://page.example/policy-agreement/index.html?mode=1&cnt_id=21092316015";
            }
        }
        return "https://page.example/policy-agreement/index.html?mode=1&cnt_id=21092216003";
    }
}
