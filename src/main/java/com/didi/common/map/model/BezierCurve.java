package com.didi.common.map.model;

import com.didi.common.map.internal.IBezierCurveDelegate;
import com.didi.common.map.internal.MapExceptionHandler;
import com.didi.common.map.model.throwable.MapNotExistApiException;

public final class BezierCurve {
    private final IBezierCurveDelegate delegate;

    public BezierCurve(IBezierCurveDelegate delegate) {
        this.delegate = delegate;
    }

    public void setVisible(boolean visible) {
        try {
            delegate.setVisible(visible);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
    }

    public void remove() {
        try {
            delegate.remove();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handle(e);
        }
    }
}
