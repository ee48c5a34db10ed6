/* Stand-in for the NERtc SDK (not served by any registry): options passed to NERtcEx.init. */
package com.netease.lava.nertc.sdk;

/**
 * Engine options; the app uses the defaults.
 */
public class NERtcOption {
}
