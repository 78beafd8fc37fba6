/*
 * Holds two integer counts, a date built from year, 1-based month and day through
 * GregorianCalendar, and a text note, all in public fields.
 */
package org.galvomex.utils;

import java.util.Date;
import java.util.GregorianCalendar;

public class ConsumptionStruct{

  public int miles;
  public int gallons;
  public Date date;
  public String info;

  public ConsumptionStruct(int m, int g, int year, int month, int day, String i){

    miles = m;
    gallons = g;
    //month is 1 based here, 0 based in the calendar
    date = new GregorianCalendar(year, month-1, day).getTime();
    info = i;
  }
}
