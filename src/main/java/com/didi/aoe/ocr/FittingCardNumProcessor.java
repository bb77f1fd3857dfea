/*
 * Passes a read through at once when it equals the previous call's input, clearing the buffer;
 * otherwise buffers it and returns CardNumberBuffer's vote once nine reads gather, else null.
 */
package com.didi.aoe.ocr;

import androidx.annotation.NonNull;

/**
 * 拟合卡号
 *
 */
public class FittingCardNumProcessor extends AbsProcessor {

    private final CardNumberBuffer buffer = new CardNumberBuffer(9);

    // 上一次的输入，连续相同时直接返回
    private String lastInput;

    @Override
    public String process(@NonNull String input) {
        String cardNumber = null;

        if (input.equals(lastInput)) {
            buffer.clearAll();
            cardNumber = input;
        } else {
            buffer.add2(input);
            lastInput = input;
            cardNumber = buffer.pickBestNumber();
        }

        return cardNumber;
    }
}
