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

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.config.firstcapitalgeneraluiphone.GenearlRootLayout;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the IM screen tests: waiting for the app's own IM start (tourist login and
 * conversation sync in IMApplication, against the servers ImTestSupport starts), opening the
 * message centre from the home page title icon (AppTestSupport launches the app), laying out lists
 * and following the activity a tap starts.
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

    /**
     * Launches the app to its home page and taps the message icon at the left of the home page's
     * title (GenearlRootLayout); the message centre it opens.
     */
    static MainActivity openMessageCentre() {
        com.zalravel.android.simple.app.MainActivity app = AppTestSupport.launchToHome(60000).get();
        View page = AppTestSupport.currentPage();
        assertTrue("home page shown", page instanceof GenearlRootLayout);
        ((GenearlRootLayout) page)._vTitleLeftView.performClick();
        return startedActivity(app, MainActivity.class);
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

    /** The next started intent for the class (others the app started meanwhile are passed over), or null. */
    static Intent nextStarted(Activity from, String className) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && className.equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** The activity the last tap started, created and shown. */
    static <T extends Activity> T startedActivity(Activity from, Class<T> type) {
        Intent intent = nextStarted(from, type.getName());
        assertNotNull(type.getSimpleName() + " not started", intent);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
