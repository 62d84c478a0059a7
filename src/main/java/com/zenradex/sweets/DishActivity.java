/*
 * Loads one dish row, chosen by the table name and dish id passed in the intent extras, and shows
 * its name and description. The dish's id, name and image go into one shared ContentValues, and
 * the insert and the favourite lookup both use it. The button label is set once at creation and
 * again after each insert. The label follows what getFav reports, not the click itself.
 */
package com.zenradex.sweets;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenradex.data_model.SqlLiteHelper;
import com.zenradex.data_model.Sweet_Category_Info;

/**
 * Shows one dish and a button that adds it to the favourites.
 */
public class DishActivity extends Activity {
    SqlLiteHelper dbHelper;
    /**
     * Shared by the click handler and showFavourite. It is filled in onCreate before the listener
     * is attached, so a click always sends a complete row.
     */
    ContentValues values = new ContentValues();
    Button favButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dish);
        dbHelper = new SqlLiteHelper(this);
        // dish_id falls back to 0 when the extra is absent. get(0) takes the first row the query
        // returns.
        Sweet_Category_Info dish = MainActivity.rows(dbHelper.getSubCategoryTable(
                getIntent().getStringExtra("table"), getIntent().getIntExtra("dish_id", 0))).get(0);
        ((TextView) findViewById(R.id.tv_name)).setText(dish.DNAME);
        ((TextView) findViewById(R.id.tv_desc)).setText(dish.DDESC);
        values.put("dish_id", dish.DID);
        values.put("dish_name", dish.DNAME);
        values.put("dish_img", dish.DIMG);
        favButton = findViewById(R.id.btn_fav);
        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The helper refuses a dish that is already a favourite and toasts either way.
                dbHelper.Insert("favourites", values);
                showFavourite();
            }
        });
        // Set at creation so that a dish already saved opens showing it is a favourite.
        showFavourite();
    }

    private void showFavourite() {
        // Only the exact string "Yes" counts as a favourite; any other reply shows the add label.
        boolean favourite = dbHelper.getFav("favourites", values).equals("Yes");
        favButton.setText(favourite ? R.string.is_favourite : R.string.add_favourite);
    }
}
