/*
 * Keeps the books in single_books.db. all_books lists the made books, each with its own table
 * named after the book plus its id, and the fixed table 支出 stands beside them. A book table holds
 * one entry per details record filed in it, keyed by that record's id in the contact's details
 * table together with the contact's name and remarks. UserDetailsDB.insert_details_list inserts a
 * record and then calls add_item, which takes that table's last id and files the entry.
 * update_item and del_item move or drop entries by the same key, and rename_items keeps the name
 * pair in step when a contact is renamed.
 */
package com.example.account_book.database.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.example.account_book.database.Database.SingleBookDataBase;
import com.example.account_book.my.add.singleBook.SingleBook;
import com.example.account_book.my.add.singleBook.singleBookDetails.SingleBookDetailsUser;
import com.example.account_book.utils.MyUtils;

import java.util.ArrayList;

public class SingleBookDB {
    //1.创建表格的函数
    public static void init(Context context) {
        //初始化表格
        SingleBookDataBase singleBookDataBase = new SingleBookDataBase(context, "single_books.db", null, 1);
        SQLiteDatabase db = singleBookDataBase.getWritableDatabase();
        String create_table = "create table if not exists all_books " +
                " (id INTEGER" +
                " PRIMARY KEY AUTOINCREMENT," +
                "name varchar(20),date varchar(20))";
        db.execSQL(create_table);
        // The id in 支出 is a plain column, not a key. put_item copies the details record's id into
        // it, so ids from different contacts may repeat; only id, name and remarks together pick
        // one entry.
        String create_table_spending = "create table if not exists 支出 " +
                " (id INTEGER ," +
                "name varchar(20)," +
                "remarks varchar(20)," +
                "date varchar(20)," +
                "money varchar(20))";
        db.execSQL(create_table_spending);
        db.close();
    }

    //2.读表的函数
    public static ArrayList<SingleBook> read_single_books(Context context) {

        // init runs first so that 支出 and all_books exist before they are queried; the rest of this
        // method assumes both tables are present.
        init(context);

        ArrayList<SingleBook> singleBooks = new ArrayList<>();

        SingleBookDataBase singleBookDataBase = new SingleBookDataBase(context, "single_books.db", null, 1);
        SQLiteDatabase db = singleBookDataBase.getReadableDatabase();
        SingleBookDataBase spendingDataBase = new SingleBookDataBase(context, "single_books.db", null, 1);
        SQLiteDatabase db_1 = spendingDataBase.getReadableDatabase();


        //单独处理支出
        Cursor cursor_spending_item = db_1.rawQuery("select * from 支出", null);
        // An aggregate always returns one row. sum over an empty table is NULL, which getInt reads
        // as 0, and sum counts text that is not a number as 0. Example: rows of 30 and 20 give a
        // count of 2 and a total of 50.
        Cursor countMoney_spending = db_1.rawQuery("select sum(money) from 支出", null);
        String countItem_spending = "0";
        String count_spending = "0";
        if (cursor_spending_item.moveToFirst()) {
            countItem_spending = String.valueOf(cursor_spending_item.getCount());
        }
        if (countMoney_spending.moveToFirst()) {
            count_spending = String.valueOf(countMoney_spending.getInt(0));
        }
        cursor_spending_item.close();
        countMoney_spending.close();
        db_1.close();

        // 支出 leads the list with id -1, the id that book_table maps back to the 支出 table, and with
        // an empty date.
        singleBooks.add(new SingleBook("-1", "支出", "", countItem_spending, count_spending));

        //处理不是支出
        try {
            // One try wraps the whole loop, so a book whose table cannot be read ends the listing.
            // Books added before it stay in the result, and the database is still closed below.
            Cursor cursor = db.rawQuery("select * from all_books", null);
            if (cursor.moveToFirst()) {
                do {
                    String BookId = cursor.getString(0);
                    String BookName = cursor.getString(1);
                    String BookDate = cursor.getString(2);
                    // A made book's table is its name followed by its id, as add_single_books
                    // created it: book 旅行 with id 3 reads table 旅行3.
                    String TableName = BookName + BookId;
                    Cursor cursor_item = db.rawQuery("select * from " + quoteIdentifier(TableName), null);
                    String countItem = String.valueOf(cursor_item.getCount());
                    int countMoney = 0;

                    if (cursor_item.moveToFirst()) {
                        do {
                            String money_str = cursor_item.getString(cursor_item.getColumnIndex("money"));
                            // A value that is not an int counts as 0, as sum() counts it for 支出,
                            // so it hides none of the books after it.
                            int money_int = MyUtils.isInteger(money_str) ? Integer.valueOf(money_str) : 0;
                            countMoney += money_int;
                        } while (cursor_item.moveToNext());

                    }
                    cursor_item.close();

                    // Each entry carries the book's id, name, date, entry count and money total,
                    // all as strings.
                    singleBooks.add(new SingleBook(BookId, BookName, BookDate, countItem, String.valueOf(countMoney)));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        return singleBooks;
    }

    //3.根据类名读取所有条目的函数
    public static ArrayList<SingleBookDetailsUser> read_single_book_litems(Context context, String TableName) {
        try {
            ArrayList<SingleBookDetailsUser> all_items = new ArrayList<>();
            SingleBookDataBase singleBookDataBase = new SingleBookDataBase(context, "single_books.db", null, 1);
            SQLiteDatabase db = singleBookDataBase.getReadableDatabase();
            // TableName is the book's table as book_table builds it. Any failure, such as a
            // missing table, returns null rather than an empty list, so callers must check for
            // null.
            Cursor cursor = db.rawQuery("select * from " + quoteIdentifier(TableName), null);
            if (cursor.moveToFirst()) {
                do {
                    // Columns 1 and 2 are name and remarks in both table shapes, 支出 and a made
                    // book, so they can be read by position.
                    String ItemName = cursor.getString(1);
                    String ItemRemarks = cursor.getString(2);
                    // Read by name: 支出 has a date column before money, per-book tables do not.
                    String ItemMoney = cursor.getString(cursor.getColumnIndex("money"));
                    all_items.add(new SingleBookDetailsUser(ItemName, ItemRemarks, ItemMoney));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();

            return all_items;
        } catch (Exception e) {
            return null;
        }
    }



    //4.在库里添加一个账本
    public static String add_single_books(Context context, String BookName, String BookDate) {
        SingleBookDataBase singleBookDataBase = new SingleBookDataBase(context, "single_books.db", null, 1);
        SQLiteDatabase db = singleBookDataBase.getWritableDatabase();
        String sql = "insert into all_books (name,date) values (?,?)";
        db.execSQL(sql, new String[]{BookName, BookDate});
        String BookID = "";
        // The new book's id is read as the id on the last row this unordered select returns, and
        // that id names the book's table. If no row came back, the method creates no table and
        // returns an empty string.
        Cursor getId = db.rawQuery("select id from all_books", null);
        if (getId.moveToLast()) {
            BookID = getId.getString(0);
            String TabelName = BookName + BookID;
            // Book tables have no date column and no key; put_item fills the id with the details
            // record's id.
            String add_table = "create table if not exists " + quoteIdentifier(TabelName) + " (id INTEGER ,name varchar(20),remarks varchar(20),money varchar(20))";
            db.execSQL(add_table);
        }
        getId.close();
        db.close();
        return BookID;

    }

    private static String quoteIdentifier(String name) {
        return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
    }

    /**
     * A made book's table is its name followed by its id; 支出 is a table of its own, whose row in
     * the books list carries id "-1".
     */
    public static String book_table(String BookName, String BookId) {
        // Example: (支出, -1) gives 支出 and (旅行, 3) gives 旅行3. Any book named 支出 maps to the 支出
        // table, whatever its id.
        return "支出".equals(BookName) ? BookName : BookName + BookId;
    }

    /**
     * Every book's table: 支出, then each made book's.
     */
    private static ArrayList<String> book_tables(SQLiteDatabase db) {
        ArrayList<String> tables = new ArrayList<>();
        tables.add("支出");
        // The list is read on the caller's open database, which the caller closes. remove_item and
        // rename_items use it to reach every book without knowing which one holds a record.
        Cursor cursor = db.rawQuery("select name,id from all_books", null);
        while (cursor.moveToNext()) {
            tables.add(book_table(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return tables;
    }

    public static void del_single_books(Context context, String SingleBookName) {
    }

    //6.单个账本里添加一个条目
    public static int add_item(Context context, Bundle bundle) {
        //添加到个人账本里
        String name = bundle.getString("name");
        String remarks = bundle.getString("remarks");
        String UserInfo = name + remarks;
        // insert_details_list inserts the details row before calling this method, so the last id
        // in the contact's table is the new record's id. A result of -1 means the table was empty,
        // and nothing is filed.
        int id = UserDetailsDB.get_last_id(context, UserInfo);
        if (id != -1) {
            put_item(context, bundle, String.valueOf(id));
        }
        // The id is returned whether or not an entry was filed.
        return id;

    }

    /**
     * Files the record with this id in the book the bundle names by book_name and book_id.
     */
    private static void put_item(Context context, Bundle bundle, String id) {
        SingleBookDataBase singleBookDataBase = new SingleBookDataBase(context, "single_books.db", null, 1);
        SQLiteDatabase db_write = singleBookDataBase.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", bundle.getString("name"));
        contentValues.put("remarks", bundle.getString("remarks"));
        // Every caller puts the amount as an int.
        contentValues.put("money", String.valueOf(bundle.getInt("money")));
        // The details record's id is stored so that update_item and del_item can find this entry
        // again.
        contentValues.put("id", id);
        // SQLiteDatabase.insert returns -1 on a constraint or missing-table error instead of
        // throwing, so a record with no book is filed nowhere.
        db_write.insert(quoteIdentifier(book_table(bundle.getString("book_name"), bundle.getString("book_id"))), null, contentValues);
        db_write.close();
    }

    /**
     * Takes the record's entry out of whichever book holds it; (id, name, remarks) is one record's
     * entry only.
     */
    private static void remove_item(Context context, String id, String name, String remarks) {
        SingleBookDataBase singleBookDataBase = new SingleBookDataBase(context, "single_books.db", null, 1);
        SQLiteDatabase db_write = singleBookDataBase.getWritableDatabase();
        for (String table : book_tables(db_write)) {
            // The delete runs on every book table, 支出 first. A table with no matching row is left
            // unchanged.
            db_write.delete(quoteIdentifier(table), "id=? and name=? and remarks=?", new String[]{id, name, remarks});
        }
        db_write.close();
    }

    //7.单个账本里更新一个条目
    public static void update_item(Context context, Bundle bundle) {
        //明细表已在原处更新，id不变；账本里的条目从原账本移到新账本
        String name = bundle.getString("name");
        String remarks = bundle.getString("remarks");
        String id = bundle.getString("id");
        // Removing before putting matters when the new book is the old one. Putting first would
        // add the entry, and the remove would then delete it too, because both rows match the same
        // id, name and remarks.
        remove_item(context, id, name, remarks);
        put_item(context, bundle, id);
    }

    //8.单个账本里删除一个条目
    public static void del_item(Context context, Bundle bundle) {

        String name = bundle.getString("name");
        String remarks = bundle.getString("remarks");

        String id = bundle.getString("id");
        //首先是删掉明细表的：
        UserDetailsDB.del_details_list(context,name+remarks,id);
        //然后删除个人账本的。
        remove_item(context, id, name, remarks);

    }

    //9.联系人改名后，账本里的条目跟着改名
    public static void rename_items(Context context, String oldname, String oldremarks, String name, String remarks) {
        SingleBookDataBase singleBookDataBase = new SingleBookDataBase(context, "single_books.db", null, 1);
        SQLiteDatabase db_write = singleBookDataBase.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("remarks", remarks);
        // Every book entry under the old pair is renamed, so that remove_item's match on name and
        // remarks still finds those entries after UserDetailsDB.rename_detail_name renames the
        // contact.
        for (String table : book_tables(db_write)) {
            db_write.update(quoteIdentifier(table), values, "name=? and remarks=?", new String[]{oldname, oldremarks});
        }
        db_write.close();
    }
}
