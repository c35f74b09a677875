/*
 * Tests of exporting the app's data to text files under the data path, importing it back, and
 * zipping that folder. someData builds a fixed set of two contacts, three records and one booking.
 * run opens the export or import dialog from the my tab and submits it, and kept and bookings read
 * the screens back as comparable strings. Export is checked by reading the written files directly.
 * Import is checked by changing data after an export and confirming that the screens return to the
 * exported state.
 */
package com.example.account_book;

import static com.example.account_book.App.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.example.account_book.user_details.UserDetailsActivity;
import com.example.account_book.utils.MyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class ExportImportTest {

    /** Two contacts, three records and a booking whose address holds a space. */
    private static MainActivity someData() {
        MainActivity main = start();
        addContact(main, "张三", "");
        addContact(main, "李四", "同事");
        UserDetailsActivity details = openContact(main, "张三");
        addExpense(details, "100", 2026, 3, 5);
        addExpense(details, "50", 2026, 3, 6);
        click(details, R.id.yuyue);
        type(dialog(), R.id.money, "200");
        // This address holds a space; the export test later checks that it survives intact inside
        // the single booking line.
        type(dialog(), R.id.address, "酒店 二楼");
        submit(dialog());
        addExpense(openContact(main, "李四"), "30", 2026, 4, 1);
        return main;
    }

    /** Opens the my tab's export (R.id.output) or import (R.id.input) dialog and submits it. */
    private static Dialog run(MainActivity main, int button) {
        click(main, R.id.my);
        click(main, button);
        Dialog dialog = dialog();
        // The dialog is returned after submit so that callers can read its status text and
        // progress bar.
        submit(dialog);
        return dialog;
    }

    private static List<String> fileLines(String path) throws Exception {
        // Files are read in the platform default charset, so the Chinese comparisons hold only if
        // the export wrote in that same charset.
        return Files.readAllLines(new File(path).toPath(), Charset.defaultCharset());
    }

    /** A contact's records as "date type money", the book left out. */
    private static List<String> kept(MainActivity main, String name) {
        click(main, R.id.home);
        List<String> kept = new ArrayList<>();
        for (String record : records(openContact(main, name))) {
            // Records read "date book type money", for example "2026-03-05 支出 支出 100". Fields 0, 2
            // and 3 keep the date, type and money and drop the book.
            String[] field = record.split(" ");
            kept.add(field[0] + " " + field[2] + " " + field[3]);
        }
        return kept;
    }

    private static List<String> bookings(MainActivity main) {
        click(main, R.id.book);
        return lines(main.findViewById(R.id.list_item), R.id.name, R.id.remarks, R.id.address, R.id.money);
    }

    @Test
    public void exportWritesContactsBookingsAndRecords() throws Exception {
        MainActivity main = someData();
        Dialog dialog = run(main, R.id.output);
        // Once export finishes, the status starts with the completion text, the progress bar
        // stands at 3, and submit is no longer clickable.
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.work).startsWith("导出完成"));
        assertEquals(3, ((ProgressBar) dialog.findViewById(R.id.progressBar)).getProgress());
        assertFalse(dialog.findViewById(R.id.submit).isClickable());

        String data = MyUtils.getDataPath(main);
        // Each contact is written as one "name remark" line, and an empty remark is written as 无.
        assertEquals(Arrays.asList("张三 无", "李四 同事"), fileLines(data + "用户表.txt"));
        List<String> bookings = fileLines(data + "预约表.txt");
        assertEquals(1, bookings.size());
        // The leading number and the date are not fixed by this data, so the line is matched by
        // pattern. The address keeps its inner space and the line ends in a space.
        assertTrue(bookings.get(0).matches("\\d+ 张三 无 \\d{4}-\\d{2}-\\d{2} 酒店 二楼 200 "));
        // Each details file is named by name plus remark and starts with that same key. It then
        // lists one "index book date type money " line per record, numbered from 1.
        assertEquals(Arrays.asList("张三无", "1 支出 2026-03-05 支出 100 ", "2 支出 2026-03-06 支出 50 "),
                fileLines(data + "详情/张三无.txt"));
        assertEquals(Arrays.asList("李四同事", "1 支出 2026-04-01 支出 30 "), fileLines(data + "详情/李四同事.txt"));
    }

    @Test
    public void exportSaysSoWhenAFileIsNotWritten() {
        MainActivity main = start();
        // The slash in this name lands inside the details file path built from name and remark, so
        // that file cannot be written and the status reports failure.
        addContact(main, "张/三", "");
        Dialog dialog = run(main, R.id.output);
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.work).startsWith("导出失败"));
    }

    @Test
    public void importBringsBackWhatWasExported() {
        MainActivity main = someData();
        run(main, R.id.output);
        List<String> records = kept(main, "张三");
        List<String> bookings = bookings(main);

        click(main, R.id.home);
        addContact(main, "王五", "");
        UserDetailsActivity details = openContact(main, "张三");
        click(row(details.findViewById(R.id.listview), 0).findViewById(R.id.shanchu));
        submit(dialog());
        addExpense(details, "999", 2026, 9, 9);
        click(main, R.id.book);
        click(row(main.findViewById(R.id.list_item), 0).findViewById(R.id.del));
        click(dialog().findViewById(R.id.cancel));

        Dialog dialog = run(main, R.id.input);
        assertEquals("导入完成！！", text(dialog.getWindow().getDecorView(), R.id.work));
        assertEquals(3, ((ProgressBar) dialog.findViewById(R.id.progressBar)).getProgress());
        click(main, R.id.home);
        // Import replaces rather than merges. 王五, added after the export, is gone, and 张三's
        // records match the snapshot again.
        assertEquals(Arrays.asList("李四", "张三"), contacts(main));
        assertEquals(records, kept(main, "张三"));
        assertEquals(Arrays.asList("2026-04-01 支出 30"), kept(main, "李四"));
        assertEquals(bookings, bookings(main));
    }

    @Test
    public void importingAgainReplacesTheBookings() {
        MainActivity main = start();
        addContact(main, "张三", "");
        click(openContact(main, "张三"), R.id.yuyue);
        type(dialog(), R.id.money, "200");
        submit(dialog());
        ListView list = main.findViewById(R.id.name_list);
        // The contact is deleted after making the booking. The booking is still exported, shows
        // its empty address and remark as 无, and appears exactly once after two imports, so a
        // second import adds no copy.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        submit(dialog());
        run(main, R.id.output);
        run(main, R.id.input);
        run(main, R.id.input);
        assertEquals(Arrays.asList("张三 无 无 200"), bookings(main));
    }

    @Test
    public void importWithoutDataFolderClearsNothing() {
        MainActivity main = someData();
        // With the data folder removed, the import stops with a toast, and every contact and
        // record stays in place.
        MyUtils.rmDir(new File(MyUtils.getDataPath(main)));
        run(main, R.id.input);
        assertEquals("导入的源文件夹不存在", toast());
        click(main, R.id.home);
        assertEquals(Arrays.asList("李四", "张三"), contacts(main));
        assertEquals(2, kept(main, "张三").size());
    }

    @Test
    public void zipPacksTheDataFolder() throws Exception {
        MainActivity main = someData();
        run(main, R.id.output);
        click(main, R.id.zip);
        assertTrue(toast().startsWith("已在"));
        List<String> entries = new ArrayList<>();
        try (ZipFile zip = new ZipFile(new File(MyUtils.getZipPath(main), "Account_Book.zip"))) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                entries.add(e.nextElement().getName());
            }
        }
        // Zip entry order is not fixed, so the names are sorted before comparing. All four
        // exported files sit under one top folder.
        entries.sort(null);
        assertEquals(Arrays.asList("汇易账本/用户表.txt", "汇易账本/详情/张三无.txt", "汇易账本/详情/李四同事.txt",
                "汇易账本/预约表.txt"), entries);
    }
}
