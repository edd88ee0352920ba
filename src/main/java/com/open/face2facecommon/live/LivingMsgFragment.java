/*
 * Shows the live room's chat messages in a list anchored to the bottom and keeps it on the newest
 * message unless the user is reading older ones. The adapter is either passed in through
 * setMsgAdapter or, if none was set, taken from the hosting LivingRoomActivity when the view is
 * created, so the fragment must be hosted by that activity. The host calls refreshListLocation as
 * messages arrive. That call either scrolls to the last item or shows the "more" label, which
 * hides again when the user taps it or scrolls to the end.
 */
package com.open.face2facecommon.live;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.base.BaseFragment;
import com.renlarel.utils.KeyBoardUtils;
import com.open.face2facecommon.R;
import com.open.live.adapter.LivingMsgListAdapter;
import com.open.live.view.LivingRecyclerView;

public class LivingMsgFragment extends BaseFragment {

    private LivingRecyclerView stuMsgList;
    private TextView livingMsgMore;
    private LivingMsgListAdapter msgListAdapter;


    /**
     * Takes effect only if called before onViewCreated, which gives this adapter to the list;
     * otherwise the activity's adapter is used.
     */
    public void setMsgAdapter(LivingMsgListAdapter msgListAdapter) {
        this.msgListAdapter = msgListAdapter;
    }

    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_living_msg;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        System.out.println("onActivityCreated---");
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        System.out.println("onViewCreated--");
        super.onViewCreated(v, savedInstanceState);
        stuMsgList = (LivingRecyclerView) findViewById(R.id.living_msglist);
        livingMsgMore = (TextView) findViewById(R.id.LivingMsgMore);


        // Consumes the touch only while the keyboard is open, so the first touch on the list
        // closes the keyboard instead of scrolling; with the keyboard closed the event passes on
        // to normal scrolling.
        stuMsgList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (keyBoardVisible()) {
                    KeyBoardUtils.closeKeybord(getActivity());
                    return true;
                }
                return false;
            }
        });

        stuMsgList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Scrolling to the last position means the newest messages are in view, so the
                // pending-messages label is hidden.
                if (stuMsgList.isLastPosition()) {
                    livingMsgMore.setVisibility(View.INVISIBLE);
                }
            }
        });


        if (msgListAdapter == null) {
            msgListAdapter = getParentActivity().msgListAdapter;
        }
        stuMsgList.setAdapter(msgListAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Stacking from the end makes a short list sit at the bottom of the view, as in a chat.
        layoutManager.setStackFromEnd(true);
        stuMsgList.setLayoutManager(layoutManager);


        livingMsgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                livingMsgMore.setVisibility(View.INVISIBLE);
                stuMsgList.toToLastItem();
            }
        });
    }


    public boolean keyBoardVisible() {
        return getParentActivity().keyBoardVisible();
    }

    private LivingRoomActivity getParentActivity() {
        return (LivingRoomActivity) getActivity();
    }

    public void refreshListLocation() {
        // The list is null until onViewCreated runs, so calls that arrive earlier do nothing.
        if (stuMsgList == null) return;
        // While the user is touching the list or is not at its end, jumping down would pull them
        // away from what they are reading, so only the label is shown.
        if(stuMsgList.isTouching()||!stuMsgList.isLastPosition(true)){
            livingMsgMore.setVisibility(View.VISIBLE);
        }else {
            livingMsgMore.setVisibility(View.INVISIBLE);
            stuMsgList.toToLastItem();
        }
    }

    public void toToLastItemNoAnim() {
        if (stuMsgList == null)return;
        stuMsgList.toToLastItemNoAnim();
    }

    public void setAdapterNull() {
        if (stuMsgList == null)return;
        stuMsgList.setAdapter(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops this fragment's reference to the adapter, which may be the same object the
        // activity holds.
        msgListAdapter = null;
    }
}
