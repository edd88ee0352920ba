/*
 * Shows one kind of message at a time in a single list. A tab click marks that tab and asks
 * MessagePresenter to load the kind; the presenter's callback then calls showQAMessages or
 * showReplies, which refill rows and redraw. Both the row binding and the row click branch on the
 * item's class, QAMessage or else Reply, so every row that is not a QAMessage is cast to Reply.
 * onCreate builds adapter and finds noData before its first select, since show uses both.
 */
package com.open.face2facestudent.business.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.presenter.RequiresPresenter;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.group.SpeakDetailActivity;
import com.open.face2facestudent.business.question.QuestionDetailActivity;
import com.open.face2facestudent.factory.bean.QAMessage;
import com.open.face2facestudent.factory.bean.group.Reply;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's messages from the side menu, in three tabs: answers to the user's questions (答疑),
 * comments on the user's topics (评论) and likes of them (点赞). A row opens the question or the
 * topic it is about.
 */
@RequiresPresenter(MessagePresenter.class)
public class MessageActivity extends BaseActivity<MessagePresenter> {
    /**
     * Tab views in kind order: index i selects kind i + 1, matching REQUEST_QA = 1,
     * REQUEST_COMMENT = 2 and REQUEST_LIKE = 3.
     */
    private final int[] tabIds = {R.id.tv_tab_qa, R.id.tv_tab_comment, R.id.tv_tab_like};
    /**
     * The list given to the adapter; show empties and refills it in place, so it holds only the
     * last loaded kind.
     */
    private final List<Object> rows = new ArrayList<>();
    private BaseQuickAdapter<Object> adapter;
    private View noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initTitle("消息");
        noData = findViewById(R.id.no_data_view);
        RecyclerView list = findViewById(R.id.rv_message);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<Object>(R.layout.item_my_reply, rows) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                if (item instanceof QAMessage) {
                    QAMessage m = (QAMessage) item;
                    UserBean u = m.getAnswerUser();
                    // A missing answer user leaves the name empty, so the header starts with "
                    // 回答了你：".
                    helper.setText(R.id.tv_reply, (u == null ? "" : u.getName()) + " 回答了你：" + m.getAskContent());
                    helper.setText(R.id.textSpeakContent, m.getAnswerContent());
                    helper.setText(R.id.textSpeakTime, m.getAnswerDate());
                } else {
                    Reply r = (Reply) item;
                    UserBean u = r.getFromUser();
                    // A Reply with null content counts as a like: it gets "name 赞了你的话题" and
                    // remindContent as body, otherwise "name 评论了你的话题" and the content itself.
                    helper.setText(R.id.tv_reply, (u == null ? "" : u.getName()) + (r.getContent() == null ? " 赞了你的话题" : " 评论了你的话题"));
                    helper.setText(R.id.textSpeakContent, r.getContent() != null ? r.getContent() : r.getRemindContent());
                    helper.setText(R.id.textSpeakTime, r.getCreateDate());
                }
            }
        };
        // position indexes rows directly, so the click opens whatever item that row was bound
        // from.
        adapter.setOnRecyclerViewItemClickListener((view, position) -> open(rows.get(position)));
        list.setAdapter(adapter);
        for (int i = 0; i < tabIds.length; i++) {
            // A fresh final copy per pass, because the lambda cannot capture the changing loop
            // variable.
            final int kind = i + 1;
            findViewById(tabIds[i]).setOnClickListener(v -> select(kind));
        }
        select(MessagePresenter.REQUEST_QA);
    }

    /**
     * Highlights only the tab whose kind matches, then starts the load; the list keeps its old
     * rows until the callback calls show.
     */
    private void select(int kind) {
        for (int i = 0; i < tabIds.length; i++) {
            ((TextView) findViewById(tabIds[i])).setSelected(i + 1 == kind);
        }
        getPresenter().load(kind);
    }

    private void open(Object item) {
        Intent intent;
        if (item instanceof QAMessage) {
            QAMessage m = (QAMessage) item;
            // Question rows open the question detail with the activity id, course id and question
            // id as extras.
            intent = new Intent(this, QuestionDetailActivity.class)
                    .putExtra("params3", m.getActivityId())
                    .putExtra("intentCourseId", m.getCourseId())
                    .putExtra("params2", m.getQaQuestionId());
        } else {
            Reply r = (Reply) item;
            // Comment and like rows open the topic; the orderId extra carries the reply's
            // orderList.
            intent = new Intent(this, SpeakDetailActivity.class)
                    .putExtra("params2", r.getTopicId())
                    .putExtra("orderId", r.getOrderList());
        }
        startActivity(intent);
    }

    public void showQAMessages(List<QAMessage> list) {
        show(list);
    }

    public void showReplies(List<Reply> list) {
        show(list);
    }

    /**
     * A null list is treated as empty: rows ends empty and the no-data view shows, so a load whose
     * data is null still clears the previous tab's rows.
     */
    private void show(List<?> list) {
        rows.clear();
        if (list != null) {
            rows.addAll(list);
        }
        noData.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }
}
