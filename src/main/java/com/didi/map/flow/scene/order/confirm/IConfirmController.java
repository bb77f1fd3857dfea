package com.didi.map.flow.scene.order.confirm;

import android.view.View;

import androidx.annotation.NonNull;

import com.didi.common.map.Map;
import com.didi.common.map.model.Padding;
import com.didi.map.flow.scene.ISceneController;

/**
 * Order confirm page controls shared by its forms: the start and end markers and their info
 * windows, the view, the sliding cars' radius and the car route.
 */
public interface IConfirmController extends ISceneController {
    void resetEndMarker();

    void fitView(Padding padding);

    void fitPadding(Padding padding);

    void hideInfoWindow();

    boolean showInfoWindow(@NonNull View infoView, Map.OnInfoWindowClickListener listener);

    boolean showInfoWindowView(@NonNull View infoView);

    boolean setEndInfoView(@NonNull View infoView);

    boolean setEndInfoViewWithListener(@NonNull View infoView, Map.OnMarkerClickListener listener);

    void setRadius(int radius);

    void removeRoute();

    void setRouteId(long routeId);

    void setCarRouteEnabled(boolean enabled);

    boolean isBubbleShown();
}
