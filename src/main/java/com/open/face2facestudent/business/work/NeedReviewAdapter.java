/*
 * Maps the review list's two row kinds to their layouts. The type numbers must match the bean
 * types the review presenter assigns and the cases the activity's convert switches on; otherwise a
 * row gets no layout.
 */
package com.open.face2facestudent.business.work;

import com.renlarel.common.view.recyclerview.BaseMultiItemQuickAdapter;
import com.renlarel.common.view.recyclerview.entity.MultiItemEntity;
import com.open.face2facestudent.R;

import java.util.List;

public class NeedReviewAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T> {
    public NeedReviewAdapter(List<T> data) {
        super(data);
        // 217: activity title row, 218: reviewed user row
        addItemType(217, R.layout.need_review_homework_content);
        addItemType(218, R.layout.need_review_homework_user);
    }
}
