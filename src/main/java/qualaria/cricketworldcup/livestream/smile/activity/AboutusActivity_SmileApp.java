/*
 * onCreate does all the work in one pass. It inflates the layout, sets the full-screen window
 * flags and installs the toolbar as the support action bar with up enabled and a fixed title.
 * Last, it fills the version label from the package manager.
 */
package qualaria.cricketworldcup.livestream.smile.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import qualaria.cricketworldcup.livestream.smile.R;

/**
 * About screen: the app's name and version under the toolbar; up closes it.
 */
public class AboutusActivity_SmileApp extends AppCompatActivity {
    Toolbar toolbar;
    TextView versionText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus_smileapp);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here only because setSupportActionBar ran on the line
        // before; moving these calls above it would give null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("About Us");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up just finishes, returning to whatever screen lies below this one in the back
                // stack.
                finish();
            }
        });
        versionText = findViewById(R.id.tvVersion);
        try {
            // On NameNotFoundException the label keeps its layout text and only a log entry is
            // written.
            versionText.setText("Version " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AboutusActivity", "Error while reading the version", e);
        }
    }
}
