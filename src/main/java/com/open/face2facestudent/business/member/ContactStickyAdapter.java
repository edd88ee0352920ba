package com.open.face2facestudent.business.member;

import com.renlarel.factory.cache.ClazzMember;
import com.open.face2facecommon.subgroup.CommonContactStickyAdapter;

import java.util.List;

/**
 * The class's members, grouped by role under sticky headers that also show each group's size.
 */
public class ContactStickyAdapter extends CommonContactStickyAdapter<ClazzMember> {

    public ContactStickyAdapter(List<ClazzMember> dataList, int viewId) {
        super(dataList, viewId);
    }

    /** The size of the role group of the member at position, e.g. "(12人)". */
    public String getGroupNumByIndex(int position) {
        if (position < 0 || position >= getData().size()) {
            return null;
        }
        String type = getData().get(position).user_type;
        int n = 0;
        for (ClazzMember m : getData()) {
            if (type != null && type.equals(m.user_type)) {
                n++;
            }
        }
        return "(" + n + "人)";
    }
}
