/*
 * Picks localized artwork for the screen and offers to send a verification email. onCreate swaps
 * the banner background and button image when R.string.me is "yo" or "moi", and keeps the layout's
 * defaults for any other value. The email's subject and body come from string resources.
 */
package com.alvatro.clicks4cash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class Main6Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main6);
        // Each check compares the same localized string, so at most one drawable pair is applied.
        if(getResources().getString(R.string.me).equals("yo")){
            LinearLayout li=findViewById(R.id.offerad);
            li.setBackground(getResources().getDrawable(R.drawable.esad));
            ImageView im=findViewById(R.id.btnoffer);
            im.setImageResource(R.drawable.esbtn);
        }
        if(getResources().getString(R.string.me).equals("moi")){
            LinearLayout li=findViewById(R.id.offerad);
            li.setBackground(getResources().getDrawable(R.drawable.fred));
            ImageView im=findViewById(R.id.btnoffer);
            im.setImageResource(R.drawable.frbtn);
        }
    }

    public void back(View view) {
        startActivity(new Intent(getBaseContext(),Main4Activity.class));
    }

    public void btnsendemail(View view) {
        // Addresses a fixed recipient; the chooser lets the user pick any app that handles
        // plain-text ACTION_SEND.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        String[] to={"payment@app.example"};
        emailIntent.putExtra(Intent.EXTRA_EMAIL,to);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.Sendverification));
        emailIntent.putExtra(Intent.EXTRA_TEXT,getResources().getString(R.string.SendyoururlvideoandPayPalemail));
        emailIntent.setType("text/plain");
        startActivity(Intent.createChooser(emailIntent,getResources().getString(R.string.SendEmail)));
        // Finishes right after launching the chooser, so returning does not come back to this
        // screen.
        finish();
    }
}
