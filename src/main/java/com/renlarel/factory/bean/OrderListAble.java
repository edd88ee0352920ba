/*
 * Serializable base that gives subclasses a nullable Long ordering value; unboxing it while unset
 * throws NullPointerException.
 */
package com.renlarel.factory.bean;

import java.io.Serializable;

public abstract class OrderListAble implements Serializable {

    public Long orderList;

    public Long getOrderList() {
        return orderList;
    }

    public void setOrderList(Long orderList) {
        this.orderList = orderList;
    }
}
