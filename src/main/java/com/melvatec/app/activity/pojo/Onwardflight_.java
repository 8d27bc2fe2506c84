package com.melvatec.app.activity.pojo;

/**
 * Gson binding for one further leg of a return option, flown from its origin; it has the fields
 * of an onward leg.
 */
public class Onwardflight_ extends Onwardflight__ {
}
