/*
 * Tests the qibla screen against Robolectric's location and sensor shadows. With permission and a
 * known GPS fix, it shows the bearing from north and turns the needle by that bearing less the
 * heading read from a rotation-vector event. When no location is known after permission is
 * granted, it shows a fallback text instead. The first test grants permission and sets up the
 * location and sensor before setupActivity, because the expected text is asserted straight after
 * setup.
 */
package com.evrimex.digital.shiaprayerpad.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class QiblaFinderActivityTest {

    @Test
    public void showsTheBearingFromTheLocationAndTurnsTheNeedleByTheHeading() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location london = new Location(LocationManager.GPS_PROVIDER);
        // These coordinates are expected to give a bearing shown as 119.0 degrees from north.
        london.setLatitude(51.5074);
        london.setLongitude(-0.1278);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, london);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        shadowOf(sensors).addSensor(rotation);

        QiblaFinderActivity qibla = Robolectric.setupActivity(QiblaFinderActivity.class);
        assertEquals("Qibla: 119.0° from north", qibla.text.getText().toString());
        assertEquals(119.0, qibla.needle.getRotation(), 0.1);
        // The phone lies flat with its top towards the east.
        float half = (float) Math.toRadians(-45);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotation)
                .setValues(new float[]{0, 0, (float) Math.sin(half), (float) Math.cos(half)}).build());
        // The heading of 90 is taken from the bearing: 119 - 90 = 29 degrees of needle rotation.
        assertEquals(90, qibla.heading, 0.1);
        assertEquals(29.0, qibla.needle.getRotation(), 0.1);
    }

    @Test
    public void asksForTheLocationPermissionAndSaysWhenNoLocationIsKnown() {
        QiblaFinderActivity qibla = Robolectric.setupActivity(QiblaFinderActivity.class);
        // Without a granted permission, setup must request fine location.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(qibla).getLastRequestedPermission().requestedPermissions[0]);
        // Granting the permission with no last known location set must show the fallback text
        // rather than a bearing.
        qibla.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("No location known yet", qibla.text.getText().toString());
    }
}
