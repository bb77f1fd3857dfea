package com.garmetro.finance.dcep.net.response;

import java.io.Serializable;

/**
 * A prepay of an e-CNY payment: the extra check (a code sent by SMS) the wallet wants, if any.
 */
public class DcepPrepayResponse implements Serializable {
    public SecurityInfo securityInfo;

    public static class SecurityInfo implements Serializable {
        public String seqNo;
        public String mobile;
        public int codeLength;
    }
}
