package com.fenvabex.sdk.promo;

import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Utils {

    /**
     * This device's id, worked out from the build's description of the device, so it stays the
     * same across installs.
     */
    public static String getDeviceId() {
        String device = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT + Build.FINGERPRINT;
        return UUID.nameUUIDFromBytes(device.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
