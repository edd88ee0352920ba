/*
 * Declares an empty public class with no fields or methods.
 */
package com.open.face2facecommon.resource;

public class EventTabStatus {
}
