/*
 * Shows the results of a question set in a RecyclerView that may carry a header and a footer.
 * Subjective questions show only a numbered, labelled title. Choice questions also get a nested
 * list in which each option shows its text, how many people chose it and a progress bar. The bar's
 * percentage comes from the option's count and the total given to setSubmitNum. That total is read
 * when the nested rows bind, so it should be set before the list is shown or refreshed.
 */
package com.open.face2facecommon.vote;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.DividerItemDecoration;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.StrUtils;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.qa.OptionStatisticsBean;
import com.open.face2facecommon.factory.qa.QuestionsBean;

import java.util.List;

public class QAResultAdapter extends QAAdapter {
    private String TAG_QA = QAResultAdapter.class.getSimpleName();
    /**
     * Total number of submissions, used as the divisor for every option percentage; while it stays
     * 0 the progress bars are left untouched.
     */
    private int mSubmitNum = 0;
    private Context mContext;

    public QAResultAdapter(List<QuestionsBean> list, Context context) {
        super(list, context);
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public void setSubmitNum(int submitNum) {
        mSubmitNum = submitNum;
    }

    @Override
    public void onBindViewHolder(final QAViewHolder holder, int position1) {
        // Header and footer rows are left to the base adapter's binding; only question rows are
        // filled here.
        if (!isHeaderView(position1) && !isFooterView(position1)) {
            int position = position1;
            // With a header, adapter positions are shifted by one, e.g. adapter position 3 maps to
            // mList index 2 and is shown as "Q3:".
            if(haveHeaderView()){
                position--;
            }
            QuestionsBean finalQuestionsBean = mList.get(position);
            String type = finalQuestionsBean.getType();
            // Only "SUBJECTIVE" gets the plain question stub; any other type, including null,
            // falls through to the choice layout.
            if ("SUBJECTIVE".equals(type)) {//主观
                holder.stub_cqa.setVisibility(View.GONE);
                holder.stub_qa.setVisibility(View.VISIBLE);
                holder.qa_delete_iv.setVisibility(View.GONE);
                holder.qa_number_tv.setText("Q" + (position+1) + ":");
                // The range 0 to 2 covers the two-character type label placed before the question
                // text, so only that label gets the vote text color.
                SpannableStringBuilder spannableStr = StrUtils.getSpannableStr("问答 " + finalQuestionsBean.getQuestion() + "(必)", 0, 2, mContext.getResources().getColor(R.color.vote_text_color));
                holder.qa_title_tv.setText(spannableStr);
            } else {//客观,单选or多选
                holder.stub_qa.setVisibility(View.GONE);
                holder.stub_cqa.setVisibility(View.VISIBLE);
                holder.cqa_delete_iv.setVisibility(View.GONE);
                holder.cqa_number_tv.setText("Q" + (position+1) + ":");
                // "SELECT" is labelled single choice; every other non-subjective type is labelled
                // multiple choice.
                String typeTip = "SELECT".equals(type) ? "单选 " : "多选 ";
                SpannableStringBuilder spannableStr = StrUtils.getSpannableStr(typeTip + finalQuestionsBean.getQuestion() + "(必)", 0, 2, mContext.getResources().getColor(R.color.vote_text_color));
                holder.cqa_title_tv.setText(spannableStr);
                // Holders are reused across binds, so the divider is added only on the first bind;
                // otherwise each rebind would stack another divider.
                if (holder.cqa_recyclerview.getItemDecorationCount() == 0) {
                    holder.cqa_recyclerview.addItemDecoration(new DividerItemDecoration(mContext, 1));//添加分割线
                }
                holder.cqa_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
                List<OptionStatisticsBean> optionBeanList = finalQuestionsBean.getOptionStatistics();
                // A fresh option adapter is built on every bind; it reads mSubmitNum from this
                // outer adapter each time an option row binds.
                OnionRecycleAdapter cqaAdapter = new OnionRecycleAdapter<OptionStatisticsBean>(R.layout.result_option_item, optionBeanList) {
                    @Override
                    protected void convert(BaseViewHolder holder, OptionStatisticsBean optionStatisticsBean) {
                        TextView order = holder.getView(R.id.result_option_order);
                        TextView selection = holder.getView(R.id.result_option_selection);
                        TextView statistics = holder.getView(R.id.result_option_statistics);
                        ProgressBar result_option_progressbar = holder.getView(R.id.result_option_progressbar);
                        int adapterPosition = holder.getAdapterPosition();
                        order.setText(mOrders[adapterPosition]);
                        selection.setText(optionStatisticsBean.getOptionContent());
                        statistics.setText("" + optionStatisticsBean.getSelectedCounts());
                        int selectedCounts = optionStatisticsBean.getSelectedCounts();
                        if(mSubmitNum != 0){
                            // Integer truncation after scaling, e.g. 3 selections of 8 submissions
                            // gives 3 / 8 * 100 = 37.5, stored as 37.
                            int percentage = (int) ((double) selectedCounts / mSubmitNum * 100.0);
                            setProgressColor(result_option_progressbar, R.drawable.progress_green_layer_5,  percentage);
                            LogUtil.i(TAG_QA,"percentage = " + percentage);
                        }
                        LogUtil.i(TAG_QA,"mSubmitNum = " + mSubmitNum);
                    }

                };
                holder.cqa_recyclerview.setAdapter(cqaAdapter);
            }
        }
    }

    /**
     * Replaces the bar's drawable before setting the 0 to 100 progress value.
     */
    private void setProgressColor(ProgressBar result_option_progressbar, int drawable, int progress) {
        result_option_progressbar.setProgressDrawable(mContext.getResources().getDrawable(drawable));
        result_option_progressbar.setProgress(progress);
    }

    /**
     * Left empty because all binding for this subclass happens in onBindViewHolder.
     */
    @Override
    protected void convert(QAViewHolder viewHolder, QuestionsBean questionsBean) {

    }
}
