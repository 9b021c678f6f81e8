/*
 * Provides a list preference whose dialog rows carry icons. The constructor reads an array of
 * drawable ids from a custom XML attribute. Each time the dialog is built, those ids and the index
 * of the stored choice are handed to CustomArrayAdapter.
 */
package com.jalbeza.app.talking_dog2.preferences;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.jalbeza.app.talking_dog2.Const;
import com.jalbeza.app.talking_dog2.R;

public class CustomListPreference extends ListPreference implements Const {

	private int[] resourceIds = null;
	
	public CustomListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomListPreference);
		Resources resources = context.getResources();
		// Attribute 0 of the styleable holds the id of a typed array. Each item of that array
		// becomes one icon id, or -1 when the item is not a resource.
		TypedArray imgs = resources.obtainTypedArray(attributes.getResourceId(0, 0));
		resourceIds = new int[imgs.length()];
		
		for (int i = 0; i < imgs.length(); i++)
			resourceIds[i] = imgs.getResourceId(i, -1);
		
		attributes.recycle();
		imgs.recycle();
	}
	
	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder)
	{
		SharedPreferences prefs = getSharedPreferences();
		
		// get shared pref selected item
		String selectedSchemeShared = prefs.getString(getKey(), "1");
		// If nothing is stored, the value "1" is looked up instead. A value that is missing from
		// the entry values gives -1, so no row is checked.
		int indexSelectedScheme = findIndexOfValue(selectedSchemeShared);
		
		ListAdapter adapter = new CustomArrayAdapter(this.getContext(), R.layout.listitem, getEntries(), resourceIds,
				indexSelectedScheme);
		builder.setAdapter(adapter, this);
		
		super.onPrepareDialogBuilder(builder);
	}
}
