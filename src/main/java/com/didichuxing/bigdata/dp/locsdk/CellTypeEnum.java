/*
 * Enumerates the kinds of cell network a cell reading can belong to, with unknown declared first.
 */
package com.didichuxing.bigdata.dp.locsdk;

import java.io.Serializable;

public enum CellTypeEnum implements Serializable {
    /**
     * 未知
     */
    unknown,

    /**
     * 2g
     */
    gsm,

    /**
     * 电信
     */
    cdma,

    /**
     * 3g
     */
    _3g,

    /**
     * lte
     */
    lte
}
