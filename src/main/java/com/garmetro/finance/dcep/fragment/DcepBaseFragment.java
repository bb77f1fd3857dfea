/*
 * Base for fragments in the pay-info flow: holds the host activity while attached and a navigation
 * listener set by the caller.
 */
package com.garmetro.finance.dcep.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.garmetro.finance.dcep.DcepPayInfoActivity;

public class DcepBaseFragment extends Fragment {

    public DcepPayInfoActivity activity;
    public INavigationListener navigationListener;

    public void setNavigationListener(INavigationListener navigationListener) {
        this.navigationListener = navigationListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a DcepPayInfoActivity.
        activity = (DcepPayInfoActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared here, so activity is null outside the attach window.
        activity = null;
    }
}
