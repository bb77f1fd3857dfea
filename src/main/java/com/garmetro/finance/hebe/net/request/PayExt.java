package com.garmetro.finance.hebe.net.request;

import java.io.Serializable;

public class PayExt implements Serializable {
    public String applyChannel;
    public String omgId;
    public String bizSystemInfo;
}
