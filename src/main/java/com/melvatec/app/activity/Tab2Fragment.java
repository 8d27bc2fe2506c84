/*
 * Drives a round-trip flight search form: two places chosen in other activities, two dates from
 * date pickers, passenger counts from a dialog and a seating class from a radio group. The place
 * screens are started for a result, and onActivityResult writes the chosen city and code into the
 * from and to views, which the search button later checks and reads. Passenger counts live in
 * fragment fields shared by the dialog's handlers, the cancel restore and the search button.
 * Search parses the two date labels back into Date fields, compares them, stores both place codes
 * in shared preferences and starts SearchRoundTripActivity with every value as an extra.
 */
package com.melvatec.app.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.melvatec.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class Tab2Fragment extends Fragment {
    /**
     * Title text holds a placeholder until onActivityResult sets a city; the subtitle holds the
     * code that search stores and sends.
     */
    public CustomView customrfrom, customrdestination;
    /**
     * Day of month (1 to 31) from the last pick in the roundtrip date dialog.
     */
    public int date;
    ImageView imgminusinf;
    ImageView imgaddinf;
    /**
     * Counts for adults, children and infants. They are fragment fields, so they keep their values
     * across every opening of the passenger dialog. They are what the search button sends.
     */
    int minteger = 1;
    int cinteger = 0;
    int iinteger = 0;
    /**
     * Default seating class. Search overwrites it with the checked radio button.
     */
    String seatingclass = "E";
    RadioGroup rgr;
    RadioButton economyr;
    TextView adults;
    TextView children;
    TextView infants;
    TextView totalad;
    TextView totalchild;
    TextView totalinfa;
    RadioButton businessr;
    TextView totalnum;
    TextView totalnumch;
    TextView totalnuminf;
    /**
     * Preferences file "sourcedest"; the editor is made once in onCreateView and reused by every
     * search click.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Button search;
    /**
     * Filled by onActivityResult; iata is shared by both request codes, so it holds whichever
     * place was picked last.
     */
    String city, iata, name;
    String staticvalue;
    String dod;
    String doa;
    /**
     * Set on each search click, returnTripDate from the returndate label and departureTripDate
     * from the rounddate label, then compared before anything is sent.
     */
    Date returnTripDate;
    Date departureTripDate;
    ImageView imageadd;
    ImageView imageminus;
    ImageView imgminusch;
    ImageView imgaddch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sharedPreferences = getActivity().getSharedPreferences("sourcedest", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        final View view = inflater.inflate(R.layout.fragment_two, container, false);

        // initialize components
        search = view.findViewById(R.id.search);
        customrfrom = view.findViewById(R.id.txtrfrom);
        customrdestination = view.findViewById(R.id.txtrdestination);
        LinearLayout rounddatepick, returndatepick, passenger;
        rounddatepick = view.findViewById(R.id.roundtrip);
        returndatepick = view.findViewById(R.id.returndatepick);
        passenger = view.findViewById(R.id.passengers);
        final TextView rounddate = view.findViewById(R.id.rounddate);
        final TextView returndate = view.findViewById(R.id.returndate);
        final TextView roundday = view.findViewById(R.id.roundday);
        final TextView returnday = view.findViewById(R.id.returnday);
        CircleImageView imageswap = view.findViewById(R.id.imgrswap);
        adults = view.findViewById(R.id.adults);
        children = view.findViewById(R.id.children);
        infants = view.findViewById(R.id.infants);

        passenger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("Add Passengers");

                View view1 = LayoutInflater.from(getContext()).inflate(R.layout.dialog, null);
                //initialize add and minus components
                imageminus = view1.findViewById(R.id.imgminus);
                imgminusch = view1.findViewById(R.id.imgminusch);
                imgminusinf = view1.findViewById(R.id.imgminusinf);
                imageadd = view1.findViewById(R.id.imgadd);
                imgaddch = view1.findViewById(R.id.imgaddch);
                imgaddinf = view1.findViewById(R.id.imgaddinf);
                totalnum = view1.findViewById(R.id.totalnum);
                totalnumch = view1.findViewById(R.id.totalnumch);
                totalnuminf = view1.findViewById(R.id.totalnuminf);
                totalad = view1.findViewById(R.id.totalad);
                totalchild = view1.findViewById(R.id.totalchild);
                totalinfa = view1.findViewById(R.id.totalinfa);
                imageadd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        minteger = minteger + 1;

                        totalnum.setText("" + minteger);
                        totalad.setText(minteger + " Adults");
                        Log.d("minteger", "" + minteger);
                        if (minteger == 1) {
                            imageminus.setEnabled(false);
                        }
                        if (minteger >= 2) {
                            imageminus.setEnabled(true);
                        }
                    }
                });

                imageminus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (minteger == 1) {
                            imageminus.setEnabled(false);
                        }
                        minteger = minteger - 1;
                        totalnum.setText("" + minteger);
                        totalad.setText(minteger + " Adults");
                        Log.d("minteger", "" + minteger);
                        if (minteger == 1) {
                            imageminus.setEnabled(false);
                        }
                    }
                });

                imgaddch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cinteger = cinteger + 1;
                        totalnumch.setText("" + cinteger);
                        totalchild.setText(cinteger + " Children");
                        Log.d("minteger", "" + cinteger);
                        if (cinteger == 0) {
                            imgminusch.setEnabled(false);
                        }
                        if (cinteger >= 1) {
                            imgminusch.setEnabled(true);
                        }
                    }
                });

                imgminusch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (cinteger == 0) {
                            imgminusch.setEnabled(false);
                        }
                        cinteger = cinteger - 1;
                        totalnumch.setText("" + cinteger);
                        totalchild.setText(cinteger + " Children");
                        Log.d("cinteger", "" + cinteger);
                        if (cinteger == 0) {
                            imgminusch.setEnabled(false);
                        }
                    }
                });

                imgaddinf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        iinteger = iinteger + 1;
                        totalnuminf.setText("" + iinteger);
                        totalinfa.setText(iinteger + " Infants");
                        Log.d("iinteger", "" + iinteger);
                        if (iinteger == 0) {
                            imgminusinf.setEnabled(false);
                        }
                        if (iinteger >= 1) {
                            imgminusinf.setEnabled(true);
                        }
                    }
                });

                imgminusinf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (iinteger == 0) {
                            imgminusinf.setEnabled(false);
                        }
                        iinteger = iinteger - 1;
                        totalnuminf.setText("" + iinteger);
                        totalinfa.setText(iinteger + " Infants");
                        Log.d("iinteger", "" + iinteger);
                        if (iinteger == 0) {
                            imgminusinf.setEnabled(false);
                        }
                    }
                });

                builder.setView(view1);
                builder.setPositiveButton("Add", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        adults.setText(minteger + " Adults,");
                        children.setText(cinteger + " Children,");
                        infants.setText(iinteger + " Infants,");
                    }
                });
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                builder.create().show();
            }
        });


        // Taken once, when the view is created, not on each click; Calendar.MONTH is zero-based,
        // as DatePickerDialog expects. This is the start date of the returndatepick dialog.
        GregorianCalendar gc = new GregorianCalendar();
        int year = gc.get(Calendar.YEAR);
        int month = gc.get(Calendar.MONTH);
        int day = gc.get(Calendar.DATE);

        // Also today at view creation; this one is the start date of the rounddatepick dialog.
        GregorianCalendar gcround = new GregorianCalendar();
        int yearr = gcround.get(Calendar.YEAR);
        int monthr = gcround.get(Calendar.MONTH);
        int dayr = gcround.get(Calendar.DATE);


        // Filled with today before any pick, for example "07/03/2025" and "Friday", so search can
        // parse a date even if the user never opens the picker.
        returndate.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date()));
        String dayn = new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date());
        Log.d("dayn", dayn);
        returnday.setText(dayn);
        // This picker writes into the returndate and returnday labels, which search reads as
        // returnTripDate.
        rounddatepick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        date = dayOfMonth;
                        datePicker.setMinDate(date);
                        // monthOfYear is zero-based, hence the plus one; picking 7 March 2025
                        // gives "7/3/2025", with no zero padding, unlike the "07/03/2025" first
                        // shown.
                        returndate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                        dod = year + "0" + (monthOfYear + 1) + "" + dayOfMonth;
                        Log.d("dod", dod);
                        // The picked values are parsed back into a Date only to get the weekday
                        // name; the fixed English locale keeps digit parsing the same on every
                        // device.
                        SimpleDateFormat parser = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                        Date date = null;
                        try {
                            date = parser.parse(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // The no-argument constructor uses the default locale, so the day name is
                        // in the device language, like the name set when the view is created.
                        SimpleDateFormat formatter = new SimpleDateFormat("EEEE");
                        String dayNamen = formatter.format(date);
                        Log.d("dayn", "" + dayNamen);
                        returnday.setText("" + dayNamen);
                    }
                }, yearr, monthr, dayr);
                // The minimum is one second before now, so today stays selectable and earlier days
                // cannot be picked.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();

            }
        });
        // rounddate and roundday also start at today, so both labels are parseable from the start.
        String dayn1 = new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date());
        Log.d("dayn", dayn1);
        roundday.setText(dayn1);
        rounddate.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date()));
        // This picker writes into rounddate and roundday, which search reads as departureTripDate.
        returndatepick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        // Same unpadded day/month/year text as the other picker, for example
                        // "15/3/2025".
                        rounddate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);

                        doa = year + "0" + (monthOfYear + 1) + "" + dayOfMonth;
                        Log.d("doa", doa);

                        SimpleDateFormat parser = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                        Date date = null;
                        try {
                            date = parser.parse(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat formatter2 = new SimpleDateFormat("EEEE");

                        String dayNamen2 = formatter2.format(date);
                        Log.d("dayn", "" + dayNamen2);
                        roundday.setText("" + dayNamen2);

                    }
                }, year, month, day);
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();

            }
        });


        customrfrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1 is what onActivityResult matches to fill the from view.
                startActivityForResult(new Intent(getContext(), SearchFromActivity.class), 1);
            }
        });

        customrdestination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 2 is what onActivityResult matches to fill the destination view.
                startActivityForResult(new Intent(getContext(), ContactMainActivity.class), 2);
            }
        });


        // Each opening inflates a fresh dialog layout and rebinds the button and label fields to
        // it, so the handlers below always update the dialog now on screen.
        passenger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("Add Passengers");

                View view1 = LayoutInflater.from(getContext()).inflate(R.layout.dialog, null);
                builder.setView(view1);
                // The dialog starts from the current counts, which cancel puts back.
                final int adultsBefore = minteger, childrenBefore = cinteger, infantsBefore = iinteger;

                // initialize add and minus components
                imageminus = view1.findViewById(R.id.imgminus);
                imgminusch = view1.findViewById(R.id.imgminusch);
                imgminusinf = view1.findViewById(R.id.imgminusinf);
                imageadd = view1.findViewById(R.id.imgadd);
                imgaddch = view1.findViewById(R.id.imgaddch);
                imgaddinf = view1.findViewById(R.id.imgaddinf);
                totalnum = view1.findViewById(R.id.totalnum);
                totalnumch = view1.findViewById(R.id.totalnumch);
                totalnuminf = view1.findViewById(R.id.totalnuminf);
                totalad = view1.findViewById(R.id.totalad);
                totalchild = view1.findViewById(R.id.totalchild);
                totalinfa = view1.findViewById(R.id.totalinfa);
                // Seeds the dialog from the fields, so reopening shows the counts kept from
                // before, for example 2 adults and 1 child.
                totalnum.setText("" + minteger);
                totalad.setText(minteger + " Adults");
                totalnumch.setText("" + cinteger);
                totalchild.setText(cinteger + " Children");
                totalnuminf.setText("" + iinteger);
                totalinfa.setText(iinteger + " Infants");
                // Adds one adult with no upper limit and enables minus once the count is one or
                // more, for example 1 to 2 with minus now usable.
                imageadd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        minteger = minteger + 1;

                        totalnum.setText("" + minteger);
                        totalad.setText(minteger + " Adults");
                        Log.d("minteger", "" + minteger);
                        if (minteger == 0) {
                            imageminus.setEnabled(false);
                        }
                        if (minteger >= 1) {
                            imageminus.setEnabled(true);
                        }
                    }
                });

                // Adults never drop below one, children and infants below zero.
                imageminus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opening the dialog never sets the enabled state, so this early return is
                        // what stops a press at one adult from going to zero. From 2, a press
                        // gives 1, and minus is then disabled.
                        if (minteger == 1) {
                            imageminus.setEnabled(false);
                            return;
                        }
                        minteger = minteger - 1;
                        totalnum.setText("" + minteger);
                        totalad.setText(minteger + " Adults");
                        Log.d("minteger", "" + minteger);
                        if (minteger == 1) {
                            imageminus.setEnabled(false);
                        }
                    }
                });

                // Adds one child and enables the child minus button once the count is at least
                // one.
                imgaddch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cinteger = cinteger + 1;
                        totalnumch.setText("" + cinteger);
                        totalchild.setText(cinteger + " Children");
                        Log.d("minteger", "" + cinteger);
                        if (cinteger == 0) {
                            imgminusch.setEnabled(false);
                        }
                        if (cinteger >= 1) {
                            imgminusch.setEnabled(true);
                        }
                    }
                });

                // Same floor check as the adults, but at zero; a successful press also shows a
                // toast with the new child count.
                imgminusch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (cinteger == 0) {
                            imgminusch.setEnabled(false);
                            return;
                        }
                        cinteger = cinteger - 1;
                        totalnumch.setText("" + cinteger);
                        totalchild.setText(cinteger + " Children");
                        Log.d("cinteger", "" + cinteger);
                        Toast.makeText(getContext(), "Total Number Of children are = " + cinteger, Toast.LENGTH_SHORT).show();
                        if (cinteger == 0) {
                            imgminusch.setEnabled(false);
                        }
                    }
                });

                // Adds one infant and enables the infant minus button once the count is at least
                // one.
                imgaddinf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        iinteger = iinteger + 1;
                        totalnuminf.setText("" + iinteger);
                        totalinfa.setText(iinteger + " Infants");
                        Log.d("iinteger", "" + iinteger);
                        if (iinteger == 0) {
                            imgminusinf.setEnabled(false);
                        }
                        if (iinteger >= 1) {
                            imgminusinf.setEnabled(true);
                        }
                    }
                });

                // Stops at zero with an early return; from 1, a press gives 0 and disables the
                // button.
                imgminusinf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (iinteger == 0) {
                            imgminusinf.setEnabled(false);
                            return;
                        }
                        iinteger = iinteger - 1;
                        totalnuminf.setText("" + iinteger);
                        totalinfa.setText(iinteger + " Infants");
                        Log.d("iinteger", "" + iinteger);
                        if (iinteger == 0) {
                            imgminusinf.setEnabled(false);
                        }
                    }
                });

                builder.setView(view1);
                // Add does not change the counts, since each press already wrote the fields; it
                // only copies them into the three form labels, each with a trailing comma.
                builder.setPositiveButton("Add", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        adults.setText(minteger + " Adults,");
                        children.setText(cinteger + " Children,");
                        infants.setText(iinteger + " Infants,");
                    }
                });
                // Cancel, like leaving the dialog by back, puts back the counts it opened with.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialogInterface) {
                        minteger = adultsBefore;
                        cinteger = childrenBefore;
                        iinteger = infantsBefore;
                    }
                });
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Calling cancel() here sends the negative button through the same
                        // OnCancelListener, so it restores the counts too; a plain dismiss would
                        // keep the changed values.
                        dialogInterface.cancel();
                    }
                });
                builder.create().show();
            }
        });
        rgr = view.findViewById(R.id.rgr);
        economyr = view.findViewById(R.id.economyr);
        businessr = view.findViewById(R.id.bussinessr);

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no button checked, the id is -1 and no case matches, so seatingclass keeps
                // its last value, "E" at first.
                switch (rgr.getCheckedRadioButtonId()) {
                    case R.id.economyr:
                        seatingclass = "E";
                        break;
                    case R.id.bussinessr:
                        seatingclass = "B";
                        break;
                }
                // A title still equal to its placeholder means onActivityResult never filled that
                // place, so a snackbar shows and nothing is stored or sent.
                if (customrfrom.getTitleText().equals("From") || customrdestination.getTitleText().equals("To")) {
                    Snackbar.make(v, R.string.source_destination, Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                } else {
                    // The local doa reads the returndate label. With a "yy" pattern, a year with
                    // other than two digits is taken literally, so both "07/03/2025" and
                    // "7/3/2025" parse to 2025.
                    String doa = returndate.getText().toString().trim();
                    String inputPattern = "dd/MM/yy";
                    String outputPattern = "yyyyMMdd";
                    SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
                    SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
                    try {
                        // On a parse failure, returnTripDate keeps its previous value. On a first
                        // search it stays null and the format call at putExtra throws.
                        returnTripDate = inputFormat.parse(doa);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The departure date comes from the rounddate label, set by the returndatepick
                    // dialog or by the today value at start.
                    String dor = rounddate.getText().toString().trim();
                    String inputPatternr = "dd/MM/yy";
                    String outputPatternr = "yyyyMMdd";
                    SimpleDateFormat inputFormatr = new SimpleDateFormat(inputPatternr);
                    SimpleDateFormat outputFormatr = new SimpleDateFormat(outputPatternr);
                    try {
                        departureTripDate = inputFormatr.parse(dor);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // before() is strict, so equal dates pass; with both labels left at today, the
                    // search goes ahead.
                    if (returnTripDate.before(departureTripDate)) {
                        Snackbar.make(v, R.string.return_before_departure, Snackbar.LENGTH_LONG).show();
                        return;
                    }
                    // Both place codes are written with commit(), which saves at once and before
                    // the next screen starts.
                    editor.putString("sourcereturn", customrfrom.getSubTitleText());
                    editor.putString("destreturn", customrdestination.getSubTitleText());
                    editor.commit();

                    Intent intent = new Intent(getContext(), SearchRoundTripActivity.class);
                    intent.putExtra("source", customrfrom.getSubTitleText());
                    // Double quotes become spaces and are then trimmed away, so a subtitle of
                    // "DEL" in quotes is sent as DEL.
                    intent.putExtra("dest", customrdestination.getSubTitleText().replace('"', ' ').trim());
                    // Both dates are sent as yyyyMMdd text, for example 7 March 2025 as 20250307;
                    // "dod" carries returnTripDate and "doa" carries departureTripDate.
                    intent.putExtra("dod", outputFormat.format(returnTripDate));
                    intent.putExtra("doa", outputFormatr.format(departureTripDate));
                    intent.putExtra("sc", seatingclass);
                    // Passenger counts are sent as ints, as the dialog's Add last showed them.
                    intent.putExtra("adul", minteger);
                    intent.putExtra("child", cinteger);
                    intent.putExtra("inf", iinteger);
                    // Always sent as 0 from this screen.
                    intent.putExtra("count", 0);
                    startActivity(intent);
                }
            }
        });


        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply changes the view, so backing out of the picker leaves the
        // placeholder and the search check still blocks.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            city = data.getStringExtra("city");
            iata = data.getStringExtra("iata");
            customrfrom.setTitleText(city);
            customrfrom.setSubTitleText(iata);
        }
        // Same handling for the destination, with the city stored in name instead of city.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            name = data.getStringExtra("city");
            iata = data.getStringExtra("iata");
            customrdestination.setTitleText(name);
            customrdestination.setSubTitleText(iata);
        }
    }
}
