/*
 * The contract between the overlay and its data: load the raw heat nodes, then gather gridded
 * weighted points for a tile's area at a given scale.
 */
package com.didi.map.config;

import com.didi.map.core.point.DoublePoint;
import com.didi.map.outer.model.HeatDataNode;

import java.util.List;

public interface HeatDataProvider {
    void loadData(List<HeatDataNode> origDataNodes);
    List<WeightedPoint> gatherNodes(DoublePoint tl, DoublePoint br, double zoom);
}
