package com.lormerex.ruanruan.ui.live;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test host fix: under Robolectric InetAddresses.isNumericAddress answers true for host names too
 * ("localhost"), so the OSS client takes its IP-endpoint path, which needs a Host header the app
 * does not configure. This gives Android's answer: only IPv4/IPv6 literals are numeric.
 */
@Implements(InetAddresses.class)
public class ShadowInetAddresses {

    @Implementation
    public static boolean isNumericAddress(String address) {
        return address.matches("[0-9.]+") || address.contains(":");
    }
}
