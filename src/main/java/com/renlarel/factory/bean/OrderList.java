/*
 * Contract for objects that expose their ordering value as a primitive long.
 */
package com.renlarel.factory.bean;

public interface OrderList {
    long  getOrderList();
}
