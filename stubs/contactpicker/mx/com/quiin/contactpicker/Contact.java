/*
 * Stand-in for the contact picker library's Contact (no registry serves that library here):
 * a person with one or more phone numbers, one of which is the selected one.
 */
package mx.com.quiin.contactpicker;

import java.io.Serializable;
import java.util.List;

public class Contact implements Serializable {

    private final String displayName;
    private final String selectedCommunication;

    public Contact(String displayName, List<String> communications) {
        this.displayName = displayName;
        this.selectedCommunication = communications.isEmpty() ? null : communications.get(0);
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getSelectedCommunication() {
        return selectedCommunication;
    }
}
