/*
 * Implements ISelectAddressModel over a network API from PoiBaseApiFactory and a PoiStore cache
 * that holds each user's common addresses as Gson JSON. Each method that calls the API returns at
 * once, without any callback, when param or the API is null; otherwise a listener failure goes to
 * onFailure and the result goes to onSuccess. saveCommonAddress and deleteCommonAddress call the
 * server first, and only on success do they read the cache, change the entries of
 * param.addressType, write it back and pass the list on. fetchCommonAddresses builds its list from
 * the server's home and company POIs but never writes the cache.
 */
package com.sdk.address.address.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sdk.address.R;
import com.sdk.address.util.AddressConvertUtil;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.BaseModel;
import com.sdk.poibase.IPoiBaseApi;
import com.sdk.poibase.PoiBaseApiFactory;
import com.sdk.poibase.ResultCallback;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.IHttpListener;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.store.PoiStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class SelectAddressModel extends BaseModel implements ISelectAddressModel
{


    /**
     * 用户地址数据前缀
     */
    private final String keyPrefix = "ADDRESS";

    /**
     * Set once in the constructor from PoiBaseApiFactory with the isCarpool flag; every method
     * that uses it first checks it for null.
     */
    private IPoiBaseApi poiBaseApi;


    public SelectAddressModel(Context context, boolean isCarpool)
    {
        super(context);
        poiBaseApi = PoiBaseApiFactory.createPoiBaseApiWithOption(context, isCarpool);
    }

    @Override
    public RpcCommon loadCommonAddresses(String uid)
    {
        // The store key is the prefix plus uid, so uid "42" reads "ADDRESS42" and a null uid reads
        // "ADDRESSnull". The default "" makes a missing entry return null, the same as a blank
        // one.
        String addressCommonString = PoiStore.getInstance(getContext()).getString(keyPrefix + uid, "");

        if (TextUtils.isEmpty(addressCommonString))
        {
            return null;
        }
        else
        {
            RpcCommon addressCommon = null;
            Gson gson = new Gson();

            // Malformed JSON is only logged and the method returns null, so callers see the same
            // result as when nothing is cached.
            try
            {
                addressCommon = gson.fromJson(addressCommonString, RpcCommon.class);
            }
            catch (JsonSyntaxException ex)
            {
                ex.printStackTrace();
            }

            return addressCommon;
        }
    }

    @Override
    public void fetchCommonAddresses(final AddressParam param, final ResultCallback<RpcCommon> resultCallback)
    {
        if (param == null || poiBaseApi == null)
        {
            return;
        }

        // The list comes from the recommendation response's home and company POIs, not from the
        // cache, and it is not stored afterwards; a caller that wants it cached must call
        // saveCommonAddresses.
        poiBaseApi.fetchRecSug(param, new IHttpListener<RpcRecSug>()
        {
            @Override
            public void onFail(IOException e)
            {
                if (resultCallback != null)
                {
                    resultCallback.onFailure(e);
                }
            }

            @Override
            public void onSuccess(RpcRecSug response)
            {
                if (resultCallback != null)
                {
                    // A null response reaches the callback as a null RpcCommon rather than as an
                    // empty list.
                    if (response == null)
                    {
                        resultCallback.onSuccess(null);
                        return;
                    }

                    RpcCommon addressCommon = new RpcCommon();
                    addressCommon.commonAddresses = new ArrayList<>();

                    // Each POI is added only when the conversion gives non-null, and its name is
                    // overwritten with a localized label; home gets type 3 and company type 4, and
                    // home, when present, always comes first.
                    final RpcCommonPoi homePoi = AddressConvertUtil.toCommonPoi(response.home_poi);

                    if (homePoi != null)
                    {
                        homePoi.name = getContext().getString(R.string.poi_one_address_home);
                        homePoi.type = 3;
                        addressCommon.commonAddresses.add(homePoi);
                    }

                    final RpcCommonPoi companyPoi = AddressConvertUtil.toCommonPoi(response.company_poi);

                    if (companyPoi != null)
                    {
                        companyPoi.name = getContext().getString(R.string.poi_one_address_company);
                        companyPoi.type = 4;
                        addressCommon.commonAddresses.add(companyPoi);
                    }

                    resultCallback.onSuccess(addressCommon);
                }
            }
        });
    }

    @Override
    public void deleteCommonAddress(final AddressParam param, final String uid, final ResultCallback<RpcCommon> resultCallback)
    {
        if (param == null || poiBaseApi == null)
        {
            return;
        }

        // The cache changes only after the server call succeeds; on failure it is left as it was
        // and the IOException goes to the callback.
        poiBaseApi.sendAddressFeedback(param, new IHttpListener<HttpResultBase>()
        {
            @Override
            public void onSuccess(HttpResultBase response)
            {
                // The cache key comes from param.getUserInfoCallback.getUid(). When nothing is
                // cached or the cache is unreadable, a new RpcCommon with errno 0 is started, so
                // the write below stores an empty list.
                RpcCommon addressCommon = loadCommonAddresses(param.getUserInfoCallback.getUid());

                if (addressCommon == null)
                {
                    addressCommon = new RpcCommon();
                    addressCommon.errno = 0;
                }

                if (addressCommon.commonAddresses == null)
                {
                    addressCommon.commonAddresses = new ArrayList<>();
                }

                Iterator<RpcCommonPoi> iterator = addressCommon.commonAddresses.iterator();

                // Removes every entry whose type equals param.addressType, so duplicates of that
                // type all go, while null entries are kept; types [3, 4, 3] with addressType 3
                // leave [4].
                while (iterator.hasNext())
                {
                    RpcCommonPoi element = iterator.next();

                    if (element != null && element.type == param.addressType)
                    {
                        iterator.remove();
                    }
                }

                // The list is written back even when nothing matched, and the callback gets the
                // same object that was stored.
                saveCommonAddresses(param.getUserInfoCallback.getUid(), addressCommon);

                if (resultCallback != null)
                {
                    resultCallback.onSuccess(addressCommon);
                }
            }

            @Override
            public void onFail(IOException e)
            {
                if (resultCallback != null)
                {
                    resultCallback.onFailure(e);
                }
            }
        });
    }

    @Override
    public void saveCommonAddresses(String uid, RpcCommon addressCommon)
    {
        String key = keyPrefix + uid;
        PoiStore storage = PoiStore.getInstance(getContext());

        // A null addressCommon deletes the key, so a later loadCommonAddresses for that uid
        // returns null; otherwise the whole object is serialized and replaces any earlier value.
        if (addressCommon == null)
        {
            storage.remove(key);
        }
        else
        {
            storage.putString(key, new Gson().toJson(addressCommon));
        }
    }

    /**
     * Once the server accepts the poi, the cached entry for param.addressType is replaced. Old
     * entries of that type are removed first, so at most one of that type remains afterwards.
     */
    @Override
    public void saveCommonAddress(final AddressParam param, final RpcPoi poi, final ResultCallback<RpcCommon> resultCallback)
    {
        if (param == null || poiBaseApi == null)
        {
            return;
        }

        // The server call comes first; on failure the cache is untouched and only onFailure runs.
        poiBaseApi.sendAddressPoi(param, poi, new IHttpListener<HttpResultBase>()
        {
            @Override
            public void onSuccess(HttpResultBase response)
            {
                RpcCommon addressCommon = loadCommonAddresses(param.getUserInfoCallback.getUid());

                if (addressCommon == null)
                {
                    addressCommon = new RpcCommon();
                    addressCommon.errno = 0;
                }

                if (addressCommon.commonAddresses == null)
                {
                    addressCommon.commonAddresses = new ArrayList<>();
                }

                Iterator<RpcCommonPoi> iterator = addressCommon.commonAddresses.iterator();

                while (iterator.hasNext())
                {
                    RpcCommonPoi element = iterator.next();

                    if (element != null && element.type == param.addressType)
                    {
                        iterator.remove();
                    }
                }

                // If the poi converts to null, the old entries of that type are still gone and
                // nothing replaces them. For example, cached [home type 3, company type 4] with
                // addressType 3 becomes [company, new poi with type 3], because the new entry is
                // always appended last.
                RpcCommonPoi element = AddressConvertUtil.toCommonPoi(poi);
                if (element != null)
                {
                    element.type = param.addressType;
                    addressCommon.commonAddresses.add(element);
                }
                saveCommonAddresses(param.getUserInfoCallback.getUid(), addressCommon);

                if (resultCallback != null)
                {
                    resultCallback.onSuccess(addressCommon);
                }
            }

            @Override
            public void onFail(IOException e)
            {
                if (resultCallback != null)
                {
                    resultCallback.onFailure(e);
                }
            }
        });
    }

    @Override
    public void fetchSugForPoi(final AddressParam param, RpcPoi poi, final ResultCallback<RpcRecSug> resultCallback)
    {
        // In this method a null poi also ends the call with no callback.
        if (param == null || poi == null || poiBaseApi == null)
        {
            return;
        }

        // The server's RpcRecSug, null included, is passed through unchanged and nothing is
        // cached.
        poiBaseApi.fetchAddressPoiRecSug(param, poi, new IHttpListener<RpcRecSug>()
        {
            @Override
            public void onFail(IOException e)
            {
                if (resultCallback != null)
                {
                    resultCallback.onFailure(e);
                }
            }

            @Override
            public void onSuccess(RpcRecSug response)
            {
                if (resultCallback != null)
                {
                    resultCallback.onSuccess(response);
                }
            }
        });
    }

    @Override
    public void queryPoiText(final AddressParam param, RpcPoi poi, final ResultCallback<String> res)
    {

    }

    @Override
    public void fetchNearbySug(final AddressParam param, final ResultCallback<RpcRecSug> resultCallback)
    {
        if (param == null || poiBaseApi == null)
        {
            return;
        }

        // Uses fetchAddressRecSug and hands the response to onSuccess unchanged, null included.
        poiBaseApi.fetchAddressRecSug(param, new IHttpListener<RpcRecSug>()
        {
            @Override
            public void onFail(IOException e)
            {
                if (resultCallback != null)
                {
                    resultCallback.onFailure(e);
                }
            }

            @Override
            public void onSuccess(RpcRecSug response)
            {
                if (resultCallback != null)
                {
                    resultCallback.onSuccess(response);
                }
            }
        });
    }


    @Override
    public void fetchRecSug(AddressParam param, final ResultCallback<RpcRecSug> resultCallback)
    {
        if (param == null || poiBaseApi == null)
        {
            return;
        }

        // Same pass-through pattern, but against fetchAddressSug; param need not be final because
        // the anonymous listener does not read it.
        poiBaseApi.fetchAddressSug(param, new IHttpListener<RpcRecSug>()
        {
            @Override
            public void onFail(IOException e)
            {
                if (resultCallback != null)
                {
                    resultCallback.onFailure(e);
                }
            }

            @Override
            public void onSuccess(RpcRecSug response)
            {
                if (resultCallback != null)
                {
                    resultCallback.onSuccess(response);
                }
            }
        });
    }

}
