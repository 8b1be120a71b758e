package za.co.immedia.alchemy.telemetry.database.entities;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One telemetry event waiting to be sent, kept as its JSON text.
 */
@Entity(tableName = "telemetry_queue")
public class QueuedTelemetry {
    @PrimaryKey(autoGenerate = true)
    private int id;

    @ColumnInfo(name = "json")
    private String json;

    public QueuedTelemetry(String json) {
        this.json = json;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJson() {
        return json;
    }
}
