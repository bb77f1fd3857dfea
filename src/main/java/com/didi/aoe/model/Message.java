package com.didi.aoe.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One part of the data sent to the model process: part index, part count and bytes.
 */
public class Message implements Parcelable {
    public int index;
    public int count;
    public byte[] data;

    public Message(int index, int count, byte[] data) {
        this.index = index;
        this.count = count;
        this.data = data;
    }

    protected Message(Parcel in) {
        index = in.readInt();
        count = in.readInt();
        data = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeInt(count);
        dest.writeByteArray(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
