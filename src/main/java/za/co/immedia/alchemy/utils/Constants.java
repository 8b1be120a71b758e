/*
 * Names shared between senders and receivers of intents: playback commands, media player progress
 * and end notices with their extras, and playlist, download and item-change notices. Every value
 * starts with APPLICATION_ID, so both sides must read these constants rather than retyping
 * strings. Being interface fields, they are implicitly public static final.
 */
package za.co.immedia.alchemy.utils;

public interface Constants {

    /**
     * Prefix for every value below; changing it changes every action and extra name at once.
     */
    String APPLICATION_ID = "za.co.immedia.fabrik.icorafm";

    /**
     * These four use a short ".action_" suffix, unlike the ".action." names further down; both
     * sides only need the exact same string.
     */
    String ACTION_PLAY = APPLICATION_ID + ".action_play";
    String ACTION_PAUSE_AUDIO_PLAYBACK = APPLICATION_ID + ".action_pause";
    String ACTION_RESUME_AUDIO_PLAYBACK = APPLICATION_ID + ".action_resume";
    String ACTION_STOP_AUDIO_PLAYBACK = APPLICATION_ID + ".action_stop";
    String ACTION_UPDATE_PLAYBACK_BAR_VISIBILITY =
            APPLICATION_ID + ".action.UPDATE_PLAYBACK_BAR_VISIBILITY";

    /**
     * Split across lines only for length; the full value is APPLICATION_ID followed by
     * .service.MediaPlayerService.action.playback.started.
     */
    String ACTION_START_AUDIO_PLAYBACK = APPLICATION_ID + ".service.MediaPlayerService.action" +
            ".playback.started";
    String ACTION_PLAYBACK_PROGRESS = APPLICATION_ID + ".service.MediaPlayerService.action" +
            ".playback.progress";
    String ACTION_PLAYBACK_ENDED = APPLICATION_ID + ".service.MediaPlayerService.action" +
            ".playback.ended";
    String ACTION_STOPPED_AUDIO_PLAYBACK = APPLICATION_ID + ".service.MediaPlayerService.action" +
            ".playback.stopped";
    /**
     * Extra keys carry data alongside the media player actions above; a receiver must read with
     * the same key the sender used.
     */
    String EXTRA_PLAYBACK_PROGRESS_POSITION = APPLICATION_ID + ".service.MediaPlayerService" +
            ".extra.playback.progress.position";
    String EXTRA_PLAYBACK_PROGRESS_DURATION = APPLICATION_ID + ".service.MediaPlayerService" +
            ".extra.playback.progress.duration";

    String EXTRA_PLAYBACK_PROGRESS_URL = APPLICATION_ID + ".service.MediaPlayerService" +
            ".extra.playback.progress.url";
    String EXTRA_PLAYBACK_ENDED_URL = APPLICATION_ID + ".service.MediaPlayerService" +
            ".extra.playback.ended.url";
    String EXTRA_PLAYBACK_PODCAST_TITLE = APPLICATION_ID + ".service.MediaPlayerService" +
            ".extra.playback.podcast.title";
    String EXTRA_MEDIA_TYPE = APPLICATION_ID + ".service.MediaPlayerService" +
            ".extra.media.type";
    String EXTRA_PLAYBACK_PODCAST_ID = APPLICATION_ID + ".service.MediaPlayerService" +
            ".extra.playback.podcast.id";
    /**
     * Its value ends in .podcast.streamtype, so a string search must use that text rather than the
     * constant name.
     */
    String EXTRA_PLAYBACK_STREAM_TYPE = APPLICATION_ID + ".service.MediaPlayerService" +
            ".extra.playback.podcast.streamtype";

    String ACTION_UPDATE_OFFLINE_CONTENT =
            APPLICATION_ID + ".action.UPDATE_OFFLINE_CONTENT";

    String ACTION_NOTIFY_ITEM_REMOVED_FROM_PLAYLIST =
            APPLICATION_ID + ".action.NOTIFY_ITEM_REMOVED_FROM_PLAYLIST";

    /**
     * Its value reads NOTIFY_ITEM_UPDATE_FROM_PLAYLIST, which differs from the constant name.
     */
    String ACTION_NOTIFY_ITEM_UPDATE_PLAYLIST =
            APPLICATION_ID + ".action.NOTIFY_ITEM_UPDATE_FROM_PLAYLIST";

    String ACTION_NOTIFY_ITEM_REMOVED_DOWNLOAD =
            APPLICATION_ID + ".action.NOTIFY_ITEM_REMOVED_FROM_DOWNLOAD";

    String ACTION_NOTIFY_ITEM_DOWNLOAD =
            APPLICATION_ID + ".action.NOTIFY_ITEM_DOWNLOAD";

    String ACTION_NOTIFY_ITEM_REMOVED =
            APPLICATION_ID + ".action.NOTIFY_ITEM_REMOVED";

    String ACTION_UPDATE_MIX_PLAYING_ITEM_ID =
            APPLICATION_ID + ".action.UPDATE_MIX_PLAYING_ITEM_ID";

    String ACTION_NOTIFY_ITEM_CHANGED =
            APPLICATION_ID + ".action.NOTIFY_ITEM_CHANGED";

    String ACTION_PLAYING_AUDIO_TITLE_CHANGE =
            APPLICATION_ID + ".action.ACTION_PLAYING_AUDIO_TITLE_CHANGE";

    /**
     * Unlike the others, this has no action or extra segment, only the prefix and its own suffix.
     */
    String REWIND_STATE_OBJECT = APPLICATION_ID + ".Rewind_state_object";
}
