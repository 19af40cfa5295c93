/*
 * Stand-in for the contact picker library's list adapter: a row (name and selected number) for
 * each contact. With a selection set, a tap selects or deselects the row and tells the listener;
 * without one the list only shows the contacts.
 */
package mx.com.quiin.contactpicker.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Set;

import mx.com.quiin.contactpicker.Contact;
import mx.com.quiin.contactpicker.SimpleContact;
import mx.com.quiin.contactpicker.interfaces.ContactSelectionListener;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.Holder> {

    private final Context context;
    private final List<Contact> contacts;
    private final ContactSelectionListener listener;
    private final Set<SimpleContact> selected;
    private final int selectedColor;

    public ContactAdapter(Context context, List<Contact> contacts, ContactSelectionListener listener,
                          Set<SimpleContact> selected, Integer selectedColor) {
        this.context = context;
        this.contacts = contacts;
        this.listener = listener;
        this.selected = selected;
        this.selectedColor = selectedColor == null ? Color.parseColor("#FFCDD2") : selectedColor;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        row.setPadding(32, 24, 32, 24);
        row.setTextColor(Color.parseColor("#212121"));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final Contact contact = contacts.get(position);
        final SimpleContact simple = new SimpleContact(contact.getDisplayName(), contact.getSelectedCommunication());
        holder.row.setText(contact.getDisplayName() + "\n" + contact.getSelectedCommunication());
        holder.row.setBackgroundColor(selected != null && selected.contains(simple) ? selectedColor : Color.TRANSPARENT);
        holder.row.setOnClickListener(selected == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected.remove(simple)) {
                    listener.onContactDeselected(contact, contact.getSelectedCommunication());
                } else {
                    selected.add(simple);
                    listener.onContactSelected(contact, contact.getSelectedCommunication());
                }
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView row;

        Holder(TextView row) {
            super(row);
            this.row = row;
        }
    }
}
