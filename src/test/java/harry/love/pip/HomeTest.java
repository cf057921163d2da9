/*
 * Exercises the home screen: the storage permission request at start and the toast on denial, the
 * info menu, sharing and rating through the store page, the privacy page, and the my-work grid of
 * saved pictures.
 */
package harry.love.pip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import harry.love.pip.activity.HARRY_LOVE_PIP_ImageEdit;
import harry.love.pip.activity.HARRY_LOVE_PIP_MainActivity;
import harry.love.pip.activity.HARRY_LOVE_PIP_Mywork;
import harry.love.pip.activity.HARRY_LOVE_PIP_PrivacyPolicyActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class HomeTest extends AppTest {

    /**
     * The store page for this package, shared as text and opened by rate when the store app cannot
     * be reached.
     */
    static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=harry.love.pip";

    HARRY_LOVE_PIP_MainActivity home;

    @Before
    public void start() {
        home = Robolectric.setupActivity(HARRY_LOVE_PIP_MainActivity.class);
    }

    @Test
    public void startAsksForPermissionsAndToastsOnlyADenial() {
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // Start asks for read and write storage in a single request.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                request.requestedPermissions);

        // A grant shows no toast; a denial shows the fixed message.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowToast.getLatestToast());
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Oops you just denied the permission", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void infoShowsTheMenuAndMoreHidesIt() {
        // rel is the menu: info shows it, and more hides it with GONE.
        View menu = home.findViewById(R.id.rel);
        home.findViewById(R.id.ivInfoBack).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        home.findViewById(R.id.ivMore).performClick();
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void shareOffersTheStoreLink() {
        home.findViewById(R.id.ivShare).performClick();
        // Share starts a chooser titled "Share via" that wraps an intent carrying the store page
        // as its text.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(STORE_PAGE, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheStoreAppOrElseTheWebPage() {
        home.findViewById(R.id.ivRate).performClick();
        // With no resolving checks, the market URI is started directly.
        assertEquals(Uri.parse("market://details?id=harry.love.pip"), shadowOf(home).getNextStartedActivity().getData());

        // With checkActivities on, an intent that no activity resolves fails to start. The market
        // intent then fails, and rate falls back to the web page, which the added browser entry
        // resolves.
        shadowOf(home.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE)), browser);
        home.findViewById(R.id.ivRate).performClick();
        assertEquals(Uri.parse(STORE_PAGE), shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void privacyLoadsThePolicyPageAndBackReturns() {
        home.findViewById(R.id.ivPrivacy).performClick();
        HARRY_LOVE_PIP_PrivacyPolicyActivity privacy = follow(home, HARRY_LOVE_PIP_PrivacyPolicyActivity.class);
        WebView page = privacy.findViewById(R.id.ppWebView);
        // The privacy screen must load its policy address in the web view, and its back button
        // must finish it.
        assertEquals("https://privacy-policy.example/pub", shadowOf(page).getLastLoadedUrl());
        privacy.findViewById(R.id.relBack).performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void myWorkShowsACellForEachSavedPicture() throws Exception {
        home.findViewById(R.id.ivCreation).performClick();
        GridView grid = follow(home, HARRY_LOVE_PIP_Mywork.class).findViewById(R.id.grid);
        // Before any save the folder is empty or absent, so the adapter has no items.
        assertEquals(0, grid.getAdapter().getCount());

        File folder = HARRY_LOVE_PIP_ImageEdit.saveFolder(home);
        folder.mkdirs();
        // Two small PNGs stand for saved pictures in the folder the editor writes to.
        for (String name : new String[]{"a.png", "b.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // A new my-work screen is opened because the file list is read only on create.
        home.findViewById(R.id.ivCreation).performClick();
        grid = follow(home, HARRY_LOVE_PIP_Mywork.class).findViewById(R.id.grid);
        idle();
        assertEquals(2, grid.getChildCount());
    }
}
