/*
 * Empty class used as GuidanceBundle's reserved slot; it holds no data.
 */
package com.didi.hawiinav.core.model.car;

public class PlaceholderInfo {


}
