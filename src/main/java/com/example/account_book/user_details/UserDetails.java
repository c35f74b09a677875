/*
 * Carries one record of a contact's details table. Unlike BookUser it has setters for book, date,
 * type and amount, so a record can be changed in place while its id stays fixed.
 */
package com.example.account_book.user_details;

/**
 * One record of a contact's details table, ordered by its yyyy-MM-dd date.
 */
public class UserDetails implements Comparable<UserDetails> {
    private int id;
    private String book_name;
    private String date;
    private String type;
    private int money;

    public UserDetails(int id, String book_name, String date, String type, int money) {
        this.id = id;
        this.book_name = book_name;
        this.date = date;
        this.type = type;
        this.money = money;
    }

    public int getId() {
        return id;
    }

    public String getBook_name() {
        return book_name;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    @Override
    public int compareTo(UserDetails o) {
        // Lexical comparison gives calendar order for zero-padded yyyy-MM-dd text. A record whose
        // date was set to null throws NullPointerException here.
        return date.compareTo(o.date);
    }
}
