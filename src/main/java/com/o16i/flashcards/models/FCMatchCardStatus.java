/*
 * The three states a match tile moves between: pending, selected, matched.
 */
package com.o16i.flashcards.models;

public enum FCMatchCardStatus {
    PENDING,
    SELECTED,
    MATCHED,
}
