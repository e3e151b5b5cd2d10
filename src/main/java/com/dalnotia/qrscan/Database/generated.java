/*
 * Room entity for one row of the generated table. The repository inserts and deletes these
 * objects, and Room fills in roomId when it inserts one.
 */
package com.dalnotia.qrscan.Database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One created code in the generated table: its text and when it was created, in epoch milliseconds.
 */
@Entity
public class generated {
    /**
     * autoGenerate leaves roomId at 0 until insert. deleteGenerated matches rows by this key, so
     * it needs an object read back from the LiveData, not a freshly built one.
     */
    @PrimaryKey(autoGenerate = true)
    private int roomId;
    private String description;
    private long created_at;

    public generated(String description, long created_at) {
        this.description = description;
        this.created_at = created_at;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getDescription() {
        return description;
    }

    public long getCreated_at() {
        return created_at;
    }
}
