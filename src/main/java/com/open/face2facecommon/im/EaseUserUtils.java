/*
 * Resolves chat user and group display data for list rows from four sources in turn: the signed-in
 * user's settings, the local class-member table, a JSON payload carried in the TIM face-URL field,
 * and fixed placeholders. `getUserInfo` caches each resolved `EaseUser` in a static map keyed by
 * the id after its last dot. `setUserView` and `tryLoadUserExtInfo` then fill in and change those
 * same cached objects, so an update is seen by every later lookup until `clearCache` runs. Group
 * helpers split class ids out of `#`-separated group ids and compare them with the current class.
 */
package com.open.face2facecommon.im;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renlarel.base.BaseApplication;
import com.renlarel.base.FrecoFactory;
import com.renlarel.base.im.IMMessage;
import com.renlarel.factory.cache.ChatGroup;
import com.renlarel.factory.cache.ClazzMember;
import com.renlarel.factory.cache.DBManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.open.face2facecommon.R;
import com.open.face2facecommon.utils.CommonUtils;
import com.open.live.base.model.TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMMessage;

import easeui.controller.EaseUI;
import easeui.domain.EaseUser;

import java.util.HashMap;
import java.util.Map;

public class EaseUserUtils {
    static EaseUI.EaseUserProfileProvider userProvider;
    private static String SYSTEM_USER = "server";
    private static Gson gson = new Gson();
    static boolean isStudent = false;
    static {
        userProvider = EaseUI.getInstance().getUserProfileProvider();
        isStudent = BaseApplication.getInstance().getAppSettingOption().isStudentApp();

    }
    public static int STUDENT_NAME_LIMIT = 8;

    /**
     * Names longer than six characters are cut to six and given "..", so "ABCDEFGH" becomes
     * "ABCDEF.." and a six-character name is kept as is.
     */
    private static String  handlerName(String nickname){
        return null != nickname && nickname.length() > STUDENT_NAME_LIMIT -2 ?(nickname.substring(0,( STUDENT_NAME_LIMIT -2))+"..") : nickname;
    }

    static Map<String, EaseUser> cacheNickMap = new HashMap<String, EaseUser>();
    /**
     * Never returns null: a cache miss always ends with a placeholder user, marked default, that
     * is cached under the parsed id.
     */
    public static EaseUser getUserInfo(String username){
        if(username == null || username.isEmpty()){
            return new EaseUser(username);
        }

        // Ids such as "app.123" are cached and looked up as "123".
        String uid = praseUserName(username);
        EaseUser user = cacheNickMap.get(uid);
        BaseApplication.AppSettingOption setting = BaseApplication.getInstance().getAppSettingOption();
        if(user == null){
            if(uid.equals(setting.getUid())){
                user = new EaseUser(uid);
                user.setAvatar(setting.getUserMiniAvatar());
                user.setNickname(setting.getUserName());
                user.setRole(setting.getUserRole());
                cacheNickMap.put(user.getUsername(),user);
            }else{
                // The member lookup is limited to the current class, so members of other classes
                // resolve to the placeholder.
                ClazzMember m = DBManager.selectClazzMember(uid,setting.getClassId());
                if(null != m){
                    user = new EaseUser(uid);
                    user.setAvatar(m.avatar);
                    user.setNickname(m.nikeName);
                    user.setRole(m.getRole());
                    cacheNickMap.put(user.getUsername(),user);
                }
            }
            if(user == null){
                user = new EaseUser(uid);
                user.setNickname(BaseApplication.getInstance().getApplicationContext().getString(R.string.sxbuser));
                user.setDefault(true);
                cacheNickMap.put(user.getUsername(),user);
            }
            // True when the uid is a trailing part of "server", including "server" itself; the
            // system avatar and name are then applied to the object already in the cache.
            if(SYSTEM_USER.endsWith(uid)){
                Uri uri = new Uri.Builder()
                        .scheme("res")
                        .path(String.valueOf(R.mipmap.img_talk_head_sys))
                        .build();
                user.setDefault(false);
                user.setAvatar(uri.toString());
                user.setNickname("师训宝小助手");
            }
        }
        return user;
    }

    /**
     * For a placeholder user, fills in the nickname argument plus the role and avatar decoded from
     * `faceUrl`. It clears the default flag even when decoding fails, so the cached entry is not
     * filled again. Student apps show the shortened name.
     */
    public static void setUserView(Context activity,String username, String nickname,String faceUrl, SimpleDraweeView avater, TextView nickView){
        EaseUser user = getUserInfo(username);
        if(user.isDefault()){
            TIMUserInfo info = decodeUserInfoByFaceUrl(faceUrl);
            if(null != info){
                user.setNickname(nickname);
                user.setRole(info.getSxbRole());
                user.setAvatar(info.getFaceURL());
            }
            user.setDefault(false);
        }
        if(nickView != null){
            if(!isStudent){
                nickView.setText(user.getNickname());
            }else{
                nickView.setText(handlerName(user.getNickname()));
            }
        }
        if(avater != null)
            FrecoFactory.getInstance().disPlayAvatar(activity,avater,user.getAvatar(),user.getRole());
    }

    /**
     * Unlike the overload above, this one shows the full nickname even in student apps.
     */
    public static void setUserView(Context activity, IMMessage message ,String username, SimpleDraweeView avater, TextView nickView){
        EaseUser user = getUserInfo(username);
        user = tryLoadUserExtInfo(user,message);
        if(avater != null)
            FrecoFactory.getInstance().disPlayAvatar(activity,avater,user.getAvatar(),user.getRole());
        if(nickView != null)
            nickView.setText(user.getNickname());
    }

    public static void setGroupView(String groupId,String classGroupId,
                                    SimpleDraweeView groupIcon,
                                    String groupIconUrl,
                                    TextView groupName,
                                    String gName){
        // The class group always uses the fixed group icon, and `gName` takes priority over the
        // "班级群" fallback.
        if(TextUtils.equals(groupId,classGroupId)){
            FrecoFactory.getInstance().disPlay(groupIcon,R.mipmap.img_group_talk);
            groupName.setText(TextUtils.isEmpty(gName)?"班级群":gName);
        }else {
            // The local group record is used first, and its avatar is loaded as a file path; the
            // `groupIconUrl` argument is used only when no record exists.
            ChatGroup group = DBManager.selectChatGroup(groupId, BaseApplication.getInstance().getAppSettingOption().getClassId());
            if (group != null) {
                if (!TextUtils.isEmpty(gName)) {
                    groupName.setText(gName);
                } else {
                    groupName.setText(group.nikename);
                }
                if (!TextUtils.isEmpty(group.avatarpath)) {
                    FrecoFactory.getInstance().disPlayfile(groupIcon, group.avatarpath);
                } else {
                    FrecoFactory.getInstance().disPlay(groupIcon, R.mipmap.head_nor);
                }
            } else {
                if (TextUtils.isEmpty(gName)) {
                    groupName.setText("讨论组");
                } else {
                    groupName.setText(gName);
                }
                if (!TextUtils.isEmpty(groupIconUrl)) {
                    FrecoFactory.getInstance().disPlay(groupIcon, groupIconUrl);
                } else {
                    FrecoFactory.getInstance().disPlay(groupIcon, R.mipmap.head_nor);
                }
            }
        }
    }


    /**
     * Only placeholder users on messages that were not sent by this device are filled. Each field
     * is replaced only when the TIM message supplies a non-null value. The user is then marked
     * non-default so later rows skip this step.
     */
    public static EaseUser tryLoadUserExtInfo(EaseUser user, IMMessage m){
        if (user != null && user.isDefault()) {
            if (m != null && m.direct() != EMMessage.Direct.SEND) {
                TIMUserInfo info = decodeUserInfoByFaceUrl(m.getTimMessage().getFaceUrl());
                String nickName = m.getTimMessage().getNickName();
                String avatar = null;
                String role =null;
                if (info != null){
                    avatar  = info.getFaceURL();
                    role = info.getSxbRole();
                }

                if (nickName != null)
                    user.setNickname(nickName);
                if (avatar != null)
                    user.setAvatar(avatar);

                if (role != null){
                    user.setRole(role);
                }

                user.setDefault(false);
            }
        }
        return user;

    }


    /**
     * The face-URL field holds a JSON user-info object; null input or a parse exception yields
     * null.
     */
    public static TIMUserInfo decodeUserInfoByFaceUrl(String faceUrl) {
        if(null != faceUrl){
            try {
                TIMUserInfo info = gson.fromJson(faceUrl,TIMUserInfo.class);
                return info;
            } catch(Exception e) {

            }
        }
        return null;
    }

    private static String praseUserName(String name){
        if(name.contains(".")){
            return name.substring(name.lastIndexOf(".")+1);
        }
        return name;
    }

    public static void clearCache(){
        if(cacheNickMap != null){
            cacheNickMap.clear();
        }
    }


    /**
     * `getUserInfo` never returns null, so the label is hidden only when the role is empty.
     */
    public static void setUserRole(String accountId,TextView t){
        EaseUser user = getUserInfo(accountId);
        if(user!=null&&!TextUtils.isEmpty(user.getRole())){
            t.setVisibility(View.VISIBLE);
            CommonUtils.setRole(t, user.getRole());//角色
        }else {
            t.setVisibility(View.GONE);
        }
    }

    /**
     * 通过类型   聊天组Id获取班级
     */
    public static  String parseClassByGroupId(String groupId) {
        if(groupId == null)
            return null;
        String[] ids = groupId.split("#");
        if(ids != null && ids.length > 1){
            return ids[1];
        }
        return groupId;
    }

    /**
     * False for a null message or a null group id, so one-to-one messages never count as another
     * class's.
     */
    public static boolean isOtherClassMsg(V2TIMMessage timMessage){
        if(timMessage != null ) {
            String targetClazzId =  parseClassByGroupId(timMessage.getGroupID());
            if (targetClazzId != null) {
                BaseApplication.AppSettingOption setting = BaseApplication.getInstance().getAppSettingOption();
                if (!TextUtils.equals(setting.getClassId(), targetClazzId)) {
                    return true;
                }
            }
        }
        return false;
    }
}
