/*
 * Declares no members; instances carry no state beyond being Serializable.
 */
package com.open.face2facecommon.factory.resource;

import java.io.Serializable;

public class ResourceCatTime implements Serializable {
}
