package com.didi.unifylogin.base.net.pojo.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * How an entered phone number may sign in: its roles and their login types.
 */
public class GateKeeperResponse extends BaseResponse {
    public int usertype;
    public String email;
    public String credential;
    @SerializedName("face_des")
    public String faceDes;
    @SerializedName("back_up_entry")
    public String backUpEntry;
    public int login_type;
    public List<Role> roles;

    /**
     * 1 code, 2 password, 4/8 face.
     */
    public static boolean isSupportedLoginType(int loginType) {
        return loginType == 1 || loginType == 2 || loginType == 4 || loginType == 8;
    }

    public static class Role implements Serializable {
        public int id;
        public String text;
        public int login_type;
    }
}
