package com.didi.sdk.keyreport.history;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Whose reports the history list shows: an order's, or (with a phone) the user's.
 */
public class ReportHistoryParameter implements Parcelable {
    public String orderId;
    public String orderTag;
    public String imei;
    public String phone;
    public String appVersion;
    public String userId;
    public String parametersJson;
    public String reportSource;

    public ReportHistoryParameter() {
    }

    protected ReportHistoryParameter(Parcel in) {
        orderId = in.readString();
        orderTag = in.readString();
        imei = in.readString();
        phone = in.readString();
        appVersion = in.readString();
        userId = in.readString();
        parametersJson = in.readString();
        reportSource = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(orderTag);
        dest.writeString(imei);
        dest.writeString(phone);
        dest.writeString(appVersion);
        dest.writeString(userId);
        dest.writeString(parametersJson);
        dest.writeString(reportSource);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReportHistoryParameter> CREATOR = new Creator<ReportHistoryParameter>() {
        @Override
        public ReportHistoryParameter createFromParcel(Parcel in) {
            return new ReportHistoryParameter(in);
        }

        @Override
        public ReportHistoryParameter[] newArray(int size) {
            return new ReportHistoryParameter[size];
        }
    };
}
