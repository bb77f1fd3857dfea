package com.didi.aoe.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A model result as it comes back from the model process: code and serialized output.
 */
public class ProcessResultData implements Parcelable {
    private final int code;
    private final byte[] data;

    public ProcessResultData(int code, byte[] data) {
        this.code = code;
        this.data = data;
    }

    protected ProcessResultData(Parcel in) {
        code = in.readInt();
        data = in.createByteArray();
    }

    public int getCode() {
        return code;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeByteArray(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProcessResultData> CREATOR = new Creator<ProcessResultData>() {
        @Override
        public ProcessResultData createFromParcel(Parcel in) {
            return new ProcessResultData(in);
        }

        @Override
        public ProcessResultData[] newArray(int size) {
            return new ProcessResultData[size];
        }
    };
}
