/*
 * Wraps the category call's reply: the category list under data, a message and a status flag, all
 * filled by Gson and read-only.
 */
package id.desa.punggul.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KategoriResponse {

    @SerializedName("data")
    private List<KategoriItem> data;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private boolean status;

    public List<KategoriItem> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isStatus() {
        return status;
    }


}
