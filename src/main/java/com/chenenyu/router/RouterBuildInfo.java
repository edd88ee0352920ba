/*
 * Holds one constant naming three modules in a comma-separated string.
 */
package com.chenenyu.router;

public class RouterBuildInfo {
    public static final String ALL_MODULES = "face2facecommon,renlarel,app";
}
