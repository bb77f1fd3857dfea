package com.didi.one.login;

import android.os.Bundle;

/**
 * Moves a sign-in screen from one step to the next.
 */
public interface FragmentSwitcher {
    void onStepChanged(int currentStep, int nextStep);

    void switchFragment(int currentStep, int nextStep, Bundle args);
}
