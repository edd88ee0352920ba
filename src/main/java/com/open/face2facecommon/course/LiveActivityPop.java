/*
 * Shows a bottom dialog listing the class activities of one course during a live session. The
 * constructor pins the window to the bottom at full width with the given height. It binds each
 * ActivityBean row with a status label, a type title and icon, and a click action. activityList
 * fetches the list for a course id, adding the live user's uid, token and class id when a
 * controller is present, then replaces the adapter data on the main thread. The dialog is shown
 * only after data arrives, and only when there is no controller or the live view is not in
 * landscape.
 */
package com.open.face2facecommon.course;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chenenyu.router.Router;
import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.base.BaseApplication;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ToastUtils;
import com.open.face2facecommon.R;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.basecommon.HttpResponseFunc;
import com.open.face2facecommon.live.LiveDialogManager;
import com.open.live.base.LivingCenterController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveActivityPop extends Dialog {

    /**
     * May be null; each use below checks it first, except the call into LiveDialogManager, which
     * receives it as is.
     */
    LivingCenterController centerController;
    Activity mActivity;
    private View anthorView;
    /**
     * Initial backing list given to the adapter in the constructor.
     */
    List<ActivityBean> activityBeanList = new ArrayList<>();
    OnionRecycleAdapter<ActivityBean> onionRecycleAdapter;
    private TextView noDataText;

    /**
     * height sets the window height in pixels; the width always fills the parent, and a touch
     * outside cancels the dialog.
     */
    public LiveActivityPop(final Activity context, final LivingCenterController centerController, int height) {
        super(context, R.style.CustomProgressDialog);
        this.centerController = centerController;
        mActivity = context;
        setContentView(R.layout.layout_activity_list);
        noDataText = findViewById(R.id.noDataText);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        window.setWindowAnimations(R.style.MyPopwindow_anim_style);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, height);
        setCanceledOnTouchOutside(true);

        RecyclerView activityListview = findViewById(R.id.activity_rl);
        activityListview.setLayoutManager(new LinearLayoutManager(mActivity));
        onionRecycleAdapter = new OnionRecycleAdapter<ActivityBean>(R.layout.layout_live_activity_list_item, activityBeanList) {
            @Override
            protected void convert(BaseViewHolder holder, final ActivityBean item) {
                super.convert(holder, item);
                TextView title = holder.getView(R.id.title);
                TextView note = holder.getView(R.id.note);
                ImageView img = holder.getView(R.id.img);
                // note shows the activity's own title, while title shows the type label chosen in
                // the switch below.
                note.setText(item.getTitle());

                TextView activityStatus = holder.getView(R.id.activity_status);
                // status is final so that the click listener sees the value bound for this row.
                final String status = item.getStudentActivityStatus();
                // Known status codes map to a label and a color: expired and not started are gray,
                // and attend is green with a take-part label. Any other status sets neither text
                // nor color.
                if ("OVERDUE".equals(status)) {
                    activityStatus.setText("已过期");
                    activityStatus.setTextColor(Color.parseColor("#666666"));
                } else if ("ATTEND".equals(status)) {
                    activityStatus.setText("去参与");
                    activityStatus.setTextColor(Color.parseColor("#06CA96"));
                } else if ("NOTSTARTE".equals(status)) {
                    activityStatus.setText("未开始");
                    activityStatus.setTextColor(Color.parseColor("#666666"));
                } else if ("FINISH".equals(status)) {
                    // A finished exam shows reviewed only when reviewState is exactly 1, and a
                    // null state counts as not reviewed. Other finished types show completed, and
                    // every finished row is gray.
                    if ("EXAM".equals(item.getType())) {

                        if (item.getReviewState() != null && item.getReviewState() == 1) {
                            activityStatus.setText("已批阅");
                        } else {
                            activityStatus.setText("未批阅");
                        }
                    } else {
                        activityStatus.setText("已完成");
                    }


                    activityStatus.setTextColor(Color.parseColor("#666666"));
                }
                // getType must not be null, since a switch on a String throws on null. An unknown
                // type keeps img2 at 0 and sets no title. Exams and questionnaires share one icon.
                int img2 = 0;
                switch (item.getType()) {
                    case "EXAM":
                        img2 = R.mipmap.img_classactivity_questionnaire_p2;
                        title.setText("考试");
                        break;
                    case "QUESTIONNAIRE":
                        img2 = R.mipmap.img_classactivity_questionnaire_p2;
                        title.setText("问卷");
                        break;
                    case "INTROSPECTION":
                        img2 = R.mipmap.img_classactivity_reflect_p2;
                        title.setText("反思");
                        break;
                    case "EVALUATION":
                        img2 = R.mipmap.img_classactivity_evaluate_p2;
                        title.setText("评价");
                        break;
                    case "VOTE":
                        img2 = R.mipmap.img_classactivity_vote_p2;
                        title.setText("投票");
                        break;
                    case "HOMEWORK":
                        img2 = R.mipmap.img_classactivity_work_p2;
                        title.setText("作业");
                        break;
                }
                img.setImageResource(img2);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Expired and not-started rows only show a toast and keep the dialog open.
                        if ("OVERDUE".equals(status)) {
                            ToastUtils.showShort("已过期活动");
                            return;
                        }
                        if ("NOTSTARTE".equals(status)) {
                            ToastUtils.showShort("未开始活动");
                            return;
                        }
                        // Any other row closes the dialog before navigating.
                        dismiss();
                        // A finished homework opens its detail screen with the homework id, the
                        // app's current uid and the item's userId as params1 to params3, then
                        // leaves the live room when a controller exists. Every other case goes
                        // through LiveDialogManager with the type, id and course id.
                        if (item.getType().equals("HOMEWORK") && "FINISH".equals(status)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("params1", item.getIdentification() + "");//作业id
                            bundle.putString("params2", BaseApplication.getInstance().getAppSettingOption().getUid());
                            bundle.putString("params3", item.getUserId());
                            Router.build("WorkDetailActivity").with(bundle).go(mActivity);
                            if (centerController != null) {
                                centerController.getLiView().exitLivingRoomActivity();
                            }
                        } else {
                            LiveDialogManager.startIntentActivity(context, centerController, item.getType(), item.getIdentification() + "", item.getCourseId() + "");
                        }
                    }
                });
            }
        };
        activityListview.setAdapter(onionRecycleAdapter);
    }

    /**
     * Stores the anchor view and loads the list; the dialog shows itself once the response
     * arrives.
     */
    public void showLiveActivityList(View view, String courseId) {
        anthorView = view;
        activityList(courseId);
    }


    public void activityList(String courseId) {
        // The loading view is dismissed in onNext, onError and onCompleted, so it closes on both
        // success and failure.
        DialogManager.getInstance().showNetLoadingView(mActivity);


        // courseId is always sent; uid, token and clazzId come from the live presenter only when a
        // controller exists.
        HashMap<String, String> map = new HashMap<>();
        map.put("courseId", courseId);

        String uid = null;
        String token = null;
        String clazzId = null;

        if (centerController != null) {
            token = centerController.getLiPresenter().getCurrentUserToken();
            uid = centerController.getLiPresenter().getCurrentUid();
            clazzId = centerController.getLiPresenter().getCurrentClassId();
            map.put("uid", uid);
            map.put("token", token);
            map.put("clazzId", clazzId);
        }

        FormBody formBody = HttpMethods.getInstance().signForm(map);
        // The response is mapped to a List of ActivityBean; the call runs on the io scheduler and
        // results arrive on the main thread, where the adapter and views are touched.
        HttpMethods.getInstance().getCommonServerAPI().activityList(formBody)
                .map(new HttpResponseFunc<List<ActivityBean>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ActivityBean>>() {

                    @Override
                    public void onCompleted() {
                        DialogManager.getInstance().dismissNetLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error only the loading view closes; the dialog is not shown and
                        // nothing is toasted here.
                        DialogManager.getInstance().dismissNetLoadingView();
                    }

                    @Override
                    public void onNext(List<ActivityBean> so) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        LiveActivityPop.this.onionRecycleAdapter.setAllNewData(so);
                        // The empty-state text follows the adapter's count after the replacement;
                        // INVISIBLE keeps its layout space while rows exist.
                        if (LiveActivityPop.this.onionRecycleAdapter.getItemCount() <= 0) {
                            noDataText.setVisibility(View.VISIBLE);
                        } else {
                            noDataText.setVisibility(View.INVISIBLE);
                        }
                        // In landscape with a controller the data still loads into the adapter,
                        // but the dialog stays hidden.
                        if (centerController == null || !centerController.getLiView().isOrientationLand()) {
                            show();//仅竖屏时显示弹窗
                        }
                    }


                });
    }


}
