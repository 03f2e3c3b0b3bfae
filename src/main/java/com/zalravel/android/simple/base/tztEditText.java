/*
 * Extends EditText with touch handling for compound icons, a choice between the page's own
 * keyboard and the system input method, key-release timing and a click throttle. On ACTION_UP,
 * onTouchEvent checks the right icon zone first, then the left one, then tries showTztKeyBoard,
 * and falls through to EditText only when none of them takes the touch. The right slot shows the
 * fixed icon from SetAddRightImg or, when there is none, a lazily built clear icon, and
 * updateRightImage is the one place that picks between them. Nothing in the class listens for text
 * or focus changes, so the clear icon changes only when setRightCleanImg or SetAddRightImg is
 * called.
 */
package com.zalravel.android.simple.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.ViewGroupBase;
import com.zalravel.android.simple.tool.OnCompoundImageClickListener;

/**
 * 编辑框：所属页面配置了自带键盘时点击弹出 TztKeyBoardView；右侧可加选择图标或清除图标；
 * 记录最近两次按键时间（输入停顿后再发请求）；可防止快速重复点击。
 */
public class tztEditText extends EditText {
	/** 最近两次按键松开的时间（毫秒） */
	public long mKeyReleaseOneTime = 0;
	public long mKeyReleaseTwoTime = 0;
	/** 使用系统键盘 */
	public boolean bIsSystemKeyBoardType = false;
	/** 使用交易数量键盘 */
	public boolean bIsTradeKeyBoardType = false;

	private LayoutBase m_pLayoutBase = null;
	/**
	 * Target the page's keyboard types into; it starts as this box, and setLayoutBase resets it to
	 * this when given null, so it is never null.
	 */
	private tztEditText m_pKeyBoardEditText = this;
	private Drawable m_pRightImg = null;		// 常驻的右侧图标
	private boolean m_bRightImgClick = false;
	private Drawable m_pCleanImg = null;		// 有内容且获得焦点时的清除图标
	private OnCompoundImageClickListener m_pOnCompoundImageClickListener = null;
	private boolean bCheckFastDoubleClick = false;
	private long lastClickTime = 0;

	public tztEditText(Context context) {
		super(context);
	}

	public tztEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public tztEditText(Context context, LayoutBase layout) {
		super(context);
		m_pLayoutBase = layout;
	}

	/** 点击时弹出所属页面的自带键盘，键入到 editText */
	public void setLayoutBase(LayoutBase layout, tztEditText editText) {
		m_pLayoutBase = layout;
		m_pKeyBoardEditText = editText == null ? this : editText;
	}

	public void setTradeKeyBoard(boolean bTrade) {
		bIsTradeKeyBoardType = bTrade;
	}

	public boolean isPasswordInputType(int inputType) {
		// Masking keeps only the class and variation bits, so extra flags such as
		// TYPE_TEXT_FLAG_NO_SUGGESTIONS do not stop a password type from matching.
		int variation = inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
		return variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
				|| variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
				|| variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
				|| variation == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
	}

	/** 右侧加一个常驻图标（如选择账号）；bClick 为 true 时点击图标回调 OnClickRightImage */
	public void SetAddRightImg(Drawable drawable, boolean bClick) {
		m_pRightImg = drawable;
		m_bRightImgClick = bClick;
		// Bounds must be set because setCompoundDrawables draws with the drawable's own bounds,
		// unlike the intrinsic-bounds variant.
		if (m_pRightImg != null)
			m_pRightImg.setBounds(0, 0, m_pRightImg.getIntrinsicWidth(), m_pRightImg.getIntrinsicHeight());
		updateRightImage(getText().toString());
	}

	/** 有焦点且有内容时在右侧显示清除图标，点击清空（没有常驻图标时） */
	public void setRightCleanImg(tztEditText editText, String text) {
		// Delegates to another box so the clear icon appears on that box; passing this or null
		// updates this box.
		if (editText != null && editText != this) {
			editText.setRightCleanImg(editText, text);
			return;
		}
		updateRightImage(text);
	}

	private void updateRightImage(String text) {
		Drawable[] ay = getCompoundDrawables();
		Drawable right = m_pRightImg;
		// A fixed right icon always wins. The clear icon appears only when the box is enabled,
		// focused and has text; otherwise the right slot is emptied. The other three slots are
		// kept as they are.
		if (right == null && isEnabled() && hasFocus() && !Pub.IsStringEmpty(text))
			right = getCleanImage();
		setCompoundDrawables(ay[0], ay[1], right, ay[3]);
	}

	private Drawable getCleanImage() {
		if (m_pCleanImg == null) {
			// Built once and cached; when the drawable resource is missing, a grey circle one
			// line-height across is drawn instead.
			int nID = Pub.getDrawabelID(getContext(), "tzt_edittext_clean");
			if (nID != 0) {
				m_pCleanImg = getResources().getDrawable(nID);
			} else {
				GradientDrawable oval = new GradientDrawable();
				oval.setShape(GradientDrawable.OVAL);
				oval.setColor(0xff9e9e9e);
				oval.setSize(getLineHeight(), getLineHeight());
				m_pCleanImg = oval;
			}
			m_pCleanImg.setBounds(0, 0, m_pCleanImg.getIntrinsicWidth(), m_pCleanImg.getIntrinsicHeight());
		}
		return m_pCleanImg;
	}

	public void setOnCompoundImageClickListener(OnCompoundImageClickListener listener) {
		m_pOnCompoundImageClickListener = listener;
	}

	public void setCheckFastDoubleClick(boolean bCheck) {
		bCheckFastDoubleClick = bCheck;
	}

	/** 开启检查时，距上次接受的点击不到 800 毫秒即为重复点击 */
	public boolean isFastDoubleClick() {
		if (!bCheckFastDoubleClick)
			return false;
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// Only a positive gap under 800 ms is rejected, and a rejected click does not move
		// lastClickTime. After a click accepted at 1000, clicks at 1500 and 1700 are both rejected
		// and one at 1900 is accepted. A gap of 0 or less is accepted.
		if (0 < timeD && timeD < 800)
			return true;
		lastClickTime = time;
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Shifts the previous release into One before storing the new one; the check against One
		// skips the copy when both already match. A first key-up at 100 only sets Two; a second at
		// 250 makes One 100 and Two 250.
		if (mKeyReleaseTwoTime != 0 && mKeyReleaseTwoTime != mKeyReleaseOneTime)
			mKeyReleaseOneTime = mKeyReleaseTwoTime;
		mKeyReleaseTwoTime = System.currentTimeMillis();
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Drawable right = getCompoundDrawables()[2];
			Drawable left = getCompoundDrawables()[0];
			int x = (int) event.getX();
			// The hit zone is the icon width inside the right padding: width 400, padding 10 and a
			// 30-pixel icon accept x from 360 upward. The touch is consumed either way, so no
			// cursor move or keyboard follows.
			if (right != null && x >= getWidth() - getPaddingRight() - right.getBounds().width()) {
				if (right == m_pRightImg) {
					if (m_bRightImgClick && m_pOnCompoundImageClickListener != null)
						m_pOnCompoundImageClickListener.OnClickRightImage();
				} else {
					// Any right drawable other than the fixed icon, including one set from layout
					// XML, is treated as the clear icon.
					setText("");
				}
				return true;
			}
			if (left != null && x <= getPaddingLeft() + left.getBounds().width()) {
				if (m_pOnCompoundImageClickListener != null)
					m_pOnCompoundImageClickListener.OnClickLeftImage();
				return true;
			}
			if (showTztKeyBoard()) {
				// Because super.onTouchEvent is skipped, the long-press timer and pressed state
				// started on ACTION_DOWN are reset here.
				cancelLongPress();
				setPressed(false);
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

	/** 页面有自带键盘时弹出它（并收起系统输入法）；没有时返回 false 走系统输入法 */
	private boolean showTztKeyBoard() {
		// Falls back to the system input method when there is no owning page, the system keyboard
		// was chosen, or the box cannot take input.
		if (m_pLayoutBase == null || bIsSystemKeyBoardType || !isEnabled() || !isFocusable())
			return false;
		Rc record = Rc.GetIns();
		if (record.IsKeyBoardEmpty(m_pLayoutBase.m_pView))
			return false;
		ViewGroupBase vg = record.getViewGroup(m_pLayoutBase.m_pView);
		// Focus is taken before the system input method is hidden, so the box keeps the cursor
		// while the page's keyboard types into m_pKeyBoardEditText.
		requestFocus();
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.hideSoftInputFromWindow(getWindowToken(), 0);
		vg.m_vKeyBoardView.showKeyboard(m_pKeyBoardEditText, m_pLayoutBase);
		return true;
	}
}
