/* Stand-in for the AgentWeb library (not served by any registry): base of chrome-client middleware. */
package com.just.agentweb;

/**
 * Chrome client that subclasses extend to see events; unhandled ones keep the platform behaviour.
 */
public class MiddlewareWebChromeBase extends WebChromeClient {
}
