/*
 * Plays a video by loading a URL, passed in the intent, into a full-screen landscape WebView. A
 * Chrome client handles full-screen video. When the page asks to show a custom view, the client
 * places it over the whole window and hides the system bars. When the page closes that view, the
 * client removes it and restores the saved bar flags and orientation.
 */
package e.UdaanBegusarai.parents;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import e.UdaanBegusarai.R;

public class VideoPlay extends AppCompatActivity {

    WebView webView;

    String videourl="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation is locked before the layout is set, so the screen is created in
        // landscape from the start.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_video_play);

        webView = (WebView) findViewById(R.id.video);
        webView.setWebViewClient(new Browser_Home());
        webView.setWebChromeClient(new ChromeClient());
        WebSettings s = webView.getSettings();
        // JavaScript is turned on, since embedded video pages usually need scripts to build their
        // player.
        s.setJavaScriptEnabled(true);
        s.setAllowFileAccess(true);
        loadWebSite();
    }

    /**
     * Load the URL into the webview
     */
    private void loadWebSite() {
        // The URL comes only from the "video_url" extra. It is stored in a field and then loaded
        // straight into the WebView.
        videourl = getIntent().getStringExtra("video_url");
        webView.loadUrl(videourl);
    }

    /**
     * Setting any WebViewClient keeps links inside this WebView instead of handing them to an
     * external browser. Both overrides only call the default behavior.
     */
    private class Browser_Home extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }
    }

    /**
     * Holds the full-screen view state between onShowCustomView and onHideCustomView. The saved
     * flags and orientation are restored when the view is hidden.
     */
    private class ChromeClient extends WebChromeClient {
        private View mCustomView;
        private WebChromeClient.CustomViewCallback mCustomViewCallback;
        protected FrameLayout mFullscreenContainer;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;

        /**
         * Gives no poster until a custom view is shown; after that it decodes the video poster
         * drawable.
         */
        public Bitmap getDefaultVideoPoster()
        {
            if (mCustomView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.video_poster);
        }

        /**
         * Assumes a custom view is showing, because it uses the callback and state saved by
         * onShowCustomView. After this runs, both references are set back to null.
         */
        public void onHideCustomView()
        {
            ((FrameLayout)getWindow().getDecorView()).removeView(mCustomView);
            mCustomView = null;
            getWindow().getDecorView().setSystemUiVisibility(mOriginalSystemUiVisibility);
            // The orientation saved earlier is the landscape lock set in onCreate, so the screen
            // returns to landscape.
            setRequestedOrientation(mOriginalOrientation);
            mCustomViewCallback.onCustomViewHidden();
            mCustomViewCallback = null;
        }

        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback)
        {
            // A second show request while one view is already up closes the current view and
            // ignores the new one.
            if (mCustomView != null)
            {
                onHideCustomView();
                return;
            }
            mCustomView = view;
            mOriginalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            mOriginalOrientation = getRequestedOrientation();
            mCustomViewCallback = callback;
            ((FrameLayout)getWindow().getDecorView()).addView(mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Immersive flags hide the status and navigation bars, and lay the content out beneath
            // them, so the video fills the screen.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }
}
