/*
 * Tests of a contact's details screen: adding expense records, the running balance, bookings,
 * editing a record across books, deleting with confirmation, and renaming. Records are read as
 * "date book type money" lines and each book's totals as "count/sum". Each change is therefore
 * checked from both the contact's side and the book's side.
 */
package com.example.account_book;

import static com.example.account_book.App.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.account_book.user_details.UserDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UserDetailsTest {

    @Test
    public void recordsListByDateWithBalance() {
        MainActivity main = start();
        addContact(main, "张三", "");
        UserDetailsActivity details = openContact(main, "张三");
        addExpense(details, "100", 2026, 3, 5);
        addExpense(details, "50", 2026, 1, 2);
        // Records are listed by date, not by the order added, so the 2026-01-02 record comes
        // first.
        assertEquals(Arrays.asList("2026-01-02 支出 支出 50", "2026-03-05 支出 支出 100"), records(details));
        // The balance is the expense total: 100 + 50 = 150.
        assertEquals("150", text(details, R.id.nowshouzhi));
        click(details, R.id.shouzhi);
        // With 0 income and 150 expense, 150 is still to be received.
        assertEquals("总收入：0\n总支出：150\n目前应当收入：150\n", toast());
    }

    @Test
    public void expenseIsStoredAndCountedUnderTheSpendingBook() {
        MainActivity main = start();
        addContact(main, "张三", "");
        UserDetailsActivity details = openContact(main, "张三");
        addExpense(details, "100", 2026, 3, 5);
        assertEquals(Arrays.asList("2026-03-05 支出 支出 100"), records(details));
        assertEquals("100", text(details, R.id.nowshouzhi));
        // The spending book reads entries/total, so one expense of 100 gives 1/100.
        assertEquals("1/100", book(main, "支出"));
        addExpense(details, "50", 2026, 3, 6);
        assertEquals("150", text(details, R.id.nowshouzhi));
        assertEquals("2/150", book(main, "支出"));

        // Empty, negative and over-range amounts are each refused with their own toast, and
        // neither the record list nor the spending book changes.
        addExpense(details, "", 2026, 3, 7);
        assertEquals("请输入金额", toast());
        addExpense(details, "-5", 2026, 3, 7);
        assertEquals("金额不支持负数", toast());
        // 99999999999 exceeds 2147483647, the int maximum.
        addExpense(details, "99999999999", 2026, 3, 7);
        assertEquals("金额请输入整数", toast());
        assertEquals(2, records(details).size());
        assertEquals("2/150", book(main, "支出"));
    }

    @Test
    public void bookingSuggestsTheBalanceAndShowsOnTheBookingsTab() {
        MainActivity main = start();
        addContact(main, "张三", "");
        UserDetailsActivity details = openContact(main, "张三");
        addExpense(details, "100", 2026, 3, 5);
        click(details, R.id.yuyue);
        Dialog dialog = dialog();
        // The hint suggests the negated balance, so a balance of 100 gives -100.
        assertEquals("建议：-100", ((EditText) dialog.findViewById(R.id.money)).getHint().toString());
        type(dialog, R.id.money, "99999999999");
        submit(dialog);
        assertEquals("金额请输入整数", toast());
        // A refused amount keeps the dialog open, so the corrected values are typed into the same
        // dialog.
        assertTrue(dialog.isShowing());
        type(dialog, R.id.money, "200");
        type(dialog, R.id.address, "酒店");
        date(dialog.getWindow().getDecorView(), 2026, 6, 8);
        submit(dialog);

        click(main, R.id.book);
        ListView bookings = main.findViewById(R.id.list_item);
        assertEquals(1, bookings.getAdapter().getCount());
        View row = row(bookings, 0);
        assertEquals("张三 2026-06-08 酒店 200", text(row, R.id.name) + " " + text(row, R.id.date) + " "
                + text(row, R.id.address) + " " + text(row, R.id.money));
    }

    @Test
    public void editMovesTheSameRecordBetweenBooks() {
        MainActivity main = start();
        addContact(main, "张三", "");
        makeBook(main, "婚礼");
        click(main, R.id.home);
        UserDetailsActivity details = openContact(main, "张三");
        addExpense(details, "100", 2026, 3, 5);

        // Editing row 0 into book index 1 as income 300 moves the record. The balance turns to
        // -300, the spending book drops to 0/0, and the made book shows 1/300 with the entry on
        // its page. After the edit the record's date reads 2026-04-01.
        edit(details, 0, 1, "300");
        assertEquals(Arrays.asList("2026-04-01 婚礼 收入 300"), records(details));
        assertEquals("-300", text(details, R.id.nowshouzhi));
        assertEquals("0/0", book(main, "支出"));
        assertEquals("1/300", book(main, "婚礼"));
        assertEquals(Arrays.asList("张三 无 300"), entries(openBook(main, 1)));

        edit(details, 0, 0, "80");
        assertEquals(Arrays.asList("2026-04-01 支出 支出 80"), records(details));
        // A refused edit leaves the dialog open and changes nothing: the record stays at 80 in
        // spending, and the made book stays at 0/0.
        edit(details, 0, 1, "99999999999");
        assertEquals("金额请输入整数", toast());
        assertTrue(dialog().isShowing());
        assertEquals(Arrays.asList("2026-04-01 支出 支出 80"), records(details));
        assertEquals("1/80", book(main, "支出"));
        assertEquals("0/0", book(main, "婚礼"));

        click(recordRow(details, 0).findViewById(R.id.shanchu));
        submit(dialog());
        // Deleting the only record brings the balance and the spending book to zero. Reopening the
        // contact shows that the delete was stored.
        assertEquals("0", text(details, R.id.nowshouzhi));
        assertEquals("0/0", book(main, "支出"));
        click(main, R.id.home);
        assertEquals(Collections.emptyList(), records(openContact(main, "张三")));
    }

    @Test
    public void deleteRemovesTheRecordOnlyOnSubmit() {
        MainActivity main = start();
        addContact(main, "张三", "");
        UserDetailsActivity details = openContact(main, "张三");
        addExpense(details, "100", 2026, 3, 5);
        addExpense(details, "50", 2026, 3, 6);
        click(recordRow(details, 0).findViewById(R.id.shanchu));
        // Cancel keeps both records. Submit then removes row 0, the 2026-03-05 record of 100,
        // which leaves a balance of 50.
        click(dialog().findViewById(R.id.cancel));
        assertEquals(2, records(details).size());
        click(recordRow(details, 0).findViewById(R.id.shanchu));
        submit(dialog());
        assertEquals(Arrays.asList("2026-03-06 支出 支出 50"), records(details));
        assertEquals("50", text(details, R.id.nowshouzhi));
    }

    @Test
    public void renameKeepsTheRecordsUnderTheNewName() {
        MainActivity main = start();
        addContact(main, "张三", "");
        addContact(main, "李四", "");
        UserDetailsActivity details = openContact(main, "张三");
        addExpense(details, "100", 2026, 3, 5);

        // Each triple is refused with its toast: a taken name (李四 with the default remark), a
        // leading digit, and a space. The shown name stays 张三.
        String[][] refused = {{"李四", "", "已存在此联系人"}, {"1a", "", "姓名首位不能为数字"},
                {"王 五", "", "姓名或同名备注不能包含空格"}};
        for (String[] input : refused) {
            click(details, R.id.fab);
            type(dialog(), R.id.name, input[0]);
            type(dialog(), R.id.remarks, input[1]);
            submit(dialog());
            assertEquals(input[2], toast());
            assertEquals("张三", text(details, R.id.name));
        }

        click(details, R.id.fab);
        type(dialog(), R.id.name, "张小三");
        type(dialog(), R.id.remarks, "同学");
        submit(dialog());
        assertEquals("张小三 同学", text(details, R.id.name) + " " + text(details, R.id.remarks));
        // The record added after the rename joins the earlier one, so the old record followed the
        // new name.
        addExpense(details, "50", 2026, 3, 6);
        assertEquals(2, records(details).size());
        edit(details, 0, 0, "70");
        // Row 0, the record of 100, becomes 70, so the balance is 70 + 50 = 120.
        assertEquals("120", text(details, R.id.nowshouzhi));
        assertEquals("2/120", book(main, "支出"));
        // Row 1 holds the 50 record here, so deleting it leaves 70.
        click(recordRow(details, 1).findViewById(R.id.shanchu));
        submit(dialog());
        assertEquals("70", text(details, R.id.nowshouzhi));
        assertEquals("1/70", book(main, "支出"));

        click(main, R.id.home);
        // The new name takes its pinyin place after 李四, and only the 70 record remains under it.
        assertEquals(Arrays.asList("李四", "张小三"), contacts(main));
        assertEquals(Arrays.asList("2026-04-01 支出 支出 70"), records(openContact(main, "张小三")));
    }
}
