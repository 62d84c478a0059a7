/*
 * One record used by all three adapters. Gson maps JSON keys such as "dish_name" onto these
 * fields, matching the column names in SqlLiteHelper's JSON. Every field is a String, so ids such
 * as dish_id must be parsed before numeric use.
 */
package com.zenradex.data_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Sweet_Category_Info implements Serializable {

    @SerializedName("sweet_id")
    public String ID;

    @SerializedName("dish_id")
    public String DID;

    @SerializedName("dish_name")
    public String DNAME;

    @SerializedName("sweet_name")
    public String NAME;

    @SerializedName("poster")
    public String POSTER;

    @SerializedName("dish_img")
    public String DIMG;

    @SerializedName("dish_desc")
    public String DDESC;

    @SerializedName("favourites")
    public String FAV;
}
