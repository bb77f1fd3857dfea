/*
 * Checked exception that declares no fields or constructors of its own.
 */
package com.didi.hawiinav.camera;

public class NavigationException extends Exception {
}
