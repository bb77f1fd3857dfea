/*
 * Manages bubbles through a BubblesControl by forwarding add, update, remove, query and clear
 * calls. When the control is null, every method returns a neutral value instead: INVALID_ID,
 * false, null or nothing.
 */
package com.didi.map.outer.model;

import com.didi.map.alpha.maps.internal.BubblesControl;

import java.util.List;

public class BubbleGroup {

    /**
     * Returned by addBubble when no control exists, which marks an add that never reached a
     * control.
     */
    public final static int INVALID_ID = -1;

    private BubblesControl control;

    public BubbleGroup(BubblesControl control) {
        this.control = control;
    }

    public int addBubble(BubbleOptions options) {
        if (control == null) {
            return INVALID_ID;
        }

        return control.addBubble(options);
    }

    public void clearBubbles() {
        if (control == null) {
            return;
        }

        control.clearBubbles();
    }

    public boolean containsBubble(int id) {
        if (control == null) {
            return false;
        }

        return control.containsBubble(id);
    }

    public List<Integer> getBubbleIds() {
        if (control == null) {
            return null;
        }

        return control.getBubbleIds();
    }

    public boolean removeBubble(int id) {
        if (control == null) {
            return false;
        }

        return control.removeBubble(id);
    }

    public boolean updateBubble(int id, BubbleOptions options) {
        // A null options object is also rejected here, returning false without calling the
        // control.
        if (control == null || options == null) {
            return false;
        }

        return control.updateBubble(id, options);
    }
}
