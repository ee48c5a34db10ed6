/* Stand-in for the NetEase NIM IM SDK (the served 3.2.0 artifact needs a server that cannot be had): start-up options (none are read here). */
package com.netease.nimlib.sdk;

/**
 * Options for NIMClient.init. The in-memory IM needs none.
 */
public class SDKOptions {
}
