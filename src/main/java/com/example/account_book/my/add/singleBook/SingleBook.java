package com.example.account_book.my.add.singleBook;

/**
 * One book: its id in all_books, name, date, number of entries and their sum.
 */
public class SingleBook {
    private String id;
    private String name;
    private String date;
    private String people;
    private String money;

    public SingleBook(String id, String name, String date, String people, String money) {
        this.id = id;
        this.name = name;
        this.date = date;
        this.people = people;
        this.money = money;
    }

    /**
     * A book just made, with no entries yet.
     */
    public SingleBook(String id, String name, String date) {
        this(id, name, date, "0", "0");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getPeople() {
        return people;
    }

    public String getMoney() {
        return money;
    }
}
