/*
 * Keeps in memory, and in the ACache disk cache, the ids of topics the current user has liked and
 * collected. It also has small helpers over lists of users. Likes and collects live in two static
 * lists, stored under the key "prasielist" plus the user id, in the separate caches
 * "my_praise_list" and "my_collect_list". getPraiseList and getCollectList first restore the
 * cached list, so getPraise and getCollect can answer at once. They then ask the server through
 * the presenter's form builder and, on success, replace both the memory list and the cache.
 * setPraise and setCollect change the memory list and rewrite the cache each time.
 */
package com.open.face2facestudent.utils;

import android.widget.TextView;

import com.renlarel.factory.bean.ClassEntity;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.utils.ACache;
import com.open.face2facecommon.utils.CommonUtils;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.group.TopicIds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CommityUtils {

    /**
     * Static and shared by every caller in the process. The network callbacks that rewrite it run
     * on the main thread.
     */
    private static ArrayList<Long> praises = new ArrayList<>();

    private static ArrayList<Long> collects = new ArrayList<>();

    public static boolean getPraise(long ID) {
        return praises.contains(ID);
    }

    /**
     * Adds without checking for duplicates, so calling this twice for one id stores it twice;
     * getPraise still answers true.
     */
    public static void setPraise(long ID) {
        praises.add(ID);
        ACache.get(TApplication.getInstance(), "my_praise_list").put("prasielist" + TApplication.getInstance().getUserId_2(), praises);
    }

    public static void getPraiseList(BasePresenter presenter) {

        // If nothing is cached for this user, the list keeps whatever it already held until the
        // server reply below replaces it.
        ArrayList<Long> temp = (ArrayList<Long>) ACache.get(TApplication.getInstance(), "my_praise_list").getAsObject("prasielist" + TApplication.getInstance().getUserId_2());
        if (temp != null) {
            praises.clear();
            praises.addAll(temp);
        }
        // The server refresh runs even when the cache was found, so the server's list wins once it
        // arrives.
        TApplication.getServerAPI().getTopicLikes(presenter.getBuilder().build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OpenResponse>() {
                    @Override
                    public void call(OpenResponse openResponse) {
                        TopicIds temp = (TopicIds) openResponse.parseBean(TopicIds.class);
                        // If the response body cannot be parsed, the current memory and cache
                        // contents are kept.
                        if (temp == null)
                            return;
                        praises.clear();
                        praises.addAll(temp.getTopics());
                        ACache.get(TApplication.getInstance(), "my_praise_list").put("prasielist" + TApplication.getInstance().getUserId_2(), praises);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    public static boolean getCollect(long ID) {
        return collects.contains(ID);
    }

    /**
     * A collect value of 1 adds the id, and any other value removes it.
     */
    public static void setCollect(long ID, int collect) {
        if (collect == 1) {
            collects.add(ID);
        } else {
            // The long argument boxes to Long, so remove(Object) is chosen and the first matching
            // id is deleted, not an index.
            collects.remove(ID);
        }
        // The key prefix is the same as for likes, but the cache name differs, so the two lists do
        // not overwrite each other.
        ACache.get(TApplication.getInstance(), "my_collect_list").put("prasielist" + TApplication.getInstance().getUserId_2(), collects);
    }

    public static void getCollectList(BasePresenter presenter) {
        ArrayList<Long> temp = (ArrayList<Long>) ACache.get(TApplication.getInstance(), "my_collect_list").getAsObject("prasielist" + TApplication.getInstance().getUserId_2());
        if (temp != null) {
            collects.clear();
            collects.addAll(temp);
        }
        TApplication.getServerAPI().getTopicCollects(presenter.getBuilder().build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OpenResponse>() {
                    @Override
                    public void call(OpenResponse openResponse) {
                        TopicIds temp = (TopicIds) openResponse.parseBean(TopicIds.class);
                        if (temp == null)
                            return;
                        collects.clear();
                        collects.addAll(temp.getTopics());
                        ACache.get(TApplication.getInstance(), "my_collect_list").put("prasielist" + TApplication.getInstance().getUserId_2(), collects);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    public static void setRole(TextView textView, String role) {
        CommonUtils.setRole(textView, role);
    }


    /*获取用户中的班级信息*/
    public static List<ClassEntity> getClzzListFromUserList(List<UserBean> userList) {
        // A null user list gives an empty list, never null.
        List<ClassEntity> clzzList = new ArrayList();
        if (userList != null) {
            Iterator<UserBean> it = userList.iterator();
            while (it.hasNext()) {
                UserBean userBean = it.next();
                List<ClassEntity> clazzs = userBean.getClazzs();
                if (clazzs != null && !clazzs.isEmpty()) {
                    Iterator<ClassEntity> it_2 = clazzs.iterator();
                    while (it_2.hasNext()) {
                        ClassEntity clzz = it_2.next();
                        // Writes the owning user's id into each ClassEntity in place. For example,
                        // user 7 with classes A and B yields [A, B], each with userid 7.
                        clzz.userid = userBean.getIdentification();
                    }
                }
                // Users with a null class list add nothing, and the rest keep their order in the
                // flattened result.
                if (clazzs != null) {
                    clzzList.addAll(clazzs);
                }
            }
        }
        return clzzList;
    }

    /*按id查找用户*/
    public static UserBean getClazzInUser(List<UserBean> userList, long uid) {
        // Returns null for a null list or when no user matches. If several users share the id, the
        // first one is returned.
        if (userList == null)
            return null;
        UserBean temp = null;
        Iterator<UserBean> it = userList.iterator();
        while (it.hasNext()) {
            UserBean userBean = it.next();
            if (uid == userBean.getIdentification()) {
                temp = userBean;
                break;
            }
        }
        return temp;
    }

}
