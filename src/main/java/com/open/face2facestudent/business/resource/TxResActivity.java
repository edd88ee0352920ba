/*
 * Displays one text resource passed in the launching Intent under "params1". The title bar shows
 * the resource's name, and the body shows its content parsed as HTML. If no resource arrives, the
 * screen shows a toast and closes before any view is filled. The back icon closes the screen.
 */
package com.open.face2facestudent.business.resource;

import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.presenter.RequiresPresenter;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;

/**
 * @Scene: 资源体现文件界面
 */
@RequiresPresenter(TxResPresenter.class)
public class TxResActivity extends BaseActivity<TxResPresenter> {
    @BindView(R.id.toggle_iv)
    ImageView mTitleLeft;
    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.tx_res)
    TextView mContent;
    private ResourceBean mResBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra is read before super.onCreate and the view binding. A missing extra leaves
        // mResBean null, and initView checks for that.
        mResBean = (ResourceBean) getIntent().getSerializableExtra("params1");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tx_res);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        // Returning right after finish() keeps the later lines from calling getName/getContent on
        // a null bean.
        if (mResBean == null) {
            showToast("加载资源失败");
            finish();
            return;
        }
        mTitleLeft.setImageResource(R.mipmap.icon_back_allclass);
        mTitle.setText(mResBean.getName());
        // Html.fromHtml turns the content's markup into styled text, so tags show as formatting
        // rather than as raw text.
        mContent.setText(Html.fromHtml(mResBean.getContent()));
    }

    @OnClick({R.id.toggle_iv})
    public void doBack() {
        finish();
    }
}
