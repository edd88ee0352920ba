/*
 * Declares an empty class with no fields or methods.
 */
package com.open.face2facecommon.factory.integral;

public class IntegralSendData {
}
