/*
 * Robolectric tests that drive the shared library's screens through AppDriver: the image picker,
 * the PictureSelector album, the camera, the nine-grid preview, downloads, permission prompts,
 * date wheels, drag lists and paging. Before each test, setUp registers Gallery under the
 * MediaStore authority, and photos() fills it with real PNG files and matching rows, so the
 * pickers list exactly what the test put there. The helpers cells, find and all walk view trees to
 * reach tiles and widgets. answer() delivers permission results as the system would. The
 * FrameCamera and ClipRecorder shadows make the camera return a frame and the recorder leave a
 * clip with readable metadata.
 */
package com.renlarel;

import android.Manifest;
import android.app.Activity;
import android.content.*;
import android.content.pm.PackageManager;
import android.database.*;
import android.graphics.*;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.hardware.Camera;
import android.media.*;
import android.os.SystemClock;
import android.widget.*;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.business.user.MobileLoginActivity;
import com.renlarel.common.view.ninegrid.preview.VideoPreviewActivity;
import android.view.*;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.liulishuo.filedownloader.FileDownloader;

import com.open.face2facestudent.AppDriver;
import com.renlarel.adapter.ImagePickerAdapter;
import com.open.face2facestudent.business.group.GroupSpeakActivity;
import com.open.face2facestudent.business.integral.SetHeadActivity;
import com.open.face2facestudent.business.leave.CreateLeaveActivity;
import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.common.view.imagepicker.bean.ImageItem;
import com.renlarel.common.view.imagepicker.ui.*;
import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.common.view.recyclerview.callback.ItemDragAndSwipeCallback;
import com.renlarel.common.view.recyclerview.drag.ItemDragAdapter;
import com.renlarel.common.view.recyclerview.listener.OnItemDragListener;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.renlarel.common.view.wheelview.LoopView;
import com.renlarel.pvlib.CameraActivity;
import com.renlarel.pvlib.PictureSelectorActivity;
import com.renlarel.common.view.ninegrid.NineGridView;
import com.renlarel.common.view.ninegrid.preview.NineGridViewClickAdapter;
import com.renlarel.utils.downloadhelper.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.FileOutputStream;
import java.util.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shared library's own screens: picker, camera, preview, downloads, permissions. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LibraryTest {
    /**
     * Both the newer per-media permissions and the older storage ones are listed, together with
     * the camera. Tests that must reach a picker or the camera without stopping at a permission
     * request grant all of them at once.
     */
    static final String[] MEDIA = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * setUp assigns a new AppDriver before every test, so no driver state carries from one test to
     * the next.
     */
    AppDriver d;

    /** The device gallery: what the run inserts into MediaStore, newest first. */
    public static class Gallery extends ContentProvider {
        /**
         * Rows are kept in insertion order. query walks them backwards, so the latest insert comes
         * first.
         */
        final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() { return true; }

        /**
         * selection, args and sort are ignored, so every query returns all rows, last inserted
         * first. For example, photos(3) inserts photo0, photo1 and photo2, and any query lists
         * photo2, photo1, photo0.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor has exactly the columns the caller asked for. A column the row never got
            // reads as null.
            MatrixCursor c = new MatrixCursor(projection);
            for (int i = rows.size() - 1; i >= 0; i--) {
                Object[] row = new Object[projection.length];
                for (int j = 0; j < projection.length; j++) row[j] = rows.get(i).get(projection[j]);
                c.addRow(row);
            }
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The values are copied so that later changes by the caller cannot alter the stored
            // row.
            rows.add(new ContentValues(values));
            // Ids start at 1: the first insert returns the given uri with /1 appended, the second
            // with /2.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public String getType(Uri uri) { return "image/png"; }

        /**
         * Nothing is ever deleted or updated; both calls report zero rows affected.
         */
        @Override
        public int delete(Uri uri, String s, String[] a) { return 0; }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        d = new AppDriver();
        // Registered per test, so each test starts with an empty gallery and resolver calls on
        // MediaStore uris reach these rows.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    /** Logs in by SMS code from the login screen. */
    void login(String phone) {
        d.start(MobileLoginActivity.class);
        // The SMS code is read back through AppDriver.dev for the same phone and typed as the
        // password.
        d.type("et_userphone", phone).tap("tv_getcode").type("password", AppDriver.dev("dev/sms?phone=" + phone));
        ((CheckBox) d.find("protocolCheckBox")).setChecked(true);
        d.tap("loginBtn");
        // Waits at most 40 × 250 ms, 10 s, for the main screen. It does not fail on a timeout; the
        // caller's next steps would.
        for (int i = 0; i < 40 && !(d.current() instanceof MainActivity); i++) d.settle(250);
    }

    /** Puts n photos (files plus MediaStore rows) in the gallery. */
    void photos(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            File f = new File(d.app().getCacheDir(), "photo" + i + ".png");
            // Width 40 + i gives every photo its own size. With n = 6, widths run from 40 to 45,
            // and the red channel 20 × i from 0 to 100.
            Bitmap b = Bitmap.createBitmap(40 + i, 30, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.rgb(20 * i, 100, 200));
            try (FileOutputStream o = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, o);
            }
            ContentValues v = new ContentValues();
            v.put(Media.DATA, f.getAbsolutePath());
            v.put(Media.DISPLAY_NAME, f.getName());
            v.put(Media.SIZE, f.length());
            v.put(Media.WIDTH, 40 + i);
            v.put(Media.HEIGHT, 30);
            v.put(Media.MIME_TYPE, "image/png");
            // DATE_ADDED rises with i, but the order the pickers see comes from Gallery reversing
            // insertion, not from this column.
            v.put(Media.DATE_ADDED, 1000 + i);
            v.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
            // The insert goes through the content resolver, so it lands in the Gallery registered
            // in setUp.
            d.app().getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, v);
        }
    }

    static ImagePickerAdapter picked(Activity a) {
        // The cast holds only for screens whose R.id.recyclerView uses an ImagePickerAdapter.
        return (ImagePickerAdapter) ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter();
    }

    static List<View> cells(Activity a, int recyclerId) {
        // A recyclerId of 0 means the first RecyclerView found depth-first under the window's
        // decor view.
        RecyclerView rv = recyclerId == 0 ? find(a.getWindow().getDecorView(), RecyclerView.class) : a.findViewById(recyclerId);
        List<View> out = new ArrayList<>();
        // Only attached children are counted, that is, the rows laid out now, not the adapter's
        // item count.
        for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i));
        return out;
    }

    static <T extends View> T find(View v, Class<T> type) {
        // Returns the first match in depth-first, parent-before-child order; an empty result
        // throws IndexOutOfBoundsException.
        return all(v, type).get(0);
    }

    /** The leave form picks photos up to its limit of 5, previews one and removes it. */
    @Test
    public void leaveFormPicksPhotosUpToItsLimitAndRemovesOneInPreview() throws Exception {
        shadowOf(d.app()).grantPermissions(MEDIA);
        photos(6);
        CreateLeaveActivity leave = d.start(CreateLeaveActivity.class);
        List<View> cells = cells(leave, R.id.recyclerView);
        // With nothing picked yet, the list holds only the add cell.
        assertEquals(1, cells.size());
        cells.get(0).performClick();
        d.until(() -> d.current() instanceof ImageGridActivity && cells(d.current(), 0).size() == 7, 20000); // the gallery loads on its own thread
        ImageGridActivity grid = (ImageGridActivity) d.current();
        List<View> tiles = cells(grid, 0);
        assertEquals(7, tiles.size()); // camera tile + 6 photos
        // All six photos are ticked; the sixth tick goes past the limit of 5 and is refused with
        // the toast below.
        for (int i = 1; i < 7; i++) find(tiles.get(i), CheckBox.class).performClick();
        assertEquals("最多选择5张图片", ShadowToast.getTextOfLatestToast());
        // The button label carries the count against the limit, here 5/5.
        d.tap("完成(5/5)");
        d.settle(300);
        ImagePickerAdapter picked = picked(leave);
        assertEquals(5, picked.getItemCount()); // full: no add cell
        // The first cell is now a picked photo, so a tap previews it instead of adding.
        cells(leave, R.id.recyclerView).get(0).performClick();
        d.settle(300);
        assertEquals(ImagePreviewDelActivity.class, d.current().getClass());
        d.tap("删除").tap("确定").back();
        d.settle(300);
        assertEquals(4, picked.getImages().size());
        // After the delete, 4 photos plus the add cell, which returns once the list is below the
        // limit, make 5 items.
        assertEquals(5, picked.getItemCount()); // the add cell is back
    }

    /** Answers the system permission dialog the screen raised; as the system does, a plain refusal is explained at the next ask. */
    public static void answer(Activity a, int result) {
        // A denial asks for the explanation next time; a grant clears the flag.
        answer(a, result, result == PackageManager.PERMISSION_DENIED);
    }

    /** explainNextTime false is a refusal for good. */
    static void answer(Activity a, int result, boolean explainNextTime) {
        // Answers only the latest request the activity made.
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        int[] results = new int[req.requestedPermissions.length];
        // Every permission in that request gets the same result.
        Arrays.fill(results, result);
        // Granting in the shadow application as well keeps later permission checks consistent with
        // the answer delivered here.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(a.getApplication()).grantPermissions(req.requestedPermissions);
        // This flag decides whether the screen shows its explanation at the next ask. When it is
        // false after a denial, the screen treats the refusal as final.
        for (String p : req.requestedPermissions) shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(p, explainNextTime);
        // The result goes straight to the activity, as if the system dialog had closed.
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
    }

    /** The storage permission is asked; refused it stays shut and is explained at the next ask; granted the picker opens. */
    @Test
    public void storagePermissionIsExplainedAskedAndAnswered() {
        CreateLeaveActivity leave = d.start(CreateLeaveActivity.class);
        cells(leave, R.id.recyclerView).get(0).performClick();
        d.settle(300);
        // At the first ask nothing has been refused yet, so no explanation comes before the system
        // dialog.
        assertFalse(d.shows("权限说明"));
        answer(leave, PackageManager.PERMISSION_DENIED);
        d.settle(300);
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertEquals(leave, d.current());
        // The second ask finds the rationale flag set by answer, so the explanation dialog comes
        // first.
        cells(leave, R.id.recyclerView).get(0).performClick();
        d.settle(300);
        assertTrue(d.shows("权限说明"));
        d.tap("知道啦");
        answer(leave, PackageManager.PERMISSION_GRANTED);
        d.settle(300);
        assertEquals(ImageGridActivity.class, d.current().getClass());
    }

    /** A permission refused for good is not asked in vain again: the settings page is offered. */
    @Test
    public void aPermissionRefusedForGoodOffersTheSettingsPage() {
        CreateLeaveActivity leave = d.start(CreateLeaveActivity.class);
        cells(leave, R.id.recyclerView).get(0).performClick();
        d.settle(300);
        // A denial with no rationale counts as a refusal for good.
        answer(leave, PackageManager.PERMISSION_DENIED, false);
        d.settle(300);
        assertTrue(d.shows("权限申请"));
        d.find("去设置").performClick();
        // The settings button starts the app-details settings action rather than asking again.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(d.app()).getNextStartedActivity().getAction());
    }

    /** A tap on the second of three pictures of a grid opens them full screen at 2/3; a swipe moves on. */
    @Test
    public void nineGridOpensTheTappedPictureFullScreen() {
        Activity host = d.start(Activity.class);
        List<ImageInfo> infos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ImageInfo info = new ImageInfo();
            // Each picture points at the test server, so loading them needs no outside network.
            info.url = AppDriver.server() + "files/p" + i + ".png";
            infos.add(info);
        }
        NineGridView grid = new NineGridView(host);
        host.setContentView(grid);
        grid.setAdapter(new NineGridViewClickAdapter(host, infos));
        d.settle(100);
        // Child 1 is the second of the three pictures, so the preview opens at 2/3.
        grid.getChildAt(1).performClick();
        d.settle(300);
        assertEquals(com.renlarel.common.view.ninegrid.preview.ImagePreviewActivity.class, d.current().getClass());
        assertTrue(d.shows("2/3"));
        // ViewPager pages count from zero, so page 2 shows the counter 3/3.
        find(d.root(), ViewPager.class).setCurrentItem(2);
        d.settle(100);
        assertTrue(d.shows("3/3"));
    }

    /** The resource screen's download (DownloadTaskManager) fetches a file from the server. */
    @Test
    public void downloadFetchesTheWholeFileAndReportsTheSavedPath() throws Exception {
        FileDownloader.setup(d.app()); // as MainActivity does at the start
        File dir = d.app().getExternalFilesDir("pdf");
        // The free-space check reads these StatFs figures, so the download is not refused for lack
        // of room.
        org.robolectric.shadows.ShadowStatFs.registerStats(dir, 100000, 100000, 100000); // the device has room
        DownloadTask task = new DownloadTask(AppDriver.server() + "files/handout.pdf", dir.getPath(), "handout.pdf", "", "", "", "web", "", "");
        DownloadTaskManager manager = DownloadTaskManager.getInstance(d.app());
        // A one-slot array lets the anonymous listener hand the saved path back to the test
        // thread.
        final String[] saved = {null};
        manager.registerListener(task, new DownloadListener() {
            public void onDownloadStop() {}
            public void onDownloadPause() {}
            public void onDownloadStart() {}
            public void onDownloadProgress(int done, int total, int speed) {}
            public void onDownloadFail() {}
            public void onDownloadFinish(String path) {
                saved[0] = path;
            }
        });
        manager.startDownload(task);
        d.until(() -> saved[0] != null, 20000); // the transfer runs on the downloader's threads
        // The file is saved under the directory and the name given to the task, here
        // pdf/handout.pdf.
        assertEquals( new File(dir, "handout.pdf").getPath(), saved[0]);
        assertEquals(DownloadState.FINISHED, task.getDownloadState());
        String pdf = new String(java.nio.file.Files.readAllBytes(new File(saved[0]).toPath()));
        // Both the opening header and the closing trailer are checked, so a truncated transfer
        // fails the test.
        assertTrue(pdf.startsWith("%PDF") && pdf.endsWith("%%EOF\n")); // the whole file
    }

    /** A group post picks photos and videos through the PictureSelector gallery. */
    @Test
    public void groupPostPicksPhotosInThePictureSelector() throws Exception {
        shadowOf(d.app()).grantPermissions(MEDIA);
        photos(3);
        GroupSpeakActivity speak = d.start(GroupSpeakActivity.class, new Intent(d.app(), GroupSpeakActivity.class).putExtra("params1", 1L));
        // Cell 0 is the add cell.
        cells(speak, R.id.recyclerView).get(0).performClick();
        d.settle(200);
        d.tap("相册");
        Activity selector = d.current();
        assertEquals(PictureSelectorActivity.class, selector.getClass());
        // Three tiles and no camera tile: this album lists only the gallery's photos.
        d.until(() -> cells(selector, 0).size() == 3, 20000); // the gallery loads on its own thread
        List<View> tiles = cells(selector, 0);
        assertEquals(3, tiles.size());
        // Ticking the check box chooses the photo; tile 0 is photo2, the latest insert, and tile 2
        // is photo0.
        find(tiles.get(0), CheckBox.class).performClick(); // the post asks for previews: a tap on a tile shows it
        find(tiles.get(2), CheckBox.class).performClick();
        // The label shows 2 chosen against this screen's limit of 9.
        d.tap("完成(2/9)");
        d.settle(300);
        ImagePickerAdapter picked = picked(speak);
        assertEquals(2, picked.getImages().size());
        // Picked photos keep album order, so photo2 comes first.
        assertTrue(picked.getImages().get(0).path.endsWith("photo2.png"));
    }

    static void tapInPopup(String text) {
        View pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Every TextView in the latest popup whose text equals the given one is clicked; if none
        // matches, nothing happens. contentEquals also matches styled text.
        for (TextView tv : all(pop, TextView.class)) if (text.contentEquals(tv.getText())) tv.performClick();
    }

    static <T extends View> List<T> all(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        // The root itself is included, and matches are listed parent before children.
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i), type));
        return out;
    }

    /** Rule: dates are picked on the wheels; a past day is refused, and an end before the start is. */
    @Test
    public void leaveDatesArePickedOnTheWheelsAndMayNotRunBackwards() {
        CreateLeaveActivity leave = d.start(CreateLeaveActivity.class);
        Calendar c = Calendar.getInstance();
        d.tap("leave_start_layout");
        List<LoopView> wheels = all(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), LoopView.class);
        // Calendar months count from zero. The wheel is set one place below the current month,
        // except in January, where the month wheel is set to 0.
        wheels.get(1).setInitPosition(c.get(Calendar.MONTH) == 0 ? 0 : c.get(Calendar.MONTH) - 1); // a month back
        // In January the year wheel is also set to position 0, and no refusal is asserted for that
        // case.
        if (c.get(Calendar.MONTH) == 0) wheels.get(0).setInitPosition(0);
        tapInPopup("确定");
        if (c.get(Calendar.MONTH) > 0) assertEquals("不能选择今天之前的日期", ShadowToast.getTextOfLatestToast());
        // Position 1 on the year wheel picks next year, so any month and day lie after today.
        wheels.get(0).setInitPosition(1); // next year
        tapInPopup("确定");
        d.settle(100);
        String start = ((TextView) leave.findViewById(R.id.leave_begin_tv)).getText().toString();
        // For example, in 2030 the start must read 2031- followed by month and day.
        assertTrue(start, start.startsWith((c.get(Calendar.YEAR) + 1) + "-"));
        d.tap("leave_end_layout");
        // The end picker is confirmed at its initial date, which is earlier than the start set in
        // the next year.
        tapInPopup("确定"); // today: before the start
        d.settle(100);
        assertEquals("结束日期必须大于等于开始时间，请重新选择", ShadowToast.getTextOfLatestToast());
        // The refused end date is not written; the field stays empty.
        assertEquals("", ((TextView) leave.findViewById(R.id.leave_end_tv)).getText().toString());
    }

    /** Rule: a long-press drag moves a row over others and the list follows; without drag rows stay. */
    @Test
    public void draggedRowTakesItsNewPlace() {
        Activity host = d.start(Activity.class);
        RecyclerView rv = new RecyclerView(host);
        rv.setLayoutManager(new LinearLayoutManager(host));
        List<String> rows = new ArrayList<>(Arrays.asList("甲", "乙", "丙"));
        ItemDragAdapter<String> adapter = new ItemDragAdapter<String>(android.R.layout.simple_list_item_1, rows) {
            @Override
            protected void convert(com.renlarel.common.view.recyclerview.drag.BaseViewHolder h, String item) {
                ((TextView) h.itemView).setText(item);
            }
        };
        rv.setAdapter(adapter);
        host.setContentView(rv);
        d.settle(100);
        // The callback is built before dragging is enabled, so it reports no movement flags for
        // any row.
        ItemDragAndSwipeCallback callback = new ItemDragAndSwipeCallback(adapter);
        RecyclerView.ViewHolder first = rv.findViewHolderForAdapterPosition(0), last = rv.findViewHolderForAdapterPosition(2);
        assertEquals(0, callback.getMovementFlags(rv, first)); // dragging not switched on
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(rv);
        // Dragging is enabled only after the helper is attached to the list.
        adapter.enableDragItem(helper);
        final int[] moved = {-1, -1};
        adapter.setOnItemDragListener(new OnItemDragListener() {
            public void onItemDragStart(RecyclerView.ViewHolder h, int pos) {}
            public void onItemDragMoving(RecyclerView.ViewHolder s, int from, RecyclerView.ViewHolder t, int to) {
                moved[0] = from;
                moved[1] = to;
            }
            public void onItemDragEnd(RecyclerView.ViewHolder h, int pos) {}
        });
        assertTrue(callback.isLongPressDragEnabled());
        // Moving row 0 onto row 2 takes 甲 out and puts it last; 乙 and 丙 each move up one place.
        callback.onMove(rv, first, last);
        assertEquals(Arrays.asList("乙", "丙", "甲"), rows);
        assertEquals(0, moved[0]);
        assertEquals(2, moved[1]);
    }

    /** Rule: a full page (20) asks for the next page at the bottom; a short page ends it; refresh starts over. */
    @Test
    public void loadMorePagesUntilAShortPage() {
        List<Integer> list = new ArrayList<>();
        OpenLoadMoreDefault<Integer> pager = new OpenLoadMoreDefault<>(d.app(), list);
        final int[] asked = {0};
        // The handler only counts how often the next page is requested.
        pager.setLoadMoreHandler(c -> asked[0]++);
        // A page of 20 is full, so more may follow; the page number becomes 1.
        pager.loadMoreFinish(page(20));
        assertEquals("1", pager.pagerAble.get("page"));
        // At the bottom, after a full page, the next page is requested once.
        pager.onReachBottom();
        d.settle(50);
        assertEquals(1, asked[0]);
        // A page of 5 is short: its items are appended, 20 + 5 = 25, and the page number becomes
        // 2.
        pager.loadMoreFinish(page(5));
        assertEquals(25, list.size());
        assertEquals("2", pager.pagerAble.get("page"));
        pager.onReachBottom();
        d.settle(50);
        // After a short page, reaching the bottom requests nothing more.
        assertEquals(1, asked[0]); // no more pages
        pager.refresh();
        // Refresh resets the page number to 0; the page values are kept as strings.
        assertEquals("0", pager.pagerAble.get("page"));
        pager.fixNumAndClear();
        assertEquals(0, list.size());
    }

    static List<Integer> page(int n) {
        // The values are 0 to n − 1; only the size matters to the pager.
        List<Integer> p = new ArrayList<>();
        for (int i = 0; i < n; i++) p.add(i);
        return p;
    }

    /** The avatar screen picks one photo and crops it to the picker's output size. */
    @Test
    public void avatarIsPickedAndCroppedToTheOutputSize() throws Exception {
        shadowOf(d.app()).grantPermissions(MEDIA);
        photos(2);
        d.start(SetHeadActivity.class);
        d.tap("picture_tv");
        Activity grid = d.current();
        // Two tiles for two photos: this single-pick mode shows no camera tile.
        d.until(() -> cells(grid, 0).size() == 2, 20000); // the gallery loads on its own thread
        List<View> tiles = cells(grid, 0);
        assertEquals(2, tiles.size()); // no camera tile, no check boxes: one pick
        // Tile 1 is photo0, the earlier insert.
        tiles.get(1).performClick();
        d.settle(300);
        Activity crop = d.current();
        assertEquals(ImageCropActivity.class, crop.getClass());
        d.tap("完成");
        d.settle(100);
        // The cropped result is set on the album activity's result intent, as a list of ImageItem.
        ImageItem item = (ImageItem) ((List<?>) shadowOf(grid).getResultIntent().getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS)).get(0);
        // The crop output takes the picker's configured width and height, whatever the source
        // photo's size.
        assertEquals(ImagePicker.getInstance().getOutPutX(), item.width);
        assertEquals(ImagePicker.getInstance().getOutPutY(), item.height);
        assertTrue(new File(item.path).length() > 0); // SetHeadActivity uploads this file next
    }

    /** The camera device: its picture is one plain frame. */
    @Implements(Camera.class)
    public static class FrameCamera extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Every takePicture call yields a 64 × 48 frame of solid green, sent only to the jpeg
            // callback. The shutter and raw callbacks are never called, and the camera argument is
            // null.
            Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.GREEN);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    /** A group post takes a photo with the camera screen and gets it back. */
    @Test
    @Config(shadows = FrameCamera.class)
    public void groupPostTakesAPhotoWithTheCamera() {
        shadowOf(d.app()).grantPermissions(MEDIA);
        GroupSpeakActivity speak = d.start(GroupSpeakActivity.class, new Intent(d.app(), GroupSpeakActivity.class).putExtra("params1", 1L));
        // Cell 0 is the add cell; it offers the 拍摄 and 相册 choices.
        cells(speak, R.id.recyclerView).get(0).performClick();
        d.settle(200);
        d.tap("拍摄");
        // A hold of 0 ms is a tap on the shutter, which takes a photo rather than recording.
        shoot(0);
        ImagePickerAdapter picked = picked(speak);
        assertEquals(1, picked.getImages().size());
        assertTrue(new File(picked.getImages().get(0).path).length() > 0);
    }

    /** On the camera screen: the preview comes up, the shutter is held for ms (a tap or a long press). */
    void hold(long ms) {
        assertEquals(CameraActivity.class, d.current().getClass());
        SurfaceView surface = find(d.root(), SurfaceView.class);
        // The surface callbacks are fired by hand; until surfaceCreated runs, the camera screen
        // has no surface to preview on.
        for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) cb.surfaceCreated(surface.getHolder());
        View shutter = null;
        // The shutter is taken to be the last TextView that has a background and no text; if none
        // matches, shutter stays null and the touch below throws.
        for (TextView tv : all(d.root(), TextView.class)) if (tv.getBackground() != null && tv.getText().length() == 0) shutter = tv;
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The clock advances by ms between press and release; this length decides between a photo
        // and a recording.
        d.advance(ms);
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Takes a photo or video and hands it back with 确定. */
    void shoot(long ms) {
        Activity camera = d.current();
        hold(ms);
        d.tap("确定");
        // Waits at most 20 × 100 ms for the camera screen to finish, then settles once more so the
        // result reaches the caller.
        for (int i = 0; i < 20 && !camera.isFinishing(); i++) d.settle(100);
        d.settle(300);
    }

    /** The camera's recorder: what it records is a short clip whose length and first frame can be read back. */
    @Implements(MediaRecorder.class)
    public static class ClipRecorder extends ShadowMediaRecorder {
        long began;

        @Implementation
        protected void start() {
            super.start();
            // Recording time is measured on the uptime clock from here, after the recorder has
            // started.
            began = SystemClock.uptimeMillis();
        }

        @Implementation
        protected void stop() {
            super.stop();
            try (FileOutputStream o = new FileOutputStream(getOutputPath())) {
                // A few fixed bytes make the output file non-empty.
                o.write(new byte[]{0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0});
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            // The duration is the uptime elapsed since start. After hold(2500) it is about 2500
            // ms, which gives the 2 s asserted later.
            ShadowMediaMetadataRetriever.addMetadata(getOutputPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "" + (SystemClock.uptimeMillis() - began));
            Bitmap frame = Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.BLUE);
            // A blue 48 × 64 frame at time 0 gives the screen a first frame to save with the clip.
            ShadowMediaMetadataRetriever.addFrame(getOutputPath(), 0, frame);
        }
    }

    /** In the class circle a long press records a clip; it plays, the post carries it and it plays full screen from the list. */
    @Test
    @Config(shadows = {FrameCamera.class, ClipRecorder.class})
    public void classCircleRecordsAVideoAndPostsIt() {
        // Camera 0 is registered with default info, and the camcorder profile below is given for
        // it.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo()); // the device: a back camera that records at low quality
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW, ShadowCamcorderProfile.createProfile(0, 0, 2, 2, 1000000, 30, 640, 480, 3, 96000, 44100, 1));
        login("13800000002");
        shadowOf(d.app()).grantPermissions(MEDIA);
        d.tap("messageNavigation").tap("rl_txq").tap("title_rigth_iv");
        GroupSpeakActivity speak = (GroupSpeakActivity) d.current();
        cells(speak, R.id.recyclerView).get(0).performClick();
        d.settle(200);
        d.tap("拍摄");
        // A 900 ms hold is below the one-second minimum, so no clip is kept.
        hold(900);
        assertEquals("录制时间过短", ShadowToast.getTextOfLatestToast()); // 1 s at least
        shoot(2500);
        ImageItem clip = picked(speak).getImages().get(0);
        assertTrue(clip.isVieoType && new File(clip.path).length() > 0 && new File(clip.firstFramePath).length() > 0);
        // 2500 ms of recording gives 2500 / 1000 = 2 in integer division.
        assertEquals(2, clip.duration / 1000);
        // With a clip picked, cell 0 now plays it instead of adding.
        cells(speak, R.id.recyclerView).get(0).performClick();
        d.settle(300);
        assertEquals(Uri.fromFile(new File(clip.path)).toString(), shadowOf(find(d.root(), VideoView.class)).getVideoURIString());
        d.back();
        d.type("edit_speak_content", "课堂实录").tap("提交");
        // The screen finishes only after the post has gone out.
        assertTrue(d.until(speak::isFinishing, 20000)); // posted once the clip and its frame are uploaded
        d.back();
        d.tap("rl_txq");
        // The list shows the clip's two seconds formatted as 00:02.
        assertTrue(d.shows("00:02"));
        find(d.find("speakVideoLayout"), SimpleDraweeView.class).performClick();
        d.settle(300);
        assertEquals(VideoPreviewActivity.class, d.current().getClass());
        VideoView player = find(d.root(), VideoView.class);
        // Played from the list, the clip comes from the server rather than the local file.
        assertTrue(shadowOf(player).getVideoURIString().startsWith(AppDriver.server()));
        // The prepared callback is fired by hand, which is what starts playback here.
        shadowOf(player).getOnPreparedListener().onPrepared(null);
        assertTrue(player.isPlaying());
    }

    /** Job: a group post's album shows a tapped picture full screen without choosing it; its check box chooses it. */
    @Test
    public void aPictureInAPostsAlbumIsPreviewed() throws Exception {
        shadowOf(d.app()).grantPermissions(MEDIA);
        photos(2);
        login("13800000002");
        d.tap("messageNavigation").tap("rl_txq").tap("title_rigth_iv");
        assertEquals(GroupSpeakActivity.class, d.current().getClass());
        cells(d.current(), R.id.recyclerView).get(0).performClick();
        d.settle(200);
        d.tap("相册");
        // A tap on the tile itself, not its check box, opens the preview without choosing.
        cells(d.current(), 0).get(0).performClick();
        d.settle(300);
        assertEquals(com.renlarel.pvlib.PicturePreviewActivity.class, d.current().getClass());
        // With photos(2), photo1 is the later insert and so the first tile.
        assertTrue(d.current().getIntent().getStringExtra("url").endsWith("photo1.png")); // the newest, first in the grid
        d.back();
        assertEquals(PictureSelectorActivity.class, d.current().getClass());
        // The label reads plain 完成 with no count such as 完成(1/9), because previewing chose
        // nothing.
        d.find("完成"); // nothing chosen by the look
    }
}
