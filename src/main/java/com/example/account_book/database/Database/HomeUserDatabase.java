/*
 * Opens the SQLite file my.db and, the first time it is created, builds a home_user table that
 * holds an auto-increment id plus a name and remarks for each row.
 */
package com.example.account_book.database.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

public class HomeUserDatabase extends SQLiteOpenHelper {
    public HomeUserDatabase(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        // Whatever name and version the caller passes, the helper always opens my.db at version 1.
        super(context, "my.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table home_user (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "name varchar(20)," +
                "remarks varchar(20)" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
