/*
 * Robolectric tests that drive the home tabs, both airport pickers, the one-way search form, the
 * results list and the booking screen through their views, starting the stub server before each
 * test. Helpers chain the screens as a user would: chooseAirport taps a form field and feeds the
 * picker's result back, search and open build a results screen and wait for its rows, and the
 * booking test then opens BookingDetails from the intent that the results screen started. Prices
 * are checked against the rate the screen actually used, which open records as the list's tag.
 */
package com.melvatec.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvatec.app.R;
import com.melvatec.app.activity.Model.Model;
import com.melvatec.app.activity.pojo.Commission;
import com.melvatec.app.activity.pojo.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import retrofit2.Response;
import stubs.StubServer;

/** Home, airport pickers, the one-way form, results and the one-way booking. */
@RunWith(RobolectricTestRunner.class)
public class OneWayTest {

    @Before
    public void startStub() throws Exception {
        Screens.startStub();
    }

    @Test
    public void homeShowsBothTabsAndOpensAbout() {
        NavActivity nav = Robolectric.buildActivity(NavActivity.class).setup().get();
        TabLayout tabs = nav.findViewById(R.id.tabrLayout);
        assertEquals("One way", tabs.getTabAt(0).getText());
        assertEquals("Round trip", tabs.getTabAt(1).getText());
        // Both tab fragments must be attached, not just their tabs listed.
        assertNotNull(Screens.fragment(nav, Tab1Fragment.class));
        assertNotNull(Screens.fragment(nav, Tab2Fragment.class));
        // RoboMenu is passed straight to onCreateOptionsMenu so the test can find the item by id
        // and select it without inflating an action bar.
        RoboMenu menu = new RoboMenu(nav);
        nav.onCreateOptionsMenu(menu);
        assertEquals("About us", menu.findItem(R.id.about_us).getTitle());
        nav.onOptionsItemSelected(menu.findItem(R.id.about_us));
        AccountTest.assertStarted(nav, AboutUsActivity.class);
    }

    @Test
    public void originPickerReturnsTheAirportAndSavesTheSource() throws Exception {
        // The origin picker lists four airports; position 2 is Accra, which is saved as "ACCRA,
        // Ghana" under "source".
        Intent result = pick(new Intent(RuntimeEnvironment.getApplication(), SearchFromActivity.class), 4, 2);
        assertEquals("ACCRA", result.getStringExtra("city"));
        assertEquals("ACC", result.getStringExtra("iata"));
        assertEquals("ACCRA, Ghana", Screens.prefs("MyPrefs").getString("source", null));
    }

    @Test
    public void destinationPickerReturnsTheAirportAndSavesTheDestination() throws Exception {
        // Position 0 in the destination list is PARIS/CDG, and the picker saves "PARIS, France"
        // under "destination".
        Intent result = pick(new Intent(RuntimeEnvironment.getApplication(), ContactMainActivity.class), 4, 0);
        assertEquals("PARIS", result.getStringExtra("city"));
        assertEquals("CDG", result.getStringExtra("iata"));
        assertEquals("PARIS, France", Screens.prefs("MyPrefs").getString("destination", null));
    }

    @Test
    public void oneWayFormSendsTheSearch() throws Exception {
        NavActivity nav = Robolectric.buildActivity(NavActivity.class).setup().get();
        View form = Screens.fragment(nav, Tab1Fragment.class).getView();
        // Position 0 in the origin list gives LOME, which the search sends as LFW; position 0 in
        // the destination list gives CDG.
        chooseAirport(nav, form, R.id.txtfrom, 0);
        chooseAirport(nav, form, R.id.txtdestination, 0);
        assertEquals("LOME", ((CustomView) form.findViewById(R.id.txtfrom)).getTitleText());

        form.findViewById(R.id.onepassengers).performClick();
        AlertDialog passengers = (AlertDialog) ShadowDialog.getLatestDialog();
        // Counts go up: adults 1 to 2, children 0 to 1, and infants 0 to 1 and back to 0, so the
        // stepper is checked in both directions.
        passengers.findViewById(R.id.imgadd).performClick();
        passengers.findViewById(R.id.imgaddch).performClick();
        passengers.findViewById(R.id.imgaddinf).performClick();
        passengers.findViewById(R.id.imgminusinf).performClick();
        Screens.press(passengers, DialogInterface.BUTTON_POSITIVE);
        assertEquals("2 Adults,", ((TextView) form.findViewById(R.id.adults)).getText().toString());
        assertEquals("1 Children,", ((TextView) form.findViewById(R.id.children)).getText().toString());
        // A second dialog adds an adult and is cancelled; the search extras still show 2 adults,
        // which proves that cancelling discards the change.
        form.findViewById(R.id.onepassengers).performClick();
        AlertDialog cancelled = (AlertDialog) ShadowDialog.getLatestDialog();
        cancelled.findViewById(R.id.imgadd).performClick();
        Screens.press(cancelled, DialogInterface.BUTTON_NEGATIVE);

        // A date 30 days ahead is always in the future, and the search must send it as yyyyMMdd.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 30);
        pickDate(form, R.id.departpickdate, day);
        ((RadioButton) form.findViewById(R.id.bussiness)).setChecked(true);
        form.findViewById(R.id.search).performClick();

        Intent search = shadowOf(nav).getNextStartedActivity();
        assertEquals(SearchToActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("LFW", search.getStringExtra("source"));
        assertEquals("CDG", search.getStringExtra("dest"));
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(day.getTime()), search.getStringExtra("dod"));
        // The business radio button maps to seating class "B".
        assertEquals("B", search.getStringExtra("sc"));
        assertEquals(2, search.getIntExtra("adul", -1));
        assertEquals(1, search.getIntExtra("child", -1));
        assertEquals(0, search.getIntExtra("inf", -1));
        assertEquals(0, search.getIntExtra("count", -1));
    }

    @Test
    public void searchNeedsBothAirportsAndPassengersKeepTheirLimits() throws Exception {
        NavActivity nav = Robolectric.buildActivity(NavActivity.class).setup().get();
        View form = Screens.fragment(nav, Tab1Fragment.class).getView();
        // Only the origin is chosen, so the search must show the source_destination message and
        // start nothing.
        chooseAirport(nav, form, R.id.txtfrom, 1);
        form.findViewById(R.id.search).performClick();
        Screens.idle();
        assertTrue(Screens.shows(nav, nav.getString(R.string.source_destination)));
        assertNull(shadowOf(nav).getNextStartedActivity());

        form.findViewById(R.id.onepassengers).performClick();
        AlertDialog passengers = (AlertDialog) ShadowDialog.getLatestDialog();
        // Each minus is pressed at its lowest value: adults stay at 1, and children and infants
        // stay at 0.
        passengers.findViewById(R.id.imgminus).performClick();
        passengers.findViewById(R.id.imgminusch).performClick();
        passengers.findViewById(R.id.imgminusinf).performClick();
        Screens.press(passengers, DialogInterface.BUTTON_POSITIVE);
        assertEquals("1 Adults,", ((TextView) form.findViewById(R.id.adults)).getText().toString());
        assertEquals("0 Children,", ((TextView) form.findViewById(R.id.children)).getText().toString());
        assertEquals("0 Infants,", ((TextView) form.findViewById(R.id.infants)).getText().toString());
    }

    @Test
    public void resultsArePricedSortedAndBooked() throws Exception {
        // Searches LFW to CDG in economy for one adult, then waits until the list has rows.
        SearchToActivity results = search("LFW", "CDG", "E", 1);
        ListView list = results.findViewById(R.id.listOnward);
        assertEquals(3, list.getAdapter().getCount());
        double rate = rate(results);
        View cheapest = Screens.row(list, 0);
        assertEquals("Ethiopian Airlines", text(cheapest, R.id.textViewAirline));
        assertEquals("Via ADD", text(cheapest, R.id.textViewStop));
        // A row's price is the fare times the rate the screen used plus the commission, cut to an
        // int; for example, with rate 7.85 the first row gives (int)(36500 * 7.85 + 5000) =
        // 291525.
        assertEquals(String.valueOf((int) (36500 * rate + 5000)), text(cheapest, R.id.textViewPrice));
        assertEquals("Non-Stop", text(Screens.row(list, 1), R.id.textViewStop));
        assertEquals(String.valueOf((int) (47800 * rate + 20000)), text(Screens.row(list, 2), R.id.textViewPrice));

        // Booking the cheapest row must open BookingDetails and save that row's airline, stop,
        // price and times to MyPrefs.
        cheapest.findViewById(R.id.button_book).performClick();
        AccountTest.assertStarted(results, BookingDetails.class);
        SharedPreferences prefs = Screens.prefs("MyPrefs");
        assertEquals("one_way", prefs.getString("booking_type", null));
        assertEquals("Ethiopian Airlines", prefs.getString("airline1", null));
        assertEquals(1, prefs.getInt("airline_index", 0));
        assertEquals("ADD", prefs.getString("stop1", null));
        assertEquals(text(cheapest, R.id.textViewPrice), prefs.getString("price", null));
        // Dates are saved in the raw form the reply uses, such as "2027-01-15t1015".
        assertEquals("2027-01-15t1015", prefs.getString("departure_date", null));
        assertEquals("2027-01-15t2350", prefs.getString("arrival_date", null));
    }

    @Test
    public void aRouteWithoutFlightsSaysSo() throws Exception {
        // The stub has no flights for LRL to CDG, so the screen must show its empty-result toast
        // and no rows.
        SearchToActivity results = Robolectric.buildActivity(SearchToActivity.class, searchIntent("LRL", "CDG", "E", 1)).setup().get();
        Screens.waitFor("the toast", () -> "NO FLIGHTS AVAILABLE".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ListView) results.findViewById(R.id.listOnward)).getAdapter().getCount());
    }

    @Test
    public void priceFallsBackToTheFixedRateAndSortsCheapestFirst() throws Exception {
        // The LRL search returns no rows, so the options set below are the only ones on screen.
        SearchToActivity results = Robolectric.buildActivity(SearchToActivity.class, searchIntent("LRL", "CDG", "E", 1)).setup().get();
        Field rate = SearchToActivity.class.getDeclaredField("conversion_rate");
        rate.setAccessible(true);
        // A zero conversion_rate forces the screen to price with its fixed rate, which the asserts
        // write as 785/100.
        rate.set(results, 0.0);
        String reply = "{\"data\":{\"onwardflights\":[" + option("Air France", "AF", 1000) + "," + option("Qatar Airways", "QR", 100)
                + "," + option("ASKY Airlines", "KP", 400) + "]}}";
        results.setModelData(Response.success(new Gson().fromJson(reply, Result.class)));
        results.sortByPriceAsc();
        ListView list = results.findViewById(R.id.listOnward);
        // The order follows the price after commission, not the fare: 400 * 785 / 100 + 5000 =
        // 8140, then 1000 * 785 / 100 + 20000 = 27850, then 100 * 785 / 100 + 30000 = 30785. The
        // lowest fare, 100, ends last.
        assertEquals(String.valueOf(400 * 785 / 100 + 5000), text(Screens.row(list, 0), R.id.textViewPrice));
        assertEquals(String.valueOf(1000 * 785 / 100 + 20000), text(Screens.row(list, 1), R.id.textViewPrice));
        assertEquals(String.valueOf(100 * 785 / 100 + 30000), text(Screens.row(list, 2), R.id.textViewPrice));
    }

    @Test
    public void commissionIsPaidOncePerCarrierGroup() {
        // Each call returns the commission for one list of carrier codes; an empty list gives 0.
        assertEquals(55000, new Commission().getCommissionableFare(new ArrayList<>(Arrays.asList("ET", "EK", "AF", "XX"))));
        Commission twice = new Commission();
        assertEquals(5000, twice.getCommissionableFare(new ArrayList<>(Arrays.asList("KP", "HF", "MS"))));
        // Calling twice on the same object gives the same 5000, so no count carries over between
        // calls.
        assertEquals("a second call counts afresh", 5000, twice.getCommissionableFare(new ArrayList<>(Arrays.asList("KP", "HF", "MS"))));
        assertEquals(50000, new Commission().getCommissionableFare(new ArrayList<>(Arrays.asList("TK", "QR", "6E", "SN"))));
        assertEquals(0, new Commission().getCommissionableFare(new ArrayList<>()));
    }

    @Test
    public void aFailingServerEndsTheWaitWithTryAgain() throws Exception {
        Screens.withFailingServers(() -> {
            Robolectric.buildActivity(SearchToActivity.class, searchIntent("LFW", "CDG", "E", 1)).setup();
            // Waits for two refused requests, then the "Try Again" toast must be shown and the
            // waiting dialog closed.
            Screens.waitForRefusals(2);
            assertEquals("Try Again", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        });
    }

    @Test
    public void bookingPostsTheBookingAndTheMail() throws Exception {
        SharedPreferences.Editor signedIn = Screens.prefs("MyPrefs").edit();
        // Seeds MyPrefs as a signed-in user who has picked both airports, because the booking
        // screen reads these values.
        signedIn.putString("id", "7").putString("save_email", "kodjo@mail.example").putString("save_phone_number", "+228 91 11 11 11");
        signedIn.putString("source", "LOME, Togo").putString("destination", "PARIS, France").commit();
        SearchToActivity results = search("LFW", "CDG", "E", 1);
        Screens.row(results.findViewById(R.id.listOnward), 0).findViewById(R.id.button_book).performClick();
        // BookingDetails is built from the exact intent that the book button started.
        BookingDetails booking = Robolectric.buildActivity(BookingDetails.class, shadowOf(results).getNextStartedActivity()).setup().get();
        assertEquals("kodjo@mail.example", ((TextView) booking.findViewById(R.id.txtemail)).getText().toString());
        assertEquals(Screens.prefs("MyPrefs").getString("price", null), ((TextView) booking.findViewById(R.id.text_price)).getText().toString());

        // Cleared so the waits and the index-0 reads below see only this booking and its mail.
        StubServer.bookings.clear();
        StubServer.mails.clear();
        ((TextView) booking.findViewById(R.id.edtfullname)).setText("Kodjo Mensah");
        booking.findViewById(R.id.make_reservation).performClick();
        Screens.waitFor("the booking and the mail", () -> StubServer.bookings.size() == 1 && StubServer.mails.size() == 1);
        // Each posted form is a map from field name to its list of values; "airline[]" and
        // "stop[]" are the array fields.
        Map<String, List<String>> sent = StubServer.bookings.get(0);
        assertEquals(Arrays.asList("7"), sent.get("user_id"));
        assertEquals(Arrays.asList("LOME, Togo"), sent.get("source"));
        assertEquals(Arrays.asList("PARIS, France"), sent.get("destination"));
        // The posted departure date keeps only the date part, followed by a space.
        assertEquals(Arrays.asList("2027-01-15 "), sent.get("departure_date"));
        assertEquals(Arrays.asList("Ethiopian Airlines"), sent.get("airline[]"));
        assertEquals(Arrays.asList("ADD"), sent.get("stop[]"));
        assertEquals(Arrays.asList(Screens.prefs("MyPrefs").getString("price", null)), sent.get("price"));
        String mail = StubServer.mails.get(0).get("mail_body").get(0);
        assertTrue(mail, mail.contains("Surname/Given Name: Kodjo Mensah") && mail.contains("From : LOME, Togo")
                && mail.contains("Departure time: 10:15") && mail.contains("Via : ADD,"));
        assertEquals(Arrays.asList("kodjo@mail.example"), StubServer.mails.get(0).get("user_email"));

        // The neutral button of the confirmation dialog must lead back to home.
        Screens.press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEUTRAL);
        AccountTest.assertStarted(booking, NavActivity.class);
    }

    static Intent searchIntent(String from, String to, String seatingClass, int adults) {
        // Date 20270115 is fixed so that results and saved dates match the stub's data; children,
        // infants and count are 0.
        return new Intent(RuntimeEnvironment.getApplication(), SearchToActivity.class).putExtra("source", from).putExtra("dest", to)
                .putExtra("dod", "20270115").putExtra("sc", seatingClass).putExtra("adul", adults).putExtra("child", 0)
                .putExtra("inf", 0).putExtra("count", 0);
    }

    static SearchToActivity search(String from, String to, String seatingClass, int adults) throws InterruptedException {
        // Always uses the fixed date and no children or infants.
        return open(SearchToActivity.class, searchIntent(from, to, seatingClass, adults));
    }

    /**
     * Opens a results screen and waits for its flights. The rate and the flights come back in either order, so the list
     * keeps as its tag the rate in force when its rows were shown: the live one, or the fixed one while it had none.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
        // Only create() runs here, so the observer is registered before the later lifecycle steps
        // can fill the list.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).create();
        ListView list = controller.get().findViewById(R.id.listOnward);
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                try {
                    Field field = screen.getDeclaredField("conversion_rate");
                    field.setAccessible(true);
                    double rate = (Double) field.get(controller.get());
                    // Reads conversion_rate each time the list changes and records 7.85 when it is
                    // still zero, so the tag always names the rate the latest rows were priced
                    // with.
                    list.setTag(rate == 0.0 ? 7.85 : rate);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        });
        // Runs the rest of the lifecycle, then waits until at least one row is shown.
        controller.start().postCreate(null).resume().visible();
        Screens.waitFor("the flights", () -> list.getAdapter().getCount() > 0);
        return controller.get();
    }

    /** The rate the screen priced its rows with. */
    static double rate(Activity screen) {
        // Valid only for a screen opened through open, which sets the tag.
        return (Double) screen.findViewById(R.id.listOnward).getTag();
    }

    static String option(String airline, String code, int fare) {
        // Builds one onward option with empty stops and no further legs, so it is shown as
        // non-stop; the fare becomes its totalfare.
        return "{\"airline\":\"" + airline + "\",\"operatingcarrier\":\"" + code + "\",\"carrierid\":\"" + code
                + "\",\"deptime\":\"08:00\",\"arrtime\":\"10:00\",\"duration\":\"2h 00m\",\"stops\":\"\",\"depdate\":\"2027-01-15t0800\","
                + "\"arrdate\":\"2027-01-15t1000\",\"fare\":{\"totalfare\":" + fare + "},\"onwardflights\":[]}";
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Runs a picker screen as the user does: its list, then a tap on one airport. */
    @SuppressWarnings("unchecked")
    static Intent pick(Intent intent, int airports, int position) throws ClassNotFoundException {
        // The class comes from the intent's component, so one helper serves both pickers.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(screen, intent).setup().get();
        ListView list = picker.findViewById(R.id.lstcity);
        assertEquals(airports, list.getAdapter().getCount());
        // The view passed is null; position and id are both the row index.
        list.performItemClick(null, position, position);
        assertTrue(picker.isFinishing());
        // A picker must finish with RESULT_OK, and its result intent is what the form receives.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    /** Taps From or To on a search form, picks an airport there and hands the result back. */
    static void chooseAirport(Activity home, View form, int field, int position) throws ClassNotFoundException {
        form.findViewById(field).performClick();
        // Takes the picker intent that the form started for a result.
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        // Drains the same start from the plain started list, so a later getNextStartedActivity
        // sees the search screen and not this picker.
        shadowOf(home).getNextStartedActivity();
        // Delivers the chosen airport back to the home screen as if the picker had returned, which
        // updates the form field.
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, pick(picker, 4, position));
    }

    static void pickDate(View form, int row, Calendar day) {
        form.findViewById(row).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's month is zero-based, as Calendar.MONTH is, so the value passes unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        Screens.press(picker, DialogInterface.BUTTON_POSITIVE);
    }
}
