/*
 * Mutable holder for a name, a double value, a colour string, a dd string, an image count and an
 * edit-mode flag, read and written only through its getters and setters; the two-argument
 * constructor fills name and value through those setters.
 */
package com.cysalia.bmsauditorpro.model;

public class AtomPayment  {
	private static final long serialVersionUID = -5435670920302756945L;

	private String name = "";
	private String color;
	private String dd = "";
	private double value = 0;
	private int images;
	/**
	 * Boxed Boolean, so setEditMode(null) is stored and getEditMode then returns null; a caller
	 * unboxing that result would throw.
	 */
	private Boolean edit_mode = false;


	public AtomPayment() {
		super();
	}

	public AtomPayment(String name, double value) {
		super();
		this.setName(name);
		this.setValue(value);
	}

	public void setEditMode(Boolean mb) {
		this.edit_mode = mb;
	}

	public Boolean getEditMode() {
		return edit_mode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public String getdd() {
		return dd;
	}

	public void setdd(String dd) {
		this.dd = dd;
	}

	public int getImages() {
		return images;
	}

	public void setImages(int img) {
		this.images = img;
	}



	public void setcolor(String color)  {
		this.color=color;
	}

	public String getcolor()  {
		return color;
	}

}
