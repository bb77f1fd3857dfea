/*
 * Validates credit card form input and turns failed checks into user-facing error strings.
 * isValidInput chains the private checks into one yes/no answer. getCardNumberError,
 * getExpiryError and getCvvError each run a subset of those checks and return the localized
 * message of the first failure, or an empty string when the field passes. The country rules read
 * the "country" and "trip_country" parameters through PayBaseParamUtil and the bin status from the
 * supplied ICardBinRule, and they are skipped when the context or the rule is null. The error
 * methods also increment OmegaErrorCounter counters as a side effect.
 */
package com.didi.payment.creditcard.china.utils;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.base.utils.PayBaseParamUtil;
import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.base.binrule.ICardBinRule;
import com.didi.payment.creditcard.china.omega.OmegaErrorCounter;
import com.didi.sdk.util.TextUtil;

import java.util.Calendar;

public class CheckUtil {

    /**
     * Card numbers starting with either prefix need a code of exactly four characters; all other
     * numbers accept three or four.
     */
    private static final String[] AMEX_PREFIXES = new String[] {"34", "37"};

    /**
     * Conditions are evaluated left to right with short-circuit, so later checks and their parsing
     * run only when earlier ones pass. realNameValidate is a result computed by the caller and is
     * only ANDed in, so false rejects an otherwise valid card.
     */
    public static boolean isValidInput(Context context, String cardNumber, String expiryDate, String cvv, ICardBinRule cardBinRule, boolean realNameValidate) {
        return isNotBlockedCountry(context, cardNumber, cardBinRule) &&
                isAllowedForAuTrip(context, cardNumber, cardBinRule) &&
                passesLuhnCheck(cardNumber) &&
                hasValidCardLength(cardNumber) &&
                isValidExpiry(expiryDate) &&
                isValidCvv(cardNumber, cvv) &&
                realNameValidate;
    }

    /** on AU trips, cards with bin status 5 are only accepted when they start with 62 */
    private static boolean isAllowedForAuTrip(Context context, String cardNumber, ICardBinRule cardBinRule) {
        // The card is rejected only when all of these hold: context and rule are present, the trip
        // country is exactly "AU" (case-sensitive, unlike the CN check), the bin status is 5, the
        // number is non-empty and it does not start with "62". getCardType is called before the
        // emptiness test.
        return context == null || cardBinRule == null ||
                !"AU".equals(PayBaseParamUtil.getStringParam(context, "trip_country")) ||
                cardBinRule.getCardType(cardNumber) != 5 ||
                TextUtils.isEmpty(cardNumber) ||
                cardNumber.startsWith("62");
    }

    private static boolean isValidAmexCid(String cvv) {
        return !TextUtils.isEmpty(cvv) && cvv.length() == 4;
    }

    private static boolean isValidCvvLength(String cvv) {
        return !TextUtil.isEmpty(cvv) && (cvv.length() == 3 || cvv.length() == 4);
    }

    private static boolean hasValidCardLength(String cardNumber) {
        // Length is measured on the raw string, spaces included, so "4111 1111 1111 1111" counts
        // as 19 characters here even though the Luhn check strips the spaces.
        return !TextUtil.isEmpty(cardNumber) && cardNumber.length() >= 13 && cardNumber.length() <= 19;
    }

    private static boolean isValidExpiry(String expiry) {
        if (TextUtils.isEmpty(expiry))
            return false;
        // Slashes are removed, so both "12/25" and "1225" become "1225", giving month "12" and
        // year "2025". Anything that is not exactly four characters after stripping fails.
        expiry = expiry.replaceAll("/", "");
        if (expiry.length() == 4) {
            String year = "20" + expiry.substring(2, 4);
            String month = expiry.substring(0, 2);
            return isValidMonth(month) && isNotExpired(year, month);
        }
        return false;
    } // check it's valid card when validate the expired date

    /** in CN, cards with bin status 4 or 5 are rejected */
    private static boolean isNotBlockedCountry(Context context, String cardNumber, ICardBinRule cardBinRule) {
        if (context != null && cardBinRule != null) {
            String countryCode = PayBaseParamUtil.getStringParam(context,"country");
            // The country code is matched case-insensitively, so "cn" is blocked too.
            if ("CN".equalsIgnoreCase(countryCode)) {
                int type = cardBinRule.getCardType(cardNumber);
                if (type == 5
                        || type == 4) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean passesLuhnCheck(String cardNumber) {
        if (TextUtil.isEmpty(cardNumber))
            return false;
        // Only spaces are removed; each remaining character is parsed as a single digit.
        cardNumber = cardNumber.replaceAll(" ", "");
        // The Luhn algorithm is basically a CRC type system for checking the validity of an entry.
        // All major credit cards use numbers that will pass the Luhn check. Also, all of them are
        // based on MOD 10.
        int s1 = 0, s2 = 0;
        String reverse = new StringBuffer(cardNumber).reverse().toString();
        for (int i = 0; i < reverse.length(); i++) {
            int digit = Integer.parseInt(reverse.substring(i, i + 1));
            if (i % 2 == 0) {// this is for odd digits; they are 1-indexed in the algorithm
                s1 += digit;
            } else {// add 2 * digit for 0-4, add 2 * digit - 9 for 5-9
                s2 += 2 * digit;
                if (digit >= 5) {
                    s2 -= 9;
                }
            }
        }
        // Worked example "79927398713": reversed, the even-index digits 3,7,9,7,9,7 sum to 42 and
        // the doubled odd-index digits 1,8,3,2,9 give 2+7+6+4+9=28, total 70, which passes.
        return (s1 + s2) % 10 == 0;
    }

    private static boolean isValidCvv(String cardNumber, String cvv) {
        // Only the length of the code is checked, not whether its characters are digits.
        if (!TextUtils.isEmpty(cardNumber) && (cardNumber.startsWith(CheckUtil.AMEX_PREFIXES[0])
                || cardNumber.startsWith(CheckUtil.AMEX_PREFIXES[1]))) {
            if (!isValidAmexCid(cvv)) {
                return false;
            }
        } else {
            if (!isValidCvvLength(cvv)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks run in a fixed order (AU rule, CN block, length, Luhn) and the first failure wins, so
     * a CN-blocked number that is also too short reports the CN message. The AU branch increments
     * no counter; each of the others increments one. With a null context both country checks pass
     * and every message is "".
     */
    public static String getCardNumberError(Context ctx, String cardNumber, ICardBinRule cardBinRule) {
        String errorCusError = getStringOrEmpty(ctx, R.string.one_payment_creditcard_error_card_number);
        String errorCusErrorLength = getStringOrEmpty(ctx, R.string.one_payment_creditcard_error_card_length);
        String errorNotSupportAU = getStringOrEmpty(ctx, R.string.one_payment_creditcard_error_card_au_union_pay);
        String errorNotSupportAC = getStringOrEmpty(ctx, R.string.one_payment_creditcard_error_card_union_amex_pay);
        if (!isAllowedForAuTrip(ctx, cardNumber, cardBinRule)) {
            return errorNotSupportAU;
        } else if (!isNotBlockedCountry(ctx, cardNumber, cardBinRule)) {
            OmegaErrorCounter.countCupCnNotSupported();
            return errorNotSupportAC;
        } else if (!hasValidCardLength(cardNumber)) {
            OmegaErrorCounter.countInvalidCardNoLength();
            return errorCusErrorLength;
        } else if (!passesLuhnCheck(cardNumber)) {
            OmegaErrorCounter.countInvalidCardNo();
            return errorCusError;
        }
        return "";
    }

    /**
     * Applies the same expiry rules as isValidInput and returns "" when the date is valid.
     */
    public static String getExpiryError(Context ctx, String expiryDate) {
        String errorColor = getStringOrEmpty(ctx, R.string.one_payment_creditcard_error_date);
        if (!isValidExpiry(expiryDate)) {
            OmegaErrorCounter.countInvalidValidationDate();
            return errorColor;
        }
        return "";
    }

    /**
     * Mirrors isValidCvv but picks the CID message for numbers starting with 34 or 37 and the CVV
     * message otherwise; both failures use the same counter.
     */
    public static String getCvvError(Context ctx, String cardNumber, String cvv) {
        String errorCard = getStringOrEmpty(ctx, R.string.one_payment_creditcard_error_cvv);
        String errorCid = getStringOrEmpty(ctx, R.string.one_payment_creditcard_error_cid);
        if (!TextUtils.isEmpty(cardNumber) && (cardNumber.startsWith(CheckUtil.AMEX_PREFIXES[0])
                || cardNumber.startsWith(CheckUtil.AMEX_PREFIXES[1]))) {
            if (!isValidAmexCid(cvv)) {
                OmegaErrorCounter.countInvalidCvv();
                return errorCid;
            }
        } else {
            if (!isValidCvvLength(cvv)) {
                OmegaErrorCounter.countInvalidCvv();
                return errorCard;
            }
        }
        return "";
    }

    /**
     * A null context yields "" instead of resolving the resource.
     */
    private static String getStringOrEmpty(Context context, int resId) {
        if (context == null) {
            return "";
        }
        return context.getString(resId);
    }

    private static boolean isNotExpired(String year, String month) {// check it's valid card expired date when validate the expired date
        final Calendar now = Calendar.getInstance();
        final int currentYear = now.get(Calendar.YEAR);
        final int currentMonth = now.get(Calendar.MONTH) + 1; // zero based
        final int providedYear = Integer.parseInt(year);
        final int providedMonth = Integer.parseInt(month);
        // An expiry in the current month and year still counts as valid; only earlier months of
        // the current year or earlier years fail.
        return (providedYear > currentYear || (providedYear == currentYear && providedMonth >= currentMonth));
    }
    private static final String[] MONTHS = new String[] {"01", "02", "03","04", "05", "06","07", "08", "09","10", "11", "12"};

    /**
     * Only the exact two-digit forms "01" to "12" match, so "1", "00" and "13" fail.
     */
    private static boolean isValidMonth(String month) {
        if (TextUtil.isEmpty(month))
            return false;
        for (String s : MONTHS) {
            if (s.equals(month)) {
                return true;
            }
        }
        return false;
    }


}
