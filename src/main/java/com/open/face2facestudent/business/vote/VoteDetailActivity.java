/*
 * Reuses the questionnaire detail screen to show a vote. It keeps the parent's setup, hides the
 * controls that do not apply to a vote, shows the course line, and replaces the share action so
 * the vote can be sent into a chat group.
 */
package com.open.face2facestudent.business.vote;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.renlarel.factory.bean.ImShareGlobalEntity;
import com.renlarel.utils.ImShareUtils;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.member.ChatGropuListActivity;
import com.open.face2facestudent.business.questionnaire.QADetailActivity;

@Route("VoteDetailActivity")
public class VoteDetailActivity extends QADetailActivity {
    @Override
    protected void initView() {
        // The parent has to set up and bind its views first, because the visibility changes below
        // act on fields it provides.
        super.initView();
        initTitleText("投票详情");
        mStopBtn.setVisibility(View.GONE);
        mExplainTv.setVisibility(View.GONE);
        mTimeOrNameLayout.setVisibility(View.GONE);
        mCourseTv.setVisibility(View.VISIBLE);
    }
    @OnClick(R.id.right_iv)
    @Override
    public void shareClick() {
        TongjiUtil.tongJiOnEvent(this, getResources().getString(R.string.id_share_vote));
        // Builds the share payload from currentQAresult with type "ACTIVITY" and an empty last
        // argument, so the result must already be loaded before the share icon is tapped.
        ImShareGlobalEntity shareBean = ImShareUtils.builderShareBean("ACTIVITY", currentQAresult.getActivityId(),currentQAresult.getType(),
        currentQAresult.getTitle(), currentQAresult.getCourseId(), currentQAresult.getCourseName(),"");
        Intent intent = new Intent(this, ChatGropuListActivity.class);
        // The group list screen reads the payload under the "shareBean" extra.
        intent.putExtra("shareBean", shareBean);
        startActivity(intent);
    }
}
