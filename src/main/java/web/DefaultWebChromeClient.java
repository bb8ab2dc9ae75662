/*
 * A WebChromeClient that overrides nothing, so every callback keeps the platform default.
 */
package web;

import android.webkit.WebChromeClient;

public class DefaultWebChromeClient extends WebChromeClient {
}
