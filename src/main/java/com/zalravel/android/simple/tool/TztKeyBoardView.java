/*
 * Shows an in-app soft keyboard that types into one tztEditText and scrolls the owning LayoutBase
 * so the field is not left behind the keyboard. showKeyboard picks a layout type from the field's
 * flags, stores the field and layout, and posts message 1 to pHandler, while hideKeyboard posts
 * message 2, so showing, hiding and scrolling run in queue order on the handler's thread. Message
 * 1 swaps in a keyboard layout through setKeyBoardType, makes the view visible and may scroll the
 * layout; message 2 hides the view and undoes a recorded scroll. The listener attached by
 * onListenerKeyBoard turns each key code into an edit at the cursor, a layout switch, or a call
 * back into the layout.
 */
package com.zalravel.android.simple.tool;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.MyScrollView;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.layout.hqlayout.SearchStock;
import com.zalravel.android.simple.layout.tradelayout.JYBuyOrSell;

/**
 * Keeps two pairs of target references: mEditText and mLayoutBase, set by setEditView and used for
 * typing and undoing scrolls, and editText and layoutbase, set only by showKeyboard and read by
 * the handler and by the layoutbase callbacks in onKey.
 */
public class TztKeyBoardView extends KeyboardView {
	private Context mContext = null;
	private LatinKeyboard keyboardNum;//数字键盘
	private LatinKeyboard keyboardABCBIG;//大写键盘
	private LatinKeyboard keyboardABCSMALL;//小写键盘
	private LatinKeyboard keyboardTrade;//交易键盘
	private tztEditText mEditText;
	private LayoutBase mLayoutBase;
	/**
	 * Set when the system key is pressed; while true, message 1 will not make this view visible.
	 * It is cleared at the start of the next showKeyboard.
	 */
	private boolean bClickSystem = false;
	/**
	 * Holds one of the KEYBOARDTYPE values below; setKeyBoardType sends any value it does not list
	 * to the numeric layout.
	 */
	private int m_nKeyBoardType = 0;	
	private final int KEYBOARDTYPE_Num = 0;
	private final int KEYBOARDTYPE_ABCSMALL = 1;
	private final int KEYBOARDTYPE_ABCBIG = 2;
	private final int KEYBOARDTYPE_Trade = 3;
	/**
	 * In this mode the view shows no layout of its own and the platform input method is brought up
	 * instead.
	 */
	private final int KEYBOARDTYPE_System = 9;
	private tztEditText editText;
	private LayoutBase layoutbase;
	/**
	 * True only between a scroll applied by message 1 and its undo; message 2 calls doHideKeyboard
	 * only while this is set.
	 */
	private boolean mScrollTo = false;
	/**
	 * Pixel offset of the last scroll applied to the layout, reset to 0 when the scroll is undone.
	 */
	private int mScrollToValue = -1;
	/**
	 * Refreshed from the field's input type on every key press.
	 */
	private boolean mIsPwd;
	//键盘 Key code 定义
	private final int KEYBOARD_KEYCODE_00 = 66594;
	/**
	 * onKey compares primaryCode against these values, so each must equal the code given to its
	 * key in the keyboard layouts; codes outside this set are typed as characters.
	 */
	private final int KEYBOARD_KEYCODE_ALL = 66595;
	private final int KEYBOARD_KEYCODE_2F1 = 66596;
	private final int KEYBOARD_KEYCODE_3F1 = 66597;
	private final int KEYBOARD_KEYCODE_4F1 = 66598;
	private final int KEYBOARD_KEYCODE_601 = 66599;
	private final int KEYBOARD_KEYCODE_600 = 66600;
	private final int KEYBOARD_KEYCODE_POINT = 66601;
	private final int KEYBOARD_KEYCODE_300 = 66602;
	private final int KEYBOARD_KEYCODE_002 = 66603;
	private final int KEYBOARD_KEYCODE_000 = 66604;
	private final int KEYBOARD_KEYCODE_SWITCHCHAR = 66605;
	private final int KEYBOARD_KEYCODE_SYSTEM = 66606;
	private final int KEYBOARD_KEYCODE_OK = 66607;
	private final int KEYBOARD_KEYCODE_TOUP = 66608;
	private final int KEYBOARD_KEYCODE_HIDE = 66609;
	private final int KEYBOARD_KEYCODE_DEL = 66610;
	private final int KEYBOARD_KEYCODE_1 = 66611;
	private final int KEYBOARD_KEYCODE_2 = 66612;
	private final int KEYBOARD_KEYCODE_3 = 66613;
	private final int KEYBOARD_KEYCODE_4 = 66614;
	private final int KEYBOARD_KEYCODE_5 = 66615;
	private final int KEYBOARD_KEYCODE_6 = 66616;
	private final int KEYBOARD_KEYCODE_7 = 66617;
	private final int KEYBOARD_KEYCODE_8 = 66618;
	private final int KEYBOARD_KEYCODE_9 = 66619;
	private final int KEYBOARD_KEYCODE_0 = 66620;
	private final int KEYBOARD_KEYCODE_123 = 66621;
	private final int KEYBOARD_KEYCODE_SHIFT = 66622;
	private final int KEYBOARD_KEYCODE_SMALL_A = 66623;
	private final int KEYBOARD_KEYCODE_SMALL_B = 66624;
	private final int KEYBOARD_KEYCODE_SMALL_C = 66625;
	private final int KEYBOARD_KEYCODE_SMALL_D = 66626;
	private final int KEYBOARD_KEYCODE_SMALL_E = 66627;
	private final int KEYBOARD_KEYCODE_SMALL_F = 66628;
	private final int KEYBOARD_KEYCODE_SMALL_G = 66629;
	private final int KEYBOARD_KEYCODE_SMALL_H = 66630;
	private final int KEYBOARD_KEYCODE_SMALL_I = 66631;
	private final int KEYBOARD_KEYCODE_SMALL_J = 66632;
	private final int KEYBOARD_KEYCODE_SMALL_K = 66633;
	private final int KEYBOARD_KEYCODE_SMALL_L = 66634;
	private final int KEYBOARD_KEYCODE_SMALL_M = 66635;
	private final int KEYBOARD_KEYCODE_SMALL_N = 66636;
	private final int KEYBOARD_KEYCODE_SMALL_O = 66637;
	private final int KEYBOARD_KEYCODE_SMALL_P = 66638;
	private final int KEYBOARD_KEYCODE_SMALL_Q = 66639;
	private final int KEYBOARD_KEYCODE_SMALL_R = 66640;
	private final int KEYBOARD_KEYCODE_SMALL_S = 66641;
	private final int KEYBOARD_KEYCODE_SMALL_T = 66642;
	private final int KEYBOARD_KEYCODE_SMALL_U = 66643;
	private final int KEYBOARD_KEYCODE_SMALL_V = 66644;
	private final int KEYBOARD_KEYCODE_SMALL_W = 66645;
	private final int KEYBOARD_KEYCODE_SMALL_X = 66646;
	private final int KEYBOARD_KEYCODE_SMALL_Y = 66647;
	private final int KEYBOARD_KEYCODE_SMALL_Z = 66648;
	private final int KEYBOARD_KEYCODE_BIGER_A = 66649;
	private final int KEYBOARD_KEYCODE_BIGER_B = 66650;
	private final int KEYBOARD_KEYCODE_BIGER_C = 66651;
	private final int KEYBOARD_KEYCODE_BIGER_D = 66652;
	private final int KEYBOARD_KEYCODE_BIGER_E = 66653;
	private final int KEYBOARD_KEYCODE_BIGER_F = 66654;
	private final int KEYBOARD_KEYCODE_BIGER_G = 66655;
	private final int KEYBOARD_KEYCODE_BIGER_H = 66656;
	private final int KEYBOARD_KEYCODE_BIGER_I = 66657;
	private final int KEYBOARD_KEYCODE_BIGER_J = 66658;
	private final int KEYBOARD_KEYCODE_BIGER_K = 66659;
	private final int KEYBOARD_KEYCODE_BIGER_L = 66660;
	private final int KEYBOARD_KEYCODE_BIGER_M = 66661;
	private final int KEYBOARD_KEYCODE_BIGER_N = 66662;
	private final int KEYBOARD_KEYCODE_BIGER_O = 66663;
	private final int KEYBOARD_KEYCODE_BIGER_P = 66664;
	private final int KEYBOARD_KEYCODE_BIGER_Q = 66665;
	private final int KEYBOARD_KEYCODE_BIGER_R = 66666;
	private final int KEYBOARD_KEYCODE_BIGER_S = 66667;
	private final int KEYBOARD_KEYCODE_BIGER_T = 66668;
	private final int KEYBOARD_KEYCODE_BIGER_U = 66669;
	private final int KEYBOARD_KEYCODE_BIGER_V = 66670;
	private final int KEYBOARD_KEYCODE_BIGER_W = 66671;
	private final int KEYBOARD_KEYCODE_BIGER_X = 66672;
	private final int KEYBOARD_KEYCODE_BIGER_Y = 66673;
	private final int KEYBOARD_KEYCODE_BIGER_Z = 66674;
	
	/**
	 * Every constructor attaches the key listener, so the view handles keys however it is created.
	 */
	public TztKeyBoardView(Context context) {
		super(context, null);
		mContext = context;
		onListenerKeyBoard();
	}
	
	public TztKeyBoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		onListenerKeyBoard();		
	}
	
	public TztKeyBoardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		onListenerKeyBoard();
	}
	
	/**
	 * Stores the type and swaps the displayed layout; the System type leaves the current layout in
	 * place.
	 */
	public void setKeyBoardType(int nKeyBoardType){
		m_nKeyBoardType = nKeyBoardType;
		// All four layouts are built together on the first call, so keyboardNum being non-null
		// means the other three exist as well.
		if(TztKeyBoardView.this.keyboardNum == null){
			keyboardNum = new LatinKeyboard(getContext(), Pub.getLayoutID(getContext(), "tzt_keynumcontent"));
			keyboardABCBIG  = new LatinKeyboard(getContext(), Pub.getLayoutID(getContext(), "tzt_keyabcbigcontent"));
			keyboardABCSMALL = new LatinKeyboard(getContext(), Pub.getLayoutID(getContext(), "tzt_keyabcsmallcontent")); 
			keyboardTrade = new LatinKeyboard(getContext(), Pub.getLayoutID(getContext(), "tzt_keytradecontent"));			
		}
		switch (nKeyBoardType) {
			case KEYBOARDTYPE_Num:
				this.setKeyboard(keyboardNum);
				break;			
			case KEYBOARDTYPE_ABCSMALL:
				this.setKeyboard(keyboardABCSMALL);
				break;	
			case KEYBOARDTYPE_ABCBIG:
				this.setKeyboard(keyboardABCBIG);
				break;
			case KEYBOARDTYPE_Trade:
				this.setKeyboard(keyboardTrade);
				break;	
			case KEYBOARDTYPE_System:
				break;	
			default:
				this.setKeyboard(keyboardNum);
				break;
		}
		this.setEnabled(true);
		this.setPreviewEnabled(true);
		// Collapses any selection to its end so the next typed key inserts at one point.
		if(mEditText != null)mEditText.setSelection(mEditText.getSelectionEnd() );
	}
	
	/**
	 * Binds the field and layout that typing and scroll undo act on, puts the cursor at the end of
	 * the text and, unless the System type is active, dismisses the platform input method so it
	 * does not show over this view.
	 */
	public void setEditView(tztEditText editText,LayoutBase layoutbase){
		mLayoutBase = layoutbase;
		mEditText = editText;
		if(mEditText != null){
			mEditText.setSelection(mEditText.getText().toString().length());
			mEditText.setCursorVisible(true);
			if(m_nKeyBoardType != KEYBOARDTYPE_System){
				InputMethodManager imm = (InputMethodManager)Rc.m_pActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
				}
			}			
		}			
	}
	/**
	 * Chooses the type from the field's flags, with the system flag taking priority over the trade
	 * flag and numeric as the fallback, then posts the show request.
	 */
	public void showKeyboard(tztEditText editText,LayoutBase layoutbase) {
		if( bClickSystem )bClickSystem = false;
		// A visible keyboard is hidden first; because both requests go through pHandler, message 2
		// is handled before message 1 and its scroll undo runs before the new scroll is computed.
		if( this.isShowing()){			
			this.hideKeyboard();
		}
		if(editText.bIsSystemKeyBoardType){
			m_nKeyBoardType = KEYBOARDTYPE_System;
		}
		else if(editText.bIsTradeKeyBoardType){
			m_nKeyBoardType = KEYBOARDTYPE_Trade;
		}
		else m_nKeyBoardType = KEYBOARDTYPE_Num;
		this.editText = editText;
		this.layoutbase = layoutbase;
		this.setEditView(editText, layoutbase);
		// The actual showing happens later in handleMessage, not during this call.
		pHandler.sendMessage(Message.obtain(pHandler, 1));	
	}
	
	public void hideKeyboard() {
		pHandler.sendMessage(Message.obtain(pHandler, 2));
	}
	
	/**
	 * Returns the layout to offset 0 rather than subtracting mScrollToValue, and clears the scroll
	 * record.
	 */
	public void doHideKeyboard(){
		if(mLayoutBase !=null){
			mScrollTo = false;
			mScrollToValue = 0;
			mLayoutBase.scrollTo(0, mScrollToValue);
			mLayoutBase.invalidate();
		}
	}
	
	/**
	 * Both INVISIBLE and GONE count as not showing.
	 */
	public boolean isShowing() {	
		int v = this.getVisibility();
		if (v == View.VISIBLE) return true;
		else return false;
	}
	
	/**
	 * Hides this view, then gives focus to the bound field and asks the platform input method to
	 * show for it, with the cursor placed at the end.
	 */
	private void onShowSystemKeyBoard(){
		hideKeyboard();
		mEditText.requestFocus();
		InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(mEditText, 0);
		mEditText.setSelection(mEditText.getText().length());	
	}
	
	/**
	 * Serializes show (1) and hide (2) requests; other message codes are ignored.
	 */
	private Handler pHandler = new Handler() {
		public synchronized void handleMessage(Message msg) {
			int action = msg.what;
			switch (action) {
			case 1:
				// Clearing the flag here lets the scroll below run again for the new field.
				mScrollTo = false;
				if(m_nKeyBoardType != KEYBOARDTYPE_System){
					setEditView(editText, layoutbase);
					setKeyBoardType(m_nKeyBoardType);
				}else setKeyBoardType(m_nKeyBoardType);
				int[] screenPos = new int[2];
				getLocationInWindow(screenPos);
				int v = getVisibility();
				// Layout and scroll work only happens when the view goes from hidden to visible,
				// so a repeated show while visible does not scroll twice.
				if ((v == View.GONE || v == View.INVISIBLE) && !bClickSystem) {
					setVisibility(View.VISIBLE);
					int[] key_editscreenPos = new int[2];
					editText.getLocationInWindow(key_editscreenPos);
					getLocationInWindow(screenPos);
					// A keyboard reported within 150 pixels of the window top is treated as
					// sitting one numeric keyboard height lower.
					if(screenPos[1] < 150 )screenPos[1] += keyboardNum.getHeight();
					// Scrolls only when the field's bottom edge falls below the keyboard's top,
					// the keyboard top is beyond 50 pixels, and no scroll is already recorded.
					if(key_editscreenPos[1] + (editText.getHeight() ) > screenPos[1] && screenPos[1]> 50&& mLayoutBase != null && !mScrollTo){
						mScrollTo = true;
						// Example: field top at 600, field height 40, keyboard top at 500 gives
						// 100; if 100 does not exceed Dip2Pix(170) and the type is not System,
						// adding twice the height makes the final offset 180.
						mScrollToValue = (key_editscreenPos[1] - screenPos[1]);
						// The distance is capped at Dip2Pix(170), and only an uncapped distance
						// gets the extra half line height for the System type.
						if(mScrollToValue > mLayoutBase.record.Dip2Pix(170)){
							mScrollToValue = mLayoutBase.record.Dip2Pix(170);
						}else if(m_nKeyBoardType == KEYBOARDTYPE_System){
							mScrollToValue += mLayoutBase.record.getLineHeight()/2;
						}						
						mScrollToValue += editText.getHeight() * 2;
						// For a JYBuyOrSell layout whose m_pView is a MyScrollView the inner view
						// is scrolled by the offset; every other layout is scrolled to it
						// absolutely.
						if(mLayoutBase  instanceof JYBuyOrSell && mLayoutBase.m_pView instanceof MyScrollView){
							((MyScrollView)mLayoutBase.m_pView).scrollBy(0, mScrollToValue);
						}else{
							mLayoutBase.scrollTo(0, mScrollToValue);
						}
					}
				}
				// In System mode the view is hidden again at once and the platform input method
				// takes over the field.
				if(m_nKeyBoardType == KEYBOARDTYPE_System){
					setVisibility(View.GONE);
					mEditText.requestFocus();
					InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(mEditText, 0);
					mEditText.setSelection(mEditText.getText().length());	
				}				
				break;
			case 2:
				int v1 = getVisibility();
				// The view is hidden only if it is visible. Only a scroll recorded as
				// applied is undone.
				if (v1 == View.VISIBLE) {
					setVisibility(View.GONE);
				}
				// The view is hidden first, and the layout is reset only when a scroll was
				// recorded, so hiding without a prior scroll leaves the layout where it is.
				if(mLayoutBase !=null && mScrollTo)doHideKeyboard();
				break;
			}
		}
	};
	
	/**
	 * Installs the listener that applies each pressed key to mEditText; key presses before any
	 * field is bound are ignored.
	 */
	private void onListenerKeyBoard() {
		this.setOnKeyboardActionListener(new OnKeyboardActionListener(){
			public void onKey(int primaryCode, int[] keyCodes) {
				if(mEditText != null){
					//记录编辑框最近两次按键的时间
					if(mEditText.mKeyReleaseTwoTime != 0 && mEditText.mKeyReleaseTwoTime != mEditText.mKeyReleaseOneTime)mEditText.mKeyReleaseOneTime = mEditText.mKeyReleaseTwoTime;
					mEditText.mKeyReleaseTwoTime =  System.currentTimeMillis();
					mIsPwd = mEditText.isPasswordInputType(mEditText.getInputType());					
					Editable editable = mEditText.getText();
					// Every insert and delete works at the selection start, so typed text goes in
					// at the cursor.
					int start = mEditText.getSelectionStart();
					switch(primaryCode){
					case KEYBOARD_KEYCODE_00:
						editable.insert(start, "00");
						break;
					case KEYBOARD_KEYCODE_600:
						editable.insert(start, "600");
						break;				
					case KEYBOARD_KEYCODE_300:
						editable.insert(start, "300");
						break;
					case KEYBOARD_KEYCODE_OK:
						// On a SearchStock layout with page type 1107 the OK key asks it for the
						// stock code and leaves the keyboard up; anywhere else OK just hides the
						// keyboard.
						if(mLayoutBase.pageInfo.m_nPageType == 1107 && mLayoutBase instanceof SearchStock){
							((SearchStock)mLayoutBase).getStockCode(-1);
						}
						else hideKeyboard();
						break;
					case KEYBOARD_KEYCODE_HIDE:
						hideKeyboard();
						break;
					case KEYBOARD_KEYCODE_DEL:
						if(editable!=null&&editable.length()>0){
							// Deletes the one character before the cursor; with the cursor at
							// position 0 nothing is removed.
							if(start>0){
								editable.delete(start-1,start);
							}
						}
						break;
					case KEYBOARD_KEYCODE_1:
						editable.insert(start, "1");
						break;
					case KEYBOARD_KEYCODE_2:
						editable.insert(start, "2");
						break;
					case KEYBOARD_KEYCODE_3:
						editable.insert(start, "3");
						break;
					case KEYBOARD_KEYCODE_4:
						editable.insert(start, "4");
						break;
					case KEYBOARD_KEYCODE_5:
						editable.insert(start, "5");
						break;
					case KEYBOARD_KEYCODE_6:
						editable.insert(start, "6");
						break;
					case KEYBOARD_KEYCODE_7:
						editable.insert(start, "7");
						break;
					case KEYBOARD_KEYCODE_8:
						editable.insert(start, "8");
						break;
					case KEYBOARD_KEYCODE_9:
						editable.insert(start, "9");
						break;
					case KEYBOARD_KEYCODE_0:
						editable.insert(start, "0");
						break;
					case KEYBOARD_KEYCODE_SMALL_A:
						editable.insert(start, "a");
						break;
					case KEYBOARD_KEYCODE_SMALL_B:
						editable.insert(start, "b");
						break;
					case KEYBOARD_KEYCODE_SMALL_C:
						editable.insert(start, "c");
						break;
					case KEYBOARD_KEYCODE_SMALL_D:
						editable.insert(start, "d");
						break;
					case KEYBOARD_KEYCODE_SMALL_E:
						editable.insert(start, "e");
						break;
					case KEYBOARD_KEYCODE_SMALL_F:
						editable.insert(start, "f");
						break;
					case KEYBOARD_KEYCODE_SMALL_G:
						editable.insert(start, "g");
						break;
					case KEYBOARD_KEYCODE_SMALL_H:
						editable.insert(start, "h");
						break;
					case KEYBOARD_KEYCODE_SMALL_I:
						editable.insert(start, "i");
						break;
					case KEYBOARD_KEYCODE_SMALL_J:
						editable.insert(start, "j");
						break;
					case KEYBOARD_KEYCODE_SMALL_K:
						editable.insert(start, "k");
						break;
					case KEYBOARD_KEYCODE_SMALL_L:
						editable.insert(start, "l");
						break;
					case KEYBOARD_KEYCODE_SMALL_M:
						editable.insert(start, "m");
						break;
					case KEYBOARD_KEYCODE_SMALL_N:
						editable.insert(start, "n");
						break;
					case KEYBOARD_KEYCODE_SMALL_O:
						editable.insert(start, "o");
						break;
					case KEYBOARD_KEYCODE_SMALL_P:
						editable.insert(start, "p");
						break;
					case KEYBOARD_KEYCODE_SMALL_Q:
						editable.insert(start, "q");
						break;
					case KEYBOARD_KEYCODE_SMALL_R:
						editable.insert(start, "r");
						break;
					case KEYBOARD_KEYCODE_SMALL_S:
						editable.insert(start, "s");
						break;
					case KEYBOARD_KEYCODE_SMALL_T:
						editable.insert(start, "t");
						break;
					case KEYBOARD_KEYCODE_SMALL_U:
						editable.insert(start, "u");
						break;
					case KEYBOARD_KEYCODE_SMALL_V:
						editable.insert(start, "v");
						break;
					case KEYBOARD_KEYCODE_SMALL_W:
						editable.insert(start, "w");
						break;
					case KEYBOARD_KEYCODE_SMALL_X:
						editable.insert(start, "x");
						break;
					case KEYBOARD_KEYCODE_SMALL_Y:
						editable.insert(start, "y");
						break;
					case KEYBOARD_KEYCODE_SMALL_Z:
						editable.insert(start, "z");
						break;
					case KEYBOARD_KEYCODE_BIGER_A:
						editable.insert(start, "A");
						break;
					case KEYBOARD_KEYCODE_BIGER_B:
						editable.insert(start, "B");
						break;
					case KEYBOARD_KEYCODE_BIGER_C:
						editable.insert(start, "C");
						break;
					case KEYBOARD_KEYCODE_BIGER_D:
						editable.insert(start, "D");
						break;
					case KEYBOARD_KEYCODE_BIGER_E:
						editable.insert(start, "E");
						break;
					case KEYBOARD_KEYCODE_BIGER_F:
						editable.insert(start, "F");
						break;
					case KEYBOARD_KEYCODE_BIGER_G:
						editable.insert(start, "G");
						break;
					case KEYBOARD_KEYCODE_BIGER_H:
						editable.insert(start, "H");
						break;
					case KEYBOARD_KEYCODE_BIGER_I:
						editable.insert(start, "I");
						break;
					case KEYBOARD_KEYCODE_BIGER_J:
						editable.insert(start, "J");
						break;
					case KEYBOARD_KEYCODE_BIGER_K:
						editable.insert(start, "K");
						break;
					case KEYBOARD_KEYCODE_BIGER_L:
						editable.insert(start, "L");
						break;
					case KEYBOARD_KEYCODE_BIGER_M:
						editable.insert(start, "M");
						break;
					case KEYBOARD_KEYCODE_BIGER_N:
						editable.insert(start, "N");
						break;
					case KEYBOARD_KEYCODE_BIGER_O:
						editable.insert(start, "O");
						break;
					case KEYBOARD_KEYCODE_BIGER_P:
						editable.insert(start, "P");
						break;
					case KEYBOARD_KEYCODE_BIGER_Q:
						editable.insert(start, "Q");
						break;
					case KEYBOARD_KEYCODE_BIGER_R:
						editable.insert(start, "R");
						break;
					case KEYBOARD_KEYCODE_BIGER_S:
						editable.insert(start, "S");
						break;
					case KEYBOARD_KEYCODE_BIGER_T:
						editable.insert(start, "T");
						break;
					case KEYBOARD_KEYCODE_BIGER_U:
						editable.insert(start, "U");
						break;
					case KEYBOARD_KEYCODE_BIGER_V:
						editable.insert(start, "V");
						break;
					case KEYBOARD_KEYCODE_BIGER_W:
						editable.insert(start, "W");
						break;
					case KEYBOARD_KEYCODE_BIGER_X:
						editable.insert(start, "X");
						break;
					case KEYBOARD_KEYCODE_BIGER_Y:
						editable.insert(start, "Y");
						break;
					case KEYBOARD_KEYCODE_BIGER_Z:
						editable.insert(start, "Z");
						break;						
					// Both this key and the character-switch key open the lowercase layout.
					case KEYBOARD_KEYCODE_TOUP:
						setKeyBoardType(KEYBOARDTYPE_ABCSMALL);
						break;
					case KEYBOARD_KEYCODE_SWITCHCHAR:
						setKeyBoardType(KEYBOARDTYPE_ABCSMALL);
						break;
					case KEYBOARD_KEYCODE_SHIFT:
						setKeyBoardType(KEYBOARDTYPE_ABCBIG);
						break;
					// The flag stops a pending or later message 1 from making this view visible
					// again until showKeyboard is called.
					case KEYBOARD_KEYCODE_SYSTEM:
						bClickSystem = true;
						onShowSystemKeyBoard();
						break;
					case KEYBOARD_KEYCODE_POINT:
						editable.insert(start, ".");
						break;
					case KEYBOARD_KEYCODE_123:
						setKeyBoardType(KEYBOARDTYPE_Num);
						break;
					// These value keys do not edit the text here; the layout passed to
					// showKeyboard receives the field and the key code and decides the new value.
					case KEYBOARD_KEYCODE_2F1:
						if(layoutbase != null )layoutbase.setValueByKeyBoard(mEditText, KEYBOARD_KEYCODE_2F1);					
						break;
					case KEYBOARD_KEYCODE_3F1:
						if(layoutbase != null )layoutbase.setValueByKeyBoard(mEditText, KEYBOARD_KEYCODE_3F1);						
						break;
					case KEYBOARD_KEYCODE_4F1:
						if(layoutbase != null )layoutbase.setValueByKeyBoard(mEditText, KEYBOARD_KEYCODE_4F1);						
						break;
					case KEYBOARD_KEYCODE_601:
						editable.insert(start, "601");
						break;	
					case KEYBOARD_KEYCODE_ALL:
						if(layoutbase != null )layoutbase.setValueByKeyBoard(mEditText, KEYBOARD_KEYCODE_ALL);						
						break;
					case KEYBOARD_KEYCODE_002:
						editable.insert(start, "002");
						break;
					case KEYBOARD_KEYCODE_000:
						editable.insert(start, "000");
						break;	
					default:					
						// Any unlisted code is typed as the character with that code, so layout
						// keys can use plain character codes directly.
						editable.insert(start, Character.toString((char)primaryCode));
						break;
					}
					// Runs after every key, including layout switches, so the field's clear-button
					// image tracks the current text.
					mEditText.setRightCleanImg(mEditText, mEditText.getText().toString());
				}
			}
			public void onPress(int primaryCode) {

			}
			public void onRelease(int primaryCode) {

			}
			public void onText(CharSequence text) {

			}
			public void swipeDown() {

			}
			public void swipeLeft() {

			}
			public void swipeRight() {

			}
			public void swipeUp() {

			}
		});
	}	
}
