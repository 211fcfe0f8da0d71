package ad.view;

/**
 * Marker type with no methods; setOnCompletionListener ignores any listener given.
 */
public interface CompletionListener {
}
