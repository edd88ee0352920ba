/*
 * Loads the class member list for a ContactsListFragment and builds the sticky group headers for
 * its contact list. onCreate registers the member request under REQUEST_CLASSMEMBER_LIST with a
 * factory that reads mMembersBody when it is called, not when it is registered. getClassMembers
 * fills that body and then starts the request, so the body must be set before each start. A
 * successful response is passed to the fragment's loadClazzMemberListSucess. getStickyDecoration
 * does not use the request; it reads the adapter's current data each time a group name is looked
 * up.
 */
package com.open.face2facestudent.business.user;

import android.content.Context;
import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.common.view.stickyDecoration.GroupListener;
import com.renlarel.common.view.stickyDecoration.StickyDecoration;
import com.renlarel.factory.bean.ClazzMemberBean;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.cache.ClazzMember;
import com.hyphenate.util.DensityUtil;
import com.open.face2facecommon.user.IdentityUtils;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.member.ContactStickyAdapter;
import com.open.face2facestudent.business.member.ContactsListFragment;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class ContactsPresenter extends BasePresenter<ContactsListFragment> {
    /**
     * Id under which the member request is registered in onCreate and started in getClassMembers;
     * both places must use the same value.
     */
    public final int REQUEST_CLASSMEMBER_LIST=1;
    /**
     * Signed form body for the member request; it is null until getClassMembers runs and is
     * replaced on every call.
     */
    private FormBody mMembersBody;

    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // The factory reads mMembersBody each time it runs, which lets getClassMembers change the
        // body before each start.
        restartableFirst(REQUEST_CLASSMEMBER_LIST,new Func0<Observable<OpenResponse<ClazzMemberBean>>>(){
            @Override
            public Observable<OpenResponse<ClazzMemberBean>> call() {
                return TApplication.getServerAPI().getClazzMembers(mMembersBody);
            }
        }, new NetCallBack<ContactsListFragment, ClazzMemberBean>() {
            @Override
            public void callBack(ContactsListFragment view, ClazzMemberBean response) {
                // Forwards the parsed member list to the fragment.
                view.loadClazzMemberListSucess(response);
            }
            @Override
            public void callBackServerError(ContactsListFragment view, OpenResponse response) {
            }
        },new BaseToastNetError<ContactsListFragment>() {
            @Override
            public void call(ContactsListFragment view, Throwable throwable) {

            }
        });
    }

    /**
     * Builds a signed form holding only the version parameter and stores it before starting the
     * request. The order matters because the request factory reads mMembersBody.
     */
    public void getClassMembers(String version){
        HashMap<String, String> map = new HashMap<>();
        map.put("version", version);
        mMembersBody = signForm(map);
        start(REQUEST_CLASSMEMBER_LIST);
    }

    /**
     * 通讯录头部
     *
     * @param contactStickyAdapter
     */
    public StickyDecoration getStickyDecoration(Context mActivity, final ContactStickyAdapter contactStickyAdapter) {
        // Header titles come from each item's user_type through IdentityUtils, so neighbouring
        // contacts of the same type share one sticky header. Heights, margins and text size are
        // converted from dp or sp to pixels for the device.
        return StickyDecoration.Builder
                .init(new GroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        // Guards positions past the end of the data: with 5 items, position 5
                        // skips the lookup and returns null.
                        if (contactStickyAdapter.getData().size() > position) {
                            return IdentityUtils.getIdType(contactStickyAdapter.getData().get(position).user_type);
                        }
                        return null;
                    }

                })
                // 设置背景色
                .setGroupBackground(mActivity.getResources().getColor(R.color.card_bg))
                // 设置group高度
                .setGroupHeight(DensityUtil.dip2px(mActivity, 40))
                // 设置线的颜色
                .setDivideColor(mActivity.getResources().getColor(R.color.line))
                // 设置线的高度
                .setDivideHeight(DensityUtil.dip2px(mActivity, 0.7f))
                // 设置字体颜色
                .setGroupTextColor(mActivity.getResources().getColor(R.color.text_9))
                // 设置字体大小
                .setGroupTextSize(DensityUtil.sp2px(mActivity, 15))
                .setTextSideMargin(DensityUtil.dip2px(mActivity, 10)).
                        isAlignLeft(true).setCustomStickyListener(new StickyDecoration.CustomStickyListener() {
                    @Override
                    public String getSubGroupName(int position) {
                        // The secondary header text is whatever the adapter reports for the group
                        // at this position.
                        return contactStickyAdapter.getGroupNumByIndex(position);
                    }

                    @Override
                    public String getLowTotalSum(int position) {
                        return null;
                    }
                })
                .build();
    }
}
