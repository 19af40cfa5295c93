/*
 * Holds a user profile as a mutable bean with an int id and eight String fields, filled by one of
 * two constructors or by the setters, with no validation of any value.
 */
package com.garlato.conference.model.pojo;

public class Profil {

    /**
     * These fields have no access modifier, so any class in this package can read or write them
     * directly and bypass the setters.
     */
    String username, emails, token, telepon, create, update, company;
    int id;
    String userId;

    public Profil(){

    }

    /**
     * Neither constructor takes update, so it stays null until setUpdate is called; this one also
     * sets id.
     */
    public Profil(int id, String userId, String username, String emails, String token, String telepon, String create, String company) {
        this.id = id;
        this.userId = userId;
        this.username = username;
        this.emails = emails;
        this.token = token;
        this.telepon = telepon;
        this.create = create;
        this.company = company;
    }

    /**
     * Omits id, so getID() returns 0 until setID runs.
     */
    public Profil(String userId, String username, String emails, String token, String telepon, String create, String company) {
        this.userId = userId;
        this.username = username;
        this.emails = emails;
        this.token = token;
        this.telepon = telepon;
        this.create = create;
        this.company = company;
    }

    public int getID(){
        return this.id;
    }
    public void setID(int id){
        this.id = id;
    }

    public String getUserID() {
        return userId;
    }

    public void setUserID(String userId) {
        this.userId = userId;
    }

    public String getUsername(){
        return username;
    }
    public void setUsername(String username){
        this.username = username;
    }

    public String getEmails(){
        return this.emails;
    }
    public void setEmails(String emails){
        this.emails = emails;
    }

    public String getToken(){
        return this.token;
    }
    public void setToken(String token){
        this.token = token;
    }

    public String getTelepon(){
        return this.telepon;
    }
    public void setTelepon(String telepon){
        this.telepon = telepon;
    }

    public String getCreate(){
        return this.create;
    }
    public void setCreate(String create){
        this.create = create;
    }

    public String getUpdate(){
        return this.update;
    }
    public void setUpdate(String update){
        this.update = update;
    }

    /**
     * Under JavaBeans naming these accessors expose a property called _company, and getID/setID
     * expose one called ID, not company or id.
     */
    public String get_company(){
        return this.company;
    }
    public void set_company(String company){
        this.company = company;
    }

}
