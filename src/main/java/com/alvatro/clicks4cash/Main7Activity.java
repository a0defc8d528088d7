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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
    int id;
    String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main7);
        init();
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        },4000);
        Cursor cursor = db.getUser();
        if (cursor.moveToFirst()) {
            do {
                code=cursor.getString(3);
                id=Integer.parseInt(cursor.getString(0));
            } while (cursor.moveToNext());

        }
        cursor.close();
        TextView td=(TextView)findViewById(R.id.code);
        td.setText(code);
    }

    public void back(View view) {
        startActivity(new Intent(getBaseContext(),Main4Activity.class));
    }

    public void copy(View view) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(getApplicationContext().CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("link", code);
        clipboardManager.setPrimaryClip(clipData);
        FancyToast.makeText(Main7Activity.this, ""+getResources().getString(R.string.codecopied), 1, FancyToast.INFO,true).show();
    }

    private void init() {
        progressDialog = new ProgressDialog(Main7Activity.this);
    }

    public void addcode(View view) {
        show();
        EditText t=(EditText)findViewById(R.id.inputcodes);
        String tt=t.getText().toString();
        if(tt.length()>0){
            try {
                new MyAsyncTaskresources().execute("http://app.example/?1="+id+"&2="+URLEncoder.encode(tt, "UTF-8")+"");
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
    public void Dialogsined() {
        AlertDialog.Builder Ddeletby = new AlertDialog.Builder(Main7Activity.this);
        LayoutInflater li = getLayoutInflater();
        View v = li.inflate(R.layout.addcouponsecsees, null);
        Ddeletby.setCancelable(false);
        Ddeletby.setView(v);
        final AlertDialog Add = Ddeletby.create();
        Button no = (Button) v.findViewById(R.id.ok);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ii = new Intent(getBaseContext(),Main4Activity.class);
                startActivity(ii);
            }
        });
        Add.show();
    }
    /**
     SENDS THE REQUEST AND READS THE RESPONSE WITH ASYNK TASK
     */
    public class MyAsyncTaskresources extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            result = "";
        }

        @Override
        protected String doInBackground(String... params) {
            InputStream is = null;
            try {
                String url = params[0];
                URL url1 = new URL(url);
                URLConnection connection = url1.openConnection();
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
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                progressDialog.dismiss();
                JSONArray jsn = new JSONArray(result);
                if (jsn.length() > 0) {
                    progressDialog.dismiss();
                   Dialogsined();
                }
            } catch (Exception e) {
                FancyToast.makeText(getBaseContext(), ""+getResources().getString(R.string.Invalidcode), 2000, FancyToast.ERROR,true).show();
                Log.e("log_tag", "Error Parsing Data " + e.toString());
            }
        }
    }

    public void share(View view) {
        Intent ip=new Intent(Intent.ACTION_SEND);
        ip.setType("text/plain");
        String shr=getResources().getString(R.string.textshare);
        ip.putExtra(Intent.EXTRA_TEXT,shr);
        String ttt=getResources().getString(R.string.shareapp);
        ip.putExtra(Intent.EXTRA_SUBJECT,ttt);
        String tttt=getResources().getString(R.string.share);
        startActivity(Intent.createChooser(ip,tttt));
    }
}
