package com.open.face2facestudent.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.renlarel.factory.bean.OpenListBean;
import com.renlarel.factory.bean.OrderList;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.List;

/**
 * Keeps, under its key, the highest orderList of a list the user has loaded (notices, topics,
 * messages). The server counts what is newer than it, for the new-item badges.
 */
public class OrderListHelper {
    private final String key;

    public OrderListHelper(String key) {
        this.key = key;
    }

    private SharedPreferences prefs() {
        return TApplication.getInstance().getSharedPreferences("orderList", Context.MODE_PRIVATE);
    }

    public long getMaxOrderList() {
        return prefs().getLong(key, 0L);
    }

    /** Raises the stored value to the highest orderList of the page; it never goes down. */
    public void updateMaxOrderList(OpenListBean<? extends OrderList> bean) {
        List<? extends OrderList> content = bean == null ? null : bean.getContent();
        if (content == null) {
            return;
        }
        long max = getMaxOrderList();
        for (OrderList item : content) {
            max = Math.max(max, item.getOrderList());
        }
        prefs().edit().putLong(key, max).apply();
    }

    public void cleanMaxOrder() {
        prefs().edit().remove(key).apply();
    }
}
