/*
 * Builds the "my" tab: the view is inflated with the current StyleSet background, and on each
 * start its title and buttons get a typeface from assets and click handlers. Several buttons only
 * open other activities. output_listener's dialog clears the data directory and writes the user,
 * booking and per-user detail texts from HomeDB, BookDB and UserDetailsDB into it. zip() packs
 * that same directory into a ZIP file, and input_listener's dialog passes its progress views to
 * AllDB.input. onStart and every handler read the context field, so the fragment needs the
 * one-argument constructor before it starts.
 */
package com.example.account_book.my;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.account_book.R;
import com.example.account_book.database.DB.AllDB;
import com.example.account_book.database.DB.BookDB;
import com.example.account_book.database.DB.HomeDB;
import com.example.account_book.database.DB.UserDetailsDB;
import com.example.account_book.donate.DonateActivity;
import com.example.account_book.my.add.singleBook.SingleBookActivity;
import com.example.account_book.my.declare.DeclareActivity;
import com.example.account_book.my.help.HelpActivity;
import com.example.account_book.my.success.SuggestActivity;
import com.example.account_book.sninihs.PrivacyPolicyActivity;
import com.example.account_book.utils.MyUtils;
import com.example.account_book.utils.StyleSet;
import com.example.account_book.utils.ZipUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MyFragment extends Fragment {
    /**
     * Set only by the one-argument constructor; the no-argument one leaves it null.
     */
    private Context context;
    /**
     * Root of the tab layout, kept so onStart can find the buttons; the dialog methods declare
     * their own local view that hides this field.
     */
    private View view;
    private Button add;
    private Button output;
    private Button input;
    private Button zip;
    private Button help;
    private Button download;
    private Button suggest;
    private Button statement;
    private Button donate;

    public MyFragment(Context context) {
        this.context=context;
    }

    /**
     * The system re-creates a restored fragment through this constructor. MainActivity replaces
     * it with the one it builds before it starts, so it needs no context.
     */
    public MyFragment() {
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.my, container, false);
        // The background is looked up in StyleSet.backgroundIds at index StyleSet.bposition once
        // per view creation, so a new choice shows only when the view is inflated again.
        view.setBackgroundResource(StyleSet.backgroundIds.get(StyleSet.bposition));
        return view;
    }

    @Override
    public void onStart() {
        // The lookups and listeners are done in onStart, not onCreateView, so they run again and
        // are replaced each time the fragment starts.
        TextView appname=view.findViewById(R.id.appname);
        add=view.findViewById(R.id.add);
        output=view.findViewById(R.id.output);
        input=view.findViewById(R.id.input);
        zip=view.findViewById(R.id.zip);
        help=view.findViewById(R.id.help);
        download=view.findViewById(R.id.download);
        suggest=view.findViewById(R.id.suggest);
        statement=view.findViewById(R.id.statement);
        donate=view.findViewById(R.id.donate);

        // One typeface is loaded from the asset font file on each start and shared by the title
        // and all nine buttons.
        Typeface typeface=Typeface.createFromAsset(context.getAssets(),"zkklt.ttf");

        appname.setTypeface(typeface);
        add.setTypeface(typeface);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_listener();
            }
        });
        output.setTypeface(typeface);
        output.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                output_listener();
            }
        });
        input.setTypeface(typeface);
        input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input_listener();
            }
        });
        zip.setTypeface(typeface);
        zip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zip();
            }
        });
        help.setTypeface(typeface);
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                help_listener();
            }
        });
        suggest.setTypeface(typeface);
        suggest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, SuggestActivity.class);
                startActivity(intent);
            }
        });
        statement.setTypeface(typeface);
        statement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,DeclareActivity.class);
                startActivity(intent);
            }
        });
        donate.setTypeface(typeface);
        donate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, DonateActivity.class);
                startActivity(intent);
            }
        });
        download.setTypeface(typeface);
        // Despite its field name, this button opens the privacy policy screen.
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, PrivacyPolicyActivity.class));
            }
        });

        // The parent's onStart is called only after all views are wired.
        super.onStart();
    }

    /**
     * Shows a dialog holding a link text; LinkMovementMethod makes links in that TextView respond
     * to taps. The window background is set after show.
     */
    void downadd(){
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        View view= LayoutInflater.from(context).inflate(R.layout.download_alert,null,false);
        builder.setView(view);
        TextView url=view.findViewById(R.id.url);
        url.setMovementMethod(LinkMovementMethod.getInstance());
        final AlertDialog alert=builder.create();
        alert.show();
        alert.getWindow().setBackgroundDrawableResource(R.drawable.alert_backgrond);
    }

    void add_listener(){
        Intent intent=new Intent(context, SingleBookActivity.class);
        startActivity(intent);
    }

    void output_listener(){
        // The dialog layout is inflated without a parent, and the submit handler below reads its
        // work text and progress bar from it.
        View view= LayoutInflater.from(context).inflate(R.layout.output,null,false);
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setView(view);
        final AlertDialog alert=builder.create();
        alert.getWindow().setBackgroundDrawableResource(R.drawable.alert_backgrond);
        TextView title=view.findViewById(R.id.title);
        Button submit=view.findViewById(R.id.submit);
        Button cancel=view.findViewById(R.id.cancel);

        title.setText("数据导出");
        // The dialog is shown before the buttons get listeners, which still take effect because
        // clicks can only arrive later.
        alert.show();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView work=view.findViewById(R.id.work);
                ProgressBar progressBar=view.findViewById(R.id.progressBar);
                work.setText("正在导出用户表......");
                //清空原文件
                File dataDir=new File(MyUtils.getDataPath(context));
                // Deleting and recreating the directory drops files from an earlier export, such
                // as a detail file for a user who no longer exists. If the directory is missing,
                // the mkdirs call for the details folder below also creates missing parent
                // directories.
                if(dataDir.exists()){
                    MyUtils.rmDir(dataDir);
                    dataDir.mkdirs();
                }
                //读取主文件
                StringBuffer userBuffer = HomeDB.Home_user_output(context);
                StringBuffer bookBuffer = BookDB.book_output(context);
                StringBuffer[] detailBuffers = UserDetailsDB.details_output(context);
                //创建详情文件夹
                File detailDir = new File(MyUtils.getDataPath(context) + "详情");
                detailDir.mkdirs();
                File file1 = new File(MyUtils.getDataPath(context) + "用户表.txt");
                File file2 = new File(MyUtils.getDataPath(context) + "预约表.txt");
                // Both main files share one try block. If the user table fails, the booking table
                // is skipped, but the details are still exported. Any file not written makes the
                // dialog report a failed export at the end.
                boolean failed = false;
                try {
                    file1.createNewFile();
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file1));//将数据写入文件
                    // getBytes() uses the platform default charset, which is UTF-8 on Android.
                    bufferedOutputStream.write(userBuffer.toString().getBytes());
                    bufferedOutputStream.flush();
                    bufferedOutputStream.close();
                    // The bar counts stages: 1 after the user table, 2 after the booking table,
                    // and 3 only when no file failed.
                    progressBar.setProgress(1);

                    work.setText("正在导出预约表......");
                    file2.createNewFile();
                    BufferedOutputStream bufferedOutputStream2 = new BufferedOutputStream(new FileOutputStream(file2));
                    bufferedOutputStream2.write(bookBuffer.toString().getBytes());
                    bufferedOutputStream2.flush();
                    bufferedOutputStream2.close();
                    progressBar.setProgress(2);
                } catch (IOException e) {
                    e.printStackTrace();
                    failed = true;
                }
                work.setText("正在导出用户详情表......");
                for (StringBuffer stringBuffer : detailBuffers) {
                    if (stringBuffer != null) {
                        // Each detail file is named after the first line of its buffer, so a
                        // buffer starting "abc\r\n…" is written to abc.txt in the details folder.
                        // Two buffers with the same first line write the same file, and the later
                        // one replaces the earlier, because FileOutputStream truncates. Null
                        // entries are skipped.
                        String s = stringBuffer.toString().split("\r\n")[0];
                        File out = new File(MyUtils.getDataPath(context) + "详情/" + s + ".txt");
                        try {
                            // createNewFile returns false when the file exists; the stream opened
                            // next creates or truncates it in either case.
                            out.createNewFile();//创建文件
                            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(out));//将数据写入文件
                            bufferedOutputStream.write(stringBuffer.toString().getBytes());
                            bufferedOutputStream.flush();
                            bufferedOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            failed = true;
                        }
                    }
                }
                if (failed) {
                    work.setText("导出失败，部分文件未能写入");
                } else {
                    progressBar.setProgress(3);
                    work.setText("导出完成，导出文件存在文件管理的汇易账本文件夹中");
                }
                // After one run the submit button stops taking clicks and turns grey, so each
                // dialog exports once; opening the dialog again builds a new button.
                v.setClickable(false);
                v.setBackgroundColor(Color.parseColor("#aaaaaa"));
            }
        });
    }

    /**
     * Makes the ZIP directory if needed and writes Account_Book.zip there from whatever the data
     * directory holds, so it reflects the last export. On any exception only a stack trace is
     * printed and no toast appears.
     */
    void zip(){
        try{
            File zipDir=new File(MyUtils.getZipPath(context));
            if(!zipDir.exists()){
                zipDir.mkdirs();
            }
            // Opening the stream truncates an Account_Book.zip left from an earlier run.
            FileOutputStream fileOutputStream=new FileOutputStream(new File(MyUtils.getZipPath(context),"Account_Book.zip"));
            ZipUtils.toZip(MyUtils.getDataPath(context),fileOutputStream,true);
            fileOutputStream.close();
            Toast.makeText(context,"已在汇易账本_ZIP文件夹中生成压缩包，可在文件管理里找到文件进行分享",Toast.LENGTH_LONG).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uses the same dialog pattern as output_listener; the import itself and its progress and
     * status text are handled by AllDB.input through the views passed to it.
     */
    void input_listener() {
        View view= LayoutInflater.from(context).inflate(R.layout.input,null,false);
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setView(view);
        final AlertDialog alert=builder.create();
        alert.getWindow().setBackgroundDrawableResource(R.drawable.alert_backgrond);
        Button submit=view.findViewById(R.id.submit);
        Button cancel=view.findViewById(R.id.cancel);
        alert.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView work=view.findViewById(R.id.work);
                ProgressBar progressBar=view.findViewById(R.id.progressBar);
                AllDB.input(context,work,progressBar);
                // Disabled and greyed after one press, as in the export dialog.
                v.setClickable(false);
                v.setBackgroundColor(Color.parseColor("#aaaaaa"));
            }
        });
    }

    void help_listener(){
        Intent intent=new Intent(context, HelpActivity.class);
        startActivity(intent);
    }
}
