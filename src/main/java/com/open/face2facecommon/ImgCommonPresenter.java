/*
 * Fetches temporary storage credentials from the server and turns them into a Tencent COS
 * TransferManager that is handed to a one-shot listener, and also builds upload and delete
 * requests and inspects picked images. Each asyncGet method stores the listener, signs its
 * parameters into the shared formBody field, then starts one of three requests registered in
 * onCreate. The request factories read formBody, so it must be set before start is called. Every
 * success callback stores the response in ossConfigBean, builds a TransferManager from its
 * credentials and region, calls the listener and clears it. Only one listener is held, so a second
 * call before the first response replaces the first listener.
 */
package com.open.face2facecommon;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.common.view.imagepicker.bean.ImageItem;
import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.entity.OSSInfoBean;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;

import easeui.model.MySessionCredentialProvider;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class ImgCommonPresenter<V> extends CommonPresenter<V> {

    /**
     * 获取OSS上传的相关信息
     */
    private final  int REQUEST_OSS_INFO = 1011;
    private final  int REQUEST_OSS_TOKEN_INFO = 1012;
    private final  int REQUEST_VIDEO_OSS_TOKEN_INFO = 1013;
    /**
     * Shared by all three request factories; each asyncGet method overwrites it just before
     * starting its request.
     */
    private FormBody formBody;
    private OnOSSInfoListener onOSSInfoListener;

    /**
     * Holds the latest credentials response from whichever of the three requests succeeded last;
     * null until one succeeds.
     */
    private OSSInfoBean ossConfigBean;
    public OSSInfoBean getOssConfigBean() {
        return ossConfigBean;
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(30 * 1000); // 连接超时
        conf.setSocketTimeout(30 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.disableLog();
        // The factory builds the request from formBody when it is invoked, so it sends whatever
        // the most recent asyncGet call stored there.
        restartableFirst(REQUEST_OSS_INFO, new Func0<Observable<OpenResponse<OSSInfoBean>>>() {
            @Override
            public Observable<OpenResponse<OSSInfoBean>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getOssInfo(formBody);
            }
        }, new NetCallBack<V, OSSInfoBean>() {
            @Override
            public void callBack(V view, OSSInfoBean response) {
                ossConfigBean = response;
                // The view is cast to Context, so V must be a Context or this throws
                // ClassCastException; the expiration is converted by getLongTime into the long
                // expiry the credential provider takes.
                TransferManager transferManager = getTencentTransferManager((Context)view,ossConfigBean.getAccessKeyId(),
                        ossConfigBean.getAccessKeySecret(),ossConfigBean.getSecurityToken(),
                        ossConfigBean.getLongTime(ossConfigBean.getExpiration()),ossConfigBean.getRegion());
                // The listener is cleared after one call, so each asyncGet call yields at most one
                // callback; a later response with no new listener only updates ossConfigBean.
                if(onOSSInfoListener!=null){
                    onOSSInfoListener.onOSSloadSuccess(transferManager,response);
                    onOSSInfoListener = null;
                }
            }
        }, new BaseToastNetError<V>(){
            @Override
            public void call(V view, Throwable throwable) {
                super.call(view, throwable);
            }
        });

        // Same handling as the request above, but for the picture-token endpoint shared by both
        // picture-token methods.
        restartableFirst(REQUEST_OSS_TOKEN_INFO, new Func0<Observable<OpenResponse<OSSInfoBean>>>() {
            @Override
            public Observable<OpenResponse<OSSInfoBean>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getOssTokenInfo(formBody);
            }
        }, new NetCallBack<V, OSSInfoBean>() {
            @Override
            public void callBack(V view, OSSInfoBean response) {
                ossConfigBean = response;
                TransferManager transferManager = getTencentTransferManager((Context)view,ossConfigBean.getAccessKeyId(),
                        ossConfigBean.getAccessKeySecret(),ossConfigBean.getSecurityToken(),
                        ossConfigBean.getLongTime(ossConfigBean.getExpiration()),ossConfigBean.getRegion());
                if(onOSSInfoListener!=null){
                    onOSSInfoListener.onOSSloadSuccess(transferManager,response);
                    onOSSInfoListener = null;
                }
            }
        }, new BaseToastNetError<V>(){
            @Override
            public void call(V view, Throwable throwable) {
                super.call(view, throwable);
            }
        });


        // Same handling again, for the video-token endpoint used by asyncGetVideoOSSToken.
        restartableFirst(REQUEST_VIDEO_OSS_TOKEN_INFO, new Func0<Observable<OpenResponse<OSSInfoBean>>>() {
            @Override
            public Observable<OpenResponse<OSSInfoBean>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getOssTokenByVideo(formBody);
            }
        }, new NetCallBack<V, OSSInfoBean>() {
            @Override
            public void callBack(V view, OSSInfoBean response) {
                ossConfigBean = response;
                TransferManager transferManager = getTencentTransferManager((Context)view,ossConfigBean.getAccessKeyId(),
                        ossConfigBean.getAccessKeySecret(),ossConfigBean.getSecurityToken(),
                        ossConfigBean.getLongTime(ossConfigBean.getExpiration()),ossConfigBean.getRegion());
                if(onOSSInfoListener!=null){
                    onOSSInfoListener.onOSSloadSuccess(transferManager,response);
                    onOSSInfoListener = null;
                }
            }
        }, new BaseToastNetError<V>(){
            @Override
            public void call(V view, Throwable throwable) {
                super.call(view, throwable);
            }
        });
    }

    public void asyncGetOSSclient(OnOSSInfoListener onOSSInfoListener){
        this.onOSSInfoListener = onOSSInfoListener;
        HashMap<String,String> params = new HashMap<>();
        // Signs an empty parameter map.
        formBody  = signForm(params);
        start(REQUEST_OSS_INFO);
    }


    public void asyncGetOSSTokenclient(String pictureType,OnOSSInfoListener onOSSInfoListener){
        // Passes a null activityId, so no activityId parameter is sent.
        asyncGetOSSTokenclient(pictureType,null,onOSSInfoListener);
    }

    /**
     * 获取视频上传的token
     * @param videoType
     * @param onOSSInfoListener
     */
    public  void asyncGetVideoOSSToken(String videoType,OnOSSInfoListener onOSSInfoListener){
        this.onOSSInfoListener = onOSSInfoListener;
        HashMap<String,String> params = new HashMap<>();
        params.put("videoType",videoType);
        formBody  = signForm(params);
        start(REQUEST_VIDEO_OSS_TOKEN_INFO);
    }


    /**
     * 获取新的token
     * @param pictureType
     * @param activityId
     */
    public void asyncGetOSSTokenclient(String pictureType,String activityId,OnOSSInfoListener onOSSInfoListener){
        this.onOSSInfoListener = onOSSInfoListener;
        HashMap<String,String> params = new HashMap<>();
        params.put("pictureType",pictureType);
        // Null and empty activityId are treated alike and left out of the form.
        if(!TextUtils.isEmpty(activityId)){
            params.put("activityId",activityId);
        }
        formBody  = signForm(params);
        start(REQUEST_OSS_TOKEN_INFO);
    }

    /**
     * 按来源获取图片上传的token
     * @param sourceId
     * @param pictureType
     * @param onOSSInfoListener
     */
    public  void asyncGetPictureOSSToken(String sourceId,String pictureType,OnOSSInfoListener onOSSInfoListener){
        // Shares REQUEST_OSS_TOKEN_INFO with asyncGetOSSTokenclient and differs only in sending
        // sourceId instead of activityId.
        this.onOSSInfoListener = onOSSInfoListener;
        HashMap<String,String> params = new HashMap<>();
        params.put("sourceId",sourceId);
        params.put("pictureType",pictureType);
        formBody  = signForm(params);
        start(REQUEST_OSS_TOKEN_INFO);
    }

    /**
     * 构造上传请求
     * @param ossInfo
     * @param picName
     * @return
     */
    public PutObjectRequest buildUploadRequest(OSSInfoBean ossInfo,  String picName) {
        // picName is passed as the file path, and the null fileName makes the object name a random
        // UUID.
        return buildUploadRequest(ossInfo,picName,null);
    }

    public PutObjectRequest buildUploadRequest(OSSInfoBean ossInfo, String filePath, String fileName) {
        // A null credentials bean gives a null request rather than an exception.
        if (ossInfo == null) return null;
        String picSuffix = ".jpg";
        if(filePath !=null){
            File file = new File(filePath);
            String picName =  file.getName();
            // Takes the suffix from the last dot, so "a.b.jpeg" gives ".jpeg"; a name without a
            // dot, or a null path, keeps ".jpg".
            picSuffix = picName.lastIndexOf(".") != -1 ? picName.substring(picName.lastIndexOf(".")) : ".jpg";
        }
        String fileId = fileName==null?UUID.randomUUID().toString():fileName;
        // Example: filePath "/sdcard/photo.png" and fileName null give the key objectDir + a
        // random UUID + ".png" in the bucket from ossInfo.
        PutObjectRequest put = new PutObjectRequest(ossInfo.getBucket(),ossInfo.getObjectDir() + fileId + picSuffix, filePath);
        return put;
    }


    /**
     * 根据文件URL得到ObjectKey，构造删除请求
     * @param imageUrl
     * @return
     */
    public  DeleteObjectRequest buildDeleteRequest(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl))
            return null;

        // Both the object key and the bucket are parsed from the URL itself, not from
        // ossConfigBean.
        String fileSelectKey = getFileSelectKey(imageUrl);
        String bucket = getBucketName(imageUrl);
        return new DeleteObjectRequest(bucket, fileSelectKey);
    }

    /**
     * 根据文件URL得到ObjectKey
     * @param imageUrl
     * @return
     */
    private String getFileSelectKey(String imageUrl){
        String fileSelectKey="";
        if(!TextUtils.isEmpty(imageUrl)){
            if(imageUrl.indexOf("?")>0){
                fileSelectKey = imageUrl.substring(imageUrl.indexOf("/",10)+1,imageUrl.indexOf("?"));
            }else{
                fileSelectKey = imageUrl.substring(imageUrl.indexOf("/",10)+1);
            }
        }
        try {
            // Percent-decodes the key, so "a%20b.jpg" becomes "a b.jpg"; URLDecoder also turns "+"
            // into a space.
            fileSelectKey = URLDecoder.decode(fileSelectKey, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return fileSelectKey;
    }

    private String getBucketName(String imageUrl) {
        String bucketName = "";
        if(!TextUtils.isEmpty(imageUrl)){
            Uri uri = Uri.parse(imageUrl);
            String host = uri.getHost();
            if(!TextUtils.isEmpty(host)){
                // The bucket is the host up to its first dot, so "bkt.example.com" gives "bkt"; a
                // host with no dot makes substring throw StringIndexOutOfBoundsException.
                bucketName = host.substring(0,host.indexOf("."));
            }
        }
        return bucketName;
    }


    /**
     * Counts items with a non-empty type field, a different test from the mimeType "net" check
     * used by the helpers below.
     */
    public  int getRemoteUrlSize(ArrayList<ImageItem> selectImages){
        int remoteSize = 0;
        if(selectImages!=null){
            for(ImageItem imageItem:selectImages){
                if(!TextUtils.isEmpty(imageItem.type)){
                    remoteSize++;
                }
            }
        }
        return remoteSize;
    }

    /**
     * Returns true at the first item whose mimeType is not "net"; a null mimeType counts as local
     * because equals is called on the literal.
     */
    public  boolean isHaveLocalPic(ArrayList<ImageItem> selectImages){
        boolean haveLocalPic = false;
        if(selectImages!=null){
            for(ImageItem imageItem:selectImages){
                if(!"net" .equals(imageItem.mimeType)){
                    haveLocalPic = true;
                    break;
                }
            }
        }
        return haveLocalPic;
    }


    /**
     * Uses the same "not net" rule as isHaveLocalPic, but counts every match instead of stopping
     * at the first.
     */
    public  int getHaveLocalSize(ArrayList<ImageItem> selectImages){
        int localSize = 0;
        if(selectImages!=null){
            for(ImageItem imageItem:selectImages){
                if(!"net".equals(imageItem.mimeType)){
                    localSize++;
                }
            }
        }
        return localSize;
    }

    /**
     * Returns null for a null input and an empty list when every item is "net".
     */
    public  ArrayList<ImageItem> getLocalList(ArrayList<ImageItem> selectImages){
        ArrayList<ImageItem> localList = null;
        if(selectImages!=null){
            localList = new ArrayList<>();
            for(ImageItem imageItem:selectImages){
                if(!"net".equals(imageItem.mimeType)){
                    localList.add(imageItem);
                }
            }
        }
        return localList;
    }


    /**
     * 检测图片长宽
     */
    public void checkImgHeightAndWidth(ImageItem imageItem){
        // Decodes only when a compressed file exists and a dimension is still 0; values already
        // set are kept.
        if(!TextUtils.isEmpty(imageItem.compressUrl) &&(imageItem.height==0 || imageItem.width==0) ){
            //重新获取高宽
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decoding reads the image header without allocating pixels; if the file
            // cannot be decoded, Android reports -1 for both sizes.
            options.inJustDecodeBounds = true;//只取宽高
            BitmapFactory.decodeFile(imageItem.compressUrl, options);
            imageItem.height = options.outHeight;
            imageItem.width = options.outWidth;
        }
    }

    /**
     * 检测图片长宽
     * @param path
     * @param mImageSize
     */
    public void loadImageInfo(final String path, final int[] mImageSize) {
        // mImageSize must have at least two slots; index 0 receives the width and index 1 the
        // height.
        BitmapFactory.Options options = new BitmapFactory.Options();//只加载bitmap边界
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        mImageSize[0] = width;
        mImageSize[1] = height;
    }


    /**
     * 得到腾讯CosService
     * @param context
     */
    public TransferManager getTencentTransferManager(Context context, String tmpSecretId, String tmpSecretKey, String sessionToken, long expiredTime, String region){
        // Wraps the temporary key, secret, session token and expiry from the server response.
        MySessionCredentialProvider credentialProvider = new MySessionCredentialProvider(
                tmpSecretId,tmpSecretKey,sessionToken,expiredTime);

        //默认北京
        if(TextUtils.isEmpty(region)){
            // A null or empty region falls back to "ap-beijing".
            region = "ap-beijing";
        }
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion(region)
                .isHttps(true) // 使用 HTTPS 请求
                .builder();
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        CosXmlService cosXmlService = new CosXmlService(context, serviceConfig,credentialProvider);
        // A new service and TransferManager are built on every call; nothing is cached in this
        // presenter.
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);
        return  transferManager;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the listener keeps a response that arrives after destruction from calling back
        // into it.
        onOSSInfoListener = null;
    }
}
