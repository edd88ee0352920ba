/*
 * Builds a composite group avatar from up to five member images, caches it as a PNG under the
 * app's "ONION" cache directory and shows it in an ImageView. loadGroupAvatar picks the cache file
 * and records its path on the group. The private overload shows an existing file at once, or else
 * falls back to loadAndShow. loadAndShow fetches the images on an IO thread, joins them on the
 * main thread and writes the file. The static map from view hash to avatar id links the call that
 * starts a load with the callback that finishes it.
 */
package com.renlarel.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.renlarel.R;
import com.renlarel.base.BaseApplication;
import com.renlarel.common.view.circularavatar.JoinBitmaps;
import com.renlarel.factory.cache.ChatGroup;
import com.renlarel.factory.imp.AvatarAble;
import com.renlarel.utils.ImageUtils;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GroupAvatarHelper {
    /**
     * Holds the avatar id that each ImageView was last asked to show, so a finished background
     * load sets its bitmap only if the view still wants that group.
     */
    private static final Map<Integer, String> cacheKeysForImageAwares = Collections.synchronizedMap(new HashMap<Integer, String>());
    public static final String TAG=".open";
    public static final File cacheDir = StorageUtils.getOwnCacheDirectory(BaseApplication.getInstance(), "ONION");
    /**
     * Side length in pixels of the joined bitmap, converted from 45dp.
     */
    private static final int avatarSize = ScreenUtils.dip2px(BaseApplication.getInstance(), 45);
    private static   Bitmap defbitmap1 = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(),
            R.mipmap.face1);
    private static  Bitmap defbitmap2 = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(),
            R.mipmap.face2);
    private static  Bitmap defbitmap3 = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(),
            R.mipmap.face3);
    private static  Bitmap defbitmap4 = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(),
            R.mipmap.face4);
    private static  Bitmap defbitmap5 = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(),
            R.mipmap.face5);
    /**
     * Fallback faces: loadAndShow picks one at random with nextInt(5) for each image that is null,
     * so this array must keep five entries.
     */
    private static Bitmap[] defbitmaps=new Bitmap[]{defbitmap1,defbitmap2,defbitmap3,defbitmap4,defbitmap5};
    private static Random random=new Random();
    public static void loadGroupAvatar(ChatGroup group, ImageView imageView) {
        int size = group.getImageList().size();
        if (size < 1)
            return;
        // Capped at five because loadAndShow takes at most five images.
        size=size>5?5:size;
        File file;
        if(TextUtils.isEmpty(group.avatarpath)){
            // The cache name encodes the image count; for example, id g7 with 3 images gives
            // g7*3.open.
            file=new File(cacheDir,group.getAvatarId()+"*"+size+TAG);
            group.avatarpath=file.getAbsolutePath();
            loadGroupAvatar(group,imageView, file);
        }else {
            // Reads the count back from between the last * and the last .open; for .../g7*3.open
            // this is 3, and if the group now has 5 images the file is rebuilt under g7*5.open.
            int thissize=Integer.parseInt(group.avatarpath.substring(group.avatarpath.lastIndexOf("*")+1,group.avatarpath.lastIndexOf(TAG)));
            if(thissize<size){
                file=new File(cacheDir,group.getAvatarId()+"*"+size+TAG);
                group.avatarpath=file.getAbsolutePath();
                loadGroupAvatar(group,imageView, file);
            }else{
                file=new File(group.avatarpath);
                loadGroupAvatar(group,imageView, file);
            }
        }
        // Persists the new avatarpath right away, although the asynchronous load may write the
        // file itself later.
        group.save();
    }
    /**
     * Always rebuilds the composite without showing it, even when a file with that name already
     * exists.
     */
    public static void loadGroupAvatarForce(ChatGroup group) {
        int size = group.getImageList().size();
        if (size < 1)
            return;
        size=size>5?5:size;
        File file=new File(cacheDir,group.getAvatarId()+"*"+size+TAG);
        loadAndShow(group,null, file);
        group.avatarpath=file.getAbsolutePath();
        group.save();
    }

    private static void loadGroupAvatar(final AvatarAble chatGroup, ImageView imageView, File file) {
        if (file.exists()) {
            if(imageView!=null) {
                cacheKeysForImageAwares.put(imageView.hashCode(), chatGroup.getAvatarId());
                imageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
            }
        } else {
            //没有拼头像,去各自的头像文件夹取
            if(imageView!=null)
            cacheKeysForImageAwares.put(imageView.hashCode(), chatGroup.getAvatarId());   //使用ImageView的hashCode是因为ListView重用机制，此处应该放入Key
            loadAndShow(chatGroup,imageView, file);
        }
    }

    private static void loadAndShow(final AvatarAble avatarable, final ImageView imageView, final File file) {
        final List<Bitmap> bitmaps = new ArrayList<>();

        Observable.from(avatarable.getImageList()).flatMap(new Func1<String, Observable<Bitmap>>() {
            @Override
            public Observable<Bitmap> call(String path) {
                if (path == null) {
                    return Observable.just(null);
                } else {
                    return Observable.just(ImageUtils.GetLocalOrNetBitmap(path));
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Bitmap, Observable<Bitmap>>() {
                    @Override
                    public Observable<Bitmap> call(Bitmap s) {
                        if (s != null) {
                            return Observable.just(s);
                        } else {
                            // Runs on the main thread after observeOn and replaces each null image
                            // with a random default face.
                            return Observable.just(defbitmaps[random.nextInt(5)]);
                        }
                    }
                }).take(5).doOnCompleted(new Action0() {
            @Override
            public void call() {
                Bitmap grpBitmap = JoinBitmaps.createBitmap(avatarSize, avatarSize, bitmaps);
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    grpBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(imageView!=null)
                if (avatarable.getAvatarId().equals(cacheKeysForImageAwares.get(imageView.hashCode()))) {
                    imageView.setImageBitmap(grpBitmap);
                }

            }
        }).subscribe(new Action1<Bitmap>() {
            @Override
            public void call(Bitmap s) {
                bitmaps.add(s);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });

    }

}
