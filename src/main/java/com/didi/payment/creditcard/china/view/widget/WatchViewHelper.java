/*
 * Drives a card-entry form: it takes the form's views, wires text and focus listeners to the card
 * number, expiry and security-code fields, and hands validation and title and icon updates to a
 * CheckViewHelper built from the country's bin rule. Every text change re-evaluates the commit
 * button. The date and code watchers validate once input reaches full length, and a valid date
 * moves focus forward; a number reported by the number watcher moves focus to the date once it is
 * 19 characters and valid. Leaving a non-empty field validates it. The cardType value decides
 * whether the protocol icon takes part in the button check.
 */
package com.didi.payment.creditcard.china.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.base.binrule.CardBinRuleFactory;
import com.didi.payment.creditcard.base.binrule.ICardBinRule;
import com.didi.payment.creditcard.china.omega.OmegaUtils;

public class WatchViewHelper {

    /**
     * Shared by every listener here and built in the constructor from the country's bin rule.
     */
    private CheckViewHelper checkViewHelper;

    private CardEditText cardNoEdit;
    private TextView cardNoTitle;

    private CardEditText dateEdit;
    private TextView dateTitle;

    private CardEditText cvvEdit;
    private TextView cvvTitle;

    private Button commitButton;
    private ImageView protocolIcon;
    private ImageView cardIcon;
    /**
     * Compared against 0xC0 by the button and protocol listeners; it stays 0 until setCardType is
     * called.
     */
    private int cardType;

    private Context context;

    public WatchViewHelper(Context context, String countryId) {
        this.context = context;
        ICardBinRule cardBinRule = CardBinRuleFactory.create(context, countryId);
        checkViewHelper = new CheckViewHelper(context, cardBinRule);
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    /**
     * Matches each view by its id and casts it into its field, skipping views with other ids. The
     * listener setup that follows dereferences the card, date, cvv and protocol fields, so all of
     * them must be among the views or a NullPointerException is thrown. A null or empty array
     * returns before any listener is attached.
     */
    public void bindViews(View... views) {
        if (views == null || views.length == 0) {
            return;
        }
        for (View view : views) {
            int id = view.getId();
            if (id == R.id.et_card) {
                cardNoEdit = (CardEditText) view;
            } else if (id == R.id.et_date) {
                dateEdit = (CardEditText) view;
            } else if (id == R.id.et_cvv) {
                cvvEdit = (CardEditText) view;
            } else if (id == R.id.btn_commit) {
                commitButton = (Button) view;
            } else if (id == R.id.iv_card_icon) {
                cardIcon = (ImageView) view;
            } else if (id == R.id.tv_card_no_title) {
                cardNoTitle = (TextView) view;
            } else if (id == R.id.tv_date_title) {
                dateTitle = (TextView) view;
            } else if (id == R.id.tv_cvv_title) {
                cvvTitle = (TextView) view;
            } else if (id == R.id.iv_protocol) {
                protocolIcon = (ImageView) view;
            }
        }

        bindCardNoListeners();
        bindDateListeners();
        bindCvvListeners();
        bindProtocolListener();
    }

    private void bindCardNoListeners() {
        // The number watcher reports changes through cardBinListener, while checkWatcher refreshes
        // the commit button on each edit.
        CardNoWatcher cardNoWatcher = new CardNoWatcher(cardNoEdit);
        cardNoWatcher.setCardBinCheckListener(cardBinListener);
        cardNoEdit.addTextChangedListener(cardNoWatcher);
        cardNoEdit.addTextChangedListener(checkWatcher);
        cardNoEdit.setOnFocusChangeListener(focusListener);
    }

    private void bindDateListeners() {
        dateEdit.addTextChangedListener(checkWatcher);
        dateEdit.addTextChangedListener(dateWatcher);
        dateEdit.setOnFocusChangeListener(focusListener);
    }

    private void bindCvvListeners() {
        cvvEdit.addTextChangedListener(checkWatcher);
        cvvEdit.addTextChangedListener(cvvWatcher);
        cvvEdit.setOnFocusChangeListener(focusListener);
    }

    private void bindProtocolListener() {
        protocolIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only when cardType is 0xC0 does a tap toggle the icon's selected state and
                // recompute the button; otherwise taps do nothing.
                if (cardType == 0xC0) {
                    view.setSelected(!view.isSelected());
                    checkViewHelper.updateButtonWithCardIcon(cardNoEdit, dateEdit, cvvEdit, protocolIcon, commitButton);
                }
            }
        });
    }

    /**
     * Clears any error title first. Then, if the reported value has 19 characters and passes
     * checkNumber, focus moves to the date field. The card icon, cvv hint and cvv error text are
     * refreshed for every reported value, including shorter ones.
     */
    private CardNoWatcher.CardBinCheckListener cardBinListener = new CardNoWatcher.CardBinCheckListener() {
        @Override
        public void onCardBinChecked(String bin) {
            checkViewHelper.resetNumberTitle(cardNoTitle);
            if (bin != null && bin.length() == 19 && checkViewHelper.checkNumber(cardNoEdit, cardNoTitle)) {
                dateEdit.requestFocus();
            }

            checkViewHelper.updateCardIcon(cardIcon, bin);
            applyCvvHint(bin, false);
            applyCvvError(bin);
        }
    };

    private TextWatcher checkWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Attached to all three fields, so the commit button follows every keystroke; for 0xC0
            // the protocol icon is also passed in.
            if (cardType == 0xC0) {
                checkViewHelper.updateButtonWithCardIcon(cardNoEdit, dateEdit, cvvEdit, protocolIcon, commitButton);
            } else {
                checkViewHelper.updateButton(cardNoEdit, dateEdit, cvvEdit, commitButton);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher dateWatcher = new TextWatcher() {
        // Holds the text from before the current edit, so afterTextChanged can tell typing apart
        // from deleting.
        private String previousText = "";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Inserts the slash only while the text grows. Typing 1 and then 2 turns 12 into 12/,
            // but deleting from 12/ back to 12 leaves it alone, so the slash can be erased.
            // setText runs this watcher again, and that nested pass finds the slash and inserts
            // nothing.
            if (s.length() >= 2 && previousText.length() < s.length()) {
                String text = s.toString();
                if (!text.contains("/")) {
                    StringBuilder sb = new StringBuilder(text);
                    sb.insert(2, "/");
                    dateEdit.setText(sb);
                    // Moves the cursor to the end so typing continues after the inserted slash.
                    dateEdit.setSelection(dateEdit.getText().length());
                }
            }
            checkViewHelper.resetDateTitle(dateTitle);
            // Five characters is two characters, a slash and two more, for example 12/25. Only
            // then is the date checked and, if valid, focus moved to the cvv field.
            if (s != null && s.toString().trim().length() == 5) {
                if (checkViewHelper.checkDate(dateEdit, dateTitle)) {
                    cvvEdit.requestFocus();
                }
            }
        }
    };

    private TextWatcher cvvWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            checkViewHelper.resetCodeTitle(cvvTitle);
            // Only a four-character code is checked while typing; a shorter code is checked when
            // the field loses focus.
            if (s != null && s.toString().trim().length() == 4) {
                checkViewHelper.checkCode(cardNoEdit, cvvEdit, cvvTitle);
            }
        }
    };

    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            int id = v.getId();
            if (id == R.id.et_card) {
                if (!hasFocus) {
                    if (cardNoEdit.getTextWithoutSpace().length() != 0) {
                        checkViewHelper.checkNumber(cardNoEdit, cardNoTitle);
                    }
                } else {
                    OmegaUtils.trackEvent(context, "pas_creditcard_cardnumber_ck");
                }
            } else if (id == R.id.et_date) {
                if (!hasFocus) {
                    if (dateEdit.getTextWithoutSpace().length() != 0) {
                        checkViewHelper.checkDate(dateEdit, dateTitle);
                    }
                } else {
                    OmegaUtils.trackEvent(context, "pas_creditcard_validity_ck");
                }
            } else if (id == R.id.et_cvv) {
                if (!hasFocus) {
                    if (cvvEdit.getTextWithoutSpace().length() != 0) {
                        checkViewHelper.checkCode(cardNoEdit, cvvEdit, cvvTitle);
                    }
                } else {
                    OmegaUtils.trackEvent(context, "pas_creditcard_vcode_ck");
                }
                //更新cvv hint
                applyCvvHint(cardNoEdit.getTextWithoutSpace(), hasFocus);
            }
        }
    };

    /**
     * Numbers starting with 34 or 37 get the four-digit form. For a number starting 3712, a
     * focused field shows 1234 and an unfocused one shows the cid hint. All other numbers,
     * including an empty one, get 123 or the cvv hint.
     */
    private void applyCvvHint(String card, boolean focused) {
        String cvvText = context.getResources().getString(R.string.one_payment_creditcard_code_hint_cvv);
        String cidText = context.getResources().getString(R.string.one_payment_creditcard_code_hint_cid);
        if (!TextUtils.isEmpty(card) && (card.startsWith("34") || card.startsWith("37"))) {
            if (focused) {
                cvvEdit.setHint("1234");
            } else {
                cvvEdit.setHint(cidText);
            }
        } else {
            if (focused) {
                cvvEdit.setHint("123");
            } else {
                cvvEdit.setHint(cvvText);
            }
        }
    }

    /**
     * When the number's prefix changes, swaps a cvv error already on screen for the cid error, or
     * back the other way; any other title text is left as it is.
     */
    private void applyCvvError(String card) {
        String curText = cvvTitle.getText().toString().trim();
        String cvvText = context.getResources().getString(R.string.one_payment_creditcard_error_cvv);
        String cidText = context.getResources().getString(R.string.one_payment_creditcard_error_cid);
        if (!TextUtils.isEmpty(card) && (card.startsWith("34") || card.startsWith("37"))) {
            if (curText.equals(cvvText)) {
                cvvTitle.setText(cidText);
            }
        } else {
            if (curText.equals(cidText)) {
                cvvTitle.setText(cvvText);
            }
        }
    }
}
