/*
 * Carries one report: its text, category, coordinates as strings, images and sender details, plus
 * an id. The two constructors fill different field sets: one takes nama and a path list, the other
 * nik and a gambar list. ApiService.postPelaporan sends the object as a request body, and toJson
 * renders it with Gson.
 */
package id.desa.punggul.data.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Pelaporan {

    @SerializedName("id_pelaporan")
    private String idPelaporan;
    @SerializedName("nik")
    private String nik;
    @SerializedName("laporan")
    private String laporan;
    @SerializedName("kategori")
    private String kategori;
    @SerializedName("gambar")
    private List<String> listGambar;
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("nama")
    private String nama;

    /**
     * Has no SerializedName, so Gson writes it under the key listPath, apart from the gambar key
     * used by listGambar.
     */
    private List<String> listPath;

    /**
     * Lets Gson create an instance before filling fields.
     */
    public Pelaporan() {
    }

    /**
     * Leaves nik, idPelaporan and listGambar null; Gson skips nulls by default, so toJson omits
     * them. The caller's list is kept by reference, not copied.
     */
    public Pelaporan(String laporan, String kategori, String latitude, String longitude, List<String> path, String nama) {
        this.laporan = laporan;
        this.kategori = kategori;
        this.nama = nama;
        this.latitude = latitude;
        this.longitude = longitude;
        this.listPath = path;
    }

    /**
     * Leaves nama, idPelaporan and listPath null, so toJson omits them; gambar is kept by
     * reference.
     */
    public Pelaporan(String nik, String laporan, String kategori, List<String> gambar, String latitude, String longitude) {
        this.nik = nik;
        this.laporan = laporan;
        this.kategori = kategori;
        this.listGambar = gambar;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getIdPelaporan() {
        return idPelaporan;
    }

    public void setIdPelaporan(String idPelaporan) {
        this.idPelaporan = idPelaporan;
    }

    public String getNik() {
        return nik;
    }

    public void setNik(String nik) {
        this.nik = nik;
    }

    public String getLaporan() {
        return laporan;
    }

    public void setLaporan(String laporan) {
        this.laporan = laporan;
    }

    public String getKategori() {
        return kategori;
    }

    public void setKategori(String kategori) {
        this.kategori = kategori;
    }

    public List<String> getListGambar() {
        return listGambar;
    }

    public void setListGambar(List<String> gambar) {
        this.listGambar = gambar;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public List<String> getListPath() {
        return listPath;
    }

    public void setListPath(List<String> listPath) {
        this.listPath = listPath;
    }

    /**
     * Uses a fresh Gson with default settings: annotated keys, null fields left out. For example,
     * an empty instance with only laporan set to x gives {"laporan":"x"}.
     */
    public String toJson(){
        return new Gson().toJson(this);
    }

}
