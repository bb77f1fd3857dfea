/*
 * Supplies five separate pieces of display text as plain strings.
 */
package com.didi.map.core.base.impl;

public interface TextProvider {

    String getTitle();

    String getSubtitle();

    String getLabel();

    String getHint();

    String getDescription();
}
