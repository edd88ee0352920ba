/*
 * Full-screen activity that plays the video of the ResourceBean passed in the "params1" extra,
 * showing a loading dialog until the player reports it is prepared. Between onResume and onPause
 * it runs an IntegralUtils reading task keyed by the resource's identification. Rotation is
 * handled through the reStart position: onPause saves it only in landscape, and uiChange seeks
 * back to it in landscape or pauses in portrait. Playback completion, the controller's back
 * button, the back key and the error dialog's OK button each end the activity.
 */
package com.open.face2facestudent.business.resource;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.VideoView;

import com.renlarel.common.view.MyMediaController;
import com.renlarel.presenter.RequiresPresenter;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.utils.IntegralUtils;

@RequiresPresenter(MediaPlayerPresenter.class)
public class OBLMediaPlayer extends BaseActivity<MediaPlayerPresenter> {

	private static final String TAG = "OBLMediaPlayer";
	private VideoView trialVideoView;
	private MyMediaController trialCon;
	/**
	 * Playback position in milliseconds, saved by onPause only while landscape; it stays 0 until
	 * then, so uiChange would seek to the beginning.
	 */
	private int reStart;
	/**
	 * Full-screen loading dialog shown in onCreate and dismissed either when the video is prepared
	 * or in onDestroy.
	 */
	private Dialog mLoadingDia;
	private String playName, playUrl;
	private ResourceBean mResBean;
	/**
	 * Created at the end of onCreate; onResume and onPause use it, and both run only after
	 * onCreate has finished.
	 */
	IntegralUtils integralUtils;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("debbug", "media onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_simple_play_media);
		// 全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		trialVideoView = (VideoView) findViewById(R.id.trial_simple_videoview);
		getScreenSize();
		trialCon = new MyMediaController(this);
		// The extra must be present, because getName is called on it right away; the "" + prefix
		// turns a null name into the text "null" rather than a null title.
		mResBean = (ResourceBean) getIntent().getSerializableExtra("params1");
		playName = "" + mResBean.getName();
		
		trialVideoView.setMediaController(trialCon);
		// The dialog is shown before the URI is set, so it covers the screen for the whole
		// preparation time.
		mLoadingDia = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		mLoadingDia.setContentView(R.layout.video_loading_dialog);
		mLoadingDia.setCancelable(true);
		mLoadingDia.show();
		// Kept in a field because myListener reloads the same URL when the user chooses to retry.
		playUrl = "" + mResBean.getLinkUrl();
		trialVideoView.setOnCompletionListener(listener);
		trialVideoView.setOnErrorListener(mErrorListener);
		trialVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mLoadingDia.dismiss();
			}
		});
		// The URI is set and start is requested immediately; VideoView begins playback once
		// preparation completes, and that is also when the prepared listener dismisses the dialog.
		trialVideoView.setVideoURI(Uri.parse(playUrl));
		trialVideoView.start();
		// 设置返回键的监听
		trialCon.setBackOnclickListener(back);
		trialCon.setPlayerTitle(playName);
		Log.i("debbug", "create");
		integralUtils = new IntegralUtils();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Stops the reading task that onResume started, so the task runs only while the screen is
		// in the foreground.
		integralUtils.stopResourceTask();
		Log.i("debbug", "media onPause");
		// 横竖屏的判断
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (trialVideoView != null) {
				reStart = trialVideoView.getCurrentPosition();
			}
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
		}
		// 暂停视频播放
		if (trialVideoView != null && trialVideoView.canPause()) {
			trialVideoView.pause();
		}
	}
	@Override
	protected void onResume() {
		// 当前的横竖屏问题，获得播放的当前位置停留在原地
		uiChange();
		// The resource identification is passed as a string, for example 42 becomes "42".
		integralUtils.readResourceTask(String.valueOf(mResBean.getIdentification()));
		super.onResume();
		Log.i("debbug", "media onResume");

	}
	@Override
	protected void onDestroy() {
		Log.i("debbug", "OBLMe onDestroy");
		// Dismissing a dialog that is still showing before the activity is destroyed prevents
		// Android from reporting a leaked window.
		if (mLoadingDia != null && mLoadingDia.isShowing()) {
			mLoadingDia.dismiss();
		}
		super.onDestroy();
	}
	private int screenWidth;
	private int screenHeight;
	/**
	 * Records the display size in pixels as measured in the current orientation.
	 */
	private void getScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}
	//获得通知栏高度
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		int contentTop = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
		int contentOffset = contentTop - statusBarHeight;
	}
	
	@Override
	public void finish() {
		super.finish();
	}
	// 监听横竖屏
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.i("debbug", "media onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
	}
	// 视频结束监听
	MediaPlayer.OnCompletionListener listener = new MediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {
			// Reaching the end of the video closes the player.
			OBLMediaPlayer.this.finish();
		}
	};
	// 点击back键
	private View.OnClickListener back = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			OBLMediaPlayer.this.finish();
		}
	};
	DialogInterface.OnClickListener myListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			// The dialog is dismissed first. The negative button closes the player, the positive
			// button reloads playUrl and starts again, and any other button only dismisses.
			switch (which) {
			case DialogInterface.BUTTON_NEGATIVE:
				OBLMediaPlayer.this.finish();
				break;
			case DialogInterface.BUTTON_POSITIVE:
				trialVideoView.setVideoURI(Uri.parse(playUrl));
				trialVideoView.start();
				break;
			}
		}
	};
	// back键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity, and the event is still passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		Log.i("debbug", "media onRestart");
	}
	@Override
	protected void onStart() {
		super.onStart();
		Log.i("debbug", "media onStart");
	}
	@Override
	protected void onStop() {
		super.onStop();
		Log.i("debbug", "media onStop");
		// uiChange also runs on stop, so in portrait the video is paused and in landscape it is
		// seeked to reStart.
		uiChange();
	}

	// 解决横竖屏播放的问题
	private void uiChange() {
		Log.i("debbug", "uichange");
		// In landscape the player seeks to the saved position and shows the controller; in
		// portrait it only pauses.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (trialVideoView != null) {
				trialVideoView.seekTo(reStart);
				// The controller is not shown once the activity is finishing, which happens when
				// back or completion triggered the stop.
				if (trialCon != null && !isFinishing()) {
					trialCon.show();
				}
			}
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (trialVideoView != null) {
				trialVideoView.pause();
			}
		}
	}
	@SuppressWarnings("deprecation")
	private MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
			int messageId;
			// Only this specific error code gets its own message; every other code falls back to
			// the generic unknown-error text.
			if (framework_err == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
				messageId = R.string.ob_videoView_error_text;
			} else {
				messageId = R.string.ob_videoView_error_unknown;
			}
			// The dialog cannot be cancelled, so its OK button, which closes the player, is the
			// only way out of it.
			new AlertDialog.Builder(OBLMediaPlayer.this).setTitle(R.string.ob_videoView_error_title).setMessage(messageId)
					.setPositiveButton(R.string.jump_ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							OBLMediaPlayer.this.finish();
						}
					}).setCancelable(false).show();
			// Returning true marks the error as handled, so the player does not also call the
			// completion listener for it.
			return true;
		}
	};

}
