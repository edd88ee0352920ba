/*
 * Shows the class the student belongs to and opens the detail screens for it. onCreate shows a
 * loading dialog and asks ProjectIntroducePresenter for the class data. The presenter's success
 * callback passes the result to loadSucess, which stores it in mClassEntity and fills the four
 * text views. The four buttons do nothing until mClassEntity has been set. Each button starts
 * ClassIntroduceActivity with a title, an id and a type key taken from that stored entity.
 */
package com.open.face2facestudent.business.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.factory.bean.ClassEntity;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;

@RequiresPresenter(ProjectIntroducePresenter.class)
public class ProjectIntroduceActivity extends BaseActivity<ProjectIntroducePresenter> {

    View btn_project;
    View btn_organization;

    TextView tv_organization,tv_projectname,tv_clazz,tv_clazz_time;
    ClassEntity mClassEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_introduce);
        ButterKnife.bind(this);

        // These four views are looked up directly rather than through ButterKnife, so they are set
        // before loadSucess can run.
        tv_organization = findViewById(R.id.tv_organization);
        tv_projectname = findViewById(R.id.tv_projectname);
        tv_clazz = findViewById(R.id.tv_clazz);
        tv_clazz_time = findViewById(R.id.tv_clazz_time);

        findViewById(R.id.bottom_line).setVisibility(View.GONE);
        initTitle("");
        // The loading dialog is dismissed by the presenter's success or error callback, whichever
        // arrives.
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getList();
    }

    @OnClick({R.id.btn_project, R.id.btn_organization, R.id.btn_class, R.id.btn_life})
    public void onClickEvent(View view) {
        // Clicks that come before loadSucess are ignored, because every branch reads an id from
        // mClassEntity.
        if (mClassEntity == null) return;
        // In every branch, params1 is the screen title, params2 is the id to load and params3 is
        // the content type key.
        Intent it = null;
        switch (view.getId()) {
            case R.id.btn_project:
                it = new Intent(this, ClassIntroduceActivity.class);
                it.putExtra("params1", "项目信息");
                it.putExtra("params2", mClassEntity.projectId);
                it.putExtra("params3", "project");
                startActivity(it);
                break;
            case R.id.btn_organization:
                it = new Intent(this, ClassIntroduceActivity.class);
                it.putExtra("params1", "机构介绍");
                it.putExtra("params2", mClassEntity.organizationId);
                it.putExtra("params3", "organization");
                startActivity(it);
                break;
            case R.id.btn_class:
                it = new Intent(this, ClassIntroduceActivity.class);
                it.putExtra("params1", "班级介绍");
                it.putExtra("params2", mClassEntity.clazzId);
                it.putExtra("params3", "clazz");
                startActivity(it);
                break;
            case R.id.btn_life:
                it = new Intent(this, ClassIntroduceActivity.class);
                it.putExtra("params1", "生活服务");
                // This branch sends the class id, like btn_class, and tells it apart only by the
                // "livingGuide" type key.
                it.putExtra("params2", mClassEntity.clazzId);
                it.putExtra("params3", "livingGuide");
                startActivity(it);
                break;
        }
    }

    /**
     * Called by the presenter only with a non-null entity; a null result shows a toast instead.
     */
    public void loadSucess(ClassEntity classEntity) {
        mClassEntity = classEntity;
        tv_organization.setText(classEntity.organizationName);
        tv_projectname.setText(classEntity.projectName);
        tv_clazz.setText(classEntity.clazzName);

        // The time text is set only when both dates are non-empty, so otherwise it keeps the
        // layout's text. Each '-' becomes '.', so "a-b-c" shows as "a.b.c", and the two dates are
        // joined by " - ".
        if (!EmptyUtil.isEmpty(classEntity.trainingBeginDate)
                && !EmptyUtil.isEmpty(classEntity.trainingEndDate))
            tv_clazz_time.setText(classEntity.trainingBeginDate.replace("-", ".") + " - " + classEntity.trainingEndDate.replace("-", "."));
    }
}
