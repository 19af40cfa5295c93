/*
 * Stand-in for the contact picker library's SimpleContact: one chosen name and number, as the
 * picker returns them in a TreeSet (ordered by name, then number).
 */
package mx.com.quiin.contactpicker;

import java.io.Serializable;

public class SimpleContact implements Serializable, Comparable<SimpleContact> {

    private final String displayName;
    private final String communication;

    public SimpleContact(String displayName, String communication) {
        this.displayName = displayName;
        this.communication = communication;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getCommunication() {
        return communication;
    }

    @Override
    public int compareTo(SimpleContact other) {
        int byName = displayName.compareTo(other.displayName);
        return byName != 0 ? byName : communication.compareTo(other.communication);
    }
}
