/*
 * Binds each IntegralGroupBean to one row of the item_integral_group layout, showing an icon
 * chosen by the item's reason type, its reason name and its integral count. The base
 * OnionRecycleAdapter calls convert for each bound row. This override fills the three views from
 * the bean after the base class has run its own binding.
 */
package com.open.face2facecommon.integral;

import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.integral.IntegralGroupBean;

public class IntegralGroupAdapter extends OnionRecycleAdapter<IntegralGroupBean> {

    public IntegralGroupAdapter() {
        // Supplies the row layout, and null in place of an initial data list.
        super(R.layout.item_integral_group, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralGroupBean item) {
        // The base binding runs first, so the assignments below are the last values set on these
        // three views.
        super.convert(helper, item);


        ImageView integralIcon = helper.getView(R.id.integralIcon);
        // The constant sits on the left of equals, so a null reason type fails every test and
        // falls to the final else. Matching is exact and case-sensitive: "EXAM" gets the exam
        // icon, but "exam" gets the generic icon.
        if("HOMEWORKREASON".equals(item.getIntegralReasonType())){//独立作答
            integralIcon.setImageResource(R.drawable.img_integration_work);
        }else if("REVIEWHOMEWORKREASON".equals(item.getIntegralReasonType())){//互评作答
            integralIcon.setImageResource(R.drawable.img_integration_workeachother);
        }else if("ROLLCALLREASON".equals(item.getIntegralReasonType())){//点名
            integralIcon.setImageResource(R.drawable.img_integration_name);
        }else if("CROWDREASON".equals(item.getIntegralReasonType())){//圈子
            integralIcon.setImageResource(R.drawable.img_integration_circle);
        }else if("LIVEREASON".equals(item.getIntegralReasonType())){//直播
            integralIcon.setImageResource(R.drawable.img_integration_link);
        }else if("SIGNREASON".equals(item.getIntegralReasonType())){//签收
            integralIcon.setImageResource(R.drawable.img_integration_sign);
        }else if("QUESTIONNAIREREASON".equals(item.getIntegralReasonType())){//问卷
            integralIcon.setImageResource(R.drawable.img_integration_question);
        }else if("VOTEREASON".equals(item.getIntegralReasonType())){//投票交流
            integralIcon.setImageResource(R.drawable.img_integration_vote);
        }else if("EVALUATIONREASON".equals(item.getIntegralReasonType())){//评价
            integralIcon.setImageResource(R.drawable.img_integration_assess);
        }else if("INTROSPECTIONREASON".equals(item.getIntegralReasonType())){//反思
            integralIcon.setImageResource(R.drawable.img_integration_think);
        }else if("RESOURCEREASON".equals(item.getIntegralReasonType())){// 发布资源
            integralIcon.setImageResource(R.drawable.img_integration_resource);
        }else if("LOGREASON".equals(item.getIntegralReasonType())){//日志
            integralIcon.setImageResource(R.drawable.img_integration_log);
        }else if("EXAM".equals(item.getIntegralReasonType())){//考试
            integralIcon.setImageResource(R.drawable.img_integration_exam);
        }else if("OTHERREASON".equals(item.getIntegralReasonType())){//其他
            integralIcon.setImageResource(R.drawable.img_integration_more);
        }else{
            integralIcon.setImageResource(R.drawable.img_integration_more);
        }

        TextView integralName = helper.getView(R.id.integralName);
        integralName.setText(item.getIntegralReasonName());

        TextView integralCount = helper.getView(R.id.integralCount);
        // Concatenating with "" turns the integral into a String, so setText shows the number
        // itself rather than treating an int argument as a string resource id.
        integralCount.setText(item.getIntegral()+"");
    }
}
