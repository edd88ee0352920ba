/*
 * Holds one process-wide list of selected class members, which callers fill and clear through the
 * lazily created singleton, and opens a user's profile screen. Both navigation methods first cut
 * the user id down to the text after its first dot. They then choose the own-profile or the
 * other-user activity and pass the id and the chat flag as extras.
 */
package com.open.face2facestudent.utils;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.renlarel.factory.cache.ClazzMember;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.user.StudentPersonalActivity;
import com.open.face2facestudent.business.user.StudentPersonalPageActivity;

import java.util.ArrayList;

/**
 * 选择学生、教师 单例
 */
public class SelectStudentUtil {

    /**
     * Shared by every caller of the singleton, and getSelectMember returns this same list, so
     * changes made through it change the selection directly. Duplicates are kept, since adding
     * never checks for them.
     */
    private  ArrayList<ClazzMember> selectMember = new ArrayList<>();

    private static SelectStudentUtil mInstance;

    private SelectStudentUtil() {
    }

    public static SelectStudentUtil getInstance() {
        if (mInstance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (SelectStudentUtil.class) {// 同步
                if (mInstance == null) {
                    mInstance = new SelectStudentUtil();
                }
            }
        }
        return mInstance;
    }

    public ArrayList<ClazzMember> getSelectMember() {
        return selectMember;
    }

    public void selectMembers(ArrayList<ClazzMember> members) {
        selectMember.addAll(members);
    }

    public void selectMember(ClazzMember member) {
        selectMember.add(member);
    }

    public void clearSelectMember() {
        selectMember.clear();
    }


    /**
     * 跳转学生个人中心或者学生详情页面
     * @param context
     */
    public void toPPActivity(Context context,String userId,boolean IsstartChat){
        // Appending "" turns a null id into the text "null" instead of throwing. An id like
        // "3.1024" becomes "1024", and one without a dot stays unchanged.
        userId+="";
        if(userId.contains(".")){
            userId = userId.substring(userId.indexOf(".")+1);
        }
        // Compares the id as text with the current user's id: a match opens the own-profile
        // screen, and any other id opens the other-user screen.
        if(!String.valueOf(TApplication.getInstance().getUserId_2()).equals(userId)) {
            //跳转到其他用户个人主页
            TongjiUtil.tongJiOnEvent(context, "id_userinfo_other");


            Intent intent = new Intent(context, StudentPersonalPageActivity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("isStartChat",IsstartChat);
            context.startActivity(intent);
        }else{
            //跳转到个人主页
            TongjiUtil.tongJiOnEvent(context, "id_userinfo_self");
            Intent it = new Intent(context, StudentPersonalActivity.class);
            it.putExtra("userId",userId+"");
            it.putExtra("isStartChat",IsstartChat);
            context.startActivity(it);
        }

    }


    public void toPPActivityForResult(Fragment fragment, String userId, boolean IsstartChat, ClazzMember member){
        userId+="";
        if(userId.contains(".")){
            userId = userId.substring(userId.indexOf(".")+1);
        }
        //跳转到个人主页
        if("STUDENT".equals(member.getRole())){
            Intent it = new Intent(fragment.getActivity(), StudentPersonalActivity.class);
            it.putExtra("userId",userId+"");
            it.putExtra("isStartChat",IsstartChat);
            fragment.startActivityForResult(it,15);
        }else{
            TongjiUtil.tongJiOnEvent(fragment.getActivity(), "id_userinfo_other");
            //跳转到其他用户个人主页
            Intent intent = new Intent(fragment.getActivity(), StudentPersonalPageActivity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("isStartChat",IsstartChat);
            fragment.startActivityForResult(intent,15);
        }
    }
}
