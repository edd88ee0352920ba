/*
 * Hosts the course list fragment under a 选课 title with a filter button on the right. On create it
 * attaches the fragment and asks the presenter for the grade and subject entries. When they
 * arrive, initLedegData labels the button with the first entry and builds a popup. Picking an
 * entry in the popup relabels the button and passes that entry to the fragment's refreshData.
 */
package com.open.face2facecommon.resource;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.renlarel.base.BaseActivity;
import com.renlarel.presenter.RequiresPresenter;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.resource.NetCourseGradeBean;
import com.open.face2facecommon.utils.NetCourseSubjectPopLedgeUtil;

import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(NetSelectCourseListPresenter.class)
public class NetSelectCourseListActivity extends BaseActivity<NetSelectCourseListPresenter> {
    private View centerLayout;
    NetCourseSubjectListFragment netCourseSubjectListFragment;
    NetCourseSubjectPopLedgeUtil netCourseSubjectPopLedgeUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_course_list);
        centerLayout = findViewById(R.id.title_center_layout);
        initTitleText("选课");

        netCourseSubjectListFragment = NetCourseSubjectListFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, netCourseSubjectListFragment).commit();

        getPresenter().getNetCourseSubjectList();
    }


    /**
     * Relies on the presenter having put the 全部 entry first, so index 0 exists even when the
     * server list is empty.
     */
    public void initLedegData(List<NetCourseGradeBean> list) {
        initRightTv(list.get(0));//默认为全部
        netCourseSubjectPopLedgeUtil = new NetCourseSubjectPopLedgeUtil(mContext, list, new NetCourseSubjectPopLedgeUtil.NetCourseLedgeListener() {
            @Override
            public void operation(NetCourseGradeBean bean) {
                initRightTv(bean);
                netCourseSubjectListFragment.refreshData(bean);

            }
        });
    }


    private void initRightTv(NetCourseGradeBean bean) {
        // The popup helper is checked at click time, because on the first call this label is set
        // before the helper is built.
        setTitleRightText(optionName(bean), mContext.getResources().getColor(R.color.text_3), new Action1<View>() {
            @Override
            public void call(View view) {
                if (netCourseSubjectPopLedgeUtil != null) {
                    netCourseSubjectPopLedgeUtil.showPopupWindow(view);
                }
            }
        });
        rightTextView.setTextSize(13);
        Drawable nav_up = getResources().getDrawable(R.mipmap.icon_curricula_variable_open);    //右边图标
        // 这一步必须要做,否则不会显示.
        nav_up.setBounds(0, 2, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        // The drawable's bounds have to be set beforehand, because setCompoundDrawables draws with
        // the drawable's existing bounds.
        rightTextView.setCompoundDrawables(null, null, nav_up, null);
        rightTextView.setCompoundDrawablePadding(10);
        rightTextView.setSingleLine(true);
        rightTextView.setBackgroundResource(R.drawable.qa_result_round_black_shap);
        rightTextView.setPadding(40, 10, 40, 10);
    }

    /**
     * Uses the stage name alone when there is no subject name, otherwise stage-subject. Names over
     * 7 characters keep the first 7 plus two dots, so a 10-character name becomes 9 characters.
     */
    private String optionName(NetCourseGradeBean bean) {
        String name = "";
        if (bean.getSubjectName() == null) {
            name = bean.getSchoolStageName();
        } else {
            name = bean.getSchoolStageName() + "-" + bean.getSubjectName();
        }

        if (name.length() > 7) {
            name = name.substring(0, 7) + "..";
        }
        return name;
    }
}
