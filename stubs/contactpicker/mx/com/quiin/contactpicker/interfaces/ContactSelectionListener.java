/*
 * Stand-in for the contact picker library's selection callback.
 */
package mx.com.quiin.contactpicker.interfaces;

import mx.com.quiin.contactpicker.Contact;

public interface ContactSelectionListener {

    void onContactSelected(Contact contact, String selectedCommunication);

    void onContactDeselected(Contact contact, String selectedCommunication);
}
