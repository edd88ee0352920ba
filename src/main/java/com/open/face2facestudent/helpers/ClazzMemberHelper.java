/*
 * Declares an empty helper class with no fields, methods or behavior.
 */
package com.open.face2facestudent.helpers;

public class ClazzMemberHelper {
}
