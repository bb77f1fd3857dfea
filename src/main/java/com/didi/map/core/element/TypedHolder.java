/*
 * Empty generic class with no members, used only as a type argument.
 */
package com.didi.map.core.element;

public class TypedHolder <T>{
}
