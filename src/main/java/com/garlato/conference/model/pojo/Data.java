package com.garlato.conference.model.pojo;

/**
 * One row of the dummy table, as DatabaseHandler.getAllData reads it.
 */
public class Data {

    private String id, name, date;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
