package com.didi.common.map.internal;

import android.graphics.Bitmap;
import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.LineOptions;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.animation.AnimationListener;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import java.util.List;

public interface ILineDelegate {
    Object getTag();
    void setOnLineClickListener(Map.OnLineClickListener listener,Line line) throws MapNotExistApiException;
    void setOptions(LineOptions options) throws MapNotExistApiException;
    void setTexture(Bitmap texture) throws MapNotExistApiException;
    String getId() throws MapNotExistApiException;
    void setColor(int color) throws MapNotExistApiException;
    void setWidth(double width) throws MapNotExistApiException;
    void setZIndex(int zIndex) throws MapNotExistApiException;
    int getZIndex() throws MapNotExistApiException;
    void setPoints(List<LatLng> points) throws MapNotExistApiException;
    boolean isVisible() throws MapNotExistApiException;
    boolean isClickable() throws MapNotExistApiException;
    void remove() throws MapNotExistApiException;
    void setVisible(boolean visible) throws MapNotExistApiException;
    void setAnimationListener(AnimationListener listener) throws MapNotExistApiException;
    void startAnimation(Animation animation) throws MapNotExistApiException;
    void setLineType(int type) throws MapNotExistApiException;
    void setLineCap(int type) throws MapNotExistApiException;
    void setLineJoin(int type) throws MapNotExistApiException;
    void setMultiColorInfos(LineOptions.MultiColorLineInfo[] infos) throws MapNotExistApiException;

    // Settings only some vendors have.
    default void setTextureColor(int color) throws MapNotExistApiException {
    }

    default void setDashedLine(int dashedLineType) throws MapNotExistApiException {
    }
}
