/*
 * Shows the users who signed in to a task as a list, with an empty-state view, keyword search and
 * a row menu that sets or clears the late, early-leave and cheat tags. updata loads a new user
 * list and hands the full list to SignFilter. filter runs a search whose filterResult refills the
 * list the adapter shows and writes the match count into the caller's TextView. Row taps and tag
 * changes are not handled here but go to the SignInfoOperListener. The constructor inflates the
 * layout and calls initView, which must finish before updata does anything.
 */
package com.open.face2facecommon.sign;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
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
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.CommonSearchFilter;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.sign.SignUser;
import com.open.face2facecommon.utils.SignPopLedgeUtil;

import java.util.ArrayList;
import java.util.List;

public class SignListView extends LinearLayout implements HeaderScrollHelper.ScrollableContainer {


    private Context mContext;
    public RecyclerView mRecyclerView;
    /**
     * Handed to the adapter at construction. updata and filterResult clear and refill this same
     * object and then call notifyDataSetChanged, instead of giving the adapter a new list.
     */
    public List<SignUser> list = new ArrayList<>();
    private SignAdapter adapter;
    private SignPopLedgeUtil signPopLedgeUtil;
    /**
     * 1 selects item_sign_list with a divider line; any other value selects item_live_sign_list.
     * It is also passed to SignPopLedgeUtil.showView for the row menu.
     */
    private int VIEWTYPE;
    private ImageView empty_iv;
    private View ll_empty_view;
    private TextView tv_empty;
    /**
     * Set at the end of initView; updata returns early while it is false.
     */
    boolean isInitComplete = false;
    private SignFilter signFilter;
    private SignInfoOperListener signInfoOperListener;
    /**
     * TextView from the latest filter call, which filterResult uses for the match count.
     */
    private TextView numberTextView;

    public SignListView(Context context, SignInfoOperListener signInfoOperListener, int viewtype) {
        super(context);
        mContext = context;
        VIEWTYPE = viewtype;
        this.signInfoOperListener = signInfoOperListener;
        LayoutInflater.from(context).inflate(R.layout.fragment_signlist, this);
        initView();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        empty_iv = (ImageView) findViewById(R.id.empty_iv);
        empty_iv.setBackground(getResources().getDrawable(R.mipmap.noting_icon));
        signPopLedgeUtil = new SignPopLedgeUtil(mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        int resLayout =  R.layout.item_sign_list;
        if (VIEWTYPE == 1) {
            resLayout =  R.layout.item_sign_list;
            mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, 1));
        } else {
            resLayout =  R.layout.item_live_sign_list;

        }

        adapter = new SignAdapter(resLayout, list);
        adapter.setOnRecyclerViewItemClickListener(listener);

        mRecyclerView.setAdapter(adapter);

        ll_empty_view = findViewById(R.id.ll_empty_view);
        tv_empty = (TextView) findViewById(R.id.tv_empty);

        isInitComplete = true;
        // Created after the empty view and its text are found, since the filter receives both.
        signFilter = new SignFilter(ll_empty_view, tv_empty);

    }

    BaseQuickAdapter.OnRecyclerViewItemClickListener listener = new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Reads from the adapter's data, which holds the filtered result after a search.
            SignUser signUser = adapter.getData().get(position);
            signInfoOperListener.signListItemClick(signUser);
        }
    };

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    /**
     * The old rows are cleared even on the early return. The filter gets the whole new list as its
     * source, so later searches run over all users rather than over the current result. A null or
     * empty list shows the empty view with its message; otherwise the rows are copied into list.
     */
    public void updata(List<SignUser> list) {
        this.list.clear();
        if (!isInitComplete) return;
        signFilter.setDataSource(list);
        if (list == null || list.isEmpty()) {
            ll_empty_view.setVisibility(View.VISIBLE);
            tv_empty.setText("还没有人签到哦!");
        } else {
            ll_empty_view.setVisibility(View.INVISIBLE);
            // Only this branch sets the RecyclerView visible; the empty branch leaves its
            // visibility unchanged.
            mRecyclerView.setVisibility(View.VISIBLE);
            this.list.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Keeps numberTextView so filterResult can write the count into it once the search finishes.
     */
    public void filter(CharSequence charSequence,TextView numberTextView) {
        this.numberTextView = numberTextView;
        signFilter.filter(charSequence);
    }

    private class SignAdapter extends OnionRecycleAdapter<SignUser> implements Filterable {
        public SignAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final SignUser item) {
            super.convert(helper, item);
            ((SimpleDraweeView) helper.getView(R.id.iv_avatar)).setImageURI(item.getMiniAvatar());
            TextView tv_name = (TextView) helper.getView(R.id.tv_name);
            TextView tv_time = (TextView) helper.getView(R.id.tv_time);
            TextView sign_tag = (TextView) helper.getView(R.id.sign_tag);
            // Time line shows the create date alone, or the date followed by the distance when one
            // is present; a distance of "12" adds "(距定位点12米)".
            if (TextUtils.isEmpty(item.getDistance())) {
                tv_time.setText(item.createDate);
            } else {
                tv_time.setText(item.createDate + "(距定位点" + item.getDistance() + "米)");
            }
            // The cheat label follows getCheatFlag, a different field from the cheat tag flag read
            // below.
            helper.setVisible(R.id.tv_cheat,item.getCheatFlag() == 1);
            int comeLateFlag = item.getComeLateFlag();
            int leaveEarlyFlag = item.getLeaveEarlyFlag();
            int cheatTagFlag = item.getCheatTagFlag();
            // Tag text joins the set flags in a fixed order, so a user who is late and tagged as
            // cheating gets "(迟到)(作弊)". An unset flag adds nothing.
            StringBuffer stringBuffer = new StringBuffer();
            if (comeLateFlag == 1) {
                stringBuffer.append("(迟到)");
            } else {
                stringBuffer.append("");
            }

            if (leaveEarlyFlag == 1) {
                stringBuffer.append("(早退)");
            } else {
                stringBuffer.append("");
            }

            if (cheatTagFlag == 1) {
                stringBuffer.append("(作弊)");
            } else {
                stringBuffer.append("");
            }
            // The name goes through signFilter.formatByKeyword before it is shown.
            tv_name.setText(signFilter.formatByKeyword(item.name));
            sign_tag.setText(stringBuffer);
            helper.getView(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TongjiUtil.tongJiOnEvent(mContext, getResources().getString(R.string.id_sign_more));
                    // The three flags are read when the row is bound, so the menu labels and each
                    // item's action reflect the state at that time. For each flag, 1 means the tag
                    // is set and the item calls delSign; any other value calls addSign. Both pass
                    // the user id as text, the tag name and refresh false.
                    signPopLedgeUtil.showView(VIEWTYPE, v, new SignPopLedgeUtil.SignOperationListener() {
                        @Override
                        public void Operation1() {
                            if (comeLateFlag == 1) {
                                TongjiUtil.tongJiOnEvent(mContext, getResources().getString(R.string.id_sign_latecancel));
                                signInfoOperListener.delSign(item.getUserId()+"","comeLate",false);
                            } else {
                                TongjiUtil.tongJiOnEvent(mContext, getResources().getString(R.string.id_sign_late));
                                signInfoOperListener.addSign(item.getUserId()+"","comeLate",false);
                            }
                        }

                        @Override
                        public void Operation2() {
                            if (leaveEarlyFlag == 1) {
                                TongjiUtil.tongJiOnEvent(mContext, getResources().getString(R.string.id_sign_leavecancel));
                                signInfoOperListener.delSign(item.getUserId()+"","leaveEarly",false);
                            } else {
                                TongjiUtil.tongJiOnEvent(mContext, getResources().getString(R.string.id_sign_leave));
                                signInfoOperListener.addSign(item.getUserId()+"","leaveEarly",false);
                            }
                        }

                        @Override
                        public void Operation3() {
                            if (cheatTagFlag == 1) {
                                TongjiUtil.tongJiOnEvent(mContext, getResources().getString(R.string.id_cancel_cheat));
                                signInfoOperListener.delSign(item.getUserId()+"","cheat",false);
                            } else {
                                TongjiUtil.tongJiOnEvent(mContext, getResources().getString(R.string.id_cheat));
                                signInfoOperListener.addSign(item.getUserId()+"","cheat",false);
                            }
                        }
                    }, comeLateFlag == 1 ? "取消迟到标记" : "标记为迟到", leaveEarlyFlag == 1 ? "取消早退标记" : "标记为早退",cheatTagFlag == 1 ? "取消作弊标记" : "标记为作弊",mContext,item.name);
                }
            });

        }

        @Override
        public Filter getFilter() {
            // Returns the filter instance that filter() uses, built in initView.
            return signFilter;
        }
    }

    private class SignFilter extends CommonSearchFilter<SignUser> {

        /**
         * @param filterEmpty 搜索结果为null的时候填充该视图
         */
        public SignFilter(View filterEmpty, TextView tv_empty) {
            super(filterEmpty, tv_empty);
        }

        @Override
        public boolean accept(String keyword, SignUser obj) {
            // Matches by String.contains, which is case-sensitive. An empty keyword matches every
            // user, because every string contains the empty string.
            boolean accept = false;
            if(obj.name.contains(keyword)) {
                accept = true;
            }
            return accept;
        }

        @Override
        public void filterResult(List<SignUser> data, String keyword) {
            if(adapter != null) {
                // The result is copied before list is cleared, so clearing cannot empty it even if
                // data is the same object as list. Null becomes an empty list.
                List<SignUser> result = data == null ? new ArrayList<SignUser>() : new ArrayList<SignUser>(data);
                SignListView.this.list.clear();
                SignListView.this.list.addAll(result);
                adapter.notifyDataSetChanged();
                int size = 0;
                if(data != null) {
                    size = data.size();
                }
                // Shows the match count: 3 matches give "已签到(3)", and null data gives 0.
                numberTextView.setText("已签到("+size+")");
            }
        }

    }

}
