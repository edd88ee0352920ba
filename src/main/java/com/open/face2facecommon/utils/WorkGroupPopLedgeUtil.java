/*
 * Shows a one-item drop-down below an anchor view, with the item's text given per call, and
 * reports a tap through WorkGroupOperationListener before closing. The layout and PopupWindow are
 * built once in the constructor; each showPopupWindow call positions the window, which also sets
 * background and animation, shows it, sets the text and rebinds the click handler.
 */
package com.open.face2facecommon.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlarel.utils.ScreenUtils;
import com.open.face2facecommon.R;

/**
 * 小组操作弹框：单个操作项
 */

public class WorkGroupPopLedgeUtil {

    Context mContext;
    PopupWindow mPopupWindow;
    View contentView;
    private LinearLayout pop_rootview;

    TextView sign_pop1;

    public interface WorkGroupOperationListener {

        void Operation();

    }

    public WorkGroupPopLedgeUtil(Context context) {
        this.mContext = context;
        // Built once, so every show reuses one PopupWindow and one text view.
        contentView = getPopupWindowContentView();
    }

    /**
     * 隐藏弹框
     */
    private void dismissPop() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 显示弹框
     */
    public void showPopupWindow(final WorkGroupOperationListener OperationListener, String title, View parent) {
        // Runs before showing because it sets the animation style, which a PopupWindow applies
        // only when it is next shown.
        int[] posXY = calculatePopWindowPos(parent, contentView);

        mPopupWindow.showAtLocation(parent, Gravity.START | Gravity.TOP, posXY[0] - 15,
                posXY[1]);//向左偏移15px

        // Set after showing, so the same window carries the new title; a null title leaves the
        // item blank.
        sign_pop1.setText(title);

        // Replaces the earlier handler, so only the latest listener gets the tap.
        sign_pop1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OperationListener.Operation();//发送 监听
                dismissPop();
            }
        });
    }

    private View getPopupWindowContentView() {
// 一个自定义的布局，作为显示的内容
        int layoutId = R.layout.workgroup_popledge;
        View contentView = LayoutInflater.from(mContext).inflate(layoutId, null);

        sign_pop1 = (TextView) contentView.findViewById(R.id.sign_pop);
        pop_rootview = (LinearLayout) contentView.findViewById(R.id.pop_rootview);

        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Both sizes wrap the content, so the width follows the title text.
        mPopupWindow = new PopupWindow(contentView, width, WindowManager.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        return contentView;
    }


    public int[] calculatePopWindowPos(View anchorView, View contentView) {
        final int[] windowPos = new int[2];
        final int[] anchorLoc = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的宽度
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());//屏幕宽度
        // 测量View
        contentView.measure(0, 0);

        // 位置是绝对屏幕坐标，原点是左上角
        windowPos[0] = screenWidth - 323;//弹框距左边的距离
        // x is screen width minus 323 whatever the window's width, so 757 on a 1080px screen
        // before the caller's 15px shift; y is the anchor's bottom edge, e.g. top 400 and height
        // 120 give 520.
        windowPos[1] = anchorLoc[1] + anchorHeight;//弹框距上边的距离
        pop_rootview.setBackgroundResource(R.drawable.bj_sign_more_top);
        // 设置对话框的显示动画
        mPopupWindow.setAnimationStyle(R.style.QQPopAnim);

        return windowPos;
    }


}
