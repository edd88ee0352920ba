/*
 * Presenter for a single homework's detail screen. onCreate registers four restartable requests:
 * detail, review score, comment list and post comment. Every request factory reads the one shared
 * body field. Each public method builds a multipart form, stores it in body, and only then calls
 * start, so the form must be built before the request is started. Results go back to the activity,
 * which shows the homework, confirms the review, fills the comment list or clears the comment box.
 * The class also turns a 1 to 10 score into text.
 */
package com.open.face2facecommon.homework;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.HomeworkBean;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.CommonPresenter;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.HomeworkList;

import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class ReviewHomeworkDetailPresenter extends CommonPresenter<ReviewHomeworkDetailActivity> {
  /**
   * Shared by all four request factories. Each starter overwrites it, so a request sends whatever
   * form was built last before its factory runs.
   */
  private MultipartBody body;
  /**
   * Never assigned in this class, so it must be set from outside before getCommentList or the
   * comment-list callback runs.
   */
  public OpenLoadMoreDefault<HomeworkBean> loadMoreDefault;


  /**
   * Ids passed to both restartableFirst and start. Each must stay distinct so that start triggers
   * the matching registered request.
   */
  public final int REQUEST_HOMEWORK_DETAIL = 2;
  public final int REQUEST_REVIEW_SCORE = 3;
  public final int REQUEST_COMMENT = 4;
  public final int REQUEST_COMMENT_LIST = 5;

  @Override
  protected void onCreate(Bundle savedState) {
    super.onCreate(savedState);
    restartableFirst(REQUEST_HOMEWORK_DETAIL, new Func0<Observable<OpenResponse<HomeworkBean>>>() {
      @Override
      public Observable<OpenResponse<HomeworkBean>> call() {
        return HttpMethods.getInstance().getCommonServerAPI().getHomeworkDetail(body);
      }
    }, new NetCallBack<ReviewHomeworkDetailActivity, HomeworkBean>() {
      @Override
      public void callBack(ReviewHomeworkDetailActivity activeActivity, HomeworkBean homeworkBean) {
        // The loading view is dismissed on success and on failure alike, so it never stays on
        // screen after a detail request.
        DialogManager.getInstance().dismissNetLoadingView();
        activeActivity.setViewData(homeworkBean);
      }
    }, new BaseToastNetError<ReviewHomeworkDetailActivity>() {
      @Override public void call(ReviewHomeworkDetailActivity activeActivity, Throwable throwable) {
        DialogManager.getInstance().dismissNetLoadingView();

      }
    });
    restartableFirst(REQUEST_REVIEW_SCORE, new Func0<Observable<OpenResponse<ReviewScoreBean>>>() {
      @Override public Observable<OpenResponse<ReviewScoreBean>> call() {
        return HttpMethods.getInstance().getCommonServerAPI().getReviewScore(body);
      }
    },new NetCallBack<ReviewHomeworkDetailActivity,ReviewScoreBean>(){

      @Override public void callBack(ReviewHomeworkDetailActivity activity, ReviewScoreBean reviewScoreBean) {
        DialogManager.getInstance().dismissNetLoadingView();
        activity.setReviewSucceed(reviewScoreBean);

      }
    },new BaseToastNetError<ReviewHomeworkDetailActivity>(){

      @Override public void call(ReviewHomeworkDetailActivity reviewHomeworkDetailActivity, Throwable throwable) {
        DialogManager.getInstance().dismissNetLoadingView();
      }
    });
    restartableFirst(REQUEST_COMMENT_LIST,new Func0<Observable<OpenResponse<HomeworkList>>>() {
      @Override
      public Observable<OpenResponse<HomeworkList>> call() {
        return HttpMethods.getInstance().getCommonServerAPI().getCommentListk(body);
      }
    }, new NetCallBack<ReviewHomeworkDetailActivity,HomeworkList>(){

      @Override
      public void callBack(ReviewHomeworkDetailActivity activity, HomeworkList list) {
          // When content is null the whole update is skipped, and neither the pager nor the
          // comment view changes.
          if(list.getContent()!=null){
            List<HomeworkBean> mHomeworkBeen = list.getContent();
            // A page of fewer than 20 items is treated as the last one. For example, 12 comments
            // turns load-more off, while exactly 20 leaves it on.
            if(mHomeworkBeen.size()<20){
              activity.setLoadMoreWithNoMoreData();
            }
            // fixNumAndClear runs before loadMoreFinish, so the pager is reset before this page's
            // items are handed to it.
            loadMoreDefault.fixNumAndClear();
            loadMoreDefault.loadMoreFinish(mHomeworkBeen);
            activity.showComment(list.getContent());
          }
      }
    },new BaseToastNetError<ReviewHomeworkDetailActivity>(){
      @Override
      public void call(ReviewHomeworkDetailActivity activeActivity, Throwable throwable) {
        super.call(activeActivity, throwable);

      }
    });
    restartableFirst(REQUEST_COMMENT, new Func0<Observable<OpenResponse<HomeworkBean>>>() {
      @Override public Observable<OpenResponse<HomeworkBean>> call() {
        return HttpMethods.getInstance().getCommonServerAPI().commentHomework(body);
      }
    }, new NetCallBack<ReviewHomeworkDetailActivity, HomeworkBean>() {
      @Override
      public void callBack(ReviewHomeworkDetailActivity activeActivity, HomeworkBean homeworkBean) {
          // On a successful post the input box is cleared first, and then a refresh is triggered
          // so the new comment appears.
          activeActivity.setCommentEdt("");
          activeActivity.autoRefreshComment();
      }
    }, new BaseToastNetError());
  }
public void getHomeworkById(String activityId,String userId){
  MultipartBody.Builder builder = getBuilder();
  builder.addFormDataPart("activityId", activityId);
  // Sent as a separate form field next to activityId.
  LogUtil.e("userId=="+userId);
  builder.addFormDataPart("userId", userId);
  body = builder.build();
  start(REQUEST_HOMEWORK_DETAIL);
}

  public void getCommentList(String activityId, String homeworkId, String courseId) {
    // Unlike the other starters, this builder is seeded from loadMoreDefault.pagerAble, so
    // loadMoreDefault must not be null when this is called.
    MultipartBody.Builder builder = getBuilder(loadMoreDefault.pagerAble);
    builder.addFormDataPart("activityId", activityId);
    builder.addFormDataPart("homeworkId", homeworkId);
    builder.addFormDataPart("courseId", courseId);
    body = builder.build();
    start(REQUEST_COMMENT_LIST);
  }
  public void sendComment(String activityId, String homeworkId, String courseId, String content) {
    MultipartBody.Builder builder = getBuilder();
    builder.addFormDataPart("activityId", activityId);
    builder.addFormDataPart("homeworkId", homeworkId);
    builder.addFormDataPart("courseId", courseId);
    builder.addFormDataPart("content", content);
    body = builder.build();
    start(REQUEST_COMMENT);
  }
public void reviewHomework(String activityId,String homeworkId,String score,String comment){
  MultipartBody.Builder builder = getBuilder();
  builder.addFormDataPart("activityId",activityId);
  builder.addFormDataPart("homeworkId",homeworkId);
  // The score travels as text, exactly as the caller gives it.
  builder.addFormDataPart("score",score);
  builder.addFormDataPart("comment",comment);
  body=builder.build();
  start(REQUEST_REVIEW_SCORE);
}
  /**
   * Scores map to five messages in pairs: 1 and 2, 3 and 4, 5 and 6, 7 and 8, 9 and 10. For
   * example, 7 falls through to the case for 8. Any other value, including 0 or 11, returns an
   * empty string.
   */
  public String getResviewDes(int score){
    String str = "";

    switch (score){
      case 1:
      case 2:
        str = "超级不好，要认真完成作业哦！";
        break;
      case 3:
      case 4:
        str = "比较差，要认真完成作业哦！";
        break;
      case 5:
      case 6:
        str = "一般般，还需认真完成思考哦！";
        break;
      case 7:
      case 8:
        str = "比较好，努把力能冲刺优秀哦！";
        break;
      case 9:
      case 10:
        str = "非常棒，我们的榜样，继续保持哦！";
        break;
      default:
        str = "";
    }
    return  str;
  }
  /**
   * Uses the same pairs as getResviewDes but returns short labels. Outside 1 to 10 it returns the
   * prompt asking for a score, which is also the starting value.
   */
  public String getResviewFlagDes(int score){
    String str="请打分";
    switch (score){
      case 1:
      case 2:
        str = "超级不好";
        break;
      case 3:
      case 4:
        str = "比较差";
        break;
      case 5:
      case 6:
        str = "一般般";
        break;
      case 7:
      case 8:
        str = "比较好";
        break;
      case 9:
      case 10:
        str = "非常棒";
        break;
      default:
        str = "请打分";
    }
    return  str;
  }

}
