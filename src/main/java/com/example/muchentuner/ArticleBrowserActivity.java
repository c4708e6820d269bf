/*
 * Shows a web page in a WebView under a title bar with a back arrow, taking the address, heading
 * and ad flag from the launching Intent's extras. The static openBrowserActivity helpers pack
 * those extras into an Intent. onCreate colours the status bar and calls initView. initView
 * applies the heading, configures zoom and layout, loads the address, and installs a client that
 * replaces the heading with the page's own title once loading finishes.
 */
package com.example.muchentuner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.muchentuner.utils.TitleBarInstants;
import com.example.muchentuner.utils.TitleBarUtil;

public class ArticleBrowserActivity extends AppCompatActivity {
    private FrameLayout fl_ad;//广告父布局
    private String title;
    private boolean isShowAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_browser);
        TitleBarUtil.setStatusBar(this, R.color.purple_700);
        initView();

    }


    TextView action_title;

    /**
     * Reads the extras; a missing or empty title becomes an empty string, so the title bar never
     * receives null text.
     */
    public void initView() {
         title = getIntent().getStringExtra("title");
        WebView jiSuWebView = findViewById(R.id.jiSuWebView);
        fl_ad= findViewById(R.id.fl_ad);
        action_title = findViewById(R.id.actv_title);
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        TitleBarInstants.newInstance(this).setTitleText(title);
        TitleBarInstants.newInstance(this).enableLeft1Icon(R.mipmap.icon_goback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebSettings settings = jiSuWebView.getSettings();
        settings.setUseWideViewPort(true);// 支持 viewport 元标签
        settings.setLoadWithOverviewMode(true);//缩小内容以适应屏幕宽度
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Scales text to 250 percent of normal size, on top of the overview-mode fit to screen
        // width.
        settings.setTextZoom(250);
        settings.setSupportZoom(true);//网页支持缩放
        settings.setBuiltInZoomControls(true);
        final String url = getIntent().getStringExtra("url");
        // Defaults to false when the Intent lacks this extra, as it does when launched through the
        // three-argument openBrowserActivity.
        isShowAd = getIntent().getBooleanExtra("isShowAd", false);
        jiSuWebView.loadUrl(url);
        jiSuWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                // The page's own title replaces the heading only when it is non-empty.
                if (!TextUtils.isEmpty(title) && action_title != null) {
                    action_title.setText(title);
                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts the browser screen with the given address and heading; isShowAd is not put in the
     * Intent, so the screen reads it as false.
     */
    public static void openBrowserActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, ArticleBrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void openBrowserActivity(Context context, String url, String title, boolean isShowAd) {
        Intent intent = new Intent(context, ArticleBrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isShowAd", isShowAd);
        context.startActivity(intent);
    }

}
