/*
 * Robolectric tests of the home screen: its banner and buttons, the storage permission and image
 * chooser path into crop, the album button, the gallery and more links, share text with and
 * without a stored referral code, rating through the market with a web fallback, the exit dialog
 * and the application's media scan. Most tests build a fresh home with home(). The pick path
 * writes static state (AppConstants fields and pickSource), which the tests read afterwards.
 */
package com.cyreno.autochanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.LinearLayout;

import com.cyreno.autochanger.Auto_Application.AutoMyApplication;
import com.cyreno.autochanger.Auto_ImageEdit.MyCreattionActivity;
import com.cyreno.autochanger.Auto_cropActivity.AutoCropActivity;
import com.cyreno.autochanger.autum.activity.LoginActivity;
import com.cyreno.autochanger.common.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * setup() drives create, start and resume, so views and click listeners exist before any
     * click.
     */
    private LunchActvity home() {
        return Robolectric.buildActivity(LunchActvity.class).setup().get();
    }

    @Test
    public void startsWithTheAppAndShowsButtonsAndBanner() {
        // Robolectric instantiates the manifest's application class, so this checks that the app
        // class is the one in use.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AutoMyApplication);
        LunchActvity home = home();
        LinearLayout ads = home.findViewById(R.id.rl_ads);
        // A single child in rl_ads means exactly one banner view was added to the ads row.
        assertEquals(1, ads.getChildCount());
        assertNotNull(home.findViewById(R.id.rl_glry));
    }

    @Test
    public void startAsksForStorageThenPicksAndOpensCrop() throws Exception {
        LunchActvity home = home();
        home.findViewById(R.id.rl_start).performClick();
        ShadowActivity shadow = shadowOf(home);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // Request code 3 is the code the later onRequestPermissionsResult calls must echo back.
        assertEquals(3, request.requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadow.getNextStartedActivity().getAction());
        // Grant result -1 is PERMISSION_DENIED, and no storage grant is set on the app yet.
        home.onRequestPermissionsResult(3, request.requestedPermissions, new int[]{-1});
        assertNull(shadow.getNextStartedActivity());  // denied for good: no request again

        // After WRITE is granted on the app, passing 0 (PERMISSION_GRANTED) must open the chooser
        // for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.onRequestPermissionsResult(3, request.requestedPermissions, new int[]{0});
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());

        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File file = Flow.png(photo, "home_pick");
        // -1 is RESULT_OK; the result carries the file Uri as if the user chose it.
        shadow.receiveResult(chooser.intent, -1, new Intent().setData(Uri.fromFile(file)));
        assertEquals(AutoCropActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // Start leaves the picked Uri, the decoded bitmap (blue everywhere, checked at (5,5)) and
        // source "2" in static fields.
        assertEquals(Uri.fromFile(file), AppConstants.croppedUri);
        assertEquals(Color.BLUE, AppConstants.bitmap.getPixel(5, 5));
        assertEquals("2", LunchActvity.pickSource);
    }

    @Test
    public void albumPicksWithSourceOne() throws Exception {
        Intent crop = Flow.pickFromHome(R.id.rl_album, Flow.png(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), "album_pick"));
        assertEquals(AutoCropActivity.class.getName(), crop.getComponent().getClassName());
        // The album button takes the same path as Start but records source "1".
        assertEquals("1", LunchActvity.pickSource);
    }

    @Test
    public void galleryAndMoreOpenTheirScreens() {
        LunchActvity home = home();
        home.findViewById(R.id.rl_glry).performClick();
        assertEquals(MyCreattionActivity.class.getName(), Flow.next(home).getComponent().getClassName());
        home.findViewById(R.id.ll_more).performClick();
        assertEquals(LoginActivity.class.getName(), Flow.next(home).getComponent().getClassName());
    }

    @Test
    public void shareSendsTheAppWithTheStoredReferralCode() {
        LunchActvity home = home();
        home.findViewById(R.id.ll_share).performClick();
        Intent plain = Flow.next(home);
        assertEquals(Intent.ACTION_SEND, plain.getAction());
        assertEquals("text/plain", plain.getType());
        assertTrue(plain.getStringExtra(Intent.EXTRA_TEXT).contains(home.getString(R.string.app_name)));
        assertFalse(plain.getStringExtra(Intent.EXTRA_TEXT).contains("referal"));

        // Stores the code under the preferences name and key that ReferralHelper reads, then
        // builds a fresh home to share again.
        home.getSharedPreferences("referral", 0).edit().putString("code", "ABC123").commit();
        home = home();
        home.findViewById(R.id.ll_share).performClick();
        assertTrue(Flow.next(home).getStringExtra(Intent.EXTRA_TEXT).startsWith("Here is my referal code, ABC123"));
    }

    @Test
    public void rateOpensTheMarketOrFallsBackToTheWeb() {
        LunchActvity home = home();
        home.findViewById(R.id.rl_rate_us).performClick();
        assertEquals("market", Flow.next(home).getData().getScheme());

        // With checkActivities(true), startActivity throws when nothing resolves an intent, so the
        // market intent fails. Registering a browser for the web intent lets the fallback start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + home.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);
        home.findViewById(R.id.rl_rate_us).performClick();
        assertEquals("http", Flow.next(home).getData().getScheme());
    }

    @Test
    public void backAsksBeforeExit() {
        LunchActvity home = home();
        // The first back shows the dialog, and Stay dismisses it without finishing.
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_stay).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        // A second back shows a new dialog, hence getLatestAlertDialog again; Exit finishes the
        // activity.
        home.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void scanMediaFileRequestsTheScan() {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scan.jpg");
        ((AutoMyApplication) RuntimeEnvironment.getApplication()).scanMediaFile(file);
        // ShadowMediaScannerConnection records each path passed to a scan, so the request is
        // checked without a real scan.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getAbsolutePath()));
    }
}
