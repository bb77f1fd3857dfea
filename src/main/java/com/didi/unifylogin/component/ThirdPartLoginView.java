package com.didi.unifylogin.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.view.adpter.ThirdPartyEntranceAdapter;

import java.util.List;

/**
 * Row of third-party login entries on a sign-in page.
 */
public class ThirdPartLoginView extends RecyclerView {
    private ThirdPartLoginPresenter presenter;

    public ThirdPartLoginView(Context context) {
        super(context);
        init(context);
    }

    public ThirdPartLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void bindView(AbsLoginBaseFragment<?> fragment) {
        presenter = new ThirdPartLoginPresenter(fragment, getContext());
    }

    public ThirdPartLoginPresenter getPresenter() {
        return presenter;
    }

    public void setData(List<AbsThirdPartyLoginBase> logins, ThirdPartyEntranceAdapter.ItemClickListener listener) {
        setAdapter(new ThirdPartyEntranceAdapter(logins, listener));
    }
}
