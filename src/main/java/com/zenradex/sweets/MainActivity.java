package com.zenradex.sweets;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenradex.data_model.SqlLiteHelper;
import com.zenradex.data_model.SweetCategory_Adapter;
import com.zenradex.data_model.Sweet_Category_Info;

import java.util.ArrayList;

/**
 * Lists the sweet categories of the "sweets" table. A tap opens the category's dishes.
 */
public class MainActivity extends ListActivity {
    SweetCategory_Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter copies the asset database, so it is made before the first query.
        adapter = new SweetCategory_Adapter(this);
        adapter.AddAll(rows(new SqlLiteHelper(this).getSweetType("sweets")));
        setListAdapter(adapter);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        startActivity(new Intent(this, SubCategoryActivity.class).putExtra("category", adapter.getItem(position)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.favourites).setIntent(new Intent(this, FavouriteActivity.class));
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Parses the JSON array that SqlLiteHelper returns into rows.
     */
    static ArrayList<Sweet_Category_Info> rows(String json) {
        return new Gson().fromJson(json, new TypeToken<ArrayList<Sweet_Category_Info>>() {}.getType());
    }
}
