/*
 * Holds one Tracker per app id in a static concurrent map and forwards events to it. Registration
 * ignores null trackers and keeps the first tracker for an id, and events for unregistered ids are
 * dropped.
 */
package com.didi.mait.sdk.track;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EventTracker {
  private static Map<String, Tracker> trackers = new ConcurrentHashMap<>();

  public static void registerTracker(String appId, Tracker tracker) {
    // ConcurrentHashMap rejects null keys, so a null appId throws NullPointerException here.
    if (trackers.containsKey(appId)) return;
    if (tracker == null) return;
    trackers.put(appId, tracker);
  }

  public static void dispatchEvent(String appId, String eventId, Map<String, Object> params) {
    Tracker tracker = trackers.get(appId);
    if (tracker != null) tracker.onEvent(eventId, params);
  }

  public interface Tracker {
    void onEvent(String eventId, Map<String, Object> params);
  }
}
