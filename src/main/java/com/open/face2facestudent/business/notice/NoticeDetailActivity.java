/*
 * Loads one notice by id and shows its title, date, text, author, pictures and attached files,
 * with a share action in the title bar. `onCreate` reads the id from "params1", and `initView`
 * asks `NoticeDetailPresenter` for the notice. The presenter later hands the bean to
 * `setViewData`, which fills every view. Leaving by back sets `NoticeActivity.RESULT_CODE`, so the
 * list screen only redraws its rows. An attachment opens in `ResourceDetailActivity` when its type
 * is PDF and in `BrowserActivity` otherwise.
 */
package com.open.face2facestudent.business.notice;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlarel.base.BrowserActivity;
import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.common.view.ninegrid.NineGridView;
import com.renlarel.common.view.ninegrid.preview.NineGridViewClickAdapter;
import com.renlarel.factory.bean.ImShareGlobalEntity;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ImShareUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.utils.CommonUtils;
import com.open.face2facecommon.vote.NoticeExtAdapter;
import com.open.face2facecommon.vote.NoticeExtBean;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.member.ChatGropuListActivity;
import com.open.face2facestudent.business.resource.ResourceDetailActivity;
import com.open.face2facestudent.factory.bean.NoticeBean;
import com.open.face2facestudent.utils.AvatarHelper;

import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(NoticeDetailPresenter.class)
public class NoticeDetailActivity extends BaseActivity<NoticeDetailPresenter> {
    @BindView(R.id.notice_detail_title_tv)
    TextView mNoticeTitleTv;

    @BindView(R.id.notice_detail_pic)
    SimpleDraweeView mPicIv;

    @BindView(R.id.notice_detail_name_tv)
    TextView mNameTv;

    @BindView(R.id.notice_detail_role_tv)
    TextView mRoleNameTv;

    @BindView(R.id.notice_detail_date_tv)
    TextView mDateTv;

    @BindView(R.id.notice_detail_content_tv)
    TextView mContentTv;

    @BindView(R.id.notice_detail_ngv)
    NineGridView mImgGv;

    @BindView(R.id.extRecycleView)
    RecyclerView extRecycleView;

    private String mNoticeId;

    private AvatarHelper avatarHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read first so `initView` can check it. When the extra is absent this is null and the
        // screen closes.
        mNoticeId = getIntent().getStringExtra("params1");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // A null or empty id shows a toast and finishes. The `return` skips the loading dialog and
        // the request.
        if (TextUtils.isEmpty(mNoticeId)) {
            showToast("\u901a\u77e5\u516c\u544a\u4e3a\u7a7a");
            finish();
            return;
        }
        avatarHelper = new AvatarHelper();
        initTitleText("\u516c\u544a\u8be6\u60c5");
        DialogManager.getInstance().showNetLoadingView(mContext);
        getPresenter().getNotice(mNoticeId);
    }

    @Override
    protected void defaultHanderBack() {
        // The title-bar back gives the same result as the hardware back key, so `NoticeActivity`
        // takes the redraw path, not the reload path.
        setResult(NoticeActivity.RESULT_CODE);
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Runs for every back key event, down and up alike, and then still passes the event to
        // `super`.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            setResult(NoticeActivity.RESULT_CODE);
            finish();
        }
        return super.dispatchKeyEvent(event);
    }

    public void setViewData(NoticeBean mNoticeBean) {
        // The share icon's action builds a share bean from this notice's id and title, then lets
        // the user pick a chat group in `ChatGropuListActivity`.
        setTitleRigthIcon(R.mipmap.icon_share_black, new Action1<View>() {
            @Override
            public void call(View view) {
                ImShareGlobalEntity imShareGlobalEntity = ImShareUtils.builderShareBean("ACTIVITY", mNoticeId, "NOTICE", mNoticeBean.getTitle(),"","","");
                Intent intent = new Intent(mContext, ChatGropuListActivity.class);
                intent.putExtra("shareBean", imShareGlobalEntity);
                startActivity(intent);
            }
        });

        UserBean user = mNoticeBean.getUser();
        mNoticeTitleTv.setText(mNoticeBean.getTitle());
        mDateTv.setText(mNoticeBean.getCreateDate());
        mContentTv.setText(mNoticeBean.getContent());
        if (user != null) {
            String name = user.getName();
            // Names longer than 8 characters are cut to their first 8 plus "..". For example, a
            // 10-character name shows its first 8 characters followed by "..".
            if (name.length() > 8) {
                name = name.substring(0, 8);
                mNameTv.setText(name + "..");
            } else
                mNameTv.setText(name);

            String roleName = user.getRole();
            CommonUtils.setRole(mRoleNameTv, roleName);

            String path = user.getAvatar();
            // The avatar helper gets the user id and the current class id as strings, along with
            // the role.
            avatarHelper.initAvatar(mPicIv, path, user.getIdentification() + "", TApplication.getInstance().getClazzId() + "", user.getRole());
        }
        List<ImageInfo> pics = mNoticeBean.getPictures();
        // The grid is shown only when there is at least one picture. A null or empty list hides it
        // with `GONE`, so it takes no space.
        if (pics != null && !pics.isEmpty()) {
            mImgGv.setVisibility(View.VISIBLE);
            mImgGv.setAdapter(new NineGridViewClickAdapter(this, pics));
        } else mImgGv.setVisibility(View.GONE);

        // A fresh attachment adapter and layout manager are set each time a notice is bound.
        NoticeExtAdapter extAdapter = new NoticeExtAdapter(mNoticeBean.getNoticeFileList());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        extRecycleView.setLayoutManager(layoutManager);
        extRecycleView.setAdapter(extAdapter);
        extAdapter.setOnDetailClickListener(new Action1<NoticeExtBean>() {
            @Override
            public void call(NoticeExtBean item) {
                Intent intent = null;
                // The comparison is exact and case-sensitive, so a type of "pdf" goes to the
                // browser branch.
                if("PDF".equals(item.getFileType())){
                    intent = new Intent(NoticeDetailActivity.this,ResourceDetailActivity.class);
                    intent.putExtra("params1",item.getFileUrl());
                    intent.putExtra("params2",item.getFileName());
                    intent.putExtra("params4",item.getFileType());
                    intent.putExtra("params5",item.getIdentification());
                    intent.putExtra("params6",false);
                    intent.putExtra("notShowShareBtn",true);
                    intent.putExtra("params7",false);
                }else{
                    // The file URL is escaped with `Uri.encode` before it is added as a query
                    // value, so its own '&' and '?' stay inside that value.
                    intent = new Intent(mContext, BrowserActivity.class);
                    // non-PDF files are opened through the online preview service
                    intent.putExtra("params1", "https://previewfile.example/?ssl=1&furl="+Uri.encode(item.getFileUrl()));
                    intent.putExtra("params2",item.getFileName());
                }
                startActivity(intent);
            }
        });
    }
}
