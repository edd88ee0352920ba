/*
 * Shows a small popup with two choice rows below an anchor view. Tapping a row calls the caller's
 * listener, marks that row's check image and closes the popup. The constructor inflates the layout
 * and builds the PopupWindow once, so every show reuses the same views. showPopupWindow gets its
 * position from calculatePopWindowPos, which also sets the background and animation, and then
 * wires the row clicks. The chosen row is kept only as the visibility of the two check images,
 * which setSelect writes and getSelectTab reads.
 */
package com.open.face2facecommon.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlarel.utils.ScreenUtils;
import com.open.face2facecommon.R;

public class MentionDetailMorePopLedgeUtil {
    Context mContext;
    View contentView;
    PopupWindow mPopupWindow;
    private RelativeLayout pop_rootview;
    public TextView xiugai_tv;
    public TextView shanchu_tv;
    public ImageView select_1;
    public ImageView select_2;

    public MentionDetailMorePopLedgeUtil(Context context) {
        mContext = context;
        // This must run in the constructor, because it creates mPopupWindow and finds every view
        // that the other methods touch.
        contentView = getPopupWindowContentView();
    }

    private void dismissPop() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /*
    * 设置pop内容 操作
    * */
    public void showPopupWindow(final SignDetailMoreListener OperationListener, View view) {
        // x comes from the screen width minus a fixed amount and is then moved a further 60 px
        // left; y is the anchor's bottom edge on screen.
        int[] location = calculatePopWindowPos(view, contentView);
        location[0] -= 60;
        mPopupWindow.showAtLocation(view, Gravity.START | Gravity.TOP, location[0], location[1]);

        // The listeners are set again on each show and replace the earlier ones, so clicks go to
        // the listener from the latest call.
        xiugai_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OperationListener.xiuGai();
                select_1.setVisibility(View.VISIBLE);
                select_2.setVisibility(View.GONE);
                dismissPop();
            }
        });

        shanchu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OperationListener.shanChu();
                select_1.setVisibility(View.GONE);
                select_2.setVisibility(View.VISIBLE);
                dismissPop();
            }
        });
    }

    private View getPopupWindowContentView() {
        //动态加载布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.mentiondetail_more_popledge, null);
        //得到内容view中的控件
        xiugai_tv = (TextView) view.findViewById(R.id.xiugai_tv);
        shanchu_tv = (TextView) view.findViewById(R.id.shanchu_tv);
        select_1 = (ImageView) view.findViewById(R.id.selet_1);
        select_2 = (ImageView) view.findViewById(R.id.selet_2);
        // The first row starts marked, so getSelectTab returns 0 before any choice is made.
        select_1.setVisibility(View.VISIBLE);
        select_2.setVisibility(View.GONE);
        pop_rootview = (RelativeLayout) view.findViewById(R.id.pop_rootview);
        //构建窗口
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //这一行不能少，否则点击空白处popwindow不dismiss
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        return view;
    }

    public int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        int[] windowPos = new int[2];
        // 获取屏幕宽度
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());
        int[] anchorLoc = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);

        final int anchorHeight = anchorView.getHeight();
        contentView.measure(0, 0);

        // x ignores the anchor's own x; on a 1080 px wide screen it is 757, and showPopupWindow
        // then subtracts 60 to give 697.
        windowPos[0] = screenWidth - 323;
        windowPos[1] = anchorLoc[1] + anchorHeight;
        pop_rootview.setBackgroundResource(R.drawable.bj_sign_more_top);
        mPopupWindow.setAnimationStyle(R.style.QQPopAnim);
        return windowPos;
    }

    //设置选中操作 0:修改 1:删除
    public void setSelect(int staus) {
        // Any value other than 0 or 1 hides both images, and getSelectTab then reports 1.
        select_1.setVisibility(staus == 0 ? View.VISIBLE : View.INVISIBLE);
        select_2.setVisibility(staus == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    //得到选中状态
    public int getSelectTab() {
        // Only the first image is checked: visible means 0 and anything else means 1, so GONE from
        // a click and INVISIBLE from setSelect both read as 1.
        return select_1.getVisibility() == View.VISIBLE ? 0 : 1;
    }

    public interface SignDetailMoreListener {
        void xiuGai();

        void shanChu();
    }
}
