/*
 * Plain holder for six strings (date, year, cssa value, number value, message and background
 * value), all passed to the only constructor in that order and each replaceable later through a
 * setter.
 */
package com.cysalia.bmsauditorpro.model;

public class Complete_Safety_Item_Type {
  private String date,year,cssa_value, number_value, msg,bgvalue;

  /**
   * Arguments are stored exactly as given, with no null or format checks, so a null passed here
   * comes back unchanged from the matching getter.
   */
  public Complete_Safety_Item_Type(String date, String year, String cssa_value,String number_value,String msg,String bgvalue){
      this.date  = date;
      this.year = year;
      this.cssa_value = cssa_value;
      this.number_value = number_value;
      this.msg = msg;
      this.bgvalue = bgvalue;
  }

	public String getBgvalue() {
		return bgvalue;
	}

	public void setBgvalue(String bgvalue) {
		this.bgvalue = bgvalue;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getCssa_value() {
		return cssa_value;
	}

	public void setCssa_value(String cssa_value) {
		this.cssa_value = cssa_value;
	}

	public String getNumber_value() {
		return number_value;
	}

	public void setNumber_value(String number_value) {
		this.number_value = number_value;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
