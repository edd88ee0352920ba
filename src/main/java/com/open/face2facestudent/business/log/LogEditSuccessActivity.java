/*
 * Shows the result screen after a log is submitted or edited. It plays a success GIF once, picks
 * the headline from the "editmodel" extra, and shows either the points earned or the submission
 * time. It also sets static refresh flags on MyLogActivity and, when editing, on
 * LogDetailActivity, so those screens can reload. The button and the back handling both just
 * finish the activity.
 */
package com.open.face2facestudent.business.log;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.base.BaseActivity;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.utils.DateUtil;
import com.open.face2facecommon.log.LogDetailActivity;
import com.open.face2facecommon.utils.CommonUtils;
import com.open.face2facestudent.R;

import java.io.IOException;
import java.util.Date;

import pl.droidsonroids.gif.GifDrawable;

public class LogEditSuccessActivity extends BaseActivity {

    private ImageView mSuccessIv;
    public TextView mSuccessContext;
    private TextView mSubText;
    private TextView mFinishBtn;

    private float score;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_edit_success);
        // Runs before setViewData, which depends on score.
        getIntentParams();
        initView();
        initTitleText("发布成功");
        setViewData();
    }

    private void setViewData() {
        try {
            // If the GIF fails to load, the stack trace is printed and the rest of the screen is
            // still filled.
            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.success);
            mSuccessIv.setImageDrawable(gifDrawable);
            // A loop count of 1 plays the animation once instead of repeating it.
            gifDrawable.setLoopCount(1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        boolean editmodel = getIntent().getBooleanExtra("editmodel", false);
        if (editmodel) {
            LogDetailActivity.refreshLog=true;
            mSuccessContext.setText("修改成功");
        } else
            mSuccessContext.setText("提交成功");
        // Set in both modes, so the log list reloads after any submit or edit.
        MyLogActivity.refreshList = true;
        String scoreStr = CommonUtils.floatHandler(score);
        // A score of 0, which is also the default when the extra is missing, shows the current
        // time instead. A nonzero score such as 2.0 puts its formatted text into the message and
        // colors that part orange.
        if (score != 0) {
            mSubText.setText(new SpannableHelper("每天提交第一篇日志会获得积分，恭喜您获得了" + scoreStr + "个积分").partTextViewColor(scoreStr,
                    Color.parseColor("#FFFD7E23")));
        } else {
            mSubText.setText("提交时间：" + DateUtil.getYyyyMmDdHm(new Date()));
        }
        mFinishBtn.setText("查看我的日志");
        mFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnDate2PreAct();
            }
        });
    }

    private void initView() {
        mSuccessIv = findViewById(R.id.success_iv);
        mSuccessContext = findViewById(R.id.success_context);
        mSubText = findViewById(R.id.success_sub_context);
        mFinishBtn = findViewById(R.id.success_finish_btn);
    }

    private void getIntentParams() {
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent, which selects the time message.
        score = intent.getFloatExtra("params1", 0.0f);
    }

    @Override
    protected void defaultHanderBack() {
        // Back behaves the same as the button.
        returnDate2PreAct();
    }

    private void returnDate2PreAct() {
        LogEditSuccessActivity.this.finish();
    }

}
