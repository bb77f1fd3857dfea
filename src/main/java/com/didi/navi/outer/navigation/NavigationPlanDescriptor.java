/*
 * Describes one planned route through getters for its identity (id, name, timestamp), its totals
 * (distance, time, total length), its geometry (shape points with indexes, route points, start and
 * destination), its nodes and road names, and its toll or highway flags. Progress through several
 * destinations is reported as NavigationWrapper.DestinationState, either for a given count or for
 * the current state. setPlanner is the only void method, and it attaches an OnNavigationPlanner,
 * which supplies route points and nodes too.
 */
package com.didi.navi.outer.navigation;

import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航路线描述类
 */
public interface NavigationPlanDescriptor {
	public String getRouteDescription();

	public String getRouteSummary();

	public List<NavigationNodeDescriptor> getNodes();

	public List<String> getRoadNames();

	public ArrayList<Integer> getIndexes();

	public ArrayList<LatLng> getShapePoints();

	public LatLng getStartPoint();

	public LatLng getDestination();

	public String getRouteName();

	public int getDistance();

	public int getTime();

	public int getRouteLevel();

	public int getDistanceAt(int nodeIndex);

	public String getRouteId();

	public List<LatLng> getRoutePoints();

	public boolean isTollRoute();

	public boolean isHighwayRoute();

	public String getPlanName();

	public int getTotalLength();
	
	public NavigationWrapper.DestinationState getDestinationState(int count);

	public NavigationWrapper.DestinationState getCurrentDestinationState();

	public boolean isValid();
	
	public long getRouteTimestamp();
	
	public void setPlanner(OnNavigationPlanner planner);
}
