/*
 * Data holder for one goods offer: the setters fill it and toJson serializes it with Gson, each
 * field under its @SerializedName key. listPath is transient, so Gson leaves it out of the JSON;
 * it only carries the on-device picture paths alongside the object.
 */
package id.desa.punggul.data.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An offer of goods, posted to api/penawaran. The seller's NIK and id are filled from the stored
 * user; the picture paths stay on the device and gambar carries the Base64 images.
 */
public class Penawaran {

    @SerializedName("barang")
    private String barang;
    @SerializedName("harga")
    private String harga;
    @SerializedName("no_hp")
    private String noHp;
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("nik_penjual")
    private String nikPenjual;
    @SerializedName("id_penjual")
    private String idPenjual;
    /**
     * A null list is left out of the JSON entirely, as Gson skips null fields by default.
     */
    @SerializedName("gambar")
    private List<String> listGambarBase64;

    private transient List<String> listPath;

    public void setBarang(String barang) {
        this.barang = barang;
    }

    public void setHarga(String harga) {
        this.harga = harga;
    }

    public void setNoHp(String noHp) {
        this.noHp = noHp;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setNikPenjual(String nikPenjual) {
        this.nikPenjual = nikPenjual;
    }

    public void setIdPenjual(String idPenjual) {
        this.idPenjual = idPenjual;
    }

    public void setListGambarBase64(List<String> listGambarBase64) {
        this.listGambarBase64 = listGambarBase64;
    }

    public List<String> getListPath() {
        return listPath;
    }

    public void setListPath(List<String> listPath) {
        this.listPath = listPath;
    }

    /**
     * A new Gson is built on each call; fields never set are null and so do not appear in the
     * output.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
