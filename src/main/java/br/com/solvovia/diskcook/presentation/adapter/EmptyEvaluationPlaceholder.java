/*
 * Declares an empty package-private class with no fields or methods.
 */
package br.com.solvovia.diskcook.presentation.adapter;

class EmptyEvaluationPlaceholder {
}
