/*
 * Shows the profile of a class manager or expert. onCreate takes the "userId" extra, keeps the
 * part after its last dot as the identification, and asks the presenter to load that user.
 * loadSucess then caches the loaded UserBean through DBManager and fills the views. The chat
 * button is hidden when the id is empty, when "isStartChat" is false, or when the id is the
 * current user's own; tapping it opens ChatActivity with the full userId.
 */
package com.open.face2facestudent.business.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.factory.bean.ClassEntity;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.main.ChatActivity;
import com.open.face2facestudent.presenter.ClazzmanagerOrProfessorPersonalPagePresenter;
import com.open.face2facestudent.utils.CommityUtils;
import com.open.face2facestudent.utils.PreferencesHelper;

/**
 * user点击某个班主任或者专家所得到的所有信息
 */
@RequiresPresenter(ClazzmanagerOrProfessorPersonalPagePresenter.class)
public class ClazzmanagerOrProfessorPersonalPageActivity extends BaseActivity<ClazzmanagerOrProfessorPersonalPagePresenter> {
    /**
     * Comes from the "isStartChat" extra and defaults to false, which hides the chat button.
     */
    boolean ISSTARTCHAT;
    @BindView(R.id.btn_back)
    ImageView btnBack;

    @BindView(R.id.personal_iamge)
    SimpleDraweeView personalIamge;
    @BindView(R.id.personal_name)
    TextView personalName;
    @BindView(R.id.gender_text)
    TextView genderText;
    @BindView(R.id.banji_text)
    TextView banjiText;
    @BindView(R.id.role)
    TextView roleImageView;
    @BindView(R.id.touch_he)
    TextView touch_he;
    @BindView(R.id.clazz_text)
    TextView clazz_text;
    @BindView(R.id.userapp_text)
    TextView userapp_text;
    /**
     * The full id including any prefix before the last dot; it is passed unchanged to
     * ChatActivity.
     */
    String toChatUsername;
    /**
     * Stays null until loadSucess runs, which is why the avatar click checks it first.
     */
    UserBean userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cp_personal_page);
        ButterKnife.bind(this);
        toChatUsername = getIntent().getStringExtra("userId");
        ISSTARTCHAT = getIntent().getBooleanExtra("isStartChat", false);
        // An empty id shows a toast and hides chat; neither the loading view nor any request is
        // started.
        if (TextUtils.isEmpty(toChatUsername)) {
            showToast("联系人id为空");
            touch_he.setVisibility(View.GONE);
        } else {
            if (!ISSTARTCHAT) touch_he.setVisibility(View.GONE);
            // The loading view is shown here, and every later path has to dismiss it: the
            // empty-identification branch does so directly, and loadSucess does so at its end.
            DialogManager.getInstance().showNetLoadingView(mContext);
            // For example, "user.123" gives "123", and an id with no dot gives lastIndexOf -1 + 1
            // = 0, so the whole string is used; a trailing dot gives "" and leads to the else
            // branch.
            String identification = toChatUsername.substring(toChatUsername.lastIndexOf(".") + 1);
            // The current user's id is turned into a string so the comparison is between strings;
            // viewing your own page hides the chat button.
            if (identification.equals(TApplication.getInstance().userId + "")) {
                touch_he.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(identification)) {
                getPresenter().getList(identification);
            } else {
                DialogManager.getInstance().dismissNetLoadingView();
                showToast("联系人id为空");
            }
        }
    }

    public void loadSucess(UserBean userBean) {
        userInfo = userBean;
        // The member is cached under the current clazzId before any view is filled.
        DBManager.saveClazzMember(userBean.getName(), userBean.getMiniAvatar(), TApplication.getInstance().clazzId,
                userBean.getRole(), userBean.getIdentification(), userBean.getAppStatus(), userBean.getWorkPlace(), userBean.getUsername(), userBean.getPhone());

        // The null check keeps Uri.parse from receiving "null" text when no mini avatar is
        // present.
        if (userBean.getMiniAvatar() != null)
            personalIamge.setImageURI(Uri.parse("" + userBean.getMiniAvatar()));
        personalName.setText(userBean.getName());
        genderText.setText(userBean.getSex());
        // The class name is read from the ClassEntity stored in preferences, not from the loaded
        // user.
        clazz_text.setText(PreferencesHelper.getInstance().getBean(ClassEntity.class).name);
        //角色

        String role = userBean.getRole();
        CommityUtils.setRole(roleImageView, userBean.getRole());
        // Both ORGADMIN and PROJECTADMIN show the administrator label; any other role leaves
        // banjiText as it was.
        if (role.equals("CLAZZMANAGER")) {//班主任
            banjiText.setText("班主任");
        } else if (role.equals("PROFESSOR")) {//专家
            banjiText.setText("专家");
        } else if (role.equals("ORGADMIN")) {//管理员
            banjiText.setText("管理员");
        } else if (role.equals("PROJECTADMIN")) {//管理员
            banjiText.setText("管理员");
        }
        //是否为App用户
        if (userBean.getAppStatus() == 1) {
            userapp_text.setText("是");
        } else userapp_text.setText("否");
        // Dismissed after all the views are filled, which closes the loading view opened in
        // onCreate.
        DialogManager.getInstance().dismissNetLoadingView();

    }

    @OnClick({R.id.btn_back, R.id.touch_he, R.id.personal_iamge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.touch_he:
                TongjiUtil.tongJiOnEvent(mContext, "id_messageSend_click");
                Intent intent = new Intent(mContext, ChatActivity.class);
                // The full userId is sent, not the stripped identification, together with chatType
                // 1.
                intent.putExtra("userId", toChatUsername);
                intent.putExtra("chatType", 1);
                startActivity(intent);
                break;
            case R.id.personal_iamge:
               //查看大图
                if (userInfo != null) ScreenUtils.onImgClick(this, userInfo.getAvatar() + "", (ImageView) view);
                break;
        }
    }

}
