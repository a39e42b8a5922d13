/*
 * Empty package-private class; it declares no members, state or behaviour.
 */
package br.com.solvovia.diskcook.presentation.adapter;

class MenuPlaceholder {}
