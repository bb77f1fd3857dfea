package com.didi.unifylogin.base.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.manager.LoginFragmentManager;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginState;

import java.util.ArrayList;

/**
 * Hosts the pages of one login flow: it starts at getLoginState(), keeps the pages it went
 * through for Back, and reports the end of the flow through onFlowFinish / onCancel.
 */
public abstract class AbsLoginBaseActivity extends FragmentActivity {
    private static final String KEY_MESSENGER = "login_messenger";
    private static final String KEY_STATES = "login_states";

    public String tag = getClass().getSimpleName();

    private FragmentMessenger messenger;
    private ArrayList<LoginState> states = new ArrayList<>();
    private View backView;
    private TextView jumpView;

    public abstract LoginState getLoginState();

    public abstract LoginScene getLoginScene();

    public abstract void onCancel();

    public abstract void onFlowFinish(int result, FragmentMessenger messenger);

    public FragmentMessenger getMessenger() {
        if (messenger == null) {
            messenger = new FragmentMessenger();
            LoginScene scene = getLoginScene();
            if (scene != null) {
                messenger.setScene(scene);
            }
            messenger.setCell(LoginStore.getInstance().getPhone());
        }
        return messenger;
    }

    public boolean isAutoFillSupported() {
        return LoginPreferredConfig.isAutoFillEnabled();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LoginStore.getInstance().init(this);
        if (savedInstanceState != null) {
            messenger = (FragmentMessenger) savedInstanceState.getSerializable(KEY_MESSENGER);
            ArrayList<LoginState> saved = (ArrayList<LoginState>) savedInstanceState.getSerializable(KEY_STATES);
            if (saved != null) {
                states = saved;
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_unify_activity_login);
        backView = findViewById(R.id.login_unify_title_back);
        jumpView = findViewById(R.id.login_unify_title_jump);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (savedInstanceState == null) {
            transform(null, getLoginState());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_MESSENGER, getMessenger());
        outState.putSerializable(KEY_STATES, states);
    }

    /**
     * Shows the page for {@code to}; {@code from} is the page it leaves (null at the start).
     */
    public void transform(LoginState from, LoginState to) {
        Fragment fragment = LoginFragmentManager.createFragment(to);
        if (fragment == null) {
            LoginLog.write(tag + " no page for state " + to);
            return;
        }
        LoginLog.log(tag + " transform " + from + " -> " + to);
        states.remove(to);
        states.add(to);
        show(fragment);
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.login_unify_fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Drops a page from the Back history (it finished after handing on to the next one).
     */
    public void removeState(LoginState state) {
        if (state != null && states.size() > 1 && states.get(states.size() - 1) != state) {
            states.remove(state);
        }
    }

    public LoginState getCurrentState() {
        return states.isEmpty() ? null : states.get(states.size() - 1);
    }

    void onPageShown(AbsLoginBaseFragment<?> fragment) {
        setBackVisible(true);
        setJumpVisible(false);
    }

    @Override
    public void onBackPressed() {
        if (states.size() > 1) {
            states.remove(states.size() - 1);
            Fragment fragment = LoginFragmentManager.createFragment(states.get(states.size() - 1));
            if (fragment != null) {
                show(fragment);
                return;
            }
        }
        onCancel();
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    public void setBackVisible(boolean visible) {
        if (backView != null) {
            backView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setJumpVisible(boolean visible) {
        if (jumpView != null) {
            jumpView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setJumpText(String text) {
        if (jumpView != null) {
            jumpView.setText(text);
        }
    }

    public void setJumpClickListener(View.OnClickListener listener) {
        if (jumpView != null) {
            jumpView.setOnClickListener(listener);
        }
    }
}
