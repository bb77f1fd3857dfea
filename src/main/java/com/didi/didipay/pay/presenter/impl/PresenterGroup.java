/*
 * Holds the presenters of one activity as an ordered list plus a request-code map used only for
 * activity results. pushPresenter adds a presenter once, wires it to this group and the route
 * callback, then attaches its view; removePresenter detaches it. onActivityResult forwards a
 * result only to the mapped presenter and only while it is still in the list.
 */
package com.didi.didipay.pay.presenter.impl;

import android.app.Activity;
import android.content.Intent;

import com.didi.didipay.pay.presenter.IPresenter;
import com.didi.didipay.pay.presenter.IPresenterGroup;
import com.didi.didipay.pay.presenter.IRouteCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PresenterGroup implements IPresenterGroup {

    private Activity activity;
    private IRouteCallBack routeCallBack;
    private List<IPresenter> presenters;
    private Map<Integer, IPresenter> presenterMap;

    public PresenterGroup(Activity activity, IRouteCallBack routeCallBack) {
        this.activity = activity;
        this.routeCallBack = routeCallBack;

        if (presenters == null) {
            presenters = new ArrayList<IPresenter>();
        }

        if (presenterMap == null) {
            presenterMap = new HashMap<Integer, IPresenter>();
        }
    }

    @Override
    public IPresenter findPresenter(int requestCode) {
        if (presenters == null || presenters.size() <= 0) {
            return null;
        }

        if (presenters.size() <= requestCode) {
            return null;
        }

        return presenters.get(requestCode);
    }

    @Override
    public void removePresenter(IPresenter presenter) {
        if (presenters.contains(presenter)) {
            presenters.remove(presenter);
            presenter.onDetachView();
        }
    }

    @Override
    public void attachPresenter(IPresenter presenter, int requestCode) {
        if (presenterMap != null) {
            // A later call with the same request code replaces the earlier mapping.
            presenterMap.put(requestCode, presenter);
        }
    }

    @Override
    public void pushPresenter(IPresenter presenter) {
        if (!presenters.contains(presenter)) {
            presenters.add(presenter);
            presenter.setPresenterGroup(this);
            presenter.setRouteCallBack(routeCallBack);
            presenter.onAttachView();
        }
    }

    @Override
    public Activity getContext() {
        return activity;
    }

    @Override
    public boolean hasPresenter(IPresenter presenter) {
        return presenters != null && presenters.contains(presenter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (presenterMap != null){
            IPresenter presenter =  presenterMap.get(requestCode);
            // A code with no mapping yields null, and the contains check also skips presenters
            // that were mapped but already removed.
            if (presenters.contains(presenter)){
                presenter.onActivityResult(requestCode,resultCode,data);
            }
        }
    }

    @Override
    public IPresenter getCurrentPresenter() {
        // Returns the first pushed presenter only when it is a MainPresenter, otherwise null.
        if (presenters != null && presenters.size() > 0 && presenters.get(0) instanceof MainPresenter) {
            return presenters.get(0);
        } else {
            return null;
        }
    }
}
