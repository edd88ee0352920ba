/*
 * Lets the user add a web link as a resource with a title and an address. Submitting checks the
 * trimmed title, then the trimmed address, then StrUtils.isTopURL, showing a toast for the first
 * that fails; only when all pass is the loading view shown and the upload started as type "URL".
 * On success the screen reports result code 100 and closes.
 */
package com.open.face2facestudent.business.resource;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.StrUtils;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.factory.bean.UrlResourceEntity;

import rx.functions.Action1;

@RequiresPresenter(AddResForUrlPresenter.class)
public class AddResForUrlActivity extends BaseActivity<AddResForUrlPresenter> {

    @BindView(R.id.res_url_title_tv)
    EditText mTitleEdt;
    @BindView(R.id.res_url_tv)
    EditText mUrlEdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_res_url);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initTitleText("添加网页链接");
        setTitleRightText("提交", new Action1<View>() {
            @Override
            public void call(View view) {
                String title = mTitleEdt.getText().toString().trim();
                String url = mUrlEdt.getText().toString().trim();
                // Order matters: an empty title is reported before an empty address, and the
                // address format is checked only when both are filled.
                if (TextUtils.isEmpty(title)) {
                    showToast("请输入标题");
                } else if (TextUtils.isEmpty(url)) {
                    showToast("请输入链接地址");
                } else {
                    if(!StrUtils.isTopURL(url)){
                        showToast("请输入正确的链接地址");
                    }else {
                        DialogManager.getInstance().showNetLoadingView(mContext);
                        getPresenter().uploadRes(url,"URL",title);
                    }

                }
            }
        });
    }

    /**
     * Called by the presenter on success; dismisses the loading view opened before upload, then
     * finishes with result 100 for the calling screen.
     */
    public void uploadSucess(UrlResourceEntity urlResourceEntity){
        showToast("提交成功");
        DialogManager.getInstance().dismissNetLoadingView();
        setResult(100);
        finish();
    }
}
