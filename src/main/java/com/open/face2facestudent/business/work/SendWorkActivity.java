/*
 * Screen for creating a homework item or editing an existing one, with title, content, images,
 * course, start and end dates, participants, reviewer and a score switch. The intent carries the
 * course list and a mode flag, plus the existing item when editing. setTitleView picks the mode
 * and, when editing, fills the form through setViewData. Pickers and child screens change the
 * shared state fields specifyStudent, specifyTeacher, userId, mScoreable, mStartDate, mEndDate and
 * mSelectStudents. The right title button checks the form and passes these fields to the
 * presenter's createWork or resetWork; the chosen student list sits in the SelectStudentUtil
 * singleton, which onDestroy clears.
 */
package com.open.face2facestudent.business.work;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.base.ImgPickWithTxtActivity;
import com.renlarel.common.view.SlideSwitch;
import com.renlarel.common.view.imagepicker.bean.ImageItem;
import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.common.view.wheelview.DayPickerPopWin;
import com.renlarel.common.view.wheelview.SinglePickerPopWin;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.cache.ClazzMember;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.InputNullException;
import com.renlarel.utils.StrUtils;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.member.SelectExpertActivity;
import com.open.face2facestudent.business.member.SelectStudentActivity;
import com.open.face2facestudent.factory.bean.courses.CoursesBean;
import com.open.face2facestudent.utils.SelectStudentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter type given here is the one getPresenter() returns; it builds picker lists, turns
 * stored data back into picker items and sends the create and edit calls.
 */
@RequiresPresenter(SendWorkPresenter.class)
public class SendWorkActivity extends ImgPickWithTxtActivity<SendWorkPresenter> {

    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.toggle_iv)
    ImageView mTitleLeft;
    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.right_tv)
    TextView mTitleRight;
    @BindView(R.id.sen_work_scrollview)
    ScrollView mScrollView;

    @BindView(R.id.send_work_title_edt)
    EditText mTitleEdt;

    @BindView(R.id.edit_speak_content)
    EditText mAskEdt;

    @BindView(R.id.send_work_course_layout)
    RelativeLayout mCourseRl;      // 所属课程 layout
    @BindView(R.id.send_work_course_tv)
    TextView mCourseTv;      // 所属课程

    @BindView(R.id.send_work_start_layout)
    RelativeLayout mStartDateRl;   // 开始日期 layout
    @BindView(R.id.send_work_start_tv)
    TextView mStartDateTv;

    @BindView(R.id.send_work_end_layout)
    RelativeLayout mEndDataRl;
    @BindView(R.id.send_work_end_tv)
    TextView mEndDateTv;

    @BindView(R.id.send_work_member_layout)
    RelativeLayout mMemberRl;
    @BindView(R.id.send_work_member_tv)
    TextView mMemberTv;

    @BindView(R.id.send_work_selected_layout)
    RelativeLayout mSelectedRl;
    @BindView(R.id.send_work_selected_member_tv)
    TextView mSelectedMemberTv;

    @BindView(R.id.send_work_evaluate_layout)
    RelativeLayout mEcaluateRl;      // 点评   layout
    @BindView(R.id.send_work_evaluate_tv)
    TextView mEvaluateTv;    // 点评

    @BindView(R.id.send_work_proficien_layout)
    RelativeLayout mProficienRl;  // 专家选择 layout
    @BindView(R.id.send_work_proficien_tv)
    TextView mProficienTv;


    @BindView(R.id.send_work_mark_layout)
    RelativeLayout mMarkLayout;
    @BindView(R.id.send_work_mark_iv)
    SlideSwitch mMarkBtn;      // 是否计分

    /**
     * Built in initDatePicker, and built again by showDatePicker if it is still null, since
     * initView returns before building it when the course list is missing.
     */
    private DayPickerPopWin mDayPickerPopWin;
    /**
     * Only filled when the mode is 1; setViewData and resetWork read it and assume it is set.
     */
    private ActivityBean mActivityBean;

    /**
     * Values stored in selet_type to tell setStartOrEndDate which date a picker result belongs to.
     */
    public static final int START_DATE = 12;
    public static final int END_DATE = 13;
    /**
     * Students chosen for the item, from SelectStudentUtil or, when editing, from the presenter;
     * setMembered clears this list when all members take part.
     */
    private List<ClazzMember> mSelectStudents;

    @Override
    protected int getCotentViewId() {
        return R.layout.activity_send_work;
    }


    private int mType; // 0 代表创建  1 代表修改
    private Handler mHandler;
    /**
     * The what code of the one message the handler acts on; it scrolls the form to the bottom.
     */
    private static final int SCROLLVIEW_DOWN = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Intent extras are read before super.onCreate and binding, so coursesBeans, mType and
        // mActivityBean are already set when initView and setViewData use them.
        coursesBeans = (List<CoursesBean>)getIntent().getSerializableExtra("params1");
        mType = getIntent().getIntExtra("params2",0);
        if (mType == 1) mActivityBean = (ActivityBean) getIntent().getSerializableExtra("params3");
        super.onCreate(savedInstanceState);
        // Binding has to come before initView, because setTitleView and setViewData write straight
        // into the bound views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The scroll request goes through this handler, so it runs on a later pass of the main
        // loop instead of inside the picker callback that made the row visible.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SCROLLVIEW_DOWN:
                        mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        break;
                }
            }
        };
        // Runs before the course-list check, so the title bar is set up, and in edit mode the form
        // filled, even when the course list is missing.
        setTitleView(mType);

        // Without a course list, the switch listener and the date picker are not set up here.
        if(coursesBeans == null){
            showToast("课程数据异常，请稍后重试");
            return;
        }

        // The switch is the only place mScoreable changes after the form is first filled: open
        // stores "1" and close stores "0".
        mMarkBtn.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                mScoreable = "1";
            }

            @Override
            public void close() {
                mScoreable = "0";
            }
        });
        // 初始化 datepicker
        initDatePicker();
    }

    /**
     * Each picked date comes back through setStartOrEndDate, which uses selet_type to decide
     * whether it is the start or end date.
     */
    private void initDatePicker() {
        mDayPickerPopWin = new DayPickerPopWin.Builder(this, new DayPickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc, String text) {
                setStartOrEndDate(dateDesc, text);
            }
        })
                .textCentre(mCenterText2)   // 默认终止时间
                .minYear(Integer.parseInt(StrUtils.getCurrentDelayYear(0)))     // 年份范围：今年至十年后
                .maxYear(Integer.parseInt(StrUtils.getCurrentDelayYear(10)))
                .build();
    }

    /**
     * Type 0 means create; any other value means edit, fills the form and sets the right button to
     * the modify text that onClickView looks for.
     */
    private void setTitleView(int type) {
        mTitleLeft.setImageResource(R.mipmap.back_arrow);
        String title;
        String right;
        if (type == 0) {
            title = getResources().getString(R.string.send_work_text);
            right = getResources().getString(R.string.send_text);
        } else {
            title = getResources().getString(R.string.modify_work_text);
            right = getResources().getString(R.string.modify_text);
            setViewData();
        }
        mTitle.setText(title);
        mTitleRight.setText(right);
        mTitleRight.setVisibility(View.VISIBLE);
    }

    private void showCourse(String course) {
        mCourseTv.setText(course);
    }

    private void setStartDate(String date) {
        mStartDateTv.setText(date);
    }


    private void setEndDate(String date) {
        mEndDateTv.setText(date);
    }

    private void setMembers(String member) {
        mMemberTv.setText(member);
    }

    private void setSelectedMember(String members) {
        mSelectedMemberTv.setText(members);
    }

    /**
     * Joins the nikeName of each member with commas and strips the last comma, so two members A
     * and B give "A,B," and then "A,B". An empty list leaves the text as it was.
     */
    private void setSelectedMember(List<ClazzMember> clazzMembers) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < clazzMembers.size(); i++) {
            String name = (clazzMembers.get(i)).nikeName;
            sb.append(name).append(",");
        }
        if (sb.length() > 0) {
            String names = sb.substring(0, sb.length() - 1);
            mSelectedMemberTv.setText(names);
        }
    }

    private void setEvaluate(String evaluate) {
        mEvaluateTv.setText(evaluate);
    }


    private void setProficien(String proficien, String hint) {
        mProficienTv.setText(proficien);
        mProficienTv.setHint(hint);
    }


    /**
     * Fills the form from mActivityBean. Both mActivityBean and the presenter must exist here,
     * since setTitleView calls this during initView.
     */
    private void setViewData() {
        mTitleEdt.setText(mActivityBean.getTitle());
        edit_speak_content.setText(mActivityBean.getContent());

        List<ImageInfo> imgs = mActivityBean.getPictureList();
        if (imgs != null && imgs.size() > 0) {
            // Stored pictures are turned into picker items through the presenter; getDeleteImgId
            // later compares them with what is still selected.
            List<ImageItem> images = getPresenter().getAlreadyImgs(imgs, imagePicker);
            adapter.setImages(images);
        }

        // The course whose id matches the stored course id has its name shown; if several match,
        // the last one stays on screen.
        for (int i = 0; coursesBeans != null && i < coursesBeans.size(); i++) {
            if ((coursesBeans.get(i).getIdentification() == mActivityBean.getCourseId())) {
                String coureseName = coursesBeans.get(i).getName();
                showCourse(coureseName);
            }
        }

        // An empty end time shows the permanent text and leaves mEndDate empty. Any other value is
        // shown and also stored, so the date check in setStartOrEndDate can use it.
        String endDate = mActivityBean.getEndTime();
        if (TextUtils.isEmpty(endDate)) {
            setEndDate("永久");
        } else {
            setEndDate(endDate);
            mEndDate = endDate;
        }

        // selet_type is set first so the stored begin time takes the start-date branch. An empty
        // text makes it use dateDesc, and this also runs the check against the end date loaded
        // just above.
        selet_type = START_DATE;
        setStartOrEndDate(mActivityBean.getBeginTime(), "");

        // "0" means all members; any other value loads the saved student list through the
        // presenter and lists their names.
        String specifyStudent = mActivityBean.getSpecifyStudent();
        if ("0".equals(specifyStudent)) {
            setMembered("全体成员");
        } else {
            setMembered("指定人参与");
            mSelectStudents = getPresenter().getAlreadyMember(mActivityBean.getUserList());
            setSelectedMember(mSelectStudents);
        }

        String specifyTeacher = mActivityBean.getSpecifyTeacher();
        if ("0".equals(specifyTeacher)) {
            setEvaluate("全体成员");
        } else {
            setEvaluate("指定人参与");
            mProficienRl.setVisibility(View.VISIBLE);
            // The stored user id must be a decimal long, or Long.parseLong throws. The presenter
            // looks it up to show the reviewer's name, and the same id becomes userId for the next
            // edit.
            ClazzMember clazzMember = getPresenter().getAlreadyEvaluate(Long.parseLong(mActivityBean.getUserId()));
            setProficien(clazzMember.nikeName, "");
            this.specifyTeacher = "1";
            userId = Long.parseLong(mActivityBean.getUserId());
        }

        // Only "1" shows the score row with the switch turned on. mScoreable is set here as well
        // as the switch state, so the value sent matches what is shown.
        String scoreable = mActivityBean.getScoreable();
        if ("1".equals(scoreable)) {
            mMarkLayout.setVisibility(View.VISIBLE);
            mMarkBtn.setState(true);
            mScoreable = "1";
        } else {
            mScoreable = "0";
        }

    }

    /**
     * One popup serves three lists. type chooses the data source and also, inside the callback,
     * which setter gets the picked string. An unknown type shows an empty list.
     */
    private void showSelectPicker(final int type) {
        List<String> pickerStageData = new ArrayList<>();
        if (type == COURSE_PICKER) {
            pickerStageData = getPresenter().getCoursesName(coursesBeans);
        } else if (type == MEMBER_PICKER) {
            pickerStageData = getPresenter().getMemberSelect();
        } else if (type == EVALUATE_PICKER) {
            pickerStageData = getPresenter().getEvaluateSelect();
        }
        SinglePickerPopWin pickerPopWin = new SinglePickerPopWin.Builder(
                this, new SinglePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(String strData) {
                if (type == COURSE_PICKER) {
                    showCourse(strData);
                } else if (type == MEMBER_PICKER) {
                    setMembered(strData);
                } else if (type == EVALUATE_PICKER) {
                    setEvaluateed(strData);
                }
            }
        }).dataList(pickerStageData)
                .build();
        pickerPopWin.showPopWin(this);
    }

    /**
     * The all-members choice hides the selected-students row and resets its text, hint and list.
     * Any other choice shows that row, scrolls down to it and sets specifyStudent to "1".
     */
    private void setMembered(String strData) {
        setMembers(strData);
        if ("全体成员".equals(strData)) {
            mSelectedRl.setVisibility(View.GONE);
            specifyStudent = "0";
            setSelectedMember("");
            mSelectedMemberTv.setHint("请选择");
            if (mSelectStudents != null) mSelectStudents.clear();
        } else {
            mSelectedRl.setVisibility(View.VISIBLE);
            mHandler.sendEmptyMessage(SCROLLVIEW_DOWN);
            specifyStudent = "1";
        }
    }

    /**
     * Three outcomes. The named-expert choice shows the expert and score rows and waits for an
     * expert to be picked before it sets userId. The self-only choice uses the signed-in user's id
     * from TApplication. Any other value hides both rows and sets userId and specifyTeacher back
     * to 0 and "0".
     */
    private void setEvaluateed(String strData) {
        setEvaluate(strData);
        if ("指定专家".equals(strData)) {
            mProficienRl.setVisibility(View.VISIBLE);
            mMarkLayout.setVisibility(View.VISIBLE);
            mHandler.sendEmptyMessage(SCROLLVIEW_DOWN);
            specifyTeacher = "1";
        } else if ("仅本人".equals(strData)) {
            mProficienRl.setVisibility(View.GONE);
            mMarkLayout.setVisibility(View.VISIBLE);
            mHandler.sendEmptyMessage(SCROLLVIEW_DOWN);
            specifyTeacher = "1";
            setProficien("", "请选择");
            userId = TApplication.getInstance().userId;
        } else {
            mProficienRl.setVisibility(View.GONE);
            mMarkLayout.setVisibility(View.GONE);
            specifyTeacher = "0";
            setProficien("", "请选择");
            userId = 0 ;
        }
    }

    /**
     * These centre-button texts mark "now" for the start date and "permanent" for the end date;
     * setStartOrEndDate compares picker text with them.
     */
    private String mCenterText1 = "立即", mCenterText2 = "永久";
    /**
     * The start date defaults to the current date, so a form sent without picking one starts now.
     */
    private String mStartDate = StrUtils.getCurrentDate();
    /**
     * An empty end date is what gets sent for a permanent item.
     */
    private String mEndDate = "";
    private int selet_type;

    /**
     * A picked centre text of "立即" (now) stores the current date but shows "立即". "永久" shows the
     * text and clears mEndDate.
     */
    private void setStartOrEndDate(String dateDesc, String text) {
        // The centre button's text, not dateDesc, tells the shortcut apart from a real date, so a
        // date equal to today still counts as a plain date.
        if (selet_type == START_DATE) {
            if (!TextUtils.isEmpty(text) && mCenterText1.equals(text)) {
                mStartDate = StrUtils.getCurrentDate();
                setStartDate(text);
            } else {
                mStartDate = dateDesc;
                setStartDate(dateDesc);
            }
        } else {  // END_DATE
            if (!TextUtils.isEmpty(text) && mCenterText2.equals(text)) {    // 默认结束时间
                mEndDate = "";
                setEndDate(text);
            } else {
                mEndDate = dateDesc;
                setEndDate(dateDesc);
            }
        }

        // The check is skipped while the end text shows the permanent text, since there is no end
        // date to compare then.
        if (!mEndDateTv.getText().toString().trim().equals(mCenterText2)) {
            int d = StrUtils.compareDate(mStartDate, mEndDate) ;
            Log.i("info", TAG + "- d = " + d + " /mStartDate= " + mStartDate + " /mEndDate= " + mEndDate);
            // compareDate returning 1 is taken as start after end. Only the date just picked is
            // cleared and its stored value goes back to the default.
            if (d == 1) {
                if (selet_type == START_DATE) {
                    setStartDate("");
                    mStartDate = StrUtils.getCurrentDate();
                } else {
                    setEndDate("");
                    mEndDate = "";
                }
                showToast("结束时间必须大于开始时间，请重新选择");
            }
        }
    }

    /**
     * selet_type has to be set before the popup opens, because the shared date callback reads it
     * once a date is picked.
     */
    private void showDatePicker(int type, String text) {
        selet_type = type;
        if (mDayPickerPopWin == null) initDatePicker();
        // One popup serves both dates; only its centre button text changes, to "立即" for the start
        // date and "永久" for the end date.
        mDayPickerPopWin.setCentreBtn(text);
        mDayPickerPopWin.showPopWin(this);
    }

    // 创建 作业
    private void createWork() {
        // Each check throws InputNullException with its message, which the catch shows as a toast,
        // so the first failed check stops the send. The course id comes from matching the shown
        // course name; with no match it stays 0.
        try {
            String title = mTitleEdt.getText().toString().trim();
            StrUtils.checkEditString(mTitleEdt, "请输入标题");
            StrUtils.checkString(title.length() <= 30, "标题不能超过30字");
            String content = edit_speak_content.getText().toString().trim();
            StrUtils.checkEditString(edit_speak_content, "请输入内容");
            StrUtils.checkString(content.length() <= 500, "内容不能超过300字");

            StrUtils.checkEditString(mCourseTv, "请选择课程");
            String coursesName = mCourseTv.getText().toString().trim();
            long courseId = 0 ;
            for (int i = 0; i < coursesBeans.size(); i++) {
                if(coursesBeans.get(i).getName().equals(coursesName)){
                    courseId = coursesBeans.get(i).getIdentification();
                }
            }

            // Only tells the presenter whether any image is selected; the images are not passed
            // here.
            boolean z = !imagePicker.getSelectedImages().isEmpty();

            // userId goes as a string and is "0" when no reviewer applies; mEndDate is empty for a
            // permanent item.
            getPresenter().createWork(title, content, "HOMEWORK", ""+courseId, z,
                    mStartDate, mEndDate, specifyStudent, specifyTeacher, ""+userId, mScoreable, mSelectStudents);

        } catch (InputNullException e) {
            e.printStackTrace();
            showToast(e.getMessage());
        }
    }

    // 重新编辑 作业
    private void resetWork() {
        // The same checks and course lookup as createWork. The existing item's id and the removed
        // server images are sent as well.
        try {
            String title = mTitleEdt.getText().toString().trim();
            StrUtils.checkEditString(mTitleEdt, "请输入标题");
            StrUtils.checkString(title.length() <= 30, "标题不能超过30字");
            String content = edit_speak_content.getText().toString().trim();
            StrUtils.checkEditString(edit_speak_content, "请输入内容");
            StrUtils.checkString(content.length() <= 500, "内容不能超过300字");

            StrUtils.checkEditString(mCourseTv, "请选择课程");
            String coursesName = mCourseTv.getText().toString().trim();
            long courseId = 0 ;
            for (int i = 0; i < coursesBeans.size(); i++) {
                if(coursesBeans.get(i).getName().equals(coursesName)){
                    courseId = coursesBeans.get(i).getIdentification();
                }
            }
            boolean z = !imagePicker.getSelectedImages().isEmpty();

            getPresenter().resetWork("" + mActivityBean.getIdentification(), title, content, "HOMEWORK", "" + courseId, z,
                    mStartDate, mEndDate, specifyStudent, specifyTeacher, "" + userId, mScoreable, mSelectStudents,
                    getDeleteImgId());

        } catch (InputNullException e) {
            e.printStackTrace();
            showToast(e.getMessage());
        }

    }

    /**
     * Removes from the picker's selection the entries whose mimeType is "net", leaving images
     * picked on the device.
     */
    private List<ImageItem> getSelectImages() {
        List<ImageItem> imageItems = imagePicker.getSelectedImages();
        for (int i = 0; i < imageItems.size(); i++) {
            ImageItem image = imageItems.get(i);
            if ("net".equals(image.mimeType)) {
                imageItems.remove(image);
            }
        }
        return imageItems;
    }

    /**
     * Starts with every server image id the presenter holds and removes each one whose id matches
     * the name of a selected "net" image. With ids a, b and c, and a and c still selected, the
     * result is b, the image the user removed.
     */
    private List<String> getDeleteImgId() {
        ArrayList<ImageItem> imageItems = imagePicker.getSelectedImages();
        List<String> netImageIds = getPresenter().getNetImageIds();
        List<String> tempId = new ArrayList<>();
        tempId.addAll(netImageIds);
        for (int i = 0; i < imageItems.size(); i++) {
            if (imageItems.size() > 0) {
                if ("net".equals((imageItems.get(i)).mimeType)) {
                    for (int j = 0; j < netImageIds.size(); j++) {
                        if (netImageIds.get(j).equals(imageItems.get(i).name)) {
                            tempId.remove(netImageIds.get(j));
                        }
                    }
                }
            }
        }
        return tempId;
    }

    /**
     * The strings "0" and "1", and userId, are sent to the presenter as they stand; setMembered,
     * setEvaluateed, setViewData and the expert result keep them in step with what the screen
     * shows.
     */
    private String specifyStudent = "0";  //0:全体成员，1：指定人参与
    private String specifyTeacher = "0"; //0:全体成员，1：指定专家或仅本人
    private String mScoreable = "0";  // 0:不计分，1:计分
    private long userId;

    @OnClick({R.id.send_work_course_layout, R.id.send_work_start_layout,
            R.id.send_work_end_layout, R.id.send_work_member_layout,
            R.id.send_work_selected_layout, R.id.send_work_evaluate_layout,
            R.id.send_work_proficien_layout, R.id.send_work_mark_layout,
            R.id.send_work_mark_iv, R.id.toggle_iv, R.id.right_tv})
    public void onClickView(View view) {
        // Both child screens open with request code 0; onActivityResult tells their answers apart
        // by result code. The mark row and switch have no case here.
        switch (view.getId()) {
            case R.id.send_work_course_layout:
                showSelectPicker(COURSE_PICKER);
                break;
            case R.id.send_work_start_layout:  // 开始日期 layout
                showDatePicker(START_DATE, "立即");
                break;
            case R.id.send_work_end_layout:   // 结束日期 layout
                showDatePicker(END_DATE, "永久");
                break;
            case R.id.send_work_selected_layout:
                Intent studentAct = new Intent(SendWorkActivity.this, SelectStudentActivity.class);
                startActivityForResult(studentAct, 0);
                break;
            case R.id.send_work_member_layout:  //  参加成员layout
                showSelectPicker(MEMBER_PICKER);
                break;
            case R.id.send_work_evaluate_layout:
                showSelectPicker(EVALUATE_PICKER);
                break;
            case R.id.send_work_proficien_layout:  // 请专家 layout
                Intent experAct = new Intent(this, SelectExpertActivity.class);
                startActivityForResult(experAct, 0);
                break;
            // The button text that setTitleView set chooses create or edit, so the send string
            // resource and that method have to stay in step.
            case R.id.right_tv:
                String right = mTitleRight.getText().toString().trim();
                if (right.equals(getResources().getString(R.string.send_text))) {
                    createWork();
                } else {
                    resetWork();
                }
                break;
            case R.id.toggle_iv:
                finish();
                break;
        }
    }

    /**
     * Picker kinds passed to showSelectPicker; they are compared only within this class.
     */
    private final int COURSE_PICKER = 1, MEMBER_PICKER = 2, EVALUATE_PICKER = 3;
    /**
     * Result codes the student and expert screens are expected to return; onActivityResult
     * switches on them.
     */
    public final static int RESULT_STUDENT = 10;
    public final static int RESULT_EXPERT = 11;
    private List<CoursesBean> coursesBeans;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatch is on the result code, not the request code. Any other result code, such as a
        // cancel, changes nothing.
        switch (resultCode) {
            case RESULT_STUDENT:
                mSelectStudents = SelectStudentUtil.getInstance().getSelectMember();
                // A null or empty selection puts the prompt text back, so the row never shows a
                // blank.
                if (mSelectStudents != null && mSelectStudents.size() == 0 || mSelectStudents == null) {
                    setSelectedMember("请选择");
                    return;
                }
                setSelectedMember(mSelectStudents);
                break;
            case RESULT_EXPERT:
                // The expert arrives as a parcelable extra; when present, its memberid becomes
                // userId, which is sent as the reviewer.
                Bundle bundle = data.getExtras();
                ClazzMember expert = bundle.getParcelable("SELECT_EXPERT");
                if (expert != null) {
                    setProficien(expert.nikeName, "");
                    userId = expert.memberid;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The selection singleton lives beyond this screen, so it is cleared here and the next
        // screen starts with no students chosen.
        SelectStudentUtil.getInstance().clearSelectMember();
    }

}
