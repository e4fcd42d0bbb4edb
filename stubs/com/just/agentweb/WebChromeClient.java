// Stand-in for AgentWeb's WebChromeClient (com.just.agentweb): the chrome client apps subclass; it moves
// AgentWeb's progress indicator as the page loads.
package com.just.agentweb;

import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (view.getParent() instanceof AgentWeb.WebFrame) {
            ((AgentWeb.WebFrame) view.getParent()).setProgress(newProgress);
        }
    }
}
