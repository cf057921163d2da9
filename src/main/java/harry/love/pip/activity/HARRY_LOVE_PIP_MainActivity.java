/*
 * Home screen that, from onCreate and in this order, loads an interstitial and a banner ad, sizes
 * and wires its buttons, and asks for storage permissions. The collage button sets the static
 * click to 2 for HARRY_LOVE_PIP_List. Like the creation button, it goes through an interstitial
 * when one is loaded, opening the next screen only after the ad closes and reloading an ad for the
 * next tap. An info button shows a small panel whose share, rate and privacy items each do their
 * action and then hide it. onClick sends every tap by view id, since this activity is the listener
 * for all seven buttons.
 */
package harry.love.pip.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import harry.love.pip.R;

public class HARRY_LOVE_PIP_MainActivity extends AppCompatActivity implements View.OnClickListener {

    private InterstitialAd mInterstitialAd;
    private AdView mAdView;

    private ImageView ivInfo, ivInfoBack;
    private LinearLayout rel;

    private Context context = this;

    /**
     * Static mode flag read by HARRY_LOVE_PIP_List, where 2 means the collage path, and that
     * screen sets it back to 0 on back.
     */
    public static int click = 0;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult, which
     * ignores any other code.
     */
    private int STORAGE_PERMISSION_CODE = 23;
    /**
     * Nothing in this class sets this to true, so a tap on ivInfoBack always makes the panel
     * visible.
     */
    private boolean flagMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.harry_love_pip_activity_main);

        initFullScreenAd();
        initBannerAd();
        findView();
        requestStoragePermission();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.ivCollage) {
            // Set before the ad so the flag is in place whichever path, ad or direct, opens the
            // list.
            click = 2;

            showFullScreenAdThenList();
        } else if (v.getId() == R.id.ivCreation) {

            showFullScreenAdThenMywork();

        } else if (v.getId() == R.id.ivInfoBack) {
            if (flagMore) {
                rel.setVisibility(View.GONE);
            } else {
                rel.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.ivMore) {
            rel.setVisibility(View.GONE);
        } else if (v.getId() == R.id.ivShare) {

            // The shared text is the store page built from this app's own package name, so it
            // follows the installed package id.
            String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
            rel.setVisibility(View.GONE);

        } else if (v.getId() == R.id.ivRate) {
            // The market: scheme is tried first, and when no app handles it,
            // ActivityNotFoundException falls back to the same page over https.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
            rel.setVisibility(View.GONE);
        } else if (v.getId() == R.id.ivPrivacy) {
            startActivity(new Intent(this, HARRY_LOVE_PIP_PrivacyPolicyActivity.class));
            rel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //Checking the request code of our request
        if (requestCode == STORAGE_PERMISSION_CODE) {

            //Displaying a toast if permission is not granted
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void findView() {

        ivInfo = (ImageView) findViewById(R.id.ivInfo);
        ivInfoBack = (ImageView) findViewById(R.id.ivInfoBack);

        ImageView ivCollageBack = (ImageView) findViewById(R.id.ivCollageBack);
        ImageView ivCollage = (ImageView) findViewById(R.id.ivCollage);

        ImageView ivCreationBack = (ImageView) findViewById(R.id.ivCreationBack);
        ImageView ivCreation = (ImageView) findViewById(R.id.ivCreation);


        ImageView ivMore = (ImageView) findViewById(R.id.ivMore);
        ImageView ivShare = (ImageView) findViewById(R.id.ivShare);
        ImageView ivRate = (ImageView) findViewById(R.id.ivRate);
        ImageView ivPrivacy = (ImageView) findViewById(R.id.ivPrivacy);


        rel = (LinearLayout) findViewById(R.id.rel);


        // Each size is screen pixels times a numerator over 1080 wide or 1920 high, multiplied
        // before integer division. On a 720 by 1280 screen the info back comes to 98*720/1080 = 65
        // by 107*1280/1920 = 71 pixels.
        RelativeLayout.LayoutParams paramsInfoBack = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 98 / 1080, getResources().getDisplayMetrics().heightPixels * 107 / 1920);
        RelativeLayout.LayoutParams paramsInfo = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 52 / 1080, getResources().getDisplayMetrics().heightPixels * 52 / 1920);

        RelativeLayout.LayoutParams paramsCollageBack = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 474 / 1080, getResources().getDisplayMetrics().heightPixels * 435 / 1920);
        RelativeLayout.LayoutParams paramsCollage = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 258 / 1080, getResources().getDisplayMetrics().heightPixels * 243 / 1920);

        RelativeLayout.LayoutParams paramsCreationBack = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 474 / 1080, getResources().getDisplayMetrics().heightPixels * 435 / 1920);
        RelativeLayout.LayoutParams paramsCreation = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 258 / 1080, getResources().getDisplayMetrics().heightPixels * 243 / 1920);

        RelativeLayout.LayoutParams paramsMore = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 461 / 1080, getResources().getDisplayMetrics().heightPixels * 107 / 1920);


        paramsCollage.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The 30-pixel top margins are fixed pixel values and do not scale with the screen like
        // the sizes above.
        paramsCollage.setMargins(0, 30, 0, 0);

        paramsCreation.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramsCreation.setMargins(0, 30, 0, 0);

        ivInfoBack.setLayoutParams(paramsInfoBack);
        ivInfo.setLayoutParams(paramsInfo);
        ivCollageBack.setLayoutParams(paramsCollageBack);
        ivCollage.setLayoutParams(paramsCollage);
        ivCreation.setLayoutParams(paramsCreation);
        ivCreationBack.setLayoutParams(paramsCreationBack);
        rel.setLayoutParams(paramsMore);


        ivInfoBack.setOnClickListener(this);
        ivCollage.setOnClickListener(this);
        ivCreation.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivRate.setOnClickListener(this);
        ivPrivacy.setOnClickListener(this);

    }

    private void requestStoragePermission() {
        // The rationale branch has no body, so the request runs on every onCreate whatever the
        // earlier answer. It asks for read and write together under STORAGE_PERMISSION_CODE.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            //If the user has denied the permission previously your code will come to this block
            //Here you can explain why you need this permission
        }
        //And finally ask for the permission
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
    }

    private void initFullScreenAd() {
        // Loading starts at launch so an ad may already be ready when a button is first tapped,
        // and the unit id comes from a string resource.
        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getString(R.string.admob_fullscreen_ad_id));
        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void openList() {
        startActivity(new Intent(this, HARRY_LOVE_PIP_List.class));
    }

    private void showFullScreenAdThenList() {
        // Only a loaded ad is shown; otherwise the list opens at once, with no waiting and no new
        // load request.
        if (mInterstitialAd.isLoaded()) {
            // setAdListener replaces any listener set earlier by the creation button, so closing
            // the ad opens only the screen chosen last.
            mInterstitialAd.setAdListener(new AdListener() {
                public void onAdLoaded() {

                }

                // A failed load stays silent, so later taps find nothing loaded and go straight to
                // the next screen.
                public void onAdFailedToLoad(int errorCode) {

                }

                public void onAdOpened() {

                }

                public void onAdLeftApplication() {
                    // Called when an ad leaves the app (app goes to background)
                }

                // Reloading before navigating gets an ad ready for the next tap, and the list
                // opens only here, after the user dismisses the ad.
                public void onAdClosed() {
                    // Load ads into Interstitial Ads
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    openList();
                }
            });
            mInterstitialAd.show();
        } else {
            openList();
        }
    }

    private void openMywork() {
        startActivity(new Intent(this, HARRY_LOVE_PIP_Mywork.class));
    }

    private void showFullScreenAdThenMywork() {
        // Same flow as showFullScreenAdThenList, but it goes on to the saved-work screen instead.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.setAdListener(new AdListener() {
                public void onAdLoaded() {

                }

                public void onAdFailedToLoad(int errorCode) {

                }

                public void onAdOpened() {

                }

                public void onAdLeftApplication() {
                    // Called when an ad leaves the app (app goes to background)
                }

                // As in the list path, the ad is reloaded and the next screen opens only after the
                // close.
                public void onAdClosed() {
                    // Load ads into Interstitial Ads
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    openMywork();
                }
            });
            mInterstitialAd.show();
        } else {
            openMywork();
        }
    }

    private void initBannerAd() {
        // The banner view comes from the layout, so setContentView must have run first, as
        // onCreate ensures.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
