package com.example.account_book.my.add.singleBook.singleBookDetails;

/**
 * One entry of a book: the contact's name and remarks and the amount.
 */
public class SingleBookDetailsUser {
    private String name;
    private String remarks;
    private String money;

    public SingleBookDetailsUser(String name, String remarks, String money) {
        this.name = name;
        this.remarks = remarks;
        this.money = money;
    }

    public String getName() {
        return name;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getMoney() {
        return money;
    }
}
