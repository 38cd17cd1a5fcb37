package unnamed;

/**
 * Told when the editor's picture area is touched.
 */
public interface TouchCallback {
    void onLayoutTouched();
}
