package com.example.account_book.database.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

/**
 * Opens single_books.db and creates all_books and the 支出 book the first time the file is
 * created, so an expense is kept even before the books screen has ever run SingleBookDB.init.
 */
public class SingleBookDataBase extends SQLiteOpenHelper {
    public SingleBookDataBase(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        // The file name and version are fixed here, and the constructor's name, factory and
        // version arguments are not used.
        super(context, "single_books.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists all_books (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "name varchar(20)," +
                "date varchar(20)" +
                ")");
        db.execSQL("create table if not exists 支出 (" +
                "id INTEGER," +
                "name varchar(20)," +
                "remarks varchar(20)," +
                "date varchar(20)," +
                "money varchar(20)" +
                ")");
    }

    /**
     * Never runs, because the version passed to super is always 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
