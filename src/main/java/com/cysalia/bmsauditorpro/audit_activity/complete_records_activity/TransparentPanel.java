package com.cysalia.bmsauditorpro.audit_activity.complete_records_activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A plain panel layout; the audit screens only declare a field of this type.
 */
public class TransparentPanel extends LinearLayout {

	public TransparentPanel(Context context) {
		super(context);
	}

	public TransparentPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
