package com.didi.unifylogin.base.net.pojo.response;

public class ActiveBizAccountResponse extends BaseResponse {
}
