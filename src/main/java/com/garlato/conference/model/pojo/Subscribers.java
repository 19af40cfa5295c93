/*
 * Holds one subscriber entry as a mutable bean: five String identifiers plus two boolean flags,
 * mute and silent.
 */
package com.garlato.conference.model.pojo;

public class Subscribers {
    /**
     * Unlike the int ids of Invoice, Profil and Tracking, this id is a String, so it can be null.
     */
    private String id;
    private String subscribersID;
    private String callID;
    private String session;
    private boolean mute;
    private boolean silent;
    private String confid;

    /**
     * Leaves every String field null and both mute and silent false.
     */
    public Subscribers() {
    }

    public Subscribers(String id, String subscribersID, String callID, String session, boolean mute, boolean silent, String confid) {
        this.id = id;
        this.subscribersID = subscribersID;
        this.callID = callID;
        this.session = session;
        this.mute = mute;
        this.silent = silent;
        this.confid = confid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubscribersID() {
        return subscribersID;
    }

    public void setSubscribersID(String subscribersID) {
        this.subscribersID = subscribersID;
    }

    public String getCallID() {
        return callID;
    }

    public void setCallID(String callID) {
        this.callID = callID;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    /**
     * The boolean accessors use the is prefix, so JavaBeans tools see properties named mute and
     * silent.
     */
    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public String getConfid() {
        return confid;
    }

    public void setConfid(String confid) {
        this.confid = confid;
    }
}
