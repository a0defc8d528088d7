/*
 * Splash screen that plays an animation on the logo and text, waits two seconds on a background
 * thread, then routes by whether the local database holds a user row. With a stored user it goes
 * to Main4Activity, otherwise to Main2Activity. Either way the cursor and database are closed, and
 * the splash finishes so that Back does not return to it.
 */
package com.alvatro.clicks4cash;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    DatabaseHelper db=new DatabaseHelper(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Hides the status bar while the splash is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImageView im_logo = findViewById(R.id.logo);
        ImageView im_text = findViewById(R.id.text);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.mytransition);
        im_logo.startAnimation(animation);
        im_text.startAnimation(animation);
        Thread background = new Thread() {

            public void run() {
                try {
                    // sleep to 2 seconds
                    sleep(2 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // The routing runs in finally, so navigation happens even if the sleep is
                    // interrupted.
                    Cursor cursor=db.getUser();
                    // Any row is enough to go to Main4Activity; its contents are not read.
                    if(cursor.getCount()>0){
                        Intent intent1 = new Intent(getBaseContext(), Main4Activity.class);
                        startActivity(intent1);
                    }else{
                        Intent intent1 = new Intent(getBaseContext(),Main2Activity .class);
                        startActivity(intent1);
                    }
                    cursor.close();
                    db.close();
                    finish();
                }
            }
        };
        // start thread
        background.start();

    }
}
