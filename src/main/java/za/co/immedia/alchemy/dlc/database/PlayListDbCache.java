package za.co.immedia.alchemy.dlc.database;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import za.co.immedia.alchemy.database.DbHelper;
import za.co.immedia.alchemy.dlc.database.entities.PlayListEntity;

/**
 * The user's playlists in the database. add() stores a new playlist (id 0 gets the next id) or
 * replaces the stored one with the same id. Each call waits for the database.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class PlayListDbCache {

    public static final PlayListDbCache instance = new PlayListDbCache();

    public static PlayListDbCache getInstance() {
        return instance;
    }

    public ArrayList<PlayListEntity> getAll() {
        List<PlayListEntity> all = (List<PlayListEntity>) blocking(c -> DbHelper.getInstance().playListRepo().findAll(c));
        return new ArrayList<>(all);
    }

    public void add(PlayListEntity playList) {
        blocking(c -> DbHelper.getInstance().playListRepo().save(playList, c));
        // A new playlist takes the id the database gave it (the highest), so it can be replaced or
        // removed later through the same object.
        if (playList.getPlayListId() == 0) {
            for (PlayListEntity stored : getAll()) {
                playList.setPlayListId(Math.max(playList.getPlayListId(), stored.getPlayListId()));
            }
        }
    }

    public void remove(PlayListEntity playList) {
        blocking(c -> DbHelper.getInstance().playListRepo().delete(playList, c));
    }

    private interface Call {
        Object invoke(Continuation c);
    }

    private static Object blocking(Call call) {
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> call.invoke((Continuation) c));
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
