/*
 * Lists points tasks in two sections, system tasks and study tasks, each drawn as an inner
 * RecyclerView inside one row of an outer list. Every onResume shows a loading overlay and asks
 * the presenter for data, and the presenter's success path calls showUI, which refills allList and
 * refreshes the outer adapter. Outer rows are rendered by position: row 0 is a two-column grid of
 * system tasks showing completion state, and row 1 is a vertical list of study tasks whose button
 * either routes by bizType or opens a description page. allList is shared by reference with the
 * outer adapter, so it is changed in place and never reassigned.
 */
package com.open.face2facestudent.business.integral;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.TextViewDrawable;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.DividerItemDecoration;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.pvlib.R;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.IntegralFormatUtils;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.exam.StudyExamActivity;
import com.open.face2facecommon.factory.eventbus.JumpToResourceBus;
import com.open.face2facecommon.factory.integral.TaskBean;
import com.open.face2facecommon.picwall.PicWallDirectoryActivity;
import com.open.face2facecommon.resource.WebViewActivity;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.group.SpeakListActivity;
import com.open.face2facestudent.business.log.MyLogActivity;
import com.open.face2facestudent.business.sign.SignRecoderActivity;
import com.open.face2facestudent.business.studysituation.StudyListActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 积分任务
 */
@RequiresPresenter(IntegralRulePresenter.class)
public class IntegralRuleActivity extends BaseActivity<IntegralRulePresenter> {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Outer adapter; each item is one section's whole task list.
     */
    OnionRecycleAdapter<List<TaskBean>> onionRecycleAdapter;
    /**
     * The same instance is handed to the outer adapter's constructor, which is why showUI clears
     * and refills it instead of replacing it.
     */
    ArrayList<List<TaskBean>> allList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.open.face2facestudent.R.layout.activity_integral_rule);
        // Must precede initView, because recyclerView is injected by this bind.
        ButterKnife.bind(this);
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume means that coming back from a task screen reloads the tasks and
        // their completion state.
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getData();
    }

    private void initView() {
        initTitle("积分任务");
        allList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        onionRecycleAdapter = new OnionRecycleAdapter<List<TaskBean>>(com.open.face2facestudent.R.layout.integral_rule_item, allList) {
            @Override
            protected void convert(BaseViewHolder healper, List<TaskBean> list) {
                super.convert(healper, list);
                TextViewDrawable tvName = healper.getView(com.open.face2facestudent.R.id.tv_course_name);
                // R here is the imported com.renlarel.pvlib.R, so this inner list's id comes from
                // the library's resources, while the other ids use the app's fully qualified R.
                RecyclerView tmp = healper.getView(R.id.recyclerView);
                // The section is chosen by position alone and matches the order the presenter
                // builds: 0 is system tasks, 1 is study tasks.
                switch (healper.getAdapterPosition()) {
                    case 0:
                        tvName.setText("系统积分");
                        // A new layout manager is created on every bind and replaces the one set
                        // before.
                        tmp.setLayoutManager(new GridLayoutManager(IntegralRuleActivity.this, 2));
                        break;
                    case 1:
                        // The gray layout is set visible only for the second section.
                        healper.getView(com.open.face2facestudent.R.id.gray_layout).setVisibility(View.VISIBLE);
                        tvName.setText("学习积分");
                        tmp.setLayoutManager(new LinearLayoutManager(IntegralRuleActivity.this));
                        break;
                }
                // rebinding happens on every reload, so add the divider only once
                if (tmp.getItemDecorationCount() == 0) {
                    tmp.addItemDecoration(new DividerItemDecoration(IntegralRuleActivity.this, LinearLayoutManager.VERTICAL));
                }
                // Each bind builds a fresh inner adapter that wraps the section's list directly.
                if (healper.getAdapterPosition() == 0) {
                    tmp.setAdapter(new OnionRecycleAdapter<TaskBean>(com.open.face2facestudent.R.layout.integral_rule_child_item1, list) {
                        @Override
                        protected void convert(BaseViewHolder helper, TaskBean item) {
                            super.convert(helper, item);
                            // Copied into a final local so the click listener below can use it.
                            final String bizType = item.bizType;
                            helper.setText(com.open.face2facestudent.R.id.title_tv, item.name);
                            TextView tv_rule = (TextView) helper.getView(com.open.face2facestudent.R.id.tv_rule);
                            // The reward is formatted by IntegralFormatUtils and prefixed with
                            // "+".
                            helper.setText(com.open.face2facestudent.R.id.tv_integral_value, "+" + IntegralFormatUtils.getIntegral(item.rewards));
                            ((SimpleDraweeView) helper.getView(com.open.face2facestudent.R.id.imgPic)).setImageURI(item.icon + "");
                            // finish == 0 means the task is not done and gets an action button;
                            // any other value shows the done label in grey with no background.
                            if (item.finish == 0) {
                                tv_rule.setText("去设置");
                                tv_rule.setTextColor(getResources().getColor(com.open.face2facestudent.R.color.main_color));
                                tv_rule.setBackgroundResource(com.open.face2facestudent.R.drawable.shap_orange_round_bg);
                                tv_rule.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Only CHANGE_AVATOR leads anywhere: LAUNCH, LOGIN and any
                                        // other type do nothing on click.
                                        switch (bizType) {
                                            case "LAUNCH":
                                                break;
                                            case "LOGIN":
                                                break;
                                            case "CHANGE_AVATOR":
                                                // Logs the analytics event before opening
                                                // SetHeadActivity, a class in this same package.
                                                TongjiUtil.tongJiOnEvent(IntegralRuleActivity.this, "id_creditstask_changehead");
                                                startActivity(new Intent(IntegralRuleActivity.this, SetHeadActivity.class));
                                                break;
                                        }
                                    }
                                });
                            } else {
                                tv_rule.setText("已完成");
                                tv_rule.setTextColor(getResources().getColor(com.open.face2facestudent.R.color.text_9));
                                tv_rule.setBackgroundResource(0);
                            }
                        }
                    });
                } else {
                    tmp.setAdapter(new OnionRecycleAdapter<TaskBean>(com.open.face2facestudent.R.layout.integral_rule_child_item, list) {
                        @Override
                        protected void convert(BaseViewHolder helper, final TaskBean item) {
                            super.convert(helper, item);
                            final String bizType = item.bizType;

                            helper.setText(com.open.face2facestudent.R.id.title_tv, item.name);
                            helper.setText(com.open.face2facestudent.R.id.tv_rule, item.itemDescription);
                            TextView tv_rule = (TextView) helper.getView(com.open.face2facestudent.R.id.tv_rule_status);
                            helper.setText(com.open.face2facestudent.R.id.tv_integral_value, "+" + IntegralFormatUtils.getIntegral(item.rewards));
                            // Prefixing with "" makes a null bizType compare as "null" here rather
                            // than throwing.
                            String integralDetailType = bizType;
                            // Only the label differs: LEAVEMESSAGE and ROLLCALL read "view" and
                            // every other type reads "do task", while the click action is decided
                            // separately below.
                            if ("LEAVEMESSAGE".equals("" + integralDetailType) || "ROLLCALL".equals("" + integralDetailType)) {
                                tv_rule.setText("查看");
                            } else {
                                tv_rule.setText("做任务");
                            }
                            String descriptionPageUrl = item.descriptionPageUrl;
                            // Without a description URL the button routes natively by bizType;
                            // with one, it always opens that page, whatever the type.
                            if (EmptyUtil.isEmpty(descriptionPageUrl)) {
                                tv_rule.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        TongjiUtil.tongJiOnEvent(IntegralRuleActivity.this, "id_creditstask_finishtask");
                                        switch (bizType) {
                                            case "TOPIC":
                                                startActivity(new Intent(IntegralRuleActivity.this, SpeakListActivity.class));
                                                break;
                                            case "HOMEWORK":
                                                // Each study-list type, from HOMEWORK to
                                                // QUESTIONNAIRE, passes its own bizType string as
                                                // "params1" to the same StudyListActivity.
                                                startActivity(new Intent(IntegralRuleActivity.this, StudyListActivity.class).putExtra("params1", "HOMEWORK"));
                                                break;
                                            case "REVIEWHOMEWORK":
                                                startActivity(new Intent(IntegralRuleActivity.this, StudyListActivity.class).putExtra("params1", "REVIEWHOMEWORK"));
                                                break;
                                            case "EVALUATION":
                                                startActivity(new Intent(IntegralRuleActivity.this, StudyListActivity.class).putExtra("params1", "EVALUATION"));
                                                break;
                                            case "INTROSPECTION":
                                                startActivity(new Intent(IntegralRuleActivity.this, StudyListActivity.class).putExtra("params1", "INTROSPECTION"));
                                                break;
                                            case "VOTE":
                                                startActivity(new Intent(IntegralRuleActivity.this, StudyListActivity.class).putExtra("params1", "VOTE"));
                                                break;
                                            case "QUESTIONNAIRE":
                                                startActivity(new Intent(IntegralRuleActivity.this, StudyListActivity.class).putExtra("params1", "QUESTIONNAIRE"));
                                                break;
                                            case "SIGN":
                                                startActivity(new Intent(IntegralRuleActivity.this, SignRecoderActivity.class));
                                                break;
                                            case "PHOTOWALL":
                                                startActivity(new Intent(IntegralRuleActivity.this, PicWallDirectoryActivity.class));
                                                break;
                                            case "RESOURCE":
                                                // This type opens no screen from here; it posts
                                                // JumpToResourceBus("res") on the default EventBus
                                                // and closes this screen, leaving the jump to the
                                                // event's subscriber.
                                                EventBus.getDefault().post(new JumpToResourceBus("res"));
                                                finish();
                                                break;
                                            case "USER_LOG":
                                                startActivity(new Intent(IntegralRuleActivity.this, MyLogActivity.class));
                                                break;
                                            case "EXAM":
                                                startActivity(new Intent(IntegralRuleActivity.this, StudyExamActivity.class));
                                                break;
                                            default:
                                                // Reached by any bizType this build does not know
                                                // and shows a short toast asking the user to
                                                // upgrade.
                                                ToastUtils.showShort("请升级版本查看");
                                        }
                                    }
                                });
                            } else {
                                tv_rule.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        TongjiUtil.tongJiOnEvent(IntegralRuleActivity.this, "id_cresitstask_log");
                                        // Opens the description URL with the share button turned
                                        // off via notShowShareBtn, and params6 set to false.
                                        startActivity(new Intent(IntegralRuleActivity.this, WebViewActivity.class).putExtra("params1", descriptionPageUrl).putExtra("notShowShareBtn", true).putExtra("params6", false));
                                    }
                                });
                            }
                        }
                    });

                }

            }
        };
        recyclerView.setAdapter(onionRecycleAdapter);
    }


    /**
     * Success path from the presenter. It dismisses the overlay shown in onResume, and clear plus
     * addAll keeps the list object the adapter holds.
     */
    public void showUI(List<List<TaskBean>> lists) {
        DialogManager.getInstance().dismissNetLoadingView();
        allList.clear();
        allList.addAll(lists);
        // A full refresh rebinds both rows, which rebuilds their inner adapters and layout
        // managers.
        onionRecycleAdapter.notifyDataSetChanged();

    }


}
