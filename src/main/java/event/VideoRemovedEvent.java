package event;

/**
 * Posted on the EventBus when a favourite is deleted, so lists still on screen drop it.
 */
public final class VideoRemovedEvent {

    public final String videoId;

    public VideoRemovedEvent(String videoId) {
        this.videoId = videoId;
    }
}
