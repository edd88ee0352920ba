/*
 * Lists the student's classes, newest first, with a search box that filters them. Selecting a row
 * passes the class and its matching user record to selectClazz. It has two entry modes. With the
 * "params2" extra true, the classes and users come from the intent, and back is blocked until a
 * class is chosen. Otherwise they come from the presenter, which calls loadClazzListSucess. Either
 * way reSortList runs before initClazz, and userBeanList must be set before any row is tapped.
 */
package com.open.face2facestudent.business.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlarel.common.view.ClearEditText;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.factory.bean.ClassEntity;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.open.face2facecommon.user.SwitchClazzAdapter;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.utils.CommityUtils;
import com.open.face2facestudent.utils.PreferencesHelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@RequiresPresenter(TokenToMemberToEasechatPresenter.class)
public class SwitchClassActivity extends TokenToMemberToEasechatActivity<TokenToMemberToEasechatPresenter> {
    @BindView(R.id.class_list)
    RecyclerView classList;
    @BindView(R.id.ed_query)
    ClearEditText mClearEditText; //搜索框

    @BindView(R.id.no_data_view)
    LinearLayout mNoDataView;
    /**
     * True when the screen is a forced choice rather than an optional switch; dispatchKeyEvent
     * reads it.
     */
    boolean isFromSelect = false;


    /**
     * The users that each class row maps back to through its userid; the item click handler reads
     * it.
     */
    private List<UserBean> userBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_class_student);

        ButterKnife.bind(this);
        isFromSelect = getIntent().getBooleanExtra("params2", false);
        // In selection mode the left title area is hidden and back is swallowed, so picking a
        // class is the only way forward. The can-check-course preference is set to 1 only on this
        // path.
        if (isFromSelect) {//是选择班级进入
            initTitle("选择班级");
            if (leftLayout != null) {
                leftLayout.setVisibility(View.GONE);
            }
            userBeanList = (List<UserBean>) getIntent().getSerializableExtra("params1");
            List<ClassEntity> classzs = (List<ClassEntity>) getIntent().getSerializableExtra("CLAZZS");
            reSortList(classzs);
            LinearLayoutManager linearLayoutManager0 = new LinearLayoutManager(mContext);
            linearLayoutManager0.setOrientation(LinearLayoutManager.VERTICAL);
            classList.setLayoutManager(linearLayoutManager0);
            initClazz(classzs);
            PreferencesHelper.getInstance().saveCanCheckCourse(1);
        } else {
            initTitle("切换班级");
            LinearLayoutManager linearLayoutManager0 = new LinearLayoutManager(mContext);
            linearLayoutManager0.setOrientation(LinearLayoutManager.VERTICAL);
            classList.setLayoutManager(linearLayoutManager0);
            DialogManager.getInstance().showNetLoadingView(mContext);
            // The user id is turned into a string by concatenating it with an empty string; the
            // loading view is dismissed in initClazz.
            getPresenter().getClazzList(TApplication.getInstance().getUserId_2() + "", TApplication.getInstance().getToken());
        }
    }
    @Override
    public void loadClazzListSucess(List<UserBean> userBeenList) {
        this.userBeanList = userBeenList;

        // An empty or null list still goes through initClazz so the loading view is closed and the
        // empty toast shown.
        if (userBeenList != null && !userBeenList.isEmpty()) {
            List<ClassEntity> classzs = CommityUtils.getClzzListFromUserList(userBeenList);
            if (classzs != null) {
                reSortList(classzs);
                initClazz(classzs);
            }
        } else {
            initClazz(null);
        }
    }

    /**
     * 反转时间，最新的数据在界面上最前面
     *
     * @param classzsList
     */
    private void reSortList(List<ClassEntity> classzsList) {
        if (classzsList != null)
            Collections.sort(classzsList, new Comparator<ClassEntity>() {
                @Override
                public int compare(ClassEntity entity1, ClassEntity entity2) {
                    // Comparing entity2 to entity1 reverses the natural order of createDate, so
                    // the larger date comes first. For example, entries created in 2019 and 2021
                    // end up with 2021 at the top.
                    return entity2.createDate.compareTo(entity1.createDate);
                }
            });
    }

    /**
     * Builds the adapter and the search filter for a non-empty list, or shows a toast when the
     * list is empty, and then closes the loading view in both cases.
     */
    private void initClazz(List<ClassEntity> classzsList) {
        long clazzId = TApplication.getInstance().getClazzId();
        final ClassEntity currentClazz = TApplication.getInstance().getCurrentClazz();
        if (null != classzsList && !classzsList.isEmpty()) {
            final SwitchClazzAdapter switchClazzAdapter;
            // The adapter receives the current class object when one is known, and otherwise only
            // the stored class id.
            if (currentClazz != null)
                switchClazzAdapter = new SwitchClazzAdapter(classzsList, currentClazz, mNoDataView);
            else
                switchClazzAdapter = new SwitchClazzAdapter(classzsList, clazzId, mNoDataView);
            switchClazzAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {

                @Override
                public void onItemClick(View view, int position) {
                    // The item is read through the adapter, so a row's position refers to the
                    // filtered list when a search is active.
                    ClassEntity entity = switchClazzAdapter.getItem(position);
                    UserBean userBean = CommityUtils.getClazzInUser(userBeanList, entity.userid);
                    //切换班级
                    selectClazz(entity, userBean);
                }
            });
            classList.setAdapter(switchClazzAdapter);
            // 根据输入框输入值的改变来过滤搜索
            mClearEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                    switchClazzAdapter.getFilter().filter(s);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } else {
            showToast("班级列表为空");
        }
        DialogManager.getInstance().dismissNetLoadingView();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the press and the release of back are consumed in selection mode, so the activity
        // never sees back and stays open; other keys pass through.
        if (isFromSelect) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }


}
