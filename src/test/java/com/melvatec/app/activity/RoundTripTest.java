/*
 * Robolectric tests that drive the round-trip screens against the stub server. They cover the
 * search form in Tab2Fragment, the paired results and booking in SearchRoundTripActivity, the
 * two-tab RoundTrip activity and the fixed SearchRound list. Each test checks its outcome through
 * the intent that was started, SharedPreferences files, toasts, dialogs, and the mails and
 * bookings StubServer records. The helpers at the bottom build the launch intents with fixed
 * January 2027 dates, and searchLomeParis seeds the airport preferences the form would have saved.
 * The rate test takes the INR rate out of the stub and puts it back in a finally block, so later
 * tests see the full rate table.
 */
package com.melvatec.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvatec.app.R;
import com.melvatec.app.activity.Model.Model;
import com.melvatec.app.activity.pojo.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.IdentityHashMap;
import java.util.Map;

import retrofit2.Response;
import stubs.StubServer;

import static com.melvatec.app.activity.OneWayTest.text;

/** The round-trip form and results, the round trip in two tabs, the fixed round-trip list and the round-trip booking. */
@RunWith(RobolectricTestRunner.class)
public class RoundTripTest {

    /**
     * Runs before every test, so each screen below talks to a running stub.
     */
    @Before
    public void startStub() throws Exception {
        Screens.startStub();
    }

    /**
     * The first search gives a return date earlier than the departure, so it must show the
     * return_before_departure message and start nothing. The same dates swapped must then start
     * the results screen. Going by the doa/dod assertions, the view with id returndatepick carries
     * the outbound date and roundtrip carries the return date.
     */
    @Test
    public void roundTripFormSendsBothDatesTheRightWayRound() throws Exception {
        NavActivity nav = Robolectric.buildActivity(NavActivity.class).setup().get();
        View form = Screens.fragment(nav, Tab2Fragment.class).getView();
        // Index 0 in each field's list yields LFW for the origin and CDG for the destination, as
        // the extras below confirm.
        OneWayTest.chooseAirport(nav, form, R.id.txtrfrom, 0);
        OneWayTest.chooseAirport(nav, form, R.id.txtrdestination, 0);
        Calendar departure = Calendar.getInstance();
        departure.add(Calendar.DAY_OF_MONTH, 20);
        Calendar back = Calendar.getInstance();
        back.add(Calendar.DAY_OF_MONTH, 27);
        OneWayTest.pickDate(form, R.id.returndatepick, back);
        OneWayTest.pickDate(form, R.id.roundtrip, departure);
        form.findViewById(R.id.search).performClick();
        Screens.idle();
        assertTrue(Screens.shows(nav, nav.getString(R.string.return_before_departure)));
        assertNull(shadowOf(nav).getNextStartedActivity());

        OneWayTest.pickDate(form, R.id.returndatepick, departure);
        OneWayTest.pickDate(form, R.id.roundtrip, back);
        // One press of each minus button, then OK, must leave one adult, no children and no
        // infants (checked by the adul, child and inf extras).
        form.findViewById(R.id.passengers).performClick();
        android.support.v7.app.AlertDialog passengers = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        passengers.findViewById(R.id.imgminus).performClick();
        passengers.findViewById(R.id.imgminusch).performClick();
        passengers.findViewById(R.id.imgminusinf).performClick();
        Screens.press(passengers, DialogInterface.BUTTON_POSITIVE);
        // This second dialog adds an adult and is then cancelled; adul still being 1 shows that
        // the negative button discards the change.
        form.findViewById(R.id.passengers).performClick();
        android.support.v7.app.AlertDialog cancelled = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        cancelled.findViewById(R.id.imgadd).performClick();
        Screens.press(cancelled, DialogInterface.BUTTON_NEGATIVE);
        ((RadioButton) form.findViewById(R.id.bussinessr)).setChecked(true);
        form.findViewById(R.id.search).performClick();

        Intent search = shadowOf(nav).getNextStartedActivity();
        assertEquals(SearchRoundTripActivity.class.getName(), search.getComponent().getClassName());
        // Dates travel as yyyyMMdd strings, so a departure twenty days from today is compared in
        // the same form.
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        assertEquals("LFW", search.getStringExtra("source"));
        assertEquals("CDG", search.getStringExtra("dest"));
        assertEquals(day.format(departure.getTime()), search.getStringExtra("doa"));
        assertEquals(day.format(back.getTime()), search.getStringExtra("dod"));
        assertEquals("B", search.getStringExtra("sc"));
        assertEquals(1, search.getIntExtra("adul", -1));
        assertEquals(0, search.getIntExtra("child", -1));
        assertEquals(0, search.getIntExtra("inf", -1));
        // The search also stores the chosen codes in the sourcedest file under sourcereturn and
        // destreturn.
        assertEquals("LFW", Screens.prefs("sourcedest").getString("sourcereturn", null));
        assertEquals("CDG", Screens.prefs("sourcedest").getString("destreturn", null));
    }

    /**
     * Every one of the 3 result rows pairs an onward flight with a way back; row 0 is Ethiopian
     * both ways, via ADD out and arriving the next morning back.
     */
    @Test
    public void resultsPairEachFlightWithTheFirstWayBackAndBook() throws Exception {
        SearchRoundTripActivity results = searchLomeParis();
        ListView list = results.findViewById(R.id.listOnward);
        assertEquals(3, list.getAdapter().getCount());
        View row = Screens.row(list, 0);
        assertEquals("Ethiopian Airlines", text(row, R.id.airlinenameonward));
        assertEquals("10:15", text(row, R.id.departuretimeonward));
        assertEquals("23:50", text(row, R.id.arrivaltimeonward));
        assertEquals("13h 35m", text(row, R.id.totaltimeonward));
        assertEquals("Via ADD", text(row, R.id.totalstopsonward));
        assertEquals("LFW", text(row, R.id.sourceiataonward));
        assertEquals("CDG", text(row, R.id.sourceiatareturn));
        assertEquals("Ethiopian Airlines", text(row, R.id.airlinenamereturn));
        assertEquals("19:30", text(row, R.id.departuretimereturn));
        assertEquals("10:45", text(row, R.id.arrivaltimereturn));
        assertEquals("15h 15m", text(row, R.id.totaltimereturn));
        // The shown price is the onward fare 36500 plus the return fare 35900 (72400), times the
        // live rate, plus 5000, cut to a whole number at the end.
        assertEquals(String.valueOf((int) ((36500 + 35900) * OneWayTest.rate(results) + 5000)), text(row, R.id.totalpriceonward));
        assertEquals("Non-Stop", text(Screens.row(list, 1), R.id.totalstopsonward));

        // Booking from a row writes the trip type and the row's shown price to MyPrefs. It writes
        // both legs to MyPrefsReturn, with dates in the stub's yyyy-mm-ddthhmm form.
        row.findViewById(R.id.bookroundtrip).performClick();
        AccountTest.assertStarted(results, BookingDetails.class);
        assertEquals("return_trip", Screens.prefs("MyPrefs").getString("booking_type", null));
        assertEquals(text(row, R.id.totalpriceonward), Screens.prefs("MyPrefs").getString("price", null));
        SharedPreferences legs = Screens.prefs("MyPrefsReturn");
        assertEquals("10:15", legs.getString("getDeptime", null));
        assertEquals("2027-01-15t1015", legs.getString("departure_date", null));
        assertEquals("19:30", legs.getString("getDeptime_return", null));
        assertEquals("2027-01-22t1930", legs.getString("departure_date_return", null));
        // The return leaves on the 22nd at 19:30 and lands on the 23rd at 10:45, which gives the
        // 15h 15m stored below.
        assertEquals("2027-01-23t1045", legs.getString("arrival_date_return", null));
        assertEquals("15h 15m", legs.getString("getTotal_hours_round_trip_return", null));
        assertEquals("Ethiopian Airlines", legs.getString("airline_return1", null));
        assertEquals("ADD", legs.getString("stop_return1", null));
    }

    /**
     * Options whose fare is 0 must not reach the list. The reply is fed straight into
     * setModelData, so no network call is involved.
     */
    @Test
    public void zeroFareOptionsAreDropped() throws Exception {
        SearchRoundTripActivity results = Robolectric.buildActivity(SearchRoundTripActivity.class, intent("LRL", "CDG")).setup().get();
        // A single Air France way back, spliced into each onward option so that every option has a
        // returnfl array.
        String back = "\"returnfl\":[{\"airline\":\"Air France\",\"carrierid\":\"AF\",\"deptime\":\"10:50\",\"arrtime\":\"17:05\","
                + "\"duration\":\"6h 15m\",\"stops\":\"\",\"depdate\":\"2027-01-22t1050\",\"arrdate\":\"2027-01-22t1705\",\"onwardflights\":[]}]";
        // The regex anchors on the closing "]}" of the option JSON and reopens it, so returnfl
        // becomes one more key of the same option object.
        String free = OneWayTest.option("ASKY Airlines", "KP", 0).replaceFirst("]}$", "]," + back + "}");
        String paid = OneWayTest.option("Air France", "AF", 900).replaceFirst("]}$", "]," + back + "}");
        results.setModelData(Response.success(new Gson().fromJson("{\"data\":{\"onwardflights\":[" + free + "," + paid + "]}}", Result.class)));
        ListView list = results.findViewById(R.id.listOnward);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Air France", text(Screens.row(list, 0), R.id.airlinenameonward));

        // A reply whose only option is free leaves the count at 1, so it does not empty the row
        // shown before.
        results.setModelData(Response.success(new Gson().fromJson("{\"data\":{\"onwardflights\":[" + free + "]}}", Result.class)));
        assertEquals(1, list.getAdapter().getCount());
    }

    /**
     * The saved email and city names seed MyPrefs because the mail text is built from them rather
     * than from the IATA codes.
     */
    @Test
    public void bookingMailsBothLegs() throws Exception {
        Screens.prefs("MyPrefs").edit().putString("save_email", "afi@mail.example").putString("source", "LOME, Togo")
                .putString("destination", "PARIS, France").commit();
        SearchRoundTripActivity results = searchLomeParis();
        Screens.row(results.findViewById(R.id.listOnward), 0).findViewById(R.id.bookroundtrip).performClick();
        BookingDetails booking = Robolectric.buildActivity(BookingDetails.class, shadowOf(results).getNextStartedActivity()).setup().get();
        // The stub's records are cleared only after the booking screen is built, so the checks see
        // just what the reservation button sends.
        StubServer.mails.clear();
        StubServer.bookings.clear();
        ((TextView) booking.findViewById(R.id.edtfullname)).setText("Afi Amegah");
        booking.findViewById(R.id.make_reservation).performClick();
        Screens.waitFor("the mail", () -> StubServer.mails.size() == 1);
        String mail = StubServer.mails.get(0).get("mail_body").get(0);
        assertTrue(mail, mail.contains("-----Onward Flight Reservation-----\nFrom : LOME, Togo\nTo : PARIS, France\nDeparture Date : 2027-01-15 \nDeparture time: 10:15"));
        // The return section swaps From and To and uses the return date and time.
        assertTrue(mail, mail.contains("-----Return Flight Reservation-----\nFrom : PARIS, France\nTo : LOME, Togo\nDeparture Date : 2027-01-22 \nDeparture time: 19:30"));
        assertTrue(mail, mail.contains("Total price: XAF " + Screens.prefs("MyPrefs").getString("price", null)));
        assertEquals("afi@mail.example", StubServer.mails.get(0).get("user_email").get(0));
        // A round-trip reservation sends the mail but, as asserted, records no booking on the
        // stub.
        assertEquals(0, StubServer.bookings.size());
        Screens.press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEUTRAL);
        AccountTest.assertStarted(booking, NavActivity.class);
    }

    /**
     * RoundTrip shows the outbound flights in Tab1RFragment and the ways back in Tab2RFragment.
     * Clicking a row in either tab saves that row to a leg-specific preferences file.
     */
    @Test
    public void twoTabRoundTripSavesEachChoice() throws Exception {
        RoundTrip roundTrip = Robolectric.buildActivity(RoundTrip.class, roundTripIntent()).setup().get();
        // roundTripIntent puts the return date in doa, and the activity copies it to MyPrefs.
        assertEquals("20270122", Screens.prefs("MyPrefs").getString("doa", null));
        ListView onward = Screens.fragment(roundTrip, Tab1RFragment.class).getView().findViewById(R.id.listOnwardr);
        ListView back = Screens.fragment(roundTrip, Tab2RFragment.class).getView().findViewById(R.id.listOnwardr);
        Screens.waitFor("both lists", () -> onward.getAdapter().getCount() == 3 && back.getAdapter().getCount() == 9);
        // An identity map counts objects, not equal values, so 9 entries prove the 9 return rows
        // are 9 distinct Model objects.
        Map<Object, Boolean> rows = new IdentityHashMap<>();
        for (int i = 0; i < 9; i++) rows.put(back.getAdapter().getItem(i), true);
        assertEquals(9, rows.size());

        View first = Screens.row(onward, 0);
        first.performClick();
        SharedPreferences onwardChoice = Screens.prefs("MyPrefsOnward");
        assertEquals(text(first, R.id.textViewAirliner), onwardChoice.getString("airline1", null));
        assertEquals(text(first, R.id.textViewPricer), onwardChoice.getString("price", null));
        assertEquals(text(first, R.id.textViewDepartureTimer), onwardChoice.getString("getDeptime", null));
        View last = Screens.row(back, 8);
        last.performClick();
        assertEquals(text(last, R.id.textViewPricer), Screens.prefs("MyPrefsReturn").getString("price", null));
        // The choices go only to MyPrefsOnward and MyPrefsReturn; airline1 staying unset in
        // MyPrefs shows nothing leaks into the shared file.
        assertNull(Screens.prefs("MyPrefs").getString("airline1", null));

        // The book button answers with the update dialog, and its neutral button leads back to
        // NavActivity.
        Screens.fragment(roundTrip, Tab1RFragment.class).getView().findViewById(R.id.rbook1).performClick();
        assertTrue(Screens.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), roundTrip.getString(R.string.alert_dialog_message_update)));
        Screens.press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEUTRAL);
        AccountTest.assertStarted(roundTrip, NavActivity.class);
    }

    /**
     * SearchRound loads a fixed answer of 4 rows; a click on a row toasts that row's airline.
     */
    @Test
    public void fixedRoundTripListsTheAnswerAndToastsTheAirline() throws Exception {
        SearchRound round = Robolectric.buildActivity(SearchRound.class).setup().get();
        ListView list = round.findViewById(R.id.listOnward);
        Screens.waitFor("the list", () -> list.getAdapter().getCount() == 4);
        Screens.row(list, 0).performClick();
        assertEquals("Air India", ShadowToast.getTextOfLatestToast());
        Screens.row(list, 3).performClick();
        assertEquals("IndiGo", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Without a live INR rate, each tab shows a rate-error toast (2 in all), and prices fall back
     * to the fixed rate 7.85.
     */
    @Test
    public void withoutTheLiveRateTheListsUseTheFixedOne() throws Exception {
        Double inr = StubServer.RATES.remove("INR"); // the currency service now refuses INR_XOF
        try {
            RoundTrip roundTrip = Robolectric.buildActivity(RoundTrip.class, roundTripIntent()).setup().get();
            ListView onward = Screens.fragment(roundTrip, Tab1RFragment.class).getView().findViewById(R.id.listOnwardr);
            ListView back = Screens.fragment(roundTrip, Tab2RFragment.class).getView().findViewById(R.id.listOnwardr);
            Screens.waitFor("both lists and both rate errors",
                    () -> onward.getAdapter().getCount() == 3 && back.getAdapter().getCount() == 9 && ShadowToast.shownToastCount() == 2);
            assertEquals("Currency Converter Error", ShadowToast.getTextOfLatestToast());
            // Onward row 0: 36500 times 7.85, cut to a whole number, plus the 5000 fee.
            assertEquals((int) (36500 * 7.85) + 5000, ((Model) onward.getAdapter().getItem(0)).getPrice());
            // Ethiopian both ways: 35900 with the first way back, 36500.
            assertEquals((int) ((35900 + 36500) * 7.85) + 5000, ((Model) back.getAdapter().getItem(0)).getPrice());

            SearchRound round = Robolectric.buildActivity(SearchRound.class).setup().get();
            ListView list = round.findViewById(R.id.listOnward);
            Screens.waitFor("the list", () -> list.getAdapter().getCount() == 4);
            // Air India out (3200) with IndiGo back (3000), neither in a commission group.
            assertEquals((int) ((3200 + 3000) * 7.85) + 30000, ((Model) list.getAdapter().getItem(0)).getPrice());
        } finally {
            // Restored even when an assertion fails, so other tests still get the INR rate.
            StubServer.RATES.put("INR", inr);
        }
    }

    /**
     * With the servers failing, each screen must end its wait with a "Try Again" toast. It must
     * also put away its loading dialog or progress bars.
     */
    @Test
    public void failingServersEndEachWaitWithTryAgain() throws Exception {
        Screens.withFailingServers(() -> {
            Robolectric.buildActivity(SearchRoundTripActivity.class, intent("LFW", "CDG")).setup();
            Screens.waitForRefusals(2);
            assertEquals("Try Again", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            // Toasts are reset between screens so that showedToast only reflects the next screen.
            ShadowToast.reset();
            RoundTrip roundTrip = Robolectric.buildActivity(RoundTrip.class, roundTripIntent()).setup().get();
            Screens.waitForRefusals(6);
            assertTrue(ShadowToast.showedToast("Try Again"));
            // Both tabs must hide their progress bars once their calls are refused.
            assertEquals(View.GONE, Screens.fragment(roundTrip, Tab1RFragment.class).getView().findViewById(R.id.progressBarr).getVisibility());
            assertEquals(View.GONE, Screens.fragment(roundTrip, Tab2RFragment.class).getView().findViewById(R.id.progressBarr).getVisibility());

            ShadowToast.reset();
            Robolectric.buildActivity(SearchRound.class).setup();
            Screens.waitForRefusals(8);
            assertTrue(ShadowToast.showedToast("Try Again"));
        });
    }

    /**
     * dod here is the outbound date 20270115 and doa the return date 20270122, which is the
     * opposite of intent() below.
     */
    static Intent roundTripIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), RoundTrip.class).putExtra("source", "LFW").putExtra("dest", "CDG")
                .putExtra("dod", "20270115").putExtra("doa", "20270122").putExtra("sc", "E").putExtra("adul", 1)
                .putExtra("child", 0).putExtra("inf", 0).putExtra("count", 0);
    }

    /**
     * For SearchRoundTripActivity, doa carries the outbound date and dod the return date, as the
     * form test's extras show.
     */
    static Intent intent(String from, String to) {
        return new Intent(RuntimeEnvironment.getApplication(), SearchRoundTripActivity.class).putExtra("source", from).putExtra("dest", to)
                .putExtra("doa", "20270115").putExtra("dod", "20270122").putExtra("sc", "E").putExtra("adul", 1)
                .putExtra("child", 0).putExtra("inf", 0).putExtra("count", 0);
    }

    /**
     * Saves the codes the form would have stored (see the sourcedest assertions in the form test),
     * then opens the LFW to CDG results through OneWayTest.open.
     */
    static SearchRoundTripActivity searchLomeParis() throws InterruptedException {
        Screens.prefs("sourcedest").edit().putString("sourcereturn", "LFW").putString("destreturn", "CDG").commit();
        return OneWayTest.open(SearchRoundTripActivity.class, intent("LFW", "CDG"));
    }
}
