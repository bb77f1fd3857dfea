// Stand-in for the route search SDK's request (com.didichuxing.routesearchsdk): the two points of a search.
package com.didichuxing.routesearchsdk;

public class RouteSearchParam {
    public enum BizType {
        GLOBAL
    }

    public final BizType bizType;
    public final double startLat;
    public final double startLng;
    public final double endLat;
    public final double endLng;
    public final String sugId;

    private RouteSearchParam(Builder builder) {
        bizType = builder.bizType;
        startLat = builder.startLat;
        startLng = builder.startLng;
        endLat = builder.endLat;
        endLng = builder.endLng;
        sugId = builder.sugId;
    }

    public static class Builder {
        private final BizType bizType;
        private final double startLat;
        private final double startLng;
        private final double endLat;
        private final double endLng;
        private final String sugId;

        public Builder(BizType bizType, double startLat, double startLng, double endLat, double endLng, String sugId) {
            this.bizType = bizType;
            this.startLat = startLat;
            this.startLng = startLng;
            this.endLat = endLat;
            this.endLng = endLng;
            this.sugId = sugId;
        }

        public RouteSearchParam build() {
            return new RouteSearchParam(this);
        }
    }
}
