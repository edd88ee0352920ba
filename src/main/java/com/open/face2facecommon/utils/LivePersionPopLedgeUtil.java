/*
 * Shows a dropdown popup with one live-class participant's avatar, name and four activity counts.
 * The constructor reads the screen width and builds the view and PopupWindow once. showPopupWindow
 * then refills those same views with the given data and anchors the window, so one instance serves
 * different students.
 */
package com.open.face2facecommon.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlarel.base.FrecoFactory;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.R;
import com.open.live.base.model.StudentLiveDataBean;

public class LivePersionPopLedgeUtil {


	/**
	 * Looked up once in getPopupWindowContentView and refilled on every show.
	 */
	private TextView personal_name,jiangli_count,taolun_count,lianmai_count,dati_count;
	private SimpleDraweeView personal_iamge;


	PopupWindow mPopupWindow;

	Context mContext;
	View contentView;

	int screenWidth;
	public LivePersionPopLedgeUtil(Context mContext) {
		this.mContext = mContext;

		// Must be read before getPopupWindowContentView, which uses it for the window width.
		screenWidth = ScreenUtils.getScreenWidth(mContext);

		contentView = getPopupWindowContentView();

	}

	private void dismissPop(){
		if(mPopupWindow != null){
			mPopupWindow.dismiss();
		}
	}

	public void showPopupWindow(View v,StudentLiveDataBean mStudentLiveDataBean,String name,String image,String defaultImage){
		FrecoFactory.getInstance().disPlayAvatar(mContext,personal_iamge,image,defaultImage);
		// Each label is the prefix plus the count, and the count's own text is passed to
		// partTextViewColor with little_main_color. The voice-chat label also ends in 次.
		String jiangli_str = "奖励 " + mStudentLiveDataBean.getSendflowerByOtherCount();
		SpannableHelper jiangli_spanHelp = new SpannableHelper(jiangli_str);
		jiangli_spanHelp.partTextViewColor("" + mStudentLiveDataBean.getSendflowerByOtherCount(), mContext.getResources().getColor(R.color.little_main_color));
		String taolun_str = "讨论 " + mStudentLiveDataBean.getDiscussMessageCount();
		SpannableHelper taolun_spanHelp = new SpannableHelper(taolun_str);
		taolun_spanHelp.partTextViewColor("" + mStudentLiveDataBean.getDiscussMessageCount(), mContext.getResources().getColor(R.color.little_main_color));
		String lianmai_str = "连麦 " + mStudentLiveDataBean.getVoiceChatCount() + "次";
		SpannableHelper lianmai_spanHelp = new SpannableHelper(lianmai_str);
		lianmai_spanHelp.partTextViewColor("" + mStudentLiveDataBean.getVoiceChatCount(), mContext.getResources().getColor(R.color.little_main_color));
		String dati_str = "答题 " + mStudentLiveDataBean.getAnswerQuestionCount();
		SpannableHelper dati_spanHelp = new SpannableHelper(dati_str);
		dati_spanHelp.partTextViewColor("" + mStudentLiveDataBean.getAnswerQuestionCount(), mContext.getResources().getColor(R.color.little_main_color));
		personal_name.setText(name);
		jiangli_count.setText(jiangli_spanHelp);
		taolun_count.setText(taolun_spanHelp);
		lianmai_count.setText(lianmai_spanHelp);
		dati_count.setText(dati_spanHelp);

		// Shifted left by a thirteenth of the window width and down 15 px: a 432 px window moves
		// 33 px left.
		mPopupWindow.showAsDropDown(v, -mPopupWindow.getWidth() /13, 15);

	}


	private View getPopupWindowContentView() {
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.livepersion_popledge, null);
		personal_name = (TextView)contentView.findViewById(R.id.personal_name);
		jiangli_count = (TextView)contentView.findViewById(R.id.jiangli_count);
		taolun_count = (TextView)contentView.findViewById(R.id.taolun_count);
		lianmai_count = (TextView)contentView.findViewById(R.id.lianmai_count);
		dati_count = (TextView)contentView.findViewById(R.id.dati_count);
		personal_iamge = (SimpleDraweeView)contentView.findViewById(R.id.personal_iamge);

		// The width is 40% of the screen with the division done first: 1080 px gives 1080/10*4 =
		// 432. The last argument makes the window focusable.
		mPopupWindow = new PopupWindow(contentView,screenWidth /10 * 4, WindowManager.LayoutParams.WRAP_CONTENT, true);

		mPopupWindow.setBackgroundDrawable(new ColorDrawable());

		return contentView;
	}



}
