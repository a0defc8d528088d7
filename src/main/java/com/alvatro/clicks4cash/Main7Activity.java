/*
 * Shows the user's own code from the local database, lets them copy or share it, and submits a
 * friend's code to a remote endpoint. onCreate loads id and code from the user row. addcode shows
 * the progress dialog and starts MyAsyncTaskresources with the id and the encoded input. The task
 * fills result, and onPostExecute either opens the success dialog or shows an invalid-code toast.
 * The init, timer, addcode and the task all share progressDialog, so init must run first.
 */
package com.alvatro.clicks4cash;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.shashank.sony.fancytoastlib.FancyToast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONArray;

public class Main7Activity extends AppCompatActivity {
    ProgressDialog progressDialog;
    DatabaseHelper db = new DatabaseHelper(this);
    String result = "";
    /**
     * User id and own code are loaded once in onCreate; they stay 0 and null if no user row
     * exists.
     */
    int id;
    String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main7);
        init();
        Handler handler=new Handler();
        // Closes the progress dialog after 4 s; this matters only if addcode showed it within that
        // time.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        },4000);
        Cursor cursor = db.getUser();
        if (cursor.moveToFirst()) {
            do {
                // Each row overwrites both fields, so the last user row wins: column 3 is the code
                // and column 0 the id.
                code=cursor.getString(3);
                id=Integer.parseInt(cursor.getString(0));
            } while (cursor.moveToNext());

        }
        cursor.close();
        TextView td=findViewById(R.id.code);
        td.setText(code);
    }

    public void back(View view) {
        startActivity(new Intent(getBaseContext(),Main4Activity.class));
    }

    public void copy(View view) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Copies the user's own code, not a link, despite the clip label.
        ClipData clipData = ClipData.newPlainText("link", code);
        clipboardManager.setPrimaryClip(clipData);
        FancyToast.makeText(Main7Activity.this, getResources().getString(R.string.codecopied), Toast.LENGTH_LONG, FancyToast.INFO,true).show();
    }

    private void init() {
        progressDialog = new ProgressDialog(Main7Activity.this);
    }

    public void addcode(View view) {
        // The dialog is shown before the input check, so the empty-input branch has to dismiss it.
        show();
        EditText t=findViewById(R.id.inputcodes);
        String friendCode=t.getText().toString();
        if(friendCode.length()>0){
            try {
                // The friend code is URL-encoded as UTF-8, e.g. "ab c&d" becomes "ab+c%26d", so
                // spaces and ampersands cannot split the query; the id is sent as is.
                new MyAsyncTaskresources().execute("http://app.example/?1="+id+"&2="+URLEncoder.encode(friendCode, "UTF-8"));
            }catch (Exception e){

            }
        } else {
            progressDialog.dismiss();
        }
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
     * ALERT DIALOGUE
     */
    public void showSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Main7Activity.this);
        View v = getLayoutInflater().inflate(R.layout.addcouponsecsees, null);
        // Not cancelable; only the ok button, which opens Main4Activity, leaves it.
        builder.setCancelable(false);
        builder.setView(v);
        final AlertDialog dialog = builder.create();
        Button ok = v.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ii = new Intent(getBaseContext(),Main4Activity.class);
                startActivity(ii);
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
            // Cleared so that a failed request leaves result empty, which then fails parsing in
            // onPostExecute.
            result = "";
        }

        @Override
        protected String doInBackground(String... params) {
            InputStream is = null;
            try {
                // On a connection error, is stays null; building the reader then throws and is
                // logged, and the failing close in finally is ignored.
                URLConnection connection = new URL(params[0]).openConnection();
                is = new BufferedInputStream(connection.getInputStream());
            } catch (Exception e) {
                Log.e("log_tag", "Error in http connection " + e.toString());
            }
            //convert response to string
            try {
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
            // The body is passed back through the result field, so s in onPostExecute is null.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // Dismissed before parsing so the dialog closes on both success and failure.
                progressDialog.dismiss();
                JSONArray jsn = new JSONArray(result);
                // A non-empty JSON array counts as acceptance; an empty array closes the dialog
                // silently.
                if (jsn.length() > 0) {
                    progressDialog.dismiss();
                    showSuccessDialog();
                }
            } catch (Exception e) {
                // Shown for any response that is not an array, including the empty result left by
                // a network error.
                FancyToast.makeText(getBaseContext(), getResources().getString(R.string.Invalidcode), 2000, FancyToast.ERROR,true).show();
                Log.e("log_tag", "Error Parsing Data " + e.toString());
            }
        }
    }

    public void share(View view) {
        // Shares the text from string resources through any app that accepts plain text.
        Intent shareIntent=new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT,getResources().getString(R.string.textshare));
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.shareapp));
        startActivity(Intent.createChooser(shareIntent,getResources().getString(R.string.share)));
    }
}
