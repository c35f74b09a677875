package com.example.account_book.home;

/**
 * One row of home_user: a contact's id, name and remarks.
 */
public class HomeUser {
    private int id;
    private String name;
    private String remarks;

    public HomeUser(int id, String name, String remarks) {
        this.id = id;
        this.name = name;
        this.remarks = remarks;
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
}
