package com.didi.one.login.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in passenger's profile.
 */
public class UserInfo implements Parcelable {
    private int errno;
    private String errmsg;
    private String uid;
    private String pid;
    private String token;
    private String phone;
    private String nick;
    private String nickname;
    private String gender;
    private String age;
    @SerializedName("head_url")
    private String headUrl;
    @SerializedName("auth_desc")
    private String authDesc;
    @SerializedName("auth_state")
    private String authState;
    @SerializedName("car_info")
    private String carInfo;
    private String corp;
    private String employ;
    private String trade;
    private String sign;
    private int level;
    @SerializedName("level_icon")
    private String levelIcon;
    @SerializedName("level_name")
    private String levelName;
    @SerializedName("user_level_url")
    private String userLevelUrl;

    public UserInfo() {
    }

    protected UserInfo(Parcel in) {
        errno = in.readInt();
        errmsg = in.readString();
        uid = in.readString();
        pid = in.readString();
        token = in.readString();
        phone = in.readString();
        nick = in.readString();
        nickname = in.readString();
        gender = in.readString();
        age = in.readString();
        headUrl = in.readString();
        authDesc = in.readString();
        authState = in.readString();
        carInfo = in.readString();
        corp = in.readString();
        employ = in.readString();
        trade = in.readString();
        sign = in.readString();
        level = in.readInt();
        levelIcon = in.readString();
        levelName = in.readString();
        userLevelUrl = in.readString();
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errno);
        dest.writeString(errmsg);
        dest.writeString(uid);
        dest.writeString(pid);
        dest.writeString(token);
        dest.writeString(phone);
        dest.writeString(nick);
        dest.writeString(nickname);
        dest.writeString(gender);
        dest.writeString(age);
        dest.writeString(headUrl);
        dest.writeString(authDesc);
        dest.writeString(authState);
        dest.writeString(carInfo);
        dest.writeString(corp);
        dest.writeString(employ);
        dest.writeString(trade);
        dest.writeString(sign);
        dest.writeInt(level);
        dest.writeString(levelIcon);
        dest.writeString(levelName);
        dest.writeString(userLevelUrl);
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getAuthDesc() {
        return authDesc;
    }

    public void setAuthDesc(String authDesc) {
        this.authDesc = authDesc;
    }

    public String getAuthState() {
        return authState;
    }

    public void setAuthState(String authState) {
        this.authState = authState;
    }

    public String getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(String carInfo) {
        this.carInfo = carInfo;
    }

    public String getCorp() {
        return corp;
    }

    public void setCorp(String corp) {
        this.corp = corp;
    }

    public String getEmploy() {
        return employ;
    }

    public void setEmploy(String employ) {
        this.employ = employ;
    }

    public String getTrade() {
        return trade;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevelIcon() {
        return levelIcon;
    }

    public void setLevelIcon(String levelIcon) {
        this.levelIcon = levelIcon;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getUserLevelUrl() {
        return userLevelUrl;
    }

    public void setUserLevelUrl(String userLevelUrl) {
        this.userLevelUrl = userLevelUrl;
    }

    public String toLogString() {
        return "uid=" + uid + ", phone=" + phone + ", nick=" + nick;
    }
}
