package id.desa.punggul.data.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user as the API returns it and as PrefHelper stores it, in the same JSON.
 */
public class Userdata {

    @SerializedName("id_user")
    private String userId;
    @SerializedName("nama")
    private String name;
    @SerializedName("username")
    private String username;
    @SerializedName("level")
    private String levelId;
    @SerializedName("nik")
    private String nik;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getNik() {
        return nik;
    }

    public void setNik(String nik) {
        this.nik = nik;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * Gives null for an empty string, which PrefHelper reads as no stored user.
     */
    public Userdata fromJson(String json) {
        return new Gson().fromJson(json, Userdata.class);
    }
}
