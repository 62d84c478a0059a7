/*
 * Takes the category row that MainActivity passes as a Serializable extra. Its NAME serves as the
 * title and as the table the dishes are read from. A tap hands that same table name and the dish's
 * id to DishActivity.
 */
package com.zenradex.sweets;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zenradex.data_model.SqlLiteHelper;
import com.zenradex.data_model.SubCategory_Adapter;
import com.zenradex.data_model.Sweet_Category_Info;

/**
 * Lists the dishes of one category, read from the table named as the category. A tap opens the
 * dish.
 */
public class SubCategoryActivity extends ListActivity {
    SubCategory_Adapter adapter;
    String table;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be a Sweet_Category_Info; its NAME doubles as a table name.
        table = ((Sweet_Category_Info) getIntent().getSerializableExtra("category")).NAME;
        setTitle(table);
        adapter = new SubCategory_Adapter(this);
        adapter.AddAll(MainActivity.rows(new SqlLiteHelper(this).getSweetType(table)));
        setListAdapter(adapter);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // DID is held as a string and parsed to the int that DishActivity reads with getIntExtra.
        // A non-numeric id throws NumberFormatException.
        startActivity(new Intent(this, DishActivity.class).putExtra("table", table)
                .putExtra("dish_id", Integer.parseInt(adapter.getItem(position).DID)));
    }
}
