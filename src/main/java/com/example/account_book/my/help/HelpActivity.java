/*
 * Shows the activity_help layout with no further logic, state or intent extras.
 */
package com.example.account_book.my.help;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.account_book.R;

public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }
}
