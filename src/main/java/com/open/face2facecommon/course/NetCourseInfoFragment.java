/*
 * Shows a course introduction as HTML-rendered text in one TextView, or "暂无" when the text is
 * empty or null.
 */
package com.open.face2facecommon.course;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.renlarel.base.BaseFragment;
import com.open.face2facecommon.R;

public class NetCourseInfoFragment extends BaseFragment {
    private TextView textInclude;

    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_netcourse_web;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        textInclude = (TextView) findViewById(R.id.textInclude);
    }

    /**
     * Can be called before onActivityCreated has looked up the view, so the view is looked up here
     * on demand. If it still cannot be found, the call does nothing.
     */
    public void setWebData(String info) {
        if(textInclude == null){
            textInclude = (TextView) findViewById(R.id.textInclude);
        }
        if(!TextUtils.isEmpty(info)&&textInclude != null){
            textInclude.setText(Html.fromHtml(info));
        }else {
            if(textInclude != null){
                textInclude.setText("暂无");
            }
        }
    }

}
