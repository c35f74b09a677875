/*
 * Runs a three-tab screen: each bottom icon, when tapped, marks itself as selected and swaps its
 * fragment into the shared frame layout. The three fragments are built once in onCreate and reused
 * on every switch. At startup the home tab is opened by a simulated click, and the data folder is
 * created if it does not exist yet.
 */
package com.example.account_book;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.account_book.book.BookFragment;
import com.example.account_book.home.HomeFragment;
import com.example.account_book.my.MyFragment;
import com.example.account_book.utils.MyUtils;
import com.example.account_book.utils.StyleSet;

import java.io.File;

public class MainActivity extends AppCompatActivity {

    private Context context;

    ImageView home;
    ImageView book;
    ImageView my;

    private HomeFragment homefragment;
    private BookFragment bookFragment;
    private MyFragment myFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        StyleSet.init(context);

        // 동적권한 주기
        MyUtils.verifyStoragePermissions(this);

        // The layout must be set before the findViewById calls below, or they find no views and
        // return null.
        setContentView(R.layout.activity_main);

        home = findViewById(R.id.home);
        book = findViewById(R.id.book);
        my = findViewById(R.id.my);

        // Each fragment is kept in a field, so switching tabs re-attaches the same instance rather
        // than building a new one.
        homefragment = new HomeFragment(context);
        bookFragment = new BookFragment(context);
        myFragment = new MyFragment(context);



        // 하단 아이콘 누를시 변경
        imageviewSelect();
        // This must come after imageviewSelect, because the listeners are attached there; clicking
        // earlier would do nothing and leave the frame empty.
        home.performClick(); //시작시 홈프래그먼트 호출

        // 데이터 폴더 경로
        File folder = new File(MyUtils.getDataPath(this));
        if(!folder.exists()){
            folder.mkdirs();
        }
    }

    void imageviewSelect(){
        // 하단 아이콘 누를시 변경
        // 그리고 프래그먼트 변경
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped tab shows its "2" drawable and the other two are reset to their plain
                // ones, so only one icon looks selected.
                home.setImageResource(R.drawable.shouye2);
                book.setImageResource(R.drawable.yuyue);
                my.setImageResource(R.drawable.my);

                // Without addToBackStack, the transaction adds no back stack entry, so pressing
                // Back does not return to the previous tab.
                getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, homefragment).commit();
            }
        });
        book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home.setImageResource(R.drawable.shouye);
                book.setImageResource(R.drawable.yuyue2);
                my.setImageResource(R.drawable.my);

                getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, bookFragment).commit();
            }
        });
        my.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home.setImageResource(R.drawable.shouye);
                book.setImageResource(R.drawable.yuyue);
                my.setImageResource(R.drawable.my2);

                getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, myFragment).commit();
            }
        });
    }
}
