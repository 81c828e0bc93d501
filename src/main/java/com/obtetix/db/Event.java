/*
 * Sugar ORM record pairing an event id with its reward amount; the one-argument constructor leaves
 * both fields null.
 */
package com.obtetix.db;

import android.content.Context;

import com.orm.SugarRecord;

public class Event extends SugarRecord<Event> {
    private Number rewards;
    private String eventId;

    public Event(Context ctx) {
        super(ctx);
    }

    public Event(Context ctx, String eventId, Number rewards) {
        super(ctx);
        this.eventId = eventId;
        this.rewards = rewards;
    }

}
