/*
 * Holds one record that carries the same invoice fields as Conference plus a String conference
 * key, status, room password, payment type and conference type, as a mutable bean. It is built
 * either empty and filled through setters, or in one step by constructors taking 24 or 23 values,
 * the shorter one leaving the int id at 0. All fields other than id are Strings stored exactly as
 * supplied, with no parsing, validation or derived values. Getters and setters touch only the
 * instance's own fields, so no call order is required.
 */
package com.garlato.conference.model.pojo;

public class ConferenceHome {

    /**
     * id is an int while idConf is a String; they are independent, and the 23-argument constructor
     * fills idConf but leaves id at 0.
     */
    private int id;
    private String idConf;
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
    private String jsonInvoice;
    private String bodyInvoice;
    private String respon;
    private String payment_code;
    private String type;
    private String status;
    private String room_password;
    private String payment_type;
    /**
     * conferenceID and idConf come from separate arguments and setters, and nothing here keeps
     * them consistent with each other.
     */
    private String conferenceID;
    private String conference_type;
    /**
     * Leaves every String field null and id at 0, for callers that populate the object through
     * setters.
     */
    public ConferenceHome() {
    }

    /**
     * Copies each of the 24 arguments into the same-named field; idConf is the second argument and
     * conferenceID the twenty-third, and because both are String a swapped pair compiles and is
     * stored without complaint.
     */
    public ConferenceHome(int id, String idConf, String numberInvoice, String subjectInvoice, String nameAdminInvoice, String phoneAdminInvoice, String emailAdminInvoice, String scheduleInvoice, String durationInvoice, String timestampInvoice, String memberInvoice, String payInvoice, String taxInvoice, String priceInvoice, String jsonInvoice, String bodyInvoice, String respon, String payment_code, String type, String status, String room_password, String payment_type, String conferenceID, String conference_type) {
        this.id = id;
        this.idConf = idConf;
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
        this.status = status;
        this.room_password = room_password;
        this.payment_type = payment_type;
        this.conferenceID = conferenceID;
        this.conference_type = conference_type;
    }

    /**
     * Same as the constructor above without id, which keeps its default 0 until setId is called;
     * with 23 String parameters in a row, argument order is the only thing keeping status,
     * room_password and payment_type in the right fields.
     */
    public ConferenceHome(String idConf, String numberInvoice, String subjectInvoice, String nameAdminInvoice, String phoneAdminInvoice, String emailAdminInvoice, String scheduleInvoice, String durationInvoice, String timestampInvoice, String memberInvoice, String payInvoice, String taxInvoice, String priceInvoice, String jsonInvoice, String bodyInvoice, String respon, String payment_code, String type, String status, String room_password, String payment_type, String conferenceID, String conference_type) {
        this.idConf = idConf;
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
        this.status = status;
        this.room_password = room_password;
        this.payment_type = payment_type;
        this.conferenceID = conferenceID;
        this.conference_type = conference_type;
    }

   

    /**
     * Returns the String key, which is null when the no-argument constructor was used and
     * setIdConf was never called.
     */
    public String getIdConf() {
        return idConf;
    }

    public void setIdConf(String idConf) {
        this.idConf = idConf;
    }
    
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
     * Returns 0 both for a record built by the 23-argument or no-argument constructor and for one
     * explicitly given id 0, so 0 alone cannot tell the two apart.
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
     * status is free text; no set of allowed values is enforced, so any String including null is
     * stored.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRoom_password() {
        return room_password;
    }

    /**
     * Stores the value unchanged like every other field, and getRoom_password returns it exactly
     * as set.
     */
    public void setRoom_password(String room_password) {
        this.room_password = room_password;
    }

    /**
     * payment_type and payment_code are separate fields set independently; changing one does not
     * affect the other.
     */
    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getConferenceID() {
        return conferenceID;
    }

    public void setConferenceID(String conferenceID) {
        this.conferenceID = conferenceID;
    }

    public String getConference_type() {
        return conference_type;
    }

    /**
     * Overwrites conference_type, which is independent of the type field inherited from the
     * invoice layout.
     */
    public void setConference_type(String conference_type) {
        this.conference_type = conference_type;
    }

    
   

}
