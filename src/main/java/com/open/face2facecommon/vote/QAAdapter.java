/*
 * Shows a list of survey questions in a swipe-menu RecyclerView, with at most one header view and
 * one footer view around the question rows. Every question row inflates one layout that holds
 * three sections, and onBindViewHolder shows only the section for the question's type (subjective,
 * sort, or choice). It then fills a nested option list, built either from plain selection strings
 * or from per-option statistics, depending on where_type. Deleting goes through a bottom menu and
 * a shared confirm dialog, inserting goes to a caller-supplied Action1, and subclasses finish each
 * row through convert.
 */
package com.open.face2facecommon.vote;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.ClearEditText;
import com.renlarel.common.view.CustomBottomDialog;
import com.renlarel.common.view.CustomDialog;
import com.renlarel.common.view.DividerLine;
import com.renlarel.common.view.flowlayout.TagFlowLayout;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.swipeview.SwipeMenuAdapter;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.StrUtils;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.qa.OptionStatisticsBean;
import com.open.face2facecommon.factory.qa.QuestionsBean;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * description ：适配器
 */
public abstract class QAAdapter extends SwipeMenuAdapter<QAAdapter.QAViewHolder> {

    /**
     * Tag used for the LogUtil calls in this adapter.
     */
    private String TAGG = QAAdapter.class.getSimpleName();
    protected Context mContext;
    /**
     * Kept by reference from the constructor, so appendData, setData and the delete dialog all
     * change the caller's list in place.
     */
    protected List<QuestionsBean> mList;
    /**
     * A non-null footer adds one extra row after the questions in getItemCount.
     */
    private View VIEW_FOOTER;
    /**
     * View type codes returned by getItemViewType and checked in onCompatCreateViewHolder; they
     * only need to be distinct from each other.
     */
    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;
    private int TYPE_FOOTER = 1002;
    private View VIEW_HEADER;
    /**
     * Receives the data index of the question picked for insertion; while it is null the insert
     * item never appears in the bottom menu.
     */
    Action1 insertAction;
    /**
     * One confirm dialog, built in the constructor and reused for every delete.
     */
    private CustomDialog mDialog;
    /**
     * Data index of the question waiting for delete confirmation; showDeleteDialog writes it and
     * the confirm button reads it.
     */
    private int mCurrentPos;
    /**
     * Letter labels indexed by option position, 26 entries: position 0 gives "A." and position 25
     * gives "Z.".
     */
    protected String[] mOrders = {"A.", "B.", "C.", "D.", "E.", "F.", "G.", "H.", "I.", "J.", "K.", "L.", "M.", "N.", "O.", "P.", "Q.", "R.", "S.", "T.", "U.", "V.", "W.", "X.", "Y.", "Z."};
    public int where_type = 1;//哪里过来的数据  重置的0  显示的话为其他数字

    /**
     * Denominator for option percentages; while it is 0 the progress bars are not updated.
     */
    private int mSubmitNum =0;
    /**
     * When 0, option rows show selection icons and hide results; any other value hides the icons
     * and shows counts and progress.
     */
    private int mDone;

    public void setSubmitNum(int submitNum) {
        mSubmitNum = submitNum;
    }
    public int getSubmitNum(){
        return mSubmitNum;
    }

    public void setDone(int done) {
        mDone = done;
    }

    /**
     * Keeps the default where_type of 1, so options come from getOptionStatistics.
     */
    public QAAdapter(List<QuestionsBean> list, Context context) {
        mList = list;
        mContext = context;
        initDeleteDialog();
    }

    /**
     * whereType 0 makes option lists come from the plain selection strings instead of the
     * statistics.
     */
    public QAAdapter(List<QuestionsBean> list, Context context, int whereType) {
        mList = list;
        mContext = context;
        where_type = whereType;
        LogUtil.i(TAGG,"where_type = "+where_type);
        initDeleteDialog();

    }

    /**
     * 追加数据
     *
     * @param list
     */
    public void appendData(List<QuestionsBean> list) {
        // A null list is ignored, while an empty list still triggers a full refresh.
        if (list == null) {
            return;
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 设置数据
     *
     * @param list
     */
    public void setData(List<QuestionsBean> list) {
        // Clears and refills the same list object rather than replacing it, so the caller's
        // reference stays in sync; null leaves the current data untouched.
        if (list == null) {
            return;
        }
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public List<QuestionsBean> getDataList() {
        return mList;
    }

    /**
     * One holder class serves both question rows and the header/footer. For header/footer views
     * the lookups below may find nothing, but onBindViewHolder returns before touching those
     * fields.
     */
    public static class QAViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View stub_qa;//问答
        public View stub_cqa;//选择
        public View stub_sort;//排序
        //选择
        public TextView cqa_number_tv;//序号
        public TextView cqa_title_tv;//题干
        public ImageView cqa_delete_iv;//删除
        public RecyclerView cqa_recyclerview;
        //问答
        public ImageView qa_delete_iv;//删除
        public TextView qa_number_tv;//序号
        public TextView qa_title_tv;//题干
        public ClearEditText qa_answer_edit;//答案
        // 问答 新增  热门词
        public LinearLayout qa_answer_layout;
        public TextView qa_answer_1;//答案1
        public TextView qa_answer_2;//答案
        public TextView qa_answer_3;//答案
        public TextView qa_answer_4;//答案
        public TextView qa_answer_5;//答案
        public TextView qa_answer_all;//更多答案


        public LinearLayout hotWordLayout;//热门词
        public TagFlowLayout flowLayout;//tag布局

        //排序
        public RecyclerView sort_swipe_recyclerView;//滑动删除
        public TextView sort_number_tv;//序号
        public TextView sort_title_tv;//题干
        public ImageView sort_delete_iv;//删除


        /**
         * All views of the three sections are looked up once here, so binding only has to switch
         * which section is visible.
         */
        public QAViewHolder(View itemView) {
            super(itemView);

            stub_cqa = itemView.findViewById(R.id.cqa_item_layout);
            stub_qa = itemView.findViewById(R.id.qa_item_layout);
            stub_sort = itemView.findViewById(R.id.sort_item_layout);

            cqa_number_tv = itemView.findViewById(R.id.cqa_number_tv);
            cqa_title_tv = itemView.findViewById(R.id.cqa_title_tv);
            cqa_delete_iv = itemView.findViewById(R.id.cqa_delete_iv);

            qa_number_tv = itemView.findViewById(R.id.qa_number_tv);
            qa_title_tv = itemView.findViewById(R.id.qa_title_tv);
            qa_delete_iv = itemView.findViewById(R.id.qa_delete_iv);
            qa_answer_edit = itemView.findViewById(R.id.qa_answer_edit);
            qa_answer_layout = itemView.findViewById(R.id.qa_answer_layout);
            qa_answer_1 = itemView.findViewById(R.id.qa_answer_1);
            qa_answer_2 = itemView.findViewById(R.id.qa_answer_2);
            qa_answer_3 = itemView.findViewById(R.id.qa_answer_3);
            qa_answer_4 = itemView.findViewById(R.id.qa_answer_4);
            qa_answer_5 = itemView.findViewById(R.id.qa_answer_5);
            qa_answer_all = itemView.findViewById(R.id.qa_answer_all);
            //新增 热门词
            hotWordLayout = itemView.findViewById(R.id.hot_word_layout);
            flowLayout = itemView.findViewById(R.id.hot_word_flowlayout);

            cqa_recyclerview = itemView.findViewById(R.id.cqa_recyclerview);

            sort_number_tv = itemView.findViewById(R.id.sort_number_tv);
            sort_title_tv = itemView.findViewById(R.id.sort_title_tv);
            sort_delete_iv = itemView.findViewById(R.id.sort_delete_iv);
            sort_swipe_recyclerView = itemView.findViewById(R.id.sort_swipe_recyclerView);
            // The holder's onClick is empty, so a tap on the whole row does nothing.
            itemView.setOnClickListener(this);


        }

        public void setData(String url) {
            //请自行实现
        }

        @Override
        public void onClick(View v) {
        }
    }

    @Override
    public int getItemCount() {
        // Example: five questions plus a header and a footer give a count of 7.
        int begin = mList == null ? 0 : mList.size();
        if (VIEW_FOOTER != null) {
            begin++;
        }
        if (VIEW_HEADER != null) {
            begin++;
        }
        return begin;
    }

    @Override
    public int getItemViewType(int position) {
        // The header is tested first, so with an empty list and both views present, position 0 is
        // the header and position 1 is the footer.
        if (isHeaderView(position)) {
            return TYPE_HEADER;
        }
        if (isFooterView(position)) {
            return TYPE_FOOTER;
        } else
            return TYPE_NORMAL;
    }

    public void addHeaderView(View v) {
        if (haveHeaderView()) {
            // Only one header is allowed; a second call throws instead of replacing it.
            throw new IllegalStateException("hearview has already exists!");
        } else {
            //不显示在正中间
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_HEADER = v;

            // Only position 0 is announced as inserted, which shifts the existing rows down by
            // one.
            notifyItemInserted(0);
        }
    }

    public void addFootView(View v) {
        if (haveFooterView()) {
            throw new IllegalStateException("hearview has already exists!");
        } else {
            //不显示在正中间
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_FOOTER = v;

            // The footer uses a full refresh rather than a single-position insert.
            notifyDataSetChanged();
        }
    }

    protected boolean haveHeaderView() {
        return VIEW_HEADER != null;
    }

    public boolean haveFooterView() {
        return VIEW_FOOTER != null;
    }

    protected boolean isHeaderView(int position) {
        return haveHeaderView() && position == 0;
    }

    protected boolean isFooterView(int position) {
        // The last position of getItemCount, which already counts both the header and the footer.
        return haveFooterView() && position == getItemCount() - 1;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Every row inflates the full question layout, including header and footer types;
        // onCompatCreateViewHolder drops it for those.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.full_qa_item, parent, false);
    }

    @Override
    public QAViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        // Header and footer holders wrap the stored views instead of the inflated content.
        if (viewType == TYPE_FOOTER) {
            return new QAViewHolder(VIEW_FOOTER);
        } else if (viewType == TYPE_HEADER) {
            return new QAViewHolder(VIEW_HEADER);
        } else {
            return new QAViewHolder(realContentView);
        }
    }

    @Override
    public void onBindViewHolder(QAViewHolder holder, int position) {
        // Header and footer rows have no question to bind and skip convert as well.
        if (isHeaderView(position) || isFooterView(position)) {
            return;
        }
        // Turns the adapter position into a data index. With a header, position 3 maps to mList
        // index 2 and is shown as "Q3:".
        int currentPosition = position;//当前位置
        if (haveHeaderView()) {
            currentPosition -= 1;
        }
        final QuestionsBean questionsBean = mList.get(currentPosition);
        String type = questionsBean.getType();
        int number = currentPosition + 1;

        // Only "SUBJECTIVE" and "SORT" have their own branches; every other type string falls to
        // the choice branch.
        if ("SUBJECTIVE".equals(type)) {
            //问答

            holder.stub_cqa.setVisibility(View.GONE);
            holder.stub_sort.setVisibility(View.GONE);
            holder.stub_qa.setVisibility(View.VISIBLE);

            holder.qa_number_tv.setText("Q" + number + ":");

            String req1 = "(选答)";
            // Any nonzero required value switches the label to the required form.
            if (questionsBean.getRequired() != 0) {
                //必答
                req1 = "(必答)";
            }
            // The 0 to 2 range passed to getSpannableStr covers the two-character type word at the
            // start of the title.
            SpannableStringBuilder builder1 = StrUtils.getSpannableStr("问答 " + questionsBean.getQuestion() + req1, 0, 2, mContext.getResources().getColor(R.color.vote_text_color));
            holder.qa_title_tv.setText(builder1);

            // A final copy of the data index, captured by the delete icon's listener.
            final int position1 = currentPosition;
            holder.qa_delete_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //调用删除dialog
                    initMoreDialog(position1);

                }
            });

        } else if ("SORT".equals(type)) {
            //排序   适配器里面
            holder.stub_cqa.setVisibility(View.GONE);
            holder.stub_qa.setVisibility(View.GONE);
            holder.stub_sort.setVisibility(View.VISIBLE);
            sortConvert(holder, questionsBean, currentPosition);

        } else {
            //多选，单选，多项填空   需要里面再做处理
            holder.stub_qa.setVisibility(View.GONE);
            holder.stub_sort.setVisibility(View.GONE);
            holder.stub_cqa.setVisibility(View.VISIBLE);

            holder.cqa_number_tv.setText("Q" + number + ":");
            String req2 = "(选答)";
            if (questionsBean.getRequired() != 0) {
                //必答
                req2 = "(必答)";
            }
            String preStr = "多选 ";
            // Only "SELECT" gets the single-choice prefix; every other type in this branch gets
            // the multi-choice prefix.
            if ("SELECT".equals(type)) {
                preStr = "单选 ";
            }
            StringBuffer buffer = new StringBuffer(preStr);
            buffer.append(questionsBean.getQuestion());
            buffer.append(req2);
            Integer mostSize = questionsBean.getMostCheckedSize();
            LogUtil.i("TG", "mostSize = " + mostSize);
            // A null or -1 limit means no maximum-selection text is appended.
            if (mostSize != null && mostSize != -1) {
                buffer.append(mContext.getResources().getString(R.string.max_select, mostSize));
            }

            SpannableStringBuilder builder2 = StrUtils.getSpannableStr(buffer.toString(), 0, 2, mContext.getResources().getColor(R.color.vote_text_color));
            holder.cqa_title_tv.setText(builder2);

            final int position2 = currentPosition;
            // This listener only shows the index as a toast.
            holder.cqa_delete_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(mContext, position2 + "", Toast.LENGTH_LONG).show();
                }
            });

            //recyclerview的分割线
            DividerLine line = new DividerLine(1);
            line.setSize(1);
            line.setColor(mContext.getResources().getColor(R.color.transparent));
            // The divider is added only when none exists, so rebinding a recycled holder does not
            // stack decorations.
            if (holder.cqa_recyclerview.getItemDecorationCount() == 0) {
                holder.cqa_recyclerview.addItemDecoration(line);
            }
            holder.cqa_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));

            final int position3 = currentPosition;
            // A view keeps one click listener, so this replaces the toast listener above, and a
            // tap opens the bottom menu.
            holder.cqa_delete_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //一个bottomDialog对话框调用添加和删除
                    initMoreDialog(position3);
                }
            });

            List<OptionStatisticsBean> list1 = new ArrayList<>();
            // With where_type 0, each selection string is wrapped in a new bean that has only its
            // content set, so its selected count is left at the bean's default.
            if (where_type == 0) {
                //从重置的过来的
                List<String> list11 = questionsBean.getSelections();
                for (int i = 0; i < list11.size(); i++) {
                    OptionStatisticsBean optionStatisticsBean = new OptionStatisticsBean();
                    optionStatisticsBean.setOptionContent(list11.get(i));
                    list1.add(optionStatisticsBean);
                }
            } else {
                //正常流程
                list1 = questionsBean.getOptionStatistics();
            }

            // A new nested adapter is built over list1 each time this row is bound.
            OnionRecycleAdapter<OptionStatisticsBean> onionRecycleAdapter = new OnionRecycleAdapter<OptionStatisticsBean>(R.layout.option_item, list1) {
                protected void convert(BaseViewHolder holder, OptionStatisticsBean optionStatisticsBean) {
                    super.convert(holder, optionStatisticsBean);
                    ImageView option_radio_btn = (ImageView) holder.getView(R.id.cqa_select_rbtn);
                    ImageView option_checkbox = (ImageView) holder.getView(R.id.cqa_select_chbox);
                    TextView optionNumber = (TextView) holder.getView(R.id.option_item_order);
                    TextView option_tv = (TextView) holder.getView(R.id.option_item_tv);
                    RelativeLayout layout = (RelativeLayout) holder.getView(R.id.option_item_result_layout);
                    TextView resul_number = (TextView) holder.getView(R.id.result_option_statistics);
                    ProgressBar progressBar = (ProgressBar) holder.getView(R.id.result_option_progressbar);

                    // Only "MUILTSELECT" shows a checkbox; every other type shows a radio icon.
                    if ("MUILTSELECT".equals(type)) {
                        option_radio_btn.setVisibility(View.GONE);
                        option_checkbox.setVisibility(View.VISIBLE);
                    } else {
                        option_radio_btn.setVisibility(View.VISIBLE);
                        option_checkbox.setVisibility(View.GONE);
                    }

                    // Positions 0 to 25 take a label from mOrders. Higher positions use "A" plus
                    // the letter at pos % 26, so position 27 gives "AB.".
                    int pos = holder.getAdapterPosition();
                    if (pos < mOrders.length) {
                        optionNumber.setText(mOrders[pos]);
                    } else {
                        optionNumber.setText("A" + mOrders[pos % 26]);
                    }
                    option_tv.setText(optionStatisticsBean.getOptionContent());
                    // A zero mDone marks the questionnaire as not done and keeps the selection
                    // icons; otherwise results replace them.
                    if (mDone == 0) {
                        //补作
                        layout.setVisibility(View.GONE);
                    } else {

                        //已完成
                        option_radio_btn.setVisibility(View.GONE);
                        option_checkbox.setVisibility(View.GONE);
                        layout.setVisibility(View.VISIBLE);
                        resul_number.setText(optionStatisticsBean.getSelectedCounts() + "人");
                        //进度条
                        int num = optionStatisticsBean.getSelectedCounts();
                        // Example: 3 selections out of 8 submissions gives 3/8*100 = 37.5,
                        // truncated to 37. With zero submissions the bar is left as it was.
                        if (mSubmitNum != 0) {
                            int percentage = (int) (((double) num / mSubmitNum) * 100);
                            setProgressColor(progressBar, R.drawable.progress_green_layer_5, percentage);
                            LogUtil.i(TAGG,"percentage = "+percentage);
                        }
                        LogUtil.i(TAGG,"mSubmitNum = "+mSubmitNum);




                    }

                }
            };
            holder.cqa_recyclerview.setAdapter(onionRecycleAdapter);

            // The extra "other" row is shown only when the question has non-empty other-selection
            // text.
            String otherSelection = questionsBean.getOtherSelection();
            LinearLayout otherOptionLayout = holder.stub_cqa.findViewById(R.id.other_option_item_layout);
            if (!TextUtils.isEmpty(otherSelection)) {
                LogUtil.i("QAAdapter", "QAAdapter 其他选项 otherSelection = " + otherSelection);
                //其他
                otherOptionLayout.setVisibility(View.VISIBLE);
                ImageView otherSeleshiBtn = otherOptionLayout.findViewById(R.id.other_option_select_btn);
                // "SELECT" shows a radio icon in the other row; every other type shows a checkbox.
                if ("SELECT".equals(type)) {
                    otherSeleshiBtn.setVisibility(View.VISIBLE);
                    otherOptionLayout.findViewById(R.id.other_option_select_chbox).setVisibility(View.GONE);
                } else {
                    otherSeleshiBtn.setVisibility(View.GONE);
                    ImageView otherSeleChBox = otherOptionLayout.findViewById(R.id.other_option_select_chbox);
                    otherSeleChBox.setVisibility(View.VISIBLE);
                }
                TextView option_item_order = otherOptionLayout.findViewById(R.id.other_option_item_order);
                TextView option_item_tv = otherOptionLayout.findViewById(R.id.other_option_item_tv);
                //设置order
                if (list1.size() < mOrders.length) {
                    option_item_order.setText(mOrders[list1.size()]);
                }
                option_item_tv.setText(otherSelection);
                ClearEditText clearEditText = otherOptionLayout.findViewById(R.id.other_option_answer_edit);
                clearEditText.setVisibility(View.VISIBLE);
                // The input field is shown for display only and cannot take focus.
                clearEditText.setFocusable(false);
            } else {
                otherOptionLayout.setVisibility(View.GONE);
            }


        }
        // Runs after the built-in binding for every question row, so subclass changes win over the
        // defaults set above.
        convert(holder, questionsBean);
    }

    /**
     * Builds a new bottom menu on each call. Item id 1 is delete and item id 2 is insert, and
     * clicks are matched by those ids.
     */
    private void initMoreDialog(final int position) {
        final CustomBottomDialog bottomDialog = new CustomBottomDialog(mContext);
        bottomDialog.addBottomItemView(1, "删除");
        if (insertAction != null) {
            //前39题且题目多于一道时才显示插入
            if (position < 39 && mList.size() > 1) {
                bottomDialog.addBottomItemView(2, "插入题目");
            }
        }
        bottomDialog.setOnBottomDialogClick(new CustomBottomDialog.OnBottomDialogClick() {
            @Override
            public void onItemClick(View view, int clickPosition) {
                // The menu closes before the chosen action runs, so the confirm dialog or insert
                // flow is not shown on top of it.
                bottomDialog.dismiss();
                if (clickPosition == 1) {
                    showDeleteDialog(position);
                } else if (clickPosition == 2) {
                    // The action receives the data index of the question, not the adapter
                    // position.
                    insertAction.call(position);
                }

            }
        });
        bottomDialog.show();


    }

    /**
     * Built once per adapter. The left button cancels and the right button deletes the question
     * stored in mCurrentPos.
     */
    private void initDeleteDialog() {
        int mTextColor1 = R.color.main_color;
        int mTextColor2 = R.color.text_6;

        mDialog = new CustomDialog(mContext, 0);
        mDialog.setMessage("是否删除该题目?");
        mDialog.setLeftBtnColor(mContext.getResources().getColor(mTextColor1));
        mDialog.setRightBtnColor(mContext.getResources().getColor(mTextColor2));
        mDialog.setLeftBtnListener("取消", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button btn, CustomDialog customDialog) {
                mDialog.dismiss();
            }
        });
        mDialog.setRightBtnListener("确定", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button btn, CustomDialog customDialog) {
                // Removes by the stored data index and then refreshes the whole list, so the Q
                // numbers of the later questions shift down by one.
                mList.remove(mCurrentPos);
                notifyDataSetChanged();
                mDialog.dismiss();
            }
        });


    }

    private void showDeleteDialog(int pos) {
        // While the dialog is already showing, a new request is ignored, so the pending delete
        // target cannot change under the open dialog.
        if (!mDialog.isShowing()) {
            mCurrentPos = pos;
            mDialog.show();
        }
    }

    protected abstract void convert(QAViewHolder holder, QuestionsBean questionsBean);

    public void setInsertAction(Action1 insertAction) {
        this.insertAction = insertAction;
    }

    /**
     * Sets the drawable before the progress value; the percentage is applied on the bar's own
     * scale.
     */
    private void setProgressColor(ProgressBar progressBar, int resId, int percentage) {
        progressBar.setProgressDrawable(mContext.getResources().getDrawable(resId));
        progressBar.setProgress(percentage);
    }


    /**
     * Binds a sort question the same way as the choice branch, but with ranked option rows;
     * protected so subclasses can replace it.
     */
    protected void sortConvert(final QAViewHolder holder, final QuestionsBean questionsBean, final int currentPosition) {
        int number = currentPosition + 1;
        holder.sort_number_tv.setText("Q" + number + ":");
        String req2 = "(选答)";
        if (questionsBean.getRequired() != 0) {
            //必答
            req2 = "(必答)";
        }
        String preStr = "排序 ";

        StringBuffer buffer = new StringBuffer(preStr);
        buffer.append(questionsBean.getQuestion());
        buffer.append(req2);
        SpannableStringBuilder builder2 = StrUtils.getSpannableStr(buffer.toString(), 0, 2, mContext.getResources().getColor(R.color.vote_text_color));
        holder.sort_title_tv.setText(builder2);

        // This listener only shows the index as a toast.
        holder.sort_delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, currentPosition + "", Toast.LENGTH_LONG).show();
            }
        });

        //recyclerview的分割线
        DividerLine line = new DividerLine(1);
        line.setSize(1);
        line.setColor(mContext.getResources().getColor(R.color.line));
        // The divider is added only once per recycler, so rebinding does not stack decorations.
        if (holder.sort_swipe_recyclerView.getItemDecorationCount() == 0) {
            holder.sort_swipe_recyclerView.addItemDecoration(line);
        }
        holder.sort_swipe_recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // This replaces the toast listener above, so a tap opens the bottom menu for this
        // question.
        holder.sort_delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //一个bottomDialog对话框调用添加和删除
                initMoreDialog(currentPosition);
            }
        });

        List<OptionStatisticsBean> list1 = new ArrayList<>();
        // With where_type 0, each selection string becomes a bean holding only its content;
        // otherwise the statistics list is used as is.
        if (where_type == 0) {
            //从重置的过来的
            List<String> list11 = questionsBean.getSelections();
            for (int i = 0; i < list11.size(); i++) {
                OptionStatisticsBean optionStatisticsBean = new OptionStatisticsBean();
                optionStatisticsBean.setOptionContent(list11.get(i));
                list1.add(optionStatisticsBean);
            }
        } else {
            //正常流程
            list1 = questionsBean.getOptionStatistics();
        }

        // A new nested adapter over list1 is built on each bind, using the sort option layout.
        OnionRecycleAdapter<OptionStatisticsBean> onionRecycleAdapter = new OnionRecycleAdapter<OptionStatisticsBean>(R.layout.sort_option_item, list1) {
            protected void convert(BaseViewHolder holder, OptionStatisticsBean optionStatisticsBean) {
                super.convert(holder, optionStatisticsBean);
                TextView sort_select_btn = (TextView) holder.getView(R.id.sort_select_btn);
                TextView optionNumber = (TextView) holder.getView(R.id.sort_option_item_order);
                TextView option_tv = (TextView) holder.getView(R.id.sort_option_item_tv);
                ImageView drag_iv = (ImageView) holder.getView(R.id.sort_option_drag_iv);
                // The drag handle is kept in the layout but hidden, so rows cannot be reordered
                // here.
                drag_iv.setVisibility(View.INVISIBLE);

                int pos = holder.getAdapterPosition();
                // Shows the 1-based rank, so the first option reads "1".
                sort_select_btn.setText(String.valueOf(pos + 1));
                if (pos < mOrders.length) {
                    optionNumber.setText(mOrders[pos]);
                } else {
                    optionNumber.setText("A" + mOrders[pos % 26]);
                }
                option_tv.setText(optionStatisticsBean.getOptionContent());

            }
        };
        holder.sort_swipe_recyclerView.setAdapter(onionRecycleAdapter);
    }
}
