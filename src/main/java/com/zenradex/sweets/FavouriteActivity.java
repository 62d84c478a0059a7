package com.zenradex.sweets;

import android.app.ListActivity;
import android.database.DataSetObserver;
import android.os.Bundle;

import com.zenradex.data_model.FavCategory_Adapter;
import com.zenradex.data_model.SqlLiteHelper;

/**
 * Lists the favourites, with their count in the title. Each row can remove its dish.
 */
public class FavouriteActivity extends ListActivity {
    FavCategory_Adapter adapter;
    SqlLiteHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new FavCategory_Adapter(this);
        dbHelper = new SqlLiteHelper(this);
        // The adapter removes rows itself; every change sets the count again.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                setTitle(getString(R.string.favourites_count, dbHelper.getTaskCount()));
            }
        });
        adapter.AddAll(MainActivity.rows(dbHelper.getSweetType("favourites")));
        setListAdapter(adapter);
    }
}
