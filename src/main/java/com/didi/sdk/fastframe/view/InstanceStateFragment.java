/*
 * Saves the subclass's SavedInstance-annotated fields into the state bundle and writes them back
 * from the saved bundle in three lifecycle callbacks, handing both directions to
 * InstanceStateUtil.
 */
package com.didi.sdk.fastframe.view;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 安全设值的基类Fragment
 */
public class InstanceStateFragment extends Fragment {

    /**
     * 恢复Fragment的数据
     */
    public void restoreState(Bundle bundle) {
        if (bundle != null) {
            InstanceStateUtil.restoreFields(bundle, this);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        restoreState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        InstanceStateUtil.saveFields(outState, this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restoring is repeated in onViewCreated, onActivityCreated and onViewStateRestored; each
        // pass writes the same saved values, and a null bundle on first creation makes each pass a
        // no-op.
        restoreState(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        restoreState(savedInstanceState);
    }
}
