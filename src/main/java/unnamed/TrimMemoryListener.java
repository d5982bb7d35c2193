/*
 * Callback with one method that receives an integer trim-memory level.
 */
package unnamed;

public interface TrimMemoryListener {

    void onTrimMemory(int level);
}
