/*
 * Drives the validation look of a card form. It enables the submit button when CheckUtil accepts
 * all inputs, and switches each field title between an error message in red and its normal label
 * in black. It also picks a brand icon from the bin rule. State lives on the views as tags:
 * STATE_ERROR or STATE_NORMAL on titles, and the bank code on the icon. Repeated checks therefore
 * skip updates that would change nothing.
 */
package com.didi.payment.creditcard.china.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.base.binrule.ICardBinRule;
import com.didi.payment.creditcard.china.utils.CheckUtil;
import com.didi.sdk.util.TextUtil;

/**
 * 各种文案、icon等逻辑判断
 *
 */
public class CheckViewHelper {

    private Context context;
    private ICardBinRule binRule;

    /**
     * Title tags; a view with no tag matches neither, so the first check or reset always writes
     * the title.
     */
    private static final int STATE_ERROR = 0;
    private static final int STATE_NORMAL = 1;

    /**
     * Resolved once in the constructor from the form's colour resources.
     */
    private int normalColor;
    private int errorColor;

    public CheckViewHelper(Context context, ICardBinRule binRule) {
        this.context = context;
        this.binRule = binRule;
        normalColor = ContextCompat.getColor(context, R.color.one_payment_creditcard_text_black);
        errorColor = ContextCompat.getColor(context, R.color.one_payment_creditcard_text_red);
    }

    /**
     * A null tag fails on unboxing and a non-integer tag fails the cast; both are caught and count
     * as no match.
     */
    private boolean isStateTag(View textView, int tag) {
        boolean result = false;
        try {
            result = (int) textView.getTag() == tag;
        } catch (Exception e) {
        }
        return result;
    }

    public void updateButton(CardEditText cardNumberText, CardEditText dateText, CardEditText cvvText, Button button) {
        // Delegates with a null icon, so only the three text fields decide.
        updateButtonWithCardIcon(cardNumberText, dateText, cvvText, null, button);
    }

    public void updateButtonWithCardIcon(CardEditText cardNumberText, CardEditText dateText, CardEditText cvvText, ImageView cardIcon, Button button) {

        boolean cardIconIsSelected = true;  // 未传入图标时视为已选中

        if (cardIcon != null) {
            cardIconIsSelected = cardIcon.isSelected();
        }

        // All three texts are stripped of spaces before validation, and the button's enabled state
        // follows the combined result.
        button.setEnabled(CheckUtil.isValidInput(context, cardNumberText.getTextWithoutSpace(),
                dateText.getTextWithoutSpace(), cvvText.getTextWithoutSpace(), binRule, cardIconIsSelected));
    }

    public boolean checkDate(CardEditText dateText, TextView dateTitle) {
        // An empty error string means the date is valid.
        String str = CheckUtil.getExpiryError(context, dateText.getTextWithoutSpace());

        if (!TextUtil.isEmpty(str)) {
            // The message is refreshed on every failure, as in checkNumber and checkCode; the
            // colour and tag change only on the transition into error.
            dateTitle.setText(str);
            if (!isStateTag(dateTitle, STATE_ERROR)) {
                dateTitle.setTextColor(errorColor);
                dateTitle.setTag(STATE_ERROR);
            }
            return false;
        }
        // The title goes back to normal only from another state, so repeated valid input doesn't
        // rewrite the label.
        if (!isStateTag(dateTitle, STATE_NORMAL)) {
            dateTitle.setText(R.string.one_payment_creditcard_date_title);
            dateTitle.setTextColor(normalColor);
            dateTitle.setTag(STATE_NORMAL);
        }
        return true;
    }

    public boolean checkNumber(CardEditText cardNumberText, TextView cardNumberTitle) {
        // The card number is checked against the bin rule given to the constructor, with the same
        // error and normal switching as checkDate.
        String str = CheckUtil.getCardNumberError(context, cardNumberText.getTextWithoutSpace(), binRule);

        if (!TextUtil.isEmpty(str)) {
            cardNumberTitle.setText(str);
            if (!isStateTag(cardNumberTitle, STATE_ERROR)) {
                cardNumberTitle.setTextColor(errorColor);
                cardNumberTitle.setTag(STATE_ERROR);
            }
            return false;
        }
        if (!isStateTag(cardNumberTitle, STATE_NORMAL)) {
            cardNumberTitle.setText(R.string.one_payment_creditcard_number_title);
            cardNumberTitle.setTextColor(normalColor);
            cardNumberTitle.setTag(STATE_NORMAL);
        }
        return true;
    }

    public boolean checkCode(CardEditText cvvText, CardEditText dateText, TextView codeTitle) {
        // getCvvError receives an empty string as its first argument.
        String str = CheckUtil.getCvvError(context, "", cvvText.getTextWithoutSpace());

        if (!TextUtil.isEmpty(str)) {
            codeTitle.setText(str);
            if (!isStateTag(codeTitle, STATE_ERROR)) {
                codeTitle.setTextColor(errorColor);
                codeTitle.setTag(STATE_ERROR);
            }
            return false;
        }
        if (!isStateTag(codeTitle, STATE_NORMAL)) {
            codeTitle.setText(R.string.one_payment_creditcard_code_title);
            codeTitle.setTextColor(normalColor);
            codeTitle.setTag(STATE_NORMAL);
        }
        return true;
    }

    /**
     * Restores the normal date label without running a check; a title that is already normal is
     * left alone.
     */
    public void resetDateTitle(TextView dateTitle) {
        if (!isStateTag(dateTitle, STATE_NORMAL)) {
            dateTitle.setText(R.string.one_payment_creditcard_date_title);
            dateTitle.setTextColor(normalColor);
            dateTitle.setTag(STATE_NORMAL);
        }
    }

    /**
     * Same as resetDateTitle, for the card-number title.
     */
    public void resetNumberTitle(TextView numberTitle) {
        if (!isStateTag(numberTitle, STATE_NORMAL)) {
            numberTitle.setText(R.string.one_payment_creditcard_number_title);
            numberTitle.setTextColor(normalColor);
            numberTitle.setTag(STATE_NORMAL);
        }
    }

    /**
     * Same as resetDateTitle, for the security-code title.
     */
    public void resetCodeTitle(TextView codeTitle) {
        if (!isStateTag(codeTitle, STATE_NORMAL)) {
            codeTitle.setText(R.string.one_payment_creditcard_code_title);
            codeTitle.setTextColor(normalColor);
            codeTitle.setTag(STATE_NORMAL);
        }
    }

    public void updateCardIcon(ImageView cardIcon, String cardNo) {

        // A null rule or empty number shows the default icon and clears the cached bank code.
        if (binRule == null || TextUtils.isEmpty(cardNo)) {
            cardIcon.setImageResource(R.drawable.one_payment_creditcard_bank_default);
            cardIcon.setTag(null);
            return;
        }

        int bankCode = binRule.getCardType(cardNo);
        // Skips the image change when the tag already holds this code; for example, typing more
        // digits of a card already read as code 1 does nothing.
        if (isStateTag(cardIcon, bankCode)) {
            return;
        }

        cardIcon.setTag(bankCode);
        // Codes 1 to 11 each map to a brand drawable, and 0 or any other code gets the default
        // icon. The code is cached either way, so the same code returns early next time.
        switch (bankCode) {
            case 1:
                cardIcon.setImageResource(R.drawable.one_payment_creditcard_bank_visa);
                break;
            case 2:
                cardIcon.setImageResource(R.drawable.one_payment_creditcard_bank_mastercard);
                break;
            case 3:
                cardIcon.setImageResource(R.drawable.one_payment_creditcard_bank_elo);
                break;
            case 4:
                cardIcon.setImageResource(R.drawable.one_payment_creditcard_bank_amex);
                break;
            case 5:
                cardIcon.setImageResource(R.drawable.one_payment_creditcard_bank_unipay);
                break;
            case 6:
                cardIcon.setImageResource(R.drawable.one_payment_creditcard_bank_diners);
                break;
            case 7:
                cardIcon.setImageResource(R.drawable.one_payment_creditcard_bank_discover);
                break;
            case 8:
                cardIcon.setImageResource(R.drawable.one_payment_creditcard_bank_jcb);
                break;
            case 9:
                cardIcon.setImageResource(R.drawable.one_payment_creditcard_bank_hipercard);
                break;
            case 10:
                cardIcon.setImageResource(R.drawable.one_payment_creditcard_bank_hiper);
                break;
            case 11:
                cardIcon.setImageResource(R.drawable.one_payment_creditcard_bank_maestro);
                break;
            case 0:
            default:
                cardIcon.setImageResource(R.drawable.one_payment_creditcard_bank_default);
                break;
        }
    }
}
