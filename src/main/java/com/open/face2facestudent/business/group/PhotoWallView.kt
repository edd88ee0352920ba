/*
 * Builds a photo wall for a SpeakListFragment inside a given FrameLayout. With no photos it shows
 * an empty-state layout; otherwise it shows a horizontal TouchRecyclerView of up to ten shuffled
 * photos, with tile size chosen by the photo count and an optional trailing tile. attachViewToRoot
 * has to run first, since it sets the inflater, the count and the list that recycleView later
 * returns. Tapping a photo opens the picture viewer for a result, with the fragment as its change
 * listener. Each other click registered here goes to onClick, which opens the directory screen.
 */
package com.open.face2facestudent.business.group

import android.content.Context
import android.content.Intent
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.renlarel.common.view.TouchRecyclerView
import com.renlarel.common.view.recyclerview.BaseQuickAdapter
import com.renlarel.utils.ScreenUtils
import com.renlarel.utils.TongjiUtil
import com.open.face2facecommon.factory.picturewall.PhotoWallBean
import com.open.face2facecommon.factory.picturewall.TopPhotoWall
import com.open.face2facecommon.picwall.PicWallCommPcitureActivity
import com.open.face2facecommon.picwall.PicWallDirectoryActivity
import com.open.face2facestudent.R
import com.open.face2facestudent.business.main.MainActivity
import java.util.Collections

class PhotoWallView(private val fragment: SpeakListFragment) : View.OnClickListener {
    /**
     * Set only in the non-empty branch of attachViewToRoot, so it stays null for an empty wall.
     */
    private var mTouchRecyclerView: TouchRecyclerView? = null
    private var context: Context = fragment.requireContext()
    private lateinit var layoutInflater: LayoutInflater
    /**
     * Upper bound on photos shown in the strip; getRandomPhotoWall cuts longer lists to this size.
     */
    private val maxPagePicCount = 10
    private var itemCount: Int = 0
    /**
     * Gap in pixels, converted from 10dp; used both in the tile width math and as the adapter's
     * right margin.
     */
    private var space: Int = ScreenUtils.dip2px(context, 10f)

    fun attachViewToRoot(photoBean: TopPhotoWall, rootView: FrameLayout) {
        layoutInflater = LayoutInflater.from(context)
        // A null content list counts as zero photos and takes the empty-state branch.
        itemCount = photoBean.content?.size ?: 0
        if (itemCount == 0) {
            // Because this attaches to rootView, the returned view is rootView itself, so the
            // lookups below search the whole root; the label here always shows a count of 0.
            val noneLayout = layoutInflater.inflate(R.layout.speak_pic_wall_none_layout, rootView, true)
            val nonePicWallLayout = noneLayout.findViewById<View>(R.id.nonePicWallLayout)
            nonePicWallLayout.setOnClickListener(this)
            val nonePicWallLayoutBtn = noneLayout.findViewById<View>(R.id.nonePicWallLayoutBtn)
            nonePicWallLayoutBtn.setOnClickListener(this)
            val picWallAll = noneLayout.findViewById<TextView>(R.id.picWallAll)
            picWallAll.setText("全部" + itemCount)

        } else {
            // Inflated without a parent and added to rootView further down, once the list is set
            // up.
            val recView = layoutInflater.inflate(R.layout.speak_pic_wall_rec_layout, null)
            val picWallAll = recView.findViewById<TextView>(R.id.picWallAll)
            picWallAll.text = "全部$itemCount"
            val itemSize = getSizeWidthRatio()
            val adapter = PicWallIndexAdapter(itemSize, itemCount, space)
            // Only a count of 1 or a count above 3 gets a trailing footer tile sized like a photo
            // tile; with 2 or 3 photos there is none.
            if (itemCount == 1) {
                val moreView = layoutInflater.inflate(R.layout.speak_pic_wall_more, null)
                val picWallLayout = moreView.findViewById<LinearLayout>(R.id.picWallLayout)
                picWallLayout.layoutParams.height = itemSize.height
                picWallLayout.layoutParams.width = itemSize.width
                adapter.addFooterView(moreView)
                moreView.setOnClickListener(this)
            } else if (itemCount > 3) {
                val moreView = layoutInflater.inflate(R.layout.speak_pic_wall_more, null)
                val picWallLayout = moreView.findViewById<LinearLayout>(R.id.picWallLayout)
                val picWallImage = moreView.findViewById<ImageView>(R.id.picWallImage)
                val picWallText = moreView.findViewById<TextView>(R.id.picWallText)
                picWallImage.visibility = View.GONE
                picWallText.text = "查看全部"
                picWallLayout.layoutParams.height = itemSize.height
                picWallLayout.layoutParams.width = itemSize.width
                adapter.addFooterView(moreView)
                moreView.setOnClickListener(this)
            }
            adapter.setOnRecyclerViewItemClickListener(object : BaseQuickAdapter.OnRecyclerViewItemClickListener {
                override fun onItemClick(itemView: View, position: Int) {
                    TongjiUtil.tongJiOnEvent(context, "id_classphoto_look")
                    val intent = Intent(context, PicWallCommPcitureActivity::class.java)
                    // The listener is held statically on the activity.
                    PicWallCommPcitureActivity.picWallChangeListener = fragment
                    // By the time a tap arrives, getRandomPhotoWall has already shuffled
                    // photoBean.content in place, so the adapter position indexes the same order
                    // the strip shows.
                    intent.putExtra("wallList", photoBean.content as ArrayList<PhotoWallBean?>?)
                    intent.putExtra("params2", position)
                    intent.putExtra("requestCode", 791)
                    fragment.startActivityForResult(intent, 791)
                }
            })
            mTouchRecyclerView = recView.findViewById(com.renlarel.pvlib.R.id.recyclerView)
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            mTouchRecyclerView?.setLayoutManager(layoutManager)
            mTouchRecyclerView?.setAdapter(adapter)
            rootView.addView(recView)
            adapter.setAllNewData(getRandomPhotoWall(photoBean.content))
            // keep horizontal swipes on the list from opening the sliding menu
            if (mTouchRecyclerView != null) {
                ((fragment.activity) as MainActivity).slidingMenu.removeIgnoredView(mTouchRecyclerView)
            }
            ((fragment.activity) as MainActivity).slidingMenu.addIgnoredView(mTouchRecyclerView)
            recView.findViewById<View>(R.id.picWallLayout).setOnClickListener(this)
        }

    }

    /**
     * Shared handler for the empty-state layout, its button, the footer tile and picWallLayout;
     * the clicked view is ignored.
     */
    override fun onClick(v: View?) {
        val intent = Intent(fragment.activity, PicWallDirectoryActivity::class.java)
        fragment.startActivity(intent)
        TongjiUtil.tongJiOnEvent(context, "id_photowall_all")
    }

    /**
     * Fits tiles to the screen width minus gaps. For example, with a 1080 px screen and a space of
     * 30 px, one or two photos give 495 x 405, three give 320 x 400, and four or more give 280 x
     * 364.
     */
    private fun getSizeWidthRatio(): Size {
        val size: Size
        val screenWidth = ScreenUtils.getScreenWidth(context)
        if (itemCount == 1 || itemCount == 2) {
            val itemWidth = (screenWidth - space * 3) / 2
            val itemHeight = (itemWidth * 0.82).toInt()
            size = Size(itemWidth, itemHeight)
        } else if (itemCount == 3) {
            val itemWidth = (screenWidth - space * 4) / 3
            val itemHeight = (itemWidth * 1.25).toInt()
            size = Size(itemWidth, itemHeight)
        } else {
            val itemWidth = (screenWidth - space * 8) / 3
            val itemHeight = (itemWidth * 1.3).toInt()
            size = Size(itemWidth, itemHeight)
        }
        return size
    }

    /**
     * Shuffles the caller's list in place, then returns the first ten entries as a subList view
     * backed by that list; for example, 14 photos yield the first 10 after shuffling.
     */
    private fun getRandomPhotoWall(photoWallBeanList: MutableList<PhotoWallBean>): List<PhotoWallBean> {
        Collections.shuffle(photoWallBeanList)
        val count = photoWallBeanList.size
        return if (count > maxPagePicCount) {
            photoWallBeanList.subList(0, maxPagePicCount)
        } else {
            photoWallBeanList
        }
    }

    /**
     * Gives the fragment access to the list; it is null until a non-empty wall has been attached.
     */
    val recycleView: TouchRecyclerView?
        get() = mTouchRecyclerView
}
