/*
 * Adds two pairs of text values to the location inherited from BaseParam: a register string with
 * its URL, and a law string with its URL. Each value is set and read on its own. Serializing an
 * instance also carries the inherited latitude and longitude along with these strings.
 */
package com.didi.one.login.param;

import com.didi.one.login.store.LoginFinishListener;

import java.io.Serializable;

public class DriverLoginParam extends BaseParam implements Serializable {

    /**
     * All four strings start as null and stay null until their setter is called; no method here
     * checks or pairs them.
     */
    private String registerUrl;
    private String lawUrl;
    private String registerStr;
    private String lawStr;

    private LoginFinishListener finishListener;

    
    public String getLawStr() {
        return this.lawStr;
    }

    public String getLawUrl() {
        return this.lawUrl;
    }

    public String getRegisterStr() {
        return this.registerStr;
    }

    public String getRegisterUrl() {
        return this.registerUrl;
    }

    
    public void setLawStr(String lawStr) {
        this.lawStr = lawStr;
    }

    public void setLawUrl(String lawUrl) {
        this.lawUrl = lawUrl;
    }

    public void setRegisterStr(String registerStr) {
        this.registerStr = registerStr;
    }

    public void setRegisterUrl(String registerUrl) {
        this.registerUrl = registerUrl;
    }
}
