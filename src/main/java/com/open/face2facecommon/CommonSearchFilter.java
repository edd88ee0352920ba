/*
 * Filters a private copy of a source list with the subclass's accept test and reports the matches
 * back, also switching an optional empty-state view between hidden and a message naming the search
 * word. Matching runs on the Filter worker thread in performFiltering; publishResults runs on the
 * main thread, records the published condition as the keyword and then calls filterResult.
 * formatByKeyword highlights that last published keyword inside a string.
 */
package com.open.face2facecommon;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Filter;
import android.widget.TextView;

import com.renlarel.helper.SpannableHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonSearchFilter<T> extends Filter {

    private List<T> sourceDataList = new ArrayList<>();
    private String keyWord;
    private final View noDataView;
    private final TextView noDataText;

    public CommonSearchFilter(View noDataView, TextView noDataText) {
        this.noDataView = noDataView;
        this.noDataText = noDataText;
    }


    public void setDataSource(List<T> dataList) {
        // Copies the given items into the owned list; null leaves it empty.
        sourceDataList.clear();
        if (dataList != null) {
            sourceDataList.addAll(dataList);
        }
    }

    public String keyWord() {
        return keyWord;
    }

    public SpannableString formatByKeyword(String string) {
        return formatByKeyword(string, Color.parseColor("#fe7d22"));
    }

    public SpannableString formatByKeyword(String string, int color) {
        // Empty input gives an empty span, and with no keyword yet the text comes back uncolored.
        if(TextUtils.isEmpty(string)) return new SpannableString("");
        if (TextUtils.isEmpty(keyWord)) {
            return new SpannableString(string);
        }
        SpannableHelper sp = new SpannableHelper(string);
        sp.partTextViewColor(keyWord, color);
        return new SpannableString(sp);
    }

    /**
     * 在子线程里调用，不可以在该方法里更新UI
     */
    public abstract boolean accept(String accept, T data);

    @Override
    protected FilterResults performFiltering(CharSequence condition) {
        FilterResults re = new FilterResults();
        // An empty condition returns the full source list itself, without calling accept.
        if (TextUtils.isEmpty(condition)) {
            re.values = sourceDataList;
            return re;
        }
        String key = condition.toString();
        List<T> filterList = new ArrayList<>();
        for (T data : sourceDataList) {
            if (accept(key, data)) {
                filterList.add(data);
            }
        }
        re.values = filterList;
        return re;
    }


    /**
     * 在主线程里回调过滤结果
     */
    public abstract void filterResult(List<T> data, String condition);

    /**
     * @return 重写此方法，决定"没有搜索到的XXX"，数据哦，默认 “数据哦" 。
     */
    protected String dataDescription(){
        return "数据哦";
    }

    @Override
    protected void publishResults(CharSequence condition, FilterResults results) {
        List<T> data = (List<T>) results.values;
        // A null or empty condition is stored as an empty string, which is what filterResult and
        // formatByKeyword then see.
        keyWord = TextUtils.isEmpty(condition) ? "" : condition.toString();
        filterResult(data, keyWord);
        if (noDataView != null && noDataText != null) {
            if (data == null || data.isEmpty()) {
                noDataView.setVisibility(View.VISIBLE);
                // With no keyword the message reports no data at all, using the subclass's
                // dataDescription.
                if (TextUtils.isEmpty(keyWord)) {
                    noDataText.setText("暂时没有"+dataDescription() );
                } else {
                    // Long keywords are cut to five characters plus an ellipsis: abcdefg is shown
                    // as abcde... and only that shortened text is colored.
                    String searchName = keyWord.length() > 5 ? (keyWord.substring(0, 5) + "...") : keyWord;
                    SpannableHelper spannableHelper = new SpannableHelper("没有搜索到" + searchName + "的"+dataDescription());
                   spannableHelper.partTextViewColor(searchName, Color.parseColor("#fe7d22"));
                    noDataText.setText(spannableHelper);
                }

            } else {
                noDataView.setVisibility(View.GONE);
            }
        }
    }

}
