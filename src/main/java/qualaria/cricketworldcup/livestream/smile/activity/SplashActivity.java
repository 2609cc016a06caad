/*
 * Shows the splash layout, then opens MainActivity_SmileApp after a two-second delay and finishes
 * itself. Below Android 6.0 it just waits. From 6.0 on it first checks the read and write external
 * storage permissions at runtime. If neither is missing, the delayed launch starts right away.
 * Otherwise the missing ones are requested together, and onRequestPermissionsResult uses only the
 * write result to either launch the main screen or show a toast and close.
 */
package qualaria.cricketworldcup.livestream.smile.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qualaria.cricketworldcup.livestream.smile.R;

import android.support.v7.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds for Handler.postDelayed, used by every launch path.
     */
    private static int splashDelay = 2000;
    Boolean permissionGranted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Runtime permission requests exist only from API 23 (M); older versions grant permissions
        // at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestStoragePermissions();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent mainIntent = new Intent(getApplicationContext(), MainActivity_SmileApp.class);
                    startActivity(mainIntent);
                    finish();
                }
            }, splashDelay);
        }

    }

    private void requestStoragePermissions() {
        ArrayList<String> permissionLabels = new ArrayList<>();
        // checkPermission adds each ungranted permission here, and only this list decides whether
        // a request is made.
        ArrayList<String> missingPermissions = new ArrayList<>();


        if (!checkPermission(missingPermissions, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissionLabels.add("Read Storage");
        }
        if (!checkPermission(missingPermissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionLabels.add("Write Storage");
        }

        // An empty list means both permissions are already granted.
        if (missingPermissions.size() <= 0) {
            openMainActivity();
        } else {
            if (permissionLabels.size() > 0) {
                for (int i = 0; i < 1; i++) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Request code 124 must match the case in onRequestPermissionsResult.
                        requestPermissions(missingPermissions.toArray(new String[missingPermissions.size()]), 124);
                    }
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(missingPermissions.toArray(new String[missingPermissions.size()]), 124);
                }
            }
        }
    }

    /**
     * Adds the permission to the list whenever it is not granted. It returns false only when, in
     * addition, no rationale should be shown. Below API 23 it adds nothing and returns true.
     */
    private boolean checkPermission(List<String> permissionsList, String permission) {
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                if (!shouldShowRequestPermissionRationale(permission))
                    hasPermission = false;
            }
        }
        return hasPermission;
    }

    public void openMainActivity() {
        // The Handler is created on the main thread, so the launch runs there after splashDelay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity_SmileApp.class);
                startActivity(intent);
                finish();
            }
        }, splashDelay);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 124: {
                Map<String, Integer> perms = new HashMap<>();
                // Seeded as granted, so a result that leaves out the write permission still
                // passes. Example: if only read was missing and the user denies it, the map holds
                // read as denied and write as granted, so the main screen opens. An empty result,
                // as when the dialog is interrupted, also opens it.
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);

                }


                // Only the write entry decides the outcome; the read result is never checked.
                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent mainIntent = new Intent(getApplicationContext(), MainActivity_SmileApp.class);
                            startActivity(mainIntent);
                            finish();
                        }
                    }, splashDelay);
                } else {
                    Toast.makeText(this, "Some Permission is Denied. Please give all Permissions.", Toast.LENGTH_SHORT).show();
                    finish();
                }

            }
            break;

            default: {
                // Any other request code goes to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }


    }


    @Override
    public void onPause() {
        super.onPause();

    }
}
