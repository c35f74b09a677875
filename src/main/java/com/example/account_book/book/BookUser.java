/*
 * Carries one booking from the database to the bookings list and cannot change, since it has no
 * setters; sorting a list of them compares the date strings alone.
 */
package com.example.account_book.book;

/**
 * One row of book_user: a booking of a contact, ordered by its yyyy-MM-dd date.
 */
public class BookUser implements Comparable<BookUser> {
    private int id;
    private String name;
    private String remarks;
    private String date;
    private String address;
    private int money;

    public BookUser(int id, String name, String remarks, String date, String address, int money) {
        this.id = id;
        this.name = name;
        this.remarks = remarks;
        this.date = date;
        this.address = address;
        this.money = money;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getDate() {
        return date;
    }

    public String getAddress() {
        return address;
    }

    public int getMoney() {
        return money;
    }

    @Override
    public int compareTo(BookUser o) {
        // Lexical order matches calendar order only for zero-padded dates: "2026-06-09" sorts
        // before "2026-08-01" because '6' < '8'. Equal dates compare as 0.
        return date.compareTo(o.date);
    }
}
