/*
 * Singleton wrapper around Fresco that turns strings, resource ids and file paths into URIs and
 * loads them into SimpleDraweeView controls. The display overloads that go through Fresco funnel
 * into the five-argument Uri version, which builds the image request, adds a low-res request and
 * listener, and reuses the view's old controller. A static disableCache flag, set by
 * disableCache() and cleared both by getInstance() and by the next load that reads it, lets one
 * call chain skip the disk and memory caches. The avatar helpers pick placeholder, failure and
 * progress images from a role string and can draw offline users in grey.
 */
package com.renlarel.base;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.text.TextUtils;

import com.renlarel.R;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrecoFactory {

    private FrecoFactory() {
    }

    /**
     * Lazily created in getInstance with double-checked locking.
     */
    private static FrecoFactory instance;

    public static FrecoFactory getInstance() {
        if (instance == null) {
            synchronized (FrecoFactory.class) {
                if (instance == null) {
                    instance = new FrecoFactory();
                }
            }
        }
        // Cleared on every call, so getInstance().disableCache().disPlay(...) affects just that
        // load, and a flag left set by an earlier chain is reset.
        disableCache = false;
        return instance;
    }

    /**
     * 将url地址转化为uri
     */
    public Uri getUriFromStr(String uriString) {
        // Null or empty input becomes an empty Uri, so null never reaches Uri.parse.
        if (TextUtils.isEmpty(uriString)) {
            return Uri.parse("");
        }
        return Uri.parse(uriString);
    }

    public void disPlay(SimpleDraweeView draweeView, int resid) {
        // Wraps the resource id in a URI with Fresco's local resource scheme, using the id's
        // decimal text as the path.
        Uri uri = new Uri.Builder()
                .scheme(UriUtil.LOCAL_RESOURCE_SCHEME) // "res"
                .path(String.valueOf(resid))
                .build();
        disPlay(draweeView, uri);
    }

    public void disPlayfile(SimpleDraweeView draweeView, String url) {
        // String.valueOf turns a null path into the text null instead of throwing.
        Uri uri = new Uri.Builder()
                .scheme(UriUtil.LOCAL_FILE_SCHEME) // "file"
                .path(String.valueOf(url))
                .build();
        disPlay(draweeView, uri);
    }

    public void disPlay(SimpleDraweeView draweeView, String url, ResizeOptions resizeOptions) {
        disPlay(draweeView, getUriFromStr(url), resizeOptions);
    }


    public void disPlay(SimpleDraweeView draweeView, Uri uri, ResizeOptions resizeOptions) {
        disPlay(draweeView, uri, null, resizeOptions, null);
    }

    /**
     * Static, so all callers share it; the five-argument disPlay reads it and clears it.
     */
    private static boolean disableCache;

    /**
     * Returns this so a load can be chained straight after it.
     */
    public FrecoFactory disableCache() {
        disableCache = true;
        return this;
    }

    public void disPlay(SimpleDraweeView draweeView, String urlPath) {
        disPlay(draweeView, getUriFromStr(urlPath), null, null, null);
    }

    public void disPlay(SimpleDraweeView draweeView, Uri uri) {
        disPlay(draweeView, uri, null, null, null);
    }

    public void disPlay(SimpleDraweeView draweeView, String urlPath, String lowresUrlPath) {
        disPlay(draweeView, getUriFromStr(urlPath), lowresUrlPath, null, null);
    }

    public void disPlay(SimpleDraweeView draweeView, String urlPath, String lowresUrlPath, ControllerListener controller) {
        disPlay(draweeView, getUriFromStr(urlPath), lowresUrlPath, null, controller);
    }

    public void disPlay(SimpleDraweeView draweeView, String urlPath, String lowresUrlPath, ResizeOptions resizeOptions, ControllerListener controller) {
        disPlay(draweeView, getUriFromStr(urlPath), lowresUrlPath, resizeOptions, controller);
    }

    public void disPlay(SimpleDraweeView draweeView, Uri uri, String lowResUrl, ResizeOptions resizeOptions, ControllerListener controller) {
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        if (disableCache) {
            requestBuilder.disableDiskCache();
            requestBuilder.disableMemoryCache();
            // Cleared once a single request has used it, so later loads cache again.
            disableCache = false;
        }
        // Network images render progressively; local images use thumbnail previews instead, and
        // only local requests apply resizeOptions, so network loads ignore it.
        if (UriUtil.isNetworkUri(uri)) {
            requestBuilder.setProgressiveRenderingEnabled(true);
        } else {
            requestBuilder.setLocalThumbnailPreviewsEnabled(true);
            requestBuilder.setProgressiveRenderingEnabled(false);
            if (resizeOptions != null) {
                requestBuilder.setResizeOptions(resizeOptions);
            }
        }

        PipelineDraweeControllerBuilder draweeControllerBuilder = Fresco.newDraweeControllerBuilder()
                .setImageRequest(requestBuilder.build())
                .setOldController(draweeView.getController());
        // ImageRequest.fromUri returns null for a null or empty string, so no low-res image is
        // requested when lowResUrl is absent.
        draweeControllerBuilder.setLowResImageRequest(ImageRequest.fromUri(lowResUrl));
        draweeControllerBuilder.setControllerListener(controller);
        draweeView.setController(draweeControllerBuilder.build());
    }

    public void disPlayAvatar(Context context, SimpleDraweeView draweeView, String urlPath, String role, ColorFilter colorFilter) {
        disPlayAvatar(draweeView, getUriFromStr(urlPath), role, colorFilter);
    }

    public void disPlayAvatar(Context context, SimpleDraweeView draweeView, String urlPath, String role) {
        disPlayAvatar(draweeView, getUriFromStr(urlPath), role, null);
    }

    public void disPlayAvatar(SimpleDraweeView draweeView, String urlPath, String role) {
        disPlayAvatar(draweeView, getUriFromStr(urlPath), role, null);
    }

    /**
     * Offline users get the offline placeholder whatever their role, and their loaded photo is
     * drawn in grey.
     */
    public void disPlayLiveAvatar(SimpleDraweeView draweeView, String urlPath, String role, boolean isOnline) {
        int resIdByRole = R.mipmap.offline_head;
        if (isOnline) {
            resIdByRole = getResIdByRole(role);
        }
        GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
        if (hierarchy != null) {
            hierarchy.setPlaceholderImage(resIdByRole, ScalingUtils.ScaleType.CENTER_CROP);
            hierarchy.setFailureImage(resIdByRole, ScalingUtils.ScaleType.CENTER_CROP);
            hierarchy.setProgressBarImage(resIdByRole, ScalingUtils.ScaleType.CENTER_CROP);
            if (isOnline) {
                // Clears the grey filter, so a view that was shown offline before does not stay
                // grey.
                hierarchy.setActualImageColorFilter(null);
            } else {
                ColorMatrix colorMatrix = new ColorMatrix();
                // Saturation 0 removes all colour, giving greyscale.
                colorMatrix.setSaturation(0);
                hierarchy.setActualImageColorFilter(new ColorMatrixColorFilter(colorMatrix));
            }
        }
        // Loads the raw string directly, bypassing getUriFromStr and the request options set in
        // disPlay.
        draweeView.setImageURI(urlPath);
    }

    private void disPlayAvatar(SimpleDraweeView draweeView, Uri uri, String role, ColorFilter colorFilter) {
        int resIdByRole = getResIdByRole(role);
        GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
        if (hierarchy != null) {
            hierarchy.setPlaceholderImage(resIdByRole, ScalingUtils.ScaleType.CENTER_CROP);
            hierarchy.setFailureImage(resIdByRole, ScalingUtils.ScaleType.CENTER_CROP);
            hierarchy.setProgressBarImage(resIdByRole, ScalingUtils.ScaleType.CENTER_CROP);
            // The filter applies to the loaded image only, not to the placeholder; a null filter
            // clears any previous one.
            hierarchy.setActualImageColorFilter(colorFilter);
        }
        draweeView.setImageURI(uri);
    }

    /**
     * Case-sensitive role match with the generic avatar as fallback: a null or empty role returns
     * it at once, STUDENT gives the student icon, the three admin roles share the manager icon,
     * and an unknown role such as GUEST keeps the default.
     */
    public int getResIdByRole(String role) {
        int resid = R.mipmap.ic_avatar;
        if (TextUtils.isEmpty(role)) {
            return resid;
        }

        if (role.equals("STUDENT")) {
            resid = R.mipmap.icon_stu_avatar;

        } else if (role.equals("CLAZZMANAGER")) {
            resid = R.mipmap.icon_me_classteacher;

        } else if (role.equals("PROFESSOR")) {
            resid = R.mipmap.icon_me_expert;
        } else if (role.equals("ORGADMIN") || role.equals("PROJECTADMIN") || role.equals("ADMIN")) {
            resid = R.mipmap.icon_me_manager;
        }
        return resid;
    }

    /**
     * Maps a role to a remote avatar URL through an intermediate code: CLAZZMANAGER 0 and
     * PROFESSOR 1 get their own images, and codes 2 to 4 share the manager image. STUDENT and
     * unknown roles get the default URL, unlike getResIdByRole, where STUDENT has its own icon.
     */
    public String getNetAvatarByRole(String role) {
        // -1 means no role matched, so control falls through to the default URL.
        int resid = -1;
        if (!TextUtils.isEmpty(role)) {
            switch (role) {
                case "PROFESSOR":
                    resid = 1;
                    break;
                case "CLAZZMANAGER":
                    resid = 0;
                    break;
                case "ORGADMIN":
                    resid = 2;
                    break;
                case "PROJECTADMIN":
                    resid = 3;
                    break;
                case "ADMIN":
                    resid = 4;
                    break;
            }

            if (resid == 0) {
                return "https://assets.example/resource/avatar/icon_me_classteacher.png";
            } else if (resid == 1) {
                return "https://assets.example/resource/avatar/icon_me_expert.png";
            } else if (resid == 2 || resid == 3 || resid == 4) {
                return "https://assets.example/resource/avatar/icon_me_manager.png";
            }
        }
        return "https://assets.example/resource/avatar/ic_avatar.png";
    }
}
