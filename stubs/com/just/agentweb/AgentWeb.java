// Stand-in for AgentWeb (com.just.agentweb.AgentWeb): puts a WebView with a progress line into a parent
// view, loads a URL, and offers back navigation, the WebView's lifecycle and the progress line.
package com.just.agentweb;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.fragment.app.Fragment;

/**
 * Builds the page in a fixed order: the builder's createAgentWeb adds one WebFrame to the given
 * parent at once, ready switches on JavaScript and DOM storage, and go resets the progress line to
 * 0 and loads the URL. The returned AgentWeb, its lifecycle and its indicator all act on that same
 * frame, and the lifecycle's onDestroy removes the frame from its parent before destroying the
 * WebView.
 */
public class AgentWeb {
    private final WebFrame frame;

    private AgentWeb(WebFrame frame) {
        this.frame = frame;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.requireActivity());
    }

    public WebCreator getWebCreator() {
        return () -> frame.webView;
    }

    public IndicatorController getIndicatorController() {
        return frame::setProgress;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    /** Goes one page back; false when there is no page to go back to. */
    public boolean back() {
        if (frame.webView.canGoBack()) {
            frame.webView.goBack();
            return true;
        }
        return false;
    }

    public interface WebCreator {
        WebView getWebView();
    }

    public interface IndicatorController {
        /** 0..100; at 100 the progress line hides. */
        void setProgress(int progress);
    }

    public class WebLifeCycle {
        public void onResume() {
            frame.webView.onResume();
        }

        public void onPause() {
            frame.webView.onPause();
        }

        /** Takes the WebView out of its parent and frees it. */
        public void onDestroy() {
            if (frame.getParent() != null) {
                ((ViewGroup) frame.getParent()).removeView(frame);
            }
            frame.webView.stopLoading();
            frame.webView.destroy();
        }
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private int indicatorColor;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** A progress line in this colour along the top of the page while it loads. */
        public AgentBuilder useDefaultIndicator(int color) {
            indicatorColor = color;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            WebFrame frame = new WebFrame(activity, indicatorColor);
            parent.addView(frame, layoutParams);
            return new PreAgentWeb(frame);
        }
    }

    public static class PreAgentWeb {
        private final WebFrame frame;

        PreAgentWeb(WebFrame frame) {
            this.frame = frame;
        }

        public PreAgentWeb ready() {
            frame.webView.getSettings().setJavaScriptEnabled(true);
            frame.webView.getSettings().setDomStorageEnabled(true);
            return this;
        }

        public AgentWeb go(String url) {
            frame.setProgress(0);
            frame.webView.loadUrl(url);
            return new AgentWeb(frame);
        }
    }

    /** The WebView filling the parent, with the progress line over its top edge. */
    static class WebFrame extends FrameLayout {
        final WebView webView;
        private final ProgressBar progressBar;

        WebFrame(Context context, int indicatorColor) {
            super(context);
            webView = new WebView(context);
            webView.setWebViewClient(new WebViewClient());
            webView.setWebChromeClient(new WebChromeClient());
            addView(webView, new LayoutParams(-1, -1));
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(100);
            if (indicatorColor != 0) {
                progressBar.setProgressTintList(ColorStateList.valueOf(indicatorColor));
            }
            int height = Math.round(3 * context.getResources().getDisplayMetrics().density);
            addView(progressBar, new LayoutParams(-1, height, Gravity.TOP));
        }

        void setProgress(int progress) {
            progressBar.setProgress(progress);
            progressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
        }
    }
}
