/*
 * RecyclerView adapter that shows answer statistics for a question card, one row per entry with
 * its question text, its selection count and a progress bar. The constructor adds every entry's
 * selectedCount into allCount once. convert uses that total as the maximum of each bar, so each
 * bar shows the entry's share of all selections. Row colours repeat through four colours by
 * adapter position.
 */
package com.open.live.adapter.questioncard

import android.content.Context
import android.widget.TextView
import com.renlarel.adapter.OnionRecycleAdapter
import com.renlarel.common.view.RoundCornerProgressBar
import com.renlarel.common.view.recyclerview.BaseViewHolder
import com.open.live.R
import com.open.live.base.model.questioncard.QuestionCardResult

class QuestionItemAdapter(var context: Context, listData: List<QuestionCardResult.UsersAnswerStatisticsBean>?) : OnionRecycleAdapter<QuestionCardResult.UsersAnswerStatisticsBean>(R.layout.item_live_answer_resoult_layout, listData) {
    /**
     * 总的选择数
     */
    private var allCount = 0f

    /**
     * The total comes only from the list given at construction; a null or empty list leaves it at
     * 0.
     */
    init {
        listData?.forEach {
            allCount += it.selectedCount
        }
    }

    override fun convert(helper: BaseViewHolder, item: QuestionCardResult.UsersAnswerStatisticsBean) {
        super.convert(helper, item)
        helper.getView<TextView>(R.id.question_tv)!!.run {
            this.text = item.question
        }
        helper.getView<TextView>(R.id.resoult_tv)!!.run {
            this.text = item.selectedCount.toString() + ""

        }

        val pogressBar: RoundCornerProgressBar = helper.getView(R.id.percent_progress_bar)
        //最大值为总的选择数
        pogressBar.max = allCount
        // With counts 3 and 1, allCount is 4, so the first bar fills to 3 of 4 and the second to 1
        // of 4.
        pogressBar.progress = item.selectedCount.toFloat()
        // The colours repeat every four rows: position 5 gives 5 % 4 = 1, the same colour as
        // position 1.
        when (helper.adapterPosition % 4) {
            0 -> {
                helper.getView<TextView>(R.id.resoult_tv).setTextColor(context.resources.getColor(R.color.situation_number_color))
                pogressBar.setProgressColor(context.resources.getColor(R.color.situation_number_color))
            }
            1 -> {
                helper.getView<TextView>(R.id.resoult_tv).setTextColor(context.resources.getColor(R.color.live_answer_b_color))
                pogressBar.setProgressColor(context.resources.getColor(R.color.live_answer_b_color))

            }
            2 -> {
                helper.getView<TextView>(R.id.resoult_tv).setTextColor(context.resources.getColor(R.color.live_answer_g_color))
                pogressBar.setProgressColor(context.resources.getColor(R.color.live_answer_g_color))
            }
            3 -> {
                helper.getView<TextView>(R.id.resoult_tv).setTextColor(context.resources.getColor(R.color.live_answer_r_color))
                pogressBar.setProgressColor(context.resources.getColor(R.color.live_answer_r_color))
            }
        }


    }
}
