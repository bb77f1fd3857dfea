package com.didi.sdk.map.walknavi;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.sdk.map.walknavi.reversegeotop.ReverseParam;

/**
 * What a walking line is drawn for: the map and context, the reverse-geocode request, the Omega
 * event id of the line's length, phone number, product id (-1 for the one in reverseParam),
 * passenger id, order state, whether the order is a carpool, and whether a failed search falls
 * back to the straight line.
 */
public class WalkParams {

    public enum UserType {
        USER_TYPE_ORDER_CONFIRM,
        USER_TYPE_WAIT_DRIVER_RESPONSE,
        USER_TYPE_WAIT_PICK
    }

    public Map map;
    public Context context;
    public ReverseParam reverseParam;
    public String eventId;
    public String phoneNum;
    public int productId = -1;
    public String passengerId;
    public UserType userType = UserType.USER_TYPE_ORDER_CONFIRM;
    public boolean isCarpool;
    public boolean fallbackToStraightLine;
}
