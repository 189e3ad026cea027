/*
 * Adapts a list of drawable resource ids. The item count is the list's size, each item's id is its
 * position, and each view is a new ImageView with 4 px padding that shows that item's drawable.
 */
package galnorio.gardenphoto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows one thumb drawable per item. The list is read at each layout, so items added after
 * setAdapter show too.
 */
public class StickerAdapter extends BaseAdapter {
    Context context;
    ArrayList<Integer> thumbs;

    public StickerAdapter(Context context, ArrayList<Integer> thumbs) {
        this.context = context;
        // The list is kept by reference, which lets the subclasses fill it after calling this
        // constructor.
        this.thumbs = thumbs;
    }

    @Override
    public int getCount() {
        return thumbs.size();
    }

    @Override
    public Object getItem(int position) {
        return thumbs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused; a new view is made for every call.
        ImageView imageView = new ImageView(context);
        imageView.setPadding(4, 4, 4, 4);
        imageView.setImageResource(thumbs.get(position));
        return imageView;
    }
}
