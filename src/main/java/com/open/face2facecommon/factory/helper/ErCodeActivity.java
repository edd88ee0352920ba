/*
 * Screen that shows two QR code images, one for students and one for managers, each in a layout
 * sized to half the screen width with a download button below. onCreate builds the views, sizes
 * them, hides the buttons and wires the clicks, then shows a loading view and asks ErCodePresenter
 * for the codes. The presenter answers through erCodeCallback, which stores both URLs shared with
 * the click handlers, shows the buttons and loads the images.
 */
package com.open.face2facecommon.factory.helper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.base.BaseActivity;
import com.renlarel.base.FrecoFactory;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ImageUtils;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.R;

/**
 * 分享二维码
 */

@RequiresPresenter(ErCodePresenter.class)
public class ErCodeActivity extends BaseActivity<ErCodePresenter> {
    private SimpleDraweeView studentErCode, managerErCode;//学生端二维码图片;老师端二维码图片
    private TextView studentErDownload, managerErDownload;//学生端二维码下载;老师端二维码下载
    private LinearLayout studentErLayout, managerErLayout;//学生端二维码布局;老师端二维码布局
    /**
     * These stay null until erCodeCallback runs; the click handlers read them to choose between
     * saving the image and showing a toast.
     */
    private String studentCodeUrl, managerCodeUrl;//学生端二维码链接;老师端二维码链接

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_ercode);
        initTitleText("二维码");
        // initView must come first, because initData and initListener use the views it looks up.
        initView();
        initData();
        initListener();
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getErCode();
    }

    /**
     * Called by the presenter only with a non-null result; the URLs are stored before display, so
     * a later button tap saves the same image that is shown.
     */
    public void erCodeCallback(ErCodeResult erCodeResult) {
        studentErDownload.setVisibility(View.VISIBLE);
        managerErDownload.setVisibility(View.VISIBLE);
        studentCodeUrl = erCodeResult.getTtStudentQrcodeUrl();
        managerCodeUrl = erCodeResult.getTtManagerQrcodeUrl();
        FrecoFactory.getInstance().disPlay(studentErCode, studentCodeUrl);
        FrecoFactory.getInstance().disPlay(managerErCode, managerCodeUrl);
    }

    /**
     * View的获取
     */
    private void initView() {
        studentErLayout = findViewById(R.id.studentErLayout);
        studentErCode = findViewById(R.id.studentErCode);
        studentErDownload = findViewById(R.id.studentErDownload);
        managerErLayout = findViewById(R.id.managerErLayout);
        managerErCode = findViewById(R.id.managerErCode);
        managerErDownload = findViewById(R.id.managerErDownload);
    }

    /**
     * 初始化数据及设置
     */
    private void initData() {
        // Half the screen width, so a 1080 px screen gives 540 for each layout; a zero width falls
        // back to a fixed 700.
        int width = ScreenUtils.getScreenWidth(this) / 2;
        if (width != 0) {
            studentErLayout.getLayoutParams().width = width;
            managerErLayout.getLayoutParams().width = width;
        } else {
            studentErLayout.getLayoutParams().width = 700;
            managerErLayout.getLayoutParams().width = 700;
        }
        // INVISIBLE rather than GONE keeps the buttons' space, so the layout does not shift when
        // erCodeCallback reveals them.
        studentErDownload.setVisibility(View.INVISIBLE);
        managerErDownload.setVisibility(View.INVISIBLE);
    }

    /**
     * 监听事件
     */
    private void initListener() {
        studentErDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty URL, possible if the server sent none, shows a waiting toast
                // instead of downloading.
                if (!TextUtils.isEmpty(studentCodeUrl)) {
                    ImageUtils.downloadAndSaveImg(ErCodeActivity.this, studentCodeUrl);
                } else {
                    ToastUtils.showShort(mContext, "数据加载中请稍后");
                }
            }
        });

        managerErDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(managerCodeUrl)) {
                    ImageUtils.downloadAndSaveImg(ErCodeActivity.this, managerCodeUrl);
                } else {
                    ToastUtils.showShort(mContext, "数据加载中请稍后");
                }
            }
        });
    }
}
