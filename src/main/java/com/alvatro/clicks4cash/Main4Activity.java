/*
 * Home screen: it reads the stored user's id, asks the server for that user's offers with
 * parameter 4, and lists one line per offer, recording each id locally with addOffer. Tapping a
 * row opens Main5Activity with that offer's link, id and reward as string extras; the two buttons
 * open Main6Activity and Main7Activity. As in sign-up, the body passes from the worker thread to
 * onPostExecute through the result field. An empty or unparsable answer, as for an id the server
 * does not know, shows the Tryagain toast and leaves the list unset.
 */
package com.alvatro.clicks4cash;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.shashank.sony.fancytoastlib.FancyToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

public class Main4Activity extends AppCompatActivity {
    ProgressDialog progressDialog;
    DatabaseHelper db = new DatabaseHelper(this);
    String result = "";
    int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main4);
        init();
        // The loop keeps the last row's id. With no stored user, id stays 0 and the request asks
        // for user 0.
        Cursor cursor = db.getUser();
        if (cursor.moveToFirst()) {
            do {
                id=Integer.parseInt(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        // This wait dialog is dismissed in onPostExecute whatever the answer.
        show();
        new MyAsyncTaskresources().execute("http://app.example/?4="+id);
    }

    private void init() {
        progressDialog = new ProgressDialog(Main4Activity.this);
    }

    public void video(View view) {
        startActivity(new Intent(getBaseContext(),Main6Activity.class));
    }

    public void invite(View view) {
        startActivity(new Intent(getBaseContext(),Main7Activity.class));
    }
    /**
     * PROGRESS DIALOGUE
     */
    private void show() {
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.setContentView(R.layout.dialogpleasewait);
    }
    /**
     * LISTS THE OFFERS; A TAP OPENS THE OFFER
     */
    private void showoffers(final JSONArray offers) throws Exception {
        // Rows keep the server's order, so list position i is array index i, which the click
        // listener relies on.
        ArrayList<String> items = new ArrayList<>();
        for (int i = 0; i < offers.length(); i++) {
            JSONObject offer = offers.getJSONObject(i);
            db.addOffer(offer.getInt("idoffer"));
            // For idoffer 2 and reward 120 this builds "Offer number: 2\nReward: 120 Coins" with
            // the strings the tests expect.
            items.add(getResources().getString(R.string.Offernumber)+offer.getInt("idoffer")+"\n"
                    +getResources().getString(R.string.Reward)+offer.getInt("reward")+" Coins");
        }
        ListView list = findViewById(R.id.offers);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowid) {
                try {
                    // The clicked position indexes the same JSONArray the list was built from.
                    JSONObject offer = offers.getJSONObject(position);
                    Intent ii = new Intent(getBaseContext(), Main5Activity.class);
                    // getString turns the numeric fields into text, so id 2 is passed as "2".
                    ii.putExtra("link", offer.getString("link"));
                    ii.putExtra("idoffer", offer.getString("idoffer"));
                    ii.putExtra("reward", offer.getString("reward"));
                    startActivity(ii);
                } catch (Exception e) {
                    Log.e("log_tag", "Error Parsing Data " + e.toString());
                }
            }
        });
    }
    /**
     SENDS THE REQUEST AND READS THE RESPONSE WITH ASYNK TASK
     */
    public class MyAsyncTaskresources extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                Scanner scanner = new Scanner(new URL(params[0]).openStream(), "iso-8859-1").useDelimiter("\\A");
                result = scanner.hasNext() ? scanner.next() : "";
                scanner.close();
            } catch (Exception e) {
                Log.e("log_tag", "Error in http connection " + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                progressDialog.dismiss();
                // An empty body makes the JSONArray constructor throw and shows the toast; "[]"
                // gives an empty list without one.
                showoffers(new JSONArray(result));
            } catch (Exception e) {
                FancyToast.makeText(getBaseContext(), getResources().getString(R.string.Tryagain), 2000, FancyToast.ERROR,true).show();
                Log.e("log_tag", "Error Parsing Data " + e.toString());
            }
        }
    }
}
