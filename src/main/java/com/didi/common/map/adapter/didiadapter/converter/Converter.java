package com.didi.common.map.adapter.didiadapter.converter;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;

import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.CircleOptions;
import com.didi.common.map.model.HeatDataNode;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LatLngBounds;
import com.didi.common.map.model.LineOptions;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.MaskLayerOptions;
import com.didi.common.map.model.PolygonOptions;
import com.didi.common.map.model.VisibleRegion;
import com.didi.common.map.model.animation.AlphaAnimation;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.animation.AnimationSet;
import com.didi.common.map.model.animation.EmergeAnimation;
import com.didi.common.map.model.animation.RotateAnimation;
import com.didi.common.map.model.animation.ScaleAnimation;
import com.didi.common.map.model.animation.TranslateAnimation;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the common map model into the DiDi engine's model and back.
 */
public class Converter {

    public static com.didi.map.outer.model.LatLng convertToDidiLatLng(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        return new com.didi.map.outer.model.LatLng(latLng.latitude, latLng.longitude);
    }

    public static com.didi.map.outer.model.LatLng convertLatLng(LatLng latLng) {
        return convertToDidiLatLng(latLng);
    }

    public static com.didi.map.outer.model.LatLng convertToOuterLatLng(LatLng latLng) {
        return convertToDidiLatLng(latLng);
    }

    public static com.didi.map.outer.model.LatLng toOuterLatLng(LatLng latLng) {
        return convertToDidiLatLng(latLng);
    }

    public static List<com.didi.map.outer.model.LatLng> convertToOuterLatLngList(List<LatLng> points) {
        return convertToDidiLatLngList(points);
    }

    public static List<com.didi.map.outer.model.LatLng> toOuterLatLngList(List<LatLng> points) {
        return convertToDidiLatLngList(points);
    }

    public static LatLng convertFromOuterLatLng(com.didi.map.outer.model.LatLng latLng) {
        return convertFromDidiLatLng(latLng);
    }

    public static LatLng toCommonLatLng(com.didi.map.outer.model.LatLng latLng) {
        return convertFromDidiLatLng(latLng);
    }

    public static LatLng convertFromDidiLatLng(com.didi.map.outer.model.LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        return new LatLng(latLng.latitude, latLng.longitude);
    }

    public static List<com.didi.map.outer.model.LatLng> convertToDidiLatLngList(List<LatLng> points) {
        if (points == null) {
            return null;
        }
        List<com.didi.map.outer.model.LatLng> out = new ArrayList<>(points.size());
        for (LatLng point : points) {
            if (point != null) {
                out.add(convertToDidiLatLng(point));
            }
        }
        return out;
    }

    public static List<LatLng> convertFromDidiLatLngList(List<com.didi.map.outer.model.LatLng> points) {
        if (points == null) {
            return null;
        }
        List<LatLng> out = new ArrayList<>(points.size());
        for (com.didi.map.outer.model.LatLng point : points) {
            if (point != null) {
                out.add(convertFromDidiLatLng(point));
            }
        }
        return out;
    }

    public static com.didi.map.outer.model.LatLngBounds convertToDidiLatLngBounds(LatLngBounds bounds) {
        if (bounds == null || bounds.southwest == null || bounds.northeast == null) {
            return null;
        }
        return new com.didi.map.outer.model.LatLngBounds(convertToDidiLatLng(bounds.southwest),
                convertToDidiLatLng(bounds.northeast));
    }

    public static com.didi.map.outer.model.LatLngBounds convertLatLngBounds(LatLngBounds bounds) {
        return convertToDidiLatLngBounds(bounds);
    }

    public static LatLngBounds convertFromDidiLatLngBounds(com.didi.map.outer.model.LatLngBounds bounds) {
        if (bounds == null) {
            return null;
        }
        return new LatLngBounds(convertFromDidiLatLng(bounds.southwest), convertFromDidiLatLng(bounds.northeast));
    }

    public static Point convertFromPointF(PointF point) {
        if (point == null) {
            return null;
        }
        return new Point(Math.round(point.x), Math.round(point.y));
    }

    public static PointF convertToPointF(Point point) {
        if (point == null) {
            return null;
        }
        return new PointF(point.x, point.y);
    }

    public static VisibleRegion convertFromDidiVisibleRegion(com.didi.map.outer.model.VisibleRegion region) {
        if (region == null) {
            return null;
        }
        return new VisibleRegion(convertFromDidiLatLng(region.nearLeft), convertFromDidiLatLng(region.nearRight),
                convertFromDidiLatLng(region.farRight), convertFromDidiLatLng(region.farLeft));
    }

    public static CameraPosition convertFromDidiCameraPosition(com.didi.map.outer.model.CameraPosition position) {
        if (position == null) {
            return null;
        }
        return new CameraPosition(convertFromDidiLatLng(position.target), position.zoom, position.tilt, position.bearing);
    }

    public static com.didi.map.outer.model.CameraPosition convertToDidiCameraPosition(CameraPosition position) {
        if (position == null) {
            return null;
        }
        return new com.didi.map.outer.model.CameraPosition(convertToDidiLatLng(position.target), position.zoom,
                position.tilt, position.bearing);
    }

    public static com.didi.map.outer.model.BitmapDescriptor convertToDidiBitmapDescriptor(BitmapDescriptor descriptor) {
        if (descriptor == null || descriptor.getBitmap() == null) {
            return null;
        }
        return BitmapDescriptorFactory.fromBitmap(descriptor.getBitmap());
    }

    public static com.didi.map.outer.model.BitmapDescriptor convertToOuterBitmapDescriptor(BitmapDescriptor descriptor) {
        return convertToDidiBitmapDescriptor(descriptor);
    }

    public static com.didi.map.outer.model.BitmapDescriptor toOuterBitmapDescriptor(BitmapDescriptor descriptor) {
        return convertToDidiBitmapDescriptor(descriptor);
    }

    /**
     * The common options of a marker the DiDi map already holds.
     */
    public static MarkerOptions convertFromDidiMarkerOptions(com.didi.map.outer.model.MarkerOptions options, Context context) {
        if (options == null) {
            return null;
        }
        MarkerOptions out = new MarkerOptions()
                .setPosition(convertFromDidiLatLng(options.getPosition()))
                .setTitle(options.getTitle())
                .setSnippet(options.getSnippet())
                .setAnchor(options.getAnchorX(), options.getAnchorY())
                .setRotation(options.getRotation())
                .setAlpha(options.getAlpha())
                .setDraggable(options.isDraggable())
                .setFlat(options.isFlat())
                .setInfoWindowEnabled(options.isInfoWindowEnabled())
                .setAnimated(options.isAnimationEnabled())
                .zIndex((int) options.getZIndex());
        if (options.getIcon() != null && options.getIcon().getBitmap(context) != null) {
            out.setIcon(new BitmapDescriptor(options.getIcon().getBitmap(context)));
        }
        return out;
    }

    public static com.didi.map.outer.model.MarkerOptions convertToDidiMarkerOptions(MarkerOptions options) {
        if (options == null) {
            return null;
        }
        com.didi.map.outer.model.MarkerOptions out = new com.didi.map.outer.model.MarkerOptions();
        if (options.getPosition() != null) {
            out.setPosition(convertToDidiLatLng(options.getPosition()));
        }
        com.didi.map.outer.model.BitmapDescriptor icon = convertToDidiBitmapDescriptor(options.getIcon());
        if (icon != null) {
            out.setIcon(icon);
        }
        out.setTitle(options.getTitle());
        out.setSnippet(options.getSnippet());
        out.setAnchor(options.getAnchorX(), options.getAnchorY());
        out.setRotation(options.getRotation());
        out.setAlpha(options.getAlpha());
        out.setVisible(options.isVisible());
        out.setClickable(options.isClickable());
        out.setZIndex(options.getZIndex());
        out.setDraggable(options.isDraggable());
        out.setFlat(options.isFlat());
        out.setInfoWindowEnabled(options.isInfoWindowEnabled());
        out.setAnimationEnabled(options.isAnimated());
        if (options.getOffsetX() != 0 || options.getOffsetY() != 0) {
            out.setOffset(new PointF(options.getOffsetX(), options.getOffsetY()));
        }
        if (options.getBounds() != null) {
            out.setGroundIconEnabled(true);
            out.setGroundBounds(convertToDidiLatLngBounds(options.getBounds()));
        }
        return out;
    }

    public static PolylineOptions convertLineOptions(LineOptions options, Context context) {
        if (options == null) {
            return null;
        }
        PolylineOptions out = new PolylineOptions();
        List<com.didi.map.outer.model.LatLng> points = convertToDidiLatLngList(options.getPoints());
        if (points != null) {
            out.setPoints(points);
        }
        out.setColor(options.getColor());
        out.setWidth((float) options.getWidth());
        out.setZIndex(options.getZIndex());
        out.setVisible(options.isVisible());
        out.setDashed(options.getLineType() == LineOptions.LINE_TYPE_DOTTED);
        return out;
    }

    public static com.didi.map.outer.model.CircleOptions convertCircleOptions(CircleOptions options) {
        if (options == null) {
            return null;
        }
        com.didi.map.outer.model.CircleOptions out = new com.didi.map.outer.model.CircleOptions();
        if (options.getCenter() != null) {
            out.setCenter(convertToDidiLatLng(options.getCenter()));
        }
        out.setRadius(options.getRadius());
        out.setFillColor(options.getFillColor());
        out.setStrokeColor(options.getStrokeColor());
        out.setStrokeWidth(options.getStrokeWidth());
        out.setZIndex(options.getZIndex());
        out.setVisible(options.isVisible());
        out.setClickable(options.isClickable());
        return out;
    }

    public static com.didi.map.outer.model.PolygonOptions convertToDidiPolygonOptions(PolygonOptions options) {
        if (options == null) {
            return null;
        }
        com.didi.map.outer.model.PolygonOptions out = new com.didi.map.outer.model.PolygonOptions();
        List<com.didi.map.outer.model.LatLng> points = convertToDidiLatLngList(options.getPoints());
        if (points != null) {
            out.addAll(points);
        }
        out.fillColor(options.getFillColor());
        out.strokeColor(options.getStrokeColor());
        out.strokeWidth(options.getStrokeWidth() == -1 ? 0 : options.getStrokeWidth());
        out.zIndex(options.getZIndex());
        out.visible(options.isVisible());
        out.clickable(options.isClickable());
        if (options.getText() != null) {
            out.text(options.getText());
            out.textColor(options.getTextColor());
            if (options.getTypeface() != null) {
                out.typeface(options.getTypeface());
            }
        }
        if (options.getMaxZoom() > 0) {
            out.textSize(options.getMinZoom(), options.getMaxZoom());
        }
        return out;
    }

    public static com.didi.map.outer.model.MaskLayerOptions convertToDidiMaskLayerOptions(MaskLayerOptions options) {
        if (options == null) {
            return null;
        }
        com.didi.map.outer.model.MaskLayerOptions out = new com.didi.map.outer.model.MaskLayerOptions();
        out.setDuration(options.getDuration());
        out.setZIndex(options.getZIndex());
        return out;
    }

    public static List<com.didi.map.outer.model.HeatDataNode> convertHeatDataNodes(List<HeatDataNode> nodes) {
        List<com.didi.map.outer.model.HeatDataNode> out = new ArrayList<>();
        if (nodes == null) {
            return out;
        }
        for (HeatDataNode node : nodes) {
            if (node != null && node.getLatLng() != null) {
                out.add(new com.didi.map.outer.model.HeatDataNode(convertToDidiLatLng(node.getLatLng()), node.getValue()));
            }
        }
        return out;
    }

    public static com.didi.map.outer.model.animation.Animation convertToDidiAnimation(Animation animation) {
        if (animation == null) {
            return null;
        }
        com.didi.map.outer.model.animation.Animation out = null;
        if (animation instanceof AlphaAnimation) {
            AlphaAnimation a = (AlphaAnimation) animation;
            out = new com.didi.map.outer.model.animation.AlphaAnimation(a.getFromAlpha(), a.getToAlpha());
        } else if (animation instanceof ScaleAnimation) {
            ScaleAnimation a = (ScaleAnimation) animation;
            out = new com.didi.map.outer.model.animation.ScaleAnimation(a.getFromScale(), a.getToScale(),
                    a.getFromScale(), a.getToScale());
        } else if (animation instanceof RotateAnimation) {
            RotateAnimation a = (RotateAnimation) animation;
            out = new com.didi.map.outer.model.animation.RotateAnimation(a.getFromDegree(), a.getToDegree(), 0, 0, 0);
        } else if (animation instanceof TranslateAnimation) {
            out = new com.didi.map.outer.model.animation.TranslateAnimation(
                    convertToDidiLatLng(((TranslateAnimation) animation).getTarget()));
        } else if (animation instanceof EmergeAnimation) {
            out = new com.didi.map.outer.model.animation.EmergeAnimation(
                    convertToDidiLatLng(((EmergeAnimation) animation).getStartPoint()));
        } else if (animation instanceof AnimationSet) {
            com.didi.map.outer.model.animation.AnimationSet set = new com.didi.map.outer.model.animation.AnimationSet(true);
            for (Animation child : ((AnimationSet) animation).getAnimations()) {
                com.didi.map.outer.model.animation.Animation converted = convertToDidiAnimation(child);
                if (converted != null) {
                    set.addAnimation(converted);
                }
            }
            out = set;
        }
        if (out != null) {
            out.setDuration(animation.getDuration());
            if (animation.getInterpolator() != null) {
                out.setInterpolator(animation.getInterpolator());
            }
        }
        return out;
    }

    /**
     * The engine's camera update for a common one; null when the update has no parameters.
     */
    public static com.didi.map.outer.map.CameraUpdate convertToDidiCameraUpdate(CameraUpdate update) {
        if (update == null || update.getParams() == null) {
            return null;
        }
        CameraUpdate.CameraUpdateParams params = update.getParams();
        if (params.type == null) {
            return null;
        }
        switch (params.type) {
            case ZOOM_IN:
                return CameraUpdateFactory.zoomIn();
            case ZOOM_OUT:
                return CameraUpdateFactory.zoomOut();
            case ZOOM_TO:
                return CameraUpdateFactory.zoomTo((float) params.zoom);
            case ZOOM_BY:
                return CameraUpdateFactory.zoomBy((float) params.zoom);
            case SCROLL_BY:
                return CameraUpdateFactory.scrollBy(params.xPixel, params.yPixel);
            case CENTER:
                return CameraUpdateFactory.newLatLng(convertToDidiLatLng(params.latLng));
            case CENTER_ZOOM:
                if (params.zoom > 0) {
                    return CameraUpdateFactory.newLatLngZoom(convertToDidiLatLng(params.latLng), (float) params.zoom);
                }
                return CameraUpdateFactory.newLatLng(convertToDidiLatLng(params.latLng));
            case ROTATE_TO:
                return CameraUpdateFactory.rotateTo(params.bearing, params.tilt);
            case BOUNDS:
                return CameraUpdateFactory.newLatLngBounds(convertToDidiLatLngBounds(params.bounds),
                        params.getBoundsPadding());
            case BOUNDS_RECT:
                return CameraUpdateFactory.newLatLngBoundsRect(convertToDidiLatLngBounds(params.bounds),
                        params.left, params.right, params.top, params.bottom);
            case ELEMENTS_BOUNDS_RECT:
                return CameraUpdateFactory.newElementBoundsRect(convertToDidiMapElements(params.elements),
                        params.left, params.right, params.top, params.bottom);
            case CAMERA_POSITION:
            default:
                return CameraUpdateFactory.newCameraPosition(new com.didi.map.outer.model.CameraPosition(
                        convertToDidiLatLng(params.latLng), params.zoom, params.tilt, params.bearing));
        }
    }

    /**
     * The engine elements behind common elements; elements of another vendor are left out.
     */
    public static List<com.didi.map.outer.model.IMapElement> convertToDidiMapElements(List<IMapElement> elements) {
        List<com.didi.map.outer.model.IMapElement> out = new ArrayList<>();
        if (elements == null) {
            return out;
        }
        for (IMapElement element : elements) {
            Object inner = element == null ? null : element.getElement();
            if (inner instanceof com.didi.map.outer.model.IMapElement) {
                out.add((com.didi.map.outer.model.IMapElement) inner);
            }
        }
        return out;
    }
}
