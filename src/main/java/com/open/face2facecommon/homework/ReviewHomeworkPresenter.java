/*
 * Presenter for a homework activity's screen, which shows a paged list of submissions, a header
 * with the activity's details, and a delete action. onCreate registers three restartable requests,
 * and each of them reads the shared body field. The public starters build a multipart form into
 * body before calling start. In the student app the viewer's own homework is filtered out of each
 * page before the page reaches the pager. The class also maps activity status strings to a label
 * and a background drawable.
 */
package com.open.face2facecommon.homework;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.HomeworkBean;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.CommonPresenter;
import com.open.face2facecommon.R;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.HomeworkList;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class ReviewHomeworkPresenter extends CommonPresenter<ReviewHomeworkActivity> {
  /**
   * Each starter overwrites this before calling start, so the most recently built form is the one
   * that is sent.
   */
  private MultipartBody body;
  /**
   * Set from outside. getHomeworkList reads its pagerAble, so it must be non-null before the list
   * is requested.
   */
  public OpenLoadMoreDefault<HomeworkBean> loadMoreDefault;
  public final int REQUEST_LIST = 2;
  public final int REQUEST_DELETE = 3;
  public final int REQUEST_UPDATE = 4;
  public final int REQUEST_WORK_DETAIL = 5;

  public final int REQUEST_REGIST = 1;
  public final int REQUEST_REMIND=6;

  @Override
  protected void onCreate(Bundle savedState) {
    super.onCreate(savedState);
    restartableFirst(REQUEST_LIST, new Func0<Observable<OpenResponse<HomeworkList>>>() {
      @Override
      public Observable<OpenResponse<HomeworkList>> call() {
        return HttpMethods.getInstance().getCommonServerAPI().getHomeworkList(body);
      }
    }, new NetCallBack<ReviewHomeworkActivity, HomeworkList>(){
      @Override
      public void callBack(ReviewHomeworkActivity activity, HomeworkList homeworkList) {
          if(homeworkList.getContent()!=null){
            List<HomeworkBean> homeworkBeenList = homeworkList.getContent();
            // The last-page check counts the page before the viewer's own homework is filtered
            // out. So 20 items with one removed still leaves load-more on.
            if(homeworkBeenList.size()<20){
              activity.setLoadMoreWithNoMoreData();
            }
            //我的作业要在列表中过滤掉
            if(activity.isStudentApp)homeworkBeenList = removeMyHomeWork(activity.mMyHomeWorkId, homeworkBeenList);
            // The page is filtered before it goes to the pager, so the viewer's own homework never
            // reaches the list.
            loadMoreDefault.fixNumAndClear();
            loadMoreDefault.loadMoreFinish(homeworkBeenList);
            activity.updateList();
          }
      }
    }, new BaseToastNetError());
    restartableFirst(REQUEST_WORK_DETAIL, new Func0<Observable<OpenResponse<ActivityBean>>>() {
      @Override public Observable<OpenResponse<ActivityBean>> call() {
        return HttpMethods.getInstance().getCommonServerAPI().getActiveBeanById(body);
      }
    },new NetCallBack<ReviewHomeworkActivity,ActivityBean>(){
      @Override
      public void callBack(ReviewHomeworkActivity activeActivity, ActivityBean activityBean) {
        DialogManager.getInstance().dismissNetLoadingView();
      }

      @Override
      public void callBackResponse(ReviewHomeworkActivity homeworkActivity, OpenResponse<ActivityBean> response) {
        super.callBackResponse(homeworkActivity, response);
        DialogManager.getInstance().dismissNetLoadingView();
        homeworkActivity.showHeadView(response);
      }

      @Override public void callBackServerError(ReviewHomeworkActivity reviewHomeworkActivity, OpenResponse openResponse) {
        super.callBackServerError(reviewHomeworkActivity, openResponse);
        DialogManager.getInstance().dismissNetLoadingView();
        // A server status of 205 or 900 closes the screen. Any other error status only runs the
        // base handling and dismisses the dialog.
        if(openResponse.getStatus()==205||openResponse.getStatus()==900){
          reviewHomeworkActivity.finish();
        }
      }
    },new BaseToastNetError<ReviewHomeworkActivity>(){
      @Override
      public void call(ReviewHomeworkActivity reviewHomeworkActivity, Throwable throwable) {
        DialogManager.getInstance().dismissNetLoadingView();
      }
    });
    restartableFirst(REQUEST_DELETE, new Func0<Observable<OpenResponse>>() {
      @Override public Observable<OpenResponse> call() {
        return HttpMethods.getInstance().getCommonServerAPI().deleteActiveById(body);
      }
    },new NetCompleteBack<ReviewHomeworkActivity>(){

      @Override public void onComplete(ReviewHomeworkActivity reviewHomeworkActivity, OpenResponse openResponse) {
        // Result code 789 is set before leaving, so the calling screen can tell that the activity
        // was deleted.
        reviewHomeworkActivity.setResult(789);
        reviewHomeworkActivity.doBack();
      }
    },new BaseToastNetError<ReviewHomeworkActivity>(){
      @Override
      public void call(ReviewHomeworkActivity reviewHomeworkActivity, Throwable throwable) {
        super.call(reviewHomeworkActivity, throwable);

      }
    });
  }

  public void getWorkDetail(String activityId, String courseId) {
    MultipartBody.Builder builder = getBuilder();
    builder.addFormDataPart("activityId", activityId);
    // String.valueOf on a String argument turns a null courseId into the text "null" instead of
    // leaving it out.
    builder.addFormDataPart("courseId", String.valueOf(courseId));
    body = builder.build();
    start(REQUEST_WORK_DETAIL);
  }
  public void deleteWork(String activityId, String courseId) {
    MultipartBody.Builder builder = getBuilder();
    builder.addFormDataPart("activityId", activityId);
    builder.addFormDataPart("courseId", courseId);
    body = builder.build();
    start(REQUEST_DELETE);
  }
  public void getHomeworkList(String activityId,String courseId,String status){
    MultipartBody.Builder builder = getBuilder(loadMoreDefault.pagerAble);
    builder.addFormDataPart("activityId",activityId);
    builder.addFormDataPart("courseId",courseId);
    // The status argument is sent under the form key "sort".
    builder.addFormDataPart("sort",status);
    body=builder.build();
    start(REQUEST_LIST);
  }

  /**
   * Returns null for an empty or unrecognized status, so callers must handle a null label.
   */
  public String getStatusStr(Context context,String status){
    if (!TextUtils.isEmpty(status)) {
      if ("WAITING".equals(status)) {
        return context.getResources().getString(R.string.notstarte);
      } else if ("INPROGRESS".equals(status)) {
        return context.getResources().getString(R.string.attend);
      } else if ("END".equals(status)) {
        return context.getResources().getString(R.string.end);
      } else if ("REVIEWING".equals(status)) {
        return context.getResources().getString(R.string.marking);
      }
    }
    return null;
  }
  public int getStatusRes(String status){
    // The default is the not-started shape, so an empty or unknown status looks the same as
    // WAITING.
    int res= R.drawable.shap_homework_unstart;
    if (!TextUtils.isEmpty(status)) {
      if ("WAITING".equals(status)) {
        res = R.drawable.shap_homework_unstart;
      } else if ("INPROGRESS".equals(status)) {
        res = R.drawable.shap_homework_attend;
      } else if ("END".equals(status)) {
        res = R.drawable.shap_homework_finish;
      } else if ("REVIEWING".equals(status)) {
        res = R.drawable.shap_homework_marking;
      }
    }
    return res;
  }
  /**
   * Removes, in place, the first item whose identification equals mMyHomeWorkId and returns the
   * same list. An id of 0 or an empty list comes back untouched, and a null list is replaced by a
   * new empty list.
   */
  private List<HomeworkBean> removeMyHomeWork(long mMyHomeWorkId, List<HomeworkBean> homeworkBeenList) {
    List<HomeworkBean> mHomeworkBeen = new ArrayList<>();
    if(mMyHomeWorkId == 0l || null==homeworkBeenList || homeworkBeenList.isEmpty()) return homeworkBeenList==null ? mHomeworkBeen : homeworkBeenList;
    for(int i=0; i<homeworkBeenList.size(); i++){
      HomeworkBean homeworkBean = homeworkBeenList.get(i);
      if(homeworkBean.getIdentification()==mMyHomeWorkId){
        homeworkBeenList.remove(homeworkBean);
        // The loop stops right after the removal, so at most one matching item is taken out and
        // the loop never goes on over a list it has just changed.
        break;
      }
    }
    return homeworkBeenList;
  }

}
