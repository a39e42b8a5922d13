/*
 * Two offer kinds, RESTAURANT and PROMOTION, with no behavior attached.
 */
package br.com.solvovia.diskcook.presentation.view;

public enum OfferType {
	RESTAURANT,
	PROMOTION
}
