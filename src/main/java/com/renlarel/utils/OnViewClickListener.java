/*
 * Click callback that receives the activity, the clicked view and a caller-typed value.
 */
package com.renlarel.utils;

import android.app.Activity;
import android.view.View;

//View 的点击事件
public interface OnViewClickListener<T> {
    public void onViewClick(Activity activity, View v, T which);
}
