/*
 * Holds an item name, a background string and an int drawable id, all set by the single
 * constructor and each replaceable through its own setter; there is no no-argument constructor.
 */
package com.cysalia.bmsauditorpro.model;

 public class Complete_Item_Type {
    private String item_name;
	private String bgValue;
	private int drawable_id;

	public int getDrawable_id() {
		return drawable_id;
	}

	public void setDrawable_id(int drawable_id) {
		this.drawable_id = drawable_id;
	}

	public Complete_Item_Type(String item_name, String bgValue, int drawable_id){
        this.item_name = item_name;
		this.bgValue = bgValue;
		this.drawable_id = drawable_id;
	}

	public String getItem_name() {
		return item_name;
	}

	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}

	public String getBgValue() {
		return bgValue;
	}

	public void setBgValue(String bgValue) {
		this.bgValue = bgValue;
	}
 }
