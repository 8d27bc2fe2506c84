/*
 * Declares Retrofit GET endpoints for a paged user list, one-way and return flight searches, and a
 * currency conversion. Every query value is passed as a String. Each method returns an unexecuted
 * Call, which the caller must execute or enqueue against the base URL of the Retrofit instance.
 */
package com.melvatec.app.activity;

import com.melvatec.app.activity.pojo.CurrencyConverter;
import com.melvatec.app.activity.pojo.Result;
import com.melvatec.app.activity.pojo.UserList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

interface APIInterface {

    @GET("/api/users?")
    Call<UserList> doGetUserList(@Query("page") String page);

    /**
     * The onward and return searches hit the same script. The return form differs only by adding
     * dateofarrival.
     */
    @GET("/get_api.php")
    Call<Result> getOnwardFlights(@Query("source") String source, @Query("destination") String destination,
                                  @Query("dateofdeparture") String departureDate, @Query("seatingclass") String seatingClass,
                                  @Query("adults") String adults, @Query("children") String children,
                                  @Query("infants") String infants, @Query("counter") String counter);

    @GET("/get_api.php")
    Call<Result>getReturnFlights(@Query("source")String source, @Query("destination") String destination,
                                @Query("dateofdeparture") String departureDate, @Query("dateofarrival")String arrivalDate,
                                @Query("seatingclass") String seatingClass, @Query("adults") String adultSeats,
                                @Query("children")String childSeats, @Query("infants")String infantSeats, @Query("counter")String counter);

    /**
     * This path has no leading slash, so Retrofit resolves it relative to the base URL's path. The
     * other endpoints resolve from the host root.
     */
    @GET("api/v6/convert?")
    Call<CurrencyConverter> getConvertedCurrency(@Query("q")String priceCurrencyExchange, @Query("compact") String compString);

}
