/*
 * Binds the header row of an expandable course-resource group and animates its expand arrow. bind
 * chooses between a folder row, which shows the arrow and no status, and a resource row, which
 * shows a video or text icon and the selected or finished marker. setExpanded sets the arrow's
 * resting rotation directly, while onExpansionToggled plays a short rotation. Both act only while
 * the arrow is visible, so resource rows never rotate anything.
 */
package com.open.face2facecommon.course.bean;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.common.view.expandablerecyclerview.ExpandItemClickListener;
import com.renlarel.common.view.expandablerecyclerview.ParentViewHolder;
import com.open.face2facecommon.R;

/**
 * 创建自己的ParentViewHolder
 */
public class NetCoursePViewHolder extends ParentViewHolder {
    /**
     * Arrow angles in degrees: setExpanded uses 0 when collapsed and 180 when expanded.
     */
    private final static float INITIAL_POSITION = 0.0f;
    private final static float ROTATED_POSITION = 180f;
    private final ImageView mArrowExpandImageView;
    private ImageView parentIcon;//课程ICON
    private ImageView parentSataus;//选择状态
    private TextView parentStatusFinish;//完成状态
    private TextView parentName;

    public NetCoursePViewHolder(View itemView, ExpandItemClickListener listener) {
        super(itemView, listener);
        parentIcon = (ImageView) itemView.findViewById(R.id.parentIcon);
        parentName = (TextView) itemView.findViewById(R.id.parentName);
        mArrowExpandImageView = (ImageView) itemView.findViewById(R.id.parentBtn);
        parentStatusFinish = (TextView) itemView.findViewById(R.id.parentStatusFinish);
        parentSataus = (ImageView) itemView.findViewById(R.id.parentSataus);
    }

    public void bind(NetCourseParent netCourseParent, boolean canShowData) {
        NetCourseDetailItem lessonsBean = netCourseParent.getParentData();
        // With no parent data nothing is updated, so the views keep whatever they showed before.
        if (lessonsBean != null) {
            parentName.setText(lessonsBean.getItemName());
            //课件文件夹
            if (lessonsBean.getDirectory() == 1) {
                // Only getDirectory() equal to 1 makes a folder row, and its status markers are
                // always hidden; any other value is drawn as a resource.
                parentName.setTextColor(Color.parseColor("#333333"));
                parentIcon.setImageResource(R.drawable.img_classresource_file);
                mArrowExpandImageView.setVisibility(View.VISIBLE);
                parentStatusFinish.setVisibility(View.INVISIBLE);
                parentSataus.setVisibility(View.INVISIBLE);
            } else {
                //选择图标
                if ("VIDEO".equals(lessonsBean.getResourceType())) {
                    // Any resource type other than exactly "VIDEO", including null, gets the text
                    // icon.
                    parentIcon.setImageResource(R.drawable.img_classresource_vido);
                } else {
                    parentIcon.setImageResource(R.drawable.img_classresource_text);
                }
                // Hiding the arrow also turns off the rotation in setExpanded and
                // onExpansionToggled, which both check its visibility.
                mArrowExpandImageView.setVisibility(View.INVISIBLE);
                if (lessonsBean.isSelect()) {
                    parentSataus.setVisibility(View.VISIBLE);
                    parentStatusFinish.setVisibility(View.INVISIBLE);
                    parentName.setTextColor(Color.parseColor("#FD7E23"));
                } else {
                    parentSataus.setVisibility(View.INVISIBLE);
                    // Same rule as child rows: the finished label needs canShowData and
                    // getFinished() equal to 1.
                    if (canShowData && lessonsBean.getFinished() == 1) {
                        parentStatusFinish.setVisibility(View.VISIBLE);
                    } else {
                        parentStatusFinish.setVisibility(View.INVISIBLE);
                    }
                    parentName.setTextColor(Color.parseColor("#333333"));
                }
            }
        }
    }


    @Override
    public void setExpanded(boolean expanded) {
        super.setExpanded(expanded);
        // setRotation exists only from API 11 (HONEYCOMB), hence the version check; this sets the
        // final angle at once, without animation.
        if (mArrowExpandImageView.getVisibility() == View.VISIBLE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (expanded) {
                mArrowExpandImageView.setRotation(ROTATED_POSITION);
            } else {
                mArrowExpandImageView.setRotation(INITIAL_POSITION);
            }
        }
    }

    /**
     * Triggers the expand button animation
     *
     * @param expanded - false if animated from collapsed to expanded,
     *                 true if animated from expanded to collapsed
     */
    @Override
    public void onExpansionToggled(boolean expanded) {
        super.onExpansionToggled(expanded);

        if (mArrowExpandImageView.getVisibility() == View.VISIBLE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            RotateAnimation rotateAnimation;
            // When expanded is true the animation runs from 180 to 0 degrees, otherwise from -180
            // to 0. Either way the arrow turns through half a circle, pivoting on its centre at
            // 0.5 of its own width and height.
            if (expanded) { // rotate counterclockwise
                rotateAnimation = new RotateAnimation(ROTATED_POSITION,
                        INITIAL_POSITION,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f);
            } else { // rotate clockwise
                rotateAnimation = new RotateAnimation(-1 * ROTATED_POSITION,
                        INITIAL_POSITION,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f);
            }

            // Runs for 200 ms; setFillAfter keeps the last frame drawn after the animation ends
            // instead of snapping back to the start.
            rotateAnimation.setDuration(200);
            rotateAnimation.setFillAfter(true);
            mArrowExpandImageView.startAnimation(rotateAnimation);
        }
    }
}
