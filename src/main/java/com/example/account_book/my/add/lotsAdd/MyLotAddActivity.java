/*
 * Lets the user enter several entries and save them together. "Add" checks the name, remarks,
 * amount and chosen type, then appends a MyAddUser to the adapter's list shown in the ListView.
 * "Submit" passes the whole list with the date picker's date to AllDB.lots_add and then empties
 * it. The name field suggests users from HomeDB, and picking one fills both name and remarks.
 * myAddUsers and adapter.myAddUsers are one list, so both handlers act on the same rows.
 */
package com.example.account_book.my.add.lotsAdd;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.account_book.R;
import com.example.account_book.database.DB.AllDB;
import com.example.account_book.database.DB.HomeDB;
import com.example.account_book.home.HomeUser;
import com.example.account_book.utils.MyUtils;

import java.util.ArrayList;

public class MyLotAddActivity extends AppCompatActivity {
    private Button submit,add;
    private AutoCompleteTextView name;
    private EditText remarks,money;
    private DatePicker date;
    private RadioGroup type;
    private ListView listView;
    private Context context;
    private MyAddUserAdapter adapter;
    private ArrayList<MyAddUser> myAddUsers;
    private ArrayAdapter<String> auto_adapter;

    private ArrayList<String> users_str;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_lot_add);
        listView=findViewById(R.id.listview);
        submit=findViewById(R.id.submit);
        date=findViewById(R.id.date);
        type=findViewById(R.id.type);
        name=findViewById(R.id.name);
        remarks=findViewById(R.id.remarks);
        money=findViewById(R.id.money);
        add=findViewById(R.id.add);
        context=this;
        //读取home用户
        ArrayList<HomeUser> homeUsers=HomeDB.read_user(context);
        users_str=new ArrayList<>();
        for(HomeUser user:homeUsers){
            // Suggestions join name and remarks with the "备注:" marker that auto_text splits on;
            // for example "A备注:B" fills name "A" and remarks "B".
            users_str.add(user.getName()+"备注:"+user.getRemarks());
        }
        auto_adapter=new ArrayAdapter<String>(context,android.R.layout.simple_dropdown_item_1line,users_str);
        name.setAdapter(auto_adapter);
        adapter=new MyAddUserAdapter(context);
        listView.setAdapter(adapter);
        // Checking a default type means the add handler always finds a checked radio button.
        type.check(R.id.shouru);
        // The adapter's own list, not a copy, so total_add submits exactly the rows on screen.
        myAddUsers=adapter.getMyAddUsers();
        total_add();//多项总条目添加
        single_add();//单个条目添加,绑定在总条目添加之后
        auto_text();//自动填充textview



        MyUtils.setEditTextInhibitInputSpeChat(name);
        MyUtils.setEditTextInhibitInputSpeChat(remarks);
        MyUtils.setEditTextInhibitInputSpeChat(money);
    }

    void auto_text(){
        name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String s=parent.getItemAtPosition(position).toString();
                name.setText(s.split("备注:")[0]);
                remarks.setText(s.split("备注:")[1]);
            }
        });
    }

    void single_add(){
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // True means the input passed. Every check runs even after one fails, so the name
                // and amount toasts can both appear.
                boolean stop=true;
                if(name.getText().toString().equals("")){
                    Toast.makeText(context,"请输入姓名",Toast.LENGTH_SHORT).show();
                    stop=false;
                }
                if(remarks.getText().toString().equals("")){
                    // Blank remarks become "无" before the row is built, so added rows never have
                    // empty remarks.
                    remarks.setText("无");
                }
                if(money.getText().toString().equals("")){
                    Toast.makeText(context,"请输入金额",Toast.LENGTH_SHORT).show();
                    stop=false;
                }
                else if(!MyUtils.isInteger(money.getText().toString())){
                    // AllDB.lots_add reads every amount as an int.
                    Toast.makeText(context,"金额请输入整数",Toast.LENGTH_SHORT).show();
                    stop=false;
                }
                if(stop){//若无空值，加入列表
                    // The stored type is the checked radio button's label text.
                    RadioButton checked=findViewById(type.getCheckedRadioButtonId());
                    //写入前将其加入listview
                    adapter.myAddUsers.add(new MyAddUser(name.getText().toString(),remarks.getText().toString(),checked.getText().toString(),money.getText().toString()));
                    adapter.notifyDataSetChanged();//自动更新
                    // The fields are cleared only after a successful add, ready for the next
                    // entry.
                    name.setText("");
                    remarks.setText("");
                    money.setText("");
                }
            }
        });
    }

    void total_add(){
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //传递添加数据给AllDB并清空列表
                String date_str=MyUtils.getDate(date);
                // Every row in the batch gets the single date read from the picker at submit time.
                AllDB.lots_add(context,myAddUsers,date_str);
                // Cleared after lots_add returns, which empties the same list the activity's field
                // refers to.
                adapter.myAddUsers.clear();
                adapter.notifyDataSetChanged();
                Toast.makeText(context,"添加成功",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
