/*
 * Shows the discussion tab: a title bar with the user's avatar and an address-book link, a banner
 * that points to push notification settings, and a child ConversationListFragment that holds the
 * conversations. When the view is created it binds views, adds the child, asks
 * ConversationPresenter for the group lists and fills in the header. The presenter hands each list
 * back through updateGroupListInfo, which forwards it to the child. The other public methods also
 * only forward to the child and do nothing until it exists. The fragment stays subscribed to
 * EventBus from onCreate to onDestroy so that push events can re-check the banner.
 */
package com.open.face2facestudent.business.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlarel.factory.bean.UserBean;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.eventbus.PushNotificationsBus;
import com.open.face2facecommon.factory.subgroup.ChatGroupItem;
import com.open.face2facecommon.im.EaseUserUtils;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseFragment;
import com.open.face2facestudent.business.group.NotDisturbListActivity;
import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.utils.AvatarHelper;
import com.open.face2facestudent.utils.PreferencesHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描    述： 会话界面
 */
@RequiresPresenter(ConversationPresenter.class)
public class ConversationFragment extends BaseFragment<ConversationPresenter> {

    /**
     * Set in createChild and null before the view is created, which is why every forwarding method
     * checks it first.
     */
    public ConversationListFragment conversationListFragment = null;
    @BindView(R.id.order_content)
    LinearLayout orderContent;
    @BindView(R.id.right_tv)
    TextView tv_toTxl;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.layout_tishi)
    RelativeLayout layout_tishi;
    @BindView(R.id.toggle_iv)
    SimpleDraweeView iv_toggle;
    @BindView(R.id.new_point)
    ImageView new_point;
    @BindView(R.id.rl_headtop)
    View mTitleLayout;

    private AvatarHelper avatarHelper = new AvatarHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; EventBus throws if the same subscriber is
        // registered twice without unregistering.
        EventBus.getDefault().register(this);
    }

    /**
     * Called by both of the presenter's success callbacks; the list is dropped if the child was
     * never created.
     */
    public void updateGroupListInfo(List<ChatGroupItem> list){
        if(conversationListFragment!=null){
            conversationListFragment.addGroupInfoIntoMap(list);
        }
    }

    /**
     * A null argument falls back to the UserBean stored in preferences; if that is also null the
     * avatar is left as it was.
     */
    public void rsetHeadView(UserBean userBean) {
        if (userBean == null) {
            userBean = PreferencesHelper.getInstance().getBean(UserBean.class);
        }
        if (userBean != null) {
            avatarHelper.initAvatarNoClick(mContext, iv_toggle, userBean.getMiniAvatar(), userBean.getRole());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {//显示隐藏调用
        super.onHiddenChanged(hidden);
    }

    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_conversation;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Fills the @BindView fields, so it must run before any of them is used below.
        ButterKnife.bind(this, getView());
        // Creating the child first sets conversationListFragment before any group result can be
        // forwarded to it.
        createChild();
        title_tv.setText("讨论");

        // The presenter sends its requests only on the first call, so a recreated view does not
        // fetch the groups again.
        getPresenter().getGroupList();
        iv_toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs the host to be MainActivity; the keyboard is closed before the toggle
                // runs.
                MainActivity activity = (MainActivity) getActivity();
                ScreenUtils.closeKeybord(activity);
                activity.toggle();
            }
        });
        tv_toTxl.setText("通讯录");
        tv_toTxl.setVisibility(View.VISIBLE);
        tv_toTxl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, AddressBookActivity.class));
            }
        });
        initImmersionBar();
        initPushSetting();
        // Passes the activity's user info, and rsetHeadView uses the stored one when that is null.
        rsetHeadView(((MainActivity) getActivity()).getUserInfo());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Shows the banner only while the stored value is 1; any other value hides it.
     */
    private void initPushSetting() {
        if (PreferencesHelper.getInstance().getPushMessageTiShi() == 1) {
            layout_tishi.setVisibility(View.VISIBLE);
            layout_tishi.findViewById(R.id.go_setting).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, NotDisturbListActivity.class);
                    ConversationFragment.this.startActivity(intent);
                    // Storing 2 keeps the banner hidden on later checks, so it appears only until
                    // the user opens the settings once.
                    PreferencesHelper.getInstance().putPushMessageTiShi(2);
                    layout_tishi.setVisibility(View.GONE);
                }
            });
        } else {
            layout_tishi.setVisibility(View.GONE);
        }
    }


    /**
     * Re-checks the banner and reloads the list each time the base class asks for data.
     */
    @Override
    public void loadData() {
        super.loadData();
        initPushSetting();
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setRedPotinVisiblity(int visibility) {
        new_point.setVisibility(visibility);
    }

    public void refresh() {
        if (conversationListFragment != null) {
            conversationListFragment.refresh();
        }
    }

    private void createChild() {
        conversationListFragment = new ConversationListFragment();
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace removes whatever is already in order_content, so a second call swaps in a fresh
        // child. commit runs the change later, so the child's own views are not ready when this
        // method returns.
        transaction.replace(R.id.order_content, conversationListFragment);
        transaction.commit();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Places the status bar over mTitleLayout with dark text; init applies these settings, so
        // it has to come last.
        mImmersionBar.titleBar(mTitleLayout);
        mImmersionBar.statusBarDarkFont(true,0.2f).init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EaseUserUtils.clearCache();
        EventBus.getDefault().unregister(this);
    }

    /**
     * @Description: 推送消息接受回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushNotificationsBus(PushNotificationsBus pushNotificationsBus) {
        // Delivered on the main thread, so the banner views can be changed directly.
        initPushSetting();
    }


    /**
     * Does nothing when the child is missing or the id is null.
     */
    public void deleteConversationByGroupId(String groupId){
        if(conversationListFragment==null||groupId==null){
            return;
        }
        conversationListFragment.deleteConversationByGroupId(groupId);
    }


    public void refreshConversationByGroupId(String groupId) {
        if(conversationListFragment==null||groupId==null){
            return;
        }
        conversationListFragment.refreshConversationByGroupId(groupId);
    }

    /**
     * Asks the child to update its list; does nothing before the child exists.
     */
    public void updateForbibStatus(){
        if(conversationListFragment!=null){
            conversationListFragment.updateList();
        }
    }

}
