/*
 * Shows a text notice on top of the image-preview activity base. The layout is activity_schedule,
 * and the text comes from the Intent extra "params1" and scrolls inside its TextView. Both the
 * back icon and finishActivityAnim simply finish the screen, without any exit animation. onPreDraw
 * returns true, so drawing goes ahead on every frame.
 */
package com.open.face2facestudent.business.schedule;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.renlarel.common.view.ninegrid.preview.ImagePreviewActivity;
import com.open.face2facestudent.R;

public class ScheduleActivity extends ImagePreviewActivity {
    TextView tv_reup,tv_content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHead();
    }

    private void initHead(){
        tv_reup=(TextView)findViewById(R.id.tv_reup);
        tv_content=(TextView)findViewById(R.id.tv_content);
        tv_content.setText(getIntent().getStringExtra("params1"));
        // ScrollingMovementMethod lets text longer than the view's height be scrolled within the
        // TextView itself.
        tv_content.setMovementMethod(new ScrollingMovementMethod());
        findViewById(R.id.toggle_iv).setOnClickListener(onClickListener);
    }

    View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ScheduleActivity.this.finish();

        }
    };

    @Override
    public void finishActivityAnim() {
        finish();
    }

    @Override
    public boolean onPreDraw() {
        // Returning true lets each pending draw go ahead instead of cancelling it.
        return true;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_schedule;
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return true;
    }
}
