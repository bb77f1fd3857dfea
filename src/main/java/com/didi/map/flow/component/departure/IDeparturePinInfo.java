/*
 * Read-only contract for pin state, user identity values and whether recommendation clicks are
 * enabled.
 */
package com.didi.map.flow.component.departure;

public interface IDeparturePinInfo {
    long getPinTimestamp();

    boolean isPinFixed();

    boolean isPinVisible();

    String getPassengerId();

    String getPhoneNum();

    String getToken();

    long getUid();

    boolean isRecommendClickEnabled();
}
