package com.garlato.conference.model.pojo;

/**
 * Payment of a conference being created. CreateConferenceActivity holds one; nothing is read from
 * it yet.
 */
public class Payment {
}
