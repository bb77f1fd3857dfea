/*
 * Declares the address-selection model contract: reads and writes of locally cached common,
 * recently selected and recommended addresses, plus network calls that fetch, save, delete, search
 * and submit addresses. Cache reads return their data directly, while the void network methods
 * deliver results only through a ResultCallback.
 */
package com.didi.sdk.address.address.model;

import com.didi.sdk.address.address.AddressParam;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.address.address.net.entity.RpcAddress;
import com.didi.sdk.address.address.net.entity.RpcCommonAddress;
import com.didi.sdk.address.address.net.entity.RpcRecommendAddress;
import com.didi.sdk.fastframe.model.IModel;
import com.didi.sdk.fastframe.model.ResultCallback;

import java.util.ArrayList;

public interface ISelectAddressModel extends IModel {

    /**
     * 读取本地存储的常用地址
     *
     * @return null or common address
     */
    RpcCommonAddress loadCommonAddress(String uid);

    /**
     * 拉取常用地址并缓存到本地
     *
     * @param request
     * @param callback
     */
    void fetchCommonAddress(AddressParam request, ResultCallback<RpcCommonAddress> callback);

    /**
     * 保存家或着公司地址
     *
     * @param request
     * @param address
     */
    void saveHomeOrCompanyAddress(AddressParam request, Address address, ResultCallback<RpcCommonAddress> callback);

    /**
     * 读取本地保存的已选地址
     *
     * @return
     */
    public ArrayList<Address> getSelectedAddresses();

    /**
     * 添加已选目的地
     *
     * @param address
     */
    public void addSelectedAddress(Address address);

    /**
     * 搜索
     *
     * @param request
     * @param key
     * @param callback
     */
    public void searchAddress(AddressParam request, String key, boolean liteSearch, ResultCallback<RpcAddress> callback);

    /**
     * Stores the common addresses for one user so that a later loadCommonAddress call with the
     * same uid can read them back.
     */
    void cacheCommonAddress(String uid, RpcCommonAddress rpcCommonAddress);

    /**
     * Returns the list cached for this tab and type pair, or null when nothing is cached for it.
     */
    public ArrayList<Address> getRecommendAddresses(int tab, int type);

    /**
     * 请求推荐地址列表
     *
     * @param request
     * @param callback
     */
    void fetchRecommendAddress(AddressParam request, ResultCallback<RpcAddress> callback);

    /**
     * Writes the list that getRecommendAddresses reads back, so callers must pass matching tab and
     * type values on both sides.
     */
    public void cacheRecommendAddresses(int tab, int type, ArrayList<Address> addresses);

    /**
     * 提交起点和目的地信息
     *
     * @param request
     * @param address
     * @param callback
     */
    public void submitRouteAddresses(AddressParam request, Address address, ResultCallback<String> callback);

    /**
     * Differs from fetchRecommendAddress in its result type, RpcRecommendAddress instead of
     * RpcAddress.
     */
    void fetchRecommendAddresses(AddressParam request, ResultCallback<RpcRecommendAddress> callback);

    /**
     * Removes the common address with the given name and reports the updated common-address set
     * through the callback.
     */
    void deleteCommonAddress(AddressParam request, String name, ResultCallback<RpcCommonAddress> callback);
}
