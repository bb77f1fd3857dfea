/*
 * Plain holder for a point's coordinates together with an index, a state and a flag.
 */
package com.didi.bike.polaris.biz.widgets.mapimlp.departure;

public class DeparturePrickModel {
    public double longitude;
    public double latitude;


    public int index;
    public int state;

    public int flag;

}
