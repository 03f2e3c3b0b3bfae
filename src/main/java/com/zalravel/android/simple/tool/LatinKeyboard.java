/*
 * Subclass of the platform Keyboard that loads its keys from the given XML layout resource.
 */
package com.zalravel.android.simple.tool;

import android.content.Context;
import android.inputmethodservice.Keyboard;

/**
 * TztKeyBoardView 用的键盘，按键由键盘 XML(tzt_keynumcontent 等)给出
 */
public class LatinKeyboard extends Keyboard {

	public LatinKeyboard(Context context, int xmlLayoutResId) {
		super(context, xmlLayoutResId);
	}
}
