package com.didi.unifylogin.base.net.pojo.response;

public class AllBizStatusResponse extends BaseResponse {
    public AllBizStatusData data;

    public AllBizStatusData getData() {
        return data;
    }
}
