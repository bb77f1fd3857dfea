package com.didi.bike.cms;

/**
 * Told when a CMS view is clicked (jump or close, see SourceObj.elementId) and when it is shown.
 */
public interface ILegoActionListener {
    void onClick(SourceObj sourceObj);

    void onShow(SourceObj sourceObj);
}
