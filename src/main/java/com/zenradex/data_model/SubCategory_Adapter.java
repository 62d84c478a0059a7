/*
 * Shows a list of dishes, each row with a title from DNAME and a circular image found by the
 * drawable name in DIMG. Items arrive only through AddAll, which replaces the whole list and
 * refreshes the view. The constructor also copies and opens the bundled database through
 * SqlLiteHelper, though rows are drawn from the list alone. Views are recycled, with a HolderView
 * kept in each view's tag.
 */
package com.zenradex.data_model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenradex.sweets.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;

public class SubCategory_Adapter extends BaseAdapter {
    /**
     * Rows read from this list by position, and only AddAll changes it.
     */
    private ArrayList<Sweet_Category_Info> items = new ArrayList<Sweet_Category_Info>();
    private Context context;

    SqlLiteHelper dbHelper;
    int count = 0;
    public SubCategory_Adapter(Context context ) {
        this.context = context;
        initDatabase(context);
    }
    /**
     * The copy comes before the open. An IOException is only printed, which skips openDataBase.
     */
    private void initDatabase(Context context) {
        dbHelper = new SqlLiteHelper(context);
        try {
            dbHelper.CopyDataBaseFromAsset();
            dbHelper.openDataBase();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Replaces rather than appends: passing 3 items after 5 leaves 3 rows.
     */
    public void AddAll(ArrayList<Sweet_Category_Info> newItems) {
        this.items.clear();
        this.items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public Drawable getImage(String imageName) {

        // The name is looked up among the app package's drawables. An unknown name yields id 0,
        // which has no drawable, so the row shows no image.
        int drawableResourceId = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());

        return drawableResourceId == 0 ? null : context.getResources().getDrawable(drawableResourceId);

    }
    @Override
    public Sweet_Category_Info getItem(int position) {
        return items.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The id is simply the row position.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holder;
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates only without a recycled view; otherwise it reuses the holder stored in the tag.
        if(convertView==null) {
            holder = new HolderView();
            convertView = layoutInflater.inflate(R.layout.row_sweets, null);
            holder.titleView = convertView.findViewById(R.id.tv_item);
            holder.posterView = convertView.findViewById(R.id.ivPoster);
            convertView.setTag(holder);
        }else {
            holder = (HolderView)convertView.getTag();
        }
        // "" + turns a null DNAME into the text "null" instead of throwing. DIMG+"" likewise
        // passes "null" to getImage as a name.
        holder.titleView.setText("" + items.get(position).DNAME);
        holder.posterView.setImageDrawable(getImage(items.get(position).DIMG+""));

        return convertView;

    }

    class HolderView {
        TextView titleView;
        CircleImageView posterView;

    }

}
