/*
 * Shows the activity_single_book_user layout and has no other behaviour; it reads no extras and
 * holds no data.
 */
package com.example.account_book.my.add.singleBook;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.account_book.R;

public class SingleBookUserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_book_user);
    }
}
