// Stand-in for Tencent IM v2 (not served): group tips element (profile changes shown in a group).
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMGroupTipsElem extends V2TIMElem {
    private final List<V2TIMGroupChangeInfo> changes;

    V2TIMGroupTipsElem(List<V2TIMGroupChangeInfo> changes) {
        super(V2TIM_ELEM_TYPE_GROUP_TIPS);
        this.changes = changes;
    }

    public List<V2TIMGroupChangeInfo> getGroupChangeInfoList() {
        return changes;
    }
}
