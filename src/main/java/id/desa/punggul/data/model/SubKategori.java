/*
 * Holds one subcategory parsed by Gson: a String id, unlike KategoriItem's int, and a name under
 * nama_kategori.
 */
package id.desa.punggul.data.model;

import com.google.gson.annotations.SerializedName;

public class SubKategori {

    @SerializedName("id")
    private String id;
    @SerializedName("nama_kategori")
    private String namaKategori;

    public String getId() {
        return id;
    }

    public String getNamaKategori() {
        return namaKategori;
    }
}
