/*
 * Holds the data object of a response that lists the user's status in each business: app-level
 * data, the business list, and the user's cell, email, first name and last name. findBizInfoById
 * scans the list to pick one BizInfo by id, and BizInfo turns its numeric status into the
 * isBizAvailable and isLogin checks. AppData carries the app name, a phone number and a
 * string-to-integer business id map read from nav2bizid. The user fields have chaining setters,
 * while the list and the app data have getters only.
 */
package com.didi.unifylogin.base.net.pojo.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 用户所有的业务状态信息 data数据
 */
@SuppressWarnings({"unused", "InstanceVariableMayNotBeInitialized"})
public class AllBizStatusData implements Serializable {

    /**
     * app端相关的数据信息
     */
    @SerializedName("app")
    private AppData appData;

    /**
     * 业务列表
     * <b>biz_list</b>
     */
    @SerializedName("biz_list")
    private List<BizInfo> bizInfoList;

    /**
     * 手机号
     * <b>cell</b>
     */
    private String cell;

    /**
     * 邮箱地址
     * <b>email</b>
     */
    private String email;

    /**
     * 用户的名称，姓名
     * <b>first_name</b>
     */
    @SerializedName("first_name")
    private String firstName;

    /**
     * 用户的名称，姓名
     * <b>last_name</b>
     */
    @SerializedName("last_name")
    private String lastName;

    public AppData getAppData() {
        return appData;
    }

    // Linear scan that returns the first entry whose bizId equals the argument, so with duplicate
    // ids the earlier entry wins. A null list, an empty list or no match returns null. Example:
    // with ids [1, 2], bizId 2 returns the second entry and bizId 3 returns null. A null element
    // in the list throws in getBizIdOf.
    public BizInfo findBizInfoById(int bizId) {
        if (bizInfoList != null && !bizInfoList.isEmpty()) {
            for (BizInfo bizInfo : bizInfoList) {
                if (BizInfo.getBizIdOf(bizInfo) == bizId) {
                    return bizInfo;
                }
            }
        }
        return null;
    }

    // Returns the stored list itself, not a copy, so a caller's edits change what findBizInfoById
    // sees. It is null when biz_list was absent.
    public List<BizInfo> getBizInfoList() {
        return bizInfoList;
    }

    public String getCell() {
        return cell;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public AllBizStatusData setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public AllBizStatusData setEmail(String email) {
        this.email = email;
        return this;
    }

    public AllBizStatusData setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public AllBizStatusData setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    /**
     * 业务相关的信息
     */
    @SuppressWarnings("WeakerAccess")
    public static class BizInfo implements Serializable {

        /**
         * 第三方鉴权认证不通过的信息
         * <b>biz_auth_comment</b>
         */
        @SerializedName("biz_auth_comment")
        private String bizAuthComment;

        /**
         * 业务ID
         * <b>biz_id</b>
         */
        @SerializedName("biz_id")
        private int bizId;

        /**
         * 业务名称
         * <b>biz_name</b>
         */
        @SerializedName("biz_name")
        private String bizName;

        /**
         * 业务状态
         * <b>biz_status</b>
         */
        @SerializedName("biz_status")
        private int bizStatus;

        /**
         * 引导页跳转按钮
         * <b>lay_link</b>
         */
        @SerializedName("lay_link")
        private String layLink;

        /**
         * 引导页文案
         * <b>lay_text</b>
         */
        @SerializedName("lay_text")
        private String layText;

        /**
         * Read from the checked key; false when the key is absent.
         */
        @SerializedName("checked")
        private boolean checked;

        /**
         * Static accessor used by findBizInfoById. It reads the field directly, so a null argument
         * throws NullPointerException.
         */
        public static int getBizIdOf(BizInfo bizInfo) {
            return bizInfo.bizId;
        }

        public int getBizId() {
            return bizId;
        }

        public String getBizAuthComment() {
            return bizAuthComment;
        }

        public String getBizName() {
            return bizName;
        }

        public int getBizStatus() {
            return bizStatus;
        }

        public String getLayLink() {
            return layLink;
        }

        public String getLayText() {
            return layText;
        }

        /**
         * Any status other than 404 counts as available, including 0, so every entry for which
         * isLogin is true is also available.
         */
        public boolean isBizAvailable() {
            //状态404表示业务不可用
            return bizStatus != 404;
        }

        /**
         * Returns the same value as getBizStatus.
         */
        public int getStatus() {
            return bizStatus;
        }

        /**
         * Status 0: the account is active in this business (BizAuthorActivity sets it on consent).
         */
        public boolean isLogin() {
            // With no biz_status key the field keeps its default 0, so such an entry reads as
            // logged in.
            return bizStatus == 0;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setBizAuthComment(String bizAuthComment) {
            this.bizAuthComment = bizAuthComment;
        }

        public void setBizId(int bizId) {
            this.bizId = bizId;
        }

        public void setBizName(String bizName) {
            this.bizName = bizName;
        }

        /**
         * isLogin and isBizAvailable both read this field, so changing it changes both results at
         * once.
         */
        public void setBizStatus(int bizStatus) {
            this.bizStatus = bizStatus;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setLayLink(String layLink) {
            this.layLink = layLink;
        }

        public void setLayText(String layText) {
            this.layText = layText;
        }
    }

    /**
     * App相关的数据
     */
    @SuppressWarnings({"unused", "WeakerAccess"})
    public static class AppData implements Serializable {

        // Read from the name key.
        @SerializedName("name")
        private String appName;

        /**
         * 业务ID的映射
         * <b>nav2bizid</b>
         */
        @SerializedName("nav2bizid")
        private Map<String, Integer> navBizIdMap;

        /**
         * 电话号码
         */
        @SerializedName("phone")
        private String phone;


        public String getAppName() {
            return appName;
        }

        // Returns the map itself, or null if nav2bizid was absent. Values are boxed Integers, so
        // unboxing a null value throws.
        public Map<String, Integer> getNavBizIdMap() {
            return navBizIdMap;
        }

        public String getPhone() {
            return phone;
        }
    }
}
