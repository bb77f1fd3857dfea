/*
 * Pairs a result code with a message in two public strings.
 */
package com.didi.map.destinationselector.model;

public class ResultReason {
    public String code;
    public String message;
}
