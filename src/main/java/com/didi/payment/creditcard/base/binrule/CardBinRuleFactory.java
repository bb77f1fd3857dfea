package com.didi.payment.creditcard.base.binrule;

import android.content.Context;
import android.text.TextUtils;

/**
 * The BIN rule of the cards a region accepts (by the config name or country the caller has).
 */
public class CardBinRuleFactory {

    public static ICardBinRule create(Context context, String region) {
        return new PrefixBinRule("BR".equalsIgnoreCase(region));
    }

    /**
     * Brand by the number's leading digits, the ranges the card brands publish.
     */
    static class PrefixBinRule implements ICardBinRule {
        private final boolean brazil;

        PrefixBinRule(boolean brazil) {
            this.brazil = brazil;
        }

        @Override
        public int getCardType(String cardNumber) {
            String n = cardNumber == null ? "" : cardNumber.replaceAll("[^0-9]", "");
            if (TextUtils.isEmpty(n)) {
                return 0;
            }
            if (brazil && (n.startsWith("636368") || n.startsWith("438935") || n.startsWith("504175")
                    || n.startsWith("451416") || n.startsWith("509") || n.startsWith("650"))) {
                return 3;
            }
            if (brazil && (n.startsWith("606282") || n.startsWith("3841"))) {
                return 9;
            }
            if (brazil && n.startsWith("637")) {
                return 10;
            }
            if (n.startsWith("4")) {
                return 1;
            }
            int two = prefix(n, 2);
            int four = prefix(n, 4);
            if ((two >= 51 && two <= 55) || (four >= 2221 && four <= 2720)) {
                return 2;
            }
            if (two == 34 || two == 37) {
                return 4;
            }
            if (two == 62) {
                return 5;
            }
            if (two == 36 || two == 38 || (prefix(n, 3) >= 300 && prefix(n, 3) <= 305)) {
                return 6;
            }
            if (four == 6011 || two == 65 || (prefix(n, 3) >= 644 && prefix(n, 3) <= 649)) {
                return 7;
            }
            if (four >= 3528 && four <= 3589) {
                return 8;
            }
            if (two == 50 || (two >= 56 && two <= 69)) {
                return 11;
            }
            return 0;
        }

        @Override
        public int getDomain(String cardNumber) {
            return getCardType(cardNumber) == 5 ? 1 : 2;
        }

        @Override
        public int getBankcardType(String cardNumber) {
            return getCardType(cardNumber);
        }

        private static int prefix(String n, int length) {
            if (n.length() < length) {
                return -1;
            }
            return Integer.parseInt(n.substring(0, length));
        }
    }
}
