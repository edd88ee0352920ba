package com.open.face2facestudent.factory.bean;

import java.io.Serializable;

/**
 * A point the user picked on the sign-in map, returned to the caller under "params1".
 */
public class PoiItem implements Serializable {
}
