/*
 * Lists the saved single books and lets the user add a book through a dialog or open a book's
 * details. onCreate reads the books from SingleBookDB into a list that the SingleBookAdapter
 * shares. A new book is appended to that list and shown with notifyDataSetChanged, without reading
 * the database again. A tap passes the tapped row's name, id and date to
 * SingleBookDetailsActivity, and a long press only prints the name.
 */
package com.example.account_book.my.add.singleBook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.example.account_book.R;
import com.example.account_book.database.DB.SingleBookDB;
import com.example.account_book.my.add.singleBook.singleBookDetails.SingleBookDetailsActivity;
import com.example.account_book.utils.MyUtils;
import com.example.account_book.utils.StyleSet;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;

public class SingleBookActivity extends AppCompatActivity {
    private FloatingActionButton fab;
    private ListView listView;
    private Context context;
    private SingleBookAdapter adapter;

    /**
     * After onCreate this is the same list object as adapter.singleBooks, so books appended
     * through the adapter show up here too.
     */
    private ArrayList<SingleBook> singleBooks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses entry 1 of StyleSet.backgroundIds, the same background that
        // SingleBookDetailsActivity sets.
        this.getWindow().setBackgroundDrawableResource(StyleSet.backgroundIds.get(1));
        setContentView(R.layout.activity_single_book);

        listView = findViewById(R.id.listview);
        fab = findViewById(R.id.fab);
        context=SingleBookActivity.this;
        adapter=new SingleBookAdapter(context);

        singleBooks = SingleBookDB.read_single_books(context);
        // The adapter must have its list before setAdapter, because its getCount calls size() on
        // the list without a null check.
        adapter.singleBooks=singleBooks;
        listView.setAdapter(adapter);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fab_add_singlebook();
            }
        });

        listview_listener();
    }

    /**
     * Builds a new dialog on each button press. The listeners reach the dialog's name field and
     * date picker through the final inflated view.
     */
    void fab_add_singlebook(){
        final View view = LayoutInflater.from(context).inflate(R.layout.single_book_add_alert,null,false);
        final Button submit=view.findViewById(R.id.submit);
        final Button cancel=view.findViewById(R.id.cancel);
        final EditText editText = view.findViewById(R.id.name);
        MyUtils.setEditTextInhibitInputSpeChat(editText);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        //背景样式切换
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.alert_backgrond);
        dialog.show();

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText editText = view.findViewById(R.id.name);
                MyUtils.setEditTextInhibitInputSpeChat(editText);
                try{
                    // Checks the first character of the trimmed name: if it parses as a number,
                    // the book is refused with a "first character cannot be a number" toast. For a
                    // name like "Trip", valueOf throws, and for an empty name, substring throws.
                    // Both cases land in the catch branch, which holds the normal path.
                    Integer.valueOf(editText.getText().toString().trim().substring(0,1));
                    Toast.makeText(context,"首位不能为数字",Toast.LENGTH_LONG).show();
                }catch (Exception e){

                    // An empty name gets a "please enter" toast. The name 支出 is refused because
                    // the toast calls it a special, built-in book.
                    if(editText.getText().toString().equals("")){
                        Toast.makeText(context,"请输入事件",Toast.LENGTH_SHORT).show();
                    }else if(editText.getText().toString().equals("支出")){
                        Toast.makeText(context,"支出账本为特有账本，请更换名字！！",Toast.LENGTH_SHORT).show();
                    }else{
                        DatePicker datePicker=view.findViewById(R.id.date);
                        String date=MyUtils.getDate(datePicker);
                        // add_single_books stores the book and returns its id. The new SingleBook
                        // keeps that id so a later tap on its row can pass it to the details
                        // screen.
                        String book_id=SingleBookDB.add_single_books(context,editText.getText().toString(),date);
                        Toast.makeText(context,"添加成功",Toast.LENGTH_SHORT).show();
                        adapter.singleBooks.add(new SingleBook(book_id,editText.getText().toString(),date));
                        adapter.notifyDataSetChanged();
                        editText.setText("");
                        dialog.dismiss();
                    }

                }

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText editText = view.findViewById(R.id.name);
                editText.setText("");
                dialog.dismiss();
            }
        });

    }

    void listview_listener(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The name, id and date come from the tapped row's TextViews, which the adapter
                // filled from the SingleBook at that position, not from the list itself.
                Intent intent = new Intent(context, SingleBookDetailsActivity.class);
                Bundle bundle=new Bundle();
                TextView book_name,date,id;

                book_name=view.findViewById(R.id.book_name);
                date=view.findViewById(R.id.date);
                id=view.findViewById(R.id.id);

                bundle.putString("name",book_name.getText().toString());
                bundle.putString("id",id.getText().toString());
                // An empty date is sent as a single space instead of an empty string.
                if(date.getText().toString().equals("")){
                    bundle.putString("date"," ");
                }else{
                    bundle.putString("date",date.getText().toString());
                }
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                TextView book_name;
                book_name=view.findViewById(R.id.book_name);
                System.out.println(book_name.getText().toString());
                // Returning true consumes the long press, so the item click listener does not also
                // open the details screen.
                return true;
            }
        });
    }
}
