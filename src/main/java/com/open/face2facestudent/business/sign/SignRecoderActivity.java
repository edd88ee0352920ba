/*
 * Shows the student's own sign-in records in a paged, pull-to-refresh list. The activity wraps its
 * list in an OpenLoadMoreDefault and hands it to SignRecordPresenter. The first load, load-more
 * and pull-to-refresh all call the presenter's getList. The presenter fills that same list and
 * then calls updateList to redraw. Each row turns a record's status and tags into a label, a
 * colour and a note.
 */
package com.open.face2facestudent.business.sign;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreDefaultFooterRecyclerView;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.Config;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.factory.sign.SignResponse;
import com.open.face2facecommon.factory.sign.SignTagBean;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 出勤记录，签到记录
 */
@RequiresPresenter(SignRecordPresenter.class)
public class SignRecoderActivity extends BaseActivity<SignRecordPresenter> {

    RecyclerView recyclerView;
    OnionRecycleAdapter<SignResponse> adapter;
    /**
     * The adapter and the pager share this list, so rows change when the presenter's response
     * fills it.
     */
    ArrayList<SignResponse> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_recoder);
        initTitle("签到记录");
        initView();
    }

    private void initView() {
        final OpenLoadMoreDefault loadMoreDefault = new OpenLoadMoreDefault<>(this, list);
        loadMoreDefault.setLoadMoreHandler(container -> getPresenter().getList());
        // This must be set before any getList call, because getList does nothing while the
        // presenter's pager is null.
        getPresenter().loadMoreDefault = loadMoreDefault;
        ((LoadMoreDefaultFooterRecyclerView) loadMoreDefault.getFooterView()).setEmptyMessage("当前没有正在开始的签到哦!");

        recyclerView = findViewById(com.renlarel.pvlib.R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // refresh is called on the shared pager before getList, which reads the pager's parameters
        // to build the request.
        initPtrFrameLayout(data -> {
            getPresenter().loadMoreDefault.refresh();
            getPresenter().getList();
        });


        adapter = new OnionRecycleAdapter<SignResponse>(R.layout.item_signletter, list) {
            @Override
            protected void convert(BaseViewHolder holder, SignResponse item) {
                holder.setText(R.id.tv_date, item.getSignDate());
                TextView tv_isSign = (TextView) holder.getView(R.id.studen_sign_type_tv);
                // With no text for the sign type, the view is INVISIBLE, so its space stays and
                // the row layout does not shift.
                String signType = Config.getSignType(item.getSignType());
                if (!TextUtils.isEmpty(signType)) {
                    tv_isSign.setText(signType);
                    tv_isSign.setVisibility(View.VISIBLE);
                } else {
                    tv_isSign.setVisibility(View.INVISIBLE);
                }


                // Only "waiting" (grey) and "undo" (orange) are checked; any other status, null
                // included, is shown as signed (blue) with the user's sign time.
                if ("waiting".equals(item.getSignStatus())) {
                    holder.setText(R.id.tv_type, "未开始");
                    holder.setText(R.id.tv_time, "本次签到还未开始哦！");
                    ((TextView) holder.getView(R.id.tv_type)).setTextColor(mContext.getResources().getColor(R.color.text_9));
                    holder.getView(R.id.tv_type).setBackgroundResource(R.drawable.btn_white_gray_storke);

                } else if ("undo".equals(item.getSignStatus())) {
                    holder.setText(R.id.tv_type, "未签到");
                    holder.setText(R.id.tv_time, "您还没有签到哦！");
                    ((TextView) holder.getView(R.id.tv_type)).setTextColor(mContext.getResources().getColor(R.color.txt_orange));
                    holder.getView(R.id.tv_type).setBackgroundResource(R.drawable.btn_white_orange_storke);
                } else {
                    holder.setText(R.id.tv_type, "已签到");
                    holder.setText(R.id.tv_time, "签到时间:" + item.getUserSignTime());
                    ((TextView) holder.getView(R.id.tv_type)).setTextColor(mContext.getResources().getColor(R.color.txt_blue));
                    holder.getView(R.id.tv_type).setBackgroundResource(R.drawable.btn_white_blue_storke);
                }

                List<SignTagBean> userSignTagList = item.getUserSignTagList();
                TextView tv_status = (TextView) holder.getView(R.id.tv_status);
                if (userSignTagList != null && !userSignTagList.isEmpty()) {
                    String str = "";
                    for (SignTagBean signTagBean : userSignTagList) {
                        // Tags are joined in list order, so comeLate then leaveEarly gives
                        // "(迟到)(早退)". Unknown tags add nothing.
                        if ("comeLate".equals(signTagBean.getSignTag()))
                            str = str + "(迟到)";
                        else if ("leaveEarly".equals(signTagBean.getSignTag()))
                            str = str + "(早退)";
                        else if ("absence".equals(signTagBean.getSignTag())) {
                            str = str + "(已请假)";
                        }
                    }
                    tv_status.setText(str);
                } else {
                    // Rows are recycled, so the text is cleared here or the previous item's tags
                    // would stay.
                    tv_status.setText("");
                }


            }

        };
        adapter.setLoadMoreContainer(loadMoreDefault);
        adapter.openLoadAnimation();

        recyclerView.setAdapter(adapter);
        // A loading view is shown before the first request.
        DialogManager.getInstance().showNetLoadingView(mContext);
        getPresenter().getList();

    }

    /**
     * The presenter calls this after a response. It ends the pull-to-refresh indicator and redraws
     * from the shared list.
     */
    public void updateList() {
        mPtrFrame.refreshComplete();
        adapter.notifyDataSetChanged();
    }
}
