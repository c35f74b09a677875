/*
 * Shows the activity_declare layout and nothing else; it reads no extras and holds no state.
 */
package com.example.account_book.my.declare;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.account_book.R;

public class DeclareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_declare);
    }
}
