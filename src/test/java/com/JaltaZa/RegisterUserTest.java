/*
 * Robolectric tests that drive the RegisterUser form through its views. Touching a picker field
 * opens a ListPopupWindow whose chosen entry's text is written into the field. Submit checks the
 * required fields in a fixed order and toasts the first failure. A successful post to a
 * RegistrationServer on the configured port resets the form and starts ThankYou. The reply is
 * delivered from a background thread, so tests that submit poll the main looper until a toast
 * appears.
 */
package com.JaltaZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListPopupWindow;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubs.RegistrationServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterUserTest {
    private RegisterUser form;

    @Before
    public void openForm() {
        // setup() takes a fresh activity through create, start and resume before every test, so
        // its views exist and no state carries over.
        form = Robolectric.buildActivity(RegisterUser.class).setup().get();
    }

    private EditText field(int id) {
        return form.findViewById(id);
    }

    /** Releases a touch on the field, then chooses the entry at position in the popup it opens. */
    private void pick(int id, int position) {
        // The assert requires the field to consume the touch-up event, so the form must handle
        // ACTION_UP on these fields.
        assertTrue(field(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 12, 5, 0)));
        // This returns the most recently created popup, so it must follow the touch that opened
        // it.
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        assertTrue(popup.isShowing());
        popup.performItemClick(position);
        assertFalse(popup.isShowing());
    }

    private void fillRequired() {
        field(R.id.edt_name).setText("Asha Rani");
        field(R.id.edt_phone).setText("9876543210");
        field(R.id.edt_address).setText("12 Sector 17");
        field(R.id.edt_Age).setText("34");
        field(R.id.edt_member_added_by).setText("Kiran");
        // Entry 2 yields "Female". Entry 0 is the "Gender" placeholder, which Submit rejects with
        // gender_empty.
        pick(R.id.edt_gender, 2);
    }

    /** Submits, then runs the main looper until the reply has been toasted. */
    private String submitAndWaitForToast() throws InterruptedException {
        form.findViewById(R.id.txt_Submit).performClick();
        // Polls for up to 100 rounds of 50 ms, about five seconds. Sleeping gives the network
        // thread time, and idling runs the callback it posted, which shows the toast.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void pickersStartAtEntryZeroAndWriteTheChosenText() {
        assertEquals("Chandigarh", field(R.id.edt_state).getText().toString());
        assertEquals("Gender", field(R.id.edt_gender).getText().toString());
        assertEquals("Blood Group", field(R.id.edt_blood_group).getText().toString());

        pick(R.id.edt_state, 6);
        pick(R.id.edt_gender, 1);
        pick(R.id.edt_blood_group, 3);

        assertEquals("Chhattisgarh ", field(R.id.edt_state).getText().toString());
        assertEquals("Male", field(R.id.edt_gender).getText().toString());
        assertEquals("A-positive", field(R.id.edt_blood_group).getText().toString());
    }

    @Test
    public void submitToastsTheFirstFailingCheckInOrder() {
        field(R.id.edt_name).setText("   ");
        // Each toast, then the field that is filled to get past it; a name of blanks is empty.
        int[][] steps = {
                {R.string.name_empty, R.id.edt_name}, {R.string.phone_empty, R.id.edt_phone},
                {R.string.address_empty, R.id.edt_address}, {R.string.age_empty, R.id.edt_Age},
                {R.string.gender_empty, R.id.edt_gender}, {R.string.member_added_by_empty, 0}};
        // Each click must toast the expected message, then only that field is filled so the next
        // click fails at the next check. This proves the order and shows that email, state and
        // blood group are not required. The final 0 fills nothing.
        for (int[] step : steps) {
            form.findViewById(R.id.txt_Submit).performClick();
            assertEquals(form.getString(step[0]), ShadowToast.getTextOfLatestToast());
            if (step[1] == R.id.edt_gender) {
                pick(R.id.edt_gender, 2);
            } else if (step[1] != 0) {
                field(step[1]).setText("x");
            }
        }
    }

    @Test
    public void registrationReachesTheServerResetsTheFormAndOpensThankYou() throws Exception {
        // The server's port comes from server_url so the app's post reaches it. The finally block
        // stops it even when an assert fails.
        HttpServer server = RegistrationServer.start(Uri.parse(form.getString(R.string.server_url)).getPort());
        try {
            fillRequired();
            pick(R.id.edt_state, 6);

            assertEquals(form.getString(R.string.record_success_msg), submitAndWaitForToast());
        } finally {
            server.stop(0);
        }
        // The map keeps arrival order, so toString checks the whole body. The state keeps its
        // trailing space, and the untouched blood group is sent as empty rather than as its
        // placeholder.
        Map<String, String> sent = RegistrationServer.registrations.get(RegistrationServer.registrations.size() - 1);
        assertEquals("{name=Asha Rani, state=Chhattisgarh , phone=9876543210, email=, age=34, gender=Female, "
                + "bloodgroup=, address=12 Sector 17, member_added_by=Kiran}", sent.toString());
        // After success the text fields are cleared and every picker returns to entry 0.
        assertEquals("", field(R.id.edt_name).getText().toString());
        assertEquals("Chandigarh", field(R.id.edt_state).getText().toString());
        assertEquals("Gender", field(R.id.edt_gender).getText().toString());
        assertEquals("Blood Group", field(R.id.edt_blood_group).getText().toString());
        assertEquals(ThankYou.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreachableServerToastsTheErrorAndKeepsTheForm() throws Exception {
        fillRequired();

        // No server is started in this test, so the connection fails and Adapter's catch produces
        // the "Error:" reply. The form keeps its values and opens nothing.
        assertTrue(submitAndWaitForToast().startsWith("Error:"));
        assertEquals("Asha Rani", field(R.id.edt_name).getText().toString());
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
