/*
 * Inflates a cell or reuses one, loads the entry's thumbnail URL with Picasso, and sets the
 * download label and its enabled state from exists. Working out which cell was clicked is left to
 * the layout's onClick handler.
 */
package com.jalbeza.app.talking_dog2.mini_games.coloring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.mini_games.coloring.data.NewContentData;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Grid cells of the new-content screens: the thumbnail and a download control whose click goes to
 * the activity's downloadAction (android:onClick in the item layout). A downloaded entry shows
 * "Downloaded" and cannot be clicked.
 */
public class NewContentListAdapter extends ArrayAdapter<NewContentData> {

  public NewContentListAdapter(Context context, List<NewContentData> list) {
    // The resource is given to ArrayAdapter, but getView inflates the cell itself.
    super(context, R.layout.adapter_new_content, list);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Recycled cells are reused, so every field is set again below, for both downloaded and
    // not-downloaded entries.
    if (convertView == null) {
      convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_new_content, parent, false);
    }
    NewContentData data = getItem(position);
    Picasso.get().load(data.getThumbnail()).into((ImageView) convertView.findViewById(R.id.imageViewThumbnail));
    TextView textViewDownload = convertView.findViewById(R.id.textViewDownload);
    textViewDownload.setText(data.isExists() ? R.string.new_content_downloaded : R.string.new_content_download);
    // Disabled only once downloaded; for example, exists=true shows Downloaded and ignores clicks.
    textViewDownload.setEnabled(!data.isExists());
    return convertView;
  }
}
