/*
 * Room entity for one row of the history table. It has the same shape as generated, but it is
 * stored and cleared separately through the history DAO methods.
 */
package com.dalnotia.qrscan.Database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One scanned code in the history table: its text and when it was saved, in epoch milliseconds.
 */
@Entity
public class history {
    @PrimaryKey(autoGenerate = true)
    private int roomId;
    private String description;
    private long created_at;

    public history(String description, long created_at) {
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
