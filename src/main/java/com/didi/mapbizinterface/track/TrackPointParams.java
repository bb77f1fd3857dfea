/*
 * Wraps a single location for a track point; the Builder adds only chained setting, and an unset
 * location builds with null.
 */
package com.didi.mapbizinterface.track;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

public class TrackPointParams
{
    public DIDILocation location;

    public TrackPointParams(DIDILocation location)
    {
        this.location = location;
    }

    public static class Builder
    {
        private DIDILocation location;

        public TrackPointParams build()
        {
            return new TrackPointParams(location);
        }

        public Builder setLocation(DIDILocation location)
        {
            this.location = location;
            return this;
        }
    }
}
