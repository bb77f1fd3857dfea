/*
 * Keeps heat points in a quad tree over world coordinates. For each tile request it bins the
 * points in the requested box into a square grid whose cell grows as the scale shrinks, summing
 * the weights per cell. Until loadData has run the index is null, and gatherNodes returns an empty
 * list. loadData runs from the overlay's worker executor and gatherNodes from the tile-load
 * callback; both use the same fields without locking.
 */
package com.didi.map.config;

import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.HeatDataNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeatDataStore implements HeatDataProvider {
    /**
     * The power used for the zoom term of the threshold in gatherNodes.
     */
    public static int falloffExponent = 4;
    private HeatOverlay2 owner;
    public QuadTree<WeightedEntry> spatialIndex = null;
    public double maxWeight;
    /**
     * The largest summed weight of any cell in a 256 x 256 grid over the 268435456-unit world,
     * where each cell is 1048576 units wide.
     */
    public double maxCellWeight;

    public HeatDataStore(HeatOverlay2 overlay) {
        this.owner = overlay;
    }

    public static class WeightedEntry implements QuadTree.Item {

        private DoublePoint location;
        private double weight;

        public WeightedEntry(DoublePoint pt, double v) {
            location = pt;
            weight = v;
        }

        @Override
        public DoublePoint getPoint() {
            // Returns a copy, so a caller cannot move the indexed point.
            DoublePoint result = new DoublePoint(location.x, location.y);
            return result;
        }

        public double getWeight() {
            return weight;
        }
    }

    @Override
    public void loadData(List<HeatDataNode> origDataNodes) {
        // A null list keeps the previous index and peak values.
        if (null == origDataNodes) {
            return;
        }

        // The previous index is replaced, and both peaks are reset here.
        maxWeight = 0;
        maxCellWeight = 0;
        spatialIndex = new QuadTree<WeightedEntry>(0, 268435456.0, 0, 268435456.0);
        float[][] subCells = new float[256][256];

        for (HeatDataNode odn : origDataNodes) {
            // Degrees are scaled to integer millionths, dropping finer digits, before projection.
            GeoPoint geoPoint = new GeoPoint((int) (odn.getPosition().latitude * 1E6), (int) (odn.getPosition().longitude * 1E6));
            DoublePoint world = owner.getProjection().fromGeoPoint(geoPoint);
            double weight = odn.getWeight();
            spatialIndex.add(new WeightedEntry(world, weight));
            if (weight > maxWeight) {
                maxWeight = weight;
            }
            // Puts each point into the coarse grid, e.g. a world x of 3,000,000 falls in column 2.
            int wx = (int) (world.x / 1048576.0);
            int wy = (int) (world.y / 1048576.0);
            subCells[wx][wy] += weight;
        }
        for (int c = 0; c < 256; c++) {
            for (int r = 0; r < 256; r++) {
                if (subCells[c][r] > maxCellWeight) {
                    maxCellWeight = subCells[c][r];
                }
            }
        }

    }

    /**
     * start is the top-left corner, end the bottom-right corner
     */
    @Override
    public List<WeightedPoint> gatherNodes(DoublePoint start, DoublePoint end, double scale) {
        Map<GridKey, WeightedPoint> keyGroup = new HashMap<GridKey, WeightedPoint>();
        List<WeightedPoint> nodes = new ArrayList<WeightedPoint>();

        // The grid cell side in world units, e.g. a scale of 1/1024 gives 10240.
        int span = (int) (10 / scale);

        // Recovers a level from the scale, e.g. 1/1024 gives 10.
        double tmpZoomLevel = -Math.log(scale) / Math.log(2);

        double unit = (maxCellWeight - maxWeight) / 20;
        double thres = (unit * (Math.pow(tmpZoomLevel, falloffExponent) / Math.pow(21, (falloffExponent - 1)) - 0.2)) + maxWeight;

        int thresCmp = thres < maxWeight ? -1 : (thres == maxWeight ? 0 : 1);

        if (null != spatialIndex) {
            // 查询左上角和右下角之间的点
            Collection<WeightedEntry> wes = spatialIndex.search(new BoundingBox(start.x, end.x, end.y, start.y));
            for (WeightedEntry we : wes) {
                double weight = we.getWeight();
                GridKey gk = new GridKey();
                DoublePoint location = we.getPoint();
                int x = (int) location.x;
                int y = (int) location.y;
                // Snaps the point to its cell's lower corner and then moves it to the cell center.
                // E.g. span 10240 and x 25000 give 20480 + 5120 = 25600. The int cast fits because
                // world values stay below 2^28.
                x = x - (x % span);
                y = y - (y % span);
                x += span / 2;
                y += span / 2;
                gk.keyX = x;
                gk.keyY = y;
                WeightedPoint wp = keyGroup.get(gk);
                if (null == wp) {
                    // The first point in a cell creates the entry, which goes into the map for
                    // lookup and into the list, which keeps first-seen order. Later points only
                    // add their weight.
                    wp = new WeightedPoint(gk, weight);
                    keyGroup.put(gk, wp);
                    nodes.add(wp);
                } else {
                    wp.setWeight(wp.getWeight() + weight);
                }
            }
        }

        return nodes;
    }
}
