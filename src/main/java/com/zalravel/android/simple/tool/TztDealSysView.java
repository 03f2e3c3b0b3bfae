/*
 * Builds Android form rows from layout text kept in an ini asset, then reads and writes the values
 * of the created views by their tags. OnInitView maps a page type to a section name through
 * getViewLayoutUrl. OnDealSysSetView then loads that section into a static map, records per-tag
 * input rules, and parses the layout value into rows of ViewHolder cells. Each row becomes a
 * horizontal LinearLayout, and AddWidgetView creates one widget per cell. Because all state is
 * static, the input-rule maps must be filled before edit texts are created, and each new page
 * overwrites them. OnInitToolBar builds a separate button bar from the Rc map value.
 */
package com.zalravel.android.simple.tool;

import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CYlsIniFile;
import com.zalravel.android.simple.base.tztEditText;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Vector;

/**
 * Stateless helper used only through static members; every parsed table and counter below is
 * shared by all screens.
 */
public class TztDealSysView {
	/**
	 * Text size passed to setTextSize for the text-based widgets. It is public and static, so
	 * changing it affects every widget built afterwards.
	 */
	public static int m_iFontSize = 18;
	/**
	 * One parsed layout cell. It is an inner, non-static class, so each instance needs an
	 * enclosing TztDealSysView instance when created.
	 */
	public class ViewHolder {
		/**
		 * Widget kind matched by AddWidgetView, such as "edittext" or "layoutver"; an empty string
		 * produces no widget.
		 */
		public String sViewType;
		/**
		 * Used as text, hint, drawable name or nested layout key, depending on sViewType.
		 */
		public String sViewTextValue;
		public String sViewTag;
		/**
		 * Already in pixels, converted from dip in OnInitData; 0 means wrap or weighted width.
		 */
		public int nViewWidth;
		/**
		 * Taken from the layout text without dip conversion; 0 lets AddWidgetView choose a height
		 * from the parent's orientation.
		 */
		public int nViewHeight;
	}

	/**
	 * Every ini section, keyed by section name. Lookups here use upper-cased keys. The map is
	 * replaced wholesale by getFileData.
	 */
	private static Map<String, HashMap<String, String>> m_AyAllMapValue = new HashMap<String, HashMap<String, String>>();
	/**
	 * Entries of the currently selected section; getMapValue and every layout parse read only from
	 * here.
	 */
	private static Map<String, String> m_AyMapKeyToValue = new HashMap<String, String>();
	/**
	 * Input-type bits per edit-text tag; setInputType reads them when AddWidgetView creates an
	 * edit text.
	 */
	private static Map<String, Integer> m_AyMapEditInput = new HashMap<String, Integer>();
	/**
	 * Allowed-character strings per edit-text tag; an empty string means no DigitsKeyListener is
	 * installed.
	 */
	private static Map<String, String> m_AyMapEditDigit = new HashMap<String, String>();
	/**
	 * Tags that ClearDataWithView resets to empty text; filled from the "<section>_clear" entry.
	 */
	private static LinkedList<String> m_AyMapClearDataWithView = new LinkedList<String>();
	/**
	 * Tags of edit texts that get password masking; filled from the "<section>_showpwd" entry.
	 */
	private static LinkedList<String> m_AyMapShowPwdWithView = new LinkedList<String>();
	/**
	 * Counts spinner-style widgets created on the current page so getSpinnerBg can cycle four
	 * backgrounds; OnInitView resets it to 0.
	 */
	static int spinnerscount = 0;
	/**
	 * Page container captured by OnInitView; nested "layoutver" rows pass it to AddWidgetView
	 * instead of their own layout argument.
	 */
	private static LayoutBase m_pLayoutBase = null;

	
	/**
	 * Rebuilds the per-tag input rules from the entry stored under strViewKey in the current
	 * section. It returns without touching the old rules when no section is loaded.
	 */
	public static void OnDealSysSetViewWithViewAttr(String strViewKey) {
		if (m_AyMapKeyToValue == null || m_AyMapKeyToValue.size() <= 0) {
			return;
		}

		// Reset before parsing, so tags from a previously shown page cannot leak their input rules
		// into this one.
		m_AyMapEditInput.clear();
		m_AyMapEditDigit.clear();
		m_AyMapClearDataWithView.clear();
		// The clear and show-password lists are replaced with fresh lists, not refilled in place.
		m_AyMapClearDataWithView = getClearView(strViewKey);
		m_AyMapShowPwdWithView.clear();
		m_AyMapShowPwdWithView = getShowPwdView(strViewKey);

		String strValue = getMapValue(strViewKey);
		if (strValue == null || strValue.length() <= 0) {
			return;
		}

		// The value is split into "|"-separated items, and each item is split on "," below. Field
		// 0 is the tag and field 1 is the input-code string, so an item such as "amount,0" gives
		// tag "amount" the code "0".
		String[] strValueList = Pub.split(strValue, "|");

		if (strValueList == null || strValueList.length <= 0) {
			return;
		}

		for (int i = 0; i < strValueList.length; i++) {
			String strViewAttr = strValueList[i];
			if (strViewAttr == null || strViewAttr.length() <= 0) {
				continue;
			}
			String[] viewAttrList = Pub.split(strViewAttr, ",");

			// Items with fewer than two fields, or with an empty field, are skipped, and their tag
			// keeps no rule.
			if (viewAttrList == null || viewAttrList.length < 2) {
				continue;
			}
			String strViewTag = viewAttrList[0];
			String strViewTagToInput = viewAttrList[1];
			if (strViewTag == null || strViewTag.length() <= 0
					|| strViewTagToInput == null || strViewTagToInput.length() <= 0) {
				continue;
			}

			
			int inputType = getInputType(strViewTagToInput);
			String digitValue = getDigitValue(strViewTag,strViewTagToInput);
			// A repeated tag overwrites the earlier rule; the last item wins.
			m_AyMapEditInput.put(strViewTag, inputType);
			m_AyMapEditDigit.put(strViewTag, digitValue);
		}
	}

	/**
	 * Reads "<fileName>.ini" from the app assets and parses it as UTF-8. If the asset is missing
	 * or empty, the previously loaded sections stay in place.
	 */
	public static void getFileData(String fileName) {
		byte[] pInitData = Rc.getAssetsBytes(Rc.getApplication(), fileName + ".ini");
		if(pInitData != null && pInitData.length > 0){
			CYlsIniFile inifile = new CYlsIniFile(pInitData, 0,pInitData.length, "UTF-8");
			m_AyAllMapValue = inifile.m_pMapValue;
		}
	}
	
	/**
	 * Entry point for one section. It selects the section map, derives input rules and tag lists,
	 * then parses the layout rows into the caller's list. An empty or absent section leaves the
	 * caller's list unchanged.
	 */
	public static void OnDealSysSetView(String strViewSys,LinkedList<ViewHolder[]> m_AyViewDateList) {
		if (strViewSys == null || strViewSys.length() <= 0) {
			return;
		}

		m_AyMapKeyToValue = InitFileData(strViewSys);
		if(m_AyMapKeyToValue == null || m_AyMapKeyToValue.size() <= 0){
			return;
		}
		// Must run before OnInitData and before AddWidgetView, because setInputType reads the maps
		// filled here.
		OnDealSysSetViewWithViewAttr(strViewSys);
		OnInitData(strViewSys,m_AyViewDateList);
	}

	/**
	 * Parses the layout value stored under strViewSys in the current section into rows of cells.
	 * Rows are separated by "|", cells by "&", and cell fields by ",": text, type, tag, width in
	 * dip, height. For example, "2|Code,labletext,t1,80,0&,edittext,code,0,0|OK,button,ok,0,45"
	 * gives two rows, the first with two cells.
	 */
	private static void OnInitData(String  strViewSys,LinkedList<ViewHolder[]> m_AyViewDateList){
		String mapValue = getMapValue(strViewSys);
		if (mapValue == null) {
			mapValue = "";
		}
		String[] allDate = Pub.split(mapValue, "|");
		if (allDate == null || allDate.length <= 0) {
			return;
		}
		
		int	nAllDateLen = allDate.length;
		// The first field must be the row count. A non-numeric value makes Integer.parseInt throw
		// NumberFormatException here.
		int nRowLen = Integer.parseInt(allDate[0]);
		int nViewLen = nAllDateLen - 1;
		
		// The declared count must equal the number of rows that follow. Otherwise the method
		// returns before clearing, and the output list keeps its old contents.
		if(nRowLen !=(nViewLen) || nRowLen<=0){
			return;
		}

		// The list is cleared only after the count check passes, so a valid section fully replaces
		// the rows.
		m_AyViewDateList.clear();
		for (int i = 1; i < allDate.length; i++) {
			String[] valueList = Pub.split(allDate[i], "&");
			if (valueList == null || valueList.length < 1) {
				continue;
			}

			ViewHolder[] viewHolder = new ViewHolder[valueList.length];
			for (int j = 0; j < valueList.length; j++) {
				String[] everyViewValueList = Pub.split(valueList[j], ",");	
				// The throwaway outer instance is required because ViewHolder is an inner class.
				viewHolder[j] = new TztDealSysView().new ViewHolder();
				// A cell with fewer than five fields becomes a null slot. OnInitView and the
				// "layoutver" branch skip null slots, so the row keeps its other widgets.
				if (everyViewValueList == null || everyViewValueList.length < 5) {
					viewHolder[j] = null;
					continue;
				}
				String strData = everyViewValueList[0];
				if (strData != null && strData.length() > 0) {
					viewHolder[j].sViewTextValue = strData;
				} else {
					viewHolder[j].sViewTextValue = "";
				}
				
				strData = everyViewValueList[1];
				if (strData != null && strData.length() > 0) {
					viewHolder[j].sViewType = strData;
				} else {
					viewHolder[j].sViewType = "";
				}

				if (everyViewValueList.length >= 3) {
					strData = everyViewValueList[2];
					if (strData != null && strData.length() > 0) {
						viewHolder[j].sViewTag = strData;
					} else {
						viewHolder[j].sViewTag = "";
					}
				} else {
					viewHolder[j].sViewTag = "";
				}
				
				strData = everyViewValueList[3];
				if (strData != null && strData.length() > 0) {
					// Width is converted from dip to pixels, for example 80 becomes Dip2Pix(80); a
					// non-numeric width throws NumberFormatException.
					viewHolder[j].nViewWidth = Rc.GetIns().Dip2Pix(Integer.parseInt(strData));

				} else {
					viewHolder[j].nViewWidth = 0;
				}
				
				strData = everyViewValueList[4];
				if (strData != null && strData.length() > 0) {
					// Height is kept as the raw number, not converted, and AddWidgetView treats it
					// as pixels.
					viewHolder[j].nViewHeight = Integer.parseInt(strData);
				} else {
					viewHolder[j].nViewHeight = 0;
				}
			}

			m_AyViewDateList.add(viewHolder);

		}
	}
	
	/**
	 * Creates one widget for sViewType, sizes it for parentView's orientation, tags it and appends
	 * it to parentView. Unknown types add nothing. "layoutver" recurses into this method for each
	 * nested cell.
	 */
	public static void AddWidgetView(final LayoutBase layout,LinearLayout parentView,String sViewType,String sViewName,String sViewTag,int nViewWidth,int nViewHeight){
		if(sViewType == null || sViewType.length() <= 0){
			return;
		}
		// A null caption becomes five spaces, so text views still get a non-empty caption.
		if(sViewName == null){
			sViewName = "     ";
		}
		if(sViewTag == null){
			sViewTag = "";
		}
		if(parentView == null){
			return;
		}

		// A zero height becomes WRAP_CONTENT in a horizontal parent and MATCH_PARENT in a vertical
		// one. Both are negative constants, so later "nViewHeight <= 0" checks still see them as
		// unset.
		if(nViewHeight == 0){
			if(parentView.getOrientation() == LinearLayout.HORIZONTAL){
				nViewHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
			}else if(parentView.getOrientation() == LinearLayout.VERTICAL){
				nViewHeight = LinearLayout.LayoutParams.MATCH_PARENT;
			}
		}

		// Width 0 maps to WRAP_CONTENT; any other width is taken as pixels.
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams((nViewWidth == 0 ? LinearLayout.LayoutParams.WRAP_CONTENT : nViewWidth), (nViewHeight == 0 ? LinearLayout.LayoutParams.WRAP_CONTENT : nViewHeight));
		if(sViewType.equals("labletext")){
			// Text-style widgets without an explicit positive height get a fixed 45 dip height on
			// the shared lParams.
			if(nViewHeight <= 0){
				nViewHeight = layout.record.Dip2Pix(45);
				lParams.height = nViewHeight;
			}
			TextView textView = new TextView(parentView.getContext());
			// In a horizontal row, every zero-width cell gets weight 1, so such cells split the
			// row's leftover width between them.
			if(parentView.getOrientation() == LinearLayout.HORIZONTAL && nViewWidth == 0){
				lParams.weight = 1.0f;
			}else if(parentView.getOrientation() == LinearLayout.VERTICAL && nViewHeight == 0){
				lParams.weight = 1.0f;
			}
			lParams.gravity = Gravity.CENTER;
			textView.setLayoutParams(lParams);
			textView.setText(sViewName);
			textView.setTag(sViewTag);
			textView.setSingleLine();
			textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			// setTextSize with one argument uses scaled pixels, so m_iFontSize follows the user's
			// font scale.
			textView.setTextSize(m_iFontSize);
			parentView.addView(textView);
			textView.setTextColor(Pub.fontColor);
		}
		else if(sViewType.equals("textview")){
			if(nViewHeight <= 0){
				nViewHeight = layout.record.Dip2Pix(45);
				lParams.height = nViewHeight;
			}
			TextView textView = new TextView(parentView.getContext());
			if(parentView.getOrientation() == LinearLayout.HORIZONTAL && nViewWidth == 0){
				lParams.weight = 1.0f;
			}else if(parentView.getOrientation() == LinearLayout.VERTICAL && nViewHeight == 0){
				lParams.weight = 1.0f;
			}
			lParams.gravity = Gravity.CENTER;
			textView.setLayoutParams(lParams);
			textView.setText(sViewName);
			textView.setTag(sViewTag);
			textView.setSingleLine(false);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(m_iFontSize);
			textView.setTextColor(Pub.fontColor);
			parentView.addView(textView);
		}else if(sViewType.equals("edittext")){
			// Editable field whose hint, not text, shows sViewName.
			tztEditText editText = new tztEditText(parentView.getContext(),layout);
			if(parentView.getOrientation() == LinearLayout.HORIZONTAL && nViewWidth == 0){
				lParams.weight = 1.0f;
			}else if(parentView.getOrientation() == LinearLayout.VERTICAL && nViewHeight == 0){
				lParams.weight = 1.0f;
			}
			lParams.gravity =Gravity.LEFT | Gravity.CENTER_VERTICAL;
			lParams.topMargin = layout.m_nBorderPadding;
			lParams.bottomMargin = layout.m_nBorderPadding;
			editText.setLayoutParams(lParams);
			editText.setTextSize(m_iFontSize);
			editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
			editText.setHint(sViewName);
			// The tag is set before setInputType, because setInputType looks up the input rules by
			// this tag and returns early without one.
			editText.setTag(sViewTag);
			editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			setInputType(editText);
			
			// The edit-text background is swapped only when either Rc style flag is on; otherwise
			// the platform default stays.
			if (Rc.GetIns().IsHuaTaiStyleTrade() || Rc.cfg.pPageAttrSet.bIsGeneralEdition()) {
				editText.setBackgroundResource(Pub.getDrawabelID(parentView.getContext(),"tztedittextbg"));
			}
			
			// Each created edit text is appended to the shared Rc.mHideVKVector, which is created
			// on first use.
			if (Rc.mHideVKVector == null) {
				Rc.mHideVKVector = new Vector<View>();
			}
			Rc.mHideVKVector.add(editText);
			editText.setTextColor(Rc.GetIns().getEditTextColor(0));	
			parentView.addView(editText);
		}else if(sViewType.equals("spinner")){
			// Spinners show no caption; sViewName is not used for this type.
			tztSpinner spinner = new tztSpinner(parentView.getContext());
			if(parentView.getOrientation() == LinearLayout.HORIZONTAL && nViewWidth == 0){
				lParams.weight = 1.0f;
			}else if(parentView.getOrientation() == LinearLayout.VERTICAL && nViewHeight == 0){
				lParams.weight = 1.0f;
			}
			spinner.setMinimumHeight(layout.record.Dip2Pix(45));
			// The background is picked by creation order, so adjacent spinners on a page alternate
			// among four drawables.
			spinner.setBackgroundDrawable(getSpinnerBg(spinnerscount));
			lParams.gravity = Gravity.CENTER;
			spinner.setLayoutParams(lParams);
			spinner.setTag(sViewTag);
			parentView.addView(spinner);
			// Counted only for "spinner" and "widgetspinner", the two types that take a
			// getSpinnerBg background.
			spinnerscount++;
		}else if(sViewType.equals("checkbox")){
			CheckBox checkBox = new CheckBox(parentView.getContext());
			if(parentView.getOrientation() == LinearLayout.HORIZONTAL && nViewWidth == 0){
				lParams.weight = 1.0f;
			}else if(parentView.getOrientation() == LinearLayout.VERTICAL && nViewHeight == 0){
				lParams.weight = 1.0f;
			}
			lParams.gravity = Gravity.CENTER;
			checkBox.setLayoutParams(lParams);
			checkBox.setText(sViewName);
			checkBox.setTag(sViewTag);
			checkBox.setGravity(Gravity.CENTER);
			parentView.addView(checkBox);
		}else if(sViewType.equals("textdate")){
			// Date-style text view with fast double-click checking; it keeps the weight and
			// gravity rules of the other text types but uses black text.
			tztTextView textView = new tztTextView(parentView.getContext());
			textView.setCheckFastDoubleClick(true);
			if(parentView.getOrientation() == LinearLayout.HORIZONTAL && nViewWidth == 0){
				lParams.weight = 1.0f;
			}else if(parentView.getOrientation() == LinearLayout.VERTICAL && nViewHeight == 0){
				lParams.weight = 1.0f;
			}
			lParams.gravity = Gravity.CENTER;
			textView.setLayoutParams(lParams);
			textView.setText(sViewName);
			textView.setTag(sViewTag);
			textView.setSingleLine();
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(m_iFontSize);
			textView.setTextColor(Pub.BlackColor);
			parentView.addView(textView);
		}else if(sViewType.equals("widgetspinner")){
			// A text view dressed with the spinner background; the caption is a hint, so it shows
			// until text is set.
			if(nViewHeight <= 0){
				nViewHeight = layout.record.Dip2Pix(45);
				lParams.height = nViewHeight;
			}
			tztTextView textView = new tztTextView(parentView.getContext());
			textView.setCheckFastDoubleClick(true);
			if(parentView.getOrientation() == LinearLayout.HORIZONTAL && nViewWidth == 0){
				lParams.weight = 1.0f;
			}else if(parentView.getOrientation() == LinearLayout.VERTICAL && nViewHeight == 0){
				lParams.weight = 1.0f;
			}
			lParams.gravity = Gravity.CENTER;
			textView.setBackgroundDrawable(getSpinnerBg(spinnerscount));
			textView.setLayoutParams(lParams);
			textView.setHint(sViewName);
			textView.setTextColor(textView.getHintTextColors());
			textView.setTag(sViewTag);
			textView.setSingleLine();
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(m_iFontSize);
			textView.setMinimumHeight(layout.record.Dip2Pix(45));
			textView.setTextColor(Rc.GetIns().getEditTextColor(0));	
			parentView.addView(textView);
			spinnerscount ++;
		}else if(sViewType.equals("button")){
			Button button = new Button(parentView.getContext());
			if(parentView.getOrientation() == LinearLayout.HORIZONTAL && nViewWidth == 0){
				lParams.weight = 1.0f;
			}else if(parentView.getOrientation() == LinearLayout.VERTICAL && nViewHeight == 0){
				lParams.weight = 1.0f;
			}
			lParams.gravity = Gravity.CENTER;
		    // Buttons always get the trade button background drawable, whatever the page style.
		    button.setBackgroundResource(Pub.getDrawabelID(parentView.getContext(), "tzt_tradebtnbg"));
			button.setLayoutParams(lParams);
			button.setText(sViewName);
			button.setTag(sViewTag);
			button.setSingleLine();
			button.setGravity(Gravity.CENTER);
			button.setTextSize(m_iFontSize);
			parentView.addView(button); 
		}else if(sViewType.equals("imageview")){
			ImageView imageView = new ImageView(parentView.getContext());
			if(parentView.getOrientation() == LinearLayout.HORIZONTAL && nViewWidth == 0){
				lParams.weight = 1.0f;
			}else if(parentView.getOrientation() == LinearLayout.VERTICAL && nViewHeight == 0){
				lParams.weight = 1.0f;
			}
			lParams.gravity = Gravity.CENTER;
			// For image types, sViewName is a drawable resource name resolved through
			// Pub.getDrawabelID.
			if(!Pub.IsStringEmpty(sViewName)){
				imageView.setImageResource(Pub.getDrawabelID(parentView.getContext(), sViewName));
			}
			imageView.setLayoutParams(lParams);  
			imageView.setTag(sViewTag);
			parentView.addView(imageView); 
		}
		else if(sViewType.equals("imagebutton")){
			ImageButton imageView = new ImageButton(parentView.getContext());
			if(parentView.getOrientation() == LinearLayout.HORIZONTAL && nViewWidth == 0){
				lParams.weight = 1.0f;
			}else if(parentView.getOrientation() == LinearLayout.VERTICAL && nViewHeight == 0){
				lParams.weight = 1.0f;
			}
			lParams.gravity = Gravity.CENTER;
			if(!Pub.IsStringEmpty(sViewName)){
				imageView.setBackgroundResource(Pub.getDrawabelID(parentView.getContext(), sViewName));
			}
			imageView.setLayoutParams(lParams);  
			imageView.setTag(sViewTag);
			parentView.addView(imageView); 
		}
		else if(sViewType.equals("layoutver")){
			// A vertical container takes weight 1 when its width is 0, whatever the parent's
			// orientation.
			if(nViewWidth == 0 ){
				lParams.weight = 1.0f;
			}
			LinearLayout childLayout = new LinearLayout(layout.getContext());
			childLayout.setLayoutParams(lParams);
			childLayout.setOrientation(LinearLayout.VERTICAL);
			LinkedList<ViewHolder[]> pAyViewDateList = new LinkedList<ViewHolder[]>();
    		pAyViewDateList.clear();
			// sViewName is a key in the currently loaded section whose value uses the same row
			// format as OnInitData, so nested rows must live in the same section as the page.
			OnInitData(sViewName,pAyViewDateList);
			for(int i = 0;i < pAyViewDateList.size();i++){
				ViewHolder[] viewHolder= pAyViewDateList.get(i);
				if(viewHolder == null){
					continue;
				}
				LinearLayout parent2View = new LinearLayout(childLayout.getContext());
				// The container and each nested row share the same lParams object, so they get
				// identical size and weight.
				parent2View.setLayoutParams(lParams);
				parent2View.setOrientation(LinearLayout.HORIZONTAL);
				// Row ids are 0, 1000, 2000 by row index, the same scheme as OnInitView, so ids
				// can repeat between nested and top-level rows.
				parent2View.setId(i*1000);

				for(int j = 0; j < viewHolder.length; j++){
					ViewHolder everyHolder = viewHolder[j];
					if(everyHolder == null){
						continue;
					}
					// Nested cells use m_pLayoutBase, so OnInitView must have run before any
					// "layoutver" cell is built.
					AddWidgetView(m_pLayoutBase,parent2View, everyHolder.sViewType,everyHolder.sViewTextValue, everyHolder.sViewTag, everyHolder.nViewWidth, everyHolder.nViewHeight);
				}
				childLayout.addView(parent2View);
			}
			pAyViewDateList.clear();
			parentView.addView(childLayout); 
		}
		else if(sViewType.equals("linearlayout")){
			if(parentView.getOrientation() == LinearLayout.HORIZONTAL && nViewWidth == 0){
				lParams.weight = 1.0f;
			}else if(parentView.getOrientation() == LinearLayout.VERTICAL && nViewHeight == 0){
				lParams.weight = 1.0f;
			}
			lParams.gravity = Gravity.CENTER;
			// Empty container carrying only a tag, so callers can find it with findViewWithTag and
			// fill it later.
			LinearLayout childLayout = new LinearLayout(layout.getContext());
			childLayout.setLayoutParams(lParams);
			childLayout.setTag(sViewTag);
			parentView.addView(childLayout);
		}
	}
	
	/**
	 * 获取列表中复选框的选中状态
	 */	
	public static boolean getCheckBox(View parentView,String tagType){
	     // Finds the view tagged tagType under parentView; returns false when the tag is empty,
	     // the parent is null or no view matches. A matching view must be a CheckBox, or the cast
	     // throws ClassCastException.
	     boolean retValue = false;
		
		if(Pub.IsStringEmpty(tagType) || parentView == null){
			return retValue;
		}
		CheckBox view = null;
		view = (CheckBox)parentView.findViewWithTag(tagType);
		if(view != null){
			retValue = view.isChecked();
		}
		return retValue;
	}
	
	/**
	 * 设置列表中控件
	 */	
	public static void setText(View parentView,String tagType,String valueType){
		// Writes valueType into the view tagged tagType under parentView; null or empty values are
		// written as "".
		String retValue = "";
		
		if(Pub.IsStringEmpty(tagType) || parentView == null){
			return;
		}
		
		if(Pub.IsStringEmpty(valueType)){
			valueType = retValue;
		}
		
		View view = null;
		// findViewWithTag checks parentView itself and then its descendants, returning the first
		// match.
		view = parentView.findViewWithTag(tagType);
		if(view != null){
			// EditText is tested before TextView because EditText is a TextView subclass, and the
			// order keeps the specific branch reachable.
			if(view instanceof EditText){
				EditText editText = (EditText)view;
				editText.setText(valueType);
			}else if(view instanceof TextView){
				TextView textView = (TextView)view;
				textView.setText(valueType);
			}else if(view instanceof Spinner || view instanceof tztSpinner){
				// For spinners the value is ignored. A new, empty ArrayAdapter replaces the items,
				// and that is how ClearDataWithView empties a spinner.
				ArrayAdapter<String>arrayAdapter = new ArrayAdapter<String>(parentView.getContext(), Pub.getLayoutID(parentView.getContext(), "tzt_simple_spinner_item"));
				arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				((tztSpinner)view).setAdapter(arrayAdapter);		
			}
		}	
	}
	
	
	/**
	 * 获取下拉列表选中的位置
	 */	
	public static int getSpinnerSelPos(View parentView,String tagType){
		// Returns the selected index of the tztSpinner tagged tagType, or -1 when the tag is
		// empty, nothing matches or the view is another type.
		int nRetPos = -1;
		
		if(Pub.IsStringEmpty(tagType) || parentView == null){
			return nRetPos;
		}
		
		View view = null;
		view = parentView.findViewWithTag(tagType);
		if(view != null && view instanceof tztSpinner){
			Spinner spinner = (Spinner)view;
			nRetPos = spinner.getSelectedItemPosition();
		}
		
		return nRetPos;
	}
	
	/**
	 * 获取View内容
	 */	
	public static String getText(View parentView,String tagType){
		// Reads the text of the view tagged tagType. It always returns a non-null string, "" when
		// the tag, parent or view is missing.
		String retValue = "";
		
		if(Pub.IsStringEmpty(tagType) || parentView == null){
			return retValue;
		}
		
		View view = null;
		view = parentView.findViewWithTag(tagType);
		if(view != null){
			// EditText is tested before TextView for the same subclass reason as in setText.
			if(view instanceof EditText){
				EditText editText = (EditText)view;
				retValue = editText.getText().toString();
			}else if(view instanceof TextView){
				TextView textView = (TextView)view;
				retValue = textView.getText().toString();
			}else if(view instanceof Spinner){
				Spinner spinner = (Spinner)view;
				// Requires the spinner adapter to hold String items; other item types make this
				// cast throw ClassCastException.
				retValue = (String)spinner.getSelectedItem();
			}
			
			if(Pub.IsStringEmpty(retValue)){
				retValue = "";
			}
		}

		return retValue;
	}
	
	/**
	 * Returns the section named strSelKey, upper-cased before lookup. The default
	 * "tzt_UIConfigView" asset is loaded only while no sections are held. A missing section yields
	 * an empty map, which makes OnDealSysSetView stop early.
	 */
	private static Map<String, String> InitFileData(String strSelKey){
		if(m_AyAllMapValue == null || m_AyAllMapValue.size() <= 0){
		    String strFileNameDef = "tzt_" + "UIConfigView"; 
			getFileData(strFileNameDef);
		}
		
		Map<String, String> pMapData;
		// A null strSelKey would throw NullPointerException on toUpperCase; OnDealSysSetView
		// filters null and empty keys before calling.
		if(m_AyAllMapValue != null && m_AyAllMapValue.containsKey(strSelKey.toUpperCase())){
			pMapData = m_AyAllMapValue.get(strSelKey.toUpperCase());
		}else{
			pMapData = new HashMap<String, String>();
		}
		return pMapData;
	}
	
	/**
	 * Looks up strKey, upper-cased, in the current section and returns "" when nothing is loaded
	 * or the key is absent. For example, "code_clear" is found only under "CODE_CLEAR".
	 */
	public static String getMapValue(String strKey) {
		if (m_AyMapKeyToValue == null || m_AyMapKeyToValue.size() <= 0) {
			return "";
		}

		String strData = "";
		if (m_AyMapKeyToValue != null && m_AyMapKeyToValue.containsKey(strKey.toUpperCase())) {
			strData = m_AyMapKeyToValue.get(strKey.toUpperCase());
		}

		return strData;
	}
	
	/**
	 * Turns a string of code digits into InputType bits. Each digit is tested by indexOf, so order
	 * and repetition do not matter. Returns -1 when no listed digit occurs, for example "4" alone.
	 */
	private static int getInputType(String strViewInput) {
	    int inputType = -1;
	  
	   // 0数字 1普通输入  2英文 4自定义键盘  5字符 6日期  7时间
		if (strViewInput == null || strViewInput.length() <= 0) {
			return inputType;
		}
		
		// 0数字
		if(strViewInput.indexOf("0") >= 0){
			// TYPE_CLASS_NUMBER is 2. Later digits OR their bits onto it, so "02" gives 2 |
			// TYPE_CLASS_TEXT(1) = 3.
			inputType = InputType.TYPE_CLASS_NUMBER;
		}
		
		// 1普通输入
		if(strViewInput.indexOf("1") >= 0){
			if(inputType == -1){
				inputType = 1;
			}else{
				inputType = 1;
			}
		}
		
		// 2英文 
		if(strViewInput.indexOf("2") >= 0){
			if(inputType == -1){
				inputType = InputType.TYPE_CLASS_TEXT ;
			}else{
				inputType |= InputType.TYPE_CLASS_TEXT ;
			}
		}
		
		// 5字符
		if(strViewInput.indexOf("5") >= 0){
			if(inputType == -1){
				inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS ;
			}else{
				inputType |= InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS ;
			}
		}
		
		// 6日期
		if(strViewInput.indexOf("6") >= 0){
			if(inputType == -1){
				inputType = 0x2000;
			}else{
				inputType |= 0x2000;
			}
		}
		
		// 7时间
		if(strViewInput.indexOf("7") >= 0){
			if(inputType == -1){
				inputType = 0x70;
			}else{
				inputType |= 0x70;
			}
		}

		// Later codes only OR bits in, so they never undo an earlier code except through the "1"
		// branch above.
		return  inputType;
	}
	
	/**
	 * Returns the allowed-character string for tag strViewTag when its codes contain "4",
	 * otherwise "". The string comes from the section entry "tzt_<tag>_fileter".
	 */
	private static String getDigitValue(String strViewTag,String strViewInput) {
		String inputType = "";
	   // 0数字 1普通输入  2英文 4自定义键盘  5字符 6日期  7时间
		if (strViewInput == null || strViewInput.length() <= 0) {
			return inputType;
		}
		// 4自定义键盘
		if(strViewInput.indexOf("4") >= 0){
		    // For tag "pwd", the entry looked up is "tzt_pwd_fileter", upper-cased by getMapValue.
		    inputType = getMapValue("tzt_" + strViewTag + "_fileter");
			if(inputType == null){
				inputType = "";
			}
		}

		return  inputType;
	}
	
	 
	/**
	 * Applies the stored rules for this edit text's tag: input type, optional character filter and
	 * optional password masking. It does nothing when the tag is empty.
	 */
	private static void setInputType(EditText editText){
		if(editText == null){
			return;
		}
		String viewTag = (String)editText.getTag();
		if(viewTag == null || viewTag.length() <= 0 ){
			return;
		}
		
		int inputType = -1;
		if(m_AyMapEditInput != null && m_AyMapEditInput.containsKey(viewTag)){
			inputType = m_AyMapEditInput.get(viewTag);
		}
		// Tags without a rule, or with codes that gave -1, fall back to plain text input.
		if(inputType == -1){
			editText.setInputType(InputType.TYPE_CLASS_TEXT);
		}else{
			editText.setInputType(inputType);
		}
		
		String digitValue = "";
		if(m_AyMapEditDigit != null && m_AyMapEditDigit.containsKey(viewTag)){
			digitValue = m_AyMapEditDigit.get(viewTag);
		}
		if(digitValue != null && digitValue.length() > 0){
			// DigitsKeyListener replaces the key listener, so only characters in digitValue can be
			// typed.
			editText.setKeyListener(DigitsKeyListener.getInstance(digitValue));
		}
		
		// The transformation method is set after setInputType, so the masking stays in place after
		// the input type changes.
		if (m_AyMapShowPwdWithView != null && m_AyMapShowPwdWithView.indexOf(viewTag)>= 0) {
			editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		
	}
	
	/**
	 * Splits the "<section>_clear" entry on "|" into the tags ClearDataWithView resets, dropping
	 * empty pieces; it returns an empty list rather than null.
	 */
	private static LinkedList<String> getClearView(String strViewKey) {
		LinkedList<String> pData;
		if (strViewKey == null || strViewKey.length() <= 0) {
			pData = new LinkedList<String>();
			return pData;
		}

		String strValue = getMapValue(strViewKey + "_clear");
		if (strValue == null || strValue.length() <= 0) {
			pData = new LinkedList<String>();
			return pData;
		}

		String[] pMapData = Pub.split(strValue, "|");
		if (pMapData == null || pMapData.length <= 0) {
			pData = new LinkedList<String>();
			return pData;
		}

		pData = new LinkedList<String>();
		for (int i = 0; i < pMapData.length; i++) {
			String strData = pMapData[i];
			if (strData == null || strData.length() <= 0) {
				continue;
			}
			pData.add(strData);
		}
		return pData;
	}
	
	/**
	 * Same parsing as getClearView, applied to the "<section>_showpwd" entry, for the tags that
	 * get password masking.
	 */
	private static LinkedList<String> getShowPwdView(String strViewKey) {
		LinkedList<String> pData;
		if (strViewKey == null || strViewKey.length() <= 0) {
			pData = new LinkedList<String>();
			return pData;
		}

		String strValue = getMapValue(strViewKey + "_showpwd");
		if (strValue == null || strValue.length() <= 0) {
			pData = new LinkedList<String>();
			return pData;
		}

		String[] pMapData = Pub.split(strValue, "|");
		if (pMapData == null || pMapData.length <= 0) {
			pData = new LinkedList<String>();
			return pData;
		}

		pData = new LinkedList<String>();
		for (int i = 0; i < pMapData.length; i++) {
			String strData = pMapData[i];
			if (strData == null || strData.length() <= 0) {
				continue;
			}
			pData.add(strData);
		}
		return pData;
	}

	/**
	 * Resets every tag in the list from the last OnDealSysSetViewWithViewAttr call by writing ""
	 * through setText, which also empties spinners. Tags with no matching view under parentView
	 * are skipped silently.
	 */
	public static void ClearDataWithView(View parentView) {
		if(parentView == null){
			return;
		}
		
		if (m_AyMapClearDataWithView == null || m_AyMapClearDataWithView.size() <= 0) {
			return;
		}
		for (int i = 0; i < m_AyMapClearDataWithView.size(); i++) {
			String strData = m_AyMapClearDataWithView.get(i);
			if (strData == null || strData.length() <= 0) {
				continue;
			}
			setText(parentView, strData, "");
		}
	}
	
	/**
	 * Cycles four spinner backgrounds by index modulo 4: index 0 gives SpinnerDefBg and 5 gives
	 * SpinnerDefBg2. A negative index gives a negative remainder and lands in the default branch.
	 */
	static Drawable  getSpinnerBg(int index){
	    Drawable retDrawable = null;
	    
		switch(index%4){
			case 0:
				retDrawable = Pub.SpinnerDefBg;
				break;
			case 1:
				retDrawable = Pub.SpinnerDefBg2;
				break;
			case 2:
				retDrawable = Pub.SpinnerDefBg3;
				break;
			case 3:
				retDrawable = Pub.SpinnerDefBg4;
				break;
			default:
				retDrawable = Pub.SpinnerDefBg;
				break;
		}
		return retDrawable;
	}

	/**
	 * Builds a whole form into parentView: it resolves and parses the layout, then adds one
	 * horizontal row per parsed row. A null parent or a page type of 0 or less builds nothing,
	 * even when sViewSys is given.
	 */
	public static void OnInitView(LayoutBase parentView,String sViewSys,int nPageType,Rc record){
		if(parentView == null || nPageType <= 0){
			return;
		}
		// Stored for nested "layoutver" cells, which reach the page through this field.
		m_pLayoutBase = parentView;
		// The reset makes spinner backgrounds restart at the first drawable for each page.
		spinnerscount = 0;
		LinkedList<ViewHolder[]> pAyViewDateList = new LinkedList<ViewHolder[]>();
		pAyViewDateList.clear();
		getViewLayoutUrl(sViewSys, nPageType,pAyViewDateList);			
		if(pAyViewDateList == null || pAyViewDateList.size() <= 0){
			return;
		}
		
		for(int i = 0; i < pAyViewDateList.size();i++){
			ViewHolder[] viewHolder = pAyViewDateList.get(i);
			if(viewHolder == null){
				continue;
			}
			
			int bgrsid = 0;
			int nType = 0;
			// Row styling: the first row uses the header drawable with nType 1, and the last row
			// uses nType 2. The footer drawable goes to three listed page types, the center
			// drawable to the rest, and the middle rows use center with nType 0. A single row
			// counts as first.
			if(i == 0){
				bgrsid = Pub.getDrawabelID(parentView.getContext(), "tzt_tablegroupcellheader");
				nType =1;
			}else if((nPageType == 1987 || nPageType == 1978 || nPageType == 4602) &&  i == pAyViewDateList.size()-1 ){
				bgrsid = Pub.getDrawabelID(parentView.getContext(), "tzt_tablegroupcellfooter");
				nType =2;
			}else if(i == pAyViewDateList.size()-1 ){
				bgrsid = Pub.getDrawabelID(parentView.getContext(), "tzt_tablegroupcellcenter");
				nType =2;
			}else{
				bgrsid = Pub.getDrawabelID(parentView.getContext(), "tzt_tablegroupcellcenter");
				nType =0;
			}
			
			LinearLayout parent2View = newLinearLayout(bgrsid,nType, parentView, record);
			parent2View.setOrientation(LinearLayout.HORIZONTAL);
			// Row ids are index times 1000: 0, 1000, 2000 for three rows.
			parent2View.setId(i*1000);
			// For the last row, the top and bottom padding set by newLinearLayout is replaced with
			// 0, keeping only the left and right padding.
			if (nType == 2) {
				parent2View.setPadding(parent2View.getPaddingLeft(), 0, parent2View.getPaddingRight(), 0);
			}
			
			for(int j = 0; j < viewHolder.length; j++){
				ViewHolder everyHolder = viewHolder[j];
				if(everyHolder == null){
					continue;
				}
				
				AddWidgetView(parentView,parent2View, everyHolder.sViewType,everyHolder.sViewTextValue, everyHolder.sViewTag, everyHolder.nViewWidth, everyHolder.nViewHeight);
			}
			parentView.addView(parent2View);
		}
		
		pAyViewDateList.clear();	
	}
	
	/*用于新建linearlayout  空间*/
	public static LinearLayout newLinearLayout(int bgrsid,int nType,LayoutBase layoutBase,Rc record){
		// Creates a full-width row at least 45 dip high with the given background and padding.
		// Left and right padding are 20 dip. Top is 15 dip for nType 1, otherwise 0. Bottom is 15
		// dip for nType 2 and 5 dip otherwise.
		LinearLayout m_Layout = new LinearLayout(layoutBase.getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		m_Layout.setLayoutParams(layoutParams);
		m_Layout.setMinimumHeight(Rc.GetIns().Dip2Pix(45));
		m_Layout.setGravity(Gravity.CENTER);
		// A non-positive resource id leaves the background unset.
		if(bgrsid>0){
			m_Layout.setBackgroundResource(bgrsid);
		}
		m_Layout.setPadding( record.Dip2Pix(20), record.Dip2Pix((nType==1?15:0)), record.Dip2Pix(20), record.Dip2Pix((nType==2?10:0)+5));
		return m_Layout;
	}
	
	/**
	 * Chooses the section for a page and parses it into pAyViewDateList. A non-empty sViewSys
	 * bypasses the switch. Otherwise nPageType picks a fixed section name, and several page types
	 * share one.
	 */
	public static void getViewLayoutUrl(String sViewSys,int nPageType,LinkedList<ViewHolder[]> pAyViewDateList){
		if(Pub.IsStringEmpty(sViewSys)){
			sViewSys = "";
			switch (nPageType) {
			case 1987:
			case 1978:
				sViewSys = "gtjazhanghaoqiehuan";
				break;
			case 1985:
				sViewSys = "gtjajiaoyishuoding";
				break;
			case 1986:
				sViewSys = "gtjazhanghaodaohu";
				break;
			case 1992:
				sViewSys = "gtjayonghulinpai";
				break;
			case 2001:
				sViewSys = "tzttrade_hqdl";
				break;
			case 2516:
				sViewSys = "tzttradefund_fenhong";
				break;
			case 2517:
				sViewSys = "tzttradefund_zhuanhuan";
				break;
				
			case 2501:
				sViewSys = "tzttradefund_rengou";
			     break;
				
			case 2504:
				sViewSys = "tzttradefundin_rengou";
			     break;
				
			case 2502:
				sViewSys = "tzttradefund_shengou";
				break;
				
			case 2505:
				sViewSys = "tzttradefundin_shengou";
			     break;
				
			case 2503:
				sViewSys = "tzttradefund_shuhui";
				break;
				
			case 2506:
				sViewSys = "tzttradefundin_shuhui";
				break;
			case 2119:
				sViewSys = "tzttradefund_sgsh";
				break;
			case 4503:
				sViewSys = "gtjatradefunddsdeokorcancel";
				break;
				
			case 4504:
				sViewSys = "gtjatradefunddsdeokorcancel";
			     break;
				
			case 2514:
				sViewSys = "tzttradefund_jingzhi";
				break;
			case 2537:
				sViewSys = "tzttradefund_kaihu";
				break;
			case 2527:
				sViewSys = "tzttradefund_kaihu";
				break;
			case 2608:
				sViewSys = "tzttradefund_yijianxiadan_shengou";
				break;
			case 2615:
				sViewSys = "tzttradefund_yijianxiadan_shuoming";
				break;
	
			case 4452: //债券入库
				sViewSys = "tzttradefund_zhaiquan_ruku";
				break;
			case 4453: //债券出库
				sViewSys = "tzttradefund_zhaiquan_chuku";
				break;
	
			case 4252: //ETF现金申购
				sViewSys = "tzttradeetf_moneyrg";
				break;
			case 4253: //ETF股票申购
				sViewSys = "tzttradeetf_stockrg";
				break;
			case 4261:
				sViewSys = "tzttradeetf_rgwithdrawshenshi";
				break;
			case 4265: //ETF现金申购撤单
				sViewSys = "tzttradeetf_moneyrgwithdraw";
				break;
			case 4266: //ETF股票申购撤单
				sViewSys = "tzttradeetf_stockrgwithdraw";
				break;
			case 4256: //跨市ETF现金申购
				sViewSys = "tzttradeetf_moneyrgkuashi";
				break;
			case 4258:
				sViewSys = "tzttradeetf_gufenrgshenshi";
				break;
			case 4259:
				sViewSys = "";
				break;
			case 4257:
				sViewSys = "tzttradeetf_stockrghushi";
				break;
			case 4603:
				sViewSys = "gtjayinyebuwangdian";
				break;
			case 4604:
				sViewSys = "gtjayinyebuwangdianxianshi";
				break;							
			case 2130: //银证转账
				sViewSys = "tzttrade_banksctransfer_bank2sc";
				break;
			case 2131: //证银转账
				sViewSys = "tzttrade_banksctransfer_sc2bank";
				break;
			case 2133: //银行余额
				sViewSys = "tzttrade_banksctransfer_bankbalance";
				break;
			case 2148: //用户信息修改
				sViewSys = "tzttrade_userinfo_modify";
				break;	
			case 2135: //银证转账
				sViewSys = "tzttrade_banksctransfermore_bank2sc";
				break;
			case 2136: //证银转账
				sViewSys = "tzttrade_banksctransfermore_sc2bank";
				break;
			case 2138: //银行余额
				sViewSys = "tzttrade_banksctransfermore_bankbalance";
				break;
			case 2140:
				sViewSys = "tzttrade_banksctransfermore_zj2zj";
			     break;	
			     
			case 4016: //信用银证转账
				sViewSys = "tzttraderzrq_banksctransfer_bank2sc";
				break;
			case 4017: //信用证银转账
				sViewSys = "tzttraderzrq_banksctransfer_sc2bank";
				break;
			case 4021: //信用银行余额
				sViewSys = "tzttraderzrq_banksctransfer_bankbalance";
				break;
			case 4064: //融资买入
				sViewSys = "tzttradezrt_zxrzrq_rzbuy";
				break;
			case 4065: //融券卖出
				sViewSys = "tzttradezrt_zxrzrq_rqsell";
				break;
			case 4066:
				sViewSys = "tzttradezrt_zxrzrq_mqhk";
				break;
			case 4067:
				sViewSys = "tzttradezrt_zxrzrq_mqhq";
				break;
			case 4068:
				sViewSys = "tzttradezrt_zxrzrq_zjhk";
				break;
			case 4069:
				sViewSys = "tzttradezrt_zxrzrq_zjhq";
				break;
			case 4082:
				sViewSys = "tzttradezrt_zrq_yysq";
				break;
			case 4083:
				sViewSys = "tzttradezrt_zrq_flcx";
				break;
			case 4086:
				sViewSys = "tzttraderzrq_zxtcsb";
				break;
			case 4091:
				sViewSys = "tzttraderzrq_xingushengou";
				break;
			case 4026:
				sViewSys = "tzttraderzrq_danbaohuazhuan";
				break;
			case 4024: //直接还款
				sViewSys = "tzttraderzrq_zhijiehuankuan";
				break;
			case 4701:
				sViewSys = "tzttradefutures_banksctransfer_bank2sc";
				break;
			case 4702:
				sViewSys = "tzttradefutures_banksctransfer_sc2bank";
				break;
			case 4703:
				sViewSys = "tzttradefutures_banksctransfer_bankbalance";
				break;
			case 4706:
				sViewSys = "tzttradefutures_setting";
				break;
			case 2604: //定投开户
				sViewSys = "tzttradefunddingtoukaihu";
				break;
			case 2605: //定投修改
				sViewSys = "tzttradefunddingtouxiugai";
				break;
			case 2606: //定投解约
				sViewSys = "tzttradefunddingtoucancel";
				break;
			case 4652: //拆分合并
				sViewSys = "tzttradefundpanhou_fenchai";
				break;
			case 4653: //拆分合并
				sViewSys = "tzttradefundpanhou_hebing";
				break;
			case 4672:
				sViewSys = "tzttradefund_zyhg_ruku";
				break;
			case 4673:
				sViewSys = "tzttradefund_zyhg_chuku";
				break;
			case 4675:
				sViewSys = "tzttradefund_zyhg_rzhg";
				break;
			case 4676:
				sViewSys = "tzttradefund_zyhg_rqhg";
				break;
			case 12725:
				sViewSys = "tzttradefundhuobi_ss_rengou";
				break;
			case 12726:
				sViewSys = "tzttradefundhuobi_ss_shengou";
				break;
			case 12727:
				sViewSys = "tzttradefundhuobi_ss_shuhui";
				break;
			case 2621:
				sViewSys = "tzttrade_gl_lof_hebincaifen";
				break;
			case 2651:
				sViewSys = "tzttrade_gl_huobi_rengou";
				break;
			case 2652:
				sViewSys = "tzttrade_gl_huobi_shengou";
				break;
			case 2653:
				sViewSys = "tzttrade_gl_huobi_shuhui";
				break;
			case 4121: //理财基金
				sViewSys = "tzttrade_gl_licai_rengou";
				break;
			case 4122: //理财基金
				sViewSys = "tzttrade_gl_licai_sengou";
				break;
			case 4123: //理财基金
				sViewSys = "tzttrade_gl_licai_tuichu";
				break;
			case 4612:
				sViewSys = "tzttradefund_dkry_shengou";
				break;
			case 4613:
				sViewSys = "tzttradefund_dkry_shuhui";
				break;
			case 4614:
				sViewSys = "tzttradefund_dkry_muzhuanup";
				break;
			case 4615:
				sViewSys = "tzttradefund_dkry_muzhuandown";
				break;
			case 4601:
				sViewSys = "gtjayuyuekaihu"; 
				break;
			case 4602:
				sViewSys = "gtjazhuijinyinyebu"; 
				break;
			case 4129:
				sViewSys = "tzttradexjlc_shengou"; 
				break;
			case 4130:
				sViewSys = "tzttradexjlc_shuhui"; 
				break;
			case 4103:
				sViewSys = "tzttradexjlc_openui"; 
				break;

			case 4110:
				sViewSys = "tzttradexjlc_ht_openui"; 
				break;			
			case 4116:
				sViewSys = "tzttradexjlc_ht_canceltellermoney"; 
				break;
			case 4114:
				sViewSys = "tzttradexjlc_ht_tellermoney"; 
				break;

			case 4111:
				sViewSys = "tzttradexjlc_ht_openui"; 
				break;			
			case 4112:
				sViewSys = "tzttradexjlc_ht_openui"; 
				break;
			case 4115:
				sViewSys = "tzttradexjlc_ht_openui"; 
				break;
				
			case 4135:
				sViewSys = "tzttradexjlc_qlsc_kehuchanyu"; 
				break;								
			case 4104:
				sViewSys = "tzttradexjlc_setedu"; 
				break;
			case 4105:
				sViewSys = "tzttradexjlc_setstates"; 
				break;
			case 4107:
				sViewSys = "tzttradexjlc_tellermoney"; 
				break;
			case 4108:
				sViewSys = "tzttradexjlc_tellerwithdraw"; 
				break;
			case 4109:
				sViewSys = "tzttradexjlc_cancelxjlc"; 
				break;
			case 4128:
				sViewSys = "tzttradefundlichaichanping_fenhong"; 
				break;	
			case 4163:
				sViewSys = "tzttradefundzjlc_pwdchange"; 
				break;
			case 4152:
				sViewSys = "tzttradefundzjlc_rengou"; 
				break;
			case 4153:
				sViewSys = "tzttradefundzjlc_shengou"; 
				break;
			case 4154:
				sViewSys = "tzttradefundzjlc_shuhui"; 
				break;
			case 4160:
				sViewSys = "tzttradefundzjlc_fenhong"; 
				break;
			case 4161:
				sViewSys = "tzttradefundzjlc_kaihu"; 
				break;
			case 4371:
				sViewSys = "tzttradetty_dengji"; 
				break;
			case 4373:
				sViewSys = "tzttradetty_modify"; 
				break;
			case 4374:
				sViewSys = "tzttradetty_qukuan"; 
				break;
			case 4378:
				sViewSys = "tzttradetty_cancel"; 
				break;
			case 20010:
				sViewSys = "tzttradefund_otc_shengou"; 
				break;
			case 20011:
				sViewSys = "tzttradefund_otc_rengou"; 
				break;
			case 20012:
				sViewSys = "tzttradefund_otc_shuhui"; 
				break;
			case 14014: //etf申购
				sViewSys = "tzttrade_etf_shengou"; 
				break;
			case 14015:
				sViewSys = "tzttrade_etf_shuhui"; 
				break;
				
			case 12318: //新股申购
				sViewSys = "tzttrade_xingushengou";
				break;
				
			case 12350:
				sViewSys = "tzttraderzrq_zqcj";
				break;
			case 4360:
				sViewSys = "tzttradefund_jhjh_fenhong";
				break;
			case 4359:
				sViewSys = "";
				break;
			case 4357:
				sViewSys = "tzttradefund_jhjh_shuhui";
				break;
			case 4355:
				sViewSys = "tzttradefund_jhjh_rengou";
				break;
			case 4356:
				sViewSys = "tzttradefund_jhjh_shengou";
				break;
			case 4141:
				sViewSys = "tzttrade_qlsc_yuliuxiaoxi";
				break;				
			case 3525:
				sViewSys = "gtjaxinkaihuigou";
				break;
			case 3526:
				sViewSys = "gtjaxinkaihuigouyuliujine";
				break;
			case 3527:
				sViewSys = "gtjaxinkaihuigoukaitong";
				break;
			// Page types not listed keep an empty name, as do the types mapped to "". No section
			// is loaded then, and the caller's list stays as passed in.
			default:
				break;
			}
		}
		if(!Pub.IsStringEmpty(sViewSys)){
			TztDealSysView.OnDealSysSetView(sViewSys, pAyViewDateList);
	 	}
	}
	
	
	/**
	 * Adds a row of equal-width buttons to parentView from the Rc map entry strToolBarMenuKey of
	 * kind nHashMapType. Each item supplies a label and a tag, and a click forwards the tag to
	 * parentView.onbtnClicked.
	 */
	public static void OnInitToolBar(final LayoutBase parentView,String strToolBarMenuKey,int nHashMapType){
		if(parentView == null){
			return;
		}
		
		if(strToolBarMenuKey == null || strToolBarMenuKey.length() <= 0  ){
			return;
		}
		
		// Pub.SplitStr2Array turns the entry into items; each needs at least two fields: label,
		// then action tag.
		String[][] strGridData = Pub.SplitStr2Array(Rc.getMapValue().get(strToolBarMenuKey,nHashMapType));
		if (strGridData == null || strGridData.length <= 0){
			return;
		}
		
		// nType 2 gives the footer-style padding, and setLayoutParams then sets the bar to the
		// body width.
		LinearLayout vToolBarLayout = newLinearLayout(Pub.getDrawabelID(parentView.getContext(), "tzt_tablegroupcellfooter"),2,parentView,parentView.record);
		vToolBarLayout.setLayoutParams(new LinearLayout.LayoutParams(parentView.GetBodyWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
		vToolBarLayout.setOrientation(LinearLayout.HORIZONTAL);
		vToolBarLayout.setTag("tzttradetoolbarlayout");
		for(int i=0;i< strGridData.length;i++){
			String[] strItemData = strGridData[i];
			if(strItemData == null || strItemData.length < 2){
				continue;
			}
			
			String strData = strItemData[0];
			if(Pub.IsStringEmpty(strData)){
				strData = "";
			}
			
			// Every button has weight 1 and a fixed 45 dip height. Only buttons before the last
			// get a 5 dip right gap, so three buttons have two gaps.
			LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,parentView.record.Dip2Pix(45));
			btnLayoutParams.weight = 1;
			if(i != strGridData.length-1){
				btnLayoutParams.rightMargin = parentView.record.Dip2Pix(5);
			}

			
			final tztButton vBtnView = new tztButton(vToolBarLayout.getContext());
			vBtnView.setLayoutParams(btnLayoutParams);
			vBtnView.setText(strData);
			vBtnView.setTextSize(parentView.record.m_nMainFont);
			vBtnView.setGravity(Gravity.CENTER);
			
			// Two fixed labels get their own backgrounds with the confirm text color. Otherwise
			// the first button gets the confirm style and later buttons the normal style.
			if(strData.equals("买入")){
				vBtnView.setCheckFastDoubleClick(true);
				vBtnView.setTextColor(Pub.getColor(vToolBarLayout.getContext(), "tzt_buttonbar_trade_confirm_color"));
				vBtnView.setBackgroundResource(Pub.getDrawabelID(vToolBarLayout.getContext(), "tzt_tradebtnbg_buy"));
			}else if(strData.equals("卖出")){
				vBtnView.setCheckFastDoubleClick(true);
				vBtnView.setTextColor(Pub.getColor(vToolBarLayout.getContext(), "tzt_buttonbar_trade_confirm_color"));
				vBtnView.setBackgroundResource(Pub.getDrawabelID(vToolBarLayout.getContext(), "tzt_tradebtnbg_sell"));
			}else if(i == 0){
				vBtnView.setCheckFastDoubleClick(true);
				vBtnView.setBackgroundResource(Pub.getDrawabelID(vToolBarLayout.getContext(), "tzt_tradebtnbg_confirm"));
				vBtnView.setTextColor(Pub.getColor(vToolBarLayout.getContext(), "tzt_buttonbar_trade_confirm_color"));
			}else{
				vBtnView.setBackgroundResource(Pub.getDrawabelID(vToolBarLayout.getContext(), "tzt_tradebtnbg"));
				vBtnView.setTextColor(Pub.getColor(vToolBarLayout.getContext(), "tzt_buttonbar_trade_normal_color"));
			}
			// An empty label hides the button with INVISIBLE, which keeps its weighted slot so the
			// other buttons stay in place.
			if(Pub.IsStringEmpty(strData)){
				vBtnView.setVisibility(View.INVISIBLE);
			}
			
			// A missing tag becomes "0", so the button gets tag "0" and id 0.
			strData = strItemData[1];
			if(Pub.IsStringEmpty(strData)){
				strData = "0";
			}
			
			vBtnView.setTag(strData);
			// The view id is the tag parsed as a number through Pub.parseInt.
			vBtnView.setId(Pub.parseInt(strData));
		
			vBtnView.setOnClickListener(new View.OnClickListener() { 
				@Override 
					public void onClick( View v) {
					   // Clicks that isFastDoubleClick reports are ignored; the check is active on
					   // the styled buttons that call setCheckFastDoubleClick(true).
					   if(v == null ||  vBtnView.isFastDoubleClick()){
						   return;
					   }  
		               String strTag = (String)v.getTag();

		            // Wraps the tag in a base Button with an empty caption and an empty CRect, so
		            // the container's onbtnClicked can handle the toolbar tap like its other
		            // buttons.
		            com.zalravel.android.simple.base.Button hs = new com.zalravel.android.simple.base.Button("",strTag,new CRect(),0);
		            parentView.onbtnClicked(hs);
		            return;
				} 
			});
  
			vToolBarLayout.addView(vBtnView);
		}
		
		// For this one configured ID, a 6 dip empty spacer is added above the bar instead of
		// giving the bar a 5 dip top padding.
		if(Rc.cfg.QuanShangID == 1602){
			LinearLayout splitlineLayout = new LinearLayout(parentView.getContext());
			splitlineLayout.setLayoutParams(new LinearLayout.LayoutParams(parentView.GetBodyWidth(), parentView.record.Dip2Pix(6)));
			parentView.addView(splitlineLayout);
		}else{
			vToolBarLayout.setPadding(vToolBarLayout.getPaddingLeft(), parentView.record.Dip2Pix(5), vToolBarLayout.getPaddingRight(), vToolBarLayout.getPaddingBottom());
		}
		// The bar is appended last, after the optional spacer, so it sits below the content
		// already in parentView.
		parentView.addView(vToolBarLayout);
	}

}
