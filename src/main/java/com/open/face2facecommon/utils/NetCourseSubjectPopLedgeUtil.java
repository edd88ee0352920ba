/*
 * Shows a dropdown list of grade entries under an anchor view and passes the tapped entry to a
 * listener before closing. The constructor fixes the popup width at four tenths of the screen and
 * builds the window and list. It then attaches an adapter that labels each row from the entry's
 * stage and subject names. showPopupWindow calls calculatePopWindowPos to set the background and
 * animation. It then drops the popup under the anchor, shifted left so that the popup's right edge
 * sits slightly inside the anchor's right edge.
 */
package com.open.face2facecommon.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.utils.ScreenUtils;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.resource.NetCourseGradeBean;

import java.util.List;

public class NetCourseSubjectPopLedgeUtil {
    Context mContext;
    View contentView;
    PopupWindow mPopupWindow;
    private LinearLayout pop_rootview;
    private RecyclerView recyclerView;
    private int screenWidth, contentWidth;
    private int widthOffset;

    public NetCourseSubjectPopLedgeUtil(Context context, final List<NetCourseGradeBean> netCourseGradeBeanList, final NetCourseLedgeListener OperationListener) {
        mContext = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        // Integer arithmetic divides first: a 1080 px screen gives 1080 / 10 = 108, times 4 = 432.
        // This must be set before getPopupWindowContentView runs, because that method sizes the
        // PopupWindow from it.
        contentWidth = screenWidth / 10 * 4;
        // This call also assigns recyclerView, which the setAdapter call at the end of the
        // constructor needs.
        contentView = getPopupWindowContentView();
        OnionRecycleAdapter<NetCourseGradeBean> selectAdapter = new OnionRecycleAdapter<NetCourseGradeBean>(R.layout.item_text, netCourseGradeBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, NetCourseGradeBean item) {
                super.convert(helper, item);
                // A row reads stage name, a dash, then subject name when a subject exists;
                // otherwise it shows only the stage name.
                if (item.getSubjectName() != null) {
                    helper.setText(R.id.item_tv, item.getSchoolStageName() + "-" + item.getSubjectName());
                } else {
                    helper.setText(R.id.item_tv, item.getSchoolStageName());
                }
            }
        };
        selectAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // The click position indexes the same list given to the adapter, so row i always
                // delivers entry i.
                OperationListener.operation(netCourseGradeBeanList.get(i));
                dismissPop();
            }
        });
        recyclerView.setAdapter(selectAdapter);
    }


    private void dismissPop() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /*
    * 设置pop内容 操作
    * */
    public void showPopupWindow(View view) {
        calculatePopWindowPos(view, contentView);
        // Worked case: with contentWidth 432, an anchor 200 px wide and 5 dp = 15 px, offsetX is
        // 232 and widthOffset is 247. The popup then spans from anchor left − 247 to anchor left +
        // 185, ending 15 px before the anchor's right edge. If the anchor is wider than the popup,
        // offsetX is negative and only the 5 dp shift applies.
        int offsetX = contentWidth - view.getWidth();
        // This is reset on every show, so offsets from earlier calls do not pile up.
        widthOffset = ScreenUtils.dip2px(mContext, 5);
        if (offsetX >= 0)
            widthOffset += offsetX;
        mPopupWindow.showAsDropDown(view, -widthOffset, 0);
    }

    private View getPopupWindowContentView() {
        //动态加载布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.netcourse_more_popledge, null);
        //得到内容view中的控件
        pop_rootview = (LinearLayout) view.findViewById(R.id.pop_rootview);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //构建窗口
        mPopupWindow = new PopupWindow(view, contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //这一行不能少，否则点击空白处popwindow不dismiss
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        return view;
    }

    public int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        int[] anchorLoc = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        contentView.measure(0, 0);
        int[] windowPos = new int[2];
        // x here is two thirds of the screen width and y is the anchor's bottom on screen;
        // showPopupWindow places the popup through showAsDropDown instead.
        windowPos[0] = screenWidth - screenWidth / 3;
        windowPos[1] = anchorLoc[1] + anchorHeight;
        pop_rootview.setBackgroundResource(R.drawable.bj_sign_more_top);
        mPopupWindow.setAnimationStyle(R.style.QQPopAnim);
        return windowPos;
    }

    public interface NetCourseLedgeListener {
        void operation(NetCourseGradeBean netCourseGradeBean);
    }
}
