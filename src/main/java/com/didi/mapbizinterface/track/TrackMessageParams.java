/*
 * Holds the inputs for one track message: a source, an event type, an optional business id and a
 * location, all in public mutable fields. The public constructor leaves bizId null, so the
 * Builder, through the private four-argument constructor, is the way to set it when the object is
 * created.
 */
package com.didi.mapbizinterface.track;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

public class TrackMessageParams
{
    public String source;
    public String eventType;
    /**
     * Boxed so that null can stand for no id having been given.
     */
    public Integer bizId;
    public DIDILocation location;

    public TrackMessageParams(String source, String eventType, DIDILocation location)
    {
        this.source = source;
        this.eventType = eventType;
        this.location = location;
    }

    private TrackMessageParams(
            String source,
            String eventType,
            DIDILocation location,
            Integer bizId)
    {
        this.source = source;
        this.eventType = eventType;
        this.location = location;
        this.bizId = bizId;
    }

    public static class Builder
    {
        private String source;
        private String eventType;
        private Integer bizId;
        private DIDILocation location;

        public TrackMessageParams build()
        {
            // Unset builder fields pass through as null, since build checks none of them; each
            // call returns a new object with the builder's current values.
            return new TrackMessageParams(source, eventType, location, bizId);
        }

        public Builder setLocation(DIDILocation location)
        {
            this.location = location;
            return this;
        }

        public Builder setEventType(String eventType)
        {
            this.eventType = eventType;
            return this;
        }

        public Builder setSource(String source)
        {
            this.source = source;
            return this;
        }

        public Builder setBizId(Integer bizId)
        {
            this.bizId = bizId;
            return this;
        }
    }
}
