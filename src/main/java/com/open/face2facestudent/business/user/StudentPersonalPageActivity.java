/*
 * Shows another user's profile page and, when allowed, a button that opens a chat with that user.
 * onCreate reads the target user id and a chat flag from the intent, binds the views and asks the
 * presenter to load the user. loadSucess then fills the fields and picks which rows and buttons to
 * show from the user's role, the chat flag and whether the user is the logged-in one. It also
 * caches some users as class members in the local database. The id in toChatUsername and the
 * loaded userInfo are the state that the click handler later relies on.
 */
package com.open.face2facestudent.business.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.renlarel.factory.bean.ClassEntity;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.im.EaseUserUtils;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.member.MemberManagementActivity;
import com.open.face2facestudent.ease.ChatActivity;
import com.open.face2facestudent.presenter.StudentPersonalPagePresenter;
import com.open.face2facestudent.utils.AvatarHelper;
import com.open.face2facestudent.utils.CommityUtils;
import com.open.face2facestudent.utils.PreferencesHelper;

@Route(value = "studentpersonalpageactivity")
@RequiresPresenter(StudentPersonalPagePresenter.class)
public class StudentPersonalPageActivity extends BaseActivity<StudentPersonalPagePresenter> {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.personal_iamge)
    SimpleDraweeView personalIamge;
    @BindView(R.id.personal_name)
    TextView personalName;
    @BindView(R.id.gender_text)
    TextView genderText;
    @BindView(R.id.person_gender_layout)
    RelativeLayout personGenderLayout;
    @BindView(R.id.xueduan_text)
    TextView xueduanText;
    @BindView(R.id.person_xueduan_layout)
    RelativeLayout personXueduanLayout;
    @BindView(R.id.xueke_text)
    TextView xuekeText;
    @BindView(R.id.person_xueke_layout)
    RelativeLayout personXuekeLayout;
    @BindView(R.id.intime_text)
    TextView intimeText;
    @BindView(R.id.person_intime_layout)
    RelativeLayout personIntimeLayout;
    @BindView(R.id.rl_loginname)
    RelativeLayout rl_loginname;
    @BindView(R.id.mobile_layout)
    RelativeLayout mobile_layout;
    @BindView(R.id.rl_loginname_line)
    View rl_loginname_line;
    @BindView(R.id.banji_text)
    TextView banjiText;
    @BindView(R.id.role)
    TextView roleImageView;
    RelativeLayout person_role_layout;
    RelativeLayout person_unit_layout;
    @BindView(R.id.touch_he)
    TextView touch_he;
    @BindView(R.id.app_status)
    ImageView app_status;
    @BindView(R.id.person_unit_text)
    TextView person_unit_text;
    String toChatUsername;
    boolean ISSTARTCHAT;
    UserBean userInfo;
    TextView role_text;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is set because initView checks toChatUsername and ISSTARTCHAT
        // straight after binding.
        getIntentData();
        setContentView(R.layout.activity_personal_page_else);
        ButterKnife.bind(this);
        initView();
        // The cache is cleared after the request starts, so any avatar or name lookups later in
        // the chat are read fresh rather than from stale entries.
        EaseUserUtils.clearCache();
    }

    private void getIntentData() {
        // The id of the profiled user, which is also the chat target; an empty value stops loading
        // in initView.
        toChatUsername = getIntent().getStringExtra("userId");
        ISSTARTCHAT = getIntent().getBooleanExtra("isStartChat", false);

    }

    private void initView() {
        // These three views carry no @BindView, so the binder leaves them alone and they are
        // looked up by hand here; loadSucess uses them, so this must run before any load result
        // arrives.
        person_role_layout = (RelativeLayout) findViewById(R.id.person_role_layout);
        person_unit_layout = (RelativeLayout) findViewById(R.id.person_unit_layout);
        role_text = (TextView) findViewById(R.id.role_text);
        rl_loginname.setVisibility(View.GONE);
        mobile_layout.setVisibility(View.GONE);
        rl_loginname_line.setVisibility(View.GONE);

        // Falls back to the router's bundle keys when the plain "userId" extra is absent, so the
        // page works whether it is opened by an explicit intent or by the
        // "studentpersonalpageactivity" route.
        if (TextUtils.isEmpty(toChatUsername) && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            toChatUsername = bundle.getString("params1");
            ISSTARTCHAT = bundle.getBoolean("params2");
        }
        // With no id there is nothing to load or chat with, so the chat button is hidden and no
        // request or loading view is started.
        if (TextUtils.isEmpty(toChatUsername)) {
            showToast("联系人id为空");
            touch_he.setVisibility(View.GONE);
            return;
        }
        // The loading view shown here is dismissed only at the end of loadSucess.
        DialogManager.getInstance().showNetLoadingView(mContext);
        String username = toChatUsername;
        if (!TextUtils.isEmpty(username)) {
            getPresenter().getList(username);
        } else {
            DialogManager.getInstance().dismissNetLoadingView();
            showToast("联系人id为空");
        }
    }


    /**
     * Receives the loaded user and decides the chat button from the role and the chat flag.
     * STUDENT, CLAZZMANAGER, PROFESSOR and PROJECTADMIN show it only when ISSTARTCHAT is true;
     * ORGADMIN and ADMIN always hide it; any other role leaves it as it is. For example, a
     * PROFESSOR opened with isStartChat=false ends with the button gone.
     */
    public void loadSucess(UserBean user) {
        userInfo = user;
        String role = user.getRole();

        //学生和其他角色显示的信息不一样
        if ("STUDENT".equals(role)) {
            xueduanText.setText(user.getLearningStage());
            person_unit_text.setText(user.getWorkPlace());
            xuekeText.setText(user.getSubject());
            intimeText.setText(user.getCreateDate());
            personXueduanLayout.setVisibility(View.VISIBLE);
            person_unit_layout.setVisibility(View.VISIBLE);
            personXuekeLayout.setVisibility(View.VISIBLE);
            personIntimeLayout.setVisibility(View.VISIBLE);
            touch_he.setVisibility(View.VISIBLE);
            if (!ISSTARTCHAT) {
                touch_he.setVisibility(View.GONE);
            }
        } else {
            person_role_layout.setVisibility(View.VISIBLE);
            if (role.equals("CLAZZMANAGER")) {
                role_text.setText("班主任");
                touch_he.setVisibility(View.VISIBLE);
                if (!ISSTARTCHAT) {
                    touch_he.setVisibility(View.GONE);
                }
            } else if (role.equals("PROFESSOR")) {
                role_text.setText("专家");
                touch_he.setVisibility(View.VISIBLE);
                if (!ISSTARTCHAT) {
                    touch_he.setVisibility(View.GONE);
                }
            } else if (role.equals("ORGADMIN")) {
                role_text.setText("管理员");
                touch_he.setVisibility(View.GONE);
            } else if (role.equals("PROJECTADMIN")) {
                role_text.setText("管理员");
                touch_he.setVisibility(View.VISIBLE);
                if (!ISSTARTCHAT) {
                    touch_he.setVisibility(View.GONE);
                }
            } else if ("ADMIN".equals(role)) {
                role_text.setText("管理员");
                touch_he.setVisibility(View.GONE);
            }
        }
        // The logged-in user as stored in preferences; matching identifications mean the page is
        // your own, and the chat button is hidden whatever the role said.
        UserBean userBean = PreferencesHelper.getInstance().getBean(UserBean.class);
        if (userBean != null) {
            if (user.getIdentification() == userBean.getIdentification()) {
                touch_he.setVisibility(View.GONE);
            }
        }
        //本地库添加一条缓存数据
        if (user.getStatus() == 1 && userBean != null) {
            if (!user.getRole().equals("ORGADMIN") && !user.getRole().equals("ADMIN")) {
                DBManager.saveClazzMember(user.getName(), user.getMiniAvatar(), TApplication.getInstance().getClazzId(), user.getRole(), user.getIdentification(), user.getAppStatus(), user.getWorkPlace(), userBean.getUsername(), userBean.getPhone());
                MemberManagementActivity.refresh = true;
            }
        }
        //加载头像
        new AvatarHelper().initAvatarNoClick(mContext, personalIamge, user.getMiniAvatar(), role);

        personalName.setText(user.getName());
        genderText.setText(user.getSex());
        // The class name comes from the stored current class, not from the loaded user, and is
        // left unchanged when none is stored.
        if (PreferencesHelper.getInstance().getBean(ClassEntity.class) != null)
            banjiText.setText(PreferencesHelper.getInstance().getBean(ClassEntity.class).name);

        CommityUtils.setRole(roleImageView, user.getRole());

        // An app status of 1 selects the active contact icon; any other value selects the inactive
        // one.
        if (user.getAppStatus() == 1) {
            app_status.setImageResource(R.mipmap.img_phone_linkman);
        } else {
            app_status.setImageResource(R.mipmap.img_phone_linkman_nor);
        }
        DialogManager.getInstance().dismissNetLoadingView();
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

    /**
     * Back closes the page. The avatar opens the full image only after a user has loaded. The chat
     * button opens ChatActivity for toChatUsername with chatType 1.
     */
    @OnClick({R.id.btn_back, R.id.personal_iamge, R.id.touch_he})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.personal_iamge:
                if (userInfo != null) {
                    ScreenUtils.onImgClick(StudentPersonalPageActivity.this, userInfo.getAvatar(), userInfo.getMiniAvatar(), userInfo.getRole(), personalIamge);
                }
                break;
            case R.id.touch_he:
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("userId", toChatUsername);
                intent.putExtra("chatType", 1);
                startActivity(intent);
                break;
        }
    }
}
