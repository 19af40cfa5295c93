/*
 * Holds one invoice record as a mutable bean: an int id plus fifteen String fields, with no
 * behaviour beyond storing and returning values. Either constructor fills the fields in one call,
 * or the no-argument constructor followed by setters builds the object piece by piece. Nothing
 * checks, parses or normalises any value, so null, empty or malformed text is kept exactly as
 * passed and returned unchanged by the matching getter.
 */
package com.garlato.conference.model.pojo;

public class Invoice {
    /**
     * The only numeric field. Both the no-argument constructor and the constructor without an id
     * leave it at 0, so getId() returns 0 on such an object until setId runs.
     */
    private int id;
    private String numberInvoice;
    private String subjectInvoice;
    private String nameAdminInvoice;
    private String phoneAdminInvoice;
    private String emailAdminInvoice;
    private String scheduleInvoice;
    private String durationInvoice;
    /**
     * A plain String rather than a date type, so no ordering, parsing or time-zone handling
     * applies to it here.
     */
    private String timestampInvoice;
    private String memberInvoice;
    /**
     * Pay, tax and price are separate strings with no computed relation between them. Setting
     * payInvoice does not change taxInvoice or priceInvoice, so each must be set on its own.
     */
    private String payInvoice;
    private String taxInvoice;
    private String priceInvoice;
    /**
     * Holds whatever text the caller supplies; nothing here parses it as JSON or checks that it is
     * well formed.
     */
    private String jsonInvoice;
    private String bodyInvoice;
    private String respon;

    /**
     * Leaves id at 0 and every String field null; callers fill the fields through the setters.
     */
    public Invoice() {
    }

    /**
     * Sets all sixteen fields in parameter order. Every parameter after id is a String, so two
     * swapped arguments still compile and are silently stored in the wrong fields.
     */
    public Invoice(int id, String numberInvoice, String subjectInvoice, String nameAdminInvoice, String phoneAdminInvoice, String emailAdminInvoice, String scheduleInvoice, String durationInvoice, String timestampInvoice, String memberInvoice, String payInvoice, String taxInvoice, String priceInvoice, String jsonInvoice, String bodyInvoice, String respon) {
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
    }

    /**
     * Same as the full constructor but without id, so getId() on the result returns 0 until setId
     * is called.
     */
    public Invoice(String numberInvoice, String subjectInvoice, String nameAdminInvoice, String phoneAdminInvoice, String emailAdminInvoice, String scheduleInvoice, String durationInvoice, String timestampInvoice, String memberInvoice, String payInvoice, String taxInvoice, String priceInvoice, String jsonInvoice, String bodyInvoice, String respon) {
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
     * Like every setter here, this overwrites the field unconditionally, null included, so the
     * getter returns exactly the last value set.
     */
    public void setRespon(String respon) {
        this.respon = respon;
    }
}
