/*
 * Builds a combined avatar for a chat group from up to five member images and caches it as a PNG
 * on disk. The public method looks up the group's database row and picks the cache file. The file
 * name has the form id*count.png, so a later call can tell whether the group now has more images
 * than the cached picture and must rebuild it. The private method either decodes the existing file
 * or fetches the images off the main thread, joins them, writes the file and shows the result. A
 * per-view map keeps a late result from overwriting a view that has since been bound to another
 * group.
 */
package com.open.face2facestudent.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.renlarel.common.view.circularavatar.JoinBitmaps;
import com.renlarel.factory.cache.ChatGroup;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.factory.imp.AvatarAble;
import com.renlarel.utils.ImageUtils;
import com.renlarel.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GroupAvatarHelper2 {

    private static final File cacheDir = StorageUtils.getOwnCacheDirectory(TApplication.getInstance(), "ONION");
    /**
     * Side of the square joined avatar: 45dp turned into pixels for the current screen.
     */
    private static final int avatarSize = ScreenUtils.dip2px(TApplication.getInstance(), 45);
    /**
     * Maps an ImageView's hash code to the avatar id it was last asked to show. It is written
     * before any work starts and read when an async build ends.
     */
    private final Map<Integer, String> cacheKeysForImageAwares = Collections.synchronizedMap(new HashMap<Integer, String>());
    private List<Bitmap> bitmaps = new ArrayList<>();

    public void loadImage(String url) {
        ImageLoader.getInstance().loadImage(url, imageLoadingListener);
    }

    ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    };


    public void loadGroupAvatar(final AvatarAble avatarAble, final ImageView imageView) {

        // Nothing is drawn for a group with no images; the view keeps whatever it showed before.
        if (avatarAble.getImageList().size() < 1) {
            return;
        }
        // Capped at five, for example eight URLs give 5 and three URLs give 3. This count becomes
        // part of the cache file name.
        int num = avatarAble.getImageList().size() > 5 ? 5 : avatarAble.getImageList().size();
        // The cache path lives on the group's row for the current class, so a group with no row
        // gets no avatar.
        ChatGroup chatGroup = DBManager.selectChatGroup(avatarAble.getAvatarId(),
                TApplication.getInstance().clazzId);
        if (chatGroup == null) return;
        if (TextUtils.isEmpty(chatGroup.avatarpath)) {//如果未曾缓存

            File cacheFile = new File(cacheDir,
                    avatarAble.getAvatarId() + "*" + num + ".png");
            chatGroup.avatarpath = cacheFile.getAbsolutePath();
            loadGroupAvatar(avatarAble, imageView, cacheFile);
            chatGroup.save();
        } else {//已经缓存，那便对比图片是否有更新，比如原本没加群只有1个头像，后来加入群，那此时便要更新头像
            // This relies on the stored path having the id*count.png form. For example,
            // ".../g1*3.png" yields 3, the text between the last '*' and the last ".png".
            int cachenum = Integer.parseInt(chatGroup.avatarpath.substring(
                    chatGroup.avatarpath.lastIndexOf("*") + 1, chatGroup.avatarpath.lastIndexOf(".png")));
            // For example, if the group is cached at 3 and now has 5 images, 3 < 5, so a new file
            // "id*5.png" is built and its path saved. A count that drops is not rebuilt.
            if (cachenum < num) {//当缓存图片的多头像较少时便去更新头像
                File cacheFile = new File(cacheDir,
                        avatarAble.getAvatarId() + "*" + num + ".png");
                chatGroup.avatarpath = cacheFile.getAbsolutePath();
                loadGroupAvatar(avatarAble, imageView, cacheFile);
                // The path is saved right after the async build is started, so the row can point
                // at a file that is still being written or whose write failed. In that case the
                // next call rebuilds it.
                chatGroup.save();
            } else {
                // avatarpath 已是绝对路径
                File cacheFile = new File(chatGroup.avatarpath);
                loadGroupAvatar(avatarAble, imageView, cacheFile);
            }
        }

    }


    /**
     * 加载多用户头像
     *
     * @param avatarAble
     * @param imageView
     * @param cacheFile
     */
    private void loadGroupAvatar(final AvatarAble avatarAble, final ImageView imageView,
                                 final File cacheFile) {
        // Recording the key before the early return means any pending build for an earlier group
        // on this same view will skip setting its bitmap.
        cacheKeysForImageAwares.put(imageView.hashCode(), avatarAble.getAvatarId());
        if (cacheFile.exists()) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(cacheFile.getAbsolutePath()));
            return;
        }
        // Each build collects into its own list, so two builds running at the same time do not mix
        // images.
        final List<Bitmap> bitmaps = new ArrayList<>();

        Observable.from(avatarAble.getImageList())
                .flatMap(new Func1<String, Observable<Bitmap>>() {
                    @Override
                    public Observable<Bitmap> call(String s) {
                        // Once more than five bitmaps are collected, further URLs emit null
                        // instead of being fetched, and the filter below drops them.
                        if (bitmaps.size() > 5) {
                            return Observable.just(null);
                        }
                        // Each URL is turned into a bitmap on the io scheduler. Items that fail to
                        // load come back as null and are filtered out.
                        return Observable.just(ImageUtils.GetLocalOrNetBitmap(s));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<Bitmap, Boolean>() {
                    @Override
                    public Boolean call(Bitmap bitmap) {
                        return null != bitmap;
                    }

                }).take(5).doOnCompleted(new Action0() {
            @Override
            public void call() {
                // Joining and the PNG write run on the main thread, because observeOn moved
                // delivery there.
                final Bitmap bitmap = JoinBitmaps.createBitmap(avatarSize, avatarSize, bitmaps);
                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(cacheFile);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.close();
                    outputStream = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (Exception closeException) {
                            closeException.printStackTrace();
                        }
                    }
                    // A failed write removes the partial file, so the next call will not decode a
                    // broken image and will rebuild instead.
                    cacheFile.delete();
                }
                // The bitmap is shown only if this view still maps to the same avatar id. A view
                // that was reused for another group keeps its newer image.
                if (avatarAble.getAvatarId().equals(cacheKeysForImageAwares.get(imageView.hashCode()))) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }).subscribe(new Action1<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                bitmaps.add(bitmap);
            }
        });


    }


}
