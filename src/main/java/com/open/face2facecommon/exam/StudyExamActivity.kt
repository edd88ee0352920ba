/*
 * Lists a user's exam activities and shows their finish and pass statistics. onCreate sets up the
 * title bar and the vertical list, resolves the user id, and asks StudyExamPresenter for the
 * "EXAM" activity list. onSucceed builds a new adapter that maps each row's studentActivityStatus
 * to a label, a score and a pass text. A row tap sends the activity id to the app settings'
 * onViewClick. onLearnStatusSuccessed fills the A/B counters and either shows the score section or
 * hides it.
 */
package com.open.face2facecommon.exam

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlarel.adapter.OnionRecycleAdapter
import com.renlarel.base.BaseActivity
import com.renlarel.base.BaseApplication
import com.renlarel.common.view.recyclerview.BaseQuickAdapter
import com.renlarel.common.view.recyclerview.BaseViewHolder
import com.renlarel.factory.bean.ActivityBean
import com.renlarel.presenter.RequiresPresenter
import com.open.face2facecommon.R
import com.open.face2facecommon.exam.bean.ExamDataBean
import com.open.face2facecommon.factory.StudyStatisticsBean

/**
 * 考试首页面
 */
@RequiresPresenter(StudyExamPresenter::class)
class StudyExamActivity : BaseActivity<StudyExamPresenter>() {

    /**
     * Filled in onCreate before the list request. It stays null when a non-student launch has no
     * "params4" extra.
     */
    var userId: String? = null
    /**
     * Kept as a field so the item click listener can read the clicked row's data by position.
     */
    var adapter: OnionRecycleAdapter<ActivityBean>? = null

    override fun isFitSystemEnabled(): Boolean {
        return false
    }
    override fun isBlackFontStatusEnabled(): Boolean {
        return false
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exam_study)
        initView()
        initRecyclerView()
        if (BaseApplication.getInstance().appSettingOption.isStudentApp()) {
            userId = BaseApplication.getInstance().appSettingOption.uid
        } else {
            // Non-student apps take the user id from the "params4" extra (the key MyStudySituationActivity uses).
            userId = intent.extras?.get("params4")?.toString()
        }
        // userId.toString() turns a null id into the text "null" and passes that on; it does not
        // fail.
        presenter.getActivityList("EXAM", userId.toString())
    }

    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.rvStudyExam)?.layoutManager = layoutManager
    }

    private fun initView() {
        // Hands the title layout to the inherited mImmersionBar as its title bar, and init applies
        // the setting. The back icon just finishes the screen.
        mImmersionBar.titleBar(findViewById<RelativeLayout>(R.id.act_list_title_layout)).init()
        findViewById<ImageView>(R.id.toggle_iv).setOnClickListener {
            finish()
        }
    }

    /**
     * 1.拼装数据
     * 2.设置显示数据
     * 3.设置响应事件
     * 4.控制显示隐藏
     * 5.控制设置样式
     */
    fun onSucceed(bean: List<ActivityBean>?) {
        // A new adapter is built on every call, so a later result replaces the whole list. The
        // list, even if null, is passed straight to the adapter.
        adapter = object : OnionRecycleAdapter<ActivityBean>(R.layout.item_exam_study, bean) {
            @SuppressLint("SetTextI18n")
            override fun convert(helper: BaseViewHolder?, item: ActivityBean?) {
                super.convert(helper, item)
                // A status that matches none of the branches below leaves these views as an
                // earlier bind left them.
                val tvState = helper?.getView<TextView>(R.id.tvItemExamStudyType)
                val tvItemExamStudyPass = helper?.getView<TextView>(R.id.tvItemExamStudyPass)
                val tvRank = helper?.getView<TextView>(R.id.tvItemExamStudyGlade)
                //设置序号（索引加一）
                helper?.getView<TextView>(R.id.tvItemExamStudyId)?.text =
                    "${helper!!.bindingAdapterPosition + 1}."
                //设置标题
                helper?.getView<TextView>(R.id.tvItemExamStudyTitle)?.text =
                    item?.title.toString()
                //设置课程
                helper?.getView<TextView>(R.id.tvItemExamStudyCourse)?.text =
                    item?.courseName.toString()
                //学生参与活动状态  ATTEND:未提交 FINISH:已批阅 NOTSTARTE:未开始 OVERDUE:已过期
                when (item?.studentActivityStatus) {
                    "ATTEND" -> {  //ATTEND:学生未提交
                        // The student app shows an orange "去参与" call to action. Other apps show a
                        // neutral "未提交" label.
                        if (BaseApplication.getInstance().appSettingOption.isStudentApp()) {
                            tvState?.text = "去参与"
                            tvState?.setBackgroundResource(R.drawable.btn_orange_bg)
                            tvState?.setTextColor(Color.parseColor("#FD7D23"))
                        } else {
                            tvState?.text = "未提交"
                            tvState?.setBackgroundColor(Color.TRANSPARENT)
                            tvState?.setTextColor(Color.parseColor("#666666"))
                        }
                        // In every state without a grade, the pass label is hidden and the score
                        // shows "暂无".
                        tvItemExamStudyPass?.visibility = View.GONE
                        tvRank?.text = "暂无"
                    }
                    "FINISH" -> {  //FINISH:已经完成
                        // A reviewState of 0 or null counts as not reviewed. Any other value
                        // counts as reviewed.
                        if (item?.reviewState == 0 || item?.reviewState == null) {
                            tvState?.text = "未批阅"
                            tvItemExamStudyPass?.visibility = View.GONE
                            tvRank?.text = "暂无"
                        } else {
                            tvState?.text = "已批阅"
                            tvItemExamStudyPass?.visibility = View.VISIBLE
                            // overallScore is put in the text as it is, so a null score would show
                            // "null分".
                            tvRank?.text = "${item?.overallScore}分"
                            // Only pass == 1 shows "及格". A value of 0, null or any other number
                            // shows "不及格".
                            if (item?.pass == 1) {
                                tvItemExamStudyPass?.text = "及格"
                            } else {
                                tvItemExamStudyPass?.text = "不及格"
                            }
                        }
                        // Both review outcomes share this neutral style, which is applied after
                        // the inner branch.
                        tvState?.setBackgroundColor(Color.TRANSPARENT)
                        tvState?.setTextColor(Color.parseColor("#666666"))
                    }
                    "NOTSTARTE" -> {  //NOTSTARTE:未开始
                        tvState?.text = "未开始"
                        tvItemExamStudyPass?.visibility = View.GONE
                        tvRank?.text = "暂无"
                        tvState?.setBackgroundColor(Color.TRANSPARENT)
                        tvState?.setTextColor(Color.parseColor("#666666"))
                    }
                    "OVERDUE" -> {  //OVERDUE:已过期
                        tvState?.text = "已过期"
                        tvItemExamStudyPass?.visibility = View.GONE
                        tvRank?.text = "暂无"
                        tvState?.setBackgroundColor(Color.TRANSPARENT)
                        tvState?.setTextColor(Color.parseColor("#666666"))
                    }
                }
            }
        }
        // The listener is added after the adapter is attached. It reads adapter?.data at tap time,
        // so it always sees the list currently shown.
        findViewById<RecyclerView>(R.id.rvStudyExam).adapter = adapter
        //Item条目点击跳转
        adapter?.setOnRecyclerViewItemClickListener(object :
            BaseQuickAdapter.OnRecyclerViewItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                val bean = ExamDataBean()
                // Only activityId is set on the new bean. The !! throws NullPointerException if
                // the tapped row has no identification.
                bean.activityId = adapter?.data?.get(position)?.identification!!.toString()
                // Navigation is left to the app-specific settings object, which gets this
                // activity, null, and the bean.
                BaseApplication.getInstance().appSettingOption.onViewClick(
                    this@StudyExamActivity,
                    null,
                    bean
                )
            }
        })
    }

    /**
     * 获取考试总信息和总分
     */
    fun onLearnStatusSuccessed(bean: StudyStatisticsBean?) {
        // A/B   A:参考人数/考试人数  B:应参与人数
        var tvStudyExamExecutionStatus = findViewById<TextView>(R.id.tvStudyExamExecutionStatus)
        // Shows finished over expected participants; for example, finishCount 18 and totalCount 20
        // give "18/20". With a null bean both sides read "null".
        tvStudyExamExecutionStatus.text = "${bean?.finishCount}/${bean?.totalCount}"
        var tvStudyExamStatus = findViewById<TextView>(R.id.tvStudyExamStatus)
        // Shows passed over finished; for example, 15 passes out of 18 finished give "15/18".
        tvStudyExamStatus.text = "${bean?.examPassCount}/${bean?.finishCount}"
        //是否显示评分--老师端：显示在标题后面；学生端：显示在考试分数
        if (bean != null && bean.assessFlag == 1) {
            // Only an assessFlag of 1 shows the average score and the total in the title. A null
            // bean, or any other flag, goes to the else branch.
            findViewById<TextView>(R.id.tvStudyExamGrade).text =
                "${bean.itemGrade}分"//平均分
            findViewById<TextView>(R.id.title_tv).text =
                "考试（共${bean.itemSetGrade}分）"//考试总分：教师端显示在标题
        } else {  //隐藏考试分数以及标题上的考试分数
            // Hides the whole third header block and resets the title to plain "考试".
            findViewById<LinearLayout>(R.id.ll_study_exam_head_three).visibility = View.GONE
            findViewById<TextView>(R.id.title_tv).text = "考试"
        }
    }
}
