/*
 * Shows the confirmation screen after a homework review is submitted. It plays a one-shot GIF and,
 * when a ReviewScoreBean arrived under "params1", shows the reward text. Every exit path (the back
 * key, the base back handler and the daily link) sets result code RESULTCODE_REVIEW_SUCCEED before
 * the screen closes. Only the daily link also returns the bean to the caller.
 */
package com.open.face2facecommon.homework;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.base.BaseActivity;
import com.open.face2facecommon.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class ReviewSucceedActivity extends BaseActivity {
    public static final int RESULTCODE_REVIEW_SUCCEED = 0x15;
    private ImageView mSuccessIv;
    private TextView mTitleTv;
    private ReviewScoreBean mReviewScoreBean;
    private TextView mDailyTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bean is read before the base onCreate runs, so it is already set when the layout is
        // built.
        getIntentData();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_review_succeed);
        initView();
    }

    private void initView() {
        initTitle("评阅成功");
        mSuccessIv = findViewById(R.id.success_iv);
        mTitleTv = findViewById(R.id.title_tv);
        mDailyTv = findViewById(R.id.daily_tv);

        setViewData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mReviewScoreBean = (ReviewScoreBean) intent.getSerializableExtra("params1");
    }

    private void setViewData() {
        try {
            // If the GIF resource fails to load, the image stays empty and the text below is still
            // filled.
            GifDrawable gifFromResource = new GifDrawable(getResources(), R.drawable.success);
            mSuccessIv.setImageDrawable(gifFromResource);
            // A loop count of 1 makes the animation play once and then stop.
            gifFromResource.setLoopCount(1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // With no bean, the title and daily views keep their layout defaults.
        if(mReviewScoreBean != null){
            mTitleTv.setVisibility(View.VISIBLE);
            String title = "";
            int undoReviewHomeworkCount = mReviewScoreBean.getUndoReviewHomeworkCount();
            // With pending reviews, both the reward and the count go into the text. For example,
            // rewards 5 and a count of 3 fill review_succeed with "5" and 3. Otherwise only the
            // reward is used.
            if(undoReviewHomeworkCount > 0){
                mDailyTv.setVisibility(View.VISIBLE);
                title = getResources().getString(R.string.review_succeed,""+mReviewScoreBean.getRewards(),undoReviewHomeworkCount);
                mDailyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A nonzero argument makes the result carry the bean back to the caller.
                        onBack(1);
                        finish();
                    }
                });
            }else {
                title = getResources().getString(R.string.review_succeed_other,"" + mReviewScoreBean.getRewards());
            }
            mTitleTv.setText(title);
        }
    }

    @Override
    protected void defaultHanderBack() {
        onBack();
        super.defaultHanderBack();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is handled on its release and only when it is not repeating. Returning true
        // stops the base class from handling the same key press again.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && event.getRepeatCount() == 0) {
            onBack();
            finish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
    public void onBack() {
        onBack(0);
    }

    /**
     * Any nonzero value attaches the bean as "params1" when it exists. Zero sets only the result
     * code 0x15, which is 21.
     */
    public void onBack(int empty) {
        if(empty != 0){
            Intent intentResult = new Intent();
            //---回传数据到前一个Activity (把执行结果回传给调用者)---
            if(mReviewScoreBean == null){
                setResult(RESULTCODE_REVIEW_SUCCEED);
            }else {
                intentResult.putExtra("params1", mReviewScoreBean);
                setResult(RESULTCODE_REVIEW_SUCCEED, intentResult);
            }
        }else {
            setResult(RESULTCODE_REVIEW_SUCCEED);
        }
    }
}
