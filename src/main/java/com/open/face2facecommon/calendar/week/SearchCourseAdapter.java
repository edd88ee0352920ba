/*
 * Binds course rows for one day's list or a search result, showing name, time, teacher, and either
 * location or assistant depending on the course type. setAllNewData sorts incoming courses by date
 * and then start time before handing them to the base adapter. Searching goes through getFilter:
 * setNoDataView must first supply the full list and the empty-state view. performFiltering then
 * narrows that list by keyword in the name or teacher name, and publishResults shows either the
 * matches or the empty-state hint. The keyword is kept in mKeyWrold so convert can color its first
 * occurrence in each bound row.
 */
package com.open.face2facecommon.calendar.week;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.utils.ScreenUtils;
import com.open.face2facecommon.R;
import com.open.face2facecommon.calendar.OnListClickListener;
import com.open.face2facecommon.course.bean.CoursesBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SearchCourseAdapter extends OnionRecycleAdapter<CoursesBean> implements Filterable {
    private OnListClickListener onListClickListener;
    /**
     * 无数据的时候的显示的View
     **/
    private View no_data_view;

    /**
     * Full list searched by the filter; it is set only through setNoDataView.
     */
    private List<CoursesBean> coursesBeanList;


    public SearchCourseAdapter(Context mContext) {
        // Starts with no data; rows use the course item layout.
        super(R.layout.cource_item_view, null);
        this.mContext = mContext;
    }


    @Override
    public void setAllNewData(List<CoursesBean> data) {
        if (data != null) {
            // Sorting is done on the caller's list itself, so a list taken from
            // RecyclerPagerAdapter's day map is reordered there too.
            Collections.sort(data, new Comparator<CoursesBean>() {
                @Override
                public int compare(CoursesBean o1, CoursesBean o2) {
                    if (o1.courseDate != null && o2.courseDate != null) {
                        // Keys are plain string concatenations compared character by character.
                        // This orders by date and then start time when both use fixed-width
                        // digits; e.g. on the same date "08:30" sorts before "14:00".
                        String fDate = o1.courseDate + o1.beginTime;
                        String sDate = o2.courseDate + o2.beginTime;
                        return fDate.compareTo(sDate);
                    }
                    // Items without a courseDate sort after those with one.
                    if (o1.courseDate != null) {
                        return -1;
                    }
                    if (o2.courseDate != null) {
                        return 1;
                    }
                    return 0;
                }
            });
        }
        super.setAllNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoursesBean item) {
        super.convert(helper, item);
        View courses_item_layout = helper.getView(R.id.courses_item_layout);
        int bottom = ScreenUtils.dip2px(mContext, 12F);
        int top = ScreenUtils.dip2px(mContext, 6F);
        FrameLayout.LayoutParams courses_item_layout_params = (FrameLayout.LayoutParams) courses_item_layout.getLayoutParams();
        // Margins are set in both branches because holders are recycled. The first row gets 6dp on
        // top, the last gets 12dp at the bottom, a single row gets both, and every other row gets
        // none.
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            courses_item_layout_params.bottomMargin = bottom;
        } else {
            courses_item_layout_params.bottomMargin = 0;
        }
        if (helper.getAdapterPosition() == 0) {
            courses_item_layout_params.topMargin = top;
        } else {
            courses_item_layout_params.topMargin = 0;
        }

        TextView courseName = helper.getView(R.id.tv_course_name);
        courseName.setText(item.getName());

        TextView courseTime = helper.getView(R.id.tv_course_time);
        TextView courseTeacher = helper.getView(R.id.tv_course_teacher);
        TextView courseAddress = helper.getView(R.id.tv_course_address);
        ImageView indexCourseImg = helper.getView(R.id.indexCourseImg);

        TextView selectCourse = helper.getView(R.id.selectCourse);

        // MULTI courses span several days, so they show a date range; all other types show the
        // start and end time.
        if ("MULTI".equals(item.getType())) {
            courseTime.setText(item.getCourseDate() + " ~ " + item.getEndDate());
        } else {
            courseTime.setText(item.beginTime + " - " + item.endTime);
        }
        String address = "";
        // Each branch sets the badge visibility and the icon so a recycled row never keeps another
        // type's look; live courses show the assistant in place of a location.
        if ("ELECTIVE".equals(item.getType())) {
            selectCourse.setText("选修");
            selectCourse.setVisibility(View.VISIBLE);
            courseAddress.setVisibility(View.VISIBLE);
            address = TextUtils.isEmpty(item.location) ? "暂无上课地点" : item.location;
            address = "地点：" + address;
            courseAddress.setText(address);

            indexCourseImg.setImageResource(R.mipmap.icon_stu_course_normal);
        } else if ("LIVE".equals(item.getType()) || "MULTI_LIVE".equals(item.getType())) {
            selectCourse.setVisibility(View.GONE);
            address = TextUtils.isEmpty(item.getAssistantName()) ? "暂无助教" : item.getAssistantName();
            address = "助教：" + address;
            courseAddress.setText(address);
            indexCourseImg.setImageResource(R.mipmap.icon_stu_course_live);
        } else {
            selectCourse.setVisibility(View.GONE);
            address = TextUtils.isEmpty(item.location) ? "暂无上课地点" : item.location;
            address = "地点：" + address;
            courseAddress.setText(address);
            indexCourseImg.setImageResource(R.mipmap.icon_stu_course_normal);
        }
        String mainTeacherName = item.getMainTeacherName();
        // A missing main teacher name falls back to the nested teacher's name. The filter uses the
        // same rule, so what matches a search is what is shown.
        if (TextUtils.isEmpty(mainTeacherName) && item.getMainTeacher() != null) {
            mainTeacherName = item.getMainTeacher().getName();
        }
        courseTeacher.setText("讲师：" + (TextUtils.isEmpty(mainTeacherName) ? "暂无授课专家" : mainTeacherName));
        // Listeners are attached on each bind and read the position at click time, so they follow
        // moved rows. The long click returns true so it does not also fire a click.
        if (onListClickListener != null) {
            View convertView = helper.getConvertView();
            if (convertView != null) {

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onListClickListener.onItemClick(helper.getAdapterPosition(), v, item);
                    }
                });

                convertView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        onListClickListener.onItemLongClick(helper.getAdapterPosition(), v, item);
                        return true;
                    }
                });
            }
        }


        // Only the first occurrence of the keyword is colored. The teacher text is searched with
        // its label prefix and placeholder included.
        if (!TextUtils.isEmpty(mKeyWrold)) {
            String positionName = courseName.getText().toString();
            if (!TextUtils.isEmpty(positionName) && (positionName.indexOf(mKeyWrold) != -1)) {
                SpannableStringBuilder style = new SpannableStringBuilder(positionName);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#fe7d22")), positionName.indexOf(mKeyWrold), positionName.indexOf(mKeyWrold) + mKeyWrold.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                courseName.setText(style);
            }
            String teacherName = courseTeacher.getText().toString();
            if (!TextUtils.isEmpty(teacherName) && (teacherName.indexOf(mKeyWrold) != -1)) {
                SpannableStringBuilder style = new SpannableStringBuilder(teacherName);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#fe7d22")), teacherName.indexOf(mKeyWrold), teacherName.indexOf(mKeyWrold) + mKeyWrold.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                courseTeacher.setText(style);
            }
        }
    }

    public void setListItemClickListener(OnListClickListener onListItemClickListener) {
        this.onListClickListener = onListItemClickListener;
    }

    /**
     * Must be called before filtering, since the filter reads both values.
     */
    public void setNoDataView(View no_data_view, List<CoursesBean> coursesBeans) {
        this.no_data_view = no_data_view;
        this.coursesBeanList = coursesBeans;
    }

    private ClazzFilter filter;
    /**
     * Starts empty, so rows bound before any search get no highlight; performFiltering changes it
     * and convert reads it.
     */
    private String mKeyWrold = "";

    @Override
    public Filter getFilter() {
        // One filter instance is created lazily and reused.
        if (filter == null) {
            filter = new ClazzFilter();
        }
        return filter;
    }

    class ClazzFilter extends android.widget.Filter {
        /**
         * Filter runs this on a worker thread and publishResults on the UI thread; mKeyWrold is
         * written here and read when rows are bound.
         */
        protected FilterResults performFiltering(CharSequence charSequence) {
            String keyword = charSequence.toString();
            FilterResults filterResults = new FilterResults();
            // An empty keyword clears the highlight and returns the full list unfiltered.
            if (TextUtils.isEmpty(keyword)) {
                mKeyWrold = "";
                filterResults.values = coursesBeanList;
            } else {
                mKeyWrold = keyword;
                List<CoursesBean> responseMemberList2 = new ArrayList<>();
                // A course matches when its name or resolved teacher name contains the keyword as
                // a case-sensitive substring.
                for (CoursesBean responseMember : coursesBeanList) {
                    String teacherName = responseMember.getMainTeacherName();
                    if (TextUtils.isEmpty(teacherName) && responseMember.getMainTeacher() != null) {
                        teacherName = responseMember.getMainTeacher().getName();
                    }
                    if ((!TextUtils.isEmpty(responseMember.getName()) && responseMember.getName().contains(mKeyWrold)) ||
                            (!TextUtils.isEmpty(teacherName) && teacherName.contains(mKeyWrold))) {
                        responseMemberList2.add(responseMember);
                    }

                }

                filterResults.values = responseMemberList2;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            List<CoursesBean> values = (List<CoursesBean>) filterResults.values;
            // With no matches, the empty-state view shows a hint built from the keyword, with the
            // keyword colored, while the adapter keeps its previous rows.
            if (values == null || values.isEmpty()) {
                no_data_view.setVisibility(View.VISIBLE);
                TextView tv_empty = no_data_view.findViewById(R.id.tv_empty);
                String emptyHint = mContext.getString(R.string.nocourse, mKeyWrold);
                SpannableHelper spannableHelper = new SpannableHelper(emptyHint);
                tv_empty.setText(spannableHelper.partTextViewColor(mKeyWrold, mContext.getResources().getColor(
                        R.color.colorPrimary)));
            } else {
                // Matches replace the adapter data and the empty-state view is hidden.
                setNewData(values);
                no_data_view.setVisibility(View.GONE);
            }
        }
    }
}
