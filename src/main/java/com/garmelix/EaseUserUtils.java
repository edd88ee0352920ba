/*
 * Turns a chat username into an EaseUser profile with avatar, nickname and role, and writes that
 * profile into Android views. getUserInfo strips any prefix up to the last dot and checks a static
 * cache. On a miss it builds the profile from the stored UserBean when the name equals the current
 * user id, or else from the current class's member row in the database, or else a default
 * placeholder, and it caches the result. The view setters all go through getUserInfo, and the
 * nickname setters pass the profile through tryLoadUserExtInfo so a placeholder can be filled from
 * a received message.
 */
package com.garmelix;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renlarel.base.FrecoFactory;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.factory.cache.ClazzMember;
import com.renlarel.factory.cache.DBManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.exceptions.HyphenateException;
import com.open.face2facecommon.utils.CommonUtils;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.utils.PreferencesHelper;
import com.open.live.R;

import java.util.HashMap;
import java.util.Map;

public class EaseUserUtils {
	
    static EaseUI.EaseUserProfileProvider userProvider;
	/**
	 * Cache keyed by the parsed username and kept until clearCache. The same EaseUser object is
	 * handed to every caller, so changes made by tryLoadUserExtInfo stay in the cache.
	 */
	static Map<String,EaseUser> cacheNickMap = new HashMap<>();

	static {

        userProvider = EaseUI.getInstance().getUserProfileProvider();
        
    }
    
    /**
     * get EaseUser according username
     * @param username
     */
    public static EaseUser getUserInfo(String username){
    	// A null or empty name gets a fresh EaseUser with an empty username, and that object is
    	// not cached.
    	if (TextUtils.isEmpty(username)){
			return new EaseUser("");
		}

    	username = praseUserName(username);
    	EaseUser user = cacheNickMap.get(username);
    	if (user == null) {
			if (username.equals(""+ TApplication.getInstance().getUserId_2())){
				UserBean userBean = PreferencesHelper.getInstance().getBean(UserBean.class);
				user = new EaseUser(username);
				if (userBean != null){
					user.setAvatar(userBean.getMiniAvatar());
					user.setNickname(userBean.getName());
					user.setRole(userBean.getRole());
				}
				// Cached even when no UserBean is stored; that entry then carries only the
				// username and is not marked default.
				cacheNickMap.put(user.getUsername(), user);
			}else {
				// Other users are looked up as members of the current class; a null row falls
				// through to the placeholder below.
				ClazzMember clazzMember = DBManager.selectClazzMember(username,""+ TApplication.getInstance().getClazzId());
				if (clazzMember != null) {
					user = new EaseUser(username);
					user.setAvatar(clazzMember.avatar);
					user.setNickname(clazzMember.nikeName);
					user.setRole(clazzMember.getRole());
					cacheNickMap.put(user.getUsername(), user);
				}
			}
			if (user == null){
				user = new EaseUser(username);
				user.setNickname(TApplication.getInstance().getApplicationContext().getString(R.string.sxbuser));
				// Marking the placeholder default lets tryLoadUserExtInfo fill it later from a
				// received message.
				user.setDefault(true);
				cacheNickMap.put(user.getUsername(), user);
			}
		}

    	return user;
    }

	public static void setUserRole(String hxid, TextView textView){
		EaseUser easeUser = getUserInfo(hxid);
		// The label is shown only when a non-empty role is known; otherwise GONE removes it from
		// the layout.
		if (easeUser!= null&& !TextUtils.isEmpty(easeUser.getRole())){
            textView.setVisibility(View.VISIBLE);
			CommonUtils.setRole(textView, easeUser.getRole());
        }else {
            textView.setVisibility(View.GONE);
		}
	}

    /**
     * set user avatar
     * @param username
     */
    public static void setUserAvatar(Context context, String username, SimpleDraweeView imageView){
        if (imageView == null){
            return;
        }

		EaseUser user = getUserInfo(username);
		FrecoFactory.getInstance().disPlayAvatar(context,imageView, user.getAvatar(), user.getRole());

        
    }
    
    /**
     * set user's nickname
     */
	public static void setUserNick(String username, TextView textView){
		setUserNick(username, textView,null);
    }

	/**
	 * set user's nickname
	 */
	public static void setUserNick(String username, TextView textView, EMMessage message){
		if(textView != null){
			EaseUser user = getUserInfo(username);
			// For a placeholder profile, the message attributes may supply the nickname before it
			// is shown.
			user = tryLoadUserExtInfo(user, message);
			if(user != null && !TextUtils.isEmpty(user.getNickname())){
				textView.setText(user.getNickname());
			}else{
				textView.setText(TApplication.getInstance().getApplicationContext().getString(R.string.sxbuser));
			}
		}
	}

	public static void setChatRoleUserNick(String username, TextView textView, EMMessage message){
		if(textView != null){
			EaseUser user = getUserInfo(username);
			user = tryLoadUserExtInfo(user, message);
			if(user != null && !TextUtils.isEmpty(user.getNickname())){
				// Names over five characters are cut to their first five and get ".." appended, e.g.
				// "abcdef" shows as "abcde..".
				if (user.getNickname().length()>5){
					textView.setText(user.getNickname().substring(0, 5)+"..");
				}else {
					textView.setText(user.getNickname());
				}
			}else{
				textView.setText(TApplication.getInstance().getApplicationContext().getString(R.string.sxbuser));
			}
		}
	}

	/**
	 * Fills a default profile from the ftNickName, ftAvatar and role attributes of a message whose
	 * direction is not SEND, then clears its default flag so it is not filled again. Avatar and
	 * role are copied only when the nickname is non-empty.
	 */
	public static EaseUser tryLoadUserExtInfo(EaseUser easeUser,EMMessage message){
		if(easeUser != null && easeUser.isDefault() && message != null && message.direct() != EMMessage.Direct.SEND){
			//try fetch user ext info from the message attributes
			String nickName = null;
			String ftAvatar = null;
			String role = null;
			// If any read throws, the reads after it are skipped; a null or empty nickname leaves
			// the profile as it was.
			try {
				nickName = message.getStringAttribute("ftNickName");
				ftAvatar = message.getStringAttribute("ftAvatar", null);
				role = message.getStringAttribute("role", null);
			} catch (HyphenateException e) {
				e.printStackTrace();
			}
			if(!TextUtils.isEmpty(nickName)){
				easeUser.setNickname(nickName);
				if(ftAvatar != null){
					easeUser.setAvatar(ftAvatar);
				}
				if (role != null){
					easeUser.setRole(role);
				}
				easeUser.setDefault(false);
			}
		}
		return easeUser;
	}

    /**
     * Keeps the text after the last dot, e.g. "app.user.42" becomes "42"; a name without a dot is
     * returned as is.
     */
    private static String praseUserName(String username){
    	if (username.contains(".")){
    		username = username.substring(username.lastIndexOf(".")+1);
		}
		return username;
	}

	/**
	 * Empties the cache, so the next getUserInfo call rebuilds each profile from preferences or
	 * the database.
	 */
	public static void clearCache(){
    	if (cacheNickMap != null){
    		cacheNickMap.clear();
		}
	}
}
