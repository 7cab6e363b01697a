/*
 * The host's device identity under Robolectric: a device always has Settings.Secure.ANDROID_ID,
 * while Robolectric's settings start empty. Registered for every test in robolectric.properties;
 * everything else stays Robolectric's own ShadowSecure.
 */
package com.soltetor.host;

import android.content.ContentResolver;
import android.provider.Settings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

@Implements(Settings.Secure.class)
public class DeviceSecureSettings extends ShadowSettings.ShadowSecure {

    static final String DEVICE_ID = "5c0e7d2a9b41f366";

    @Implementation
    protected static String getString(ContentResolver resolver, String name) {
        String value = ShadowSettings.ShadowSecure.getString(resolver, name);
        return value == null && Settings.Secure.ANDROID_ID.equals(name) ? DEVICE_ID : value;
    }
}
