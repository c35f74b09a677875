/*
 * Opens the SQLite file book.db and, the first time it is created, builds a single book_user table
 * with an auto-increment id and text columns for name, remarks, date, address and money.
 */
package com.example.account_book.database.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

public class BookDataBase extends SQLiteOpenHelper {
    public BookDataBase(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        // The name, factory and version arguments are ignored, so every instance opens book.db at
        // version 1.
        super(context, "book.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table book_user (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "name varchar(20)," +
                "remarks varchar(20)," +
                "date varchar(20)," +
                "address varchar(255)," +
                "money varchar(20)" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
