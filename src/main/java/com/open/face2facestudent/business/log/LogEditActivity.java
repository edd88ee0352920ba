/*
 * Lets a user compose a log as an ordered list of LogBean rows, text blocks and images, in a
 * RecyclerView, then submit or update it through LogEditPresenter. Setup loads the starting rows
 * from the intent or from a locally cached draft. When nothing loads, it adds one focused empty
 * text row. The adapter keeps each row's content, focus flag and cursor index inside the shared
 * LogBean list, so Enter, Delete, touches and image insertion all work by changing that list and
 * then redrawing it. Submitting checks the character count and the date rules, uploads images that
 * have only a local compressed file, and commits once every image row carries a remote URL.
 * Leaving a new, non-empty log offers to save it as a draft.
 */
package com.open.face2facestudent.business.log;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.renlarel.base.BaseActivity;
import com.renlarel.base.BaseApplication;
import com.renlarel.base.FrecoFactory;
import com.renlarel.common.view.CustomDialog;
import com.renlarel.common.view.NoWatchEditText;
import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.common.view.imagepicker.bean.ImageItem;
import com.renlarel.common.view.imagepicker.ui.ImageGridActivity;
import com.renlarel.common.view.recyclerview.BaseMultiItemQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.wheelview.SinglePickerPopWin;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.factory.cache.OpenCache;
import com.renlarel.permission.GrantedListener;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.Config;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.FileUtils;
import com.renlarel.utils.ImageCompressUtils;
import com.renlarel.utils.KeyBoardUtils;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.SdkCompat;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.open.face2facecommon.OnOSSInfoListener;
import com.open.face2facecommon.entity.LogSubmitResult;
import com.open.face2facecommon.entity.OSSInfoBean;
import com.open.face2facecommon.factory.log.LogBean;
import com.open.face2facecommon.factory.log.LogRuleBean;
import com.open.face2facecommon.utils.CommonUtils;
import com.open.face2facestudent.R;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.DeleteObjectRequest;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered with the router under this name and tied to LogEditPresenter, which provides
 * submitLog, updateLog and asyncGetOSSclient for this screen.
 */
@Route("LogEditActivity")
@RequiresPresenter(LogEditPresenter.class)
public class LogEditActivity extends BaseActivity<LogEditPresenter> {
    /**
     * Its height serves as the scroll step after Enter and as extra height per inserted image when
     * estimating how far to scroll.
     */
    @BindView(R.id.placeHolderView)
    View placeHolderView;
    @BindView(com.renlarel.pvlib.R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.text_num)
    TextView textNum;
    /**
     * The on-screen Y position of this footer is watched by the global layout listener to tell
     * whether the soft keyboard is showing.
     */
    @BindView(R.id.footer_layout)
    View toolLayout;
    /**
     * Made visible when the keyboard is detected and hidden again after an image is deleted.
     */
    @BindView(R.id.upload_img_btn)
    TextView uploadImg;
    private Gson gson;
    private ImagePicker imagePicker;
    /**
     * Used to start ImageGridActivity and matched again in onActivityResult.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    @BindView(R.id.savelocal_iv)
    TextView saveLocalTV;
    /**
     * Read by the scroll listener; it is set only around the programmatic smoothScrollBy calls.
     */
    private boolean stopListener;
    /**
     * Written only by the global layout listener; read by the scroll listener to decide whether to
     * close the keyboard.
     */
    private boolean keyBoardVisible;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Baseline Y of the footer, taken on the first layout pass where it is still zero; later
     * positions above it count as keyboard shown.
     */
    private int initY;
    /**
     * Compared with getTotalNum at submit time; the intent default is 150 characters.
     */
    private int minWordLimit;
    /**
     * Intent value with default 1. With 1, the date picker is usable and late submissions go
     * through the overdue dialog; any other value disables both.
     */
    private int isExpire;
    @BindView(R.id.log_date_layout)
    RelativeLayout mLogDateLayout;
    @BindView(R.id.tv_log_date)
    TextView mTvLogDate;
    /**
     * Supplies submitFormDate, which switches the date row on or off, and endDate, which is
     * checked at submit when the date row is off.
     */
    LogRuleBean logRuleBean;
    /**
     * Dates offered in the date picker; the first one is preselected unless today's date is in the
     * list.
     */
    List<String> unSubmitList;
    /**
     * Built in renderView only when the log is not expired and unSubmitList has entries; otherwise
     * it stays null and tapping the date row does nothing.
     */
    private SinglePickerPopWin mTaskSubmitPopWin;
    /**
     * Starts as the intent value and is reassigned at submit: the shown date when the date row is
     * on, an empty string when it is off.
     */
    private String logDate;
    /**
     * True when the intent carries a non-empty logId; in that case the draft cache is never read,
     * saved or deleted.
     */
    private boolean editModel;//子编辑更新接口
    private ActivityAdapter logEditAdapter;

    /**
     * One-element holder that saveLogList2Cache fills with the list's JSON before
     * DBManager.saveCache stores it under cacheKey.
     */
    private String[] contents = {""};
    /**
     * The key comes only from the class name, so every instance of this screen shares one draft
     * slot. Edit mode never saves to it or deletes it; a successful submit of a new log deletes it.
     */
    private String[] cacheKey = {StrUtils.string2md5(getClass().getName())};

    /**
     * Runs ButterKnife.bind before initData and initListener because both use the bound views.
     * setTitleRightText also runs before initData, which styles rightTextView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_edit);
        ButterKnife.bind(this);
        initTitleText("写日志");
        setTitleRightText("提交", null);
        initData();
        initListener();
        initImagePicker();
    }

    /**
     * Configures the shared ImagePicker singleton and the application's picker mode; the selection
     * itself is cleared again just before each ImageGridActivity launch.
     */
    private void initImagePicker() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(true);
        BaseApplication.getInstance().changePickerModeAndClear(true, Integer.MAX_VALUE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Chooses the starting rows. Edit mode uses initcontext as given. A new log prefers the cached
     * draft and falls back to initcontext only when no draft content exists. An empty result
     * becomes a single focused text row. It then fills the character counter and lays out the date
     * row.
     */
    private void initData() {
        Intent intent = getIntent();
        minWordLimit = intent.getIntExtra("minWordLimit", 150);
        isExpire = intent.getIntExtra("isExpire", 1);
        logRuleBean = (LogRuleBean) intent.getSerializableExtra("logRuleBean");
        unSubmitList = intent.getStringArrayListExtra("unSubmitList");
        String logId = intent.getStringExtra("logId");
        logDate = intent.getStringExtra("logDate");
        // Any non-empty logId switches the screen into update mode and records an analytics event.
        if (!TextUtils.isEmpty(logId)) {
            editModel = true;
            TongjiUtil.tongJiOnEvent(mContext, "id_log_modify");
        }
        String initcontext = intent.getStringExtra("initcontext");
        // rightTextView is the title-bar text set by setTitleRightText in onCreate, and it is
        // restyled here.
        rightTextView.setTextColor(Color.parseColor("#FD7E23"));
        rightTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The list does not take part in nested scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        logEditAdapter = new ActivityAdapter(this);
        recyclerView.setAdapter(logEditAdapter);
        List<LogBean> datas = new ArrayList<>();
        // The save-draft button stays invisible in edit mode, so only the back handler could reach
        // the cache, and it also skips it in edit mode.
        if (editModel) {//编辑模式赋予原始数据，不具备缓存功能
            saveLocalTV.setVisibility(View.INVISIBLE);
            List<LogBean> temps = buildlistFormStr(initcontext);
            if (temps != null && !temps.isEmpty()) {
                datas.addAll(temps);
            }
        } else {
            saveLocalTV.setVisibility(View.VISIBLE);
            // A draft counts only when its cachecontent is non-empty; otherwise the intent's
            // initcontext is used.
            OpenCache openCache = getCacheInput();
            if (openCache != null && !TextUtils.isEmpty(openCache.cachecontent)) {
                List<LogBean> temps = buildlistFormStr(openCache.cachecontent);

                if (temps != null) {
                    for (LogBean logBean : temps) {
                        // Image rows are filtered. A row with a remote URL is kept. A row with
                        // only a compressed local path is kept only if that file still exists. A
                        // row with neither is dropped. For example, a draft image whose compressed
                        // file was deleted since saving disappears from the restored list.
                        if (logBean.getItemType() == 134) {
                            if (!TextUtils.isEmpty(logBean.getUrl())) {
                                datas.add(logBean);
                            } else if (!TextUtils.isEmpty(logBean.getCompressUrl())) {
                                File file = new File(logBean.getCompressUrl());
                                if (file.exists()) {
                                    datas.add(logBean);
                                }
                            }
                        } else {
                            datas.add(logBean);
                        }
                    }
                }
            } else {
                // In text from initcontext, only the first text row with empty content gets the
                // focus flag; the loop stops after it.
                if (!TextUtils.isEmpty(initcontext)) {
                    List<LogBean> temps = buildlistFormStr(initcontext);
                    if (temps != null && !temps.isEmpty()) {
                        for (LogBean bean : temps) {
                            if (TextUtils.isEmpty(bean.getContent())) {
                                bean.setHasFource(true);
                                break;
                            }
                        }
                        datas.addAll(temps);
                    }

                }

            }
        }
        // Guarantees at least one row, so the user always has a text row to type into and image
        // insertion has a possible anchor.
        if (datas.isEmpty()) {
            LogBean logBean = new LogBean();
            logBean.setHasFource(true);
            logBean.setType("text");
            datas.add(logBean);
        }
        logEditAdapter.setAllNewData(datas);
        // The counter shows the sum of text lengths across all rows, not the number of rows.
        int num = getTotalNum(logEditAdapter.getData());
        textNum.setText("" + num);
        renderView();
    }

    private List<LogBean> buildlistFormStr(String listberStr) {
        List<LogBean> logBeans = null;
        if (!TextUtils.isEmpty(listberStr)) {
            if (gson == null) {
                gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            }
            logBeans = gson.fromJson(listberStr, new TypeToken<List<LogBean>>() {
            }.getType());
        }
        return logBeans;
    }

    /**
     * Does nothing when logRuleBean is null. With submitFormDate 1, the date row shows. A
     * non-expired log preselects today if it is among the unsubmitted dates, else the first one,
     * and builds the picker. An expired log loses the row's compound drawables and gets no picker.
     * A logDate passed in the intent overrides any preselection.
     */
    private void renderView() {
        if (logRuleBean != null) {
            if (logRuleBean.getSubmitFormDate() == 1) {//1开启 0 关闭
                mLogDateLayout.setVisibility(View.VISIBLE);
                if (isExpire == 1) {//未过期
                    if (unSubmitList != null && unSubmitList.size() > 0) {
                        if (unSubmitList.contains(StrUtils.getCurrentDate())) {
                            mTvLogDate.setText(StrUtils.getCurrentDate());
                        } else {
                            mTvLogDate.setText(unSubmitList.get(0));

                        }
                        mTaskSubmitPopWin = new SinglePickerPopWin.Builder(mContext, new SinglePickerPopWin.OnPickedListener() {

                            @Override
                            public void onDatePickCompleted(int type, String result) {
                                mTvLogDate.setText(result);
                            }
                        }).dataList(unSubmitList).build();
                    }
                } else {
                    mTvLogDate.setCompoundDrawables(null, null, null, null);
                }
                if (!TextUtils.isEmpty(logDate)) {
                    mTvLogDate.setText(logDate);
                }
            } else {
                mLogDateLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Detects the keyboard by how the footer moves. The first layout stores its Y, and any later
     * layout that places it higher means the keyboard pushed it up. For example, with initY 1800
     * and the footer moved to 1000, keyBoardVisible becomes true and the upload button shows.
     */
    private void initListener() {
        toolLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (initY == 0) {
                    int[] location = new int[2];
                    toolLayout.getLocationOnScreen(location);
                    initY = location[1];
                }
                int[] location = new int[2];
                toolLayout.getLocationOnScreen(location);
                if (location[1] < initY) {
                    uploadImg.setVisibility(View.VISIBLE);
                    keyBoardVisible = true;
                } else {
                    keyBoardVisible = false;
                }
            }
        });

        // When scrolling changes state, the keyboard is closed if it is open and the focused row
        // is outside the visible range. This includes the case where no row has focus, because
        // findFourceView then returns -1, which lies below any valid first visible position.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (!stopListener) {
                    int fourceIndex = findFourceView(logEditAdapter.getData());
                    if (fourceIndex < linearLayoutManager.findFirstVisibleItemPosition() || fourceIndex > linearLayoutManager.findLastVisibleItemPosition()) {
                        //滑动屏幕或焦点框 处于非当前窗口
                        if (keyBoardVisible) {
                            KeyBoardUtils.closeKeybord(LogEditActivity.this);
                        }
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }

    /**
     * Renders view type 0 with the text layout and type 134 with the image layout. As an inner
     * class it edits the activity's fields directly, such as the counter, the placeholder and the
     * scroll flags.
     */
    public class ActivityAdapter extends BaseMultiItemQuickAdapter<LogBean> {
        public ActivityAdapter(Context mContext) {
            super(null);
            this.mContext = mContext;
            addItemType(0, R.layout.item_log_edit_text);
            addItemType(134, R.layout.item_log_edit_img);
        }

        @Override
        protected void convert(BaseViewHolder helper, final LogBean item) {
            // The position is captured at bind time and used later by the listeners, so every list
            // change here is followed by notifyDataSetChanged to rebind rows with fresh positions.
            final int position = helper.getAdapterPosition();
            switch (helper.getItemViewType()) {
                case 0:
                    final NoWatchEditText editText = (NoWatchEditText) helper.getView(R.id.itemLogEditText);
                    // Only the first row gets a 16 top margin; the value is reset to 0 for other
                    // positions because row views are recycled.
                    if (position == 0) {
                        FrameLayout.LayoutParams linearLayout = (FrameLayout.LayoutParams) editText.getLayoutParams();
                        linearLayout.topMargin = 16;
                    } else {
                        FrameLayout.LayoutParams linearLayout = (FrameLayout.LayoutParams) editText.getLayoutParams();
                        linearLayout.topMargin = 0;
                    }
                    CommonUtils.setTextViewStyle(editText, item);
                    // Runs before setText, and this item's watcher is attached only after the text
                    // is set.
                    editText.removeTextChangedListener();
                    editText.setText(item.getContent());
                    // Restores focus to the flagged row. The stored cursor index is used only when
                    // it lies strictly between 0 and the text length; otherwise the cursor goes to
                    // 0. For example, with "abcdef", index 3 puts the cursor after "abc", while
                    // index 6 or 0 puts it at the start.
                    if (item.getItemType() == 0 && item.isHasFource()) {
                        editText.requestFocus();
                        if (item.getContent() != null) {
                            if (item.getIndexSelection() > 0 && item.getIndexSelection() < item.getContent().length()) {
                                editText.setSelection(item.getIndexSelection());
                            } else {
                                editText.setSelection(0);
                            }

                        }
                    }
                    editText.setOnKeyListener(new View.OnKeyListener() {//监听键盘事件
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            // Starts as consumed, so every Enter event, down and up, is kept from
                            // the EditText and no newline is ever typed into a row.
                            boolean consumed = true;
                            switch (keyCode) {
                                // On key up, Enter splits the row at the cursor. For "hello world"
                                // with the cursor at 5, this row keeps "hello" and a new focused
                                // row " world" is inserted right after it. With the cursor at the
                                // end, the new row is empty.
                                case KeyEvent.KEYCODE_ENTER:
                                    if (event.getAction() == KeyEvent.ACTION_UP) {
                                        String sp = null;
                                        if (item.getItemType() == 0 && !TextUtils.isEmpty(item.getContent())) {
                                            String temp = item.getContent();
                                            if (editText.getSelectionEnd() != temp.length() && editText.getSelectionEnd() < temp.length()) {
                                                String keep = temp.substring(0, editText.getSelectionEnd());
                                                item.setContent(keep);
                                                sp = temp.substring(editText.getSelectionEnd());
                                            }
                                        }
                                        // Read before the list changes; it becomes the vertical
                                        // scroll distance if the new row lands below the visible
                                        // range.
                                        int height = placeHolderView.getHeight();
                                        LogBean logBean = new LogBean();
                                        logBean.setType("text");
                                        logBean.setHasFource(true);
                                        if (sp != null) {
                                            logBean.setContent(sp);
                                        }
                                        List<LogBean> datas = getData();

                                        // Focus is cleared everywhere before the new row is
                                        // inserted with its flag, so findFourceView finds only the
                                        // new row.
                                        cleanAllFource(datas);
                                        // Inserts after the current row, or appends when the
                                        // current row is last.
                                        if (position + 1 < datas.size()) {
                                            datas.add(position + 1, logBean);
                                        } else {
                                            datas.add(logBean);
                                        }
                                        notifyDataSetChanged();
                                        // Scrolls only when the newly focused row lies past the
                                        // last visible position.
                                        if (findFourceView(getData()) > linearLayoutManager.findLastVisibleItemPosition()) {
                                            stopListener = true;
                                            recyclerView.smoothScrollBy(linearLayoutManager.findLastVisibleItemPosition(), height);
                                            stopListener = false;
                                        }

                                    }

                                    break;
                                // Starts unconsumed so the EditText still deletes characters
                                // normally; it is set to true only when rows are merged or
                                // removed, and only on key down.
                                case KeyEvent.KEYCODE_DEL:
                                    consumed = false;
                                    if (event.getAction() == KeyEvent.ACTION_DOWN) {

                                        // An empty row is removed and focus moves to the previous
                                        // row, but only if a previous row exists and it is text.
                                        // After an image, or at position 0, the event passes
                                        // through unchanged.
                                        if (TextUtils.isEmpty(editText.getText().toString())) {//空的内容直接删除
                                            List<LogBean> datas = getData();
                                            int preposition = position - 1;

                                            if (preposition >= 0 && preposition < datas.size()) {
                                                LogBean logBean = datas.get(preposition);
                                                if (logBean.getItemType() == 134) {
                                                    break;
                                                }

                                                if (position < datas.size()) {
                                                    cleanAllFource(datas);
                                                    logBean.setHasFource(true);
                                                    datas.remove(position);
                                                    notifyDataSetChanged();
                                                    consumed = true;
                                                }

                                            }
                                        } else {
                                            //判断光标是否在最前面
                                            item.setIndexSelection(0);
                                            // With the cursor at the very start of a non-empty
                                            // row, an empty previous text row is removed. A
                                            // non-empty previous text row absorbs this row's text
                                            // and this row is removed. For example, "abc" followed
                                            // by "def" becomes "abcdef", with index 3 stored so
                                            // the rebind puts the cursor after "abc". A previous
                                            // image row is left as is.
                                            if (editText.getSelectionStart() == 0 && editText.getSelectionEnd() == 0) {
                                                int preposition = position - 1;
                                                List<LogBean> datas = getData();
                                                if (preposition >= 0 && preposition < datas.size()) {
                                                    LogBean logBean = datas.get(preposition);
                                                    if (logBean.getItemType() == 0 && TextUtils.isEmpty(logBean.getContent())) {
                                                        datas.remove(preposition);
                                                        notifyDataSetChanged();
                                                        consumed = true;
                                                    } else if (logBean.getItemType() == 0 && !TextUtils.isEmpty(logBean.getContent())) {
                                                        cleanAllFource(datas);
                                                        logBean.setHasFource(true);
                                                        String datasEt = item.getContent();
                                                        if (!TextUtils.isEmpty(datasEt)) {
                                                            logBean.setIndexSelection(logBean.getContent().length());
                                                            logBean.setContent(logBean.getContent() + datasEt);
                                                        }
                                                        if (position < datas.size()) {
                                                            datas.remove(position);
                                                        }
                                                        notifyDataSetChanged();
                                                        consumed = true;
                                                    }

                                                }
                                            }
                                        }
                                    }
                                    break;
                                default:
                                    consumed = false;
                                    break;
                            }
                            return consumed;
                        }
                    });
                    // The only path from typing back into the list: each edit stores the full text
                    // in the item and recounts every text row for the counter.
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            item.setContent(s.toString());
                            int num = getTotalNum(getData());
                            textNum.setText("" + num);
                        }
                    });
                    // On finger up, moves the single focus flag to this row. It returns false so
                    // the EditText still handles the touch itself, including cursor placement.
                    editText.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                cleanAllFource(getData());
                                item.setHasFource(true);
                            }
                            return false;
                        }
                    });
                    break;
                // Sizes the image by the stored width divided by height, for example 1080 by 720
                // gives 1.5. Zero, 0/0 (NaN) and a zero height (infinite) all fall back to a
                // square ratio of 1.
                case 134:
                    SimpleDraweeView simpleDraweeView = (SimpleDraweeView) helper.getView(R.id.itemLogImg);
                    float aspectRatio = (float) item.getWidth() / item.getHeight();
                    if (aspectRatio == 0 || Float.isNaN(aspectRatio) || Float.isInfinite(aspectRatio)) {
                        aspectRatio = 1;
                    }
                    simpleDraweeView.setAspectRatio(aspectRatio);
                    // A row that already has a remote URL is shown from it; otherwise the
                    // compressed local file is shown.
                    if (!TextUtils.isEmpty(item.getUrl())) {
                        /**只显示远程地址*/
                        FrecoFactory.getInstance().disPlay(simpleDraweeView, item.getUrl());
                    } else {
                        Uri uri = Uri.fromFile(new File(item.getCompressUrl()));
                        FrecoFactory.getInstance().disPlay(simpleDraweeView, uri);
                    }

                    // After confirmation, the compressed local file is deleted and, for uploaded
                    // images, the remote object is deleted asynchronously with both outcomes
                    // ignored. The row is removed at once without waiting for the remote deletion.
                    ImageView delete = (ImageView) helper.getView(R.id.itemLogImgDete);
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CustomDialog customDialog = new CustomDialog(mContext);
                            customDialog.setModel(2);
                            customDialog.setTitle("温馨提示");
                            customDialog.setMessage("是否删除图片？");
                            customDialog.setLeftBtnListener("取消", null);
                            customDialog.setRightBtnListener("确认", new CustomDialog.DialogListener() {
                                @Override
                                public void doClickButton(Button button, CustomDialog dialog) {
                                    //先删除本地地址图片
                                    if (!TextUtils.isEmpty(item.getCompressUrl())) {
                                        File file = new File(item.getCompressUrl());
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                    }
                                    //直接去掉远程地址；
                                    if (!TextUtils.isEmpty(item.getUrl())) {
                                        //删除服务器地址
                                        getPresenter().asyncGetOSSclient(new OnOSSInfoListener() {
                                            @Override
                                            public void onOSSloadSuccess(TransferManager transferManager, OSSInfoBean ossInfoBean) {
                                                int startIndex = item.getUrl().indexOf("/");
                                                String keyPath = item.getUrl().substring(startIndex);
                                                // The bucket comes from the presenter's storage info
                                                // and the key is the part of the stored URL from its
                                                // first slash onward.
                                                transferManager.getCosXmlService().deleteObjectAsync(new DeleteObjectRequest(ossInfoBean.getBucket(), keyPath), new CosXmlResultListener() {
                                                    @Override
                                                    public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {

                                                    }

                                                    @Override
                                                    public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException e, CosXmlServiceException e1) {

                                                    }
                                                });
                                            }
                                        });
                                    }
                                    // Also drops an empty text row that directly follows the
                                    // image, then hides the upload button until the keyboard shows
                                    // again.
                                    removeImgData(getData(), position);
                                    notifyDataSetChanged();
                                    uploadImg.setVisibility(View.INVISIBLE);
                                }
                            });

                            customDialog.show();
                        }
                    });
                    break;
            }

        }
    }

    /**
     * Removes the row at the position, then removes the next row as well if it is an empty text
     * row, which undoes the text row inserted after each image. For example, [text "a", image,
     * text "", text "b"] with position 1 becomes [text "a", text "b"]. Out-of-range positions and
     * empty lists leave the list untouched.
     */
    private void removeImgData(List<LogBean> list, int adapterPosition) {
        if (list != null && !list.isEmpty() && adapterPosition < list.size()) {
            list.remove(adapterPosition);
            if (adapterPosition < list.size()) {
                LogBean lo = list.get(adapterPosition);
                if (lo.getItemType() == 0 && TextUtils.isEmpty(lo.getContent())) {
                    list.remove(adapterPosition);
                }
            }
        }
    }

    /**
     * Sums String.length over text rows, so image rows and null contents add nothing. For example,
     * "abc", an image and "de" give 5. Length counts UTF-16 units, so a character outside the
     * Basic Multilingual Plane counts as 2.
     */
    private int getTotalNum(List<LogBean> datas) {
        int num = 0;
        if (datas != null) {
            for (LogBean logBean : datas) {
                if (logBean.getItemType() == 0) {
                    if (logBean.getContent() != null) {
                        num += logBean.getContent().length();
                    }
                }
            }
        }
        return num;
    }

    /**
     * Returns the index of the first row whose focus flag is set, or -1 when none is set or the
     * list is null; image insertion and keyboard handling anchor on this index.
     */
    private int findFourceView(List<LogBean> datas) {
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                LogBean temp = datas.get(i);
                if (temp.isHasFource()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Called before every new focus assignment so that only one row carries the flag afterwards.
     */
    private void cleanAllFource(List<LogBean> datas) {
        if (datas != null) {
            for (LogBean lo : datas) {
                lo.setHasFource(false);
            }
        }
    }


    /**
     * Handles the submit button, image insertion, draft saving and date picking, all bound through
     * ButterKnife.
     */
    @OnClick({R.id.upload_img_btn, R.id.savelocal_iv, R.id.log_date_layout, R.id.title_right_layout})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.title_right_layout:
                TongjiUtil.tongJiOnEvent(mContext, "id_writelog_submit");
                List<LogBean> list = logEditAdapter.getData();
                int num = getTotalNum(list);
                // The length check runs before the fast-click check, so a short log always shows
                // the limit message.
                if (num < minWordLimit) {
                    ToastUtils.show(this, "日志要求不少于" + minWordLimit + "字");
                    return;
                }
                // Submission continues only when isFastClick(2000) returns true; otherwise the
                // slow-down toast is shown.
                if (StrUtils.isFastClick(2000)) {//防止连续点击
                    // With the date row on, the shown date becomes logDate and must not be empty.
                    // When compareDate of today against it returns 1 while isExpire is 1, the
                    // overdue dialog must be accepted before postLog runs.
                    if (logRuleBean != null && logRuleBean.getSubmitFormDate() == 1) {//1开启 0 关闭提交时间开启
                        logDate = mTvLogDate.getText().toString().trim();
                        if (TextUtils.isEmpty(logDate)) {
                            showToast("请选择日志日期");
                            return;
                        }
                        int compareDate = StrUtils.compareDate(StrUtils.getCurrentDate(), logDate);
                        if (compareDate == 1 && isExpire == 1) {//事后补录日志
                            showLogOverdueDialog(list);
                        } else {
                            postLog(list);
                        }
                    } else {
                        // With the date row off, an empty logDate is sent, and the same overdue
                        // check uses the rule's end date instead of a chosen date. Without an end
                        // date the log posts directly.
                        logDate = "";
                        if (logRuleBean != null && !TextUtils.isEmpty(logRuleBean.getEndDate())) {
                            int compareDate = StrUtils.compareDate(StrUtils.getCurrentDate(), logRuleBean.getEndDate());//当前时间大于日志截至时间
                            if (compareDate == 1 && isExpire == 1) {//事后补录日志
                                showLogOverdueDialog(list);
                            } else {
                                postLog(list);
                            }
                        } else {
                            postLog(list);
                        }
                    }
                } else {
                    ToastUtils.show(mContext, "亲点的太快啦，休息一下哦");
                }

                break;
            case R.id.upload_img_btn:
                // Images are inserted after the focused row, so picking is allowed only when some
                // row has focus. The analytics event below is logged either way.
                int fourceIndex = findFourceView(logEditAdapter.getData());
                if (fourceIndex != -1) {

                    requestPermission(
                            Config.getPermissionHint(Manifest.permission.READ_EXTERNAL_STORAGE),
                            new GrantedListener<List<String>>() {
                                @Override
                                public void permissionSuccess(List<String> result) {
                                    // Clears earlier picks before each launch; the result arrives
                                    // in onActivityResult with REQUEST_CODE_SELECT.
                                    imagePicker.clearSelectedImages();
                                    Intent intent = new Intent(LogEditActivity.this, ImageGridActivity.class);
                                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                                }
                            }, SdkCompat.getSdCardPermission());
                } else {
                    ToastUtils.show(this, "请选择需要插入图片的位置");
                }
                TongjiUtil.tongJiOnEvent(mContext, "id_writelog_addphoto");
                break;
            case R.id.savelocal_iv:
                saveLogList2Cache();
                TongjiUtil.tongJiOnEvent(mContext, "id_writelog_save");
                break;
            // Opens the picker only for a non-expired log whose picker was built in renderView.
            case R.id.log_date_layout:
                //选择日志时间
                if (isExpire == 1 && mTaskSubmitPopWin != null) {//没过期
                    mTaskSubmitPopWin.showPopWin(this);
                }

                break;
        }
    }

    private void commitLog(List<LogBean> list) {
        if (gson == null) {
            gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        }
        cleanLogbeanList(list);
        if (editModel) {
            getPresenter().updateLog(getIntent().getStringExtra("logId"), gson.toJson(list), logDate);
        } else {
            getPresenter().submitLog(gson.toJson(list), logDate);
        }
    }

    /**
     * Clears localPath and compressUrl only on image rows that already have a URL; rows without a
     * URL keep their local data.
     */
    private void cleanLogbeanList(List<LogBean> list) {
        if (list != null) {
            for (LogBean logBean : list) {
                //处理图片的清理数据 本地地址和url
                if (!TextUtils.isEmpty(logBean.getUrl()) && logBean.getItemType() == 134) {
                    logBean.setLocalPath(null);
                    logBean.setCompressUrl(null);
                }
            }
        }
    }


    /**
     * Counts image rows; postLog compares this with the remote URL count to decide whether uploads
     * are still needed.
     */
    private int getImageTypeSize(List<LogBean> list) {
        int sum = 0;
        if (list != null) {
            for (LogBean logBean : list) {
                if (logBean.getItemType() == 134) {
                    sum++;
                }
            }
        }
        return sum;

    }

    /**
     * Counts every row with a non-empty URL, whatever its type.
     */
    private int getRemoteUrlSize(List<LogBean> list) {
        int sum = 0;
        if (list != null) {
            for (LogBean logBean : list) {
                if (!TextUtils.isEmpty(logBean.getUrl())) {
                    sum++;
                }
            }
        }
        return sum;

    }


    /**
     * Handles only resultCode 1004 with data for REQUEST_CODE_SELECT. Each picked image becomes an
     * image row followed by an empty text row, and all of them are inserted right after the
     * focused row. Nothing happens when no row has focus or no images come back.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1004) {
            if (data != null) {
                if (requestCode == REQUEST_CODE_SELECT) {
                    List<LogBean> list = logEditAdapter.getData();
                    int index = findFourceView(list);
                    if (index == -1) {
                        return;
                    }
                    if (list != null) {
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        if (images == null || images.isEmpty()) {
                            return;
                        }
                        int screenWidth = ScreenUtils.getScreenWidth(mContext);
                        int allheight = 0;
                        List<LogBean> temp = new ArrayList<>();
                        for (int i = 0; i < images.size(); i++) {
                            ImageItem imageItem = images.get(i);
                            LogBean logBean = new LogBean();
                            logBean.setType("img");
                            logBean.setLocalPath(imageItem.path);
                            logBean.setWidth(imageItem.width);
                            logBean.setHeight(imageItem.height);
                            // The compressed copy is what gets displayed and uploaded; the
                            // original path stays in localPath, which checkDraftChange compares.
                            String imagePath = ImageCompressUtils.getScaledImage(mContext, imageItem.path);
                            logBean.setCompressUrl(imagePath);
                            checkImgHeightAndWidth(logBean);
                            temp.add(logBean);
                            LogBean logBean1 = new LogBean();
                            logBean1.setType("text");
                            temp.add(logBean1);
                            // Only the text row after the last image receives focus. For example,
                            // two images picked at focus index 3 give image 4, text 5, image 6,
                            // text 7, with focus on 7.
                            if (i == images.size() - 1) {
                                cleanAllFource(list);
                                logBean1.setHasFource(true);
                            }
                            // Estimates the scroll distance as the image's height at full screen
                            // width plus one placeholder height. For example, a screen 1080 wide
                            // and an image 800 by 600 give 810 plus the placeholder height.
                            allheight = allheight + (int) (screenWidth * ((float) logBean.getHeight() / (float) logBean.getWidth())) + placeHolderView.getHeight();
                        }
                        if (index + 1 < list.size()) {
                            list.addAll(index + 1, temp);
                        } else {
                            list.addAll(temp);
                        }
                        logEditAdapter.notifyDataSetChanged();
                        int newIndex = findFourceView(logEditAdapter.getData());
                        // Scrolls only when the newly focused row sits at or past the last
                        // completely visible row.
                        if (newIndex >= linearLayoutManager.findLastCompletelyVisibleItemPosition()) {
                            stopListener = true;
                            recyclerView.smoothScrollBy(0, allheight);
                            stopListener = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills in missing size only when width or height is zero. It reads the compressed file with
     * inJustDecodeBounds, so only the dimensions are decoded and no bitmap pixels are allocated.
     */
    private void checkImgHeightAndWidth(LogBean logBean) {
        if (logBean.getItemType() == 134 && !TextUtils.isEmpty(logBean.getCompressUrl())) {
            if (logBean.getHeight() == 0 || logBean.getWidth() == 0) {
                BitmapFactory.Options options2 = new BitmapFactory.Options();
                options2.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(logBean.getCompressUrl(), options2);
                logBean.setHeight(options2.outHeight);
                logBean.setWidth(options2.outWidth);
            }
        }
    }

    @Override
    protected boolean isBlackFontStatusEnabled() {
        return true;
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return true;
    }

    /**
     * Serializes the whole current list, focus and cursor fields included if they are exposed, and
     * overwrites the one draft stored under cacheKey.
     */
    private void saveLogList2Cache() {
        List<LogBean> list = logEditAdapter.getData();
        if (list != null) {
            if (gson == null) {
                gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            }
            contents[0] = gson.toJson(list);
            saveInputInCache();
            ToastUtils.show(mContext, "已保存到草稿箱");
        }
    }

    /**
     * Opens the success screen with the edit flag and the reward from the result, then closes this
     * screen.
     */
    public void submitLogSuccess(LogSubmitResult logSubmitResult) {
        Intent intent = new Intent(LogEditActivity.this, LogEditSuccessActivity.class);
        intent.putExtra("editmodel", editModel);
        intent.putExtra("params1", logSubmitResult.getSubmitReward());
        startActivity(intent);
        // Clears the shared draft slot only for a new log.
        if (!editModel) {
            deleteCache();
        }
        finish();
        TongjiUtil.tongJiOnEvent(mContext, "id_writelog_succeed");
    }


    /**
     * Stores contents[0] under the shared draft key.
     */
    protected void saveInputInCache() {
        DBManager.saveCache(contents, cacheKey);
    }

    /**
     * May return null when no draft was stored.
     */
    private OpenCache getCacheInput() {
        return DBManager.selectCache(cacheKey);
    }

    public void deleteCache() {
        DBManager.deleteCache(cacheKey);
    }


    /**
     * The system back key and the title bar back action both go through backPressedHandler.
     */
    @Override
    public void onBackPressed() {
        backPressedHandler();
    }

    @Override
    protected void defaultHanderBack() {
        backPressedHandler();
    }

    /**
     * Edit mode exits at once. A new log with no text characters and no images deletes any draft
     * and exits. Otherwise the user is asked to save when no draft exists, or when the list
     * differs from the stored draft. An unchanged draft exits silently.
     */
    private void backPressedHandler() {

        if (editModel) {
            finish();
        } else {
            if (logEditAdapter != null) {
                List<LogBean> list = logEditAdapter.getData();
                int contents = getTotalNum(list);
                int imgSum = getImageTypeSize(list);
                if (contents == 0 && imgSum == 0) {
                    deleteCache();
                    finish();
                    return;
                }

                if (!existsDraft()) {
                    CustomDialog customDialog = new CustomDialog(mContext);
                    customDialog.setModel(2);
                    customDialog.setTitle("温馨提示");
                    customDialog.setMessage("是否保存到草稿箱？");
                    customDialog.setLeftBtnListener("不保存", new CustomDialog.DialogListener() {
                        @Override
                        public void doClickButton(Button button, CustomDialog dialog) {
                            finish();
                        }
                    });
                    customDialog.setRightBtnListener("保存", new CustomDialog.DialogListener() {
                        @Override
                        public void doClickButton(Button button, CustomDialog dialog) {
                            saveLogList2Cache();
                            finish();
                        }
                    });
                    customDialog.show();
                } else {
                    if (checkDraftChange(list)) {
                        CustomDialog customDialog = new CustomDialog(mContext);
                        customDialog.setModel(2);
                        customDialog.setTitle("温馨提示");
                        customDialog.setMessage("您编辑的内容已经改变，是否保存到草稿箱？");
                        customDialog.setLeftBtnListener("不保存", new CustomDialog.DialogListener() {
                            @Override
                            public void doClickButton(Button button, CustomDialog dialog) {
                                finish();
                            }
                        });
                        customDialog.setRightBtnListener("保存", new CustomDialog.DialogListener() {
                            @Override
                            public void doClickButton(Button button, CustomDialog dialog) {
                                saveLogList2Cache();
                                finish();
                            }
                        });
                        customDialog.show();
                    } else {
                        finish();
                    }
                }
            } else {
                finish();
            }
        }
    }

    /**
     * A stored entry with empty cachecontent counts as no draft.
     */
    private boolean existsDraft() {
        OpenCache openCache = getCacheInput();
        if (openCache != null && !TextUtils.isEmpty(openCache.cachecontent)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true when the row counts differ, when any row's type differs, when text contents
     * differ (null against non-null counts as different) or when both image rows have local paths
     * that differ. For example, a draft [text "a"] against a current [text "ab"] returns true.
     * With no draft or a null list it returns false.
     */
    private boolean checkDraftChange(List<LogBean> datas) {
        boolean change = false;
        OpenCache openCache = getCacheInput();
        if (datas != null && openCache != null && !TextUtils.isEmpty(openCache.cachecontent)) {
            List<LogBean> temps = buildlistFormStr(openCache.cachecontent);
            if (temps != null) {
                if (temps.size() == datas.size()) {
                    for (int i = 0; i < datas.size(); i++) {
                        LogBean cur = datas.get(i);
                        LogBean top = temps.get(i);
                        if (cur.getItemType() != top.getItemType()) {
                            change = true;
                            break;
                        }
                        if (cur.getItemType() == 0) {
                            if (cur.getContent() != null && top.getContent() != null) {
                                if (!cur.getContent().equals(top.getContent())) {
                                    change = true;
                                    break;
                                }
                            } else if (cur.getContent() != null || top.getContent() != null) {
                                change = true;
                                break;
                            }
                        } else if (cur.getItemType() == 134) {
                            if (cur.getLocalPath() != null && top.getLocalPath() != null) {
                                if (!cur.getLocalPath().equals(top.getLocalPath())) {
                                    change = true;
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    change = true;
                }
            }
        }
        return change;
    }

    /**
     * Confirming the overdue dialog dismisses it and continues with postLog on the same list.
     */
    private void showLogOverdueDialog(final List<LogBean> list) {
        DialogManager.buildLogOverdueDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                postLog(list);
            }
        }).show();

    }

    /**
     * Shows the loading view, then commits at once when there are no images or all already have
     * URLs. Otherwise it uploads each image row that lacks a URL but has a compressed file, and
     * commits when the URL count reaches the image count. For example, with three images and one
     * already uploaded, the second successful upload triggers the commit.
     */
    private void postLog(final List<LogBean> list) {
        DialogManager.getInstance().showNetLoadingView(mContext, "正在上传日志...");
        final int imgSum = getImageTypeSize(list);
        if (gson == null) {
            gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        }

        if (imgSum == 0) {//没有图片
            commitLog(list);
        } else if (getRemoteUrlSize(list) == imgSum) {//图片都有url地址
            commitLog(list);
        } else {
            getPresenter().asyncGetOSSclient(new OnOSSInfoListener() {
                @Override
                public void onOSSloadSuccess(TransferManager transferManager, OSSInfoBean ossInfoBean) {
                    DialogManager.getInstance().showNetLoadingView(mContext, "正在上传日志...");
                    for (final LogBean logBean : list) {
                        if (logBean.getItemType() == 134 && TextUtils.isEmpty(logBean.getUrl()) && !TextUtils.isEmpty(logBean.getCompressUrl())) {
                            String fileName = FileUtils.getFileNameFromPath(logBean.getCompressUrl());
                            // The object key is the storage info's object directory followed by
                            // the compressed file's name.
                            COSXMLUploadTask cosxmlUploadTask = transferManager.upload(ossInfoBean.getBucket(), ossInfoBean.getObjectDir() + fileName, logBean.getCompressUrl(), "");
                            cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
                                @Override
                                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                                    // The upload's access URL becomes the row's URL, so a later
                                    // retry skips this row and uploads only those still lacking
                                    // one.
                                    String url = result.accessUrl;
                                    logBean.setUrl(url);
                                    int successSum = getRemoteUrlSize(list);
                                    if (successSum == imgSum) {//都有远程地址完成提交
                                        commitLog(list);
                                    }
                                }

                                @Override
                                public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                                    // A failure hides the loading view and shows a toast; other
                                    // uploads in the same batch keep running and can still set
                                    // their URLs.
                                    DialogManager.getInstance().dismissNetLoadingView();
                                    ToastUtils.show(mContext, "上传失败,请重试");
                                }
                            });

                        }
                    }

                }
            });
        }
    }
}
