/*
 * Rates each sampled GPS fix as high or low quality by building a 27-value feature vector and
 * passing it to a native model through JniUtils.predictQuality. GPS fixes come in through
 * estimateGPS, which keeps every third one. Each kept fix is matched against road links from
 * FishboneQuery to record its link distance, route distance and projection, and is then scored.
 * Network fixes come in through addNetLocation and get their distance to the nearest route-plan
 * link. Both kinds sit in copy-on-write lists in arrival order and are trimmed by timestamp on
 * each prediction, and the features compare GPS fixes with network fixes, road geometry and the
 * navigation bearing. The rating is written back onto the newest fix, where markLastAsLow can
 * override it, and reset or onWifiNotOpen clear the history.
 */
package com.didi.flp.v2.gps_quality_estimate;

import com.didi.flp.data_structure.LinkBrief;
import com.didi.flp.data_structure.LinkGeoPointGcj;
import com.didi.flp.data_structure.LocationWithQuality;
import com.didi.flp.data_structure.NetLocation;
import com.didi.flp.data_structure.QualityNL;
import com.didi.flp.data_structure.WifiMinDistWrapper;
import com.didi.flp.utils.CoordinateUtils;
import com.didi.flp.utils.StringUtils;
import com.didi.flp.v2.FishboneQuery;
import com.didi.flp.v2.JniUtils;
import com.didi.flp.v2.entity.InternalLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GPSQualityEstimator {
    /**
     * estimateGPS returns RESULT_INVALID both for fixes skipped by sampling and when feature
     * building throws; only HIGH and LOW come from predictQuality.
     */
    public static final int RESULT_LOW = 0;
    public static final int RESULT_HIGH = 1;
    public static final int RESULT_INVALID = -1;

    /**
     * Retention window for removeExpired: an entry is dropped once the reference timestamp exceeds
     * its own by more than 150, in the unit the timestamps use, so an entry exactly 150 old is
     * kept; the 120, 60 and 15 windows in predictQuality all fall inside it.
     */
    private final long timeWindowMs = 150;

    /**
     * Counts shouldSample calls since the last kept fix; with EVERY_NUM 3 the 1st, 4th, 7th and
     * later such calls are kept.
     */
    private int sampleCounter = 0;

    /**
     * Sampled GPS fixes in arrival order, newest last; the feature code reads the last element as
     * the current fix, and several loops assume timestamps rise along the list.
     */
    private CopyOnWriteArrayList<LocationWithQuality> locations;
    /**
     * Network fixes in arrival order, newest last, each carrying the route distance
     * updateNetFeatures computed when it was added.
     */
    private CopyOnWriteArrayList<QualityNL> netLocations;

    /**
     * 计算LocationWithQuality特征。
     */
    private void updateLocationFeatures() throws Exception{
        // Only the newest stored fix is enriched; an empty list or a null query rectangle leaves
        // its link fields with whatever values LocationWithQuality gave them.
        if (this.locations.size() <= 0) return;
        LocationWithQuality curLocation = this.locations.get(this.locations.size()-1);
        // Rectangle of radius 50 around the fix in GCJ coordinates; its four ints go straight to
        // queryLinks as the search box.
        int[] params = CoordinateUtils.getQueryRect(curLocation.lon,
                curLocation.lat, 50, "gcj");
        if (params == null)
            return;
        FishboneQuery fishboneQuery = new FishboneQuery();
        LinkBrief[] links = fishboneQuery.queryLinks(params[0],
                params[1], params[2], params[3], 100L);
        if (links != null && links.length > 0) {
            List<Float> perpendicularDistances = new ArrayList<>();
            // Both maxima start at -Float.MAX_VALUE so the first link with a real score wins; a
            // score nearer zero means a nearer, better aligned link.
            float maxNotOverpassScore = -Float.MAX_VALUE;
            float maxRoutePlanScore = -Float.MAX_VALUE;
            for (LinkBrief link : links) {
                WifiMinDistWrapper minDistance = CoordinateUtils.minDistToLink(curLocation.lon,
                        curLocation.lat, link);
                perpendicularDistances.add(minDistance.distance);
                boolean isCrossingLine = CoordinateUtils.isCrossingLink(link, curLocation);
                // The base score falls linearly with distance: a link 15 away scores -0.5, one 60
                // away scores -2.
                float score = (float) -(minDistance.distance / 30.0);
                LinkGeoPointGcj p1 = minDistance.segStart;
                LinkGeoPointGcj p2 = minDistance.segEnd;
                // Holds the bearing of the nearest segment from segStart to segEnd, or -1 when
                // minDistToLink gave no segment; the two ratio variables below likewise hold angle
                // differences.
                float sgmtLength = -1;
                if (p1 != null && p2 != null) {
                    sgmtLength = (float) CoordinateUtils.bearing(p1.lon,
                            p1.lat, p2.lon, p2.lat);
                }
                float gpsSpeedDifferenceRatio = -1;
                if (sgmtLength >= 0)
                    gpsSpeedDifferenceRatio = (float) CoordinateUtils.angleDiff(curLocation.bearing,
                            sgmtLength);
                float navSpeedDifferenceRatio = -1;
                if (curLocation.navState != 0 && curLocation.navBearing >=0 && sgmtLength >= 0)
                    navSpeedDifferenceRatio = (float) CoordinateUtils.angleDiff(curLocation.navBearing,
                            sgmtLength);

                // The angle penalty multiplies the score by (radians(diff)+1)^3, using the GPS
                // bearing above speed 1.39 when a bearing exists and otherwise the navigation
                // bearing if navigating; a 90 degree mismatch gives about 2.571^3 ≈ 17, turning
                // -0.5 into about -8.5, while 0 degrees leaves it unchanged.
                if (curLocation.speed > 1.39 && curLocation.bearing >= 0 && gpsSpeedDifferenceRatio >= 0)
                    score *= Math.pow(Math.toRadians(gpsSpeedDifferenceRatio)+1, 3);
                else {
                    if (navSpeedDifferenceRatio >= 0)
                        score *= Math.pow(Math.toRadians(navSpeedDifferenceRatio)+1, 3);
                }

                // A crossing link gets log(0.8) ≈ -0.223 added, so it loses to an otherwise equal
                // link that does not cross; the finite-distance check keeps links with no found
                // distance out of this adjustment.
                if (minDistance.distance < Float.MAX_VALUE && isCrossingLine)
                    score += Math.log(0.8);

                // linkDistance comes from the best-scoring link, which need not be the nearest one
                // when bearings disagree.
                if (score > maxNotOverpassScore) {
                    maxNotOverpassScore = score;
                    curLocation.linkDistance = minDistance.distance;
                }

                // Among route-plan links only, the best scorer also supplies the projection and
                // segment that later features treat as the fix's map-matched point; with no
                // route-plan link nearby these fields keep their prior values.
                if (link.isRoutePlan) {
                    if (score > maxRoutePlanScore) {
                        maxRoutePlanScore = score;
                        curLocation.routeDistance = minDistance.distance;
                        curLocation.projLon = minDistance.projLon;
                        curLocation.projLat = minDistance.projLat;
                        curLocation.routeSegStart = minDistance.segStart;
                        curLocation.routeSegEnd = minDistance.segEnd;
                    }

                }
            }
            Collections.sort(perpendicularDistances);
            if (perpendicularDistances.size() > 0) {
                // Index (int)(n*0.5) picks the middle for odd n and the upper middle for even n,
                // e.g. distances 3, 5, 8, 20 give 8.
                curLocation.medianLinkDistance = perpendicularDistances.get((int)(perpendicularDistances.size() * 0.5));
            }

        }
        this.locations.set(this.locations.size()-1, curLocation);
    }

    /**
     * 计算来自NL的距地图最短距离。
     */
    private void updateNetFeatures() {
        // Any exception is logged and swallowed so addNetLocation does not fail; the newest
        // network fix then keeps whatever route distance it had.
        try {
            if (this.netLocations.size() <= 0) return;
            // This reads the fix addNetLocation has just appended, which is why it takes the last
            // element.
            QualityNL curNL = this.netLocations.get(this.netLocations.size()-1);
            int[] params = CoordinateUtils.getQueryRect(curNL.lon,
                    curNL.lat, 50, "gcj");
            if (params != null) {
                FishboneQuery fishboneQuery = new FishboneQuery();
                LinkBrief[] links = fishboneQuery.queryLinks(params[0],
                        params[1], params[2], params[3], 100L);
                if (links != null && links.length > 0) {
                    for (LinkBrief link : links) {
                        // Only route-plan links count here, so routeDistance measures distance to
                        // the planned route, not to any road.
                        if (link.isRoutePlan == false)
                            continue;
                        WifiMinDistWrapper minDistance = CoordinateUtils.minDistToLink(curNL.lon,
                                curNL.lat, link);
                        // -1 is taken as not yet set: the first route-plan link fills the fields
                        // and later ones replace them only when strictly nearer, e.g. distances
                        // 12, 7, 9 leave 7.
                        if (curNL.routeDistance == -1 || (curNL.routeDistance != -1 && minDistance.distance < curNL.routeDistance)) {
                            curNL.routeDistance = minDistance.distance;
                            curNL.routeSegStart = minDistance.segStart;
                            curNL.routeSegEnd = minDistance.segEnd;
                            curNL.projLon = minDistance.projLon;
                            curNL.projLat = minDistance.projLat;
                        }
                    }
                }
            }
            this.netLocations.set(this.netLocations.size()-1, curNL);
        } catch (Exception e) {
            StringUtils.log("[FLP] --> GPSQualityEstimator.calcWifiFeatures(): "+ e.toString());
        }
    }

    private int predictQuality(long timeMillis) throws Exception{
        // Trimming runs first so every window below sees only entries within 150 of timeMillis;
        // when timeMillis is the newest fix's timestamp, as estimateGPS passes, that fix survives
        // and locations stays non-empty.
        removeExpired(timeMillis);

        // With no network fixes and a negative link distance on the current fix there is nothing
        // to compare, so LOW is returned without calling the model.
        if (this.netLocations.size() < 1
                && this.locations.get(this.locations.size()-1).linkDistance < 0)
            return RESULT_LOW;

        ArrayList<QualityNL> nlList = new ArrayList<>();
        // Walks network fixes newest first, keeping those younger than 120, so nlList[0] is the
        // newest kept and nlList[1] the next; a fix farther than 2000 from the last kept one is
        // skipped, and the next fix is compared with that same kept fix.
        for (int i = this.netLocations.size()-1; i >= 0; i--) {
            QualityNL nl = this.netLocations.get(i);
            if (timeMillis - nl.timestamp < 120) {
                if (nlList.size() == 0) {
                    nlList.add(nl);
                    continue;
                }

                // 进行空间过滤
                double distance = CoordinateUtils.distance(nl.lon,
                        nl.lat, nlList.get(nlList.size()-1).lon,
                        nlList.get(nlList.size()-1).lat);
                if (distance <= 2000) {
                    nlList.add(nl);
                }
            }
        }

        float netLocationDistanceToMapDegraded = -1;
        // Feature 8 is the larger route distance of the two newest kept network fixes; with one at
        // -1 the other wins (12 and -1 give 12), and with fewer than two fixes or both at -1 it
        // stays -1.
        if (nlList.size() < 2 || (nlList.get(0).routeDistance == -1 && nlList.get(1).routeDistance == -1))
            netLocationDistanceToMapDegraded = -1;
        else
            netLocationDistanceToMapDegraded = Math.max(nlList.get(0).routeDistance, nlList.get(1).routeDistance);

        LocationWithQuality lastLocation = locations.get(locations.size()-1);
        float netLocationDistanceToLocation = -1;
        // Feature 15 is the straight distance to the newest network fix when there is one; with
        // two or more, it may instead use the line through the two newest.
        if (nlList.size() == 1) {
            netLocationDistanceToLocation = (float) CoordinateUtils.distance(lastLocation.lon,
                    lastLocation.lat, nlList.get(0).lon, nlList.get(0).lat);
        } else if (nlList.size() > 1){
            int lastLocationIndex = this.locations.size()-1;
            // The downward loop keeps overwriting the index, so it ends at the lowest index whose
            // timestamp is not before nlList[1]'s; if none qualifies it stays at the current fix
            // and the direction test is skipped.
            for (int i = this.locations.size()-2; i >= 0; i--) {
                if (i < this.locations.size() && this.locations.get(i).timestamp -
                        nlList.get(1).timestamp >= 0) {
                    lastLocationIndex = i;
                }
            }

            boolean netLocationDirectionIntersected = false;
            if (lastLocationIndex != this.locations.size()-1) {
                // Compares the bearing from the older to the newer network fix with the GPS travel
                // bearing over the same period; within 20 degrees the two tracks count as moving
                // the same way.
                float d1 = (float) CoordinateUtils.angleDiff(
                        (float) CoordinateUtils.bearing(nlList.get(1).lon, nlList.get(1).lat,
                                nlList.get(0).lon, nlList.get(0).lat),
                        (float) CoordinateUtils.bearing(locations.get(lastLocationIndex).lon,
                                locations.get(lastLocationIndex).lat, lastLocation.lon,
                                lastLocation.lat));
                if (d1 <= 20) {
                    netLocationDirectionIntersected = true;
                }
            }

            if (netLocationDirectionIntersected) {
                // Projects the current fix onto the line through the two network fixes and takes
                // the distance from that foot to the nearer of them, e.g. distances 30 and 80 give
                // 30.
                double[] crossPoint = CoordinateUtils.footPoint(nlList.get(0).lon,
                        nlList.get(0).lat, nlList.get(1).lon, nlList.get(1).lat,
                        lastLocation.lon, lastLocation.lat);
                netLocationDistanceToLocation = (float) Math.min(CoordinateUtils.distance(
                        nlList.get(0).lon, nlList.get(0).lat, crossPoint[0], crossPoint[1]),
                        CoordinateUtils.distance(nlList.get(1).lon, nlList.get(1).lat,
                                crossPoint[0], crossPoint[1]));
            } else {
                netLocationDistanceToLocation = (float) CoordinateUtils.distance(lastLocation.lon,
                        lastLocation.lat, nlList.get(0).lon, nlList.get(0).lat);
            }

        }

        ArrayList<LocationWithQuality> locationList = new ArrayList<>();
        // Recent GPS fixes younger than 15, newest first; the loop stops at the first older fix,
        // relying on the list being in time order.
        for (int i = this.locations.size()-1; i >= 0; i--) {
            if (timeMillis - this.locations.get(i).timestamp < 15)
                locationList.add(this.locations.get(i));
            else {
                break;
            }
        }

        float gpsDistToNetDegraded = -1;
        float gpsDistToNetHeight = -1;
        float gpsDistToNetTrackAngle = -1;
        // Picks the recent GPS fix nearest the newest network fix; features 5, 6 and 7 take its
        // linkDistance, its routeDistance and that distance, all -1 when no recent fix exists.
        if (nlList.size() > 0) {
            float netGpsDist = Float.MAX_VALUE;
            LocationWithQuality closeToNetGps = null;
            for (int i = 0; i < locationList.size(); i++) {
                float gpsDist = (float) CoordinateUtils.distance(locationList.get(i).lon,
                        locationList.get(i).lat, nlList.get(0).lon,
                        nlList.get(0).lat);
                if (gpsDist < netGpsDist) {
                    netGpsDist = gpsDist;
                    closeToNetGps = locationList.get(i);
                }
            }
            if (closeToNetGps != null) {
                gpsDistToNetDegraded = netGpsDist;
                gpsDistToNetHeight = closeToNetGps.routeDistance;
                gpsDistToNetTrackAngle = closeToNetGps.linkDistance;
            }
        }

        float netAndGPSTrackInflection = -1;
        if (locationList.size() >= 3) {
            LocationWithQuality p1 = locationList.get(0);
            LocationWithQuality p2 = locationList.get(1);
            LocationWithQuality p3 = locationList.get(2);
            // Needs the three newest recent fixes with non-negative projections and a heading
            // other than 361; the bearings of the projected steps p3 to p2 and p2 to p1, oldest to
            // newest, are combined and compared with the newest heading.
            if (p1.projLon >= 0 && p1.projLat >= 0 && p2.projLon >= 0 && p2.projLat >= 0 && p3.projLon >= 0 && p3.projLat >= 0 && p1.heading != 361)
                netAndGPSTrackInflection = (float) CoordinateUtils.angleDiff(
                        (float)CoordinateUtils.combineBearings((float)CoordinateUtils.bearing(p3.projLon, p3.projLat, p2.projLon, p2.projLat),
                                (float)CoordinateUtils.bearing(p2.projLon, p2.projLat, p1.projLon, p1.projLat)),
                        p1.heading);
        }

        List<Float> diffDistList = new ArrayList<>();
        List<Float> diffAngleList = new ArrayList<>();
        for (int i = 0; i < locationList.size()-1; i++) {
            LocationWithQuality p1 = locationList.get(i);
            LocationWithQuality p2 = locationList.get(i+1);
            // Negative projection coordinates mean no route match, so pairs lacking one are
            // skipped.
            if (p1.projLon < 0 || p1.projLat < 0 || p2.projLon < 0 || p2.projLat < 0)
                continue;

            float locationDist = (float)CoordinateUtils.distance(p1.lon, p1.lat,
                    p2.lon, p2.lat);
            float mapDist = (float)CoordinateUtils.distance(p1.projLon, p1.projLat,
                    p2.projLon, p2.projLat);

            float locationAngle = (float)CoordinateUtils.bearing(p1.lon, p1.lat,
                    p2.lon, p2.lat);
            float mapAngle = (float)CoordinateUtils.bearing(p1.projLon, p1.projLat,
                    p2.projLon, p2.projLat);

            diffDistList.add(Math.abs(locationDist-mapDist));
            diffAngleList.add((float) CoordinateUtils.angleDiff(locationAngle, mapAngle));
        }

        // Features 25 and 26 are spreads (max minus min) of the raw-versus-projected step
        // differences, e.g. distance differences 1, 4, 2 give 3, and a single pair gives 0.
        float diffDistMaxMin = -1;
        float diffAngleMaxMin = -1;
        if (diffDistList.size() > 0)
            diffDistMaxMin = Collections.max(diffDistList)
                - Collections.min(diffDistList);
        if (diffAngleList.size() > 0)
            diffAngleMaxMin = Collections.max(diffAngleList)
                    - Collections.min(diffAngleList);


        float netAndGPSTrackDistDegradedP50 = -1;
        float netAndGPSTrackDistDegradedP80 = -1;
        float netAndGPSTrackHeightP50 = -1;
        float netAndGPSTrackHeightP80 = -1;
        {
            // For each of the two newest network fixes, the stored GPS fix within 60 of timeMillis
            // closest in time to it is chosen; ties keep the earlier fix in the list.
            ArrayList<LocationWithQuality> nlTrackPointList = new ArrayList<>();

            if (nlList.size() >= 2) {
                for (int i = 0; i <= 1; i++) {
                    QualityNL nl = nlList.get(i);

                    LocationWithQuality nlTrackPoint = null;
                    int timeDistance = Integer.MAX_VALUE;
                    for (LocationWithQuality location : this.locations) {
                        int curTimeDistance = (int) Math.abs(location.timestamp - nl.timestamp);
                        if ((int) Math.abs(timeMillis-location.timestamp) < 60 && curTimeDistance < timeDistance) {
                            nlTrackPoint = location;
                            timeDistance = curTimeDistance;
                        }
                    }
                    if (nlTrackPoint != null) {
                        nlTrackPointList.add(nlTrackPoint);
                    }
                }

                if (nlTrackPointList.size() >= 2) {
                    ArrayList<Float> nlTrackDistDegradedList = new ArrayList<>();
                    ArrayList<Float> nlTrackHeightList = new ArrayList<>();
                    // Uses fixes between the two matched times inclusive, excluding the newest
                    // stored fix; if the match for nlList[1] is later than the one for nlList[0],
                    // the range is empty and the percentiles stay -1.
                    for (int i = 0; i < this.locations.size()-1; i++) {
                        LocationWithQuality location = this.locations.get(i);
                        if (location.timestamp < nlTrackPointList.get(1).timestamp ||
                                location.timestamp > nlTrackPointList.get(0).timestamp)
                            continue;
                        // Each fix's distance to the line through the two newest network fixes, as
                        // distanceToLine returns it.
                        double sign = CoordinateUtils.distanceToLine(nlList.get(0).lon,
                                nlList.get(0).lat, nlList.get(1).lon,
                                nlList.get(1).lat, location.lon, location.lat);
                        float distance = (float)sign;
                        nlTrackDistDegradedList.add(distance);
                        float height = location.routeDistance;
                        // Only non-negative route distances enter the height percentiles, so fixes
                        // without a route match are left out.
                        if (height >= 0)
                            nlTrackHeightList.add(height);
                    }

                    if (nlTrackDistDegradedList.size() > 0) {
                        Collections.sort(nlTrackDistDegradedList);
                        // Percentiles use index (int)(n*p): with 5 values P50 is index 2 and P80
                        // index 4; with a single value both are that value.
                        netAndGPSTrackDistDegradedP50 = nlTrackDistDegradedList.get((int)(nlTrackDistDegradedList.size()*0.5));
                        netAndGPSTrackDistDegradedP80 = nlTrackDistDegradedList.get((int)(nlTrackDistDegradedList.size()*0.8));

                    }
                    if (nlTrackHeightList.size() > 0) {

                        Collections.sort(nlTrackHeightList);
                        netAndGPSTrackHeightP50 = nlTrackHeightList.get((int)(nlTrackHeightList.size()*0.5));
                        netAndGPSTrackHeightP80 = nlTrackHeightList.get((int)(nlTrackHeightList.size()*0.8));

                    }
                }
            }

        }


        float navOddRatio = -1;
        // Feature 10 compares GPS bearing with navigation bearing; either being negative leaves it
        // at -1.
        if (lastLocation.navBearing >= 0 && lastLocation.bearing >= 0)
            navOddRatio = (float) CoordinateUtils.angleDiff(lastLocation.bearing, lastLocation.navBearing);

        float gpsSegDistDegraded = -1;
        float gpsSegSpeedDiff = -1;
        float gpsSegNavDiffAngle = -1;
        float netDistToGpsSeg = -1;
        float gpsSegMapDiffAngle = -1;
        if (this.locations.size() >= 2) {
            LocationWithQuality prevLocation = this.locations.get(this.locations.size()-2);
            // only the previous sample within 15 is used
            if (timeMillis - prevLocation.timestamp >= 15)
                prevLocation = null;

            // Feature 4 is the newest network fix's distance to the line through the previous and
            // current GPS fixes.
            if (prevLocation != null && nlList.size() >= 1)
                netDistToGpsSeg = (float) CoordinateUtils.distanceToLine(prevLocation.lon, prevLocation.lat,
                        lastLocation.lon, lastLocation.lat, nlList.get(0).lon, nlList.get(0).lat);

            // Feature 9 compares the bearing of the projected step with that of the raw step, only
            // when both fixes have a route projection.
            if (prevLocation != null && prevLocation.projLat >= 0 && prevLocation.projLon >= 0
                    && lastLocation.projLon >= 0 && lastLocation.projLat >= 0)
                gpsSegMapDiffAngle = (float) CoordinateUtils.angleDiff(
                        (float) CoordinateUtils.bearing(prevLocation.projLon, prevLocation.projLat,
                                lastLocation.projLon, lastLocation.projLat),
                        (float) CoordinateUtils.bearing(prevLocation.lon, prevLocation.lat,
                                lastLocation.lon, lastLocation.lat));

            if (prevLocation != null && lastLocation.navBearing >= 0)
                gpsSegNavDiffAngle = (float) CoordinateUtils.angleDiff(
                        (float) CoordinateUtils.bearing(prevLocation.lon, prevLocation.lat,
                                lastLocation.lon, lastLocation.lat),
                        lastLocation.navBearing);

            if (prevLocation != null) {
                gpsSegDistDegraded = (float) CoordinateUtils.distance(prevLocation.lon,
                        prevLocation.lat, lastLocation.lon, lastLocation.lat);
                // gpsSegSpeedDiff is reported speed minus the speed implied by the step, e.g. a
                // step of 20 over a time difference of 4 with speed 6 gives 1; a non-positive time
                // difference leaves it -1.
                float timeDiff = lastLocation.timestamp - prevLocation.timestamp;
                if (timeDiff > 0)
                    gpsSegSpeedDiff = lastLocation.speed - gpsSegDistDegraded / timeDiff;
            }
        }


        float registeringSensorAngle = -1;
        // Feature 3 holds the distance from the current GPS fix to the line through the two newest
        // network fixes, not an angle.
        if (nlList.size() > 1) {
            registeringSensorAngle = (float) CoordinateUtils.distanceToLine(nlList.get(0).lon, nlList.get(0).lat,
                    nlList.get(1).lon, nlList.get(1).lat, lastLocation.lon, lastLocation.lat);
        }

        float netDistToRouteDegraded = -1;
        float netDistToRouteHeight = -1;
        {
            // Uses the route segment nearest the newest network fix; segLength holds that
            // segment's bearing, and features 20 and 22 are computed only when the navigation
            // bearing is within 30 degrees of it.
            if (nlList.size() > 0 && nlList.get(0).routeSegStart != null && nlList.get(0).routeSegEnd != null) {
                LinkGeoPointGcj p1 = nlList.get(0).routeSegStart, p2 = nlList.get(0).routeSegEnd;
                float segLength = (float) CoordinateUtils.bearing(p1.lon, p1.lat, p2.lon, p2.lat);

                if (lastLocation.navBearing >= 0
                        && CoordinateUtils.angleDiff(segLength, lastLocation.navBearing) <= 30) {
                    // Feature 20 measures the raw GPS fix against that segment's line, and feature
                    // 22 measures its route projection.
                    netDistToRouteDegraded = (float) CoordinateUtils.distanceToLine(p1.lon, p1.lat, p2.lon, p2.lat, lastLocation.lon, lastLocation.lat);
                    if (lastLocation.projLon >= 0 && lastLocation.projLat >= 0) {
                        netDistToRouteHeight = (float) CoordinateUtils.distanceToLine(p1.lon, p1.lat, p2.lon, p2.lat, lastLocation.projLon, lastLocation.projLat);
                    }
                }
            }
        }

        // Feature 21 is the newest network fix's own route distance, -1 when it had no route-plan
        // link.
        float netLocationDistanceToPlanedRouteDegraded = -1;
        if (nlList.size() > 0)
            netLocationDistanceToPlanedRouteDegraded = nlList.get(0).routeDistance;
        float netAndRouteDiffAngle = -1;
        // Feature 23 is the distance from the newest network fix to the line of the current GPS
        // fix's route segment.
        if (nlList.size() > 0) {
            if (lastLocation.routeSegStart != null && lastLocation.routeSegEnd != null)
                netAndRouteDiffAngle = (float) CoordinateUtils.distanceToLine(lastLocation.routeSegStart.lon, lastLocation.routeSegStart.lat,
                        lastLocation.routeSegEnd.lon, lastLocation.routeSegEnd.lat, nlList.get(0).lon, nlList.get(0).lat);
        }

        // The 27 values keep the order shown by the trailing index comments because the array goes
        // positionally to the native model; -1 marks a feature whose inputs were missing.
        float[] feature = new float[]{
                (float)lastLocation.linkDistance, (float)lastLocation.routeDistance, (float)lastLocation.medianLinkDistance,     //0,1,2
                registeringSensorAngle, netDistToGpsSeg, gpsDistToNetTrackAngle, //3,4,5
                gpsDistToNetHeight, gpsDistToNetDegraded, //6,7
                netLocationDistanceToMapDegraded, gpsSegMapDiffAngle, // 8,9
                navOddRatio, gpsSegNavDiffAngle, // 10,11
                gpsSegDistDegraded, gpsSegSpeedDiff, // 12,13
                (float)lastLocation.speed, netLocationDistanceToLocation, // 14, 15
                netAndGPSTrackDistDegradedP50, netAndGPSTrackDistDegradedP80, // 16,17
                netAndGPSTrackHeightP50, netAndGPSTrackHeightP80, // 18, 19
                netDistToRouteDegraded, netLocationDistanceToPlanedRouteDegraded, // 20,21
                netDistToRouteHeight, netAndRouteDiffAngle, // 22,23
                netAndGPSTrackInflection, diffDistMaxMin, // 24,25,
                diffAngleMaxMin // 26
        };
        float probability = 0;
        try
        {
            // Catching Throwable also covers errors from the native call; probability then stays
            // 0, which yields LOW.
            probability = JniUtils.predictQuality(feature);
        } catch (java.lang.Throwable e)
        {
            StringUtils.log("[FLP] --> GPSQualityEstimator.predictQuality(): "+ e.toString());
        }

        // The threshold is strict: exactly 0.7 gives LOW.
        if (probability > 0.7)
            return RESULT_HIGH;
        else
            return RESULT_LOW;
    }

    /**
     * Lazy holder: the shared instance is built when InstanceHolder is first initialized, which
     * the JVM does once; the public constructor still allows separate instances.
     */
    public static GPSQualityEstimator getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        public static final GPSQualityEstimator INSTANCE = new GPSQualityEstimator();

        private InstanceHolder() {
        }
    }

    public GPSQualityEstimator() {
        this.locations = new CopyOnWriteArrayList<>();
        this.netLocations = new CopyOnWriteArrayList<>();
    }

    private void removeExpired(long timestamp) {
        // Expired entries are collected first and then removed with one removeAll per list, since
        // a CopyOnWriteArrayList iterator does not support remove.
        ArrayList<LocationWithQuality> needRemovedLocations = new ArrayList<>();
        ArrayList<QualityNL> needRemoveNLs = new ArrayList<>();
        for (LocationWithQuality location : this.locations) {
            if (timestamp-location.timestamp > timeWindowMs) {
                needRemovedLocations.add(location);
            }
        }
        for (QualityNL location : this.netLocations) {
            if (timestamp-location.timestamp > timeWindowMs) {
                needRemoveNLs.add(location);
            }
        }

        this.locations.removeAll(needRemovedLocations);
        this.netLocations.removeAll(needRemoveNLs);
    }

    /**
     * 对GPS位置点抽EVERY_NUM个采样一次
     */
    private boolean shouldSample(InternalLocation location) {
        // Only kept fixes enter locations and skipped ones are dropped entirely, so the time
        // windows in predictQuality count every third fix.
        final int EVERY_NUM = 3;
        boolean isSampled = false;
        if (sampleCounter % EVERY_NUM == 0) {
            locations.add(new LocationWithQuality(location));
            // Resetting to 0 before the increment below keeps the counter cycling 1, 2, 3 after
            // each call.
            sampleCounter = 0;
            isSampled = true;
        }
        sampleCounter++;
        return isSampled;
    }

    /**
     * Clearing the counter means the next estimateGPS call samples its fix.
     */
    public void reset() {
        this.locations.clear();
        this.netLocations.clear();
        this.sampleCounter = 0;
    }

    public int estimateGPS(InternalLocation internalLocation) {
        // Fixes skipped by sampling return RESULT_INVALID without touching features or the model.
        if (!shouldSample(internalLocation)) return RESULT_INVALID;

        try {
            // Features must be filled first, since predictQuality reads the link distances and
            // projections of this fix and of earlier ones.
            updateLocationFeatures();

            // The newest fix's own timestamp is the reference time for expiry and every age
            // window.
            int result = predictQuality(this.locations.get(
                            this.locations.size() - 1).timestamp);
            // The rating is stored on the fix itself; markLastAsLow can overwrite it later.
            this.locations.get(this.locations.size() - 1).quality = result;
            return result;
        } catch (Exception e) {
            StringUtils.log("[FLP] --> GPSQualityEstimator.estimateGPS(): "+ e.toString());
        }
        return RESULT_INVALID;
    }

    public void markLastAsLow() {
        if (this.locations == null) return;
        // Only the newest stored fix is changed; with an empty history nothing happens.
        if (this.locations.size() <= 0) return;
        LocationWithQuality location = this.locations.get(this.locations.size()-1);
        location.quality = RESULT_LOW;
        this.locations.set(locations.size()-1, location);
    }

    /** With Wi-Fi off no network location comes; the old ones no longer describe the area. */
    public void onWifiNotOpen() {
        this.netLocations.clear();
    }

    public void addNetLocation(NetLocation nl) {
        // Appending before updateNetFeatures matters, because that method reads the last element
        // as the fix to enrich.
        this.netLocations.add(new QualityNL(nl));
        updateNetFeatures();
    }
}
