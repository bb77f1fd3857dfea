package com.didi.map.service;

public class SearchResult {
    /**
     * Starts at -1, not 0, so a result that was never given an index is not mistaken for the first
     * entry.
     */
    public int index = -1;
}
