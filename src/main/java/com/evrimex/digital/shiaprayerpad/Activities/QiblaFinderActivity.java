/*
 * Computes the initial great-circle bearing from the device's newest last known location to the
 * Kaaba coordinates, shows it as text, and turns a needle image by that bearing less the compass
 * heading. The location is read once: in onCreate when fine-location permission is already
 * granted, or after the user grants it. The heading comes from the rotation-vector sensor, which
 * is registered in onResume and unregistered in onPause. bearing stays NaN until a location is
 * found, so until then sensor updates leave the needle alone.
 */
package com.evrimex.digital.shiaprayerpad.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.async.BannerAdHelper;

import com.evrimex.digital.shiaprayerpad.R;

import java.util.Locale;

/**
 * Shows the qibla: the bearing from the last known location to the Kaaba, and a needle turned by that bearing
 * less the compass heading from the rotation sensor.
 */
public class QiblaFinderActivity extends AppCompatActivity implements View.OnClickListener, SensorEventListener {
    /**
     * Coordinates in decimal degrees, as bearingToKaaba expects.
     */
    public static final double KAABA_LATITUDE = 21.4225, KAABA_LONGITUDE = 39.8262;
    /**
     * Lets onRequestPermissionsResult recognise the answer to this activity's own request.
     */
    private static final int LOCATION_REQUEST = 1;

    public TextView text;
    public ImageView needle;
    /** Degrees clockwise from north, or NaN while no location is known. */
    public float bearing = Float.NaN;
    /**
     * Degrees clockwise from north in 0..360, taken from the latest sensor event. It stays 0 if no
     * rotation sensor exists.
     */
    public float heading;
    private SensorManager sensorManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qibla_activity);
        new BannerAdHelper(this).showBanner(null, findViewById(R.id.banner));
        findViewById(R.id.menu).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        text = findViewById(R.id.qibla_text);
        needle = findViewById(R.id.qibla_needle);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            showBearing();
        } else {
            // Without permission, the prompt text stays unless the user grants access.
            text.setText(R.string.qibla_needs_location);
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults can be empty when the request is interrupted, hence the length check. A
        // denial leaves the prompt text shown.
        if (requestCode == LOCATION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showBearing();
        }
    }

    /** Takes the newest last known location of the enabled providers. */
    private void showBearing() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location here = null;
        // getProviders(true) lists only enabled providers. The fix with the largest getTime wins,
        // so a 10 s old GPS fix beats a 5 min old network fix.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (here == null || location.getTime() > here.getTime())) {
                here = location;
            }
        }
        // With no cached fix on any provider, bearing stays NaN and the needle is never turned.
        if (here == null) {
            text.setText(R.string.qibla_no_location);
            return;
        }
        bearing = bearingToKaaba(here.getLatitude(), here.getLongitude());
        // Locale.US keeps a dot as the decimal separator whatever the device locale.
        text.setText(String.format(Locale.US, getString(R.string.qibla_bearing), bearing));
        turnNeedle();
    }

    /** Initial great-circle bearing from the given point to the Kaaba, in degrees clockwise from north. */
    public static float bearingToKaaba(double latitude, double longitude) {
        // Uses the formula atan2(sin Δλ·cos φ2, cos φ1·sin φ2 − sin φ1·cos φ2·cos Δλ) with φ as
        // latitudes and Δλ as the longitude difference, all in radians.
        double lat1 = Math.toRadians(latitude), lat2 = Math.toRadians(KAABA_LATITUDE);
        double dLon = Math.toRadians(KAABA_LONGITUDE - longitude);
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        // atan2 gives −180..180 degrees, and adding 360 then taking mod 360 maps that to 0..360.
        // For example, −30 becomes 330.
        return (float) ((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }

    private void turnNeedle() {
        if (!Float.isNaN(bearing)) {
            // The rotation is relative to the phone's top: a bearing of 300 with a heading of 20
            // turns the needle 280 degrees clockwise.
            needle.setRotation(bearing - heading);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] rotation = new float[9], orientation = new float[3];
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        // orientation[0] is the azimuth in radians, from −π to π.
        SensorManager.getOrientation(rotation, orientation);
        // Normalised like the bearing: −1.5708 rad is −90°, which becomes 270.
        heading = (float) ((Math.toDegrees(orientation[0]) + 360) % 360);
        turnNeedle();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onResume() {
        super.onResume();
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        // Devices without a rotation-vector sensor register nothing, so the needle shows the
        // bearing from north.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public final void onPause() {
        // Stops sensor updates while the screen is not in front.
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu:
                startActivity(new Intent(this, MenuActivity.class));
                break;
            case R.id.back:
                onBackPressed();
                break;
        }
    }
}
