/*
 * Shows the full list of pending tasks and opens the screen that handles whichever one is tapped.
 * The adapter is built on HolderTaskListViewModel.dataList. Each pull-to-refresh calls
 * getTaskList, and when isLoading turns false the list is redrawn and the refresh indicator
 * closes. A tap is dispatched on the task's itemType string against HomeListBean's TYPE_
 * constants. Sign tasks go on to forwardSign, which asks for camera or location permission before
 * opening the matching sign-in screen.
 */
package com.open.face2facestudent.business.main

import android.Manifest
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.chenenyu.router.Router
import com.renlarel.permission.GrantedListener
import com.renlarel.permission.Permission
import com.renlarel.utils.ToastUtils
import com.open.face2facecommon.factory.leave.LeaveBean
import com.open.face2facestudent.R
import com.open.face2facestudent.business.leave.CreateLeaveActivity
import com.open.face2facestudent.business.questionnaire.QADetailActivity
import com.open.face2facestudent.business.sign.CaptureActivity
import com.open.face2facestudent.business.sign.SignForLocationActivity
import com.open.face2facestudent.business.work.NeedReviewHomeworkActivity
import com.open.face2facestudent.helpers.network.BaseViewModelActivity
import com.open.face2facestudent.helpers.network.InjectorUtil
import kotlinx.android.synthetic.main.activity_hodetask_list.*
import java.io.Serializable
import rx.functions.Action1

/**
 * 未触发的所有任务列表
 */
class HolderTaskListActivity : BaseViewModelActivity() {
    /**
     * Created lazily through the injected factory; initRecyclerView is the first to touch it, to
     * get dataList.
     */
    private val viewModel by lazy { ViewModelProviders.of(this, InjectorUtil.homeModelFactory).get(HolderTaskListViewModel::class.java) }
    private lateinit var adapter: HomeListAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hodetask_list)
        initTitleText("全部待办")
        // The adapter must be set before the refresh starts and before the observer below can
        // fire, because adapter is lateinit and the observer calls it.
        initRecyclerView()
        initPtrFrameLayout()
        viewModel.isLoading.observe(this, Observer {
            // While loading is true nothing happens; once it is false, the refilled list is shown
            // and the pull indicator is released.
            if (!it) {
                adapter.notifyDataSetChanged()
                mPtrFrame.refreshComplete()
            }
        })
    }

    private fun initRecyclerView() {
        adapter = HomeListAdapter(viewModel.dataList)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        adapter.homeClickListener = (object : HomeListAdapter.HomeClickListener {
            override fun onTaskClick(task: HomeHolderTask) {
                val type = task.itemType
                // A type that matches no branch is ignored, so the tap does nothing.
                when {
                    type == HomeListBean.TYPE_EVALUATION -> {
                        this@HolderTaskListActivity.startActivity(Intent(this@HolderTaskListActivity, QADetailActivity::class.java)
                                .putExtra("params1", "" + task.identification)
                                .putExtra("params2", "EVALUATION"))
                    }
                    type == HomeListBean.TYPE_SELECT_COURSE -> {
                        Router.build("SelectingCoursesCenterListActivity")
                                .go(mContext)
                    }
                    type == HomeListBean.TYPE_REVIEW_HOMEWORK -> {
                        this@HolderTaskListActivity.startActivity(Intent(this@HolderTaskListActivity, NeedReviewHomeworkActivity::class.java))
                    }
                    type == HomeListBean.TYPE_SIGN -> {
                        //请假
                        if (task.isToLeave()) {
                            // A sign task marked for leave opens a leave form covering the single
                            // day of the sign-in: begin and end date are both signDate, bounded by
                            // the task's begin and end times.
                            val leaveBean = LeaveBean()
                            leaveBean.beginDate = task.signDate
                            leaveBean.endDate = task.signDate
                            leaveBean.beginTime = task.beginTime
                            leaveBean.endTime = task.endTime
                            this@HolderTaskListActivity.startActivity(Intent(this@HolderTaskListActivity, CreateLeaveActivity::class.java)
                                    .putExtra("params1", leaveBean as Serializable))
                            // Leaves onTaskClick so that a leave task never reaches forwardSign.
                            return
                        }
                        //签到
                        forwardSign(task.signType, task.identification.toLong())
                    }
                }
            }

        })
    }

    private fun initPtrFrameLayout() {
        // Each pull reloads through getTaskList; the list is redrawn by the isLoading observer in
        // onCreate.
        initPtrFrameLayout(Action1<String> {
            viewModel.getTaskList()
        })
        // Starts a refresh at once so the list is fetched when the screen opens.
        mPtrFrame.autoRefresh()
    }

    /**
     * Maps the sign type to the permissions it needs and the screen to open. common and avoid scan
     * a QR code with the camera. qrcodePosition also needs fine location and passes params1 = 1 to
     * CaptureActivity. position and groupPosition open SignForLocationActivity with the task id as
     * a Long params1. Each screen opens only from permissionSuccess.
     */
    private fun forwardSign(signType: String, iddentification: Long) {
        when (signType) {
            "common", "avoid" -> {
                //二维码签到
                requestPermission("需要您开启'相机'权限，用于扫描二维码", object : GrantedListener<List<String>> {
                    override fun permissionSuccess(permissions: List<String>) {
                        this@HolderTaskListActivity.startActivity(Intent(this@HolderTaskListActivity, CaptureActivity::class.java))
                    }
                }, *Permission.Group.CAMERA)
            }
            "qrcodePosition" -> {
                //二维码+地理位置签到
                requestPermission("需要您开启'位置'权限，用于地理位置签到定位", object : GrantedListener<List<String>> {
                    override fun permissionSuccess(permissions: List<String>) {
                        this@HolderTaskListActivity.startActivity(Intent(this@HolderTaskListActivity, CaptureActivity::class.java).putExtra("params1", 1))
                    }
                }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
            }
            "position" -> {
                //地理位置签到
                requestPermission("需要您开启'位置'权限，用于地理位置签到定位", object : GrantedListener<List<String>> {
                    override fun permissionSuccess(permissions: List<String>) {
                        this@HolderTaskListActivity.startActivity(Intent(this@HolderTaskListActivity, SignForLocationActivity::class.java).putExtra("params1", iddentification))
                    }
                }, *Permission.Group.LOCATION)
            }
            "groupPosition" -> {
                //分组签到
                requestPermission("需要您开启'位置'权限，用于地理位置签到定位", object : GrantedListener<List<String>> {
                    override fun permissionSuccess(permissions: List<String>) {
                        this@HolderTaskListActivity.startActivity(Intent(this@HolderTaskListActivity, SignForLocationActivity::class.java)
                                .putExtra("params1", iddentification))
                    }
                }, *Permission.Group.LOCATION)
            }
            else -> {
                // Any other sign type only shows a toast and opens nothing.
                ToastUtils.show(mContext, "暂不支持该签到类型")
            }
        }
    }
}
