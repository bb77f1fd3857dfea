package com.didi.sdk.keyreport.unity.fromserver;

import java.io.Serializable;

/**
 * Reply to a vote (useful / useless) on a reported event.
 */
public class EventVoteResult implements Serializable {
    public int errno;
    public String errmsg;
    public int voteErrno;
}
