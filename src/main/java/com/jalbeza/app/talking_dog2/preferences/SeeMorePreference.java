/*
 * Provides a preference row that acts as a link. Its label, url, icons, text size and colour come
 * from custom-namespace XML attributes when the preference is built. onCreateView inflates the row
 * layout, applies whichever of those values were set, and makes a tap open the url with a view
 * intent. Setters change only the stored fields, so icons and label show up on the next
 * onCreateView, while the url is read at tap time.
 */
package com.jalbeza.app.talking_dog2.preferences;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbeza.app.talking_dog2.Const;
import com.jalbeza.app.talking_dog2.R;

public class SeeMorePreference extends Preference implements Const{
	private String url="";
	private String label="";
	private View layout;
	private int iconId=0;
	private int iconGpId=0;
	private int textSize=0;
	private int textColor=0;
    private static final String TELLATO = "http://tellato.com";
    
    public SeeMorePreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initPreference(context, attrs);
    }

	public SeeMorePreference(final Context context, final AttributeSet attrs,
                             final int defStyle) {
        super(context, attrs, defStyle);
        initPreference(context, attrs);
    }
    
    private String getAttributeStringValue(final AttributeSet attrs, final String namespace, final String name,
                                           final String defaultValue) {	
		String value = attrs.getAttributeValue(namespace, name);
		
		if (value == null) value = defaultValue;
		
		return value;
	}
    
    private void initPreference(final Context context, final AttributeSet attrs) {
        setValuesFromXml(attrs);
    }
    
    private void setValuesFromXml(final AttributeSet attrs) {
    	
    	// get some properties from the xml
    	url = getAttributeStringValue(attrs, TELLATO, "url", "");
    	label = getAttributeStringValue(attrs, TELLATO, "label", "");
    	
    	// An absent resource attribute reads as 0, and onCreateView treats 0 or less as not set.
    	iconId = attrs.getAttributeResourceValue(TELLATO, "icon", 0);
    	iconGpId = attrs.getAttributeResourceValue(TELLATO, "iconGp", 0);
    	
    	// These must name a dimension resource and a colour resource rather than literal values,
    	// because onCreateView resolves both through the resources.
    	textSize = attrs.getAttributeResourceValue(TELLATO, "textSize", 0);
    	textColor = attrs.getAttributeResourceValue(TELLATO, "textColor", 0);
    }
    
	public int getIconGpId() {
		return iconGpId;
	}

	public int getIconId() {
		return iconId;
	}

	public String getLabel() {
		return label;
	}

	public String getUrl() {
		return url;
	}
	
	@Override public void onBindView(final View view) {
		super.onBindView(view);
	}
	
	@Override protected View onCreateView(final ViewGroup parent) {
		try {
			// inflate a new view to be added to the PreferenceScreen
			LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = li.inflate(R.layout.link_preference_big_green, parent, false);
			
			// The Google Play image is made visible only when an id was given; otherwise it keeps
			// the layout's own visibility.
			if(iconGpId>0){
				//show google play icon
				ImageView imageGPIcon = (ImageView) layout.findViewById(R.id.imageGPIcon);
				imageGPIcon.setVisibility(View.VISIBLE);
				imageGPIcon.setImageDrawable(getContext().getResources().getDrawable(iconGpId));
			}
			
			TextView txvCell = (TextView) layout.findViewById(R.id.txvLinkDescription);
			// String.valueOf turns a null label, set through setLabel, into the text "null".
			txvCell.setText(String.valueOf(label));
			
			// getDimension already returns pixels, so the size is applied in pixel units to avoid
			// scaling it a second time.
			if(textSize>0)
				txvCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(textSize));
			
			if(textColor>0)
				txvCell.setTextColor(getContext().getResources().getColor(textColor));

			// The icon is placed left of the text, sized to its intrinsic bounds.
			if(iconId>0)
				txvCell.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(iconId), null, null, null);
				
			// The whole row is the link: a tap opens url.
			layout.setOnClickListener(new View.OnClickListener() {
								
				@Override public void onClick(View v) {
					getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
			});
		} catch (Exception e) {
			// Any failure is only logged, and the method then returns whatever layout holds, which
			// is null if inflation failed on the first call.
			Log.e("talking_dog2", "Error creating link preference", e);
		}

		// return the view
		return layout;
	}
	
	@Override protected Object onGetDefaultValue(final TypedArray a, final int index) {
		// The XML default value is read as a string.
		return(a.getString(index));
	}
	
	public void setIconGpId(int iconGpId) {
		this.iconGpId = iconGpId;
	}
	
	public void setIconId(int iconId) {
		this.iconId = iconId;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
}
