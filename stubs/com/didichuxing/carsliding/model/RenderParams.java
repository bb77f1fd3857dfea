// Stand-in for the car-sliding SDK's RenderParams: the cars to render and how.
package com.didichuxing.carsliding.model;

import com.didichuxing.carsliding.filter.Filter;

import java.util.ArrayList;
import java.util.List;

public class RenderParams {
    private final DriverCollection driverCollection;
    private final int slidingDuration;
    private final RenderStrategy renderStrategy;
    private final boolean animate;
    private final boolean animateFirst;
    private final boolean rotateEnabled;
    private final List<Filter> filters;

    private RenderParams(Builder b) {
        driverCollection = b.driverCollection != null ? b.driverCollection : new DriverCollection();
        slidingDuration = b.slidingDuration;
        renderStrategy = b.renderStrategy;
        animate = b.animate;
        animateFirst = b.animateFirst;
        rotateEnabled = b.rotateEnabled;
        filters = b.filters;
    }

    public DriverCollection getDriverCollection() {
        return driverCollection;
    }

    public int getSlidingDuration() {
        return slidingDuration;
    }

    public RenderStrategy getRenderStrategy() {
        return renderStrategy;
    }

    public boolean isAnimate() {
        return animate;
    }

    public boolean isAnimateFirst() {
        return animateFirst;
    }

    public boolean isRotateEnabled() {
        return rotateEnabled;
    }

    public List<Filter> getFilters() {
        return filters;
    }

    public static class Builder {
        private DriverCollection driverCollection;
        private int slidingDuration;
        private RenderStrategy renderStrategy = RenderStrategy.SLIDE;
        private boolean animate;
        private boolean animateFirst;
        private boolean rotateEnabled;
        private final List<Filter> filters = new ArrayList<>();

        public Builder setDriverCollection(DriverCollection collection) {
            this.driverCollection = collection;
            return this;
        }

        public Builder setSlidingDuration(int ms) {
            this.slidingDuration = ms;
            return this;
        }

        public Builder setRenderStrategy(RenderStrategy strategy) {
            this.renderStrategy = strategy;
            return this;
        }

        public Builder setAnimateOptions(boolean animate, boolean animateFirst) {
            this.animate = animate;
            this.animateFirst = animateFirst;
            return this;
        }

        public Builder setRotateEnabled(boolean enabled) {
            this.rotateEnabled = enabled;
            return this;
        }

        public Builder addFilter(Filter filter) {
            filters.add(filter);
            return this;
        }

        public RenderParams build() {
            return new RenderParams(this);
        }
    }
}
