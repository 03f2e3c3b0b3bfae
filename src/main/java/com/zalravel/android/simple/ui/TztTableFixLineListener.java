/*
 * Callback handed one fixed line's row values, colors, column map, position and block data.
 */
package com.zalravel.android.simple.ui;

import com.zalravel.android.simple.base.HqIndex;

public interface TztTableFixLineListener {

	boolean OnFixLineData(String[] pData, int[] pDataColor, HqIndex index, int nIndex, String sBlockData);
}
