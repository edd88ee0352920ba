/*
 * Keeps one process-wide manager that holds the privacy URL, the launching activity and the refuse
 * and agree callbacks for the privacy dialog. A Builder collects these values, and its build()
 * copies them into the singleton, so each build overwrites the previous configuration. show()
 * starts the dialog from the stored activity, which then reads the URL and callbacks back through
 * get(). recycle() clears every field, so a fresh build is needed before the next show.
 */
package com.renlarel.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.io.Serializable;

/**
 * 隐私政策弹窗
 */

public class PrivacyManager {
    private String privacyUrl;
    private View.OnClickListener refuseListener;
    private View.OnClickListener agreeListener;

    /**
     * Collects configuration for the shared manager; only the activity is required.
     */
    public static class Builder implements Serializable {
        private Activity activity;
        private View.OnClickListener refuseListener;
        private View.OnClickListener agreeListener;
        private String privacyUrl;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setUrl(String url) {
            this.privacyUrl = url;
            return this;
        }

        public Builder setRefuseListener(View.OnClickListener listener) {
            this.refuseListener = listener;
            return this;
        }

        public Builder setAgreeListener(View.OnClickListener listener) {
            this.agreeListener = listener;
            return this;
        }

        /**
         * Writes into the single static manager rather than creating a new one, and returns that
         * same instance.
         */
        public PrivacyManager build() {
            return manager.build(this);
        }

    }

    /**
     * Static factory named after the nested class, so callers can write
     * PrivacyManager.Builder(activity).setUrl(...).build().
     */
    public static Builder Builder(Activity activity) {
        return new Builder(activity);
    }

    private Activity activity;
    private static PrivacyManager manager = new PrivacyManager();

    private PrivacyManager() {
    }

    /**
     * Throws if no activity was given. Otherwise it replaces all four fields, including setting
     * absent listeners or URL back to null.
     */
    public PrivacyManager build(PrivacyManager.Builder builder) {
        if (builder.activity == null) {
            throw new RuntimeException("未设置activity");
        }
        privacyUrl = builder.privacyUrl;
        activity = builder.activity;
        refuseListener = builder.refuseListener;
        agreeListener = builder.agreeListener;
        return this;
    }

    /**
     * Needs a prior build(), because activity is set only there and cleared by recycle().
     */
    public void show() {
        Intent intent = new Intent(activity, PrivacyActivityDialog.class);
        activity.startActivity(intent);
    }

    public static PrivacyManager get() {
        return manager;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public View.OnClickListener getRefuseListener() {
        return refuseListener;
    }

    public View.OnClickListener getAgreeListener() {
        return agreeListener;
    }

    public void recycle() {
        privacyUrl = null;
        refuseListener = null;
        activity = null;
        agreeListener = null;
    }
}
