/*
 * Declares the address-selection model: a local cache of common addresses keyed by user id, server
 * calls that add or delete one of them, and suggestion lookups. Asynchronous methods report
 * through ResultCallback, while loadCommonAddresses and saveCommonAddresses work on the cache
 * directly.
 */
package com.sdk.address.address.model;

import com.sdk.poibase.AddressParam;
import com.sdk.poibase.ResultCallback;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.recsug.RpcRecSug;

public interface ISelectAddressModel
{
    RpcCommon loadCommonAddresses(String uid);

    void fetchCommonAddresses(AddressParam param, ResultCallback<RpcCommon> cb);

    void deleteCommonAddress(AddressParam param, String uid, ResultCallback<RpcCommon> cb);

    void saveCommonAddresses(String uid, RpcCommon addressCommon);

    void saveCommonAddress(AddressParam param, RpcPoi poi, ResultCallback<RpcCommon> cb);

    void fetchSugForPoi(AddressParam param, RpcPoi poi, ResultCallback<RpcRecSug> cb);

    void fetchNearbySug(AddressParam param, ResultCallback<RpcRecSug> cb);

    void fetchRecSug(AddressParam param, ResultCallback<RpcRecSug> cb);

    void queryPoiText(AddressParam param, RpcPoi poi, ResultCallback<String> cb);

}
