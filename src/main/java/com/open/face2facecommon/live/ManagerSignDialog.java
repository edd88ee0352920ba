/*
 * Right-side dialog for managing one live sign-in task: it shows who has and has not signed in on
 * two tabs, lets the host send a reminder or end the task, and forwards per-user actions from the
 * list views to the server. Data enters through show(SignResponse), which sets the task id and
 * renders at once, then goes out through SignInfoRetrofitRequester calls. Their callbacks on this
 * dialog either re-render through update or request the task detail again. signId is assigned only
 * in show(SignResponse), and every request and broadcast uses it.
 */
package com.open.face2facecommon.live;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlarel.common.view.tablayout.SegmentTabLayout;
import com.renlarel.common.view.tablayout.listener.OnTabSelectListener;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.ToastUtils;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.sign.SignResponse;
import com.open.face2facecommon.factory.sign.SignUser;
import com.open.face2facecommon.sign.SignInfoNetCallBackListener;
import com.open.face2facecommon.sign.SignInfoOperListener;
import com.open.face2facecommon.sign.SignInfoRetrofitRequester;
import com.open.face2facecommon.sign.SignListView;
import com.open.face2facecommon.sign.UnSignListView;
import com.open.live.base.LivingCenterController;
import com.open.live.base.model.ChatAttrModel;
import com.open.live.base.model.ChatMessageModel;
import com.open.live.base.model.sign.LivingSignInfo;

import java.util.ArrayList;
import java.util.List;

public class ManagerSignDialog extends Dialog implements OnTabSelectListener,SignInfoOperListener,SignInfoNetCallBackListener {

    private LivingCenterController centerController;
    private Context context;
    /**
     * Last response rendered by update; once set, show(SignResponse) re-renders this cached one
     * instead of the passed one until the fresh detail request returns.
     */
    private SignResponse currentSignResponse;
    private boolean autoJump=false;
    private String signId;//创建的签到任务id
    private SignInfoRetrofitRequester signInfoRetrofitRequester;
    private TextView  remind_sign,finish_sign;
    private SegmentTabLayout segmentTabLayout;
    private RelativeLayout waitLineLayout;
    private FrameLayout add_layout;
    private SignListView signListView;//已经签到列表
    private UnSignListView unSignListView;//没有签到列表
    /**
     * A location other than 0 becomes the pixel width of waitLineLayout; 0 keeps the width from
     * the layout file.
     */
    public ManagerSignDialog(Context context, int location, LivingCenterController centerController) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.centerController = centerController;

        setContentView(R.layout.sign_dialog_manager);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.RIGHT;
        window.setWindowAnimations(R.style.livingDialogAnimation);  //添加动画
        // Wrap-content width at full height, pinned to the right edge by the gravity set above.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置点击外围解散
        setCanceledOnTouchOutside(true);
        // The requester and both list views report back to this dialog, so the callback methods
        // below handle network results and row actions.
        signInfoRetrofitRequester=new SignInfoRetrofitRequester(context,this);
        signListView = new SignListView(context, this,2);
        unSignListView = new UnSignListView(context, this,2);
        remind_sign= (TextView) findViewById(R.id.remind_sign);
        finish_sign= (TextView) findViewById(R.id.finish_sign);
        waitLineLayout= (RelativeLayout) findViewById(R.id.waitLineLayout);
        segmentTabLayout= (SegmentTabLayout) findViewById(R.id.kaifang_tap);
        add_layout= (FrameLayout) findViewById(R.id.add_layout);
        // Two tabs are created here and get their titles with counts in update: tab 0 is not
        // signed in, tab 1 is signed in.
        String[] titles1 = new String[2];
        segmentTabLayout.setTabData(titles1);
        segmentTabLayout.setOnTabSelectListener(this);
        if(location!=0){
            waitLineLayout.getLayoutParams().width=location;
        }
        add_layout.removeAllViews();
    }


    /**
     * Renders one response; a null user list counts as 0 and clears that list view. For example, 3
     * pending and 5 signed users give the titles 未签到：3人 and 已签到：5人. Both button listeners are
     * registered again on every call, each replacing the last.
     */
    private void update(final SignResponse signResponse) {
        if(signResponse.getUndoUserList()!=null){
            segmentTabLayout.getTitleView(0).setText("未签到：" + signResponse.getUndoUserList().size() + "人");
            unSignListView.updata(signResponse.getUndoUserList());
        }else {
            segmentTabLayout.getTitleView(0).setText("未签到：0人");
            unSignListView.updata(null);
        }

        if(signResponse.getFinishUserList()!=null){
            segmentTabLayout.getTitleView(1).setText("已签到：" + signResponse.getFinishUserList().size() + "人");
            signListView.updata(signResponse.getFinishUserList());
        }else {
            segmentTabLayout.getTitleView(1).setText("已签到：0人");
            signListView.updata(null);
        }

        // Attach the list that matches the selected tab, so a refresh does not show the other
        // tab's list.
        if(segmentTabLayout.getCurrentTab()==0){
            add_layout.removeAllViews();
            add_layout.addView(unSignListView);
        }else {
            add_layout.removeAllViews();
            add_layout.addView(signListView);
        }
        currentSignResponse=signResponse;
        remind_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reminder goes out only when StrUtils.isFastClick(2000) returns true;
                // otherwise the user is told they are clicking too often.
                if(StrUtils.isFastClick(2000)) {
                    // Broadcasts the reminder: activity status 2 with the task id, plus a system
                    // sign_task attribute whose update list holds the JSON of
                    // LivingSignInfo(signId, 2, current time).
                    ChatMessageModel chatMessageModel = centerController.buildActivityMsgChatModel("SIGN", null);
                    chatMessageModel.getActivityInfo().setStatus(2);
                    chatMessageModel.getActivityInfo().getExt().setTaskId(signId);
                    ChatAttrModel chatMikeAttrModel = new ChatAttrModel("sign_task");
                    chatMikeAttrModel.setSystemAttr(true);
                    List<String> updateList = new ArrayList<String>();
                    LivingSignInfo livingSignInfo = new LivingSignInfo(signId, 2, System.currentTimeMillis());
                    String signValue = centerController.getGsonInstance().toJson(livingSignInfo);
                    updateList.add(signValue);
                    chatMikeAttrModel.setUpdate(updateList);
                    centerController.getLiController().sendMsg2BusinessChannel(chatMessageModel, chatMikeAttrModel);
                    ToastUtils.showShort("提醒已发送");
                }else {
                    ToastUtils.showShort("频繁操作");
                }
            }
        });
        finish_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ending completes in signFinishSignNetCallBack, which broadcasts and closes the
                // dialog.
                signInfoRetrofitRequester.finishSign(signId);

            }
        });
    }

    /**
     * Renders right away, using the cached response if there is one so the last known counts
     * appear. It then requests the current detail, whose callback re-renders with fresh data.
     */
    public void show(SignResponse signResponse){
        signId = signResponse.getIdentification()+"";
        if(currentSignResponse==null){
            signDetailNetCallBack(signResponse);
        }else {
            signDetailNetCallBack(currentSignResponse);
        }
        signInfoRetrofitRequester.signTaskDetail(signId);

    }


    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    /**
     * Shows the list for the chosen tab; position 0 is the not-signed list.
     */
    @Override
    public void onTabSelect(int position) {
        add_layout.removeAllViews();
        if(position==0){
            add_layout.addView(unSignListView);
        }else {
            add_layout.addView(signListView);
        }
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void signListItemClick(SignUser signUser) {

    }

    @Override
    public void auditLeave(SignUser signUser) {

    }

    @Override
    public void signFinish(String  resourceId) {
        signInfoRetrofitRequester.signAppFinish(resourceId,signId);
    }

    @Override
    public void delSign(String  resourceId, String  tagId, boolean autoJump) {
        this.autoJump=autoJump;
        signInfoRetrofitRequester.delSignTag(resourceId,signId,tagId);
    }

    @Override
    public void addSign(final String  resourceId, final String  tagId, boolean autoJump) {
        this.autoJump=autoJump;
        signInfoRetrofitRequester.addSignTag(resourceId,signId,tagId);

    }

    /**
     * Shared by the fresh-detail callback and by show(SignResponse); it opens the dialog only if
     * it is not open already.
     */
    @Override
    public void signDetailNetCallBack(SignResponse signResponse) {
        update(signResponse);
        if(!isShowing()){
            show();
        }
    }

    /**
     * After any per-user change succeeds (sign-in completed, tag added or removed), the detail is
     * requested again so counts and lists refresh through signDetailNetCallBack.
     */
    @Override
    public void signAppFinishNetCallBack() {
        signInfoRetrofitRequester.signTaskDetail(signId);

    }

    @Override
    public void addSignTagNetCallBack() {
        signInfoRetrofitRequester.signTaskDetail(signId);
    }

    @Override
    public void delSignTagNetCallBack() {
        signInfoRetrofitRequester.signTaskDetail(signId);

    }

    @Override
    public void signTaskDeleteNetCallBack() {

    }

    /**
     * Tells the live channel the task has ended, with status 0 and setDeleteAll on the sign_task
     * attribute, then closes the dialog.
     */
    @Override
    public void signFinishSignNetCallBack() {
        ChatMessageModel chatMessageModel=centerController.buildActivityMsgChatModel("SIGN",null);
        chatMessageModel.getActivityInfo().setStatus(0);
        chatMessageModel.getActivityInfo().getExt().setTaskId(signId);
        ChatAttrModel chatMikeAttrModel=new ChatAttrModel("sign_task");
        chatMikeAttrModel.setSystemAttr(true);
        chatMikeAttrModel.setDeleteAll();
        centerController.getLiController().sendMsg2BusinessChannel(chatMessageModel,chatMikeAttrModel);
        ToastUtils.showShort("已经结束签到");
        dismiss();
    }
}
