/*
 * Lists the users of a session who have not signed in and passes every sign action to a
 * SignInfoOperListener supplied by the host. The constructor inflates the layout and builds the
 * adapter and a name search filter. updata replaces the rows, and filter narrows them by name and
 * writes the match count into a TextView the caller passes in. Click handlers store the tapped
 * user in currentSignBean, and a later confirm dialog or popup menu reads that field to call
 * signFinish, addSign or delSign. A viewtype of 1 selects the divider and the regular row layout;
 * any other value selects the live row layout.
 */
package com.open.face2facecommon.sign;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.headviewpager.HeaderScrollHelper;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.DividerItemDecoration;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.TextViewUtils;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.CommonSearchFilter;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.sign.SignUser;
import com.open.face2facecommon.utils.SignPopLedgeUtil;

import java.util.ArrayList;
import java.util.List;

public class UnSignListView extends LinearLayout implements HeaderScrollHelper.ScrollableContainer {
    /**
     * Backing list the adapter is built on; updata clears and refills this same instance, so rows
     * change only after notifyDataSetChanged.
     */
    public List<SignUser> list = new ArrayList<>();
    public RecyclerView mRecyclerView;
    /**
     * Set from a view tag by the sign button and more-icon handlers, and read later by the dialog
     * listeners; it keeps the last tapped user until another tap replaces it.
     */
    SignUser currentSignBean;
    /**
     * Becomes true only at the end of initView; until then updata empties list and returns without
     * touching any views.
     */
    boolean isInitComplete;
    private SignPopLedgeUtil signPopLedgeUtil;
    private UnSignAdapter adapter;
    private SignInfoOperListener signInfoOperListener;
    private UnSignFilter unSignFilter;
    private Context mContext;
    private View ll_empty_view;
    private ImageView empty_iv;
    private TextView tv_empty;
    private TextView numberTextView;
    private int VIEWTYPE;

    public UnSignListView(Context context, SignInfoOperListener signInfoOperListener,int viewtype) {
        super(context);
        this.mContext = context;
        // Must be assigned before initView, which picks the row layout and divider from it.
        VIEWTYPE=viewtype;
        this.signInfoOperListener = signInfoOperListener;
        LayoutInflater.from(mContext).inflate(R.layout.fragment_signlist, this);
        initView();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        empty_iv = (ImageView) findViewById(R.id.empty_iv);
        empty_iv.setBackground(getResources().getDrawable(R.mipmap.img_sign_success));
        signPopLedgeUtil = new SignPopLedgeUtil(mContext);
        int viewLayout=R.layout.item_unsign_list_layout;
        // Only type 1 gets a divider; for example, viewtype 2 binds item_unsign_live_list_layout
        // rows with no decoration.
        if (VIEWTYPE==1){
            mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext,1));
            viewLayout=R.layout.item_unsign_list_layout;
        }else {
            viewLayout=R.layout.item_unsign_live_list_layout;
        }
        // The adapter is handed the list field itself, which is why updata mutates that list
        // instead of replacing it.
        adapter = new UnSignAdapter(viewLayout, list);
        adapter.setOnRecyclerViewItemClickListener(listener);
        mRecyclerView.setAdapter(adapter);


        ll_empty_view = findViewById(R.id.ll_empty_view);
        tv_empty = (TextView) findViewById(R.id.tv_empty);

        isInitComplete = true;
        // Created after the empty view and its text are looked up, because the filter is given
        // both.
        unSignFilter = new UnSignFilter(ll_empty_view, tv_empty);
    }

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    /**
     * Clears first so stale rows disappear even when init is incomplete; the filter then gets the
     * full new list as its source, and a null or empty list shows the empty view with the
     * everyone-signed message.
     */
    public void updata(List<SignUser> list) {
        this.list.clear();
        if (!isInitComplete) return;
        unSignFilter.setDataSource(list);
        if (list == null || list.isEmpty()) {
            ll_empty_view.setVisibility(View.VISIBLE);
            tv_empty.setText("所有人都已签到!");
        } else {
            ll_empty_view.setVisibility(View.INVISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            this.list.addAll(list);
        }

        // Runs for both branches so the cleared list is redrawn when the new data is empty.
        adapter.notifyDataSetChanged();

    }

    public void filter(CharSequence charSequence, TextView textView) {
        // Stored before filtering because filterResult writes the match count into this view.
        numberTextView = textView;
        unSignFilter.filter(charSequence);
    }

    private class UnSignAdapter extends OnionRecycleAdapter<SignUser> {

        public UnSignAdapter(int layoutResId, List<SignUser> dataList) {
            super(layoutResId, dataList);
        }

        @Override
        protected void convert(BaseViewHolder holder, SignUser item) {
            // Rows are recycled, so the more icon's visibility and the button's enabled state are
            // reset on every bind before the leave branches run.
            super.convert(holder, item);

            SimpleDraweeView iv_avatar = (SimpleDraweeView) holder.getView(R.id.iv_avatar);
            iv_avatar.setImageURI(item.getMiniAvatar());
            TextView btn_sign = (TextView) holder.getView(R.id.btn_sign);
            TextView tvName = (TextView) holder.getView(R.id.tv_name);
            TextView tv_sign = (TextView) holder.getView(R.id.sign_tag);
            ImageView ivmore = (ImageView) holder.getView(R.id.iv_more);
            // The row's user is kept on the icon so ledgeClickListener can recover it from the
            // clicked view.
            ivmore.setTag(item);
            String signState = "";
            // An absence flag of 1 adds a leave label, and the name is then capped at 7 ems
            // instead of 9 to make room for it.
            if (item.getAbsenceFlag() == 1)
                signState = "(请假)";
            if (!TextUtils.isEmpty(signState)) {
                tvName.setMaxEms(7);
            } else {
                tvName.setMaxEms(9);
            }
            tvName.setText(unSignFilter.formatByKeyword(item.name));
            tv_sign.setText(signState);
            tv_sign.setTextColor(mContext.getResources().getColor(R.color.audit_color));
            holder.getView(R.id.iv_more).setOnClickListener(ledgeClickListener);
            btn_sign.setEnabled(true);
            int askForLeaveFlag = item.getAskForLeaveFlag();
            String status = item.getAskForLeaveStatus();
            // Users with a pending or approved leave request hide the more menu; a pending request
            // offers review, and an approved one disables the button.
            if (askForLeaveFlag==1 && ("CHECKING".equals(status) || "SUCCESS".equals(status))){
                ivmore.setVisibility(View.INVISIBLE);
                if ("CHECKING".equals(status)){
                    tv_sign.setText("(请假待审核)");
                    btn_sign.setText("去审核");
                    btn_sign.setTextColor(mContext.getResources().getColor(R.color.audit_color));
                    btn_sign.setBackgroundResource(R.drawable.leave_audit_shap_bg);
                    TextViewUtils.setDrawablesLeft(btn_sign, 0);
                    // A new listener per bind captures this row's item, so no tag is needed for
                    // the review action.
                    btn_sign.setOnClickListener(new OnClickListener(){

                        @Override
                        public void onClick(View view) {
                            if (signInfoOperListener!=null){
                                signInfoOperListener.auditLeave(item);
                            }
                        }
                    });

                }else if ("SUCCESS".equals(status)){
                    btn_sign.setText("学员已请假");
                    btn_sign.setTextColor(mContext.getResources().getColor(R.color.text_qingjia_color));
                    // Resource 0 removes the button background, leaving a plain disabled label.
                    btn_sign.setBackgroundResource(0);
                    TextViewUtils.setDrawablesLeft(btn_sign, 0);
                    btn_sign.setEnabled(false);
                    tv_sign.setText("");
                }
            }else {
                // Reached for any user without a pending or approved leave, including
                // askForLeaveFlag 1 with another status.
                ivmore.setVisibility(View.VISIBLE);
                btn_sign.setOnClickListener(onClickListener);
                // onClickListener reads the user from this tag.
                btn_sign.setTag(item);
                btn_sign.setText("代签");
                btn_sign.setTextColor(mContext.getResources().getColor(R.color.main_color));
                btn_sign.setBackgroundResource(R.drawable.btn_orange_bg);
                TextViewUtils.setDrawablesLeft(btn_sign, R.mipmap.img_sign);
            }

        }
    }

    private class UnSignFilter extends CommonSearchFilter<SignUser> {
        public UnSignFilter(View emptyView, TextView textView) {
            super(emptyView, textView);
        }

        @Override
        public boolean accept(String s, SignUser signUser) {
            // Plain case-sensitive substring test on the name; an empty keyword matches every
            // user, since contains returns true for an empty string.
            if (signUser.name.contains(s)) {
                return true;
            }
            return false;
        }

        @Override
        public void filterResult(List<SignUser> list, String s) {
            if (adapter != null) {
                // A null result counts as zero, so with no matches the label reads 未签到(0); with 3
                // matches it reads 未签到(3).
                int i = 0;
                if (list != null) {
                    i = list.size();
                }
                numberTextView.setText("未签到(" + i + ")");
                // After this the adapter shows the filtered rows, which item clicks then index
                // into.
                adapter.setNewData(list);
            }
        }
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Logs the event, remembers the user and only asks for confirmation; the sign itself
            // is sent from dialogListener.
            TongjiUtil.tongJiOnEvent(mContext, getResources().getString(R.string.id_nosign_help));
            currentSignBean = (SignUser) v.getTag();
            DialogManager.showNormalDialog(mContext, "温馨提示", "是否确认该学员已到，并替他签到?", "签到", "取消", dialogListener);
        }
    };
    DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // which is not inspected; the remembered user's id is sent as a string through
            // signFinish.
            if (currentSignBean == null) return;
            signInfoOperListener.signFinish(String.valueOf(currentSignBean.getUserId()));
            dialog.dismiss();
        }
    };

    View.OnClickListener ledgeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TongjiUtil.tongJiOnEvent(mContext, getResources().getString(R.string.id_nosign_more));
            currentSignBean = (SignUser) view.getTag();
            // Read once per click, so the menu labels and both actions follow the same leave state
            // even if the user later changes.
            int absenceFlag = currentSignBean.getAbsenceFlag();// 1请假
            signPopLedgeUtil.showView(VIEWTYPE,view, new SignPopLedgeUtil.SignOperationListener() {
                @Override
                public void Operation1() {
                    // Acts as a toggle: a user on leave gets the absence mark removed with
                    // delSign, and anyone else gets it added with addSign.
                    if (absenceFlag == 1) {
                        TongjiUtil.tongJiOnEvent(mContext, getResources().getString(R.string.id_sign_vacationcancel));
                        signInfoOperListener.delSign(String.valueOf(currentSignBean.getUserId()), "absence", false);
                    } else {
                        TongjiUtil.tongJiOnEvent(mContext, getResources().getString(R.string.id_nosign_vacation));
                        signInfoOperListener.addSign(String.valueOf(currentSignBean.getUserId()), "absence", false);
                    }
                }

                @Override
                public void Operation2() {
                    // Marking a user on leave as late first asks for confirmation, and
                    // ledgeDialogListener then sends the request; otherwise the late mark goes out
                    // at once with false as the last argument.
                    if (absenceFlag == 1) {
                        DialogManager.showNormalDialog(mContext, "温馨提示", "该学员已经请假，确定要标记迟到吗?", "确定", "取消", ledgeDialogListener);
                    } else {
                        TongjiUtil.tongJiOnEvent(mContext, getResources().getString(R.string.id_nosign_late));
                        signInfoOperListener.addSign(String.valueOf(currentSignBean.getUserId()), "comeLate", false);
                    }

                }

                // The third menu entry is given an empty label and does nothing.
                @Override
                public void Operation3() {

                }

            }, absenceFlag == 1 ? "取消请假标记" : "标记为请假", "标记为迟到", "", mContext, currentSignBean.name);

        }
    };

    /**
     * Confirms a late mark for a user already on leave; the final true separates this case from
     * the direct late mark sent with false.
     */
    DialogInterface.OnClickListener ledgeDialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (currentSignBean == null) return;
            TongjiUtil.tongJiOnEvent(mContext, getResources().getString(R.string.id_nosign_late));
            signInfoOperListener.addSign(String.valueOf(currentSignBean.getUserId()), "comeLate", true);
            dialog.dismiss();
        }
    };
    BaseQuickAdapter.OnRecyclerViewItemClickListener listener = new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            // position indexes the adapter's current data, which after a search is the filtered
            // result rather than the full list field.
            signInfoOperListener.signListItemClick(adapter.getData().get(position));
        }
    };
}
