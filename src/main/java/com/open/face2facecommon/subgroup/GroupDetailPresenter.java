/*
 * Presenter for a group's detail page, with three requests registered in onCreate: load the group,
 * fetch class members, and dissolve the group. Each public method first builds a signed form body
 * into its own field, then starts the request whose factory reads that field when it runs, so the
 * body must exist before start. Group and delete results reach the activity after the loading
 * dialog closes; member results are written only to the local database.
 */
package com.open.face2facecommon.subgroup;

import android.os.Bundle;

import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.integral.IntegralBaseData;
import com.renlarel.base.BaseApplication;
import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.MPresenter;
import com.renlarel.base.NetCallBack;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.ClazzMemberBean;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.utils.DateUtil;
import com.renlarel.utils.DialogManager;

import java.util.HashMap;

import okhttp3.FormBody;
import rx.Observable;
import rx.functions.Func0;

/**
 * 小组详情：加载小组信息、刷新本地的班级成员、解散小组
 */
public class GroupDetailPresenter extends MPresenter<GroupDetailActivity> {
    private static final int REQUEST_GROUP = 1;
    private static final int REQUEST_MEMBERS = 2;
    private static final int REQUEST_DELETE = 3;
    /**
     * Each body is read by its factory at run time; a newer call overwrites it before the next
     * run.
     */
    private FormBody mGroupBody;
    private FormBody mMembersBody;
    private FormBody mDeleteBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_GROUP, new Func0<Observable<OpenResponse<IntegralBaseData>>>() {
            @Override
            public Observable<OpenResponse<IntegralBaseData>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getGroupMsg(mGroupBody);
            }
        }, new NetCallBack<GroupDetailActivity, IntegralBaseData>() {
            @Override
            public void callBack(GroupDetailActivity activity, IntegralBaseData data) {
                DialogManager.getInstance().dismissNetLoadingView();
                activity.setGroup(data);
            }
        }, new BaseToastNetError());

        restartableFirst(REQUEST_MEMBERS, new Func0<Observable<OpenResponse<ClazzMemberBean>>>() {
            @Override
            public Observable<OpenResponse<ClazzMemberBean>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getClazzMembers(mMembersBody);
            }
        }, new NetCallBack<GroupDetailActivity, ClazzMemberBean>() {
            @Override
            public void callBack(GroupDetailActivity activity, ClazzMemberBean bean) {
                // The class id from app settings must be a decimal number; Long.parseLong throws
                // NumberFormatException on null or anything else.
                String classId = BaseApplication.getInstance().getAppSettingOption().getClassId();
                // The members go into the database for this class, stamped with
                // DateUtil.getTime4Millions(); nothing reaches the activity and the loading dialog
                // is not dismissed here.
                DBManager.updateClazzMembers(Long.parseLong(classId), bean, DateUtil.getTime4Millions());
            }
        }, new BaseToastNetError());

        restartableFirst(REQUEST_DELETE, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return HttpMethods.getInstance().getCommonServerAPI().deleteGroupDetail(mDeleteBody);
            }
        }, new NetCompleteBack<GroupDetailActivity>() {
            @Override
            public void onComplete(GroupDetailActivity activity, OpenResponse response) {
                DialogManager.getInstance().dismissNetLoadingView();
                activity.deleteSuccess();
            }
        }, new BaseToastNetError());
    }

    /**
     * The body must be set before start, since the factory reads mGroupBody when the request runs.
     */
    public void getGroup(String groupId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        mGroupBody = signForm(params);
        start(REQUEST_GROUP);
    }

    /** 取本地记录之后变动的班级成员 */
    public void getClassMembers() {
        String classId = BaseApplication.getInstance().getAppSettingOption().getClassId();
        HashMap<String, String> params = new HashMap<>();
        // Sends the member version stored locally for this class; the same class id parsing rules
        // apply.
        params.put("version", String.valueOf(DBManager.getMemberVersion(Long.parseLong(classId))));
        mMembersBody = signForm(params);
        start(REQUEST_MEMBERS);
    }

    /**
     * Same pattern as getGroup; on success the activity's deleteSuccess runs.
     */
    public void deleteGroup(String groupId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        mDeleteBody = signForm(params);
        start(REQUEST_DELETE);
    }
}
