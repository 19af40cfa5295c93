/*
 * Holds one tracking record as a mutable bean: an int id and twelve String fields. Several of
 * these fields share their names with fields of Invoice: the admin name, phone and email,
 * schedule, duration, pay, tax and respon. Values are set through one of two constructors or the
 * setters and returned unchanged. Nothing validates or parses them, and nothing links them to an
 * Invoice object.
 */
package com.garlato.conference.model.pojo;

public class Tracking {

    private int id;
    /**
     * idInvoice is text, not an int like id. The two fields are independent, and neither
     * constructor derives one from the other.
     */
    private String idInvoice, nameInvoice, nameAdminInvoice, phoneAdminInvoice, emailAdminInvoice;
    /**
     * status is free text with no set of allowed values enforced here, so any string, including
     * null, is accepted.
     */
    private String scheduleInvoice, durationInvoice, payInvoice, taxInvoice, status, respon, payment_code;

    /**
     * Leaves id at 0 and all twelve String fields null.
     */
    public Tracking() {
    }

    /**
     * Stores all thirteen values in parameter order. The twelve String parameters are
     * interchangeable to the compiler, so an argument swapped between, say, payInvoice and
     * taxInvoice is stored without error.
     */
    public Tracking(int id, String idInvoice, String nameInvoice, String nameAdminInvoice, String phoneAdminInvoice, String emailAdminInvoice, String scheduleInvoice, String durationInvoice, String payInvoice, String taxInvoice, String status, String respon, String payment_code) {
        this.id = id;
        this.idInvoice = idInvoice;
        this.nameInvoice = nameInvoice;
        this.nameAdminInvoice = nameAdminInvoice;
        this.phoneAdminInvoice = phoneAdminInvoice;
        this.emailAdminInvoice = emailAdminInvoice;
        this.scheduleInvoice = scheduleInvoice;
        this.durationInvoice = durationInvoice;
        this.payInvoice = payInvoice;
        this.taxInvoice = taxInvoice;
        this.status = status;
        this.respon = respon;
        this.payment_code = payment_code;
    }

    /**
     * Same as the constructor above but without id, so getId() returns 0 until setId runs.
     */
    public Tracking(String idInvoice, String nameInvoice, String nameAdminInvoice, String phoneAdminInvoice, String emailAdminInvoice, String scheduleInvoice, String durationInvoice, String payInvoice, String taxInvoice, String status, String respon, String payment_code) {
        this.idInvoice = idInvoice;
        this.nameInvoice = nameInvoice;
        this.nameAdminInvoice = nameAdminInvoice;
        this.phoneAdminInvoice = phoneAdminInvoice;
        this.emailAdminInvoice = emailAdminInvoice;
        this.scheduleInvoice = scheduleInvoice;
        this.durationInvoice = durationInvoice;
        this.payInvoice = payInvoice;
        this.taxInvoice = taxInvoice;
        this.status = status;
        this.respon = respon;
        this.payment_code = payment_code;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdInvoice() {
        return idInvoice;
    }

    public void setIdInvoice(String idInvoice) {
        this.idInvoice = idInvoice;
    }

    public String getNameInvoice() {
        return nameInvoice;
    }

    public void setNameInvoice(String nameInvoice) {
        this.nameInvoice = nameInvoice;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRespon() {
        return respon;
    }

    public void setRespon(String respon) {
        this.respon = respon;
    }

    /**
     * The accessor keeps the field's underscore, so JavaBeans tools see a property named
     * payment_code.
     */
    public String getPayment_code() {
        return payment_code;
    }

    /**
     * Overwrites the stored code with whatever is passed, null included.
     */
    public void setPayment_code(String payment_code) {
        this.payment_code = payment_code;
    }
}
