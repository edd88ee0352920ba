/*
 * Shows the student's leave applications in a vertical list and opens either the create form or a
 * leave's detail screen from it. init sets up the title button, the adapter over mLeaveList and
 * the item click, then asks LeaveListPresenter for the list. The presenter calls onSucceed with
 * the result. The form and the detail screen are both started with REQUEST_CREATE_CODE, and a
 * result of 401 or 301 from either one reloads the list.
 */
package com.open.face2facestudent.business.leave;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlarel.base.BaseApplication;
import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.TextViewUtils;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facecommon.factory.leave.LeaveBean;
import com.open.face2facecommon.utils.CommonUtils;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(LeaveListPresenter.class)
public class LeaveListActivity extends BaseActivity<LeaveListPresenter> {
    @BindView(R.id.leave_recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Adapter built over mLeaveList; onSucceed passes new data to it through setNewData.
     */
    private BaseQuickAdapter<LeaveBean> mAdapter;
    private List<LeaveBean> mLeaveList;
    private String TAG = "LeaveListActivity";
    /**
     * Request code shared by the create form and the detail screen, so onActivityResult handles
     * both results the same way.
     */
    public static final int REQUEST_CREATE_CODE = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_list);
        ButterKnife.bind(this);
        init();
    }

    private void init() {

        initTitleText("请假");
        // The right title button opens the create form, and its result comes back under
        // REQUEST_CREATE_CODE.
        setTitleRightText(getResources().getString(R.string.apply_leave), (View v) -> {
            TongjiUtil.tongJiOnEvent(TApplication.getInstance().getApplicationContext(), "id_leaveList_leave_click");
            Intent it = new Intent(LeaveListActivity.this, CreateLeaveActivity.class);
            startActivityForResult(it, REQUEST_CREATE_CODE);
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mLeaveList = new ArrayList();
        (mAdapter = new BaseQuickAdapter<LeaveBean>(R.layout.stu_leave_item, mLeaveList) {
            @Override
            protected void convert(BaseViewHolder holder, LeaveBean data) {
                TextView stateTv = (TextView) holder.getView(R.id.state_tv);
                TextView spaceDateTv = (TextView) holder.getView(R.id.leave_space_date_tv);
                TextView spaceTv = (TextView) holder.getView(R.id.leave_space_tv);
                TextView contentTv = (TextView) holder.getView(R.id.leave_content_tv);
                TextView picTv = (TextView) holder.getView(R.id.leave_pic_tv);

                String state = data.getAskForLeaveStatus();
                // The presenter picks the badge background and CommonUtils supplies the status
                // text.
                int res = getPresenter().getStatusRes(state);
                stateTv.setText(CommonUtils.getLeaveState(state));
                stateTv.setBackgroundResource(res);

                String startTime = data.getBeginDate();
                // A one-day leave, where begin equals end, shows a single date. Otherwise the
                // range is shown as "begin — end", and a missing begin date shows only the dash.
                if(!TextUtils.isEmpty(startTime)){
                    if(startTime.equals(data.getEndDate())){
                        String labelText = BaseApplication.getInstance().getResources().getString(R.string.leave_date, data.getBeginDate());
                        // Every label goes through getLabelSpan with the same offsets and colour,
                        // so all labels in a row are styled alike.
                        SpannableStringBuilder spanStr = TextViewUtils.getLabelSpan(labelText, 5, labelText.length(), R.color.text_3, 0, 5);
                        spaceDateTv.setText(spanStr);
                    }else{
                        String labelText = BaseApplication.getInstance().getResources().getString(R.string.leave_date, data.getBeginDate() + " — " + data.getEndDate());
                        SpannableStringBuilder spanStr = TextViewUtils.getLabelSpan(labelText, 5, labelText.length(), R.color.text_3, 0, 5);
                        spaceDateTv.setText(spanStr);
                    }
                }else{
                    String labelText = BaseApplication.getInstance().getResources().getString(R.string.leave_date, " — ");
                    SpannableStringBuilder spanStr = TextViewUtils.getLabelSpan(labelText, 5, labelText.length(), R.color.text_3, 0, 5);
                    spaceDateTv.setText(spanStr);
                }

                // CommonUtils.getSpace turns the time-type code into display text before it is put
                // into the label.
                String labelText = BaseApplication.getInstance().getResources().getString(R.string.leave_space, CommonUtils.getSpace(data.getTimeType()));
                SpannableStringBuilder spanStr = TextViewUtils.getLabelSpan(labelText, 5, labelText.length(), R.color.text_3, 0, 5);
                spaceTv.setText(spanStr);

                contentTv.setText(data.getContent());

                ArrayList<ImageInfo> imgList = data.getPictureList();
                // Shows the number of pictures, or 无 when the list is null or empty.
                if(imgList != null && !imgList.isEmpty()){
                    String picText = BaseApplication.getInstance().getResources().getString(R.string.leave_pic, "" + imgList.size());
                    SpannableStringBuilder picStr = TextViewUtils.getLabelSpan(picText, 5, picText.length(), R.color.text_3, 0, 5);
                    picTv.setText(picStr);
                }else{
                    String picText = BaseApplication.getInstance().getResources().getString(R.string.leave_pic, "无");
                    SpannableStringBuilder picStr = TextViewUtils.getLabelSpan(picText, 5, picText.length(), R.color.text_3, 0, 5);
                    picTv.setText(picStr);
                }

            }
        }).setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent it = new Intent(LeaveListActivity.this, LeaveDetailStuActivity.class);
                LeaveBean item = mAdapter.getData().get(position);
                // The detail screen receives both the bean under params1 and its id under params2.
                it.putExtra("params1", item);
                it.putExtra("params2", item.getIdentification());
                startActivityForResult(it, REQUEST_CREATE_CODE);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // First load; the list arrives later in onSucceed through the presenter's callback.
        getPresenter().getLeaveList(TApplication.getInstance().getUid());
    }

    /**
     * A null list keeps the previous mLeaveList and a non-null one replaces it; in both cases the
     * adapter is given mLeaveList.
     */
    public void onSucceed(List<LeaveBean> leaveList){
        LogUtil.i(TAG, "onSucceed = " + (leaveList == null ? 0 : leaveList.size()));
        if(leaveList != null){
            mLeaveList = leaveList;
        }

        mAdapter.setNewData(mLeaveList);
        //使用EmptyView
        if(EmptyUtil.isEmpty(leaveList)){
            View emptyView = LayoutInflater.from(mContext).inflate(R.layout.no_data_view,null);
            LinearLayout emptyLinear = emptyView.findViewById(R.id.no_data_view);
            emptyView.setVisibility(View.VISIBLE);
            emptyLinear.setVisibility(View.VISIBLE);
            TextView emptyTextView = emptyLinear.findViewById(R.id.tv_empty);
            emptyTextView.setText("暂时没有数据哦~");
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mAdapter.setEmptyView(true, emptyView);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the message as a long toast and leaves the list unchanged.
     */
    public void onFailed(String msg){
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i(TAG, "onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        // Results 401 and 301 from the form or the detail screen reload the whole list; any other
        // result leaves it as it is.
        if(requestCode == REQUEST_CREATE_CODE && (resultCode == 401 || resultCode == 301)){  //access success
            getPresenter().getLeaveList(TApplication.getInstance().getUid());
        }
    }
}
