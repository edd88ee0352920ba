/*
 * Shows the student's certificates in a vertical list and lets each one be saved to the phone's
 * album. On creation it sets up an adapter with an empty list, shows a loading view and asks
 * MyCertificatePresenter for the list; the presenter answers through updateList. Each row shows
 * the certificate image sized to the screen width and orientation. Its download button asks for
 * storage permission before loadImage fetches the file into a DCIM folder and adds it to the
 * system album.
 */
package com.open.face2facestudent.business.user;

import android.Manifest;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.imagepicker.Utils;
import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.common.view.ninegrid.NineGridView;
import com.renlarel.common.view.ninegrid.preview.NineGridViewClickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.permission.GrantedListener;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.Config;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.ImageUtils;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.SdkCompat;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.downloadutil.DownloadUtils;
import com.renlarel.utils.downloadutil.JsDownloadListener;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.factory.bean.CertficateBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(MyCertificatePresenter.class)
public class MyCertificateActivity extends BaseActivity<MyCertificatePresenter> {

    @BindView(R.id.res_recyclerview)
    RecyclerView mRecyclerView;
    protected OnionRecycleAdapter<CertficateBean> mAdapter;
    /**
     * Usable image width in pixels, set once in initView and shared by all rows.
     */
    private int screenWith;
    /**
     * Image height, recomputed for each row before use so rows do not affect one another.
     */
    private int screenHeigthItem;
    @BindView(R.id.no_data_view)
    LinearLayout noDataView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycertificate);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        initTitle("我的证书");
        screenWith = ScreenUtils.getScreenWidth(mContext);
        // Subtracts a 10 dp margin on each side; for example, a 1080 px screen at density 3 gives
        // 1080 - 30*2 = 1020.
        screenWith = screenWith - ScreenUtils.dip2px(mContext, 10.0f) * 2;

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        List<CertficateBean> list=new ArrayList<>();
        (mAdapter =new OnionRecycleAdapter<CertficateBean>(R.layout.item_mycertificate,list) {
            @Override
            protected void convert(BaseViewHolder helper, final CertficateBean item) {
                // Rows with an empty certificateUrl get an empty image grid and no download action.
                if (!TextUtils.isEmpty(item.certificateUrl)) {
                    NineGridView imageView = (NineGridView) helper.getView(R.id.certificate_ngv);
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setTransUrl(item.certificateUrl);
                    imageInfo.setUrl(item.certificateUrl);
                    imageInfo.matchWidthParent = true;
                    // Shows one image per grid, stretched to the parent width.
                    imageView.setMaxSize(1);
                    // 图片比例
                    if (TextUtils.isEmpty(item.direction)||"HORIZONTAL".equals(item.direction)) {
                        // A landscape or unknown direction uses a 4:3 box; the integer division
                        // happens first, so 1020/4*3 = 255*3 = 765.
                        screenHeigthItem =screenWith/4*3;
                    }else{
                        // Portrait uses height = width / 0.7, truncated: 1020/0.7 ≈ 1457.1 gives
                        // 1457.
                        screenHeigthItem=(int)(screenWith/0.7f);
                    }
                    imageView.setGridSpacing(0);
                    LogUtil.e("screenWith=="+screenWith);
                    imageInfo.setTransWidth(screenWith);
                    imageInfo.setTransHeight(screenHeigthItem);
                    imageInfo.setWidth(screenWith);
                    imageInfo.setHeight(screenHeigthItem);
                    ArrayList<ImageInfo> imageInfos=new ArrayList<>();
                    imageInfos.add(imageInfo);
                    imageView.setAdapter(new NineGridViewClickAdapter(mContext,imageInfos));
                    //下载图片
                    helper.getView(R.id.down_load_tv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // loadImage runs only inside the grant callback, so the download
                            // starts only once storage permission is granted.
                            requestPermission(Config.getPermissionHint(Manifest.permission.READ_EXTERNAL_STORAGE), new GrantedListener<List<String>>() {
                                @Override
                                public void permissionSuccess(List<String> permissionlist) {
                                    loadImage(item.certificateUrl);
                                }}, SdkCompat.getSdCardPermission());
                        }
                    });
                } else {
                    // A recycled row would otherwise keep the previous certificate's image and
                    // download listener.
                    NineGridView imageView = (NineGridView) helper.getView(R.id.certificate_ngv);
                    imageView.setAdapter(new NineGridViewClickAdapter(mContext, new ArrayList<ImageInfo>()));
                    helper.getView(R.id.down_load_tv).setOnClickListener(null);
                }
            }
        }).openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation();
        // The presenter dismisses this loading view on both the success and the error path.
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getMyCertficateList();
    }

    /**
     * Called by the presenter with the server's list. A non-empty list replaces the adapter data;
     * an empty one shows the no-data view with a message asking the student to contact the head
     * teacher.
     */
    public void updateList(List<CertficateBean> list) {
        if(!EmptyUtil.isEmpty(list)) {
            mAdapter.setAllNewData(list);
        }else{
            noDataView.setVisibility(View.VISIBLE);
            tvEmpty.setText("班主任还没发放证书，请联系班主任");
        }
    }

/**
 * Downloads the certificate image into the folder from getFolderPath and, once finished, saves it
 * to the system album. An empty URL or a missing SD card only shows a toast.
 */
private void loadImage(String url){
    if (TextUtils.isEmpty(url)) {
        showToast("证书信息拉取失败，请重试");
        return;
    }
    if (Utils.existSDCard()) {
        final String path = getFolderPath();

        // The file name comes from the _t query parameter when present, otherwise from everything
        // after the last slash: a URL with _t=42 saves as 42.jpg, and one ending in /c/cert.png
        // saves as cert.png.
        String fileId = Uri.parse(url).getQueryParameter("_t");
        String newFileName;
        if (!TextUtils.isEmpty(fileId)) {
            newFileName = fileId + ".jpg";
        } else {
            newFileName = url.substring(url.lastIndexOf("/") + 1, url.length());
        }

        final File areadyFile = new File(path, newFileName);
        DialogManager.getInstance().showNetLoadingView(mContext,"下载中，请稍后...");
        DownloadUtils downloadUtils = new DownloadUtils("https://api.example/", new JsDownloadListener() {
            @Override
            public void onStartDownload() {

            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onFinishDownload(String response) {
                // The loading view shown before the download is dismissed on both finish and fail.
                ImageUtils.saveToSysAlbums(mContext,areadyFile,areadyFile.getName());
                DialogManager.getInstance().dismissNetLoadingView();
            }

            @Override
            public void onFail(String error) {
                ToastUtils.show(mContext, "下载失败，请重新尝试");
                // Deletes a partly written file so that a failed download leaves nothing behind.
                if (areadyFile != null && areadyFile.exists()) {
                    areadyFile.delete();
                }
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });
        downloadUtils.download(url, areadyFile.getAbsolutePath());
    } else {
        showToast("请检查SD卡是否存在！");
    }
}

    //获取保存的路径
    private String getFolderPath(){
        // Builds external storage/DCIM/open, creating the folder if needed; any exception makes
        // the method return null.
        String filePath=null;
        try{
            String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + Environment.DIRECTORY_DCIM + File.separator + "open";

            File fileFolder = new File(folderPath);
            if (!fileFolder.exists()) { // 如果目录不存在，则创建一个目录
                fileFolder.mkdirs();
            }
            filePath =folderPath;
        }catch (Exception ex){
            return null;
        }
        return filePath;
    }
}
