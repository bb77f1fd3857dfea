/*
 * Entry point singleton: getInstance returns one shared instance, and init wraps a call to the
 * track extra data provider's init in a Runnable and hands it to ThreadDispatcher.execute,
 * capturing the given context.
 */
package com.didi.mapbizinterface;

import android.content.Context;

import com.didi.mapbizinterface.track.MapTrackExtraDataProvider;
import com.didi.mapbizinterface.utils.ThreadDispatcher;

public class MapBizInterface
{
    public static MapBizInterface getInstance()
    {
        return SingletonHolder.instance;
    }

    private MapBizInterface()
    {
    }

    public void init(final Context context)
    {
        // Initialize the track extra data provider off the caller's thread
        ThreadDispatcher.execute(new Runnable()
        {
            @Override
            public void run()
            {
                MapTrackExtraDataProvider.getInstance().init(context);
            }
        });
    }

    public static class SingletonHolder
    {
        /**
         * Built once, when SingletonHolder is first loaded by getInstance, so class loading both
         * delays and guards the construction.
         */
        public static MapBizInterface instance = new MapBizInterface();

        private SingletonHolder()
        {
        }
    }
}
