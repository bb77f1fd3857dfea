/*
 * Contract for the container that presenters are registered in and looked up from, by instance or
 * by request code; it supplies their hosting Activity and receives activity results.
 */
package com.didi.didipay.pay.presenter;

import android.app.Activity;
import android.content.Intent;

public interface IPresenterGroup {

    void attachPresenter(IPresenter presenter, int requestCode);

    void pushPresenter(IPresenter presenter);

    IPresenter getCurrentPresenter();

    void removePresenter(IPresenter presenter);

    boolean hasPresenter(IPresenter presenter);

    IPresenter findPresenter(int requestCode);

    Activity getContext();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
