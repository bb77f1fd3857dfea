package com.didi.sdk.fastframe.view;

/**
 * A paged list: told when a page has loaded and when there is nothing more to load.
 */
public interface IListView extends IView {
    void onLoadSuccess();

    void onLoadNoMoreData();
}
