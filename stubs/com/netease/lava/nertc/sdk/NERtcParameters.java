/* Stand-in for the NERtc SDK (not served by any registry): parameters passed to setParameters. */
package com.netease.lava.nertc.sdk;

/**
 * Engine parameters; the app uses the defaults.
 */
public class NERtcParameters {
}
