/*
 * Base screen for writing text with up to maxImgCount attached images. Every change to the body
 * text, the optional title field or the image list is copied into the three-slot contents array
 * and, while saveContext2CacheOpen() returns true, saved as one draft row under cacheKey. onCreate
 * sets the subclass layout and sets up the shared ImagePicker, then builds the widgets, completes
 * cacheKey, restores any saved draft and only then attaches the text watchers. Images come back
 * through onActivityResult from the grid picker and the preview screen, and both paths
 * re-serialize the list with appendImageUrl. Toolbar menu and title-icon clicks go to menuClick
 * when it is set.
 */
package com.renlarel.base;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.R;
import com.renlarel.adapter.ImagePickerAdapter;
import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.common.view.imagepicker.bean.ImageItem;
import com.renlarel.common.view.imagepicker.ui.ImageGridActivity;
import com.renlarel.common.view.imagepicker.ui.ImagePreviewDelActivity;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.factory.cache.OpenCache;
import com.renlarel.permission.GrantedListener;
import com.renlarel.utils.Config;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.FileUtils;
import com.renlarel.utils.PreferencesUtils;
import com.renlarel.utils.SdkCompat;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.TongjiUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public  abstract class ImgPickWithTxtActivity<V extends MPresenter> extends BaseActivity<V> implements
        ImagePickerAdapter.OnRecyclerViewItemClickListener {
    protected ImagePicker imagePicker;
    /**
     * Read by initImagePicker and by the adapter constructor during onCreate, so a subclass must
     * change it before super.onCreate runs.
     */
    protected int maxImgCount = 9;               //允许选择图片最大数
    public static final int REQUEST_CODE_SELECT = 100;
    protected ImagePickerAdapter adapter;
    /**
     * Position value that onItemClick treats as the add tile rather than a real image index.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    protected RecyclerView recyclerView;
    public static final int REQUEST_CODE_PREVIEW = 101;
    protected EditText edit_speak_content;
    protected TextView text_num;
    /**
     * Soft limit only: longer text is kept, and the counter goes negative and turns red.
     */
    protected  int inputnum =500;
    /**
     * When true, setImgViewVisible hides the image grid while it holds no images.
     */
    protected boolean isGone=true;
    /**
     * Receives toolbar menu items, and receives null when the title save icon is tapped, so any
     * handler must accept a null item.
     */
    protected Action1<MenuItem> menuClick=null;
    private Toolbar.OnMenuItemClickListener onMenuItemClick=new  Toolbar.OnMenuItemClickListener(){
        @Override
        public boolean onMenuItemClick(MenuItem item) {
           // The click is consumed, returning true, whether or not a handler is set.
           if(menuClick!=null){
               menuClick.call(item);
           }
            return true;
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getCotentViewId());
        // Must run before initWidget, because the adapter is built on imagePicker's selected-image
        // list.
        initImagePicker();
        initWidget();
    }
    protected void setInputnum(int inputnum) {
        this.inputnum = inputnum;
        // Example: limit 500 with 120 characters typed gives "380/500". Unlike the text watcher,
        // this path never colours a negative count, and it needs initWidget to have found both
        // views first.
        int remain= inputnum-edit_speak_content.getText().toString().length();
        text_num.setText(remain + "/" + inputnum);
    }
    protected void initImagePicker() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(true); //显示拍照按钮
        BaseApplication.getInstance().changePickerModeAndClear(true,maxImgCount);
    }
    protected abstract  int getCotentViewId( );

    /**
     * Slot 0 is the MD5 of the runtime class name, so each subclass keeps its own draft. Slots 1
     * and 2 are placeholders that initCacheKey replaces with the user id and class id.
     */
    protected String[] cacheKey=new String[]{StrUtils.string2md5(getClass().getName()),"key2","key3"};
    protected void initCacheKey(  String[]  CacheKey) {
        // Writes into the given array in place. initWidget calls it before the draft lookup, so an
        // override changes which row is read and written.
        CacheKey[1] = "" + PreferencesUtils.getInstance().getUserId();
        CacheKey[2] = "" + PreferencesUtils.getInstance().getClazzId();
    }
    /**
     * Slot 0 holds the body text, slot 1 the title and slot 2 the serialized image list. The whole
     * array is saved at once, so each save carries the latest value of all three.
     */
    protected String[] contents=new String[]{"","",""};
    protected boolean  saveContext2CacheOpen(){
        // A subclass returns false to stop automatic saving. A saved draft is still restored in
        // initWidget.
        return true;
    };

    protected void  saveInputInCache(  ) {
        DBManager.saveCache(contents,cacheKey);
    }
    private OpenCache getCacheInput( ) {
      return  DBManager.selectCache(cacheKey);
    }
    public void   deleteCache() {
        // Uses the same key as saving, so it only hits the right row after initCacheKey has filled
        // in the ids.
        DBManager.deleteCache(cacheKey);
    }

    @Override
    protected void initTitle(String title) {
        super.initTitle(title);
        // The save icon sends null to menuClick, which lets the handler tell it apart from a
        // toolbar menu item.
        setTitleRigthIcon(R.mipmap.save_icon, new Action1<View>() {
            @Override
            public void call(View view) {
                if(menuClick!=null){
                    menuClick.call(null);
                }
            }
        });
    }
    private void initWidget() {
         text_num= (TextView)findViewById(R.id.text_num);
        // A delete icon is drawn beside the counter, and a tap anywhere on the counter asks to
        // clear the body text.
        text_num.setCompoundDrawablesWithIntrinsicBounds(null,null, getResources().getDrawable(R.mipmap.icon_delete), null);
        text_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogManager.showNormalDialog(ImgPickWithTxtActivity.this, "温馨提示", "是否清空已输入内容?", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        TongjiUtil.tongJiOnEvent(ImgPickWithTxtActivity.this, "id_empty_click");
                        // Clearing fires textWatcher, which resets the counter and, if saving is
                        // on, stores the empty body in the draft.
                        edit_speak_content.getText().clear();
                    }
                });
            }
        });
        edit_speak_content = (EditText) findViewById(R.id.edit_speak_content);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The adapter is given the picker's own selected list, so later changes to that list
        // appear once the adapter is refreshed.
        adapter = new ImagePickerAdapter(this, imagePicker.getSelectedImages(), maxImgCount);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        edit_speak_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops a scrolling parent from taking the gesture, so long text can scroll inside
                // the field. Returning false leaves normal editing intact.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // The key must be complete before the lookup, or the draft saved under the user and class
        // ids is not found.
        initCacheKey( cacheKey);
        OpenCache cachetem =getCacheInput( );
        if(cachetem!=null) {
            // contents is primed from the draft so that the first save after restoring does not
            // blank the slots the user has not touched.
            contents[0] = cachetem.cachecontent;
            contents[1] = ""+cachetem.second_cache;
            contents[2] = cachetem.thrid_cache;
            // Images are restored before the text, and the counter is refreshed by hand below
            // because the watcher is not attached yet.
            initImageFromCache(cachetem.thrid_cache);
            edit_speak_content.setText(cachetem.cachecontent);
            setInputnum(inputnum);
            EditText title=  (EditText)findViewById(R.id.send_work_title_edt);
            if(title!=null){
                // Watchers are attached only after restoring, so setting the cached text does not
                // write it straight back. The title watcher is added whenever the layout has a
                // title field.
                title.setText(cachetem.second_cache);
            }
        }
        EditText titleEdt=  (EditText)findViewById(R.id.send_work_title_edt);
        if(titleEdt!=null){
            titleEdt.addTextChangedListener(titleWathcer);
        }
        edit_speak_content.addTextChangedListener(textWatcher);
    }

    /**
     * 监听富文本框
     */
    protected TextWatcher textWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Example: limit 500 with 512 characters gives "-12/500", and the span colours only
            // "-12", which is characters 0 to 3.
            int remain= inputnum-s.length();
            StringBuilder typeStr=new StringBuilder(String.valueOf(remain)).append("/").append(inputnum);
            SpannableString sp =new SpannableString( typeStr);
            if(remain<0){
                sp.setSpan(new ForegroundColorSpan(Color.RED), 0, String.valueOf(remain).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            text_num.setText(sp);
            // Saves on every keystroke, with the title and image slots unchanged.
            contents[0] = s.toString();
            if(  saveContext2CacheOpen()){
                saveInputInCache();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    protected TextWatcher titleWathcer=new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Same as the body watcher, but for slot 1 and with no counter.
            contents[1] = charSequence.toString();
            if(  saveContext2CacheOpen()){
                saveInputInCache();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };


    @Override
    public void onItemClick(View view, int position) {
        // The add tile asks for storage permission first, and only on success opens the grid
        // picker with REQUEST_CODE_SELECT.
        if (position == IMAGE_ITEM_ADD) {
            //打开系统相册
           requestPermission(Config.getPermissionHint(Manifest.permission.READ_EXTERNAL_STORAGE), new GrantedListener<List<String>>() {
               @Override
               public void permissionSuccess(List<String> data) {
                   TongjiUtil.tongJiOnEvent(ImgPickWithTxtActivity.this, "id_post_photo", "");
                   Intent intent = new Intent(ImgPickWithTxtActivity.this, ImageGridActivity.class);
                   startActivityForResult(intent, REQUEST_CODE_SELECT);
               }
            }, SdkCompat.getSdCardPermission());

        } else {
            //打开预览
            Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
            // The preview screen gets the full current list and the tapped index, and its edited
            // list returns as REQUEST_CODE_PREVIEW.
            intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
            intentPreview.putExtra("selected_image_position", position);
            startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
        }
    }

    @Override
    public void onDeleteClick(View view, int position) {
        // Grid visibility is worked out again from the adapter's current list before the image
        // slot is re-serialized.
        setImgViewVisible();
        contents[2] =   appendImageUrl(adapter.getImages());
        if(saveContext2CacheOpen()){
            saveInputInCache();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1004 is handled only for REQUEST_CODE_SELECT. The adapter and the draft are
        // refreshed from the picker's shared selection.
        if (resultCode == 1004) {
             if (data != null && requestCode == REQUEST_CODE_SELECT) {
                   ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                  adapter.setImages(imagePicker.getSelectedImages());
                 contents[2] =   appendImageUrl(imagePicker.getSelectedImages());
                if(saveContext2CacheOpen()){
                    saveInputInCache();
                }
            }
        } else if (resultCode == 1005) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                // The preview's edited list is saved, then replaces the shared selection, so the
                // picker and the adapter show the same images.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                contents[2] =   appendImageUrl(images);
                if(saveContext2CacheOpen()){
                    saveInputInCache();
                }
                     imagePicker.clearSelectedImages();
                    imagePicker.getSelectedImages().addAll(images);
                    adapter.setImages(imagePicker.getSelectedImages());
            }
        }

    }
    /**
     * Joins the per-image JSON strings in slot 2, so it must never occur inside a serialized
     * ImageItem.
     */
    private  final  String SEPARATOR="!xOPENx!";
    /**
     * 拼接图片信息
     */
    protected String appendImageUrl(  List<ImageItem> list) {
        // Returns "" for a null or empty list. Two items give "{A}!xOPENx!{B}" once the trailing
        // separator is cut off.
        String url="";
       if(list!=null){
           StringBuilder sb = new StringBuilder("");
           for (int i = 0; i < list.size(); i++) {
               sb.append(  BaseApplication.gson.toJson(list.get(i) ) ).append(SEPARATOR);
           }
           url = sb.toString();
           if (!TextUtils.isEmpty(url)) {
               url = url.substring(0, url.lastIndexOf(SEPARATOR));
           }
       }
        return url;
    }

    /**
     * 初始化缓存的图片
     */
    private void initImageFromCache(   String   url) {
        // Entries are read last to first and each is inserted at index 0, so A,B,C are restored as
        // A,B,C. Items whose file no longer exists are skipped, and a parse error ends the loop
        // but keeps the items already added.
        if(!TextUtils.isEmpty(url)){
            try {
                String[] urlArray = url.split(SEPARATOR);
                for (int i = urlArray.length-1; i >-1 ; i--) {  //逆序排列
                    ImageItem tem = BaseApplication.gson.fromJson( urlArray[i], ImageItem.class);
                    if (FileUtils.exists(tem.path))
                        imagePicker.addSelectedImageItem(0,tem, true);
                }
            }  catch (Exception e){
                e.printStackTrace();
            }
            // A single restored video limits the adapter to one item.
            if(imagePicker.getSelectedImages().size()==1){
                if(imagePicker.getSelectedImages().get(0).isVieoType){
                    adapter.setMaxImgCount( 1);
                }
            }
             adapter.setImages(imagePicker.getSelectedImages());
        }

    }
    protected   void setImgViewVisible(){
        // The grid is hidden only when it is empty and isGone is set; otherwise it is shown. Both
        // branches allow a layout without the grid.
        if( adapter.getImages().size()==0&& isGone){
            if(  recyclerView!=null)
                recyclerView.setVisibility(View.GONE);
        }else{
            if( recyclerView!=null) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            }
    }
}
