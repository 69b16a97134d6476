package com.cysalia.bmsauditorpro.adapter;

/**
 * Only its row holder is used, by the answer-set screens.
 */
public class Manage_ans_adpt {

	public static class AtomPaymentHolder {
	}
}
