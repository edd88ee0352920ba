/*
 * Lists classes to switch between, marks the current class and lets the user filter by text. mData
 * keeps the master list that ClazzFilter searches, while the rows on screen come from whatever
 * setNewData last supplied, so filtering never shrinks mData. publishResults records the keyword,
 * and convert then uses it to highlight matches in the class and project names. Binding the
 * current class's row can also save it and post an update event when its name differs from the
 * entity given at construction.
 */
package com.open.face2facecommon.user;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.ClassEntity;
import com.renlarel.utils.DateUtil;
import com.renlarel.utils.PreferencesUtils;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.eventbus.EventBusEvents;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description：切换班级adapter
 */
public class SwitchClazzAdapter extends BaseQuickAdapter<ClassEntity> implements Filterable {

    /**
     * Identification of the class shown as selected; convert and getSelectUid compare it against
     * each entity's identification.
     */
    private long clazzId;
    private ClassEntity selectClassEntity;
    private ClazzFilter filter;
    private List<ClassEntity> mData;
    /**
     * Last published filter keyword; an empty value means no highlighting.
     */
    private String mKeyWrold = "";
    private View no_data_view;
    private TextView emptyTv;

    public SwitchClazzAdapter(List<ClassEntity> data, long mClazzId,View emptyView) {
        super(R.layout.item_switch_clazz, data);
        this.mData = data;
        this.clazzId = mClazzId;
        this.no_data_view = emptyView;
        // emptyView must be non-null; if it has no tv_empty view, setEmptyText does nothing.
        emptyTv = (TextView) emptyView.findViewById(R.id.tv_empty);
    }

    public SwitchClazzAdapter(List<ClassEntity> data, ClassEntity classEntity, View emptyView) {
        super(R.layout.item_switch_clazz,data);
        this.mData = data;
        // classEntity must be non-null; it is also kept as the reference that convert uses to
        // detect a name change.
        this.clazzId = classEntity.identification;
        this.selectClassEntity = classEntity;
        this.no_data_view = emptyView;
        emptyTv = (TextView) emptyView.findViewById(R.id.tv_empty);
    }

    public void setEmptyText(String text) {
        if (emptyTv != null) {
            emptyTv.setText(text);
        }
    }

    public void setNewData(List<ClassEntity> data,int identyfy) {
        // Only identyfy 0 replaces the master list; the filter passes -1, so its results are
        // displayed without becoming the set that later filters search.
        if(identyfy==0)
        mData = data;
        setNewData(data);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ClazzFilter();
        }
        return filter;
    }

    public class ClazzFilter extends Filter {

        public void update() {
            // Clears the keyword so later binds show no highlight; the unfiltered result computed
            // here is not published, so the displayed rows stay as they are.
            mKeyWrold = "";
            performFiltering("");
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            String key = charSequence.toString();
            FilterResults filterResults = new FilterResults();
            if (TextUtils.isEmpty(key)) {
                filterResults.values = mData;
            } else {
                List<ClassEntity> filterList = new ArrayList<>();
                for (ClassEntity classEntity : mData) {
                    if ((!TextUtils.isEmpty(classEntity.name)&&classEntity.name.contains(key))||(!TextUtils.isEmpty(classEntity.projectName))&&classEntity.projectName.contains(key)) {
                        filterList.add(classEntity);
                    }
                }
                filterResults.values = filterList;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            //刷新List
            List<ClassEntity> filterList = (List<ClassEntity>) filterResults.values;
            mKeyWrold = charSequence.toString();
            // With no matches the empty view is shown, and the adapter keeps its previous rows.
            if(filterList!=null&&!filterList.isEmpty()){
                setNewData(filterList,-1);
                no_data_view.setVisibility(View.GONE);
            }else{
                no_data_view.setVisibility(View.VISIBLE);
                no_data_view.setOnClickListener(null);
            }
        }
    }

    public String getSelectUid() {
        // Searches the full list rather than only the filtered rows, and returns null when no
        // entity has the selected identification.
        for (ClassEntity classEntity : mData) {
            if (this.clazzId == classEntity.identification)
                return classEntity.userid+"";
        }
        return null;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassEntity classEntity) {
        ((TextView) helper.getView(R.id.class_note)).setText(classEntity.name);
        ((TextView) helper.getView(R.id.tv_project)).setText(classEntity.projectName);
        //时间段
        String periodTime = DateUtil.converToDate(classEntity.trainingBeginDate) + " - " + DateUtil.converToDate(classEntity.trainingEndDate);
        ((TextView) helper.getView(R.id.period_tv)).setText(periodTime);
        //学生人数
        ((TextView) helper.getView(R.id.students_count_tv)).setText(mContext.getResources().getString(R.string.students_count, classEntity.studentCount));
        ImageView ivSelect = (ImageView) helper.getView(R.id.select_image);
        //选中状态图标
        if (this.clazzId == classEntity.identification) {
            ivSelect.setImageResource(R.mipmap.select_class);
            // Runs each time the selected row is bound while its name differs from the
            // construction-time entity, so the save and the event can repeat.
            if (selectClassEntity != null) {//选择别的班级之后，我的个人信息班级名称应该相应改变
                if (!TextUtils.isEmpty(classEntity.name) && !classEntity.name.equals(selectClassEntity.name)) {
                    PreferencesUtils.getInstance().saveBean(mContext, classEntity);
                    EventBus.getDefault().post(new EventBusEvents.UpdateStuClassInfoEvent(classEntity));
                }
            }
        } else {
            ivSelect.setImageResource(R.mipmap.img_chooseclass_more);
        }

        if (!TextUtils.isEmpty(mKeyWrold)) {
            String className = classEntity.name;
            if (!TextUtils.isEmpty(className) && className.indexOf(mKeyWrold) != -1) {
                SpannableStringBuilder builder = new SpannableStringBuilder(className);
                // Only the first occurrence is coloured; e.g. the name "Math A" with the keyword
                // "A" gets a span from character 5 to 6.
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#fe7d22")), className.indexOf(mKeyWrold), className.indexOf(mKeyWrold) + mKeyWrold.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                helper.setText(R.id.class_note, builder);
            }
            String projectName = classEntity.projectName;
            if (!TextUtils.isEmpty(projectName) && projectName.indexOf(mKeyWrold) != -1) {
                SpannableStringBuilder builder = new SpannableStringBuilder(projectName);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#fe7d22")), projectName.indexOf(mKeyWrold), projectName.indexOf(mKeyWrold) + mKeyWrold.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                helper.setText(R.id.tv_project, builder);
            }
        }
    }

}
