/*
 * Runs the launch screen. On Android 6.0 and later it asks for external storage read and write
 * access, it cycles two background images on a timed slideshow, and it opens Main_activity for
 * whichever category button is tapped, passing the button's id and a title. A settings button
 * toggles two hidden link buttons that open a web page or a store listing in a viewing app. The
 * slideshow is a Runnable posted on a Handler: onCreate posts it, onStop removes it and onRestart
 * posts it again.
 */
package com.oblevo.double_.exposure;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class Start_activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Tags the storage request so that onRequestPermissionsResult can recognise its answer.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;
    ImageView btn_backg, btn_animal, btn_text, btn_skycap, btn_cloud, btn_levita, btn_artist, btn_galaxy;
    ImageView btn_setting, btn_facebook, btn_rateus, btn_web;
    LinearLayout menu_setting;
    ImageView img;
    int idd;
    public Animation clockTurn;
    public Animation bounce_setting;
    /**
     * Slideshow frames, shown in this order and then repeated.
     */
    int[] images = {R.drawable.one1, R.drawable.two2};
    /**
     * Index of the next frame to show. The Runnable advances it and wraps it back to zero.
     */
    int index = 0;
    private static final long SLIDESHOW_INTERVAL = 3000;

    Handler hand = new Handler();
    /**
     * True while the facebook and rateus buttons are hidden, which is their state after onCreate.
     * Each settings tap flips it.
     */
    Boolean set_bool = true;
    /**
     * Slideshow: every SLIDESHOW_INTERVAL ms it swaps img's background and reposts itself, so it
     * keeps running until removed from hand.
     */
    Runnable run = new Runnable() {


        @Override
        public void run() {
            // Shows the frame at index and then advances. With two frames, index 0 shows one1 and
            // becomes 1; index 1 shows two2 and becomes 2, which equals the length and resets to
            // 0.
            img.setBackgroundDrawable(getResources().getDrawable(images[index++]));
            if (index == images.length) {
                index = 0;
            }
            img.startAnimation(clockTurn);

            hand.postDelayed(run, SLIDESHOW_INTERVAL);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_activity);

        // Runtime permission requests exist only from API 23, because earlier versions grant
        // listed permissions at install. The request is asynchronous, so the setup below continues
        // before the user answers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkPermission()) {
                requestPermission();
            }
        }

        // init must run before the listener block below, because it is the only place btn_text,
        // btn_skycap, btn_cloud, btn_levita, btn_galaxy, btn_artist and btn_setting are assigned.
        // Without it those setOnClickListener calls would throw NullPointerException.
        init();
        img = findViewById(R.id.image);
        btn_facebook = findViewById(R.id.facebook);
        btn_rateus = findViewById(R.id.rateus);
        btn_backg = findViewById(R.id.backg_btn);
        btn_animal = findViewById(R.id.animal_btn);


        // Loaded here, before the slideshow is posted, because every run call starts clockTurn and
        // a settings tap starts bounce_setting.
        clockTurn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.back_anim);
        bounce_setting = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.setting_anim);

        // The first swap comes SLIDESHOW_INTERVAL (3000 ms) after creation. Until then img shows
        // whatever the layout gives it.
        hand.postDelayed(run, SLIDESHOW_INTERVAL);

        // Hidden at start to match set_bool's initial true, so the first settings tap shows them.
        btn_facebook.setVisibility(View.GONE);
        btn_rateus.setVisibility(View.GONE);

        btn_backg.setOnClickListener(this);
        btn_animal.setOnClickListener(this);
        btn_text.setOnClickListener(this);
        btn_skycap.setOnClickListener(this);
        btn_cloud.setOnClickListener(this);
        btn_levita.setOnClickListener(this);
        btn_galaxy.setOnClickListener(this);
        btn_artist.setOnClickListener(this);
        btn_setting.setOnClickListener(this);
        btn_facebook.setOnClickListener(this);
        btn_rateus.setOnClickListener(this);

    }

    // The slideshow stops while the screen is out of sight, and onRestart starts it again.
    @Override
    protected void onStop() {
        super.onStop();
        hand.removeCallbacks(run);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        hand.postDelayed(run, SLIDESHOW_INTERVAL);
    }

    private void init() {
        img = findViewById(R.id.image);
        btn_backg = findViewById(R.id.backg_btn);
        btn_animal = findViewById(R.id.animal_btn);
        btn_text = findViewById(R.id.text_btn);
        btn_skycap = findViewById(R.id.skycap_btn);
        btn_cloud = findViewById(R.id.cloud_btn);
        btn_levita = findViewById(R.id.levita_btn);
        btn_galaxy = findViewById(R.id.galaxy_btn);
        btn_artist = findViewById(R.id.artist_btn);
        btn_setting = findViewById(R.id.setting_btn);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Toggle: when the buttons are hidden, show both link buttons with the bounce
            // animation; when they are shown, hide them and clear that animation. set_bool records
            // which state the screen is now in.
            case R.id.setting_btn:
                if (set_bool) {
                    set_bool = false;
                    btn_facebook.setVisibility(View.VISIBLE);
                    btn_facebook.startAnimation(bounce_setting);
                    btn_rateus.setVisibility(View.VISIBLE);
                    btn_rateus.startAnimation(bounce_setting);
                } else {
                    set_bool = true;
                    btn_facebook.setVisibility(View.GONE);
                    btn_facebook.clearAnimation();
                    btn_rateus.setVisibility(View.GONE);
                    btn_rateus.clearAnimation();
                }
                break;
            case R.id.facebook:
                // ActivityNotFoundException means no installed app handles ACTION_VIEW for the
                // URL, so a toast appears instead of a crash.
                try {
                    Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleStudio/"));
                    startActivity(web);

                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, "No app can open this link", Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.rateus:
                try {
                    Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.doubleexposure"));
                    startActivity(web);

                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, "No app can open this link", Toast.LENGTH_SHORT).show();

                }
                break;
            // Each category case opens Main_activity with the tapped button's view id under
            // classic_id and a display title under action_title. The cases differ only in those
            // two values.
            case R.id.backg_btn:

                Intent intent = new Intent(this, Main_activity.class);
                intent.putExtra("classic_id", R.id.backg_btn);
                intent.putExtra("action_title", "Classic");
                startActivity(intent);

                break;
            case R.id.animal_btn:

                Intent intent1 = new Intent(this, Main_activity.class);
                intent1.putExtra("classic_id", R.id.animal_btn);
                intent1.putExtra("action_title", "Scenery");
                startActivity(intent1);
                break;

            case R.id.text_btn:

                Intent intent2 = new Intent(this, Main_activity.class);
                intent2.putExtra("classic_id", R.id.text_btn);
                intent2.putExtra("action_title", "Text");
                startActivity(intent2);
                break;

            case R.id.skycap_btn:

                Intent intent3 = new Intent(this, Main_activity.class);
                intent3.putExtra("classic_id", R.id.skycap_btn);
                intent3.putExtra("action_title", "Skycaper");
                startActivity(intent3);
                break;
            case R.id.cloud_btn:

                Intent intent4 = new Intent(this, Main_activity.class);
                intent4.putExtra("classic_id", R.id.cloud_btn);
                intent4.putExtra("action_title", "Cloud");
                startActivity(intent4);
                break;

            case R.id.levita_btn:

                Intent intent5 = new Intent(this, Main_activity.class);
                intent5.putExtra("classic_id", R.id.levita_btn);
                intent5.putExtra("action_title", "Levitation");
                startActivity(intent5);
                break;

            case R.id.galaxy_btn:

                Intent intent6 = new Intent(this, Main_activity.class);
                intent6.putExtra("classic_id", R.id.galaxy_btn);
                intent6.putExtra("action_title", "Galaxy");
                startActivity(intent6);
                break;

            case R.id.artist_btn:

                Intent intent7 = new Intent(this, Main_activity.class);
                intent7.putExtra("classic_id", R.id.artist_btn);
                intent7.putExtra("action_title", "Artist");
                startActivity(intent7);
                break;
        }

    }

    private boolean checkPermission() {

        // Both permissions must be granted. If either one is missing, requestPermission asks for
        // both again.
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;

    }

    private void requestPermission() {
        // The array order matters: WRITE_EXTERNAL_STORAGE is first, so its answer arrives at
        // grantResults[0].
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An interrupted request delivers an empty result array
                if (grantResults.length > 0) {
                    // Only the write result decides the toast. The read result at index 1 is not
                    // checked here.
                    boolean writeAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (!writeAccepted) {
                        Toast.makeText(this, "No Permission", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
}
