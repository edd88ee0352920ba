/*
 * Maps numeric item types to row layouts for a multi-type list. The constructor chosen decides
 * which set of layouts is registered. convert binds nothing, so each row shows only what its
 * layout inflates with.
 */
package com.open.face2facecommon.basecommon;

import android.content.Context;

import com.renlarel.common.view.recyclerview.BaseMultiItemQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.entity.MultiItemEntity;
import com.open.face2facecommon.R;

import java.util.List;

public class MultipleItemQuickAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T> {
    private String TAG = MultipleItemQuickAdapter.class.getSimpleName();

    /**
     * This form registers nine types. Types 103 and 109 map to different layouts here than in the
     * list-only constructor.
     */
    public MultipleItemQuickAdapter(Context context, List<T> data) {
        super(data);
         addItemType(100, R.layout.home_all_sign_label);
        addItemType(103, R.layout.teacher_home_sign_item);
        addItemType(109, R.layout.home_courses_label);
        addItemType(112, R.layout.home_today_courses_item);
        addItemType(106, R.layout.home_all_sign_item);

        addItemType(115, R.layout.home_all_courses_label);
        addItemType(139, R.layout.item_index_menu);
        addItemType(223, R.layout.item_home_holder_course);
        addItemType(222, R.layout.item_home_title);

    }

    /**
     * This form registers six types. Types 100, 106, 139, 222 and 223 have no layout here, while
     * 118 and 214 are registered only here.
     */
    public MultipleItemQuickAdapter(List<T> data) {
        super(data);
        addItemType(103, R.layout.student_home_sign_item);
        addItemType(118, R.layout.home_pingjia_item);
        addItemType(109, R.layout.student_home_courses_label);
        addItemType(112, R.layout.home_today_courses_item);

        addItemType(115, R.layout.home_all_courses_label);
        addItemType(214, R.layout.item_toselect_course);

    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
    }

}
