package com.didi.sdk.address.address.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.address.R;
import com.didi.sdk.address.address.AddressParam;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.address.address.entity.CommonAddress;
import com.didi.sdk.address.address.model.ISelectAddressModel;
import com.didi.sdk.address.address.model.SelectAddressModel;
import com.didi.sdk.address.address.net.entity.RpcAddress;
import com.didi.sdk.address.address.net.entity.RpcCommonAddress;
import com.didi.sdk.address.address.net.entity.RpcRecommendAddress;
import com.didi.sdk.address.address.view.IAddressView;
import com.didi.sdk.address.util.NetUtil;
import com.didi.sdk.fastframe.model.ResultCallback;
import com.didi.sdk.fastframe.presenter.BasePresenter;
import com.didi.sdk.fastframe.util.CollectionUtil;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Loads the picker's lists (recommended, default, search results, history) through the address
 * model and hands them to the view. Replies to a query that is no longer the latest are dropped.
 */
public class AddressPresenter extends BasePresenter implements IAddressPresenter {
    private final IAddressView view;
    private final ISelectAddressModel model;
    private int requestSeq = 0;

    public AddressPresenter(Context context, IAddressView view) {
        super(context, view);
        this.view = view;
        this.model = createModel(context, SelectAddressModel.class);
    }

    @Override
    public void loadRecommendAddress(final AddressParam param) {
        final int seq = ++requestSeq;
        view.showProgress();
        final int tab = param.addressType;
        final int type = param.getQueryType();
        model.fetchRecommendAddresses(param, new ResultCallback<RpcRecommendAddress>() {
            @Override
            public void handleSuccess(RpcRecommendAddress result) {
                if (seq != requestSeq) {
                    return;
                }
                ArrayList<Address> list = result == null ? null : result.getRecommendAddressList();
                model.cacheRecommendAddresses(tab, type, list);
                showWithHistory(list);
            }

            @Override
            public void handleFailure(IOException e) {
                if (seq != requestSeq) {
                    return;
                }
                ArrayList<Address> cached = model.getRecommendAddresses(tab, type);
                if (!CollectionUtil.isEmpty(cached)) {
                    showWithHistory(cached);
                } else {
                    view.showError(errorMessage(e));
                }
            }
        });
    }

    @Override
    public void loadDefaultAddress(AddressParam param) {
        final int seq = ++requestSeq;
        view.showProgress();
        model.fetchRecommendAddress(param, new ResultCallback<RpcAddress>() {
            @Override
            public void handleSuccess(RpcAddress result) {
                if (seq == requestSeq) {
                    showWithHistory(result == null ? null : result.getAddressList());
                }
            }

            @Override
            public void handleFailure(IOException e) {
                if (seq == requestSeq) {
                    view.showError(errorMessage(e));
                }
            }
        });
    }

    /**
     * Home and company: the cached ones at once, then the server's when the user is known.
     */
    @Override
    public void loadHistoryAddress(final AddressParam param) {
        boolean common = param.addressType == AddressParam.ADDRESS_TYPE_START
                || param.addressType == AddressParam.ADDRESS_TYPE_END;
        view.setCommonAddressVisible(common);
        if (!common || TextUtils.isEmpty(param.uid)) {
            return;
        }
        showCommon(model.loadCommonAddress(param.uid));
        if (!TextUtils.isEmpty(param.token)) {
            model.fetchCommonAddress(param, new ResultCallback<RpcCommonAddress>() {
                @Override
                public void handleSuccess(RpcCommonAddress result) {
                    showCommon(result);
                }
            });
        }
    }

    @Override
    public void searchAddress(AddressParam param, String keyword, boolean isInputCompleted) {
        final int seq = ++requestSeq;
        view.showProgress();
        model.searchAddress(param, keyword, isInputCompleted, new ResultCallback<RpcAddress>() {
            @Override
            public void handleSuccess(RpcAddress result) {
                if (seq != requestSeq) {
                    return;
                }
                if (result == null || result.errno != 0) {
                    view.showError(result == null || TextUtils.isEmpty(result.errmsg)
                            ? view.getString(R.string.one_address_error_message) : result.errmsg);
                } else if (CollectionUtil.isEmpty(result.getAddressList())) {
                    view.showNoSearchView();
                } else {
                    view.showAddressList(result.getAddressList());
                }
            }

            @Override
            public void handleFailure(IOException e) {
                if (seq == requestSeq) {
                    view.showError(errorMessage(e));
                }
            }
        });
    }

    @Override
    public void saveCommonAddress(final AddressParam param, final Address address) {
        view.showProgressDialog(false);
        model.saveHomeOrCompanyAddress(param, address, new ResultCallback<RpcCommonAddress>() {
            @Override
            public void handleSuccess(RpcCommonAddress result) {
                view.dismissProgressDialog();
                view.finishWithAddress(param.addressType == AddressParam.ADDRESS_TYPE_HOME ? 2 : 3, address);
            }

            @Override
            public void handleFailure(IOException e) {
                view.dismissProgressDialog();
                view.showError(errorMessage(e));
            }
        });
    }

    @Override
    public void recordAddress(AddressParam param, Address address) {
        if (address == null) {
            return;
        }
        model.addSelectedAddress(address);
        if (param.addressType == AddressParam.ADDRESS_TYPE_START
                || param.addressType == AddressParam.ADDRESS_TYPE_END) {
            model.submitRouteAddresses(param, address, new ResultCallback<String>() {
            });
        }
    }

    /**
     * The given list followed by the addresses picked before (marked as history); with neither,
     * the empty view.
     */
    private void showWithHistory(ArrayList<Address> list) {
        ArrayList<Address> all = new ArrayList<>();
        if (list != null) {
            all.addAll(list);
        }
        ArrayList<Address> history = model.getSelectedAddresses();
        if (history != null) {
            for (Address address : history) {
                address.isHistory = 1;
                all.add(address);
            }
        }
        if (all.isEmpty()) {
            view.showAddressListInEmptyView(all);
        } else {
            view.showAddressList(all);
        }
    }

    private void showCommon(RpcCommonAddress common) {
        if (common == null || common.commonAddresses == null) {
            return;
        }
        String home = context.getString(R.string.one_address_home_param);
        String company = context.getString(R.string.one_address_company_param);
        for (CommonAddress address : common.commonAddresses) {
            if (address == null) {
                continue;
            }
            if (home.equals(address.name)) {
                view.setHomeAddress(address);
            } else if (company.equals(address.name)) {
                view.setCompanyAddress(address);
            }
        }
    }

    private String errorMessage(IOException e) {
        return view.getString(NetUtil.isNetworkError(e)
                ? R.string.one_address_error_net : R.string.one_address_error_message);
    }
}
