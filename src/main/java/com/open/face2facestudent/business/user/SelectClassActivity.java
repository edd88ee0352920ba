/*
 * Switches the current class. Classes from the "CLAZZS" extra are listed in a vertical
 * RecyclerView. Tapping a row finds, through CommityUtils.getClazzInUser, the user entry whose
 * class matches the row's userid in the "params1" list, and passes the class and that user to the
 * inherited selectClazz.
 */
package com.open.face2facestudent.business.user;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.ClassEntity;
import com.renlarel.factory.bean.UserBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;
import com.open.face2facestudent.utils.CommityUtils;

import java.util.List;

/**
 * 切换班级
 */
public class SelectClassActivity extends TokenToMemberToEasechatActivity {

    @BindView(R.id.class_list)
    RecyclerView classList;

    /**
     * Filled from the "CLAZZS" extra and handed directly to the adapter as its data.
     */
    List<ClassEntity> classEntities;
    /**
     * Filled from the "params1" extra; it is searched each time a row is tapped.
     */
    List<UserBean> userBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_class);
        initTitle("选择班级");
        // Binding happens after setContentView, because the views have to exist before they can be
        // found, and before classList is first used.
        ButterKnife.bind(this);
        // These are unchecked casts, so the extras must actually hold lists of UserBean and
        // ClassEntity.
        userBeanList = (List<UserBean>) getIntent().getSerializableExtra("params1");
        classEntities = (List<ClassEntity>) getIntent().getSerializableExtra("CLAZZS");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        classList.setLayoutManager(linearLayoutManager);
        initClazzListView();
    }

    private void initClazzListView() {
        OnionRecycleAdapter<ClassEntity> switchClassAdapter =
                new OnionRecycleAdapter<ClassEntity>(R.layout.item_switchclazz,classEntities) {
                    @Override
                    protected void convert(BaseViewHolder holder, final ClassEntity item) {
                        // The base convert runs first, and then the row's name, project and logo
                        // are filled in.
                        super.convert(holder, item);
                        ((TextView) holder.getView(R.id.class_note)).setText(item.name);
                        ((TextView) holder.getView(R.id.tv_project)).setText("所属项目：" + item.projectName);
                        ((SimpleDraweeView) holder.getView(R.id.class_icon)).setImageURI(item.logo);
                        // A new listener is attached on every bind; it captures the final item, so
                        // a recycled row always acts on the class it currently shows.
                        holder.getView(R.id.s_layout).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The matching user is looked up at click time from the row's
                                // userid, not when the row is bound.
                                UserBean userBean = CommityUtils.getClazzInUser(userBeanList, item.userid);
                                selectClazz(item, userBean);
                            }
                        });
                    }
                };
        classList.setAdapter(switchClassAdapter);
    }

}
