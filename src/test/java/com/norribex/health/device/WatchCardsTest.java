/*
 * Drives the card screens of a signed-in user and checks what each leaves behind. It covers the
 * kinds offered in the add popup, the result intent the edit screen returns on back or on delete,
 * and the selection the home-card editor writes to the database. Each test signs in under a phone
 * number of its own.
 */
package com.norribex.health.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.CardActivity;
import com.norribex.health.activity.CardEditActivity;
import com.norribex.health.activity.EditCardActivity;
import com.norribex.health.enmutype.CardEnum;
import com.norribex.health.obj.CardObj;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.CardEditDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WatchCardsTest {

    /**
     * Builds an explicit intent with no extras for the given screen, bound to the Robolectric
     * application.
     */
    private static Intent screen(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    @Test
    public void cardsScreenOffersEachKindOfCardToAdd() {
        AppDriver app = AppDriver.start().signIn("13900001396");
        app.open(screen(CardActivity.class)).click(R.id.btn_add_card);
        // The add button shows a popup rather than a new screen, and the shadow application keeps
        // the most recent popup.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        RadioGroup kinds = pop.getContentView().findViewById(R.id.card_radioGroup);
        // There is one radio button per CardEnum constant, so a kind without its button, or a
        // button without its kind, fails here.
        assertEquals(CardEnum.values().length, kinds.getChildCount());
        // Confirming dismisses the popup whatever kind is checked.
        pop.getContentView().findViewById(R.id.btn_ok).performClick();
        assertFalse(pop.isShowing());
    }

    @Test
    public void editedCardComesBackRenamedAndDeleteAsksForItsRemoval() {
        AppDriver app = AppDriver.start().signIn("13900001397");
        CardObj card = new CardObj();
        card.setCardName("Office");
        // The same intent opens the screen twice below, and index 2 must come back unchanged in
        // both the edit result and the delete result.
        Intent edit = screen(CardEditActivity.class).putExtra("CardObj", card).putExtra("index", 2);
        app.open(edit).type(R.id.edit_cardName, "Home door");
        ((CheckBox) app.view(R.id.check_default)).setChecked(true);
        Activity page = app.current(CardEditActivity.class);
        // Back, not a save button, is what returns the edited card as the activity result.
        page.onBackPressed();
        Intent result = shadowOf(page).getResultIntent();
        CardObj back = (CardObj) result.getSerializableExtra("CardObj");
        assertEquals("Home door", back.getCardName());
        assertTrue(back.isDefault());
        assertEquals(2, result.getIntExtra("index", -1));

        // A fresh screen from the same intent, with the card still named Office, takes the delete
        // path.
        Activity again = app.open(edit).current(CardEditActivity.class);
        app.click(R.id.btn_delete_card);
        // Delete finishes the screen at once, and its result sets isDelete and carries the same
        // index back.
        assertTrue(again.isFinishing());
        Intent removal = shadowOf(again).getResultIntent();
        assertTrue(removal.getBooleanExtra("isDelete", false));
        assertEquals(2, removal.getIntExtra("index", -1));
    }

    @Test
    public void homeCardTurnedOffIsStored() {
        AppDriver app = AppDriver.start().signIn("13900001398");
        app.open(screen(EditCardActivity.class));
        RecyclerView cards = app.view(R.id.select_recyclerView);
        // Rows exist only after measure and layout, so the list is laid out at a phone-sized 1080
        // by 2280 before position 1 is looked up.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2280, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 2280);
        assertEquals(2, cards.getAdapter().getItemCount());
        // Taps the select icon of the second of the two rows.
        cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_card_select).performClick();
        // Leaving the screen with back is what stores the selection.
        app.current(EditCardActivity.class).onBackPressed();
        List<CardEditDb> stored = DaoHelp.getInstance().getCardEdits(HealthNetConfig.getInstance().getUserID());
        // A card counts as selected exactly when its type is 1, so only the card of type 1 may be
        // selected.
        for (CardEditDb c : stored) {
            assertEquals(c.getCardType() == 1, c.getIsSelected());
        }
        assertEquals(2, stored.size());
    }
}
