/*
 * Holds one invoice record as a mutable bean whose fields are read and written directly, with no
 * logic between them. An instance is built either empty and filled through setters, or in one step
 * by one of two constructors that differ only in whether the int id is given. Every field except
 * id is a String kept exactly as passed, so amounts, timestamps and JSON text are neither parsed
 * nor checked here. Methods share only the instance's own fields and need no particular call
 * order.
 */
package com.garlato.conference.model.pojo;

public class Conference {

    /**
     * payment_code and type are declared first but are the last two arguments of both long
     * constructors, so field order here is no guide to argument order.
     */
    private String payment_code;
    private String type;
    /**
     * id is the only primitive field; it stays 0 after the no-argument constructor or the
     * constructor without id until setId is called.
     */
    private int id;
    /**
     * The invoice text fields from here on accept any String, including null or empty, since no
     * constructor or setter checks format or presence.
     */
    private String numberInvoice;
    private String subjectInvoice;
    private String nameAdminInvoice;
    private String phoneAdminInvoice;
    private String emailAdminInvoice;
    private String scheduleInvoice;
    private String durationInvoice;
    private String timestampInvoice;
    private String memberInvoice;
    private String payInvoice;
    private String taxInvoice;
    private String priceInvoice;
    /**
     * jsonInvoice is stored as plain text; nothing in this class parses it, so malformed JSON is
     * kept and returned unchanged.
     */
    private String jsonInvoice;
    private String bodyInvoice;
    private String respon,paymen;

    /**
     * Leaves every String field null and id at 0, for callers that populate the object through
     * setters afterwards.
     */
    public Conference() {
    }

    /**
     * Assigns each argument to the same-named field with no checks; since 17 of the 18 parameters
     * are String, only argument order keeps values in place, e.g. passing type before payment_code
     * compiles and silently swaps them.
     */
    public Conference(int id, String numberInvoice, String subjectInvoice, String nameAdminInvoice, String phoneAdminInvoice, String emailAdminInvoice, String scheduleInvoice, String durationInvoice, String timestampInvoice, String memberInvoice, String payInvoice, String taxInvoice, String priceInvoice, String jsonInvoice, String bodyInvoice, String respon, String payment_code, String type) {
        this.id = id;
        this.numberInvoice = numberInvoice;
         this.subjectInvoice = subjectInvoice;
        this.nameAdminInvoice = nameAdminInvoice;
        this.phoneAdminInvoice = phoneAdminInvoice;
        this.emailAdminInvoice = emailAdminInvoice;
        this.scheduleInvoice = scheduleInvoice;
        this.durationInvoice = durationInvoice;
        this.timestampInvoice = timestampInvoice;
        this.memberInvoice = memberInvoice;
        this.payInvoice = payInvoice;
        this.taxInvoice = taxInvoice;
        this.priceInvoice = priceInvoice;
        this.jsonInvoice = jsonInvoice;
        this.bodyInvoice = bodyInvoice;
        this.respon = respon;
        this.payment_code = payment_code;
        this.type = type;
    }
       /**
        * Same assignments as the constructor above minus id, which keeps its default 0, so a
        * caller wanting a real id must call setId afterwards.
        */
       public Conference(String numberInvoice, String subjectInvoice, String nameAdminInvoice, String phoneAdminInvoice, String emailAdminInvoice, String scheduleInvoice, String durationInvoice, String timestampInvoice, String memberInvoice, String payInvoice, String taxInvoice, String priceInvoice, String jsonInvoice, String bodyInvoice, String respon, String payment_code, String type) {
        this.numberInvoice = numberInvoice;
        this.subjectInvoice = subjectInvoice;
        this.nameAdminInvoice = nameAdminInvoice;
        this.phoneAdminInvoice = phoneAdminInvoice;
        this.emailAdminInvoice = emailAdminInvoice;
        this.scheduleInvoice = scheduleInvoice;
        this.durationInvoice = durationInvoice;
        this.timestampInvoice = timestampInvoice;
        this.memberInvoice = memberInvoice;
        this.payInvoice = payInvoice;
        this.taxInvoice = taxInvoice;
        this.priceInvoice = priceInvoice;
        this.jsonInvoice = jsonInvoice;
        this.bodyInvoice = bodyInvoice;
        this.respon = respon;
        this.payment_code = payment_code;
        this.type = type;
    }

    /**
     * Each getter returns its field as stored and each setter overwrites it without validation, so
     * a value set is read back unchanged by the matching getter.
     */
    public String getPayment_code() {
        return payment_code;
    }

    public void setPayment_code(String payment_code) {
        this.payment_code = payment_code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNumberInvoice() {
        return numberInvoice;
    }

    public void setNumberInvoice(String numberInvoice) {
        this.numberInvoice = numberInvoice;
    }

    public String getSubjectInvoice() {
        return subjectInvoice;
    }

    public void setSubjectInvoice(String subjectInvoice) {
        this.subjectInvoice = subjectInvoice;
    }

    public String getNameAdminInvoice() {
        return nameAdminInvoice;
    }

    public void setNameAdminInvoice(String nameAdminInvoice) {
        this.nameAdminInvoice = nameAdminInvoice;
    }

    public String getPhoneAdminInvoice() {
        return phoneAdminInvoice;
    }

    public void setPhoneAdminInvoice(String phoneAdminInvoice) {
        this.phoneAdminInvoice = phoneAdminInvoice;
    }

    public String getEmailAdminInvoice() {
        return emailAdminInvoice;
    }

    public void setEmailAdminInvoice(String emailAdminInvoice) {
        this.emailAdminInvoice = emailAdminInvoice;
    }

    public String getScheduleInvoice() {
        return scheduleInvoice;
    }

    public void setScheduleInvoice(String scheduleInvoice) {
        this.scheduleInvoice = scheduleInvoice;
    }

    public String getDurationInvoice() {
        return durationInvoice;
    }

    public void setDurationInvoice(String durationInvoice) {
        this.durationInvoice = durationInvoice;
    }

    public String getTimestampInvoice() {
        return timestampInvoice;
    }

    public void setTimestampInvoice(String timestampInvoice) {
        this.timestampInvoice = timestampInvoice;
    }

    public String getMemberInvoice() {
        return memberInvoice;
    }

    public void setMemberInvoice(String memberInvoice) {
        this.memberInvoice = memberInvoice;
    }

    public String getPayInvoice() {
        return payInvoice;
    }

    public void setPayInvoice(String payInvoice) {
        this.payInvoice = payInvoice;
    }

    public String getTaxInvoice() {
        return taxInvoice;
    }

    public void setTaxInvoice(String taxInvoice) {
        this.taxInvoice = taxInvoice;
    }

    public String getPriceInvoice() {
        return priceInvoice;
    }

    public void setPriceInvoice(String priceInvoice) {
        this.priceInvoice = priceInvoice;
    }

    public String getJsonInvoice() {
        return jsonInvoice;
    }

    public void setJsonInvoice(String jsonInvoice) {
        this.jsonInvoice = jsonInvoice;
    }

    public String getBodyInvoice() {
        return bodyInvoice;
    }

    public void setBodyInvoice(String bodyInvoice) {
        this.bodyInvoice = bodyInvoice;
    }

    public String getRespon() {
        return respon;
    }

    /**
     * Replaces the stored value outright; passing null clears it.
     */
    public void setRespon(String respon) {
        this.respon = respon;
    }

}
