package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.net.pojo.response.DeleteAccountResponse;

import java.util.List;

public interface ICancelView extends IPromptView {

    void showDeleteDialog();

    void showDeleteContents(List<DeleteAccountResponse.DeleteContent> list);

    default void setDeleteContents(List<DeleteAccountResponse.DeleteContent> list) {
        showDeleteContents(list);
    }

    default void showWarning(boolean isImportant, String text) {
        setWarningText(isImportant, text);
    }

    default void setNextButtonText(String text) {
        setButtonText(text);
    }

    /**
     * The user read what will be removed: ask for the final confirmation.
     */
    default void proceedToNext() {
        showDeleteDialog();
    }
}
