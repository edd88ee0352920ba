/*
 * Stores app settings and per-user values in Android SharedPreferences through one eagerly created
 * instance, and every method reopens its named file through TApplication on each call. Objects are
 * saved as Gson JSON in the SPNAME file, under their runtime class name. Scalar settings live in
 * the appinfo file, a schedule flag sits in its own file, and the per-version first-use flag lives
 * in a file called "first". Many keys end with TApplication's getUserId_2(), so the same setting
 * is kept separately for each user. Those reads and writes therefore depend on whichever user id
 * is current at call time.
 */
package com.open.face2facestudent.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.renlarel.utils.PreferencesUtils;
import com.google.gson.Gson;
import com.open.face2facestudent.business.baseandcommon.TApplication;

/**
 * app 个人偏好设置
 */
public class PreferencesHelper {

    /**
     * One Gson instance is shared by all the bean methods, so saved and loaded JSON use the same
     * default field mapping.
     */
    final static Gson gson = new Gson();

    /**
     * Names the file for Gson-serialized beans; the constructor also hands this name to
     * PreferencesUtils.
     */
    final static String SPNAME = "ONION2015720";
    final static String SPAPPINFO = "appinfo";
    final static String SCHEDULE = "schedule";


    /**
     * Runs once, when the static instance is built on class load, so PreferencesUtils is pointed
     * at the bean file before getInstance first returns.
     */
    private PreferencesHelper(){
        PreferencesUtils.getInstance().setSPNAME(SPNAME);
    }

    private static PreferencesHelper instance = new PreferencesHelper();

    public static PreferencesHelper getInstance(){
        return instance;
    }






    /**
     * 批量存储实体对象
     * @param objects
     */
    public void saveBeans(Object... objects) {

            // A null array is ignored and null elements are skipped. All values go through one
            // editor and a single asynchronous apply, so the batch is written together.
            if (objects != null) {
                SharedPreferences sp = TApplication.getInstance().getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                for (int i = 0; i < objects.length; i++) {
                    Object object = objects[i];
                    if (object != null) {
                        String json = gson.toJson(object);
                        Class<?> clazz = object.getClass();
                        // The key is the runtime class name, so two objects of one class in a call
                        // leave only the later one; saving two Strings keeps the second under
                        // "java.lang.String".
                        editor.putString(clazz.getName(), json);
                    }
                }
                editor.apply();
            }

    }

    /**
     * 存储实体对象
     * @param object
     */
    public void saveBean(Object object) {
        // Unlike saveBeans, the object must be non-null, because getClass() on null throws
        // NullPointerException. A subclass instance is saved under the subclass name, so getBean
        // must be given that exact class to find it.
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(SPNAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        String json = gson.toJson(object);
        Class<?> clazz = object.getClass();
        editor.putString(clazz.getName(), json);
        editor.apply();
    }

    public <T> T getBean(Class<T> clazz){
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(SPNAME,Context.MODE_PRIVATE);
        // Both an absent key and a value blanked by clearBean give "", which Gson turns into null,
        // so the caller gets null rather than an empty object.
        String json = sp.getString(clazz.getName(), "");
        T t = gson.fromJson(json, clazz);
        return t;
    }

    public void clearBean(Class<?> clazz){
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(SPNAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Overwrites the value with an empty string instead of removing the key, and getBean
        // treats both cases alike. commit() writes synchronously, unlike the apply() used by the
        // save methods.
        editor.putString(clazz.getName(),"");
        editor.commit();
    }


    /**
     * 保存用户登录名
     * @param loginName
     */
    public void saveUserLoginName(String loginName){
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(SPAPPINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("userLoginName",loginName);
        editor.commit();
    }

    public String getUserLoginName(){
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(SPAPPINFO, Context.MODE_PRIVATE);

        // Returns "" when no name has been saved.
        return sp.getString("userLoginName","");
    };

    /**
     * 保存手机号
     * @param userMobile
     */
    public void saveUserLoginMobile(String userMobile){
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(SPAPPINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("userLoginMobile",userMobile);
        editor.commit();
    }

    public String getUserLoginMobile(){
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(SPAPPINFO, Context.MODE_PRIVATE);

        return sp.getString("userLoginMobile","");
    };

    /**
     * 标识是否第一次登陆
     * @param isFirst
     */
    public void saveIsFirst(boolean isFirst){
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(SPAPPINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("first",isFirst);
        editor.commit();
    };

    public void saveMemberListVersion(long version){
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(SPAPPINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("memberListVersion",version);
        editor.commit();
    }

    public long getMemberListVersion(){
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(SPAPPINFO, Context.MODE_PRIVATE);

        // Returns 0 when no version has been saved yet.
        return sp.getLong("memberListVersion",0);
    }

    /**
     * 判断本版本中是否第一次使用
     * @return  true:本版本中用户第一次登陆 false:本版本中有用户登陆或使用 ；
     */
    public boolean getFirstWithMode(){
        // Reads only the per-version flag; the appinfo "first" flag that saveFirstWithMode writes
        // alongside it is read separately through getIsFirst.
        return getIsVersionFirst();
    };

    /**
     * 设置一个版本中用户第一次登陆
     * @param isFirst  true:本版本中用户第一次登陆 false:本版本中有用户登陆或使用 ；
     */
    public void saveFirstWithMode(boolean isFirst){
        // Writes both flags so the per-version file and the appinfo "first" key agree. Each is a
        // separate commit, so the two updates are not atomic.
        saveIsVersionFirst(isFirst);
        saveIsFirst(isFirst);
    };

    public boolean getIsFirst(){
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(SPAPPINFO, Context.MODE_PRIVATE);

        // Defaults to false, the opposite of getIsVersionFirst, so a fresh install reads as
        // not-first here until saveIsFirst(true) is called.
        return sp.getBoolean("first",false);
    };

    /**
     * 设置课程表是否第一次登陆
     * @param first
     */
    public void saveScheduleFirstIsFirst(boolean first){
        // Uses the same key "first" as saveIsFirst, but in the schedule file, so the two flags are
        // independent.
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(SCHEDULE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("first",first);
        editor.commit();
    };
    /**
     * true:本版本中用户第一次登陆 false:本版本中有用户登陆或使用 ；
     * @param isFirst
     */
    public void saveIsVersionFirst(boolean isFirst) {

        // The file is named "first" and the key is the app version string. A new version therefore
        // starts with no entry, and the getter returns true.
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences("first", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(TApplication.getInstance().getVersion(), isFirst);
        editor.commit();
    };

    /**
     * true:本版本中用户第一次登陆 false:本版本中有用户登陆或使用 ；
     */
    public boolean getIsVersionFirst(){
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences("first", Context.MODE_PRIVATE);

        // After saveIsVersionFirst(false) under version "2.0", a later version "2.1" still reads
        // true, because only the "2.0" key was written.
        return  sp.getBoolean(TApplication.getInstance().getVersion(), true);
    };

    /**
     * 获得课程表是否第一次登陆
     */
    public boolean getScheduleFirst(){
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(SCHEDULE, Context.MODE_PRIVATE);

        // Defaults to true, so the schedule counts as first-time until
        // saveScheduleFirstIsFirst(false) is stored.
        return sp.getBoolean("first",true);
    };

    public void saveLogin(boolean isLogin){
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(SPAPPINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("login",isLogin);
        editor.commit();
    };


    public boolean isLogin(){
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(SPAPPINFO, Context.MODE_PRIVATE);

        // Defaults to false, so no one counts as logged in until saveLogin(true) has run.
        return sp.getBoolean("login",false);
    };


    /**
     * 更新主界面班级数量
     * @param clazzMax
     */
    public void saveMainClazzsMax(int clazzMax){
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(SPAPPINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("mainClazzsMax",clazzMax);
        editor.commit();
    }

    public int getMainClazzsMax(){
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(SPAPPINFO, Context.MODE_PRIVATE);
        // Returns -1 when nothing has been saved, which keeps that case apart from a saved count
        // of 0.
        return sp.getInt("mainClazzsMax",-1);
    }

    /**
     * 保存指定key值为false
     * @param spName
     */
    public void saveKeyFirst(String spName){
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(spName,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Only ever writes false. The key holds the current user id (user 7 gives "userId=7"), so
        // the flag is kept per user within the named file.
        editor.putBoolean("userId="+TApplication.getInstance().getUserId_2(), false);
        editor.commit();
    }

    /**
     * 此配置文件中的对应key是否被保存过，如果没被保存过，说明是第一次使用，默认返回true，表示第一次
     * @param spName
     * @return
     */
    public boolean getKeyFirst(String spName){
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(spName,Context.MODE_PRIVATE);
        // Returns true until saveKeyFirst has run for this file name and the current user id; a
        // different user or file name starts at true again.
        return sp.getBoolean("userId="+TApplication.getInstance().getUserId_2(),true);
    }

    /**
     * 只保存version在appinfo下
     * @param version
     */
    public void saveBootDiagram(String version){
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(SPAPPINFO,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The key includes the user id, so each user keeps their own version string under appinfo.
        editor.putString("BootDiagram="+TApplication.getInstance().getUserId_2(),version);
        editor.commit();
    }

    public String getBootDiagram(){
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(SPAPPINFO,Context.MODE_PRIVATE);
        return sp.getString("BootDiagram="+TApplication.getInstance().getUserId_2(),"");
    }

    /**
     * 保存用户token
     * @param token
     */
    public void saveToken(String token){
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(SPAPPINFO,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Stored per user id; getToken reads with whatever id is current at that moment, so after
        // the id changes it returns "" for a user with no saved token.
        editor.putString("token="+TApplication.getInstance().getUserId_2(),token);
        editor.commit();
    }

    /**
     * 获取用户token
     * @return
     */
    public String getToken(){
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(SPAPPINFO,Context.MODE_PRIVATE);
        return  sp.getString("token="+TApplication.getInstance().getUserId_2(),"");
    }

    /**
     * 保存用户个人信息验证码
     * @param verification
     */
    public void putVerification(String verification){
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(SPAPPINFO,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The prefix puts "==" before the id, unlike the "=" in the token and BootDiagram keys, so
        // readers must build exactly the same string.
        editor.putString("verification=="+TApplication.getInstance().getUserId_2(),verification);
        editor.commit();
    }

    /**
     * 获取用户个人信息验证码
     * @return
     */
    public String getVerification(){
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(SPAPPINFO,Context.MODE_PRIVATE);
        return  sp.getString("verification=="+TApplication.getInstance().getUserId_2(),"");
    }

    /**
     * 保存用户im账号
     * @param verification
     */
    public void putImLoginUsername(String verification){
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(SPAPPINFO,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("ImUserName=="+TApplication.getInstance().getUserId_2(),verification);
        editor.commit();
    }

    public void putImAppId(int appid){
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(SPAPPINFO,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Unlike the other IM keys, no user id is appended, so a single app id is shared by all
        // users.
        editor.putInt("ImAppid==",appid);
        editor.commit();
    }
    public int  getImAppId(){
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(SPAPPINFO,Context.MODE_PRIVATE);
        // Returns -1 until an app id has been saved.
        return  sp.getInt("ImAppid==",-1);
    }
    /**
     * 获取用户im账号
     * @return
     */
    public String getImLoginUsername(){
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(SPAPPINFO,Context.MODE_PRIVATE);
        // Returns "none" when nothing is saved, not the "" that the other string getters here
        // return.
        return  sp.getString("ImUserName=="+TApplication.getInstance().getUserId_2(),"none");
    }
    /**
     * 获取用户im签名
     * @return
     */
    public String getImSig(){
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(SPAPPINFO,Context.MODE_PRIVATE);
        return  sp.getString("ImSig=="+TApplication.getInstance().getUserId_2(),"none");
    }
    /**
     * 保存用户im密码
     * @param verification
     */
    public void putImLoginPassword(String verification){
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(SPAPPINFO,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("ImPassword=="+TApplication.getInstance().getUserId_2(),verification);
        editor.commit();
    }

    /**
     * 获取用户im密码
     * @return
     */
    public String getImLoginPassword(){
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(SPAPPINFO,Context.MODE_PRIVATE);
        return  sp.getString("ImPassword=="+TApplication.getInstance().getUserId_2(),"none");
    }

    public void putPushMessageTiShi(int verification){
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(SPAPPINFO,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("PushMessageTiShi=="+TApplication.getInstance().getUserId_2(),verification);
        editor.commit();
    }

    public int getPushMessageTiShi(){
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(SPAPPINFO,Context.MODE_PRIVATE);
        // Returns 0 until a value is saved for the current user id.
        return  sp.getInt("PushMessageTiShi=="+TApplication.getInstance().getUserId_2(),0);
    }

    /**
     * 获取最新公告时间
     * @return
     */
    public long getLatestUndoneTiem(String idCode){
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(SPAPPINFO,Context.MODE_PRIVATE);
        // The key is the prefix joined directly to idCode, so idCode "12" reads
        // "LatestUndoneTiem12". A null idCode becomes "LatestUndoneTiemnull" through string
        // concatenation.
        return sp.getLong("LatestUndoneTiem"+idCode,0);
    }

    /**
     * 保存最新公告时间
     * @param LatestUndoneTiem
     */
    public void saveLatestUndoneTiem(String idCode,long LatestUndoneTiem){
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(SPAPPINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Builds the same key as the getter, so a write and a later read must pass the same
        // idCode.
        editor.putLong("LatestUndoneTiem"+idCode,LatestUndoneTiem);
        editor.commit();
    }

    /**
     * 获取最新课程签到
     * @return
     */
    public long getCheckCourse(){
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(SPAPPINFO,Context.MODE_PRIVATE);
        // Not keyed by user, so the last saved course id is shared across accounts; returns 0 when
        // unset.
        return sp.getLong("CheckCourse",0);
    }

    /**
     * 保存最新课程签到
     * @param courseId
     */
    public void saveCheckCourse(long courseId){
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(SPAPPINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("CheckCourse",courseId);
        editor.commit();
    }

    /**
     * 获取在哪个课程可以签到或无人脸签到
     * @return
     */
    public long getCanCheckCourse(){
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(SPAPPINFO,Context.MODE_PRIVATE);
        // Kept separately from CheckCourse under its own key, and also returns 0 when unset.
        return sp.getLong("CanCheckCourse",0);
    }

    /**
     * 保存在哪个课程可以签到或无人脸签到
     * @param courseId
     */
    public void saveCanCheckCourse(long courseId){
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(SPAPPINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("CanCheckCourse",courseId);
        editor.commit();
    }



    /**
     * 是否同意隐私协议
     * @return
     */
    public boolean isPrivacyAgree() {
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(SPAPPINFO, Context.MODE_PRIVATE);
        // Returns false until savePrivacy(true) runs, so a fresh install reads as not agreed.
        return sp.getBoolean("privacy", false);
    }

    /**
     * 保存是否同意隐私协议
     * @param isAgree
     */
    public void savePrivacy(boolean isAgree) {
        SharedPreferences sp = TApplication.getInstance().getSharedPreferences(SPAPPINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("privacy", isAgree);
        // apply() writes to disk asynchronously, but the in-memory value is visible to
        // isPrivacyAgree at once.
        editor.apply();
    }



    public void saveImInfo(String userName,String sig) {
    }
}
