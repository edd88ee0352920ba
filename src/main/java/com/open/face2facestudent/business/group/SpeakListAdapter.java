/*
 * Binds BroadSpeak items into a multi-type list. Types 0 (plain posts with a picture grid), 135
 * (study-log notices) and 137 (video posts) get bound; types 136 and 138 inflate layouts but have
 * nothing bound. Each bound row fills avatar, name, time, comment and like counts, sets the like
 * state from CommityUtils.getPraise, and routes its report button to the shared operateClick,
 * which delegates to a lazily created CircleCommonHelper. Clicking a log row stores the item in
 * logBroadSpeak, then either calls the injected LogClickListener or opens LogDetailActivity.
 * Subclasses add per-row binding through onConvert, which runs last for the three bound types.
 */
package com.open.face2facestudent.business.group;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.common.view.likebutton.LikeButton;
import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.common.view.ninegrid.NineGridView;
import com.renlarel.common.view.ninegrid.preview.NineGridViewClickAdapter;
import com.renlarel.common.view.recyclerview.BaseMultiItemQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.utils.DateUtil;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.group.BroadSpeak;
import com.open.face2facecommon.log.LogDetailActivity;
import com.open.face2facecommon.view.SpeakVideoLayout;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.helpers.CircleCommonHelper;
import com.open.face2facestudent.utils.AvatarHelper;
import com.open.face2facestudent.utils.CommityUtils;

import java.util.List;

import rx.functions.Action1;

public class SpeakListAdapter extends BaseMultiItemQuickAdapter<BroadSpeak> {

	/**
	 * One instance serves every row's avatar.
	 */
	AvatarHelper avatarHelper = new AvatarHelper();
	/**
	 * Created on the first bind of a type 0, 135 or 137 row; operateClick is only attached during
	 * such a bind, so it is set by the time a report click arrives.
	 */
	CircleCommonHelper circleCommonHelper;
	public boolean isNeedShowCrowdName = true;

	/**
	 * Maps each item type code to its layout; with no listener, log clicks fall back to
	 * onLogCLickAction.
	 */
	public SpeakListAdapter(List<BroadSpeak> data) {
		super(data);
		addItemType(0, R.layout.open_speak_list_item);
		addItemType(135, R.layout.open_speak_list_log_item);
		addItemType(136, R.layout.speak_footview);
		addItemType(137, R.layout.item_speak_video_type);
		addItemType(138, R.layout.item_speak_list_footer);
	}

	/**
	 * Same type-to-layout mapping, but log clicks are handed to the given listener instead of
	 * opening the detail screen here.
	 */
	public SpeakListAdapter(List<BroadSpeak> data,LogClickListener mLogClickListener) {
		super(data);
		this.mLogClickListener=mLogClickListener;
		addItemType(0, R.layout.open_speak_list_item);
		addItemType(135, R.layout.open_speak_list_log_item);
		addItemType(136, R.layout.speak_footview);
		addItemType(137, R.layout.item_speak_video_type);
		addItemType(138, R.layout.item_speak_list_footer);
	}

	private Action1 action1;

	/**
	 * The stored action is pushed into the helper on every bind, so a value set after rows are
	 * bound only reaches the helper at the next bind.
	 */
	public void setUpdateListener(Action1 action1) {
		this.action1 = action1;

	}

	@Override
	protected void convert(BaseViewHolder holder, BroadSpeak speak) {
		// The view type decides which layout was inflated, and so which view ids the branch below
		// may look up.
		int itemType = holder.getItemViewType();
		TextView textSpeakContent;
		switch (itemType) {
		case 0:
			textSpeakContent = holder.getView(R.id.textSpeakContent);

			List<ImageInfo> list = speak.getPictures();

			NineGridView nineGrid = holder.getView(R.id.gv_pic);
			// A null or empty picture list hides the grid; otherwise a new grid adapter is built
			// on each bind.
			if (list == null || list.isEmpty()) {
				nineGrid.setVisibility(View.GONE);
			} else {
				nineGrid.setVisibility(View.VISIBLE);
				nineGrid.setAdapter(new NineGridViewClickAdapter(mContext, list));
			}
			textSpeakContent.setVisibility(View.VISIBLE);
			textSpeakContent.setMaxLines(6);
			textSpeakContent.setText(speak.getContent());
			SimpleDraweeView imgPic = holder.getView(R.id.imgPic);
			// Avatar and name are skipped when the post has no user object.
			if (speak.getUser() != null) {
				String avatar = speak.getAvatar();
				avatarHelper.initAvatar(imgPic, avatar, speak.getUserId(), TApplication.getInstance().getClazzId() + "", speak.getRole());
				holder.setText(R.id.textSpeakUserName, speak.getUserName());
			}
			holder.setText(R.id.textSpeakTime, DateUtil.getSpeakTime(speak.getDate()));
			ImageView top_flag = holder.getView(R.id.top_flag);
			// Only istop equal to 1 shows the pin flag; any other value hides it, which also
			// clears a flag left on a recycled row.
			if (speak.getIstop() == 1) {
				top_flag.setVisibility(View.VISIBLE);
			} else {
				top_flag.setVisibility(View.GONE);
			}
			holder.setText(R.id.imgComment, String.valueOf(speak.getCommentCount()));

			holder.setText(R.id.imgSupportText, String.valueOf(speak.getLikeCount()));

			LikeButton imgSupport = holder.getView(R.id.imgSupport);
			// Clears the cancel state before applying the locally stored praise flag for this
			// post's identification.
			imgSupport.setCancled(false);
			imgSupport.setLiked(CommityUtils.getPraise(speak.getIdentification()));
			if (circleCommonHelper == null) {
				circleCommonHelper = new CircleCommonHelper();
			}
			// The helper is shared by all rows, so each bind overwrites its listener with the
			// current action1.
			circleCommonHelper.setUpdateListener(action1);

			View reportIv = holder.getView(R.id.imgReport);
			// The item travels on the view tag so the single shared listener can tell which post
			// was reported.
			reportIv.setTag(speak);
			reportIv.setOnClickListener(operateClick);

			onConvert(holder, speak);

			break;
		case 135:
			View logLayout = holder.getView(R.id.log_layout);
			// Log rows show a fixed sentence built around the author's name instead of the post
			// content.
			holder.setText(R.id.who_log_tv, "【" + speak.getUserName() + "】发表了一篇学习日志");
			logLayout.setTag(speak);
			// Tagged like the report button, so toLogClick can recover the clicked item.
			logLayout.setOnClickListener(toLogClick);
			SimpleDraweeView imgPic1 = holder.getView(R.id.imgPic);
			if (speak.getUser() != null) {
				String avatar = speak.getAvatar();
				avatarHelper.initAvatar(imgPic1, avatar, speak.getUserId(), TApplication.getInstance().getClazzId() + "", speak.getRole());
				holder.setText(R.id.textSpeakUserName, speak.getUserName());
			}
			holder.setText(R.id.textSpeakTime, DateUtil.getSpeakTime(speak.getDate()));
			holder.setText(R.id.imgComment, String.valueOf(speak.getCommentCount()));
			holder.setText(R.id.imgSupportText, String.valueOf(speak.getLikeCount()));
			LikeButton imgSupport1 = holder.getView(R.id.imgSupport);
			imgSupport1.setCancled(false);
			imgSupport1.setLiked(CommityUtils.getPraise(speak.getIdentification()));
			if (circleCommonHelper == null) {
				circleCommonHelper = new CircleCommonHelper();
			}
			circleCommonHelper.setUpdateListener(action1);

			View reportIv2 = holder.getView(R.id.imgReport);
			reportIv2.setTag(speak);
			reportIv2.setOnClickListener(operateClick);
			onConvert(holder, speak);
			break;
		// Type 136 uses a static layout with nothing to bind.
		case 136:
			break;
		case 137:
			textSpeakContent = holder.getView(R.id.textSpeakContent);
			SpeakVideoLayout speakVideoLayout = holder.getView(R.id.speakVideoLayout);
			// Video rows hand the video data to the custom layout in place of a picture grid.
			speakVideoLayout.setVideoBean(speak.getVideo());
			textSpeakContent.setVisibility(View.VISIBLE);
			textSpeakContent.setMaxLines(6);
			textSpeakContent.setText(speak.getContent());
			SimpleDraweeView imgPic2 = holder.getView(R.id.imgPic);
			if (speak.getUser() != null) {
				String avatar = speak.getAvatar();
				avatarHelper.initAvatar(imgPic2, avatar, speak.getUserId(), TApplication.getInstance().getClazzId() + "", speak.getRole());
				holder.setText(R.id.textSpeakUserName, speak.getUserName());
			}
			holder.setText(R.id.textSpeakTime, DateUtil.getSpeakTime(speak.getDate()));
			ImageView top_flag2 = holder.getView(R.id.top_flag);
			if (speak.getIstop() == 1) {
				top_flag2.setVisibility(View.VISIBLE);
			} else {
				top_flag2.setVisibility(View.GONE);
			}
			holder.setText(R.id.imgComment, String.valueOf(speak.getCommentCount()));

			holder.setText(R.id.imgSupportText, String.valueOf(speak.getLikeCount()));

			LikeButton imgSupport2 = holder.getView(R.id.imgSupport);
			imgSupport2.setCancled(false);
			imgSupport2.setLiked(CommityUtils.getPraise(speak.getIdentification()));
			if (circleCommonHelper == null) {
				circleCommonHelper = new CircleCommonHelper();
			}
			circleCommonHelper.setUpdateListener(action1);

			View reportIv3 = holder.getView(R.id.imgReport);
			reportIv3.setTag(speak);
			reportIv3.setOnClickListener(operateClick);

			onConvert(holder, speak);
			break;
		}
	}

	View.OnClickListener operateClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TongjiUtil.tongJiOnEvent(v.getContext(), "id_report_click");
			// The tag was set to the row's item during convert.
			BroadSpeak speak = (BroadSpeak) v.getTag();

			// Casts mContext to Activity and passes the post identification as a string along with
			// the author id.
			circleCommonHelper.report((Activity) mContext, null, speak.getIdentification() + "", speak.getUserId());

		}
	};

	View.OnClickListener toLogClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Kept in a field because onLogCLickAction takes no arguments and reads the item from
			// here.
			logBroadSpeak = (BroadSpeak) v.getTag();
			TongjiUtil.tongJiOnEvent(mContext, "id_circle_readlog");
			if(mLogClickListener==null){
				onLogCLickAction();
			}else{
				// The log id passed on is the post's ext object id, with the post identification
				// alongside it.
				mLogClickListener.onLogCLick(logBroadSpeak.getExtObjectId(), logBroadSpeak.getIdentification());
			}
		}
	};

	/**
	 * Opens the log detail screen read-only for logBroadSpeak, so that field must be set before
	 * this is called.
	 */
	public void onLogCLickAction() {
		Intent intent=new Intent(mContext, LogDetailActivity.class);
		intent.putExtra("logId",logBroadSpeak.getExtObjectId());
		intent.putExtra("canEdit",false);
		intent.putExtra("logUserId",logBroadSpeak.getUserId());
		mContext.startActivity(intent);
	}

	/**
	 * Empty hook that subclasses override to bind extra views after the shared binding.
	 */
	protected void onConvert(BaseViewHolder holder, BroadSpeak speak) {
	}

	private LogClickListener mLogClickListener;

	public BroadSpeak logBroadSpeak;

	/**
	 * Receives log clicks instead of the default detail screen when given to the constructor.
	 */
	public interface LogClickListener{
		void onLogCLick(String logId,long logIdentification);
	}

}
