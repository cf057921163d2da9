/*
 * Shows a privacy policy page in a WebView with JavaScript enabled, with a back icon sized like
 * the list screen's, and tapping the back area calls onBackPressed.
 */
package harry.love.pip.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import harry.love.pip.R;

public class HARRY_LOVE_PIP_PrivacyPolicyActivity extends AppCompatActivity {

    private RelativeLayout relBack;
    private ImageView back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.harry_love_pip_activity_privacy_policy);


        WebView ppWebView = (WebView) findViewById(R.id.ppWebView);

        back = (ImageView) findViewById(R.id.back);
        relBack = (RelativeLayout) findViewById(R.id.relBack);

        // Same scaling as elsewhere, widthPixels*60/1080 by heightPixels*60/1920, which gives 40
        // by 40 pixels on a 720 by 1280 screen.
        RelativeLayout.LayoutParams paramsBack = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 60 / 1080, getResources().getDisplayMetrics().heightPixels * 60 / 1920);
        paramsBack.addRule(RelativeLayout.CENTER_IN_PARENT);
        back.setLayoutParams(paramsBack);

        ppWebView.getSettings().setJavaScriptEnabled(true);
        ppWebView.loadUrl("https://privacy-policy.example/pub");


        // The listener sits on the RelativeLayout around the icon, so the whole area responds to a
        // tap.
        relBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
    }
}
