package com.didi.payment.creditcard.base.binrule;

/**
 * What the card number's first digits (its BIN) tell: the brand (1 Visa, 2 Mastercard, 3 Elo,
 * 4 Amex, 5 UnionPay, 6 Diners, 7 Discover, 8 JCB, 9 Hipercard, 10 Hiper, 11 Maestro, 0 unknown),
 * the issuing domain (1 domestic UnionPay, 2 international) and the bank card type (the brand
 * code).
 */
public interface ICardBinRule {
    int getCardType(String cardNumber);

    int getDomain(String cardNumber);

    int getBankcardType(String cardNumber);
}
