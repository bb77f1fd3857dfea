/*
 * Tracks a vehicle along one route and reports forward progress. startTracking loads the route's
 * points into a RouteMatcher and resets the last accepted match. Each location then goes through
 * onLocation and matchLocation into the matcher, and a match is emitted through onAttachEvent only
 * when comparePosition shows it lies ahead of lastMatch. Status 201 produces an arrival callback
 * and status 401 notifies the off-route listener. updateMatch feeds matches computed elsewhere
 * through the same forward-only filter.
 */
package com.didi.hawiinav.core.engine.car;

import com.didi.hawiinav.camera.AttachInfo;
import com.didi.hawiinav.common.utils.DebugLog;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.map.location.LocationResult;
import com.didi.navi.core.model.NavArrivedEventBackInfo;

public final class PositionTracker {
    public interface OffRouteListener {

        void onOffRoute();
    }

    /**
     * Owns its own native matching handle, and its route is replaced on each startTracking.
     */
    private final RouteMatcher matcher = new RouteMatcher();
    private CarNavCallback listener;
    /**
     * Volatile so that writes made by startTracking and stopTracking are visible to any thread
     * calling onLocation or updateMatch.
     */
    private volatile boolean tracking = false;
    private RouteData route;
    private OffRouteListener offRouteListener;
    /**
     * The furthest match accepted so far; a prePointIndex of -1 means nothing has been accepted on
     * the current route.
     */
    private AttachInfo lastMatch = new AttachInfo();

    public PositionTracker() {
        this.lastMatch.prePointIndex = -1;
    }

    // negative when newMatch lies ahead of lastMatch on the route, positive when behind
    private int comparePosition(AttachInfo lastMatch, AttachInfo newMatch) {
        // The segment index decides first. One exception: when the new match is on the very next
        // segment at offset 0, at the same attached coordinates as the last match, both describe
        // the segment joint and the result is 0. Example: last (segment 3, point X) against new
        // (segment 4, offset 0, point X) gives 0 and is not emitted. Within one segment, last
        // offset 120 against new offset 150 gives -1.
        if (lastMatch.prePointIndex < newMatch.prePointIndex) {
            if (lastMatch.prePointIndex + 1 == newMatch.prePointIndex && newMatch.matchIndex == 0 && lastMatch.attached.getLatitudeE6() == newMatch.attached.getLatitudeE6() && lastMatch.attached.getLongitudeE6() == newMatch.attached.getLongitudeE6()) {
                return 0;
            } else {
                return -1;
            }
        } else if (lastMatch.prePointIndex > newMatch.prePointIndex) {
            if (newMatch.prePointIndex + 1 == lastMatch.prePointIndex && lastMatch.matchIndex == 0 && lastMatch.attached.getLatitudeE6() == newMatch.attached.getLatitudeE6() && lastMatch.attached.getLongitudeE6() == newMatch.attached.getLongitudeE6()) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return lastMatch.matchIndex < newMatch.matchIndex ? -1 : (lastMatch.matchIndex > newMatch.matchIndex ? 1 : 0);
        }
    }

    private void matchLocation(LocationResult location) {
        // With no listener nothing happens, including arrival and off-route handling.
        if (this.listener != null) {
            AttachInfo matchInfo = new AttachInfo();
            int status = this.matcher.match(location, matchInfo);
            if (this.route != null) {
                DebugLog.logMatch(this.route.getRouteId(), matchInfo);
                boolean newOne = false;
                // The first match after startTracking is accepted without comparison.
                if (this.lastMatch.prePointIndex == -1) {
                    newOne = true;
                    this.lastMatch.prePointIndex = matchInfo.prePointIndex;
                    this.lastMatch.matchIndex = matchInfo.matchIndex;
                    this.lastMatch.attached = matchInfo.attached;
                } else if (this.comparePosition(this.lastMatch, matchInfo) < 0) {
                    newOne = true;
                    this.lastMatch.prePointIndex = matchInfo.prePointIndex;
                    this.lastMatch.matchIndex = matchInfo.matchIndex;
                    this.lastMatch.attached = matchInfo.attached;
                }

                if (newOne) {
                    this.listener.onAttachEvent(this.route.getRouteId(), matchInfo, null, false);
                }
            }

            // Arrival and off-route are checked whether or not the position advanced, and arrival
            // always reports destination number 0.
            if (status == 201) {
                NavArrivedEventBackInfo result = new NavArrivedEventBackInfo();
                result.setDestNo(0);
                result.setRouteId(this.route.getRouteId());
                this.listener.onArrived(this.route.getRouteId(), result);
            } else if (status == 401) {
                if (this.offRouteListener != null)
                    this.offRouteListener.onOffRoute();
            }
        }

    }

    public void setListener(CarNavCallback listener) {
        this.listener = listener;
    }

    /**
     * Uses the same forward-only rule as matchLocation but runs no arrival or off-route checks; it
     * is ignored unless tracking is on and a route is set.
     */
    public void updateMatch(AttachInfo matchInfo) {
        if (this.tracking && this.route != null) {
            boolean newOne = false;
            if (this.lastMatch.prePointIndex == -1) {
                newOne = true;
                this.lastMatch.prePointIndex = matchInfo.prePointIndex;
                this.lastMatch.matchIndex = matchInfo.matchIndex;
                this.lastMatch.attached = matchInfo.attached;
            } else if (this.comparePosition(this.lastMatch, matchInfo) < 0) {
                newOne = true;
                this.lastMatch.prePointIndex = matchInfo.prePointIndex;
                this.lastMatch.matchIndex = matchInfo.matchIndex;
                this.lastMatch.attached = matchInfo.attached;
            }

            if (newOne) {
                this.listener.onAttachEvent(this.route.getRouteId(), matchInfo, null, false);
            }
        }

    }

    public void onLocation(LocationResult location) {
        if (this.tracking) {
            this.matchLocation(location);
        }
    }

    /**
     * A null route is ignored and leaves any earlier tracking state in place. Resetting
     * prePointIndex makes the first match on the new route be emitted.
     */
    public void startTracking(RouteData route) {
        if (route != null) {
            this.route = route;
            this.tracking = true;
            this.matcher.setRoute(route.points);
            this.lastMatch.prePointIndex = -1;
        }
    }

    /**
     * Only clears the flag, so the route and lastMatch stay until the next startTracking resets
     * them.
     */
    public void stopTracking() {
        this.tracking = false;
    }
}
