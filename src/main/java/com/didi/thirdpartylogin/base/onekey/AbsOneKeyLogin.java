package com.didi.thirdpartylogin.base.onekey;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;

/**
 * Carrier one-key sign-in: the carrier names the SIM's number and gives a token for it.
 */
public abstract class AbsOneKeyLogin extends AbsThirdPartyLoginBase {
    private TokenInfo tokenInfo;

    public AbsOneKeyLogin(String name) {
        super(name);
    }

    @Override
    public boolean isOneKey() {
        return true;
    }

    @Override
    public boolean hasToken() {
        return tokenInfo != null && tokenInfo.getToken() != null;
    }

    public TokenInfo getTokenInfo() {
        return tokenInfo;
    }

    public void setTokenInfo(TokenInfo tokenInfo) {
        this.tokenInfo = tokenInfo;
    }

    public static class TokenInfo {
        private final String token;

        public TokenInfo(String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }
    }
}
