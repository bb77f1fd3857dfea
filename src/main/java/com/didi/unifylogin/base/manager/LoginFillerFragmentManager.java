package com.didi.unifylogin.base.manager;

import com.didi.unifylogin.base.net.pojo.response.ActionResponse;
import com.didi.unifylogin.utils.LoginState;

import java.util.ArrayList;
import java.util.List;

/**
 * The steps the server asked for after sign-in, walked in order.
 */
public class LoginFillerFragmentManager {
    private static final List<LoginState> fillerStates = new ArrayList<>();
    private static final List<ActionResponse.Action> fillerActions = new ArrayList<>();

    public static synchronized void setActions(List<ActionResponse.Action> actions) {
        fillerStates.clear();
        fillerActions.clear();
        if (actions == null) {
            return;
        }
        for (ActionResponse.Action action : actions) {
            LoginState state = toState(action);
            if (state != null) {
                fillerStates.add(state);
                fillerActions.add(action);
            }
        }
    }

    private static LoginState toState(ActionResponse.Action action) {
        if (action == null) {
            return null;
        }
        for (LoginState state : LoginState.values()) {
            if (state.getStateNum() == action.state) {
                return state;
            }
        }
        return null;
    }

    public static synchronized void replaceState(LoginState old, LoginState replacement) {
        int index = fillerStates.indexOf(old);
        if (index >= 0 && replacement != null) {
            fillerStates.set(index, replacement);
        }
    }

    public static synchronized ActionResponse.Action getAction(LoginState state) {
        int index = fillerStates.indexOf(state);
        return index < 0 ? null : fillerActions.get(index);
    }

    /**
     * The step shown now: the one after {@code state}, or the first one for null.
     */
    public static synchronized LoginState getCurrentState(LoginState state) {
        return getNextState(state);
    }

    /**
     * The step after {@code state}; null when no step is left.
     */
    public static synchronized LoginState getNextState(LoginState state) {
        if (fillerStates.isEmpty()) {
            return null;
        }
        if (state == null) {
            return fillerStates.get(0);
        }
        int index = fillerStates.indexOf(state);
        if (index < 0 || index + 1 >= fillerStates.size()) {
            return null;
        }
        return fillerStates.get(index + 1);
    }
}
