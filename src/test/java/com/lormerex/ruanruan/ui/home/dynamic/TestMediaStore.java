/*
 * An in-memory content provider for tests. Insert appends the given values to a list kept per
 * content URI and stamps each row with a 1-based _id. Query walks that list, keeps the rows whose
 * selected column matches any argument, and copies the projected columns into a MatrixCursor.
 * Delete and update change nothing and report zero rows.
 */
package com.lormerex.ruanruan.ui.home.dynamic;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's media store for tests: keeps the rows inserted under each content URI and answers
 * queries of the form "column=? or column=?" with the rows whose column holds one of the values.
 */
public class TestMediaStore extends ContentProvider {

    /**
     * Rows per content URI in insertion order; a row's position in its list plus one is its _id.
     */
    private final Map<Uri, List<ContentValues>> rows = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        List<ContentValues> list = rows.computeIfAbsent(uri, k -> new ArrayList<>());
        // The id is the list size before the add plus one, so the first insert under a URI gets
        // _id 1 and the second gets 2. The caller's ContentValues object itself gains the _id.
        values.put("_id", list.size() + 1);
        list.add(values);
        // After the add the size equals the new _id, so the returned URI ends in that same id.
        return ContentUris.withAppendedId(uri, list.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // Only the text before the first '=' is taken as the column name, so "mime_type=? or
        // mime_type=?" gives "mime_type"; a null selection matches every row.
        String column = selection == null ? null : selection.substring(0, selection.indexOf('=')).trim();
        for (ContentValues values : rows.getOrDefault(uri, new ArrayList<>())) {
            // Values are compared as strings, so a stored number 5 matches the argument "5"; args
            // must be non-null whenever a selection is given.
            if (column == null || Arrays.asList(args).contains(values.getAsString(column))) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // A projected column the row does not hold comes out as null.
                    row[i] = values.get(projection[i]);
                }
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
