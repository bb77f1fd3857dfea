package com.didi.unifylogin.base.net.pojo.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * What cancelling the account will remove, or why it cannot be cancelled.
 */
public class DeleteAccountResponse extends BaseResponse {
    @SerializedName("sub_title")
    private String subTitle;
    @SerializedName("warning_text")
    private String warningText;
    private List<DeleteContent> contents;
    @SerializedName("error_contents")
    private List<DeleteContent> errorContents;

    public String getSubTitle() {
        return subTitle;
    }

    public String getWarningText() {
        return warningText;
    }

    public List<DeleteContent> getContents() {
        return contents;
    }

    public List<DeleteContent> getErrorContents() {
        return errorContents;
    }

    public static class DeleteContent implements Serializable {
        public static final int TYPE_TEXT = 0;
        public static final int TYPE_DIVIDER = 1;

        private int type;
        private String text;
        private String title;
        private String desc;

        public int getType() {
            return type;
        }

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title != null ? title : text;
        }

        public String getDesc() {
            return desc;
        }

        public DeleteContent setText(String text) {
            this.text = text;
            return this;
        }

        public DeleteContent setType(int type) {
            this.type = type;
            return this;
        }
    }
}
