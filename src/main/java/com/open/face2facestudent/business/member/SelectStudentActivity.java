/*
 * Lets the user tick students of the current class and confirm with the title-bar button. onCreate
 * reads STUDENT members for the class id from the DBManager cache into a SelectStudentAdapter. It
 * then calls ChatGroupInfoUtil.getClassMemberList, and its callback reads the cache again and
 * hands the new list to the adapter. Ticks are stored by the adapter in SelectStudentUtil's
 * selection list.
 */
package com.open.face2facestudent.business.member;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlarel.common.view.RecyclerViewDecoration;
import com.renlarel.factory.cache.ClazzMember;
import com.renlarel.factory.cache.DBManager;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.ClazzMemberBase;
import com.open.face2facestudent.utils.ChatGroupInfoUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class SelectStudentActivity extends BaseActivity {

    @BindView(com.renlarel.pvlib.R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Kept as a field so that the refresh callback can replace its data.
     */
    private SelectStudentAdapter selectStudentAdapter;

    @BindView(R.id.no_data_view)
    LinearLayout no_data_view;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectstudent_list);
        ButterKnife.bind(this);

        initTitleText("选择学员");
        setTitleRightText("确定", new Action1<View>() {
            @Override
            public void call(View view) {
                // Only result code 6 is returned, with no Intent, so the chosen students are kept
                // only in SelectStudentUtil's selection list.
                setResult(6);
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //设置item之间的间隔
        RecyclerViewDecoration divider = new RecyclerViewDecoration();
        recyclerView.addItemDecoration(divider);

        // When the cache has no students, the empty view is shown until the refresh below brings some.
        List<ClazzMember> data = DBManager.selectClazzMemberWithType("STUDENT", TApplication.getInstance().getClazzId());
        if (data == null || data.isEmpty()) {
            no_data_view.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // An empty list replaces null, so the adapter is built with a list even when the cache
            // has no entry.
            if (data == null) {
                data = new ArrayList<>();
            }
        }

        selectStudentAdapter = new SelectStudentAdapter(data);
        recyclerView.setAdapter(selectStudentAdapter);
        ChatGroupInfoUtil.getClassMemberList(new Action1<ClazzMemberBase>() {
            @Override
            public void call(ClazzMemberBase classMemberRsp) {
                // The response object is ignored; students are read from the cache again for the
                // same class id.
                List<ClazzMember> data = DBManager.selectClazzMemberWithType("STUDENT", TApplication.getInstance().getClazzId());
                // The views switch to the list only when the refresh finds students. An empty or
                // null result leaves visibility as it was, and setNewData(null) is handled because
                // getItemCount returns 0 for null.
                if (data != null && !data.isEmpty()) {
                    no_data_view.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                selectStudentAdapter.setNewData(data);
            }
        });
    }
}
