/*
 * Offers up to three sign-in actions either as a bottom dialog titled with a student's name or as
 * a drop-down PopupWindow by an anchor, chosen in showView, and routes taps to Operation1,
 * Operation2 or Operation3. An empty label drops its action: the dialog never adds it, the
 * drop-down hides it with its line. Each drop-down show inflates a fresh layout and PopupWindow
 * into the fields, so dismissPop closes only the latest. The drop-down opens below the anchor, or
 * above it when the room underneath is too small, picking background and animation to match.
 */
package com.open.face2facecommon.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlarel.common.view.CustomBottomDialog;
import com.open.face2facecommon.R;

/**
 * 签到操作弹框：底部弹框或下拉弹框，最多三个操作
 *
 */

public class SignPopLedgeUtil {
    Context mContext;
    PopupWindow mPopupWindow;
    /**
     * Reassigned on every drop-down show, so they always point at the views of the most recently
     * inflated layout.
     */
    TextView sign_pop1, sign_pop2, sign_pop3;
    View line1, line2;
    private LinearLayout pop_rootview;

    public interface SignOperationListener {

        void Operation1();

        void Operation2();

        void Operation3();

    }

    public SignPopLedgeUtil(Context context) {
        this.mContext = context;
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
     * @param i               i==1 底部 其它下拉框
     * @param view            下拉View
     * @param signOperationListener 监听接口
     * @param s1              更多1
     * @param s2              更多2
     * @param s3              更多3
     * @param mContext        上下文
     * @param mName           学员姓名
     */
    public void showView(int i, View view, SignOperationListener signOperationListener, String s1, String s2, String s3, Context mContext, String mName) {
        // Any value other than 1 picks the drop-down; view is used only there, while the mContext
        // parameter, which shadows the field, and mName are used only by the bottom dialog.
        if (i == 1) {
            showPopupBottomWindow(signOperationListener, s1, s2, s3, mContext, mName);
        } else {
            showPopupWindow(signOperationListener, s1, s2, s3, view);
        }
    }

    /**
     * 显示底部弹框
     */
    private void showPopupBottomWindow(final SignOperationListener signOperationListener, String s1, String s2, String s3, Context mContext, String mName) {
        final CustomBottomDialog bottomDialog = new CustomBottomDialog(mContext);
        // A null mName shows as the text "null" after the prefix.
        bottomDialog.setBottomTitle("学员" + mName);

        if (!TextUtils.isEmpty(s1)) {
            // The type number, not the item's position, picks the callback, so with s1 empty the
            // dialog lists s2 first and tapping it still calls Operation2.
            bottomDialog.addBottomItemView(1, s1);
        }
        if (!TextUtils.isEmpty(s2)) {
            bottomDialog.addBottomItemView(2, s2);
        }
        if (!TextUtils.isEmpty(s3)) {
            bottomDialog.addBottomItemView(3, s3);
        }
        bottomDialog.setOnBottomDialogClick(new CustomBottomDialog.OnBottomDialogClick() {
            @Override
            public void onItemClick(View v, int viewType) {
                // An unknown type calls nothing, but the dialog is still dismissed below.
                switch (viewType) {
                    case 1:
                        signOperationListener.Operation1();
                        break;
                    case 2:
                        signOperationListener.Operation2();
                        break;
                    case 3:
                        signOperationListener.Operation3();
                        break;

                }
                bottomDialog.dismiss();
            }
        });
        bottomDialog.show();
    }

    /**
     * 显示下拉弹框
     */
    private void showPopupWindow(final SignOperationListener signOperationListener, String s1, String s2, String s3, View parent) {
        // Must come before the field uses below, which it fills from a newly inflated layout.
        View contentView = getPopupWindowContentView();

        if (!TextUtils.isEmpty(s1)) {
            sign_pop1.setVisibility(View.VISIBLE);
            sign_pop1.setText(s1);
        } else {
            sign_pop1.setVisibility(View.GONE);
        }
        // line1 is shown and hidden together with item 2, and line2 with item 3, so no line is
        // left behind for a hidden item.
        if (!TextUtils.isEmpty(s2)) {
            sign_pop2.setText(s2);
            sign_pop2.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
        } else {
            sign_pop2.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(s3)) {
            sign_pop3.setText(s3);
            sign_pop3.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
        } else {
            sign_pop3.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }

        // Hidden items get handlers too, but a GONE view cannot be tapped.
        sign_pop1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOperationListener.Operation1();
                dismissPop();
            }
        });
        sign_pop2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOperationListener.Operation2();
                dismissPop();
            }
        });
        sign_pop3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOperationListener.Operation3();
                dismissPop();
            }
        });
        // Runs before showing because it sets the animation style, which takes effect only at the
        // next show; only its y value is used here.
        int[] posXY = calculatePopWindowPos(parent, contentView);
        // With Gravity.RIGHT the x offset counts in from the right edge, so an anchor 400px wide
        // puts the menu's right edge 185px from the screen's right side.
        mPopupWindow.showAtLocation(parent, Gravity.RIGHT | Gravity.TOP, parent.getWidth() / 2 - 15,//弹框宽度位置
                posXY[1]);

    }

    private View getPopupWindowContentView() {
        // 一个自定义的布局，作为显示的内容
        int layoutId = R.layout.sign_popledge;
        View contentView = LayoutInflater.from(mContext).inflate(layoutId, null);

        sign_pop1 = (TextView) contentView.findViewById(R.id.sign_pop1);
        sign_pop2 = (TextView) contentView.findViewById(R.id.sign_pop2);
        sign_pop3 = (TextView) contentView.findViewById(R.id.sign_pop3);
        line2 = contentView.findViewById(R.id.line2);
        line1 = contentView.findViewById(R.id.line1);
        pop_rootview = (LinearLayout) contentView.findViewById(R.id.pop_rootview);

        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        return contentView;
    }

    public int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = getScreenHeight(anchorView.getContext());
        final int screenWidth = getScreenWidth(anchorView.getContext());
        // 测量contentView
        contentView.measure(0, 0);
        int contentViewHeight = contentView.getMeasuredHeight();
        int contentViewWidth = contentView.getMeasuredWidth();

        // 判断需要向上弹出还是向下弹出显示
        boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < contentViewHeight);
        if (isNeedShowUp) {//向上
            windowPos[0] = screenWidth - contentViewWidth;
            windowPos[1] = anchorLoc[1] - contentViewHeight;
            pop_rootview.setBackgroundResource(R.drawable.bj_sign_more_bottom);
            // 设置对话框的显示动画
            mPopupWindow.setAnimationStyle(R.style.QQPopAnimGone);
        } else {
            windowPos[0] = screenWidth - contentViewWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
            // Downward, the menu overlaps the anchor's bottom by 30px, e.g. top 400 and height 120
            // give y 490.
            windowPos[1] -= 30;
            pop_rootview.setBackgroundResource(R.drawable.bj_sign_more_top);
            // 设置对话框的显示动画
            mPopupWindow.setAnimationStyle(R.style.QQPopAnim);
        }
        return windowPos;
    }

    // 获得屏幕的高度
    private int getScreenHeight(final Context context) {
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Full display height in pixels, read from the context's resources.
        return dm.heightPixels;
    }

    // 获得屏幕的宽度
    private int getScreenWidth(final Context context) {
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

}
