/*
 * Shows one discussion group's title, text and picture grid. onCreate reads the activity and
 * course ids from the launching intent, each -1 when absent, shows a loading dialog and asks
 * ChatGroupPresenter for the record. When the response arrives, the presenter passes it to
 * updateView.
 */
package com.open.face2facestudent.business.question;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.common.view.ninegrid.NineGridView;
import com.renlarel.common.view.ninegrid.preview.NineGridViewClickAdapter;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.factory.bean.ActiveInfoBean;

import java.util.List;

@RequiresPresenter(ChatGroupPresenter.class)
public class ChatGroupNoteActivity extends BaseActivity<ChatGroupPresenter> {
    @BindView(R.id.send_work_title)
    TextView sendWorkTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.content_ngv)
    NineGridView content_ngv;//九宫格


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupnote);
        ButterKnife.bind(this);
        initTitle("讨论组详情");

        // The course id comes from "intentCourseId" and the activity id from "params1". The
        // presenter sends both as form fields.
        long courseId = getIntent().getLongExtra("intentCourseId", -1);
        long activeId = getIntent().getLongExtra("params1", -1);
        DialogManager.getInstance().showNetLoadingView(this);;
        getPresenter().getTheme(activeId,courseId);
    }

    /**
     * Runs from the presenter's success callback, so the views bound in onCreate are already set.
     */
    public void updateView(ActiveInfoBean activity) {
        sendWorkTitle.setText(activity.getTitle());
        tvContent.setText(activity.getContent());
        List<ImageInfo> imageList = activity.getPictureList();
        // An empty list hides the grid with INVISIBLE, which keeps its layout space. In every
        // other case the grid is shown and given a click adapter over the list.
        if (imageList != null && imageList.isEmpty()) {
            content_ngv.setVisibility(View.INVISIBLE);
        } else {
            content_ngv.setVisibility(View.VISIBLE);
            content_ngv.setAdapter(new NineGridViewClickAdapter(ChatGroupNoteActivity.this,imageList));
        }
    }

}
