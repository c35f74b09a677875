package com.example.account_book.my.success;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.account_book.R;

/**
 * Shows the suggestion layout; it has no logic of its own.
 */
public class SuggestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
    }
}
