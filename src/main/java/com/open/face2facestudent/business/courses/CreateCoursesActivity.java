/*
 * Adds a course or edits an existing one, depending on the COURSES_TYPE extra: RESULT_RESET means
 * edit, and any other value, including the default 0, means create. The user types a title and
 * picks a lecturer through SelectExpertActivity. create checks both fields and hands them to
 * CreateCoursesPresenter, whose success callback sets this screen's result and finishes it. In
 * edit mode the current course arrives as the COURSESBEAN extra, and its title and main teacher's
 * name prefill the form.
 */
package com.open.face2facestudent.business.courses;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.factory.cache.ClazzMember;
import com.renlarel.presenter.RequiresPresenter;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.member.SelectExpertActivity;

@RequiresPresenter(CreateCoursesPresenter.class)
public class CreateCoursesActivity extends BaseActivity<CreateCoursesPresenter> {

    /**
     * Result codes returned to the caller. RESULT_RESET is also the COURSES_TYPE value that opens
     * this screen in edit mode.
     */
    public static final int RESULT_CREATE = 200;
    public static final int RESULT_RESET = 201;
    /**
     * Request code for the lecturer picker, matched in onActivityResult.
     */
    private static final int REQUEST_CODE = 100;

    @BindView(R.id.toggle_iv)
    ImageView mTitleLeft;
    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.right_tv)
    TextView mTitleRight;
    @BindView(R.id.create_courses_title_edt)
    EditText mCoursesTitle;
    @BindView(R.id.create_courses_tv)
    TextView mlecturer;
    @BindView(R.id.create_courses_lecturer_layout)
    RelativeLayout mLecturerRl;

    private int courses_type;//创建课程类型
    /**
     * Lecturer picked in this session. In edit mode it stays null until a new pick, and until then
     * the course's existing main teacher id is sent.
     */
    private ClazzMember mExpert;
    private CoursesBean mCourses;
    /**
     * Values loaded in edit mode; create compares against them to skip a save when nothing
     * changed.
     */
    private String mAlreadyTitle, mAlreadyLecturer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        courses_type = this.getIntent().getIntExtra("COURSES_TYPE", 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_courses);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        mTitleLeft.setImageResource(R.mipmap.icon_back_allclass);
        if (courses_type == CreateCoursesActivity.RESULT_RESET) {
            mTitle.setText("课程详情");
            mTitleRight.setText("修改");
            // Edit mode expects both the COURSESBEAN extra and its main teacher to be present,
            // since their names are read right away.
            mCourses = (CoursesBean) getIntent().getSerializableExtra("COURSESBEAN");
            mAlreadyTitle = mCourses.getName();
            mAlreadyLecturer = mCourses.getMainTeacher().getName();
            setViewData(mAlreadyTitle,mAlreadyLecturer);
        }
        else{
            mTitle.setText("添加课程");
            mTitleRight.setText("完成");
        }
        mTitleRight.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.toggle_iv)
    public void doBack() { finish(); }

    @OnClick(R.id.right_tv)
    public void create(){
        String title = mCoursesTitle.getText().toString().trim();
        String lecturer = mlecturer.getText().toString().trim();

        if(TextUtils.isEmpty(title)){
            showToast("请输入课程名");
            return ;
        }
        if (TextUtils.isEmpty(lecturer)){
            showToast("请选择主讲人");
            return ;
        }
        if (courses_type == CreateCoursesActivity.RESULT_RESET) {
            // If neither the title nor the lecturer name changed in edit mode, this returns
            // silently, with no request and no toast.
            if (title.equals(mAlreadyTitle) && lecturer.equals(mAlreadyLecturer)) {
                return;
            }
            // A newly picked lecturer takes priority; otherwise the course keeps its current main
            // teacher id.
            String mainTeacherId = mExpert != null ? String.valueOf(mExpert.memberid)
                    : String.valueOf(mCourses.getMainTeacher().getIdentification());
            String courseId = String.valueOf(mCourses.getIdentification());
            getPresenter().resetCourses(title, mainTeacherId, courseId);
        } else {
            // In create mode the lecturer field is filled only in onActivityResult, after mExpert
            // is assigned, so a non-empty lecturer here comes with a picked expert.
            getPresenter().createCourses(title, String.valueOf(mExpert.memberid));
        }
    }

    @OnClick(R.id.create_courses_lecturer_layout)
    public void selectLecturer(){
        Intent intent = new Intent(CreateCoursesActivity.this, SelectExpertActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    private void setViewData(String title,String  lecturer){
        mCoursesTitle.setText(title);
        mlecturer.setText(lecturer);
    }

    /**
     * Called by the presenter after a successful request. Edit mode returns the course from the
     * server under RESET_COURSE with RESULT_RESET; create mode returns RESULT_CREATE with no data.
     */
    public void success(CoursesBean coursesBean) {
        if (courses_type == RESULT_RESET) {
            Intent intent = new Intent();
            intent.putExtra("RESET_COURSE", coursesBean);
            this.setResult(RESULT_RESET, intent);
        } else {
            this.setResult(RESULT_CREATE);
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE:
                // 5: 主讲人已选择
                if (5 == resultCode) {
                    // Any other result code keeps the earlier selection and lecturer text
                    // unchanged.
                    mExpert = (ClazzMember) data.getExtras().getParcelable("SELECT_EXPERT");
                    if (mExpert != null) {
                        mlecturer.setText(mExpert.nikeName);
                    }
                }
                break;
        }
    }
}
