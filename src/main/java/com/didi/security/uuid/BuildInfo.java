/*
 * Declares an empty class with no fields or methods.
 */
package com.didi.security.uuid;

public class BuildInfo {
}
