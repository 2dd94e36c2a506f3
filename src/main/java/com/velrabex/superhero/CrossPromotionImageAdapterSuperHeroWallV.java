/*
 * Supplies square ImageViews to an AdapterView, one per AppDetailItem, each showing that item's
 * app_icon. A view the list passes back is reused instead of built again. Glide loads the icon for
 * the current position into whichever view is returned, so the list and the adapter share the same
 * items by position.
 */
package com.velrabex.superhero;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

class CrossPromotionImageAdapterSuperHeroWallV extends BaseAdapter {

    private Context mContext;
    private final List<AppDetailItem> mItems;

    public CrossPromotionImageAdapterSuperHeroWallV(Context c, List<AppDetailItem> items) {
        mContext = c;
        mItems = items;
    }

    public int getCount() {
        return mItems.size();
    }

    public Object getItem(int position) {
        return mItems.get(position);
    }

    public long getItemId(int position) {
        // Every item reports id 0, so callers must tell items apart by position.
        return 0;
    }

    // create a new ImageView for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            // if it's not recycled, initialize some attributes
            imageView = new ImageView(mContext);
            // The cell is 60 dp converted to pixels. At density 2.0 that is Math.round(120.0) =
            // 120 px square.
            int dimenInDp = 60;
            float scale = parent.getResources().getDisplayMetrics().density;
            int dimenInPx = Math.round(dimenInDp*scale);
            imageView.setLayoutParams(new AbsListView.LayoutParams(dimenInPx, dimenInPx));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(8, 8, 8, 8);
        } else {
            imageView = (ImageView) convertView;
        }

        // This runs for new and reused views alike, so a recycled view gets the icon for its new
        // position.
        Glide.with(mContext)
                .load(mItems.get(position).app_icon)
                .into(imageView);

        return imageView;
    }


}
