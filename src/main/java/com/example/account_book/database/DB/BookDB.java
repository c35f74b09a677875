/*
 * Keeps the booking list in the book_user table of book.db. add_yuyue creates the table when it is
 * missing and inserts a row, while replace_yuyue and del_yuyue act on the row with a given id.
 * book_output dumps every row as text, which AllDB.input reads back in the same field order. Each
 * method opens its own database and closes it before returning.
 */
package com.example.account_book.database.DB;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.account_book.database.Database.BookDataBase;

public class BookDB {
    //预约
    public static void add_yuyue(Context context, String name, String remarks,
                                 String date, String address, String money) {

        // An empty address is stored as 无 and an empty money as 0. With an empty money, a dumped
        // line would end in the address, and AllDB.input would read that last token as the money.
        if (address.length() < 1) {
            address = "无";
        }
        if (money.length() < 1) {
            money = "0";
        }
        BookDataBase bookDataBase = new BookDataBase(context, "book.db", null, 1);
        SQLiteDatabase db = bookDataBase.getWritableDatabase();
        String create_table = "create table if not exists book_user " +
                "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "name varchar(20)," +
                "remarks varchar(20)," +
                "date varchar(20)," +
                "address varchar(255)," +
                "money varchar(20))";
        db.execSQL(create_table);
        Object[] dbs = {name, remarks, date, address, money};
        // Values go in as bind arguments, so spaces or quotes in any field are stored as typed.
        db.execSQL("insert into book_user(name,remarks,date,address,money) values (?,?,?,?,?)", dbs);
        db.close();
    }
    public static void replace_yuyue(Context context,String id, String name, String remarks,
                                     String date, String address, String money) {
        if (address.length() < 1) {
            address = "无";
        }
        if (money.length() < 1) {
            money = "0";
        }
        BookDataBase bookDataBase = new BookDataBase(context, "book.db", null, 1);
        SQLiteDatabase db = bookDataBase.getWritableDatabase();
        // The old row is deleted and a new one inserted, so the booking gets a fresh AUTOINCREMENT
        // id instead of keeping the old one. Unlike add_yuyue, this method does not create
        // book_user first.
        db.execSQL("delete from book_user where id=?",new String[]{id});
        Object[] dbs = {name, remarks, date, address, money};
        db.execSQL("insert into book_user(name,remarks,date,address,money) values (?,?,?,?,?)", dbs);
        db.close();
    }

    public static void del_yuyue(Context context, String id) {
        BookDataBase bookDataBase = new BookDataBase(context, "book.db", null, 1);
        SQLiteDatabase db = bookDataBase.getWritableDatabase();
        db.execSQL("delete from book_user where id=?", new String[]{id});
        db.close();
    }

    //预约表数据输出的函数
    public static StringBuffer book_output(Context context) {
        StringBuffer stringBuffer = new StringBuffer();
        BookDataBase bookDataBase = new BookDataBase(context, "book.db", null, 1);
        SQLiteDatabase db = bookDataBase.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from book_user;", null);
        if (cursor.moveToFirst()) {
            do {
                // Each column is followed by one space, so a line reads id, name, remarks, date,
                // address, money, then a trailing space. split(" ") in AllDB.input drops the empty
                // last token, which keeps money as the final field; an address of 2 Main St takes
                // tokens 4 to 6.
                for (int i = 0; i < cursor.getColumnNames().length; i++) {
                    stringBuffer.append(cursor.getString(i) + " ");
                }
                stringBuffer.append("\r\n");
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return stringBuffer;
    }
}
