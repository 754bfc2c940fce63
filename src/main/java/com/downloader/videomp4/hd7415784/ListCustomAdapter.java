/*
 * Binds each LocalVideo in the list it is given to a list_row view, reusing a recycled row when
 * the list view supplies one. ArrayAdapter keeps the caller's list, so DownloadsFragment's adapter
 * shows the entries added to that list.
 */
package com.downloader.videomp4.hd7415784;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows LocalVideo items as rows, each with a thumbnail and the file name.
 */
public class ListCustomAdapter extends ArrayAdapter<LocalVideo> {
    int resource;
    Context context;
    ArrayList<LocalVideo> localvideos;

    public ListCustomAdapter(Context context, int resource, ArrayList<LocalVideo> localvideos)
    {
        super(context, resource, localvideos);
        this.context = context;
        this.localvideos = localvideos;
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater;
        View itemView = convertView;

        if (itemView == null)
        {
            inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Always inflates list_row, whatever resource id was passed to the constructor.
            itemView = inflater.inflate(R.layout.list_row, null, true);
        }
        LocalVideo videos = getItem(position);
        ImageView image = itemView.findViewById(R.id.list_image);
        // A null thumbnail clears the image, so a file without a frame shows an empty image view.
        image.setImageBitmap(videos.getImage());

        TextView name = itemView.findViewById(R.id.title);
        name.setText(videos.getVideoname());

        return itemView;
    }
}
