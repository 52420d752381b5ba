package com.example.itfcnew;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the membership rules that Karbary asks the member to accept.
 */
public class Ghavanin extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ghavanin);
    }
}
