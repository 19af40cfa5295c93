/*
 * Holds one invoice record plus a payment_success text field, as a mutable bean with the same
 * invoice fields as Conference. It is built either empty and filled through setters, or in one
 * step by constructors taking 19 or 18 values, the shorter one leaving the int id at 0. Every
 * field except id is a String stored exactly as given, so payment_success, price and tax values
 * are never parsed, compared or checked here. Methods only read or write the instance's own
 * fields, with no required call order.
 */
package com.garlato.conference.model.pojo;

public class History {

    /**
     * id is the only primitive field and defaults to 0 whenever a constructor that omits it is
     * used.
     */
    private int id;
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
     * jsonInvoice and bodyInvoice are kept as opaque text; nothing here decodes or validates them.
     */
    private String jsonInvoice;
    private String bodyInvoice;
    private String respon;
    private String payment_code;
    private String type;
    /**
     * payment_success is a String, not a boolean, so callers must interpret its text themselves;
     * null and empty are both accepted.
     */
    private String payment_success;

    /**
     * Leaves every String field null and id at 0, for callers that fill the object through
     * setters.
     */
    public History() {
    }

    /**
     * Copies each of the 19 arguments into the same-named field with no checks; payment_success is
     * last, after payment_code and type, and since all three are String a misordered call compiles
     * and stores values in the wrong fields.
     */
    public History(int id, String numberInvoice, String subjectInvoice, String nameAdminInvoice, String phoneAdminInvoice, String emailAdminInvoice, String scheduleInvoice, String durationInvoice, String timestampInvoice, String memberInvoice, String payInvoice, String taxInvoice, String priceInvoice, String jsonInvoice, String bodyInvoice, String respon, String payment_code, String type, String payment_success) {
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
        this.payment_success = payment_success;
    }

    /**
     * Same as the constructor above without id, which keeps its default 0 until setId is called.
     */
    public History(String numberInvoice, String subjectInvoice, String nameAdminInvoice, String phoneAdminInvoice, String emailAdminInvoice, String scheduleInvoice, String durationInvoice, String timestampInvoice, String memberInvoice, String payInvoice, String taxInvoice, String priceInvoice, String jsonInvoice, String bodyInvoice, String respon, String payment_code, String type, String payment_success) {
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
        this.payment_success = payment_success;
    }

  
    /**
     * Each getter returns its field as stored and each setter overwrites it without validation or
     * normalisation.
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

    /**
     * Returns 0 both for an unset id and for an explicit 0, so the value alone cannot distinguish
     * them.
     */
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

    public void setRespon(String respon) {
        this.respon = respon;
    }

    /**
     * Returns the text exactly as set; for a record built with the no-argument constructor and no
     * setter call it is null.
     */
    public String getPayment_success() {
        return payment_success;
    }

    /**
     * Overwrites the stored text outright; passing null clears it.
     */
    public void setPayment_success(String payment_success) {
        this.payment_success = payment_success;
    }

   

}
