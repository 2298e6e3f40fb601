/*
 * Covers the task helpers: usage access read from app ops and the settings screen that asks for
 * it, the APK download followed by the installer, and click handling that opens only web
 * addresses. It also covers the check of a partner app's task codes. PartnerProvider acts as the
 * partner: an in-memory SQLite table of dates and task codes under the partner's authority, which
 * Util.isTaskComplete queries. While a download runs, its URL stays in
 * ConstantTask.downloadingApkList, and the tests wait on that list.
 */
package com.peldevo.taskcenter.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.SceneTest;
import com.peldevo.scenemodule.activity.NoHeaderWebActivity;
import com.peldevo.scenemodule.activity.PackageUsageAct;
import com.peldevo.taskcenter.constant.ConstantTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class TaskActionUtilsTest extends SceneTest {

    @Test
    public void usageAccessIsReadFromAppOpsAndAskedForInTheSettings() {
        AppOpsManager appOps = activity.getSystemService(AppOpsManager.class);
        // MODE_IGNORED must read as not granted, and MODE_ALLOWED as granted.
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertFalse(PermissUtil.isGrantedUsagePremission(activity));
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertTrue(PermissUtil.isGrantedUsagePremission(activity));

        PackageUsageAct usage = Robolectric.setupActivity(PackageUsageAct.class);
        usage.findViewById(R.id.usage_open_btn).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(usage).getNextStartedActivity().getAction());
    }

    @Test
    public void theApkIsDownloadedIntoTheFilesAndTheInstallerOpened() throws Exception {
        String url = "https://api.example/files/demo_app.apk";
        DownFileUtil.getSingleton(activity).downApk(activity, url);
        // The URL is listed as soon as downApk returns and leaves the list when the download ends,
        // so waiting for its removal waits for the download.
        assertTrue(ConstantTask.downloadingApkList.contains(url));
        await(() -> !ConstantTask.downloadingApkList.contains(url));

        byte[] apk = Files.readAllBytes(new File(activity.getFilesDir(), "demo_app.apk").toPath());
        assertTrue(new String(apk, "UTF-8").startsWith("demo partner app"));
        // The installer is started from the application context, so it is read from the
        // application's shadow; its data is the file provider's content URI for the saved file.
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.example.flower_seed_app.fileprovider/files/demo_app.apk", install.getDataString());
    }

    @Test
    public void aFailedDownloadLeavesTheListAndToasts() {
        String url = "https://api.example/files/missing.apk";
        DownFileUtil.getSingleton(activity).downApk(activity, url);
        // A failed download also leaves the list, and it shows the toast and starts no installer.
        await(() -> !ConstantTask.downloadingApkList.contains(url));
        assertEquals("下载失败, 请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void commonClickOpensOnlyWebAddressesInTheWebScreen() {
        // A package name opens nothing; the URL is passed as the url extra of NoHeaderWebActivity.
        CommonClickUtils.itemCommonClick(activity, 0, "com.demo.partner");
        assertNull(shadowOf(activity).getNextStartedActivity());
        String url = "https://tasks.example/index.php/h5/task";
        CommonClickUtils.itemCommonClick(activity, 6, url);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoHeaderWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra("url"));
    }

    /** The partner app's provider of task codes by date. */
    public static class PartnerProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) gives an in-memory database, so the rows live only as long as this
            // provider instance.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE task (date TEXT, relate_taskcode TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Passes columns, selection, args and order straight to the table, with no grouping.
            return db.query("task", columns, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The uri is ignored, so every insert goes into the one table.
            db.insert("task", null, values);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // delete and update change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void relatedTasksAreCompleteWithTodaysCodesInThePartnersProvider() {
        ProviderInfo info = new ProviderInfo();
        // The authority is where the helper looks for com.demo.partner's task codes.
        info.authority = "com.demo.partner.TaskContentProvider";
        PartnerProvider partner = Robolectric.buildContentProvider(PartnerProvider.class).create(info).get();
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String[][] rows = {{today, "a1"}, {today, "b2"}, {"20200101", "c3"}};
        for (String[] row : rows) {
            ContentValues values = new ContentValues();
            values.put("date", row[0]);
            values.put("relate_taskcode", row[1]);
            partner.insert(null, values);
        }
        // Every listed code needs a row dated today: a1 and b2 pass, c3 is dated 20200101 and
        // fails, and a package without this provider fails.
        assertTrue(Util.isTaskComplete(activity, "a1,b2", "com.demo.partner"));
        assertFalse(Util.isTaskComplete(activity, "a1,c3", "com.demo.partner"));
        assertFalse(Util.isTaskComplete(activity, "a1", "com.other.app"));
    }
}
