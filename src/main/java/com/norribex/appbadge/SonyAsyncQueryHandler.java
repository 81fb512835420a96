package com.norribex.appbadge;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;

/**
 * Adds no callbacks, so finished operations reach AsyncQueryHandler's empty default handlers.
 */
public class SonyAsyncQueryHandler extends AsyncQueryHandler {

    /**
     * Create a new asynchronous query handler.
     */
    SonyAsyncQueryHandler(ContentResolver cr) {
        super(cr);
    }
}
