package com.didichuxing.diface.biz.preguide.protocol_auth;

/**
 * Who asks whether the face verification agreement is signed.
 */
public class ProtocolAuthParam {
    public String token;
    public String sessionId;
    public int bizCode;
}
