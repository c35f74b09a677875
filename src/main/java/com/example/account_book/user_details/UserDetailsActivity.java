/*
 * Shows one contact's records and balance, and lets the user rename the contact, add a "支出" record
 * or save a booking. onCreate reads name and remarks from the launching intent's extras into the
 * header. It then loads that contact's records through UserDetailsDB, keyed by name plus remarks,
 * and wraps them in a UserDetailsListAdapter whose total_money supplies the balance shown in
 * nowshouzhi. Adding a record or renaming calls refresh, which reloads from the database and
 * builds a new adapter, so the header, list and balance keep using the same owner key. Row edits
 * and deletions happen in the adapter, which writes the balance back through the static nowshouzhi
 * field.
 */
package com.example.account_book.user_details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.example.account_book.R;
import com.example.account_book.database.DB.BookDB;
import com.example.account_book.database.DB.UserDetailsDB;
import com.example.account_book.home.HomeFragment;
import com.example.account_book.utils.MyUtils;
import com.example.account_book.utils.StyleSet;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;

public class UserDetailsActivity extends AppCompatActivity {
    //顶栏
    private TextView name, remarks;
    private FloatingActionButton fab;
    private Intent fromintent;
    private Bundle bundle;
    private Context context;
    /**
     * fab_listener and add_listener share builder and alert; each call replaces them, and the
     * buttons of those dialogs dismiss whichever dialog alert refers to at click time.
     */
    private AlertDialog.Builder builder;
    private AlertDialog alert;
    //列表
    private ListView listview;
    private ArrayList<UserDetails> userDetails;
    private UserDetailsListAdapter adapter;
    //收支
    public static TextView nowshouzhi;
    private Button shouzhi, add, yuyue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_details);
        getWindow().setBackgroundDrawableResource(StyleSet.backgroundIds.get(1));
        fromintent = getIntent();
        bundle = fromintent.getExtras();
        context = this;
        name = findViewById(R.id.name);
        remarks = findViewById(R.id.remarks);
        nowshouzhi = findViewById(R.id.nowshouzhi);
        // The extras must carry "name" and "remarks"; every owner key below is built from these
        // header texts, so they are set before db_init runs.
        name.setText(bundle.getString("name"));
        remarks.setText(bundle.getString("remarks"));
        fab = findViewById(R.id.fab);
        listview = findViewById(R.id.listview);
        add = findViewById(R.id.add);
        shouzhi = findViewById(R.id.shouzhi);
        yuyue = findViewById(R.id.yuyue);
        userDetails = new ArrayList<>();
        // Order matters: db_init fills userDetails, detailslist wraps it in the adapter, and only
        // then can total_money be read for the balance.
        db_init();
        detailslist();
        shouzhi_listener();
        int[] total_moneys = adapter.total_money();
        // Index 2 of total_money is the balance, e.g. one "支出" record of 100 and one other record
        // of 30 show 70.
        nowshouzhi.setText(String.valueOf(total_moneys[2]));
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fab_listener();
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_listener();
            }
        });
        yuyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yuyue_listener();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    void db_init() {
        // The owner key is the plain concatenation of header name and remarks, e.g. "A" and "无"
        // give "A无"; the add dialog and the adapter build the key the same way.
        String owner = name.getText().toString() + remarks.getText().toString();
        // The returned list replaces the field, so later steps use whatever list the database
        // layer hands back.
        userDetails = UserDetailsDB.read_details_users(context, userDetails, owner);
    }

    void shouzhi_listener() {
        shouzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recomputed on each click from the adapter's current list, so the toast includes
                // row edits and deletions made since the last refresh.
                int[] total_money = adapter.total_money();
                Toast.makeText(context, "总收入：" + total_money[0] + "\n总支出：" + total_money[1] + "\n目前应当收入：" + total_money[2] + "\n", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Opens the rename dialog on the home_add layout with a new title; its local name and remarks
     * EditTexts shadow the header fields, which are reached through this.
     */
    void fab_listener() {
        //弹出dialog
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.home_add, null, false);
        TextView title = view.findViewById(R.id.title);
        title.setText("修改当前联系人姓名");
        EditText name, remarks;
        name = view.findViewById(R.id.name);
        remarks = view.findViewById(R.id.remarks);
        // The old pair is captured before the dialog opens because rename_detail_name needs it to
        // find the rows, and refresh_name later overwrites the header.
        final String oldname = this.name.getText().toString(), oldremarks = this.remarks.getText().toString();
        Button cancel, submit;
        cancel = view.findViewById(R.id.cancel);
        submit = view.findViewById(R.id.submit);
        builder = new AlertDialog.Builder(context);
        builder.setView(view);
        alert = builder.create();
        alert.getWindow().setBackgroundDrawableResource(R.drawable.alert_backgrond);
        alert.show();
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty remarks become "无" before any check, so a rename never stores an empty
                // remarks part.
                if (remarks.getText().toString().equals("")) {
                    remarks.setText("无");
                }
                //添加判断，不能以数字为首，不能有空格
                try {
                    // The digit check works by exception: if the first trimmed character parses as
                    // an int the name is rejected, e.g. "7a"; every other case, including an empty
                    // name where substring throws, falls into the catch block that holds the
                    // remaining checks, e.g. "a7".
                    Integer.valueOf(name.getText().toString().trim().substring(0, 1));
                    Toast.makeText(context, "姓名首位不能为数字", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    // The space test runs on the untrimmed text, so leading and trailing spaces
                    // are rejected too.
                    if (name.getText().toString().contains(" ") || remarks.getText().toString().contains(" ")) {
                        Toast.makeText(context, "姓名或同名备注不能包含空格", Toast.LENGTH_LONG).show();
                    } else {
                        // An empty name does nothing here and leaves the dialog open.
                        if (name.getText().toString().length() > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("name", name.getText().toString().trim());
                            bundle.putString("remarks", remarks.getText().toString().trim());
                            // The rename runs only when HomeFragment.user_is_exist returns false
                            // for the trimmed new pair; in both outcomes the dialog then closes
                            // and its fields are cleared.
                            if (!HomeFragment.user_is_exist(name.getText().toString().trim(), remarks.getText().toString().trim())) {
                                //数据库与界面的更新
                                UserDetailsDB.rename_detail_name(context, bundle, oldname, oldremarks);
                                // The untrimmed texts passed here already contain no spaces, so
                                // they equal the trimmed values stored in the bundle.
                                refresh_name(name.getText().toString(), remarks.getText().toString());
                            } else {
                                Toast.makeText(context, "已存在此联系人", Toast.LENGTH_LONG).show();
                            }
                            alert.dismiss();
                            name.setText("");
                            remarks.setText("");
                        }
                    }
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                name.setText("");
                remarks.setText("");
            }
        });
    }

    /**
     * Opens a dialog that records a "支出" amount for this contact on the picked date; after every
     * submit the dialog closes and the amount is cleared, whether the input was accepted or not.
     */
    void add_listener() {
        //弹出dialog
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.user_details_zhichu_add, null, false);
        Button cancel, submit;
        cancel = view.findViewById(R.id.cancel);
        submit = view.findViewById(R.id.submit);
        final DatePicker date = view.findViewById(R.id.date);
        final EditText money = view.findViewById(R.id.money);
        builder = new AlertDialog.Builder(context);
        builder.setView(view);
        alert = builder.create();
        alert.getWindow().setBackgroundDrawableResource(R.color.colorTouMing);
        alert.show();
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (money.getText().toString().equals("")) {
                    Toast.makeText(context, "请输入金额", Toast.LENGTH_SHORT).show();
                } else {
                    if (money.getText().toString().contains(" ")) {
                        Toast.makeText(context, "金额请不要输入空格", Toast.LENGTH_SHORT).show();
                    } else {
                        // Only non-negative amounts are stored. An empty value, values with spaces
                        // and values that are not an int were rejected before this parse.
                        if (!MyUtils.isInteger(money.getText().toString())) {
                            Toast.makeText(context, "金额请输入整数", Toast.LENGTH_SHORT).show();
                        } else if (Integer.valueOf(money.getText().toString()) < 0) {
                            Toast.makeText(context, "金额不支持负数", Toast.LENGTH_SHORT).show();
                        } else {
                            // This 年/月/日 text is only for the toast; the stored date is built
                            // separately below in zero-padded form.
                            String datestr = date.getYear() + "年" + (date.getMonth() + 1) + "月" + date.getDayOfMonth() + "日";
                            Toast.makeText(context, datestr + '\n' + "支出" + money.getText(), Toast.LENGTH_SHORT).show();
                            //写入数据库
                            Bundle bundle = new Bundle();
                            // Built the same way as in db_init so the new row lands under the same
                            // owner key.
                            String owner = UserDetailsActivity.this.name.getText().toString() + UserDetailsActivity.this.remarks.getText().toString();
                            String month, day;
                            // DatePicker months are zero-based, so 1 is added; months and days
                            // below 10 get a leading zero, e.g. month index 8 gives "09", index 9
                            // gives "10", and day 5 gives "05".
                            if (date.getMonth() + 1 > 9) {
                                month = (date.getMonth() + 1) + "";
                            } else {
                                month = "0" + (date.getMonth() + 1);
                            }
                            if ((date.getDayOfMonth()) > 9) {
                                day = (date.getDayOfMonth()) + "";
                            } else {
                                day = "0" + (date.getDayOfMonth());
                            }
                            String chosedate = date.getYear() + "-" + month + "-" + day;
                            bundle.putString("date", chosedate);
                            // Records added here get "支出" as both type and book name, which
                            // total_money counts on the expense side.
                            bundle.putString("type", "支出");
                            bundle.putString("book_name", "支出");
                            bundle.putString("name", UserDetailsActivity.this.name.getText().toString());
                            bundle.putString("remarks", UserDetailsActivity.this.remarks.getText().toString());
                            bundle.putInt("money", Integer.valueOf(money.getText().toString()));
                            UserDetailsDB.insert_details_list(context, bundle, owner);
                            // refresh reloads the full list from the database rather than
                            // appending, so the new row appears in whatever order the database
                            // layer returns.
                            refresh();
                        }
                    }
                }
                alert.dismiss();
                money.setText("");
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                money.setText("");
            }
        });
    }

    /**
     * Opens a booking dialog with a suggested amount and saves it through BookDB.add_yuyue; this
     * dialog and its builder are locals, not the shared fields.
     */
    void yuyue_listener() {
        //加载布局
        LayoutInflater inflater = LayoutInflater.from(context);
        View alerview = inflater.inflate(R.layout.book_user_add, null, false);
        //控件
        DatePicker datePicker = alerview.findViewById(R.id.date);
        EditText ed_money = alerview.findViewById(R.id.money);
        EditText ed_address = alerview.findViewById(R.id.address);
        Button submit = alerview.findViewById(R.id.submit);
        Button cancel = alerview.findViewById(R.id.cancel);
        //初始化
        ed_money.setText("");
        // The hint is the current balance negated, e.g. a balance of 70 suggests -70.
        ed_money.setHint("建议：" + (0 - Integer.valueOf(nowshouzhi.getText().toString())));
        ed_address.setText("");
        //处理
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(alerview);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.alert_backgrond);
        dialog.show();
        //变成字符串，防止内部类无法调用
        final String name = this.name.getText().toString();
        final String remarks = this.remarks.getText().toString();
        //监听器
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String date = MyUtils.getDate(datePicker);
                String address = ed_address.getText().toString();
                String money = ed_money.getText().toString();
                // An empty amount is stored as 0; any other must be an int, as the bookings tab
                // reads it back as one.
                if (money.length() > 0 && !MyUtils.isInteger(money)) {
                    Toast.makeText(context, "金额请输入整数", Toast.LENGTH_SHORT).show();
                    // Returning here keeps the dialog open so the amount can be corrected.
                    return;
                }
                BookDB.add_yuyue(context, name, remarks, date, address, money);
                Toast.makeText(context, "预约成功，可在预约页面进行查看", Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    void detailslist() {
        // A new adapter is built on each call because it stores name and remarks at construction;
        // the old one would keep the previous owner key for its edits and deletions after a
        // rename.
        adapter = new UserDetailsListAdapter(userDetails, name.getText().toString(), remarks.getText().toString(), context);
        listview.setAdapter(adapter);
    }

    void refresh() {
        // Same order as in onCreate: reload, rewrap, then recompute the balance from the new
        // adapter.
        db_init();
        detailslist();
        int[] total_money = adapter.total_money();
        nowshouzhi.setText(String.valueOf(total_money[2]));
    }

    /**
     * Changes the header views, then reloads the list so that its adapter takes the new owner key.
     */
    void refresh_name(String name, String remarks) {
        this.name.setText(name);
        this.remarks.setText(remarks);
        refresh();
    }
}
