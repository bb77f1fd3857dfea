/*
 * Adds to the shared confirm controller a best-view call for the cheaper-carpool scene that takes
 * two paddings.
 */
package com.didi.map.flow.scene.order.confirm.cheaperCarpool;

import androidx.annotation.NonNull;

import com.didi.common.map.model.Padding;
import com.didi.map.flow.scene.order.confirm.IConfirmController;

/**
 * 特价拼订单确认页面外部接口
 */
public interface ICheaperCarpoolConfirmControler extends IConfirmController {

    void fitViewWithPadding(@NonNull Padding mapPadding, @NonNull Padding bottomVisibleRect);
}
