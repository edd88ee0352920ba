/*
 * Shows the class's study ranking as a list under a header that holds the signed-in user's own
 * name, avatar, rank and score. initView builds the header and the row adapter, shows the loading
 * dialog and asks the presenter for two things: the full ranking and the user's own figures. The
 * presenter answers through onSucess, which fills the list, and onSucessPerson, which fills the
 * header. The row binder shares globalFinishRate and globalRank with onSucess, so shared ranks can
 * be worked out row by row.
 */
package com.open.face2facestudent.business.studysituation;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.PreferencesUtils;
import com.renlarel.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.studysituation.SituationItemBean;
import com.open.face2facecommon.factory.studysituation.StudentStudySituation;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.utils.AvatarHelper;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(StudySitustionListPresenter.class)
public class StudySitustionListActivity extends BaseActivity<StudySitustionListPresenter> {


    /**
     * Backing list of the adapter; onSucess clears and refills it, and the empty check reads it.
     */
    ArrayList<SituationItemBean> list = new ArrayList<>();

    RecyclerView recyclerView;
    OnionRecycleAdapter<SituationItemBean> onionRecycleAdapter;

    LinearLayout no_data_view;
    TextView tv_empty;

    TextView tv_rank;
    TextView tv_percent;

    @Override
    protected boolean isBlackFontStatusEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_situstion_list);
        initView();
    }

    /**
     * Both presenter requests are started only after the adapter and header exist, because their
     * callbacks write into these views.
     */
    private void initView() {
        initTitleText("学情排行榜");

        no_data_view = (LinearLayout) findViewById(R.id.no_data_view);
        tv_empty = (TextView) findViewById(R.id.tv_empty);

        recyclerView = (RecyclerView) findViewById(R.id.rv_situstion);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        // The header is inflated with no parent, then added to the adapter. Name and avatar are
        // filled here from stored preferences; rank and score wait for onSucessPerson.
        View header = LayoutInflater.from(this).inflate(R.layout.study_situstion_head_view, null);
        SimpleDraweeView iv_avatar = (SimpleDraweeView) header.findViewById(R.id.iv_avatar);
        TextView tv_name = (TextView) header.findViewById(R.id.tv_name);
        tv_rank = (TextView) header.findViewById(R.id.tv_rank);
        tv_percent = (TextView) header.findViewById(R.id.tv_percent);

        // Binds one ranking row: it highlights the signed-in user, fills in a missing rank, shows
        // medal images for ranks 1 to 3 and then sets the avatar and score text.
        onionRecycleAdapter = new OnionRecycleAdapter<SituationItemBean>(R.layout.situstion_sort_item, list) {
            @Override
            protected void convert(BaseViewHolder holder, SituationItemBean o) {
                super.convert(holder, o);
                RelativeLayout rl_root = (RelativeLayout) holder.getView(R.id.rl_root);

                int position = holder.getAdapterPosition();
                ImageView img_icon = (ImageView) holder.getView(R.id.iv_avatar_honour);
                ImageView iv_sort = (ImageView) holder.getView(R.id.iv_sort);
                SimpleDraweeView iv_avatar = (SimpleDraweeView) holder.getView(R.id.iv_avatar);
                holder.setText(R.id.tv_name, o.name);
                // The row whose userId equals the signed-in user's id gets an orange tint on its
                // background and texts. Every other row resets all four colours, because recycled
                // holders keep the colours from their last bind.
                if (o.userId == TApplication.getInstance().getUserId_2()) {
                    rl_root.setBackgroundColor(Color.parseColor("#fffaf7"));
                    holder.setTextColor(R.id.tv_name, Color.parseColor("#FD7E23"));
                    holder.setTextColor(R.id.tv_number, Color.parseColor("#FD7E23"));
                    holder.setTextColor(R.id.tv_integral, Color.parseColor("#FD7E23"));
                } else {
                    rl_root.setBackgroundColor(getResources().getColor(R.color.ob_color_white));
                    holder.setTextColor(R.id.tv_name, getResources().getColor(R.color.text_3));
                    holder.setTextColor(R.id.tv_number, getResources().getColor(R.color.text_9));
                    holder.setTextColor(R.id.tv_integral, getResources().getColor(R.color.text_9));
                }
                //无排名数据时将 totalGrade 相同的人使用同一个排名
                if (o.rank == -1) {
                    if (o.totalGrade != globalFinishRate) {
                        globalFinishRate = o.totalGrade;
                        globalRank = position;
                    }
                    // The rank is written back into the bean, so binding the row again keeps it
                    // and does not redo the tie logic.
                    o.rank = globalRank;
                }

                holder.setText(R.id.tv_number, "" + o.rank);
                TextView name = (TextView) holder.getView(R.id.tv_name);

                // Ranks 1 to 3 show both medal images and limit the name to 5 ems to leave room
                // for them. Every other rank hides both, which also clears medals left over in
                // recycled holders.
                switch (o.rank) {
                    case 1:
                        name.setMaxEms(5);
                        img_icon.setVisibility(View.VISIBLE);
                        iv_sort.setVisibility(View.VISIBLE);
                        iv_sort.setBackgroundResource(R.mipmap.img_integral_no1);
                        img_icon.setBackgroundResource(R.mipmap.img_integral_first);
                        break;
                    case 2:
                        name.setMaxEms(5);
                        img_icon.setVisibility(View.VISIBLE);
                        iv_sort.setVisibility(View.VISIBLE);
                        iv_sort.setBackgroundResource(R.mipmap.img_integral_no2);
                        img_icon.setBackgroundResource(R.mipmap.img_integral_two);
                        break;
                    case 3:
                        name.setMaxEms(5);
                        img_icon.setVisibility(View.VISIBLE);
                        iv_sort.setVisibility(View.VISIBLE);
                        iv_sort.setBackgroundResource(R.mipmap.img_integral_no3);
                        img_icon.setBackgroundResource(R.mipmap.img_integral_three);
                        break;
                    default:
                        img_icon.setVisibility(View.GONE);
                        iv_sort.setVisibility(View.GONE);
                        break;
                }
                new AvatarHelper().initAvatar(iv_avatar, "" + o.avatar, "" + o.userId, "" + TApplication.getInstance().getClazzId(), null);
                holder.setText(R.id.tv_integral, getResources().getString(R.string.activity_task_list_scroe_text, "" + o.totalGrade));


            }
        };
        recyclerView.setAdapter(onionRecycleAdapter);
        tv_name.setText(PreferencesUtils.getInstance().getUserName());
        iv_avatar.setImageURI(PreferencesUtils.getInstance().getBean(UserBean.class).getAvatar());
        onionRecycleAdapter.addHeaderView(header);
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getSitustionList();
        getPresenter().getSitustionPersonal();
    }

    /**
     * Gets the ranking rows from the presenter, from the network or from cache. The tie trackers
     * are reset to -1 so that shared ranks are worked out again from the first row of the new
     * data.
     */
    public void onSucess(List<SituationItemBean> baseList) {
        list.clear();
        list.addAll(baseList);
        globalFinishRate = -1;
        globalRank = -1;
        onionRecycleAdapter.setNewData(baseList);

        // An empty result shows the no-data view with its message, and a non-empty one hides it
        // again.
        if (EmptyUtil.isEmpty(this.list)) {
            no_data_view.setVisibility(View.VISIBLE);
            tv_empty.setText("还没有学员，暂无排行");
        } else {
            no_data_view.setVisibility(View.GONE);
        }
    }

    /**
     * Last totalGrade seen and the rank given to it, used by the row binder for rows that have no
     * rank; -1 means no row has been bound yet.
     */
    private double globalFinishRate = -1;
    private int globalRank = -1;

    /**
     * Fills the header's score and rank. With data null the header keeps what it showed before.
     */
    public void onSucessPerson(StudentStudySituation data) {
        if (data != null) {
            tv_percent.setText(getResources().getString(R.string.activity_task_list_scroe_text, "" + data.totalGrade));

            // Builds text such as "第7名". Only the rank digits, "7" here, get the accent colour and
            // a 25 dp size, converted to pixels for the span.
            tv_rank.setText(new SpannableHelper("第" + data.rank + "名").partTextViewColor(data.rank + "", getResources().getColor(R.color.integral_c)).partTextSize(data.rank + "", ScreenUtils.dip2px(this, 25)));
        }


    }


}
