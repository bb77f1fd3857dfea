package com.didi.hawiinav.camera;

import com.didi.hawiinav.route.data.Poi;

/**
 * A route search: its start and end point, type and mode; subclasses give the request url and body.
 */
public abstract class RouteSearchParam {
    public Poi fromPoi;
    public Poi toPoi;
    public int type;
    public String routeMode;

    public abstract int getType();

    public abstract String getUrl(boolean isBeta, int routeType);

    public abstract byte[] toBytes() throws NavigationException;
}
