/*
 * Shows one offer passed in by the caller, lets the user open or copy its link, and submits a code
 * for that offer to a remote endpoint. The intent extras link, idoffer and reward fill the screen,
 * and idoffer must parse as an integer for click, btncopy and send. send reads the offer's click
 * value and the user id from DatabaseHelper, shows the shared progressDialog, and starts
 * MyAsyncTaskresources. That task writes the response into result, then opens the success dialog
 * or shows an invalid-code toast. An interstitial ad is shown or reloaded after the link is opened
 * or copied and after success is confirmed.
 */
package com.alvatro.clicks4cash;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.shashank.sony.fancytoastlib.FancyToast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;

public class Main5Activity extends AppCompatActivity {
    /**
     * Created by init() in onCreate, shown by send(), and dismissed by the async task, the 4 s
     * timer or a code that does not parse.
     */
    private ProgressDialog progressDialog;
    DatabaseHelper db = new DatabaseHelper(this);
    /**
     * Response text written by the background task and read in onPostExecute.
     */
    String result = "";
    String link;
    String idoffer;
    private PublisherInterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        link=getIntent().getStringExtra("link");
        idoffer=getIntent().getStringExtra("idoffer");
        String reward=getIntent().getStringExtra("reward");
        setContentView(R.layout.activity_main5);
        TextView nboffer=findViewById(R.id.nbrof);
        TextView Reward=findViewById(R.id.reward);
        nboffer.setText(getResources().getString(R.string.Offernumber)+idoffer);
        Reward.setText(getResources().getString(R.string.Reward)+reward+" Coins");
        // The first call passes an app id string; the second registers a completion listener that
        // does nothing.
        MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        mInterstitialAd = new PublisherInterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new PublisherAdRequest.Builder().build());
        // Reloading on close keeps an ad ready for the next show() in click, btncopy or the
        // success dialog.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                mInterstitialAd.loadAd(new PublisherAdRequest.Builder().build());
            }

        });


        // loadAd runs asynchronously, so here the ad is shown only if a load has already finished;
        // otherwise another load is requested.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            mInterstitialAd.loadAd(new PublisherAdRequest.Builder().build());
        }

        // init must run before the timer below and before any button handler, since all of them
        // use progressDialog.
        init();
        Handler handler=new Handler();
        // After 4 s the progress dialog is dismissed; this has a visible effect only if send()
        // showed it and no response has closed it yet.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        },4000);
    }

    private void init() {
        progressDialog = new ProgressDialog(Main5Activity.this);
    }

    public void click(View view) {
        // Marks the offer as clicked in the local database before the link is opened.
        db.setOfferClicked(Integer.parseInt(idoffer));
        Intent ii=new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        startActivity(ii);
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            mInterstitialAd.loadAd(new PublisherAdRequest.Builder().build());
        }
    }

    /**
     * Works like click, but copies the link to the clipboard instead of opening it.
     */
    public void btncopy(View view) {
        db.setOfferClicked(Integer.parseInt(idoffer));
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("link", link);
        clipboardManager.setPrimaryClip(clipData);
        FancyToast.makeText(Main5Activity.this, getResources().getString(R.string.Linkcopied), Toast.LENGTH_LONG, FancyToast.INFO, true).show();
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            mInterstitialAd.loadAd(new PublisherAdRequest.Builder().build());
        }
    }

    public void send(View view) {
        show();
        // The default of 0 is sent if the database returns no rows; the same holds for userid
        // below.
        int offerclick = 0;
        Cursor cursor1 = db.getOfferClick(Integer.parseInt(idoffer));
        if (cursor1.moveToFirst()) {
            // Each row overwrites offerclick, so only the last row's column 1 is kept.
            do {
                offerclick = Integer.parseInt(cursor1.getString(1));
            } while (cursor1.moveToNext());
        }
        cursor1.close();
        int userid = 0;
        Cursor cursor = db.getUser();
        if (cursor.moveToFirst()) {
            // Likewise the last user row's column 0 becomes userid.
            do {
                userid = Integer.parseInt(cursor.getString(0));
            } while (cursor.moveToNext());

        }
        cursor.close();
        try {
            TextView t = findViewById(R.id.iputcode);
            // The input must parse as an int: "0123" becomes 123, while "abc" or an empty field
            // throws, and the catch only closes the progress dialog without sending anything.
            int code=Integer.parseInt(t.getText().toString());
            // Keys 6 to 9 carry click value, user id, offer id and code; e.g. offerclick 1, userid
            // 5, idoffer "12" and code 34 give ?6=1&7=5&8=12&9=34.
            new MyAsyncTaskresources().execute("http://app.example/?6=" + offerclick + "&7=" + userid + "&8="+idoffer+"&9="+code);
        } catch (Exception e) {
            progressDialog.dismiss();
        }
    }
    /**
     PROGRES DIALOGE
     */
    private void show() {
        // Not cancelable, so the user waits until the response or an error dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.setContentView(R.layout.dialogpleasewait);
    }

    public void showSuccessDialog(){
        AlertDialog.Builder builder=new AlertDialog.Builder(Main5Activity.this);
        View v= getLayoutInflater().inflate(R.layout.offersuccess,null);
        // Not cancelable; the ok button is the only way out, and it opens Main4Activity.
        builder.setCancelable(false);
        builder.setView(v);
        final AlertDialog dialog=builder.create();
        Button ok=v.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ii=new Intent(getBaseContext(),Main4Activity.class);
                startActivity(ii);
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    mInterstitialAd.loadAd(new PublisherAdRequest.Builder().build());
                }
            }
        });
        dialog.show();
    }
    /**
     SENDS THE REQUEST AND READS THE RESPONSE WITH ASYNK TASK
     */
    public class MyAsyncTaskresources extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            // Cleared so that a failed request leaves an empty result, which fails JSON parsing
            // and produces the invalid-code toast.
            result = "";
        }
        @Override
        protected String doInBackground(String... params) {
            InputStream is = null;
            try {
                // If the connection fails, is stays null; the reader below then throws, which is
                // caught and logged, and the close in finally throws too and is ignored.
                URLConnection connection = new URL(params[0]).openConnection();
                is = new BufferedInputStream(connection.getInputStream());
            } catch (Exception e) {
                Log.e("log_tag", "Error in http connection " + e.toString());
            }
            //convert response to string
            try {
                // Decodes the body as ISO-8859-1 and puts a newline back after each line.
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                result = sb.toString();
            } catch (Exception e) {
                Log.e("log_tag", "Error  converting result " + e.toString());
            } finally {
                try { is.close(); } catch (Exception e) { }
            }
            // The response goes out through the result field rather than the return value, so s in
            // onPostExecute is always null.
            return null;
        }
        @Override
        protected void onPostExecute(String s) {
            try {
                // Dismissed first so the dialog closes whether or not parsing succeeds.
                progressDialog.dismiss();
                JSONArray jsn=new JSONArray(result);
                // Any non-empty JSON array counts as success; an empty array just closes the
                // dialog with no message.
                if (jsn.length() > 0) {
                    progressDialog.dismiss();
                    showSuccessDialog();
                }
            }catch (Exception e) {
                // Reached for any response that is not a JSON array, including the empty result
                // after a network error.
                FancyToast.makeText(getBaseContext(),getResources().getString(R.string.Invalidcode), 2000, FancyToast.ERROR,true).show();
                Log.e("log_tag", "Error Parsing Data " + e.toString());
            }
        }
    }
    /**
     * Starts Main4Activity without finishing this one, so it stays on the back stack.
     */
    public void back(View view) {
        Intent ii=new Intent(getBaseContext(),Main4Activity.class);
        startActivity(ii);
    }
}
