package unnamed;

/** A style change in a Cea608Buffer line: the style (0..6 a colour, 7 italic, 8 underline only) from start on. */
public final class StyledPosition {
    public final int style;
    public final boolean underline;
    public int start;

    public StyledPosition(int style, boolean underline, int start) {
        this.style = style;
        this.underline = underline;
        this.start = start;
    }
}
