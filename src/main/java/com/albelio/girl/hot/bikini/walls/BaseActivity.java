package com.albelio.girl.hot.bikini.walls;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.android.volley.RequestQueue;

/**
 * Base of the app's screens: a progress dialog shown while a request runs, the screen's request
 * queue, stopped when the screen is destroyed, and a long toast.
 */
public class BaseActivity extends AppCompatActivity {

    public ProgressDialog progressDialog;
    protected RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (queue != null) {
            queue.stop();
        }
    }

    public void ShowToastLong(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
