package unnamed;

/** Hides and shows system bars; types are the platform's WindowInsets.Type bits. */
public interface InsetsController {
    void prepareHide();

    void hide(int types);

    void show(int types);
}
