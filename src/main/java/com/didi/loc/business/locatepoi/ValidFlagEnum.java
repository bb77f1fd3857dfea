/*
 * Four request flags whose ordinals run from 0 (invalid) to 3 (mixed).
 */
package com.didi.loc.business.locatepoi;

import java.io.Serializable;

public enum ValidFlagEnum implements Serializable {
    /**
     * 标记该次请求是否使用CELL、WIFI、UNDEFINE
     */
    invalid,
    cell,
    wifi,
    mixed;
}
