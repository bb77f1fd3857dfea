/*
 * Copies the satellite count and original location source between the two protobuf message types,
 * in both directions; only these two fields are copied. Each method returns null for null input
 * instead of building an empty message.
 */
package com.didi.mapbizinterface.track;

import com.sdu.didi.protobuf.MapTrackExtraMessageData;
import com.sdu.didi.protobuf.MapTrackExtraPointData;

public class MapTrackExtraDataConverter
{
    public static MapTrackExtraMessageData toMessageData(MapTrackExtraPointData pointData)
    {
        if (pointData != null)
        {
            return new MapTrackExtraMessageData.Builder()
                    .satellite_num(pointData.satellite_num)
                    .original_loc_source(pointData.original_loc_source)
                    .build();
        }
        return null;
    }

    public static MapTrackExtraPointData toPointData(MapTrackExtraMessageData messageData)
    {
        if (messageData != null)
        {
            return new MapTrackExtraPointData.Builder()
                    .satellite_num(messageData.satellite_num)
                    .original_loc_source(messageData.original_loc_source)
                    .build();
        }
        return null;
    }

}
