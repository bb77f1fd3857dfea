package com.garmetro.finance.hebe.net.response;

public class HebeUnifyResponse<T> extends HebeBaseResponse {
    public T data;
}
