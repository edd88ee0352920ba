/*
 * Stores and reads user, session and live-class values in Android SharedPreferences through one
 * eager singleton. Every method except getBean and saveBean opens the "appinfo" file from
 * BaseApplication.getInstance(). The setters commit a single key, which blocks until the write
 * finishes, while saveCurrentLoginUser writes many keys at once with apply. Objects and lists are
 * kept as Gson JSON strings. getBean and saveBean use the SPNAME file instead, so setSPNAME
 * changes where beans are read and written.
 */
package com.renlarel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renlarel.base.BaseApplication;
import com.renlarel.factory.bean.AppBean;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息 保存获取类
 */
public class PreferencesUtils {

	/**
	 * This is an instance field, unlike the static keys. It names the file for getBean and
	 * saveBean only, and every caller shares it through the singleton.
	 */
	String SPNAME = "ONION2015720";//SHARESPREFERENCES 获取SHARESPREFERENCES名

	final static String LIVE_PARAMS = "live_params";
	public final static String SPAPPINFO = "appinfo";
	/**
	 * Key under which saveAppBean stores the AppBean JSON in the appinfo file.
	 */
	final static String THROWABLE_KEY = "throwable_key";
	final static String SCHEDULE = "schedule";

	/**
	 * Created eagerly when the class loads; the private constructor keeps this the only instance.
	 */
	private static PreferencesUtils instance = new PreferencesUtils();

	private PreferencesUtils() {

	}

	public void setSPNAME(String SPNAME) {
		this.SPNAME = SPNAME;
	}

	/**
	 * Shared converter for the bean methods; saveList and getDataList create their own converters.
	 */
	static final Gson gson = new Gson();

	public static PreferencesUtils getInstance() {
		return instance;
	}

	/**
	 * 保存当前登陆用户的信息
	 */

	public void saveCurrentLoginUser(boolean isLogin, long clazzId, long userId, String token, String userName, String ImUserName, String ImSig, String ImPassword, Long organizationId) {

		// organizationId is a boxed Long that putLong unboxes, so it must be non-null.
		SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Activity.MODE_PRIVATE).edit();
		editor.putBoolean("login", isLogin);
		editor.putLong("clazzId", clazzId);
		editor.putLong("userId", userId);
		editor.putString("token", token);
		editor.putString("userName", userName);
		// The IM values are keyed per user, e.g. userId 42 gives "ImUserName==42", so entries for
		// several users sit side by side. The plain keys above hold only the latest login.
		editor.putString("ImUserName==" + userId, ImUserName);
		editor.putString("ImSig==" + userId, ImSig);
		editor.putString("ImPassword==" + userId, ImPassword);
		editor.putLong("organizationId", organizationId);
		// apply updates memory at once and writes to disk in the background, unlike commit in the
		// single-value setters.
		editor.apply();
	}

	public void saveOrganizationId(long organizationId) {

		SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Activity.MODE_PRIVATE).edit();
		editor.putLong("organizationId", organizationId);
		editor.commit();
	}

	public long getOrganizationId() {

		SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Activity.MODE_PRIVATE);
		// Returns 0 when nothing was saved; getClazzId and getUserId use the same default.
		return sp.getLong("organizationId", 0);
	}

	public void saveClazzId(long clazzId) {

		SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Activity.MODE_PRIVATE).edit();
		editor.putLong("clazzId", clazzId);
		editor.commit();
	}

	public long getClazzId() {

		SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Activity.MODE_PRIVATE);
		return sp.getLong("clazzId", 0);
	}

	public void saveUserId(long userId) {

		SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Activity.MODE_PRIVATE).edit();
		editor.putLong("userId", userId);
		editor.commit();
	}

	public long getUserId() {

		SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Activity.MODE_PRIVATE);
		return sp.getLong("userId", 0);
	}

	//课程签到弹出框展示过没
	public void liveSignDialogIsShow(String clazzId, String userId) {

		SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Activity.MODE_PRIVATE).edit();
		// The key is the plain concatenation of both ids, so "12" and "3" give "123".
		// isLiveSignDialogShow must build the key the same way.
		editor.putBoolean(clazzId + userId, true);
		editor.commit();
	}


	//课程签到弹出框展示过没
	public boolean isLiveSignDialogShow(String clazzId,String userId) {

		SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Activity.MODE_PRIVATE);
		// Stays false until liveSignDialogIsShow has run for the same pair of ids.
		return sp.getBoolean(clazzId+userId, false);
	}

	//课程签到布局展示过没
	public void liveSignLayoutIsShow(String clazzId, String catelogId, String userId) {

		SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Activity.MODE_PRIVATE).edit();
		// Uses the same scheme with three parts in the order clazzId, catelogId, userId, which
		// isLiveSignLayoutShow reads back.
		editor.putBoolean(clazzId + catelogId + userId, true);
		editor.commit();
	}


	//课程签到布局展示过没
	public boolean isLiveSignLayoutShow(String clazzId,String catelogId,String userId) {

		SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Activity.MODE_PRIVATE);
		return sp.getBoolean(clazzId+catelogId+userId, false);
	}

	public void saveToken(String token) {

		SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Activity.MODE_PRIVATE).edit();
		editor.putString("token", token);
		editor.commit();
	}

	public void saveUserName(String username) {

		SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Activity.MODE_PRIVATE).edit();
		editor.putString("userName", username);
		editor.commit();
	}

	public String getUserName() {
		SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Activity.MODE_PRIVATE);
		return sp.getString("userName", "");
	}

	public String getRote() {
		SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Activity.MODE_PRIVATE);
		// Reads the "rote" key that saveRote writes, and returns "" when it is unset.
		return sp.getString("rote", "");
	}

	public void saveRote(String role) {

		SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Activity.MODE_PRIVATE).edit();
		editor.putString("rote", role);
		editor.commit();
	}

	public String getToken() {

		SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Activity.MODE_PRIVATE);
		// Returns an empty string, not null, when no token is stored.
		return sp.getString("token", "");
	}

	public void saveGlobalTime(String GlobalTime) {

		SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Activity.MODE_PRIVATE).edit();
		editor.putString("GlobalTime", GlobalTime);
		editor.commit();
	}

	public String getGlobalTime() {

		SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Activity.MODE_PRIVATE);
		return sp.getString("GlobalTime", "");
	}

	public <T> void saveList(String Key, List<T> list) {
		SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Activity.MODE_PRIVATE).edit();
		// A null or empty list writes nothing, so any list saved earlier under the key stays;
		// clearList is the way to empty it.
		if (null != list && list.size() > 0) {
			Gson gson = new Gson();
			//转换成json数据，再保存
			String strJson = gson.toJson(list);
			editor.putString(Key, strJson);
			editor.commit();
		}
	}

	public <T> void clearList(String Key) {
		SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Activity.MODE_PRIVATE).edit();
		// This stores "" rather than removing the key; getDataList treats "" as an empty list.
		editor.putString(Key, "");
		editor.commit();
	}


	/**
	 * type must describe the whole list type, such as one built with Gson's TypeToken, so that the
	 * elements are rebuilt as T.
	 */
	public <T> List<T> getDataList(String Key, Type type) {
		SharedPreferences sharedPreferences = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Activity.MODE_PRIVATE);
		List<T> list = new ArrayList<T>();
		String strJson = sharedPreferences.getString(Key, null);
		// An absent key or an empty string yields the fresh empty list.
		if (TextUtils.isEmpty(strJson)) {
			return list;
		}
		Gson gson = new Gson();
		// Replaces the fresh list with Gson's result, so the stored JSON must match type.
		list = gson.fromJson(strJson, type);

		return list;

	}

	/**
	 * 获取bean
	 */
	public <T> T getBean(Class<T> t) {
		SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(SPNAME, Activity.MODE_PRIVATE);
		// Reads from the SPNAME file, keyed by the class name, which matches the key saveBean
		// builds from the runtime class. When there is no entry, Gson parses "" to null, so the
		// caller gets null.
		return gson.fromJson(sp.getString(t.getName(), ""), t);
	}


	/**
	 * 保存appBean(异常捕获)
	 *
	 * @param bean
	 */
	public void saveAppBean(AppBean bean) {
		SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Activity.MODE_PRIVATE).edit();
		// There is only one slot, so each save overwrites the previous AppBean.
		editor.putString(PreferencesUtils.THROWABLE_KEY, gson.toJson(bean));
		editor.commit();
	}

	/**
	 * 获取保存的异常
	 */
	public AppBean getAppBean() {
		SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Activity.MODE_PRIVATE);
		// Returns null when nothing was saved, since Gson yields null for "".
		return gson.fromJson(sp.getString(THROWABLE_KEY, ""), AppBean.class);
	}

	//保存系统通知通告选项卡点击时间
	public void saveSystemNotify(String time) {
		SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Activity.MODE_PRIVATE).edit();
		editor.putString("system_notify", time);
		editor.commit();
	}

	/**
	 * 获取系统通知通告动作
	 * 点击取得时间和现在的时间之差
	 *
	 * @return
	 */
	public int getSystemNotifyAction() {

		SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Activity.MODE_PRIVATE);
		String time = sp.getString("system_notify", "");
		// With no stored click time the method returns 3; otherwise the result comes from DateUtil
		// comparing the stored time with the current time.
		if (TextUtils.isEmpty(time))
			return 3;
		return DateUtil.getTimeDifferenceHour(time, DateUtil.getTime4Millions());

	}

	//CC直播用户ID
	public void saveCCUserId(String userId) {
		SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Activity.MODE_PRIVATE).edit();
		editor.putString("uid_key", userId);
		editor.commit();
	}


	/**
	 * Each CC value and the room id live under their own fixed key in appinfo; their getters
	 * return "" when unset.
	 */
	public String getCCUserId() {
		SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Activity.MODE_PRIVATE);
		return sp.getString("uid_key", "");
	}

	//CC直播直播ID
	public void saveCCLiveId(String userId) {
		SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Activity.MODE_PRIVATE).edit();
		editor.putString("liveid_key", userId);
		editor.commit();
	}


	public String getCCLiveId() {
		SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Activity.MODE_PRIVATE);
		return sp.getString("liveid_key", "");
	}

	//CC直播录制ID
	public void saveCCRecordId(String record_id) {
		SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Activity.MODE_PRIVATE).edit();
		editor.putString("recordid_key", record_id);
		editor.commit();
	}


	public String getCCRecordId() {
		SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Activity.MODE_PRIVATE);
		return sp.getString("recordid_key", "");
	}


	//CC直播登录用户昵称
	public void saveCCUserName(String name) {
		SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Activity.MODE_PRIVATE).edit();
		editor.putString("username_key", name);
		editor.commit();
	}


	public String getCCUserName() {
		SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Activity.MODE_PRIVATE);
		return sp.getString("username_key", "");
	}

	//CC直播登录用户Token
	public void saveCCToken(String token) {
		SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Activity.MODE_PRIVATE).edit();
		editor.putString("token_key", token);
		editor.commit();
	}


	public String getCCToken() {
		SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Activity.MODE_PRIVATE);
		return sp.getString("token_key", "");
	}

	//直播间ID
	public void saveRoomId(String roomId) {
		SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Activity.MODE_PRIVATE).edit();
		editor.putString("roomid_key", roomId);
		editor.commit();
	}


	public String getRoomId() {
		SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Activity.MODE_PRIVATE);
		return sp.getString("roomid_key", "");
	}

	//课程课堂禁言提示框
	public void saveForbibHintFlag(String zoneIdStr, boolean haveForbibHintFlag) {
		SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Activity.MODE_PRIVATE).edit();
		editor.putBoolean("ForbibHintFlag" + zoneIdStr, haveForbibHintFlag);
		editor.commit();
	}


	public boolean getForbibHintFlag(String zoneIdStr) {
		SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(SPAPPINFO, Activity.MODE_PRIVATE);
		// Defaults to true, so a zone that was never saved reads true until saveForbibHintFlag
		// stores false for it.
		return sp.getBoolean("ForbibHintFlag" + zoneIdStr, true);
	}


	public void saveBean(Context context, Object t) {
		SharedPreferences.Editor editor = context.getSharedPreferences(SPNAME, Activity.MODE_PRIVATE).edit();
		// The key is the runtime class, so a subclass instance is stored under the subclass name
		// and getBean must be given that exact class. This method uses the passed context rather
		// than BaseApplication.
		editor.putString(t.getClass().getName(), gson.toJson(t));
		editor.commit();
	}


}
