/*
 * Holds one category as Gson reads it from the keys id, nama_kategori, subkategori_count and
 * subkategori; with no setters, values come only from parsing.
 */
package id.desa.punggul.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KategoriItem {

    @SerializedName("id")
    private int id;
    @SerializedName("nama_kategori")
    private String namaKategori;
    @SerializedName("subkategori_count")
    private int subKategoriCount;
    @SerializedName("subkategori")
    private List<SubKategori> listSubKategori;

    public int getId() {
        return id;
    }

    public String getNamaKategori() {
        return namaKategori;
    }

    public int getSubKategoriCount() {
        return subKategoriCount;
    }

    public List<SubKategori> getListSubKategori() {
        return listSubKategori;
    }

    /**
     * Judges by the count field, not the list, so a count above zero still reports children even
     * if the list is null.
     */
    public boolean isKategoriHasChild() {
        return subKategoriCount > 0;
    }
}
