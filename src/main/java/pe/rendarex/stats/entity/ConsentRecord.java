/*
 * ConsentRecord holds one consent entry: a date, an active flag, a label and the list of Type
 * values it covers. The types list may be null. addType creates it lazily and skips duplicates,
 * while removeType and hasType treat a null list as empty. The list given to the constructor is
 * stored by reference, so later additions or removals also change the caller's list.
 */
package pe.rendarex.stats.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pe.rendarex.stats.AppApeStats.Type;

public final class ConsentRecord {

    public Date date;

    public boolean active;

    public String label;

    public List<Type> types;

    public ConsentRecord(Date date, boolean active, String label, List<Type> types) {
        this.date = date;
        this.active = active;
        this.label = label;
        this.types = types;
    }

    private void setLabel(String label) {
        this.label = label;
    }

    private void setDate(Date date) {
        this.date = date;
    }

    private void setTypes(List<Type> types) {
        this.types = types;
    }

    private void setActive(boolean active) {
        this.active = active;
    }

    private Date getDate() {
        return date;
    }

    private void addType(Type type) {
        if (types == null) {
            types = new ArrayList<>();
        }

        // The contains check keeps each Type at most once in lists grown here, so one remove call
        // in removeType clears a type completely.
        if (!types.contains(type)) {
            types.add(type);
        }

    }

    private void removeType(Type type) {
        if ((types != null) && (types.contains(type))) {
            // List.remove(Object) drops only the first match. A list that already held duplicates
            // when passed to the constructor keeps the remaining copies.
            types.remove(type);
        }
    }

    private boolean isActive() {
        return active;
    }

    private String getLabel() {
        return label;
    }

    private List<Type> getTypes() {
        return types;
    }

    /**
     * Every field is null or false, so hasDate() is false and hasType() is false for any type.
     */
    private static ConsentRecord createEmpty() {
        return new ConsentRecord(null, false, null, null);
    }

    public final boolean hasDate() {
        return date != null;
    }

    public final boolean hasType(Type type) {

        // A null list means the record covers no types.
        if (types == null) {
            return false;
        } else {
            return types.contains(type);
        }
    }
}
