/*
 * Exercises the vaccine management screens end to end. Each test signs in by phone and MPIN, opens
 * the vaccine card and accepts the policy, then works through self and family registration, dose
 * declarations, status info, slot booking and the confirmation screen. The helpers build on each
 * other: openVaccination gets past the policy, openFamily reaches the family list of a user whose
 * members are in mixed states, and toSlotBooking goes on to slot booking with state, city and
 * campus chosen. Spinners that server answers fill are polled through listed before picking.
 * Assertions read both the screen and the vaccination data held by the in-process server.
 */
package com.wipro.bto.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/** Vaccine management: policy, self and family, history and QR, declaration, status info, slot booking, confirmation. */
public class VaccineTest extends AppTestBase {
    /**
     * Every test begins at login, since openVaccination signs in from there.
     */
    @Before
    public void startAtLogin() {
        open(LoginActivity.class);
    }

    /** Signs in by phone and MPIN, then opens the vaccine card and accepts the policy. */
    private void openVaccination(String phone, String mpin, boolean policySeenBefore) {
        phoneLogin(phone);
        enterMpin(mpin);
        steps("until MainActivity 20");
        // Setting vaccineDataFlag to 1 before the card is opened makes the policy lead to the
        // family list instead of the self form, as the first test shows.
        if (policySeenBefore) prefs.edit().putString("vaccineDataFlag", "1").commit();
        steps("click ll_VaccineDecalartion", "until VaccinePrivacyPolicy 10", "click bt_Accept");
    }

    /** Vikram: himself (dose 1 on record), his wife (booked: VB1), his father (no dose). */
    private void openFamily() {
        // Passing true marks the policy as seen, so accepting it opens the family list directly.
        openVaccination("9876500092", "9292", true);
        assertEquals("VaccineManagement_AddFamily", current());
    }

    private void toSlotBooking() {
        openFamily();
        // Row 0 is the signed-in user himself; booking a slot from his declaration leads to the
        // status info screen, where the yes answer for the first dose is given.
        steps("item rcv_familyMemberList 0 imgNacArrow", "until VaccineDeclaration 10", "click bt_BookSlot", "until VaccineDeclarationStatusInfo 10",
                "click btnHasTakenFirstDoesYes");
        pick("vaccGovtIdTypeSpinner", "Aadhar Card");
        // A twelve-digit Aadhar number passes the id check and moves on to slot booking.
        steps("type adharCardNumber 123412341234", "click vacDeStatusInfoNextBtn", "until VaccineManagement_SlotBooking 10");
        // pick waits for each list to contain its item, so these calls work even when a list is
        // filled by the server only after the previous choice.
        pick("state_spinner", "Karnataka");
        pick("city_spinner", "Bengaluru");
        pick("campus_spinner", "Electronic City");
    }

    /** Picks an item of a spinner that a server answer fills, once the answer is in. */
    private void pick(String spinner, String item) {
        // Waiting first matters, because picking before the server answer fills the spinner would
        // find no such item.
        listed(spinner, item);
        steps("pick " + spinner + " " + item);
    }

    private List<String> listed(String spinner, String item) {
        // Polls at most 100 times with a 0.2 wait per try, so at most 100 × 0.2 = 20, until some
        // item contains the text. Because this is a substring match, a longer label also counts.
        // If the item never appears, the current items are returned without failing.
        for (int i = 0; i < 100 && items((Spinner) driver.find(spinner)).stream().noneMatch(s -> s.contains(item)); i++) driver.step("wait 0.2");
        return items((Spinner) driver.find(spinner));
    }

    /**
     * Comparing constant states instead of Drawable objects lets two separate loads of the same
     * red_border resource match.
     */
    private Drawable.ConstantState redBorder() {
        return driver.current().getResources().getDrawable(R.drawable.red_border).getConstantState();
    }

    /**
     * Reads every adapter item in its string form, including the placeholder at position 0 such as
     * Relation or Date.
     */
    private static List<String> items(Spinner s) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < s.getCount(); i++) l.add(String.valueOf(s.getItemAtPosition(i)));
        return l;
    }

    /**
     * Returns the first object in the named server list (members or bookings) whose field equals
     * the value, or null if none does. The returned object is the one the server holds, so later
     * server changes show through it.
     */
    private JsonObject stored(String list, String key, String value) {
        for (JsonElement e : server.data.getAsJsonObject("vaccination").getAsJsonArray(list))
            if (value.equals(BackendServer.str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }

    /**
     * Sizes a server list, so a test can prove that an add created one member and an edit created
     * none.
     */
    private int count(String list) {
        return server.data.getAsJsonObject("vaccination").getAsJsonArray(list).size();
    }

    // ---- one test a job ----

    @Test
    public void thePolicyLeadsToTheSelfFormTheFirstTimeAndToTheFamilyListAfter() {
        // Passing false leaves the policy flag unset, so this first visit goes to the self form.
        openVaccination("9876500091", "9191", false);
        assertEquals("VaccineManagement_Self", current());

        // The card is reopened through its icon; the policy shows again in its WebView, and
        // accepting it now leads to the family list.
        steps("back", "until MainActivity 10", "click imgVaccineDeclaration", "until VaccinePrivacyPolicy 10");
        assertEquals(View.VISIBLE, driver.find("privacyWebView").getVisibility());
        assertTrue(shadowOf((WebView) driver.find("privacyWebView")).getLastLoadDataWithBaseURL().data.contains("Vaccination privacy policy"));
        steps("click bt_Accept");
        assertEquals("VaccineManagement_AddFamily", current());
    }

    @Test
    public void registeringSelfChecksTheFieldsAndOpensTheFamilyList() {
        openVaccination("9876500091", "9191", false);
        steps("pick sp_gender Female", "click bt_Save");
        assertEquals("Please provide all the details", ShadowToast.getTextOfLatestToast());
        // The date picker's positive button keeps the default date, and a five-digit contact then
        // fails the contact check.
        steps("click tv_DOB", "button positive", "type ed_contact 98765", "click bt_Save");
        assertEquals("Please enter a valid contact number", ShadowToast.getTextOfLatestToast());
        // Nothing is stored for the user while the form is still invalid.
        assertNull(stored("members", "user", "591"));

        // With a full contact number the save reaches the server, which stores the member with
        // relation Self under the user's own name.
        steps("type ed_contact 9876500091", "click bt_Save");
        assertEquals("VaccineManagement_AddFamily", current());
        JsonObject self = stored("members", "user", "591");
        assertEquals("Lakshmi Iyer", BackendServer.str(self, "name"));
        assertEquals("Self", BackendServer.str(self, "relation"));
        assertEquals("Lakshmi Iyer", text("tv_name"));
    }

    @Test
    public void addingAFamilyMemberOffersTheRelationsOfTheChosenGender() {
        openFamily();
        steps("click bt_Save", "until VaccineManagement_FamilyMemberDetails 10", "type tv_Name Kamala Joshi", "pick sp_gender Male");
        // The relation list depends on the gender: after the Relation placeholder, male gives
        // Father, Husband, Son and Guardian, and female gives the female relations. listed waits
        // for the refilled list before it is compared.
        assertEquals(List.of("Relation", "Father", "Husband", "Son", "Guardian"), listed("sp_relation", "Father"));
        steps("pick sp_gender Female");
        assertEquals(List.of("Relation", "Mother", "Wife", "Daughter", "Guardian"), listed("sp_relation", "Mother"));

        steps("pick sp_relation Mother", "click tv_DOB", "button positive", "type ed_contact 9876500095", "click bt_Save");
        assertEquals("VaccineManagement_AddFamily", current());
        // Three members existed before this save, so a count of four proves exactly one was added.
        assertEquals(4, count("members"));
        assertEquals("Mother", BackendServer.str(stored("members", "name", "Kamala Joshi"), "relation"));
    }

    @Test
    public void editingAMemberChangesThatMember() {
        openFamily();
        // Row 2 is the father; tv_edit opens his details with the stored name and relation already
        // filled in.
        steps("item rcv_familyMemberList 2 tv_edit", "until VaccineManagement_FamilyMemberDetails 10");
        assertEquals("Suresh Joshi", text("tv_Name"));
        assertEquals("Father", ((Spinner) driver.find("sp_relation")).getSelectedItem());
        steps("type ed_contact 9876500099", "click bt_Save");

        assertEquals("VaccineManagement_AddFamily", current());
        // The count stays at 3, so saving an edit updated member R592-3 instead of adding a new
        // one.
        assertEquals(3, count("members"));
        assertEquals("9876500099", BackendServer.str(stored("members", "rid", "R592-3"), "phone"));
    }

    @Test
    public void historyShowsTheBookingWithItsQrAndCancelFreesIt() {
        openFamily();
        // Opens the first history row, which is booking VB1; its details screen shows the name,
        // the status and a generated QR bitmap.
        steps("click bt_History", "item rcv_historyList 0 imgNacArrow", "until VaccineManagement_RegistartionDetails 10");
        VaccineManagement_RegistartionDetails details = (VaccineManagement_RegistartionDetails) driver.current();
        assertEquals("Full name -Meera Joshi", text("tv_fullname"));
        assertEquals("Status - Booked", text("tv_status"));
        assertNotNull(details.qrBitmap);

        steps("click bt_CancelBooking");
        assertEquals("Booking cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals("VaccineManagement_AddFamily", current());
        // Cancelling sets the stored booking's status to 0 and returns to the family list.
        assertEquals("0", BackendServer.str(stored("bookings", "id", "VB1"), "status"));
    }

    @Test
    public void aMemberWithNoBookingDeclaresTheFirstDoseWhichIsThenLocked() {
        openFamily();
        // Row 2 has no dose on record, so submitting the declaration with no vaccine and no date
        // is refused.
        steps("item rcv_familyMemberList 2 imgNacArrow", "until VaccineDeclaration 10", "click bt_Submit");
        assertEquals("Please provide all the details", ShadowToast.getTextOfLatestToast());
        pick("sp_vaccinationType", "Covaxin");
        steps("click tv_firstDoseDate", "button positive", "click bt_Submit");
        assertEquals("VaccineManagement_SuccessfulBooking", current());
        assertEquals(1, stored("members", "rid", "R592-3").getAsJsonArray("doses").size());

        // Reopening the same member's declaration shows the date disabled and the vaccine fixed,
        // so a recorded first dose can no longer be changed.
        steps("click bt_BookForOther", "until VaccineManagement_AddFamily 10", "item rcv_familyMemberList 2 imgNacArrow", "until VaccineDeclaration 10");
        assertFalse(driver.find("tv_firstDoseDate").isEnabled());
        assertEquals("Covaxin", text("tv_selectedVaccine"));
    }

    @Test
    public void statusInfoChecksTheDeclarationBeforeSlotBooking() {
        openFamily();
        steps("item rcv_familyMemberList 2 imgNacArrow", "until VaccineDeclaration 10", "click bt_BookSlot",
                "until VaccineDeclarationStatusInfo 10", "click btnHasTakenFirstDoesYes");
        pick("vaccinationTypeInfo", "Covishield");
        // Picking Covishield shows its second-dose interval message.
        assertEquals("It is recommended that you take 2nd dose after 84 days", text("tv_secondDoseMSG"));
        steps("click vaccContinueBtn");
        // Continue stores the first dose on the server and shows the government details section,
        // which the assertions that follow read back.
        assertEquals(View.VISIBLE, driver.find("govtDetailsLay").getVisibility());
        assertEquals("1", BackendServer.str(stored("members", "rid", "R592-3").getAsJsonArray("doses").get(0).getAsJsonObject(), "vaccine"));

        // Next checks, in order, the id type, the number for that type and, while the allergies
        // toggle is on, at least one allergy; each missing piece stops the flow with its own
        // toast.
        steps("click vacDeStatusInfoNextBtn");
        assertEquals("Please provide Govt Id Type details!", ShadowToast.getTextOfLatestToast());
        pick("vaccGovtIdTypeSpinner", "PAN Card");
        steps("click vacDeStatusInfoNextBtn");
        assertEquals("Please provide  PAN Card Number details!", ShadowToast.getTextOfLatestToast());
        steps("type panCardNumber ABCDE1234F", "click sufferingFromAnyAllergiesTogBtn", "click vacDeStatusInfoNextBtn");
        assertEquals("Please provide allergies details!", ShadowToast.getTextOfLatestToast());
        steps("click vaccServeyAllergiesSpinner", "item vaccAllergiesRecyV 1 checkbox", "click vaccAllergiesSaveBtn", "click vacDeStatusInfoNextBtn");

        assertEquals("VaccineManagement_SlotBooking", current());
        // The booking input kept on the application instance holds values in the form the app
        // sends, and server.dec reads them back; the null guard turns a missing dose id into a
        // plain assertion failure instead of an exception.
        assertEquals("2", MyApplication.instance.bookVaccInput.getDoseId() == null ? null : server.dec(MyApplication.instance.bookVaccInput.getDoseId()));
        assertEquals("Eggs", server.dec(MyApplication.instance.bookVaccInput.getAllergies().get(0)));
    }

    @Test
    public void slotBookingTakesTheSlotAndCancelOnTheConfirmationFreesIt() {
        toSlotBooking();
        // The stored booking carries the slot id and the id number typed in toSlotBooking, and the
        // confirmation text repeats the date, time and campus.
        pick("date_spinner", "2026-12-22");
        pick("timeSlot_spinner", "09:00");
        steps("click bt_BookyourSlot");
        assertEquals("VaccineManagement_SuccessfulBooking", current());
        JsonObject booking = stored("bookings", "rid", "R592-1");
        assertEquals("103", BackendServer.str(booking, "slot"));
        assertEquals("123412341234", BackendServer.str(booking, "id_number"));
        assertTrue(text("tv_QrMsg").contains("2026-12-22, 09:00 - 10:00 at Electronic City"));

        steps("click bt_CancelBooking");
        assertEquals("VaccineManagement_AddFamily", current());
        // booking is the object the server holds, so reading its status after the cancel shows the
        // server's change to 0.
        assertEquals("0", BackendServer.str(booking, "status"));
    }

    @Test
    public void theConfirmationLeadsToTheFamilyListOrTheDashboard() {
        openFamily();
        // Row 1 already has booking VB1, so its arrow goes straight to the confirmation screen,
        // and both exits are tried from there.
        steps("item rcv_familyMemberList 1 imgNacArrow", "until VaccineManagement_SuccessfulBooking 10");
        assertTrue(text("tv_QrMsg").contains("booking VB1"));
        steps("click bt_BookForOther");
        assertEquals("VaccineManagement_AddFamily", current());
        steps("item rcv_familyMemberList 1 imgNacArrow", "until VaccineManagement_SuccessfulBooking 10", "click bt_Dashboard");
        assertEquals("MainActivity", current());
    }

    // ---- rules the jobs rest on ----

    @Test
    public void aCowinNumberMustHaveFourteenDigits() {
        openFamily();
        steps("item rcv_familyMemberList 0 imgNacArrow", "until VaccineDeclaration 10", "click bt_BookSlot", "until VaccineDeclarationStatusInfo 10",
                "click btnHasTakenFirstDoesYes");
        pick("vaccGovtIdTypeSpinner", "Passport");
        // A one-digit registration number breaks the 14-digit rule, so the user stays on status
        // info.
        steps("type passoprtNumber K1234567", "type vaccCowinRegisterNumber 1", "click vacDeStatusInfoNextBtn");
        assertEquals("COWIN Registration number should be of 14 digit", ShadowToast.getTextOfLatestToast());
        assertEquals("VaccineDeclarationStatusInfo", current());
    }

    @Test
    public void bookingWithAMissingChoiceSaysSoInsteadOfCrashing() {
        toSlotBooking();
        pick("date_spinner", "2026-12-22");
        pick("timeSlot_spinner", "09:00");
        // Switching campus after a date and time were chosen refills the date list, and for this
        // campus only the placeholder and a No Dates available entry remain.
        steps("pick campus_spinner Sarjapur");
        pick("date_spinner", "No Dates available");
        assertEquals(List.of("Date", "No Dates available"), items((Spinner) driver.find("date_spinner")));
        // Booking with that entry is refused with a toast and the date spinner gets the red
        // border, instead of going on without a slot.
        steps("click bt_BookyourSlot");
        assertEquals("Please provide all the details", ShadowToast.getTextOfLatestToast());
        assertEquals(redBorder(), driver.find("date_spinner").getBackground().getConstantState());

        steps("pick campus_spinner Electronic City");
        pick("date_spinner", "2026-12-21");
        pick("timeSlot_spinner", "10:00");
        // Resetting the state to its placeholder after a full choice must also block the booking
        // and mark the state spinner, and no booking for R592-1 is stored.
        steps("pick state_spinner State", "click bt_BookyourSlot");
        assertEquals("Please provide all the details", ShadowToast.getTextOfLatestToast());
        assertEquals(redBorder(), driver.find("state_spinner").getBackground().getConstantState());
        assertNull(stored("bookings", "rid", "R592-1"));
    }
}
