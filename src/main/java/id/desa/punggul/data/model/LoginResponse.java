package id.desa.punggul.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the API login. cookieText is not part of the reply: the sign-in presenter sets it from
 * the portal login.
 */
public class LoginResponse {

    @SerializedName("status")
    private boolean status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private Userdata userdata;

    private transient String cookieText;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Userdata getUserdata() {
        return userdata;
    }

    public void setUserdata(Userdata userdata) {
        this.userdata = userdata;
    }

    public String getCookieText() {
        return cookieText;
    }

    public void setCookieText(String cookieText) {
        this.cookieText = cookieText;
    }
}
