/*
 * Sugar ORM record holding a single user id; logging out in GetCoinsFragment clears the whole
 * table through deleteAll.
 */
package com.obtetix.db;

import android.content.Context;

import com.orm.SugarRecord;

public class Following extends SugarRecord<Following> {
    private String userId;

    public Following(Context ctx){
        super(ctx);
    }

    public Following(Context ctx, String userId){
        super(ctx);
        this.userId = userId;
    }

    /**
     * Returns null for a record built with the one-argument constructor.
     */
    public String getUserId(){
        return userId;
    }
}
