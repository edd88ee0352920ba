package com.open.face2facestudent.factory.bean;

import java.io.Serializable;

/**
 * The resource the server created for a link the user added (res/upload); the screen only needs
 * to know that it exists.
 */
public class UrlResourceEntity implements Serializable {
}
