package com.didichuxing.diface;

/**
 * One verification request: the business code, the user's token, the session and extra data.
 */
public class DiFaceParam {
    private int clientSource;
    private String token;
    private String sessionId;
    private String extra;

    /** Business code. */
    public void setClientSource(int clientSource) {
        this.clientSource = clientSource;
    }

    /** User token. */
    public void setToken(String token) {
        this.token = token;
    }

    /** Session id. */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /** Extra data (JSON). */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getClientSource() {
        return clientSource;
    }

    public String getToken() {
        return token;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getExtra() {
        return extra;
    }
}
