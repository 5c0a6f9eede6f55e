/*
 * Loads one page, whose address comes from the starting intent, into a WebView with JavaScript on,
 * and lets a header layout close the screen.
 */
package e.UdaanBegusarai.teachers;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import e.UdaanBegusarai.R;

/**
 * Shows the school's web homework page for the teacher, given by its URL in "newhwurl".
 */
public class webviewhomework extends AppCompatActivity {

    RelativeLayout backwebhw;
    WebView webhomework;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webviewhomework);
        backwebhw = findViewById(R.id.backwebhw);
        webhomework = findViewById(R.id.webhomework);

        // Without a WebViewClient, following a link would hand the page to an outside browser app
        // instead of this view.
        webhomework.setWebViewClient(new WebViewClient());
        webhomework.getSettings().setJavaScriptEnabled(true);
        webhomework.loadUrl(getIntent().getStringExtra("newhwurl"));

        backwebhw.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Acts like the system back key for the activity; the WebView's own page history
                // is not consulted.
                onBackPressed();
            }
        });
    }
}
