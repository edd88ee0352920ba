// Stand-in for Tencent IM v2 (not served): group profiles, custom fields and attributes of the in-process IM; changes reach the group listener of members.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.tencent.imsdk.v2.V2TIMManager.*;

public class V2TIMGroupManager {
    static final V2TIMGroupManager instance = new V2TIMGroupManager();

    /**
     * Only the ID and custom fields are copied, so the group's name is not; the real group info
     * also reports name, type, owner and member counts.
     */
    static V2TIMGroupInfo copy(Group g) {
        V2TIMGroupInfo i = new V2TIMGroupInfo();
        i.setGroupID(g.info.getGroupID());
        i.setCustomInfo(V2TIMManager.copy(g.info.getCustomInfo()));
        return i;
    }

    public void getGroupsInfo(final List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        call(callback, () -> {
            me();
            List<V2TIMGroupInfoResult> r = new ArrayList<>();
            for (String id : groupIDList) r.add(new V2TIMGroupInfoResult(copy(group(id))));
            return r;
        });
    }

    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        call(callback, () -> {
            String u = me();
            List<V2TIMGroupInfo> r = new ArrayList<>();
            for (Group g : groups.values()) if (g.has(u)) r.add(copy(g));
            return r;
        });
    }

    /** Sets the given custom fields (others are kept); members get onGroupInfoChanged. */
    public void setGroupInfo(final V2TIMGroupInfo info, V2TIMCallback callback) {
        call(callback, () -> {
            String u = me();
            Group g = group(info.getGroupID());
            List<V2TIMGroupChangeInfo> changes = new ArrayList<>();
            for (Map.Entry<String, byte[]> e : info.getCustomInfo().entrySet()) {
                g.info.getCustomInfo().put(e.getKey(), e.getValue());
                changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_CUSTOM, e.getKey(), text(e.getValue())));
            }
            if (groupListener != null && g.has(u) && !changes.isEmpty())
                post(() -> groupListener.onGroupInfoChanged(info.getGroupID(), changes));
            return g;
        });
    }

    public void setGroupAttributes(final String groupID, final Map<String, String> attributes, V2TIMCallback callback) {
        call(callback, () -> {
            String u = me();
            Group g = group(groupID);
            g.attrs.putAll(attributes);
            Map<String, String> all = V2TIMManager.copy(g.attrs);
            if (groupListener != null && g.has(u)) post(() -> groupListener.onGroupAttributeChanged(groupID, all));
            return g;
        });
    }

    /** keys null: all attributes. */
    public void getGroupAttributes(final String groupID, final List<String> keys, V2TIMValueCallback<Map<String, String>> callback) {
        call(callback, () -> {
            me();
            Map<String, String> r = new HashMap<>(group(groupID).attrs);
            if (keys != null) r.keySet().retainAll(keys);
            return r;
        });
    }

    /** Only this process's logged-in user can be online. */
    public void getGroupOnlineMemberCount(final String groupID, V2TIMValueCallback<Integer> callback) {
        call(callback, () -> group(groupID).has(me()) ? 1 : 0);
    }
}
