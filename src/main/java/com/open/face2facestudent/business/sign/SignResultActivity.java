/*
 * Shows the outcome of a sign-in or scan, chosen by the int extra "params2", with "intentstring"
 * as the main text. Cases 0 and 4 show success with a one-time animation. Cases 1, 2, 3 and 5 show
 * failure, and case 2 also offers a re-scan that reopens CaptureActivity.
 */
package com.open.face2facestudent.business.sign;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.base.BaseApplication;
import com.renlarel.common.view.TextViewDrawable;
import com.renlarel.common.view.VerticalImageSpan;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.permission.GrantedListener;
import com.renlarel.permission.Permission;
import com.renlarel.utils.Config;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;

import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 签到结果页面。
 */
public class SignResultActivity extends BaseActivity {

    private TextViewDrawable tv_result;
    private ImageView iv_icon;
    private TextView tv_content;
    private TextView reScanfBtn;
    private String resultSub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_result);
        String content = getIntent().getStringExtra("intentstring");
        int signType = getIntent().getIntExtra("params2", 0);
        // "params3" is read both as an int (passed to the capture screen on re-scan) and as a
        // string (the sub-text in case 4). Whichever type the sender stored, the other read gets
        // its default, 0 or null.
        int params3 = getIntent().getIntExtra("params3", 0);
        resultSub = getIntent().getStringExtra("params3");
        tv_result = findViewById(R.id.tv_result);
        iv_icon = findViewById(R.id.iv_icon);
        tv_content = findViewById(R.id.tv_content);
        reScanfBtn= findViewById(R.id.reScanfBtn);
        // Any value outside 0 to 5 sets no text, icon or title.
        switch (signType) {
            case 0://签到成功
                tv_result.setText(content);
                try {
                    GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.success);
                    iv_icon.setImageDrawable(gifDrawable);
                    // A loop count of 1 makes the success animation play once and stop.
                    gifDrawable.setLoopCount(1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                initTitle("签到成功");
                break;
            case 1:
                // setLeftDrawable returns the same view it was given, so this assignment leaves
                // the field as it was.
                tv_result = setLeftDrawable(tv_result, R.mipmap.img_caution_found);
                tv_result.setText("签到失败");
                tv_content.setText(content);
                iv_icon.setImageResource(R.mipmap.img_fail_found);
                initTitle("签到失败");
                break;
            case 2://扫码失败
                tv_result = setLeftDrawable(tv_result, R.mipmap.img_caution_found);
                tv_result.setText("扫码失败");
                tv_content.setText(content);
                iv_icon.setImageResource(R.mipmap.img_fail_found);
                initTitle("扫码失败");
                reScanfBtn.setVisibility(View.VISIBLE);
                // Re-scan first asks for camera permission. Once it is granted, it opens
                // CaptureActivity with the int "params3" as "params1" and finishes this page, so
                // back does not return to the failure screen.
                reScanfBtn.setOnClickListener(v -> {
                    requestPermission(Config.getPermissionHint(Manifest.permission.CAMERA,4),
                            new GrantedListener<List<String>>() {
                                @Override
                                public void permissionSuccess(List<String> permissionList) {
                                    Intent to=new Intent(SignResultActivity.this,CaptureActivity.class);
                                    to.putExtra("params1", params3);
                                    startActivity(to);
                                    finish();
                                }
                            }, Permission.Group.CAMERA);
                });
                break;
            case 3:
                tv_result = setLeftDrawable(tv_result, R.mipmap.img_caution_found);
                tv_result.setText("签到失败");
                tv_content.setText(content);
                iv_icon.setImageResource(R.mipmap.img_fail_found);
                initTitle("签到失败");
                break;
            case 4://签到成功
                initTitle("签到成功");
                tv_result.setText("签到成功");
                try {
                    GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.success);
                    iv_icon.setImageDrawable(gifDrawable);
                    gifDrawable.setLoopCount(1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                TextView tv_result_loc = findViewById(R.id.tv_result_loc);
                SpannableHelper spannableHelper = new SpannableHelper(content);
                VerticalImageSpan imageSpan = new VerticalImageSpan(BaseApplication.getInstance(), R.mipmap.img_signmap_position);
                // The image span covers the first character of content, so that character is drawn
                // as the position icon.
                spannableHelper.setSpan(imageSpan,0,1,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_result_loc.setText(spannableHelper);
                tv_result_loc.setVisibility(View.VISIBLE);

                // The sub-text line is filled only when a string "params3" was sent.
                if(!TextUtils.isEmpty(resultSub)){
                    SpannableHelper spannableHelper2 = new SpannableHelper(resultSub);
                    tv_content.setText(spannableHelper2.partNumColor(getResources().getColor(R.color.main_color)));
                }
                break;
            case 5:
                initTitle("签到失败");
                tv_result.setText("签到失败");
                iv_icon.setImageResource(R.mipmap.img_fail_found);
                TextView tv_result_loc2 = findViewById(R.id.tv_result_loc);
                // For case 5 the location line stays hidden unless content is non-empty.
                if(!TextUtils.isEmpty(content)){
                    SpannableHelper spannableHelper3 = new SpannableHelper(content);
                    tv_result_loc2.setText(spannableHelper3.partNumColor(getResources().getColor(R.color.main_color)));
                    tv_result_loc2.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Sets the drawable as the left compound drawable at its minimum width and height, turns off
     * centring on the view, and returns the same view.
     */
    private TextViewDrawable setLeftDrawable(TextViewDrawable textViewDrawable, int drawable) {
        Drawable call_phone = getResources().getDrawable(drawable);
        /** 这一步必须要做,否则不会显示. */
        call_phone.setBounds(0,0,
                call_phone.getMinimumWidth(),call_phone.getMinimumHeight());
        textViewDrawable.setCompoundDrawables(call_phone,null,null,null);
        /*设置非居中*/
        textViewDrawable.setAliganCenter(false);
        return textViewDrawable;
    }
}
