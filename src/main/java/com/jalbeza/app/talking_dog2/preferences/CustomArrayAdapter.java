/*
 * Builds each row of a single-choice list from an icon and a checkable label. The icon id comes
 * from a parallel array at the same position, and the one row whose position was given at
 * construction is drawn checked.
 */
package com.jalbeza.app.talking_dog2.preferences;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.jalbeza.app.talking_dog2.R;

import java.util.Arrays;

public class CustomArrayAdapter extends ArrayAdapter<CharSequence> {

	private int[] resourceIds = null;
	private int index = 0;
	
	public CustomArrayAdapter(Context context, int resource, CharSequence[] options,
			int[] resourceIds, int index)
	{
		super(context, resource, options);
		this.index = index;
		// The array is copied, so later changes to the caller's array do not reach the rows. It
		// needs an entry for every option, or getView throws for the extra positions.
		this.resourceIds = Arrays.copyOf(resourceIds, resourceIds.length);
	}

	@Override public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater inflater = ((Activity)getContext()).getLayoutInflater();
		View row = inflater.inflate(R.layout.listitem, parent, false);
		ImageView image = (ImageView) row.findViewById(R.id.image);
		
		// The launcher icon id marks a row with no icon, so that row hides its image instead of
		// drawing one.
		if (R.drawable.ic_launcher == resourceIds[position])
			image.setVisibility(View.GONE);
		else
			image.setImageResource(resourceIds[position]);
		
		CheckedTextView option = (CheckedTextView) row.findViewById(R.id.check);
		option.setText(getItem(position));
		if (position == index)
			option.setChecked(true);
		
		return row;
	}
}
