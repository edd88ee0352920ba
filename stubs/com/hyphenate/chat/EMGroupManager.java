// Stand-in for the Hyphenate SDK (not served): joined groups, answered from the Tencent IM stand-in.
package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {
    /**
     * Does nothing here; in Hyphenate it loads the locally stored groups into memory.
     */
    public void loadAllGroups() {
    }

    public void asyncGetJoinedGroupsFromServer(final EMValueCallBack<List<EMGroup>> callback) {
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            public void onSuccess(List<V2TIMGroupInfo> infos) {
                List<EMGroup> r = new ArrayList<>();
                for (V2TIMGroupInfo i : infos) r.add(new EMGroup(i.getGroupID()));
                callback.onSuccess(r);
            }

            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }
}
