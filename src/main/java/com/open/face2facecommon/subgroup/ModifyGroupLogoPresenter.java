/*
 * Saves a group's new logo URL on the server for ModifyGroupLogoActivity. onCreate registers a
 * restartable request under REQUEST_UPLOADAVATAR. upLoadAvatar fills mRequest and starts that
 * request, and its factory reads the user id, token and class id from preferences to call
 * saveGroupLogo. A reply goes to the activity's uploadAvatarSucess, and errors go to
 * BaseToastNetError.
 */
package com.open.face2facecommon.subgroup;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.PreferencesUtils;
import com.open.face2facecommon.ImgCommonPresenter;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.group.GroupRequest;
import com.open.face2facecommon.factory.subgroup.ModifyGroupMsg;

import rx.Observable;
import rx.functions.Func0;

public class ModifyGroupLogoPresenter extends ImgCommonPresenter<ModifyGroupLogoActivity> {
    public static final int REQUEST_UPLOADAVATAR = 2;
    /**
     * Read by the request factory when the request runs, so upLoadAvatar must set it before
     * calling start.
     */
    private GroupRequest mRequest;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_UPLOADAVATAR, new Func0<Observable<OpenResponse<ModifyGroupMsg>>>() {
            @Override
            public Observable<OpenResponse<ModifyGroupMsg>> call() {
                String userId = String.valueOf(PreferencesUtils.getInstance().getUserId());
                String token = PreferencesUtils.getInstance().getToken();
                String classId = String.valueOf(PreferencesUtils.getInstance().getClazzId());
                Observable<OpenResponse<ModifyGroupMsg>> memberList;
                // Preference ids are turned into strings and then parsed back into longs for the
                // call.
                memberList = HttpMethods.getInstance().getCommonServerAPI().saveGroupLogo(Long.parseLong(userId), token, Long.parseLong(classId), mRequest
                );
                return memberList;
            }
        }, new NetCallBack<ModifyGroupLogoActivity, ModifyGroupMsg>(){
            @Override
            public void callBack(ModifyGroupLogoActivity modifyGroupLogoActivity, ModifyGroupMsg modifyGroupMsg) {
                modifyGroupLogoActivity.uploadAvatarSucess(modifyGroupMsg);
            }
        },new BaseToastNetError());


    }

    public void upLoadAvatar(String groupId, String fileName) {
        mRequest = new GroupRequest();
        mRequest.setGroupId(groupId);
        mRequest.setLogo(fileName);
        // The same URL is saved as both the logo and the mini logo.
        mRequest.setMiniLogo(fileName);
        start(REQUEST_UPLOADAVATAR);
    }
}
