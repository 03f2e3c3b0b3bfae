/*
 * Shows a full-screen, tap-to-dismiss tip over the app only when the tip version is new or the
 * page type has not been shown under it. showView reads two small stores: store 46 holds the last
 * version string shown, and store 47 holds a '|'-separated list of page types already shown. When
 * it decides to show, it records both, sizes itself to the screen measured in the constructor, and
 * adds itself to a FrameLayout found five parents above the ViewGroupBase, which setViewGroupBase
 * must supply before the first showView.
 */
package com.zalravel.android.simple.tool.softupdatetip;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.ViewGroupBase;
import com.zalravel.android.simple.base.CYlsFileBase;
import com.zalravel.android.simple.tool.TztLog;

import java.util.ArrayList;

public class TztSoftUpdateTipView extends LinearLayout {
    private ViewGroupBase _vViewGroupBase;
    private FrameLayout _vFrameLayout;
    /**
     * These stay 0 when the constructor gets a null Activity or the attribute-set constructor is
     * used, and showView then sizes the tip to 0 by 0 pixels.
     */
    private int _nScreenWidth = 0, _nScreenHeight = 0;
    
    public TztSoftUpdateTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public TztSoftUpdateTipView(Context context, Activity parentActivity) {
        super(context);
        onInit(context, parentActivity);
    }
    
    public void setViewGroupBase(ViewGroupBase vViewGroupBase) {
        _vViewGroupBase = vViewGroupBase;
    }
    
    private void onInit(Context context, Activity parentActivity) {
        this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
       
        if (parentActivity != null) {
            DisplayMetrics dm = new DisplayMetrics();
            parentActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            _nScreenWidth = dm.widthPixels;
            _nScreenHeight = dm.heightPixels;
        }
    }
    
    public void showView(int nPageType) {
        // This is read before anything is written, so the comparison uses the version from the
        // previous showing; example: version differs and the stored list is "1516|", so page 1601
        // shows and the list becomes "1601|".
        boolean bNeedTipWarning = this.IsNeedTipWarning();
        if (bNeedTipWarning || !IsShowTipToPageType(nPageType)) {
            // Both stores are written before the view is attached, so a failed lookup or addView
            // below still counts this page type as shown.
            setCurrentTipVersion();
            setCurrentTipShowPageType(nPageType, bNeedTipWarning);
            setLayoutParams(new LinearLayout.LayoutParams(_nScreenWidth, _nScreenHeight));
            // Tapping anywhere on the tip removes it from the frame it was added to.
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (_vFrameLayout != null) {
                        _vFrameLayout.removeView(TztSoftUpdateTipView.this);
                    }
                }
            });
            
            try {
                // The frame is found once by walking five levels up from _vViewGroupBase and then
                // cached; a bad cast or a missing parent throws into the catch, which only logs.
                if (_vFrameLayout == null) {
                    _vFrameLayout = (FrameLayout) _vViewGroupBase.getParent().getParent().getParent().getParent().getParent();
                }
                if (Rc.cfg.getTztScreenChangeInterface() != null) {
                    Rc.cfg.getTztScreenChangeInterface().setSoftUpdateTipView(TztSoftUpdateTipView.this, nPageType);
                }
                _vFrameLayout.addView(TztSoftUpdateTipView.this);
            } catch (Exception e) {
                TztLog.e("error", TztLog.getStackTraceString(e));
            }
        }
    }
    
    /**
     * Returns false only when store 46 holds exactly the fixed version string; an empty store,
     * other content or any exception counts as a new version.
     */
    private boolean IsNeedTipWarning() {
        try {
            String strCurrVersion = "[20160518]001";
            CYlsFileBase cYlsFileBase = new CYlsFileBase(46, false);
            byte[] bData = cYlsFileBase.readBytes();
            cYlsFileBase.close();
            if (bData != null && bData.length > 0) {
                String strData = new String(bData);
                if (strData != null && strData.length() > 0) {
                    if (strCurrVersion.equals(strData)) {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
        }
        
        return true;
    }
    
    /**
     * Store 47's text is split on "|" and the page type's decimal form must match a piece exactly,
     * so "1516|" matches 1516 but not 151; a missing store or any exception gives false, which
     * lets the tip show.
     */
    private boolean IsShowTipToPageType(int nPageType) {
        String strCurrentPageType = (new StringBuilder(String.valueOf(nPageType))).toString();
        try {
            CYlsFileBase cYlsFileBase = new CYlsFileBase(47, false);
            byte[] bData = cYlsFileBase.readBytes();
            cYlsFileBase.close();
            if (bData != null && bData.length > 0) {
                String strData = new String(bData);
                if (strData != null && strData.length() > 0) {
                    ArrayList<String> dataList = new ArrayList<String>();
                    Pub.split(strData, "|", dataList);
                    if (dataList.indexOf(strCurrentPageType) >= 0) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        
        return false;
    }
    
    /**
     * Overwrites store 46 with the same constant IsNeedTipWarning compares against, so later
     * checks return false until that constant changes.
     */
    private void setCurrentTipVersion() {
        String strCurrVersion = "[20160518]001";
        try {
            CYlsFileBase cYlsFileBase = new CYlsFileBase(46, true);
            cYlsFileBase.wrireString(strCurrVersion);
            cYlsFileBase.close();
        } catch (Exception e) {
        }
    }
    
    /**
     * Appends rather than replaces, e.g. "1516|" plus page type 1601 gives "1516|1601|".
     * Duplicates are not removed. A new tip version starts the list again with this page type.
     */
    private void setCurrentTipShowPageType(int nPageType, boolean bNewVersion) {
        String strCurrVersion = (new StringBuilder(String.valueOf(nPageType))).toString();
        try {
            CYlsFileBase cYlsFileBase;
            String strData = "";
            if (!bNewVersion) {
                cYlsFileBase = new CYlsFileBase(47, false);
                byte[] bData = cYlsFileBase.readBytes();
                cYlsFileBase.close();
                if (bData != null && bData.length > 0) {
                    strData = new String(bData);
                }
            }
            strData = strData + strCurrVersion + "|";
            cYlsFileBase = new CYlsFileBase(47, true);
            cYlsFileBase.wrireString(strData);
            cYlsFileBase.close();
        } catch (Exception e) {
        }
    }
    
}
