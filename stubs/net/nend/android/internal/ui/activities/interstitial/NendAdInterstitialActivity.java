/*
 * Stand-in for the ad network SDK's interstitial ad activity, which is not available here. It
 * hosts an AdContainerView with a web view for each orientation and a close image, and ends
 * through InterstitialCloseListener when the container is dismissed.
 */
package net.nend.android.internal.ui.activities.interstitial;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ad.interstitial.listeners.InterstitialCloseListener;
import ad.view.AdContainerView;
import ad.view.AdWebView;

public class NendAdInterstitialActivity extends Activity {

    public AdContainerView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;

        adView = new AdContainerView(this);
        adView.container = new RelativeLayout(this);
        adView.portraitView = new AdWebView(this);
        adView.landscapeView = new AdWebView(this);
        adView.container.addView(adView.portraitView, new RelativeLayout.LayoutParams(match, match));
        adView.container.addView(adView.landscapeView, new RelativeLayout.LayoutParams(match, match));
        adView.portraitParams = new RelativeLayout.LayoutParams(match, wrap);
        adView.portraitParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        adView.landscapeParams = new RelativeLayout.LayoutParams(wrap, match);
        adView.landscapeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        adView.portraitImageParams = new RelativeLayout.LayoutParams(wrap, wrap);
        adView.portraitImageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adView.portraitImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        adView.landscapeImageParams = new RelativeLayout.LayoutParams(wrap, wrap);
        adView.landscapeImageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adView.landscapeImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        adView.imageView = new ImageView(this);
        // The close image dismisses the container.
        adView.imageView.setOnClickListener(adView);
        adView.addView(adView.container);
        adView.addView(adView.imageView);
        adView.setOrientation(getResources().getConfiguration().orientation);
        adView.setDismissDelegate(new InterstitialCloseListener(this));
        setContentView(adView);
    }
}
