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

/**
 * Plays a video URL full-screen in landscape inside a WebView, with support for the player's
 * fullscreen mode.
 */
public class VideoPlay extends AppCompatActivity {

    WebView webView;

    String videourl="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_video_play);

        webView = (WebView) findViewById(R.id.video);
        webView.setWebViewClient(new Browser_Home());
        webView.setWebChromeClient(new ChromeClient());
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        // File access is on alongside JavaScript, so pages in this WebView can read file URLs.
        s.setAllowFileAccess(true);
        loadWebSite();
    }

    /**
     * Load the URL into the webview
     */
    private void loadWebSite() {
        // The URL comes only from the "video_url" intent extra.
        videourl = getIntent().getStringExtra("video_url");
        webView.loadUrl(videourl);
    }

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

    private class ChromeClient extends WebChromeClient {
        private View mCustomView;
        private WebChromeClient.CustomViewCallback mCustomViewCallback;
        protected FrameLayout mFullscreenContainer;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;

        ChromeClient() {}

        /**
         * Gives no poster until a custom view is shown; after that it decodes a resource by its
         * numeric id.
         */
        public Bitmap getDefaultVideoPoster()
        {
            if (mCustomView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(VideoPlay.this.getApplicationContext().getResources(), 2130837573);
        }

        /**
         * Puts back the system UI flags and orientation saved in onShowCustomView, then tells the
         * WebView the custom view is gone.
         */
        public void onHideCustomView()
        {
            ((FrameLayout)VideoPlay.this.getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            VideoPlay.this.getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            VideoPlay.this.setRequestedOrientation(this.mOriginalOrientation);
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
            return;
        }

        public void onShowCustomView(View paramView, WebChromeClient.CustomViewCallback paramCustomViewCallback)
        {
            // A second show request while one is already showing closes the current view instead
            // of stacking another.
            if (this.mCustomView != null)
            {
                onHideCustomView();
                return;
            }
            this.mCustomView = paramView;
            this.mOriginalSystemUiVisibility = VideoPlay.this.getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = VideoPlay.this.getRequestedOrientation();
            this.mCustomViewCallback = paramCustomViewCallback;
            ((FrameLayout)VideoPlay.this.getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(-1, -1));
            // Sets system UI visibility flags for an immersive fullscreen while the custom view is
            // showing.
            VideoPlay.this.getWindow().getDecorView().setSystemUiVisibility(3846);
        }
    }
}
