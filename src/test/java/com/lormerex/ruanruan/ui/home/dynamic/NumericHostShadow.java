package com.lormerex.ruanruan.ui.home.dynamic;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Host fix: Robolectric answers Android's numeric-address check (InetAddresses.isNumericAddress)
 * by resolving the name, so "localhost" counts as an IP and the OSS SDK then sends no Host header.
 * Like Android's AI_NUMERICHOST lookup, this accepts address literals only.
 */
@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false)
public class NumericHostShadow {

    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        if (!address.matches("[0-9.]+|[0-9a-fA-F]*:[0-9a-fA-F:.]*")) {
            return null;
        }
        try {
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
