/*
 * Shows the title, text and pictures of one activity. onCreate binds the views, reads the course
 * and section ids, shows a loading dialog and asks ThemePresenter to fetch the data. updateView
 * then fills the views from an ActiveInfoBean.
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

@RequiresPresenter(ThemePresenter.class)
public class ThemeActivity extends BaseActivity<ThemePresenter> {

    @BindView(R.id.send_work_title)
    TextView sendWorkTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.gv_pic)
    NineGridView gvPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        ButterKnife.bind(this);
        initTitle("主题");
        // Both ids default to -1 when absent; QuestionListActivity supplies them under these keys.
        long courseId = getIntent().getLongExtra("intentCourseId", -1L);
        long secionId = getIntent().getLongExtra("params1", -1L);

        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getTheme(secionId, courseId);
    }


    public void updateView(ActiveInfoBean bean) {
        // Looks the grid up by id again into a local that shadows the bound field; both point to
        // the same view id.
        NineGridView gvPic = (NineGridView) findViewById(R.id.gv_pic);
        sendWorkTitle.setText(bean.getTitle());
        tvContent.setText(bean.getContent());
        List<ImageInfo> imgeList = bean.getPictureList();
        // When the picture list is null or empty, the grid is set INVISIBLE, so it still takes up
        // its layout space.
        if (imgeList == null || imgeList.isEmpty()) {
            gvPic.setVisibility(View.INVISIBLE);
        } else {
            gvPic.setVisibility(View.VISIBLE);
            gvPic.setAdapter(new NineGridViewClickAdapter(this, imgeList));
        }
    }
}
