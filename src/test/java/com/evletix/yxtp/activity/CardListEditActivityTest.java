package com.evletix.yxtp.activity;

import static com.evletix.yxtp.TestLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evletix.yxtp.R;
import com.evletix.yxtp.TestLogin;
import com.evletix.yxtp.fragment.HomeFragment;
import com.evletix.yxtp.server.XwebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

/**
 * The home tab shows the user's cards from the workbench; "edit" opens the card editor, a card
 * added there is saved on the server in the user's order and shows on the home tab.
 */
@RunWith(RobolectricTestRunner.class)
public class CardListEditActivityTest {

    @Test
    public void cardAddedInEditorIsSavedAndShownOnHome() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        TestLogin.login("zhangsan");
        // the home tab as the main screen shows it (here on its own: the messages tab needs the IM kit)
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment is shown in a plain FragmentActivity. Its view exists only after the commit
        // runs on the looper, hence the wait below.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commit();
        waitFor(() -> main.findViewById(R.id.layout_home_cards) != null);
        ViewGroup cards = main.findViewById(R.id.layout_home_cards);
        // holder, news, common, to-do, main work, edit button
        waitFor(() -> cards.getChildCount() == 6);

        // The edit button is always the last child.
        TextView edit = (TextView) cards.getChildAt(cards.getChildCount() - 1);
        assertEquals(app.getString(R.string.work_title_edit), edit.getText().toString());
        edit.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        CardListEditActivity editor = Robolectric.buildActivity(CardListEditActivity.class, next).setup().get();
        RecyclerView unused = editor.findViewById(R.id.unused_card_list);
        // Waits for laid-out children as well as the adapter count, since the rows come after the
        // data.
        waitFor(() -> unused.getAdapter().getItemCount() == 2 && unused.getChildCount() == 2);

        // a user card's delete lies past the list's edge until its minus slides the row open
        RecyclerView mine = editor.findViewById(R.id.edit_cards_recyclerView);
        View row = mine.getChildAt(1);
        View delete = row.findViewById(R.id.card_item_delete);
        Rect shown = new Rect();
        // False while the delete button lies outside the visible area.
        assertFalse(delete.getGlobalVisibleRect(shown));
        row.findViewById(R.id.card_item_action).performClick();
        // One second of looper time lets the slide finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The whole delete button must show, not part of it.
        assertTrue(delete.getGlobalVisibleRect(shown) && shown.width() == delete.getWidth());
        // Only the tapped row opens; the next row's delete stays hidden.
        assertFalse(mine.getChildAt(2).findViewById(R.id.card_item_delete).getGlobalVisibleRect(shown));

        // add the schedule card (the first unused one), then "done"
        unused.getChildAt(0).findViewById(R.id.card_item_action).performClick();
        editor.findViewById(R.id.layout_right).performClick();
        waitFor(editor::isFinishing);
        // The new card is saved last, after the user's existing cards.
        assertEquals(Arrays.asList("commonCard", "todoCard", "mainWorkCard", "scheduleCard"),
                XwebServer.start().data().userCards("zhangsan"));
        shadowOf(Looper.getMainLooper()).idle();
        // One card more than the six counted before; it appears once the looper runs.
        assertEquals(7, cards.getChildCount());
    }
}
