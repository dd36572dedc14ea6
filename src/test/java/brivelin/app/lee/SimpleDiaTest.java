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

@RunWith(RobolectricTestRunner.class)
public class SimpleDiaTest {

    @Test
    public void showsTheGivenTextAndClosesOnTap() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleDia.class)
                .putExtra("intent_simple_dia_text", "Saved to Downloads");
        SimpleDia dia = Robolectric.buildActivity(SimpleDia.class, intent).setup().get();
        assertEquals("Saved to Downloads", ((TextView) dia.findViewById(R.id.simple_dia_text)).getText().toString());
        dia.simple_dia_click(null);
        assertTrue(dia.isFinishing());
    }
}
