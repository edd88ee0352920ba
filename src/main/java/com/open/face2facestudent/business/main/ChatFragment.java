/*
 * Runs one chat screen on top of EaseChatFragment and registers itself as that base class's
 * helper, so the base class calls back here for avatar clicks, bubble clicks, extend-menu items,
 * message attributes and custom row views. setUpView wires the title bar, emoji group and
 * group-only controls, then sends any share entity carried in the host activity's launch intent.
 * Bubble clicks read the int attribute "messageExtType" and the JSON attribute "entity" to choose
 * a screen to open. Long-pressing a bubble opens a popup through revokeActionUtil, which keeps the
 * pressed message, and the popup's buttons come back to onClick for copy, delete, report and
 * revoke. Copy, delete and forward from the context-menu result act on the base class's
 * contextMenuMessage instead.
 */
package com.open.face2facestudent.business.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.chenenyu.router.Router;
import com.garmelix.ForwardMessageActivity;
import com.renlarel.base.im.IMMessage;
import com.renlarel.common.view.IProgressDialog;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.ImShareEntity;
import com.renlarel.factory.bean.ImShareGlobalEntity;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.utils.Config;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.PreferencesUtils;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.EasyUtils;
import com.hyphenate.util.PathUtil;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.eventbus.EventBusEvents;
import com.open.face2facecommon.factory.eventbus.JumpToResourceBus;
import com.open.face2facecommon.factory.live.LivingShareBean;
import com.open.face2facecommon.homework.StudentReviewHomeworkActivity;
import com.open.face2facecommon.im.RevokeActionUtil;
import com.open.face2facecommon.im.RevokeModel;
import com.open.face2facecommon.im.easechat.EaseAppCustomHandler;
import com.open.face2facecommon.im.easechat.EaseChatRow;
import com.open.face2facecommon.im.easechat.EaseCustomChatRowProvider;
import com.open.face2facecommon.im.easechat.EmojiconExampleGroupData;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.courses.ActivitysForwardListener;
import com.open.face2facestudent.business.log.MyLogActivity;
import com.open.face2facestudent.business.member.MemberManagementActivity;
import com.open.face2facestudent.business.user.MyPersonalPageActivity;
import com.open.face2facestudent.business.work.NeedReviewHomeworkActivity;
import com.open.face2facestudent.business.work.WriteWorkActivity;
import com.open.face2facestudent.ease.ChatActivity;
import com.open.face2facestudent.utils.PreferencesHelper;
import com.open.face2facestudent.utils.SelectStudentUtil;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMTextElem;

import easeui.widget.emojicon.EaseEmojiconMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.schedulers.Schedulers;

/**
 * The fragment is both the base chat helper and the click listener for the message popup;
 * setUpView registers the first role and RevokeActionUtil receives this instance for the second.
 */
public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper, View.OnClickListener {
    private static final int ITEM_VIDEO = 11;
    private static final int ITEM_FILE = 12;
    private static final int ITEM_VOICE_CALL = 13;
    private static final int ITEM_VIDEO_CALL = 14;
    private static final int ITEM_RED_PACKET = 16;
    private static final int ITEM_TRANSFER_PACKET = 17;

    private static final int MESSAGE_TYPE_SENT_VOICE_CALL = 1;
    private static final int MESSAGE_TYPE_RECV_VOICE_CALL = 2;
    private static final int MESSAGE_TYPE_SENT_VIDEO_CALL = 3;
    private static final int MESSAGE_TYPE_RECV_VIDEO_CALL = 4;
    //red packet code : 红包功能使用的常量
    private static final int MESSAGE_TYPE_RECV_RED_PACKET = 5;
    private static final int MESSAGE_TYPE_SEND_RED_PACKET = 6;
    private static final int MESSAGE_TYPE_SEND_RED_PACKET_ACK = 7;
    private static final int MESSAGE_TYPE_RECV_RED_PACKET_ACK = 8;
    //transfer packet code : 转账功能使用的常量
    private static final int MESSAGE_TYPE_RECV_TRANSFER_PACKET = 9;
    private static final int MESSAGE_TYPE_SEND_TRANSFER_PACKET = 10;

    private static final int REQUEST_CODE_GROUP_DETAIL = 13;
    private static final int REQUEST_CODE_CONTEXT_MENU = 14;

    /**
     * 选择要@的成员的Request Code
     */
    private static final int REQUEST_CODE_SELECT_AT_USER = 15;
    /**
     * 发送红包的request code
     */
    private static final int REQUEST_CODE_SEND_RED_PACKET = 16;
    /**
     * 发送转账的requset code
     */
    private static final int REQUEST_CODE_SEND_TRANSFER_PACKET = 17;

    /**
     * Custom result codes returned for REQUEST_CODE_CONTEXT_MENU. They are handled before the
     * RESULT_OK check in onActivityResult, because RESULT_OK is -1 and never equals 1, 2 or 3.
     */
    public static final int RESULT_CODE_COPY = 1;
    public static final int RESULT_CODE_DELETE = 2;
    public static final int RESULT_CODE_FORWARD = 3;

    private static final int REQUEST_CODE_SELECT_FILE = 12;
    private static final int REQUEST_CODE_SELECT_VIDEO = 11;

    /**
     * Created in setUpView and holds the popup plus the message that was last long-pressed.
     * onClick and showReportDialog read that message through getMessage(), so they only make sense
     * after showPop has run for a bubble.
     */
    private RevokeActionUtil revokeActionUtil;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built entirely by the base class. Setup happens in setUpView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected void setUpView() {
        // The popup helper and the helper listener are set before super.setUpView(), so any helper
        // callback made during the base setup already reaches this fragment.
        revokeActionUtil=new RevokeActionUtil(getActivity(), ChatFragment.this);
        setChatFragmentListener(this);
        super.setUpView();
        // set click listener
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EasyUtils.isSingleActivity(getActivity())) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                }
                if (getArguments().getInt("params4") == 1) {
                    EventBus.getDefault().post(new EventBusEvents.BooleanEvent(true));
                }
                // Casting null yields null, so this check covers a detached fragment. A host that
                // is not a ChatActivity would throw ClassCastException.
                if ((ChatActivity) getActivity() != null) {
                    ((ChatActivity) getActivity()).onBack();
                }
                onBackPressed();
            }
        });

        ((EaseEmojiconMenu) inputMenu.getEmojiconMenu()).addEmojiconGroup(EmojiconExampleGroupData.getData());


        // group chat
        if (chatType == 2) {
            inputMenu.getPrimaryMenu().getEditText().addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            // In group chats the right title-bar button records the "id_group_theme" stat event
            // and opens member management with the current group. In other chat types the button
            // is hidden instead.
            titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TongjiUtil.tongJiOnEvent(getActivity(),"id_group_theme");
                    Intent intent = new Intent(getActivity(), MemberManagementActivity.class)
                            .putExtra("currentChatGroup", currentChatGroup);
                    startActivity(intent);
                }
            });
        } else {
            titleBar.getRightLayout().setVisibility(View.GONE);
        }

        // This runs last, after the input menu and listeners exist, so a pending share is sent
        // into a fully set-up chat.
        checkSnedShareMsg();
    }

    /**
     * Sends the "shareBean" extra from the host's launch intent as a custom share message. This
     * happens only when the host exists, noGroupCache() returns false and the extra is present;
     * otherwise nothing is sent.
     */
    private void checkSnedShareMsg() {
        ChatActivity activity = (ChatActivity) getActivity();
        if (activity != null && !activity.noGroupCache()) {
            ImShareGlobalEntity shareBean = (ImShareGlobalEntity) activity.getIntent().getSerializableExtra("shareBean");
            if (shareBean != null) {
                sendCustomShareMessage(shareBean);
            }
        }
    }

    /**
     * register the extend menu items
     */
    @Override
    protected void registerExtendMenuItem() {
        // The base items are kept and the file item is added with id ITEM_FILE (12). Its clicks
        // reach onExtendMenuItemClick through extendMenuItemClickListener.
        super.registerExtendMenuItem();
        inputMenu.registerExtendMenuItem(R.string.attach_file, R.drawable.em_chat_file_selector, ITEM_FILE, extendMenuItemClickListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles its own request codes first. The context-menu switch runs for any
        // result code, while the switch below runs only for RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CONTEXT_MENU) {
            switch (resultCode) {
                case RESULT_CODE_COPY: // 复制消息
                    copyAction();
                    break;

                case RESULT_CODE_DELETE: // 删除消息
                    removeMessage();
                    break;

                case RESULT_CODE_FORWARD: // 转发消息
                    Intent intent = new Intent(getActivity(), ForwardMessageActivity.class);
                    // Only the message id of contextMenuMessage is passed to the forwarding
                    // screen, not the message itself.
                    intent.putExtra("forward_msg_id", contextMenuMessage.getMsgId());
                    startActivity(intent);

                    break;

                default:
                    break;
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                // The result of selectFileFromLocal. If the intent or its URI is missing, nothing
                // is sent.
                case REQUEST_CODE_SELECT_FILE:
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            sendFileByUri(uri);
                        }

                    }
                    break;

                case REQUEST_CODE_SELECT_VIDEO: //send the video
                    if (data != null) {
                        // A missing "dur" extra gives a duration of 0. The thumbnail file name is
                        // "thvideo" plus the current milliseconds, for example
                        // "thvideo1700000000000", inside the image path.
                        int duration = data.getIntExtra("dur", 0);
                        String videoPath = data.getStringExtra("path");
                        File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
                        try {
                            FileOutputStream fos = new FileOutputStream(file);
                            // The finally block closes the stream even if compressing fails.
                            // Because sendVideoMessage sits inside the try, any exception while
                            // creating or writing the thumbnail is printed and no video message is
                            // sent.
                            try {
                                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            } finally {
                                fos.close();
                            }
                            sendVideoMessage(videoPath, file.getAbsolutePath(), duration);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;

                case REQUEST_CODE_SELECT_AT_USER:
                    if (data != null) {
                        String username = data.getStringExtra("username");
                        // Inserts the chosen member as an @mention. The second argument is false
                        // here, unlike the one-argument call from onAvatarLongClick.
                        inputAtUsername(username, false);
                    }
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * Copies the text of contextMenuMessage as plain text with no label. The body is cast to
     * V2TIMTextElem, so the pressed message is expected to be a text message.
     */
    private void copyAction(){
        V2TIMElem body = contextMenuMessage.getBody();
        clipboard.setPrimaryClip(ClipData.newPlainText(null, ((V2TIMTextElem)body).getText()));
    }




    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        // Each call builds a new provider whose handler is bound to the fragment's context at that
        // time.
        return new CustomChatRowProvider();
    }

    @Override
    public void onEnterToChatDetails() {
    }

    /**
     * In group chats, your own id (compared with the app's uid) opens your personal page after a
     * stat event. Any other member opens the profile page with the flag set to true. In other chat
     * types the profile page opens with the flag set to false.
     */
    @Override
    public void onAvatarClick(String username) {
        // group chat
        if (chatType == 2) {
            if (username.equals(TApplication.getInstance().getUid())) {
                TongjiUtil.tongJiOnEvent(getActivity(),"id_userinfo_self");
                startActivity(new Intent(getActivity(), MyPersonalPageActivity.class));
            } else {
                SelectStudentUtil.getInstance().toPPActivity(getActivity(),username,true);
            }
        } else {
            SelectStudentUtil.getInstance().toPPActivity(getActivity(),username,false);
        }

    }

    @Override
    public void onAvatarLongClick(String username) {
        // Long-pressing an avatar inserts that user as an @mention in the input box.
        inputAtUsername(username);
    }

    @Override
    public boolean onMessageBubbleClick(IMMessage message) {
        // The default of 0 matches no branch, so ordinary messages fall through to the final
        // return false without any action.
        int messageExtType = message.getIntAttribute("messageExtType", 0);
        if (messageExtType == 1 || messageExtType == 6 || messageExtType == 8 || messageExtType == 15) {
            //分享消息
            TongjiUtil.tongJiOnEvent(getActivity(),getResources().getString(R.string.id_share_click));
            ImShareEntity entity = null;
            Gson gson = new Gson();
            ActivitysForwardListener listener = new ActivitysForwardListener();
            // "msgType" picks the ACTIVITY, RESOURCE or LIVE handling. Any other value still
            // returns true after the stat event, without opening anything.
            String type = message.getStringAttribute("msgType", "");
            String shareStr = message.getStringAttribute("entity", "");
            if (!TextUtils.isEmpty(shareStr)) {
                entity = gson.fromJson(shareStr, ImShareEntity.class);
            }
            if (entity == null) {
                return true;
            }
            // An activity share is forwarded as beanType 0 and a resource share as beanType 120.
            // Both go through ActivitysForwardListener.onViewClick with the message list view.
            int beanType=0;
            ActivityBean actBean = new ActivityBean();
            if ("ACTIVITY".equals(type)) {
                //互动活动
                if(!TextUtils.isEmpty(entity.getIdentification())){
                    // Ids in the entity are strings parsed with Long.parseLong. An empty id is
                    // skipped, but a non-numeric one would throw NumberFormatException, which is
                    // not caught here.
                    actBean.setIdentification(Long.parseLong(entity.getIdentification()));
                }
                beanType=0;
                actBean.setBeanType(beanType);
                actBean.setType(entity.getType());
                actBean.setTitle(entity.getTitle());
                if(!TextUtils.isEmpty(entity.getCourseId())){
                    actBean.setCourseId(Long.parseLong(entity.getCourseId()));
                }
                actBean.setCourseName(entity.getCourseName());
                listener.onViewClick(getActivity(), listView,actBean);
            } else if ("RESOURCE".equals(type)) {
                if(!TextUtils.isEmpty(entity.getIdentification())){
                    actBean.setIdentification(Long.parseLong(entity.getIdentification()));
                }
                beanType=120;
                actBean.setBeanType(beanType);
                actBean.setResourceType(entity.getType());
                actBean.setName(entity.getTitle());
                actBean.setCheckDelete(true);
                // A resource reuses the entity's identification as both its identification and its
                // resource id, and opens the entity's resourceUrl as its link.
                actBean.setLinkUrl(entity.getResourceUrl());
                if(!TextUtils.isEmpty(entity.getIdentification())){
                    actBean.setResourceId(Long.parseLong(entity.getIdentification()));
                }
                listener.onViewClick(getActivity(), listView,actBean);
            } else if ("LIVE".equals(type)) {
                // The live id is either the identification itself or, when that string contains
                // "{", the identification field of a LivingShareBean parsed from it. For example,
                // "5021" is used as is. An empty identification skips the live-status lookup on
                // ChatActivity.
                String identification = entity.getIdentification();
                String liveId = "";
                if (!TextUtils.isEmpty(identification)) {
                    if(identification.contains("{")){
                        LivingShareBean livBean = gson.fromJson(identification, LivingShareBean.class);
                        liveId = livBean.getIdentification();
                    }else{
                        liveId=identification;
                    }
                    ((ChatActivity) getActivity()).getLiveStatus(liveId);
                }

            }
            return true;
        } else if(messageExtType == 4){
            // Type 4 opens MainActivity with the EASE_FORWARD_RES flag set to true.
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.putExtra(Config.EASE_FORWARD_RES,true);
            startActivity(intent);
        }else if(messageExtType == 5) {
            Intent intent = new Intent(getActivity(), MyLogActivity.class);
            startActivity(intent);
        } else if(messageExtType == 7){
            ImShareEntity entity = null;
            Gson gson = new Gson();
            String shareStr = message.getStringAttribute("entity", "");
            if (!TextUtils.isEmpty(shareStr)) {
                entity = gson.fromJson(shareStr, ImShareEntity.class);
            }
            if (entity == null) {
                return true;
            }
            Bundle bundle = new Bundle();
            // Appending "" turns a null identification into the text "null". The course-detail
            // screen is reached through the router by route name.
            bundle.putString("params1",entity.getIdentification()+"");
            Router.build("SelectingCoursesDetailActivity").with(bundle).
                    go(getActivity());
        } else if(messageExtType == 11){
            // For type 11, the entity's activityId takes precedence over its identification. For
            // example, an empty activityId and an identification of "88" give identification 88.
            ImShareEntity shareEntity = getImShareEntity(message.getStringAttribute("entity", ""));
            if(shareEntity==null){
                return true;
            }
            Intent intent = new Intent(getActivity(), StudentReviewHomeworkActivity.class);
            ActivityBean actBean = new ActivityBean();
            if (!TextUtils.isEmpty(shareEntity.getActivityId())) {
                actBean.setIdentification(Long.parseLong(shareEntity.getActivityId()));
            } else if (!TextUtils.isEmpty(shareEntity.getIdentification())) {
                actBean.setIdentification(Long.parseLong(shareEntity.getIdentification()));
            }
            if(!TextUtils.isEmpty(shareEntity.getCourseId())){
                actBean.setCourseId(Long.parseLong(shareEntity.getCourseId()));
            }
            intent.putExtra("params1", actBean);
            startActivity(intent);
        }
        else  if (messageExtType == 12) {
            // 待回复中跳到回复问题页面,回复问题
            Intent intent = new Intent(getActivity(), NeedReviewHomeworkActivity.class);
            startActivity(intent);
            return false;

        }else if (messageExtType == 13) {
            // Type 13 asks listeners to switch to the "net" resource view, then closes the host
            // activity.
            EventBus.getDefault().post(new JumpToResourceBus("net"));
            getActivity().finish();
            return false;

        }else if(messageExtType == 14 || messageExtType == 16){
            ImShareEntity shareEntity = getImShareEntity(message.getStringAttribute("entity", ""));
            if(shareEntity==null){
                return true;
            }
            // For types 14 and 16, the work-writing screen receives the share id, the stored user
            // id as text, the course id as text and two flags set to 1. A missing course id
            // becomes the text "null".
            Intent intent = new Intent(getActivity(), WriteWorkActivity.class);
            String userId = PreferencesUtils.getInstance().getUserId() + "";
            intent.putExtra("params1", shareEntity.getIdentification()+"");
            intent.putExtra("params2", userId);
            intent.putExtra("params3", 1);
            intent.putExtra("params4",shareEntity.getCourseId()+"");
            intent.putExtra("params6", 1);
            startActivity(intent);
        }
        return false;
    }

    /**
     * Returns null for an empty or null string. Otherwise it returns whatever Gson parses, which
     * is null for the JSON literal null. Malformed JSON throws JsonSyntaxException.
     */
    private  ImShareEntity getImShareEntity(String shareStr){
        Gson gson = new Gson();

        if (!TextUtils.isEmpty(shareStr)) {
            ImShareEntity entity=null;
            entity=gson.fromJson(shareStr, ImShareEntity.class);
            return entity;
        }else{
            return null;
        }

    }


    @Override
    public void onMessageBubbleLongClick(IMMessage message,View view) {
      UserBean USERBEAN= PreferencesHelper.getInstance().getBean(UserBean.class);
        if(USERBEAN!=null){
            //自己发的消息都可以选择撤回。
            String from=message.getTimMessage().getSender();
            String fromId=from;
            // The sender may carry a prefix separated by dots, so only the text after the last dot
            // is compared. For example, "app.1024" becomes "1024", which matches a user
            // identification of 1024.
            if (from.contains(".")) {
                fromId = from.substring(from.lastIndexOf(".") + 1);
            }
            boolean  canRevoke = USERBEAN!=null && fromId.equals(""+USERBEAN.getIdentification());
            if(revokeActionUtil!=null){
                revokeActionUtil.showPop(view,message,canRevoke,USERBEAN.getName());
            }
        }else{
            LogUtil.e("ChatFragment -> onMessageBubbleLongClick userBean = null");
        }
    }

    @Override
    public void onSetMessageAttributes(IMMessage message) {
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        // Only the file item is handled here. Returning false in every case leaves the extend menu
        // as it is.
        switch (itemId) {
            case ITEM_FILE: //file
                selectFileFromLocal();
                break;

            default:
                break;
        }
        //keep exist extend menu
        return false;
    }

    /**
     * select file
     */
    protected void selectFileFromLocal() {
        Intent intent = null;
        // Below API 19 any openable content of any type can be picked. From API 19 on, the picker
        // lists only external images. Either result comes back as REQUEST_CODE_SELECT_FILE.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);

        } else { //19以后从图库选择图片
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        }
        startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.copyLayout:
                //复制
                copyAction();
                break;
            case R.id.deleteLayout://删除消息
                removeMessage();
                break;
            case R.id.reportLayout://举报
                // Uses the activity as context when it is attached and falls back to getContext().
                // If both are null, no report dialog is shown.
                if(getActivity()!=null){
                    showReportDialog(getActivity());
                }else{
                    if(getContext()!=null){
                        showReportDialog(getContext());
                    }
                }

                break;
            case R.id.revokeLayout://撤回
                DialogManager.showNormalDialog(getActivity(), "温馨提示", "是否撤回此条消息", "确定", "取消", new DialogInterface.OnClickListener (){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        TongjiUtil.tongJiOnEvent(getActivity(),"id_recall_msg");
                        // The message is read from revokeActionUtil when the user confirms, not
                        // when the popup was opened. A message older than two minutes is rejected
                        // with a toast before any progress dialog appears.
                        IMMessage revokeMessage = revokeActionUtil.getMessage();
                        if (!revokeActionUtil.inner2min(revokeMessage)) {
                            ToastUtils.show(ChatFragment.this.getContext(), "发送时间超过2分钟的消息，不能被撤回");
                            return;
                        }
                        IProgressDialog progressDialog = new IProgressDialog(getActivity());
                        progressDialog.setMessage("撤回中...");
                        progressDialog.show();
                        revokeActionUtil.revokeMessage(revokeMessage, new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                // On success the message is marked with status 1 and replaced in
                                // the list. The progress dialog is dismissed only while the
                                // activity is alive and not finishing, so no window of a closing
                                // activity is touched.
                                revokeMessage.setMessageStatus(1);
                                messageList.revokeMessage(revokeMessage);
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                            }
                            @Override
                            public void onError(int code, String error) {
                                ToastUtils.show(ChatFragment.this.getContext(), "撤回失败，请检查网络");
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                            }

                            @Override
                            public void onProgress(int progress, String status) {
                            }
                        });
                    }
                });
                break;
            default:
                break;
        }
        if(revokeActionUtil!=null){
            revokeActionUtil.hidePop();
        }
    }

    private void showReportDialog(Context context) {
        // An empty description keeps the report dialog open with a toast. Otherwise a loading view
        // is shown, the report model is built on an io thread, and the request result is handled
        // on the main thread.
        DialogManager.getInstance().showReportDialog(context, "举报描述（必填）", new Action2<Dialog, String>() {
            @Override
            public void call(Dialog dialog, String content) {
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(context, "请描述违规理由");
                    return;
                }
                DialogManager.getInstance().showNetLoadingView(context, "正在上传举报信息,请稍后...");
                Observable.create(new Observable.OnSubscribe<RevokeModel>() {

                    @Override
                    public void call(Subscriber<? super RevokeModel> subscriber) {
                        IMMessage seqMsg = revokeActionUtil.getMessage();
                        RevokeModel revokeModel = new RevokeModel();
                        EMMessage.Type msgType = seqMsg.getType();
                        // For an image message, the URL of each image whose type is 1 is stored,
                        // so the last such image in the list wins. For other messages, the text
                        // element's content is used when one exists.
                        if (EMMessage.Type.IMAGE == msgType) {
                            List<V2TIMImageElem.V2TIMImage> list = seqMsg != null && seqMsg.getTimMessage().getImageElem() != null && seqMsg.getTimMessage().getImageElem().getImageList() != null ? seqMsg.getTimMessage().getImageElem().getImageList() : null;
                            for (V2TIMImageElem.V2TIMImage image : list) {
                                if (image.getType() == 1) {//缩略图
                                    revokeModel.setAccPictureLink(image.getUrl());
                                }
                            }
                        } else if (seqMsg != null && seqMsg.getTimMessage().getTextElem() != null) {
                            revokeModel.setAccContent(seqMsg.getTimMessage().getTextElem().getText());
                        }
                        revokeModel.setAccReason(content);
                        // A single chat is reported with imType "2" and any other chat type with
                        // "1". The reported user is the message sender, and the reporter is the
                        // logged-in IM user.
                        if (seqMsg.getChatType() == EMMessage.ChatType.Chat) {
                            revokeModel.setImType("2");
                        } else {
                            revokeModel.setImType("1");
                        }
                        revokeModel.setAccUserId(seqMsg.getFrom());
                        revokeModel.setImId(toChatUsername);
                        revokeModel.setUserId(V2TIMManager.getInstance().getLoginUser());
                        subscriber.onNext(revokeModel);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<RevokeModel>() {
                            @Override
                            public void call(RevokeModel revokeModel) {
                                reqReport(revokeModel, new Action1<Integer>() {
                                    @Override
                                    public void call(Integer status) {
                                        // Only status 200 closes the report dialog. Any other
                                        // status shows a failure toast and leaves the dialog open
                                        // so the user can send it again.
                                        if (status == 200) {
                                            ToastUtils.show(context, "举报成功");
                                            dialog.dismiss();
                                        } else {
                                            ToastUtils.show(context, "举报失败，请重试");
                                        }
                                    }
                                });
                            }
                        });
            }
        });
    }

    /**
     * Sends the report with the app's uid, token and class id. The loading view is dismissed on
     * both response and error. The callback runs only for a non-null response, so a network error
     * shows no result toast.
     */
    private void reqReport(RevokeModel model, Action1<Integer> action) {
        String uid = TApplication.getInstance().getUid();
        String token = TApplication.getInstance().getToken();
        String classId = TApplication.getInstance().getClassId();
        HttpMethods.getInstance().getCommonServerAPI().reportImMessage(uid, token, classId, model)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OpenResponse>() {
                    @Override
                    public void call(OpenResponse openResponse) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        if (openResponse != null) {
                            action.call(openResponse.getStatus());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        DialogManager.getInstance().dismissNetLoadingView();
                    }
                });
    }

    /**
     * delete message
     */
    private void removeMessage() {
        // The message is removed from the list only after the conversation confirms the deletion.
        // The failure toast is posted with runOnUiThread so it is shown on the main thread,
        // whichever thread the callback uses.
        conversation.removeMessage(contextMenuMessage,(ret -> {
            if (ret) {
                messageList.removeMessage(contextMenuMessage);
            } else {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), "删除消息失败", Toast.LENGTH_SHORT).show());
                }
            }
        }));
    }

    /**
     * define extend chat row
     */
    private final class CustomChatRowProvider implements EaseCustomChatRowProvider {

        /**
         * Every method of the provider defers to this handler, so the row-type count, each
         * message's row type and the row views all come from one source and stay consistent.
         */
        private EaseAppCustomHandler customHandler;

        public CustomChatRowProvider() {
            customHandler = new EaseAppCustomHandler(ChatFragment.this.getContext());
        }

        @Override
        public int getCustomChatRowTypeCount() {
            return customHandler.getCustomCount();
        }

        @Override
        public int getCustomChatRowType(IMMessage message) {
            return customHandler.getCustomType(message);
        }

        @Override
        public EaseChatRow getCustomChatRow(IMMessage message, int position, BaseAdapter adapter) {
            return customHandler.getCustomItem(message, position, adapter);
        }


    }
}
