package com.didi.sdk.map.walknavi;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.sdk.map.walknavi.reversegeotop.ReverseParam;

/**
 * What a walking line is drawn for. The one-letter fields are the names the callers use:
 * a map, b context, c reverse-geocode request, d trace event id, e phone number, f product id
 * (-1 for the one in c), g passenger id, h order state, i whether the line is drawn by the
 * native engine, j whether a failed search keeps the last line.
 */
public class WalkParams {

    public enum UserType {
        USER_TYPE_ORDER_CONFIRM,
        USER_TYPE_WAIT_DRIVER_RESPONSE,
        USER_TYPE_WAIT_PICK
    }

    public Map a;
    public Context b;
    public ReverseParam c;
    public String d;
    public String e;
    public int f = -1;
    public String g;
    public UserType h = UserType.USER_TYPE_ORDER_CONFIRM;
    public boolean i;
    public boolean j;
}
