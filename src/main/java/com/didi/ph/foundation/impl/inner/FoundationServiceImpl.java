/*
 * Initializes the foundation layer from the Application. It sets up the shared utilities first,
 * then the image-picking library with a file provider authority, then the keyboard, tracker and
 * experiment services in that order; release needs no cleanup.
 */
package com.didi.ph.foundation.impl.inner;

import android.app.Application;

import com.didi.ph.foundation.impl.inner.experiment.ExperimentServiceImpl;
import com.didi.ph.foundation.impl.inner.tracker.TrackerServiceImpl;
import com.didi.ph.foundation.impl.keyboard.KeyboardServiceImpl;
import com.didi.ph.foundation.impl.utils.blankj.Utils;
import com.didi.ph.foundation.service.FoundationService;
import com.didi.ph.serviceloader.ServicePriority;
import com.miguelbcr.ui.rx_paparazzo2.RxPaparazzo;

@ServicePriority(1)
public class FoundationServiceImpl implements FoundationService {

    @Override
    public void release() {
        // 不需要释放
    }

    @Override
    public void init(Application application) {
        Utils.init(application);

        // The authority is the package name plus a fixed suffix, so package a.b gives
        // a.b.foundation.file_provider.
        String fileProvider = application.getPackageName() + ".foundation.file_provider";
        RxPaparazzo.g(application).a(fileProvider);

        KeyboardServiceImpl.init(application);

        TrackerServiceImpl.init(application);

        ExperimentServiceImpl.init(application);
    }
}
