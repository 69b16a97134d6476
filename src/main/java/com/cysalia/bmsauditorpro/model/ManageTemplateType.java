/*
 * Plain holder for five strings: an id, a cassa value, a number value, a message and a background
 * value, supplied together through the only constructor and each changeable through its own
 * setter.
 */
package com.cysalia.bmsauditorpro.model;

public class ManageTemplateType {
  private String id,cassa_value, number_value, msg,bgvalue;

  /**
   * Values are kept exactly as passed; nulls are accepted and come back from the getters.
   */
  public ManageTemplateType(String id,String cassa_value,String number_value,String msg,String bgvalue){
      this.id = id;
      this.cassa_value = cassa_value;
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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCassa_value() {
		return cassa_value;
	}

	public void setCassa_value(String cassa_value) {
		this.cassa_value = cassa_value;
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
