/*
 * Shows the favourite dishes, each row with a title, a circular image and a delete icon, from an
 * in-memory list that AddAll replaces. The constructor copies the bundled database out of the
 * assets if no copy is on disk yet, then opens it through SqlLiteHelper. Tapping a row's delete
 * icon removes that dish from the "favourites" table by its DID, drops the item at that position
 * from the list and redraws the list. Rows are recycled, with a HolderView kept in each view's
 * tag.
 */
package com.zenradex.data_model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenradex.sweets.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;

public class FavCategory_Adapter extends BaseAdapter{
    /**
     * Backing list: getCount, getItem and getView read it by position, and both AddAll and the
     * delete click change it.
     */
    private ArrayList<Sweet_Category_Info> items = new ArrayList<Sweet_Category_Info>();
    private Context context;

    /**
     * Set once in the constructor and shared by every row's delete listener.
     */
    SqlLiteHelper dbHelper;
    int count = 0;
    public FavCategory_Adapter(Context context ) {
        this.context = context;
        initDatabase(context);
    }
    /**
     * The copy must come first, because openDataBase opens the file that CopyDataBaseFromAsset
     * writes. An IOException from the copy is only printed, which skips openDataBase, but the
     * adapter is still built.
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
     * Replaces rather than appends: passing 3 items after 5 leaves 3 rows. Changing newItems
     * afterwards does not change the rows, since its elements are added to this adapter's own
     * list.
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

        // getIdentifier returns 0 when no drawable has this name, and the row then shows no image.
        // The name comes straight from the row's DIMG field.
        int drawableResourceId = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());

        return drawableResourceId == 0 ? null : context.getResources().getDrawable(drawableResourceId);

    }

    @Override
    public Sweet_Category_Info getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so the ids of later rows shift down by one after a
        // delete.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HolderView holder;
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates only when there is no recycled view to reuse. Otherwise it takes the holder
        // from the view's tag and skips the findViewById calls.
        if(convertView==null) {
            holder = new HolderView();
            convertView = layoutInflater.inflate(R.layout.row_sweet_fav, null);
            holder.titleView = convertView.findViewById(R.id.tv_item);
            holder.posterView = convertView.findViewById(R.id.ivPoster);
            holder.deleteButton= convertView.findViewById(R.id.ivDel);
            convertView.setTag(holder);
        }else {
            holder = (HolderView)convertView.getTag();
        }
        holder.titleView.setText(items.get(position).DNAME+"");
        holder.posterView.setImageDrawable(getImage(items.get(position).DIMG+""));


        // A new listener is set on every bind and replaces the one from the view's previous
        // position, so the captured position is always the row now on screen.
        holder.deleteButton .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // DID is parsed from a String, so a non-numeric DID throws NumberFormatException
                // before anything is deleted. The database row goes first, then the list item;
                // notifyDataSetChanged then redraws the remaining rows.
                dbHelper.delete("favourites", Integer.parseInt(items.get(position).DID));
                items.remove(position);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    class HolderView {
        TextView titleView;
        CircleImageView posterView;
        ImageView deleteButton;

    }
}
