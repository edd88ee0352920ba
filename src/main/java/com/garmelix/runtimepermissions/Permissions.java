package com.garmelix.runtimepermissions;

/**
 * These is the state of permission.
 */
enum Permissions {
    /**
     * Three outcomes. NOT_FOUND is a separate state from DENIED.
     */
    GRANTED, DENIED, NOT_FOUND
}
