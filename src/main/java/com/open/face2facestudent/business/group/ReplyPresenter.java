/*
 * Loads data for Reply2Activity through two restartable requests: the page of child replies for
 * one reply, and the reply itself when the activity received none. Each public method builds a
 * multipart body into a field and then starts its request id; the request factory reads that
 * field, so the body must be set before start. List results pass through the activity's shared
 * OpenLoadMoreSpeak pager before updateList, and a successful post resets the pager and calls
 * addCommentSuccess.
 */
package com.open.face2facestudent.business.group;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.bean.TwoFrontPagerAble;
import com.renlarel.utils.OpenLoadMoreSpeak;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.group.Reply1;
import com.open.face2facestudent.factory.bean.group.Reply2ListBean;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class ReplyPresenter extends CommentAndLikePresenter<Reply2Activity> {

    public final int REQUEST_LIST = 1;
    private MultipartBody getComment2ListRequest;
    private MultipartBody getCommentRequest;
    public final int REQUEST_REPLY = 2;
    /**
     * Assigned by Reply2Activity while building its list; getSpeakList and the list callbacks
     * dereference it.
     */
    public OpenLoadMoreSpeak loadMoreDefault;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_LIST, new Func0<Observable<OpenResponse<Reply2ListBean>>>() {
            @Override
            public Observable<OpenResponse<Reply2ListBean>> call() {
                return TApplication.getServerAPI().getComment2List(getComment2ListRequest);
            }
        }, new NetCallBack<Reply2Activity, Reply2ListBean>() {
            @Override
            public void callBack(Reply2Activity activity, Reply2ListBean response) {
                // Success and error both end in updateList, so the pull-refresh indicator is
                // completed either way.
                loadMoreDefault.fixNumAndClear();
                loadMoreDefault.loadMoreFinish(response.getContent());
                activity.updateList();
            }
        }, new BaseToastNetError<Reply2Activity>() {
            @Override
            public void call(Reply2Activity reply2Activity, Throwable e) {
                super.call(reply2Activity, e);
                loadMoreDefault.loadMoreError();
                reply2Activity.updateList();
            }
        });
        restartableFirst(REQUEST_REPLY, new Func0<Observable<OpenResponse<Reply1>>>() {
            @Override
            public Observable<OpenResponse<Reply1>> call() {
                return TApplication.getServerAPI().getComment(getCommentRequest);
            }
        }, new NetCallBack<Reply2Activity, Reply1>() {
            @Override
            public void callBack(Reply2Activity activity, Reply1 response) {
                // The fetched reply lets the activity build its views and start loading children.
                activity.initReply(response);
            }
        }, new BaseToastNetError<Reply2Activity>());
    }

    @Override
    public void addCommentCallView(Reply2Activity activity, OpenResponse openResponse) {
        // After a post, paging restarts with no anchor in the DOWN direction, so updateList takes
        // its branch that does not scroll to the new page.
        loadMoreDefault.pagerAble.anchor = null;
        loadMoreDefault.pagerAble.direction = TwoFrontPagerAble.Direction.DOWN;
        TongjiUtil.tongJiOnEvent(activity, "id_postCommtent_ok");
        activity.addCommentSuccess();
    }

    @Override
    public void likeCallView(Reply2Activity reply2Activity, OpenResponse openResponse) {

    }

    public void getSpeakList(long identification) {
        // The body combines the pager's current page parameters with parentId.
        MultipartBody.Builder params = getBuilder(loadMoreDefault.pagerAble.getPagerParams());
        params.addFormDataPart("parentId", String.valueOf(identification));
        getComment2ListRequest = params.build();
        start(REQUEST_LIST);
    }

    public void getReply(long identification) {
        // No paging parameters: this request loads a single reply by topicCommentId.
        MultipartBody.Builder params = getBuilder();
        params.addFormDataPart("topicCommentId", String.valueOf(identification));
        getCommentRequest = params.build();
        start(REQUEST_REPLY);
    }
}
