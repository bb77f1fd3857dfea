/*
 * Holds page customisations (title, top and bottom views, query getter, city selector and an
 * anchor view) in one process-wide instance guarded by a session id. The first caller of
 * setSessionId claims the slot. The getters return values only for that session and null for any
 * other, and release by the same session clears them and frees the slot. Setters are not checked
 * against the session, and the anchor view is held weakly and read without any session.
 */
package com.sdk.address;

import android.view.View;

import com.sdk.poibase.AddressQueryGetter;

import java.lang.ref.WeakReference;

public class DidiAddressCustomInjector {
    /**
     * -1 means no session owns the injector. For example, after setSessionId(7), a call to
     * setSessionId(9) is ignored, getTitle(9) returns null, and only release(7) resets this to -1.
     */
    private int sessionId = -1;
    //设置地址标题
    private String title = null;
    private View topView = null;
    private AddressQueryGetter queryGetter = null;
    private AddressCitySelecter citySelecter = null;
    private View bottomView = null;
    private WeakReference<View> anchorRef = null;

    public static DidiAddressCustomInjector getInstance() {
        return SingletonHolder.get();
    }

    public static final class SingletonHolder {

        /**
         * Created once, when the JVM first initialises SingletonHolder, which happens on the first
         * getInstance call.
         */
        private static final DidiAddressCustomInjector INSTANCE = new DidiAddressCustomInjector();

        private SingletonHolder() {

        }

        public static DidiAddressCustomInjector get() {
            return INSTANCE;
        }
    }

    public void release(int sessionId) {
        if (this.sessionId != sessionId){
            return;
        }
        // Clears every session-bound field; anchorRef is not touched here.
        title = null;
        topView = null;
        queryGetter = null;
        citySelecter = null;
        bottomView = null;
        this.sessionId = -1;
    }

    public AddressCitySelecter getCitySelecter(int sessionId) {
        return this.sessionId == sessionId ? citySelecter : null;
    }

    public View getTopView(int sessionId) {
        return this.sessionId == sessionId ? topView : null;
    }

    public String getTitle(int sessionId) {
        return this.sessionId == sessionId ? title : null;
    }

    public AddressQueryGetter getQueryGetter(int sessionId) {
        return this.sessionId == sessionId ? queryGetter : null;
    }

    public View getBottomView(int sessionId) {
        return this.sessionId == sessionId ? bottomView : null;
    }

    public View getAnchorView() {
        return anchorRef != null ? anchorRef.get() : null;
    }

    public void setCitySelecter(AddressCitySelecter citySelecter) {
        this.citySelecter = citySelecter;
    }

    public void setTopView(View topView) {
        this.topView = topView;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSessionId(int sessionId) {
        if (this.sessionId == -1){
            this.sessionId = sessionId;
        }
    }

    public void setQueryGetter(AddressQueryGetter queryGetter) {
        this.queryGetter = queryGetter;
    }

    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
    }

    public void setAnchorRef(WeakReference<View> anchorRef) {
        this.anchorRef = anchorRef;
    }
}
