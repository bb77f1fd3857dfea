package com.didi.aoe.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A model the client uses: its name, tag, version, directory, where it comes from ("local" asset
 * or "installed" download) and whether its files are present.
 */
public class ModelOption implements Parcelable {
    private final String modelName;
    private final String tag;
    private final String version;
    private final String modelDir;
    private final String source;
    private final boolean contained;

    public ModelOption(String modelName, String tag, String version, String modelDir, String source, boolean contained) {
        this.modelName = modelName;
        this.tag = tag;
        this.version = version;
        this.modelDir = modelDir;
        this.source = source;
        this.contained = contained;
    }

    protected ModelOption(Parcel in) {
        modelName = in.readString();
        tag = in.readString();
        version = in.readString();
        modelDir = in.readString();
        source = in.readString();
        contained = in.readInt() != 0;
    }

    public String getModelName() {
        return modelName;
    }

    public String getTag() {
        return tag;
    }

    public String getVersion() {
        return version;
    }

    public String getModelDir() {
        return modelDir;
    }

    public String getSource() {
        return source;
    }

    public boolean isContained() {
        return contained;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(modelName);
        dest.writeString(tag);
        dest.writeString(version);
        dest.writeString(modelDir);
        dest.writeString(source);
        dest.writeInt(contained ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ModelOption> CREATOR = new Creator<ModelOption>() {
        @Override
        public ModelOption createFromParcel(Parcel in) {
            return new ModelOption(in);
        }

        @Override
        public ModelOption[] newArray(int size) {
            return new ModelOption[size];
        }
    };

    @Override
    public String toString() {
        return "ModelOption{" + modelName + ", tag=" + tag + ", version=" + version + ", source=" + source + ", contained=" + contained + "}";
    }
}
