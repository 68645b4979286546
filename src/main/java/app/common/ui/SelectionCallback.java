/*
 * Receives the records of one finished pick; the list is empty when nothing was chosen or saved.
 */
package app.common.ui;

import java.util.List;

import app.model2.Record;

/**
 * Result of a picture pick: one Record per picture, its label the picture's file path.
 */
public interface SelectionCallback {
    void onResult(List<Record> list);
}
