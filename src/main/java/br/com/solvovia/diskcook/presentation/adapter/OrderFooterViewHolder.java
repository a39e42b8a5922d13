/*
 * Caches the footer views that OrderDetailsAdapter fills with voucher, fee, total, timing, date,
 * payment and address details. Every lookup runs once in the constructor against the footer
 * layout, and a missing id leaves its field null.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;

public class OrderFooterViewHolder extends OrderDetailsViewHolder {
	/**
	 * The container is made visible only when the order has a discount or credit, and voucher
	 * holds that amount.
	 */
	LinearLayout voucherContainer;
	TextView voucher;
	TextView deliveryFee;
	TextView total;
	TextView deliveryTimeTitle;
	/**
	 * It receives either a single time or a minimum-to-maximum range in minutes.
	 */
	TextView deliveryTimeDetails;
	TextView date;
	TextView paymentMethod;
	/**
	 * The label switches between the takeaway and delivery texts, while deliveryAddress holds the
	 * formatted address or is made invisible.
	 */
	TextView addressLabel;
	TextView deliveryAddress;
	ImageView infoIcon;

	public OrderFooterViewHolder(OrderDetailsAdapter adapter, View view) {
		super(adapter, view);
		this.voucherContainer = (LinearLayout) view.findViewById(R.id.linear_layout_voucher);
		this.voucher = (TextView) view.findViewById(R.id.voucher);
		this.deliveryFee = (TextView) view.findViewById(R.id.delivery_fee);
		this.total = (TextView) view.findViewById(R.id.total);
		this.deliveryTimeTitle = (TextView) view.findViewById(R.id.title_estimativa_entrega);
		this.deliveryTimeDetails = (TextView) view.findViewById(R.id.details_estimativa_entrega);
		this.date = (TextView) view.findViewById(R.id.details_date);
		this.paymentMethod = (TextView) view.findViewById(R.id.details_forma_pagamento);
		this.addressLabel = (TextView) view.findViewById(R.id.details_label_endereco);
		this.deliveryAddress = (TextView) view.findViewById(R.id.delivery_address);
		this.infoIcon = (ImageView) view.findViewById(R.id.info_icon);
	}
}
