// Stand-in for AgentWeb's WebViewClient (com.just.agentweb): the WebView client apps subclass; it keeps
// links in the WebView like the platform client.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
