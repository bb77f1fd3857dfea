package com.didi.one.login.card.view;

import android.content.Context;

public interface IView {
    Context getContext();
}
