/*
 * Empty interface; it declares no methods.
 */
package com.open.live.base.cmd;

public interface ICmdCallback {
}
