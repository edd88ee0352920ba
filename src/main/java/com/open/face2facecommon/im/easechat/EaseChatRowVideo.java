/*
 * Renders a video message row using the TIM video element of the wrapped message. The constructor
 * asks the SDK for the snapshot and video URLs and stores them in fields as the callbacks arrive.
 * onSetUpView shows the local thumbnail (from cache or decoded in the background), the duration
 * and the size. Size comes from the element for received videos and from the local file for sent
 * ones, and only sent rows go on to handleSendMessage. When no thumbnail decodes for a failed
 * message on a connected network, the snapshot is downloaded.
 */
package com.open.face2facecommon.im.easechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.base.im.IMMessage;
import com.renlarel.utils.LogUtil;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.DateUtils;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.ImageUtils;
import com.hyphenate.util.TextFormater;
import com.open.face2facecommon.R;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.imsdk.v2.V2TIMVideoElem;

import easeui.model.EaseImageCache;
import easeui.utils.EaseCommonUtils;

import java.io.File;

/**
 * 视频消息
 *
 */
public class EaseChatRowVideo extends EaseChatRowFile{

	private ImageView imageView;
	private TextView sizeView;
	private TextView timeLengthView;
	/**
	 * This is taken in the constructor, which assumes the message has a TIM message carrying a
	 * video element.
	 */
	private V2TIMVideoElem videoElem;
	private String videoUrl;
	private String snapshotUrl;


	public EaseChatRowVideo(Context context, final IMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
		videoElem = message.getTimMessage().getVideoElem();
		// Each callback fills its field whenever the SDK answers, and errors leave it null. So the
		// snapshotUrl passed during binding may still be null.
		videoElem.getSnapshotUrl(new V2TIMValueCallback<String>() {
			@Override
			public void onSuccess(String s) {
				snapshotUrl = s;
			}

			@Override
			public void onError(int i, String s) {

			}
		});
		videoElem.getVideoUrl(new V2TIMValueCallback<String>() {
			@Override
			public void onSuccess(String s) {
				videoUrl = s;
			}

			@Override
			public void onError(int i, String s) {

			}
		});
	}

	@Override
	protected void onInflateView() {
		inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
						R.layout.ease_row_received_video : R.layout.ease_row_sent_video, this);
	}

	@Override
	protected void onFindViewById() {
		imageView = (ImageView) findViewById(R.id.chatting_content_iv);
		sizeView = (TextView) findViewById(R.id.chatting_size_iv);
		timeLengthView = (TextView) findViewById(R.id.chatting_length_iv);
		ImageView statusBtn = (ImageView) findViewById(R.id.chatting_status_btn);
		// percentageView is an inherited field assigned here; statusBtn is only a local variable.
		percentageView = (TextView) findViewById(R.id.percentage);
	}

	@Override
	protected void onSetUpView() {
		// 显示视频缩略图
		String locaVideoPath = videoElem.getVideoPath();
		String localThumb = videoElem.getSnapshotPath();
		// The thumbnail is shown only when the element reports a local snapshot path; otherwise
		// the image view is left as is.
		if (localThumb != null) {
			showVideoThumbView(localThumb, imageView, snapshotUrl, message);
		}

		long videoDuration = videoElem.getDuration();
		// A zero or negative duration leaves the length text untouched.
		if (videoDuration > 0) {
			String time = DateUtils.toTime(videoElem.getDuration());
			timeLengthView.setText(time);
		}

		// Received videos take their size from the element. Sent videos measure the local file,
		// but only when its path is non-empty and the file exists.
		if (message.direct() == EMMessage.Direct.RECEIVE) {
			if (videoElem.getVideoSize() > 0) {
				String size = TextFormater.getDataSize(videoElem.getVideoSize());
				sizeView.setText(size);
			}
		} else {
			if (!TextUtils.isEmpty(locaVideoPath)) {
				File file = new File(locaVideoPath);
				if (file.exists()) {
					String size = TextFormater.getDataSize(file.length());
					sizeView.setText(size);
				}
			}
		}
		// Received rows stop here, so only sent rows go through the inherited handleSendMessage.
		if (message.direct() == EMMessage.Direct.RECEIVE) {
			return;
		}
		handleSendMessage();
	}

	@Override
	protected void onBubbleClick() {
		EMLog.d(TAG, "video view is on click");

		EMLog.d(TAG, "not find EaseShowVideoActivity");
	}
	
	/**
	 * 
	 * @param localThumb local thumbnail file path
	 * @param thumbnailUrl remote thumbnail path
	 */
	private void showVideoThumbView(final String localThumb,final ImageView iv, String thumbnailUrl,final IMMessage message) {
		// The cache is keyed by the local thumbnail path, and a hit sets the bitmap at once on the
		// calling thread.
		Bitmap bitmap = EaseImageCache.getInstance().get(localThumb);
		if (bitmap != null) {
			iv.setImageBitmap(bitmap);
		} else {
			// On a cache miss, the AsyncTask decodes off the main thread and delivers the result
			// in onPostExecute on the main thread.
			new AsyncTask<Void, Void, Bitmap>() {

				@Override
				protected Bitmap doInBackground(Void... params) {
					if (new File(localThumb).exists()) {
						// The decoded image is scaled to fit within 160 by 160; a missing file
						// yields null.
						return ImageUtils.decodeScaleImage(localThumb, 160, 160);
					} else {
						return null;
					}
				}

				@Override
				protected void onPostExecute(Bitmap result) {
					super.onPostExecute(result);
					if (result != null) {
						// The decoded bitmap is cached under the same path so later binds of this
						// thumbnail hit the cache.
						EaseImageCache.getInstance().put(localThumb, result);
						iv.setImageBitmap(result);

					} else {
						// With a null result, the download starts only when the message status is
						// FAIL and the network is connected. The snapshot goes to the folder from
						// ImageUtils.getFolderPath, and the callbacks only log, so the image view
						// is not set here.
						if(message.status() == EMMessage.Status.FAIL ){
							if(EaseCommonUtils.isNetWorkConnected(activity)){
								videoElem.downloadSnapshot(com.renlarel.utils.ImageUtils.getFolderPath(context), new V2TIMDownloadCallback() {
									@Override
									public void onProgress(V2TIMElem.V2ProgressInfo v2ProgressInfo) {

									}

									@Override
									public void onError(int i, String s) {
										LogUtil.d("EaseChatRowVideo", "downloadSnapshot onError code = " + i + " desc = " + s);
									}

									@Override
									public void onSuccess() {
										LogUtil.d("EaseChatRowVideo", "downloadSnapshot onSuccess");
									}
								});
							}
						}
					}
				}
			}.execute();

		}
	}

}
