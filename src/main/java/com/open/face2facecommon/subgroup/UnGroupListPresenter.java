/*
 * Presenter for the ungrouped-student list and one group's member list, with four requests
 * registered in onCreate: load ungrouped students, load a group's members, remove a member, and
 * make a member leader. Each method that takes parameters builds a signed form body into its own
 * field, then starts the request whose factory reads that field when it runs. The two loads pass
 * results to the activity without touching the loading dialog; removal and leader assignment
 * dismiss it before reporting success.
 */
package com.open.face2facecommon.subgroup;

import android.os.Bundle;

import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.subgroup.GroupItemBean;
import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.MPresenter;
import com.renlarel.base.NetCallBack;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.ClazzMemberEntity;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import rx.Observable;
import rx.functions.Func0;

/**
 * 未分组学员列表或一个小组的成员：移出组员、设置组长
 */
public class UnGroupListPresenter extends MPresenter<UnGroupListActivity> {
    private static final int REQUEST_UNGROUP = 1;
    private static final int REQUEST_GROUP = 2;
    private static final int REQUEST_DELETE = 3;
    private static final int REQUEST_LEADER = 4;
    private FormBody mGroupBody;
    private FormBody mDeleteBody;
    private FormBody mLeaderBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_UNGROUP, new Func0<Observable<OpenResponse<List<ClazzMemberEntity>>>>() {
            @Override
            public Observable<OpenResponse<List<ClazzMemberEntity>>> call() {
                // Signed from an empty map on every run, so no stored body is needed.
                return HttpMethods.getInstance().getCommonServerAPI().getUnGroupList(signForm(new HashMap<String, String>()));
            }
        }, new NetCallBack<UnGroupListActivity, List<ClazzMemberEntity>>() {
            @Override
            public void callBack(UnGroupListActivity activity, List<ClazzMemberEntity> list) {
                activity.onSucceed(list);
            }
        }, new BaseToastNetError());

        restartableFirst(REQUEST_GROUP, new Func0<Observable<OpenResponse<GroupItemBean>>>() {
            @Override
            public Observable<OpenResponse<GroupItemBean>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getGroupMembers(mGroupBody);
            }
        }, new NetCallBack<UnGroupListActivity, GroupItemBean>() {
            @Override
            public void callBack(UnGroupListActivity activity, GroupItemBean group) {
                // A null group result is skipped, leaving the screen unchanged.
                if (group != null) {
                    activity.setGroup(group);
                }
            }
        }, new BaseToastNetError());

        restartableFirst(REQUEST_DELETE, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return HttpMethods.getInstance().getCommonServerAPI().deleteUser(mDeleteBody);
            }
        }, new NetCompleteBack<UnGroupListActivity>() {
            @Override
            public void onComplete(UnGroupListActivity activity, OpenResponse response) {
                DialogManager.getInstance().dismissNetLoadingView();
                activity.deleteSomeBoby();
            }
        }, new BaseToastNetError());

        restartableFirst(REQUEST_LEADER, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return HttpMethods.getInstance().getCommonServerAPI().assignLeader(mLeaderBody);
            }
        }, new NetCompleteBack<UnGroupListActivity>() {
            @Override
            public void onComplete(UnGroupListActivity activity, OpenResponse response) {
                DialogManager.getInstance().dismissNetLoadingView();
                activity.setLeadSuccess();
            }
        }, new BaseToastNetError());
    }

    /**
     * Takes no parameters and can be started at any time after onCreate.
     */
    public void getUnGroupList() {
        start(REQUEST_UNGROUP);
    }

    public void getGroup(String groupId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        mGroupBody = signForm(params);
        start(REQUEST_GROUP);
    }

    public void deletSomeBody(ClazzMemberEntity member, String groupId) {
        HashMap<String, String> params = new HashMap<>();
        // A single member's identification is sent under studentIds, together with the group id.
        params.put("studentIds", String.valueOf(member.getIdentification()));
        params.put("groupId", groupId);
        mDeleteBody = signForm(params);
        start(REQUEST_DELETE);
    }

    public void setLeader(ClazzMemberEntity member, String groupId) {
        HashMap<String, String> params = new HashMap<>();
        // The new leader is sent by the same identification value, here as userId.
        params.put("userId", String.valueOf(member.getIdentification()));
        params.put("groupId", groupId);
        mLeaderBody = signForm(params);
        start(REQUEST_LEADER);
    }
}
