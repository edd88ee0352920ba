/*
 * Issues the signed form requests behind the resource list screen and routes each result to a
 * ResourceFragment. onCreate registers four restartable requests, one per id constant. Each public
 * method builds a parameter map, signs it into a FormBody field and then calls start with the
 * matching id; that id's factory reads the field when it runs. The list request and the
 * resource-view request both read resBody. List results get download state from TasksManager
 * before they are handed to the load-more helper in loadMoreDefault, and then the fragment
 * refreshes.
 */
package com.open.face2facestudent.business.resource;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.bean.ResDownloadEntity;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.course.bean.ResourceUrlBean;
import com.open.face2facecommon.factory.StudyStatisticsBean;
import com.open.face2facecommon.factory.downloadmanager.TasksManager;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.ResourceList;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class ResourcePresenter extends BasePresenter<ResourceFragment> {

    /**
     * Ids passed to restartableFirst and start; each value is distinct in this class, so a start
     * call selects exactly one registered request.
     */
    public final int REQUEST_RESVIEW = 3;
    public final int REQUEST_RESURL = 4;
    public final int REQUEST_STATISTICS = 2;
    public final int REQUEST_RES_LIST = 6;

    public FormBody statisticsBody;

    /**
     * Read by both the REQUEST_RESVIEW and REQUEST_RES_LIST factories, so the body a request sends
     * is whichever of resView or getResList assigned it last.
     */
    public FormBody resBody;
    public FormBody addressBody;
    private MultipartBody body;
    /**
     * Held weakly; getResList and the list callback both stop early when the referent is gone. It
     * has to be assigned before either runs, since both call get on it.
     */
    public WeakReference<OpenLoadMoreDefault<ResourceBean>> loadMoreDefault;
    public FormBody switchBody;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // The factory reads resBody when start runs it, not at registration, which is why resView
        // signs the body before calling start.
        restartableFirst(REQUEST_RESVIEW, new Func0<Observable<OpenResponse>>() {
                    @Override
                    public Observable<OpenResponse> call() {
                        return TApplication.getServerAPI().resourceview(resBody);
                    }
                },
                new NetCompleteBack<ResourceFragment>() {
                    // Completion is accepted with no action on the fragment.
                    @Override
                    public void onComplete(ResourceFragment fragment, OpenResponse openResponse) {
                    }
                }, new BaseToastNetError());


        restartableFirst(REQUEST_RESURL, new Func0<Observable<OpenResponse<ResourceUrlBean>>>() {
                    @Override
                    public Observable<OpenResponse<ResourceUrlBean>> call() {
                        return TApplication.getServerAPI().getResourceAddress(addressBody);
                    }
                },
                new NetCallBack<ResourceFragment, ResourceUrlBean>() {
                    @Override
                    public void callBack(ResourceFragment fragment,  ResourceUrlBean value) {

                    }
                },new BaseToastNetError<ResourceFragment>(){
                    @Override
                    public void call(ResourceFragment fragment, Throwable value) {
                        super.call(fragment, value);
                    }
                });


        //资源列表
        restartableFirst(REQUEST_RES_LIST, new Func0<Observable<OpenResponse<ResourceList>>>() {
                    @Override
                    public Observable<OpenResponse<ResourceList>> call() {
                        return TApplication.getServerAPI().getResourceList(resBody);
                    }
                },
                new NetCallBack<ResourceFragment, ResourceList>() {
                    @Override
                    public void callBack(ResourceFragment fragment, ResourceList value) {
                        // Returning here also skips updateList, so the fragment is not refreshed
                        // when the helper is gone.
                        if (loadMoreDefault.get() == null) {
                            return;
                        }
                        // The helper is cleared first, then the new page gets its download state,
                        // and only then is the page handed to loadMoreFinish, so the items it
                        // receives already carry their ResDownloadEntity.
                        loadMoreDefault.get().fixNumAndClear();
                        bindTaskBean(value.getContent());
                        loadMoreDefault.get().loadMoreFinish(value.getContent());

                        fragment.updateList();

                    }
                },new BaseToastNetError<ResourceFragment>(){
                    @Override
                    public void call(ResourceFragment fragment, Throwable value) {
                        super.call(fragment, value);
                    }
                });


        restartableFirst(REQUEST_STATISTICS, new Func0<Observable<OpenResponse<StudyStatisticsBean>>>() {
                    @Override
                    public Observable<OpenResponse<StudyStatisticsBean>> call() {
                        // Statistics go through the common server API from HttpMethods rather than
                        // TApplication's API.
                        return HttpMethods.getInstance().getCommonServerAPI().getStudyStatistics(statisticsBody);
                    }
                },
                new NetCallBack<ResourceFragment, StudyStatisticsBean>() {
                    @Override
                    public void callBack(ResourceFragment resourceFragment, StudyStatisticsBean statisticsData) {
                        resourceFragment.setStatisticsData(statisticsData);
                    }
                }, new BaseToastNetError<ResourceFragment>() {
                    @Override
                    public void call(ResourceFragment fragment, Throwable value) {
                        super.call(fragment, value);
                    }
                });
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    /**
     * 绑定下载信息
     */
    public void bindTaskBean(List<ResourceBean> data) {
        // A null or empty page has nothing to bind.
        if (data == null || data.isEmpty()) {
            return;
        }
        Map<Long, ResDownloadEntity> taskBeans = TasksManager.getImpl().getDownloadList();
        // Without a download list, every item keeps whatever entity it already had.
        if (taskBeans == null) {
            return;
        }
        for (ResourceBean taskBean : data) {
            // Each resource is matched by its identification: an item whose identification is 42
            // is looked up under the key 42L. The (long) cast makes the boxed key a Long like the
            // map's keys, and an item with no entry gets null from get.
            taskBean.setResDownloadEntity(taskBeans.get((long) taskBean.getIdentification()));
        }
    }

    public void getResList(String parentId) {
        if (loadMoreDefault.get() == null) {
            return;
        }
        // The helper's whole pagerAble map is signed, so any other entries it already holds are
        // sent together with parentId.
        loadMoreDefault.get().pagerAble.put("parentId", parentId);

        resBody = signForm(loadMoreDefault.get().pagerAble);
        start(REQUEST_RES_LIST);
    }

    public void resView(long resid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(resid));
        // Only the resource id is sent, and the body lands in resBody, which the list request also
        // reads.
        resBody = signForm(map);
        start(REQUEST_RESVIEW);
    }

    public void getResourceAddress(long resid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(resid));
        // The address request has its own body field, so it leaves resBody untouched.
        addressBody = signForm(map);
        start(REQUEST_RESURL);
    }

    public void userLearnStatistics(String studyType) {
        HashMap<String, String> map = new HashMap<>();
        // The argument is sent as userId, paired with the fixed item type RESOURCE_VIEW.
        map.put("userId", studyType);
        map.put("itemType", "RESOURCE_VIEW");
        statisticsBody = signForm(map);
        start(REQUEST_STATISTICS);
    }
}
