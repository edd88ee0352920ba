/*
 * A right-docked, full-height dialog lists merged-class statistics in a RecyclerView and lets the
 * user re-sort them by one of three header columns. The list arrives through updateAllData, which
 * may run before the view exists. The list is kept in a field, and onActivityCreated gives it to a
 * new MergeClassInfoListAdapter built with the controller from setCenterController. sortList keeps
 * the three header icons in step with the active sort key and asks the adapter to reorder. The
 * update methods reach the adapter only once it has been created.
 */
package com.open.live.view.mergeclass;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.utils.ScreenUtils;
import com.open.live.R;
import com.open.live.adapter.MergeClassInfoListAdapter;
import com.open.live.base.LivingCenterController;
import com.open.live.base.model.MergeClassBean;

import java.util.List;

public class LivingMergeClassInfoDialog extends DialogFragment {
    private ImageView mOnlineRateIcon;
    private LinearLayout mOnlineRateLayout;
    private ImageView mOnlineCountIcon;
    private LinearLayout mOnlineCountLayout;
    private ImageView mOnlineTalkIcon;
    private LinearLayout mOnlineTalkLayout;
    private LinearLayout mRootLayout;
    private RecyclerView recycleView;
    private LivingCenterController mCenterController;
    /**
     * Latest list passed to updateAllData; read once when the adapter is built, so it must be set
     * before the dialog's activity is created to appear at first display.
     */
    private List<MergeClassBean> managerList;
    private MergeClassInfoListAdapter allManagerAdapter;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Gravity is set on the attributes object returned by the window before the dialog is
        // shown, anchoring the panel to the right edge.
        params.gravity = Gravity.RIGHT;
        window.setWindowAnimations(R.style.livingDialogAnimation);
        // WRAP_CONTENT width leaves the panel's width to the content, whose root layout width is
        // set in onCreateView.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    public void setCenterController(LivingCenterController mCenterController) {

        this.mCenterController = mCenterController;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getTheme() {
        return R.style.fragmentDialogStyle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_living_mregeinfo, null);
        mOnlineRateIcon = view.findViewById(R.id.onlineRateIcon);
        mOnlineRateLayout = view.findViewById(R.id.onlineRateLayout);
        mOnlineCountIcon = view.findViewById(R.id.onlineCountIcon);
        mOnlineCountLayout = view.findViewById(R.id.onlineCountLayout);
        mOnlineTalkIcon = view.findViewById(R.id.onlineTalkIcon);
        mOnlineTalkLayout = view.findViewById(R.id.onlineTalkLayout);
        mRootLayout = view.findViewById(R.id.rootLayout);
        recycleView = view.findViewById(R.id.recycleView);
        ViewGroup.LayoutParams layoutParams = mRootLayout.getLayoutParams();
        // Width is the screen width plus 100 dp as converted by dip2px; for example, a 1080 px
        // screen with dip2px returning 300 gives 1380 px.
        layoutParams.width = ScreenUtils.getScreenWidth(getActivity()) + ScreenUtils.dip2px(getContext(), 100);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created here rather than in onCreate because it needs the context and the
        // controller, which setCenterController must have supplied by now.
        allManagerAdapter = new MergeClassInfoListAdapter(getContext(), mCenterController);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.setAdapter(allManagerAdapter);
        allManagerAdapter.setAllNewData(managerList);
        // An initial sort by online rate makes the rate header start out selected and the rows
        // ordered to match.
        sortList(MergeClassInfoListAdapter.TYPE_ONLINE_RATE);
        mOnlineRateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList(MergeClassInfoListAdapter.TYPE_ONLINE_RATE);
            }
        });
        mOnlineCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList(MergeClassInfoListAdapter.TYPE_ONLINE_COUNT);
            }
        });
        mOnlineTalkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList(MergeClassInfoListAdapter.TYPE_MSG_COUNT);
            }
        });
    }

    /**
     * Exactly one icon gets the selected image; any type other than rate or count, including
     * TYPE_MSG_COUNT, selects the talk column.
     */
    private void sortList(int type) {
        if (type == MergeClassInfoListAdapter.TYPE_ONLINE_RATE) {
            mOnlineRateIcon.setImageResource(R.mipmap.img_addclass_sort_set);
            mOnlineCountIcon.setImageResource(R.mipmap.img_addclass_sort_nor);
            mOnlineTalkIcon.setImageResource(R.mipmap.img_addclass_sort_nor);
        } else if (type == MergeClassInfoListAdapter.TYPE_ONLINE_COUNT) {
            mOnlineRateIcon.setImageResource(R.mipmap.img_addclass_sort_nor);
            mOnlineCountIcon.setImageResource(R.mipmap.img_addclass_sort_set);
            mOnlineTalkIcon.setImageResource(R.mipmap.img_addclass_sort_nor);
        } else {
            mOnlineRateIcon.setImageResource(R.mipmap.img_addclass_sort_nor);
            mOnlineCountIcon.setImageResource(R.mipmap.img_addclass_sort_nor);
            mOnlineTalkIcon.setImageResource(R.mipmap.img_addclass_sort_set);
        }

        // Only valid after onActivityCreated, since the adapter and icon views are null before
        // then.
        allManagerAdapter.reOrderByField(type);
    }

    /**
     * Stores the list for the first adapter build and, once the adapter exists, also refreshes it
     * in place.
     */
    public void updateAllData(List<MergeClassBean> managerList) {
        this.managerList = managerList;
        if (allManagerAdapter != null) {
            allManagerAdapter.refreshNewDataList(managerList);
        }
    }

    /**
     * Asks the adapter to refresh with null instead of a new list, leaving the stored managerList
     * unchanged; does nothing before the adapter exists.
     */
    public void updateSourceData() {
        if (allManagerAdapter != null) {
            allManagerAdapter.refreshNewDataList(null);
        }
    }

    /**
     * Forwards one changed class to the adapter; ignored before the adapter exists.
     */
    public void updateSourceData(MergeClassBean classInfo) {
        if (allManagerAdapter != null) {
            allManagerAdapter.updateSourceData(classInfo);
        }
    }
}
