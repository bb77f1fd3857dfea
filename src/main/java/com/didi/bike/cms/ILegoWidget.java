package com.didi.bike.cms;

/**
 * A rendered spot.
 */
public interface ILegoWidget {
    LegoView getView();
}
