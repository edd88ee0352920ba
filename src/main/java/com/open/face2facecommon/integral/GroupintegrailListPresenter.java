/*
 * Turns a group's integral task data into the flat row list shown with sticky headers, and runs
 * the three network requests behind that screen. Each public request method first stores a signed
 * form in a field and then calls start with its request id. The factory registered for that id in
 * onCreate reads the field, so the parameters must be stored before start. handlerActBean walks
 * the task categories in a fixed order and wraps single tasks as one-row groups. Task lists go
 * through setMultipleDataReset, which recursively flattens next-linked chains and moves rows past
 * the floor limit into a collapsed more row.
 */
package com.open.face2facecommon.integral;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.renlarel.base.BaseActivity;
import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.common.view.stickyDecoration.GroupListener;
import com.renlarel.common.view.stickyDecoration.StickyDecoration;
import com.renlarel.factory.bean.OpenResponse;
import com.hyphenate.util.DensityUtil;
import com.open.face2facecommon.CommonPresenter;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.integral.IntegralBaseData;
import com.open.face2facecommon.factory.integral.IntegralListData;
import com.open.face2facecommon.factory.integral.IntegralListSubData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class GroupintegrailListPresenter extends CommonPresenter<BaseActivity> {
    /**
     * Base number of rows a task group shows before the rest go into a collapsed more row;
     * setMultipleDataReset can raise the limit for one category up to twice this value.
     */
    private int groupLimit=5;//每个分组最多显示5个

    private FormBody sendformBody;

    /**
     * Shared by the base-info and list requests, so it holds the parameters of whichever of
     * getIntegrailBase or getIntegrailList ran last.
     */
    private FormBody baseformBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Base info is delivered only to GroupintegrailListActivity; any other view gets nothing
        // back from this request.
        restartableFirst(REQUEST_BASE_INFO, new Func0<Observable<OpenResponse<IntegralBaseData>>>() {
            @Override
            public Observable<OpenResponse<IntegralBaseData>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().generalBase(baseformBody);
            }
        }, new NetCallBack<BaseActivity, IntegralBaseData>() {
            @Override
            public void callBack(BaseActivity object, IntegralBaseData baseData) {

                if(object instanceof GroupintegrailListActivity){

                    ((GroupintegrailListActivity) object).setIntegralBase(baseData);
                }

            }
        }, new BaseToastNetError<BaseActivity>() {
            @Override
            public void call(BaseActivity object, Throwable throwable) {
                super.call(object, throwable);
            }
        });


        restartableFirst(REQUEST_LIST_INFO, new Func0<Observable<OpenResponse<IntegralListData>>>() {
            @Override
            public Observable<OpenResponse<IntegralListData>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().generalList(baseformBody);
            }
        }, new NetCallBack<BaseActivity, IntegralListData>() {
            @Override
            public void callBack(BaseActivity object, IntegralListData listData) {

                // Any view that is not GroupintegrailListActivity is cast to
                // GroupintegrailHistoryListActivity.
                if(object instanceof GroupintegrailListActivity){

                    ((GroupintegrailListActivity) object).setIntegralList(listData);
                }else {

                    ((GroupintegrailHistoryListActivity) object).setIntegralList(listData);
                }

            }
        }, new BaseToastNetError<BaseActivity>() {
            @Override
            public void call(BaseActivity object, Throwable throwable) {
                super.call(object, throwable);
            }
        });

        // Reads sendformBody, which only sendNotity writes, so base and list queries never change
        // the reminder parameters.
        restartableFirst(REQUEST_SEND_MESSAGE, new Func0<Observable<OpenResponse<Integer>>>() {
            @Override
            public Observable<OpenResponse<Integer>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().sendRemind(sendformBody);
            }
        }, new NetCallBack<BaseActivity, Integer >() {
            @Override
            public void callBack(BaseActivity object, Integer integer) {

                // Only GroupintegrailListActivity is handed the returned count.
                if(object instanceof GroupintegrailListActivity){
                    ((GroupintegrailListActivity) object).sendRmindFinish(integer);
                }

            }
        }, new BaseToastNetError<BaseActivity>() {
            @Override
            public void call(BaseActivity object, Throwable throwable) {
                super.call(object, throwable);
            }
        });

    }

    /**
     * Request ids shared by restartableFirst in onCreate and start in the methods below; each
     * public request method uses exactly one of them.
     */
    public final int REQUEST_BASE_INFO=1;
    public final  int REQUEST_LIST_INFO=2;
    public final  int REQUEST_SEND_MESSAGE=3;

    /**
     * 查询基础信息
     * @param groupID
     */
    public void getIntegrailBase(String groupID){
        HashMap<String,String> parm=new HashMap<>();
        parm.put("groupId",groupID);
        // Stored before start so that the registered factory builds the call from these
        // parameters.
        baseformBody = signForm(parm);
        start(REQUEST_BASE_INFO);

    }

    /**
     * 查询列表
     * @param groupID 群组Id
     * @param inHis 是否为历史
     */
    public void getIntegrailList(String groupID,boolean inHis){
        HashMap<String,String> parm=new HashMap<>();
        parm.put("groupId",groupID);
        // Sent as the literal text true or false to choose history tasks or current ones.
        parm.put("isHistoryTask",inHis?"true":"false");
        baseformBody = signForm(parm);
        start(REQUEST_LIST_INFO);

    }
    /**
     * 发送提醒
     * @param groupID 群组Id
     * @param taskType 类型
     */
    public void sendNotity(String groupID,String taskType,String operate, String onlineCourseType,String signId,String activityId){
        // groupId and taskType are always sent; the four optional keys are added only when
        // non-empty, so null and empty strings are both left out.
        HashMap<String,String> parm=new HashMap<>();
        parm.put("groupId",groupID);
        parm.put("taskType",taskType);
        if(!TextUtils.isEmpty(operate)){
            parm.put("operate",operate);
        }
        if(!TextUtils.isEmpty(onlineCourseType)){
            parm.put("onlineCourseType",onlineCourseType);
        }

        if(!TextUtils.isEmpty(signId)){
            parm.put("signId",signId);
        }
        if(!TextUtils.isEmpty(activityId)){
            parm.put("activityId",activityId);
        }
        sendformBody = signForm(parm);
        start(REQUEST_SEND_MESSAGE);
    }

    /**
     *
     * @param listBean 包含未提交者和待批阅者2种情况组合的返回
     * @param taskDataList 添加的数据
     * @param isHwProgress 是否为进行中的作业
     */
    private void handleReHomework(IntegralListData.EvaluationTaskListBean listBean,List<IntegralListData.EvaluationTaskListBean> taskDataList,boolean isHwProgress){
        // Splits one peer-review homework task into up to two rows: a copy listing users who have
        // not submitted, and the original listing users still waiting for review. Example: 3
        // unfinished and 2 unreviewed users give the copy with the 3 users, linked by next to the
        // original, which now holds the 2 reviewers; only the copy shows a title. With both lists
        // empty or null, the original alone is added with its user list cleared.
        boolean isUnComtit=false;
        boolean isReView=false;
        IntegralListData.EvaluationTaskListBean unCommitBean=null;
        if(listBean.getUnFinishUserList()!=null&&!listBean.getUnFinishUserList().isEmpty()){
            // The copy is taken before the original's user list and end time are overwritten
            // below.
            unCommitBean = listBean.copyTaskBean();
            unCommitBean.setNotCommitType(true);
            unCommitBean.setShowTitle(true);//未提交的数据都要标题
            // -1 hides the reminder on the not-submitted row when the task is in the REVIEWING
            // state.
            if(isHwProgress)unCommitBean.setRemainRemindTimes(-1);//非静默状态的数据都要不显示提醒
            taskDataList.add(unCommitBean);
            isUnComtit=true;
        }
        if(listBean.getUnReviewUserList()!=null&&!listBean.getUnReviewUserList().isEmpty()){
            isReView=true;
            if(unCommitBean!=null){
                // The next link lets setMultipleDataReset emit both rows as one chain; the copy
                // then loses its reminder and the original drops its title, so the pair reads as
                // one entry.
                unCommitBean.setNext(listBean);
                unCommitBean.setRemainRemindTimes(-1);
                listBean.setShowTitle(false);
            }else {
                listBean.setShowTitle(true);
            }
            listBean.setNotCommitType(false);
            listBean.setEndTime(listBean.getReviewHomeWorkEndTime());//需要使用待批阅的作业时间
            // The review row reuses the unfinished-user field, so reviewers are listed through the
            // same field as non-submitters.
            listBean.setUnFinishUserList(listBean.getUnReviewUserList());
            taskDataList.add(listBean);
        }
        if(!isReView&&!isUnComtit){
            listBean.setShowTitle(true);
            listBean.setNotCommitType(false);
            listBean.setUnFinishUserList(null);//清空列表
            listBean.setEndTime(listBean.getReviewHomeWorkEndTime());
            taskDataList.add(listBean);
        }

    }
    /**
     * Builds the adapter's row list. Categories are appended in the order noted below, with
     * activity type codes 1, 2, 3, 4, 11, 5, 8, 6, 7, 9 and 10 that getStickyDecoration turns into
     * header titles. A null input still gets the placeholder rows added at the end.
     */
    public List<IntegralListSubData> handlerActBean(IntegralListData dataActBean, boolean showHis){
        List<IntegralListSubData> listSubDataList=new ArrayList<>();
        if (dataActBean!=null) {
            //注意这个顺序一定利按照下面来 按照签到 资源 投票 问卷 考试 作业 学员互评作业 评价 反思 日志 网络课程(必修 选修)排列

            if(showHis){
                List<IntegralListData.EvaluationTaskListBean> signData=dataActBean.getSignTaskList();
                setMultipleDataReset(dataActBean.getIsLeader(), 1,listSubDataList,signData);
            }else {
                IntegralListData.EvaluationTaskListBean signData=dataActBean.getSignTask();
                setSingleDataReset(dataActBean.getIsLeader(), 1,listSubDataList,signData);
            }

            IntegralListData.EvaluationTaskListBean  resourceData=dataActBean.getResourceTask();
            setSingleDataReset(dataActBean.getIsLeader(), 2,listSubDataList,resourceData);

            List<IntegralListData.EvaluationTaskListBean>  voteData=dataActBean.getVoteTaskList();
            setMultipleDataReset(dataActBean.getIsLeader(), 3,listSubDataList,voteData);

            List<IntegralListData.EvaluationTaskListBean> queData=dataActBean.getQuestionnaireTaskList();
            setMultipleDataReset(dataActBean.getIsLeader(), 4,listSubDataList,queData);

            List<IntegralListData.EvaluationTaskListBean>  examData=dataActBean.getExamTaskList();
            setMultipleDataReset(dataActBean.getIsLeader(), 11,listSubDataList,examData);

            List<IntegralListData.EvaluationTaskListBean>  homeWork=dataActBean.getHomeworkTaskList();
            setMultipleDataReset(dataActBean.getIsLeader(), 5,listSubDataList,homeWork);

            List<IntegralListData.EvaluationTaskListBean>  reHomeWorkTask=dataActBean.getReviewhomeworkTaskList();

            if(reHomeWorkTask!=null&&!reHomeWorkTask.isEmpty()){//处理学员互评作业的逻辑
                List<IntegralListData.EvaluationTaskListBean> taskDataList=new ArrayList<>();

                for (IntegralListData.EvaluationTaskListBean listBean:
                     reHomeWorkTask) {
                    // INPROGRESS tasks bypass handleReHomework and keep their own user list as a
                    // single titled not-submitted row. REVIEWING and every other status are split
                    // by handleReHomework, differing only in whether the not-submitted row's
                    // reminder is hidden.
                    if("INPROGRESS".equals(listBean.getStatus())){//作业未完成的一种情况  直接显示
                        listBean.setNotCommitType(true);//属于未提交
                        listBean.setShowTitle(true);
                        taskDataList.add(listBean);
                    }else if("REVIEWING".equals(listBean.getStatus())){
                        handleReHomework( listBean,taskDataList,true);//作业进行中
                    }
                    else {    handleReHomework( listBean,taskDataList,false);}
                }
                // All peer-review rows are built into taskDataList first, so each chained copy and
                // original sit next to each other when flattened.
                setMultipleDataReset(dataActBean.getIsLeader(), 8,listSubDataList,taskDataList);
            }

            List<IntegralListData.EvaluationTaskListBean> evaluationData=dataActBean.getEvaluationTaskList();
            setMultipleDataReset(dataActBean.getIsLeader(), 6,listSubDataList,evaluationData);

            List<IntegralListData.EvaluationTaskListBean> introspectionData=dataActBean.getIntrospectionTaskList();
            setMultipleDataReset(dataActBean.getIsLeader(), 7,listSubDataList,introspectionData);

            IntegralListData.EvaluationTaskListBean  logData=dataActBean.getUserLogTask();
            setSingleDataReset(dataActBean.getIsLeader(), 9,listSubDataList,logData);

            IntegralListData.EvaluationTaskListBean  onlineData=dataActBean.getOnlineCourseTask();
            if (onlineData!=null) {//如果有网络课程
                // Required part: the bean takes the required reminder count and user list and is
                // added as a type 10 row.
                if(onlineData.getMinRequiredCourseLearnTime()>0){//有必修跑这
                    onlineData.setRequestNet(true);
                    onlineData.setRemainRemindTimes(onlineData.getRequiredRemainRemindTimes());
                    onlineData.setUnFinishUserList(onlineData.getRequiredUnFinishUserList());//设置数据
                    setSingleDataReset(dataActBean.getIsLeader(), 10,listSubDataList,onlineData);

                }
                IntegralListData.EvaluationTaskListBean uselectData=dataActBean.getOnlineCourseTask();
                if(uselectData.getMinOptionalCourseLearnTime()>0){//有选修跑这

                    // The optional row is a copy carrying the optional reminder count and user
                    // list, with requestNet false.
                    IntegralListData.EvaluationTaskListBean  selectData=uselectData.copyTaskBean();
                    selectData.setRemainRemindTimes(onlineData.getOptionalRemainRemindTimes());
                    selectData.setRequestNet(false);
                    selectData.setUnFinishUserList(onlineData.getOptionalUnFinishUserList());
                    // onlineData is also the bean of the required row when one was added, so this
                    // link and the title flag show on that row.
                    onlineData.setNext(selectData);//跟必修做关联
                    onlineData.setShowTitle(true);
                    setSingleDataReset(dataActBean.getIsLeader(), 10,listSubDataList,selectData);
                }

            }

        }
        // Type 133 marks the empty placeholder, so the adapter never receives an empty list. In
        // the current view the type 132 own-score row then goes on top, giving 132 followed by 133
        // when there are no tasks.
        if(listSubDataList.isEmpty()){
            IntegralListSubData emptySub=new IntegralListSubData();
            emptySub.setBeanType(133);//空数据项
            listSubDataList.add(emptySub);
        }
        if(!showHis){
            IntegralListSubData selfSub=new IntegralListSubData();
            selfSub.setBeanType(132);//自己的积分项
            listSubDataList.add(0,selfSub);
        }
        return listSubDataList;
    }

    /**
     * 处理单列数据
     * @param isLeader
     * @param actType
     * @param allList
     * @param singeData
     */
    private void setSingleDataReset(int isLeader,int actType,List<IntegralListSubData> allList,IntegralListData.EvaluationTaskListBean singeData){
        // A null bean adds nothing; otherwise the bean becomes a group of one that is both first
        // and last, at group index 0, with the default limit.
        if (singeData!=null) {
            IntegralListSubData    resomatalSub=new IntegralListSubData();
            resomatalSub.setBeanType(0);
            resomatalSub.setIsLeader(isLeader);
            resomatalSub.setActivityType(actType);
            resomatalSub.setActivityBean(singeData);
            resomatalSub.setActivityFirst(true);
            resomatalSub.setActivityLast(true);
            resomatalSub.setActivityGroupSize(1);
            resomatalSub.setActivityGroupIndex(0);
            resomatalSub.setGroupLimit(groupLimit);
            allList.add(resomatalSub);
        }
    }

    /**
     * Flattens one category list into rows. It first widens the floor limit from groupLimit by one
     * for each bean that has a next link, stopping at twice groupLimit; for example, 2 chained
     * beans give 7, and five or more give 10. Rows at floors below that limit go straight into
     * allList, and later ones go into a collapsed more row.
     */
    private void setMultipleDataReset(int isLeader,int actType,List<IntegralListSubData> allList,List<IntegralListData.EvaluationTaskListBean> singeData){
        if (singeData!=null&&!singeData.isEmpty()) {
            int curIndex=groupLimit;
            for (IntegralListData.EvaluationTaskListBean taskBean:
                    singeData) {
                if(taskBean.getNext()!=null){
                    curIndex+=1;
                    if (curIndex>=groupLimit*2) {
                        break;
                    }
                }else {
                    continue;
                }
            }

            // ints holds the last floor index handled and the next group index; the group index
            // starts at 0 for each category.
            int[] ints=new int[2];
            ints[1]=0;
            //递归中已处理的下层会跳过
            for (int i = 0; i < singeData.size(); i = ints[0] + 1) {
                // The loop step i = ints[0] + 1 jumps past the floor the recursion reached, so a
                // bean already emitted as the next of the previous one is not added again.
                // Example: a copy at 0 linked to its original at 1 returns floor 1, and the loop
                // resumes at 2.
                IntegralListData.EvaluationTaskListBean taskBean=singeData.get(i);
                ints=putBeanToAllList(curIndex,i,ints[1],singeData.size(),isLeader,actType,taskBean,allList);
            }
        }
    }

    /**
     * 利用递归调用过行数据重新过滤
     * @param curType
     */
    private int[] putBeanToAllList(int maxFloor,int floorIndex,int grouceIndex,int flatSize,int isLeader,int curType, IntegralListData.EvaluationTaskListBean taskBean,List<IntegralListSubData> allList){
        // Emits one row per bean along a next chain, each at the next floor index, and returns the
        // last floor used and the next group index. A whole chain shares one group index, which
        // advances once at its tail. floorIndex 0 and flatSize - 1 mark the category's first and
        // last rows, and maxFloor is stored on every row as its limit.
        IntegralListSubData    resomatalSub=new IntegralListSubData();
        resomatalSub.setBeanType(0);
        resomatalSub.setIsLeader(isLeader);
        resomatalSub.setActivityType(curType);
        resomatalSub.setActivityBean(taskBean);
        if(floorIndex==0){//标题
            resomatalSub.setActivityFirst(true);
        }
        if(floorIndex==flatSize-1){//结束 (最后一条自身为父层要倒转)
            resomatalSub.setActivityLast(true);
        }
        resomatalSub.setActivityGroupSize(flatSize);//每组大小
        resomatalSub.setGroupLimit(maxFloor);//每个分组最多几层
        resomatalSub.setActivityGroupIndex(grouceIndex);//当前分组

        if(taskBean.getNext()!=null){
            addBottomGroup(resomatalSub,floorIndex,maxFloor,allList);
            // Recursing here keeps the chain's rows adjacent and in link order.
            int[] indexs=putBeanToAllList( maxFloor, floorIndex+1, grouceIndex,flatSize, isLeader, curType, taskBean.getNext(),allList);
            floorIndex=indexs[0];
            grouceIndex=indexs[1];
        }else {
            addBottomGroup(resomatalSub,floorIndex,maxFloor,allList);
            grouceIndex+=1;
        }
        return new int[]{floorIndex,grouceIndex};
    }

    /**
     * 添加项到底部列表，需要越界就添加到倒数第一个列表里面去，但是要注意这种情况开始title等必须为父层决定位置
     * @param curSub
     * @param curLimit
     * @param maxFloor
     * @param allList
     */
    private void addBottomGroup(IntegralListSubData curSub,int curLimit,int  maxFloor,List<IntegralListSubData> allList){
        // At or past maxFloor, the row joins the more row at the tail. A collapsed type 131 row is
        // created on the first overflow of a category; the floors before it were appended
        // directly, so allList is not empty here. Example: 8 unchained votes with limit 5 give
        // rows 0 to 4, then one more row holding rows 5, 6 and 7.
        if(curLimit>=maxFloor) {//超过显示范
            List<IntegralListSubData> tailDataList = null;
            IntegralListSubData tailData = allList.get(allList.size() - 1);//取出末尾

            if (tailData.getBeanType() != 131) {
                IntegralListSubData subData = new IntegralListSubData();
                subData.setBeanType(131);
                subData.setMoreOpen(false);//默认是闭合
                tailDataList = new ArrayList<>();
                subData.setMoreListBean(tailDataList);//新建一层 更多筛选带下层
                allList.add(subData);
            } else {
                tailDataList = tailData.getMoreListBean();//不用新建
            }

            if (tailDataList != null) {
                tailDataList.add(curSub);
            }
        }else {
            allList.add(curSub);
        }

    }


    /**
     * Returns the base limit; rows built by setMultipleDataReset may carry a larger one.
     */
    public int getGroupLimit() {
        return groupLimit;
    }

    /**
     * Header titles come from each row's activity type, so consecutive rows of one type share a
     * header; types outside 1 to 11 get a null title.
     */
    public StickyDecoration getStickyDecoration(Context context, GroupintegrailListAdapter activityAdapter){
        StickyDecoration.Builder builder= StickyDecoration.Builder
                .init(new GroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        IntegralListSubData subData=activityAdapter.getData().get(position);
                        int type=subData.getActivityType();
                        String title=null;
                        switch (type){
                            case 1:
                                title="签到";
                                break;
                            case 2:
                                title="资源";
                                break;
                            case 3:
                                title="投票";
                                break;
                            case 4:
                                title="问卷";
                                break;
                            case 5:
                                title="作业";
                                break;
                            case 6:
                                title="评价";
                                break;
                            case 7:
                                title="反思";
                                break;
                            case 8:
                                title="学员互评作业";
                                break;
                            case 9:
                                title="日志";
                                break;
                            case 10:
                                title="网络课程";
                                break;
                            case 11:
                                title="考试";
                                break;
                        }
                        return title;
                    }
                });
        // Header style: a white 54dp band with bold black 20sp text, a 14dp side margin, aligned
        // left.
        builder.setGroupBackground(Color.WHITE)
                .setGroupHeight(DensityUtil.dip2px(context, 54))
                .setGroupTextColor(Color.BLACK)
                .setGroupTextSize(DensityUtil.sp2px(context, 20))
                .setGroupTextBold( true)
                .setTextSideMargin(DensityUtil.dip2px(context, 14));
        StickyDecoration decoration= builder.isAlignLeft(true)
                .build();
        return decoration;
    }
}
