/*
 * Entry points for the add, delete and verify card flows, each started with an operation type and
 * its own parameter object. Add and verify can be started from an Activity or a Fragment; delete
 * can only be started from a FragmentActivity.
 */
package com.didi.payment.creditcard.open;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public interface IGlobalCreditCardApi {

    /**
     * fragment嵌套启动添加卡页面
     */
    void addCardInFragment(Fragment fragment, int operationType, DidiGlobalAddCardData.AddCardParam addCardParam);

    /**
     * 添加新卡
     */
    void addCardInActivity(Activity activity, int operationType, DidiGlobalAddCardData.AddCardParam addCardParam);

    void deleteCardInActivity(FragmentActivity fragmentActivity, int operationType,
                              DidiGlobalDeleteCardData.DeleteCardParam deleteCardParam);

    void verifyCardInActivity(FragmentActivity fragmentActivity, int operationType,
                            DidiGlobalVerifyCardData.VerifyCardParam verifyCardParam);

    void verifyCardInFragment(Fragment fragment, int operationType,
                           DidiGlobalVerifyCardData.VerifyCardParam verifyCardParam);

}
