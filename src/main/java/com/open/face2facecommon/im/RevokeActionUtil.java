/*
 * Shows a long-press popup with copy, delete, revoke and report actions for a chat message, and
 * performs revoke and mute handling. `showPop` stores the message and revoker name for the click
 * listener to read through the getters. It then builds a fresh popup in `initPop`, whose width and
 * visible actions depend on whether the message can be copied and whether the user may revoke it.
 * `revokeMessage` passes the TIM revoke result on to a Hyphenate callback. `handlerForbibMsg`
 * reads mute extras and saves the mute state for the current user.
 */
package com.open.face2facecommon.im;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.renlarel.base.BaseApplication;
import com.renlarel.base.im.IMMessage;
import com.renlarel.base.im.TimImUtils;
import com.renlarel.utils.GroupUtils;
import com.renlarel.utils.LogUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;
import com.open.face2facecommon.R;
import com.open.face2facecommon.im.easechat.EmojiconExampleGroupData;
import com.tencent.imsdk.v2.V2TIMCallback;

public class RevokeActionUtil {

    private String TAG = getClass().getSimpleName();
    private Context context;
    private View.OnClickListener onClickListener;
    private PopupWindow popupWindow;
    private int popWidth;
    private int popHeight;
    private float preWid;
    private int finalWidth;
    private LayoutInflater inflater;
    private View copyLayout,deleteLayout,revokeLayout,reportLayout;
    private boolean isMe = false;
    private IMMessage message;
    private String revokeName;
    /**
     * Leaves the inflater, context and sizes unset, so `showPop` needs an instance built with the
     * Activity constructor.
     */
    public RevokeActionUtil(){}
    public RevokeActionUtil(Activity context, View.OnClickListener listener){
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Resources resources = context.getResources();
        popWidth = dm.widthPixels;
        popHeight = (int) resources.getDimension(R.dimen.pop_layout_hieght);
        onClickListener = listener;
    }

    /**
     * Delete is always shown. Copy needs a plain text message that is not a big expression, not an
     * emoji and has the default ext type. Revoke shows only when `isSelf` is true, and report only
     * for other users' messages outside the excluded cases.
     */
    private void initPop(IMMessage message , boolean isSelf) {
        this.isMe = isSelf;
        View popView =   inflater.inflate(R.layout.pop_option_layout, null);
        boolean showCopy = false;
        if(message.getType().ordinal() == EMMessage.Type.TXT.ordinal()) {
                showCopy =  !message.getBooleanAttribute(
                        "em_is_big_expression", false);

                if (EmojiconExampleGroupData.isEmoji(message.getMessage())){
                    showCopy = false;
                }

            if (message.getIntAttribute(com.open.face2facecommon.im.CustomTypeHandler.KEY_NEW_TYPE,com.open.face2facecommon.im.CustomTypeHandler.EASE_TYPE_DEFAULT) != com.open.face2facecommon.im.CustomTypeHandler.EASE_TYPE_DEFAULT){
                showCopy = false;
            }

        }

        if(message.direct() != EMMessage.Direct.RECEIVE)
            popView.setBackgroundResource(R.drawable.chat_right_bg);
        else
            popView.setBackgroundResource(R.drawable.chat_left_bg);

        // The width fraction follows the number of visible actions; on a 1080 px screen this gives
        // 216, 324 or 540 px.
        if(!isSelf && !showCopy) {
            preWid = 0.2f;
        }else if(!isSelf && showCopy){
            preWid = 0.3f;
        }else{
            preWid = 0.5f;
        }
        finalWidth = (int) (preWid * popWidth);
        popupWindow = new PopupWindow(popView, finalWidth, popHeight, false);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // A background drawable is set so that outside touches can dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        copyLayout = popView.findViewById(R.id.copyLayout);
        deleteLayout = popView.findViewById(R.id.deleteLayout);

        revokeLayout = popView.findViewById(R.id.revokeLayout);
        reportLayout = popView.findViewById(R.id.reportLayout);


        View line1 = popView.findViewById(R.id.pop_line1);
        View line2 = popView.findViewById(R.id.pop_line2);
        View line3 = popView.findViewById(R.id.pop_line3);
        if(onClickListener != null){
            copyLayout.setOnClickListener(onClickListener);
            deleteLayout.setOnClickListener(onClickListener);

            revokeLayout.setOnClickListener(onClickListener);
            reportLayout.setOnClickListener(onClickListener);
        }
        if(showCopy) {
            copyLayout.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
        }else{
            copyLayout.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        }

        if(isSelf) {
            revokeLayout.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            reportLayout.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
        }else{
            revokeLayout.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            // Group messages with TIM element type 2 and messages from "server" offer no report
            // action.
            if(message.isGroupType() && message.getTimMessage().getElemType()==2){
                //如果是群组聊天的消息
                reportLayout.setVisibility(View.GONE);
                line3.setVisibility(View.GONE);
            }else if("server".equalsIgnoreCase(message.getFrom())){

                reportLayout.setVisibility(View.GONE);
                line3.setVisibility(View.GONE);
            }else{
                reportLayout.setVisibility(View.VISIBLE);
                line3.setVisibility(View.VISIBLE);
            }
        }

    }



    public void showPop(View clickView,IMMessage message,boolean checkTime,String name) {
        this.message = message;
        this.revokeName = name;

        // Revoke is offered only when the caller asks for the time check and `inner2min` passes;
        // with `checkTime` false the popup never shows revoke.
        initPop(message, checkTime && inner2min(message));
        int offset = 0;
        // Sent messages right-align the popup with the bubble, so a 600 px view and a 540 px popup
        // give an x offset of 60. The y offset places the popup above the view.
        if(message.direct() != EMMessage.Direct.RECEIVE) {
            offset = clickView.getWidth() - finalWidth;
        }
        if(!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(clickView, offset, -(popHeight + clickView.getHeight()));
        }else{
            popupWindow.dismiss();
        }
    }


    public void hidePop() {
        if(popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Non-student apps may always revoke. Student apps may revoke only within 120000 ms of the
     * message's local time, and a null message returns false.
     */
    public boolean inner2min(IMMessage message) {
        if(message != null) {
            if(!BaseApplication.getInstance().getAppSettingOption().isStudentApp()){
                return true;
            }else {
                long time_interval = System.currentTimeMillis() - message.localTime();
                return time_interval <= 2 * 60 * 1000;
            }
        }
        return false;
    }



    public void revokeMessage(IMMessage message, EMCallBack callBack){
        TimImUtils.INSTANCE.revokerMessage(message.getTimMessage(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callBack.onSuccess();
            }

            @Override
            public void onError(int i, String s) {
                callBack.onError(i,s);
            }
        });
    }

    /**
     * Passes a null group id, which is then saved as the mute record's group.
     */
    public int handlerForbibMsg(IMMessage message) {
        return handlerForbibMsg(null,message);
    }

    /**
     * 处理禁言消息
     */
    public int  handlerForbibMsg(String cid,IMMessage message) {
        if(message != null) {
            int type = message.getIntAttribute(com.open.face2facecommon.im.CustomTypeHandler.KEY_NEW_TYPE);
            EMMessage.ChatType chatType = message.getChatType();
            LogUtil.i(TAG, "forbib messageExtType = " + type + " chatType = " + chatType);
            if (com.open.face2facecommon.im.CustomTypeHandler.EASE_TYPE_NET_COURSE == type) {
                long deadline = message.getLongAttribute("expireTime");
                int forbib = message.getBooleanAttribute("banned") ? 1 : 0;
                String uid = "" + message.getLongAttribute("userId");
                LogUtil.i(TAG, "forbib expireTime = " + deadline);
                LogUtil.i(TAG, "forbib banned = " + forbib);
                LogUtil.i(TAG, "forbib groupId = " + cid);
                BaseApplication.AppSettingOption setting = BaseApplication.getInstance().getAppSettingOption();
                if (setting != null) {
                    String u = setting.getUid();
                    if (!u.equals(uid)) {
                        GroupUtils.saveForbib(u, setting.getClassId(), cid, forbib, deadline);
                        return forbib;
                    }
                }
                return forbib;
            }
        }
        return -1;
    }

    public IMMessage getMessage() {
        return message;
    }


    public String getRevokeName() {
        return revokeName;
    }
}
