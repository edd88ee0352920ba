/*
 * Shows the feedback screen with two rows. The first opens a QQ customer-service chat, but only
 * after the user agrees in a dialog. The second opens WXFeedBackActivity. Clicks on both rows are
 * wired through ButterKnife in onCreate.
 */
package com.open.face2facestudent.business.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.common.view.CustomDialog;
import com.renlarel.utils.StrUtils;
import com.open.face2facecommon.factory.ConstantBean;
import com.open.face2facecommon.factory.ServerConstant;
import com.open.face2facecommon.user.WXFeedBackActivity;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.utils.PreferencesHelper;

import java.util.List;

public class FeedBackActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        initTitle("问题反馈");
    }

    @OnClick({R.id.rl_1, R.id.rl_2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_1:
                // Customer-service contacts come from the stored ServerConstant bean. Only the
                // first entry whose meta type is exactly "QQ" is used.
                List<ConstantBean> constantBeans = PreferencesHelper.getInstance().getBean(ServerConstant.class).getCustomerService();
                for (int i = 0; i < constantBeans.size(); i++) {
                    if ("QQ".equals(constantBeans.get(i).getMetaType())) {
                        final CustomDialog dialog = new CustomDialog(this);
                        dialog.setModel(2);
                        dialog.setTitle("温馨提示");
                        dialog.setMessage("联系QQ客户只用于交流问题，不会收集你的信息，是否同意联系QQ客服");
                        dialog.setContextGravityLeft();
                        // Copies the loop index into a final local so the button listener can read
                        // it later.
                        final int index = i;
                        // Passing null as the listener gives the left button no custom action.
                        dialog.setLeftBtnListener("不同意", null);
                        dialog.setRightBtnListener("同意", new CustomDialog.DialogListener() {
                            @Override
                            public void doClickButton(Button btn, CustomDialog dia) {
                                // Opens a QQ chat using the value of the matched contact entry.
                                StrUtils.talk2QQ(FeedBackActivity.this, constantBeans.get(index).getValue());
                            }
                        });
                        dialog.show();
                        // Leaves the loop after the first QQ entry, so one click shows at most one
                        // dialog. With no QQ entry, the click does nothing.
                        break;
                    }
                }
                break;
            case R.id.rl_2:
                Intent intent = new Intent(FeedBackActivity.this, WXFeedBackActivity.class);
                // Passes the integer 1 under the key params1 for WXFeedBackActivity to read.
                intent.putExtra("params1", 1);
                startActivity(intent);
                break;
        }
    }
}
