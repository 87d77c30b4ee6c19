package id.desa.punggul.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Login credentials as the API's login form names them.
 */
public class User {

    @SerializedName("username")
    private String username;
    @SerializedName("password")
    private String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
