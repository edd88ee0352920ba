/*
 * Renders an image chat message as a bubble: it picks the received or sent layout, resolves an
 * image source from the message's image element, sizes the view from the image's proportions and
 * the screen width, and loads it through FrecoFactory. onSetUpView drives the display. For
 * received images that are still in progress or failed, it also registers a callback that redraws
 * the row on success. A tap marks an unread one-to-one received message as read, then opens
 * EaseImagePreviewActivity with an ImageInfo for this image plus one for every image message in
 * the adapter. imgBody is set in onSetUpView and read by the display and click code, so setup must
 * run first.
 */
package com.open.face2facecommon.im.easechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.base.FrecoFactory;
import com.renlarel.base.im.IMMessage;
import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.open.face2facecommon.R;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import easeui.utils.EaseCommonUtils;
import easeui.utils.EaseImageUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * image message bubble view
 */
public class EaseChatRowImage extends EaseChatRowFile {

	protected SimpleDraweeView imageView;
	private V2TIMImageElem imgBody;
	/**
	 * A value of -1 means the status bar height has not been read yet; it is filled on the first
	 * click and subtracted from the window Y of the thumbnail.
	 */
	public int statusHeight = -1;
	/**
	 * Created once, at 160x160, on the first display and reused for later loads of this row.
	 */
	private ResizeOptions resizeOptions;
	/**
	 * Read once at construction; when it is 0, the image view keeps the width from its layout.
	 */
	private int screenWidth;

	public EaseChatRowImage(Context context, IMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
		screenWidth = ScreenUtils.getScreenWidth(context);
	}

	@Override
	protected void onInflateView() {
		inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_picture : R.layout.ease_row_sent_picture, this);
	}

	@Override
	protected void onFindViewById() {
		percentageView = (TextView) findViewById(R.id.percentage);
		imageView = (SimpleDraweeView) findViewById(R.id.image);
	}


	@Override
	protected void setMessageReceiveCallback() {
		// The callback is created once per row and reused; only success redraws the row, while
		// progress and errors are ignored.
		if (messageReceiveCallback == null) {
			messageReceiveCallback = new EMCallBack() {
				@Override
				public void onSuccess() {
					updateView();
				}

				@Override
				public void onProgress(int progress, String status) {
				}

				@Override
				public void onError(int code, String error) {
				}
			};
		}
		// Attached on every call so that the current message reports status changes to this row.
		message.setMessageStatusCallback(messageReceiveCallback);
	}

	@Override
	protected void handleSendMessage() {
		super.handleSendMessage();
		// After the base send handling, image rows hide both progress widgets, so no upload
		// percentage is ever shown here.
		progressBar.setVisibility(View.INVISIBLE);
		if (percentageView != null)
			percentageView.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onSetUpView() {
		// The body is cast to an image element, and every later display and click step reads this
		// field.
		imgBody = (V2TIMImageElem) message.getBody();
		if (message.direct() == EMMessage.Direct.RECEIVE) {
			// Both branches show the current image; only in-progress or failed received images
			// also get the receive callback, so that a later success triggers updateView.
			if (message.status() == EMMessage.Status.INPROGRESS || message.status() == EMMessage.Status.FAIL) {
				setMessageReceiveCallback();
				disPlayChatImg();
			}else{
				progressBar.setVisibility(View.INVISIBLE);
				percentageView.setVisibility(View.INVISIBLE);
				disPlayChatImg();
			}
		} else {
			disPlayChatImg();
			handleSendMessage();
		}
	}

	/**
	 * The Uri is resolved in this order: the local thumbnail path, then a thumbnail path derived
	 * from the local full-size path, then for sent messages the local full file, and otherwise the
	 * remote URL.
	 */
	public static Uri getShowImgFormBody(IMMessage message, EMImageMessageBody imgBody) {
		Uri showUri = null;
		String imgThumbPath = imgBody.thumbnailLocalPath();
		File file = new File(imgThumbPath);
		if (file != null && file.exists()) {
			showUri = Uri.fromFile(file);
		} else {
			// The local full size pic does not exist yet.
			// ShowBigImage needs to download it from the server
			// first
			imgThumbPath = EaseImageUtils.getThumbnailImagePath(imgBody.getLocalUrl());
		}
		if (showUri == null) {
			File thumbFile = new File(imgThumbPath);
			if (thumbFile != null && thumbFile.exists()) {
				showUri = Uri.fromFile(thumbFile);
			} else {
				if (showUri == null && message.direct() == EMMessage.Direct.SEND) {
					showUri = Uri.fromFile(new File(imgBody.getLocalUrl()));
				} else {
					showUri = Uri.parse(imgBody.getRemoteUrl());
				}
			}
		}
		return showUri;
	}


	/**
	 * 获取缩略图
	 */
	private V2TIMImageElem.V2TIMImage getThumbImage(List<V2TIMImageElem.V2TIMImage> imagesList) {
		// A null or empty list gives null, which disPlayChatImg treats as size 0 with no URL
		// fallback.
		if (imagesList == null || imagesList.isEmpty()) {
			return null;
		}
		for (V2TIMImageElem.V2TIMImage element : imagesList) {
			// Type 1 is the entry buildImageInfoByIMMessage stores as the thumbnail; when no entry
			// has that type, the first entry is used.
			if (element.getType() == 1) {
				return element;
			}
		}
		return imagesList.get(0);
	}

	/**
	 * 获取原图
	 */
	private V2TIMImageElem.V2TIMImage getSrcImage(List<V2TIMImageElem.V2TIMImage> imagesList) {
		if (imagesList == null || imagesList.isEmpty()) {
			return null;
		}
		for (V2TIMImageElem.V2TIMImage element : imagesList) {
			// Type 0 is the entry buildImageInfoByIMMessage stores as the original image; when no
			// entry has that type, the first entry is used.
			if (element.getType() == 0) {
				return element;
			}
		}
		return imagesList.get(0);
	}


	private void disPlayChatImg() {
		Uri uri = null;
		if (resizeOptions == null) {
			resizeOptions = new ResizeOptions(160, 160);
		}
		String chatImgPath = imgBody.getPath();
		V2TIMImageElem.V2TIMImage thumbImage = getThumbImage(imgBody.getImageList());
		int height = thumbImage == null ? 0 : thumbImage.getHeight();
		int width = thumbImage == null ? 0 : thumbImage.getWidth();

		// no size in the message, read it from the local file
		if (height == 0 || width == 0) {
			// getPicOptions decodes only the bounds of the local file, so no pixels are loaded
			// just to learn the size.
			BitmapFactory.Options options = getPicOptions(chatImgPath);
			height = options.outHeight;
			width = options.outWidth;
		}

		// An existing local file wins; otherwise the thumbnail URL is used when there is one, and
		// whichever path remains is loaded as a file if it exists there, else parsed as a URI.
		File file = new File(chatImgPath);
		if (file != null && file.exists()) {
			uri = Uri.fromFile(file);
		} else if (thumbImage != null) {
			chatImgPath = thumbImage.getUrl();
		}
		if (uri == null) {
			File thumbFile = new File(chatImgPath);
			if (thumbFile != null && thumbFile.exists()) {
				uri = Uri.fromFile(thumbFile);
			} else {
				uri = Uri.parse(chatImgPath);
			}
		}
		if (uri == null) {
			uri = Uri.parse("");
		}
		// For example, 300x600 gives 0.5 and is kept; 100x500 gives 0.2, which is below 0.3 and
		// becomes 0.5; a width of 0 gives 0, which becomes 1.
		float ratio = (float) width / height;
		if (ratio == 0)
			ratio=1;
		else if (ratio < 0.3){
			ratio = +0.5f;//控制最小比例.否则很窄
		}

		if (screenWidth != 0) {
			// A landscape thumbnail takes a third of the screen width; portrait, square or no
			// thumbnail takes a quarter. On a 1080 px screen that is 360 or 270.
			if (thumbImage != null && thumbImage.getWidth() > thumbImage.getHeight()) {
				imageView.getLayoutParams().width = screenWidth / 3;
			} else {
				imageView.getLayoutParams().width = screenWidth / 4;
			}
		}

		// The drawee derives its height as width divided by the ratio; for example, 270 px wide at
		// 0.5 is shown 540 px tall.
		imageView.setAspectRatio(ratio);
		FrecoFactory.getInstance().disPlay(imageView, uri, resizeOptions);
		// Progress widgets are hidden after every display, whatever the message status.
		progressBar.setVisibility(View.INVISIBLE);
		percentageView.setVisibility(View.INVISIBLE);
	}

	private BitmapFactory.Options getPicOptions(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		return options;
	}

	@Override
	protected void onUpdateView() {
		super.onUpdateView();
	}

	@Override
	protected void onBubbleClick() {
		// A failed message is redrawn through the parent's onUpdateView only while the network is
		// connected; either way the preview still opens below.
		if (message.status() == EMMessage.Status.FAIL) {
			if (EaseCommonUtils.isNetWorkConnected(activity)) {
				super.onUpdateView();
			}
		}
		// Only unacked received messages in one-to-one chats report a read; the result is only
		// logged, and any exception is swallowed so the preview still opens.
		if (message != null && message.direct() == EMMessage.Direct.RECEIVE && !message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
			try {
				String userID = message.getFrom();
				V2TIMManager.getMessageManager().markC2CMessageAsRead(userID, new V2TIMCallback() { // 标记单聊已读上报
					@Override
					public void onError(int code, String desc) {
						TUIKitLog.e(TAG, "addMessage() markC2CMessageAsRead failed, code = " + code + ", desc = " + desc);
					}

					@Override
					public void onSuccess() {
						TUIKitLog.i(TAG, "addMessage() markC2CMessageAsRead success");
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		onEaseImgClick(context, imgBody, imageView);
	}

	/**
	 * 点击图
	 */
	public void onEaseImgClick(Context mContext, V2TIMImageElem imBody, ImageView imageView) {
		// The status bar height is read once and cached in the public field.
		if (statusHeight < 0) {
			statusHeight = ScreenUtils.getStatusHeight(mContext);
		}
		ImageInfo info = buildImageInfoByIMMessage(imBody);
		// The local path comes from the row's imgBody field; when that file exists, the preview
		// also gets it as localUrl.
		File file = new File(imgBody.getPath());
		if (file != null && file.exists()) {
			info.localUrl = Uri.fromFile(file).toString();//发送后本地Url
		}
		info.idStr = message.getMsgId();//在列表中应该是唯一的,用来校验消息
		info.imageViewWidth = imageView.getWidth();
		info.imageViewHeight = imageView.getHeight();

		// The window position minus the status bar height, together with the view size, tells the
		// preview where the thumbnail sits on screen.
		int[] points = new int[2];
		imageView.getLocationInWindow(points);

		info.imageViewX = points[0];
		info.imageViewY = points[1] - statusHeight;
		//intent为打包ImageInfo的Intent，然后通过该Activity进行目标Activity的跳转
		Intent intent = new Intent(mContext, EaseImagePreviewActivity.class);
		Bundle bundle = new Bundle();
		//传递内容为ImageInfo对象
		bundle.putSerializable("IMAGE_INFO", info);
		bundle.putString("params2", getChatUserName());
		bundle.putSerializable("imageList", (Serializable) getImageTypeList());
		intent.putExtras(bundle);
		mContext.startActivity(intent);
		((Activity) mContext).overridePendingTransition(0, 0);
	}


	/**
	 * 获取列表中图片类型集合
	 */
	public List<ImageInfo> getImageTypeList() {
		// The adapter must be an EaseMessageAdapter; a null message list gives an empty result,
		// and entries keep the adapter's order.
		List<IMMessage> allMessages = ((EaseMessageAdapter) adapter).getMessages();
		List<ImageInfo> imageTypeLists = new ArrayList<>();
		if (allMessages != null) {
			for (IMMessage message : allMessages) {
				if (message.getType() == EMMessage.Type.IMAGE) {
					ImageInfo infoItem = buildImageInfoByIMMessage(message.getTimMessage().getImageElem());
					infoItem.idStr = message.getMsgId();//在列表中应该是唯一的,用来校验消息,
					imageTypeLists.add(infoItem);
				}
			}
		}
		return imageTypeLists;
	}


	/***
	 * 构建图片预览新
	 *
	 */
	private ImageInfo buildImageInfoByIMMessage(V2TIMImageElem imgBody) {
		// Type 0 fills the original-image fields and type 1 the thumbnail fields; other types are
		// skipped, and for repeated types the last one wins. A null body or list gives an empty
		// ImageInfo.
		ImageInfo imageInfo = new ImageInfo();
		if (imgBody != null && imgBody.getImageList() != null) {
			for (V2TIMImageElem.V2TIMImage element : imgBody.getImageList()) {
				if (element.getType() == 0) {//原图
					imageInfo.setUrl(element.getUrl());
					imageInfo.height = element.getHeight();
					imageInfo.width = element.getWidth();
				} else if (element.getType() == 1) {//缩略图
					imageInfo.transUrl = element.getUrl();
					imageInfo.transHeight = element.getHeight();
					imageInfo.transWidth = element.getWidth();
				}
			}
		}
		return imageInfo;
	}


}
