package com.didi.unifylogin.base.model;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.entity.PromptPageData;
import com.didi.unifylogin.base.net.pojo.response.AllBizStatusData;
import com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse;

import java.io.Serializable;

/**
 * What the pages of one login flow hand on to each other (phone, code, scene ...).
 */
public class FragmentMessenger implements Serializable {
    private LoginScene scene = LoginScene.SCENE_LOGIN;
    private String cell;
    private String newCell;
    private String oldCell;
    private String code;
    private String newCode;
    private String oldCellCode;
    private int codeType;
    private int countryId;
    private int newCountryId;
    private String email;
    private String newEmail;
    private String hideEmail;
    private String emailTexts;
    private String password;
    private String name;
    private String lastName;
    private String idNum;
    private String token;
    private String accessToken;
    private String sessionId;
    private String captchaId;
    private String captchaToken;
    private String credential;
    private String authInfo;
    private String channel;
    private String thirdPartyToken;
    private boolean thirdPartyMode;
    private String faceDes;
    private String faceData;
    private String backUpEntry;
    private int loginType;
    private int verifyChannel;
    private String result;
    private String qrCode;
    private String recommendChannel;
    private String certificationHint;
    private String certificationUrl;
    private int otherLoginWay;
    private boolean supportVoice;
    private boolean voiceAvailable;
    private GateKeeperResponse gateKeeper;
    private GateKeeperResponse passwordInfo;
    private AllBizStatusData thirdPartyInfo;
    private PromptPageData promptPageData;

    public LoginScene getScene() {
        return scene;
    }

    public FragmentMessenger setScene(LoginScene scene) {
        this.scene = scene;
        return this;
    }

    public String getCell() {
        return cell;
    }

    public FragmentMessenger setCell(String cell) {
        this.cell = cell;
        return this;
    }

    /**
     * The flow's phone: the new one once a new phone was entered, else the one signed in with.
     */
    public String getPhone() {
        return newCell != null ? newCell : cell;
    }

    public String getNewCell() {
        return newCell;
    }

    public FragmentMessenger setNewCell(String newCell) {
        this.newCell = newCell;
        return this;
    }

    public String getOldCell() {
        return oldCell;
    }

    public FragmentMessenger setOldCell(String oldCell) {
        this.oldCell = oldCell;
        return this;
    }

    public String getCode() {
        return code;
    }

    public FragmentMessenger setCode(String code) {
        this.code = code;
        return this;
    }

    public String getNewCode() {
        return newCode;
    }

    public FragmentMessenger setNewCode(String newCode) {
        this.newCode = newCode;
        return this;
    }

    public String getOldCellCode() {
        return oldCellCode;
    }

    public FragmentMessenger setOldCellCode(String oldCellCode) {
        this.oldCellCode = oldCellCode;
        return this;
    }

    public int getCodeType() {
        return codeType;
    }

    public FragmentMessenger setCodeType(int codeType) {
        this.codeType = codeType;
        return this;
    }

    public int getCountryId() {
        return countryId;
    }

    public FragmentMessenger setCountryId(int countryId) {
        this.countryId = countryId;
        return this;
    }

    public int getNewCountryId() {
        return newCountryId;
    }

    public FragmentMessenger setNewCountryId(int newCountryId) {
        this.newCountryId = newCountryId;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public FragmentMessenger setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getNewEmail() {
        return newEmail;
    }

    public FragmentMessenger setNewEmail(String newEmail) {
        this.newEmail = newEmail;
        return this;
    }

    public String getHideEmail() {
        return hideEmail;
    }

    public FragmentMessenger setHideEmail(String hideEmail) {
        this.hideEmail = hideEmail;
        return this;
    }

    public String getEmailTexts() {
        return emailTexts;
    }

    public FragmentMessenger setEmailTexts(String emailTexts) {
        this.emailTexts = emailTexts;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public FragmentMessenger setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getName() {
        return name;
    }

    public FragmentMessenger setName(String name) {
        this.name = name;
        return this;
    }

    public String getLastName() {
        return lastName;
    }

    public FragmentMessenger setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public String getIdNum() {
        return idNum;
    }

    public FragmentMessenger setIdNum(String idNum) {
        this.idNum = idNum;
        return this;
    }

    public String getToken() {
        return token;
    }

    public FragmentMessenger setToken(String token) {
        this.token = token;
        return this;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public FragmentMessenger setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public String getSessionId() {
        return sessionId;
    }

    public FragmentMessenger setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public String getCaptchaId() {
        return captchaId;
    }

    public FragmentMessenger setCaptchaId(String captchaId) {
        this.captchaId = captchaId;
        return this;
    }

    public String getCaptchaToken() {
        return captchaToken;
    }

    public FragmentMessenger setCaptchaToken(String captchaToken) {
        this.captchaToken = captchaToken;
        return this;
    }

    public String getCredential() {
        return credential;
    }

    public FragmentMessenger setCredential(String credential) {
        this.credential = credential;
        return this;
    }

    public String getAuthInfo() {
        return authInfo;
    }

    public FragmentMessenger setAuthInfo(String authInfo) {
        this.authInfo = authInfo;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public FragmentMessenger setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getThirdPartyToken() {
        return thirdPartyToken;
    }

    public FragmentMessenger setThirdPartyToken(String thirdPartyToken) {
        this.thirdPartyToken = thirdPartyToken;
        return this;
    }

    public boolean isThirdPartyMode() {
        return thirdPartyMode;
    }

    public FragmentMessenger setThirdPartyMode(boolean thirdPartyMode) {
        this.thirdPartyMode = thirdPartyMode;
        return this;
    }

    public String getFaceDes() {
        return faceDes;
    }

    public FragmentMessenger setFaceDes(String faceDes) {
        this.faceDes = faceDes;
        return this;
    }

    public String getFaceData() {
        return faceData;
    }

    public FragmentMessenger setFaceData(String faceData) {
        this.faceData = faceData;
        return this;
    }

    public String getBackUpEntry() {
        return backUpEntry;
    }

    public FragmentMessenger setBackUpEntry(String backUpEntry) {
        this.backUpEntry = backUpEntry;
        return this;
    }

    public int getLoginType() {
        return loginType;
    }

    public FragmentMessenger setLoginType(int loginType) {
        this.loginType = loginType;
        return this;
    }

    public int getVerifyChannel() {
        return verifyChannel;
    }

    public FragmentMessenger setVerifyChannel(int verifyChannel) {
        this.verifyChannel = verifyChannel;
        return this;
    }

    public String getResult() {
        return result;
    }

    public FragmentMessenger setResult(String result) {
        this.result = result;
        return this;
    }

    public String getQrCode() {
        return qrCode;
    }

    public FragmentMessenger setQrCode(String qrCode) {
        this.qrCode = qrCode;
        return this;
    }

    public String getRecommendChannel() {
        return recommendChannel;
    }

    public FragmentMessenger setRecommendChannel(String recommendChannel) {
        this.recommendChannel = recommendChannel;
        return this;
    }

    public String getCertificationHint() {
        return certificationHint;
    }

    public FragmentMessenger setCertificationHint(String certificationHint) {
        this.certificationHint = certificationHint;
        return this;
    }

    public String getCertificationUrl() {
        return certificationUrl;
    }

    public FragmentMessenger setCertificationUrl(String certificationUrl) {
        this.certificationUrl = certificationUrl;
        return this;
    }

    public int getOtherLoginWay() {
        return otherLoginWay;
    }

    public FragmentMessenger setOtherLoginWay(int otherLoginWay) {
        this.otherLoginWay = otherLoginWay;
        return this;
    }

    public boolean isSupportVoice() {
        return supportVoice;
    }

    public FragmentMessenger setSupportVoice(boolean supportVoice) {
        this.supportVoice = supportVoice;
        return this;
    }

    public boolean isVoiceAvailable() {
        return voiceAvailable;
    }

    public FragmentMessenger setVoiceAvailable(boolean voiceAvailable) {
        this.voiceAvailable = voiceAvailable;
        return this;
    }

    public GateKeeperResponse getGateKeeper() {
        return gateKeeper;
    }

    public FragmentMessenger setGateKeeper(GateKeeperResponse gateKeeper) {
        this.gateKeeper = gateKeeper;
        return this;
    }

    public GateKeeperResponse getPasswordInfo() {
        return passwordInfo;
    }

    public FragmentMessenger setPasswordInfo(GateKeeperResponse passwordInfo) {
        this.passwordInfo = passwordInfo;
        return this;
    }

    public AllBizStatusData getThirdPartyInfo() {
        return thirdPartyInfo;
    }

    public FragmentMessenger setThirdPartyInfo(AllBizStatusData thirdPartyInfo) {
        this.thirdPartyInfo = thirdPartyInfo;
        return this;
    }

    public PromptPageData getPromptPageData() {
        return promptPageData;
    }

    public FragmentMessenger setPromptPageData(PromptPageData promptPageData) {
        this.promptPageData = promptPageData;
        return this;
    }

    public String getIdNumber() {
        return idNum;
    }

    public FragmentMessenger setIdNumber(String idNumber) {
        this.idNum = idNumber;
        return this;
    }

    public FragmentMessenger setQrCodeSign(String qrCodeSign) {
        this.qrCode = qrCodeSign;
        return this;
    }
}
