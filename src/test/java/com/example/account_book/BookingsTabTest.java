/*
 * Robolectric tests of the bookings tab, built on App's user-level helpers. Contacts are added on
 * the home tab, bookings are made from a contact's details screen, and the tab's list is read back
 * as text lines. The tests cover date order, search, editing with its integer check, closing a
 * booking with or without storing an expense, and whether a rename or an edit during a search
 * reaches the list.
 */
package com.example.account_book;

import static com.example.account_book.App.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.EditText;

import com.example.account_book.user_details.UserDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookingsTabTest {

    /**
     * Switches to home first because openContact reads the home tab's name list. The year is fixed
     * at 2026, and month counts from 1.
     */
    private static void book(MainActivity main, String name, String money, String address, int month, int day) {
        click(main, R.id.home);
        UserDetailsActivity details = openContact(main, name);
        click(details, R.id.yuyue);
        Dialog dialog = dialog();
        type(dialog, R.id.money, money);
        type(dialog, R.id.address, address);
        date(dialog.getWindow().getDecorView(), 2026, month, day);
        submit(dialog);
    }

    /** The bookings tab's rows, a "name remarks date address money" line each. */
    private static List<String> bookings(MainActivity main) {
        return lines(main.findViewById(R.id.list_item), R.id.name, R.id.remarks, R.id.date, R.id.address, R.id.money);
    }

    /**
     * Two contacts whose bookings are entered out of date order, August before June, so the list's
     * sort can be seen. Ends on the bookings tab.
     */
    private static MainActivity twoBookings() {
        MainActivity main = start();
        addContact(main, "张三", "");
        addContact(main, "李四", "同事");
        book(main, "张三", "200", "酒店", 8, 1);
        book(main, "李四", "300", "饭店", 6, 9);
        click(main, R.id.book);
        return main;
    }

    @Test
    public void bookingsListByDate() {
        MainActivity main = twoBookings();
        // 张三 was added with empty remarks and is shown as 无. The first row's id view must not be
        // empty.
        assertEquals(Arrays.asList("李四 同事 2026-06-09 饭店 300", "张三 无 2026-08-01 酒店 200"), bookings(main));
        assertNotEquals("", text(row(main.findViewById(R.id.list_item), 0), R.id.id));
    }

    @Test
    public void searchCountsEveryTypedCharacter() {
        MainActivity main = twoBookings();
        EditText search = main.findViewById(R.id.search_edit);
        search.setText("李");
        assertEquals(Arrays.asList("李四 同事 2026-06-09 饭店 300"), bookings(main));
        search.setText("四李");
        assertTrue(bookings(main).isEmpty());
        search.setText("");
        assertEquals(2, bookings(main).size());
    }

    @Test
    public void editChangesDateAddressAndAmount() {
        MainActivity main = twoBookings();
        click(row(main.findViewById(R.id.list_item), 0).findViewById(R.id.fab));
        Dialog dialog = dialog();
        assertEquals("修改预约记录", text(dialog.getWindow().getDecorView(), R.id.title));
        date(dialog.getWindow().getDecorView(), 2026, 7, 2);
        submit(dialog);
        assertEquals("修改成功！", toast());
        // The address and amount fields were left as the dialog showed them, and the row displays
        // them as 无 and 0.
        assertTrue(bookings(main).contains("李四 同事 2026-07-02 无 0"));

        click(row(main.findViewById(R.id.list_item), 0).findViewById(R.id.fab));
        // 99999999999 is beyond the int range, so it fails the integer check, and the dialog stays
        // open for another try.
        type(dialog(), R.id.money, "99999999999");
        submit(dialog());
        assertEquals("金额请输入整数", toast());
        assertTrue(dialog().isShowing());
        type(dialog(), R.id.address, "礼堂");
        type(dialog(), R.id.money, "500");
        date(dialog().getWindow().getDecorView(), 2026, 7, 3);
        submit(dialog());
        assertEquals(2, bookings(main).size());
        // The second edit changed 张三's row. The count of 2 shows that an edit replaces a booking
        // rather than adding one.
        assertTrue(bookings(main).contains("张三 无 2026-07-03 礼堂 500"));
    }

    @Test
    public void closingAsSentStoresAnExpense() {
        MainActivity main = twoBookings();
        click(row(main.findViewById(R.id.list_item), 0).findViewById(R.id.del));
        // Submitting the close dialog stores the booking as a 支出 record of 300 for 李四. It also
        // adds an entry to the 支出 book, which then shows 1 entry summing 300.
        submit(dialog());
        assertEquals("已存入信息", toast());
        assertEquals(Arrays.asList("张三 无 2026-08-01 酒店 200"), bookings(main));
        click(main, R.id.home);
        assertEquals(Arrays.asList("2026-06-09 支出 支出 300"), records(openContact(main, "李四")));
        assertEquals("1/300", App.book(main, "支出"));
    }

    @Test
    public void closingAsNotSentOnlyRemovesTheBooking() {
        MainActivity main = twoBookings();
        click(row(main.findViewById(R.id.list_item), 0).findViewById(R.id.del));
        // Cancel removes the booking without storing anything, so 李四's details list stays empty.
        click(dialog().findViewById(R.id.cancel));
        assertEquals("已删除信息且不存入", toast());
        assertEquals(Arrays.asList("张三 无 2026-08-01 酒店 200"), bookings(main));
        click(main, R.id.home);
        assertTrue(records(openContact(main, "李四")).isEmpty());
    }

    @Test
    public void renameReachesTheBookings() {
        MainActivity main = twoBookings();
        click(main, R.id.home);
        UserDetailsActivity details = openContact(main, "李四");
        click(details, R.id.fab);
        type(dialog(), R.id.name, "李小四");
        type(dialog(), R.id.remarks, "同事");
        submit(dialog());
        click(main, R.id.book);
        // The booking follows the contact's new name, and closing it afterwards files the expense
        // under 李小四.
        assertEquals("李小四 同事 2026-06-09 饭店 300", bookings(main).get(0));
        click(row(main.findViewById(R.id.list_item), 0).findViewById(R.id.del));
        submit(dialog());
        assertEquals(Arrays.asList("张三 无 2026-08-01 酒店 200"), bookings(main));
        click(main, R.id.home);
        assertEquals(Arrays.asList("2026-06-09 支出 支出 300"), records(openContact(main, "李小四")));
    }

    @Test
    public void editDuringASearchLeavesNoStaleRow() {
        MainActivity main = twoBookings();
        click(main, R.id.home);
        addContact(main, "赵六", "");
        book(main, "赵六", "100", "礼堂", 9, 1);
        click(main, R.id.book);
        EditText search = main.findViewById(R.id.search_edit);
        search.setText("李");
        // With the search narrowed to 李, row 0 is 李四's booking. After the edit and clearing the
        // search, the list must show the edited booking once, with no copy of the old one beside
        // it.
        click(row(main.findViewById(R.id.list_item), 0).findViewById(R.id.fab));
        type(dialog(), R.id.money, "400");
        type(dialog(), R.id.address, "饭店二楼");
        date(dialog().getWindow().getDecorView(), 2026, 6, 9);
        submit(dialog());
        search.setText("");
        List<String> rows = bookings(main);
        assertEquals(3, rows.size());
        assertTrue(rows.contains("李四 同事 2026-06-09 饭店二楼 400"));
        assertFalse(rows.contains("李四 同事 2026-06-09 饭店 300"));
    }
}
