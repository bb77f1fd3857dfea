package com.garmetro.finance.hebe.fragment;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.garmetro.finance.hebe.util.HebeUtils;

/**
 * A Hebe page part: keeps its activity, and the activity as its listener when it is one.
 */
public class HebeBaseFragment extends Fragment {
    protected Activity activity;
    protected IHebeBaseInteractionListener baseListener;
    protected IHebeBaseInteractionListener interactionListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        if (context instanceof IHebeBaseInteractionListener) {
            baseListener = (IHebeBaseInteractionListener) context;
            interactionListener = baseListener;
        }
    }

    protected boolean isActivityAlive() {
        return HebeUtils.isActivityAlive(activity);
    }
}
