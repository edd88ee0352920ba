/*
 * Shows a popup above an anchor view that lists playback speeds, one 40dp row each, and reports
 * the tapped speed. The constructor sizes and configures the window once. showPop rebuilds the
 * rows from speedList on every call, so their colours follow the current selection, and then opens
 * or closes the window. A tap marks only its bean as selected in the shared list, then passes it
 * to the listener. getSelectOption reads that flag back.
 */
package com.open.face2facecommon.player

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.renlarel.base.BaseApplication
import com.renlarel.utils.ScreenUtils
import com.open.face2facecommon.R

import rx.functions.Action1

class PlaySpeedPopUtil {


    private lateinit var context: Context
    internal lateinit var speedList: List<SpeedBean>
    private lateinit var inflater: LayoutInflater
    private var popHeight = 0
    internal lateinit var onClickListener: Action1<SpeedBean>
    private lateinit var rootLayout: ViewGroup
    private lateinit var popupWindow: PopupWindow

    constructor(context: Activity, speedList: List<SpeedBean>, listener: Action1<SpeedBean>) {
        this.context = context
        this.speedList = speedList
        inflater = LayoutInflater.from(this.context)
        val metrics = DisplayMetrics()
        context.windowManager.defaultDisplay.getMetrics(metrics)
        // The height is 40dp per row plus 10dp, each converted to pixels, so four speeds give
        // about 170dp.
        popHeight =
            (ScreenUtils.dip2px(BaseApplication.getInstance(), 40f) * speedList.size + ScreenUtils.dip2px(
                BaseApplication.getInstance(),
                10f
            ))
        this.onClickListener = listener
        rootLayout = inflater.inflate(R.layout.pop_speed_set_layout, null) as ViewGroup
        popupWindow = PopupWindow(
            rootLayout,
            ScreenUtils.dip2px(BaseApplication.getInstance(), 70f),
            popHeight
        )
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        // The window gets a background drawable as well as outside-touch, so a tap outside the
        // window can dismiss it.
        popupWindow.setBackgroundDrawable(BitmapDrawable())
    }

    private fun initPop() {
        // Clearing the layout first stops rows from piling up over repeated showPop calls.
        rootLayout.removeAllViews()
        speedList.forEach { bean ->
            val itemView = inflater.inflate(R.layout.speed_item_layout, null)
            with(itemView.findViewById<TextView>(R.id.itemName)) {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtils.dip2px(BaseApplication.getInstance(), 40f)
                )
                text = bean.name
                if (bean.select)
                    setTextColor(Color.parseColor("#FFA319"))
                else
                    setTextColor(Color.WHITE)
                setOnClickListener {
                    // Every flag is reset before one is set, so at most one bean is selected,
                    // which getSelectOption relies on.
                    speedList.forEach { it.select = false }
                    bean.select = true
                    onClickListener.call(bean)
                }
            }
            rootLayout.addView(itemView)
        }
    }

    fun showPop(parentView: View) {
        // x centres the 70dp-wide window on the anchor: with a 70px window and a 30px anchor, x is
        // 20, so the window moves 20px left.
        val x = (ScreenUtils.dip2px(BaseApplication.getInstance(), 70f) - parentView.width) / 2
        initPop()
        if (!popupWindow.isShowing) {
            // A negative vertical offset of the window's height plus the anchor's height places
            // the window directly above the anchor.
            popupWindow.showAsDropDown(parentView, -x, -(popHeight + parentView.height))
        } else {
            // When the window is already showing, a call closes it as a toggle, even though the
            // rows were just rebuilt.
            popupWindow.dismiss()
        }
    }

    fun hidePop() {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }

    /**
     * Returns the first selected bean, or null when none is selected or the list is empty.
     */
    fun getSelectOption(): SpeedBean? {
        speedList.forEach {
            if (it.select)
                return it
        }
        return null
    }
}
