/*
 * Shows the sign-in list for a live room with pull-to-refresh and an empty-state view.
 * onActivityCreated finds the views, builds the adapter around a LivingCenterController and starts
 * the first fetch. The room code and controller come from the setters or, if either is missing,
 * from the hosting LivingRoomActivity. LivingSignInListPresenter fetches by room code and passes
 * the result to updateList; refreshSignList reloads the list only for a student attendee.
 */
package com.open.face2facecommon.live;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.base.BaseFragment;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.KeyBoardUtils;
import com.open.face2facecommon.R;
import com.open.face2facecommon.live.bean.LivingUserSignIn;
import com.open.live.base.LivingCenterController;

import java.util.List;

import rx.functions.Action1;

/**
 * 上课签到列表
 */
@RequiresPresenter(LivingSignInListPresenter.class)
public class LivingSignInListFragment extends BaseFragment<LivingSignInListPresenter> {

    private RecyclerView rlIntegrals;
    private LinearLayout noDataView;
    private LivingSignInListAdapter signInListAdapter;

    private String roomCode;
    private LivingCenterController centerController;

    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_living_sign_in_list;
    }

    public void setLiveCenterControl(LivingCenterController centerController) {
        this.centerController = centerController;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: the views must be found before initList sets up the adapter, and
        // initList must set roomCode before initPtrFrameLayout sends the first request.
        initView();
        initList();
        initPtrFrameLayout();
        System.out.println("onActivityCreated:savedInstanceState"+savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        System.out.println("onSaveInstanceState");
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        System.out.println("onViewCreated");
    }

    private void initView() {
        rlIntegrals = (RecyclerView) findViewById(R.id.rl_integrals);
        noDataView = (LinearLayout) findViewById(R.id.no_data_view);
    }

    private void initList() {
        // If either value was not set, both are read from the parent activity, so a roomCode that
        // was set is replaced when only the controller is missing.
        if(roomCode==null||centerController==null){
            LivingRoomActivity activity = getParentActivity();
            roomCode = activity.getPresenter().getRoomCode();
            centerController = activity.centerController;
        }
        signInListAdapter = new LivingSignInListAdapter(centerController);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rlIntegrals.setLayoutManager(layoutManager);
        rlIntegrals.setAdapter(signInListAdapter);


        // A touch while the keyboard is open closes the keyboard and is consumed; otherwise the
        // list scrolls as usual.
        rlIntegrals.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (keyBoardVisible()) {
                    KeyBoardUtils.closeKeybord(getActivity());
                    return true;
                }
                return false;
            }
        });
    }

    private void initPtrFrameLayout() {
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                getPresenter().getSignList(roomCode);
            }
        });
        // The first load; later loads come from pull-to-refresh or refreshSignList.
        getPresenter().getSignList(roomCode);
    }

    public void updateList(List<LivingUserSignIn> list) {
        // Replaces all rows and then ends the refresh animation.
        signInListAdapter.setAllNewData(list);
        mPtrFrame.refreshComplete();
        // Empty data shows the no-data view; otherwise the list scrolls back to its first row so
        // the new data is seen from the top.
        if (signInListAdapter.getItemCount() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            rlIntegrals.scrollToPosition(0);
            noDataView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The controller is cleared along with the view; initList reads it from the activity again
        // when the view is rebuilt and the field is null.
        centerController = null;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public void onSignInSuccess() {
        refreshSignList();
    }

    public boolean keyBoardVisible() {
        return getParentActivity().keyBoardVisible();
    }

    private LivingRoomActivity getParentActivity() {
        return (LivingRoomActivity)getActivity();
    }

    public void refreshSignList() {
        // Without a presenter on the controller the role cannot be checked, so nothing is
        // reloaded.
        if (centerController.getLiPresenter() == null) return;
        if (centerController.getLiPresenter().isStudentAttendeeRole()) {
            getPresenter().getSignList(roomCode);
        }
    }
}
