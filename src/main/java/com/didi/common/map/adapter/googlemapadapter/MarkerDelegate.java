/*
 * Adapts the common map library's marker interface onto a Google Maps Marker. Setters such as
 * setPosition, setIcon and setAnchor convert the common model types through Converter and forward
 * them to the marker, and getters read values back from it. Calls the adapter cannot express do
 * nothing, return a fixed value or throw MapNotExistApiException. Listeners and the info-window
 * adapter are only stored here, and other code reads them through the getters. Common Animation
 * objects become Android ValueAnimators that write to the marker on each frame. After remove() the
 * marker field is null, so later calls return early and running animators cancel themselves.
 */
package com.didi.common.map.adapter.googlemapadapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import com.didi.common.map.Map;
import com.didi.common.map.adapter.googlemapadapter.converter.Converter;
import com.didi.common.map.internal.IMarkerDelegate;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.InfoWindow;
import com.didi.common.map.model.LatLngBounds;
import com.didi.common.map.model.animation.AlphaAnimation;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.animation.AnimationListener;
import com.didi.common.map.model.animation.AnimationSet;
import com.didi.common.map.model.animation.RotateAnimation;
import com.didi.common.map.model.animation.ScaleAnimation;
import com.didi.common.map.model.animation.TranslateAnimation;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.SphericalUtil;

import java.util.ArrayList;
import java.util.List;

public class MarkerDelegate implements IMarkerDelegate {
    /**
     * The wrapped Google marker. remove() sets it to null, and the methods that dereference it
     * check for null first.
     */
    private Marker marker;
    /**
     * Options passed to the first constructor. Only getAnchor() reads them, and the second
     * constructor leaves them null.
     */
    private MarkerOptions markerOptions;
    private Map.OnMarkerClickListener markerClickListener;
    private Map.OnMarkerDragListener markerDragListener;
    private Map.InfoWindowAdapter infoWindowAdapter;
    private Map.OnInfoWindowClickListener infoWindowClickListener;
    /**
     * Told when an animator started by startAnimation begins and ends.
     */
    private AnimationListener animationListener;
    /**
     * Set only by the constructors. setZIndex() and setOptions() forward to the marker without
     * touching this field, so getZIndex() reports the value captured at construction.
     */
    private int zIndex = 0;
    /**
     * Supplies the screen projection that getPositions and getBoundsRect use.
     */
    private GoogleMap googleMap;
    /**
     * Only tracked here. Setting it to false also hides the info window, but setting it to true
     * does not show one.
     */
    private boolean infoWindowEnabled = true;

    /**
     * Takes the z-index from the Google options and truncates the float to int, so 3.9 becomes 3.
     */
    public MarkerDelegate(Marker marker, MarkerOptions options, GoogleMap map) {
        this.googleMap = map;
        this.markerOptions = options;
        this.marker = marker;
        zIndex = (int) options.getZIndex();
    }

    /**
     * Leaves markerOptions null, so getAnchor() returns null for delegates built this way.
     */
    public MarkerDelegate(Marker marker, int zIndex, GoogleMap map) {
        this.googleMap = map;
        this.marker = marker;
        this.zIndex = zIndex;
    }

    public void setTouchable(boolean touchable) throws MapNotExistApiException {
    }

    @Override
    public void setPosition(com.didi.common.map.model.LatLng position) throws MapNotExistApiException {
        if (marker == null) {
            return;
        }
        marker.setPosition(Converter.toGoogleLatLng(position));
    }

    public PointF getInfoWindowAnchor() throws MapNotExistApiException {
        return null;
    }

    @Override
    public void setInfoWindowOffset(int x, int y) throws MapNotExistApiException {
        throw new MapNotExistApiException("Not Support");
    }

    @Override
    public void setOnInfoWindowClickListener(
            Map.OnInfoWindowClickListener listener,
            com.didi.common.map.model.Marker marker) throws MapNotExistApiException {
        // If the marker has already been removed, the new listener is dropped and the old one is
        // kept.
        if (this.marker == null) {
            return;
        }
        infoWindowClickListener = listener;
    }

    public void setOffsetY(int offsetY) throws MapNotExistApiException {
        throw new MapNotExistApiException("Not Support");
    }

    public void setInfoWindowFocusable(boolean infoWindowFocusable) throws MapNotExistApiException {
        throw new MapNotExistApiException("Not Support");
    }

    @Override
    public void setInfoWindowAnchor(PointF pointF) throws MapNotExistApiException {

    }

    public Rect getInfoWindowBounds() throws MapNotExistApiException {
        return null;
    }

    @Override
    public void setInfoWindowAnimationAdapter(
            Map.InfoWindowAnimationAdapter adapter,
            com.didi.common.map.model.Marker marker) throws MapNotExistApiException {

    }

    ;

    @Override
    public void setInfoWindowAdapter(
            Map.InfoWindowAdapter adapter,
            com.didi.common.map.model.Marker marker) throws MapNotExistApiException {
        // A null argument or a removed marker leaves the previous adapter in place.
        if (adapter == null || marker == null || this.marker == null) {
            return;
        }
        infoWindowAdapter = adapter;
    }

    @Override
    public void setIcon(Context context, BitmapDescriptor icon) throws MapNotExistApiException {
        if (marker == null) {
            return;
        }
        marker.setIcon(Converter.toGoogleBitmapDescriptor(icon));
    }

    @Override
    public boolean isClickable() throws MapNotExistApiException {
        if (marker == null) {

        }
        return false;
    }

    @Override
    public void setClickable(boolean clickable) throws MapNotExistApiException {
        throw new MapNotExistApiException("Not Support");
    }

    @Override
    public boolean isDraggable() throws MapNotExistApiException {
        if (marker == null) {

        }
        return false;
    }

    @Override
    public void setOnMarkerDragListener(
            Map.OnMarkerDragListener listener,
            com.didi.common.map.model.Marker marker) throws MapNotExistApiException {
        markerDragListener = listener;
    }

    @Override
    public Map.OnMarkerDragListener getOnMarkerDragListener(com.didi.common.map.model.Marker marker) throws MapNotExistApiException {
        return markerDragListener;
    }

    @Override
    public void setBounds(LatLngBounds bounds, BitmapDescriptor descriptor) {

    }

    @Override
    public Object getTag() {
        // Returns the Google marker itself, not the marker's own tag, and null after remove().
        return marker;
    }

    public void setTag(String tag) throws MapNotExistApiException {

    }

    @Override
    public void setAnimationListener(AnimationListener listener) throws MapNotExistApiException {
        animationListener = listener;
    }

    @Override
    public void setAnimated(boolean animatedEnabled) throws MapNotExistApiException {
    }

    @Override
    public void startAnimation(Animation animation) throws MapNotExistApiException {
        if (marker == null) {
            return;
        }
        // A null animator comes from null input, a removed marker or a type with no animator built
        // here. Nothing then starts, and the listener is never called.
        Animator animator = createAnimator(animation);
        if (animator == null) {
            return;
        }
        // The adapter is attached only if a listener is set at this moment. The null checks inside
        // handle a listener cleared with setAnimationListener(null) while the animator runs.
        if (animationListener != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (animationListener != null) {
                        animationListener.onAnimationStart();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (animationListener != null) {
                        animationListener.onAnimationEnd();
                    }
                }
            });
        }
        animator.start();
    }

    /**
     * Builds an Android animator whose update listener writes each frame's value straight to the
     * Google marker. SET recurses into its children. Returns null for null input, for a removed
     * marker, or when no branch builds an animator for the type.
     */
    private Animator createAnimator(Animation animation) {
        if (marker == null || animation == null) {
            return null;
        }
        Animation.AnimationType animationType = animation.getAnimationType();
        AnimatorSet animatorSet = null;
        if (animationType == Animation.AnimationType.ALPHA) {
            AlphaAnimation alphaAnimation = (AlphaAnimation) animation;
            final ValueAnimator animator = ValueAnimator.ofFloat(alphaAnimation.getFromAlpha(), alphaAnimation.getToAlpha());
            animator.setDuration(alphaAnimation.getDuration());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // If the marker is removed mid-animation, the animator stops and detaches this
                    // listener, so later frames no longer reach the delegate.
                    if (marker != null) {
                        marker.setAlpha((float) animation.getAnimatedValue());
                    } else {
                        if (animator != null && animator.isRunning()) {
                            animator.cancel();
                            animator.removeUpdateListener(this);
                        }
                    }
                }
            });
            return animator;
        }
        if (animationType == Animation.AnimationType.SCALE) {
            ScaleAnimation scaleAnimation = (ScaleAnimation) animation;
            ValueAnimator animator = ValueAnimator.ofFloat(scaleAnimation.getFromScale(), scaleAnimation.getToScale());
            animator.setDuration(scaleAnimation.getDuration());
            return null;
        }
        if (animationType == Animation.AnimationType.TRANSLATE) {
            TranslateAnimation translateAnimation = (TranslateAnimation) animation;
            // The start value is the marker's position when the animator is created, not when
            // start() is called. LatLngTypeEvaluator interpolates from there to the target along
            // the great circle.
            final ValueAnimator animator = ValueAnimator.ofObject(new LatLngTypeEvaluator(), marker.getPosition(), Converter.toGoogleLatLng(translateAnimation.getTarget()));
            animator.setDuration(translateAnimation.getDuration());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (marker == null) {
                        if (animator != null && animator.isRunning()) {
                            animator.cancel();
                            animator.removeUpdateListener(this);
                        }
                        return;
                    }
                    if (animation.getAnimatedValue() instanceof LatLng) {
                        LatLng animatedPosition = (LatLng) animation.getAnimatedValue();
                        // When the Google marker's tag holds the common Marker, each frame's
                        // position goes through that Marker's setPosition. Otherwise the Google
                        // marker is moved directly.
                        Object tag = marker.getTag();
                        if (tag instanceof com.didi.common.map.model.Marker) {
                            com.didi.common.map.model.Marker mapMarker = (com.didi.common.map.model.Marker) tag;
                            mapMarker.setPosition(Converter.fromGoogleLatLng(animatedPosition));
                        } else {
                            marker.setPosition(animatedPosition);
                        }
                    }
                }
            });
            return animator;
        }
        if (animationType == Animation.AnimationType.ROTATE) {
            RotateAnimation rotateAnimation = (RotateAnimation) animation;
            // Animates the marker's rotation in degrees, from the start degree to the end degree,
            // each frame.
            final ValueAnimator animator = ValueAnimator.ofFloat(rotateAnimation.getFromDegree(), rotateAnimation.getToDegree());
            animator.setDuration(rotateAnimation.getDuration());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (marker != null) {
                        marker.setRotation((float) animation.getAnimatedValue());
                    } else {
                        if (animator != null && animator.isRunning()) {
                            animator.cancel();
                            animator.removeUpdateListener(this);
                        }
                    }
                }
            });
            return animator;
        }
        if (animationType == Animation.AnimationType.EMERGE) {
            return null;
        }
        if (animationType == Animation.AnimationType.SET) {
            AnimationSet animationSet = (AnimationSet) animation;
            animatorSet = new AnimatorSet();
            // The children run together. Setting a duration on the AnimatorSet applies the set's
            // duration to every child and replaces the child's own.
            for (Animation innerAnimation : animationSet.getAnimations()) {
                if (innerAnimation == null) {
                    continue;
                }
                Animator innerAnimator = createAnimator(innerAnimation);
                animatorSet.playTogether(innerAnimator);
            }
            animatorSet.setDuration(animationSet.getDuration());
        }
        // Stays null when none of the branches above matched the type.
        return animatorSet;
    }

    public boolean isRotateEnabled() throws MapNotExistApiException {
        return false;
    }

    @Override
    public boolean isInfoWindowShown() throws MapNotExistApiException {
        if (marker == null) {
            return false;
        }
        return marker.isInfoWindowShown();
    }

    /**
     * Screen corners of the marker icon and, when shown, of its info window,
     * converted back to map coordinates.
     */
    @Override
    public List<com.didi.common.map.model.LatLng> getPositions() throws MapNotExistApiException {
        if (marker == null) {
            return null;
        }
        // Without a common Marker in the tag there is no size or anchor to work from, so only the
        // anchor position is returned.
        Object obj = marker.getTag();
        List<com.didi.common.map.model.LatLng> result = new ArrayList<>();
        if (obj == null || !(obj instanceof com.didi.common.map.model.Marker)) {
            result.add(Converter.fromGoogleLatLng(marker.getPosition()));
            return result;
        }
        com.didi.common.map.model.Marker mapMarker = (com.didi.common.map.model.Marker) obj;
        // The projection is read on every call, so the corners follow the current camera.
        Projection mapProjection = googleMap.getProjection();

        android.graphics.Point markerMapPositionPoint = mapProjection.toScreenLocation(Converter.toGoogleLatLng(mapMarker.getPosition()));
        com.didi.common.map.model.Marker.MarkerSize markerSize = mapMarker.getMarkerSize();

        android.graphics.Point tempMapPoint = new android.graphics.Point();

        // Screen y grows downward, so subtracting a height moves up. The info-window box sits
        // above the full icon height and is centred on the anchor's x. Example: anchor at (500,
        // 800), icon 40x60, window 100x30 gives corners (450, 710), (550, 710), (450, 740) and
        // (550, 740).
        if (mapMarker.getInfoWindow() != null && mapMarker.getInfoWindow().isShowing()) {
            com.didi.common.map.model.Marker.MarkerSize tipsSize = mapMarker.getInfoWindow().getMarker().getMarkerSize();
            int half = tipsSize.width / 2;
            tempMapPoint.x = markerMapPositionPoint.x - half;
            tempMapPoint.y = markerMapPositionPoint.y - markerSize.height - tipsSize.height;
            com.google.android.gms.maps.model.LatLng leftTipsTop = mapProjection.fromScreenLocation(tempMapPoint);
            result.add(Converter.fromGoogleLatLng(leftTipsTop));

            tempMapPoint.x = markerMapPositionPoint.x + half;
            tempMapPoint.y = markerMapPositionPoint.y - markerSize.height - tipsSize.height;
            com.google.android.gms.maps.model.LatLng rightTipsTop = mapProjection.fromScreenLocation(tempMapPoint);

            result.add(Converter.fromGoogleLatLng(rightTipsTop));

            tempMapPoint.x = markerMapPositionPoint.x - half;
            tempMapPoint.y = markerMapPositionPoint.y - markerSize.height;
            com.google.android.gms.maps.model.LatLng leftTipsBottom = mapProjection.fromScreenLocation(tempMapPoint);

            result.add(Converter.fromGoogleLatLng(leftTipsBottom));

            tempMapPoint.x = markerMapPositionPoint.x + half;
            tempMapPoint.y = markerMapPositionPoint.y - markerSize.height;
            com.google.android.gms.maps.model.LatLng rightTipsBottom = mapProjection.fromScreenLocation(tempMapPoint);

            result.add(Converter.fromGoogleLatLng(rightTipsBottom));
        }
        // Splits the icon around its anchor fractions. With the 40x60 icon and anchor (0.5, 1.0),
        // left and right are 20, bottom is 60 and top is 0. The corners are then (480, 740), (520,
        // 740), (480, 800) and (520, 800).
        float anchorU = mapMarker.getOptions().getAnchorX();
        float anchorV = mapMarker.getOptions().getAnchorY();
        int markerWidth = markerSize.width;
        int markerHeight = markerSize.height;
        float markerBottomAnchor = markerHeight * anchorV;
        float markerTopAnchor = markerHeight - markerBottomAnchor;
        float markerLeftAnchor = markerWidth * anchorU;
        float markerRightAnchor = markerWidth - markerLeftAnchor;

        // The int casts truncate the pixel offsets toward zero before each point is converted back
        // to a LatLng.
        tempMapPoint.x = (int) (markerMapPositionPoint.x - markerLeftAnchor);
        tempMapPoint.y = (int) (markerMapPositionPoint.y - markerBottomAnchor);
        com.google.android.gms.maps.model.LatLng leftMarkerBottom = mapProjection.fromScreenLocation(tempMapPoint);
        result.add(Converter.fromGoogleLatLng(leftMarkerBottom));

        tempMapPoint.x = (int) (markerMapPositionPoint.x + markerRightAnchor);
        tempMapPoint.y = (int) (markerMapPositionPoint.y - markerBottomAnchor);
        com.google.android.gms.maps.model.LatLng rightMarkerBottom = mapProjection.fromScreenLocation(tempMapPoint);
        result.add(Converter.fromGoogleLatLng(rightMarkerBottom));

        tempMapPoint.x = (int) (markerMapPositionPoint.x - markerLeftAnchor);
        tempMapPoint.y = (int) (markerMapPositionPoint.y + markerTopAnchor);
        com.google.android.gms.maps.model.LatLng leftMarkerTop = mapProjection.fromScreenLocation(tempMapPoint);
        result.add(Converter.fromGoogleLatLng(leftMarkerTop));

        tempMapPoint.x = (int) (markerMapPositionPoint.x + markerRightAnchor);
        tempMapPoint.y = (int) (markerMapPositionPoint.y + markerTopAnchor);
        com.google.android.gms.maps.model.LatLng rightMarkerTop = mapProjection.fromScreenLocation(tempMapPoint);
        result.add(Converter.fromGoogleLatLng(rightMarkerTop));

        // The list holds 1, 4 or 8 points, and any info-window corners come before the icon
        // corners.
        return result;
    }

    @Override
    public void setOffset(PointF mapOffset) {

    }

    public void setEnabled(boolean enabled) {

    }

    @Override
    public void setFlat(boolean flat) throws MapNotExistApiException {
        if (marker == null) {
            return;
        }

        marker.setFlat(flat);
    }

    @Override
    public boolean isFlat() throws MapNotExistApiException {
        return false;
    }

    @Override
    public boolean isVisible() throws MapNotExistApiException {
        if (marker == null) {
            return false;
        }
        return marker.isVisible();
    }

    @Override
    public String getId() throws MapNotExistApiException {
        if (marker == null) {
            return null;
        }
        return marker.getId();
    }

    @Override
    public int getZIndex() throws MapNotExistApiException {
        return zIndex;
    }

    @Override
    public void setAnchor(float anchorU, float anchorV) throws MapNotExistApiException {
        if (marker == null) {
            return;
        }
        marker.setAnchor(anchorU, anchorV);
    }

    @Override
    public void setInfoWindowAnchor(float anchorU, float anchorV) throws MapNotExistApiException {
        if (marker == null) {
            return;
        }
        marker.setInfoWindowAnchor(anchorU, anchorV);
    }

    @Override
    public void setAlpha(float alpha) throws MapNotExistApiException {
        if (marker == null) {
            return;
        }
        marker.setAlpha(alpha);
    }

    @Override
    public void setZIndex(int index) throws MapNotExistApiException {
        if (marker == null) {
            return;
        }
        marker.setZIndex(index);
    }

    @Override
    public void setTitle(String title) throws MapNotExistApiException {
        if (marker == null) {
            return;
        }
        marker.setTitle(title);
    }

    @Override
    public void setSnippet(String snippet) throws MapNotExistApiException {
        if (marker == null) {
            return;
        }
        marker.setSnippet(snippet);
    }

    @Override
    public InfoWindow showInfoWindow() throws MapNotExistApiException {
        if (marker == null) {
            return null;
        }
        marker.showInfoWindow();
        // Both branches return null. The Google info window is shown, but no InfoWindow object is
        // built here.
        return null;
    }

    @Override
    public void hideInfoWindow() throws MapNotExistApiException {
        if (marker == null) {
            return;
        }
        marker.hideInfoWindow();
    }

    @Override
    public void setOnMarkerClickListener(Map.OnMarkerClickListener listener, com.didi.common.map.model.Marker marker) throws MapNotExistApiException {
        markerClickListener = listener;
    }

    @Override
    public void setDraggable(boolean draggable) throws MapNotExistApiException {
        if (marker == null) {
            return;
        }
        marker.setDraggable(draggable);
    }

    @Override
    public void setVisible(boolean visible) throws MapNotExistApiException {
        if (marker == null) {
            return;
        }
        marker.setVisible(visible);
    }

    @Override
    public void setRotation(float rotation) throws MapNotExistApiException {
        if (marker == null) {
            return;
        }
        marker.setRotation(rotation);
    }

    @Override
    public Map.OnMarkerClickListener getOnMarkerClickListener(com.didi.common.map.model.Marker marker) throws MapNotExistApiException {
        return markerClickListener;
    }

    public Map.InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    public Map.OnInfoWindowClickListener getInfoWindowClickListener() {
        return infoWindowClickListener;
    }

    @Override
    public void remove() throws MapNotExistApiException {
        if (marker == null) {
            return;
        }

        // Hides an open info window before removing the marker. The field is then cleared, which
        // makes later calls return early and stops running animators on their next frame.
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        }

        marker.remove();
        marker = null;
    }

    public void setMaxZoom(int maxZoom) throws MapNotExistApiException {
        throw new MapNotExistApiException("Not Support");
    }

    @Override
    public void setOptions(com.didi.common.map.model.MarkerOptions options) throws MapNotExistApiException {
        // Title, snippet, position and icon are applied only when they are present. Anchor,
        // rotation, alpha, visibility, z-index, draggable and flat are always written, so the
        // option values replace the marker's current ones.
        if (this.marker == null || options == null) {
            return;
        }

        if (options.getTitle() != null) {
            marker.setTitle(options.getTitle());
        }

        if (options.getSnippet() != null) {
            marker.setSnippet(options.getSnippet());
        }

        LatLng position = Converter.toGoogleLatLng(options.getPosition());
        if (position != null) {
            marker.setPosition(position);
        }

        com.google.android.gms.maps.model.BitmapDescriptor icon = Converter.toGoogleBitmapDescriptor(options.getIcon());
        if (icon != null) {
            marker.setIcon(icon);
        }

        marker.setAnchor(options.getAnchorX(), options.getAnchorY());

        marker.setRotation(options.getRotation());

        marker.setAlpha(options.getAlpha());

        marker.setVisible(options.isVisible());

        marker.setZIndex(options.getZIndex());

        marker.setDraggable(options.isDraggable());

        marker.setFlat(options.isFlat());

    }


    @Override
    public PointF getAnchor() throws MapNotExistApiException {
        // Reads the options from construction, so anchors set later through setAnchor or
        // setAnchorPoint do not show up here.
        if (markerOptions == null) {
            return null;
        }
        return new PointF(markerOptions.getAnchorU(), markerOptions.getAnchorV());
    }

    @Override
    public void setAnchorPoint(PointF pointf) {
        if (marker == null || pointf == null) {
            return;
        }
        marker.setAnchor(pointf.x, pointf.y);
    }

    @Override
    public boolean isInfoWindowEnabled() throws MapNotExistApiException {
        return infoWindowEnabled;
    }

    @Override
    public void setInfoWindowEnabled(boolean visible) throws MapNotExistApiException {
        infoWindowEnabled = visible;
        // Disabling hides any open info window right away through hideInfoWindow, which is a no-op
        // after remove().
        if (!visible) {
            hideInfoWindow();
        }
    }

    /** The screen box around the icon corners (and the shown info window) that getPositions gives. */
    @Override
    public Rect getBoundsRect() throws MapNotExistApiException {
        if (marker == null) {
            return null;
        }
        Projection projection = googleMap.getProjection();
        Rect rect = null;
        // The box starts as a zero-size rect at the first point and grows by union. With only the
        // single anchor point from getPositions, it stays zero-sized. Each point makes a round
        // trip from screen to LatLng and back.
        for (com.didi.common.map.model.LatLng latLng : getPositions()) {
            Point p = projection.toScreenLocation(Converter.toGoogleLatLng(latLng));
            if (rect == null) {
                rect = new Rect(p.x, p.y, p.x, p.y);
            } else {
                rect.union(p.x, p.y);
            }
        }
        return rect;
    }

    @Override
    public void setPriority(int priority) throws MapNotExistApiException {
        throw new MapNotExistApiException("Not Support");
    }

    @Override
    public void setDrawOftenOnTop(boolean drawOftenOnTop) throws MapNotExistApiException {
        throw new MapNotExistApiException("Not Support");
    }

    @Override
    public void setGroupId(String groupId) throws MapNotExistApiException {
        throw new MapNotExistApiException("Not Support");
    }

    @Override
    public void setSmoothMovement(boolean smoothMovement) throws MapNotExistApiException {
        throw new MapNotExistApiException("Not Support");
    }

    @Override
    public void setType(int type) throws MapNotExistApiException {
        throw new MapNotExistApiException("Not Support");
    }

    /**
     * Used as the TypeEvaluator for the translate animation. Its private constructor means only
     * code inside MarkerDelegate can create one.
     */
    public class LatLngTypeEvaluator implements TypeEvaluator<LatLng> {

        private LatLngTypeEvaluator() {
        }

        @Override
        public LatLng evaluate(float fraction, LatLng startValue, LatLng endValue) {
            // Spherical interpolation: a fraction of 0 returns the start, 1 returns the end, and
            // 0.5 returns the great-circle midpoint.
            LatLng interImpliateLatLng = SphericalUtil.interpolate(startValue, endValue, fraction);

            return interImpliateLatLng;
        }
    }

}
