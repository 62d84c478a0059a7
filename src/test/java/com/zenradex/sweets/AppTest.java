/*
 * Drives the app through Robolectric starting from MainActivity. A test taps a list row, then
 * builds the next activity from the intent that the tap started, so the extras travel as they do
 * in the app. Row labels are read from each row's tv_item view. The expected data comes from the
 * asset database: three categories, and two Halwa dishes with Suji Halwa second. The favourites
 * table starts empty.
 */
package com.zenradex.sweets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import com.zenradex.data_model.SqlLiteHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Jobs 1 to 6, run through the activities as the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * JUnit makes a new test instance per test, so each test gets a freshly set-up MainActivity.
     * Its adapter also installs the database.
     */
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void mainListsTheCategoriesOfTheAssetDatabase() {
        assertEquals(Arrays.asList("Laddu", "Halwa", "Barfi"), rows(main.getListView()));
    }

    @Test
    public void aCategoryWithNoPosterIsListedWithoutAnImage() {
        ContentValues peda = new ContentValues();
        peda.put("sweet_name", "Peda");
        // The row has only sweet_name, so its poster is null. A second MainActivity is built so
        // the list is queried again.
        new SqlLiteHelper(main).getWritableDatabase().insert("sweets", null, peda);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Arrays.asList("Laddu", "Halwa", "Barfi", "Peda"), rows(again.getListView()));
    }

    @Test
    public void tappingACategoryListsItsDishesOnly() {
        // Position 1 is Halwa, the second category.
        SubCategoryActivity dishes = tap(main, 1, SubCategoryActivity.class);
        assertEquals("Halwa", dishes.getTitle());
        assertEquals(Arrays.asList("Carrot Halwa", "Suji Halwa"), rows(dishes.getListView()));
    }

    @Test
    public void tappingADishShowsItsPage() {
        DishActivity dish = openDish();
        assertEquals("Suji Halwa", text(dish, R.id.tv_name));
        assertEquals("Roast semolina in ghee, pour in hot sugar syrup and stir until the halwa leaves"
                + " the sides of the pan.", text(dish, R.id.tv_desc));
        // The label reads add because the favourites table starts empty.
        assertEquals("Add to favourites", text(dish, R.id.btn_fav));
    }

    @Test
    public void theButtonAddsTheDishOnceAndRefusesItTwice() {
        DishActivity dish = openDish();
        dish.findViewById(R.id.btn_fav).performClick();
        // The first click inserts and the label switches. The second click is refused, and the
        // count stays 1.
        assertEquals("Added to favorite", ShadowToast.getTextOfLatestToast());
        assertEquals("In favourites", text(dish, R.id.btn_fav));
        dish.findViewById(R.id.btn_fav).performClick();
        assertEquals("Already added to favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new SqlLiteHelper(dish).getTaskCount());
    }

    @Test
    public void theMenuOpensTheFavouritesWithTheirCount() {
        FavouriteActivity favourites = openFavourites();
        // openFavourites inserts two rows. The list shows them in the order they were inserted.
        assertEquals("Favourites: 2", favourites.getTitle());
        assertEquals(Arrays.asList("Kaju Barfi", "Carrot Halwa"), rows(favourites.getListView()));
    }

    @Test
    public void theDeleteImageRemovesThatFavouriteOnly() {
        FavouriteActivity favourites = openFavourites();
        ListView list = favourites.getListView();
        // getView(0) builds the row for Kaju Barfi. Clicking its ivDel removes it from both the
        // adapter and the table. The title then follows through the DataSetObserver.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ivDel).performClick();
        assertEquals(Arrays.asList("Carrot Halwa"), rows(list));
        // dish_id comes back as the string "3", because it was inserted as a string.
        assertEquals("[{\"dish_id\":\"3\",\"dish_name\":\"Carrot Halwa\",\"dish_img\":\"dish_carrot_halwa\"}]",
                new SqlLiteHelper(favourites).getSweetType("favourites"));
        assertEquals("Favourites: 1", favourites.getTitle());
    }

    @Test
    public void anEmptyFavouritesTableShowsNoRows() {
        FavouriteActivity favourites = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        // No favourites were inserted, so the adapter holds 0 rows.
        assertEquals(0, favourites.getListView().getAdapter().getCount());
    }

    private DishActivity openDish() {
        // Halwa at position 1 of the categories, then Suji Halwa at position 1 of its dishes.
        return tap(tap(main, 1, SubCategoryActivity.class), 1, DishActivity.class);
    }

    private FavouriteActivity openFavourites() {
        SqlLiteHelper helper = new SqlLiteHelper(main);
        helper.Insert("favourites", favourite("5", "Kaju Barfi", "dish_kaju_barfi"));
        helper.Insert("favourites", favourite("3", "Carrot Halwa", "dish_carrot_halwa"));
        // The menu's first item is the one carrying the FavouriteActivity intent set in
        // onCreateOptionsMenu. Performing it starts that intent, which is then picked up as the
        // next started activity.
        Menu menu = shadowOf(main).getOptionsMenu();
        assertEquals("Favourites", menu.getItem(0).getTitle());
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        return Robolectric.buildActivity(FavouriteActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
    }

    private static <T extends Activity> T tap(Activity from, int position, Class<T> next) {
        ListView list = from.findViewById(android.R.id.list);
        // The view is null and the position doubles as the id; this reaches onListItemClick.
        list.performItemClick(null, position, position);
        // Picks up the intent the tapped activity started and builds the next activity from it,
        // extras included.
        return Robolectric.buildActivity(next, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static ContentValues favourite(String id, String name, String image) {
        ContentValues values = new ContentValues();
        values.put("dish_id", id);
        values.put("dish_name", name);
        values.put("dish_img", image);
        return values;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row with convertView null instead of reading laid-out children, so rows
            // off screen are counted too.
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_item))
                    .getText().toString());
        }
        return names;
    }
}
