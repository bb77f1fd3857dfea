/*
 * Holds one store service's display name for the details grid.
 */
package com.didi.bike.polaris.biz.pages.storedetails

data class StoreService(val name: String)
