/*
 * Reuses the task list screen from the courses package for project tasks. It replaces the title
 * after the base onCreate, and overrides loadData to ask the shared CoursesTaskPresenter for the
 * project task list.
 */
package com.open.face2facestudent.business.main;

import android.os.Bundle;

import com.renlarel.presenter.RequiresPresenter;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.courses.CoursesTaskActivity;
import com.open.face2facestudent.business.courses.CoursesTaskPresenter;

@RequiresPresenter(CoursesTaskPresenter.class)
public class ProjectTaskActivity extends CoursesTaskActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate so it replaces any title the base class sets.
        initTitleText(getResources().getString(R.string.project_task));
    }

    @Override
    public void loadData() {
        getPresenter().getProjectTaskList();
    }
}
