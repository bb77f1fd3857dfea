/*
 * Contract for list entries to report an item type and an item count.
 */
package com.sdk.poibase;

public interface ListItemBase {
    int getItemType();

    int getItemCount();
}
