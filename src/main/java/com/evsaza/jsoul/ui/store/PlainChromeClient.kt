/*
 * Subclasses the library WebChromeClient with no overrides, giving the store WebView default
 * chrome handling.
 */
package com.evsaza.jsoul.ui.store

import com.just.agentweb.WebChromeClient

class PlainChromeClient : WebChromeClient()
