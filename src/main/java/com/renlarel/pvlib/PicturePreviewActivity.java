package com.renlarel.pvlib;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.renlarel.common.view.frescophotowall.wall.photodraweeview.PhotoDraweeView;

import java.io.File;

/**
 * Shows the picture given as "url"; a video is handed to {@link PictureVideoPlayActivity}.
 */
public class PicturePreviewActivity extends PictureBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        if (url != null && url.toLowerCase().matches(".*\\.(mp4|3gp|mov|mkv|webm)$")) {
            startActivity(new Intent(this, PictureVideoPlayActivity.class).putExtra("video_path", url));
            finish();
            return;
        }
        PhotoDraweeView view = new PhotoDraweeView(this);
        view.setBackgroundColor(0xFF000000);
        if (url != null) view.setImageURI(url.contains("://") ? Uri.parse(url) : Uri.fromFile(new File(url)));
        view.setOnPhotoTapListener((v, x, y) -> finish());
        setContentView(view);
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }
}
