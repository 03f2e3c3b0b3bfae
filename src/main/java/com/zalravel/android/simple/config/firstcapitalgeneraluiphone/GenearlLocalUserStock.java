/*
 * Customizes the local watch-list editor so rows are split by a one-pixel drawable divider and
 * deleting selected rows needs confirmation. multidelstock opens dialog 1028 when any row has
 * bShow set. DealDialogAction performs the removal when that dialog comes back with nType 23, and
 * clears the shared user-stock vector once the list is left empty.
 */
package com.zalravel.android.simple.config.firstcapitalgeneraluiphone;

import android.app.Activity;
import android.view.View;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.ListViewItem;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscSetLocalUserStock;

public class GenearlLocalUserStock extends GjscSetLocalUserStock {
    public GenearlLocalUserStock(Activity a, View v, int nStyleType,
                                 CRect rect) {
        super(a, v, nStyleType, rect);

        m_ListView.setDividerHeight(1);
        m_ListView.setDivider(getContext().getResources().getDrawable(
                Pub.getDrawabelID(getContext(), "tzt_listview_divider")));
    }

    @Override
    public void multidelstock() {
        // Nothing happens when the adapter or its list is missing.
        if (mDragAdapter == null || mDragAdapter.getList() == null)
            return;
        mList = mDragAdapter.getList();
        boolean bDeleted = false;
        int size = mList.size();
        for (int i = size - 1; i >= 0; i--) {
            ListViewItem dragItem = mList.get(i);

            if (dragItem.bShow) {
                bDeleted = true;
            }
        }

        if (bDeleted) {

            // One marked row is enough to ask for confirmation; with no marked rows, dialog 941
            // only prompts the user to select some.
            startDialog(1028, "", "确定删除所选自选股？",
                    0);
        } else {
            startDialog(941, "", "请选择要删除的自选股!",
                    2);
        }
    }

    @Override
    public void DealDialogAction(int nCurrentDialogID, int nType, String sURL) {
        if (nType == 23) {

            switch (nCurrentDialogID) {
                case 1028:

                    mList = mDragAdapter.getList();
                    int size = mList.size();
                    // Walks from the end so that, if handling a row removes it from mList, the
                    // rows not yet visited keep their indexes.
                    for (int i = size - 1; i >= 0; i--) {
                        ListViewItem dragItem = mList.get(i);
                        if (dragItem.bShow)
                            doDealListViewClick(dragItem);
                    }
                    // Only a fully emptied list clears Rc.m_vUserStock and sets the delete-all
                    // flag on record.
                    if (mList.size() == 0) {
                        Rc.m_vUserStock.removeAllElements();
                        record.m_bDelAllUserStock = true;
                    }
                    break;
                default:
                    super.DealDialogAction(nCurrentDialogID, nType, sURL);
                    break;
            }
        } else {
            // Any other nType resets m_nTongBuType to 0 and deletes nothing.
            m_nTongBuType = 0;
        }
    }
}
