/*
 * Opens SimpleDia with a message in the intent_simple_dia_text extra. It checks that the text view
 * shows the message word for word, that the OK button beside it was laid out with a real height,
 * and that the click handler finishes the activity.
 */
package brivelin.app.lee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measuring
public class SimpleDiaTest {

    @Test
    public void showsTheGivenTextAndClosesOnTap() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleDia.class)
                .putExtra("intent_simple_dia_text", "Saved to Downloads. Open the file manager to play it.");
        SimpleDia dia = Robolectric.buildActivity(SimpleDia.class, intent).setup().visible().get();
        TextView text = dia.findViewById(R.id.simple_dia_text);
        assertEquals("Saved to Downloads. Open the file manager to play it.", text.getText().toString());
        // The OK button is taken as the second child of the text view's parent, so this depends on
        // the layout keeping it right after the text.
        android.view.View ok = ((android.view.ViewGroup) text.getParent()).getChildAt(1);
        // Native graphics measure real text, so a zero height here means the button collapsed; the
        // failure message carries the measured height.
        assertTrue("OK button " + ok.getHeight() + " px high", ok.getHeight() >= ok.getMinimumHeight() && ok.getHeight() > 0);
        // Calls the click handler directly, without a view, and a finishing activity is the only
        // sign of closing that is checked.
        dia.simple_dia_click(null);
        assertTrue(dia.isFinishing());
    }
}
