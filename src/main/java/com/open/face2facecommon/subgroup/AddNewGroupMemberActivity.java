/*
 * Lets the user pick ungrouped class members and either return them to the caller or add them to a
 * group. onCreate reads the extras, starts the presenter's ungrouped-list load, builds the views
 * and attaches the listeners, and onSucceed passes the loaded list to setViewData. selectMember is
 * the one selection shared by both lists. The searchable contact list ticks its checkboxes from
 * it, the horizontal strip displays it directly, and an observer on the strip keeps the confirm
 * label's count in step. The confirm button chooses the path from the params1 extra: when it is
 * empty the selection goes back as JSON, otherwise the member ids go to the presenter.
 */
package com.open.face2facecommon.subgroup;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.base.BaseActivity;
import com.renlarel.base.BaseMethodImp;
import com.renlarel.base.FrecoFactory;
import com.renlarel.common.view.ClearEditText;
import com.renlarel.common.view.TextViewDrawable;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.DividerItemDecoration;
import com.renlarel.factory.bean.ClazzMemberEntity;
import com.renlarel.factory.cache.ClazzMember;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.open.face2facecommon.R;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@Route("addnewgroupmemberactivity")
@RequiresPresenter(AddNewGroupMemberPresenter.class)
public class AddNewGroupMemberActivity extends BaseActivity<AddNewGroupMemberPresenter> implements BaseMethodImp<List<ClazzMemberEntity>> {

    /**
     * This is the horizontal strip of selected members, and its data list is selectMember itself.
     */
    OnionRecycleAdapter<ClazzMemberEntity> mOnionRecycleAdapter;

    private ImageView mIvBack;
    private TextView mTvRight;
    private ClearEditText mEdQuery;

    private TextViewDrawable mTvCourseName;
    private RecyclerView mRecyclerView;

    private RecyclerView memberList;
    private CharSequence fsearchString;
    private CommonContactStickyAdapter contactStickyAdapter;
    List<ClazzMemberEntity> mClazzMembers;
    LinearLayout mNoDataView;
    TextView mEmptyTv;
    RelativeLayout mTopSearch;

    String mFlag;
    String mGroupId;

    /**
     * Membership is checked with contains and remove, so which entries count as the same member
     * depends on ClazzMemberEntity's equals.
     */
    private ArrayList<ClazzMemberEntity> selectMember = new ArrayList<>();

    RecyclerView.AdapterDataObserver adapterDataObserver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The load starts before setContentView and initView run. setViewData uses views that
        // initView looks up, so the result has to arrive after onCreate returns.
        getIntentData();
        setContentView(R.layout.add_new_group_member_activity);
        initView();
        addEvent();
        TongjiUtil.tongJiOnEvent(AddNewGroupMemberActivity.this, "id_group_nongrouping");

    }

    @Override
    public void getIntentData() {
        Bundle extras = getIntent().getExtras();
        // When params1 is empty, the confirm button returns the selection to the caller instead of
        // calling addUser, and params2 supplies the group id that addUser is given.
        mFlag = extras.getString("params1");
        mGroupId = extras.getString("params2");

        DialogManager.getInstance().showNetLoadingView(AddNewGroupMemberActivity.this);
        getPresenter().getUnGroupList();
    }

    @Override
    public void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvRight = (TextView) findViewById(R.id.right_tv);
        mEdQuery = (ClearEditText) findViewById(R.id.ed_query);
        mTvCourseName = (TextViewDrawable) findViewById(R.id.tv_course_name);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        memberList = (RecyclerView) findViewById(R.id.member_list);
        mNoDataView = (LinearLayout) findViewById(R.id.no_data_view);
        mEmptyTv = (TextView) findViewById(R.id.tv_empty);
        mTopSearch = (RelativeLayout) findViewById(R.id.top_search);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        memberList.setLayoutManager(linearLayoutManager);

        mClazzMembers = new ArrayList<>();
        // The adapter starts with an empty list, and setViewData later replaces that list with the
        // loaded members.
        contactStickyAdapter = new CommonContactStickyAdapter<ClazzMemberEntity>((ArrayList<ClazzMemberEntity>) mClazzMembers, R.layout.select_student_group_member_item) {
            @Override
            protected void convert(BaseViewHolder holder, ClazzMemberEntity item) {
                super.convert(holder, item);

                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.member_icon);
                TextView textView = (TextView) holder.getView(R.id.action_group_tv);

                CheckBox checkBox = (CheckBox) holder.getView(R.id.select_box);
                // Rows are recycled, so the checkbox state is set from selectMember every time a
                // row is bound rather than left from an earlier binding.
                if (selectMember.contains(item)) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                FrecoFactory.getInstance().disPlayAvatar(mContext, simpleDraweeView, item.miniAvatar, item.role);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox checkBox = (CheckBox) v;
                        // A click has already toggled the box, so a checked box means the member
                        // was just selected and an unchecked one means it was just deselected.
                        if (checkBox.isChecked()) {
                            selectMember.add(item);
                        } else {
                            if (selectMember.contains(item)) {
                                selectMember.remove(item);
                            }
                        }
                        // Only the strip is refreshed here, because the clicked box already shows
                        // the new state. The refresh also fires the strip observer that updates
                        // the confirm label.
                        mOnionRecycleAdapter.notifyDataSetChanged();

                    }
                });

                holder.getView(R.id.member_icon).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping an avatar opens that member's personal page, passing the emob id
                        // as params1 and true as params2.
                        Bundle bundle = new Bundle();
                        bundle.putString("params1", item.getEmobid());
                        bundle.putBoolean("params2", true);
                        Router.build("studentpersonalpageactivity")
                                .with(bundle)
                                .go(AddNewGroupMemberActivity.this);
                    }
                });

            }
        };
        contactStickyAdapter.setItemClick(new Action1<ClazzMember>() {
            @Override
            public void call(ClazzMember clazzMember) {

            }
        });
        contactStickyAdapter.setAction(new CommonContactStickyAdapter.FilterListener() {
            @Override
            public void onFilter(List filterList) {
            }
        });

        contactStickyAdapter.setContactEntityList(mClazzMembers, mNoDataView);

        mRecyclerView.setAdapter(contactStickyAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));

        // The strip is given selectMember itself, so every add or remove made elsewhere appears
        // once this adapter is notified.
        mOnionRecycleAdapter = new OnionRecycleAdapter<ClazzMemberEntity>(R.layout.membermanagment_item, selectMember) {
            @Override
            protected void convert(BaseViewHolder helper, ClazzMemberEntity item) {
                super.convert(helper, item);
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) helper.getView(R.id.member_icon);
                FrecoFactory.getInstance().disPlayAvatar(mContext, simpleDraweeView, item.miniAvatar, item.role);
                TextView textView = (TextView) helper.getView(R.id.member_name);
                textView.setText(item.getName());
            }
        };
        memberList.setAdapter(mOnionRecycleAdapter);
        mOnionRecycleAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Removing from the strip by position also deselects that member in the contact
                // list, because both adapters are refreshed and the list rebinds its checkboxes
                // from selectMember.
                selectMember.remove(position);
                contactStickyAdapter.notifyDataSetChanged();
                mOnionRecycleAdapter.notifyDataSetChanged();
            }
        });

        // Every notifyDataSetChanged on the strip reaches onChanged, which makes this the one
        // place where the scroll position and the confirm label follow the selection.
        adapterDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // This scrolls the strip toward its end so the latest selection stays in view.
                linearLayoutManager.scrollToPositionWithOffset(selectMember.size(), 0);

                // For example, three selected members show 确定(3), and none shows just 确定.
                mTvRight.setText("确定" + (selectMember.size() == 0 ? "" : "(" + selectMember.size() + ")"));
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
            }
        };

        mOnionRecycleAdapter.registerAdapterDataObserver(adapterDataObserver);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The observer registered in initView is removed here, when the activity is destroyed.
        mOnionRecycleAdapter.unregisterAdapterDataObserver(adapterDataObserver);
    }

    @Override
    public void setViewData(List<ClazzMemberEntity> data) {
        // An empty result hides the search bar and the course name and shows the
        // no-ungrouped-members message.
        if (EmptyUtil.isEmpty(data)) {
            mNoDataView.setVisibility(View.VISIBLE);
            mEmptyTv.setText("没有未分组成员");
            mTopSearch.setVisibility(View.GONE);
            mTvCourseName.setVisibility(View.GONE);
        } else {
            mTopSearch.setVisibility(View.VISIBLE);
            mTvCourseName.setVisibility(View.VISIBLE);
            mNoDataView.setVisibility(View.GONE);
            // Once data exists, the empty text becomes the no-matching-contact message, and the
            // no-data view is handed to the adapter together with the new list.
            mEmptyTv.setText("没有这个联系人哦");
            contactStickyAdapter.setNewData(data);
            contactStickyAdapter.setContactEntityList(data, mNoDataView);
        }
    }

    @Override
    public void addEvent() {

        mEdQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fsearchString = s;
                // Every keystroke runs the contact adapter's filter with the current query.
                contactStickyAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int size = selectMember.size();
                // An empty selection shows a toast and goes no further.
                if (size == 0) {
                    ToastUtils.showShort("请选择学员");
                    return;
                }

                if (TextUtils.isEmpty(mFlag)) {

                    Intent intent = new Intent();
                    intent.putExtra("params1", new Gson().toJson(selectMember));
                    // The caller receives the selected members as a JSON array in the params1
                    // extra, with result code 100.
                    setResult(100, intent);
                    finish();
                } else {
                    StringBuilder identification = new StringBuilder();
                    // This builds a comma-separated id string with no trailing comma, so ids 12,
                    // 34 and 56 give 12,34,56.
                    for (int i = 0; i < size; i++) {

                        long ids = selectMember.get(i).getIdentification();

                        if (i == size - 1) {
                            identification.append(ids + "");
                        } else {
                            identification.append(ids + ",");
                        }

                    }
                    // The presenter receives the group id, the id string, the count and the
                    // selected member list.
                    getPresenter().addUser(mGroupId, identification.toString(),size, selectMember);
                }
            }
        });

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onSucceed(List<ClazzMemberEntity> data) {
        setViewData(data);
    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onEmptyView() {

    }
}
