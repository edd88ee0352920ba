/*
 * Presenter for the speak list fragment. Besides the inherited comment, like and collect requests,
 * it fetches the discovery list, polls a new-post count, checks log status, and queries the live
 * state, the function switch and the pinned photo wall. Every request is registered once in
 * onCreate under its own id and fired later through start, and the factory reads a field at that
 * time. Four requests share the single mBody field, so each setter rebuilds it immediately before
 * its own start. Results are passed to fragment methods, and several handlers skip null results or
 * silence errors.
 */
package com.open.face2facestudent.business.group;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.LogUtil;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.SwitchBean;
import com.open.face2facecommon.factory.live.LivingBean;
import com.open.face2facecommon.factory.picturewall.TopPhotoWall;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.DiscoveryBean;

import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class FragmentSpeakListPresenter extends CommentAndLikePresenter<SpeakListFragment> {

    private MultipartBody requestNewCount;
    public final int REQUEST_NEWCOUNT = 2;

    private MultipartBody getListBody;

    /**
     * Ids must differ from each other and from the inherited 107 to 110, because each registration
     * is keyed by its id.
     */
    public final int REQUEST_HAVE_LIVING = 10;

    /**
     * 查询功能开关状态的请求id
     */
    public final int REQUEST_LIVING_SWITCH = 14;

    /**
     * 查询相册置顶的请求id
     */
    private final int REQUEST_PICWALL_LIST = 15;

    /**
     * Saved by getLogStatus and read only when the log-status response arrives.
     */
    private int type = 0;
    private final int REQUEST_LOG_STATUS = 16;

    public final int REQUEST_LIST = 99;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(REQUEST_NEWCOUNT, new Func0<Observable<OpenResponse<Integer>>>() {
            @Override
            public Observable<OpenResponse<Integer>> call() {
                return TApplication.getServerAPI().getNewSpeakNewCount(requestNewCount);
            }
        }, new NetCallBack<SpeakListFragment, Integer>() {
            @Override
            public void callBack(SpeakListFragment fragment, Integer o) {
                // Only positive counts reach the fragment.
                if (o > 0)
                    fragment.onNewCount(o);
            }
        }, new BaseToastNetError());

        restartableFirst(REQUEST_LOG_STATUS, new Func0<Observable<OpenResponse<Integer>>>() {
            @Override
            public Observable<OpenResponse<Integer>> call() {
                return TApplication.getServerAPI().getLogStatus(mBody);
            }
        }, new NetCallBack<SpeakListFragment, Integer>() {
            @Override
            public void callBack(SpeakListFragment view, Integer o) {
                // 0 continues the clicked action; any other saved type opens the speak details.
                if(type==0){
                    view.onLogClickNextStep();
                }else{
                    view.gotoSpeakDetails();
                }
            }

            @Override
            public void callBackServerError(SpeakListFragment view, OpenResponse response) {
                // The base error handling runs first; status 205 also asks the fragment to refresh
                // by hand.
                super.callBackServerError(view, response);
                if(response.getStatus() == 205){
                    view.refreshByHand();
                }
            }
        }, new BaseToastNetError());

        restartableFirst(REQUEST_LIST, new Func0<Observable<OpenResponse<DiscoveryBean>>>() {

            @Override
            public Observable<OpenResponse<DiscoveryBean>> call() {
                // Goes through onCall, which issues the discovery request with the body stored by
                // getSpeakList.
                return onCall(getListBody);
            }
        }, new NetCallBack<SpeakListFragment, DiscoveryBean>() {
            @Override
            public void callBack(SpeakListFragment view, DiscoveryBean o) {
                view.onSccessd(o);
            }
        }, new BaseToastNetError<SpeakListFragment>() {
            @Override
            public void call(SpeakListFragment view, Throwable throwable) {
                // Calls only the base handler, so list errors are handled exactly as
                // BaseToastNetError handles them.
                super.call(view, throwable);
            }
        });

        restartableFirst(REQUEST_HAVE_LIVING, new Func0<Observable<OpenResponse<LivingBean>>>() {
            @Override
            public Observable<OpenResponse<LivingBean>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getClazzIsLiving(mBody);
            }
        }, new NetCallBack<SpeakListFragment, LivingBean>() {
            @Override
            public void callBack(SpeakListFragment o, LivingBean o2) {
                // A null result is ignored. Otherwise the live state is only logged, and the
                // fragment is not told.
                if(o2==null){
                    return;
                }
                String isLiving = o2.getResult();
                LogUtil.i("SpeakListFragment", "String state = " + isLiving);
            }
        }, new BaseToastNetError<SpeakListFragment>() {
            // The base handling is replaced with an empty body, so failures of this request
            // produce no visible feedback.
            @Override
            public void call(SpeakListFragment o, Throwable throwable) {
            }
        });

        restartableFirst(REQUEST_LIVING_SWITCH, new Func0<Observable<OpenResponse<SwitchBean>>>() {
            @Override
            public Observable<OpenResponse<SwitchBean>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getFunSwitch(mBody);
            }
        }, new NetCallBack<SpeakListFragment, SwitchBean>() {
            @Override
            public void callBack(SpeakListFragment view, SwitchBean o) {
                // Null results are skipped; otherwise the live flag from the switch bean is passed
                // to the fragment.
                if(o!=null){
                    LogUtil.i("TeacherPresenter", "has living = " + o.toString());
                    view.onSueecssForSwitch(o.getLive());
                }
            }
        }, new BaseToastNetError<SpeakListFragment>() {
            // An empty override silences errors from the switch query.
            @Override
            public void call(SpeakListFragment o, Throwable throwable) {

            }
        });

        restartableFirst(REQUEST_PICWALL_LIST, new Func0<Observable<OpenResponse<TopPhotoWall>>>() {
            @Override
            public Observable<OpenResponse<TopPhotoWall>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getPhotowallTop(mBody);
            }
        }, new NetCallBack<SpeakListFragment, TopPhotoWall>() {
            @Override
            public void callBack(SpeakListFragment speakListFragment, TopPhotoWall topPhotoWall) {
                // The fragment is updated only when a non-null pinned photo wall comes back.
                if(topPhotoWall!=null){
                    speakListFragment.setPhotoWallTop(topPhotoWall);
                }
            }
        }, new BaseToastNetError<SpeakListFragment>() {
            // An empty override silences errors from the photo-wall query.
            @Override
            public void call(SpeakListFragment speakListFragment, Throwable throwable) {

            }
        });
    }

    public Observable<OpenResponse<DiscoveryBean>> onCall(MultipartBody requestBody) {
        // Returns the discovery call that REQUEST_LIST issues, with a DiscoveryBean as its result.
        return TApplication.getServerAPI().getDiscovery(requestBody);
    }

    public void getSpeakList() {
        // The body holds only what getBuilder adds. It is built before start because the
        // REQUEST_LIST factory reads getListBody.
        getListBody = getBuilder().build();
        start(REQUEST_LIST);
    }


    @Override
    public void addCommentCallView(SpeakListFragment o, OpenResponse data) {

    }

    @Override
    public void likeCallView(SpeakListFragment o, OpenResponse data) {

    }

    public void getClazzIsLiving() {
        HashMap<String, String> params = new HashMap<>();
        // An empty map is signed, so the body carries only what signForm produces from it. This
        // overwrites the shared mBody used by the log-status, switch and photo-wall requests.
        mBody = signForm(params);
        start(REQUEST_HAVE_LIVING);
    }

    public void getLiveSwitch() {
        HashMap<String, String> params = new HashMap<>();
        mBody = signForm(params);
        start(REQUEST_LIVING_SWITCH);
    }

    public void getLogStatus(String uid, int type, long topicId) {
        // Saved for the response callback, which branches on it.
        this.type = type;
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("id", uid);
        parameter.put("topicId", String.valueOf(topicId));
        mBody = signForm(parameter);
        start(REQUEST_LOG_STATUS);
    }

    /**
     * Signed form shared by four requests; whichever setter ran last decides what the next factory
     * sends.
     */
    private FormBody mBody;

    public void getPicTopWall(){
        HashMap<String, String> params = new HashMap<>();
        // The same empty signed form as getClazzIsLiving, stored in the shared mBody just before
        // this request starts.
        mBody = signForm(params);
        start(REQUEST_PICWALL_LIST);
    }
}
