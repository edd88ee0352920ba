/*
 * Builds one collapsible course row: a header with a title TextView and an arrow, above a
 * container with one child row per ActivityBean showing a type tag and a title. Tapping the header
 * toggles the container between shown and hidden, rotating the arrow and running a slide
 * animation, while isShow records which state was last reached. The child rows are built only in
 * the constructor. With a null or empty list the arrow is hidden and the header is disabled, so
 * the container cannot be opened.
 */
package com.renlarel.common.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlarel.R;
import com.renlarel.factory.bean.ActivityBean;
import com.github.aakira.expandablelayout.Utils;

import java.util.List;

public class MainCourLayout extends LinearLayout {
    public List<ActivityBean> acts;
    private LayoutInflater inflater;
    private LinearLayout.LayoutParams layoutParams ;
    public LinearLayout itemadd_layout;
    public LinearLayout click_button;
    public View arrow;
    public RelativeLayout parent_layout;
    public TextView textView ;
    /**
     * Set true only when the expand animation ends and false only when the collapse animation
     * ends. A tap made while an animation is still running therefore takes the same branch as the
     * tap that started it.
     */
    private boolean isShow ;// 标记是否弹出
    private Animation push_up_in;// 由显示变隐藏
    private Animation push_up_out;// 由隐藏变显示
    private Context mContext;


    public MainCourLayout(Context context, List<ActivityBean> acts) {
        super(context);
        mContext = context;
        this.acts = acts;
        isShow = false;
        // 将布局文件转换为View对象
        inflater = LayoutInflater.from(mContext);
        // Passing this as root attaches cour_item's views to this layout and returns this layout,
        // so the lookups below search the newly added children.
        View itemView = inflater.inflate(R.layout.cour_item, this);
        textView = itemView.findViewById(R.id.textView);
        arrow = itemView.findViewById(R.id.iv_arrow);
        click_button = itemView.findViewById(R.id.click_button);
        itemadd_layout = itemView.findViewById(R.id.itemadd_layout);
        parent_layout = itemView.findViewById(R.id.parent_layout);

        // One shared params object, full width and wrap-content height, is used for every child
        // row.
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        itemadd_layout.removeAllViews();

        for (int i = 0; acts != null && i < acts.size(); i++) {
            ActivityBean activityBean = acts.get(i);

            // Inflated with a null parent so the layoutParams given to addView decide the row's
            // size.
            View childView = inflater.inflate(R.layout.cour_child_item, null);
            TextView typeTv = childView.findViewById(R.id.home_child_tag_tv);
            TextView titleTv = childView.findViewById(R.id.home_child_title_tv);
            int bgRes;
            String typeStr;
            String type = activityBean.getType();
            // "QA" maps to a green tag and "HOMEWORK" to a red one. Any other value, including
            // null, gets the blue tag labelled as discussion.
            if ("QA".equals(type)) {
                bgRes = R.drawable.text_green_round_shap;
                typeStr = "问答";
            } else if ("HOMEWORK".equals(type)) {
                bgRes = R.drawable.text_red_round_shap;
                typeStr = "作业";
            } else {
                bgRes = R.drawable.text_blue_round_shap;
                typeStr = "讨论";
            }
            typeTv.setText(typeStr);
            typeTv.setBackground(mContext.getResources().getDrawable(bgRes));
            titleTv.setText(activityBean.getTitle());
            itemadd_layout.addView(childView, layoutParams);
        }

        // Disabling click_button keeps the toggle listener below from ever running for an empty
        // list.
        if(acts==null||(acts!=null&&acts.size()==0)){
            arrow.setVisibility(INVISIBLE);
            click_button.setEnabled(false);
        }else{
            arrow.setVisibility(VISIBLE);
            click_button.setEnabled(true);
        }


        click_button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 判断itemadd_layout 布局是否已显示 显示就隐藏 否则显示
                if (isShow) {

                    // Collapse: the arrow turns from 180 back to 0 degrees while the container
                    // plays R.anim.push_up_out. The container becomes GONE only in onAnimationEnd,
                    // so it stays visible while the animation runs.
                    createRotateAnimator(arrow, 180f, 0f).start();
                    // 显示 --> 隐藏
                    // 初始化动画
                    push_up_in = AnimationUtils.loadAnimation(mContext, R.anim.push_up_out);
                    // 保持动画的最后状态
                    push_up_in.setFillAfter(true);
                    // 设置动画监听器
                    push_up_in.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            itemadd_layout.setVisibility(View.GONE);
                            isShow = false;
                        }
                    });

                    // 清除控件动画
                    itemadd_layout.clearAnimation();
                    itemadd_layout.startAnimation(push_up_in);
                } else {
                    // Expand: the container must be VISIBLE before R.anim.push_up_in starts, or
                    // the animation would play on a hidden view; the arrow turns from 0 to 180
                    // degrees.
                    createRotateAnimator(arrow, 0f, 180f).start();
                    itemadd_layout.setVisibility(View.VISIBLE);
                    // 隐藏 --> 显示
                    // 初始化动画
                    push_up_out = AnimationUtils.loadAnimation(mContext, R.anim.push_up_in);
                    // 保持动画的最后状态
                    push_up_out.setFillAfter(true);
                    // 设置动画监听器
                    push_up_out.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            isShow = true;
                        }

                    });
                    // 清除控件动画
                    itemadd_layout.clearAnimation();
                    itemadd_layout.startAnimation(push_up_out);

                }
            }
        });

    }

    /**
     * 创建旋转动画
     */
    public ObjectAnimator createRotateAnimator(final View target, final float from, final float to) {
        // Animates the View's rotation property in degrees over 300 ms. Nothing starts it here, so
        // the caller must call start on the returned animator.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        animator.setDuration(300);
        animator.setInterpolator(Utils.createInterpolator(8));
        return animator;
    }

}
