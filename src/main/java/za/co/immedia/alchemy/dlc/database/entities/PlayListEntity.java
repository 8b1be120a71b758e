/*
 * Holds one playlist as a database row, with plain getters and setters over three fields. The
 * database assigns the key, and the title and the item list start empty rather than null.
 */
package za.co.immedia.alchemy.dlc.database.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

import za.co.immedia.alchemy.remote.model.mix.MixContentModel;

/**
 * A user playlist: its title and the mix items in play order (stored as one JSON column).
 */
@Entity(tableName = "playlist")
public class PlayListEntity {
    /**
     * With autoGenerate, an id of 0 marks a playlist not yet stored, and inserting it lets SQLite
     * assign a fresh key.
     */
    @PrimaryKey(autoGenerate = true)
    private int playListId;

    @NonNull
    private String title = "";

    @NonNull
    private List<MixContentModel> mixContentModelList = new ArrayList<>();

    public int getPlayListId() {
        return playListId;
    }

    public void setPlayListId(int playListId) {
        this.playListId = playListId;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    public void setTitle(@NonNull String title) {
        this.title = title;
    }

    @NonNull
    public List<MixContentModel> getMixContentModelList() {
        // Returns the stored list itself, so a caller that changes it changes this entity.
        return mixContentModelList;
    }

    public void setMixContentModelList(@NonNull List<MixContentModel> mixContentModelList) {
        this.mixContentModelList = mixContentModelList;
    }
}
