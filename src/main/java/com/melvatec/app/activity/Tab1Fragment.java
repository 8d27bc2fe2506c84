/*
 * Builds a one-way flight search screen. The user picks the origin and the destination through two
 * activities started for result, the departure date through a date picker, the passenger counts
 * through a dialog and the seating class through radio buttons. All handlers are wired inside
 * onCreateView and share state through the fragment's fields, chiefly the three passenger counts
 * and the seating class. onActivityResult writes each returned city and IATA code into the two
 * custom views. The search button reads them back, checks that both were chosen, and starts
 * SearchToActivity with the route, date, class and counts as extras.
 */
package com.melvatec.app.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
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

import com.melvatec.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class Tab1Fragment extends Fragment {
    public CustomView customfrom, customdestination;
    TextView adults, children, infants;
    ImageView imageminus, imgminusch, imgminusinf, imageadd, imgaddch, imgaddinf;
    TextView totalnum, totalnumch, totalnuminf, totalad, totalchild, totalinfa;
    /**
     * seatingclass starts as "E" and is written only by the search button, from the checked radio
     * button.
     */
    String city, iata, country, name, airportname, seatingclass = "E";
    Button search;
    /**
     * These passenger counts are shared by the dialog and the search intent. Adults start at 1 and
     * the minus handler never takes them below 1; children and infants start at 0 and never go
     * below 0.
     */
    int minteger = 1, cinteger = 0, iinteger = 0;
    ConstraintLayout abc;
    RadioButton business;
    Date oneWayTripDate;
    RadioButton economy;
    DatePickerDialog dpg;
    String dod;
    SimpleDateFormat output;
    RadioGroup rg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one, container, false);
        customfrom = view.findViewById(R.id.txtfrom);
        customdestination = view.findViewById(R.id.txtdestination);
        search = view.findViewById(R.id.search);
        abc = view.findViewById(R.id.abc);
        LinearLayout departlayoutpickdate = view.findViewById(R.id.departpickdate);
        LinearLayout passengerlayout = view.findViewById(R.id.onepassengers);
        final TextView departdate = view.findViewById(R.id.departdate);
        final TextView departday = view.findViewById(R.id.departday);
        final CircleImageView img = view.findViewById(R.id.imgrswap);
        adults = view.findViewById(R.id.adults);
        children = view.findViewById(R.id.children);
        infants = view.findViewById(R.id.infants);
        final GregorianCalendar cale = new GregorianCalendar();

        // Today's date is read once, when the view is created, so the date picker always opens on
        // this day rather than on the last chosen one.
        int Year = cale.get(GregorianCalendar.YEAR);
        int month = cale.get(GregorianCalendar.MONTH);
        int day = cale.get(GregorianCalendar.DAY_OF_MONTH);

        // Each tap inflates a fresh dialog view and rebinds the dialog fields to its widgets, so
        // the listeners below act on the dialog that is currently shown.
        passengerlayout.setOnClickListener(v -> {
            //custom dialog for choosing the number of passengers
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("Add Passengers");

            LayoutInflater inflater1 = LayoutInflater.from(getContext());
            View adddialog = inflater1.inflate(R.layout.dialog, null);
            imageminus = adddialog.findViewById(R.id.imgminus);
            imgminusch = adddialog.findViewById(R.id.imgminusch);
            imgminusinf = adddialog.findViewById(R.id.imgminusinf);
            imageadd = adddialog.findViewById(R.id.imgadd);
            imgaddch = adddialog.findViewById(R.id.imgaddch);
            imgaddinf = adddialog.findViewById(R.id.imgaddinf);
            // The fresh view starts from the current counts, which cancel puts back.
            final int adultsBefore = minteger, childrenBefore = cinteger, infantsBefore = iinteger;
            totalnum = adddialog.findViewById(R.id.totalnum);
            totalnumch = adddialog.findViewById(R.id.totalnumch);
            totalnuminf = adddialog.findViewById(R.id.totalnuminf);
            totalad = adddialog.findViewById(R.id.totalad);
            totalchild = adddialog.findViewById(R.id.totalchild);
            totalinfa = adddialog.findViewById(R.id.totalinfa);
            totalnum.setText("" + minteger);
            totalad.setText("" + minteger + " Adults");
            totalnumch.setText("" + cinteger);
            totalchild.setText("" + cinteger + " Children");
            totalnuminf.setText("" + iinteger);
            totalinfa.setText("" + iinteger + " Infants");
            imageadd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adult count is at least 1 before the press, so it is at least 2
                    // afterwards, and the second check leaves the minus button enabled.
                    minteger = minteger + 1;
                    totalnum.setText("" + minteger);
                    totalad.setText("" + minteger + " Adults");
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

                    // The guard keeps at least one adult: at a count of 1 the press does nothing.
                    if (minteger > 1) {
                        minteger = minteger - 1;
                        totalnum.setText("" + minteger);
                        totalad.setText("" + minteger + " Adults");
                        Log.d("minteger", "" + minteger);

                    }
                }
            });
            imgaddch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // After the press the child count is at least 1, so the second check enables
                    // the child minus button.
                    cinteger = cinteger + 1;
                    totalnumch.setText("" + cinteger);
                    totalchild.setText("" + cinteger + " Children");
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
                    // Children can go down to 0 but not below it; a press at 0 is ignored.
                    if (cinteger > 0) {
                        cinteger = cinteger - 1;
                        totalnumch.setText("" + cinteger);
                        totalchild.setText("" + cinteger + " Children");
                        Log.d("cinteger", "" + cinteger);
                    }
                }
            });
            imgaddinf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // This works like the child counter: after the press the count is at least 1,
                    // so the infant minus button is enabled.
                    iinteger = iinteger + 1;
                    totalnuminf.setText("" + iinteger);
                    totalinfa.setText("" + iinteger + " Infants");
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
                    // Infants stop at 0 in the same way as children.
                    if (iinteger > 0) {
                        iinteger = iinteger - 1;
                        totalnuminf.setText("" + iinteger);
                        totalinfa.setText("" + iinteger + " Infants");
                        Log.d("iinteger", "" + iinteger);
                    }
                }
            });

            builder.setView(adddialog);
            // Counts change as soon as +/- is pressed; Add copies them to the summary labels.
            builder.setPositiveButton("Add", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The summary labels end with a comma. For example, counts of 2, 1 and 0 show
                    // "2 Adults,", "1 Children," and "0 Infants,".
                    adults.setText("" + minteger + " Adults,");
                    children.setText("" + cinteger + " Children,");
                    infants.setText("" + iinteger + " Infants,");
                }
            });
            // Cancel, like leaving the dialog by back, puts back the counts it opened with, so the
            // search sends what the labels show.
            builder.setOnCancelListener(dialogInterface -> {
                minteger = adultsBefore;
                cinteger = childrenBefore;
                iinteger = infantsBefore;
            });
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // cancel() sends this button through the cancel listener above, so the counts
                    // are put back exactly as they are on back.
                    dialogInterface.cancel();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        });

        // The departure label starts at today's date in dd/MM/yyyy, with the weekday name in the
        // device locale. The search button later parses this same label.
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String currentDateandTime2 = sdf2.format(new Date());
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE", Locale.getDefault());
        String dayn = simpleDateformat.format(new Date());
        Log.d("dayn", dayn);
        departdate.setText(currentDateandTime2);
        departday.setText(dayn);
        departlayoutpickdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
                dpg = new DatePickerDialog(getContext(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, hence the +1. The text is not zero-padded, so
                        // 5 March 2024 shows as "5/3/2024"; the dd/MM patterns used for parsing
                        // still accept single digits.
                        departdate.setText("" + dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                        Date date = null;
                        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                        try {
                            // The date is rebuilt from the chosen parts only to get its weekday
                            // name.
                            date = formatter.parse("" + dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // EEEE gives the full weekday name in the default locale, for example
                        // Tuesday for 5 March 2024.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE");
                        String departdayn = simpleDateFormat.format(date);
                        Log.d("dayn", "" + departdayn);
                        departday.setText("" + departdayn);

                    }
                }, Year, month, day);
                // Setting the minimum one second before now keeps today selectable while blocking
                // earlier days.
                dpg.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                dpg.show();


            }
        });
        customfrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 marks the origin pick, which onActivityResult uses to fill
                // customfrom.
                startActivityForResult(new Intent(getContext(), SearchFromActivity.class), 1);
            }
        });
        customdestination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 2 marks the destination pick, which onActivityResult uses to fill
                // customdestination.
                startActivityForResult(new Intent(getContext(), ContactMainActivity.class), 2);
            }
        });
        rg = view.findViewById(R.id.rg);
        economy = view.findViewById(R.id.economy);
        business = view.findViewById(R.id.bussiness);

        search.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          //set the seating class from the checked radio button
                                          switch (rg.getCheckedRadioButtonId()) {
                                              // If no button is checked, neither case matches and
                                              // seatingclass keeps its last value, which is "E" at
                                              // first.
                                              case R.id.bussiness:
                                                  seatingclass = "B";
                                                  break;
                                              case R.id.economy:
                                                  seatingclass = "E";
                                                  break;
                                          }
                                          // While the origin title still reads "From" or the
                                          // destination title still reads "To", a snackbar is
                                          // shown and no search starts.
                                          if (customfrom.getTitleText().equals("From") || (customdestination.getTitleText().equals("To")))
                                          {

                                              Snackbar.make(v, R.string.source_destination, Snackbar.LENGTH_SHORT)
                                                      .setAction("Action", null).show();
                                          } else {
                                              //Fetching selected date from textview
                                              String str_date = departdate.getText().toString().trim();
                                              Log.d("selected_date", str_date);
                                              //converting String to date
                                              SimpleDateFormat departdateformat = new SimpleDateFormat("dd/MM/yy");
                                              //parsing date
                                              output = new SimpleDateFormat("yyyyMMdd");
                                              try {
                                                  oneWayTripDate = departdateformat.parse(str_date);
                                                  Log.d("output_format", "" + output.format(oneWayTripDate));
                                              } catch (ParseException pe) {
                                                  pe.printStackTrace();
                                              }
                                              Intent intent = new Intent(getContext(), SearchToActivity.class);
                                              // The subtitles carry the IATA codes set in
                                              // onActivityResult, so the route is sent as codes,
                                              // not as city names.
                                              intent.putExtra("source", customfrom.getSubTitleText());
                                              intent.putExtra("dest", customdestination.getSubTitleText());
                                              intent.putExtra("dod",output.format(oneWayTripDate));
                                              intent.putExtra("sc", seatingclass);
                                              // The counts go in as int extras, so the receiver
                                              // has to read them as ints. The count extra is
                                              // always 0 here.
                                              intent.putExtra("adul", minteger);
                                              intent.putExtra("child", cinteger);
                                              intent.putExtra("inf", iinteger);
                                              intent.putExtra("count", 0);
                                              startActivity(intent);
                                          }

                                      }
                                  }
        );
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result other than RESULT_OK leaves the current origin unchanged.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // city, iata, country and airportname are kept in fields. iata is shared with the
                // destination branch, so it holds whichever code arrived last.
                city = data.getStringExtra("city");
                iata = data.getStringExtra("iata");
                country = data.getStringExtra("country");
                airportname = data.getStringExtra("airportname");
                customfrom.setTitleText(city);
                customfrom.setSubTitleText(iata);
            }

        }
        // A destination result takes only the city and the IATA code, and the city name is stored
        // in the name field.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                name = data.getStringExtra("city");
                iata = data.getStringExtra("iata");
                customdestination.setTitleText(name);
                Log.d("text", customdestination.getTitleText());
                customdestination.setSubTitleText(iata);
            }

        }

    }

}
