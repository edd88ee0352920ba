/*
 * Shows the result page after a homework is submitted and decides where the user goes next. Intent
 * extras read in onCreate pick one of two layouts: a pending-review notice when the homework type
 * is 0, otherwise an animated success page whose wording depends on whether the passed score is
 * zero. The finish button returns according to the edit type from the intent, while the back
 * button and the title back action pass 0 and so take the plain result path.
 */
package com.open.face2facestudent.business.work;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.base.BaseActivity;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.utils.DateUtil;
import com.open.face2facestudent.R;

import java.io.IOException;
import java.util.Date;

import pl.droidsonroids.gif.GifDrawable;

/***
 *
 * 作业编辑成功后
 *
 * 1.作业提交审核反馈给学生的页面提示 审核中
 * 2.作业提交成功后的页面。
 *
 */
public class WorkEditSuccessActivity extends BaseActivity {
    private ImageView mSuccessIv;
    public TextView mSuccessContext;
    private TextView mSubText;

    private TextView mFinishBtn;

    /**
     * Points earned, from extra params1; 0 when absent, which selects the resubmission text and
     * the submission time.
     */
    private float score;
    private int mHomeworkType;
    private int mEditHomeworkType;
    private ActivityBean mActivityBean;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_work_edit_success);
        getIntentParams();
        initView();
        setViewData();
    }


    private void setViewData() {

        if (mHomeworkType == 0) {//编辑作业-- 单审核模式
            initTitleText("作业提交审核");

            // Only this branch resets the image to wrap content, so the review picture keeps its
            // natural size.
            ViewGroup.LayoutParams params = mSuccessIv.getLayoutParams();


            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;

            mSuccessIv.setLayoutParams(params);
            mSuccessIv.setImageResource(R.mipmap.img_examine_submit);

            mSuccessContext.setText("审核中！");
            mSuccessContext.setTextColor(getResources().getColor(R.color.main_color));
            mSubText.setText("作业提交申请已收到，系统审核中，审核通过后系统会自动提交作业，请耐心等待哦！");


        } else {//新建作业

            initTitleText("发布成功");
            GifDrawable gifFromResource = null;
            try {
                // The GIF plays once because its loop count is set to 1; on IOException the image
                // view keeps whatever the layout gave it.
                gifFromResource = new GifDrawable(getResources(), R.drawable.success);
                mSuccessIv.setImageDrawable(gifFromResource);
                gifFromResource.setLoopCount(1);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // A score of exactly 0 gives the resubmitted wording; any other value, even a fraction
            // such as 0.5, gives the plain success wording and the score message.
            if (score == 0) {
                mSuccessContext.setText("重新提交成功");

            } else {
                mSuccessContext.setText("提交成功");
            }

            // A whole score such as 8.0 is shown as 8 in the message.
            String scoreStr = floatHandler(score);

            if(score==0){
                mSubText.setText("提交时间："+ DateUtil.getYyyyMmDdHm(new Date()));
            }else{
                String msg = "恭喜您成功提交了学员互评作业，并获得了"+ scoreStr +"个班级积分，作业截止后，您需要完成对应的学员作业评阅，才能完成作业任务哦！";
                // Only the score text inside the message is recolored.
                mSubText.setText(new SpannableHelper(msg)
                        .partTextViewColor(scoreStr, Color.parseColor("#FFFD7E23")));
            }
        }

        mFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the edit type from the intent, unlike the back paths, which always pass 0.
                returnDate2PreAct(mEditHomeworkType);
            }
        });
    }

    private void initView() {
        mSuccessIv = (ImageView) findViewById(R.id.success_iv);
        mSuccessContext = (TextView) findViewById(R.id.success_context);
        mSubText = (TextView) findViewById(R.id.success_sub_context);
        mFinishBtn = (TextView) findViewById(R.id.success_finish_btn);
    }

    private void getIntentParams() {
        Intent intent = getIntent();
        score = intent.getFloatExtra("params1", 0);
        mHomeworkType = intent.getIntExtra("params2", 0);
        mEditHomeworkType = intent.getIntExtra("params3", 0);
        if (mEditHomeworkType != 0) {//编辑时，重新返回作业列表页面
            // Read only for a non-zero edit type, and returnDate2PreAct uses it only in its
            // non-zero branch, so both depend on the same extra.
            mActivityBean = (ActivityBean) intent.getSerializableExtra("params4");
        }
    }

    @Override
    protected void defaultHanderBack() {
        // Passing 0 means the title back action closes with RESULT_OK even after an edit.
        returnDate2PreAct(0);
    }

    /***
     * 1.创建成功后，直接关闭当前activity 返回列表排阿金
     * 2.编辑时，重新返回作业列表
     *
     * @param mEditType 0 表示新建成功
     *                  2  表示 编辑成功
     */
    private void returnDate2PreAct(int mEditType) {
        // 0 returns RESULT_OK with an empty intent to the caller; any other value opens
        // WorkActivity with the saved ActivityBean and closes this page.
        if (mEditType == 0) {//创建成功
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent(WorkEditSuccessActivity.this, WorkActivity.class);
            intent.putExtra("params1", mActivityBean);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Same path as the title back action, so the system back key never reopens the list.
        returnDate2PreAct(0);
    }

    /***
     * @param score  8.0 ::: 8
     *
     *               8.2 :8.2
     */
    public String floatHandler(float score) {
        String temp = score + "";
        // The fraction is cut off only when every digit after the point is 0. For example,
        // "8.0" gives "8" and "8.25" is kept.
        int pot_pox = temp.indexOf(".");
        // With no point the text is returned as is. Large floats print in exponent form, for
        // example 1.0E7, whose tail "0E7" does not match "0+", so it is returned unchanged.
        if (pot_pox > 0) {
            String des_temp = temp.substring(pot_pox + 1);
            if (!TextUtils.isEmpty(des_temp)) {
                if (des_temp.matches("0+")) {
                    temp = temp.substring(0, pot_pox);
                }
            }
        }

        return temp;
    }
}
