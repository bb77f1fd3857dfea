package com.sdk.address;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.sdk.address.address.AddressException;
import com.sdk.address.city.CityParam;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.ResultCallback;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.ArrayList;

/**
 * 地址页常用操作的api接口
 */
public interface IDidiAddressApi {

    /**
     * -1 means the host left the result code unset.
     */
    int UNSET_CODE = -1; // 宿主未设定的code
    /**
     * -1 means the host left the unique id unset.
     */
    int UNSET_ID = -1;// 宿主未设定的唯一ID

    /**
     * 开启地址页面。
     *
     * @param activity    当前页面的宿主Activity
     * @param addressParam 参数
     * @param resultCode  结果code
     * @throws AddressException 启动异常
     */
    void startAddressPickerWithFlag(Activity activity, AddressParam addressParam,
            int resultCode, boolean trackFlag) throws AddressException;

    /**
     * Opens the address page like startAddressPickerWithFlag, but without the trackFlag argument.
     * Throws AddressException on a launch failure.
     */
    void startAddressPicker(Activity activity, AddressParam addressParam,
            int resultCode) throws AddressException;

    /**
     * 开启地址页面。
     *
     * @param activity    当前页面的宿主Activity
     * @param addressParam 参数
     * @param resultCode  结果code
     * @throws AddressException 参数检查异常
     */
    void startAddressSimple(Activity activity, AddressParam addressParam, int resultCode)
            throws AddressException;

    /**
     * 跳转选址页
     *
     * @param fragment 宿主fragment
     * @param addressParam 地址参数
     * @param resultCode result code
     * @throws AddressException 参数检查异常
     */
    void openAddressFragment(Fragment fragment, AddressParam addressParam, int resultCode)
            throws AddressException;

    /**
     * Fragment-hosted variant of openAddressFragment that also takes trackFlag, the order funnel
     * flag used by the other open methods. The result is delivered to the fragment under
     * resultCode.
     */
    void openAddressFragmentWithFlag(Fragment fragment, AddressParam addressParam, int resultCode,
            boolean trackFlag) throws AddressException;

    /**
     * Fragment entry for the drop-off address page. The meaning of flag is not given by this
     * interface, so pass it through unchanged.
     */
    void openAddressDropoffFragment(Fragment fragment, AddressParam addressParam, int resultCode,
            boolean flag) throws AddressException;

    /**
     * Fragment entry for the address edit page. It carries the same trackFlag as the other tracked
     * open methods and throws AddressException when the parameter check fails.
     */
    void openAddressEditFragment(Fragment fragment, AddressParam addressParam, int resultCode,
            boolean trackFlag) throws AddressException;

    /**
     * 请求城市列表
     *
     * @param context 上下文
     * @param cityusecase usecase
     * @param isBaidu BD坐标标记
     * @param cachefirst 优先使用缓存，快速返回
     * @param callback 请求回调
     */
    void fetchCityList(Context context, int cityusecase, boolean isBaidu, boolean cachefirst,
            ResultCallback<ArrayList<RpcCity>> callback);

    /**
     * 请求地址列表
     * @param context
     * @param petParam
     * @param callback
     * @throws AddressException 参数检查异常
     */
    void fetchCommonPois(Context context, AddressParam petParam, ResultCallback<ArrayList<RpcCommonPoi>> callback)
            throws AddressException;

    /**
     * 逆POI地址获取
     *
     * @param context
     * @param addressPetParam
     * @param resultDetail
     * @param callback
     * @throws AddressException 参数检查异常
     */
    void requestAddressByText(Context context, AddressParam addressPetParam,
            String resultDetail, ResultCallback<RpcCommon> callback) throws AddressException;

    /**
     * 提交地址请求到Server
     *
     * @param context
     * @param addressPetParam
     * @param selectedPoi
     * @param callback
     * @throws AddressException 参数检查异常
     */
    void submitAddressPoi(Context context, AddressParam addressPetParam,
            RpcPoi selectedPoi, ResultCallback<RpcCommon> callback) throws AddressException;

    /**
     * 清空地址缓存
     * @param context
     */
    void clearAddressCache(Context context);

    /**
     * 移动性地址页入口
     * @param activity 宿主Activity
     * @param addressParam 参数
     * @param resultCode 结果code
     * @throws AddressException 参数检查异常
     */
    void startAddressDropoff(Activity activity, AddressParam addressParam,
            int resultCode, boolean flag) throws AddressException;

    /**
     * 开启地址页面。
     *
     * @param activity    当前页面的宿主Activity
     * @param addressParam 参数
     * @param resultCode  结果code
     * @throws AddressException 启动异常
     */
    void startAddressEdit(Activity activity, AddressParam addressParam, int resultCode, boolean trackFlag)
            throws AddressException;


    /**
     * 打开地址页面。
     *
     * @param fragment    当前页面的宿主Fragment
     * @param addressParam 带入地址的参数
     * @param resultCode  结果Code
     * @throws AddressException 检查参数异常
     */
    void openAddressFragmentSimple(Fragment fragment, AddressParam addressParam, int resultCode)
            throws AddressException;

    /**
     * 开启地址页面。
     *
     * @param activity    当前页面的宿主Activity
     * @param addressParam 参数
     * @param resultCode  结果code
     * @param rec 服务端下发的默认推荐语
     * @throws AddressException 启动异常
     */
    void startAddressWithRecSug(Activity activity, AddressParam addressParam, int resultCode,
            boolean trackFlag, RpcRecSug rec) throws AddressException;

    /**
     * 开启地址页面。
     *
     * @param fragment    当前页面的宿主Fragment
     * @param addressParam 参数
     * @param resultCode  结果code
     * @param trackFlag 下单漏斗标记
     * @param rec 服务端下发的默认推荐语
     * @throws AddressException 启动异常
     */
    void openAddressFragmentWithSug(Fragment fragment, AddressParam addressParam, int resultCode,
            boolean trackFlag, RpcRecSug rec) throws AddressException;

    /**
     * 选址页 带query。
     *
     * @param activity     打开选址页的activity
     * @param addressParam 地址页参数
     * @param resultCode   结果code
     * @param trackFlag    下单链路标识
     * @param query        用户选择的推荐query
     */
    void startAddressWithQuery(Activity activity, AddressParam addressParam, int resultCode,
            boolean trackFlag, String query);

    /**
     * 选址页 带query。
     *
     * @param fragment     打开选址页的fragment
     * @param addressParam 地址页参数
     * @param resultCode   结果code
     * @param trackFlag    下单链路标识
     * @param query        用户选择的推荐query
     */
    void openAddressFragmentWithQuery(Fragment fragment, AddressParam addressParam, int resultCode,
            boolean trackFlag, String query);

    /**
     * 选址页 带推荐的地址。
     *
     * @param activity     打开选址页的activity
     * @param addressParam 地址页参数
     * @param resultCode   结果code
     * @param sugAddress   用户选择的推荐地址
     * @throws AddressException 打开异常
     */
    void startAddressWithSug(Activity activity, AddressParam addressParam, int resultCode,
            RpcRecSug sugAddress) throws AddressException;

    /**
     * 开启城市选择页面。
     *
     * @param activity    当前页面的宿主Activity
     * @param param 参数
     * @param resultCode  结果code
     */
    void startCityPicker(Activity activity, CityParam param, int resultCode);

    /**
     * City picker variant that adds fromValue to the startCityPicker arguments. The result is
     * returned to the activity under resultCode.
     */
    void startCityPickerFlag(Activity activity, CityParam param, int resultCode,
            boolean fromValue);

    /**
     * 开启城市选择页面。
     *
     * @param fragment    当前页面的宿主Fragment
     * @param serviceParams 参数
     * @param resultCode  结果code
     */
    void openCityFragment(Fragment fragment, CityParam serviceParams, int resultCode,
            boolean cancel);

    /**
     * Opens the city page from a fragment like openCityFragment, but without the cancel argument.
     */
    void openCityFragmentSimple(Fragment fragment, CityParam serviceParams, int resultCode);

    /**
     * 选点选址选城市
     * @param activity    activity
     * @param param        参数
     * @param resultCode  结果code
     * @param requestBody 网络请求传参
     */
    void startPoiSelect(Activity activity, PoiSelectParam param, int resultCode, String requestBody);

    /**
     * 调转到搜索结果页
     * @param fragment 当前fragment宿主
     * @param param 地址页参数
     * @param resultCode 结果code
     * @param sug 搜索结果
     */
    void openFragmentWithSugResult(Fragment fragment, AddressParam param, int resultCode,
            RpcRecSug sug) throws AddressException;
}
