/*
 * Sign-up screen: it sends the typed email, URL-encoded, as query parameter 3 on a background
 * task. A JSON array answer has its first element's id and code stored as the local user with zero
 * clicks, then Main4Activity opens and this screen finishes. The fields email and result carry the
 * typed address and the response body from the click handler and worker thread to onPostExecute.
 * An empty field or a failed send just closes the wait dialog. An empty or unparsable answer shows
 * the Tryagain toast and stores nothing.
 */
package com.alvatro.clicks4cash;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.shashank.sony.fancytoastlib.FancyToast;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

public class Main2Activity extends AppCompatActivity {
    ProgressDialog progressDialog;
    /**
     * Built with the activity as Context during field initialisation; SQLiteOpenHelper only opens
     * the file on the first get…Database call.
     */
    DatabaseHelper db = new DatabaseHelper(this);
    String result = "";
    String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        init();
    }

    private void init() {
        progressDialog = new ProgressDialog(Main2Activity.this);
    }

    public void signup(View view) {
        // The dialog opens before the check, so every branch below has to dismiss it; an empty
        // email dismisses it at once without any request.
        show();
        EditText t=findViewById(R.id.email);
        email=t.getText().toString();
        if(email.length()>0){
            try {
                // URLEncoder turns '@' into %40 and '+' into %2B, so the address arrives intact as
                // one parameter.
                new MyAsyncTaskresources().execute("http://app.example/?3="+URLEncoder.encode(email, "UTF-8"));
            }catch (Exception e){
                progressDialog.dismiss();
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
     SENDS THE REQUEST AND READS THE RESPONSE WITH ASYNK TASK
     */
    public class MyAsyncTaskresources extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                // With the "\A" delimiter the Scanner returns the whole body as one token; an
                // empty body has no token and gives "".
                Scanner scanner = new Scanner(new URL(params[0]).openStream(), "iso-8859-1").useDelimiter("\\A");
                result = scanner.hasNext() ? scanner.next() : "";
                scanner.close();
            } catch (Exception e) {
                Log.e("log_tag", "Error in http connection " + e.toString());
            }
            // The body travels through the result field, not this return value. If the connection
            // fails, result keeps its old value, "" at first.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                progressDialog.dismiss();
                // An empty body makes JSONArray throw, which leads to the toast; only element 0 of
                // the array is read.
                JSONObject user = new JSONArray(result).getJSONObject(0);
                // The email saved is the typed one, not one from the answer.
                db.addUser(user.getInt("id"), email, 0, user.getString("code"));
                startActivity(new Intent(getBaseContext(), Main4Activity.class));
                finish();
            } catch (Exception e) {
                FancyToast.makeText(getBaseContext(), getResources().getString(R.string.Tryagain), 2000, FancyToast.ERROR,true).show();
                Log.e("log_tag", "Error Parsing Data " + e.toString());
            }
        }
    }
}
