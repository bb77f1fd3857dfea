package com.didi.payment.auth.open.feature.param;

import java.io.Serializable;

public class VerifyParam implements Serializable {
    public ProjectName projectName = ProjectName.DIDI;
    public int productLine;
    public boolean isSupportCash;
    public String estimatePrice;
}
