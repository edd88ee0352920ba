/*
 * Presenter for the scan screen that sends three kinds of form requests: signing in with a scanned
 * code, signing in with a code plus a location, and logging a PC session in. Each request is
 * registered once in onCreate under an id, with a factory that builds the server call and
 * callbacks that report back to the CaptureActivity view. Each public method fills a map, turns it
 * into a FormBody field, then calls start with the matching id. The factory reads that field only
 * when it runs, so the field must be assigned before start.
 */
package com.open.face2facestudent.business.sign;

import android.os.Bundle;
import android.text.TextUtils;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facecommon.entity.SignDetailVo;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.net.ConnectException;
import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class CapturePresenter extends BasePresenter<CaptureActivity> {

	/**
	 * Ids that tie each factory registered in onCreate to the public method that starts it.
	 */
	public final int REQUEST_REGIST = 2;
	public final int REQUEST_PC_LOGIN = 3;
	public final int REQUEST_LOCATION_CODE_LOGIN = 4;

	/**
	 * Set by the public methods and read by the factories at start time; a new call replaces the
	 * previous body.
	 */
	private FormBody body;
	private FormBody locSignBody;
	private FormBody pcLoginBody;

	@Override
	protected void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		// Code sign-in: on a server error the view gets the message and the "id_scan_failure"
		// event is recorded. A ConnectException shows a fixed network message, and any other
		// throwable goes to the base toast handler.
		restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse>>() {
			@Override
			public Observable<OpenResponse> call() {
				return TApplication.getServerAPI().signFinish(body);
			}
		}, new NetCompleteBack<CaptureActivity>() {
			@Override
			public void callBackServerError(CaptureActivity view, OpenResponse response) {
				view.onServerError(response.getMessage());
				TongjiUtil.tongJiOnEvent(view, "id_scan_failure");
			}

			@Override
			public void onComplete(CaptureActivity view, OpenResponse response) {
				view.onSignSuccess(response.getMessage());
			}
		}, new BaseToastNetError<CaptureActivity>() {
			@Override
			public void call(CaptureActivity view, Throwable throwable) {
				if (throwable instanceof ConnectException) {
					view.onInnerError("网络异常，请检查网络");
				} else {
					super.call(view, throwable);
				}
			}
		});

		// Location sign-in: every outcome dismisses the loading view after the base handler runs,
		// so the dialog closes on success, on a server error and on a throwable.
		restartableFirst(REQUEST_LOCATION_CODE_LOGIN, new Func0<Observable<OpenResponse<SignDetailVo>>>() {
			@Override
			public Observable<OpenResponse<SignDetailVo>> call() {
				return TApplication.getServerAPI().doSign(locSignBody);
			}
		}, new NetCallBack<CaptureActivity, SignDetailVo>() {
			@Override
			public void callBack(CaptureActivity view, SignDetailVo response) {
				// Only logs; the success result reaches the view through callBackResponse below.
				LogUtil.i("SignForLocationPersenter BaseToastNetError callBack ");
			}

			@Override
			public void callBackResponse(CaptureActivity view, OpenResponse<SignDetailVo> response) {
				super.callBackResponse(view, response);
				LogUtil.i("SignForLocationPersenter callBackResponse callBack ");
				DialogManager.getInstance().dismissNetLoadingView();
				view.doSignSuccess(response);
			}

			@Override
			public void callBackServerError(CaptureActivity view, OpenResponse response) {
				super.callBackServerError(view, response);
				LogUtil.i("SignForLocationPersenter callBackServerError callBack ");
				DialogManager.getInstance().dismissNetLoadingView();
				// Only status 205 is forwarded to doSignFailer; other server errors get only what
				// the base handler does.
				if (response.getStatus() == 205) {
					view.doSignFailer(response.getMessage());
				}
			}
		}, new BaseToastNetError<CaptureActivity>() {
			@Override
			public void call(CaptureActivity view, Throwable throwable) {
				super.call(view, throwable);
				LogUtil.i("SignForLocationPersenter BaseToastNetError throwable = " + throwable.getMessage());
				DialogManager.getInstance().dismissNetLoadingView();

			}
		});

		//二维码登录
		restartableFirst(REQUEST_PC_LOGIN, new Func0<Observable<OpenResponse>>() {
			@Override
			public Observable<OpenResponse> call() {
				// PC login: unlike code sign-in, each branch here dismisses the loading view
				// before it reports to the view.
				return TApplication.getServerAPI().qrCodeLogin(pcLoginBody);
			}
		}, new NetCompleteBack<CaptureActivity>() {
			@Override
			public void callBackServerError(CaptureActivity view, OpenResponse response) {
				DialogManager.getInstance().dismissNetLoadingView();
				view.onServerError(response.getMessage());
			}

			@Override
			public void onComplete(CaptureActivity view, OpenResponse response) {
				DialogManager.getInstance().dismissNetLoadingView();
				view.pcLoginSuccess(response.getMessage());
			}
		}, new BaseToastNetError<CaptureActivity>() {
			@Override
			public void call(CaptureActivity view, Throwable throwable) {
				DialogManager.getInstance().dismissNetLoadingView();
				if (throwable instanceof ConnectException) {
					view.onInnerError("网络异常，请检查网络");
				} else {
					super.call(view, throwable);
				}
			}
		});
	}

	public void sign(String code) {
		// The uid is read at call time, so a signed-out state gives null and the request is not
		// sent.
		String userId = TApplication.getInstance().getUid();
		// Empty strings pass this check; only null stops the request, after closing the loading
		// view and showing a toast.
		if (code == null || userId == null) {
			DialogManager.getInstance().dismissNetLoadingView();
			ToastUtils.showShort("参数为空");
			return;
		}
		HashMap<String, String> map = new HashMap<>();
		map.put("signId", code);
		map.put("userId", userId);
		body = signForm(map);
		start(REQUEST_REGIST);
	}


	public void doSign(String codeId, String longitude, String latitude, String signPosition) {
		// A raw map; getUserId_2 is turned into a string by concatenation with an empty string.
		HashMap map = new HashMap<>();
		map.put("userId", TApplication.getInstance().getUserId_2() + "");
		map.put("signId", codeId);
		map.put("longitude", longitude);
		map.put("latitude", latitude);
		map.put("signPosition", signPosition);

		locSignBody = signForm(map);
		start(REQUEST_LOCATION_CODE_LOGIN);
	}


	//登录pc端
	public void signPcLogin(String url,String clientId,String activityId) {
		HashMap<String , String > map = new HashMap<>();
		map.put("location", url);
		map.put("clientId", clientId);
		// activityId is sent only when it is non-null and non-empty; otherwise the form carries
		// just location and clientId.
		if(!TextUtils.isEmpty(activityId)){
			map.put("activityId",activityId);
		}
		pcLoginBody = signForm(map);
		start(REQUEST_PC_LOGIN);
	}
}
