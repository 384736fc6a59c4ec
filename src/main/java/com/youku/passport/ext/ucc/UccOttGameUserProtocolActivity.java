/*
 * Shows one of three protocol texts in a web view and opens on the first one. The text shown
 * depends on which button is focused or clicked. Each button is wired by bind to a string
 * resource, and show loads that resource as HTML.
 */
package com.youku.passport.ext.ucc;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.calbetra.agileplugin.component.AgilePluginActivity;
import com.youku.passport.ext.R;

/**
 * The user protocols of the game account registration: one button for each protocol shows its
 * text, the back button closes the page.
 */
public class UccOttGameUserProtocolActivity extends AgilePluginActivity {
    public WebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_ucc_ott_game_user_protocol);
        // Stays null when the layout lacks this view; show then does nothing.
        mWebView = (WebView) findViewById(R.id.game_user_protocol_webview);
        bind(R.id.passport_ott_protocol_btn1, R.string.protocol_kumiao_protocol1);
        bind(R.id.passport_ott_protocol_btn2, R.string.protocol_kumiao_protocol2);
        bind(R.id.passport_ott_protocol_btn3, R.string.protocol_children);
        View back = findViewById(R.id.passport_ott_ucc_user_protocol_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // Fills the web view at once, so text is shown before any button gains focus.
        show(R.string.protocol_kumiao_protocol1);
    }

    private void bind(int buttonId, final int textRes) {
        Button button = (Button) findViewById(buttonId);
        if (button == null) {
            return;
        }
        // Focus alone switches the text, so moving across the buttons with the direction keys
        // updates the view without a click.
        button.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    show(textRes);
                }
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(textRes);
            }
        });
    }

    /**
     * Each call replaces the whole page with the resource text, read as UTF-8 HTML.
     */
    private void show(int textRes) {
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL(null, getString(textRes), "text/html", "utf-8", null);
        }
    }
}
