/*
 * Shows a fixed upload address taken from a string resource and lets the user copy it. Tapping the
 * layout opens a bottom popup whose copy button puts the trimmed address on the system clipboard,
 * shows a toast and closes the popup; the cancel button only closes it.
 */
package com.open.face2facestudent.business.resource;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.common.view.MyPopWindow;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.ScreenUtils;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;

@RequiresPresenter(AddResForPcPresenter.class)
public class AddResForPcActivity extends BaseActivity<AddResForPcPresenter> {

    @BindView(R.id.res_pc_layout)
    LinearLayout mLayout;
    @BindView(R.id.res_pc_url)
    TextView mUrl;
    MyPopWindow pop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_res_for_pc);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initTitleText("从pc端上传");
        mUrl.setText(getResources().getString(R.string.pc_update_url));
        // The popup is built once here and reused on each tap; the listener tells the two buttons
        // apart by view id.
        pop = new MyPopWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.pop_xi:
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // The text is read from the TextView at tap time, so it copies whatever
                        // mUrl currently shows.
                        cmb.setText(mUrl.getText().toString().trim()); //将文本内容放到系统剪贴板里。
                        showToast("已经复制");
                        pop.dismiss();
                        break;
                    case R.id.pop_no:
                        pop.dismiss();
                        break;
                }

            }
        });
        pop.setMessage("复制", null, "取消");
        // The keyboard is closed and the popup set to resize with soft input before it is first
        // shown.
        ScreenUtils.closeKeybord(this);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void showPop() {
        // Anchored to the window's decor view so it sits at the bottom centre of the whole screen.
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @OnClick(R.id.res_pc_layout)
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.res_pc_layout:
                showPop();
                break;
        }
    }

}
