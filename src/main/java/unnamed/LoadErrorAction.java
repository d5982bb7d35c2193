package unnamed;

/** What LoadEventListener.onLoadError decides to do after a failed load. */
public interface LoadErrorAction {
}
