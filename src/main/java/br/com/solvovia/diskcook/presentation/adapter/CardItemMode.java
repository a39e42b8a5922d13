/*
 * Row modes for the card list: choosing one card, or deleting cards.
 */
package br.com.solvovia.diskcook.presentation.adapter;

public enum CardItemMode {
    ITEM_SELECT, ITEM_REMOVE
}
