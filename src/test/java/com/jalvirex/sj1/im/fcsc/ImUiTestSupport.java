package com.jalvirex.sj1.im.fcsc;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvirex.android.im_framework.IMService;
import com.jalvirex.android.im_framework.ImTestSupport;
import com.jalvirex.android.im_framework.bean.ConversationBean;
import com.jalvirex.sj1.im.fcsc.ui.adapter.ConversationListAdapter;
import com.jalvirex.sj1.push.support.third.TKIMSdkManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the IM screen tests: the IM servers (ImTestSupport), waiting for the app's own
 * start (tourist login and conversation sync in IMApplication), opening the message centre as the
 * home page title icon does, laying out lists and following the activity a tap starts.
 */
final class ImUiTestSupport {

    private ImUiTestSupport() {
    }

    /** Runs the main looper (its clock moving on, so delayed posts run too) until the condition holds. */
    static void waitUntil(String what, long timeoutMillis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The app logs in to IM and syncs its conversations on start. */
    static void awaitImStart() {
        waitUntil("IM login and conversation sync", 30000,
                () -> IMService.getInstance().isLogin() && TKIMSdkManager.isRoamFinished);
    }

    /** Opens the message centre the way GenearlRootLayout's title icon does. */
    static MainActivity openMessageCentre() {
        TKIMSdkManager.getInstance().setAppStatusBarColor("#2287d6");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2400);
    }

    @SuppressWarnings("unchecked")
    static List<ConversationBean> rows(RecyclerView list) {
        return ((ConversationListAdapter) list.getAdapter()).getList();
    }

    static int rowOf(RecyclerView list, String name) {
        List<ConversationBean> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (name.equals(rows.get(i).getName())) {
                return i;
            }
        }
        return -1;
    }

    /** The row view at the adapter position, after laying the list out. */
    static View rowView(RecyclerView list, int position) {
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** The activity the last tap started, created and shown. */
    static <T extends Activity> T startedActivity(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
