/*
 * Displays the activity_donate layout as a screen and has no other behaviour.
 */
package com.example.account_book.donate;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.account_book.R;

public class DonateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donate);
    }
}
