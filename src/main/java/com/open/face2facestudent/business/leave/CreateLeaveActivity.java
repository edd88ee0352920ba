/*
 * Runs the screen for creating a leave request or editing an existing one. The user picks begin
 * and end dates, a half-day time slot, a text reason and up to five images. A LeaveBean passed in
 * under "params1" switches the screen to edit mode and pre-fills it. On submit, the input is
 * checked and images not yet stored remotely are compressed and uploaded to object storage. Once
 * every new image has a URL, the presenter's createLeave is called with the list of removed image
 * ids. The presenter answers through onSucceed or onFailed, and onBack hands the latest bean back
 * to the caller with RESULT_CREATE.
 */
package com.open.face2facestudent.business.leave;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.renlarel.base.ImgPickWithTxtActivity;
import com.renlarel.common.view.imagepicker.bean.ImageItem;
import com.renlarel.common.view.wheelview.DayPickerPopWin;
import com.renlarel.common.view.wheelview.SinglePickerPopWin;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DateUtil;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.FileUtils;
import com.renlarel.utils.ImageCompressUtils;
import com.renlarel.utils.InputNullException;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.ToastUtils;
import com.open.face2facecommon.OnOSSInfoListener;
import com.open.face2facecommon.entity.OSSInfoBean;
import com.open.face2facecommon.factory.leave.LeaveBean;
import com.open.face2facecommon.utils.CommonUtils;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferManager;

import java.util.ArrayList;
import java.util.List;

@Route("createLeaveActivity")
@RequiresPresenter(CreateLeavePresenter.class)
public class CreateLeaveActivity extends ImgPickWithTxtActivity<CreateLeavePresenter> {

    /**
     * Prefix for every log line written by this screen; the trailing space separates it from the
     * message.
     */
    private String TAG = "CreateLeaveActivity ";

    @BindView(R.id.leave_begin_tv)
    TextView mBeginTv;
    @BindView(R.id.leave_end_tv)
    TextView mEndTv;
    @BindView(R.id.leave_space_tv)
    TextView mSpaceTv;

    /**
     * Records which picker was opened last (START_DATE or END_DATE). Both pickers share the same
     * callback, so setStartOrEndDate reads this to know which field to write.
     */
    private int mDateType;
    public static final int START_DATE = 12, END_DATE = 13;
    private DayPickerPopWin mStartDayPickerPopWin, mEndDayPickerPopWin;
    private SinglePickerPopWin mPickerPopWin;
    /**
     * mAtionType is CREATE_ACTION or EDIT_ACTION; mLeaveId and mIsSignInto are only filled in edit
     * mode, and mIsSignInto == 1 sends a successful edit on to the detail screen.
     */
    private int mLeaveId, mAtionType, mIsSignInto;
    private LeaveBean mLeaveBean;

    /**
     * REQUEST_CREATE is the request code for the detail screen opened after success; RESULT_CREATE
     * is the result code this screen always returns to its caller.
     */
    public static final int REQUEST_CREATE = 400;// 创建回复
    public static final int RESULT_CREATE = 401;// 创建回复

    public static final int CREATE_ACTION = 0, EDIT_ACTION = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both the intent bean and maxImgCount are assigned before super.onCreate, so the base
        // class already sees them during its own onCreate.
        getIntentData();
        maxImgCount = 5;
        super.onCreate(savedInstanceState);
        // Binding has to follow super.onCreate: the generated binder looks the views up in the
        // window's decor view and throws if any is missing.
        ButterKnife.bind(this);
        init();
    }

    private void getIntentData() {
        mLeaveBean = (LeaveBean) getIntent().getSerializableExtra("params1");
    }

    private void init() {

        initTitleText(getResources().getString(R.string.apply_leave));
        setTitleRightText("提交", v -> createLeave());
        isGone = false;
        // inputnum is both the base class's input limit and the 200-character maximum that
        // checkEmpty enforces.
        inputnum = 200;
        initDatePicker();
        mAtionType = CREATE_ACTION;
        // A non-null bean means edit mode: keep its id for the update call and pre-fill the form
        // from it.
        if (null != mLeaveBean) {
            mLeaveId = mLeaveBean.getId();
            mAtionType = EDIT_ACTION;
            mIsSignInto = mLeaveBean.getIsSignInto();
            setViewDate(mLeaveBean);
        }
    }

    private void setViewDate(LeaveBean mLeaveBean) {
        mBeginTv.setText(mLeaveBean.getBeginDate());
        mEndTv.setText(mLeaveBean.getEndDate());
        // Sets the slot text from the stored time type first; if the bean also has begin and end
        // times, the block below overrides it.
        mSpaceTv.setText(CommonUtils.getSpace(mLeaveBean.getTimeType()));
        edit_speak_content.setText(mLeaveBean.getContent());
        List<com.renlarel.common.view.ninegrid.ImageInfo> data = mLeaveBean.getPictureList();
        if (data != null && data.size() > 0) {
            // Turns already-saved pictures into picker items so they show in the grid next to any
            // new ones.
            List<ImageItem> images = getPresenter().getAlreadyImgs(data, imagePicker);
            adapter.setImages(images);
        }

        String startTime = mLeaveBean.getBeginTime();
        String endTime = mLeaveBean.getEndTime();

        // Derives the slot from the times, reading a positive compare result as later than noon.
        // An end at or before 12:00 gives morning (08:30–12:00 → am). Otherwise, a begin after
        // 12:00 gives afternoon (13:00–17:00 → pm). Anything else spans the day (09:00–17:00 →
        // day).
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            String CurrentTime = DateUtil.getCurrentDateHHmm();
            int time1 = DateUtil.compareToHHmm(startTime, "12:00");
            int time2 = DateUtil.compareToHHmm(endTime, "12:00");
            if (time2 <= 0) {
                mSpaceTv.setText(getResources().getString(R.string.am));
            } else {
                if (time1 > 0) {
                    mSpaceTv.setText(getResources().getString(R.string.pm));
                } else {
                    mSpaceTv.setText(getResources().getString(R.string.day));
                }
            }

        }
    }


    /**
     * Builds two separate pickers with the same setup: years from the current year to ten years
     * ahead, starting at the current date and time. Both feed setStartOrEndDate, which uses
     * mDateType to choose the field.
     */
    private void initDatePicker() {
        String currentDate = StrUtils.getCurrentDate();
        mStartDayPickerPopWin = new DayPickerPopWin.Builder(this, (year, month, day, date, dateTime) -> setStartOrEndDate(date))
                .textCentre("永久").minYear(Integer.parseInt(StrUtils.getCurrentDelayYear(0))) //最小年份
                .maxYear(Integer.parseInt(StrUtils.getCurrentDelayYear(10))) //最大年份
                .setCurrentValidate(true)
                .initDateTime(StrUtils.getCurrentDateTime())
                .build();
        mStartDayPickerPopWin.setSizeSwith(0);


        mEndDayPickerPopWin = new DayPickerPopWin.Builder(this, (year, month, day, date, dateTime) -> setStartOrEndDate(date))
                .textCentre("永久").minYear(Integer.parseInt(StrUtils.getCurrentDelayYear(0))) //最小年份
                .maxYear(Integer.parseInt(StrUtils.getCurrentDelayYear(10))) //最大年份
                .setCurrentValidate(true)
                .initDateTime(StrUtils.getCurrentDateTime())
                .build();
        mEndDayPickerPopWin.setSizeSwith(0);
    }

    protected void showDatePicker(int dateType) {
        // Stored before the picker opens so the shared selection callback knows which field it is
        // filling.
        mDateType = dateType;
        if (dateType == CreateLeaveActivity.START_DATE) {
            mStartDayPickerPopWin.setCentreBtn("");
            mStartDayPickerPopWin.showPopWin(this);
        } else {
            mEndDayPickerPopWin.setCentreBtn("");
            mEndDayPickerPopWin.showPopWin(this);
        }
    }

    /**
     * Accepts a picked date only if begin stays on or before end, reading a compare result of 1 as
     * "first date is later". A rejected date shows a toast and reopens the same picker, so the
     * field keeps its old value until a valid date is chosen.
     */
    protected void setStartOrEndDate(String date) {
        if (TextUtils.isEmpty(date)) return;
        if (mDateType == START_DATE) {
            int compareDate = StrUtils.compareDate(date, mEndTv.getText().toString());
            if (compareDate == 1) {
                showToast("结束日期必须大于等于开始时间，请重新选择");
                showDatePicker(START_DATE);
                return;
            } else {
                mBeginTv.setText(date);
            }
        } else {
            int compareDate = StrUtils.compareDate(mBeginTv.getText().toString(), date);
            if (compareDate == 1) {
                showToast("结束日期必须大于等于开始时间，请重新选择");
                showDatePicker(END_DATE);
                return;
            } else {
                mEndTv.setText(date);
            }
        }
    }

    private void showSpaceSelectPicker() {
        // The slot picker is built once and reused; its entries come from the presenter, and the
        // chosen label is later mapped back to a type code by getSpaceType.
        if (mPickerPopWin == null) {
            mPickerPopWin = new SinglePickerPopWin.Builder(this, space -> {
                mSpaceTv.setText(space);
            }).dataList(getPresenter().getSpaceList()).build();
        }
        mPickerPopWin.showPopWin(this);
    }


    /**
     * 提交请假
     */
    protected void createLeave() {

        // A failed check in checkEmpty ends up in the catch below, shows its message and stops
        // before any loading dialog appears.
        try {
            checkEmpty();
            String startDate = mBeginTv.getText().toString();
            String endDate = mEndTv.getText().toString();
            String spaceName = mSpaceTv.getText().toString();
            String spaceType = getPresenter().getSpaceType(spaceName);
            String content = edit_speak_content.getText().toString().trim();

            // Server time is a millisecond string. If the chosen start date equals today's date
            // from that time and the device clock says afternoon, only the "PM" slot type may be
            // submitted.
            String curServceTime = TApplication.getInstance().getServceTime();
            LogUtil.i(TAG,  "createLeave servceTime = "+ curServceTime);

            if(DateUtil.getTime42Millions(Long.parseLong(curServceTime)).equals(startDate) && "PM".equals(DateUtil.checkAPM())){
                if(!"PM".equals(spaceType)){
                    ToastUtils.show(this,"当前时间仅支持请下午假，请重新选择时段");
                    return;
                }
            }

            // The loading dialog opened here is closed only by onSucceed, onFailed or an upload
            // failure callback.
            DialogManager.getInstance().showNetLoadingView(mContext, "处理中请稍等...");
            if (imagePicker != null && !imagePicker.getSelectedImages().isEmpty()) {
                List<ImageItem> imageList = imagePicker.getSelectedImages();
                if (null != imageList && !imageList.isEmpty()) {
                    // Images tagged "net" are already stored remotely. Every other image is
                    // compressed now, and the compressed path in compressUrl is what gets
                    // uploaded.
                    int resultSize = 0;//求出已经上传到网络上的图片文件数量
                    for (int i = 0; i < imageList.size(); i++) {
                        ImageItem image = imageList.get(i);
                        if ("net".equals(image.mimeType)) {
                            resultSize++;
                        } else {//上传前先在本地压缩图片
                            String compressUrl = ImageCompressUtils.getScaledImage(mContext, image.path);
                            image.compressUrl = compressUrl;
                            getPresenter().checkImgHeightAndWidth(image);
                        }
                    }
                    // If every selected image is already remote, nothing needs uploading, so the
                    // leave is submitted with a null image list.
                    if (resultSize == imageList.size()) {
                        getPresenter().createLeave(mAtionType, mLeaveId, startDate, endDate, spaceType, content, null, getDeleteImgId());//不需要上传图片
                        return;
                    }
                }

                // Fetches an upload client and target bucket/directory for this business type,
                // then uploads only the local images collected below.
                getPresenter().asyncGetOSSTokenclient("USER_ASK_FOR_LEAVE", new OnOSSInfoListener() {
                    @Override
                    public void onOSSloadSuccess(TransferManager transferManagerClient, OSSInfoBean ossInfoBean) {
                        ArrayList<ImageItem> remoteImgUrlList = new ArrayList<>(maxImgCount);
                        for (ImageItem item : imageList) {
                            if (!"net".equals(item.mimeType)) {
                                remoteImgUrlList.add(item);
                            }
                        }
                        for (ImageItem item : remoteImgUrlList) {
                            if (!"net".equals(item.mimeType)) {
                                String compressImgPath = item.compressUrl;
                                String fileName = FileUtils.getFileNameFromPath(compressImgPath);
                                // The object key is the directory from the token response plus the
                                // compressed file's name.
                                String key = ossInfoBean.getObjectDir() + fileName;

                                COSXMLUploadTask cosxmlUploadTask = transferManagerClient.upload(ossInfoBean.getBucket(), key, compressImgPath, "");
                                cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
                                    @Override
                                    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                                        String url = result.accessUrl;
                                        item.url = url;
                                        item.type = "USER_ASK_FOR_LEAVE";
                                        ImageCompressUtils.setTransScale("USER_ASK_FOR_LEAVE", item);
                                        //文件上传成功
                                        int resultSize = getPresenter().getRemoteUrlSize(remoteImgUrlList);
                                        if (resultSize == remoteImgUrlList.size()) {
                                            getPresenter().createLeave(mAtionType, mLeaveId, startDate, endDate, spaceType, content, remoteImgUrlList, getDeleteImgId());
                                        }
                                    }

                                    @Override
                                    public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                                        DialogManager.getInstance().dismissNetLoadingView();//关闭对话框
                                        ToastUtils.show(CreateLeaveActivity.this, "上传凭证失败，请重试");
                                    }
                                });
                            }
                        }
                    }
                });
            } else {//没有图片的情况下调用
                // No images are selected, so the leave goes straight to the presenter with a null
                // image list.
                getPresenter().createLeave(mAtionType, mLeaveId, startDate, endDate, spaceType, content, null, getDeleteImgId());
            }
        } catch (InputNullException e) {
            e.printStackTrace();
            showToast(e.getMessage());
        }

    }

    /**
     * 收集删除图片
     */
    private List<String> getDeleteImgId() {
        // Builds the ids of previously saved images the user has removed. It starts from every id
        // the presenter knows and drops each one still selected as a "net" image with a matching
        // name. For example, ids [a, b, c] with a and c still selected gives [b].
        List<String> dataList = new ArrayList<>();
        ArrayList<ImageItem> imageItems = imagePicker.getSelectedImages();
        // With no selection list, an empty list is returned and no deletions are sent.
        if (imageItems == null) return dataList;

        List<String> netImageIds = getPresenter().getNetImageIds();
        dataList.addAll(netImageIds);
        for (int i = 0; i < imageItems.size(); i++) {
            if (imageItems.size() > 0 && "net".equals(imageItems.get(i).mimeType)) {
                for (int j = 0; j < netImageIds.size(); j++) {
                    if (netImageIds.get(j).equals(imageItems.get(i).name)) {
                        dataList.remove(netImageIds.get(j));
                    }
                }
            }

        }
        return dataList;
    }

    protected void checkEmpty() throws InputNullException {
        StrUtils.checkEditString(mBeginTv, "请选择开始日期");
        StrUtils.checkEditString(mEndTv, "请选择结束日期");
        StrUtils.checkEditString(edit_speak_content, "请输入请假说明");
        // Only the trimmed text counts toward the limit; for example, 201 visible characters fail
        // the 200-character check.
        boolean result = edit_speak_content.getText().toString().trim().length() <= inputnum;
        StrUtils.checkString(result, "内容不能超过" + inputnum + "字");
    }

    /**
     * Closes the dialog, clears the text and keeps the returned bean so onBack can pass it on. A
     * new leave, or an edit with mIsSignInto == 1, opens the detail screen for a result; any other
     * edit returns to the caller at once.
     */
    public void onSucceed(LeaveBean leaveBean) {
        LogUtil.i(TAG, "onSucceed");
        DialogManager.getInstance().dismissNetLoadingView();
        edit_speak_content.setText("");
        mLeaveBean = leaveBean;
        Toast.makeText(CreateLeaveActivity.this, "申请提交成功", Toast.LENGTH_SHORT).show();
        if (mAtionType == 0 || mIsSignInto == 1) {//0创建，1编辑
            Intent intent = new Intent(this, LeaveDetailStuActivity.class);
            intent.putExtra("params1", leaveBean);
            intent.putExtra("params2", leaveBean.getIdentification());
            startActivityForResult(intent,REQUEST_CREATE);
        } else {
            onBack();
        }
    }

    /**
     * Presenter failure path: close the loading dialog and show the server's message; the form
     * keeps its input so the user can resubmit.
     */
    public void onFailed(String msg) {
        LogUtil.i(TAG, "onFailed msg = " + msg);
        DialogManager.getInstance().dismissNetLoadingView();
        Toast.makeText(CreateLeaveActivity.this, msg, Toast.LENGTH_SHORT).show();
    }


    @Override
    protected int getCotentViewId() {
        return R.layout.activity_create_leave;
    }

    @OnClick({R.id.leave_start_layout, R.id.leave_end_layout, R.id.leave_space_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leave_start_layout://开始日期选择
                showDatePicker(START_DATE);
                break;
            case R.id.leave_end_layout://结束日期选择
                showDatePicker(END_DATE);
                break;
            case R.id.leave_space_layout://上下午选择
                showSpaceSelectPicker();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i(TAG, "onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        // The detail screen answering with 301 closes this screen too. Its updated bean, if one is
        // sent back, replaces the stored one first.
        if (requestCode == REQUEST_CREATE && resultCode == 301) {
            if (null != data) {
                LeaveBean leaveBean = (LeaveBean) data.getSerializableExtra("params1");
                if (null != leaveBean) {
                    mLeaveBean = leaveBean;
                }
            }
            onBack();
        }
    }

    /**
     * Returns RESULT_CREATE with the most recent bean under "params1" when there is one: from the
     * intent, from onSucceed, or from the detail screen.
     */
    public void onBack() {
        if (mLeaveBean != null) {
            Intent intent = new Intent();
            intent.putExtra("params1", mLeaveBean);
            setResult(RESULT_CREATE, intent);
        } else {
            setResult(RESULT_CREATE);
        }
        finish();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
	}
}
