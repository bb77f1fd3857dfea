package com.sdk.address.address.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.address.R;
import com.sdk.address.address.model.SelectAddressModel;
import com.sdk.address.address.view.IAddressView;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.IPoiBaseApi;
import com.sdk.poibase.PoiBaseApiFactory;
import com.sdk.poibase.ResultCallback;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.IHttpListener;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Loads what the picker pages show through the address model (recommendations, search results,
 * the user's home and company) and hands it to the view. A reply to a request that is no longer
 * the latest is dropped.
 */
public class AddressPresenter implements IAddressPresenter {
    private final Context context;
    private final IAddressView view;
    private final SelectAddressModel model;
    private final IPoiBaseApi poiBaseApi;
    private int sessionId;
    private int requestSeq;

    public AddressPresenter(boolean isGlobalRequest, Context context, IAddressView view) {
        this.context = context;
        this.view = view;
        this.model = new SelectAddressModel(context, isGlobalRequest);
        this.poiBaseApi = PoiBaseApiFactory.createPoiBaseApi(context);
    }

    @Override
    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    private static boolean picksRoutePoint(AddressParam param) {
        return param.addressType == 1 || param.addressType == 2;
    }

    private static String uid(AddressParam param) {
        return param.getUserInfoCallback == null ? null : param.getUserInfoCallback.getUid();
    }

    @Override
    public void loadRecommend(final AddressParam param) {
        final int seq = ++requestSeq;
        param.query = "";
        view.showProgress();
        view.setCommonAddressVisible(picksRoutePoint(param));
        if (picksRoutePoint(param)) {
            loadCommonAddresses(param);
        }
        model.fetchNearbySug(param, new ResultCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug result) {
                if (seq != requestSeq) {
                    return;
                }
                ArrayList<RpcPoi> list = result == null ? null : result.rec_poi_list;
                RpcRecSug.TrackParameterForChild track = new RpcRecSug.TrackParameterForChild();
                track.isSearch = false;
                track.searchId = result == null ? null : result.search_id;
                view.setTipsLayoutVisible(result != null && result.tips_info != null);
                view.showTips(result == null ? null : result.tips_info);
                view.showAddressSugTips(result == null ? null : result.tips_info);
                view.showRecommendList(true, track, list);
                view.showRecPois(list != null && !list.isEmpty(), track, list);
                view.setMapEntranceVisible(param.addressType == 2 && !param.isGlobalRequest);
            }

            @Override
            public void onFailure(IOException e) {
                if (seq == requestSeq) {
                    showError(param, e);
                }
            }
        });
    }

    @Override
    public void search(final AddressParam param, final String query, boolean fromImeAction) {
        final int seq = ++requestSeq;
        param.query = query;
        view.showProgress();
        model.fetchRecSug(param, new ResultCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug result) {
                if (seq != requestSeq) {
                    return;
                }
                if (result == null || result.errno != 0) {
                    view.showErrorView(false, context.getString(R.string.poi_one_address_error_message));
                    view.showErrorTip(query);
                    return;
                }
                ArrayList<RpcPoi> list = result.result;
                boolean empty = list == null || list.isEmpty();
                view.showSugResult(!empty, query);
                view.showSearchResult(empty);
                if (empty) {
                    view.showNoSearchView();
                    return;
                }
                RpcRecSug.TrackParameterForChild track = new RpcRecSug.TrackParameterForChild();
                track.isSearch = true;
                track.searchId = result.search_id;
                track.searchName = query;
                view.showRecommendList(false, track, list);
                view.showRecPois(false, track, list);
                view.setNeedReportVisible(true);
                view.setMapEntranceVisible(param.addressType == 2 && !param.isGlobalRequest);
            }

            @Override
            public void onFailure(IOException e) {
                if (seq == requestSeq) {
                    showError(param, e);
                }
            }
        });
    }

    /**
     * A recommended place is taken as it is; on the home and company pages it is kept as that
     * common address first.
     */
    @Override
    public void selectRecAddress(AddressParam param, RpcPoi poi) {
        if (param.addressType == 3 || param.addressType == 4) {
            saveCommonAddress(param, poi);
        } else {
            view.finishWithAddress(1, poi);
        }
    }

    @Override
    public void recordSelectedAddress(AddressParam param, RpcPoi poi) {
        if (param == null || poi == null) {
            return;
        }
        poiBaseApi.sendAddressPoi(param, poi, new IHttpListener<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase result) {
            }

            @Override
            public void onFail(IOException e) {
            }
        });
    }

    @Override
    public void saveCommonAddress(final AddressParam param, final RpcPoi poi) {
        view.showProgressDialog(false);
        model.saveCommonAddress(param, poi, new ResultCallback<RpcCommon>() {
            @Override
            public void onSuccess(RpcCommon result) {
                view.dismissProgressDialog();
                view.finishWithAddress(param.addressType == 3 ? 2 : 3, poi);
            }

            @Override
            public void onFailure(IOException e) {
                view.dismissProgressDialog();
                showError(param, e);
            }
        });
    }

    @Override
    public void onLogout(AddressParam param) {
        model.saveCommonAddresses(uid(param), null);
        view.setHomeAddress(null);
        view.setCompanyAddress(null);
        view.showHomePoi(null);
        view.showCompanyPoi(null);
    }

    /** The cached home and company at once, then the server's. */
    private void loadCommonAddresses(AddressParam param) {
        String uid = uid(param);
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        showCommon(model.loadCommonAddresses(uid));
        model.fetchCommonAddresses(param, new ResultCallback<RpcCommon>() {
            @Override
            public void onSuccess(RpcCommon result) {
                showCommon(result);
            }
        });
    }

    private void showCommon(RpcCommon common) {
        if (common == null || common.commonAddresses == null) {
            return;
        }
        for (RpcCommonPoi poi : common.commonAddresses) {
            if (poi == null) {
                continue;
            }
            if (poi.type == 3) {
                view.setHomeAddress(poi);
                view.showHomePoi(poi);
            } else if (poi.type == 4) {
                view.setCompanyAddress(poi);
                view.showCompanyPoi(poi);
            }
        }
    }

    private void showError(AddressParam param, IOException e) {
        String message = context.getString(e == null ? R.string.poi_one_address_error_message : R.string.poi_one_address_map_select_error_net);
        view.showErrorView(false, message);
        view.showErrorTip(param.query);
    }
}
