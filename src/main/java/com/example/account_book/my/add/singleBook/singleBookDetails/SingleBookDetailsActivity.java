/*
 * Shows one single book's entries. The name and date come from the launching intent, and the
 * entries are read from SingleBookDB under the key that book_table builds, then handed to a
 * SingleBookDetailsUserAdapter.
 */
package com.example.account_book.my.add.singleBook.singleBookDetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.account_book.R;
import com.example.account_book.database.DB.SingleBookDB;
import com.example.account_book.utils.StyleSet;

import java.util.ArrayList;

public class SingleBookDetailsActivity extends AppCompatActivity {
    private SingleBookDetailsUserAdapter adapter;
    private Context context;
    private Intent fromintent;
    private ArrayList<SingleBookDetailsUser> singleBookDetailsUsers;
    private ListView listView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_book_details);
        getWindow().setBackgroundDrawableResource(StyleSet.backgroundIds.get(1));
        context=SingleBookDetailsActivity.this;
        TextView book_name=findViewById(R.id.book_name);
        TextView date=findViewById(R.id.date);
        listView=findViewById(R.id.listview);

        fromintent=getIntent();
        // The activity must be started with extras holding "name", "date" and "id", as
        // SingleBookActivity puts them. Without extras, getExtras returns null and the getString
        // calls below throw a NullPointerException.
        Bundle bundle=fromintent.getExtras();
        book_name.setText(bundle.getString("name"));
        date.setText(bundle.getString("date"));
        String id=bundle.getString("id");

        // The lookup key is the name followed directly by the id, name "Trip" and id "3" giving
        // "Trip3", except for 支出, whose table is its name alone.
        singleBookDetailsUsers=SingleBookDB.read_single_book_litems(context,SingleBookDB.book_table(book_name.getText().toString(),id));
        adapter=new SingleBookDetailsUserAdapter(context,singleBookDetailsUsers);
        listView.setAdapter(adapter);

    }
}
