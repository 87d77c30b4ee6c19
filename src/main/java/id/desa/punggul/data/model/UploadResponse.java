package id.desa.punggul.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to every upload; a false status carries the server's reason in message.
 */
public class UploadResponse {

    @SerializedName("status")
    private boolean status;
    @SerializedName("message")
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
