/*
 * Holds a note with its text, a numeric date, an id and an email, each mapped to a JSON key of the
 * same name, with a getter and setter per field.
 */
package id.desa.punggul.data.model;

import com.google.gson.annotations.SerializedName;

public class Note {

    public static final String EXTRA_KEY = "id.oddbit.oddbitnote.data.model.Note";

    @SerializedName("note")
    private String note;
    @SerializedName("date")
    private long date;
    @SerializedName("id")
    private int id;
    @SerializedName("email")
    private String email;

    /**
     * No-argument constructor lets Gson create an instance and then fill fields from JSON.
     */
    public Note() {}

    /**
     * Leaves id at 0; assign it afterwards with setId.
     */
    public Note(long date, String note, String email) {
        this.date = date;
        this.note = note;
        this.email = email;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getDate() {
        return date;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return note;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public String toString() {
        // Quotes every value, numbers included, e.g. Note{date = '5',note = 'x',id = '0',email =
        // 'y'}.
        return "Note{" +
                "date = '" + date + '\'' +
                ",note = '" + note + '\'' +
                ",id = '" + id + '\'' +
                ",email = '" + email + '\'' +
                "}";
    }
}
