/*
 * Shows the signed-in student's study summary: the total score, a pass or fail stamp once training
 * has ended, and a SituationView built from the student's activity items. Creating the screen
 * shows a loading dialog and asks the presenter for statistics for the current uid. The
 * presenter's success callback calls setData, which fills the header and passes the merged item
 * list to SituationType to build the view. Pull-to-refresh sends the same request again. Taps on
 * items go through the SituationClickListener installed in setData: most open a screen for that
 * item type, while resource and discussion taps post an EventBus event and close this screen.
 */
package com.open.face2facestudent.business.studysituation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.chenenyu.router.annotation.Route;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.TextViewUtils;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facecommon.exam.StudyExamActivity;
import com.open.face2facecommon.factory.eventbus.JumpToDiscussBus;
import com.open.face2facecommon.factory.eventbus.JumpToResourceBus;
import com.open.face2facecommon.factory.studysituation.ActivityItemType;
import com.open.face2facecommon.factory.studysituation.OnlineCourseItem;
import com.open.face2facecommon.factory.studysituation.StudentStudySituation;
import com.open.face2facecommon.integral.GradeSetListActivity;
import com.open.face2facecommon.live.LivingSendMessageActivity;
import com.open.face2facecommon.live.PersonLivingListActivity;
import com.open.face2facecommon.picwall.PicWallDirectoryActivity;
import com.open.face2facecommon.rule.SettingOrShowRuleActivity;
import com.open.face2facecommon.sign.StudySignRecoderActivity;
import com.open.face2facecommon.studysituation.SituationType;
import com.open.face2facecommon.studysituation.SituationView;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.group.SpeakListActivity;
import com.open.face2facestudent.business.log.MyLogActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * 我的学情界面
 */
@Route("mystudysituationactivity")
@RequiresPresenter(MyStudySituationPresenter.class)
public class MyStudySituationActivity extends BaseActivity<MyStudySituationPresenter> implements View.OnClickListener {

    private TextView mScroeTypeTv, mTitleTv, mScoreTv, mRightTv;
    private ImageView mToggleIv, mPassImg;
    private SituationView mMySituationView;
    private PtrClassicFrameLayout mPtrLayout;
    private NestedScrollView mRootScrollview;
    /**
     * Makes the scroll-to-online-course jump happen at most once per activity instance, so later
     * refreshes keep the user's scroll position.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_study_situation);
        initView();
    }

    private void initView() {
        mRightTv = (TextView) findViewById(R.id.right_tv);
        mRightTv.setOnClickListener(this);
        mToggleIv = (ImageView) findViewById(R.id.toggle_iv);
        mToggleIv.setOnClickListener(this);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mPtrLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_layout);

        mTitleTv.setText("我的学情");
        mRightTv.setText("排行榜");
        mRightTv.setVisibility(View.VISIBLE);

        mScoreTv = (TextView) findViewById(R.id.class_score_tv);
        mScroeTypeTv = (TextView) findViewById(R.id.scroe_type_tv);
        mPassImg = (ImageView) findViewById(R.id.class_score_pass_status);
        mMySituationView = (SituationView) findViewById(R.id.MySituationView);
        // On pull, the same statistics request is started again and the refresh indicator is
        // closed straight away, before the response arrives; the new data reaches the screen
        // through setData.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                getPresenter().userLearnStatisticsByUserId(TApplication.getInstance().getUid());
                if (!isFinishing() && mPtrLayout != null) {
                    mPtrFrame.refreshComplete();
                }
            }
        });
        mRootScrollview = (NestedScrollView) findViewById(R.id.root_scrollview);
        // Runs 100 ms after initView and puts the scroll view back at the top.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRootScrollview.scrollTo(0, 0);
            }
        }, 100);
        // This dialog is dismissed by the presenter in both its success and error callbacks, so it
        // never stays up after the first response.
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().userLearnStatisticsByUserId(TApplication.getInstance().getUid());
    }

    /**
     * Called from the presenter on each successful load, including refreshes. A null result
     * returns at once and keeps whatever the screen already shows.
     */
    public void setData(StudentStudySituation situation) {
        if (situation == null) {
            return;
        }
        // The stamp appears only after checkTrainingEndTime reports that today is past the end
        // date. A passingStatus of 1 picks the qualified image and 0 the unqualified one. Any
        // other value makes the view visible without setting a new image.
        if (getPresenter().checkTrainingEndTime(situation.getTrainingEndDate())) {
            mPassImg.setVisibility(View.VISIBLE);
            if (situation.getPassingStatus() == 1) {
                mPassImg.setImageResource(R.mipmap.img_study_qualified_hege);
            } else if (situation.getPassingStatus() == 0) {
                mPassImg.setImageResource(R.mipmap.img_study_unqualified_no);
            }
        } else {
            mPassImg.setVisibility(View.INVISIBLE);
        }
        // Appends the unit, then shrinks only that unit to 16dp; for example, a totalGrade of 85
        // shows "85" at the view's own size followed by a smaller "分".
        String totalGradeStr = situation.totalGrade + "分";
        SpannableHelper helper = new SpannableHelper(totalGradeStr);
        mScoreTv.setText(helper.partTextSize("分", ScreenUtils.dip2px(MyStudySituationActivity.this, 16)));
        mScroeTypeTv.setText(getResources().getString(R.string.assess_rule_text));
        mScroeTypeTv.setTextColor(getResources().getColor(R.color.yellow_sign));
        TextViewUtils.setDrawablesRight(mScroeTypeTv, R.mipmap.icon_studysituation_rule);
        // This makes the rule label open SettingOrShowRuleActivity through onClick.
        mScroeTypeTv.setOnClickListener(this);
        double n = situation.finishRate;
        // The jump to the online-course section happens only on the first load, only when the
        // launching intent has the boolean extra params1 set to true, and only when
        // onlineCourseItem is present. If that item is empty, isFirst stays true, so a later
        // refresh that does bring course data can still jump.
        if (isFirst && !EmptyUtil.isEmpty(getIntent()) && getIntent().getBooleanExtra("params1", false)) {
            if (!EmptyUtil.isEmpty(situation.onlineCourseItem)) {
                final View layout = mMySituationView.findViewById(R.id.net_course_ll);
                // The Runnable is posted to the main thread, so it runs after the rest of setData,
                // including dataFiltrate below, has filled the view.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRootScrollview.scrollTo(0, layout.getTop());
                    }
                }, 100);
                isFirst = false;
            }
        }
        // A new listener replaces the old one on every load.
        toSomeWhereBySituationTyoe();
        // Items are merged in a fixed order: sync, then async, then manual. This combined list is
        // what SituationType receives.
        List<ActivityItemType> listsSums = new ArrayList<ActivityItemType>();
        listsSums.addAll(situation.getSyncItems());
        listsSums.addAll(situation.getAsyncItems());
        listsSums.addAll(situation.getManuallyItems());
        OnlineCourseItem courseinfoItem = situation.onlineCourseItem;
        if (courseinfoItem != null) {
            // The course item is passed on as null when both minimum learn times are zero or less,
            // meaning there is no online-course requirement. For example, 0 and 0 drops it, while
            // 0 and 30 keeps it.
            if (courseinfoItem.minRequiredCourseLearnTime <= 0 && courseinfoItem.minOptionalCourseLearnTime <= 0) {
                courseinfoItem = null;
            }
        }
        SituationType st = new SituationType();
        st.dataFiltrate(situation, courseinfoItem, listsSums, mMySituationView);
    }

    /**
     * @param intent params1 有就传值  没有就不传  params2  activity 数据
     */
    private void intActList(Intent intent, String params1, ActivityItemType params2) {
        // Shared by the StudyListActivity routes and the exam route. params1 carries the type tag
        // (HOMEWORK, VOTE, and so on), params2 carries the tapped item, and params3 is always the
        // int 1 here.
        intent.putExtra("params1", params1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("params2", params2);
        bundle.putInt("params3", 1);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void toSomeWhereBySituationTyoe() {
        // Each handler first logs a TongjiUtil event under its own id, then opens the matching
        // screen or, for unsupported types, shows a toast.
        mMySituationView.setSituationClickListener(new SituationView.SituationClickListener() {
            @Override
            public void toHomeWork(ActivityItemType data) {
                TongjiUtil.tongJiOnEvent(mContext, "id_learn_homework");
                Intent intent = new Intent(MyStudySituationActivity.this, StudyListActivity.class);
                intActList(intent, "HOMEWORK", data);
            }

            @Override
            public void toEachMarkHomeWork(ActivityItemType data) {
                TongjiUtil.tongJiOnEvent(mContext, "id_bodyStudy_assessmentHomework_click");
                Intent intent = new Intent(MyStudySituationActivity.this, StudyListActivity.class);
                intActList(intent, "REVIEWHOMEWORK", data);
            }


            @Override
            public void toEvaluation(ActivityItemType data) {
                TongjiUtil.tongJiOnEvent(mContext, "id_learn_evaluate");
                Intent intent = new Intent(MyStudySituationActivity.this, StudyListActivity.class);
                intActList(intent, "EVALUATION", data);
            }

            @Override
            public void toVote(ActivityItemType data) {
                TongjiUtil.tongJiOnEvent(mContext, "id_bodyStudy_vote_click");
                Intent intent = new Intent(MyStudySituationActivity.this, StudyListActivity.class);
                intActList(intent, "VOTE", data);
            }

            @Override
            public void toQuestionnaire(ActivityItemType data) {
                TongjiUtil.tongJiOnEvent(mContext, "id_bodyStudy_questionnaire_click");
                Intent intent = new Intent(MyStudySituationActivity.this, StudyListActivity.class);
                intActList(intent, "QUESTIONNAIRE", data);
            }

            @Override
            public void toReflection(ActivityItemType data) {
                TongjiUtil.tongJiOnEvent(mContext, "id_learn_rethink");
                Intent intent = new Intent(MyStudySituationActivity.this,
                        StudyListActivity.class);
                intActList(intent, "INTROSPECTION", data);
            }

            @Override
            public void toExam(ActivityItemType data) {
                TongjiUtil.tongJiOnEvent(mContext, "id_count_examStudentStudyStatistics");
                Intent intent = new Intent(MyStudySituationActivity.this, StudyExamActivity.class);
                // The exam screen also gets params4, the second user id, on top of the shared
                // extras that intActList adds.
                intent.putExtra("params4", TApplication.getInstance().getUserId_2());
                intActList(intent, "EXAM", data);
            }

            @Override
            public void toNetCourse(StudentStudySituation situation) {
            }

            @Override
            public void toResource(ActivityItemType data, String params) {
                TongjiUtil.tongJiOnEvent(mContext, "id_learn_resource");
                // The resource view is not opened from here. The event carries params to whatever
                // subscribes to it, and this screen then closes itself.
                EventBus.getDefault().post(new JumpToResourceBus(params));
                finish();
            }

            @Override
            public void toManagerResource(ActivityItemType data, String params) {

            }

            @Override
            public void toSign(ActivityItemType data) {
                TongjiUtil.tongJiOnEvent(mContext, "id_learn_sign");
                Intent intent = new Intent(mContext, StudySignRecoderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("params2", data);/**数据*/
                // Here params3 is the uid as a String, unlike intActList, which puts the int 1
                // under the same key.
                bundle.putString("params3", TApplication.getInstance().getUid() + "");/**id*/
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void toLog(ActivityItemType data) {
                TongjiUtil.tongJiOnEvent(mContext, "id_learn_log");
                Intent intent = new Intent(mContext, MyLogActivity.class);
                // MyLogActivity gets only the int extra params1 = 1; the tapped item is not passed
                // on.
                intent.putExtra("params1", 1);
                startActivity(intent);
            }

            @Override
            public void toLiving(ActivityItemType data) {
                TongjiUtil.tongJiOnEvent(mContext, "id_bodyStudy_liveLessonsclick");
                Intent intent = new Intent(mContext, PersonLivingListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("params2", data);
                bundle.putString("params3", TApplication.getInstance().getUid() + "");
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void toliveSendMessage(ActivityItemType data) {
                Intent intent = new Intent(mContext, LivingSendMessageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("params2", data);
                bundle.putString("params3", TApplication.getInstance().getUid() + "");
                intent.putExtras(bundle);
                startActivity(intent);
            }


            @Override
            public void toPhotowall(ActivityItemType data) {
                TongjiUtil.tongJiOnEvent(mContext, "id_bodyStudy_photo_click");
                Intent intent = new Intent(mContext, PicWallDirectoryActivity.class);
                startActivity(intent);
            }

            @Override
            public void toDiscuss(ActivityItemType data) {
                TongjiUtil.tongJiOnEvent(mContext, "id_bodyStudy_discussionGroup_click");
                // Same pattern as resources: the event carries a fixed "DISSCUSS" tag, and this
                // screen then closes.
                EventBus.getDefault().post(new JumpToDiscussBus("DISSCUSS"));
                finish();
            }

            @Override
            public void toTopic(ActivityItemType data) {
                TongjiUtil.tongJiOnEvent(mContext, "id_bodyStudy_sendInvitation_click");
                Intent intent = new Intent(mContext, SpeakListActivity.class);
                startActivity(intent);
            }

            @Override
            public void toTopicComment(ActivityItemType data) {
                // Comment items open the same SpeakListActivity as toTopic and log the same event
                // id.
                TongjiUtil.tongJiOnEvent(mContext, "id_bodyStudy_sendInvitation_click");
                Intent intent = new Intent(mContext, SpeakListActivity.class);
                startActivity(intent);
            }

            @Override
            public void toOther(ActivityItemType data, String typeName) {
                // Item types this screen cannot handle show a toast that names typeName and asks
                // the user to upgrade.
                ToastUtils.showShort("当前版本不支持" + typeName + "功能，请升级到最新版本");
            }

            @Override
            public void toGradeSet(ActivityItemType data) {
                Intent intent = new Intent(mContext, GradeSetListActivity.class);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Handles three views: the back icon closes the screen, the right title text opens the
        // ranking list, and the rule label opens the rule screen.
        switch (v.getId()) {
            case R.id.toggle_iv:
                finish();
                break;
            case R.id.right_tv:
                startActivity(new Intent(this, StudySitustionListActivity.class));
                break;
            case R.id.scroe_type_tv:
                startActivity(new Intent(this, SettingOrShowRuleActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean isBlackFontStatusEnabled() {
        return false;
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

}
