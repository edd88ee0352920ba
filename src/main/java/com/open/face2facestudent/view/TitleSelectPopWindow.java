/*
 * Shows a full-screen popup listing titles and passes the tapped title and its position to a
 * caller-set callback. The constructor inflates the layout and wires the list's adapter and click
 * listener. Showing and dismissing the popup each flip an arrow image in the host activity.
 */
package com.open.face2facestudent.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.core.view.ViewCompat;

import com.renlarel.adapter.OnionBaseAdapter;
import com.open.face2facestudent.R;

import java.util.ArrayList;

import rx.functions.Action3;

public class TitleSelectPopWindow extends PopupWindow {
   public ArrayList<String> titles;
    public String title;
    public ListView listview;
    /**
     * A no-op default, so a click before setOnItemSelectCallBack is called does nothing.
     */
    private Action3<View, Integer, String> onItemSelectCallBack =  new Action3<View, Integer, String>() {
        @Override
        public void call(View view, Integer integer, String string) {

        }
    } ;
    public void setOnItemSelectCallBack(Action3<View, Integer, String> onItemSelectCallBack){
        this.onItemSelectCallBack = onItemSelectCallBack;
    }
    ImageView iv_arrow;
    public TitleSelectPopWindow(Activity activity,   ArrayList<String> titles,OnionBaseAdapter adapter){
        super(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        View layout = activity.getLayoutInflater().inflate(R.layout.my_exam_title_text, null, false);
        setContentView(layout);
        this.titles = titles;
        // Looked up in the activity's view tree, not the popup layout, so the activity must
        // contain this view.
        iv_arrow = (ImageView)activity.findViewById(R.id.iv_arrow);
        setAnimationStyle(R.style.popupwindow_anim_style_down);
        setOutsideTouchable(false);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        listview = (ListView) layout.findViewById(R.id.listView_select);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing first also flips the arrow back before the callback runs.
                if(isShowing()){  dismiss();        }
                // The position indexes titles, so titles must match the adapter's items in order
                // and count.
                title = TitleSelectPopWindow.this.titles.get(position);
                onItemSelectCallBack.call(view,position,title);
            }
        });
        listview.setAdapter(adapter);

    }
    /**
     * The show flag is ignored. Each call adds another 180 degrees about the X axis, so show and
     * dismiss must come in pairs for the arrow to return to its start.
     */
    private void  openList(boolean show){
        ViewCompat.animate(iv_arrow).rotationXBy(180).setDuration(400).start();

    }
    @Override
    public void dismiss() {
        super.dismiss();
        openList(false);
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        openList(true);

    }
}
