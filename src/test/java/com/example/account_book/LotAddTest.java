/*
 * Tests of the batch-add screen. It collects several name, remark, type and money entries in a
 * pending list and stores them all under one date on submit. The screen is launched on its own
 * through Robolectric, while contacts made through MainActivity supply its name suggestions and
 * show the stored results. entry fills the form and presses add, and pending reads the list back
 * as "name remarks type money" lines.
 */
package com.example.account_book;

import static com.example.account_book.App.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.example.account_book.my.add.lotsAdd.MyLotAddActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LotAddTest {

    private static MyLotAddActivity launch() {
        return Robolectric.buildActivity(MyLotAddActivity.class).setup().get();
    }

    private static void entry(MyLotAddActivity lot, String name, String remarks, String money, boolean expense) {
        ((EditText) lot.findViewById(R.id.name)).setText(name);
        ((EditText) lot.findViewById(R.id.remarks)).setText(remarks);
        ((EditText) lot.findViewById(R.id.money)).setText(money);
        RadioGroup type = lot.findViewById(R.id.type);
        // Radio child 1 is expense and child 0 is income, matching the 支出 and 收入 shown in the
        // pending list.
        click(type.getChildAt(expense ? 1 : 0));
        click(lot, R.id.add);
    }

    private static List<String> pending(MyLotAddActivity lot) {
        return lines(lot.findViewById(R.id.listview), R.id.name, R.id.remarks, R.id.type, R.id.money);
    }

    @Test
    public void launcherListsBatchAdd() {
        MainActivity main = start();
        // Limiting the query to this package lists only the app's own launcher entries, each with
        // its label.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(main.getPackageName());
        List<String> entries = new ArrayList<>();
        for (ResolveInfo info : main.getPackageManager().queryIntentActivities(launcher, 0)) {
            entries.add(info.activityInfo.name + " " + info.loadLabel(main.getPackageManager()));
        }
        assertTrue(entries.contains(MyLotAddActivity.class.getName() + " 批量添加"));
        assertTrue(entries.contains(MainActivity.class.getName() + " 汇易账本"));
    }

    @Test
    public void typingANameOffersStoredContacts() throws InterruptedException {
        MainActivity main = start();
        addContact(main, "李四", "");
        addContact(main, "张三", "同事");
        MyLotAddActivity lot = launch();
        AutoCompleteTextView name = lot.findViewById(R.id.name);
        name.setText("张");
        // The suggestions are filtered on a thread of their own.
        for (int i = 0; i < 100 && name.getAdapter().getCount() != 1; i++) {
            // The loop polls up to 100 times at 20 ms each, about 2 s in all, idling the main
            // looper so the filter result is delivered. It ends once exactly one suggestion is
            // present.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A suggestion joins the name and remark, and 李四 is filtered out because it does not match
        // 张.
        assertEquals("张三备注:同事", name.getAdapter().getItem(0));
        name.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(name.isPopupShowing());
        name.setListSelection(0);
        // Completing the suggestion splits it back, putting the name into the name field and the
        // remark into remarks.
        name.performCompletion();
        assertEquals("张三", name.getText().toString());
        assertEquals("同事", text(lot, R.id.remarks));
    }

    @Test
    public void entriesAreCollectedCheckedAndRemoved() {
        MyLotAddActivity lot = launch();
        entry(lot, "张@三 ", "", "100", false);
        entry(lot, "李四", "同事", "50", true);
        // The @ and the trailing space are stripped from the first name, an empty remark becomes
        // 无, and the form fields are cleared after each add.
        assertEquals(Arrays.asList("张三 无 收入 100", "李四 同事 支出 50"), pending(lot));
        assertEquals("", text(lot, R.id.name) + text(lot, R.id.remarks) + text(lot, R.id.money));

        entry(lot, "", "", "10", false);
        assertEquals("请输入姓名", toast());
        entry(lot, "王五", "", "", false);
        assertEquals("请输入金额", toast());
        // 99999999999 is past the int maximum of 2147483647, so it is refused as not an integer,
        // and the pending list keeps its 2 entries.
        entry(lot, "王五", "", "99999999999", false);
        assertEquals("金额请输入整数", toast());
        assertEquals(2, pending(lot).size());

        // Deleting row 0 removes only the first pending entry.
        click(row(lot.findViewById(R.id.listview), 0).findViewById(R.id.del));
        assertEquals(Arrays.asList("李四 同事 支出 50"), pending(lot));
    }

    @Test
    public void submitStoresEveryEntryOnTheDate() {
        MainActivity main = start();
        addContact(main, "张三", "无");
        MyLotAddActivity lot = launch();
        entry(lot, "张三", "", "100", false);
        entry(lot, "李四", "同事", "50", true);
        // The month is given as displayed, so 2026, 2, 3 becomes 2026-02-03.
        date(lot.getWindow().getDecorView(), 2026, 2, 3);
        click(lot, R.id.submit);
        assertEquals("添加成功", toast());
        assertTrue(pending(lot).isEmpty());

        click(main, R.id.my);
        click(main, R.id.home);
        // The home list is read after switching tabs, and it now includes 李四, a contact that the
        // batch itself created.
        assertEquals(Arrays.asList("李四", "张三"), contacts(main));
        // Batch records carry no book, which leaves an empty field between the date and the type.
        assertEquals(Arrays.asList("2026-02-03  收入 100"), records(openContact(main, "张三")));
        assertEquals(Arrays.asList("2026-02-03  支出 50"), records(openContact(main, "李四")));
    }
}
