/*
 * Shows the stored bookings as a searchable list. onCreateView inflates the layout and applies the
 * chosen background. Each onStart reloads every row of the book_user table into bookUsers, sorts
 * it, gives that same list to a new BookUserAdapter and wires the search box so each edit
 * refilters the adapter. The fragment and the adapter share this one list object, so the adapter's
 * own reloads also change bookUsers.
 */
package com.example.account_book.book;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.account_book.R;
import com.example.account_book.database.Database.BookDataBase;
import com.example.account_book.utils.StyleSet;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class BookFragment extends Fragment {
    private View view;
    /**
     * Set only by the one-argument constructor. onStart and read_db use it for assets and the
     * database, so it must be non-null by then.
     */
    private Context context;

    /**
     * Passed by reference to the adapter, which keeps it as all_users and clears and refills it in
     * place after edits and deletions.
     */
    private ArrayList<BookUser> bookUsers=new ArrayList<>();

    public BookFragment(Context context){
        this.context=context;
    }

    /**
     * The system re-creates a restored fragment through this constructor. MainActivity replaces
     * it with the one it builds before it starts, so it needs no context.
     */
    public BookFragment(){
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.book, container, false);
        // The background is taken from StyleSet's list at index StyleSet.bposition, read each time
        // the view is created.
        view.setBackgroundResource(StyleSet.backgroundIds.get(StyleSet.bposition));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        ListView list=view.findViewById(R.id.list_item);
        TextView title=view.findViewById(R.id.title);
        Typeface typeface=Typeface.createFromAsset(context.getAssets(),"zkklt.ttf");
        title.setTypeface(typeface);


        EditText serch_edit=view.findViewById(R.id.search_edit);
        FloatingActionButton fab=view.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fab_add_listener();
            }
        });
        fab.setVisibility(View.GONE);




        // Reloading on every start, before the adapter is built, means each new adapter begins
        // from fresh, sorted rows.
        read_db();
        BookUserAdapter bookUserAdapter=new BookUserAdapter(bookUsers,context);
        list.setAdapter(bookUserAdapter);
        serch_listener(serch_edit,bookUserAdapter);

    }

    void read_db(){
        // Cleared first so that repeated starts do not append copies of rows already loaded.
        bookUsers.clear();
        BookDataBase bd = new BookDataBase(context, "book.db", null, 1);
        SQLiteDatabase db = bd.getReadableDatabase();
        Cursor cursor =db.rawQuery("select * from book_user",null);
        if (cursor.moveToFirst() ) {
            do {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String remarks = cursor.getString(cursor.getColumnIndex("remarks"));
                String date = cursor.getString(cursor.getColumnIndex("date"));
                String address = cursor.getString(cursor.getColumnIndex("address"));
                String get_money = cursor.getString(cursor.getColumnIndex("money"));
                // The money column is read as text and parsed. A value that is not a decimal int
                // makes Integer.valueOf throw NumberFormatException, which aborts the load.
                int money=Integer.valueOf(get_money);
                bookUsers.add(new BookUser(id,name,remarks,date,address,money));


            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // The comparator only delegates to BookUser.compareTo, so the order is whatever that
        // method defines.
        Collections.sort(bookUsers, new Comparator<BookUser>() {
            @Override
            public int compare(BookUser o1, BookUser o2) {
                return o1.compareTo(o2);
            }
        });
    }

    void serch_listener(EditText serch_editText, final BookUserAdapter bookUserAdapter){
        serch_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole current text is passed on each edit, so the adapter filters from all
                // users every time rather than narrowing the previous result.
                String condition=s.toString();
                bookUserAdapter.Search_users(condition);
            }
        });
    }

    void fab_add_listener(){

    }


}
