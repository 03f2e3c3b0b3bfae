/*
 * Builds a full-size, centered layout whose only content is a background image chosen from the
 * page type given to the second constructor; the attribute-set constructor skips all of this and
 * leaves the view plain.
 */
package com.zalravel.android.simple.tool.softupdatetip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.zalravel.android.simple.app.Pub;

public class TztSoftUpdateDefaultView extends LinearLayout {
    
    public TztSoftUpdateDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TztSoftUpdateDefaultView(Context context, int nPageType) {
        super(context);
        
        this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        
        this.setGravity(Gravity.CENTER);
        
        onInitBg(nPageType);
    }
    
    /**
     * Each drawable is looked up by name through Pub.getDrawabelID; page types other than 1516,
     * 1601 and 10064 leave the background unset, so the view stays blank.
     */
    private void onInitBg(int nPageType) {
        switch (nPageType) {
        case 1516:
            this.setBackgroundResource(Pub.getDrawabelID(getContext(), "tztsoftupdatetipuserstocktable"));
            break;
        case 1601:
            this.setBackgroundResource(Pub.getDrawabelID(getContext(), "tztsoftupdatetiptechlayout"));
            break;
        case 10064:
            this.setBackgroundResource(Pub.getDrawabelID(getContext(), "tztsoftupdatetipusercenter"));
            break;
        default:
            break;
        }
    }
}
