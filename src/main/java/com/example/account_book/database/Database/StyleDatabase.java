/*
 * Opens style.db and creates a style table of integer settings for background, listview, alert and
 * other, then seeds it with one row of zeros so readers find a row.
 */
package com.example.account_book.database.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

public class StyleDatabase extends SQLiteOpenHelper {
    public StyleDatabase(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        // The arguments other than context are ignored, so the file is always style.db at version
        // 1.
        super(context, "style.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists style (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "background integer," +
                "listview integer," +
                "alert integer," +
                "other integer " +
                ")");
        Cursor cursor = db.rawQuery("select * from style",null);
        // The seed row is added only when the query finds no row, so it never adds a second
        // default.
        if (!cursor.moveToFirst()){
            db.execSQL("insert into style (background,listview,alert,other) values (0,0,0,0)");
        }
        cursor.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
