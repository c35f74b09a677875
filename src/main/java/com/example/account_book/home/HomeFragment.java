/*
 * Shows the contact list screen: a name list read through HomeDB, a column of letter buttons, a
 * search box and a floating button that opens an add dialog. The constructor loads contacts into
 * the static homeUsers list. Each onStart rebuilds the letter column, the name list and its
 * adapter, the add dialog and the listeners, in that order. Adding or deleting goes through HomeDB
 * and then init_name_list, which reloads homeUsers and swaps in a fresh NameAdapter. Tapping a
 * name opens UserDetailsActivity with its name and remarks, a long press offers deletion, and
 * typed search text filters the adapter.
 */
package com.example.account_book.home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.account_book.R;
import com.example.account_book.database.DB.HomeDB;
import com.example.account_book.database.Database.HomeUserDatabase;
import com.example.account_book.user_details.UserDetailsActivity;
import com.example.account_book.utils.StyleSet;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;

public class HomeFragment extends Fragment {
    private NameAdapter adapter;
    private Context context;
    private FloatingActionButton fab;
    private AlertDialog.Builder builder ;
    private View alert_view;
    private AlertDialog alert;
    private Button alert_submit;
    private Button alert_cancel;
    private EditText search_edit;
    public HomeUserDatabase database;
    public SQLiteDatabase dbw;
    public SQLiteDatabase dbr;
    private ListView word_list;
    /**
     * Static, so it is shared by every instance and can be read by the static user_is_exist;
     * dbinit_user replaces it with a fresh list each time.
     */
    private static ArrayList<HomeUser> homeUsers = new ArrayList<>();
    private View view;
    /**
     * Static so that WordAdapter can scroll it; init_name_list sets it, and it is null until that
     * has run.
     */
    public static ListView name_list;

    /**
     * Opens the my.db helper only to get the database handles, then loads the contacts, so
     * homeUsers is filled before the view is created.
     */
    public HomeFragment(Context context) {
        this.context = context;
        database = new HomeUserDatabase(context,"my.db",null,1);
        dbw = database.getWritableDatabase();
        dbr = database.getReadableDatabase();
        database.close();

        dbinit_user();
    }

    /**
     * The system re-creates a restored fragment through this constructor. MainActivity replaces
     * it with the one it builds before it starts, so it needs no context.
     */
    public HomeFragment() {
    }

    /**
     * Swaps in whatever HomeDB.read_user returns, so anything still holding the old list, such as
     * an existing adapter, keeps the stale one.
     */
    void dbinit_user(){
        homeUsers = HomeDB.read_user(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home, container, false);
        view.setBackgroundResource(StyleSet.backgroundIds.get(StyleSet.bposition));
        return view;
    }

    /**
     * Checks only the cached list, so its answer is as current as the last dbinit_user. Input is
     * normalised the same way as in add_user: both values are trimmed and empty remarks become
     * "无", so (" Tom ", " ") matches a saved ("Tom", "无").
     */
    public static boolean user_is_exist(String name,String remarks){
        boolean bool = false;
        name = name.trim();
        remarks = remarks.trim();
        if (remarks.length() == 0){
            remarks = "无";
        }
        for (int i = 0 ; i < homeUsers.size() ; i++){
            if (homeUsers.get(i).getName().equals(name) && homeUsers.get(i).getRemarks().equals(remarks)){
                bool = true;
                break;
            }
        }
        return bool;
    }

    /**
     * Duplicates are checked in the database through HomeDB, not in the cache; a successful insert
     * rebuilds the list and the adapter through init_name_list.
     */
    void add_user (String name, String remarks){
        name = name.trim();
        remarks = remarks.trim();
        if (remarks.length() == 0){
            remarks = "无";
        }
        if (!HomeDB.Home_user_exist(context,name,remarks)){
            HomeDB.Home_add_user(name,remarks,context);
            init_name_list();
            Toast.makeText(context,"添加成功",Toast.LENGTH_SHORT).show();
        }
        else {
            Toast.makeText(context,"已有该联系人",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a new dialog and rebinds the floating button on every call, and onStart calls it each
     * time the fragment starts; setCancelable(false) leaves the two buttons as the only way to
     * close the dialog.
     */
    void fab_alert(){
        fab = view.findViewById(R.id.fab);
        builder = new AlertDialog.Builder(context);
        alert_view = LayoutInflater.from(context).inflate(R.layout.home_add,null,false);
        builder.setView(alert_view);
        builder.setCancelable(false);
        alert =  builder.create();
        alert.getWindow().setBackgroundDrawableResource(R.color.colorTouMing);


        alert_submit = alert_view.findViewById(R.id.submit);
        alert_cancel = alert_view.findViewById(R.id.cancel);
        final EditText name = alert_view.findViewById(R.id.name);
        final EditText remarks = alert_view.findViewById(R.id.remarks);

        /*FAB*/

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.show();
            }
        });

        /*提交按键*/

        alert_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Uses parsing as a digit test: if the first character parses, the name is
                    // rejected. Any exception continues into the catch block, where the real
                    // checks run. This covers a non-digit such as "a" and the
                    // StringIndexOutOfBoundsException from an empty name.
                    Integer.valueOf(name.getText().toString().trim().substring(0,1));
                    Toast.makeText(context,"姓名首位不能为数字",Toast.LENGTH_LONG).show();
                }
                catch (Exception e){
                    // Checked on the raw text, so leading or trailing spaces are rejected too,
                    // before add_user trims.
                    if (name.getText().toString().contains(" ") || remarks.getText().toString().contains(" ")){
                        Toast.makeText(context,"姓名或同名备注不能包含空格",Toast.LENGTH_LONG).show();
                    }
                    else {
                        if (name.getText().toString().length() > 0){

                            add_user(name.getText().toString(),remarks.getText().toString());
                            // Resets the adapter to the full cached list, which clears any search
                            // filter; when add_user found a duplicate, this is the only refresh
                            // the list gets.
                            adapter.setAll_users(homeUsers);
                            adapter.notifyDataSetChanged();
                            alert.dismiss();
                            name.setText("");
                            remarks.setText("");

                        }
                        else {
                            Toast.makeText(context,"姓名不能为空",Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });
        alert_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                name.setText("");
                remarks.setText("");
            }
        });
    }


    @SuppressLint("NewApi")
    void init_name_list(){
        search_edit = view.findViewById(R.id.search_edit);
        name_list = view.findViewById(R.id.name_list);
        dbinit_user();
        adapter = new NameAdapter(context,homeUsers);
        name_list.setAdapter(adapter);

    }

    void init_word_list(){
        word_list = view.findViewById(R.id.word_list);
        WordAdapter adapter = new WordAdapter(context);
        word_list.setAdapter(adapter);
    }

    void listener(){
        name_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads from the current adapter, so while a search is active the position refers
                // to the filtered list.
                HomeUser user = (HomeUser)name_list.getItemAtPosition(i);
                Intent intent = new Intent(context,UserDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name",user.getName());
                bundle.putString("remarks",user.getRemarks());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                adapter.Search_users(editable.toString());
            }
        });
        name_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
                View inflate = LayoutInflater.from(context).inflate(R.layout.home_user_del,null,false);
                Button cancel = inflate.findViewById(R.id.cancel);
                Button submit = inflate.findViewById(R.id.submit);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(inflate);
                final AlertDialog alertDialog = builder.create();
                alertDialog.getWindow().setBackgroundDrawableResource(R.color.colorTouMing);
                alertDialog.show();
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The item is read when submit is pressed, from whichever adapter the
                        // field holds at that moment, at the position captured at the long press.
                        HomeUser user = (HomeUser)adapter.getItem(i);
                        HomeDB.Home_del_user(user.getId(),user.getName(),user.getRemarks(),context);
                        init_name_list();
                        alertDialog.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
                // Returning true consumes the long press, so the item click does not also open the
                // details screen.
                return true;
            }
        });
    }

    @Override
    public void onStart() {
        // init_name_list must come before listener, which uses the views and the adapter it sets;
        // the listeners are attached again on every start.
        init_word_list();
        init_name_list();
        fab_alert();
        listener();
        super.onStart();

    }


}
