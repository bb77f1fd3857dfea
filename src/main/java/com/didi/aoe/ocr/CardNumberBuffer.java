/*
 * Collects recognized card numbers in one list per length from 13 to 19 and, once their total
 * count reaches the threshold, turns the most common length into one number by a per-position
 * vote. add2 clears everything before adding once the buffer is full, and pickBestNumber clears it
 * after a pick, so each pick works on a fresh batch of threshold reads.
 */
package com.didi.aoe.ocr;

import android.util.SparseArray;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Buffer card number in length distribution
 */
public class CardNumberBuffer {

    private final SparseArray<List<String>> buffer = new SparseArray<>();

    private static final int MIN_CARD_LENGTH = 13;
    private static final int MAX_CARD_LENGTH = 19;

    private int threshold = 9;

    public CardNumberBuffer(@IntRange(from = 1) int threshold) {
        this.threshold = threshold;
        for (int i = MIN_CARD_LENGTH; i <= MAX_CARD_LENGTH; i++) {
            buffer.append(i, new ArrayList<String>());
        }
    }

    /**
     * Push one result
     */
    public void add2(@NonNull String result) {
        // Clearing a full buffer first means an unpicked full batch is dropped, not extended, so
        // the count never passes threshold; lengths outside 13 to 19 are ignored.
        if (isFull()) {
            clearAll();
        }

        if (MIN_CARD_LENGTH <= result.length() && MAX_CARD_LENGTH >= result.length()) {
            buffer.get(result.length()).add(result);
        }
    }

    /**
     * Remove all the cache results
     */
    public void clearAll() {
        for (int i = MIN_CARD_LENGTH; i <= MAX_CARD_LENGTH; i++) {
            buffer.get(i).clear();
        }
    }

    /**
     * Get the card number fitted from the most frequent length, once the buffer is full
     */
    public String pickBestNumber() {
        if (isFull()) {
            List<String> cardPendingList = null;

            for (int length = MIN_CARD_LENGTH; length <= MAX_CARD_LENGTH; length++) {
                // The strict comparison keeps the shorter length on ties; with threshold 9, six
                // 16-digit and three 19-digit reads select the 16-digit list.
                if (cardPendingList == null || cardPendingList.size() < buffer.get(length).size()) {
                    cardPendingList = buffer.get(length);
                }
            }

            String cardNumber = null;

            if (cardPendingList != null) {
                if (cardPendingList.size() > 2) {
                    // Try to fit a card number
                    StringBuffer fitResult = new StringBuffer(cardPendingList.get(0).length());

                    for (int i = 0; i < cardPendingList.get(0).length(); i++) {
                        int[] dist = new int[127];
                        char pick = '0';
                        int member = 0;
                        for (int j = 0; j < cardPendingList.size(); j++) {
                            char c = cardPendingList.get(j).charAt(i);
                            dist[c]++;
                            // The >= lets a later character win a tie: reads with '1', '7', '1',
                            // '7' at one position pick '7'. All reads in a list share its length,
                            // so charAt(i) stays in range.
                            if (dist[c] >= member) {
                                member = dist[c];
                                pick = c;
                            }
                        }
                        fitResult.append(pick);
                    }

                    cardNumber = fitResult.toString();
                } else if (cardPendingList.size() > 0) {
                    // One or two reads give no majority, so the first one is taken.
                    cardNumber = cardPendingList.get(0);
                }

                clearAll();
            }

            return cardNumber;
        }

        return null;
    }

    public boolean isFull() {
        int allCount = 0;
        for (int length = MIN_CARD_LENGTH; length <= MAX_CARD_LENGTH; length++) {
            allCount += buffer.get(length).size();
        }

        return allCount >= threshold;
    }

    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int length = MIN_CARD_LENGTH; length <= MAX_CARD_LENGTH; length++) {
            stringBuffer.append(length).append(' ').append(buffer.get(length).size())
                    .append(", ");
        }

        return stringBuffer.toString();
    }
}
