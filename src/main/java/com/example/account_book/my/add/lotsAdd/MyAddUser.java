package com.example.account_book.my.add.lotsAdd;

/**
 * One pending entry of the batch-add screen, kept as the texts the user typed.
 */
public class MyAddUser {
    private String name;
    private String remakes;
    private String type;
    private String money;

    public MyAddUser(String name, String remakes, String type, String money) {
        this.name = name;
        this.remakes = remakes;
        this.type = type;
        this.money = money;
    }

    public String getName() {
        return name;
    }

    public String getRemakes() {
        return remakes;
    }

    public String getType() {
        return type;
    }

    public String getMoney() {
        return money;
    }
}
