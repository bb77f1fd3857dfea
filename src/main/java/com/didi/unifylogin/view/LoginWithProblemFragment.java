/*
 * Shows the login-problem help page: a fixed, non-scrolling list of four common problem strings,
 * plus tappable entries that each forward to one presenter call. Views are bound in onCreateView,
 * so initView and bindListeners, which use those fields, must run after it. initView hides the
 * no-code entry when LoginPreferredConfig.isBizLoginEnabled() is false and the no-use entry when
 * isShowRegister() is true. When both are hidden it collapses the whole phone section. Each resume
 * resets the scene on loginModel to SCENE_LOGIN.
 */
package com.didi.unifylogin.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.presenter.LoginWithProblemPresenter;
import com.didi.unifylogin.presenter.ability.ILoginWithProblemPresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.ILoginWithProblemView;
import com.didi.unifylogin.view.adpter.LoginProblemListAdapter;

import java.util.ArrayList;
import java.util.List;

public class LoginWithProblemFragment extends AbsLoginBaseFragment<ILoginWithProblemPresenter> implements ILoginWithProblemView {

    /**
     * All three static accessors return the very same presenter field of the given fragment, so
     * callers get one shared instance whichever accessor they use.
     */
    public static ILoginBasePresenter getNoCodePresenter(LoginWithProblemFragment fragment) {
        return fragment.presenter;
    }

    public static ILoginBasePresenter getNoUsePresenter(LoginWithProblemFragment fragment) {
        return fragment.presenter;
    }

    public static ILoginBasePresenter getCommonPresenter(LoginWithProblemFragment fragment) {
        return fragment.presenter;
    }


    /**
     * The three entry rows are bound in onCreateView and get click listeners in bindListeners;
     * initView may hide noCodeLayout and noUseLayout.
     */
    private RelativeLayout noCodeLayout;
    private RelativeLayout noUseLayout;
    private RelativeLayout commonProblemLayout;
    private RecyclerView problemList;
    private View dividerView;
    private View phoneLayout;

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_LOGIN_PROBLEM;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false, so the returned view is attached by the fragment
        // machinery; every field below stays null until this method has run.
        View view = inflater.inflate(R.layout.login_unify_fragment_login_with_problem, container, false);

        noCodeLayout = view.findViewById(R.id.login_problem_no_code);
        noUseLayout = view.findViewById(R.id.login_problem_no_use);
        commonProblemLayout = view.findViewById(R.id.login_problem_common);
        problemList = view.findViewById(R.id.login_unify_problem_list);
        dividerView = view.findViewById(R.id.login_unify_problem_divider);
        phoneLayout = view.findViewById(R.id.login_problem_phone_layout);
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        setPageTitle(getString(R.string.login_unify_login_problem_title));
        setBackVisible(true);
        // The order of these adds is the display order of the four rows; the adapter gets this
        // list once and nothing here adds to it later.
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.login_unify_problem_common_phone_error));
        list.add(getString(R.string.login_unify_problem_common_exist_risk));
        list.add(getString(R.string.login_unify_problem_common_net_error));
        list.add(getString(R.string.login_unify_problem_common_no_code));
        problemList.setLayoutManager(new LinearLayoutManager(context));
        problemList.setAdapter(new LoginProblemListAdapter(list));
        // Frozen so the four-row list ignores scrolling and defers layout requests; nothing here
        // changes its items afterwards.
        problemList.setLayoutFrozen(true);

        // Either hidden entry makes the divider INVISIBLE rather than GONE, so it still keeps its
        // space in the layout.
        if (!LoginPreferredConfig.isBizLoginEnabled()) {
            noCodeLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.INVISIBLE);

        }
        // Unlike the block above, this one hides its entry when the config call returns true: the
        // no-use entry goes when isShowRegister() is true.
        if (LoginPreferredConfig.isShowRegister()) {
            noUseLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.INVISIBLE);
        }

        // Both phone entries are hidden, so hide the whole phone section
        if (!LoginPreferredConfig.isBizLoginEnabled() && LoginPreferredConfig.isShowRegister()){
            phoneLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so any scene set on loginModel while this page was paused is
        // replaced by SCENE_LOGIN when it returns.
        loginModel.setScene(LoginScene.SCENE_LOGIN);
    }

    @Override
    public void bindListeners() {
        // Each row maps to exactly one presenter navigation call; rows hidden with GONE keep their
        // listeners but cannot be tapped.
        noCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.goToIdentityPhone();
            }
        });
        noUseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.goToRetrieveNoLongerUsed();
            }
        });
        commonProblemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openProblemPage();
            }
        });
    }

    @Override
    public ILoginWithProblemPresenter createPresenter() {
        // Passes this fragment as the view so the presenter can call back into it.
        return new LoginWithProblemPresenter(this, context);
    }
}
