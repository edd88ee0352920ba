/*
 * Declares a public class with no fields or methods.
 */
package com.renlarel.utils;

public class LocationUtil {
}
