/*
 * Shows one user's profile screen. It reads a user id from the launching intent, asks the
 * presenter to load that user, and fills the header, role rows, contact details and activity
 * counters when the presenter calls back loadSucess. When the loaded user is the logged-in one,
 * the edit icons appear, the row clicks are wired, and the profile is saved to preferences and
 * announced over EventBus. Edits go out either through picker popups that call presenter modify
 * methods, answered by modifySucess and modifyXueDuanSucess, or through child activities whose
 * results come back in onActivityResult. A new avatar is picked, compressed and uploaded through
 * the COS TransferManager the presenter supplies, and the presenter then reports back via
 * uploadAvatarSucess.
 */
package com.open.face2facestudent.business.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.renlarel.base.BaseApplication;
import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.common.view.imagepicker.bean.ImageItem;
import com.renlarel.common.view.imagepicker.ui.ImageGridActivity;
import com.renlarel.common.view.wheelview.SinglePickerPopWin;
import com.renlarel.factory.bean.ClassEntity;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.factory.bean.UserStatisticsBean;
import com.renlarel.permission.GrantedListener;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.Config;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.FileUtils;
import com.renlarel.utils.ImageCompressUtils;
import com.renlarel.utils.IntegralFormatUtils;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.SdkCompat;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.open.face2facecommon.OnOSSInfoListener;
import com.open.face2facecommon.entity.OSSInfoBean;
import com.open.face2facecommon.factory.eventbus.EventBusEvents;
import com.open.face2facecommon.im.EaseUserUtils;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.main.EventUpdateUserinfo;
import com.open.face2facestudent.business.member.MemberManagementActivity;
import com.open.face2facestudent.ease.ChatActivity;
import com.open.face2facestudent.factory.enumeration.ModifyUserInfoEnum;
import com.open.face2facestudent.presenter.StudentPersonalPresenter;
import com.open.face2facestudent.utils.AvatarHelper;
import com.open.face2facestudent.utils.PreferencesHelper;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.TransferManager;

import java.util.ArrayList;
import java.util.List;

import net.opacapp.multilinecollapsingtoolbar.AppBarStateChangeListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Class describe：个人信息
 */
@Route(value = "studentpersonalctivity")
@RequiresPresenter(StudentPersonalPresenter.class)
public class StudentPersonalActivity extends BaseActivity<StudentPersonalPresenter> implements View.OnClickListener {

    /**
     * Used only as the log tag for LogUtil calls in this class.
     */
    private String TAG = getClass().getSimpleName();
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_loginname)
    TextView tv_loginname;
    @BindView(R.id.app_status)
    ImageView app_status;
    @BindView(R.id.person_gender_layout)
    RelativeLayout personGenderLayout;
    @BindView(R.id.person_xueke_layout)
    RelativeLayout personXuekeLayout;
    @BindView(R.id.person_xueduan_layout)
    RelativeLayout personXueduanLayout;
    @BindView(R.id.person_intime_layout)
    RelativeLayout personIntimeLayout;
    @BindView(R.id.gender_text)
    TextView genderText;
    @BindView(R.id.xueke_text)
    TextView xuekeText;
    @BindView(R.id.xueduan_text)
    TextView xueduanText;
    @BindView(R.id.intime_text)
    TextView intimeText;
    @BindView(R.id.personal_name)
    TextView personalName;
    @BindView(R.id.banji_text)
    TextView banjiText;
    @BindView(R.id.personal_iamge)
    SimpleDraweeView personalIamge;


    @BindView(R.id.iv_edit_phone)
    ImageView ivEditPhone;
    @BindView(R.id.iv_edit_sex)
    ImageView ivEditSex;
    @BindView(R.id.iv_edit_unit)
    ImageView ivEditUnit;
    @BindView(R.id.person_unit_text)
    TextView person_unit_text;
    RelativeLayout person_unit_layout;
    RelativeLayout person_role_layout;
    TextView role_text;
    private ImageView switchIv;
    private ImageView iv_edit_xueke;
    private ImageView iv_edit_xueduan;


    @BindView(R.id.touch_he)
    TextView touch_he;

    /**
     * These request codes are only compared against requestCode in onActivityResult; the launches
     * in this class pass ModifyUserInfoEnum values or 99 as their request codes.
     */
    final int REQUEST_NAME = 100;
    final int REQUEST_PHONE = 200;
    final int REQUEST_UNIT = 300;

    /**
     * Id of the user whose profile is shown and who is the chat peer. It comes from the "userId"
     * extra, or from the "params1" extra when that is empty.
     */
    String toChatUsername;
    /**
     * Set only in initView, when no currentUserId was given, to the same value as toChatUsername;
     * onActivityResult reuses it to reload the profile.
     */
    String identification;
    String currentUserId;
    String currentDesc;
    /**
     * Stays null until the presenter's first loadSucess, which is why the click handler checks it
     * before use.
     */
    UserBean userInfo;
    /**
     * Decides whether the chat button stays visible for roles that may be chatted with; it
     * defaults to false when the intent lacks the flag.
     */
    boolean ISSTARTCHAT;
    private TextView mTitleTv;
    private AppBarLayout appBarLayout;
    private ImageView mBackBtn;
    private View mTopLayout;
    private View mHalfBg;
    private TextView groupTv;
    private TextView integralTv;
    private TextView rankTv;


    private TextView homework_tv;
    private TextView homeworkComtv;
    private TextView vote_tv;
    private TextView qa_tv;
    private TextView evaluate_tv;
    private TextView introspection_tv;
    private TextView log_tv;
    private TextView sign_tv;
    private TextView topic_tv;
    private TextView discuss_tv;
    private TextView pic_tv;
    private TextView leave_tv;
    private TextView clazz_info_tv;

    private Toolbar tb_toolbar;
    private RelativeLayout clazzLayout;
    private ImageView uploadhead_img;
    /**
     * Option lists for the two picker popups, built in initView. The picked string is sent to the
     * presenter unchanged, so list order is only display order.
     */
    List<String> pickerStageData;
    List<String> xueduanStageData;
    /**
     * These hold the last picked value between the picker callback and the presenter's success
     * callback, which writes the value into the matching text view.
     */
    private String selectSex;
    private String selectXueDuan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        setContentView(R.layout.activity_student_personal);
        ButterKnife.bind(this);
        initView();
        // The toolbar is looked up before initSystemBar, which hands it to the immersion bar as
        // the title bar.
        tb_toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        initSystemBar();
        EaseUserUtils.clearCache();
    }

    /**
     * Both currentUserId and the chat flag fall back to defaults here; initView may later re-read
     * "params1" and "params2" from the extras bundle if "userId" is missing.
     */
    private void getIntentData() {
        currentUserId = getIntent().getStringExtra("params1");
        toChatUsername = getIntent().getStringExtra("userId");
        ISSTARTCHAT = getIntent().getBooleanExtra("isStartChat", false);
    }

    /**
     * mImmersionBar is not declared here, so it comes from BaseActivity; titleBar receives the
     * toolbar found in onCreate.
     */
    private void initSystemBar() {
        mImmersionBar
                .titleBar(tb_toolbar)
                .init();
    }



    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

    /**
     * Looks up the views that ButterKnife does not bind, fills the picker lists, and installs two
     * app bar listeners. It then resolves which user id to load and starts the presenter request
     * behind a loading spinner.
     */
    private void initView() {

        mBackBtn = (ImageView) findViewById(R.id.back_iv);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        groupTv = (TextView) findViewById(R.id.group_tv);
        integralTv = (TextView) findViewById(R.id.integral_tv);
        rankTv = (TextView) findViewById(R.id.rank_tv);
        person_unit_layout = (RelativeLayout) findViewById(R.id.person_unit_layout);
        person_role_layout = (RelativeLayout) findViewById(R.id.person_role_layout);
        role_text = (TextView) findViewById(R.id.role_text);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        mBackBtn = (ImageView) findViewById(R.id.back_iv);
        mTopLayout = findViewById(R.id.top_layout);
        mHalfBg = findViewById(R.id.half_bg);
        homework_tv = (TextView) findViewById(R.id.homework_tv);
        homeworkComtv = (TextView) findViewById(R.id.homework_com_tv);
        vote_tv = (TextView) findViewById(R.id.vote_tv);
        qa_tv = (TextView) findViewById(R.id.qa_tv);
        evaluate_tv = (TextView) findViewById(R.id.evaluate_tv);
        introspection_tv = (TextView) findViewById(R.id.introspection_tv);
        log_tv = (TextView) findViewById(R.id.log_tv);
        sign_tv = (TextView) findViewById(R.id.sign_tv);
        topic_tv = (TextView) findViewById(R.id.topic_tv);
        discuss_tv = (TextView) findViewById(R.id.discuss_tv);
        pic_tv = (TextView) findViewById(R.id.pic_tv);
        leave_tv = (TextView) findViewById(R.id.leave_tv);
        clazz_info_tv = (TextView) findViewById(R.id.clazz_info_tv);
        clazzLayout = (RelativeLayout) findViewById(R.id.person_clazz_layout);
        switchIv = (ImageView) findViewById(R.id.clazz_switch_iv);
        iv_edit_xueke = (ImageView) findViewById(R.id.iv_edit_xueke);
        iv_edit_xueduan = (ImageView) findViewById(R.id.iv_edit_xueduan);
        uploadhead_img = (ImageView) findViewById(R.id.uploadhead_img);

        // Gender choices in the order the gender picker shows them.
        pickerStageData = new ArrayList<>();
        pickerStageData.add("男");
        pickerStageData.add("女");

        // Learning-stage choices for the stage picker, shown in this order.
        xueduanStageData = new ArrayList<>();
        xueduanStageData.add("高中");
        xueduanStageData.add("初中");
        xueduanStageData.add("小学");
        xueduanStageData.add("幼儿园");


        // In the collapsed state the title is shown in black with the dark back icon. Any other
        // non-expanded state hides the title and switches to the white back icon. EXPANDED changes
        // nothing, so the views keep whatever the last state set.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state != State.EXPANDED) {
                    if (state == State.COLLAPSED) {
                        mTitleTv.setTextColor(getResources().getColor(R.color.black));
                        mBackBtn.setImageResource(R.mipmap.icon_back_allclass);
                        mTitleTv.setVisibility(View.VISIBLE);
                    } else {
                        mTitleTv.setTextColor(getResources().getColor(R.color.white));
                        mTitleTv.setVisibility(View.GONE);
                        mBackBtn.setImageResource(R.mipmap.icon_back_allclass_white);
                    }
                }
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // i is the vertical offset, 0 when fully expanded and down to minus the total
                // scroll range when collapsed. With a range of 300 and an offset of -150, alpha =
                // 1 - 150/300 = 0.5. The checks below clamp alpha into 0..1.
                float alpha = 1 - Math.abs(i * 1.0f) / appBarLayout.getTotalScrollRange();
                if (alpha < 0) {
                    alpha = 0;
                }

                if (alpha > 1) {
                    alpha = 1f;
                }

                mTopLayout.setAlpha(alpha);
            }
        });

        // Fallback for callers that pass the peer id as "params1" and the chat flag as "params2"
        // instead of "userId" and "isStartChat".
        if (TextUtils.isEmpty(toChatUsername)) {
            Bundle bundle = getIntent().getExtras();
            toChatUsername = bundle.getString("params1");
            ISSTARTCHAT = bundle.getBoolean("params2");
        }
        // With no id at all, the method returns before the spinner is shown and before any
        // request, and the chat button is hidden.
        if (TextUtils.isEmpty(toChatUsername)) {
            showToast("联系人id为空");
            touch_he.setVisibility(View.GONE);
            return;
        }
        // The spinner shown here is dismissed at the end of loadSucess, or in the branch below
        // when there is nothing to load.
        DialogManager.getInstance().showNetLoadingView(mContext);

        // An explicit currentUserId wins; otherwise the chat peer id doubles as the id to load and
        // is kept in identification for later reloads.
        if (!TextUtils.isEmpty(currentUserId)) {
            getPresenter().getList(currentUserId);
        } else {
            identification = toChatUsername;
            if (!TextUtils.isEmpty(identification)) {
                getPresenter().getList(identification);
            } else {
                DialogManager.getInstance().dismissNetLoadingView();
                showToast("联系人id为空");
            }
        }
    }

    /**
     * Presenter callback with the loaded user. It first sets role-specific rows and chat-button
     * visibility, then own-profile controls, then the common header, contact and counter fields.
     * Example: role "CLAZZMANAGER" with ISSTARTCHAT false shows the role row with its label, hides
     * the chat button and calls setManagerCount.
     */
    public void loadSucess(UserBean userInfo) {
        //设置用户信息
        this.userInfo = userInfo;
        String role = userInfo.getRole();
        if (PreferencesHelper.getInstance().getBean(UserBean.class).getRole().equals("PROFESSOR") || role.equals("STUDENT")) {

        }
        LogUtil.i(TAG, "role = " + role);
        // Only the STUDENT role shows the stage, workplace, subject and join-date rows; every
        // other role shows the role row instead.
        if ("STUDENT".equals(role)) {
            xueduanText.setText(userInfo.getLearningStage());
            person_unit_text.setText(userInfo.getWorkPlace());
            xuekeText.setText(userInfo.getSubject());
            intimeText.setText(userInfo.getCreateDate());

            personXueduanLayout.setVisibility(View.VISIBLE);
            person_unit_layout.setVisibility(View.VISIBLE);
            personXuekeLayout.setVisibility(View.VISIBLE);
            personIntimeLayout.setVisibility(View.VISIBLE);

            // The chat button is shown and then hidden again unless the screen was opened with the
            // start-chat flag; the same pattern repeats for the CLAZZMANAGER, PROFESSOR and
            // PROJECTADMIN roles.
            touch_he.setVisibility(View.VISIBLE);
            if (!ISSTARTCHAT) {
                touch_he.setVisibility(View.GONE);
            }
        } else {//非学生角色
            person_role_layout.setVisibility(View.VISIBLE);
            if (role.equals("CLAZZMANAGER")) {
                role_text.setText("班主任");

                touch_he.setVisibility(View.VISIBLE);
                if (!ISSTARTCHAT) {
                    touch_he.setVisibility(View.GONE);
                }
                setManagerCount(userInfo);
            } else if (role.equals("PROFESSOR")) {
                role_text.setText("专家");

                touch_he.setVisibility(View.VISIBLE);
                if (!ISSTARTCHAT) {
                    touch_he.setVisibility(View.GONE);
                }
            } else if (role.equals("ORGADMIN")) {
                // ORGADMIN and ADMIN hide the chat button whatever ISSTARTCHAT says.
                role_text.setText("管理员");
                touch_he.setVisibility(View.GONE);
            } else if (role.equals("PROJECTADMIN")) {
                role_text.setText("管理员");

                touch_he.setVisibility(View.VISIBLE);
                if (!ISSTARTCHAT) {
                    touch_he.setVisibility(View.GONE);
                }
                setManagerCount(userInfo);
            } else if ("ADMIN".equals(role)) {
                role_text.setText("管理员");

                touch_he.setVisibility(View.GONE);
            }
        }

        // Own-profile branch: the loaded user matches the logged-in id held by TApplication. It
        // reveals the edit icons, wires the editable rows to onClick, and hides the chat button
        // even if the role branch above showed it. It also caches the user in preferences and
        // posts the name so other screens can update.
        if (userInfo.getIdentification() == TApplication.getInstance().getUserId_2()) {
            ivEditSex.setVisibility(View.VISIBLE);
            ivEditPhone.setVisibility(View.VISIBLE);
            ivEditUnit.setVisibility(View.VISIBLE);
            switchIv.setVisibility(View.VISIBLE);
            iv_edit_xueke.setVisibility(View.VISIBLE);
            iv_edit_xueduan.setVisibility(View.VISIBLE);

            personalName.setOnClickListener(this);
            mobile_layout.setOnClickListener(this);
            personGenderLayout.setOnClickListener(this);
            person_unit_layout.setOnClickListener(this);
            clazzLayout.setOnClickListener(this);
            personXuekeLayout.setOnClickListener(this);
            personXueduanLayout.setOnClickListener(this);

            touch_he.setVisibility(View.GONE);
            userInfo.getMiniAvatar();
            uploadhead_img.setVisibility(View.VISIBLE);
            PreferencesHelper.getInstance().saveBean(userInfo);
            EventBus.getDefault().post(new EventBusEvents.UpdateStuNameEvent(userInfo.getName()));
        }

        // For a user with status 1 whose role is neither ORGADMIN nor ADMIN, this sets the static
        // refresh flag on MemberManagementActivity.
        if (userInfo.getStatus() == 1
                && !userInfo.getRole().equals("ORGADMIN")
                && !userInfo.getRole().equals("ADMIN")) {
            MemberManagementActivity.refresh = true;
        }
        // The avatar is drawn from the small avatar URL, with the role passed along to
        // AvatarHelper.
        AvatarHelper avatarHelper = new AvatarHelper();
        avatarHelper.initAvatarNoClick(mContext, personalIamge, userInfo.getMiniAvatar(), role);

        mTitleTv.setText(userInfo.getName());
        personalName.setText(userInfo.getName());
        genderText.setText(userInfo.getSex());
        // The class name comes from the cached ClassEntity in preferences, not from the loaded
        // user.
        clazz_info_tv.setText(PreferencesHelper.getInstance().getBean(ClassEntity.class).name);
        String localPhone = userInfo.getPhone();
        tv_phone.setText(localPhone);
        tv_loginname.setText(userInfo.getUsername());
        // An app status of 1 selects the first icon; any other value selects the second.
        if (userInfo.getAppStatus() == 1) {
            app_status.setImageResource(R.mipmap.img_phone_personalstudent);

        } else {
            app_status.setImageResource(R.mipmap.img_phone_linkman_nor);
        }
        // INVISIBLE keeps the group label's space in the layout when there is no group name,
        // whereas GONE would collapse it.
        if (!TextUtils.isEmpty(userInfo.getGroupName())) {
            groupTv.setText(userInfo.getGroupName());
            groupTv.setVisibility(View.VISIBLE);
        } else {
            groupTv.setVisibility(View.INVISIBLE);
        }
        // The raw integral value is formatted by IntegralFormatUtils before the label prefix is
        // added.
        String intetgralStr = IntegralFormatUtils.getIntegral(userInfo.getIntegral());
        integralTv.setText("积分:" + intetgralStr);
        // The rank string resource is a format string that receives the user's rank as its
        // argument.
        rankTv.setText(getResources().getString(R.string.rank, userInfo.getRank()));
        setStatesData(userInfo.getUserStatistics());
        // This also runs after the reloads started from onActivityResult, which show no spinner of
        // their own.
        DialogManager.getInstance().dismissNetLoadingView();
    }

    /**
     * Fills the twelve counters from the statistics bean; a null bean leaves them at their layout
     * defaults. Appending an empty string turns each count into a String, so TextView.setText
     * treats it as text rather than as a string resource id.
     */
    private void setStatesData(UserStatisticsBean userStatisticsBean) {
        if (userStatisticsBean != null) {
            homeworkComtv.setText(userStatisticsBean.getReviewHomeworkFinishedCount() + "");
            homework_tv.setText(userStatisticsBean.getHomeworkCount() + "");
            vote_tv.setText(userStatisticsBean.getVoteCount() + "");
            qa_tv.setText(userStatisticsBean.getQuestionnaireCount() + "");
            evaluate_tv.setText(userStatisticsBean.getEvaluationCount() + "");
            introspection_tv.setText(userStatisticsBean.getIntrospectionCount() + "");
            log_tv.setText(userStatisticsBean.getUserLogCount() + "");
            sign_tv.setText(userStatisticsBean.getSignCount() + "");
            topic_tv.setText(userStatisticsBean.getTopicCount() + "");
            discuss_tv.setText(userStatisticsBean.getDiscussCount() + "");
            pic_tv.setText(userStatisticsBean.getPhotowallCount() + "");
            leave_tv.setText(userStatisticsBean.getLeaveMessageCount() + "");
        }
    }

    @Override
    @OnClick({R.id.back_iv, R.id.touch_he, R.id.personal_iamge, R.id.tv_phone,
            R.id.person_gender_layout, R.id.person_xueke_layout, R.id.person_xueduan_layout})
    public void onClick(View v) {
        // The gender, subject and stage rows are wired on every profile but edit the logged-in
        // user, so they act only on the own profile, as loadSucess's edit controls do.
        if ((v.getId() == R.id.person_gender_layout || v.getId() == R.id.person_xueke_layout || v.getId() == R.id.person_xueduan_layout)
                && (userInfo == null || userInfo.getIdentification() != TApplication.getInstance().getUserId_2())) {
            return;
        }
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;

            // Opens BindPhoneActivity with the current number, using MODIFY_PHONE as the request
            // code; the new number comes back in onActivityResult.
            case R.id.mobile_layout:
                Intent intent = new Intent(mContext, BindPhoneActivity.class);
                intent.putExtra("type", ModifyUserInfoEnum.MODIFY_PHONE);
                intent.putExtra("value", "" + tv_phone.getText().toString());
                startActivityForResult(intent, ModifyUserInfoEnum.MODIFY_PHONE.getValue());
                break;

            case R.id.person_gender_layout:
                showGenderDialog();
                break;

            // Subject and unit edits go through ModifyUserInfoActivity with the trimmed current
            // text as the starting value; each result is matched by its own enum request code.
            case R.id.person_xueke_layout:
                Intent xuekeintent = new Intent(mContext, ModifyUserInfoActivity.class);
                xuekeintent.putExtra("type", ModifyUserInfoEnum.MODIFY_XUEKE);
                xuekeintent.putExtra("value", "" + xuekeText.getText().toString().trim());
                startActivityForResult(xuekeintent, ModifyUserInfoEnum.MODIFY_XUEKE.getValue());
                break;

            case R.id.person_xueduan_layout:
                showStageDialog();
                break;

            case R.id.person_unit_layout:
                Intent unitIntent = new Intent(mContext, ModifyUserInfoActivity.class);
                unitIntent.putExtra("type", ModifyUserInfoEnum.MODIFY_UNIT);
                unitIntent.putExtra("value", "" + person_unit_text.getText().toString().trim());
                startActivityForResult(unitIntent, ModifyUserInfoEnum.MODIFY_UNIT.getValue());
                break;

            // Passes the logged-in user cached in preferences, not the displayed userInfo, to
            // SwitchClassActivity.
            case R.id.person_clazz_layout:
                Intent clazzIntent = new Intent(StudentPersonalActivity.this, SwitchClassActivity.class);
                clazzIntent.putExtra("USER", PreferencesHelper.getInstance().getBean(UserBean.class));
                startActivity(clazzIntent);
                break;

            // Opens a chat with the displayed user's id and chat type 1.
            case R.id.touch_he:
                Intent chatIntent = new Intent(mContext, ChatActivity.class);
                chatIntent.putExtra("userId", toChatUsername);
                chatIntent.putExtra("chatType", 1);
                startActivity(chatIntent);
                break;
            // Tapping the avatar on the own profile, when the loaded id equals the cached user's
            // id, asks for storage permission and then opens the image picker under request code
            // 99. On another user's profile it opens ScreenUtils' image viewer. Nothing happens
            // before the profile has loaded or when no user is cached.
            case R.id.personal_iamge:
                if (userInfo != null) {
                    UserBean userBean = PreferencesHelper.getInstance().getBean(UserBean.class);
                    if (userBean != null) {
                        if (userInfo.getIdentification() == userBean.getIdentification()) {
                            requestPermission(Config.getPermissionHint("android.permission.WRITE_EXTERNAL_STORAGE"), new GrantedListener<List<String>>() {
                                @Override
                                public void permissionSuccess(List<String> data) {
                                    TongjiUtil.tongJiOnEvent(StudentPersonalActivity.this, "id_portrait");
                                    ImagePicker.getInstance().setShowCamera(true);
                                    TApplication.getInstance().changePickerModeAndClear(false, 1);
                                    Intent intent = new Intent(mContext, ImageGridActivity.class);
                                    startActivityForResult(intent, 99);
                                }
                            }, SdkCompat.getSdCardPermission());
                        } else {
                            ScreenUtils.onImgClick(this, userInfo.getAvatar(), userInfo.getMiniAvatar(), userInfo.getRole(), personalIamge);
                        }
                    }
                }
                break;

            // ACTION_DIAL only opens the dialer with the number filled in and places no call, so
            // no call permission is requested.
            case R.id.tv_phone:
                Intent intent1 = new Intent(Intent.ACTION_DIAL);
                intent1.setData(Uri.parse("tel:" + tv_phone.getText().toString()));
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    /**
     * Shared AvatarHelper used by uploadAvatarSucess; loadSucess creates its own local instance.
     */
    private AvatarHelper avatarHelper = new AvatarHelper();
    /**
     * Bound by ButterKnife like the fields at the top; loadSucess attaches the click listener to
     * this row for the own profile.
     */
    @BindView(R.id.mobile_layout)
    RelativeLayout mobile_layout;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!EmptyUtil.isEmpty(data)) {
            String result = data.getStringExtra("params1");
            switch (requestCode) {
                case REQUEST_NAME:
                    personalName.setText(result);
                    break;
                case REQUEST_PHONE:
                    tv_phone.setText(result);
                    break;
                case REQUEST_UNIT:
                    person_unit_text.setText(result);
                    break;
            }
            // The reload uses the same id choice as initView: currentUserId first, then
            // identification.
            if (!TextUtils.isEmpty(currentUserId)) {
                getPresenter().getList(currentUserId);
            } else {
                getPresenter().getList(identification);
            }
        }
        // 1004: images returned from the picker
        if (resultCode == 1004) {
            // 99 is the request code used when the picker is opened from the avatar tap.
            if (data != null && requestCode == 99) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images == null || images.isEmpty()) {
                    showToast(R.string.select_pick_none);
                } else {
                    // Only the first returned image is used. A scaled copy is written, and its
                    // path is stored on the item as compressUrl before the presenter checks its
                    // dimensions.
                    String path = images.get(0).path;
                    String comperPicPath = ImageCompressUtils.getScaledImage(BaseApplication.getInstance().getApplicationContext(), path, 620, 760);
                    images.get(0).compressUrl = comperPicPath;
                    getPresenter().checkImgHeightAndWidth(images.get(0));
                    // The presenter fetches upload credentials for the "USER_AVATAR" purpose and
                    // calls back with a TransferManager and the bucket info; the upload starts
                    // only then.
                    getPresenter().asyncGetOSSTokenclient("USER_AVATAR", new OnOSSInfoListener() {
                        @Override
                        public void onOSSloadSuccess(TransferManager transferManager, OSSInfoBean mOSSInfoBean) {
                            // The upload spinner appears only once credentials have arrived; the
                            // failure path below dismisses it.
                            DialogManager.getInstance().showNetLoadingView(mContext, "头像上传中...");
                            // The object key is the bucket's object directory followed by the file
                            // name FileUtils derives from the compressed path.
                            String objectKey = FileUtils.getFileNameFromPath(comperPicPath);
                            transferManager.upload(mOSSInfoBean.getBucket(),
                                    mOSSInfoBean.getObjectDir() + objectKey, comperPicPath, "")
                                    .setCosXmlResultListener(new CosXmlResultListener() {
                                @Override
                                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                                    // The uploaded object's access URL goes to the presenter's
                                    // upLoadAvatar, whose success reaches uploadAvatarSucess.
                                    String remoteUrl = result.accessUrl;
                                    getPresenter().upLoadAvatar(remoteUrl);
                                    LogUtil.i(TAG, "remoteUrl = " + remoteUrl);

                                }

                                @Override
                                public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                                    // The COS listener reports either a client-side exception or a
                                    // service-side exception; whichever is non-null is printed
                                    // before the retry toast.
                                    if (exception != null) {
                                        exception.printStackTrace();
                                    } else if (serviceException != null) {
                                        serviceException.printStackTrace();
                                    }
                                    DialogManager.getInstance().dismissNetLoadingView();
                                    showToast("上传失败,请重试");
                                }
                            });
                        }

                    });
                }
            } else {
                showToast(R.string.select_pick_none);
            }
        }
        // Each edit result is applied only when the request code and the result code both equal
        // the same ModifyUserInfoEnum value; the new text is read from the "requestData" extra.
        if (requestCode == ModifyUserInfoEnum.MODIFY_PHONE.getValue() && resultCode == ModifyUserInfoEnum.MODIFY_PHONE.getValue()) { //修改手机号
            tv_phone.setText("" + data.getStringExtra("requestData"));
        }
        if (requestCode == ModifyUserInfoEnum.MODIFY_XUEKE.getValue() && resultCode == ModifyUserInfoEnum.MODIFY_XUEKE.getValue()) {//修改学科
            xuekeText.setText("" + data.getStringExtra("requestData"));
        }
        if (requestCode == ModifyUserInfoEnum.MODIFY_UNIT.getValue() && resultCode == ModifyUserInfoEnum.MODIFY_UNIT.getValue()) {//修改学校
            person_unit_text.setText("" + data.getStringExtra("requestData"));
        }


    }

    /**
     * Stores the pick in selectSex before calling the presenter, so that modifySucess can show it
     * once the server accepts the change.
     */
    private void showGenderDialog() {
        SinglePickerPopWin singlePickerPopWin = new SinglePickerPopWin.Builder(mContext, new SinglePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(String selectedString) {
                selectSex = selectedString;
                getPresenter().modifySex(selectedString);
            }
        }).dataList(pickerStageData).build();
        singlePickerPopWin.showPopWin(this);
    }

    /**
     * Same flow as the gender picker, using the stage list, selectXueDuan and the presenter's
     * modifyXueDuan.
     */
    private void showStageDialog() {
        SinglePickerPopWin singlePickerPopWin = new SinglePickerPopWin.Builder(mContext, new SinglePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(String selectedString) {
                selectXueDuan = selectedString;
                getPresenter().modifyXueDuan(selectedString);
            }
        }).dataList(xueduanStageData).build();
        singlePickerPopWin.showPopWin(this);
    }

    /**
     * Presenter callback after a sex change succeeds; it shows the value most recently picked in
     * the gender popup.
     */
    public void modifySucess() {
        genderText.setText(selectSex);
        showToast("修改成功");
    }

    /**
     * Presenter callback after a learning-stage change succeeds; it shows the value most recently
     * picked in the stage popup.
     */
    public void modifyXueDuanSucess() {
        xueduanText.setText(selectXueDuan);
        showToast("修改成功");
    }

    /**
     * Presenter callback after the avatar URL is saved. It hides the upload hint, redraws the
     * avatar from the returned user, replaces the cached user in preferences and posts
     * EventUpdateUserinfo. The toast adds the reward only when changeAvatorRewards is non-zero;
     * for example, 5 appends "+5积分".
     */
    public void uploadAvatarSucess(UserBean mData) {
        if (uploadhead_img.getVisibility() == View.VISIBLE) {
            uploadhead_img.setVisibility(View.GONE);
        }
        avatarHelper.initAvatarNoClick(mContext, personalIamge, mData.getMiniAvatar(), mData.getRole());
        PreferencesHelper.getInstance().saveBean(mData);
        EventBus.getDefault().post(new EventUpdateUserinfo(mData));
        showToast("上传头像成功" + (mData.changeAvatorRewards == 0 ? "" : "+" + mData.changeAvatorRewards + "积分"));
        TongjiUtil.tongJiOnEvent(this, "id_portraitok");
    }

    /**
     * Called from loadSucess for the CLAZZMANAGER and PROJECTADMIN roles only.
     */
    private void setManagerCount(UserBean userInfo) {
    }
}
