/*
 * Loads one fixed backend page into a WebView each time the view is created.
 */
package com.calvevex.earnapps.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvevex.earnapps.R;
import com.calvevex.earnapps.Utils.Constant;

/** The backend's "how to earn" page in a WebView. */
public class HowToLearnFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_how_to_learn, container, false);
        WebView webView = (WebView) view.findViewById(R.id.webView);
        // With a WebViewClient set, links in the page load inside this WebView instead of being
        // handed to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Constant.HOW_TO_EARN_BASE_URL);
        return view;
    }
}
