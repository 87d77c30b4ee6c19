package id.desa.punggul.data.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A point of interest, and also an attendance record (jenis, keterangan, username), both posted
 * to api/poi. The picture paths stay on the device; gambar carries the Base64 images.
 */
public class Poi {

    @SerializedName("judul")
    private String judul;
    @SerializedName("kategori")
    private int kategori;
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("keterangan")
    private String keterangan;
    @SerializedName("banjar")
    private String banjar;
    @SerializedName("id_user")
    private String userId;
    @SerializedName("username")
    private String username;
    @SerializedName("jenis")
    private int jenis;
    @SerializedName("gambar")
    private List<String> listGambar;

    private transient List<String> listPath;

    public Poi() {
    }

    /**
     * kategori is the id of the chosen sub kategori, or of the kategori when it has none.
     */
    public Poi(String judul, int kategori, String latitude, String longitude, String keterangan) {
        this.judul = judul;
        this.kategori = kategori;
        this.latitude = latitude;
        this.longitude = longitude;
        this.keterangan = keterangan;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setKeterangan(String keterangan) {
        this.keterangan = keterangan;
    }

    public void setBanjar(String banjar) {
        this.banjar = banjar;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setJenis(int jenis) {
        this.jenis = jenis;
    }

    public void setListGambar(List<String> listGambar) {
        this.listGambar = listGambar;
    }

    public List<String> getListPath() {
        return listPath;
    }

    public void setListPath(List<String> listPath) {
        this.listPath = listPath;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
