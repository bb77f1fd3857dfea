package com.didi.pay.method;

import android.content.Context;

/** Enterprise (company account) pay: settled on the server, like DefaultPayMethod. */
public class EnterprisePayMethod extends DefaultPayMethod {
    private EnterprisePayMethod(int channelId, Context context) {
        super(channelId, context);
    }

    public static PayMethod create(int channelId, Context context) {
        return new EnterprisePayMethod(channelId, context);
    }
}
